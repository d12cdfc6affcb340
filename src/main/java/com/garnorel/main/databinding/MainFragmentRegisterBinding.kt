package com.garnorel.main.databinding

import android.view.View

/** Views of main_fragment_register.xml (the deep scan tab): those of the deep scan screen. */
class MainFragmentRegisterBinding(root: View) : MainActivityDeepScanBinding(root)

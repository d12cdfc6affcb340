/*
 * View binding that holds only the splash layout's progress bar, found by id.
 */
package com.jalvimex.login.databinding

import android.view.View
import android.widget.ProgressBar
import com.jalvimex.login.R

class LoginActivitySplashBinding(val root: View) {
    val splashProgress: ProgressBar = root.findViewById(R.id.splash_progress)
}

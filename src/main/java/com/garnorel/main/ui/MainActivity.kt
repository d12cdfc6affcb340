/*
 * Hosts the three tab pages in fl_content: initView adds all of them hidden in one immediate
 * transaction, then wires each tab label to showTab with its index. showTab shows the page at that
 * index, hides the others and marks only the matching label selected, so fragments and tabs must
 * stay in the same order.
 */
package com.garnorel.main.ui

import android.os.Bundle
import com.garnorel.main.R
import com.garnorel.main.databinding.MainActivityMainBinding
import com.garnorel.main.viewmodel.MainViewModel
import com.jalvimex.base.activity.MvvmBaseLiveDataActivity
import com.jalvimex.common.adapter.ScreenAutoAdapter
import com.jalvimex.mine.MineFragment

/**
 * The main screen (/main/Main): Home, Deep scan and Mine, one bottom tab each. The pages are
 * shown and hidden rather than replaced, so each one's first-visible hook runs when it is first
 * shown.
 */
class MainActivity : MvvmBaseLiveDataActivity<MainActivityMainBinding, MainViewModel>() {
    private val mineFragment = MineFragment()
    private val fragments = listOf(HomeFragment(), DeepScanFragment(), mineFragment)

    override fun onCreate(savedInstanceState: Bundle?) {
        ScreenAutoAdapter.match(this, 390)
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int = R.layout.main_activity_main

    override fun initView() {
        val transaction = supportFragmentManager.beginTransaction()
        fragments.forEach { transaction.add(R.id.fl_content, it).hide(it) }
        // commitNow makes the pages exist before showTab(0) starts its own transaction.
        transaction.commitNow()
        val tabs = listOf(mDataBinding.tvHome, mDataBinding.tvDeepScan, mDataBinding.tvMine)
        tabs.forEachIndexed { index, tab -> tab.setOnClickListener { showTab(index) } }
        showTab(0)
    }

    private fun showTab(index: Int) {
        val tabs = listOf(mDataBinding.tvHome, mDataBinding.tvDeepScan, mDataBinding.tvMine)
        val transaction = supportFragmentManager.beginTransaction()
        fragments.forEachIndexed { i, fragment ->
            if (i == index) transaction.show(fragment) else transaction.hide(fragment)
            tabs[i].isSelected = i == index
        }
        transaction.commitNow()
        // Mine reloads its user info on every switch to its tab, not just the first.
        if (fragments[index] === mineFragment) mineFragment.getUserInfo()
    }
}

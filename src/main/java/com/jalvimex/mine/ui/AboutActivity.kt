/*
 * Sets up the about screen: screen scaling, a white status bar, a back button and the version
 * text, with the view model bound as the layout's listener.
 */
package com.jalvimex.mine.ui

import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.jalvimex.base.activity.MvvmBaseLiveDataActivity
import com.jalvimex.common.adapter.ScreenAutoAdapter
import com.jalvimex.mine.R
import com.jalvimex.mine.databinding.MineActivityAboutBinding
import com.jalvimex.mine.viewmodel.AboutViewModel
import com.jalvimex.utilslibrary.utils.Utils

/**
 * 关于我们: the version and the two agreements.
 */
class AboutActivity : MvvmBaseLiveDataActivity<MineActivityAboutBinding, AboutViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        //屏幕适配，基准尺寸390
        ScreenAutoAdapter.match(this, 390)
        // match is called before super.onCreate, so it already applies while the base class's
        // onCreate runs.
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        // Dark status-bar icons keep them visible on the white bar.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init()
        return R.layout.mine_activity_about
    }

    override fun initView() {
        mDataBinding.listener = mViewModel
        mDataBinding.titleBarBack.setOnClickListener { finish() }
        // An empty versionName shows just "v".
        mDataBinding.tvVersion.text = "v" + Utils.getVersion(this)
    }
}

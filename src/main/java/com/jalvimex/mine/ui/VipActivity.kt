/*
 * Shows the member activity screen with a transparent status bar and a back button, and sets up a
 * horizontal list whose VipAdapter receives three items.
 */
package com.jalvimex.mine.ui

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.jalvimex.base.activity.MvvmBaseLiveDataActivity
import com.jalvimex.common.adapter.ScreenAutoAdapter
import com.jalvimex.mine.R
import com.jalvimex.mine.adapter.VipAdapter
import com.jalvimex.mine.databinding.MineActivityVipBinding
import com.jalvimex.mine.viewmodel.VipViewModel

/**
 * 会员活动
 */
class VipActivity : MvvmBaseLiveDataActivity<MineActivityVipBinding, VipViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        //屏幕适配，基准尺寸390
        ScreenAutoAdapter.match(this, 390)
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init()
        return R.layout.mine_activity_vip
    }

    override fun initView() {
        mDataBinding.ivBack.setOnClickListener { finish() }
        // The list scrolls horizontally and is not reversed.
        mDataBinding.vipRecycle.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        val adapter = VipAdapter()
        mDataBinding.vipRecycle.adapter = adapter
        val list = ArrayList<String>()
        // Three empty strings give the adapter three items; no other data is loaded here.
        list.add("")
        list.add("")
        list.add("")
        adapter.addNewData(list)

    }
}

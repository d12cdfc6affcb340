/*
 * Lists the user's delivery addresses in a RecyclerView. initView wires the back button, the list
 * and a LoadDataLayoutUtils whose reload callback runs loadData again. loadData observes a new
 * LiveData from the view model and switches the layout between the empty state and the content.
 */
package com.jalvimex.mine.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.jalvimex.base.activity.MvvmBaseLiveDataActivity
import com.jalvimex.common.adapter.ScreenAutoAdapter
import com.jalvimex.common.utils.LoadDataLayoutUtils
import com.jalvimex.common.views.LoadDataLayout
import com.jalvimex.mine.R
import com.jalvimex.mine.adapter.AddressListAdapter
import com.jalvimex.mine.databinding.MineActivityAddresslistBinding
import com.jalvimex.mine.viewmodel.AddressListViewModel

/**
 * 收货地址: the user's addresses, or an empty state (a tap on it asks again). The route's "type"
 * extra is "0" from personal info, the only caller: the list is just shown.
 */
class AddressListActivity : MvvmBaseLiveDataActivity<MineActivityAddresslistBinding, AddressListViewModel>() {
    private val adapter = AddressListAdapter()
    /**
     * lateinit: assigned in initView before the first loadData, which needs it.
     */
    private lateinit var loadDataLayoutUtils: LoadDataLayoutUtils

    override fun onCreate(savedInstanceState: Bundle?) {
        //屏幕适配，基准尺寸390
        ScreenAutoAdapter.match(this, 390)
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init()
        return R.layout.mine_activity_addresslist
    }

    override fun initView() {
        mDataBinding.titleBarBack.setOnClickListener { finish() }
        mDataBinding.addressRecycle.layoutManager = LinearLayoutManager(this)
        mDataBinding.addressRecycle.adapter = adapter
        loadDataLayoutUtils = LoadDataLayoutUtils(mDataBinding.loadDataLayout, object : LoadDataLayout.OnReloadListener {
            override fun onReload(v: View?, status: Int) = loadData()
        })
        loadData()
    }

    private fun loadData() {
        // Each call starts its own request and adds its own observer tied to this activity's
        // lifecycle.
        mViewModel.getAddressList().observe(this) {
            // A null list and an empty list both show the empty state.
            if (it.isNullOrEmpty()) {
                loadDataLayoutUtils.showEmpty(getString(R.string.mine_address_empty), R.drawable.mine_ic_empty)
            } else {
                // The content view is shown before the rows are handed to the adapter.
                loadDataLayoutUtils.showContent()
                adapter.addNewData(it)
            }
        }
    }
}

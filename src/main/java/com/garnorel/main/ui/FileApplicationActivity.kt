/*
 * Loads the installed third-party apps on a background coroutine, shows them in a checkable list
 * and keeps the clear button labelled with the checked apps' total size. The load runs under
 * scanJob so onDestroy can stop it; after getAppListWithThrid returns, the main thread hides the
 * progress and hands ApplicationUtils.thridAppList to the adapter. Checks are held on the AppInfo
 * items themselves and read back through selected(). The clear button forwards the checked total
 * and count to the clear screen, which picks the apps to stop from ApplicationUtils.thridAppList
 * by the same isCheck flag.
 */
package com.garnorel.main.ui

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.device.AppInfo
import com.example.device.SizeUtils
import com.example.device.utils.ApplicationUtils
import com.gyf.immersionbar.ImmersionBar
import com.garnorel.main.R
import com.garnorel.main.adapter.FileApplicationAdapter
import com.garnorel.main.api.Constant
import com.garnorel.main.databinding.MainActivityFilebigListBinding
import com.garnorel.main.viewmodel.FileBigViewModel
import com.jalvimex.base.activity.MvvmBaseLiveDataActivity
import com.jalvimex.common.ArouterGo
import com.jalvimex.common.adapter.ScreenAutoAdapter
import com.jalvimex.common.utils.ProgressUtils
import com.jalvimex.utilslibrary.utils.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * /main/FileApplicationList: the installed third-party apps; the selected ones are cleared
 * through /main/ClearApplication ("clear_speed"), as the speed-up list does.
 */
class FileApplicationActivity : MvvmBaseLiveDataActivity<MainActivityFilebigListBinding, FileBigViewModel>() {
    // The load below, cancelled when the screen goes.
    private val scanJob = Job()
    private val adapter = FileApplicationAdapter()
    /**
     * One flag for the whole list, toggled on each tap and not derived from the items: starting
     * false, the first tap checks every row and the second unchecks them all, whatever single rows
     * were changed in between.
     */
    private var isSelectAll = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate because the base onCreate inflates the layout and builds the
        // binding.
        ScreenAutoAdapter.match(this, 390)
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.common_color_primary).init()
        return R.layout.main_activity_filebig_list
    }

    override fun initView() {
        mDataBinding.titleBarTitle.text = "应用"
        mDataBinding.titleBarBack.setOnClickListener { finish() }
        mDataBinding.recycle.layoutManager = LinearLayoutManager(this)
        mDataBinding.recycle.adapter = adapter
        adapter.setCheckedListener { refresh() }
        mDataBinding.tvSelectAll.setOnClickListener {
            isSelectAll = !isSelectAll
            adapter.data.forEach { it.isCheck = isSelectAll }
            adapter.notifyDataSetChanged()
            refresh()
        }
        mDataBinding.tvClear.setOnClickListener {
            val selected = selected()
            if (selected.isEmpty()) {
                ToastUtil.show("请选择您要清理的应用程序", this)
                return@setOnClickListener
            }
            ArouterGo.goToClearApplication(
                Constant.CLEAR_SPEED, selected.sumOf { it.byteSize }.toString(), selected.size.toString()
            )
            finish()
        }
        ProgressUtils.showProgress(this)
        GlobalScope.launch(scanJob) {
            ApplicationUtils.getAppListWithThrid(this@FileApplicationActivity)
            withContext(Dispatchers.Main) {
                ProgressUtils.cancleProgress()
                adapter.addNewData(ApplicationUtils.thridAppList)
            }
        }
    }

    private fun selected(): List<AppInfo> = adapter.data.filter { it.isCheck }

    /** Sums the checked apps onto the clear button. */
    private fun refresh() {
        // Two checked apps of 1024 and 2048 bytes pass 3072 to transFormat; with none checked the
        // sum is 0.
        mDataBinding.tvClear.text = "清理" + SizeUtils.transFormat(selected().sumOf { it.byteSize })
    }

    override fun onDestroy() {
        // With the job cancelled, withContext does not enter its main-thread block, so the adapter
        // is not filled after the screen has gone.
        scanJob.cancel()
        ProgressUtils.cancleProgress()
        super.onDestroy()
    }
}

/*
 * Shows the images found by an SD card scan in a four-column grid and deletes the ones the user
 * checks. initView builds the adapter and calls getData, which scans off the main thread under
 * scanJob and then, on the main thread, fills the adapter, computes the selected total and
 * installs the check listener. refresh is the only place in this class that recomputes
 * selectedSize and the clear button label. The clear button reads that total after a successful
 * delete and before reloading.
 */
package com.garnorel.main.ui

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.example.device.FileInfo
import com.example.device.SizeUtils
import com.example.device.utils.FileUtils
import com.example.device.utils.SdcardScanUtils
import com.gyf.immersionbar.ImmersionBar
import com.garnorel.main.DialogUtils
import com.garnorel.main.R
import com.garnorel.main.adapter.FileImgAdapter
import com.garnorel.main.databinding.MainActivityFileimgListBinding
import com.garnorel.main.viewmodel.FileImgViewModel
import com.jalvimex.base.AppInfo
import com.jalvimex.base.activity.MvvmBaseLiveDataActivity
import com.jalvimex.common.adapter.ScreenAutoAdapter
import com.jalvimex.common.utils.ProgressUtils
import com.jalvimex.utilslibrary.utils.LogUtil
import com.jalvimex.utilslibrary.utils.ToastUtil
import com.example.device.OnFileDeleteListener
import com.example.device.OnSelectCheckListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FileImgActivity : MvvmBaseLiveDataActivity<MainActivityFileimgListBinding, FileImgViewModel>() {
    // The load below, cancelled when the screen goes.
    private val scanJob = Job()

    var fileAdapter: FileImgAdapter? = null
    /**
     * Sum of getSize over checked items, rebuilt from zero by refresh; checked files of 1024 and
     * 2048 bytes give 3072.
     */
    var selectedSize: Long = 0
    /**
     * Flips on each select-all tap and is not changed by individual checks, so the first tap
     * checks every item.
     */
    private var isSelectAll = false
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the adaptation is in place before the base activity's
        // creation work.
        ScreenAutoAdapter.match(this, 390)
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        // Also sets up the status bar while supplying the layout id.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init()
        return R.layout.main_activity_fileimg_list
    }

    override fun initView() {
        initApplication();

        mDataBinding.titleBarBack.setOnClickListener {
            finish()
        }

        mDataBinding.tvSelectAll.setOnClickListener {
            // Every item gets the same check state, then refresh recomputes the total and label.
            val mData = fileAdapter?.data as List<FileInfo>
            isSelectAll = !isSelectAll

            LogUtil.e("zhaoming,${mData.size}")
            for (data in mData) {
                data?.setCheck(isSelectAll)
                LogUtil.e("zhaoming,    ${data.isCheck()!!}")
            }
            fileAdapter?.notifyDataSetChanged()
            LogUtil.e("zhaoming,${mData.size}")

            refresh()

        }


        mDataBinding.tvClear.setOnClickListener {
            // Gathers the checked items; with none checked the user gets a toast and no dialog
            // appears.
            val filterData = ArrayList<FileInfo>()
            fileAdapter?.data?.forEach {
                if (it.isCheck()!!) {
                    filterData.add(it)
                }
            }
            if (filterData.size == 0) {
                ToastUtil.show("请选择您要清除的图片文件", this@FileImgActivity)
                return@setOnClickListener
            }
            // Files are deleted only after the user confirms in this dialog.
            DialogUtils.showSureDeleteFile(this@FileImgActivity) {
                FileUtils.deleteFileOrFiles(this@FileImgActivity, filterData, object : OnFileDeleteListener {
                    override fun onDeleteSuccess() {
                        // selectedSize still holds the total from the last refresh, so it is
                        // recorded before getData reloads the list.
                        AppInfo.setTotalClearSize(selectedSize)
                        //删除成功刷新列表
                        getData()
                        ToastUtil.show("删除成功", this@FileImgActivity)
                    }

                    override fun onDeleteFail() {
                        ToastUtil.show("删除失败", this@FileImgActivity)
                    }

                })
            }

        }

    }

    fun refresh() {

        selectedSize = 0;
        // With no adapter this returns with selectedSize at zero and the label unchanged.
        val mData = fileAdapter?.data ?: return
        for (data in mData) {
            LogUtil.e("zhaoming,    ${data?.isCheck()!!}")

            if (data?.isCheck()!!) {
                // A null size counts as zero.
                selectedSize += data?.getSize() ?: 0L
            }
        }
        LogUtil.e("zhaoming,${selectedSize}")

        mDataBinding.tvClear?.let {
            // The label is "清理" followed by the formatted byte total.
            it.text = ("清理" + SizeUtils.transFormat(selectedSize))
        }
    }



    private fun initApplication() {
        mDataBinding.titleBarTitle.text = "图片"

        fileAdapter = FileImgAdapter()
        mDataBinding.recycle.setLayoutManager(GridLayoutManager(this, 4))

        mDataBinding.recycle.adapter = fileAdapter
        getData()
    }

    fun getData() {
        // Dismissed on the main thread once the scan ends, or in onDestroy.
        ProgressUtils.showProgress(this)
        // Passing scanJob as the context makes this coroutine a child of it, so cancelling it in
        // onDestroy stops the load.
        GlobalScope.launch(scanJob) {
            var appList: ArrayList<FileInfo>? = null
            val updateSuccess = async {

                SdcardScanUtils.scanImages()
            }
            // Awaiting at once makes sure the scan has finished before imageList is read.
            updateSuccess.await()

            // Results come from the shared imageList, not from the async result; if it is null,
            // appList stays null and the adapter is left as it was.
            SdcardScanUtils.imageList?.let {
                appList = it as ArrayList<FileInfo>
            }

            // The adapter and views are touched only on the main thread.
            withContext(Dispatchers.Main) {
                ProgressUtils.cancleProgress()

                appList?.let {
                    fileAdapter?.addNewData(it)
                    refresh()

                    // Set again after each load; every check change recomputes the total through
                    // refresh.
                    fileAdapter?.setCheckedListener(OnSelectCheckListener { refresh() })

                }
            }
        }
    }

    override fun onDestroy() {
        // Cancelling here also cancels the scan coroutine, and the progress dialog is dismissed in
        // case the scan was still running.
        scanJob.cancel()
        ProgressUtils.cancleProgress()
        super.onDestroy()
    }
}

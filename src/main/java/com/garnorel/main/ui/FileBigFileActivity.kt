/*
 * Shows a list of large files found on storage and lets the user check some of them and delete
 * them. Loading starts in initApplication, and getData scans on a background coroutine, then hands
 * the list to FileBigAdapter on the main thread. After each load, and whenever a check mark
 * changes, refresh sums the sizes of the checked files into selectedSize and shows it on the clear
 * button. Deleting reloads the list and adds the deleted total to AppInfo.
 */
package com.garnorel.main.ui

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.device.FileInfo
import com.example.device.OnFileDeleteListener
import com.example.device.SizeUtils
import com.example.device.utils.FileUtils
import com.example.device.utils.SdcardScanUtils
import com.gyf.immersionbar.ImmersionBar
import com.garnorel.main.DialogUtils
import com.garnorel.main.R
import com.garnorel.main.adapter.FileBigAdapter
import com.garnorel.main.databinding.MainActivityFilebigListBinding
import com.garnorel.main.viewmodel.FileBigViewModel
import com.jalvimex.base.AppInfo
import com.jalvimex.base.activity.MvvmBaseLiveDataActivity
import com.jalvimex.common.adapter.ScreenAutoAdapter
import com.jalvimex.common.utils.ProgressUtils
import com.jalvimex.utilslibrary.utils.LogUtil
import com.jalvimex.utilslibrary.utils.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FileBigFileActivity : MvvmBaseLiveDataActivity<MainActivityFilebigListBinding, FileBigViewModel>() {
    // The load below, cancelled when the screen goes.
    private val scanJob = Job()

    var fileAdapter: FileBigAdapter?=null
    /**
     * Remembers only the last select-all tap, not the items' real check states, so after manual
     * checks the next tap still flips this stored value.
     */
    private var isSelectAll: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, so it runs ahead of anything the base class does while
        // creating the screen.
        ScreenAutoAdapter.match(this, 390)
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        ImmersionBar.with(this).fitsSystemWindows(true) //解决状态栏和布局重叠问题
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true).init()
        return R.layout.main_activity_filebig_list
    }

    override fun initView() {
        initApplication()
        mDataBinding.titleBarBack.setOnClickListener { finish() }

        // Gives every item the same new check state, redraws the list, then calls refresh so the
        // button label matches the new selection.
        mDataBinding.tvSelectAll.setOnClickListener {
            var data = fileAdapter?.data
            isSelectAll=!isSelectAll
            LogUtil.e("devtag,"+data!!.size)
            for (fileInfo in data) {
               fileInfo?.isCheck = isSelectAll
                LogUtil.e("devtag,    "+fileInfo.isCheck!!)
            }
            fileAdapter?.notifyDataSetChanged()

            LogUtil.e("devtag,"+data!!.size)
            refresh()
        }
        mDataBinding.tvClear.setOnClickListener {

            //遍历出选中的文件，进行删除
            val selectedFiles = ArrayList<FileInfo>()
            // Collects the checked items first; if none are checked, a toast is shown and no
            // confirmation dialog opens.
            val data = fileAdapter?.data
            data?.forEach {
                if(it.isCheck!!){
                    selectedFiles.add(it)
                }
            }
            if(selectedFiles.size==0){
                ToastUtil.show("请选择您要清理的文件",this)
                return@setOnClickListener
            }
            // Nothing is deleted until the user confirms in the dialog; on success the list is
            // reloaded and selectedSize is added to the total of space already cleared.
            DialogUtils.showSureDeleteFile(this){
                FileUtils.deleteFileOrFiles(
                    this,
                    selectedFiles,
                    object : OnFileDeleteListener {
                        override fun onDeleteSuccess() {
                            //删除成功，更新界面
                            getData()
                            // getData returns before the reload finishes, so selectedSize still
                            // holds the total of the files just deleted.
                            AppInfo.setTotalClearSize(selectedSize)
                            ToastUtil.show("删除成功",this@FileBigFileActivity)
                        }

                        override fun onDeleteFail() {
                            ToastUtil.show("删除失败",this@FileBigFileActivity)
                        }
                    })
            }
        }


    }

    var selectedSize=0L
     /**
      * Recomputes selectedSize from scratch, skipping items with no size; for example, checked
      * files of 200 and 300 bytes plus an unchecked 1000-byte file give 500. Nothing changes while
      * the adapter is null.
      */
     fun refresh()
     {
         selectedSize=0L
         var data = fileAdapter?.data
         if (data != null) {
             data.forEach {
                if(it?.isCheck!!){
                    if (it.size != null) {
                        selectedSize += it.size!!
                    }
              }
            }
             mDataBinding.tvClear?.let {
                 it.text="清理"+SizeUtils.transFormat(selectedSize)

             }
         }

     }
    private fun initApplication() {
        mDataBinding.titleBarTitle.text = "大文件"
        fileAdapter = FileBigAdapter()
        val linearLayoutManager = LinearLayoutManager(this)
        mDataBinding.recycle.layoutManager = linearLayoutManager
        mDataBinding.recycle.adapter = fileAdapter
        getData()
    }

    fun getData(){

        ProgressUtils.showProgress(this)
        // With scanJob as the parent, cancelling it in onDestroy also stops this scan; with no
        // dispatcher given, GlobalScope runs it on Dispatchers.Default.
        GlobalScope.launch(scanJob) {
            val deferred = async {
                SdcardScanUtils.loadBigFileList()
            }
            deferred.await()
            // The result is read from the shared SdcardScanUtils.bigFileList only after the
            // awaited load has finished.
            val bigFiles: List<FileInfo?>? = SdcardScanUtils.bigFileList
            var appList: ArrayList<FileInfo?>? = null
            if (bigFiles != null) {
                appList = bigFiles as ArrayList<FileInfo?>
            }

            // Adapter and view updates must run on the main thread. If no list was found, only the
            // progress indicator is hidden. The check listener is registered again after each load
            // so that every tick calls refresh.
            withContext(Dispatchers.Main) {
                ProgressUtils.cancleProgress()

                appList?.let {
                    fileAdapter?.addNewData(it)
                    refresh()
                    fileAdapter?.setCheckedListener {
                        refresh()
                    }
                }


            }
        }
    }

    /**
     * Cancels the load so it does not reach this screen's views after it is gone, and hides the
     * progress indicator in case the load was still running.
     */
    override fun onDestroy() {
        scanJob.cancel()
        ProgressUtils.cancleProgress()
        super.onDestroy()
    }
}

/*
 * Runs one scanned-file list screen per FileType: initView wires the title, select-all and clear
 * controls and calls getData, which rescans storage for that kind on a background coroutine and
 * hands a copy of the result to the adapter. The kind picks a shared SdcardScanUtils list, a
 * suffix array and a code for getSingleTypeFileList, and the list is locked while it is cleared
 * and copied. refresh keeps selectedSize in step with the checked rows. A confirmed delete adds
 * that stored total to AppInfo's cleaned total before getData runs again.
 */
package com.garnorel.main.ui

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.example.device.FileInfo
import com.example.device.FileType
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
import com.jalvimex.utilslibrary.utils.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The scanned files of one kind ([type]: videos, audio, APKs or documents): select all or some,
 * the selected total on the clear button, delete after confirming, then the kind is scanned again.
 * ARouter passes no extras from the deep scan rows, so each path has its own subclass below.
 */
abstract class FileListActivity(private val type: FileType) :
    MvvmBaseLiveDataActivity<MainActivityFilebigListBinding, FileBigViewModel>() {
    private val adapter = FileBigAdapter()
    // The load below, cancelled when the screen goes.
    private val scanJob = Job()
    private var isSelectAll = false
    /**
     * The checked total as refresh last computed it; the delete callback adds this value rather
     * than summing again, and it is recomputed after every check change, select-all tap and load.
     */
    private var selectedSize = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        ScreenAutoAdapter.match(this, 390)
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.common_color_primary).init()
        return R.layout.main_activity_filebig_list
    }

    override fun initView() {
        mDataBinding.titleBarTitle.text = when (type) {
            FileType.FILE_VIDEO -> "视频"
            FileType.FILE_MP3 -> "音频"
            FileType.FILE_APK -> "安装包"
            else -> "文档"
        }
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
            // Comparing with true treats a null check as unchecked.
            val selected = adapter.data.filter { it.isCheck == true }
            if (selected.isEmpty()) {
                ToastUtil.show("请选择您要清理的文件", this)
                return@setOnClickListener
            }
            DialogUtils.showSureDeleteFile(this) {
                FileUtils.deleteFileOrFiles(this, selected, object : OnFileDeleteListener {
                    override fun onDeleteSuccess() {
                        AppInfo.setTotalClearSize(selectedSize)
                        ToastUtil.show("删除成功", this@FileListActivity)
                        // After a successful delete the kind is scanned again so the list shows
                        // only what remains; on failure the list and checks stay as they were.
                        getData()
                    }

                    override fun onDeleteFail() {
                        ToastUtil.show("删除失败", this@FileListActivity)
                    }
                })
            }
        }
        getData()
    }

    /** Sums the checked files onto the clear button. */
    private fun refresh() {
        // A null size counts as 0: checked files of 100, unknown and 250 bytes give 350.
        selectedSize = adapter.data.filter { it.isCheck == true }.sumOf { it.size ?: 0L }
        mDataBinding.tvClear.text = "清理" + SizeUtils.transFormat(selectedSize)
    }

    /** Scans storage for this kind again and shows it. */
    private fun getData() {
        ProgressUtils.showProgress(this)
        val (list, suffixes, code) = when (type) {
            FileType.FILE_VIDEO -> Triple(SdcardScanUtils.videoList, SdcardScanUtils.videoSuffixArray, 4)
            FileType.FILE_MP3 -> Triple(SdcardScanUtils.musicList, SdcardScanUtils.musicSuffixArray, 3)
            FileType.FILE_APK -> Triple(SdcardScanUtils.apkList, SdcardScanUtils.apkSuffixArray, 5)
            else -> Triple(SdcardScanUtils.fileList, SdcardScanUtils.fileSuffixArray, 1)
        }
        GlobalScope.launch(scanJob) {
            // Emptied first so entries of the previous scan of this kind are not shown again; the
            // lock is the list itself, as with the copy below.
            synchronized(list) { list.clear() }
            SdcardScanUtils.getSingleTypeFileList(SdcardScanUtils.SDCardPath, suffixes, code, list)
            // The adapter gets its own copy, so a later scan clearing the shared list does not
            // change the rows on screen.
            val files = synchronized(list) { ArrayList<FileInfo>(list) }
            withContext(Dispatchers.Main) {
                ProgressUtils.cancleProgress()
                adapter.addNewData(files)
                refresh()
            }
        }
    }

    override fun onDestroy() {
        // Once cancelled, withContext does not enter its main-thread block, so a finished scan is
        // not shown on a destroyed screen.
        scanJob.cancel()
        ProgressUtils.cancleProgress()
        super.onDestroy()
    }
}

/**
 * Each kind has its own class; FILE_TXT reaches the else branches, so it is titled 文档 and scans
 * fileList with fileSuffixArray.
 */
class FileVideoListActivity : FileListActivity(FileType.FILE_VIDEO)

class FileVoiceListActivity : FileListActivity(FileType.FILE_MP3)

class FileApkListActivity : FileListActivity(FileType.FILE_APK)

class FileTxtListActivity : FileListActivity(FileType.FILE_TXT)

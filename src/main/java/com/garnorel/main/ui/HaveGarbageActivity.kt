/*
 * Shows one of three cleanup screens, chosen by the routed type extra: categorised wchat_ cache
 * files, general junk (cache files plus APKs), or installed third-party apps. Each setup method
 * creates its own adapter on the shared RecyclerView. It keeps the running selection in local
 * variables that the adapter's callback rebuilds and the clear button reads. The wchat_ branch
 * deletes files itself after a confirmation dialog, while the other two pass the selection on to
 * another route. ARouter injection in initView has to run before type is read.
 */
package com.garnorel.main.ui

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.example.device.AppInfo
import com.example.device.FileInfo
import com.example.device.OnFileDeleteListener
import com.example.device.SizeHelper
import com.example.device.SizeUtils
import com.example.device.utils.ApplicationUtils
import com.example.device.utils.FileUtils
import com.example.device.utils.SdcardScanUtils
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.garnorel.main.DialogUtils
import com.garnorel.main.api.Constant
import com.garnorel.main.R
import com.garnorel.main.adapter.FileApplicationAdapter
import com.garnorel.main.adapter.WechatCacheRootAdapter
import com.garnorel.main.bean.GabageRootBean
import com.garnorel.main.databinding.MainActivityHavegarbageBinding
import com.garnorel.main.event.NotifyWechatCacheEvent
import com.garnorel.main.viewmodel.HaveGarbageViewModel
import com.jalvimex.base.activity.MvvmBaseLiveDataActivity
import com.jalvimex.base.livedatabus.LiveDataBus
import com.jalvimex.common.ArouterGo
import com.jalvimex.common.adapter.ScreenAutoAdapter
import com.jalvimex.utilslibrary.utils.LogUtil
import com.jalvimex.utilslibrary.utils.ToastUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HaveGarbageActivity : MvvmBaseLiveDataActivity<MainActivityHavegarbageBinding, HaveGarbageViewModel>() {

    /**
     * Filled only by ARouter injection in initView. If the launching route omits the type extra,
     * the property stays uninitialized and reading it at the when throws.
     */
    @Autowired
    lateinit var type: String

    override fun onCreate(savedInstanceState: Bundle?) {
        ScreenAutoAdapter.match(this, 390)
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        // The status bar is set up here, so it happens whenever the base activity asks for the
        // layout id.
        ImmersionBar.with(this)
            .transparentStatusBar()
            .statusBarDarkFont(true)
            .init()
        return R.layout.main_activity_havegarbage
    }

    override fun initView() {
        LogUtil.e("devlog   time:" + System.currentTimeMillis())
        // Must come before the when below, because type is lateinit and has no value until
        // injection.
        ARouter.getInstance().inject(this)
        mDataBinding.titleBarBack.setOnClickListener {
            finish()
        }
        // Any other value matches no branch and leaves a screen where only the back button is
        // wired.
        when (type) {
            Constant.GRABAGE_WECHAT -> {
                setWechatData()
            }
            Constant.GRABAGE_SMART -> {
                setSmartData()
            }
            Constant.GRABAGE_APPLICATION -> {
                setApplicationData()
            }
        }
    }

    /**
     * Builds the junk list: the cache group uses SdcardScanUtils.cacheSize and the APK group uses
     * SizeHelper.SIZE_APK. Clearing is handed off to the /main/Clear route rather than done here.
     */
    private fun setSmartData() {
        mDataBinding.tvClear.text = "清理"
        mDataBinding.cacheRecycle.layoutManager = LinearLayoutManager(this)
        val adapter = WechatCacheRootAdapter()
        mDataBinding.cacheRecycle.adapter = adapter
        val list = arrayListOf<GabageRootBean>()
        // The list is filled on the coroutine's default dispatcher. The adapter is touched only on
        // Main. Because async is awaited at once, both groups exist before the handoff.
        GlobalScope.launch {
            async {
                list.add(
                    GabageRootBean(
                        "应用垃圾",
                        false,
                        SdcardScanUtils.cacheList,
                        SdcardScanUtils.cacheSize
                    )
                )
                list.add(
                    GabageRootBean(
                        "内存加速",
                        false,
                        SdcardScanUtils.apkList,
                        SizeHelper.SIZE_APK
                    )
                )
            }.await()
            withContext(Dispatchers.Main) { adapter.addNewData(list) }
        }
        // Captured by both the adapter callback and the clear button. The callback rebuilds them
        // from scratch, so a file never counts twice across refreshes.
        var selectedSize = 0L
        val selectedFiles = arrayListOf<FileInfo>()
        adapter.setCarListener(object : WechatCacheRootAdapter.OnCarListener {
            override fun onRefreshOrder() {
                selectedFiles.clear()
                selectedSize = 0L
                // A file counts only if its group is checked and its own isCheck is true, and a
                // null size adds 0. For example, a checked group with checked files of 1024 and
                // 2048 bytes gives selectedSize 3072.
                adapter?.data?.forEach {
                    if (it.isChecked) {
                        it.list?.forEach { file ->
                            if (file.isCheck == true) {
                                selectedSize += file.size ?: 0
                                selectedFiles.add(file)
                            }
                        }
                    }
                }
                mDataBinding.tvClear.text = "清理 ${SizeUtils.transFormat(selectedSize)}"
                mDataBinding.tvWechatSelect.text = "已选择 ${SizeUtils.transFormat(selectedSize)}"
            }
        })
        mDataBinding.titleBarTitle.text = "垃圾清理"
        // The header shows the cache total only, even though the list also holds the APK group.
        mDataBinding.tvGrabageSize.text =
            SizeUtils.transFormat(SdcardScanUtils.cacheSize)
        mDataBinding.tvClear.text = "清理"
        mDataBinding.tvClear.setOnClickListener {
            // An empty selection only shows a toast. Otherwise the byte total is sent as a string
            // and the chosen files as JSON under the key "date", and this screen closes.
            if (selectedFiles.isNotEmpty()) {
                ARouter.getInstance().build("/main/Clear")
                    .withString("size", selectedSize.toString())
                    .withString("date", Gson().toJson(selectedFiles))
                    .navigation()
                finish()
            } else {
                ToastUtil.show("请选择您要清理的文件", this)
            }
        }
    }

    /**
     * Lists third-party apps straight from ApplicationUtils.thridAppList. The header shows their
     * count, so 12 apps display as "12款". Nothing is deleted here; the selection is forwarded to
     * the speed-up clear route.
     */
    private fun setApplicationData() {
        mDataBinding.tvClear.text = "一键加速"
        val adapter = FileApplicationAdapter()
        mDataBinding.cacheRecycle.layoutManager = LinearLayoutManager(this)
        mDataBinding.cacheRecycle.adapter = adapter
        ApplicationUtils.thridAppList.let {
            adapter?.addNewData(it)
            mDataBinding.tvGrabageSize.text = "${it.size}款"
        }
        mDataBinding.tvWechatSelect.text = "常驻后台软件"
        var selectedSize = 0L
        val list = arrayListOf<AppInfo>()
        // Rebuilds the selected app list and the byte total on every check change. An app with a
        // null byteSize adds 0.
        adapter?.setCheckedListener {
            list.clear()
            selectedSize = 0L
            adapter?.data?.forEach {
                if (it?.isCheck!!) {
                    selectedSize += it?.byteSize ?: 0
                    list.add(it)
                }
            }
            mDataBinding.tvClear?.let {
                it.text = "清理" + SizeUtils.transFormat(selectedSize)
            }
        }
        mDataBinding.tvClear.setOnClickListener {
            // Passes the CLEAR_SPEED mode, the total bytes and the number of apps, all as strings,
            // then closes this screen.
            if (list.isNotEmpty()) {
                ArouterGo.goToClearApplication(
                    Constant.CLEAR_SPEED,
                    selectedSize.toString(), list.size.toString()
                )
                finish()
            } else {
                ToastUtil.show("请选择您要清理的应用程序", this)

            }
        }
    }

    /**
     * Builds five groups in a fixed order: files, video, images, audio, other. Each group pairs a
     * wchat_ list from SdcardScanUtils with its precomputed SizeHelper size. Unlike the other
     * branches, it deletes the selection itself.
     */
    private fun setWechatData() {
        LogUtil.e("devlog   time2:" + System.currentTimeMillis())
        mDataBinding.cacheRecycle.layoutManager = LinearLayoutManager(this)
        val adapter = WechatCacheRootAdapter()
        mDataBinding.cacheRecycle.adapter = adapter
        var list = arrayListOf<GabageRootBean>()
        // As in setSmartData, the list is built off the main thread and added to the adapter on
        // Main only after all five groups are in.
        GlobalScope.launch {//创建协程
            async {
                LogUtil.e("devlog   time4:" + System.currentTimeMillis())
                list.add(
                    GabageRootBean(
                        "文件",
                        false,
                        SdcardScanUtils.wchat_fileList,
                        SizeHelper.SIZE_WECHAT_CACHE_FILE
                    )
                )
                list.add(
                    GabageRootBean(
                        "视频",
                        false,
                        SdcardScanUtils.wchat_videoList,
                        SizeHelper.SIZE_WECHAT_CACHE_VIDEO
                    )
                )
                list.add(
                    GabageRootBean(
                        "图片",
                        false,
                        SdcardScanUtils.wchat_imageList,
                        SizeHelper.SIZE_WECHAT_CACHE_IMG
                    )
                )
                list.add(
                    GabageRootBean(
                        "音频",
                        false,
                        SdcardScanUtils.wchat_musicList,
                        SizeHelper.SIZE_WECHAT_CACHE_MUSIC
                    )
                )
                list.add(
                    GabageRootBean(
                        "其他",
                        false,
                        SdcardScanUtils.wchat_otherList,
                        SizeHelper.SIZE_WECHAT_CACHE_OTHER
                    )
                )
            }.await()
            LogUtil.e("devlog   time3:" + System.currentTimeMillis())
            withContext(Dispatchers.Main) { adapter?.addNewData(list) }
            LogUtil.e("devlog   time5:" + System.currentTimeMillis())
        }
        // Runs without waiting for the coroutine, so this timestamp is usually logged before time3
        // and time5.
        LogUtil.e("devlog   time6:" + System.currentTimeMillis())
        var selectedSize = 0L
        val selectedFiles = arrayListOf<FileInfo>()
        // Same recomputation as in setSmartData. Only checked files inside checked groups are
        // summed, and a null size counts as 0.
        adapter.setCarListener(object : WechatCacheRootAdapter.OnCarListener {
            override fun onRefreshOrder() {
                selectedFiles.clear()
                selectedSize = 0L
                adapter?.data?.forEach {
                    if (it.isChecked) {
                        it.list?.forEach { file ->
                            if (file.isCheck == true) {
                                selectedSize += file.size ?: 0
                                selectedFiles.add(file)
                            }
                        }
                    }
                }
                mDataBinding.tvClear.text = "清理 ${SizeUtils.transFormat(selectedSize)}"
                mDataBinding.tvWechatSelect.text = "已选择 ${SizeUtils.transFormat(selectedSize)}"
            }
        })
        mDataBinding.titleBarTitle.text = "一键加速"
        // The header uses the overall SizeHelper.SIZE_WECHAT_CACHE total, not the sum of what is
        // currently selected.
        mDataBinding.tvGrabageSize.text =
            SizeUtils.transFormat(SizeHelper.SIZE_WECHAT_CACHE)
        mDataBinding.tvClear.text = "清理"
        mDataBinding.tvClear.setOnClickListener {
            if (selectedFiles.isNotEmpty()) {
                // Deletion starts only after the user confirms the dialog. On success it records
                // the cleared bytes, opens the completion screen and posts an update event for
                // observers, then finishes. On failure it only shows a toast and keeps the
                // selection.
                DialogUtils.showSureDeleteFile(this) {
                    FileUtils.deleteFileOrFiles(this, selectedFiles, object : OnFileDeleteListener {
                        override fun onDeleteSuccess() {
                            ToastUtil.show("删除成功", this@HaveGarbageActivity)
                            com.jalvimex.base.AppInfo.setTotalClearSize(selectedSize)
                            ArouterGo.goToCommplete(Constant.COMMPLETE_CLEAR_SUCCESS, selectedSize)
                            LiveDataBus.get().with(Constant.EVENT_UPDATE_WECHAT_CACHE)
                                .postValue(NotifyWechatCacheEvent("1"))
                            finish()
                        }

                        override fun onDeleteFail() {
                            ToastUtil.show("删除失败", this@HaveGarbageActivity)
                        }

                    })
                }


            } else {
                ToastUtil.show("请选择您要清理的文件", this)
            }
        }
    }
}

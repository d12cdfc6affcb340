/*
 * Shows how device storage is used and lists scan results by category. initView reads total and
 * used bytes from StorageQueryUtil, shows the used percentage and whole GB figures, and makes the
 * toolbar visible only while the app bar is fully collapsed. When SizeHelper.isInit is true,
 * initData builds a three-column category grid and gives both LineProgressView bars colored
 * segments from the SizeHelper sizes. It also lists the non-empty scan lists held by
 * ApplicationUtils and SdcardScanUtils. Those static values must be filled before this screen
 * opens, or the grid and list stay empty. A tap on a row's tv_look view goes through
 * onItemClickListener and onTypeClick to an ARouter path chosen by the row's FileType.
 */
package com.garnorel.main.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.example.device.FileType
import com.example.device.SizeHelper
import com.example.device.SizeUtils
import com.example.device.utils.ApplicationUtils
import com.example.device.utils.SdcardScanUtils
import com.google.android.material.appbar.AppBarLayout
import com.gyf.immersionbar.ImmersionBar
import com.garnorel.main.R
import com.garnorel.main.adapter.DeepScanAdapter
import com.garnorel.main.adapter.DeepScanInfoAdapter
import com.garnorel.main.bean.DeepScanInfoBean
import com.garnorel.main.bean.DeepScanItemBean
import com.garnorel.main.databinding.MainActivityDeepScanBinding
import com.garnorel.main.viewmodel.DeepScanViewModel
import com.jalvimex.base.AppInfo
import com.jalvimex.base.activity.MvvmBaseLiveDataActivity
import com.jalvimex.common.adapter.ScreenAutoAdapter
import com.jalvimex.common.progress.CirCleBean
import com.jalvimex.common.progress.LineProgressView
import com.jalvimex.utilslibrary.utils.DeviceUtils
import com.jalvimex.utilslibrary.utils.LogUtil
import com.zy.devicelibrary.data.StorageData
import com.zy.devicelibrary.utils.StorageQueryUtil
import java.math.BigDecimal
import java.math.RoundingMode

class DeepScanActivity :
    MvvmBaseLiveDataActivity<MainActivityDeepScanBinding, DeepScanViewModel>() {

    /**
     * App bar scroll range and offset from the last offset callback; both are written only inside
     * that listener.
     */
    private var scrollRange: Int? = 0;
    private var verticalOffset: Int? = 0;

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs ahead of super.onCreate, so anything the base class sets up in onCreate already
        // sees this adjustment.
        ScreenAutoAdapter.match(this, 390)
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        // The status bar is set up here as a side effect of returning the layout id: white
        // background, dark icons, and content fitted to the system windows.
        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .statusBarColor(R.color.white)
            .statusBarDarkFont(true)
            .init()
        return R.layout.main_activity_deep_scan
    }

    override fun initView() {
        mDataBinding.toolbar.setNavigationOnClickListener { finish() }
        // Queried once per screen: memory_card_size is the total in bytes and memory_card_size_use
        // is the used part.
        val storageData = StorageQueryUtil.queryWithStorageManager(StorageData())
        val size: Long = storageData.memory_card_size
        val use_size: Long = storageData.memory_card_size_use
        // Used share in percent. For example, 48 GiB used of 64 GiB gives usedPercent = 75.0 and
        // roundedPercent = 75.00. If size is 0, usedPercent is NaN or Infinity, and
        // BigDecimal(Double) throws NumberFormatException.
        val usedPercent: Double = use_size.toDouble() / size.toDouble() * 100
        // BigDecimal(usedPercent) takes the exact binary value of the double, and the result is then
        // rounded HALF_UP to two decimals.
        val roundedPercent = BigDecimal(usedPercent).setScale(2, RoundingMode.HALF_UP)
        mDataBinding.tvMemoryUsePre.text = "已使用${roundedPercent}%"
        mDataBinding.tvMemoryUsePreCo.text = "已使用${roundedPercent}%"
        // 1073741824 fits in an Int, and floorDiv on a Long widens it, so the byte counts are not
        // truncated to Int.
        val gib = 1024 * 1024 * 1024
        // floorDiv already drops the fraction, so setScale(0) never rounds. For example,
        // 51,539,607,552 bytes (48 GiB) becomes 48, while 47.9 GiB becomes 47, not 48.
        val size_gb: BigDecimal = BigDecimal(size.floorDiv(gib)).setScale(0, RoundingMode.HALF_UP)
        val use_size_gb: BigDecimal = BigDecimal(use_size.floorDiv(gib)).setScale(0, RoundingMode.HALF_UP)
        mDataBinding.tvMemorySdcardDetail.text = "${use_size_gb}GB/${size_gb}GB"
        mDataBinding.tvMemorySdcardDetailCo.text = "${use_size_gb}GB/${size_gb}GB"

        // Total clearable size from AppInfo, formatted as readable text by SizeUtils.transFormat.
        mDataBinding.tvResumeSize.text = SizeUtils.transFormat(AppInfo.getTotalClearSize())

        // 完全折叠时显示标题栏
        mDataBinding.appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, i ->
            this.verticalOffset = i
            this.scrollRange = layout.totalScrollRange
            // The offset runs from 0 when the bar is expanded down to minus the total scroll range
            // when it is collapsed. With a range of 300, an offset of -300 gives 0 and shows the
            // toolbar, while -299 keeps it hidden.
            if (i + scrollRange!! <= 0) {
                mDataBinding.toolbar.alpha = 1f
            } else {
                mDataBinding.toolbar.alpha = 0f
            }
        })

        // Without this flag nothing fills the grid, progress bars or list, and initView does not
        // try again later.
        if (SizeHelper.isInit)
            initData()

    }


    private fun initData() {
        // Three columns hold the eight tiles added below as rows of 3, 3 and 2.
        mDataBinding.infoRecycle.layoutManager = GridLayoutManager(this, 3)
        val adapter = DeepScanInfoAdapter()
        mDataBinding.infoRecycle.adapter = adapter
        val data: MutableList<DeepScanInfoBean> = ArrayList()
        data.add(
            DeepScanInfoBean(
                R.drawable.main_shape_circle_application, "应用",
                SizeHelper.SIZE_THRID_APPPLICATION
            )
        )
        data.add(
            DeepScanInfoBean(
                R.drawable.main_shape_circle_system, "系统",
                SizeHelper.SIZE_SYSTEM_APPPLICATION
            )
        )
        data.add(DeepScanInfoBean(R.drawable.main_shape_circle_video, "视频", SizeHelper.SIZE_VIDEO))
        data.add(DeepScanInfoBean(R.drawable.main_shape_circle_image, "图片", SizeHelper.SIZE_PIC))
        data.add(DeepScanInfoBean(R.drawable.main_shape_circle_big, "大文件", SizeHelper.SIZE_BIG))
        data.add(DeepScanInfoBean(R.drawable.main_shape_circle_apk, "安装包", SizeHelper.SIZE_APK))
        data.add(DeepScanInfoBean(R.drawable.main_shape_circle_voice, "音频", SizeHelper.SIZE_VOICE))
        data.add(DeepScanInfoBean(R.drawable.main_shape_circle_text, "文档", SizeHelper.SIZE_TXT))
        adapter.addNewData(data)

        var widthpixels: Int = DeviceUtils.getWidthPixels(this)
        // devidsize is the screen width minus 66dp in pixels, so the subtraction below leaves
        // exactly dip2px(66). At 1080 px wide and density 3, that is 1080 - 882 = 198.
        var devidsize: Int = widthpixels - DeviceUtils.dip2px(66f)
        LogUtil.e("widthpixels:" + widthpixels + "  i : " + devidsize)

        widthpixels = widthpixels - devidsize
        initCircleProgerssView(mDataBinding.splashProgress, widthpixels)

        // pbTop has no measured width until layout has run, so the setup is posted to run after
        // the view is measured.
        mDataBinding.pbTop.post {
            val width: Int = mDataBinding.pbTop.getMeasuredWidth()
            initCircleProgerssView(mDataBinding.pbTop, width)
        }

        mDataBinding.deepRecycle.layoutManager = LinearLayoutManager(this)

        val deepScanAdapter = DeepScanAdapter()
        mDataBinding.deepRecycle.adapter = deepScanAdapter
        // Rows go in a fixed order: apps, video, big files, images, APKs, audio, documents. This
        // differs from the grid order, and an empty or null list adds no row.
        val deepAdapterData: MutableList<DeepScanItemBean> = ArrayList()
        if (ApplicationUtils.thridAppList != null && ApplicationUtils.thridAppList
                .isNotEmpty()
        ) {
            deepAdapterData.add(
                DeepScanItemBean(
                    FileType.APPLICATION,
                    "应用",
                    ApplicationUtils.thridAppList
                )
            )
        }
        if (SdcardScanUtils.videoList != null && SdcardScanUtils.videoList
                .isNotEmpty()
        ) {
            deepAdapterData.add(
                DeepScanItemBean(
                    FileType.FILE_VIDEO,
                    "视频",
                    SdcardScanUtils.videoList
                )
            )
        }
        if (SdcardScanUtils.bigFileList != null && SdcardScanUtils.bigFileList
                .isNotEmpty()
        ) {
            deepAdapterData.add(
                DeepScanItemBean(
                    FileType.FILE_BIG,
                    "大文件",
                    SdcardScanUtils.bigFileList
                )
            )
        }
        if (SdcardScanUtils.imageList != null && SdcardScanUtils.imageList
                .isNotEmpty()
        ) {
            deepAdapterData.add(
                DeepScanItemBean(
                    FileType.FILE_IMG,
                    "图片",
                    SdcardScanUtils.imageList
                )
            )
        }
        if (SdcardScanUtils.apkList != null && SdcardScanUtils.apkList
                .isNotEmpty()
        ) {
            deepAdapterData.add(
                DeepScanItemBean(
                    FileType.FILE_APK,
                    "安装包",
                    SdcardScanUtils.apkList
                )
            )
        }
        if (SdcardScanUtils.musicList != null && SdcardScanUtils.musicList
                .isNotEmpty()
        ) {
            deepAdapterData.add(
                DeepScanItemBean(
                    FileType.FILE_MP3,
                    "音频",
                    SdcardScanUtils.musicList
                )
            )
        }
        if (SdcardScanUtils.fileList != null && SdcardScanUtils.fileList
                .isNotEmpty()
        ) {
            deepAdapterData.add(
                DeepScanItemBean(
                    FileType.FILE_TXT,
                    "文档",
                    SdcardScanUtils.fileList
                )
            )
        }
        deepScanAdapter.addNewData(deepAdapterData)

        // Only taps on tv_look reach the listener; other child views in a row are not registered
        // here.
        deepScanAdapter.addChildClickViewIds(R.id.tv_look)
        deepScanAdapter.setOnItemChildClickListener { adapter, view, position ->
            onItemClickListener(
                adapter, position, view
            )
        }

    }


    private fun onItemClickListener(
        adapter: BaseQuickAdapter<*, *>,
        position: Int,
        view: View
    ) {
        // The cast holds because this adapter is only given DeepScanItemBean items in initData.
        val data: DeepScanItemBean = adapter.data[position] as DeepScanItemBean

        when (view.id) {
            R.id.tv_look -> {
                onTypeClick(data)
            }
            else -> {}
        }
    }

    private fun onTypeClick(data: DeepScanItemBean) {
        // One route per FileType shown in the list; any other type does nothing.
        when (data.type) {
            FileType.APPLICATION -> {
                ARouter.getInstance()
                    .build("/main/FileApplicationList")
                    .navigation()
            }
            FileType.FILE_VIDEO -> {
                ARouter.getInstance()
                    .build("/main/FileVideoList")
                    .navigation()
            }
            FileType.FILE_IMG -> {
                ARouter.getInstance()
                    .build("/main/FileImgList")
                    .navigation()
            }
            FileType.FILE_MP3 -> {
                ARouter.getInstance()
                    .build("/main/FileVoiceList")
                    .navigation()
            }
            FileType.FILE_BIG -> {
                ARouter.getInstance()
                    .build("/main/FileBigList")
                    .navigation()
            }
            FileType.FILE_APK -> {
                ARouter.getInstance()
                    .build("/main/FileApkList")
                    .navigation()
            }
            FileType.FILE_TXT -> {
                ARouter.getInstance()
                    .build("/main/FileTxtList")
                    .navigation()
            }
            else -> {}
        }
    }


    /**
     * Builds one colored segment for each category whose size is above zero, in a fixed order, and
     * passes them to the view. A segment's rote is 20dp in pixels plus the view size scaled by the
     * category's share of total storage. For example, 60 + 200 * 16 GiB / 64 GiB = 110.
     */
    private fun initCircleProgerssView(
        circleProgressView: LineProgressView?,
        progerssSize: Int
    ) {

        LogUtil.e("   测量的宽高  $progerssSize  ")

        // Storage is queried again here, so the total can differ from the one initView showed.
        val size: Long = StorageQueryUtil.queryWithStorageManager(StorageData()).memory_card_size

        val circleBeans: MutableList<CirCleBean> = ArrayList()

        // Base length added to every segment, so even a very small category still gets a visible
        // part.
        val sinzeWidth: Int = DeviceUtils.dip2px(20f);

        var bean: CirCleBean

        if (SizeHelper.SIZE_THRID_APPPLICATION > 0) {
            bean = CirCleBean()
            bean.bgColor = "#1B62E4"
            bean.rote = (sinzeWidth + progerssSize * SizeHelper.SIZE_THRID_APPPLICATION / size).toInt()
            circleBeans.add(bean)
        }

        if (SizeHelper.SIZE_APPLICATION > 0) {
            bean = CirCleBean()
            bean.bgColor = "#1BE1E4"
            bean.rote = (sinzeWidth + progerssSize * SizeHelper.SIZE_APPLICATION / size).toInt()
            circleBeans.add(bean)
        }

        if (SizeHelper.SIZE_VIDEO > 0) {
            bean = CirCleBean()
            bean.bgColor = "#FF8F51"
            bean.rote = (sinzeWidth + progerssSize * SizeHelper.SIZE_VIDEO / size).toInt()
            circleBeans.add(bean)
        }

        if (SizeHelper.SIZE_PIC > 0) {
            bean = CirCleBean()
            bean.bgColor = "#FFD2D2"
            bean.rote = (sinzeWidth + progerssSize * SizeHelper.SIZE_PIC / size).toInt()
            circleBeans.add(bean)
        }

        if (SizeHelper.SIZE_BIG > 0) {
            bean = CirCleBean()
            bean.bgColor = "#EA48FF"
            bean.rote = (sinzeWidth + progerssSize * SizeHelper.SIZE_BIG / size).toInt()
            circleBeans.add(bean)
        }

        if (SizeHelper.SIZE_APK > 0) {
            bean = CirCleBean()
            bean.bgColor = "#E41B33"
            bean.rote = (sinzeWidth + progerssSize * SizeHelper.SIZE_APK / size).toInt()
            circleBeans.add(bean)
        }

        if (SizeHelper.SIZE_VOICE > 0) {
            bean = CirCleBean()
            bean.bgColor = "#A2C741"
            bean.rote = (sinzeWidth + progerssSize * SizeHelper.SIZE_VOICE / size).toInt()
            circleBeans.add(bean)
        }

        if (SizeHelper.SIZE_TXT > 0) {
            bean = CirCleBean()
            bean.bgColor = "#1BE428"
            bean.rote = (sinzeWidth + progerssSize * SizeHelper.SIZE_TXT / size).toInt()
            circleBeans.add(bean)
        }

        LogUtil.e("wangming, circleProgressView.size " + circleBeans.size)

        // A null view gets nothing; otherwise the whole list is handed over in one call.
        circleProgressView?.setDate(circleBeans)

    }


}

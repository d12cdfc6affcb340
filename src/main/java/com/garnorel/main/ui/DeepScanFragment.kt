/*
 * Builds a storage summary screen inside a lazily shown fragment. On first visibility it queries
 * storage once for the percent and gigabytes used. It hooks the collapsing header to the toolbar's
 * alpha. If SizeHelper reports scan results ready, it also fills a fixed eight-cell category grid,
 * two segmented progress bars and a list of non-empty scanned categories. Tapping an item's look
 * button routes to that category's list screen. Sizes come from the static fields of SizeHelper,
 * ApplicationUtils and SdcardScanUtils, so they must be filled before this fragment is first
 * shown.
 */
package com.garnorel.main.ui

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
import com.garnorel.main.R
import com.garnorel.main.adapter.DeepScanAdapter
import com.garnorel.main.adapter.DeepScanInfoAdapter
import com.garnorel.main.bean.DeepScanInfoBean
import com.garnorel.main.bean.DeepScanItemBean
import com.garnorel.main.databinding.MainFragmentRegisterBinding
import com.garnorel.main.viewmodel.RegisterViewModel
import com.jalvimex.base.AppInfo
import com.jalvimex.base.fragment.MvvmLazyLiveDataFragment
import com.jalvimex.common.progress.CirCleBean
import com.jalvimex.common.progress.LineProgressView
import com.jalvimex.utilslibrary.utils.DeviceUtils
import com.jalvimex.utilslibrary.utils.LogUtil
import com.zy.devicelibrary.data.StorageData
import com.zy.devicelibrary.utils.StorageQueryUtil
import java.math.BigDecimal
import java.math.RoundingMode

class DeepScanFragment :  MvvmLazyLiveDataFragment<MainFragmentRegisterBinding, RegisterViewModel>(){

    override fun getLayoutId(): Int {
        return R.layout.main_fragment_register
    }

    /**
     * Runs from the lazy base class on first visibility, so the views are bound only once here,
     * not on every resume.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        initView()
    }

    /**
     * Last values seen by the app bar listener; nothing in this class reads them back.
     */
    private var verticalOffset : Int? = 0
    private var scrollRange : Int? = 0

    /**
     * Storage figures are read straight from StorageQueryUtil, while the category data waits on
     * SizeHelper.isInit.
     */
    fun initView(){
        mDataBinding.toolbar.setNavigationOnClickListener {  }

            var storageData = StorageData()

        storageData =  StorageQueryUtil.queryWithStorageManager(storageData)
        // Percentage of card space used; for example, 32 GiB used of 64 GiB gives 50.0.
        val scale = storageData.memory_card_size_use.toDouble() / storageData.memory_card_size.toDouble() * 100
        // Rounds half up to two decimals, so 33.333… shows as 33.33.
        val usedPercent = BigDecimal(scale).setScale(2, RoundingMode.HALF_UP)
        mDataBinding.tvMemoryUsePre.text = "已使用$usedPercent%"
        mDataBinding.tvMemoryUsePreCo.text = "已使用$usedPercent%"


        // Bytes per GiB, 1024³ = 1073741824; multiplyExact throws rather than wrapping, which
        // cannot happen for this product.
        val GbValue: Long = Math.multiplyExact(Math.multiplyExact(1024,1024),1024).toLong()
        // Floor division truncates to whole GiB, so 34.9 GiB of bytes shows as 34; the setScale(0)
        // below leaves these integers unchanged.
        val usedGb = Math.floorDiv(storageData.memory_card_size_use, GbValue)
        val totalGb = Math.floorDiv(storageData.memory_card_size, GbValue)

        val usedMemory = BigDecimal(usedGb).setScale(0, RoundingMode.HALF_UP)
        val totalMemory = BigDecimal(totalGb).setScale(0, RoundingMode.HALF_UP)

        mDataBinding.tvMemorySdcardDetail.text= "${usedMemory}GB/${totalMemory}GB"
        mDataBinding.tvMemorySdcardDetailCo.text= "${usedMemory}GB/${totalMemory}GB"

        mDataBinding.tvResumeSize.text = SizeUtils.transFormat(AppInfo.getTotalClearSize())


        // Toolbar becomes visible only once the app bar is fully collapsed
        mDataBinding.appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset2 ->
            verticalOffset = verticalOffset2
            scrollRange = appBarLayout.totalScrollRange
            // The offset runs from 0 down to -totalScrollRange; with a range of 300, an offset of
            // -300 gives 0 and shows the toolbar, while -299 keeps it hidden.
            if (verticalOffset2 + scrollRange!! <=0){
                mDataBinding.toolbar.alpha = 1F
            }else{
                mDataBinding.toolbar.alpha = 0F
            }
        })

        // Without finished scan sizes the grid, rings and category list stay empty; only the
        // header figures are shown.
        if (SizeHelper.isInit) {
            initData()
        }
    }

    /**
     * Fills both recyclers and both progress bars from data that must already sit in the static
     * scan holders.
     */
    private fun initData() {

        mDataBinding.infoRecycle.layoutManager = GridLayoutManager(activity,3)
        val deepScanInfoAdapter = DeepScanInfoAdapter()
        mDataBinding.infoRecycle.adapter = deepScanInfoAdapter

        // The grid always gets these eight cells in this order, including categories whose size is
        // zero.
        val deepScanInfoList  = ArrayList<DeepScanInfoBean>()
        deepScanInfoList.add(DeepScanInfoBean(R.drawable.main_shape_circle_application,"应用",SizeHelper.SIZE_THRID_APPPLICATION))
        deepScanInfoList.add(DeepScanInfoBean(R.drawable.main_shape_circle_system,"系统",SizeHelper.SIZE_SYSTEM_APPPLICATION))
        deepScanInfoList.add(DeepScanInfoBean(R.drawable.main_shape_circle_video,"视频",SizeHelper.SIZE_VIDEO))
        deepScanInfoList.add(DeepScanInfoBean(R.drawable.main_shape_circle_image,"图片",SizeHelper.SIZE_PIC))
        deepScanInfoList.add(DeepScanInfoBean(R.drawable.main_shape_circle_big,"大文件",SizeHelper.SIZE_BIG))
        deepScanInfoList.add(DeepScanInfoBean(R.drawable.main_shape_circle_apk,"安装包",SizeHelper.SIZE_APK))
        deepScanInfoList.add(DeepScanInfoBean(R.drawable.main_shape_circle_voice,"音频",SizeHelper.SIZE_VOICE))
        deepScanInfoList.add(DeepScanInfoBean(R.drawable.main_shape_circle_text,"文档",SizeHelper.SIZE_TXT))

        deepScanInfoAdapter.addNewData(deepScanInfoList)
        val widthdpi: Int
        val widthPixels: Int

        widthPixels = DeviceUtils.getWidthPixels(activity)
        // widthPixels minus this value is always DeviceUtils.dip2px(66f), whatever the screen
        // width; with a 1080 px screen and a 198 px result, widthdpi is 882 and 198 is passed
        // below.
        widthdpi = widthPixels - DeviceUtils.dip2px(66f)
        LogUtil.e("widthpixels:"+widthPixels+"  i : "+widthdpi)


        // The splash bar is scaled to that fixed width, not to its own measured size.
        initCircleProgerssView(mDataBinding.splashProgress,widthPixels - widthdpi)

        // The width of pbTop is only known after layout
        mDataBinding.pbTop.post(Runnable {
            val measuredWidth: Int = mDataBinding.pbTop.measuredWidth
            // Runs after layout, so measuredWidth is non-zero here, unlike a direct read in
            // initData.
            initCircleProgerssView(mDataBinding.pbTop,measuredWidth)
        })

        mDataBinding.deepRecycle.layoutManager = LinearLayoutManager(activity)
        val deepScanAdapter = DeepScanAdapter()
        mDataBinding.deepRecycle.adapter = deepScanAdapter

        // Rows are added in the order application, video, big file, image, apk, music, document,
        // and only for non-empty lists. That makes adapter positions shift with the data.
        val deepScanBeanList =ArrayList<DeepScanItemBean>()
        ApplicationUtils.thridAppList.let {
            if (it.isEmpty()){
            }else{
                // Each row keeps the list object itself, not a copy of its current contents.
                deepScanBeanList.add(DeepScanItemBean(FileType.APPLICATION,"应用", ApplicationUtils.thridAppList))
            }
        }

        SdcardScanUtils.videoList.let {
            if (it.isEmpty()){
            }else{
                deepScanBeanList.add(DeepScanItemBean(FileType.FILE_VIDEO,"视频", SdcardScanUtils.videoList))
            }
        }

        SdcardScanUtils.bigFileList.let {
            if (it.isEmpty()){
            }else{
                deepScanBeanList.add(DeepScanItemBean(FileType.FILE_BIG,"大文件", SdcardScanUtils.bigFileList))
            }
        }

        SdcardScanUtils.imageList.let {
            if (it.isEmpty()){
            }else{
                deepScanBeanList.add(DeepScanItemBean(FileType.FILE_IMG,"图片", SdcardScanUtils.imageList))
            }
        }

        SdcardScanUtils.apkList.let {
            if (it.isEmpty()){
            }else{
                deepScanBeanList.add(DeepScanItemBean(FileType.FILE_APK,"安装包", SdcardScanUtils.apkList))
            }
        }
        SdcardScanUtils.musicList.let {
            if (it.isEmpty()){
            }else{
                deepScanBeanList.add(DeepScanItemBean(FileType.FILE_MP3,"音频", SdcardScanUtils.musicList))
            }
        }
        SdcardScanUtils.fileList.let {
            if (it.isEmpty()){
            }else{
                deepScanBeanList.add(DeepScanItemBean(FileType.FILE_TXT,"文档", SdcardScanUtils.fileList))
            }
        }

        deepScanAdapter.addNewData(deepScanBeanList)
        // Only clicks on the tv_look child of a row reach the listener below.
        deepScanAdapter.addChildClickViewIds(R.id.tv_look)
        deepScanAdapter.setOnItemChildClickListener { baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, i: Int -> onItemClickListener(baseQuickAdapter, i, view) }
    }


    /**
     * pos indexes the adapter's own data list, which holds only DeepScanItemBean rows here, so the
     * cast matches what initData added.
     */
    private fun onItemClickListener(baseQuickAdapter: BaseQuickAdapter<*, *>, pos: Int, view: View){
        val data = baseQuickAdapter.data[pos] as DeepScanItemBean
        when(view.id){
            R.id.tv_look ->{
                onTypeClick(data)
            }
        }
    }

    /**
     * Each file type maps to one ARouter path with no extras, so the target screen must read the
     * same static lists itself. Types without a case are ignored.
     */
    private fun onTypeClick(itemBean: DeepScanItemBean) {
        when( itemBean.type){
            FileType.APPLICATION -> {
                ARouter.getInstance().build("/main/FileApplicationList").navigation()
            }
            FileType.FILE_VIDEO -> {
                ARouter.getInstance().build("/main/FileVideoList").navigation()

            }

            FileType.FILE_IMG -> {
                ARouter.getInstance().build("/main/FileImgList").navigation()
            }

            FileType.FILE_MP3 -> {
                ARouter.getInstance().build("/main/FileVoiceList").navigation()
            }

            FileType.FILE_BIG -> {
                ARouter.getInstance().build("/main/FileBigList").navigation()
            }

            FileType.FILE_APK -> {
                ARouter.getInstance().build("/main/FileApkList").navigation()
            }

            FileType.FILE_TXT -> {
                ARouter.getInstance().build("/main/FileTxtList").navigation()
            }

            else -> {
            }
        }
    }

    /**
     * Builds one coloured segment per category with a positive size, in a fixed order; categories
     * of zero size get no segment.
     */
    private fun initCircleProgerssView(lineProgressView: LineProgressView?, measuredWidth: Int) {

        LogUtil.e("   测量的宽高  "+measuredWidth+"  "  )
        // Queries storage again rather than reusing initView's result, so sumSize reflects the
        // time of this call.
        val storageData = StorageQueryUtil.queryWithStorageManager(StorageData())
        val sumSize: Long = storageData.memory_card_size
        val circleBeans = ArrayList<CirCleBean>()
                // Every segment gets this fixed extra length on top of its share, so even tiny
                // categories stay visible.
                val value = DeviceUtils.dip2px(20f)
                if (SizeHelper.SIZE_THRID_APPPLICATION > 0L) {
                    val circleBean  =  CirCleBean()
                    circleBean.bgColor = "#1B62E4";
                    // Long arithmetic with truncating division: a width of 600 and 8 GiB of 64 GiB
                    // gives 75 plus value. The product is taken before dividing, so precision is
                    // kept.
                    circleBean.rote = (measuredWidth * SizeHelper.SIZE_THRID_APPPLICATION / sumSize + value).toInt()
              circleBeans.add(circleBean);
                }

                // This bar uses SIZE_APPLICATION, while the grid uses SIZE_SYSTEM_APPPLICATION for
                // its second cell.
                if (SizeHelper.SIZE_APPLICATION > 0L) {
                    val circleBean  =  CirCleBean()
                    circleBean.bgColor = "#1BE1E4";
                    circleBean.rote = (measuredWidth * SizeHelper.SIZE_APPLICATION / sumSize + value).toInt()
                    circleBeans.add(circleBean);


                }

                if (SizeHelper.SIZE_VIDEO > 0L) {
                    val circleBean  =  CirCleBean()
                    circleBean.bgColor = "#FF8F51";
                    circleBean.rote = (measuredWidth * SizeHelper.SIZE_VIDEO / sumSize + value).toInt()
                    circleBeans.add(circleBean);

                }
                if (SizeHelper.SIZE_PIC > 0L) {
                    val circleBean  =  CirCleBean()
                    circleBean.bgColor = "#FFD2D2";
                    circleBean.rote = (measuredWidth * SizeHelper.SIZE_PIC / sumSize + value).toInt()
                    circleBeans.add(circleBean);
                }
                if (SizeHelper.SIZE_BIG > 0L) {
                    val circleBean  =  CirCleBean()
                    circleBean.bgColor = "#EA48FF";
                    circleBean.rote = (measuredWidth * SizeHelper.SIZE_BIG / sumSize + value).toInt()
                    circleBeans.add(circleBean);
                }
                if (SizeHelper.SIZE_APK > 0L) {
                    val circleBean  =  CirCleBean()
                    circleBean.bgColor = "#E41B33";
                    circleBean.rote = (measuredWidth * SizeHelper.SIZE_APK / sumSize + value).toInt()
                    circleBeans.add(circleBean);
                }
                if (SizeHelper.SIZE_VOICE > 0L) {
                    val circleBean  =  CirCleBean()
                    circleBean.bgColor = "#A2C741";
                    circleBean.rote = (measuredWidth * SizeHelper.SIZE_VOICE / sumSize + value).toInt()
                    circleBeans.add(circleBean);
                }
                if (SizeHelper.SIZE_TXT > 0L) {
                    val circleBean  =  CirCleBean()
                    circleBean.bgColor = "#1BE428";
                    circleBean.rote = (measuredWidth * SizeHelper.SIZE_TXT / sumSize + value).toInt()
                    circleBeans.add(circleBean);
                }
        LogUtil.e("jdoe, circleProgressView.size " +  circleBeans.size)
        // The safe-call skips the update when no view is passed; otherwise the list replaces
        // whatever setDate held before.
        lineProgressView?.setDate(circleBeans)
    }
}

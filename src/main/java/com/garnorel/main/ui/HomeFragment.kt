/*
 * Shows a device dashboard: once storage access is held, it fills the binding with RAM, storage,
 * battery, CPU-temperature and a random network figure, then starts background scans whose byte
 * totals go into SizeHelper's static fields before a ring chart is drawn from them. Loading is
 * gated by a permission flow that either loads in the request callback or defers to onResume
 * through loadOnResume. Scans run as children of scanJob on GlobalScope and fill SdcardScanUtils'
 * shared lists. Those lists are summed on the main thread only after every scan has finished.
 * SizeHelper.isInit marks the totals as ready, so later loads redraw from them without rescanning.
 */
package com.garnorel.main.ui

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.view.View

import com.example.device.FileInfo
import com.example.device.SizeHelper
import com.example.device.SizeUtils
import com.example.device.utils.ApplicationUtils
import com.example.device.utils.DeviceUtils
import com.example.device.utils.SdcardScanUtils
import com.example.permission.OmgPermission
import com.example.permission.PermissionUtils
import com.garnorel.main.DialogUtils
import com.garnorel.main.api.Constant
import com.garnorel.main.R
import com.garnorel.main.databinding.MainFragmentHomeBinding
import com.garnorel.main.event.CircleProgressEvent
import com.garnorel.main.viewmodel.HomeViewModel
import com.jalvimex.base.base.AppManager
import com.jalvimex.base.fragment.MvvmLazyLiveDataFragment
import com.jalvimex.base.livedatabus.LiveDataBus
import com.jalvimex.common.progress.CirCleBean
import com.jalvimex.common.utils.CpuHelp
import com.jalvimex.utilslibrary.utils.LogUtil
import com.zy.devicelibrary.UtilsApp
import com.zy.devicelibrary.data.StorageData
import com.zy.devicelibrary.utils.StorageQueryUtil

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

import kotlin.jvm.internal.Ref
import kotlin.random.Random

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 首页
 */
class HomeFragment : MvvmLazyLiveDataFragment<MainFragmentHomeBinding, HomeViewModel>() {
    // Set when phone state was granted before all-files access: the data loads on coming back.
    private var loadOnResume = false
    // The scans' coroutines, cancelled when the fragment goes.
    private val scanJob = Job()

    override fun getLayoutId(): Int {
        return R.layout.main_fragment_home
    }

    /**
     * The storage check gates all data loading: with access, stats and scans start at once;
     * otherwise nothing loads until the dialog's click runs initPermission and one of its
     * callbacks, or onResume, calls the two init methods.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        mViewModel.setDataBinDing(mDataBinding, this)
        //如果没有权限提示 去申请
        if (!PermissionUtils.isHaveStoragePermission(activity)) {
            // The listener only starts the request flow; the dialog's own dismissal is left to
            // DialogUtils.
            DialogUtils.showNeedPermissionDialog(activity, View.OnClickListener { initPermission() })
        } else {
            //初始化数据
            initDeviceInfo()
            //显示数据
            initFileSize()
        }
    }

    private fun initPermission() {
        // Any exception thrown while building the intent or requesting permissions is caught and
        // dropped, so the screen simply stays without data.
        try {
            // On versions above Q, storage access comes from the all-files settings page and only
            // READ_PHONE_STATE is requested at runtime. The settings page opens and the request
            // runs right away; without all-files access by then, the data loads in onResume.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                if (!Environment.isExternalStorageManager()) {
                    val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                    //拼接包名字符串  格式：package:包名
                    val uri = Uri.parse("package:" + AppManager.getInstance().currentActivity().packageName)
                    intent.data = uri
                    //打开文件访问权限设置页
                    activity?.startActivity(intent)
                }
                // Request code 1001 is matched by OmgPermission when onRequestPermissionsResult
                // forwards the result below.
                OmgPermission.needPermission(this, 1001, arrayOf(Manifest.permission.READ_PHONE_STATE), object :
                    OmgPermission.PermissionCallback {
                    override fun permissionSuccess(requsetCode: Int) {
                        LogUtil.e("devuser  获取到了权限")
                        // All-files access is checked again at callback time, because the settings
                        // page may still be open or may have been left without granting; in that
                        // case the load is handed to onResume.
                        if (!Environment.isExternalStorageManager()) {
                            loadOnResume = true
                            return
                        }
                        initDeviceInfo()
                        initFileSize()
                    }

                    override fun permissionFail(requestCode: Int) {
                        LogUtil.e("devuser  没有权限  : $requestCode")
                    }
                })
            } else {
                // At Q and below, the legacy storage permissions are requested at runtime together
                // with phone state, so success alone means data can load immediately.
                OmgPermission.needPermission(this, 1001,
                    arrayOf(
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ), object : OmgPermission.PermissionCallback {
                        override fun permissionSuccess(requsetCode: Int) {
                            LogUtil.e("devuser  获取到了权限")
                            initDeviceInfo()
                            initFileSize()
                        }

                        override fun permissionFail(requestCode: Int) {
                            LogUtil.e("devuser  没有权限  : $requestCode")
                        }
                    })
            }
        } catch (e: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is only set by the above-Q callback, and it is cleared before loading so that
        // later resumes do not start a second scan.
        if (loadOnResume && PermissionUtils.isHaveStoragePermission(activity)) {
            loadOnResume = false
            initDeviceInfo()
            initFileSize()
        }
    }

    override fun onDestroy() {
        // Cancelling the parent job cancels every scan launched with it, so no coroutine touches
        // mDataBinding after the fragment is gone.
        scanJob.cancel()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Forwarding is required for OmgPermission's permissionSuccess or permissionFail callbacks
        // to fire; without it the load never starts after a runtime request.
        OmgPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun initDeviceInfo() {
        //缓存大小
        GlobalScope.launch(scanJob) {
            // Awaiting right away makes the step sequential; the point is that the cache walk runs
            // on GlobalScope's default background dispatcher while the text is set on Main
            // afterwards.
            async {

                SdcardScanUtils.getCacheFilePath(SdcardScanUtils.ANDROID_DATA_PATH)
            }.await()
            withContext(Dispatchers.Main) {
                // cacheSize is read only after the scan call has completed, then formatted by
                // SizeUtils.transFormat.
                mDataBinding.tvTotalSize.text = SizeUtils.transFormat(SdcardScanUtils.cacheSize)
            }
        }
        //计算垃圾文件
        GlobalScope.launch(scanJob) {
            // Ref.IntRef is a mutable box, so countCacheSize and updateCacheView share one counter
            // object across the thread switch.
            val resultCount = Ref.IntRef()
            async { countCacheSize(resultCount, this@HomeFragment) }.await()
            withContext(Dispatchers.Main) {
                updateCacheView(resultCount, this@HomeFragment)
            }
        }
        //网络波动
        mDataBinding.tvNetSpeedPre.text = Random.nextInt(10, 30).toString() + "%"
        //设备的名称
        mDataBinding.tvDeviceName.text = Build.MANUFACTURER + " " + Build.BRAND + " " + Build.PRODUCT
        //统计情况
        val storageInfo = StorageQueryUtil.queryWithStorageManager(StorageData())
        //内存占有率
        var percent = DecimalFormat("0.##").format((1 - storageInfo.ram_usable_size / (storageInfo.ram_total_size * 1.0)) * 100)
        // The percent is the used share of RAM: with 8 GiB total and 2 GiB usable, (1 - 2/8) * 100
        // = 75, formatted by "0.##" with at most two decimals, as "75".
        mDataBinding.tvMemoryPer.text = "$percent%"

        //电池温度
        val rawTemperature = BigDecimal(UtilsApp.batteryStatusData.battery_temperature / 10.0)
        // The raw reading is divided by ten and rounded half-up to one decimal place: 327 becomes
        // 32.7 and 325 becomes 32.5, shown as "32.7°".
        val batteryTemperature = rawTemperature.setScale(1, RoundingMode.HALF_UP)
        mDataBinding.tvTemperature.text = batteryTemperature.toString() + "°"

        //内存占有率  内存占有大小
        //总内存
        val total: Long = storageInfo.ram_total_size
        //可用内存
        val available: Long = storageInfo.ram_usable_size
        // subtractExact throws ArithmeticException instead of wrapping if the difference overflows
        // a Long.
        val used = Math.subtractExact(total, available)
        //单位转化
        val kib: Long = 1024L
        // mib is 1024 * 1024. gib is 1024^3, the number of bytes in a GiB.
        val mib = Math.multiplyExact(kib, kib)
        // With kib = 1024, gib is 1024 * 1024 * 1024 = 1073741824; multiplyExact throws on
        // overflow.
        val gib = Math.multiplyExact(mib, kib)
        // floorDiv drops the fraction: 8000000000 bytes / 1073741824 is about 7.45, giving 7, so
        // RAM is shown in whole GiB rounded down.
        var decimal_total = BigDecimal(Math.floorDiv(total, gib))
        var decimal_used = BigDecimal(Math.floorDiv(used, gib))
        // The value is already a whole number, so the half-up scale of 0 leaves it unchanged and
        // the floored figure is what gets shown.
        decimal_total = decimal_total.setScale(0, RoundingMode.HALF_UP)
        decimal_used = decimal_used.setScale(0, RoundingMode.HALF_UP)

        // This view shows the same RAM percentage as tvMemoryPer, next to a "used/total G" text
        // built from the floored GiB counts.
        mDataBinding.tvMemoryRomPer.text = "$percent%"
        mDataBinding.tvMemoryRomDetail.text = "运行内存" + decimal_used + "/" + decimal_total + " G"
        // 内存卡
        var decimal_sdcard_total = BigDecimal(Math.floorDiv(storageInfo.memory_card_size, gib))
        // Card sizes go through the same floorDiv by gib, so 60 GiB used of 119.2 GiB shows as
        // 60/119.
        var decimal_sdcard_used = BigDecimal(Math.floorDiv(storageInfo.memory_card_size_use, gib))
        decimal_sdcard_total = decimal_sdcard_total.setScale(0, RoundingMode.HALF_UP)
        decimal_sdcard_used = decimal_sdcard_used.setScale(0, RoundingMode.HALF_UP)
        // The double division means a zero card size yields a non-finite ratio rather than an
        // exception; otherwise 30 of 120 formats as "25".
        val percent_sd =
            DecimalFormat("0.##").format(storageInfo.memory_card_size_use / (storageInfo.memory_card_size * 1.0) * 100)
        mDataBinding.tvMemorySdcardPer.text = "$percent_sd%"
        mDataBinding.tvMemorySdcardDetail.text = "内部存储" + decimal_sdcard_used + "/" + decimal_sdcard_total + "G"
        //已使用内存
        mDataBinding.tvAlUseMemory.text = "已使用：" + decimal_sdcard_used + "/" + decimal_sdcard_total + "GB"

        //cpu温度  SizeHelper.SIZE_TEMP_CPU
        SizeHelper.SIZE_TEMP_CPU = CpuHelp.getCpuTemperatureFinder().blockingGet().temp
        // blockingGet makes the caller wait until the temperature source emits, and the value is
        // kept in SizeHelper.SIZE_TEMP_CPU for other readers as well as shown here.
        mDataBinding.tvTemCpu.text = "CPU温度" + SizeHelper.SIZE_TEMP_CPU + "度"

        mDataBinding.tvTemBattery.text = "电池温度" + batteryTemperature + "度"
        mDataBinding.tvBatteryResu.text = "剩余电量" + UtilsApp.batteryStatusData.battery_pct + "%"
        // activity may be null when detached, and baseContext is then passed as null to
        // DeviceUtils.getBatterySize.
        mDataBinding.tvBatteryTotal.text = "电池容量" + DeviceUtils.getBatterySize(activity?.baseContext) + "mAh"
    }

    /**
     * Builds one ring segment for each non-zero SizeHelper category, in a fixed order and colour,
     * and hands the list to circleProgressView; categories at zero are left out entirely.
     */
    internal fun initCircleProgerssView() {
        val storageInfo = StorageQueryUtil.queryWithStorageManager(StorageData())
        val memory_card_size = storageInfo.memory_card_size

        //给View 赋值
        val listData: ArrayList<CirCleBean> = ArrayList<CirCleBean>()
        // The first bean is created up front and only added if the third-party total is positive;
        // every later category allocates a fresh bean.
        var bean: CirCleBean = CirCleBean()
        if (SizeHelper.SIZE_THRID_APPPLICATION > 0) {
            bean.bgColor = "#1B62E4"
            // Segment angle is 10 plus the category's share of 360 in Long integer division: 2 GiB
            // of a 64 GiB card gives 360 * 2 / 64 = 11 (11.25 truncated), so 21. Every present
            // category gets at least 10, and a zero card size throws ArithmeticException once any
            // category is positive.
            bean.rote = (10 + 360 * SizeHelper.SIZE_THRID_APPPLICATION / memory_card_size).toInt()
            listData.add(bean)
        }
        if (SizeHelper.SIZE_APPLICATION > 0) {
            bean = CirCleBean()
            bean.bgColor = "#1BE1E4"
            bean.rote = (10 + 360 * SizeHelper.SIZE_APPLICATION / memory_card_size).toInt()
            listData.add(bean)
        }
        if (SizeHelper.SIZE_VIDEO > 0) {
            bean = CirCleBean()
            bean.bgColor = "#FF8F51"
            bean.rote = (10 + 360 * SizeHelper.SIZE_VIDEO / memory_card_size).toInt()
            listData.add(bean)
        }
        if (SizeHelper.SIZE_PIC > 0) {
            bean = CirCleBean()
            bean.bgColor = "#FFD2D2"
            bean.rote = (10 + 360 * SizeHelper.SIZE_PIC / memory_card_size).toInt()
            listData.add(bean)
        }
        if (SizeHelper.SIZE_BIG > 0) {
            bean = CirCleBean()
            bean.bgColor = "#EA48FF"
            bean.rote = (10 + 360 * SizeHelper.SIZE_BIG / memory_card_size).toInt()
            listData.add(bean)
        }
        if (SizeHelper.SIZE_APK > 0) {
            bean = CirCleBean()
            bean.bgColor = "#E41B33"
            bean.rote = (10 + 360 * SizeHelper.SIZE_APK / memory_card_size).toInt()
            listData.add(bean)
        }
        if (SizeHelper.SIZE_VOICE > 0) {
            bean = CirCleBean()
            bean.bgColor = "#A2C741"
            bean.rote = (10 + 360 * SizeHelper.SIZE_VOICE / memory_card_size).toInt()
            listData.add(bean)
        }
        if (SizeHelper.SIZE_TXT > 0) {
            bean = CirCleBean()
            bean.bgColor = "#1BE428"
            bean.rote = (10 + 360 * SizeHelper.SIZE_TXT / memory_card_size).toInt()
            listData.add(bean)
        }
        LogUtil.e("devuser, circleProgressView.size ${listData.size}")
        mDataBinding.circleProgressView.setDate(listData)
    }

    /**
     *  初始化扫描文件大小
     */
    private fun initFileSize() {

        // Once a previous scan has finished, the event is re-posted and the chart is redrawn from
        // the stored totals, with no rescan.
        if (SizeHelper.isInit) {
            LiveDataBus.get().with(Constant.EVENT_CIRCLE_PROGRESS, CircleProgressEvent::class.java)
                .postValue(CircleProgressEvent("1"))
            initCircleProgerssView()
            return
        }
        // All eight scans run concurrently as async children of this launch; if one throws, its
        // siblings are cancelled and so is scanJob, since a plain Job is cancelled by a failing
        // child.
        GlobalScope.launch(scanJob) {
            LogUtil.e("devuser   async :00000")
            // context is the fragment's current context and may be null if the fragment is
            // detached when this runs.
            val applicationAsync = async {
                //第三方应用
                ApplicationUtils.getAppListWithThrid(context)//获取应用
            }

            // Each scan clears its shared SdcardScanUtils list before filling it, so a repeated
            // scan does not double-count earlier results.
            val videoAsync = async {
                //视频文件
                SdcardScanUtils.videoList.clear()
                SdcardScanUtils.getSingleTypeFileList(
                    SdcardScanUtils.SDCardPath,
                    SdcardScanUtils.videoSuffixArray,
                    4, SdcardScanUtils.videoList
                )
                LogUtil.e("devuser   async :2222")
            }
            val bigAsync = async {
                // 超大文件
                SdcardScanUtils.bigFileList.clear()
                SdcardScanUtils.getBigFileList(SdcardScanUtils.SDCardPath)
                LogUtil.e("devuser   async :33333")
            }
            val imgAsync = async {
                //图片
                SdcardScanUtils.imageList.clear()
                SdcardScanUtils.getSingleTypeFileList(
                    SdcardScanUtils.SDCardPath,
                    SdcardScanUtils.imageSuffixArray,
                    2,
                    SdcardScanUtils.imageList
                )
                LogUtil.e("devuser   async :44444")
            }
            val txtAsync = async {
                //txt
                SdcardScanUtils.fileList.clear()
                SdcardScanUtils.getSingleFileList(
                    SdcardScanUtils.SDCardPath,
                    SdcardScanUtils.fileSuffixArray,
                    1, SdcardScanUtils.fileList
                )
                LogUtil.e("devuser   async :5555")
            }
            val voiceAsync = async {
                // 录音
                SdcardScanUtils.musicList.clear()
                SdcardScanUtils.getSingleTypeFileList(
                    SdcardScanUtils.SDCardPath,
                    SdcardScanUtils.musicSuffixArray,
                    3,
                    SdcardScanUtils.musicList
                )
                LogUtil.e("devuser   async :6666")
            }
            val apkAsync = async {
                // APK
                SdcardScanUtils.apkList.clear()
                SdcardScanUtils.getSingleTypeFileList(
                    SdcardScanUtils.SDCardPath,
                    SdcardScanUtils.apkSuffixArray,
                    5,
                    SdcardScanUtils.apkList
                )
                LogUtil.e("devuser   async :77777")
            }

            //微信 垃圾扫描
            val wechatCacheAsync = async { SdcardScanUtils.getWechatAllTypeFileList(SdcardScanUtils.WechatFilePath) }

            // The await order does not change the result, since the main-thread block below needs
            // every scan finished; it only fixes which failure surfaces first.
            videoAsync.await()
            applicationAsync.await()
            bigAsync.await()
            imgAsync.await()
            txtAsync.await()
            voiceAsync.await()
            apkAsync.await()
            wechatCacheAsync.await()
            LogUtil.e("devuser   async :完成")
            // Summing happens on Main after all awaits, so the shared lists are no longer being
            // filled by the scan tasks while they are read and the views can be touched.
            withContext(Dispatchers.Main) {
                // The system-app total is derived as all-apps minus third-party apps, read after
                // the app-list task has completed.
                SizeHelper.SIZE_SYSTEM_APPPLICATION =
                    SizeHelper.SIZE_APPLICATION - SizeHelper.SIZE_THRID_APPPLICATION //系统应用内存占用
                // Each category is summed the same way: sizes of 100, null and 250 add up to 350,
                // because a null size counts as 0.
                var sum: Long = 0
                for (info: FileInfo in SdcardScanUtils.videoList) {
                    sum += info.size ?: 0
                }
                SizeHelper.SIZE_VIDEO = sum
                sum = 0
                for (info: FileInfo in SdcardScanUtils.bigFileList) {
                    sum += info.size ?: 0
                }
                SizeHelper.SIZE_BIG = sum
                //图片内存占用
                sum = 0
                for (info: FileInfo in SdcardScanUtils.imageList) {
                    sum += info.size ?: 0
                }
                SizeHelper.SIZE_PIC = sum
                //txt memory
                sum = 0
                for (info: FileInfo in SdcardScanUtils.fileList) {
                    sum += info.size ?: 0
                }
                SizeHelper.SIZE_TXT = sum
                //录音文件
                sum = 0
                for (info: FileInfo in SdcardScanUtils.musicList) {
                    sum += info.size ?: 0
                }
                SizeHelper.SIZE_VOICE = sum
                //APK文件
                sum = 0
                for (info: FileInfo in SdcardScanUtils.apkList) {
                    sum += info.size ?: 0
                }
                SizeHelper.SIZE_APK = sum

                //扫描完微信 垃圾
                var wechatSum = 0L
                //file
                for (info: FileInfo in SdcardScanUtils.wchat_fileList) {
                    // The chat-app lists are filled by the single getWechatAllTypeFileList task
                    // and summed per type into their own SizeHelper fields.
                    wechatSum += info.size ?: 0
                }
                SizeHelper.SIZE_WECHAT_CACHE_FILE = wechatSum
                wechatSum = 0
                //video
                for (info: FileInfo in SdcardScanUtils.wchat_videoList) {
                    wechatSum += info.size ?: 0
                }
                SizeHelper.SIZE_WECHAT_CACHE_VIDEO = wechatSum
                wechatSum = 0
                //img
                for (info: FileInfo in SdcardScanUtils.wchat_imageList) {
                    wechatSum += info.size ?: 0
                }
                SizeHelper.SIZE_WECHAT_CACHE_IMG = wechatSum
                wechatSum = 0

                //music
                for (info: FileInfo in SdcardScanUtils.wchat_musicList) {
                    wechatSum += info.size ?: 0
                }
                SizeHelper.SIZE_WECHAT_CACHE_MUSIC = wechatSum
                wechatSum = 0

                //other
                for (info: FileInfo in SdcardScanUtils.wchat_otherList) {
                    wechatSum += info.size ?: 0
                }
                SizeHelper.SIZE_WECHAT_CACHE_OTHER = wechatSum
                // The chat-app cache total is the sum of its five per-type totals.
                SizeHelper.SIZE_WECHAT_CACHE = (SizeHelper.SIZE_WECHAT_CACHE_FILE + SizeHelper.SIZE_WECHAT_CACHE_VIDEO
                        + SizeHelper.SIZE_WECHAT_CACHE_IMG + SizeHelper.SIZE_WECHAT_CACHE_MUSIC
                        + SizeHelper.SIZE_WECHAT_CACHE_OTHER)
                // isInit is set before the event is posted, so any initFileSize call from here on
                // takes the cached path instead of scanning again.
                SizeHelper.isInit = true
                // postValue is used for the event, so observers receive it as a later main-thread
                // update, not synchronously within this block.
                LiveDataBus.get().with(Constant.EVENT_CIRCLE_PROGRESS, CircleProgressEvent::class.java)
                    .postValue(CircleProgressEvent("1"))
                // The chart is drawn last, from the totals just written, so every segment reflects
                // this scan.
                initCircleProgerssView()
            }
        }
    }

}

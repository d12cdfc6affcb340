/*
 * Shows the result screen after a clean, speed-up, cool-down or WeChat-check action, and picks its
 * variant from the routed type string. initView first injects the routed extras, then lets one of
 * six setters fill the headline. It then reads RAM, storage, battery and CPU temperature figures
 * and turns them into summary cards. The type string also decides how many of those cards go into
 * the adapter. Tapping a card routes to a follow-up screen and finishes this one.
 */
package com.garnorel.main.ui

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.example.device.SizeHelper
import com.example.device.SizeUtils
import com.example.device.utils.DeviceUtils
import com.gyf.immersionbar.ImmersionBar
import com.garnorel.main.api.Constant
import com.garnorel.main.R
import com.garnorel.main.adapter.CompleteAdapter
import com.garnorel.main.bean.CompleteBean
import com.garnorel.main.databinding.MainActivityClearCompleteBinding
import com.garnorel.main.viewmodel.ClearCompleteViewModel
import com.jalvimex.base.AppInfo
import com.jalvimex.base.activity.MvvmBaseLiveDataActivity
import com.jalvimex.common.ArouterGo
import com.jalvimex.common.adapter.ScreenAutoAdapter
import com.jalvimex.common.utils.CpuHelp
import com.jalvimex.common.utils.LoadDataLayoutUtils
import com.jalvimex.common.views.LoadDataLayout
import com.zy.devicelibrary.UtilsApp
import com.zy.devicelibrary.data.StorageData
import com.zy.devicelibrary.utils.StorageQueryUtil

import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.ArrayList

import kotlin.random.Random

/**
 * Reads type and size from route extras. The reload listener it implements has an empty body here.
 */
class ClearCompleteActivity :
    MvvmBaseLiveDataActivity<MainActivityClearCompleteBinding, ClearCompleteViewModel>(),
    LoadDataLayout.OnReloadListener {
    /**
     * Must equal one of the Constant.COMMPLETE_* values. Any other value leaves the headline views
     * unchanged by these setters and the card list empty. Reading it before inject throws
     * UninitializedPropertyAccessException.
     */
    @Autowired
    lateinit var type: String

    /**
     * Parsed as a byte count (toLong) for the clear-success variant and as an app count (toInt)
     * for running speed. Text that is not a number throws NumberFormatException in those setters.
     */
    @Autowired
    lateinit var size: String

    private var completeAdapter: CompleteAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied before super.onCreate so the screen adjustment is in place before anything the
        // base class does during creation.
        ScreenAutoAdapter.match(this, 390)
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        // The status bar is styled here, so it happens each time the base class asks for the
        // layout id.
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init()
        return R.layout.main_activity_clear_complete
    }

    override fun initView() {
        // Fills type and size, so it has to run before the first when reads type.
        ARouter.getInstance().inject(this)
        when (type) {
            Constant.COMMPLETE_TYPE_WECHATP_NOTSUPPORT -> setWechatNotSupport()
            Constant.COMMPLETE_TYPE_NETWORD_SPEED -> setNetWorkSpeedData()
            Constant.COMMPLETE_TYPE_TIME_DELAY -> setTimeDelayData()
            Constant.COMMPLETE_TYPE_RUNING_SPEED -> setRunningSpeedData()
            Constant.COMMPLETE_TYPE_COOL_DOWN -> setCoolDownData()
            Constant.COMMPLETE_CLEAR_SUCCESS -> setCompleteSuccessData()
        }
        var loadDataLayoutUtils = LoadDataLayoutUtils(mDataBinding.loaddataLayout, this)
        // The empty state is shown first and replaced by showContent at the end of initView.
        loadDataLayoutUtils.showEmpty("手机状态极佳", R.drawable.main_phone_fine)
        var storageData = StorageData()
        storageData = StorageQueryUtil.queryWithStorageManager(storageData)
        val df = DecimalFormat("0.##")

        //运行内存的使用率
        val memoryPercent = df.format((1 - storageData.ram_usable_size / (1.0 * storageData.ram_total_size)) * 100)
        // 电池温度
        var battery_temperature =
            BigDecimal(UtilsApp.batteryStatusData.battery_temperature / 10.0)
                .setScale(1, RoundingMode.HALF_UP)
        // 运行内存的总使用内存，单位字节
        val ramSizeUsed = Math.subtractExact(
            storageData.ram_total_size,
            storageData.ram_usable_size
        )
        // 运行内存的总大小，单位GB（GiB)
        val ramSizeAll: BigDecimal = BigDecimal(
            Math.floorDiv(
                storageData.ram_total_size,
                Math.multiplyExact(Math.multiplyExact(1024, 1024), 1024).toLong()
            )
        ).setScale(0, RoundingMode.HALF_UP)
        // 运行内存已使用量，单位GB（GiB)
        val ramUsed: BigDecimal = BigDecimal(
            Math.floorDiv(
                ramSizeUsed,
                Math.multiplyExact(Math.multiplyExact(1024, 1024), 1024).toLong()
            )
        ).setScale(0, RoundingMode.HALF_UP)
        // 内部存储量，单位GB
        val memoryCardSizeAll: BigDecimal = BigDecimal(
            Math.floorDiv(
                storageData.memory_card_size,
                Math.multiplyExact(Math.multiplyExact(1024, 1024), 1024).toLong()
            )
        ).setScale(0, RoundingMode.HALF_UP)
        // 内部已使用量，单位GB
        val memoryCardSizeUsed: BigDecimal = BigDecimal(
            Math.floorDiv(
                storageData.memory_card_size_use,
                Math.multiplyExact(Math.multiplyExact(1024, 1024), 1024).toLong()
            )
        ).setScale(0, RoundingMode.HALF_UP)

        //内部存储的使用率
        val memoryCardPercent = df.format(
            storageData.memory_card_size_use / (1.0 * storageData.memory_card_size) * 100
        )

        //CPU温度
        SizeHelper.SIZE_TEMP_CPU = CpuHelp.getCpuTemperatureFinder()
            .blockingGet()
            .temp

        // A vertical list, with the adapter created here rather than at field initialisation.
        mDataBinding.completeRecycle.layoutManager = LinearLayoutManager(this)
        completeAdapter = CompleteAdapter()
        mDataBinding.completeRecycle.adapter = completeAdapter
        var data: MutableList<CompleteBean> = ArrayList<CompleteBean>()
        // Each card carries a Constant.TYPE_* tag that the click listener reads back. The detail
        // text renders like "运行内存5/7GB".
        var memoryBean = CompleteBean(
            R.drawable.main_icon_small_memory,
            "已使用 ",
            memoryPercent + "%",
            "运行内存" + ramUsed + "/" + ramSizeAll + "GB",
            Constant.TYPE_MEMORY,
            "清理"
        )
        var sdcardBean = CompleteBean(
            R.drawable.main_icon_small_sdcard,
            "已使用 ",
            memoryCardPercent + "%",
            "内部存储" + memoryCardSizeUsed + "/" + memoryCardSizeAll + "GB",
            Constant.TYPE_SDCARD,
            "清理"
        )
        var batteryBean = CompleteBean(
            R.drawable.main_icon_small_battery,
            "剩余电量 ",
            UtilsApp.batteryStatusData.battery_pct.toString() + "%",
            "电池容量" + DeviceUtils.getBatterySize(this) + "mAh",
            Constant.TYPE_BATTERY,
            "省电"
        )
        // CPU temperature comes from the shared field set above. Battery temperature comes from
        // the one-decimal value computed earlier.
        var tempBean = CompleteBean(
            R.drawable.main_icon_small_tem,
            "CPU温度 ",
            SizeHelper.SIZE_TEMP_CPU.toString() + "度",
            "电池温度 " + battery_temperature + "度",
            Constant.TYPE_TEMP,
            "降温"
        )

        // Card count by type: four cards for WeChat-not-supported and network speed, three (no
        // temperature card) for time delay, running speed and cool down, and two (memory and
        // storage only) for clear success.
        when (type) {
            Constant.COMMPLETE_TYPE_WECHATP_NOTSUPPORT -> {
                data.add(memoryBean);
                data.add(sdcardBean);
                data.add(batteryBean);
                data.add(tempBean);
            }
            Constant.COMMPLETE_TYPE_NETWORD_SPEED -> {
                data.add(memoryBean);
                data.add(sdcardBean);
                data.add(batteryBean);
                data.add(tempBean);
            }
            Constant.COMMPLETE_TYPE_TIME_DELAY -> {
                data.add(memoryBean);
                data.add(sdcardBean);
                data.add(batteryBean);
            }
            Constant.COMMPLETE_TYPE_RUNING_SPEED -> {
                data.add(memoryBean);
                data.add(sdcardBean);
                data.add(batteryBean);
            }
            Constant.COMMPLETE_TYPE_COOL_DOWN -> {
                data.add(memoryBean);
                data.add(sdcardBean);
                data.add(batteryBean);
            }
            Constant.COMMPLETE_CLEAR_SUCCESS -> {
                data.add(memoryBean);
                data.add(sdcardBean);
            }
        }
        completeAdapter?.addNewData(data)
        // Battery cards open the power-saving scan and temperature cards route to
        // "/main/OnekeyCoolDown". Memory and storage cards both open the smart-clear scan. Every
        // branch finishes this screen after navigating.
        completeAdapter?.setOnItemClickListener { adapter, view, position ->
            val completeBean = adapter.data[position] as CompleteBean
            when (completeBean.type) {
                Constant.TYPE_BATTERY -> {
                    ArouterGo.goToOneKeyScan(Constant.SCAN_SAVE_POWER)
                    finish()
                }
                Constant.TYPE_TEMP -> {
                    ARouter.getInstance().build("/main/OnekeyCoolDown")
                        .navigation()
                    finish()
                }
                Constant.TYPE_MEMORY -> {
                    ArouterGo.goToOneKeyScan(Constant.SCAN_SMART_CLEAR)
                    finish()
                }
                Constant.TYPE_SDCARD -> {
                    ArouterGo.goToOneKeyScan(Constant.SCAN_SMART_CLEAR)
                    finish()
                }
            }
        }
        // Swaps the empty state for the list once the cards are added.
        loadDataLayoutUtils.showContent()
    }

    /**
     * Treats size as bytes that were just cleared and shows them as a share of internal storage.
     * For example, 536870912 bytes over 68719476736 gives 0.78125, formatted as "0.78". The
     * cumulative total comes from AppInfo.getTotalClearSize.
     */
    private fun setCompleteSuccessData() {
        mDataBinding.titleBarTitle.text = "一键清理"
        mDataBinding.tvTitleZhu.text = SizeUtils.transFormat(size.toLong())
        mDataBinding.tvTitleZhu.setTextColor(resources.getColor(R.color.main_color_ffe951))

        mDataBinding.tvTitleFu.text = "垃圾已清理"
        mDataBinding.tvTitleFu.setTextColor(resources.getColor(R.color.white))

        var storageData = StorageData()
        storageData = StorageQueryUtil.queryWithStorageManager(storageData)
        val df = DecimalFormat("0.##")
        //本次清理量占内部存储的比例
        val percent =
            df.format((size.toLong() / (1.0 * storageData.memory_card_size)) * 100)
        mDataBinding.tvTitleDesc.text =
            "存储空间节省" + percent + "%，累计清理" + SizeUtils.transFormat(AppInfo.getTotalClearSize())
    }

    /**
     * Random.nextInt(10, 30) excludes the upper bound, so the shown gain is 10 to 29 percent. The
     * description uses size as a count of apps.
     */
    private fun setRunningSpeedData() {
        mDataBinding.titleBarTitle.text = "一键加速"

        mDataBinding.tvTitleZhu.text = "运行速度提升"
        mDataBinding.tvTitleZhu.setTextColor(resources.getColor(R.color.white))

        mDataBinding.tvTitleFu.text = Random.nextInt(10, 30).toString() + "%"
        mDataBinding.tvTitleFu.setTextColor(resources.getColor(R.color.main_color_ffe951))

        mDataBinding.tvTitleDesc.text = "成功清理${size.toInt()}款应用"
    }

    /**
     * Shows a random 30 to 59 minutes, since the upper bound of nextInt is exclusive.
     */
    private fun setTimeDelayData() {
        mDataBinding.titleBarTitle.text = "一键加速"

        mDataBinding.tvTitleZhu.text = "延长待机时间"
        mDataBinding.tvTitleZhu.setTextColor(resources.getColor(R.color.white))

        mDataBinding.tvTitleFu.text =
            Random.nextInt(30, 60).toString() + "分钟"
        mDataBinding.tvTitleFu.setTextColor(resources.getColor(R.color.main_color_ffe951))

        mDataBinding.tvTitleDesc.text = "电池已达到最佳状态"
    }

    /**
     * The secondary line is set to blank text, so only the headline and description carry a
     * message.
     */
    private fun setWechatNotSupport() {
        mDataBinding.titleBarTitle.text = "微信专清"

        mDataBinding.tvTitleZhu.text = "您的手机暂不支持"
        mDataBinding.tvTitleZhu.setTextColor(resources.getColor(R.color.white))

        mDataBinding.tvTitleFu.text = ""
        mDataBinding.tvTitleFu.setTextColor(resources.getColor(R.color.main_color_ffe951))

        mDataBinding.tvTitleDesc.text = "目前只支持Android 11以下机型哦"
    }

    /**
     * Shows 10 to 29 percent and stores the current time through AppInfo.setUserNetWordSpeed.
     */
    private fun setNetWorkSpeedData() {
        mDataBinding.titleBarTitle.text = "一键加速"

        mDataBinding.tvTitleZhu.text = "当前网络提升"
        mDataBinding.tvTitleZhu.setTextColor(resources.getColor(R.color.white))
        mDataBinding.tvTitleFu.text = Random.nextInt(10, 30).toString() + "%"
        mDataBinding.tvTitleFu.setTextColor(resources.getColor(R.color.main_color_ffe951))

        mDataBinding.tvTitleDesc.text = "网络畅通，告别卡顿"
        AppInfo.setUserNetWordSpeed(System.currentTimeMillis())
    }

    /**
     * Random.nextInt(1, 3) yields only 1 or 2 degrees. The current time is stored through
     * AppInfo.setUserCoolDown.
     */
    private fun setCoolDownData() {
        mDataBinding.titleBarTitle.text = "手机降温"

        mDataBinding.tvTitleZhu.text = "成功降温"
        mDataBinding.tvTitleZhu.setTextColor(resources.getColor(R.color.white))

        mDataBinding.tvTitleFu.text = Random.nextInt(1, 3).toString() + "度"
        mDataBinding.tvTitleFu.setTextColor(resources.getColor(R.color.main_color_ffe951))

        mDataBinding.tvTitleDesc.text = "等待1分钟达到最佳降温效果"
        AppInfo.setUserCoolDown(System.currentTimeMillis())
    }

    override fun onReload(v: View?, status: Int) {

    }
}

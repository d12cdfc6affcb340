/*
 * Finds every view of the Home page once, from the inflated root: the storage, battery,
 * temperature and memory read-outs, the garbage count that updateCacheView fills, and the entry
 * rows that HomeViewModel.setDataBinDing turns into navigation. Fields keep the layout's ids as
 * written, so an id renamed in the XML must be renamed here too.
 */
package com.garnorel.main.databinding

import android.view.View
import android.widget.TextView
import com.jalvimex.common.progress.CircleProgressView
import com.garnorel.main.R

/** Views of main_fragment_home.xml. */
class MainFragmentHomeBinding(val root: View) {
    val circleProgressView: CircleProgressView = root.findViewById(R.id.circle_progress_view)
    val tvDeviceName: TextView = root.findViewById(R.id.tv_device_name)
    val tvTotalSize: TextView = root.findViewById(R.id.tv_total_size)
    val tvAlUseMemory: TextView = root.findViewById(R.id.tv_al_use_memory)
    val tvGarbageCount: TextView = root.findViewById(R.id.tv_garbage_count)
    val tvSmartClear: TextView = root.findViewById(R.id.tv_smart_clear)
    val tvMemoryRomPer: TextView = root.findViewById(R.id.tv_memory_rom_per)
    val tvMemoryRomDetail: TextView = root.findViewById(R.id.tv_memory_rom_detail)
    val tvMemorySdcardPer: TextView = root.findViewById(R.id.tv_memory_sdcard_per)
    val tvMemorySdcardDetail: TextView = root.findViewById(R.id.tv_memory_sdcard_detail)
    val tvBatteryResu: TextView = root.findViewById(R.id.tv_battery_resu)
    val tvBatteryTotal: TextView = root.findViewById(R.id.tv_battery_total)
    val tvTemCpu: TextView = root.findViewById(R.id.tv_tem_cpu)
    val tvTemBattery: TextView = root.findViewById(R.id.tv_tem_battery)
    val tvMemoryPer: TextView = root.findViewById(R.id.tv_memory_per)
    val tvTemperature: TextView = root.findViewById(R.id.tv_temperature)
    val tvNetSpeedPre: TextView = root.findViewById(R.id.tv_net_speed_pre)
    /**
     * Typed as plain View because only click listeners are attached to these rows, so the layout
     * may use any view class for them.
     */
    val llWechatClear: View = root.findViewById(R.id.ll_wechat_clear)
    val llSpeedUp: View = root.findViewById(R.id.ll_speed_up)
    val llSavePower: View = root.findViewById(R.id.ll_save_power)
    val llCoolDown: View = root.findViewById(R.id.ll_cool_down)
    val llNetSpeed: View = root.findViewById(R.id.ll_net_speed)
    val llDeepScan: View = root.findViewById(R.id.ll_deep_scan)
}

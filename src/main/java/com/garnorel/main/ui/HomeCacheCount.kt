package com.garnorel.main.ui

import com.example.device.utils.SdcardScanUtils
import java.io.File
import kotlin.jvm.internal.Ref

/** Counts the garbage files, those in the apps' cache folders under Android/data, into [count]. */
internal fun countCacheSize(count: Ref.IntRef, fragment: HomeFragment) {
    count.element = File(SdcardScanUtils.ANDROID_DATA_PATH).listFiles().orEmpty()
        .sumOf { app -> File(app, "cache").walkTopDown().count { it.isFile } }
}

/** Shows the garbage file count on the Home screen. */
internal fun updateCacheView(count: Ref.IntRef, fragment: HomeFragment) {
    fragment.mDataBinding.tvGarbageCount.text = count.element.toString()
}

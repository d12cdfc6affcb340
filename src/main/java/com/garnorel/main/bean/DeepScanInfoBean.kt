package com.garnorel.main.bean

/** One category of the deep scan grid: its colour dot, name and size in bytes. */
data class DeepScanInfoBean(val icon: Int, val name: String, val size: Long)

package com.example.device

import java.text.DecimalFormat

object SizeUtils {
    /** Bytes as text with B/KB/MB/GB and at most two decimals: 0 -> "0B", 1536 -> "1.5KB". */
    @JvmStatic
    fun transFormat(size: Long): String {
        // a new format each call: scans run on several threads and DecimalFormat is not thread-safe
        val df = DecimalFormat("0.##")
        val kb = 1024.0
        return when {
            size < kb -> "${size}B"
            size < kb * kb -> df.format(size / kb) + "KB"
            size < kb * kb * kb -> df.format(size / (kb * kb)) + "MB"
            else -> df.format(size / (kb * kb * kb)) + "GB"
        }
    }
}

/*
 * Named FileInfo group with a check flag; size is stored, not computed.
 */
package com.garnorel.main.bean

import com.example.device.FileInfo

data class GabageRootBean(
    val typeName: String,
    var isChecked: Boolean = false,
    var list: List<FileInfo>,
    var size: Long
)

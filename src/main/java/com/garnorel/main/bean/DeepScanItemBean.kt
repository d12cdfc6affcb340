/*
 * Pairs a FileType and name with an untyped list; callers must cast.
 */
package com.garnorel.main.bean

import com.example.device.FileType

data class DeepScanItemBean(var type: FileType, var typeName: String?, var list: Any?)

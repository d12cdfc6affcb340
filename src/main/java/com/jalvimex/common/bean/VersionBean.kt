package com.jalvimex.common.bean

/**
 * The newest version the server offers.
 */
class VersionBean(
    var versionCode: Int = 0,
    var versionName: String? = null,
    var downloadUrl: String? = null,
    var updateContent: String? = null
)

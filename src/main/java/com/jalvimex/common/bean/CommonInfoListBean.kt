package com.jalvimex.common.bean

/**
 * One choice of a picker list: the code reported on pick, the text shown in the list and the
 * short text shown once picked.
 */
class CommonInfoListBean(var code: Int, var name: String, var shortName: String)

/*
 * Holds enrollId, title and enrollStatus. The status defaults to 0 and the others to null.
 */
package com.jalvimex.mine.bean

class SubscribeListBean(var enrollId: String? = null, var title: String? = null, var enrollStatus: Int = 0)

package com.garnorel.main.event

/** Posted on "main_event_update_wechat_cache" after WeChat files were deleted. */
data class NotifyWechatCacheEvent(val msg: String)

/*
 * Copies the routed type string extra from the activity's intent into HaveGarbageActivity.type
 * when inject is called with that activity.
 */
package com.garnorel.main.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `HaveGarbageActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // Any other target type throws ClassCastException here.
    val substitute = target as HaveGarbageActivity
    // A missing or null "type" extra leaves the current value untouched
    substitute.intent.extras?.getString("type")?.let { substitute.type = it }
  }
}

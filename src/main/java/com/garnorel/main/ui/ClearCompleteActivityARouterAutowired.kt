package com.garnorel.main.ui

import com.alibaba.android.arouter.facade.template.ISyringe

class `ClearCompleteActivity$$ARouter$$Autowired` : ISyringe {
  override fun inject(target: Any) {
    val substitute = target as ClearCompleteActivity
    // A missing extra leaves the field as it is
    substitute.intent.extras?.getString("type")?.let { substitute.type = it }
    substitute.intent.extras?.getString("size")?.let { substitute.size = it }
  }
}

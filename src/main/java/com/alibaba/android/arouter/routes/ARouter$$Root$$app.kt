package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

/**
 * The route groups, one per first path segment (what ARouter's annotation processor would write).
 */
class `ARouter$$Root$$app` : IRouteRoot {
    override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>) {
        routes["common"] = `ARouter$$Group$$common`::class.java
        routes["login"] = `ARouter$$Group$$login`::class.java
        routes["main"] = `ARouter$$Group$$main`::class.java
        routes["mine"] = `ARouter$$Group$$mine`::class.java
    }
}

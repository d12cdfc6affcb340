/*
 * Registers the one route of the "common" group, where the path "/common/WebView" opens
 * WebViewActivity. ARouter reaches this class through the root registry's "common" entry and calls
 * loadInto to fill its path table.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.jalvimex.common.WebViewActivity

class `ARouter$$Group$$common` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        atlas["/common/WebView"] = RouteMeta.build(RouteType.ACTIVITY, WebViewActivity::class.java, "/common/WebView", "common", null, -1, Int.MIN_VALUE)
    }
}

/*
 * Registers the five activity routes of the "login" group into the path table that ARouter passes
 * to loadInto. Each key is the same string as the path given to RouteMeta.build. Every entry names
 * "login" as its group, which matches the "login" key of the root registry, so any "/login/" path
 * is found here. Callers must use the keys exactly as written, such as "/login/Regeist" for
 * RegisterActivity.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.jalvimex.login.ui.EditRealPasswordActivity
import com.jalvimex.login.ui.ForgetPasswordActivity
import com.jalvimex.login.ui.LoginActivity
import com.jalvimex.login.ui.PhonePasswordActivity
import com.jalvimex.login.ui.RegisterActivity

class `ARouter$$Group$$login` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        // The trailing null, -1 and Int.MIN_VALUE are the same in every entry below: no parameter
        // types, priority -1 and an extra value of Int.MIN_VALUE.
        atlas["/login/Login"] = RouteMeta.build(RouteType.ACTIVITY, LoginActivity::class.java, "/login/Login", "login", null, -1, Int.MIN_VALUE)
        atlas["/login/PhonePassword"] = RouteMeta.build(RouteType.ACTIVITY, PhonePasswordActivity::class.java, "/login/PhonePassword", "login", null, -1, Int.MIN_VALUE)
        atlas["/login/Regeist"] = RouteMeta.build(RouteType.ACTIVITY, RegisterActivity::class.java, "/login/Regeist", "login", null, -1, Int.MIN_VALUE)
        atlas["/login/ForgetPassword"] = RouteMeta.build(RouteType.ACTIVITY, ForgetPasswordActivity::class.java, "/login/ForgetPassword", "login", null, -1, Int.MIN_VALUE)
        atlas["/login/EditRealPassword"] = RouteMeta.build(RouteType.ACTIVITY, EditRealPasswordActivity::class.java, "/login/EditRealPassword", "login", null, -1, Int.MIN_VALUE)
    }
}

/*
 * Registers the seven activity routes of the "mine" group into the path table that ARouter hands
 * to loadInto. Each key is the same string as the path passed to RouteMeta.build. The group
 * argument "mine" matches the root registry's key, which is how ARouter finds this class for any
 * "/mine/" path. Callers must use the keys exactly as written, such as "/mine/Constact" for
 * ConstactActivity.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.jalvimex.mine.ui.AboutActivity
import com.jalvimex.mine.ui.AddressListActivity
import com.jalvimex.mine.ui.ConstactActivity
import com.jalvimex.mine.ui.PermissionSettingActivity
import com.jalvimex.mine.ui.PersonalInfoActivity
import com.jalvimex.mine.ui.SettingActivity
import com.jalvimex.mine.ui.VipActivity

class `ARouter$$Group$$mine` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        // Writing a second value under an existing key would replace the earlier route, so each
        // path appears once.
        atlas["/mine/Vip"] = RouteMeta.build(RouteType.ACTIVITY, VipActivity::class.java, "/mine/Vip", "mine", null, -1, Int.MIN_VALUE)
        atlas["/mine/Constact"] = RouteMeta.build(RouteType.ACTIVITY, ConstactActivity::class.java, "/mine/Constact", "mine", null, -1, Int.MIN_VALUE)
        atlas["/mine/PermissionSetting"] = RouteMeta.build(RouteType.ACTIVITY, PermissionSettingActivity::class.java, "/mine/PermissionSetting", "mine", null, -1, Int.MIN_VALUE)
        atlas["/mine/About"] = RouteMeta.build(RouteType.ACTIVITY, AboutActivity::class.java, "/mine/About", "mine", null, -1, Int.MIN_VALUE)
        atlas["/mine/AddressList"] = RouteMeta.build(RouteType.ACTIVITY, AddressListActivity::class.java, "/mine/AddressList", "mine", null, -1, Int.MIN_VALUE)
        atlas["/mine/Setting"] = RouteMeta.build(RouteType.ACTIVITY, SettingActivity::class.java, "/mine/Setting", "mine", null, -1, Int.MIN_VALUE)
        atlas["/mine/PersonalInfo"] = RouteMeta.build(RouteType.ACTIVITY, PersonalInfoActivity::class.java, "/mine/PersonalInfo", "mine", null, -1, Int.MIN_VALUE)
    }
}

/*
 * Binding for the Mine tab. Three views are looked up at construction, and the rest are looked up
 * on demand inside the two setters. listener attaches six MineViewModel handlers as method
 * references. userInfo rewrites the name, phone and avatar each time it is assigned.
 */
package com.jalvimex.mine.databinding

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.jalvimex.base.bean.UserInfoBean
import com.jalvimex.common.utils.ImageLoaderUtils
import com.jalvimex.mine.R
import com.jalvimex.mine.viewmodel.MineViewModel
import com.jalvimex.utilslibrary.utils.StringUtils

/**
 * Binding of mine_fragment_mine (the Mine tab).
 */
class MineFragmentMineBinding(val root: View) {
    val tvVersion: TextView = root.findViewById(R.id.tv_version)
    val rlVersionUpdata: RelativeLayout = root.findViewById(R.id.rl_version_updata)
    val tvDay: TextView = root.findViewById(R.id.tv_day)

    /** Wires the entry rows to their goTo handlers. */
    var listener: MineViewModel? = null
        set(value) {
            field = value
            // A null listener returns early, so handlers from an earlier one stay attached.
            if (value == null) return
            root.findViewById<View>(R.id.tv_personal_info).setOnClickListener(value::goToPersonalInfo)
            root.findViewById<View>(R.id.tv_vip).setOnClickListener(value::goToVip)
            root.findViewById<View>(R.id.tv_permission).setOnClickListener(value::goToPermission)
            root.findViewById<View>(R.id.tv_constact).setOnClickListener(value::goToConstact)
            root.findViewById<View>(R.id.tv_about).setOnClickListener(value::goToAbout)
            root.findViewById<View>(R.id.tv_setting).setOnClickListener(value::goToSetting)
        }

    /** Shows the name, the phone with its middle hidden and the avatar. */
    var userInfo: UserInfoBean? = null
        set(value) {
            field = value
            // A null bean, a null realName or an empty one all fall back to the mine_no_name
            // string.
            root.findViewById<TextView>(R.id.tv_name).text =
                value?.realName?.takeIf { it.isNotEmpty() } ?: root.context.getString(R.string.mine_no_name)
            root.findViewById<TextView>(R.id.tv_phone).text = StringUtils.hidePhoneNo(value?.userName)
            // The views are looked up on every assignment, so setting userInfo again refreshes all
            // three.
            ImageLoaderUtils.display(root.context, root.findViewById(R.id.iv_avatar), value?.avatar)
        }
}

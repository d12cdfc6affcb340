/*
 * Looks up the back button and version text once, at construction. Assigning a non-null
 * AboutViewModel attaches its goToUserAgreement and goToPrivacyAgreement as method references.
 * Assigning null returns early, so handlers set before stay attached.
 */
package com.jalvimex.mine.databinding

import android.view.View
import android.widget.TextView
import com.jalvimex.mine.R
import com.jalvimex.mine.viewmodel.AboutViewModel

/**
 * Binding of mine_activity_about.
 */
class MineActivityAboutBinding(val root: View) {
    val titleBarBack: TextView = root.findViewById(R.id.title_bar_back)
    val tvVersion: TextView = root.findViewById(R.id.tv_version)

    /** Wires the two agreement rows. */
    var listener: AboutViewModel? = null
        set(value) {
            field = value
            if (value == null) return
            root.findViewById<View>(R.id.tv_user_agreement).setOnClickListener(value::goToUserAgreement)
            root.findViewById<View>(R.id.tv_privacy_agreement).setOnClickListener(value::goToPrivacyAgreement)
        }
}

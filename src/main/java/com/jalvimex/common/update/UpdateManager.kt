/*
 * Fetches a VersionBean through MineClient and compares its versionCode with the installed app's
 * long version code. A higher server code opens a dialog whose update button sends downloadUrl to
 * an ACTION_VIEW intent. showToast only governs feedback for the up-to-date and failure outcomes.
 * The single shared instance is created eagerly.
 */
package com.jalvimex.common.update

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import androidx.core.content.pm.PackageInfoCompat
import com.jalvimex.common.R
import com.jalvimex.common.bean.VersionBean
import com.jalvimex.mine.api.MineClient
import com.jalvimex.network.BaseObserver
import com.jalvimex.network.RxSchedulers
import com.jalvimex.utilslibrary.utils.ToastUtil

/**
 * Asks the server for its newest version and offers it when it is newer than this one.
 */
class UpdateManager private constructor() {

    /**
     * showToast: also say so when this is already the newest version, or when the check fails.
     */
    fun checkVersion(activity: Activity, showToast: Boolean) {
        MineClient.getApi().checkVersion("1").compose(RxSchedulers.observableIO2Main())
            .subscribe(object : BaseObserver<VersionBean?>() {
                override fun onSuccess(result: VersionBean?) {
                    // Reads this app's own installed package info.
                    val info = activity.packageManager.getPackageInfo(activity.packageName, 0)
                    // A null result counts as up to date. For example, server 12 against installed
                    // 11 shows the dialog, while 11 against 11 goes to the toast branch.
                    if (result != null && result.versionCode > PackageInfoCompat.getLongVersionCode(info)) {
                        AlertDialog.Builder(activity)
                            .setTitle(activity.getString(R.string.common_new_version, result.versionName))
                            .setMessage(result.updateContent)
                            .setPositiveButton(R.string.common_update) { _, _ ->
                                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(result.downloadUrl)))
                            }
                            .setNegativeButton(R.string.common_cancel, null)
                            .show()
                    } else if (showToast) {
                        // This ToastUtil takes the text first and the activity second.
                        ToastUtil.show(activity.getString(R.string.common_latest_version), activity)
                    }
                }

                override fun onFailure(e: Throwable?, code: String?, errorMsg: String?) {
                    // Shows errorMsg exactly as BaseObserver delivers it.
                    if (showToast) ToastUtil.show(errorMsg, activity)
                }
            })
    }

    companion object {
        private val instance = UpdateManager()

        /**
         * Always returns the eagerly created instance, though the declared type is nullable.
         */
        fun getInstance(): UpdateManager? = instance
    }
}

/*
 * Shows whether the app holds storage permission and lets the user request it. When the view is
 * set up, initData checks the permission once and sets the status text, its colour and a checked
 * or unchecked left icon to match. Tapping the storage row either shows a toast that the
 * permission is already granted or starts a request. On Android versions above Q, the request
 * opens the system settings page for all-files access for this package. Older versions use a
 * runtime request for write and read external storage.
 */
package com.jalvimex.mine.ui

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import com.example.permission.OmgPermission
import com.example.permission.PermissionUtils
import com.gyf.immersionbar.ImmersionBar
import com.jalvimex.base.activity.MvvmBaseLiveDataActivity
import com.jalvimex.base.base.AppManager
import com.jalvimex.common.adapter.ScreenAutoAdapter
import com.jalvimex.common.utils.DrawableUtils
import com.jalvimex.mine.R
import com.jalvimex.mine.databinding.MineActivityPermissionsettingBinding
import com.jalvimex.mine.model.PermissionSettingViewModel
import com.jalvimex.utilslibrary.utils.ToastUtil

class PermissionSettingActivity :
    MvvmBaseLiveDataActivity<MineActivityPermissionsettingBinding, PermissionSettingViewModel>() {


    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the scaling is in place before the base class inflates
        // the layout.
        ScreenAutoAdapter.match(this,390);
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init()
        return R.layout.mine_activity_permissionsetting
    }

    override fun initView() {
        mDataBinding.titleBarBack.setOnClickListener {
            finish()
        }
        // The status is set here during initView, before the click listener is attached.
        initData()
        mDataBinding.ctlSdcardPermission.setOnClickListener {
            // The same PermissionUtils check is used in initData, so the toast and the status
            // label agree at the moment of the tap.
            if (PermissionUtils.isHaveStoragePermission(this)){
                ToastUtil.show("已有存储权限，无需申请",this)
            }else{
                getStoragePermission()
            }
        }
    }

    private fun getStoragePermission() {
        // Above Q means API 30 and later, where the legacy storage permissions are replaced by the
        // all-files-access setting.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            if (!Environment.isExternalStorageManager()) {//是否被赋权，false:未被赋权
                val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                // The package: URI opens the settings page for this app in particular; both the
                // package name and the launching context come from AppManager's current activity.
                intent.data = Uri.parse("package:" + AppManager.getInstance().currentActivity().getPackageName())
                AppManager.getInstance().currentActivity().startActivity(intent)
            }
        } else {
            val permissions = arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            // Request code 1001 identifies this request in the callback, which receives both the
            // granted and the denied result.
            OmgPermission.needPermission(
                this@PermissionSettingActivity,
                1001, permissions, object : OmgPermission.PermissionCallback {
                    override fun permissionSuccess(requsetCode: Int) {

                    }

                    override fun permissionFail(requestCode: Int) {

                    }
                })
        }
    }

    private fun initData() {
        if (PermissionUtils.isHaveStoragePermission(this)){
            mDataBinding.tvStoragePermission.text = "已开启"
            // The text, colour and icon are all updated together in each branch, so the three
            // always show the same state.
            mDataBinding.tvStoragePermission.setTextColor(resources.getColor(R.color.mine_color_ff22cc48))
            DrawableUtils.setDrawableLeft(
                this,
                mDataBinding.tvStoragePermission,
                R.drawable.mine_permission_checked
            )
        }else{
            mDataBinding.tvStoragePermission.text = "未开启"
            mDataBinding.tvStoragePermission.setTextColor(resources.getColor(R.color.mine_color_828282))
            DrawableUtils.setDrawableLeft(
                this,
                mDataBinding.tvStoragePermission,
                R.drawable.mine_permission_unchecked
            )
        }
    }


}

/*
 * Shows the settings screen: it binds the view model as the layout's listener, sets three switches
 * from the user info cached in AppInfo, and sends an open or close request through the view model
 * each time a switch is toggled. It also handles logout, shows the app version, and starts an
 * update check through UpdateManager.
 */
package com.jalvimex.mine.ui

import android.os.Bundle
import android.text.TextUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.jalvimex.base.AppInfo
import com.jalvimex.base.activity.MvvmBaseLiveDataActivity
import com.jalvimex.base.base.AppManager
import com.jalvimex.common.adapter.ScreenAutoAdapter
import com.jalvimex.common.update.UpdateManager
import com.jalvimex.mine.DialogUtils
import com.jalvimex.mine.R
import com.jalvimex.mine.databinding.MineActivitySettingBinding
import com.jalvimex.mine.viewmodel.SettingViewModel
import com.jalvimex.utilslibrary.utils.Utils

/**
 * 设置
 */
class SettingActivity : MvvmBaseLiveDataActivity<MineActivitySettingBinding, SettingViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        //屏幕适配，基准尺寸390
        ScreenAutoAdapter.match(this, 390)
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init()
        return R.layout.mine_activity_setting
    }

    override fun initView() {
        mDataBinding.listener = mViewModel
        mViewModel.init(this)

        mDataBinding.titleBarBack.setOnClickListener { finish() }
        // The lambda passed to quitLogin clears the token, finishes all open activities, and only
        // then opens the login screen, so the new screen is not among those finished.
        mDataBinding.tvLogout.setOnClickListener { DialogUtils.quitLogin(this) { //退出登录
            AppInfo.removeUserToke()
            AppManager.getInstance().finishAllActivity()
            ARouter.getInstance().build("/login/Login").greenChannel().navigation()
        } }

        // Reads the user info that PersonalInfoActivity stores in AppInfo; null gives unchecked
        // switches.
        val  userInfo = AppInfo.getUserInfo()
        //状态为空或为"0"时不勾选
        mDataBinding.cbFaceid.isChecked = !TextUtils.isEmpty(userInfo?.faceStatus) && userInfo?.faceStatus!= "0"
        mDataBinding.cbAuth.isChecked = !TextUtils.isEmpty(userInfo?.allViewStatus) && userInfo?.allViewStatus!="0"
        mDataBinding.cbMark.isChecked = !TextUtils.isEmpty(userInfo?.marketExtendStatus) && userInfo?.marketExtendStatus!= "0"
        mDataBinding.cbFaceid.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                val userId = AppInfo.getUserId()
                // The result is observed with an empty body, so the switch keeps its new state
                // whatever the response.
                mViewModel.openFaceLogin(userId).observe(this){}
            } else {
                val userId = AppInfo.getUserId()
                mViewModel.closeFaceLogin(userId).observe(this){}
            }
        }
        mDataBinding.cbAuth.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                mViewModel.openAuthDoctor().observe(this){}
            } else {
                mViewModel.closeAuthDoctor().observe(this){}
            }
        }
        mDataBinding.cbMark.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                mViewModel.openMark().observe(this){}
            } else {
                mViewModel.closeMark().observe(this){}
            }
        }

        //版本号
        mDataBinding.tvVersionName.text = "v" + Utils.getVersion(this)

        //检查更新
        mDataBinding.rlCheckVersion.setOnClickListener {
            val instance = UpdateManager.getInstance()
            // getInstance may return null, in which case the click does nothing.
            instance?.checkVersion(this, true)
        }

    }

}

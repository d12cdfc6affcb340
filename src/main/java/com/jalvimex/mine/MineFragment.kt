/*
 * Sets up the personal screen once, the first time it becomes visible: it wires the layout's click
 * listener to the view model and fills in the version and install-day texts. getUserInfo loads the
 * user into both the binding and AppInfo.
 */
package com.jalvimex.mine

import com.example.device.utils.ApplicationUtils
import com.jalvimex.base.AppInfo
import com.jalvimex.base.fragment.MvvmLazyLiveDataFragment
import com.jalvimex.base.utils.ToastUtil
import com.jalvimex.mine.databinding.MineFragmentMineBinding
import com.jalvimex.mine.viewmodel.MineViewModel
import com.jalvimex.utilslibrary.utils.Utils

class MineFragment : MvvmLazyLiveDataFragment<MineFragmentMineBinding,MineViewModel>(){
    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_mine
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        mDataBinding.listener = mViewModel
        mDataBinding.tvVersion.text = "v"+Utils.getVersion(activity)
        // Tapping the version row sends no request. It only shows a fixed "already the latest
        // version" toast, and only while an activity is attached.
        mDataBinding.rlVersionUpdata.setOnClickListener{
            if(activity!=null)
                ToastUtil.show(activity,"当前版本已是最新版本")
        }
        mDataBinding.tvDay.text = "已守护手机 "+ApplicationUtils.getInstallDay(activity)+" 天"
    }

    override fun onResume() {
        super.onResume()
    }

    fun getUserInfo(){
        // When AppInfo.isVisitLogin() is true nothing is requested, so the binding and AppInfo
        // keep whatever user they already hold.
        if(AppInfo.isVisitLogin())
            return
        mViewModel.getUserInfo().observe(this){
            mDataBinding.userInfo = it
            AppInfo.setUserInfo(it)
        }
    }
}

/*
 * Shows and edits the signed-in user's profile: an observer fills the fields from the view model's
 * user info and caches it in AppInfo, and the click listeners let the user change sex, birthday or
 * age, avatar and ID card picture. The avatar and ID-card paths are held in imgSrc and idcardSrc,
 * and the chosen sex in sex, until the save button builds a JSON object from every non-empty value
 * and passes it to editUserInfo. The avatar path first goes through a storage and camera
 * permission check on Android M and later, and onRequestPermissionsResult reopens the photo dialog
 * once every permission is granted.
 */
package com.jalvimex.mine.ui

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.app.ActivityCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.jalvimex.base.AppInfo
import com.jalvimex.base.activity.MvvmBaseLiveDataActivity
import com.jalvimex.common.adapter.ScreenAutoAdapter
import com.jalvimex.common.listener.PickerSelectorCallBack
import com.jalvimex.common.utils.ImageLoaderUtils
import com.jalvimex.common.utils.PhotoUtils
import com.jalvimex.common.utils.ProgressUtils
import com.jalvimex.mine.DialogUtils
import com.jalvimex.mine.R
import com.jalvimex.mine.databinding.MineActivityPersonalinfoBinding
import com.jalvimex.mine.listener.OnSelectPhotoListener
import com.jalvimex.mine.viewmodel.PersonalInfoViewModel
import com.jalvimex.utilslibrary.utils.ToastUtil
import com.jalvimex.utilslibrary.utils.Utils
import org.json.JSONObject
import java.text.SimpleDateFormat

/**
 * 个人信息
 */
class PersonalInfoActivity : MvvmBaseLiveDataActivity<MineActivityPersonalinfoBinding, PersonalInfoViewModel>() {

    /**
     * Only REQUESPERMISSION is used in this class, as the request code checked in
     * onRequestPermissionsResult.
     */
    val REQUESTCODE = 1001
    val REQUESTIDCODE = 1002
    val REQUESPERMISSION = 1003

    /**
     * Stays empty until the user picks a value in tvSex, so a sex loaded from the server is not
     * sent again on save.
     */
    private var sex = ""
    /**
     * Holds the path passed to uploadAvatar and is sent as "avatar" on save; it stays empty while
     * no new picture has been picked.
     */
    private var imgSrc = ""
    /**
     * Holds the path passed to uploadIdCard and is sent as "idCardPic" on save.
     */
    private var idcardSrc = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        //屏幕适配，基准尺寸390
        ScreenAutoAdapter.match(this, 390)
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        // The status bar is set up as a side effect of the base class asking for the layout id.
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.white).statusBarDarkFont(true).init()
        return R.layout.mine_activity_personalinfo
    }

    override fun initView() {
        mDataBinding.titleBarBack.setOnClickListener { finish() }
        //监听个人信息
        mViewModel.getUserInfo().observe(this){
            mDataBinding.etName.setText(it.realName)
            ImageLoaderUtils.display(this, mDataBinding.ivAvatar, it.getAvatar())
            // "1" and "0" each pick one of the two sex strings; any other value leaves tvSex
            // unchanged.
            if (it.getSex() == "1") {
                mDataBinding.tvSex.setRightContent(getString(R.string.mine_nv))
            } else if (it.getSex() == "0") {
                mDataBinding.tvSex.setRightContent(getString(R.string.mine_nan))
            }
            mDataBinding.etEmail.setText(it?.getEmail())
            mDataBinding.tvAge.setRightContent(Utils.getAge(it.birthday))
            mDataBinding.etPhone.setText(it.userName)
            mDataBinding.tvBirthday.setRightContent(it.birthday)
            // An empty ID card picture keeps whatever ivUploadid already shows.
            if (!it.getIdCardPic().isNullOrEmpty()){
                ImageLoaderUtils.display(this, mDataBinding.ivUploadid, it.getIdCardPic())
            }
            AppInfo.setUserInfo(it)
        }

        //设置头像
        mDataBinding.rlAvatar.setOnClickListener {
            //版本处理
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //检查是否有权限
                if (ActivityCompat.checkSelfPermission(
                        this,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    //没有权限去请求
                    ActivityCompat.requestPermissions(
                        this, arrayOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                            , Manifest.permission.CAMERA
                        ), REQUESPERMISSION
                    )
                } else {
                    //有权限 弹出选择图片方式
                    showSlectPhoto()
                }
            } else {
                // Below Android M no runtime check is made, so the dialog opens at once.
                showSlectPhoto()
            }
        }

        //性别选择
        mDataBinding.tvSex.setOnClickListener { i, s ->
            mDataBinding.tvSex.setRightContent(s)
            // The index from the picker is stored as text, for example 1 becomes "1", and is sent
            // as "sex" only if this runs before save.
            sex = i.toString()
        }

        //出生日期
        mDataBinding.tvBirthday.setOnTimeSelectListener { date, _ ->
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            // The date is formatted once as yyyy-MM-dd, for example "2000-05-01", and the same
            // string gives both the birthday text and the age from Utils.getAge.
            mDataBinding.tvBirthday.setRightContent(sdf.format(date))
            mDataBinding.tvAge.setRightContent(Utils.getAge(sdf.format(date)))
        }

        //年龄，按所选日期更新出生日期
        mDataBinding.tvAge.setOnTimeSelectListener { date, v ->
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            // The age picker also yields a date, so it updates the birthday and the age in the
            // same way as the birthday picker.
            mDataBinding.tvBirthday.setRightContent(sdf.format(date))
            mDataBinding.tvAge.setRightContent(Utils.getAge(sdf.format(date)))
        }

        //选择身份证图片
        mDataBinding.ivUploadid.setOnClickListener {
            PhotoUtils.selectSinglePhoto(this, object : PickerSelectorCallBack {
                override fun onResult(path: String?) {
                    uploadIdCard(path)
                }
            })
        }

        //收货地址
        mDataBinding.tvAddress.setOnClickListener {
            // greenChannel skips ARouter interceptors; type "0" is passed to the address list
            // screen.
            ARouter.getInstance().build("/mine/AddressList")
                .withString("type","0").greenChannel().navigation()
        }

        //保存数据
        mDataBinding.tvSave.setOnClickListener {
           val json = JSONObject()
            // Set once any field is added; with no non-empty field the click sends nothing.
            var flag = false

            if (!TextUtils.isEmpty(mDataBinding.etName.text.toString())) {
                json.put("realName", mDataBinding.etName.text.toString())
                flag = true
            }
            // The birthday is read back from the view's text, so the loaded value is sent even
            // when the user has not changed it.
            if (!TextUtils.isEmpty(mDataBinding.tvBirthday.rightContent.toString())) {
                json.put("birthday", mDataBinding.tvBirthday.rightContent.toString())
                flag = true
            }
            if (!TextUtils.isEmpty(sex)) {
                json.put("sex", sex)
                flag = true
            }

            if (!TextUtils.isEmpty(imgSrc)) {
                json.put("avatar", imgSrc)
                flag = true
            }
            if (!TextUtils.isEmpty(idcardSrc)) {
                json.put("idCardPic", idcardSrc)
                flag = true
            }
            if (!TextUtils.isEmpty(mDataBinding.etEmail.text.toString())) {
                json.put("email", mDataBinding.etEmail.text.toString())
                flag = true
            }
            // Example: a blank name, email, avatar and ID card, with a birthday shown and no sex
            // picked, sends only {"birthday": ...}.
            if (!flag) return@setOnClickListener
            ProgressUtils.showProgress(this)
            // The progress is closed, a success toast is shown and the screen finishes on the
            // first value the returned LiveData emits.
            mViewModel.editUserInfo(json).observe(this){
                ProgressUtils.cancleProgress()
                ToastUtil.show(getString(R.string.mine_edit_success), this)
                finish()
            }
        }
        mDataBinding.etName.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Returns true for every action, so the editor action is always consumed, but only
                // DONE hides the keyboard.
                if (actionId == EditorInfo.IME_ACTION_DONE) hideSoftInput(mDataBinding.etName)
                return true
            }
        })
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUESPERMISSION) {
            //权限请求结果
            var flag = 0
            // Counts granted results; the dialog opens only when the count equals the number of
            // requested permissions, so with three asked and two granted it stays closed.
            for (i in grantResults.indices) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    flag++
                }
            }
            if (flag == permissions.size) {
                showSlectPhoto()
            }
        }
    }

    private fun showSlectPhoto() {
        DialogUtils.selectPhoto(this, object : OnSelectPhotoListener {
            override fun onSelectPhotograph() {
                //拍照
                PhotoUtils.cameraPhoto(this@PersonalInfoActivity, object : PickerSelectorCallBack {
                    override fun onResult(path: String?) {
                        // Both camera and album results go to uploadAvatar.
                        uploadAvatar(path)
                    }
                })
            }

            override fun onSelectAlbum() {
                //相册
                PhotoUtils.selectSinglePhoto(this@PersonalInfoActivity, object : PickerSelectorCallBack {
                    override fun onResult(path: String?) {
                        uploadAvatar(path)
                    }
                })
            }
        })
    }

    /**
     * Only shows the picture and remembers its path; nothing is sent until save.
     */
    internal fun uploadAvatar(path: String?) {
        ImageLoaderUtils.display(this, mDataBinding.ivAvatar, path)
        imgSrc = path ?: ""
    }

    /**
     * Like uploadAvatar, this only shows the picture and keeps the path for the save step.
     */
    internal fun uploadIdCard(path: String?) {
        ImageLoaderUtils.display(this, mDataBinding.ivUploadid, path)
        idcardSrc = path ?: ""
    }

}

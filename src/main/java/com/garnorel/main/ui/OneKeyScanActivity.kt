/*
 * Shows a scanning screen with a rising percentage and a spinning icon, then opens another page
 * chosen by the routed type value. For the first-launch type with storage permission, eight
 * background scans fill shared file lists in SdcardScanUtils; the totals are summed into
 * SizeHelper on the main thread, and then the main page opens after a delay. Every other case,
 * including first launch without permission, runs a timed animation of random length and navigates
 * when the timer fires. Delayed navigations are posted with this activity as token, and the scan
 * runs under scanJob, so onDestroy can drop both.
 */
package com.garnorel.main.ui

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.core.os.HandlerCompat

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.example.device.SizeHelper
import com.example.device.utils.ApplicationUtils
import com.example.device.utils.SdcardScanUtils
import com.example.permission.PermissionUtils
import com.gyf.immersionbar.ImmersionBar
import com.library.arouter.helper.MainLooper
import com.garnorel.main.api.Constant
import com.garnorel.main.R
import com.garnorel.main.databinding.MainActivityOnkeyscanBinding
import com.garnorel.main.viewmodel.OneKeyScanViewModel
import com.jalvimex.base.activity.MvvmBaseLiveDataActivity
import com.jalvimex.common.ArouterGo
import com.jalvimex.common.adapter.ScreenAutoAdapter
import com.jalvimex.utilslibrary.utils.LogUtil

import kotlin.random.Random

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The type field must be injected by ARouter before initView reads it, and both scan paths end in
 * a delayed navigation that onDestroy can cancel.
 */
class OneKeyScanActivity : MvvmBaseLiveDataActivity<MainActivityOnkeyscanBinding, OneKeyScanViewModel>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the screen adaptation for a 390 design width is in place
        // before the base class does its setup.
        ScreenAutoAdapter.match(this, 390)
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        // Besides returning the layout id, this sets a transparent status bar with dark icons each
        // time it is called.
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init()
        return R.layout.main_activity_onkeyscan
    }

    @Autowired
    lateinit var type: String
    /**
     * Parent job for the scan coroutine, so cancelling it in onDestroy also cancels the child
     * async scans.
     */
    private val scanJob = Job()
    override fun initView() {
        // Must run first: reading the lateinit type before injection throws
        // UninitializedPropertyAccessException.
        ARouter.getInstance().inject(this)
        // A type matching none of the four keeps the layout's own title and still goes through
        // initOther.
        when (type) {
            Constant.SCAN_FRIST_COMEIN -> {
                mDataBinding.tvTitle.setText("正在全面扫描手机状态……")
            }
            Constant.SCAN_SMART_CLEAR -> {
                mDataBinding.tvTitle.setText("正在扫描…")
            }
            Constant.SCAN_SAVE_POWER -> {
                mDataBinding.tvTitle.setText("正在扫描耗电应用…")
            }
            Constant.SCAN_WECHAT_CLEAR -> {
                mDataBinding.tvTitle.setText("正在扫描微信…")
            }
        }
        // Only the first-launch type measures real storage; the others show a timed animation
        // alone.
        if (type == Constant.SCAN_FRIST_COMEIN) {
            initPhoneStatus()
        } else {
            initOther()
        }
    }


    private fun initOther() {
        // Random.nextInt(5, 15) yields 5 to 14, so the animation lasts 5000 to 14000 ms.
        val randomNumber = Random.nextInt(5, 15) * 1000L
        val pair = initAnimation(randomNumber) //扫描动画
        val animator = pair.first
        val animation = pair.second
        // Fires 2 s after the animation ends, so 100% stays on screen briefly. For example, a draw
        // of 7 gives a 7000 ms animation and navigation at 9000 ms. The activity token lets
        // onDestroy remove this runnable.
        HandlerCompat.postDelayed(MainLooper.getInstance(), Runnable {
            animator.cancel()
            animation.cancel()
            LogUtil.e("zhaoyilin   time12:"+System.currentTimeMillis())
            // The first-launch case is reached here when storage permission is missing, since
            // initPhoneStatus then falls back to this method.
            when (type) {
                Constant.SCAN_FRIST_COMEIN -> {
                    ARouter.getInstance().build("/main/Main").navigation()
                }
                Constant.SCAN_SMART_CLEAR -> {
                    ArouterGo.goToHaveGrabage(Constant.GRABAGE_SMART)
                    finish()
                }
                Constant.SCAN_SAVE_POWER -> {
                    ArouterGo.goToClearApplication(Constant.CLEAR_DELAY)
                }
                Constant.SCAN_WECHAT_CLEAR -> {
                    LogUtil.e("zhaoyilin   time111:"+System.currentTimeMillis())
                    ArouterGo.goToHaveGrabage(Constant.GRABAGE_WECHAT)
                }
            }
            // Runs after every branch, including a type with no matching case, so the scan page
            // always closes when the timer fires.
            finish()
        }, this, randomNumber + 2000)


    }

    /**
     * Without storage permission the files cannot be scanned, so only the random-length timed flow
     * is used.
     */
    private fun initPhoneStatus() {
        if (PermissionUtils.isHaveStoragePermission(this)) {
            initFileSize() //计算文件大小
            initAnimation()
        } else {
            initOther()
        }
    }

    /**
     * Fixed 5 s progress and an endless spinner; nothing keeps references to them, so they run
     * until the activity goes away, while gotoMain handles the navigation.
     */
    private fun initAnimation() {
        var animator = ValueAnimator.ofInt(0, 100)
        animator.duration = 5000
        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener {
            mDataBinding.tvProgress.setText("${it.animatedValue}%")
        }
        animator.start()

        var animation = RotateAnimation(
            // 开始角度（相对于自身顺时针旋转0度）
            0F,
            -360F,
            Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation.fillAfter = true  //表示动画结束后是否停在最后一帧，默认是false
        // Combined with the 500 ms duration, the icon turns one full counter-clockwise circle
        // every half second until cancelled.
        animation.repeatCount = Animation.INFINITE
        animation.duration = 500
        animation.interpolator = LinearInterpolator()//设置匀速
        mDataBinding.ivScan.setAnimation(animation)

        animation.start()

    }
    /**
     * Returns both animations so the delayed runnable in initOther can cancel them before
     * navigating, because the rotation repeats forever.
     */
    private fun initAnimation(randomNumber: Long): Pair<ValueAnimator, RotateAnimation> {
        var animator = ValueAnimator.ofInt(0, 100)
        // The progress reaches 100% exactly when the random scan time ends.
        animator.duration = randomNumber
        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener {
            mDataBinding.tvProgress.setText("${it.animatedValue}%")
        }
        animator.start()

        LogUtil.e("zhaoyilin   type: $type")

        var animation = RotateAnimation(
            // 开始角度（相对于自身顺时针旋转0度）
            0F,
            -360F,
            Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation.fillAfter = true  //表示动画结束后是否停在最后一帧，默认是false
        animation.repeatCount = Animation.INFINITE
        animation.duration = 500
        animation.interpolator = LinearInterpolator()//设置匀速
        mDataBinding.ivScan.setAnimation(animation)

        animation.start()
        return Pair(animator, animation)
    }


    /**
     * Awaits are used only to join the scans; their results are ignored, and the data is read back
     * from the shared lists.
     */
    private fun initFileSize() {
        // The eight scans run concurrently on the default dispatcher; each shared list is cleared
        // first so a repeated scan does not add entries twice. Leaving the page cancels the job.
        GlobalScope.launch(scanJob) {
            LogUtil.e("zhaoyilin   async :00000")
            // All eight async blocks start at once; the order of the await calls below does not
            // change when they finish.
            var applicationAsync = async { ApplicationUtils.getAppListWithThrid(this@OneKeyScanActivity) }

            var videoAsync = async {
                SdcardScanUtils.videoList.clear()
                SdcardScanUtils.getSingleTypeFileList(
                    SdcardScanUtils.SDCardPath,
                    SdcardScanUtils.videoSuffixArray,
                    4,
                    SdcardScanUtils.videoList
                )
                LogUtil.e("zhaoyilin   async :2222")
            }
            var bigAsync = async {
                SdcardScanUtils.bigFileList.clear()
                SdcardScanUtils.getBigFileList(SdcardScanUtils.SDCardPath)
                LogUtil.e("zhaoyilin   async :33333")
            }
            var imgAsync = async {
                SdcardScanUtils.imageList.clear()
                SdcardScanUtils.getSingleTypeFileList(
                    SdcardScanUtils.SDCardPath,
                    SdcardScanUtils.imageSuffixArray,
                    2,
                    SdcardScanUtils.imageList
                )
                LogUtil.e("zhaoyilin   async :44444")
            }
            var txtAsync = async {
                SdcardScanUtils.fileList.clear()
                SdcardScanUtils.getSingleFileList(
                    SdcardScanUtils.SDCardPath,
                    SdcardScanUtils.fileSuffixArray,
                    1,
                    SdcardScanUtils.fileList
                )
                LogUtil.e("zhaoyilin   async :5555")
            }
            var voiceAsync = async {
                SdcardScanUtils.musicList.clear()
                SdcardScanUtils.getSingleTypeFileList(
                    SdcardScanUtils.SDCardPath,
                    SdcardScanUtils.musicSuffixArray,
                    3,
                    SdcardScanUtils.musicList
                )
                LogUtil.e("zhaoyilin   async :6666")
            }
            var apkAsync = async {
                SdcardScanUtils.apkList.clear()
                SdcardScanUtils.getSingleTypeFileList(
                    SdcardScanUtils.SDCardPath,
                    SdcardScanUtils.apkSuffixArray,
                    5,
                    SdcardScanUtils.apkList
                )
                LogUtil.e("zhaoyilin   async :77777")
            }
            var wechatCacheAsync = async {
                SdcardScanUtils.getWechatAllTypeFileList(SdcardScanUtils.WechatFilePath)
            }
            // If any scan throws, the parent launch is cancelled, so none of the sizes are
            // written, isInit stays unchanged, and gotoMain is not called.
            videoAsync.await()
            applicationAsync.await()
            bigAsync.await()
            imgAsync.await()
            txtAsync.await()
            voiceAsync.await()
            apkAsync.await()
            wechatCacheAsync.await()

            LogUtil.e("zhaoyilin   async :完成")
            // The totals are written and the navigation is posted on the main thread, after every
            // list is complete.
            withContext(Dispatchers.Main) {

                // The difference of two SizeHelper values read after the app-list scan has
                // finished; for example, 8000 and 3000 give 5000.
                SizeHelper.SIZE_SYSTEM_APPPLICATION = SizeHelper.SIZE_APPLICATION - SizeHelper.SIZE_THRID_APPPLICATION //系统应用大小
                // Entries without a known size are skipped
                var videoSize = 0L
                SdcardScanUtils.videoList.forEach {
                    it.size?.let { size -> videoSize += size }
                }
                SizeHelper.SIZE_VIDEO = videoSize
                var bigSize = 0L
                SdcardScanUtils.bigFileList.forEach {
                    it.size?.let { size -> bigSize += size }
                }
                SizeHelper.SIZE_BIG = bigSize
                var picSize = 0L
                SdcardScanUtils.imageList.forEach {
                    it.size?.let { size -> picSize += size }
                }
                SizeHelper.SIZE_PIC = picSize
                var txtSize = 0L
                SdcardScanUtils.fileList.forEach {
                    it.size?.let { size -> txtSize += size }
                }
                SizeHelper.SIZE_TXT = txtSize
                var voiceSize = 0L
                SdcardScanUtils.musicList.forEach {
                    it.size?.let { size -> voiceSize += size }
                }
                SizeHelper.SIZE_VOICE = voiceSize
                var apkSize = 0L
                SdcardScanUtils.apkList.forEach {
                    it.size?.let { size -> apkSize += size }
                }
                SizeHelper.SIZE_APK = apkSize

                var wechatFileSize = 0L
                var wechatVideoSize = 0L
                var wechatImgSize = 0L
                var wechatMusicSize = 0L
                var wechatOtherSize = 0L
                SdcardScanUtils.wchat_fileList.forEach {
                    it.size?.let { size -> wechatFileSize += size }
                }
                SizeHelper.SIZE_WECHAT_CACHE_FILE = wechatFileSize
                SdcardScanUtils.wchat_videoList.forEach {
                    it.size?.let { size -> wechatVideoSize += size }
                }
                SizeHelper.SIZE_WECHAT_CACHE_VIDEO = wechatVideoSize
                SdcardScanUtils.wchat_imageList.forEach {
                    it.size?.let { size -> wechatImgSize += size }
                }
                SizeHelper.SIZE_WECHAT_CACHE_IMG = wechatImgSize
                SdcardScanUtils.wchat_musicList.forEach {
                    it.size?.let { size -> wechatMusicSize += size }
                }
                SizeHelper.SIZE_WECHAT_CACHE_MUSIC = wechatMusicSize
                SdcardScanUtils.wchat_otherList.forEach {
                    it.size?.let { size -> wechatOtherSize += size }
                }
                SizeHelper.SIZE_WECHAT_CACHE_OTHER = wechatOtherSize
                // The WeChat total is the sum of the five category sums; for example, 10 + 20 + 30
                // + 40 + 0 gives 100.
                SizeHelper.SIZE_WECHAT_CACHE =
                    wechatFileSize + wechatVideoSize + wechatImgSize + wechatMusicSize + wechatOtherSize

                // Set only after every size above has been written, so a reader that checks this
                // flag sees complete totals.
                SizeHelper.isInit = true
                // On this path the page stays open, and navigation waits a further 2 s after the
                // scan finishes.
                gotoMain()

            }
        }
    }

    /**
     * Opens the main page 2 s after being called, unless the page is left first; this activity is
     * not finished here.
     */
    fun gotoMain() {
        // The activity is passed as the token so that removeCallbacksAndMessages(this) in
        // onDestroy can drop this runnable.
        HandlerCompat.postDelayed(MainLooper.getInstance(), {
            ARouter.getInstance().build("/main/Main").navigation()
        }, this, 2000L)
    }

    override fun onDestroy() {
        // Removes the pending delayed navigations posted by initOther and gotoMain, so leaving the
        // page early opens no other page.
        MainLooper.getInstance().removeCallbacksAndMessages(this)
        // Cancels the scan coroutine, so a result arriving later does not write sizes or navigate
        // for a destroyed activity.
        scanJob.cancel()
        super.onDestroy()
    }


}

/*
 * Both entry points go through start. start reuses or adds a headless PickerFragment under a fixed
 * tag, stores the callback on it and launches the intent with request code 1. The fragment writes
 * the result to a new timestamped JPEG and reports its path.
 */
package com.jalvimex.common.utils

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.jalvimex.common.listener.PickerSelectorCallBack
import java.io.File

/**
 * Picks a photo from the album or takes one with the camera; the callback gets the path of a
 * copy in the app's cache.
 */
object PhotoUtils {
    private const val TAG = "photo_picker"

    fun selectSinglePhoto(activity: FragmentActivity, callBack: PickerSelectorCallBack) {
        start(activity, Intent(Intent.ACTION_PICK).setType("image/*"), callBack)
    }

    fun cameraPhoto(activity: FragmentActivity, callBack: PickerSelectorCallBack) {
        start(activity, Intent(MediaStore.ACTION_IMAGE_CAPTURE), callBack)
    }

    private fun start(activity: FragmentActivity, intent: Intent, callBack: PickerSelectorCallBack) {
        val manager = activity.supportFragmentManager
        val fragment = manager.findFragmentByTag(TAG) as? PickerFragment
            ?: PickerFragment().also { manager.beginTransaction().add(it, TAG).commitNow() }
        // Each call overwrites the callback, so the latest caller receives the result.
        fragment.callBack = callBack
        fragment.startActivityForResult(intent, 1)
    }

    /**
     * Receives the picker's result for the screen that asked.
     */
    class PickerFragment : Fragment() {
        var callBack: PickerSelectorCallBack? = null

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            // A cancelled pick, or no returned intent, reports nothing. requestCode is not
            // checked.
            if (resultCode != Activity.RESULT_OK || data == null) return
            val file = File(requireContext().cacheDir, "photo_${System.currentTimeMillis()}.jpg")
            // A camera intent without an output location returns a thumbnail Bitmap under the
            // "data" extra.
            val bitmap = data.extras?.get("data") as? Bitmap
            if (bitmap != null) {
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            } else {
                // With no Uri or no stream, it returns before any file is written and without
                // calling back.
                val input = data.data?.let { requireContext().contentResolver.openInputStream(it) } ?: return
                input.use { i -> file.outputStream().use { i.copyTo(it) } }
            }
            callBack?.onResult(file.path)
        }
    }
}

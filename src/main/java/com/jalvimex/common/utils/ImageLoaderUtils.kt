package com.jalvimex.common.utils

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.ImageView

object ImageLoaderUtils {
    /**
     * Shows the image file at path; nothing changes when there is none.
     */
    fun display(context: Context, imageView: ImageView, path: String?) {
        if (path.isNullOrEmpty()) return
        BitmapFactory.decodeFile(path)?.let { imageView.setImageBitmap(it) }
    }
}

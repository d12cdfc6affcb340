package com.jalvimex.mine.listener

/**
 * The choice made in DialogUtils.selectPhoto.
 */
interface OnSelectPhotoListener {
    /** 拍照 */
    fun onSelectPhotograph()

    /** 从相册选择 */
    fun onSelectAlbum()
}

package com.example.device

/** The categories of the deep scan screens. */
enum class FileType {
    APPLICATION, FILE_VIDEO, FILE_IMG, FILE_MP3, FILE_BIG, FILE_APK, FILE_TXT
}

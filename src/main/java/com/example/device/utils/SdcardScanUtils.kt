package com.example.device.utils

import android.os.Environment
import com.example.device.FileInfo
import com.example.device.SizeUtils
import java.io.File

/**
 * Scans external storage by file kind into the shared lists below. Each scan walks the folder
 * first and then adds its finds to the target list while holding that list's lock, so the
 * callers may run several scans at once.
 *
 * FileInfo.type: 1 document, 2 image, 3 audio, 4 video, 5 apk, 0 other.
 */
object SdcardScanUtils {
    /** Files above this size are big files. */
    private const val BIG_FILE_SIZE = 10L * 1024 * 1024

    // read each time: the external storage folder may change (a new Robolectric test)
    @JvmStatic val SDCardPath: String get() = Environment.getExternalStorageDirectory().absolutePath
    @JvmStatic val WechatFilePath: String get() = "$SDCardPath/tencent/MicroMsg"
    @JvmStatic val ANDROID_DATA_PATH: String get() = "$SDCardPath/Android/data"

    @JvmField val videoSuffixArray = arrayOf("mp4", "3gp", "avi", "mkv", "mov", "wmv", "flv", "rmvb", "rm", "mpg", "mpeg", "m4v", "webm", "ts")
    @JvmField val imageSuffixArray = arrayOf("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic")
    @JvmField val musicSuffixArray = arrayOf("mp3", "wav", "aac", "flac", "ogg", "m4a", "amr", "wma", "ape", "mid")
    @JvmField val apkSuffixArray = arrayOf("apk")
    @JvmField val fileSuffixArray = arrayOf("txt", "doc", "docx", "pdf", "xls", "xlsx", "ppt", "pptx", "wps", "rtf")

    @JvmField val videoList = ArrayList<FileInfo>()
    @JvmField val imageList = ArrayList<FileInfo>()
    @JvmField val musicList = ArrayList<FileInfo>()
    @JvmField val apkList = ArrayList<FileInfo>()
    @JvmField val fileList = ArrayList<FileInfo>()
    @JvmField val bigFileList = ArrayList<FileInfo>()
    @JvmField val cacheList = ArrayList<FileInfo>()
    @JvmField val wchat_fileList = ArrayList<FileInfo>()
    @JvmField val wchat_videoList = ArrayList<FileInfo>()
    @JvmField val wchat_imageList = ArrayList<FileInfo>()
    @JvmField val wchat_musicList = ArrayList<FileInfo>()
    @JvmField val wchat_otherList = ArrayList<FileInfo>()

    /** Total bytes of [cacheList]. */
    @Volatile @JvmField var cacheSize = 0L

    /** Adds every file under [dir] whose suffix is one of [suffixes] to [list], as [type]. */
    @JvmStatic
    fun getSingleTypeFileList(dir: String, suffixes: Array<String>, type: Int, list: MutableList<FileInfo>) {
        val found = scan(dir) { suffix(it) in suffixes }.map { info(it, type) }
        synchronized(list) { list.addAll(found) }
    }

    /** The same scan, used for documents. */
    @JvmStatic
    fun getSingleFileList(dir: String, suffixes: Array<String>, type: Int, list: MutableList<FileInfo>) =
        getSingleTypeFileList(dir, suffixes, type, list)

    /** Adds every file under [dir] larger than 10 MB to [bigFileList]. */
    @JvmStatic
    fun getBigFileList(dir: String) {
        val found = scan(dir) { it.length() > BIG_FILE_SIZE }.map { info(it, typeOf(it)) }
        synchronized(bigFileList) { bigFileList.addAll(found) }
    }

    /** Scans the whole storage for big files again. */
    @JvmStatic
    fun loadBigFileList() {
        val found = scan(SDCardPath) { it.length() > BIG_FILE_SIZE }.map { info(it, typeOf(it)) }
        replace(bigFileList, found)
    }

    /** Scans the whole storage for images again. */
    @JvmStatic
    fun scanImages() {
        val found = scan(SDCardPath) { suffix(it) in imageSuffixArray }.map { info(it, 2) }
        replace(imageList, found)
    }

    /** Sorts every file under [dir] (WeChat's folder) into the five wchat_ lists by kind. */
    @JvmStatic
    fun getWechatAllTypeFileList(dir: String) {
        val infos = scan(dir) { true }.map { info(it, typeOf(it)) }
        replace(wchat_fileList, infos.filter { it.type == 1 })
        replace(wchat_imageList, infos.filter { it.type == 2 })
        replace(wchat_musicList, infos.filter { it.type == 3 })
        replace(wchat_videoList, infos.filter { it.type == 4 })
        replace(wchat_otherList, infos.filter { it.type == 0 || it.type == 5 })
    }

    /** Collects the files of each app's cache folder ([dir]/<package>/cache) into [cacheList] and [cacheSize]. */
    @JvmStatic
    fun getCacheFilePath(dir: String) {
        val found = File(dir).listFiles().orEmpty()
            .flatMap { scan(File(it, "cache").path) { true } }
            .map { info(it, typeOf(it)) }
        synchronized(cacheList) {
            replace(cacheList, found)
            cacheSize = found.sumOf { it.size }
        }
    }

    /** Takes the files at [paths] out of every list above; [cacheSize] drops by the cache files among them. */
    @JvmStatic
    fun removeFiles(paths: Collection<String?>) = synchronized(cacheList) {
        cacheSize -= cacheList.filter { it.path in paths }.sumOf { it.size }
        listOf(videoList, imageList, musicList, apkList, fileList, bigFileList, cacheList, wchat_fileList,
            wchat_videoList, wchat_imageList, wchat_musicList, wchat_otherList)
            .forEach { list -> synchronized(list) { list.removeAll { it.path in paths } } }
    }

    private fun scan(dir: String, accept: (File) -> Boolean): List<File> =
        File(dir).walkTopDown().filter { it.isFile && accept(it) }.toList()

    private fun replace(list: MutableList<FileInfo>, items: List<FileInfo>) = synchronized(list) {
        list.clear()
        list.addAll(items)
    }

    private fun suffix(file: File) = file.extension.lowercase()

    private fun typeOf(file: File): Int = when (suffix(file)) {
        in fileSuffixArray -> 1
        in imageSuffixArray -> 2
        in musicSuffixArray -> 3
        in videoSuffixArray -> 4
        in apkSuffixArray -> 5
        else -> 0
    }

    private fun info(file: File, type: Int) = FileInfo().apply {
        name = file.name
        path = file.absolutePath
        size = file.length()
        formatSize = SizeUtils.transFormat(file.length())
        this.type = type
    }
}

package com.example.device

import com.example.device.utils.FileUtils
import com.example.device.utils.SdcardScanUtils as S
import org.junit.Assert.*
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.RandomAccessFile

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanRulesTest {
    @get:Rule val tmp = TemporaryFolder()
    private val mb = 1L shl 20

    private fun f(p: String, n: Long) = File(tmp.root, p).apply { parentFile!!.mkdirs(); RandomAccessFile(this, "rw").use { it.setLength(n) } }
    private fun dir(p: String) = File(tmp.root, p).path
    private fun names(l: List<FileInfo>) = l.map { "${it.name}:${it.type}:${it.size}" }.sorted()

    /** Suffix scans are recursive and case-blind; big files are those over 10 MB. */
    @Test
    fun suffixAndBigFiles() {
        f("i/X.JPG", 5); f("i/s/y.jpeg", 6); f("i/z.jpg.txt", 7); f("i/jpg", 8)
        val list = ArrayList<FileInfo>()
        S.getSingleTypeFileList(dir("i"), S.imageSuffixArray, 2, list)
        assertEquals(listOf("X.JPG:2:5", "y.jpeg:2:6"), names(list))
        f("b/at.mp4", 10 * mb); f("b/over.bin", 10 * mb + 1)
        S.bigFileList.clear()
        S.getBigFileList(dir("b"))
        assertEquals(listOf("over.bin:0:${10 * mb + 1}"), names(S.bigFileList))
    }

    /** WeChat files fall into five kinds; a rescan replaces, not adds. */
    @Test
    fun wechatCategories() {
        listOf("a.docx", "b.MP4", "s/c.png", "d.amr", "e.apk", "f").forEachIndexed { i, p -> f("w/$p", i + 1L) }
        repeat(2) { S.getWechatAllTypeFileList(dir("w")) }
        assertEquals(listOf(listOf("a.docx:1:1"), listOf("b.MP4:4:2"), listOf("c.png:2:3"), listOf("d.amr:3:4"), listOf("e.apk:5:5", "f:0:6")),
            listOf(S.wchat_fileList, S.wchat_videoList, S.wchat_imageList, S.wchat_musicList, S.wchat_otherList).map(::names))
    }

    /** Only files under each app's cache folder are garbage, nested ones too. */
    @Test
    fun cacheFolders() {
        f("d/p1/cache/a", 100); f("d/p1/cache/s/b", 200); f("d/p1/files/c", 400); f("d/p2/cache/e", 800); f("d/p3", 1600)
        repeat(2) { S.getCacheFilePath(dir("d")) }
        assertEquals(listOf("a:0:100", "b:0:200", "e:0:800"), names(S.cacheList))
        assertEquals(1100L, S.cacheSize)
    }

    /** Sizes read in B, KB, MB and GB with at most two decimals. */
    @Test
    fun units() {
        assertEquals("0B 1023B 1KB 1.5KB 5.25MB 3GB 1024GB", listOf(0L, 1023, 1024, 1536, 5 * mb + mb / 4, 3L shl 30, 1L shl 40)
            .joinToString(" ") { SizeUtils.transFormat(it) })
    }

    /** A file that can't be deleted fails the delete; the others still go; missing files count as gone. */
    @Test
    fun deleteFails() {
        val a = f("x/a", 1); val full = f("x/full/b", 1).parentFile!!
        var r = ""
        val l = object : OnFileDeleteListener {
            override fun onDeleteSuccess() { r += "ok " }
            override fun onDeleteFail() { r += "fail " }
        }
        val del = { l2: List<File> -> FileUtils.deleteFileOrFiles(RuntimeEnvironment.getApplication(), l2.map { FileInfo().apply { path = it.path } }, l) }
        del(listOf(full, a, File(tmp.root, "gone")))
        assertFalse(a.exists())
        del(listOf(File(full, "b"), a))
        assertEquals("fail ok ", r)
    }
}

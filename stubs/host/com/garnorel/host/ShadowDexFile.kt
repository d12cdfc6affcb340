package com.garnorel.host

import dalvik.system.DexFile
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.File
import java.util.Collections
import java.util.Enumeration
import java.util.zip.ZipFile

/**
 * Host side (Robolectric has no dex files): a DexFile whose entries are the class names on the
 * JVM's class path, so that ARouter.init finds the app's route classes as it does on a phone.
 */
@Implements(DexFile::class)
class ShadowDexFile {

    @Implementation
    protected fun __constructor__(fileName: String) {
    }

    @Implementation
    protected fun entries(): Enumeration<String> {
        val names = ArrayList<String>()
        System.getProperty("java.class.path").split(File.pathSeparator).map(::File).forEach { root ->
            if (root.isDirectory) {
                root.walk().filter { it.name.endsWith(".class") }
                    .forEach { names.add(it.relativeTo(root).path.removeSuffix(".class").replace(File.separatorChar, '.')) }
            } else if (root.isFile && root.name.endsWith(".jar")) {
                ZipFile(root).use { zip ->
                    zip.entries().asSequence().filter { it.name.endsWith(".class") }
                        .forEach { names.add(it.name.removeSuffix(".class").replace('/', '.')) }
                }
            }
        }
        return Collections.enumeration(names)
    }

    @Implementation
    protected fun close() {
    }
}

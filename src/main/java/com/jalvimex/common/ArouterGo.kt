/*
 * Starts each cleaning screen through ARouter by its route path. Every value is passed as a String
 * extra under a fixed key.
 */
package com.jalvimex.common

import com.alibaba.android.arouter.launcher.ARouter

/**
 * Opens the cleaning screens with what each one reads.
 */
object ArouterGo {
    fun goToOneKeyScan(type: String) {
        ARouter.getInstance().build("/main/OneKeyScan").withString("type", type).navigation()
    }

    fun goToHaveGrabage(type: String) {
        ARouter.getInstance().build("/main/HaveGarbage").withString("type", type).navigation()
    }

    /**
     * size travels as decimal text, e.g. 2048L becomes "2048", so the target must read a String.
     */
    fun goToCommplete(type: String, size: Long) {
        ARouter.getInstance().build("/main/ClearComplete")
            .withString("type", type).withString("size", size.toString()).navigation()
    }

    /**
     * Without size or count, each is sent as "0".
     */
    fun goToClearApplication(type: String, size: String = "0", count: String = "0") {
        ARouter.getInstance().build("/main/ClearApplication")
            .withString("type", type).withString("size", size).withString("count", count).navigation()
    }
}

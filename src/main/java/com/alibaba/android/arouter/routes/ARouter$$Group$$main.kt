/*
 * Registers the fifteen activity routes of the "main" group, which are the cleaning, scanning and
 * file-list screens. Each path is paired with its activity in a map, and one loop then builds
 * every RouteMeta. Because the key, the stored path and the group "main" come from the same loop,
 * they always agree. Adding a screen takes one more pair.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.garnorel.main.ui.ClearActivity
import com.garnorel.main.ui.ClearApplicationActivity
import com.garnorel.main.ui.ClearCompleteActivity
import com.garnorel.main.ui.CoolDownActivity
import com.garnorel.main.ui.DeepScanActivity
import com.garnorel.main.ui.FileApkListActivity
import com.garnorel.main.ui.FileApplicationActivity
import com.garnorel.main.ui.FileBigFileActivity
import com.garnorel.main.ui.FileImgActivity
import com.garnorel.main.ui.FileTxtListActivity
import com.garnorel.main.ui.FileVideoListActivity
import com.garnorel.main.ui.FileVoiceListActivity
import com.garnorel.main.ui.HaveGarbageActivity
import com.garnorel.main.ui.MainActivity
import com.garnorel.main.ui.OneKeyScanActivity

class `ARouter$$Group$$main` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        // Path names and activity names differ here, so look up the pair: "/main/OnekeyCoolDown"
        // opens CoolDownActivity and "/main/FileBigList" opens FileBigFileActivity. If a path key
        // appears twice, mapOf keeps only the last activity, so each path must be unique.
        mapOf(
            "/main/Main" to MainActivity::class.java,
            "/main/OneKeyScan" to OneKeyScanActivity::class.java,
            "/main/HaveGarbage" to HaveGarbageActivity::class.java,
            "/main/ClearComplete" to ClearCompleteActivity::class.java,
            "/main/ClearApplication" to ClearApplicationActivity::class.java,
            "/main/Clear" to ClearActivity::class.java,
            "/main/OnekeyCoolDown" to CoolDownActivity::class.java,
            "/main/DeepScan" to DeepScanActivity::class.java,
            "/main/FileBigList" to FileBigFileActivity::class.java,
            "/main/FileImgList" to FileImgActivity::class.java,
            "/main/FileVideoList" to FileVideoListActivity::class.java,
            "/main/FileVoiceList" to FileVoiceListActivity::class.java,
            "/main/FileApkList" to FileApkListActivity::class.java,
            "/main/FileTxtList" to FileTxtListActivity::class.java,
            "/main/FileApplicationList" to FileApplicationActivity::class.java
        ).forEach { (path, destination) ->
            atlas[path] = RouteMeta.build(RouteType.ACTIVITY, destination, path, "main", null, -1, Int.MIN_VALUE)
        }
    }
}

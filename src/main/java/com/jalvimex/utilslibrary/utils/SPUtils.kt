/*
 * Reads and writes app settings in one private preferences file, choosing the typed getter or
 * setter from the runtime type of the value.
 */
package com.jalvimex.utilslibrary.utils

import android.content.Context
import com.jalvimex.utilslibrary.base.UtilsConfig

/**
 * App settings in SharedPreferences; the type of the default picks how a value is read.
 */
object SPUtils {
    private const val NAME = "informain"

    private fun sp() = UtilsConfig.getApplication().getSharedPreferences(NAME, Context.MODE_PRIVATE)

    @Suppress("UNCHECKED_CAST")
    fun <T> getInformain(key: String, default: T): T = with(sp()) {
        // A null default falls through to getString, so T must then be a nullable String.
        when (default) {
            is Boolean -> getBoolean(key, default)
            is Int -> getInt(key, default)
            is Long -> getLong(key, default)
            is Float -> getFloat(key, default)
            else -> getString(key, default as String?)
        } as T
    }

    fun setInformain(key: String, value: Any?) {
        with(sp().edit()) {
            // Any other type, such as Double, is stored as its toString text; a null value is
            // passed to putString as null, which SharedPreferences treats as removing the key.
            when (value) {
                is Boolean -> putBoolean(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Float -> putFloat(key, value)
                else -> putString(key, value?.toString())
            }
        }.apply()
    }
}

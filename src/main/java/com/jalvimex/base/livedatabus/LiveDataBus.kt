/*
 * Hands out one shared MutableLiveData per string key, created on first request, so screens can
 * exchange events.
 */
package com.jalvimex.base.livedatabus

import androidx.lifecycle.MutableLiveData

/**
 * Events between screens: one MutableLiveData per key.
 */
class LiveDataBus private constructor() {
    private val bus = HashMap<String, MutableLiveData<Any>>()

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> with(key: String, type: Class<T>): MutableLiveData<T> =
        bus.getOrPut(key) { MutableLiveData() } as MutableLiveData<T>

    fun with(key: String): MutableLiveData<Any> = with(key, Any::class.java)

    companion object {
        private val instance = LiveDataBus()

        fun get(): LiveDataBus = instance
    }
}

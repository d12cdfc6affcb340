/*
 * Creates the Mine Retrofit API on the first getApi call and reuses it afterwards.
 */
package com.jalvimex.mine.api

import com.jalvimex.network.ApiClient

object MineClient {
    private val mineApi: MineApi by lazy { ApiClient.retrofit.create(MineApi::class.java) }

    fun getApi(): MineApi = mineApi
}

/*
 * Creates LoginApi from ApiClient.retrofit on first use, then reuses that instance.
 */
package com.jalvimex.login.api

import com.jalvimex.network.ApiClient

object LoginClient {
    private val loginApi: LoginApi by lazy { ApiClient.retrofit.create(LoginApi::class.java) }

    fun getApi(): LoginApi = loginApi
}

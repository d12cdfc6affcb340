package com.jalvimex.network

import android.content.pm.ApplicationInfo
import android.text.TextUtils
import com.jalvimex.base.AppInfo
import com.jalvimex.utilslibrary.base.UtilsConfig
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object ApiClient {
    val APPLICATION_JSON = "application/json; charset=utf-8".toMediaTypeOrNull()
    private val logInterceptor = HttpLoggingInterceptor()
    private val headInterceptor = Interceptor {
        val requestBuilder = it.request().newBuilder()
        //配置请求Token
        if (!TextUtils.isEmpty(AppInfo.getToken())) {
            requestBuilder.addHeader("Authorization", AppInfo.getToken())
        } else {
            // The Authorization header is always sent, and is empty when no token is stored.
            requestBuilder.addHeader("Authorization", "")
        }
        return@Interceptor it.proceed(requestBuilder.build()) // 继续执行
    }

    /**
     * Connect and read timeouts are 10 s each. Interceptors run in the order added, so the logger
     * records full bodies before the Authorization header is added; it logs in debuggable builds only.
     */
    private val httpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout((10 * 1000).toLong(), TimeUnit.MILLISECONDS)
        .readTimeout((10 * 1000).toLong(), TimeUnit.MILLISECONDS)
        .apply {
            if (UtilsConfig.getApplication().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0)
                logInterceptor.level = HttpLoggingInterceptor.Level.BODY
        }.addInterceptor(logInterceptor)// 网络请求日志
        .addInterceptor(headInterceptor)//请求头信息
        .build()

    /**
     * Retrofit requires the base URL to end with "/". The system property api.base.url points the
     * app at another server (a local one for runs and tests).
     */
    val retrofit: Retrofit = Retrofit.Builder().client(httpClient)
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .baseUrl(System.getProperty("api.base.url", "https://api.sample.example/"))
        .build()


}

package com.jalvimex.network

/**
 * The envelope of every server reply: code 200 is success, anything else carries msg.
 */
class Response<out T>(val code: Int = 0, val msg: String? = null, val data: T? = null) {
    companion object {
        const val SUCCESS = 200
    }
}

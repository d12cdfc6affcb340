package com.jalvimex.network

import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Unwraps a [Response]: onSuccess with its data on the success code, onFailure with the code and
 * message otherwise, or with the error when the request itself fails.
 */
abstract class BaseObserver<T> : Observer<Response<T>> {

    abstract fun onSuccess(result: T)

    abstract fun onFailure(e: Throwable?, code: String?, errorMsg: String?)

    override fun onSubscribe(d: Disposable) {}

    override fun onNext(response: Response<T>) {
        if (response.code == Response.SUCCESS) {
            @Suppress("UNCHECKED_CAST")
            onSuccess(response.data as T)
        } else {
            onFailure(null, response.code.toString(), response.msg)
        }
    }

    override fun onError(e: Throwable) {
        onFailure(e, null, e.message)
    }

    override fun onComplete() {}
}

package com.jalvimex.base.model

/**
 * Base of the models: each request method returns a LiveData that its reply is posted to.
 */
open class BaseLiveDataModel

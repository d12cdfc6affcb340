package com.jalvimex.common.bean

/**
 * The data of a reply that carries nothing beyond its code and message.
 */
open class BaseRootBean

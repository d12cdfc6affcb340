/*
 * An empty class with no fields, constructor parameters or methods.
 */
package com.jalvimex.login.bean

class SplashListBean

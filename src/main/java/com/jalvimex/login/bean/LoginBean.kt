/*
 * Holds a token and a user id, both null unless given.
 */
package com.jalvimex.login.bean

class LoginBean(var token: String? = null, var userId: String? = null)

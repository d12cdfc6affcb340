/*
 * Holds the relative endpoint paths that LoginApi's Retrofit annotations use, plus a few key
 * strings and a user-type code. Entries declared `const val` are compile-time constants and can be
 * annotation arguments; the plain `val` entries cannot be used inside an annotation.
 */
package com.jalvimex.login.api

object Constant {
    const val GETCODE = "stage-api/app/common/user/very/code"
    const val AGREEMENT = "stage-api/app/common/agreement/query"
    const val LOGIN = "stage-api/app/common/user/login"
    const val REGISTER = "stage-api/app/common/user/register"
    const val RESETPASSWORD = "stage-api/app/common/user/reset/password"
    const val VALIDE_CODE = "stage-api/app/common/user/validateCaptcha"
    const val VALIDE_PASSWORD = "stage-api/app/common/user/validatePassword"
    const val FORGETPASSWORD = "stage-api/app/common/user/forget/password"
    val APPPARAM = "stage-apiapp/platformParam/getAll"
    val IS_PROTOL = "login_is_protol"
    val IS_FIRST = "login_is_first"
    const val FACE_FINGER_LOGIN = "stage-api/app/common/user/quick/login"
    const val SPLASH = "stage-api/app/common/start/info"
    const val SCAN_FRIST_COMEIN = "scan_frist_comein"
    val USER_TYPE = "01"

}

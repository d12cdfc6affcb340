/*
 * Declares the login module's Retrofit endpoints. Each method returns an RxJava Observable that
 * wraps a Response of the bean type for that call. Paths come from Constant and are relative, so
 * they resolve against the Retrofit base URL. Most identifiers travel as query parameters, while
 * passwords go in a form-encoded body.
 */
package com.jalvimex.login.api

import com.jalvimex.common.bean.AgreementBean
import com.jalvimex.common.bean.BaseRootBean
import com.jalvimex.login.bean.ForgetPasswordBean
import com.jalvimex.login.bean.LoginBean
import com.jalvimex.login.bean.ResetPasswordBean
import com.jalvimex.login.bean.SplashListBean
import com.jalvimex.network.Response

import io.reactivex.rxjava3.core.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface LoginApi {

    /**
     * The POST carries only query parameters and no request body.
     */
    @POST(Constant.GETCODE)
    fun getCode(
        @Query("areaCode") areaCode: String,
        @Query("userName") userName: String
    ): Observable<Response<BaseRootBean>>


    @POST(Constant.AGREEMENT)
    fun getUrl(@Query("agreementType") agreementType: String): Observable<Response<AgreementBean>>


    @FormUrlEncoded
    @POST(Constant.LOGIN)
    fun login(
        @Query("areaCode") areaCode: String,
        @Query("userType") userType: String,
        @Query("userName") userName: String,
        @Field("password") password: String
    ): Observable<Response<LoginBean>>


    /**
     * The RequestBody is sent exactly as the caller built it, so the caller chooses its content
     * type and parts.
     */
    @POST(Constant.REGISTER)
    fun register(@Body fileBodyList: RequestBody): Observable<Response<String>>


    /**
     * The Kotlin parameter named email is sent under the query name oldUserName, and the code is
     * sent as veryCode.
     */
    @POST(Constant.VALIDE_CODE)
    fun valideCode(
        @Query("areaCode") areaCode: String,
        @Query("oldUserName") email:String,
        @Query("veryCode") code: String
    ): Observable<Response<Boolean>>


    /**
     * The old password goes in the form body and type goes in the query; the server's Boolean
     * answer is read from the Response.
     */
    @FormUrlEncoded
    @POST(Constant.VALIDE_PASSWORD)
    fun validePassword(
        @Field("oldPassword") password: String,
        @Query("type") type: String
    ): Observable<Response<Boolean>>


    /**
     * Both new-password fields go in the form body, so the server can compare them. The
     * verification code goes in the query as veryCode, together with the account identifiers.
     */
    @FormUrlEncoded
    @POST(Constant.FORGETPASSWORD)
    fun forgetPassword(
        @Query("areaCode") areaCode: String,
        @Query("userType") userType: String,
        @Query("userName") userName: String,
        @Field("newPassword") password: String,
        @Field("twoNewPassword") repassword: String,
        @Query("veryCode") yzm: String): Observable<Response<ForgetPasswordBean>>

    /**
     * Only the two new-password fields are sent; this method takes no user identifier or old
     * password.
     */
    @FormUrlEncoded
    @POST(Constant.RESETPASSWORD)
    fun editPassword(
        @Field("newPassword") password: String,
        @Field("twoNewPassword") repassword: String): Observable<Response<ResetPasswordBean>>


    /**
     * This login takes no password. The server receives only uid, loginType and userType as query
     * parameters and answers with the same LoginBean that login returns.
     */
    @POST(Constant.FACE_FINGER_LOGIN)
    fun faceFingerLogin(
        @Query("uid") uid: String,
        @Query("loginType") loginType: String,
        @Query("userType") userType: String
    ): Observable<Response<LoginBean>>

    /**
     * This is the only GET in the interface; type is an Int query parameter, and the result is a
     * list of SplashListBean.
     */
    @GET(Constant.SPLASH)
    fun getSplash(@Query("type") type: Int): Observable<Response<List<SplashListBean>>>

}

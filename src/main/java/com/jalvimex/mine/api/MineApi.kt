/*
 * Declares this module's Retrofit endpoints, each returning an RxJava Observable of the shared
 * Response wrapper around a typed payload. The models get an instance from MineClient.getApi() and
 * compose it with RxSchedulers.observableIO2Main(). They then subscribe a BaseObserver typed on
 * the payload, whose onSuccess receives the unwrapped result, which the models post to a LiveData
 * created for that call. Arguments reach the server in three ways: @Query values are appended to
 * the URL, @Path values fill a placeholder in the path, and @Body request bodies are built by the
 * caller, as JSON in the models shown.
 */
package com.jalvimex.mine.api

import com.jalvimex.base.bean.UserInfoBean
import com.jalvimex.common.bean.AgreementBean
import com.jalvimex.common.bean.BaseRootBean
import com.jalvimex.common.bean.CommonUrlBean
import com.jalvimex.common.bean.VersionBean
import com.jalvimex.common.commonbean.AddressListBean
import com.jalvimex.mine.api.Constant.ABOUT_US
import com.jalvimex.mine.api.Constant.ADDFEEDBACK
import com.jalvimex.mine.api.Constant.ADDRESS_ADD
import com.jalvimex.mine.api.Constant.ADDRESS_DELETE
import com.jalvimex.mine.api.Constant.ADDRESS_DETAIL
import com.jalvimex.mine.api.Constant.ADDRESS_EDIT
import com.jalvimex.mine.api.Constant.ADDRESS_FIND
import com.jalvimex.mine.api.Constant.ADDRESS_LIST
import com.jalvimex.mine.api.Constant.AGREEMENT
import com.jalvimex.mine.api.Constant.AUTH_DOCTOR_CLOSE
import com.jalvimex.mine.api.Constant.AUTH_DOCTOR_OPEN
import com.jalvimex.mine.api.Constant.CHECK_VERSION
import com.jalvimex.mine.api.Constant.COLLECT_CANCLE
import com.jalvimex.mine.api.Constant.CONTACT_US
import com.jalvimex.mine.api.Constant.FACE_LOGIN_COLSE
import com.jalvimex.mine.api.Constant.FACE_LOGIN_OPEN
import com.jalvimex.mine.api.Constant.FEEDBACKDELETE
import com.jalvimex.mine.api.Constant.FEEDBACKLIST
import com.jalvimex.mine.api.Constant.INTERVIEWRECORD
import com.jalvimex.mine.api.Constant.MARKET_CLOSE
import com.jalvimex.mine.api.Constant.MARKET_OPEN
import com.jalvimex.mine.api.Constant.USERINFO
import com.jalvimex.mine.api.Constant.USERINFO_EDIT
import com.jalvimex.mine.bean.ContactUsBean
import com.jalvimex.mine.bean.SubscribeListBean
import com.jalvimex.network.Response

import io.reactivex.rxjava3.core.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface MineApi {

    /**
     * 获取用户信息
     */
    @GET(USERINFO)
    fun getUserInfo(@Query("userId") userId: String): Observable<Response<UserInfoBean>>

    /**
     * 编辑用户信息
     */
    @POST(USERINFO_EDIT)
    fun editUserInfo(@Body requestBody: RequestBody): Observable<Response<BaseRootBean>>

    /**
     * 查询订阅记录
     */
    @GET(INTERVIEWRECORD)
    fun subscribeList(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("selectType") selectType: Int,
        @Query("dateYearMonth") dateYearMonth: String,
        @Query("enrollStatus") enrollStatus: Int): Observable<Response<List<SubscribeListBean>>>

    /**
     * 获取反馈列表
     */
    @POST(FEEDBACKLIST)
    fun getFeedBackList(@Query("pageSize")pageSize: Int,@Query("pageNum")pageNum: Int): Observable<Response<BaseRootBean>>

    /**
     * 反馈建议
     */
    @POST(ADDFEEDBACK)
    fun addFeedBack(@Body requestBody: RequestBody): Observable<Response<BaseRootBean>>

    /**
     * 删除反馈
     */
    @GET(FEEDBACKDELETE)
    fun deleteFeedback(@Path("feedbackIds")feedbackIds: String): Observable<Response<BaseRootBean>>

    /**
     * 隐藏面部识别
     */
    @POST(FACE_LOGIN_COLSE)
    fun closeFaceLogin(@Query("uid")uid: String): Observable<Response<BaseRootBean>>

    /**
     * 显示面部识别
     */
    @POST(FACE_LOGIN_OPEN)
    fun openFaceLogin(@Query("uid")uid: String): Observable<Response<BaseRootBean>>

    /**
     * 隐藏市场推广
     */
    @POST(MARKET_CLOSE)
    fun closeMark(): Observable<Response<BaseRootBean>>

    /**
     * 显示市场推广
     */
    @POST(MARKET_OPEN)
    fun openMark(): Observable<Response<BaseRootBean>>

    /**
     * 隐藏医生信息
     */
    @POST(AUTH_DOCTOR_CLOSE)
    fun closeAuthDoctor(): Observable<Response<BaseRootBean>>

    /**
     * 显示医生信息
     */
    @POST(AUTH_DOCTOR_OPEN)
    fun openAuthDoctor(): Observable<Response<BaseRootBean>>

    /**
     * 删除地址
     */
    @POST(ADDRESS_DELETE)
    fun deleteAddress(@Body requestBody: RequestBody): Observable<Response<BaseRootBean>>

    /**
     * 编辑地址
     */
    @POST(ADDRESS_EDIT)
    fun editAddress(@Body requestBody: RequestBody): Observable<Response<BaseRootBean>>

    /**
     * 新增地址
     */
    @POST(ADDRESS_ADD)
    fun saveAddress(@Body requestBody: RequestBody): Observable<Response<BaseRootBean>>

    /**
     * 收货地址列表
     */
    @GET(ADDRESS_LIST)
    fun getAddressList(@Query("pageNum") pageNum: Int,@Query("pageSize") pageSize: Int): Observable<Response<List<AddressListBean>>>

    /**
     * 获取默认地址
     */
    @GET(ADDRESS_FIND)
    fun getNomalAddress(): Observable<Response<AddressListBean>>

    /**
     * 地址详情
     */
    @GET(ADDRESS_DETAIL)
    fun getDetailAddress(@Query("receiveId") receiveId: String): Observable<Response<AddressListBean>>

    /**
     * 获取协议
     */
    @POST(AGREEMENT)
    fun getUrl(@Query("agreementType")agreementType: String):  Observable<Response<AgreementBean>>

    /**
     * 联系我们
     */
    @GET(CONTACT_US)
    fun contactUs():  Observable<Response<ContactUsBean>>

    /**
     * 关于我们
     */
    @GET(ABOUT_US)
    fun aboutUs():  Observable<Response<CommonUrlBean>>

    /**
     * 检查更新
     */
    @GET(CHECK_VERSION)
    fun checkVersion(@Query("type") type: String):  Observable<Response<VersionBean>>

    /**
     * 取消收藏
     */
    @POST(COLLECT_CANCLE)
    fun collectCancle(@Body requestBody: RequestBody):  Observable<Response<BaseRootBean>>
}

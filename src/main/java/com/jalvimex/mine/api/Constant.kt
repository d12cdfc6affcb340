package com.jalvimex.mine.api

/**
 * Holds the relative request paths that MineApi's annotations use, each under stage-api/app/.
 * Because they are compile-time constants they can be annotation arguments, and Retrofit resolves
 * them against its base URL.
 */
object Constant {
    /**
     * USER_TYPE is a plain val rather than a const, so unlike the paths below it cannot be used as
     * an annotation argument.
     */
    val USER_TYPE = "01"

    /**
     * 获取个人信息
     */
    const val USERINFO = "stage-api/app/user/center/info"

    /**
     * 编辑个人信息
     */
    const val USERINFO_EDIT = "stage-api/app/user/center/update"

    /**
     * 查询订阅记录
     */
    const val INTERVIEWRECORD = "stage-api/app/user/enroll/my/list"

    /**
     * 获取反馈列表
     */
    const val FEEDBACKLIST = "stage-api/app/common/feedback/query/page"

    /**
     * 反馈建议
     */
    const val ADDFEEDBACK = "stage-api/app/common/feedback/add"

    /**
     * 删除反馈
     */
    const val FEEDBACKDELETE = "stage-api/app/common/feedback/{feedbackIds}"

    /**
     * 取消面部识别
     */
    const val FACE_LOGIN_COLSE = "stage-api/app/common/user/close/face"

    /**
     * 激活面部识别
     */
    const val FACE_LOGIN_OPEN = "stage-api/app/common/user/open/face"

    /**
     * 取消市场推广
     */
    const val MARKET_CLOSE = "stage-api/app/user/center/market/extend/close"

    /**
     * 激活市场推广
     */
    const val MARKET_OPEN = "stage-api/app/user/center/market/extend/open"

    /**
     * 隐藏医生信息
     */
    const val AUTH_DOCTOR_CLOSE = "stage-api/app/user/center/auth/doctor/close"

    /**
     * 显示医生信息
     */
    const val AUTH_DOCTOR_OPEN = "stage-api/app/user/center/auth/doctor/open"

    /**
     * 检查更新
     */
    const val CHECK_VERSION = "stage-api/app/common/version/info"

    /**
     * These receive-address paths back MineApi's add, delete, edit, detail, default and list
     * calls. ADDRESS_FIND is the path mapped to the default-address request.
     */
    const val ADDRESS_ADD = "stage-api/app/mall/receive/add/receive"
    const val ADDRESS_DELETE = "stage-api/app/mall/receive/delete/receive"
    const val ADDRESS_EDIT = "stage-api/app/mall/receive/edit/receive"
    const val ADDRESS_DETAIL = "stage-api/app/mall/receive/getById"
    const val ADDRESS_FIND = "stage-api/app/mall/receive/select/default"
    const val ADDRESS_LIST = "stage-api/app/mall/receive/page/list"

    const val AGREEMENT = "stage-api/app/common/agreement/query"

    const val CONTACT_US = "stage-api/app/common/contact/info"
    const val ABOUT_US = "stage-api/app/common/about/info"

    /**
     * Path for MineApi.collectCancle, which sends its data as a request body rather than as query
     * parameters.
     */
    const val COLLECT_CANCLE = "stage-api/app/mall/collect/cancel"
}

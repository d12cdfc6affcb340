/*
 * Stand-in for the app's server (not reachable from here): a small working replacement kept in
 * memory, listening on 127.0.0.1 only. It answers the LoginApi and MineApi calls the app makes in
 * the {"code":200,"msg":...,"data":...} envelope that BaseObserver reads; a refusal is code 500
 * with its reason in msg, an unknown path is HTTP 404. A code that would go by SMS is printed to
 * stdout and kept for [ApiServer.code].
 */
package com.garnorel.host

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID
import kotlin.random.Random

/**
 * Users, codes, tokens, profiles, settings flags, addresses, subscriptions and feedback, in memory.
 * Point the app at [baseUrl] (system property api.base.url) after [start].
 */
class ApiServer {
    data class Address(val receiveId: String, val receiveName: String, val receivePhone: String, val receiveAddress: String)
    data class Subscription(val enrollId: String, val title: String, val enrollStatus: Int)
    data class Feedback(val feedbackDesc: String?, val feedbackVoucher: String?, val feedbackContact: String?)
    data class Version(val versionCode: Int, val versionName: String, val downloadUrl: String, val updateContent: String)
    data class Contact(val contactPhone: String, val contactEmail: String)

    /** A refused request: answered with [code] and the reason as msg. */
    private class Refused(msg: String, val code: Int = 500) : Exception(msg)

    private val gson = Gson()
    private lateinit var server: HttpServer
    lateinit var baseUrl: String
        private set

    /** Profiles by phone (userName): the UserInfoBean fields plus "password". */
    private val users = LinkedHashMap<String, MutableMap<String, String?>>()
    private val codes = HashMap<String, String>()
    private val tokens = HashMap<String, String>() // token -> userId
    private val addresses = HashMap<String, MutableList<Address>>() // by userId
    private val subscriptions = HashMap<String, MutableList<Subscription>>()
    private val feedbacks = HashMap<String, MutableList<Feedback>>()
    private var seq = 10000

    /** What checkVersion answers. */
    @Volatile var latestVersion = Version(1, "1.0.0", "", "")

    /** What contactUs answers. */
    @Volatile var contact = Contact("400-000-0000", "support@example.com")

    /** Listens on 127.0.0.1:[port]; 0 takes a free port. */
    fun start(port: Int = 0): ApiServer {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        server.createContext("/") { handle(it) }
        server.start()
        baseUrl = "http://127.0.0.1:${server.address.port}/"
        return this
    }

    fun stop() = server.stop(0)

    /** The last code sent to this phone and not used yet. */
    @Synchronized fun code(userName: String): String? = codes[userName]

    /** A copy of the stored profile, with "password", or null for an unknown phone. */
    @Synchronized fun user(userName: String): Map<String, String?>? = users[userName]?.toMap()

    /** Creates a user as register does and returns its userId. */
    @Synchronized fun addUser(userName: String, password: String, areaCode: String = "86"): String {
        val id = newId()
        users[userName] = mutableMapOf("userId" to id, "userName" to userName, "areaCode" to areaCode,
            "password" to password, "faceStatus" to "0", "allViewStatus" to "0", "marketExtendStatus" to "0")
        return id
    }

    @Synchronized fun addAddress(userName: String, name: String, phone: String, address: String) {
        addresses.getOrPut(id(userName)) { mutableListOf() }.add(Address(newId(), name, phone, address))
    }

    @Synchronized fun addSubscription(userName: String, title: String, status: Int) {
        subscriptions.getOrPut(id(userName)) { mutableListOf() }.add(Subscription(newId(), title, status))
    }

    @Synchronized fun feedbacks(userName: String): List<Feedback> = feedbacks[id(userName)].orEmpty().toList()

    private fun newId() = (++seq).toString()

    private fun id(userName: String) = users[userName]?.get("userId") ?: error("No user $userName")

    private fun byId(userId: String?) = users.values.find { it["userId"] == userId }

    @Synchronized private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path.trimStart('/')
        val page = Regex("agreement/([12])\\.html").matchEntire(path)?.groupValues?.get(1)
        if (page != null) {
            val title = TITLES.getValue(page)
            return send(ex, 200, "<html><head><meta charset=\"utf-8\"><title>$title</title></head>" +
                "<body><h1>$title</h1><p>${TEXTS.getValue(page)}</p></body></html>", "text/html")
        }
        val reply = try {
            val token = ex.requestHeaders.getFirst("Authorization").orEmpty()
            mapOf("code" to 200, "msg" to "操作成功", "data" to route(path, params(ex), token))
        } catch (e: Exception) {
            mapOf("code" to ((e as? Refused)?.code ?: 500), "msg" to ((e as? Refused)?.message ?: "请求格式错误"))
        }
        send(ex, if (reply["code"] == 404) 404 else 200, gson.toJson(reply), "application/json")
    }

    /** Query parameters, then the fields of a form or JSON body. */
    private fun params(ex: HttpExchange): Map<String, String> {
        val p = HashMap<String, String>()
        fun form(s: String?) = s?.split('&')?.filter { it.isNotEmpty() }?.forEach {
            val kv = it.split('=', limit = 2)
            p[URLDecoder.decode(kv[0], "UTF-8")] = URLDecoder.decode(kv.getOrElse(1) { "" }, "UTF-8")
        }
        form(ex.requestURI.rawQuery)
        val body = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        if (ex.requestHeaders.getFirst("Content-Type").orEmpty().startsWith("application/x-www-form-urlencoded")) form(body)
        else if (body.isNotBlank()) gson.fromJson(body, JsonObject::class.java).entrySet()
            .forEach { (k, v) -> if (v.isJsonPrimitive) p[k] = v.asString }
        return p
    }

    private fun route(path: String, p: Map<String, String>, token: String): Any? {
        fun q(k: String) = p[k] ?: throw Refused("缺少参数$k")
        fun me() = byId(tokens[token]) ?: throw Refused("请先登录")
        fun codeOk(phone: String) { if (q("veryCode").isEmpty() || codes[phone] != p["veryCode"]) throw Refused("验证码错误") }
        fun same(a: String, b: String) { if (q(a) != q(b)) throw Refused("两次输入的密码不一致") }
        fun signIn(u: Map<String, String?>): Map<String, String?> {
            val t = UUID.randomUUID().toString().replace("-", "")
            tokens[t] = u["userId"]!!
            return mapOf("token" to t, "userId" to u["userId"])
        }
        fun set(u: MutableMap<String, String?>, k: String, v: String): Any { u[k] = v; return EMPTY }
        fun <T> page(list: List<T>?): List<T> {
            val size = p["pageSize"]?.toIntOrNull() ?: 10
            return list.orEmpty().drop(((p["pageNum"]?.toIntOrNull() ?: 1) - 1).coerceAtLeast(0) * size).take(size)
        }
        return when (path.removePrefix("stage-api/app/")) {
            "common/user/very/code" -> {
                val c = "%06d".format(Random.nextInt(1_000_000))
                codes[q("userName")] = c
                println("ApiServer: code for +${p["areaCode"]} ${q("userName")} is $c")
                EMPTY
            }
            "common/agreement/query" -> {
                val t = q("agreementType")
                mapOf("agreementTitle" to (TITLES[t] ?: throw Refused("协议不存在")), "agreementContent" to "${baseUrl}agreement/$t.html")
            }
            "common/user/login" -> {
                val u = users[q("userName")]?.takeIf { it["areaCode"] == q("areaCode") } ?: throw Refused("用户不存在")
                if (u["password"] != q("password")) throw Refused("密码错误")
                signIn(u)
            }
            "common/user/register" -> {
                val phone = q("userName")
                codeOk(phone)
                same("password", "twoPassword")
                if (phone in users) throw Refused("用户已存在")
                addUser(phone, q("password"), q("areaCode"))
                codes.remove(phone)
                "注册成功"
            }
            "common/user/validateCaptcha" -> {
                codeOk(q("oldUserName"))
                codes.remove(q("oldUserName"))
                true
            }
            "common/user/forget/password" -> {
                val u = users[q("userName")] ?: throw Refused("用户不存在")
                codeOk(q("userName"))
                same("newPassword", "twoNewPassword")
                codes.remove(q("userName"))
                set(u, "password", q("newPassword"))
            }
            "common/user/reset/password" -> {
                val u = me()
                same("newPassword", "twoNewPassword")
                set(u, "password", q("newPassword"))
            }
            "common/user/quick/login" -> {
                val u = byId(q("uid")) ?: throw Refused("用户不存在")
                if (u["faceStatus"] != "1") throw Refused("未开启面部识别登录")
                signIn(u)
            }
            "user/center/info" -> {
                me()
                (byId(q("userId")) ?: throw Refused("用户不存在")) - "password"
            }
            "user/center/update" -> {
                val u = me()
                PROFILE_FIELDS.forEach { k -> p[k]?.let { u[k] = it } }
                EMPTY
            }
            "user/enroll/my/list" -> page(subscriptions[me()["userId"]])
            "common/feedback/query/page" -> me().let { EMPTY }
            "common/feedback/add" -> {
                feedbacks.getOrPut(me()["userId"]!!) { mutableListOf() }
                    .add(Feedback(p["feedbackDesc"], p["feedbackVoucher"], p["feedbackContact"]))
                EMPTY
            }
            "common/user/open/face", "common/user/close/face" -> {
                me()
                set(byId(q("uid")) ?: throw Refused("用户不存在"), "faceStatus", if (path.endsWith("open/face")) "1" else "0")
            }
            "user/center/market/extend/open" -> set(me(), "marketExtendStatus", "1")
            "user/center/market/extend/close" -> set(me(), "marketExtendStatus", "0")
            "user/center/auth/doctor/open" -> set(me(), "allViewStatus", "1")
            "user/center/auth/doctor/close" -> set(me(), "allViewStatus", "0")
            "mall/receive/page/list" -> page(addresses[me()["userId"]])
            "common/contact/info" -> contact
            "common/version/info" -> latestVersion
            else -> throw Refused("接口不存在", 404)
        }
    }

    private fun send(ex: HttpExchange, status: Int, text: String, type: String) {
        val bytes = text.toByteArray(Charsets.UTF_8)
        ex.responseHeaders.set("Content-Type", "$type; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private companion object {
        val EMPTY = emptyMap<String, Any>()
        val TITLES = mapOf("1" to "用户协议", "2" to "隐私政策")
        val TEXTS = mapOf(
            "1" to "使用本应用即表示您同意遵守本协议的各项条款。",
            "2" to "我们仅在提供服务所需的范围内收集和使用您的个人信息，不会向第三方出售。"
        )
        val PROFILE_FIELDS = listOf("realName", "birthday", "sex", "avatar", "idCardPic", "email")
    }
}

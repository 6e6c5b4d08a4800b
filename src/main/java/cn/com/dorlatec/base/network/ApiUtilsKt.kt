/*
 * Builds signed, encrypted gateway request parameters, wraps JSON business data as XML, reads
 * response bodies and supplies the shared Gson settings. genReqParams fills in the credential and
 * business fields and signs the map while biz_content still holds the plain map. It then replaces
 * biz_content with its AES hex ciphertext. genXMLBizParams produces a BizParams whose content is
 * one XML string under bizKey, ready to pass to genReqParams.
 */
package cn.com.dorlatec.base.network

import com.blankj.utilcode.util.LogUtils
import com.google.gson.GsonBuilder

import fr.arnaudguyon.xmltojsonlib.JsonToXml

import java.nio.charset.Charset
import java.util.HashMap
import java.util.UUID

import okio.Buffer
import okio.BufferedSource

import org.json.JSONObject

fun genReqParams(params: BizParams, platform: InternetPlatform): HashMap<String, Any> {
    //组装基础能力
    val creditMap = hashMapOf<String, Any>()
    creditMap["app_id"] = platform.appId
    creditMap["token_type"] = "api_credentials"
    creditMap["token"] = platform.token
    // Each request gets a fresh 32-character nonce: the 36-character UUID string with its four
    // dashes removed.
    creditMap["nonce_str"] = UUID.randomUUID().toString().replace("-", "")
    //业务
    creditMap["method"] = params.method
    creditMap["version"] = params.version
    creditMap["biz_content"] = params.biz_content
    //转成json' 对中文和null值做处理
    val bizContent = getGsonBuilder()
        .create()
        .toJson(creditMap["biz_content"]!!)
    //签名
    val sign = SignGenerator("md5", platform.signKey).sign(creditMap)
    creditMap["sign"] = sign
    creditMap["biz_content"] = AES.encrypt(bizContent, platform.aesKey)
    // 日志中不输出token
    LogUtils.i(params.method, bizContent, getGsonBuilder().create().toJson(creditMap.filterKeys { it != "token" }))
    return creditMap
}

fun genXMLBizParams(method: String, params: String, bizKey: String, version: String):BizParams {
//创建JSONObject，写入属性和<Resquest>元素
    val jsonResObj = JSONObject()
    jsonResObj.put("Request", JSONObject(params))
//传JSONObject解析到JsonToXml对象中
    val jsonToXml = JsonToXml.Builder(jsonResObj).build()
    //转换成XML 去掉多余标识信息
    val xmlStr = jsonToXml.toString().replace("<?xml version='1.0' encoding='UTF-8' ?>", "")
        .replace("<?xml version='1.0' encoding='UTF-8' standalone='yes' ?>", "")
    return BizParams(method, hashMapOf(bizKey to xmlStr), version)
}

fun okhttp3.Response?.getResponseBodyString(): String? {
    val response = this
    if (response == null) {
        return null
    }
    if (response.code == 200) {
        val source: BufferedSource = response.body!!.source()
        // Requesting Long.MAX_VALUE buffers the whole body, and reading from a clone leaves the
        // original buffer unread, so the body can still be consumed later; any code other than 200
        // returns null.
        source.request(Long.MAX_VALUE)
        val buffer: Buffer = source.buffer().clone()

        val readString = buffer.readString(Charset.defaultCharset())
        return readString
    }
    return null
}

/**
 * serializeNulls writes null fields as explicit JSON nulls, and disableHtmlEscaping leaves
 * characters such as < and = unescaped; each call returns a new builder.
 */
fun getGsonBuilder() = GsonBuilder().disableHtmlEscaping()
    .serializeNulls()
    .enableComplexMapKeySerialization()
    .serializeSpecialFloatingPointValues()
    .setLenient()

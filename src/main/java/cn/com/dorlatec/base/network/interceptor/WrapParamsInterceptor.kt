/*
 * Rewrites each outgoing request body into the envelope built by genReqParams before the request
 * proceeds. The api-data-type header (default json) chooses the format, and api-method,
 * api-biz-key and api-version (default v1.0) feed the envelope. A json body is read as a map and
 * wrapped in BizParams; an xml body is wrapped by genXMLBizParams; form-data becomes a multipart
 * form with a file part read from a local path. Any other type is resent as the same text with a
 * JSON media type.
 */
package cn.com.dorlatec.base.network.interceptor

import cn.com.dorlatec.base.ext.toJsonStr
import cn.com.dorlatec.base.network.BizParams
import cn.com.dorlatec.base.network.InternetPlatform
import cn.com.dorlatec.base.network.genReqParams
import cn.com.dorlatec.base.network.genXMLBizParams

import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken

import java.io.File
import java.io.IOException

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

import okio.Buffer

class WrapParamsInterceptor(private val platform: InternetPlatform) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(wrapParams(chain.request()))
    }
    private fun wrapParams(originRequest: Request): Request {
        val dataType = originRequest.header("api-data-type") ?: "json"
        // api-method is required by the xml, json and form-data branches; api-biz-key is required
        // only by xml. A missing header throws at its !!.
        val method = originRequest.header("api-method")
        val bizKey = originRequest.header("api-biz-key")
        val version = originRequest.header("api-version") ?: "v1.0"
        val buffer = Buffer()
        originRequest.body?.writeTo(buffer)
        // A request with no body, or an empty one, is returned as-is without wrapping.
        val body: RequestBody = if (buffer.size != 0L) {
            val bodyStr = buffer.readUtf8()
            val mediaType = "application/json; charset=UTF-8".toMediaType()
            when (dataType) {
                "xml" -> toJsonStr(
                    genReqParams(
                        genXMLBizParams(
                            method!!,
                            bodyStr,
                            bizKey!!,
                            version
                        ), platform
                    )
                ).toRequestBody(mediaType)
                "json" -> {
                    // bodyStr must parse as a JSON object. A parse failure yields null, and the !!
                    // then throws.
                    val body = try {
                        Gson().fromJson<HashMap<String, Any>>(
                            bodyStr,
                            object :
                                TypeToken<HashMap<String, Any>>() {}.type
                        )
                    } catch (e: Exception) {
                        null
                    }!!
                    toJsonStr(
                        genReqParams(
                            BizParams(method!!, body, version),
                            platform
                        )
                    ).toRequestBody(mediaType)
                }
                "form-data" -> {
                    val body = try {
                        Gson().fromJson<HashMap<String, Any>>(
                            bodyStr,
                            object :
                                TypeToken<HashMap<String, Any>>() {}.type
                        )
                    } catch (e: Exception) {
                        null
                    }!!
                    // body 中的 file 字段为本地文件路径
                    val subBody = body["body"]!! as LinkedTreeMap<String, Any>
                    val filePath = subBody["file"].toString()
                    subBody.remove("file")
                    val paramsMap = genReqParams(BizParams(method!!, body, version), platform)
                    // For example, {"body":{"file":"/sdcard/a.jpg","id":1}} sends a file part
                    // named a.jpg and envelope params without the path.
                    val file = File(filePath)
                    val requestFile: RequestBody =
                        file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                    val multipartBodyBuilder = MultipartBody.Builder()
                    multipartBodyBuilder.setType(MultipartBody.FORM)
                    multipartBodyBuilder.addFormDataPart("file", file.name, requestFile)
                    // Each envelope entry becomes a text part via toString. Gson reads bare
                    // numbers as Double, so an id of 1 inside a nested map is sent as 1.0.
                    paramsMap.forEach {
                        multipartBodyBuilder.addFormDataPart(
                            it.key,
                            it.value.toString()
                        )
                    }
                    multipartBodyBuilder.build()
                }
                else -> bodyStr.toRequestBody(mediaType)
            }
        } else return originRequest
        // The original method and headers are kept; only the body is replaced.
        return originRequest.newBuilder()
            .method(originRequest.method, body)
            .build()
    }
}

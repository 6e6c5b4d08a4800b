/*
 * Decrypts API responses after the request has gone through. The response body is parsed as JSON,
 * and when its code is 10000, the data field is AES-decrypted with the platform's aesKey and
 * becomes the new body. If the request's api-data-type header is xml, the decrypted text is first
 * converted to JSON. Every response with a non-empty body is rebuilt with an application/json
 * media type.
 */
package cn.com.dorlatec.base.network.interceptor

import cn.com.dorlatec.base.network.AES
import cn.com.dorlatec.base.network.InternetPlatform
import cn.com.dorlatec.base.network.getResponseBodyString

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils

import fr.arnaudguyon.xmltojsonlib.XmlToJson

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

import okio.Buffer

import org.json.JSONObject

/**
 * 解密方案：AES
 *
 */
class AESInterceptor(private val platform: InternetPlatform) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The header is read from the outgoing request, because the response alone cannot say
        // whether the payload is XML.
        val dataType = request.header("api-data-type")
        val response = chain.proceed(request)

        val mediaType = "application/json".toMediaType()
        val responseStr = response.getResponseBodyString()
        // A null or empty body returns the original response untouched and skips all parsing.
        if (responseStr.isNullOrEmpty()) return response

        try {
            val respJSON = JSONObject(responseStr)
            // A body that is not JSON, or that has no integer code, throws here and surfaces as an
            // IOException from the catch below.
            if (respJSON.getInt("code") == 10000) {
                val respData = respJSON.getString("data")
                val originData = AES.decrypt(respData, platform.aesKey)

                // The Response wrapper tags are stripped before conversion. For example,
                // <Response><a>1</a></Response> becomes <a>1</a> and then the JSON object
                // {"a":"1"}.
                val data = if (dataType == "xml") {
                    XmlToJson.Builder(originData.replace("<Response>", "").replace("</Response>", "")).build().toString()
                } else {
                    originData
                }
                logData(request, originData)
                return response.newBuilder()
                        .body(data.toResponseBody(mediaType))
                        .build()
            }
        } catch (e: Exception) {
            throw IOException(e)
        }

        // Any code other than 10000 passes the same text through, re-wrapped as a new JSON body.
        return response.newBuilder()
                .body(responseStr.toResponseBody(mediaType))
                .build()
    }

    private fun logData(request: Request, data: String) {
        val requestBuffer = Buffer()
        request.body?.writeTo(requestBuffer)
        val reqBodyStr = requestBuffer.readUtf8()
        // Payloads over 1000 characters start on their own line below the arrows.
        val contentTarget =
                if (data.length > 1000) "↓↓↓\n$data"
                else data
        LogUtils.i(
                "${request.method} ${request.url}",
                if (request.headers.toString().isEmpty()) "No Headers" else GsonUtils.toJson(request.headers.toMultimap()),
                if (reqBodyStr.isEmpty()) "No Params" else reqBodyStr,
                contentTarget
        )
    }
}

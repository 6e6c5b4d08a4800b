/*
 * Keeps platform.token filled. A request sent while the token is empty, or whose response body has
 * code 50001, triggers a token fetch and then proceeds with the same request once more. The fetch
 * is a separate GET through a new OkHttpClient. It sends appId:appKey Base64-encoded in the
 * Authorization header and stores the returned access_token in platform.token. If the fetch fails,
 * the caller gets a synthetic 408 response instead of a server reply.
 */
package cn.com.dorlatec.base.network.interceptor

import android.util.Base64

import cn.com.dorlatec.base.network.InternetPlatform
import cn.com.dorlatec.base.network.getResponseBodyString

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

import org.json.JSONException
import org.json.JSONObject

class TokenInterceptor(private val platform: InternetPlatform) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        if (platform.token.isEmpty()) {
            return refreshTokenAndProceed(chain)
        }

        val response = chain.proceed(request)
        // A missing body becomes {}, which has no code and so never counts as expired.
        val responseBody = response.getResponseBodyString() ?: "{}"
        if (isTokenExpired(responseBody)) {
            return refreshTokenAndProceed(chain)
        }
        return response
    }

    private fun refreshTokenAndProceed(chain: Interceptor.Chain): Response {
        val staleToken = platform.token
        // The token is captured before taking the lock. Suppose threads A and B both see "t1": A
        // refreshes to "t2", so B, once inside the lock, sees "t2" != "t1" and returns true
        // without a second fetch.
        val refreshed = synchronized(this) { platform.token != staleToken || refreshToken() }
        return if (refreshed) {
            chain.proceed(chain.request())
        } else {
            Response.Builder()
                    .request(chain.request())
                    .protocol(Protocol.HTTP_1_1)
                    .code(408)
                    .message("刷新token失败")
                    .build()
        }
    }

    @Throws(JSONException::class)
    private fun isTokenExpired(responseStr: String): Boolean {
        // Only a body that parses as a JSON object can signal expiry; anything else returns false.
        val respJSON = try { JSONObject(responseStr) } catch (e: JSONException) { return false }
        // The default -777 only stands apart from 50001 when "code" is absent. A non-JSON body
        // is not treated as expired.
        return respJSON.optInt("code", -777) == 50001
    }

    private fun refreshToken(): Boolean {
        val url = platform.baseUrl + "token/generate?grant_type=api_credentials"
        val client = OkHttpClient()
        val requestBuilder: Request.Builder = Request.Builder()
                .url(com.ixveren.network.ServerUrl.rewrite(url))
        val base64 =
                Base64.encodeToString(
                        "${platform.appId}:${platform.appKey}".toByteArray(),
                        Base64.NO_WRAP
                )
        val call =
                client.newCall(
                        requestBuilder.header("Authorization", base64).build()
                )
        try {
            // Only status 200 with a string access_token sets the token. Any other status, a
            // missing key or an exception falls through to false. Because onSuccess is inline, the
            // return true exits refreshToken itself, and use still closes the response.
            call.execute().use { response ->
                if (response.code == 200) {
                    val json = JSONObject(response.body!!.string())
                    runCatching { json.getString("access_token") }
                            .onSuccess {
                                platform.token = it
                                return true
                            }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }
}

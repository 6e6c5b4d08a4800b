package cn.com.dorlatec.base.network

/**
 * app 连接平台
 *
 */
data class InternetPlatform(
    val appId: String,
    val appKey: String,
    val aesKey: String,
    val signKey: String,
    val baseUrl: String = ""
) {
    /**
     * 内部参数，保存token
     */
    var token: String = ""

}

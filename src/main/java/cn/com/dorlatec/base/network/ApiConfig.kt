/*
 * Constant paths and parameter names for the gateway API; each DATA_TYPE_* value joins
 * DATA_TYPE_KEY and a type into one "key: value" string, for example "api-data-type: json".
 */
package cn.com.dorlatec.base.network

object ApiConfig {
    // 获取token地址
    const val TOKEN_URL = "token/generate?grant_type=api_credentials"

    // 业务请求地址
    const val POST_URL = "gateway/index"

    // 方法参数key
    const val METHOD_KEY = "api-method"

    // 版本号key
    const val VERSION_KEY = "api-version"

    // 业务内容
    const val BIZ_KEY_KEY = "api-biz-key"

    // 业务内容数据类型key
    const val DATA_TYPE_KEY = "api-data-type"

    /**
     * These bare type names are embedded in the DATA_TYPE_* strings below.
     */
    const val JSON = "json"

    const val FORM_DATA = "form-data"

    const val XML = "xml"

    // 业务数据类型
    const val DATA_TYPE_JSON = "$DATA_TYPE_KEY: ${JSON}"
    const val DATA_TYPE_FORM_DATA = "$DATA_TYPE_KEY: ${FORM_DATA}"
    const val DATA_TYPE_XML = "$DATA_TYPE_KEY: $XML"
}

package cn.com.dorlatec.base.network

//组装业务参数
data class BizParams(
    var method: String,
    var biz_content: HashMap<String, Any>,
    var version: String = "v1.0"
)

package cn.com.dorlatec.base.exception

/**
 * 后台服务返回数据为失败
 */
class DorlatecException(val code: Int, msg: String?, e: Throwable? = null) : Exception(msg, e)

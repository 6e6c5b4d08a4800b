/*
 * Response contract with a code, an optional message, a payload and a success flag, all supplied
 * by subclasses.
 */
package cn.com.dorlatec.base.base

abstract class BaseResponse<out T> {
    abstract val code: Int
    abstract val msg: String?
    abstract val data: T
    abstract val isSuccess: Boolean
}

/*
 * Small helpers: Gson-based conversion between JSON text and objects, dp and sp to pixel
 * conversion through ConvertUtils, and colour lookup from a resource id.
 */
package cn.com.dorlatec.base.ext

import android.content.Context

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.ConvertUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * json字符串转对象，解析失败返回null
 */
inline fun <reified T> String.toJsonObj(): T? {
    // The reified T lets the anonymous TypeToken capture the full generic type, so a target such
    // as Map<String, Int> keeps its type arguments; malformed JSON yields null instead of
    // throwing.
    return try {
        Gson().fromJson<T>(this, object : TypeToken<T>() {}.type)
    } catch (e: java.lang.Exception) {
        null
    }
}

inline fun <reified T> String.toJsonArr(): List<T>? {
    return try {
        // Text holding a JSON object rather than an array also fails to parse here and ends in
        // null.
        Gson().fromJson<List<T>>(this, object : TypeToken<List<T>>() {}.type)
    } catch (e: java.lang.Exception) {
        null
    }
}

fun Any.toJsonStr(): String {
    return Gson().toJson(this)
}

/** 对象转json字符串 (与上面的扩展同名, 在 JVM 上另起名字) */
@JvmName("toJsonStrOf")
fun toJsonStr(any: Any): String {
    return Gson().toJson(any)
}

/**
 * The Int and Float overloads both return whole pixels; the Int versions widen to Float first.
 */
fun Int.dp(): Int {
    return ConvertUtils.dp2px(toFloat())
}

fun Int.sp(): Int {
    return ConvertUtils.sp2px(toFloat())
}

fun Float.dp(): Int {
    return ConvertUtils.dp2px(this)
}

fun Float.sp(): Int {
    return ConvertUtils.sp2px(this)
}

fun Context.getColorFromRes(@ColorRes resId: Int): Int {
    return ContextCompat.getColor(this, resId)
}

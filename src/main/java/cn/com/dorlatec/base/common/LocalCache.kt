/*
 * Stores typed values in two MMKV stores, with IDs global and user, each keyed by the delegated
 * property's name. Subclasses declare properties with the KV.int, KV.boolean or KV.string
 * delegates, which choose the store by isGlobal on every read and write. clearData wipes one
 * store, and instance gives a lazily created shared object.
 */
package cn.com.dorlatec.base.common

import com.blankj.utilcode.util.AppUtils
import com.tencent.mmkv.MMKV

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

open class LocalCache {

    protected object KV {
        fun int(defaultValue: Int = 0, isGlobal: Boolean = false): ReadWriteProperty<LocalCache, Int> =
            object : ReadWriteProperty<LocalCache, Int> {
                override fun getValue(thisRef: LocalCache, property: KProperty<*>): Int {
                    // The store is chosen on each access, and a missing key yields defaultValue.
                    // For example, an Int property count declared with default 3 reads 3 until a
                    // value is written under the key count, and again after clearData.
                    val kv = if (isGlobal) thisRef.globalKV else thisRef.userKV
                    return kv.decodeInt(property.name, defaultValue)
                }

                override fun setValue(thisRef: LocalCache, property: KProperty<*>, value: Int) {
                    val kv = if (isGlobal) thisRef.globalKV else thisRef.userKV
                    kv.encode(property.name, value)
                }
            }

        fun boolean(defaultValue: Boolean = false, isGlobal: Boolean = false) =
            object : ReadWriteProperty<LocalCache, Boolean> {
                override fun getValue(thisRef: LocalCache, property: KProperty<*>): Boolean {
                    val kv = if (isGlobal) thisRef.globalKV else thisRef.userKV
                    return kv.decodeBool(property.name, defaultValue)
                }

                override fun setValue(thisRef: LocalCache, property: KProperty<*>, value: Boolean) {
                    val kv = if (isGlobal) thisRef.globalKV else thisRef.userKV
                    kv.encode(property.name, value)
                }
            }

        /**
         * 获取字符类型
         */
        fun string(defaultValue: String = "", isGlobal: Boolean = false) =
            object : ReadWriteProperty<LocalCache, String> {
                override fun getValue(thisRef: LocalCache, property: KProperty<*>): String {
                    val kv = if (isGlobal) thisRef.globalKV else thisRef.userKV
                    // The default is non-null, so the !! depends on decodeString returning that
                    // default when the key is absent.
                    return kv.decodeString(property.name, defaultValue)!!
                }

                override fun setValue(thisRef: LocalCache, property: KProperty<*>, value: String) {
                    val kprop = if (isGlobal) thisRef.globalKV else thisRef.userKV
                    kprop.encode(property.name, value)
                }
            }


    }

    /**
     * Each store opens lazily on first use, in single-process mode, so MMKV.initialize must
     * already have run by then.
     */
    internal val globalKV by lazy { MMKV.mmkvWithID("global", MMKV.SINGLE_PROCESS_MODE, AppUtils.getAppPackageName()) }

    internal val userKV by lazy { MMKV.mmkvWithID("user", MMKV.SINGLE_PROCESS_MODE, AppUtils.getAppPackageName()) }

    /**
     * By default only the user store is cleared; pass true to clear the global store instead.
     */
    fun clearData(isGlobal: Boolean = false) {
        if (isGlobal)
            globalKV.clearAll()
        else userKV.clearAll()
    }

    companion object {
        @JvmStatic
        val instance: LocalCache by lazy { LocalCache() }
    }

}

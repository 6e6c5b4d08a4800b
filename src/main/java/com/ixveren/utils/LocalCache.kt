/*
 * Stores app settings in two encrypted MMKV stores, one global to the device and one per user,
 * each opened lazily in single-process mode. Each setting is a property delegated to a KVDelegates
 * factory, which reads and writes the chosen store using the property's own name as the key.
 * Renaming a property therefore changes its key and drops the saved value. The shared instance is
 * built on first access, and clearData wipes one store at a time.
 */
package com.ixveren.utils

import com.tencent.mmkv.MMKV
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class LocalCache {

    companion object {

        @JvmStatic
        val instance: LocalCache by lazy {

            LocalCache()
        }

    }


    /**
     * Wipes only the chosen store, so with the default false the per-user data goes and global
     * settings such as privacy consent stay.
     */
    fun clearData(isGlobal: Boolean = false) {
        if (isGlobal) globalKV.clearAll() else userKV.clearAll()
    }

    private val globalKV by lazy { MMKV.mmkvWithID("global", MMKV.SINGLE_PROCESS_MODE, "YOUR_MMKV_CRYPT_KEY") }//手机全局存储
    private val userKV by lazy { MMKV.mmkvWithID("user", MMKV.SINGLE_PROCESS_MODE, "YOUR_MMKV_CRYPT_KEY") } // 用户存储


    //隐私弹窗是否同意
    var hasAgreedPrivacy by KVDelegates.boolean_(false, true)


    private object KVDelegates {

        // Every factory binds its delegate to one store through isGlobal and returns defaultValue
        // whenever the key has never been written.
        fun int_(defaultValue: Int = 0, isGlobal: Boolean = false): ReadWriteProperty<LocalCache, Int> {
            return object : ReadWriteProperty<LocalCache, Int> {
                override fun getValue(thisRef: LocalCache, property: KProperty<*>): Int {
                    return if (isGlobal) {
                        thisRef.globalKV.decodeInt(property.name, defaultValue)
                    } else {
                        thisRef.userKV.decodeInt(property.name, defaultValue)
                    }
                }

                override fun setValue(thisRef: LocalCache, property: KProperty<*>, value: Int) {
                    if (isGlobal)
                        thisRef.globalKV.encode(property.name, value)
                    else
                        thisRef.userKV.encode(property.name, value)
                }
            }
        }


        fun boolean_(
            defaultValue: Boolean = false,
            isGlobal: Boolean = false
        ): ReadWriteProperty<LocalCache, Boolean> {
            return object : ReadWriteProperty<LocalCache, Boolean> {
                override fun getValue(thisRef: LocalCache, property: KProperty<*>): Boolean {
                    return if (isGlobal) {
                        // For example, hasAgreedPrivacy reads the key "hasAgreedPrivacy" from the
                        // global store and yields false until true is assigned.
                        thisRef.globalKV.decodeBool(property.name, defaultValue)
                    } else {
                        thisRef.userKV.decodeBool(property.name, defaultValue)
                    }

                }

                /**
                 * Each assignment is written at once under the property name, with no batching,
                 * and the next read sees the new value.
                 */
                override fun setValue(thisRef: LocalCache, property: KProperty<*>, value: Boolean) {
                    if (isGlobal)
                        thisRef.globalKV.encode(property.name, value)
                    else
                        thisRef.userKV.encode(property.name, value)
                }

            }
        }

        fun string(
            defaultValue: String = "",
            isGlobal: Boolean = false
        ): ReadWriteProperty<LocalCache, String> {
            return object : ReadWriteProperty<LocalCache, String> {
                override fun getValue(thisRef: LocalCache, property: KProperty<*>): String {
                    return if (isGlobal) {
                        thisRef.globalKV.decodeString(property.name, defaultValue)!!
                    } else {
                        thisRef.userKV.decodeString(property.name, defaultValue)!!
                    }
                }

                override fun setValue(thisRef: LocalCache, property: KProperty<*>, value: String) {
                    if (isGlobal)
                        thisRef.globalKV.encode(property.name, value)
                    else
                        thisRef.userKV.encode(property.name, value)
                }
            }
        }

    }

}

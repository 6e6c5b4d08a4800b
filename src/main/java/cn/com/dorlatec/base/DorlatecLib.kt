/*
 * Sets up shared app services from an Application. It initializes MMKV storage first, then
 * installs a crash handler that logs the crash and exits the app, and last enables log output only
 * in debug builds.
 */
package cn.com.dorlatec.base

import android.app.Application

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.CrashUtils
import com.blankj.utilcode.util.LogUtils
import com.tencent.mmkv.MMKV

class DorlatecLib private constructor() {
    companion object {

        private lateinit var logConfig: LogUtils.Config

        @JvmStatic
        fun init(application: Application) {
            // LocalCache opens its stores with MMKV.mmkvWithID, which needs this initialization to
            // have run first.
            MMKV.initialize(application)
            initCrashHandler()
            initLog()
        }

        private fun initLog() {
            logConfig = LogUtils.getConfig()
                .setLogSwitch(AppUtils.isAppDebug())
                .setSingleTagSwitch(false)
        }

        private fun initCrashHandler() {
            CrashUtils.init { crashInfo: CrashUtils.CrashInfo ->
                LogUtils.e(crashInfo)
                AppUtils.exitApp()
            }
        }
    }
}

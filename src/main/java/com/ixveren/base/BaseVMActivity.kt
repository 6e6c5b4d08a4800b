/*
 * Abstract data-binding activity base that forces portrait orientation on creation and forwards
 * pause and resume events to the analytics agent.
 */
package com.ixveren.base

import android.content.pm.ActivityInfo
import android.os.Bundle
import cn.com.dorlatec.base.base.DataBindingActivity
import com.umeng.analytics.MobclickAgent

abstract class BaseVMActivity :DataBindingActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation= ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }


    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)

    }

    override fun onResume() {
        super.onResume()
        // Matches the onPause call, so each foreground period is reported to the agent as a start
        // and an end.
        MobclickAgent.onResume(this)

    }
    override fun onDestroy() {
        super.onDestroy()
    }
}

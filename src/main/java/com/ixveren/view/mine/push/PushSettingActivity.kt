/*
 * Lets the user switch JPush message delivery on or off. The toggle starts from JPush's stopped
 * state, and each click resumes or stops push to match the new checked state.
 */
package com.ixveren.view.mine.push

import android.widget.ToggleButton
import cn.jpush.android.api.JPushInterface
import com.galvoro.app.R
import com.ixveren.base.BaseToolbarActivity
import com.ixveren.view.mine.pdf.EmptyPresenter

class PushSettingActivity : BaseToolbarActivity<EmptyPresenter>() {
    override fun getLayout(): Int = R.layout.activity_push_setting

    override fun initBeforeSetContentData() {
    }

    override fun initView() {
        tvTitle.text = "推送设置"

        val mTogBtn = findViewById<ToggleButton>(R.id.mTogBtn)
        mTogBtn.isChecked = !JPushInterface.isPushStopped(this)
        // ToggleButton flips isChecked before this listener runs, so checked means the user has
        // just turned push on.
        mTogBtn.setOnClickListener {
            // 设置消息接收开关
            if (mTogBtn.isChecked)
                JPushInterface.resumePush(this)
             else
                 JPushInterface.stopPush(this)
        }
    }

    override fun isBack(): Boolean = true
}

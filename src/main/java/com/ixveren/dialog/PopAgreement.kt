/*
 * Shows a centered, modal-style agreement popup over an activity and dims that activity's window
 * while the popup is open. The body text links to the user agreement and the privacy policy, and
 * each link opens AgreementActivity. Agreeing runs the caller's callback, and refusing exits the
 * app. showAgreementPop stores the context that setContent, the link spans and the dimming logic
 * all read later.
 */
package com.ixveren.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SpanUtils
import com.galvoro.app.ConstICare
import com.galvoro.app.R
import com.galvoro.app.view.my.AgreementActivity

class PopAgreement {
    /**
     * Set only by showAgreementPop and read with !! by setContent and the spans, so
     * showAgreementPop must run before any of them.
     */
    private var mContext:Context ?= null

    var pw: PopupWindow?=null
    fun showAgreementPop(
        context: Context,
        onConfirmClickListener: OnConfirmClickListener
    ) {
        this.mContext = context

        //设置PopupWindow的View
        val view = LayoutInflater.from(context).inflate(R.layout.pop_agreement, null)
        // 创建一个PopuWidow对象
        pw = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)

        // All three views come from the inflated pop_agreement layout.
        val tvContent = pw!!.contentView.findViewById<TextView>(R.id.tv_content)
        val btnSure = pw!!.contentView.findViewById<TextView>(R.id.tv_agree)
        val btnCancle = pw!!.contentView.findViewById<TextView>(R.id.tv_refuse)
        // Works only because mContext was assigned at the top of this method.
        setContent(tvContent)


        // The caller's callback runs before the dismiss, and the dismiss then restores the window
        // alpha.
        btnSure.setOnClickListener {
            onConfirmClickListener.onConfirmClick()
            pw!!.dismiss()
        }
        // The refuse button ends the whole app rather than just closing the popup.
        btnCancle.setOnClickListener {
            AppUtils.exitApp()
            pw!!.dismiss()
        }
        pw!!.setOnDismissListener {
            backgroundAlpha(1.0f)
            pw = null
        }

        // With outside touches disabled, tapping outside the popup does not dismiss it, so the
        // user has to pick a button.
        pw!!.isFocusable = false
        pw!!.isOutsideTouchable = false

        //显示在屏幕中间
        pw!!.showAtLocation(view, Gravity.CENTER, 0, 0)
        //设置背景半透明
        backgroundAlpha(0.5f)
        //退出的时候恢复背景透明度
        pw!!.setOnDismissListener { backgroundAlpha(1.0f) }
    }

    /**
     * Opens the user agreement from a page bundled in the app's assets, passing the URL and title
     * as extras.
     */
    private val agreementClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            val intent = Intent(mContext, AgreementActivity::class.java)
            intent.putExtra("url", "file:///android_asset/agreement.html")
            intent.putExtra("title", "用户协议")
            mContext!!.startActivity(intent)
        }

        // Leaving this empty skips ClickableSpan's default link colour and underline, so only the
        // green and underline styling from SpanUtils applies.
        override fun updateDrawState(ds: TextPaint) {

        }
    }
    /**
     * Same as the agreement span, but the URL comes from ConstICare.privacy_policy.
     */
    private val privacyClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            val intent = Intent(mContext, AgreementActivity::class.java)
            intent.putExtra("url", ConstICare.privacy_policy)
            intent.putExtra("title", "隐私政策")
            mContext!!.startActivity(intent)
        }

        override fun updateDrawState(ds: TextPaint) {

        }
    }

     /**
      * Builds the tip text on its own line, followed by two green, underlined, clickable phrases
      * joined by "和".
      */
     fun setContent(tvContent: TextView) {
        SpanUtils.with(tvContent)
            .appendLine(mContext!!.getString(R.string.tip_agreement_content))
            .append("服务协议")
            .setForegroundColor(ContextCompat.getColor(mContext!!, R.color.green))
            .setUnderline()
            .setClickSpan(agreementClickableSpan)
            .append("和")
            .append("隐私政策")
            .setForegroundColor(ContextCompat.getColor(mContext!!, R.color.green))
            .setUnderline()
            .setClickSpan(privacyClickableSpan)
            .create()
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    private fun backgroundAlpha(bgAlpha: Float) {
        // Does nothing when mContext is null; 0.5 dims the activity while the popup shows, and 1.0
        // restores it.
        val lp = (mContext as Activity?)?.window?.attributes
        lp?.alpha = bgAlpha
        (mContext as Activity?)?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        (mContext as Activity?)?.window?.attributes = lp
    }

    interface OnConfirmClickListener{
        fun onConfirmClick()
    }
}

/*
 * Kotlin extensions and top-level helpers shared across screens: text styling and click handling
 * for views, a reflection tweak that widens a drawer's left drag edge, centered custom toasts,
 * XPopup dialog and image-viewer builders, and a coroutine request wrapper for view models. The
 * helpers hold no state of their own, but toDialog calls XPopup's static setters for animation
 * duration and shadow color before each build. All four toast entry points go through one private
 * builder. globalRequest sends a BaseResponse to either the success or the error callback
 * depending on its success flag.
 */
package com.ixveren.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import cn.com.dorlatec.base.base.BaseResponse
import cn.com.dorlatec.base.base.BaseViewModel
import cn.com.dorlatec.base.exception.DorlatecException
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ViewUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.lxj.xpopup.util.SmartGlideImageLoader
import com.lxj.xpopup.util.XPopupUtils
import com.galvoro.app.R
import com.galvoro.app.util.NoDoubleClickListener
import java.lang.reflect.Field
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * A null text and surrounding whitespace both collapse, so a view showing "  ab " yields "ab", and
 * a null text yields an empty string.
 */
val TextView.trimmedText: String
    get() = text?.toString()?.trim() ?: ""

/**
 * 将 allText 中的 tip 部分设为指定颜色并可点击
 */
fun TextView.setDifString(allText: String, tip: String, color: Int, click: (() -> Unit)?) {
    // Only the first occurrence of tip is styled. For allText "Read terms" and tip "terms", index
    // is 5 and the spans cover 5 until 10. When tip is absent, the plain text is set and no
    // movement method is installed.
    val index = allText.indexOf(tip)
    if (index < 0) {
        setText(allText)
        return
    }
    val clickableSpan: ClickableSpan = object : ClickableSpan() {
        override fun onClick(view: View) {
            click?.invoke()
        }

        // Keeps the paint's link color and drops the underline that a ClickableSpan draws by
        // default.
        override fun updateDrawState(ds: TextPaint) {
            ds.color = ds.linkColor
            ds.isUnderlineText = false
        }
    }
    val builder = SpannableStringBuilder(allText)
    val colorSpan = ForegroundColorSpan(color)
    builder.setSpan(
        clickableSpan, index, index + tip.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    builder.setSpan(
        colorSpan, index, index + tip.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    text = builder
    // LinkMovementMethod is what routes touches on the span to onClick; without it the tip would
    // be colored but not clickable.
    movementMethod = LinkMovementMethod.getInstance()
}

/**
 * Each call replaces any listener set before, including one installed by onDebouncedClick.
 */
fun View.onClick(block: ((View) -> Unit)) {
    setOnClickListener { block.invoke(it) }
}

/**
 * 提供防重复点击的扩展函数
 */
inline fun View.onDebouncedClick(crossinline action: (view: View) -> Unit) {
    // Filtering of repeated clicks is left to NoDoubleClickListener; action receives the view
    // handed to onNoDoubleClick.
    val listener = object : NoDoubleClickListener() {
        override fun onNoDoubleClick(v: View) {
            action(v)
        }
    }
    setOnClickListener(listener)
}


/**
 * 设置DrawerLayout边缘阈值
 * @param displayWidthPercentage 边缘拖出区域占屏幕宽度的比例
 */
fun DrawerLayout.setDrawerLeftEdgeSize(
    activity: Activity,
    displayWidthPercentage: Float
) {
    try {
        // 找到 ViewDragHelper 并让它的 mEdgeSize 变大
        val leftDraggerField: Field = javaClass.getDeclaredField("mLeftDragger")
        leftDraggerField.isAccessible = true
        val leftDragger = leftDraggerField.get(this)
        val edgeSizeField: Field = leftDragger.javaClass.getDeclaredField("mEdgeSize")
        edgeSizeField.isAccessible = true
        val edgeSize: Int = edgeSizeField.getInt(leftDragger)
        val displaySize = Point()
        activity.windowManager.defaultDisplay.getSize(displaySize)
        // The edge size only grows. With a 1080 px wide display and 0.3, the target is 324 px,
        // while an existing edge of 400 would stay 400.
        edgeSizeField.setInt(
            leftDragger, edgeSize.coerceAtLeast(
                (displaySize.x * displayWidthPercentage).toInt()
            )
        )
    } catch (e: NoSuchFieldException) {
        // ignore
    } catch (e: IllegalArgumentException) {
        // ignore
    } catch (e: IllegalAccessException) {
        // ignore
    }
}

fun toastShort(messageResId: Int, topIcon: Int = -1) {
    toastCustom(StringUtils.getString(messageResId), isLong = false, topIcon)
}

fun toastShort(message: String, topIcon: Int = -1) {
    toastCustom(message, isLong = false, topIcon)
}

fun toastLong(messageResId: Int, topIcon: Int = -1) {
    toastCustom(StringUtils.getString(messageResId), isLong = true, topIcon)
}

fun toastLong(message: String, topIcon: Int = -1) {
    toastCustom(message, isLong = true, topIcon)
}

@SuppressLint("InflateParams")
private fun toastCustom(text: String, isLong: Boolean, topIcon: Int = -1) {
    // A fresh toast layout is inflated on each call. The icon view is made visible only when an id
    // other than the default -1 is passed, so -1 means no icon.
    val layout: LinearLayout = ViewUtils.layoutId2View(R.layout.toast_custom) as LinearLayout
    val tvText: TextView = layout.findViewById(R.id.tv_text)
    tvText.text = text
    if (topIcon != -1) {
        val icon: ImageView = layout.findViewById(R.id.iv_icon)
        icon.visibility = View.VISIBLE
        icon.setImageResource(topIcon)
    }
    // The toast is centered with zero offsets whether it is short or long.
    ToastUtils .make()
        .setDurationIsLong(isLong)
        .setGravity(Gravity.CENTER, 0, 0)
        .show(layout)
}

fun BottomNavigationView.interceptLongClick(vararg ids: Int) {
    // The first child is used as the menu view, and the i-th child is paired with ids[i].
    // Returning true consumes the long press.
    val bottomNavigationMenuView = this.getChildAt(0) as ViewGroup
    for (i in ids.indices) {
        bottomNavigationMenuView.getChildAt(i).findViewById<View>(ids[i])
            .setOnLongClickListener { true }
    }
}

/**
 * The shared duration and shadow color are applied first, then options may adjust the builder. The
 * caller still has to call show() on the returned popup.
 */
fun BasePopupView.toDialog(options: ((XPopup.Builder)-> Unit)? = null): BasePopupView {
    XPopup.setAnimationDuration(200)
    XPopup.setShadowBgColor(0xCC263632.toInt())
    val builder = XPopup.Builder(context)
    options?.invoke(builder)
    return builder.asCustom(this)
}

inline fun Context.confirmDialog(
    title: CharSequence, content: CharSequence,
    confirmText: CharSequence?, confirmListener: OnConfirmListener,
    cancelText: CharSequence? = null, cancelListener: OnCancelListener? = null,
    noinline options: ((XPopup.Builder)-> Unit)? = null,
    isHideCancel: Boolean? = null, layoutId: Int = R.layout.dialog_confirm
): BasePopupView = XPopup.Builder(this).let { builder->
    options?.invoke(builder)
    // Null button texts and a null isHideCancel fall back to fixed defaults. After building, the
    // popup width is capped at 85 percent of the app width, for example 918 px on a 1080 px wide
    // app.
    builder.asConfirm(title, content,
        cancelText?: "取消", confirmText?: "确定",
        confirmListener, cancelListener,
        isHideCancel?: false, layoutId
    ).also { it.popupInfo.maxWidth = (XPopupUtils.getAppWidth(this) * 0.85F).toInt() }
}

/**
 * 显示单张大图
 * @param url 图片地址
 */
fun Context.showSingleBigImage(imageView: ImageView, url: String)
{
    // The viewer opens from imageView and loads the image through SmartGlideImageLoader.
    XPopup.Builder(this).asImageViewer(imageView, url, SmartGlideImageLoader()).show()
}

/**
 * 显示多张大图
 * @param imageView ImageView
 * @param urls 图片地址集合
 * @param mPosition 当前展示图片下标
 */
fun Context.showMultiBigImage(
    imageView: ImageView, urls: List<String>, mPosition: Int
) {
    // A no-op lambda is passed for the viewer's callback; mPosition picks the image shown first
    // from urls.
    XPopup.Builder(this).asImageViewer(imageView, mPosition, urls,
        { _, _ -> }, SmartGlideImageLoader()).show()
}


/**
 * 在 GlobalScope 中发起请求，并按结果回调成功或失败
 */
inline fun <T> BaseViewModel.globalRequest(
    crossinline requestBlock: suspend () -> BaseResponse<T>,
    crossinline successBlock: (T?) -> Unit,
    noinline errorBlock: ((Throwable) -> Unit)? = null,
    withLoading: Boolean = false
) {
    // The coroutine runs in GlobalScope on a background dispatcher, so loading flags go through
    // postValue and the callbacks run off the main thread.
    GlobalScope.launch {
        runCatching {
            // When withLoading is false, neither branch touches showLoading.
            if (withLoading) showLoading.postValue(true)
            requestBlock()
        }.onSuccess {
            // A response reporting failure still counts as success for runCatching. Only
            // exceptions thrown inside runCatching, including those from requestBlock, reach
            // onFailure; an exception from successBlock is not caught here.
            if (withLoading) showLoading.postValue(false)
            // A response that arrives but reports failure is turned into a DorlatecException built
            // from its code and msg.
            if (it.isSuccess) successBlock(it.data)
            else errorBlock?.invoke(DorlatecException(it.code, it.msg))
        }.onFailure {
            // Every failure is logged, even when the later isActive check skips the callback.
            LogUtils.e(it)
            // 如果回调慢，那已经销毁则不执行
            if (!isActive) return@onFailure

            if (withLoading) showLoading.postValue(false)
            errorBlock?.invoke(it)
        }
    }
}

fun hideToolTipText(tab: TabLayout.Tab) {
    // Turning off long click and blanking the tooltip together keep a pressed tab from showing its
    // title popup.
    tab.view.isLongClickable = false
    // tooltipText needs API 26, so this branch runs only from O onward.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        tab.view.tooltipText = ""
    }
}

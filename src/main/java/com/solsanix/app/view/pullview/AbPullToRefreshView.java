/*
 * Wraps one scrollable content child in a vertical LinearLayout so the user can drag past its top
 * edge to reveal a header bar, or past its bottom edge to reveal a footer bar. Both bars are added
 * after inflation, with the header hidden by a negative top margin, and every visible movement
 * comes from changing that single margin through setOffset. onInterceptTouchEvent and onTouchEvent
 * share mDownY and mState. A drag beyond the touch slop moves IDLE to PULL_HEADER or PULL_FOOTER,
 * and a release past the bar height moves to REFRESHING or LOADING and fires the listener. The
 * caller must then call onHeaderRefreshFinish or onFooterLoadFinish to get back to IDLE.
 */
package com.solsanix.app.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 下拉刷新、上拉加载的容器。布局中放一个可滚动的内容（ListView、GridView、ScrollView 等，
 * 高度 match_parent）；内容已在顶部时下拉出现头部，已在底部时上拉出现底部，
 * 拉够头部/底部的高度松手即回调监听，调用方取完数据后以 onHeaderRefreshFinish/onFooterLoadFinish 收起。
 */
public class AbPullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(AbPullToRefreshView view);
	}

	public interface OnFooterLoadListener {
		void onFooterLoad(AbPullToRefreshView view);
	}

	/**
	 * New pulls start only from IDLE; REFRESHING and LOADING hold until a finish call resets the
	 * view.
	 */
	private static final int IDLE = 0, PULL_HEADER = 1, PULL_FOOTER = 2, REFRESHING = 3, LOADING = 4;

	private final AbListViewHeader mHeaderView;
	private final AbListViewFooter mFooterView;
	private final int mBarHeight;// 头部、底部的高度
	private final int mTouchSlop;
	/** 是否可下拉刷新（AbPullToRefreshViewFoot 只有上拉） */
	protected boolean mHeaderEnabled = true;
	private int mState = IDLE;
	private float mDownY;
	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterLoadListener mOnFooterLoadListener;

	public AbPullToRefreshView(Context context) {
		this(context, null);
	}

	public AbPullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// The bar is 60dp, for example 180 px at density 3, and a pull must reach this distance
		// after halving before it triggers.
		mBarHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		// Drags shorter than this system slop count as taps, so small movements stay with the
		// content.
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeaderView = new AbListViewHeader(context);
		mFooterView = new AbListViewFooter(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// 头部放在内容之上并用负的上边距藏起来，底部紧接在内容之下（内容占满整个控件）
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, mBarHeight);
		lp.topMargin = -mBarHeight;
		// Index 0 puts the header first, so the content from the layout becomes child 1 and the
		// footer comes after it, which is the order getContent relies on.
		addView(mHeaderView, 0, lp);
		addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mBarHeight));
	}

	public AbListViewHeader getHeaderView() {
		return mHeaderView;
	}

	public AbListViewFooter getFooterView() {
		return mFooterView;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterLoadListener(OnFooterLoadListener listener) {
		mOnFooterLoadListener = listener;
	}

	/** 刷新完成，收起头部 */
	public void onHeaderRefreshFinish() {
		reset();
	}

	/** 加载完成，收起底部 */
	public void onFooterLoadFinish() {
		reset();
	}

	protected boolean hasFooterListener() {
		return mOnFooterLoadListener != null;
	}

	protected void notifyFooterLoad() {
		mOnFooterLoadListener.onFooterLoad(this);
	}

	/**
	 * Returns child 1, the first view from the layout, only when there are more than two children;
	 * with just the two bars it returns null and all pull handling is skipped.
	 */
	private View getContent() {
		return getChildCount() > 2 ? getChildAt(1) : null;
	}

	/**
	 * Used by both finish calls and by a short or cancelled pull: it clears the state so new pulls
	 * can start, puts both hints back to their pull text and hides the bars.
	 */
	private void reset() {
		mState = IDLE;
		mHeaderView.setState(AbPullHintView.STATE_PULL);
		mFooterView.setState(AbPullHintView.STATE_PULL);
		setOffset(0);
	}

	/** offset 为正时露出头部，为负时露出底部 */
	private void setOffset(int offset) {
		LayoutParams lp = (LayoutParams) mHeaderView.getLayoutParams();
		// Only the header margin moves. Because the layout is vertical, a positive offset pushes
		// the header down into view, and a negative one shifts header and content up so the footer
		// below shows. With mBarHeight 180, offset 180 gives margin 0 and offset -180 gives margin
		// -360.
		lp.topMargin = -mBarHeight + offset;
		mHeaderView.setLayoutParams(lp);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		View content = getContent();
		// While a pull, refresh or load is under way nothing new is intercepted here.
		if (content == null || mState != IDLE) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Returning true once a pull starts takes the rest of the gesture from the content,
			// which then receives ACTION_CANCEL.
			return tryStartPull(content, ev.getY() - mDownY);
		default:
			break;
		}
		return false;
	}

	/** 内容已在顶部且向下拉时开始下拉刷新，已在底部且向上拉时开始上拉加载 */
	private boolean tryStartPull(View content, float dy) {
		// canScrollVertically(-1) being false means the content is at its top. The header needs a
		// listener and mHeaderEnabled, while the footer uses hasFooterListener, which subclasses
		// may redefine.
		if (dy > mTouchSlop && mHeaderEnabled && mOnHeaderRefreshListener != null
				&& !content.canScrollVertically(-1)) {
			mState = PULL_HEADER;
		} else if (dy < -mTouchSlop && hasFooterListener() && !content.canScrollVertically(1)) {
			mState = PULL_FOOTER;
		}
		// mState was IDLE on entry, so this is true exactly when one of the branches above set a
		// pull state.
		return mState != IDLE;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mState == IDLE) {
			// 落在内容之外（如列表下方的空白处）的拖动也能拉出头部或底部
			View content = getContent();
			if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
				mDownY = event.getY();
				// Claims the gesture only when content exists, so later moves over empty space
				// arrive here.
				return content != null;
			}
			if (content == null || event.getActionMasked() != MotionEvent.ACTION_MOVE
					|| !tryStartPull(content, event.getY() - mDownY)) {
				return content != null;
			}
		}
		// During REFRESHING or LOADING, events are consumed without moving the bars.
		if (mState != PULL_HEADER && mState != PULL_FOOTER) {
			return true;
		}
		// 拉动距离减半，显得有阻力
		int pulled = (int) Math.abs((event.getY() - mDownY) / 2);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			if (mState == PULL_HEADER) {
				setOffset(pulled);
				// With mBarHeight 180, a 400 px drag gives pulled 200, which is at least 180, so
				// the hint switches to ready.
				mHeaderView.setState(pulled >= mBarHeight ? AbPullHintView.STATE_READY : AbPullHintView.STATE_PULL);
			} else {
				setOffset(-pulled);
				mFooterView.setState(pulled >= mBarHeight ? AbPullHintView.STATE_READY : AbPullHintView.STATE_PULL);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A cancel always drops the pull, and an up needs the halved distance to reach the bar
			// height; a 300 px drag with a 180 px bar gives 150 and resets.
			if (pulled < mBarHeight || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
				reset();
			} else if (mState == PULL_HEADER) {
				mState = REFRESHING;
				// Leaves the bar fully shown until the finish call.
				setOffset(mBarHeight);
				mHeaderView.setState(AbPullHintView.STATE_LOADING);
				mOnHeaderRefreshListener.onHeaderRefresh(this);
			} else {
				mState = LOADING;
				setOffset(-mBarHeight);
				mFooterView.setState(AbPullHintView.STATE_LOADING);
				notifyFooterLoad();
			}
			return true;
		default:
			return true;
		}
	}
}

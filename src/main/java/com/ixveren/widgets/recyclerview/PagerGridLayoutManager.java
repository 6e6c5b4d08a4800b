/*
 * Lays items out as pages of mRows by mColumns cells filled row by row, with pages placed one
 * after another along the scroll axis. mOffset, the scroll distance in pixels from the first
 * page's start, is the only scroll state. itemRect derives every cell from it, fill attaches just
 * the cells that overlap the view, and scrollBy and scrollToPosition move it within 0..maxOffset.
 * After each layout or scroll, dispatchPage reports the page count and the nearest page.
 * PagerGridSnapHelper reads offsets and page starts through the package-private methods.
 */
package com.ixveren.widgets.recyclerview;

import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 分页网格: 每页 rows 行 x columns 列, 页与页横向(orientation 1)或纵向(0)排列
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    public interface PageListener {
        void onPageSizeChanged(int pageSize);

        void onPageSelect(int pageIndex);
    }

    private final int mRows;
    private final int mColumns;
    private final int mOrientation;
    private int mOffset;
    /**
     * -1 makes the first dispatchPage report both the count and the page.
     */
    private int mPageCount = -1;
    private int mPageIndex = -1;
    private PageListener mPageListener;

    /**
     * rows and columns must be positive, since they divide positions and page sizes; orientation
     * is VERTICAL or HORIZONTAL.
     */
    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        mRows = rows;
        mColumns = columns;
        mOrientation = orientation;
    }

    public void setPageListener(PageListener pageListener) {
        mPageListener = pageListener;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int pageHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /** 一页的长度(滚动方向上) */
    int pageLength() {
        return mOrientation == HORIZONTAL ? pageWidth() : pageHeight();
    }

    int getOffset() {
        return mOffset;
    }

    int getPageCount() {
        int perPage = mRows * mColumns;
        // Rounds up: 10 items at 2x4 per page give (10+7)/8 = 2 pages, and no items give 0.
        return (getItemCount() + perPage - 1) / perPage;
    }

    int firstPositionOfPage(int page) {
        return page * mRows * mColumns;
    }

    /** 第 position 个条目所在页在滚动方向上的起点 */
    int pageStartOf(int position) {
        return position / (mRows * mColumns) * pageLength();
    }

    private int maxOffset() {
        // The offset of the last page's start, or 0 when there are no items or only one page.
        return Math.max(0, (getPageCount() - 1) * pageLength());
    }

    /**
     * Cell size is the padded page size divided evenly, so leftover pixels stay empty. For a
     * horizontal 2x4 grid with a 400x200 page, position 10 is page 1, index 2, a 100x100 cell in
     * column 2, row 0, so left = paddingLeft + 200 + 400 - mOffset.
     */
    private Rect itemRect(int position) {
        int perPage = mRows * mColumns;
        int page = position / perPage;
        int index = position % perPage;
        int w = pageWidth() / mColumns;
        int h = pageHeight() / mRows;
        int left = getPaddingLeft() + index % mColumns * w;
        int top = getPaddingTop() + index / mColumns * h;
        if (mOrientation == HORIZONTAL) {
            left += page * pageWidth() - mOffset;
        } else {
            top += page * pageHeight() - mOffset;
        }
        return new Rect(left, top, left + w, top + h);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            // With no items, drop every view and reset the offset so a later fill starts at the
            // first page.
            removeAndRecycleAllViews(recycler);
            mOffset = 0;
            dispatchPage();
            return;
        }
        if (state.isPreLayout()) {
            return;
        }
        // Clamp first, since removed items can shrink the page count below the current offset.
        mOffset = Math.min(mOffset, maxOffset());
        fill(recycler);
        dispatchPage();
    }

    private void fill(RecyclerView.Recycler recycler) {
        // Every child is detached and re-added only if still visible, so one pass serves both
        // scrolling and data changes; the loop visits every item.
        detachAndScrapAttachedViews(recycler);
        // Visibility is checked against the whole view, padding included, so cells partly under
        // the padding stay attached.
        Rect visible = new Rect(0, 0, getWidth(), getHeight());
        for (int i = 0; i < getItemCount(); i++) {
            Rect r = itemRect(i);
            if (!Rect.intersects(r, visible)) {
                continue;
            }
            View child = recycler.getViewForPosition(i);
            addView(child);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            lp.width = r.width();
            lp.height = r.height();
            measureChildWithMargins(child, 0, 0);
            layoutDecoratedWithMargins(child, r.left, r.top, r.right, r.bottom);
        }
        // Scrap left after the loop belongs to cells now off-screen; it is copied first because
        // recycling removes entries from the scrap list.
        for (RecyclerView.ViewHolder holder : new java.util.ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    private void dispatchPage() {
        int count = getPageCount();
        // Each callback fires only when its value changes, and no page is selected while there are
        // no items.
        if (count != mPageCount) {
            mPageCount = count;
            if (mPageListener != null) {
                mPageListener.onPageSizeChanged(count);
            }
        }
        int length = pageLength();
        // Rounds to the nearest page: a length of 400 and an offset of 250 give (250+200)/400 = 1.
        int index = length <= 0 ? 0 : (mOffset + length / 2) / length;
        if (count > 0 && index != mPageIndex) {
            mPageIndex = index;
            if (mPageListener != null) {
                mPageListener.onPageSelect(index);
            }
        }
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        // Clamped to 0..maxOffset, and the consumed part is returned so RecyclerView stops at the
        // ends. For example, with maxOffset 400, offset 350 and delta 100, the method consumes 50.
        int target = Math.max(0, Math.min(maxOffset(), mOffset + delta));
        int consumed = target - mOffset;
        mOffset = target;
        fill(recycler);
        dispatchPage();
        return consumed;
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == VERTICAL;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    @Override
    public void scrollToPosition(int position) {
        if (position >= 0 && position < getItemCount()) {
            // Jumps to the start of the item's page without animation, and the requested layout
            // does the refill. Out-of-range positions are ignored.
            mOffset = Math.min(pageStartOf(position), maxOffset());
            requestLayout();
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        PagerGridSnapHelper.PageScroller scroller = new PagerGridSnapHelper.PageScroller(recyclerView.getContext(), this);
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    @Nullable
    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        // Only the direction toward the target's page is given; it is zero when the offset already
        // sits at that page start.
        int diff = pageStartOf(targetPosition) - mOffset;
        int sign = Integer.signum(diff);
        return mOrientation == HORIZONTAL ? new PointF(sign, 0) : new PointF(0, sign);
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return mOffset;
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return pageWidth();
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        // At least one page, so the scroll range never drops to zero.
        return Math.max(getPageCount(), 1) * pageWidth();
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return mOffset;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return pageHeight();
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return Math.max(getPageCount(), 1) * pageHeight();
    }
}

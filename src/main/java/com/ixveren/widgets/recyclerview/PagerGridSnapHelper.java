/*
 * Snaps a PagerGridLayoutManager to whole pages. After a drag it picks the first attached item of
 * the nearest page as the snap view; after a fling it picks the first item of the current or next
 * page. Either way, the distance runs from the manager's offset to that item's page start.
 * PageScroller performs the animated moves for flings and for smoothScrollToPosition.
 */
package com.ixveren.widgets.recyclerview;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * 配合 PagerGridLayoutManager: 滑动结束时停在整页, 快速滑动翻到上一页/下一页
 */
public class PagerGridSnapHelper extends SnapHelper {

    private RecyclerView mRecyclerView;

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        mRecyclerView = recyclerView;
        super.attachToRecyclerView(recyclerView);
    }

    @Nullable
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        int[] out = new int[2];
        if (layoutManager instanceof PagerGridLayoutManager) {
            PagerGridLayoutManager lm = (PagerGridLayoutManager) layoutManager;
            // Aligns the start of the target's page with the view edge: offset 500 and page start
            // 400 give -100. Other layout managers get {0, 0}, so no snap.
            int distance = lm.pageStartOf(lm.getPosition(targetView)) - lm.getOffset();
            out[lm.canScrollHorizontally() ? 0 : 1] = distance;
        }
        return out;
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof PagerGridLayoutManager) || layoutManager.getChildCount() == 0) {
            return null;
        }
        PagerGridLayoutManager lm = (PagerGridLayoutManager) layoutManager;
        int length = lm.pageLength();
        if (length <= 0) {
            return null;
        }
        // The nearest page by rounding, as in dispatchPage; the lowest attached position on it is
        // that page's first cell.
        int page = (lm.getOffset() + length / 2) / length;
        View best = null;
        for (int i = 0; i < lm.getChildCount(); i++) {
            View child = lm.getChildAt(i);
            int position = lm.getPosition(child);
            if (lm.pageStartOf(position) == page * length && (best == null || position < lm.getPosition(best))) {
                best = child;
            }
        }
        return best;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) {
            return RecyclerView.NO_POSITION;
        }
        PagerGridLayoutManager lm = (PagerGridLayoutManager) layoutManager;
        int length = lm.pageLength();
        int count = lm.getPageCount();
        if (length <= 0 || count == 0) {
            return RecyclerView.NO_POSITION;
        }
        int velocity = lm.canScrollHorizontally() ? velocityX : velocityY;
        // The floor is the page whose start is at or before the view edge: length 400 and offset
        // 500 give page 1. A positive velocity advances to page 2, and any other velocity settles
        // back on page 1. The result is clamped to existing pages.
        int page = lm.getOffset() / length;
        if (velocity > 0) {
            page++;
        }
        page = Math.max(0, Math.min(count - 1, page));
        return Math.min(lm.getItemCount() - 1, lm.firstPositionOfPage(page));
    }

    @Nullable
    @Override
    protected RecyclerView.SmoothScroller createScroller(@NonNull RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof PagerGridLayoutManager) || mRecyclerView == null) {
            return null;
        }
        return new PageScroller(mRecyclerView.getContext(), (PagerGridLayoutManager) layoutManager);
    }

    /** 滚到目标条目所在页的起点 */
    static class PageScroller extends LinearSmoothScroller {
        private final PagerGridLayoutManager mLayoutManager;

        PageScroller(Context context, PagerGridLayoutManager layoutManager) {
            super(context);
            mLayoutManager = layoutManager;
        }

        @Override
        protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
            // Replaces LinearSmoothScroller's own alignment, so the move ends exactly on the page
            // start of the target.
            int distance = mLayoutManager.pageStartOf(mLayoutManager.getPosition(targetView)) - mLayoutManager.getOffset();
            int dx = mLayoutManager.canScrollHorizontally() ? distance : 0;
            int dy = mLayoutManager.canScrollHorizontally() ? 0 : distance;
            int time = calculateTimeForDeceleration(Math.abs(distance));
            // Zero distance gives zero time, so no action is updated when the page is already
            // aligned.
            if (time > 0) {
                action.update(dx, dy, time, mDecelerateInterpolator);
            }
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Milliseconds per pixel, from which calculateTimeForDeceleration derives the
            // duration; at 480 dpi each pixel costs 0.125 ms.
            return 60f / displayMetrics.densityDpi;
        }
    }
}

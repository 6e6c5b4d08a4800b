/*
 * Adds a vertical slide to DefaultItemAnimator. Added items start one RecyclerView height below
 * their place and slide up, and removed items slide down by that height. The base class still runs
 * its fades and finish bookkeeping.
 */
package com.ixveren.widgets.recyclerview.anim.itemanimator;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 新增条目从列表底部滑入, 删除的条目向底部滑出(同时淡入淡出)
 */
public class SlideInOutBottomItemAnimator extends DefaultItemAnimator {

    private final RecyclerView mRecyclerView;

    public SlideInOutBottomItemAnimator(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        boolean result = super.animateAdd(holder);
        // Set after super, whose reset of the holder could otherwise undo the starting offset.
        holder.itemView.setTranslationY(mRecyclerView.getHeight());
        holder.itemView.animate().translationY(0).setDuration(getAddDuration());
        return result;
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        boolean result = super.animateRemove(holder);
        holder.itemView.animate().translationY(mRecyclerView.getHeight()).setDuration(getRemoveDuration());
        return result;
    }

    @Override
    public void onAddFinished(RecyclerView.ViewHolder item) {
        // Both finish hooks reset the translation so a holder reused later is not left shifted.
        item.itemView.setTranslationY(0);
    }

    @Override
    public void onRemoveFinished(RecyclerView.ViewHolder item) {
        item.itemView.setTranslationY(0);
    }
}

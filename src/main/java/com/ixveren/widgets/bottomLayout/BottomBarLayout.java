/*
 * Lays out tab children in one horizontal row of equal widths, makes each child's click select it,
 * and reports the change to an optional listener. currentItem holds the selected index and is -1
 * until the first selection. setCurrentItem updates it and each child's selected state without
 * notifying; a click does both.
 */
package com.ixveren.widgets.bottomLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 底部导航栏: 子视图为 BottomBarItem, 平分宽度; 点击切换选中项并通知监听者
 */
public class BottomBarLayout extends LinearLayout {

    public interface OnItemSelectedListener {
        void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition);
    }

    private int currentItem = -1;
    private OnItemSelectedListener onItemSelectedListener;

    public BottomBarLayout(Context context) {
        this(context, null);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        super.addView(child, index, lp);
        child.setOnClickListener(v -> {
            int previous = currentItem;
            setCurrentItem(indexOfChild(v));
            if (onItemSelectedListener != null) {
                // Fires even when the already-selected tab is clicked, with previous equal to
                // current; the item is null if the child is not a BottomBarItem.
                onItemSelectedListener.onItemSelected(getBottomItem(currentItem), previous, currentItem);
            }
        });
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /**
     * 选中第 position 项 (不通知监听者)
     */
    public void setCurrentItem(int position) {
        // There is no range check: a position outside the children leaves every child unselected.
        currentItem = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public BottomBarItem getBottomItem(int position) {
        View child = getChildAt(position);
        return child instanceof BottomBarItem ? (BottomBarItem) child : null;
    }

    /**
     * 设置第 position 项的未读数
     */
    public void setUnread(int position, int unreadNum) {
        BottomBarItem item = getBottomItem(position);
        if (item != null) {
            item.setUnreadNum(unreadNum);
        }
    }
}

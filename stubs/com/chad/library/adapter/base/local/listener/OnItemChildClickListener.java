// Stand-in for BaseRecyclerViewAdapterHelper (BRVAH 2.x, local copy): a RecyclerView touch listener that reports
// taps on the child views a row registered with BaseViewHolder.addOnClickListener.
package com.chad.library.adapter.base.local.listener;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;

public abstract class OnItemChildClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector detector;
    private RecyclerView recyclerView;

    /** Called for a tap on a registered child view; position is the row's index in the adapter's data. */
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        onSimpleItemChildClick(adapter, view, position);
    }

    public abstract void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (detector == null || recyclerView != rv) {
            recyclerView = rv;
            // Only single taps are detected here. In BRVAH this class extends SimpleClickListener,
            // whose gesture handling also reports long presses on rows and child views.
            detector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent ev) {
                    dispatchTap(ev);
                    return false;
                }
            });
        }
        detector.onTouchEvent(e);
        return false;
    }

    private void dispatchTap(MotionEvent e) {
        View row = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (row == null || !(recyclerView.getAdapter() instanceof BaseQuickAdapter)) return;
        RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(row);
        if (!(vh instanceof BaseViewHolder)) return;
        BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
        int position = vh.getLayoutPosition() - adapter.getHeaderLayoutCount();
        if (position < 0 || position >= adapter.getData().size()) return;
        int[] rvLoc = new int[2];
        recyclerView.getLocationOnScreen(rvLoc);
        int x = (int) e.getX() + rvLoc[0], y = (int) e.getY() + rvLoc[1];
        for (int id : ((BaseViewHolder) vh).getChildClickViewIds()) {
            View child = row.findViewById(id);
            if (child == null || !child.isShown()) continue;
            int[] loc = new int[2];
            child.getLocationOnScreen(loc);
            Rect r = new Rect(loc[0], loc[1], loc[0] + child.getWidth(), loc[1] + child.getHeight());
            if (r.contains(x, y)) {
                onItemChildClick(adapter, child, position);
                return;
            }
        }
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}

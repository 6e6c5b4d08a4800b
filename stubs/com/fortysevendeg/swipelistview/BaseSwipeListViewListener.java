// Stand-in for SwipeListView (com.fortysevendeg.swipelistview, the app's modified copy): the row callbacks.
package com.fortysevendeg.swipelistview;

/** Callbacks of a SwipeListView; override the ones needed. */
public class BaseSwipeListViewListener {

    public void onClickFrontView(int position) {
    }

    /** @param reverseSortedPositions the rows to remove, highest first */
    public void onDismiss(int[] reverseSortedPositions) {
    }
}

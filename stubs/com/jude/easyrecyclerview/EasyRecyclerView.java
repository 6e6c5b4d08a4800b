// Stand-in for EasyRecyclerView (com.jude.easyrecyclerview): the list view. Written from the app's callers.
package com.jude.easyrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** A RecyclerView; the app only sets its layout manager, adapter and item decoration. */
public class EasyRecyclerView extends RecyclerView {

    public EasyRecyclerView(Context context) {
        super(context);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

/*
 * A RecyclerView with no behavior of its own: each of its three constructors forwards its
 * arguments to the matching RecyclerView constructor, so layouts can name this class.
 */
package com.ixveren.widgets.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 健康页病历/体检列表所用的 RecyclerView
 */
public class XRecyclerView extends RecyclerView {

    public XRecyclerView(Context context) {
        super(context);
    }

    public XRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public XRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

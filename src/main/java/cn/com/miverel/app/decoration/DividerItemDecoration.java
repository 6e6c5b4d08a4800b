/*
 * Passes context and orientation unchanged to the RecyclerView library's divider decoration and
 * adds no behaviour of its own.
 */
package cn.com.miverel.app.decoration;

import android.content.Context;

/**
 * 列表分割线：即 androidx 的 DividerItemDecoration（orientation 1 为竖直列表）
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}

/*
 * ButterKnife binder that sets tvTitle from tv_title as an optional view, so layouts without it
 * leave the field null instead of failing. unbind clears the field and works once; a second call
 * throws IllegalStateException.
 */
package com.ixveren.base;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvoro.app.R;

public class BaseToolbarActivity_ViewBinding implements Unbinder {
    private BaseToolbarActivity target;

    public BaseToolbarActivity_ViewBinding(BaseToolbarActivity target) {
        // With no source given, lookups search the activity's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    public BaseToolbarActivity_ViewBinding(BaseToolbarActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        BaseToolbarActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
    }
}

/*
 * Binds views for EditBPAndHeartHistoryActivity with Butter Knife. The one-argument constructor
 * searches the window's decor view, and the two-argument one sets btnDeleteHistory by a
 * required-view lookup on its id. unbind clears that field and throws IllegalStateException if
 * called a second time.
 */
package com.galvoro.app.view.healthfile.capture;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvoro.app.R;

public class EditBPAndHeartHistoryActivity_ViewBinding implements Unbinder {
    private EditBPAndHeartHistoryActivity target;

    public EditBPAndHeartHistoryActivity_ViewBinding(EditBPAndHeartHistoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EditBPAndHeartHistoryActivity_ViewBinding(EditBPAndHeartHistoryActivity target, View source) {
        this.target = target;

        target.btnDeleteHistory = Utils.findRequiredViewAsType(source, R.id.btn_delete_history, "field 'btnDeleteHistory'", Button.class);
    }

    @Override
    public void unbind() {
        EditBPAndHeartHistoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnDeleteHistory = null;
    }
}

/*
 * Binds HospitalSimpleIntroduceActivity's text view and WebView by id from a source view, by
 * default the window's decor view. Both lookups are required, so a layout lacking either id fails
 * at construction. unbind nulls both fields and throws if called a second time, because the first
 * call clears target.
 */
package com.galvoro.app.view.hospital.newhos;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvoro.app.R;

public class HospitalSimpleIntroduceActivity_ViewBinding implements Unbinder {
    private HospitalSimpleIntroduceActivity target;

    public HospitalSimpleIntroduceActivity_ViewBinding(HospitalSimpleIntroduceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HospitalSimpleIntroduceActivity_ViewBinding(HospitalSimpleIntroduceActivity target, View source) {
        this.target = target;

        target.tvHospitalIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_hospital_introduce, "field 'tvHospitalIntroduce'", TextView.class);
        target.wvIntroduce = Utils.findRequiredViewAsType(source, R.id.wv_introduce, "field 'wvIntroduce'", WebView.class);
    }

    @Override
    public void unbind() {
        HospitalSimpleIntroduceActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvHospitalIntroduce = null;
        target.wvIntroduce = null;
    }
}

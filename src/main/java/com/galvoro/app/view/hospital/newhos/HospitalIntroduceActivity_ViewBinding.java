/*
 * Wires HospitalIntroduceActivity's annotated fields to views found by id in a source view, by
 * default the window's decor view. It also routes clicks on the introduction row and the query row
 * to the activity's onClick. Each lookup is required, so a layout that lacks any of these ids
 * fails in the constructor with a message naming the field. The two clickable views are kept so
 * that unbind can detach their listeners; unbind clears the target's view fields and may run only
 * once.
 */
package com.galvoro.app.view.hospital.newhos;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvoro.app.R;

public class HospitalIntroduceActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect a second call.
     */
    private HospitalIntroduceActivity target;

    private View llHospitalIntroduceView;
    private View llQueryInfoView;

    /**
     * The decor view is searched, so this must run after setContentView has inflated the layout.
     */
    public HospitalIntroduceActivity_ViewBinding(HospitalIntroduceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HospitalIntroduceActivity_ViewBinding(final HospitalIntroduceActivity target, View source) {
        this.target = target;

        target.tvLeftImage = Utils.findRequiredViewAsType(source, R.id.tv_leftImage, "field 'tvLeftImage'", ImageView.class);
        target.ivHospitalLogo = Utils.findRequiredViewAsType(source, R.id.iv_hospital_logo, "field 'ivHospitalLogo'", ImageView.class);
        target.tvHospitalName = Utils.findRequiredViewAsType(source, R.id.tv_hospital_name, "field 'tvHospitalName'", TextView.class);
        target.tvHospitalIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_hospital_introduce, "field 'tvHospitalIntroduce'", TextView.class);
        // The lookup and the cast are separate steps so that the untyped View can also receive the
        // listener and be saved for unbind.
        View view = Utils.findRequiredView(source, R.id.ll_hospital_introduce, "field 'llHospitalIntroduce' and method 'onClick'");
        target.llHospitalIntroduce = Utils.castView(view, R.id.ll_hospital_introduce, "field 'llHospitalIntroduce'", LinearLayout.class);
        llHospitalIntroduceView = view;
        // DebouncingOnClickListener ignores further clicks until the current one is handled and
        // clicks are re-enabled on the next main-thread pass, so a quick double tap starts one
        // screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.gvDept = Utils.findRequiredViewAsType(source, R.id.gv_dept, "field 'gvDept'", GridView.class);
        View view2 = Utils.findRequiredView(source, R.id.ll_query_info, "field 'llQueryInfo' and method 'onClick'");
        target.llQueryInfo = Utils.castView(view2, R.id.ll_query_info, "field 'llQueryInfo'", LinearLayout.class);
        llQueryInfoView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HospitalIntroduceActivity target = this.target;
        // A second unbind throws here instead of reaching the already-cleared views below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvLeftImage = null;
        target.ivHospitalLogo = null;
        target.tvHospitalName = null;
        target.tvHospitalIntroduce = null;
        target.llHospitalIntroduce = null;
        target.gvDept = null;
        target.llQueryInfo = null;

        // Removing the listeners drops the views' reference to the target activity held by the
        // anonymous listeners.
        llHospitalIntroduceView.setOnClickListener(null);
        llHospitalIntroduceView = null;
        llQueryInfoView.setOnClickListener(null);
        llQueryInfoView = null;
    }
}

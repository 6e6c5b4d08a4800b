/*
 * Wires the detail activity's views to its fields and click handling through ButterKnife, and
 * undoes that wiring later. The constructor looks up each view by id in a root view, casts it, and
 * assigns it to a field on the activity. Seven clickable views all forward taps to the activity's
 * single onClick(View). Their references are kept here so that unbind() can remove the listeners.
 * Binding happens once in the constructor and unbind() may run only once after it, because the
 * cleared target is what marks the bindings as gone.
 */
package com.galvoro.app.view.healthrecord;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvoro.app.R;

/**
 * Holds the bound activity plus the clicked views, so both directions of the link can be cut in
 * unbind().
 */
public class SFMedicalRecordsDetailActivity_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and cleared in unbind(); a null value is how unbind() knows the
     * bindings were already cleared.
     */
    private SFMedicalRecordsDetailActivity target;

    /**
     * References to the seven views that got a click listener, kept only so unbind() can detach
     * those listeners. Four of them (share, ask doctor, date/address, see record) have no matching
     * field on the activity.
     */
    private View view2131296526;
    private View view2131296496;
    private View view2131297057;
    private View view2131297078;
    private View view2131296533;
    private View view2131296527;
    private View view2131296511;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set when this runs, or every required lookup fails.
     */
    public SFMedicalRecordsDetailActivity_ViewBinding(SFMedicalRecordsDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws if the id is not found under source, and each cast throws if the
     * view has a different type. The quoted description string is only used to build that error
     * message.
     */
    public SFMedicalRecordsDetailActivity_ViewBinding(final SFMedicalRecordsDetailActivity target, View source) {
        this.target = target;

        View view;
        // A view that is both a field and a click target is found once, cast and stored on the
        // activity, saved for unbind(), and then given its listener.
        view = Utils.findRequiredView(source, R.id.ll_synchronization, "field 'llSynchronization' and method 'onClick'");
        target.llSynchronization = Utils.castView(view, R.id.ll_synchronization, "field 'llSynchronization'", LinearLayout.class);
        view2131296526 = view;
        // Every listener here forwards to the same target.onClick, so that method has to tell the
        // views apart by their id. The debouncing base class ignores a second tap that arrives
        // while an earlier one is still being handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_encryption, "field 'llEncryption' and method 'onClick'");
        target.llEncryption = Utils.castView(view, R.id.ll_encryption, "field 'llEncryption'", LinearLayout.class);
        view2131296496 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views that get no listener are found and cast in one call, and nothing about them is
        // stored here because unbind() only needs to null the activity's field.
        target.tvRightImage = Utils.findRequiredViewAsType(source, R.id.tv_rightImage, "field 'tvRightImage'", TextView.class);
        target.llHeadGroupRight = Utils.findRequiredViewAsType(source, R.id.ll_head_group_right, "field 'llHeadGroupRight'", LinearLayout.class);
        target.tvVisitorName = Utils.findRequiredViewAsType(source, R.id.tv_visitor_name, "field 'tvVisitorName'", TextView.class);
        target.tvVisitorAge = Utils.findRequiredViewAsType(source, R.id.tv_visitor_age, "field 'tvVisitorAge'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_visitor, "field 'llVisitor' and method 'onClick'");
        target.llVisitor = Utils.castView(view, R.id.ll_visitor, "field 'llVisitor'", LinearLayout.class);
        view2131296533 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvVisitDate = Utils.findRequiredViewAsType(source, R.id.tv_visit_date, "field 'tvVisitDate'", TextView.class);
        target.tvVisitHospital = Utils.findRequiredViewAsType(source, R.id.tv_visit_hospital, "field 'tvVisitHospital'", TextView.class);
        target.tvVisitDepartment = Utils.findRequiredViewAsType(source, R.id.tv_visit_department, "field 'tvVisitDepartment'", TextView.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
        target.llNotEncryption = Utils.findRequiredViewAsType(source, R.id.ll_not_encryption, "field 'llNotEncryption'", LinearLayout.class);
        target.llEncryptionPart = Utils.findRequiredViewAsType(source, R.id.ll_encryption_part, "field 'llEncryptionPart'", LinearLayout.class);
        // The field name and the layout id differ here (et_password_m), so renaming either side
        // means updating this lookup by hand.
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password_m, "field 'etPassword'", EditText.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
        target.tv_find_pass = Utils.findRequiredViewAsType(source, R.id.tv_find_pass, "field 'tv_find_pass'", TextView.class);
        target.ll_photo_modify = Utils.findRequiredViewAsType(source, R.id.ll_photo_modify, "field 'll_photo_modify'", LinearLayout.class);
        target.ll_zxys = Utils.findRequiredViewAsType(source, R.id.ll_zxys, "field 'll_zxys'", LinearLayout.class);
        target.tv_image_type = Utils.findRequiredViewAsType(source, R.id.tv_image_type, "field 'tv_image_type'", TextView.class);
        target.tv_healthimage_del = Utils.findRequiredViewAsType(source, R.id.tv_healthimage_del, "field 'tv_healthimage_del'", TextView.class);
        target.tv_modify_ok = Utils.findRequiredViewAsType(source, R.id.tv_modify_ok, "field 'tv_modify_ok'", TextView.class);
        target.tvHealingType = Utils.findRequiredViewAsType(source, R.id.tv_healing_type, "field 'tvHealingType'", TextView.class);
        target.tvHealingDoc = Utils.findRequiredViewAsType(source, R.id.tv_healing_doc, "field 'tvHealingDoc'", TextView.class);
        target.tvVisitorGender = Utils.findRequiredViewAsType(source, R.id.tv_visitor_gender, "field 'tvVisitorGender'", TextView.class);
        // This view and the three after it get a click listener but no field. The saved reference
        // is the only handle unbind() has to detach the listener.
        view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClick'");
        view2131297057 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ask_doctor, "method 'onClick'");
        view2131297078 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_date_address, "method 'onClick'");
        view2131296527 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_see_medical_record, "method 'onClick'");
        view2131296511 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SFMedicalRecordsDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the activity stops holding its views once unbound.
        target.llSynchronization = null;
        target.llEncryption = null;
        target.tvRightImage = null;
        target.llHeadGroupRight = null;
        target.tvVisitorName = null;
        target.tvVisitorAge = null;
        target.llVisitor = null;
        target.tvVisitDate = null;
        target.tvVisitHospital = null;
        target.tvVisitDepartment = null;
        target.gridView = null;
        target.llNotEncryption = null;
        target.llEncryptionPart = null;
        target.etPassword = null;
        target.listView = null;
        target.tv_find_pass = null;
        target.ll_photo_modify = null;
        target.ll_zxys = null;
        target.tv_image_type = null;
        target.tv_healthimage_del = null;
        target.tv_modify_ok = null;
        target.tvHealingType = null;
        target.tvHealingDoc = null;
        target.tvVisitorGender = null;

        // The anonymous listeners capture the final target parameter, so removing them is what
        // stops the views from keeping the activity reachable.
        view2131296526.setOnClickListener(null);
        view2131296526 = null;
        view2131296496.setOnClickListener(null);
        view2131296496 = null;
        view2131297057.setOnClickListener(null);
        view2131297057 = null;
        view2131297078.setOnClickListener(null);
        view2131297078 = null;
        view2131296533.setOnClickListener(null);
        view2131296533 = null;
        view2131296527.setOnClickListener(null);
        view2131296527 = null;
        view2131296511.setOnClickListener(null);
        view2131296511 = null;
    }
}

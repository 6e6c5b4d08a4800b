/*
 * Finds each view the medical record detail activity uses in a root view, stores it in the
 * matching activity field, and routes clicks on four of those views to the activity's single
 * onClick method. The constructor does all of the binding at once. unbind undoes it by nulling the
 * same fields, removing the four click listeners and then calling the base toolbar binding's
 * unbind. The activity reference and the four clickable views are kept as members so unbind can
 * reach them later. Each binding can be released once, and a second unbind call throws.
 */
package com.ixveren.view.health.consult.detail;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity_ViewBinding;
import com.ixveren.widgets.MyListView;

/**
 * Binds this activity's own views on top of those the base toolbar binding handles, so the base
 * class must be bound first and released last.
 */
public class LookBingLiDetailActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
    /**
     * Set by the constructor and cleared at the start of unbind; null here means the bindings were
     * already released.
     */
    private LookBingLiDetailActivity target;
    /**
     * Kept only so unbind can detach the click listener from this view; the other three view
     * members below serve the same purpose for their views.
     */
    private View tvAgreementView;
    private View ivCheckView;
    private View tvSaveView;
    private View rlOutPatientsView;

    /**
     * Uses the window's decor view as the lookup root, so the activity's content view must already
     * be set before this runs or every required lookup fails.
     */
    public LookBingLiDetailActivity_ViewBinding(LookBingLiDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LookBingLiDetailActivity_ViewBinding(final LookBingLiDetailActivity target, View source) {
        // Runs first so the base toolbar fields are bound before this class adds its own.
        super(target, source);

        this.target = target;

        // Each findRequiredViewAsType throws if the id is missing from source or the view is not
        // of the given class; the quoted text only names the field in that error message.
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        target.ivToCart = Utils.findRequiredViewAsType(source, R.id.iv_to_cart, "field 'ivToCart'", ImageView.class);
        target.llEncryption = Utils.findRequiredViewAsType(source, R.id.ll_encryption, "field 'llEncryption'", LinearLayout.class);
        target.llHeadGroupRight = Utils.findRequiredViewAsType(source, R.id.ll_head_group_right, "field 'llHeadGroupRight'", LinearLayout.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.ivSearchFind = Utils.findRequiredViewAsType(source, R.id.iv_search_find, "field 'ivSearchFind'", ImageView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
        target.llFindDoctorTitle = Utils.findRequiredViewAsType(source, R.id.ll_find_doctor_title, "field 'llFindDoctorTitle'", LinearLayout.class);
        // Bound as a plain View with no cast, so any view type under this id is accepted.
        target.lineTop = Utils.findRequiredView(source, R.id.line_top, "field 'lineTop'");
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.tvVisitorName = Utils.findRequiredViewAsType(source, R.id.tv_visitor_name, "field 'tvVisitorName'", TextView.class);
        target.tvVisitorGender = Utils.findRequiredViewAsType(source, R.id.tv_visitor_gender, "field 'tvVisitorGender'", TextView.class);
        target.tvVisitorAge = Utils.findRequiredViewAsType(source, R.id.tv_visitor_age, "field 'tvVisitorAge'", TextView.class);
        target.llVisitor = Utils.findRequiredViewAsType(source, R.id.ll_visitor, "field 'llVisitor'", LinearLayout.class);
        target.tvVisitDate = Utils.findRequiredViewAsType(source, R.id.tv_visit_date, "field 'tvVisitDate'", TextView.class);
        target.tvHealingType = Utils.findRequiredViewAsType(source, R.id.tv_healing_type, "field 'tvHealingType'", TextView.class);
        target.tvVisitHospital = Utils.findRequiredViewAsType(source, R.id.tv_visit_hospital, "field 'tvVisitHospital'", TextView.class);
        target.tvVisitDepartment = Utils.findRequiredViewAsType(source, R.id.tv_visit_department, "field 'tvVisitDepartment'", TextView.class);
        target.llDateAddress = Utils.findRequiredViewAsType(source, R.id.ll_date_address, "field 'llDateAddress'", LinearLayout.class);
        target.tvHealingDoc = Utils.findRequiredViewAsType(source, R.id.tv_healing_doc, "field 'tvHealingDoc'", TextView.class);
        target.llDoc = Utils.findRequiredViewAsType(source, R.id.ll_doc, "field 'llDoc'", LinearLayout.class);
        target.lvJy = Utils.findRequiredViewAsType(source, R.id.lv_jy, "field 'lvJy'", MyListView.class);
        target.lvJc = Utils.findRequiredViewAsType(source, R.id.lv_jc, "field 'lvJc'", MyListView.class);
        target.llNotEncryption = Utils.findRequiredViewAsType(source, R.id.ll_not_encryption, "field 'llNotEncryption'", LinearLayout.class);
        target.tvAskDoctor = Utils.findRequiredViewAsType(source, R.id.tv_ask_doctor, "field 'tvAskDoctor'", TextView.class);
        target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
        target.llZxys = Utils.findRequiredViewAsType(source, R.id.ll_zxys, "field 'llZxys'", LinearLayout.class);
        target.activityAddMedicalRecords = Utils.findRequiredViewAsType(source, R.id.activity_add_medical_records, "field 'activityAddMedicalRecords'", LinearLayout.class);
        // Clickable views take four steps: find the view once, cast it for the field, keep it in a
        // member for unbind, and attach a listener. The message names both the field and the
        // method, so a missing view reports both uses.
        View view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onClick'");
        target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
        tvAgreementView = view;
        // ButterKnife's DebouncingOnClickListener ignores a second click that arrives before the
        // first has been handled, so a quick double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // All four clickable views call this same handler, so target.onClick must tell
                // them apart from the view passed in.
                target.onClick(view);
            }
        });
        target.llAgreement = Utils.findRequiredViewAsType(source, R.id.ll_agreement, "field 'llAgreement'", RelativeLayout.class);
        // Reuses the local view variable; the previous view is already kept in tvAgreementView, so
        // reassigning the local loses nothing.
        view = Utils.findRequiredView(source, R.id.iv_check, "field 'ivCheck' and method 'onClick'");
        target.ivCheck = Utils.castView(view, R.id.iv_check, "field 'ivCheck'", ImageView.class);
        ivCheckView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
        target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
        tvSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.tvDocTitle = Utils.findRequiredViewAsType(source, R.id.tv_doc_title, "field 'tvDocTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_outpatients, "field 'rlOutPatients' and method 'onClick'");
        target.rlOutPatients = Utils.castView(view, R.id.rl_outpatients, "field 'rlOutPatients'", RelativeLayout.class);
        rlOutPatientsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

    }

    /**
     * Releases the references so the activity's views can be freed after the activity is gone.
     */
    @Override
    public void unbind() {
        LookBingLiDetailActivity target = this.target;
        // A second call fails with an exception instead of quietly working on a target that is
        // already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so this binding no longer refers to the activity, even though
        // the local copy is still used below.
        this.target = null;
        target.tvRight = null;
        target.ivSearch = null;
        target.ivToCart = null;
        target.llEncryption = null;
        target.llHeadGroupRight = null;
        target.ivBack = null;
        target.ivSearchFind = null;
        target.etSearch = null;
        target.rlSearch = null;
        target.llFindDoctorTitle = null;
        target.lineTop = null;
        target.appbar = null;
        target.tvVisitorName = null;
        target.tvVisitorGender = null;
        target.tvVisitorAge = null;
        target.llVisitor = null;
        target.tvVisitDate = null;
        target.tvHealingType = null;
        target.tvVisitHospital = null;
        target.tvVisitDepartment = null;
        target.llDateAddress = null;
        target.tvHealingDoc = null;
        target.llDoc = null;
        target.lvJy = null;
        target.lvJc = null;
        target.llNotEncryption = null;
        target.tvAskDoctor = null;
        target.tvShare = null;
        target.llZxys = null;
        target.activityAddMedicalRecords = null;
        target.tvAgreement = null;
        target.llAgreement = null;
        target.ivCheck = null;
        target.tvSave = null;
        target.tvTip = null;
        target.tvDocTitle = null;
        target.rlOutPatients = null;
        // Removing the listeners drops the anonymous listeners, which capture target, so the views
        // no longer keep the activity reachable.
        tvAgreementView.setOnClickListener(null);
        tvAgreementView = null;
        ivCheckView.setOnClickListener(null);
        ivCheckView = null;
        tvSaveView.setOnClickListener(null);
        tvSaveView = null;
        rlOutPatientsView.setOnClickListener(null);
        rlOutPatientsView = null;

        // The base binding is released last, the reverse of the order used when binding.
        super.unbind();
    }
}

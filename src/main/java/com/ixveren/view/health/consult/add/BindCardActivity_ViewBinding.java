/*
 * Wires BindCardActivity to its layout. Each annotated field is looked up by id under a root view
 * and assigned, and three views get click listeners that forward to the activity's onClick. The
 * ids and field names here mirror the activity's @BindView and @OnClick annotations. unbind
 * reverses all of it: it clears the fields, removes the listeners and drops the held views. It may
 * run only once per binding.
 */
package com.ixveren.view.health.consult.add;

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

public class BindCardActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
    /**
     * Kept so unbind can clear the activity's fields. It is set to null there, which marks this
     * binding as already used.
     */
    private BindCardActivity target;

    /**
     * The three clickable views are kept only so unbind can remove their listeners.
     */
    private View view;
    private View view2;
    private View view3;

    public BindCardActivity_ViewBinding(BindCardActivity target) {
        // Uses the window's decor view as the root, so every id is searched for in the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    public BindCardActivity_ViewBinding(final BindCardActivity target, View source) {
        // Passes the same target and root to the base binding before this class assigns its own
        // fields.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // quoted text names the field in that error.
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
        // A plain View field needs no cast, so findRequiredView is used on its own.
        target.lineTop = Utils.findRequiredView(source, R.id.line_top, "field 'lineTop'");
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.tvHosTitle = Utils.findRequiredViewAsType(source, R.id.tv_hos_title, "field 'tvHosTitle'", TextView.class);
        // Fetched once, then cast for the field and also given a listener, because tv_hos_name is
        // both a bound field and an onClick source.
        view = Utils.findRequiredView(source, R.id.tv_hos_name, "field 'tvHosName' and method 'onClick'");
        target.tvHosName = Utils.castView(view, R.id.tv_hos_name, "field 'tvHosName'", TextView.class);
        this.view = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not start
        // the hospital chooser twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.ivPoint = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'ivPoint'", ImageView.class);
        target.line1 = Utils.findRequiredView(source, butterknife.R.id.line1, "field 'line1'");
        target.tvNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'tvNameTitle'", TextView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
        target.tvIdCardTypeTitle = Utils.findRequiredViewAsType(source, R.id.tv_id_card_type_title, "field 'tvIdCardTypeTitle'", TextView.class);
        // Same pattern as tv_hos_name: this view is both the tvIdCardType field and a click source
        // that opens the document type popup.
        view2 = Utils.findRequiredView(source, R.id.tv_id_card_type, "field 'tvIdCardType' and method 'onClick'");
        target.tvIdCardType = Utils.castView(view2, R.id.tv_id_card_type, "field 'tvIdCardType'", TextView.class);
        this.view2 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.ivPoint1 = Utils.findRequiredViewAsType(source, R.id.iv_point1, "field 'ivPoint1'", ImageView.class);
        target.line3 = Utils.findRequiredView(source, butterknife.R.id.line3, "field 'line3'");
        target.tvIdCardNoTitle = Utils.findRequiredViewAsType(source, R.id.tv_id_card_no_title, "field 'tvIdCardNoTitle'", TextView.class);
        target.etIdCardNo = Utils.findRequiredViewAsType(source, R.id.et_id_card_no, "field 'etIdCardNo'", EditText.class);
        target.line4 = Utils.findRequiredView(source, R.id.line4, "field 'line4'");
        target.tvPhoneTitle = Utils.findRequiredViewAsType(source, R.id.tv_phone_title, "field 'tvPhoneTitle'", TextView.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.line5 = Utils.findRequiredView(source, R.id.line5, "field 'line5'");
        target.tvCardNoTitle = Utils.findRequiredViewAsType(source, R.id.tv_card_no_title, "field 'tvCardNoTitle'", TextView.class);
        target.etCardNo = Utils.findRequiredViewAsType(source, R.id.et_card_no, "field 'etCardNo'", EditText.class);
        // rl_bottom has no field, only a click binding, so it is looked up without a cast and kept
        // just for unbinding.
        view3 = Utils.findRequiredView(source, R.id.rl_bottom, "method 'onClick'");
        this.view3 = view3;
        // This listener is the save trigger, reaching requestSave through the activity's onClick.
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Reading and nulling target first makes a second unbind throw instead of clearing twice.
        BindCardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field lets the views be released even if the activity object is still
        // referenced.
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
        target.tvHosTitle = null;
        target.tvHosName = null;
        target.ivPoint = null;
        target.line1 = null;
        target.tvNameTitle = null;
        target.etName = null;
        target.line2 = null;
        target.tvIdCardTypeTitle = null;
        target.tvIdCardType = null;
        target.ivPoint1 = null;
        target.line3 = null;
        target.tvIdCardNoTitle = null;
        target.etIdCardNo = null;
        target.line4 = null;
        target.tvPhoneTitle = null;
        target.etPhone = null;
        target.line5 = null;
        target.tvCardNoTitle = null;
        target.etCardNo = null;

        // Listeners are removed before the references are dropped, so a later click no longer
        // reaches the activity.
        view.setOnClickListener(null);
        view = null;
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;

        // The base binding is cleared last, after this class's own fields and listeners.
        super.unbind();
    }
}

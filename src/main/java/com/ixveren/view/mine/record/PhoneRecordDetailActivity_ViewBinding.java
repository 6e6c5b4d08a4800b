/*
 * Binds the detail screen's views into the activity's fields and routes five clickable views to
 * the activity's single onClick handler. The constructor looks up each view by resource id under
 * the source view and fails at once if any id is missing or has the wrong type. The five click
 * targets are also kept in fields of this binding so that unbind can detach their listeners.
 * unbind clears the activity's fields and the listeners, then delegates to the base binding;
 * calling it a second time throws.
 */
package com.ixveren.view.mine.record;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity_ViewBinding;
import com.ixveren.widgets.LeftRightTextView;

public class PhoneRecordDetailActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
    /**
     * Activity whose fields are filled; set to null by unbind, which is how a repeated unbind is
     * detected.
     */
    private PhoneRecordDetailActivity target;

    /**
     * Click-target views held apart from the activity's typed fields, so unbind can still remove
     * their listeners after those fields are nulled.
     */
    private View viewDelete;
    private View viewPay;
    private View viewDossier;
    private View viewBackMoney;
    private View viewEvaluate;

    public PhoneRecordDetailActivity_ViewBinding(PhoneRecordDetailActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public PhoneRecordDetailActivity_ViewBinding(final PhoneRecordDetailActivity target, View source) {
        // The base binding binds its own views from the same source before any of this class's
        // lookups run.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class;
        // the quoted text names the field in that error message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", LeftRightTextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", LeftRightTextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", LeftRightTextView.class);
        target.tvPatient = Utils.findRequiredViewAsType(source, R.id.tv_patient, "field 'tvPatient'", LeftRightTextView.class);
        target.tvDoctor = Utils.findRequiredViewAsType(source, R.id.tv_doctor, "field 'tvDoctor'", LeftRightTextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", LeftRightTextView.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", LeftRightTextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", LeftRightTextView.class);
        // Fetched as a plain View first because the same view is both cast into tvDelete and given
        // a click listener; the message names both uses.
        viewDelete = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
        target.tvDelete = Utils.castView(viewDelete, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        // The debouncing listener filters rapid repeat clicks before they reach onClick.
        viewDelete.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The handler receives the clicked view, so it can tell the five targets apart by
                // the view's id.
                target.onClick(v);
            }
        });

        viewPay = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onClick'");
        target.tvPay = Utils.castView(viewPay, R.id.tv_pay, "field 'tvPay'", TextView.class);
        viewPay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.ivFill = Utils.findRequiredViewAsType(source, R.id.iv_fill, "field 'ivFill'", ImageView.class);

        target.rlAll = Utils.findRequiredViewAsType(source, R.id.rlAll, "field 'rlAll'", RelativeLayout.class);

        viewDossier = Utils.findRequiredView(source, R.id.tv_dossier, "field 'tvDossier' and method 'onClick'");
        target.tvDossier = Utils.castView(viewDossier, R.id.tv_dossier, "field 'tvDossier'", TextView.class);
        viewDossier.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.tvDossierLabel = Utils.findRequiredViewAsType(source, R.id.tv_dossier_label, "field 'tvDossierLabel'", TextView.class);
        target.llDossier = Utils.findRequiredViewAsType(source, R.id.ll_dossier, "field 'llDossier'", LinearLayout.class);
        // The ivBack field is bound to the iv_back_money id.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back_money, "field 'ivBack'", ImageView.class);


        viewBackMoney = Utils.findRequiredView(source, R.id.tv_back_money, "field 'tvBackMoney' and method 'onClick'");

        target.tvBackMoney = Utils.castView(viewBackMoney, R.id.tv_back_money, "field 'tvBackMoney'", TextView.class);
        viewBackMoney.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
        target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);


        // The tvEvaluate field is bound to the tv_evaluate_normal id; tvEvaluateFinish below is a
        // separate view with no listener.
        viewEvaluate = Utils.findRequiredView(source, R.id.tv_evaluate_normal, "field 'tvEvaluate' and method 'onClick'");

        target.tvEvaluate = Utils.castView(viewEvaluate, R.id.tv_evaluate_normal, "field 'tvEvaluate'", TextView.class);

        viewEvaluate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.tvEvaluateFinish = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_finish, "field 'tvEvaluateFinish'", TextView.class);
        target.rvImg = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rvImg'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so the field can be nulled first; a second call then fails at the
        // check below instead of clearing views again.
        PhoneRecordDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields stops it from holding on to its views after unbind.
        target.tvTitle = null;
        target.tvStatus = null;
        target.tvNumber = null;
        target.tvTime = null;
        target.tvType = null;
        target.tvPatient = null;
        target.tvDoctor = null;
        target.tvPhone = null;
        target.tvDuration = null;
        target.tvDesc = null;
        target.tvDelete = null;
        target.tvPay = null;
        target.llContent = null;
        target.ivFill = null;
        target.rlAll = null;
        target.tvDossier = null;
        target.tvDossierLabel = null;
        target.llDossier = null;
        target.ivBack = null;
        target.tvBackMoney = null;
        target.tvInfo = null;
        target.tvTotal = null;
        target.tvEvaluate = null;
        target.tvEvaluateFinish = null;
        target.rvImg = null;

        // Each anonymous listener holds a reference to the activity, so removing them drops that
        // link from the views.
        viewDelete.setOnClickListener(null);
        viewDelete = null;
        viewPay.setOnClickListener(null);
        viewPay = null;
        viewDossier.setOnClickListener(null);
        viewDossier = null;
        viewBackMoney.setOnClickListener(null);
        viewBackMoney = null;
        viewEvaluate.setOnClickListener(null);
        viewEvaluate = null;

        // The base binding is cleared last, the reverse of the constructor's order.
        super.unbind();
    }
}

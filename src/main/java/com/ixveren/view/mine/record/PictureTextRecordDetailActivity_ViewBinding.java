/*
 * Looks up the detail screen's views in a given root view and stores them into the activity's
 * fields. It also routes seven clickable views to the activity's single onClick handler, on top of
 * the toolbar bindings done by the base binding class. The constructor must run once per activity
 * instance after its content is in place. unbind reverses every step: it nulls each bound field,
 * detaches each click listener and then lets the base class clear its own bindings. Calling unbind
 * twice throws, since the first call drops the target reference.
 */
package com.ixveren.view.mine.record;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.media.RecordButton;
import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity_ViewBinding;

/**
 * Binding object for PictureTextRecordDetailActivity; it keeps its own reference to the target and
 * to each clicked view so unbind can undo exactly what the constructor set.
 */
public class PictureTextRecordDetailActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
    /**
     * Set by the constructor and cleared first in unbind; a null value means the bindings are
     * already gone.
     */
    private PictureTextRecordDetailActivity target;

    /**
     * References to the seven views given click listeners, kept only so unbind can remove those
     * listeners; the other bound views need no stored reference.
     */
    private View view7f0a0c04;
    private View view7f0a0e48;
    private View view7f0a00c8;
    private View view7f0a00ea;
    private View view7f0a1091;
    private View view7f0a04d7;
    private View view7f0a0c85;

    /**
     * Binds against the window's decor view, so the activity's content view must already be set or
     * the required lookups fail.
     */
    public PictureTextRecordDetailActivity_ViewBinding(PictureTextRecordDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The base class binds its toolbar views before this subclass binds its own, so both sets are
     * in place when the constructor returns.
     */
    public PictureTextRecordDetailActivity_ViewBinding(final PictureTextRecordDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the layout, so a missing view fails
        // here instead of leaving a null field; the message string names the field and method for
        // that error.
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
        target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        view7f0a0c04 = view;
        // Every listener forwards to the same target.onClick, which must tell the views apart by
        // id; the debouncing listener filters out rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onClick'");
        target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
        view7f0a0e48 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views with no click handler are bound with a single typed lookup that also checks the
        // view's class.
        target.llTalk = Utils.findRequiredViewAsType(source, R.id.ll_talk, "field 'llTalk'", LinearLayout.class);
        target.rcySession = Utils.findRequiredViewAsType(source, R.id.rcy_session, "field 'rcySession'", RecyclerView.class);
        target.rcyRecommend = Utils.findRequiredViewAsType(source, R.id.rcy_recommend, "field 'rcyRecommend'", RecyclerView.class);
        target.tvLeftTimes = Utils.findRequiredViewAsType(source, R.id.tv_left_times, "field 'tvLeftTimes'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_img_send, "field 'btnImgSend' and method 'onClick'");
        target.btnImgSend = Utils.castView(view, R.id.btn_img_send, "field 'btnImgSend'", Button.class);
        view7f0a00c8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etMsg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'etMsg'", EditText.class);
        target.recordButton = Utils.findRequiredViewAsType(source, R.id.record_button, "field 'recordButton'", RecordButton.class);
        view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onClick'");
        target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
        view7f0a00ea = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.voice_button, "field 'voiceButton' and method 'onClick'");
        target.voiceButton = Utils.castView(view, R.id.voice_button, "field 'voiceButton'", Button.class);
        view7f0a1091 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.keybord_button, "field 'keybordButton' and method 'onClick'");
        target.keybordButton = Utils.castView(view, R.id.keybord_button, "field 'keybordButton'", Button.class);
        view7f0a04d7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvEvaluateFinish = Utils.findRequiredViewAsType(source, R.id.tv_evaluate_finish, "field 'tvEvaluateFinish'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_evaluate_normal, "field 'tvEvaluateNormal' and method 'onClick'");
        target.tvEvaluateNormal = Utils.castView(view, R.id.tv_evaluate_normal, "field 'tvEvaluateNormal'", TextView.class);
        view7f0a0c85 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.ivContact = Utils.findRequiredViewAsType(source, R.id.iv_contact_customer, "field 'ivContact'", ImageView.class);
        target.rlRecommend = Utils.findRequiredViewAsType(source, R.id.rl_recommend, "field 'rlRecommend'", RelativeLayout.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    }

    /**
     * Reverses the constructor: the target reference is dropped first so a second call throws,
     * then fields are nulled, listeners removed, and the base bindings cleared last.
     */
    @Override
    public void unbind() {
        PictureTextRecordDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDelete = null;
        target.tvPay = null;
        target.llTalk = null;
        target.rcySession = null;
        target.rcyRecommend = null;
        target.tvLeftTimes = null;
        target.btnImgSend = null;
        target.etMsg = null;
        target.recordButton = null;
        target.btnSend = null;
        target.voiceButton = null;
        target.keybordButton = null;
        target.tvEvaluateFinish = null;
        target.tvEvaluateNormal = null;
        target.llBottom = null;
        target.ivContact = null;
        target.rlRecommend = null;
        target.tvRight = null;

        // Removing each listener releases the anonymous class that captured the target activity,
        // so the views no longer reach it after unbind.
        view7f0a0c04.setOnClickListener(null);
        view7f0a0c04 = null;
        view7f0a0e48.setOnClickListener(null);
        view7f0a0e48 = null;
        view7f0a00c8.setOnClickListener(null);
        view7f0a00c8 = null;
        view7f0a00ea.setOnClickListener(null);
        view7f0a00ea = null;
        view7f0a1091.setOnClickListener(null);
        view7f0a1091 = null;
        view7f0a04d7.setOnClickListener(null);
        view7f0a04d7 = null;
        view7f0a0c85.setOnClickListener(null);
        view7f0a0c85 = null;

        // The base class clears the toolbar bindings it set in its own constructor.
        super.unbind();
    }
}

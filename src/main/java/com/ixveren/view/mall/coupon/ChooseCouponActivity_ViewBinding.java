/*
 * Links ChooseCouponActivity's annotated fields and click handler to the views in its layout, and
 * clears them again on unbind. The constructor first lets the base toolbar binding attach its
 * views, then looks up each field by resource id. It wires the two tab headers and the confirm
 * button to the activity's single onClick. unbind reverses this: it nulls every field, detaches
 * the three listeners and then calls the base unbind. It can run only once per binding.
 */
package com.ixveren.view.mall.coupon;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solsanix.app.component.LoadMoreListView;
import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity_ViewBinding;

public class ChooseCouponActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
    /**
     * Kept so unbind can reach the activity; set to null there to mark the binding as cleared.
     */
    private ChooseCouponActivity target;

    /**
     * The three clickable views are kept so unbind can remove their listeners.
     */
    private View view2131363552;
    private View view2131363551;
    private View view2131361974;

    public ChooseCouponActivity_ViewBinding(ChooseCouponActivity target) {
        // Uses the window's decor view as the search root, so ids anywhere in the activity's
        // window can be found.
        this(target, target.getWindow().getDecorView());
    }

    public ChooseCouponActivity_ViewBinding(final ChooseCouponActivity target, View source) {
        // The base binding runs first, so its toolbar fields are set before this class binds the
        // screen's own views.
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view is not of
        // the given class. The quoted text names the field in that error.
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
        target.lineTop = Utils.findRequiredView(source, R.id.line_top, "field 'lineTop'");
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.tvYhqYes = Utils.findRequiredViewAsType(source, R.id.tv_yhq_yes, "field 'tvYhqYes'", TextView.class);
        target.tvYhqLineYes = Utils.findRequiredViewAsType(source, R.id.tv_yhq_line_yes, "field 'tvYhqLineYes'", TextView.class);
        // The view is stored both on the activity field and locally so the same instance gets the
        // listener and can later be detached.
        view2131363552 = Utils.findRequiredView(source, R.id.ll_yhq_yes, "field 'llYhqYes' and method 'onClick'");
        target.llYhqYes = Utils.castView(view2131363552, R.id.ll_yhq_yes, "field 'llYhqYes'", LinearLayout.class);
        // DebouncingOnClickListener drops a click that comes too soon after another, so a fast
        // double tap on confirm does not send two saves. All three listeners forward to the same
        // onClick, which switches on the view id.
        view2131363552.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvYhqNo = Utils.findRequiredViewAsType(source, R.id.tv_yhq_no, "field 'tvYhqNo'", TextView.class);
        target.tvYhqLineNo = Utils.findRequiredViewAsType(source, R.id.tv_yhq_line_no, "field 'tvYhqLineNo'", TextView.class);
        view2131363551 = Utils.findRequiredView(source, R.id.ll_yhq_no, "field 'llYhqNo' and method 'onClick'");
        target.llYhqNo = Utils.castView(view2131363551, R.id.ll_yhq_no, "field 'llYhqNo'", LinearLayout.class);
        view2131363551.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.lvData = Utils.findRequiredViewAsType(source, R.id.lv_data, "field 'lvData'", LoadMoreListView.class);
        target.couponNote = Utils.findRequiredViewAsType(source, R.id.coupon_note, "field 'couponNote'", TextView.class);
        view2131361974 = Utils.findRequiredView(source, R.id.btn_coupon_sure, "field 'btnCouponSure' and method 'onClick'");
        target.btnCouponSure = Utils.castView(view2131361974, R.id.btn_coupon_sure, "field 'btnCouponSure'", Button.class);
        view2131361974.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        target.llNoCouponData = Utils.findRequiredViewAsType(source, R.id.ll_no_coupon_data, "field 'llNoCouponData'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ChooseCouponActivity target = this.target;
        // A second unbind fails fast rather than touching fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the view tree held by the activity.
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
        target.tvYhqYes = null;
        target.tvYhqLineYes = null;
        target.llYhqYes = null;
        target.tvYhqNo = null;
        target.tvYhqLineNo = null;
        target.llYhqNo = null;
        target.lvData = null;
        target.couponNote = null;
        target.btnCouponSure = null;
        target.tvMsg = null;
        target.llNoCouponData = null;

        // Removing the listeners drops their reference to the activity, so the views no longer
        // keep it alive.
        view2131363552.setOnClickListener(null);
        view2131363552 = null;
        view2131363551.setOnClickListener(null);
        view2131363551 = null;
        view2131361974.setOnClickListener(null);
        view2131361974 = null;

        // The base class unbinds last, mirroring the constructor, which bound it first.
        super.unbind();
    }
}

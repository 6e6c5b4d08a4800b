/*
 * Binds each annotated view field of ClinicDrugsDetailActivity to its view in the layout and later
 * clears them again. The constructors let the base class bind its own fields first, then look up
 * every id under a root view and cast the result to the field's type. unbind nulls the same fields
 * and then lets the base class clear its part, and it may be called only once per binding.
 */
package com.ixveren.view.menzhen.drugs.detail;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity_ViewBinding;

public class ClinicDrugsDetailActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
    /**
     * Held only so unbind can reach the activity; set to null there to mark the binding as
     * cleared.
     */
    private ClinicDrugsDetailActivity target;

    /**
     * Uses the window's decor view as the root, so every id must be found somewhere in the
     * activity's full view tree.
     */
    public ClinicDrugsDetailActivity_ViewBinding(ClinicDrugsDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Takes an explicit root view, so the lookups search only under that view.
     */
    public ClinicDrugsDetailActivity_ViewBinding(ClinicDrugsDetailActivity target, View source) {
        // The base class binds its own fields against the same root before the fields below are
        // set.
        super(target, source);

        this.target = target;

        // A missing id or a view of another type makes the lookup fail, and the quoted field name
        // tells which field could not be bound.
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
        // This field is declared as a plain View, so no cast is needed and only the lookup can
        // fail.
        target.lineTop = Utils.findRequiredView(source, R.id.line_top, "field 'lineTop'");
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
        target.tvImgCount = Utils.findRequiredViewAsType(source, R.id.tv_img_count, "field 'tvImgCount'", TextView.class);
        target.tvFuhao = Utils.findRequiredViewAsType(source, R.id.tv_fuhao, "field 'tvFuhao'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        // Like lineTop, this field is a plain View and is looked up without a type check.
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.tvApprovalDocumentTitle = Utils.findRequiredViewAsType(source, R.id.tv_approval_document_title, "field 'tvApprovalDocumentTitle'", TextView.class);
        target.tvApprovalDocument = Utils.findRequiredViewAsType(source, R.id.tv_approval_document, "field 'tvApprovalDocument'", TextView.class);
        target.tvBrandTitle = Utils.findRequiredViewAsType(source, R.id.tv_brand_title, "field 'tvBrandTitle'", TextView.class);
        target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
        target.tvManufacturerTitle = Utils.findRequiredViewAsType(source, R.id.tv_manufacturer_title, "field 'tvManufacturerTitle'", TextView.class);
        target.tvManufacturer = Utils.findRequiredViewAsType(source, R.id.tv_manufacturer, "field 'tvManufacturer'", TextView.class);
        target.tvIngredientsTitle = Utils.findRequiredViewAsType(source, R.id.tv_ingredients_title, "field 'tvIngredientsTitle'", TextView.class);
        target.tvIngredients = Utils.findRequiredViewAsType(source, R.id.tv_ingredients, "field 'tvIngredients'", TextView.class);
        target.tvTcacTitle = Utils.findRequiredViewAsType(source, R.id.tv_tcac_title, "field 'tvTcacTitle'", TextView.class);
        target.tvTcac = Utils.findRequiredViewAsType(source, R.id.tv_tcac, "field 'tvTcac'", TextView.class);
        target.tvIndicationTitle = Utils.findRequiredViewAsType(source, R.id.tv_indication_title, "field 'tvIndicationTitle'", TextView.class);
        target.tvIndication = Utils.findRequiredViewAsType(source, R.id.tv_indication, "field 'tvIndication'", TextView.class);
        target.tvCheck = Utils.findRequiredViewAsType(source, R.id.tv_check, "field 'tvCheck'", TextView.class);
        // The last lookup is the bottom select bar that the activity shows, hides and listens to.
        target.clBottom = Utils.findRequiredViewAsType(source, R.id.cl_bottom, "field 'clBottom'", ConstraintLayout.class);
    }

    /**
     * Releases the view references so the activity no longer holds views after the binding is
     * dropped.
     */
    @Override
    public void unbind() {
        ClinicDrugsDetailActivity target = this.target;
        // A second call finds the target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are nulled, so a repeat call is caught by the
        // check above.
        this.target = null;

        // Each field bound in the constructor is nulled here, in the same order.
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
        target.vp = null;
        target.tvImgCount = null;
        target.tvFuhao = null;
        target.tvPrice = null;
        target.tvName = null;
        target.viewLine = null;
        target.tvApprovalDocumentTitle = null;
        target.tvApprovalDocument = null;
        target.tvBrandTitle = null;
        target.tvBrand = null;
        target.tvManufacturerTitle = null;
        target.tvManufacturer = null;
        target.tvIngredientsTitle = null;
        target.tvIngredients = null;
        target.tvTcacTitle = null;
        target.tvTcac = null;
        target.tvIndicationTitle = null;
        target.tvIndication = null;
        target.tvCheck = null;
        target.clBottom = null;

        // The base class clears its own fields last, reversing the order used when binding.
        super.unbind();
    }
}

/*
 * Connects CaseListActivity's annotated fields and its onClick handler to the views of the
 * inflated layout, using ButterKnife's helpers. The constructor looks up each required view by id,
 * casts it and stores it on the activity. A missing view or a wrong type makes the lookup fail.
 * For the two date labels and the search button, it attaches debouncing listeners that forward to
 * target.onClick and keeps those views so the listeners can be detached later. unbind reverses
 * this: it nulls every field, removes the three listeners and then lets the base class clear its
 * own bindings.
 */
package com.ixveren.view.health.consult.list;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity_ViewBinding;

public class CaseListActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private CaseListActivity target;

  /**
   * Kept only so unbind can remove the click listeners attached in the constructor.
   */
  private View tvStartDateView;
  private View tvEndDateView;
  private View tvSearchView;

  public CaseListActivity_ViewBinding(CaseListActivity target) {
    // Uses the window's decor view as the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public CaseListActivity_ViewBinding(final CaseListActivity target, View source) {
    // The base class binds the toolbar fields before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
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
    // One lookup serves two purposes: the view becomes the tvStartDate field and also gets the
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate' and method 'onClick'");
    target.tvStartDate = Utils.castView(view, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    tvStartDateView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    view = Utils.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate' and method 'onClick'");
    target.tvEndDate = Utils.castView(view, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    tvEndDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    // Bound only for its click; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CaseListActivity target = this.target;
    // A second unbind call fails here, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
    target.tvStartDate = null;
    target.line = null;
    target.tvEndDate = null;
    target.rlTop = null;
    target.rvList = null;

    // Removing the listeners drops their references to the activity through the anonymous classes.
    tvStartDateView.setOnClickListener(null);
    tvStartDateView = null;
    tvEndDateView.setOnClickListener(null);
    tvEndDateView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;

    super.unbind();
  }
}

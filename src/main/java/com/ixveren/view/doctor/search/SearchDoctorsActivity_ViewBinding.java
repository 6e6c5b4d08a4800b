/*
 * Connects SearchDoctorsActivity's view fields to the views in a layout and routes five of them to
 * its onClick. The constructor lets the base binding run first, then looks up each view by id and
 * casts it to the field's type. For iv_back, et_search, ll_position, ll_department and
 * ll_choosetype it installs a DebouncingOnClickListener that calls target.onClick. unbind reverses
 * this: it clears every field, detaches the five listeners, then lets the base class unbind; a
 * second unbind throws.
 */
package com.ixveren.view.doctor.search;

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
import com.ixveren.widgets.recyclerview.refresh.SuperRefreshLayout;

public class SearchDoctorsActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  /**
   * The activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private SearchDoctorsActivity target;

  /**
   * Kept so unbind can remove this view's listener; the four fields below serve the same role for
   * the other clickable views.
   */
  private View view14a1;

  private View view11e9;

  private View view145f;

  private View view1442;

  private View view13cf;

  /**
   * Binds against the window's decor view, so the activity's content must already be set when this
   * runs.
   */
  public SearchDoctorsActivity_ViewBinding(SearchDoctorsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root under which every id is looked up.
   */
  public SearchDoctorsActivity_ViewBinding(final SearchDoctorsActivity target, View source) {
    // The parent binding runs before this class binds its own fields.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type, so a layout mismatch shows up at bind time.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.llEncryption = Utils.findRequiredViewAsType(source, R.id.ll_encryption, "field 'llEncryption'", LinearLayout.class);
    target.llHeadGroupRight = Utils.findRequiredViewAsType(source, R.id.ll_head_group_right, "field 'llHeadGroupRight'", LinearLayout.class);
    // Clickable views are looked up once, stored, then cast, so the same view serves both as the
    // field and as the listener's owner.
    view14a1 = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view14a1, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding. All five
    // listeners call the same onClick, which switches on the view id.
    view14a1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivSearchFind = Utils.findRequiredViewAsType(source, R.id.iv_search_find, "field 'ivSearchFind'", ImageView.class);
    view11e9 = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onClick'");
    target.etSearch = Utils.castView(view11e9, R.id.et_search, "field 'etSearch'", EditText.class);
    view11e9.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    target.llFindDoctorTitle = Utils.findRequiredViewAsType(source, R.id.ll_find_doctor_title, "field 'llFindDoctorTitle'", LinearLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    view145f = Utils.findRequiredView(source, R.id.ll_position, "field 'llPosition' and method 'onClick'");
    target.llPosition = Utils.castView(view145f, R.id.ll_position, "field 'llPosition'", LinearLayout.class);
    view145f.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    view1442 = Utils.findRequiredView(source, R.id.ll_department, "field 'llDepartment' and method 'onClick'");
    target.llDepartment = Utils.castView(view1442, R.id.ll_department, "field 'llDepartment'", LinearLayout.class);
    view1442.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvChoosetype = Utils.findRequiredViewAsType(source, R.id.tv_choosetype, "field 'tvChoosetype'", TextView.class);
    view13cf = Utils.findRequiredView(source, R.id.ll_choosetype, "field 'llChoosetype' and method 'onClick'");
    target.llChoosetype = Utils.castView(view13cf, R.id.ll_choosetype, "field 'llChoosetype'", LinearLayout.class);
    view13cf.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    target.swipeRefreshWidget = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'", SuperRefreshLayout.class);
    // lineTop is declared as a plain View, so no type cast is needed.
    target.lineTop = Utils.findRequiredView(source, R.id.line_top, "field 'lineTop'");
  }

  @Override
  public void unbind() {
    SearchDoctorsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here makes any later unbind call fail at the check above.
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.tvRight = null;
    target.ivSearch = null;
    target.llEncryption = null;
    target.llHeadGroupRight = null;
    target.ivBack = null;
    target.ivSearchFind = null;
    target.etSearch = null;
    target.rlSearch = null;
    target.llFindDoctorTitle = null;
    target.appbar = null;
    target.tvPosition = null;
    target.llPosition = null;
    target.tvDepartment = null;
    target.llDepartment = null;
    target.tvChoosetype = null;
    target.llChoosetype = null;
    target.llTop = null;
    target.recycleView = null;
    target.swipeRefreshWidget = null;
    target.lineTop = null;

    // Removing the listeners stops the views from holding anonymous classes that reference the
    // target.
    view14a1.setOnClickListener(null);
    view14a1 = null;
    view11e9.setOnClickListener(null);
    view11e9 = null;
    view145f.setOnClickListener(null);
    view145f = null;
    view1442.setOnClickListener(null);
    view1442 = null;
    view13cf.setOnClickListener(null);
    view13cf = null;

    // The base fields are unbound last, the reverse of the constructor's order.
    super.unbind();
  }
}

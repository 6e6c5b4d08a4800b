/*
 * Populates the web page activity's view fields from a root view and sends clicks on the two
 * buttons to the activity's single onClick. unbind reverses this in order: it clears the activity
 * fields, detaches both listeners, then lets the base class clear the toolbar bindings.
 */
package com.ixveren.view.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity_ViewBinding;

/**
 * Binds DeleteInfoWebviewActivity's view fields and its two click handlers (tv_delete, tv_confirm).
 */
public class DeleteInfoWebviewActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  /**
   * Null after unbind; the null check there makes a second unbind throw instead of silently
   * running again.
   */
  private DeleteInfoWebviewActivity target;

  /**
   * Kept so that unbind can detach the listeners even after the activity's fields have been
   * cleared.
   */
  private View viewDelete;

  private View viewConfirm;

  /**
   * Uses the window's decor view as the lookup root, so every id below must exist somewhere in the
   * activity's window.
   */
  public DeleteInfoWebviewActivity_ViewBinding(DeleteInfoWebviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeleteInfoWebviewActivity_ViewBinding(final DeleteInfoWebviewActivity target, View source) {
    // The base binding runs first and binds the shared toolbar views before this class binds its
    // own fields.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type. The
    // quoted string names the field in that error.
    target.homepageWebview = Utils.findRequiredViewAsType(source, R.id.homepage_webview, "field 'homepageWebview'", WebView.class);
    target.homepageWebProgressbar = Utils.findRequiredViewAsType(source, R.id.homepage_web_progressbar, "field 'homepageWebProgressbar'", ProgressBar.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivToCart = Utils.findRequiredViewAsType(source, R.id.iv_to_cart, "field 'ivToCart'", ImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.llHeadGroupRight = Utils.findRequiredViewAsType(source, R.id.ll_head_group_right, "field 'llHeadGroupRight'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivSearchFind = Utils.findRequiredViewAsType(source, R.id.iv_search_find, "field 'ivSearchFind'", ImageView.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    // Looked up without a type cast, so any view with this id is accepted.
    target.lineTop = Utils.findRequiredView(source, R.id.line_top, "field 'lineTop'");
    target.llEncryption = Utils.findRequiredViewAsType(source, R.id.ll_encryption, "field 'llEncryption'", LinearLayout.class);
    target.llFindDoctorTitle = Utils.findRequiredViewAsType(source, R.id.ll_find_doctor_title, "field 'llFindDoctorTitle'", LinearLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.rlConfirm = Utils.findRequiredViewAsType(source, R.id.rl_confirm, "field 'rlConfirm'", RelativeLayout.class);
    // One lookup serves three uses: it fills the field, gets the listener and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    viewConfirm = view;
    // The debouncing listener drops rapid repeat clicks. Both buttons share target.onClick, which
    // must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException. The subclass fields are nulled before super.unbind
   * clears the base toolbar fields.
   */
  @Override
  public void unbind() {
    DeleteInfoWebviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homepageWebview = null;
    target.homepageWebProgressbar = null;
    target.tvRight = null;
    target.ivBack = null;
    target.ivToCart = null;
    target.ivSearch = null;
    target.llHeadGroupRight = null;
    target.etSearch = null;
    target.ivSearchFind = null;
    target.rlSearch = null;
    target.lineTop = null;
    target.llEncryption = null;
    target.llFindDoctorTitle = null;
    target.appbar = null;
    target.rlBottom = null;
    target.tvResult = null;
    target.rlConfirm = null;
    target.tvConfirm = null;
    target.tvDelete = null;

    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;

    super.unbind();
  }
}

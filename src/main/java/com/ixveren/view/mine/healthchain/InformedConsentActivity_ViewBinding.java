/*
 * Connects the activity's annotated fields to views in its layout, sends taps on the accept button
 * to onClick, and clears those links on unbind. The constructor first binds the base toolbar views
 * through super, then looks up each required view by id. It keeps the accept view so that its
 * listener can be removed later.
 */
package com.ixveren.view.mine.healthchain;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity_ViewBinding;

public class InformedConsentActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private InformedConsentActivity target;

  /**
   * Held only so that unbind can remove the click listener attached here.
   */
  private View tvAcceptView;

  @UiThread
  public InformedConsentActivity_ViewBinding(InformedConsentActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set as the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InformedConsentActivity_ViewBinding(final InformedConsentActivity target, View source) {
    super(target, source);

    this.target = target;

    // A required lookup throws when the id is missing or the view has another type, naming the
    // field in the message.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.llEncryption = Utils.findRequiredViewAsType(source, R.id.ll_encryption, "field 'llEncryption'", LinearLayout.class);
    target.llHeadGroupRight = Utils.findRequiredViewAsType(source, R.id.ll_head_group_right, "field 'llHeadGroupRight'", LinearLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    View view = Utils.findRequiredView(source, R.id.tv_accept, "field 'tvAccept' and method 'onClick'");
    target.tvAccept = Utils.castView(view, R.id.tv_accept, "field 'tvAccept'", TextView.class);
    tvAcceptView = view;
    // The debouncing listener ignores a second tap that arrives before the first has been handled,
    // so a quick double tap does not start the key flow twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivInformedConsent = Utils.findRequiredViewAsType(source, R.id.iv_informed_consent, "field 'ivInformedConsent'", ImageView.class);
  }

  @Override
  public void unbind() {
    InformedConsentActivity target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.ivSearch = null;
    target.llEncryption = null;
    target.llHeadGroupRight = null;
    target.appbar = null;
    target.tvAccept = null;
    target.ivInformedConsent = null;

    tvAcceptView.setOnClickListener(null);
    tvAcceptView = null;

    // Base bindings are released last, after this class's own fields and listener.
    super.unbind();
  }
}

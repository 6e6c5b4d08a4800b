/*
 * Binds CAAuthActivity's annotated view fields to the views in its layout and routes clicks on the
 * card image and the commit button to onClick. The unbind method undoes all of this. The
 * one-argument constructor binds against the window's decor view, and the base class binds its own
 * fields before this class does. Each click goes through DebouncingOnClickListener before reaching
 * the activity.
 */
package com.ixveren.view.mine.healthchain;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity_ViewBinding;

public class CAAuthActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private CAAuthActivity target;

  /**
   * Keeps the card image view so unbind can remove its click listener; view7f0a0bbb does the same
   * for the commit button.
   */
  private View view7f0a039b;

  private View view7f0a0bbb;

  public CAAuthActivity_ViewBinding(CAAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CAAuthActivity_ViewBinding(final CAAuthActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType reports the quoted field name if the id is absent from the layout or
    // the view has another type.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.llEncryption = Utils.findRequiredViewAsType(source, R.id.ll_encryption, "field 'llEncryption'", LinearLayout.class);
    target.llHeadGroupRight = Utils.findRequiredViewAsType(source, R.id.ll_head_group_right, "field 'llHeadGroupRight'", LinearLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    // Clickable views are looked up first and then cast, so the same view reference can be stored
    // for listener removal.
    view = Utils.findRequiredView(source, R.id.iv_card_front, "field 'ivCardFront' and method 'onClick'");
    target.ivCardFront = Utils.castView(view, R.id.iv_card_front, "field 'ivCardFront'", ImageView.class);
    view7f0a039b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onClick'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    view7f0a0bbb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CAAuthActivity target = this.target;
    // Clearing target marks this binding as used, so a second unbind throws instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.ivSearch = null;
    target.llEncryption = null;
    target.llHeadGroupRight = null;
    target.appbar = null;
    target.ivCardFront = null;
    target.tvCommit = null;

    view7f0a039b.setOnClickListener(null);
    view7f0a039b = null;
    view7f0a0bbb.setOnClickListener(null);
    view7f0a0bbb = null;

    // The base bindings are cleared last, after this class's fields and listeners.
    super.unbind();
  }
}

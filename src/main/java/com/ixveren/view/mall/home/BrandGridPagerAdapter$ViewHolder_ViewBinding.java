/*
 * Binds the brand grid item's name text and image views into a ViewHolder's fields and clears them
 * again. The constructor looks up each view by id and throws if one is missing or of the wrong
 * type.
 */
package com.ixveren.view.mall.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvoro.app.R;

public class BrandGridPagerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BrandGridPagerAdapter.ViewHolder target;

  public BrandGridPagerAdapter$ViewHolder_ViewBinding(BrandGridPagerAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivUrl = Utils.findRequiredViewAsType(source, R.id.iv_url, "field 'ivUrl'", ImageView.class);
  }

  @Override
  public void unbind() {
    BrandGridPagerAdapter.ViewHolder target = this.target;
    // Nulling target on the first call makes a second unbind throw rather than clear fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.ivUrl = null;
  }
}

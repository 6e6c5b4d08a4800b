/*
 * Fills CommonArticleActivity's mWebView with the view whose id is webview, found under a given
 * root, and clears it again in unbind(); the binding keeps a reference to the activity until then.
 */
package com.galvoro.app.view.hospital.newhos;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvoro.app.R;

/**
 * Binds mWebView for CommonArticleActivity. unbind() clears it and may run only once.
 */
public class CommonArticleActivity_ViewBinding implements Unbinder {
  private CommonArticleActivity target;

  public CommonArticleActivity_ViewBinding(CommonArticleActivity target) {
    // Searches from the window's decor view, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CommonArticleActivity_ViewBinding(CommonArticleActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    CommonArticleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}

/*
 * Binds the webview WebView into SatisfactionSurveyActivity's mWebView and releases it on
 * unbind(); the lookup throws when the layout lacks that view.
 */
package com.galvoro.app.view.hospital.newhos;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvoro.app.R;

/**
 * Binds mWebView for SatisfactionSurveyActivity. unbind() clears it and may run only once.
 */
public class SatisfactionSurveyActivity_ViewBinding implements Unbinder {
  private SatisfactionSurveyActivity target;

  public SatisfactionSurveyActivity_ViewBinding(SatisfactionSurveyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The two-argument form lets any view, not only the window, serve as the search root.
   */
  public SatisfactionSurveyActivity_ViewBinding(SatisfactionSurveyActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    SatisfactionSurveyActivity target = this.target;
    // A repeated unbind() fails here with IllegalStateException rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}

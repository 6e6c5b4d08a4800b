/*
 * Binds the activity's WebView and ProgressBar fields by view ID, failing at construction if
 * either view is missing or has another type. The one-argument constructor searches the window's
 * decor view. unbind clears both fields and the target, and a second call throws
 * IllegalStateException.
 */
package com.galvoro.app.view.hospital.newhos;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvoro.app.R;

public class NewCommonArticleActivity_ViewBinding implements Unbinder {
  private NewCommonArticleActivity target;

  public NewCommonArticleActivity_ViewBinding(NewCommonArticleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewCommonArticleActivity_ViewBinding(NewCommonArticleActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.homepageWebProgressbar = Utils.findRequiredViewAsType(source, R.id.homepage_web_progressbar, "field 'homepageWebProgressbar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    NewCommonArticleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.homepageWebProgressbar = null;
  }
}

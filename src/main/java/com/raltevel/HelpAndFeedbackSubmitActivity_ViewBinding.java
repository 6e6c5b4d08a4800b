/*
 * Sets the three view fields of HelpAndFeedbackSubmitActivity by id, and unbind clears them again.
 * The one-argument constructor searches the window's decor view. Each lookup throws if the view is
 * missing or of another type, naming the field in the message.
 */
package com.raltevel;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvoro.app.R;

public class HelpAndFeedbackSubmitActivity_ViewBinding implements Unbinder {
  private HelpAndFeedbackSubmitActivity target;

  public HelpAndFeedbackSubmitActivity_ViewBinding(HelpAndFeedbackSubmitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HelpAndFeedbackSubmitActivity_ViewBinding(HelpAndFeedbackSubmitActivity target,
      View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.tvFeedNum = Utils.findRequiredViewAsType(source, R.id.tv_feed_num, "field 'tvFeedNum'", TextView.class);
    target.etTextInput = Utils.findRequiredViewAsType(source, R.id.et_text_input, "field 'etTextInput'", EditText.class);
  }

  @Override
  public void unbind() {
    HelpAndFeedbackSubmitActivity target = this.target;
    // unbind works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.tvFeedNum = null;
    target.etTextInput = null;
  }
}

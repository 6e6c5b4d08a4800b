/*
 * Fills the three view fields of HelpAndFeedBackTalkListActivity from its layout and sets them
 * back to null on unbind. The one-argument constructor searches the window's decor view.
 * findRequiredViewAsType looks up each id and casts the view to the field's type.
 */
package com.raltevel;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvoro.app.R;

public class HelpAndFeedBackTalkListActivity_ViewBinding implements Unbinder {
  private HelpAndFeedBackTalkListActivity target;

  public HelpAndFeedBackTalkListActivity_ViewBinding(HelpAndFeedBackTalkListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HelpAndFeedBackTalkListActivity_ViewBinding(HelpAndFeedBackTalkListActivity target,
      View source) {
    this.target = target;

    target.lvFeedBack = Utils.findRequiredViewAsType(source, R.id.lv_feed_back, "field 'lvFeedBack'", ListView.class);
    target.llFeedback = Utils.findRequiredViewAsType(source, R.id.ll_feedback, "field 'llFeedback'", LinearLayout.class);
    target.llFeedbackDone = Utils.findRequiredViewAsType(source, R.id.ll_feedback_done, "field 'llFeedbackDone'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HelpAndFeedBackTalkListActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvFeedBack = null;
    target.llFeedback = null;
    target.llFeedbackDone = null;
  }
}

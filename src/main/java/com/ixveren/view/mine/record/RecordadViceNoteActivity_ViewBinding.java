/*
 * Connects RecordadViceNoteActivity's two TextView fields to views in its layout and later clears
 * them. The constructor finds tv_top and tv_center under a root view and assigns them straight
 * into the activity's fields. unbind nulls those fields before handing over to the base binding's
 * unbind.
 */
package com.ixveren.view.mine.record;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity_ViewBinding;

public class RecordadViceNoteActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private RecordadViceNoteActivity target;

  @UiThread
  public RecordadViceNoteActivity_ViewBinding(RecordadViceNoteActivity target) {
    // With no root given, the window's decor view is used, so the ids are searched across the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordadViceNoteActivity_ViewBinding(RecordadViceNoteActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tvTop'", TextView.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
  }

  @Override
  public void unbind() {
    RecordadViceNoteActivity target = this.target;
    // Because target is nulled at the next step, a second unbind call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTop = null;
    target.tvCenter = null;

    super.unbind();
  }
}

/*
 * Fills the view fields of a MessageAdapter.MessageDetailHolder by looking up each id in the row's
 * view, and clears them again on unbind. The constructor does the binding once, and unbind
 * releases it. A second unbind fails because the target reference has already been dropped.
 */
package com.ixveren.view.msg;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvoro.app.R;
import com.galvoro.app.widget.RoundCornerImageView;

public class MessageAdapter$MessageDetailHolder_ViewBinding implements Unbinder {
  private MessageAdapter.MessageDetailHolder target;

  /**
   * Every lookup is required, so a missing id or a view of another type fails at once, and the
   * quoted field name appears in that error.
   */
  public MessageAdapter$MessageDetailHolder_ViewBinding(MessageAdapter.MessageDetailHolder target,
      View source) {
    this.target = target;

    target.btnRowsDelete = Utils.findRequiredViewAsType(source, R.id.btn_rows_delete, "field 'btnRowsDelete'", Button.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", LinearLayout.class);
    target.ivSysPhotoDoct = Utils.findRequiredViewAsType(source, R.id.iv_sys_photo_doct, "field 'ivSysPhotoDoct'", RoundCornerImageView.class);
    target.sysMessageUsername = Utils.findRequiredViewAsType(source, R.id.sys_message_username, "field 'sysMessageUsername'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.ivNored = Utils.findRequiredViewAsType(source, R.id.iv_nored, "field 'ivNored'", ImageView.class);
    target.sysMessageContent = Utils.findRequiredViewAsType(source, R.id.sys_message_content, "field 'sysMessageContent'", TextView.class);
    target.front = Utils.findRequiredViewAsType(source, R.id.front, "field 'front'", LinearLayout.class);
    target.itemDelete = Utils.findRequiredViewAsType(source, R.id.item_delete, "field 'itemDelete'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageAdapter.MessageDetailHolder target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the holder first makes any later unbind hit the guard above, even though the field
    // clearing below still runs on the local copy.
    this.target = null;

    target.btnRowsDelete = null;
    target.back = null;
    target.ivSysPhotoDoct = null;
    target.sysMessageUsername = null;
    target.tvDepartment = null;
    target.ivNored = null;
    target.sysMessageContent = null;
    target.front = null;
    target.itemDelete = null;
  }
}

/*
 * Assigns the activity's annotated fields from a source root, then attaches one debounced listener
 * to each of six clickable views gathered in clickViews. Listeners are added only after all fields
 * are found, so a missing id throws before any click is wired. unbind detaches those listeners,
 * clears every field and may run only once per instance.
 */
package com.ixveren.view.menzhen.detail;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity_ViewBinding;
import com.media.RecordButton;

/**
 * 开药门诊记录详情的绑定: 取出各字段的视图, 发送图片/文字、键盘/语音切换、删除、付款的点击交给 target.onClick
 */
public class PrescribingClinicDetailActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  /**
   * Set for the life of the binding; unbind nulls it and throws if it already is null.
   */
  private PrescribingClinicDetailActivity target;

  /** 带点击的视图, unbind 时摘掉监听 */
  private View[] clickViews;

  public PrescribingClinicDetailActivity_ViewBinding(PrescribingClinicDetailActivity target) {
    // Looks ids up from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PrescribingClinicDetailActivity_ViewBinding(final PrescribingClinicDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivSearchFind = Utils.findRequiredViewAsType(source, R.id.iv_search_find, "field 'ivSearchFind'", ImageView.class);
    target.llFindDoctorTitle = Utils.findRequiredViewAsType(source, R.id.ll_find_doctor_title, "field 'llFindDoctorTitle'", LinearLayout.class);
    // Found as a typed field here; its click listener is attached in the loop below, not at
    // lookup.
    target.btnImgSend = Utils.findRequiredViewAsType(source, R.id.btn_img_send, "field 'btnImgSend' and method 'onClick'", Button.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend' and method 'onClick'", Button.class);
    target.etMsg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'etMsg'", EditText.class);
    target.llTalk = Utils.findRequiredViewAsType(source, R.id.ll_talk, "field 'llTalk'", LinearLayout.class);
    target.rcySession = Utils.findRequiredViewAsType(source, R.id.rcy_session, "field 'rcySession'", RecyclerView.class);
    target.rlAll = Utils.findRequiredViewAsType(source, R.id.rlAll, "field 'rlAll'", LinearLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivToCart = Utils.findRequiredViewAsType(source, R.id.iv_to_cart, "field 'ivToCart'", ImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.keybordButton = Utils.findRequiredViewAsType(source, R.id.keybord_button, "field 'keybordButton' and method 'onClick'", Button.class);
    target.voiceButton = Utils.findRequiredViewAsType(source, R.id.voice_button, "field 'voiceButton' and method 'onClick'", Button.class);
    // The lookup checks that the view is a RecordButton and throws otherwise.
    target.recordButton = Utils.findRequiredViewAsType(source, R.id.record_button, "field 'recordButton'", RecordButton.class);
    target.llHeadGroupRight = Utils.findRequiredViewAsType(source, R.id.ll_head_group_right, "field 'llHeadGroupRight'", LinearLayout.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    // Plain View, with no type check.
    target.lineTop = Utils.findRequiredView(source, R.id.line_top, "field 'lineTop'");
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete' and method 'onClick'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay' and method 'onClick'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.llEncryption = Utils.findRequiredViewAsType(source, R.id.ll_encryption, "field 'llEncryption'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // Built only after every field is assigned, so no entry is null; unbind walks the same array.
    clickViews = new View[]{target.btnImgSend, target.btnSend, target.keybordButton, target.voiceButton, target.tvDelete, target.tvPay};
    for (View view : clickViews) {
      // Each entry gets its own debounced listener forwarding to target.onClick, which receives
      // the clicked view to tell them apart.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    PrescribingClinicDetailActivity target = this.target;
    // Nulling target first makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Listeners come off through the array and before the fields are cleared, so this step does
    // not rely on the target's fields.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    // Dropping the array releases this binding's last references to the clickable views.
    clickViews = null;

    target.etSearch = null;
    target.ivSearchFind = null;
    target.llFindDoctorTitle = null;
    target.btnImgSend = null;
    target.btnSend = null;
    target.etMsg = null;
    target.llTalk = null;
    target.rcySession = null;
    target.rlAll = null;
    target.ivBack = null;
    target.ivToCart = null;
    target.ivSearch = null;
    target.keybordButton = null;
    target.voiceButton = null;
    target.recordButton = null;
    target.llHeadGroupRight = null;
    target.rlSearch = null;
    target.lineTop = null;
    target.tvDelete = null;
    target.tvPay = null;
    target.tvRight = null;
    target.llEncryption = null;
    target.llBottom = null;

    // Base bindings are released last, after this class's fields.
    super.unbind();
  }
}

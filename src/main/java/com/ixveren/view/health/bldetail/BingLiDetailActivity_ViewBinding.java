/*
 * Binds the views of a BingLiDetailActivity layout to thirty-three activity fields and attaches
 * debounced click listeners to twelve of them, all forwarding to the activity's one onClick
 * method. Each lookup is required, so a missing id or a view of the wrong type throws during
 * construction. Views that receive clicks are looked up once, cast into their field and remembered
 * in a private ClickView field. unbind uses those fields to detach the listeners after nulling the
 * activity's view fields, then calls the base toolbar unbind. The target reference doubles as the
 * guard that makes a second unbind throw.
 */
package com.ixveren.view.health.bldetail;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity_ViewBinding;
import com.ixveren.widgets.MyGridView;
import com.ixveren.widgets.MyListView;

public class BingLiDetailActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind reads and clears it before anything else.
   */
  private BingLiDetailActivity target;

  /**
   * Each ClickView field below holds the exact view given a listener, so unbind can remove it
   * after the activity's own field is nulled.
   */
  private View tvRightClickView;

  private View llVisitorClickView;

  private View llDateAddressClickView;

  private View tvImageTypeClickView;

  private View tvHealthimageDelClickView;

  private View tvModifyOkClickView;

  private View tvSeeMedicalRecordClickView;

  private View tvFindPassClickView;

  private View tvAskDoctorClickView;

  private View tvShareClickView;

  private View llEncryptionClickView;

  private View tvTitleDeleteClickView;

  public BingLiDetailActivity_ViewBinding(BingLiDetailActivity target) {
    // The decor view as root means ids are searched in the whole window, toolbar included.
    this(target, target.getWindow().getDecorView());
  }

  public BingLiDetailActivity_ViewBinding(final BingLiDetailActivity target, View source) {
    // Base toolbar bindings are made first; this class then binds ids the base may also know, such
    // as tv_right.
    super(target, source);

    this.target = target;

    View view;
    // Unlike the add screen's binding, tv_right here is both a field and a click source, looked up
    // once and used for both.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightClickView = view;
    // Debouncing drops clicks that arrive before the listener's reset runs on the main thread, so
    // one tap triggers onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.tvVisitorName = Utils.findRequiredViewAsType(source, R.id.tv_visitor_name, "field 'tvVisitorName'", TextView.class);
    target.tvVisitorAge = Utils.findRequiredViewAsType(source, R.id.tv_visitor_age, "field 'tvVisitorAge'", TextView.class);
    target.tvVisitorGender = Utils.findRequiredViewAsType(source, R.id.tv_visitor_gender, "field 'tvVisitorGender'", TextView.class);
    // The whole visitor row, not the name, age or gender text views inside it, is what receives
    // clicks.
    view = Utils.findRequiredView(source, R.id.ll_visitor, "field 'llVisitor' and method 'onClick'");
    target.llVisitor = Utils.castView(view, R.id.ll_visitor, "field 'llVisitor'", LinearLayout.class);
    llVisitorClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvVisitDate = Utils.findRequiredViewAsType(source, R.id.tv_visit_date, "field 'tvVisitDate'", TextView.class);
    target.tvHealingType = Utils.findRequiredViewAsType(source, R.id.tv_healing_type, "field 'tvHealingType'", TextView.class);
    target.tvVisitHospital = Utils.findRequiredViewAsType(source, R.id.tv_visit_hospital, "field 'tvVisitHospital'", TextView.class);
    target.tvVisitDepartment = Utils.findRequiredViewAsType(source, R.id.tv_visit_department, "field 'tvVisitDepartment'", TextView.class);
    // The date and address row is clickable, while the date, type, hospital and department text
    // views bound just above are display-only fields.
    view = Utils.findRequiredView(source, R.id.ll_date_address, "field 'llDateAddress' and method 'onClick'");
    target.llDateAddress = Utils.castView(view, R.id.ll_date_address, "field 'llDateAddress'", LinearLayout.class);
    llDateAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field name is used exactly as declared on the activity; the quoted text must match it
    // only for the error message.
    target.tv_healing_doc = Utils.findRequiredViewAsType(source, R.id.tv_healing_doc, "field 'tv_healing_doc'", TextView.class);
    // Three list-style views are bound with three different types: a RecyclerView, a MyListView
    // and a MyGridView.
    target.rvMedZlap = Utils.findRequiredViewAsType(source, R.id.rv_med_zlap, "field 'rvMedZlap'", RecyclerView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", MyListView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MyGridView.class);
    // tv_image_type, tv_healthimage_del and tv_modify_ok are each both field and click source, all
    // dispatched to the same onClick.
    view = Utils.findRequiredView(source, R.id.tv_image_type, "field 'tvImageType' and method 'onClick'");
    target.tvImageType = Utils.castView(view, R.id.tv_image_type, "field 'tvImageType'", TextView.class);
    tvImageTypeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_healthimage_del, "field 'tvHealthimageDel' and method 'onClick'");
    target.tvHealthimageDel = Utils.castView(view, R.id.tv_healthimage_del, "field 'tvHealthimageDel'", TextView.class);
    tvHealthimageDelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_modify_ok, "field 'tvModifyOk' and method 'onClick'");
    target.tvModifyOk = Utils.castView(view, R.id.tv_modify_ok, "field 'tvModifyOk'", TextView.class);
    tvModifyOkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // llPhotoModify and llNotEncryption get no listener; the activity can only change their state
    // through these fields.
    target.llPhotoModify = Utils.findRequiredViewAsType(source, R.id.ll_photo_modify, "field 'llPhotoModify'", LinearLayout.class);
    target.llNotEncryption = Utils.findRequiredViewAsType(source, R.id.ll_not_encryption, "field 'llNotEncryption'", LinearLayout.class);
    // The only EditText in this binding; it is bound for reading and is not a click source.
    target.etPasswordM = Utils.findRequiredViewAsType(source, R.id.et_password_m, "field 'etPasswordM'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_see_medical_record, "field 'tvSeeMedicalRecord' and method 'onClick'");
    target.tvSeeMedicalRecord = Utils.castView(view, R.id.tv_see_medical_record, "field 'tvSeeMedicalRecord'", TextView.class);
    tvSeeMedicalRecordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_find_pass shares onClick with every other clickable view, so its handling depends on the
    // activity checking the view id.
    view = Utils.findRequiredView(source, R.id.tv_find_pass, "field 'tvFindPass' and method 'onClick'");
    target.tvFindPass = Utils.castView(view, R.id.tv_find_pass, "field 'tvFindPass'", TextView.class);
    tvFindPassClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound without a listener, whereas ll_encryption below is clickable.
    target.llEncryptionPart = Utils.findRequiredViewAsType(source, R.id.ll_encryption_part, "field 'llEncryptionPart'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_ask_doctor, "field 'tvAskDoctor' and method 'onClick'");
    target.tvAskDoctor = Utils.castView(view, R.id.tv_ask_doctor, "field 'tvAskDoctor'", TextView.class);
    tvAskDoctorClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_share and tv_ask_doctor are separate click sources bound one after the other, each with
    // its own debounced listener.
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onClick'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    tvShareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llZxys = Utils.findRequiredViewAsType(source, R.id.ll_zxys, "field 'llZxys'", LinearLayout.class);
    target.activityAddMedicalRecords = Utils.findRequiredViewAsType(source, R.id.activity_add_medical_records, "field 'activityAddMedicalRecords'", LinearLayout.class);
    // Looked up after llZxys and activityAddMedicalRecords; binding order has no effect because
    // each lookup is independent of the others.
    view = Utils.findRequiredView(source, R.id.ll_encryption, "field 'llEncryption' and method 'onClick'");
    target.llEncryption = Utils.castView(view, R.id.ll_encryption, "field 'llEncryption'", LinearLayout.class);
    llEncryptionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llHeadGroupRight = Utils.findRequiredViewAsType(source, R.id.ll_head_group_right, "field 'llHeadGroupRight'", LinearLayout.class);
    target.llDoc = Utils.findRequiredViewAsType(source, R.id.ll_doc, "field 'llDoc'", LinearLayout.class);
    target.tvDcTitle = Utils.findRequiredViewAsType(source, R.id.tv_dc_title, "field 'tvDcTitle'", TextView.class);
    // The last of the twelve click sources; its ClickView field is detached last in unbind.
    view = Utils.findRequiredView(source, R.id.tv_title_delete, "field 'tvTitleDelete' and method 'onClick'");
    target.tvTitleDelete = Utils.castView(view, R.id.tv_title_delete, "field 'tvTitleDelete'", TextView.class);
    tvTitleDeleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BingLiDetailActivity target = this.target;
    // A second unbind throws here before touching any view, because the ClickView fields are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the thirty-three activity fields in declaration order so the activity no longer holds
    // views after unbinding.
    target.tvRight = null;
    target.appbar = null;
    target.tvVisitorName = null;
    target.tvVisitorAge = null;
    target.tvVisitorGender = null;
    target.llVisitor = null;
    target.tvVisitDate = null;
    target.tvHealingType = null;
    target.tvVisitHospital = null;
    target.tvVisitDepartment = null;
    target.llDateAddress = null;
    target.tv_healing_doc = null;
    target.rvMedZlap = null;
    target.listView = null;
    target.gridView = null;
    target.tvImageType = null;
    target.tvHealthimageDel = null;
    target.tvModifyOk = null;
    target.llPhotoModify = null;
    target.llNotEncryption = null;
    target.etPasswordM = null;
    target.tvSeeMedicalRecord = null;
    target.tvFindPass = null;
    target.llEncryptionPart = null;
    target.tvAskDoctor = null;
    target.tvShare = null;
    target.llZxys = null;
    target.activityAddMedicalRecords = null;
    target.llEncryption = null;
    target.llHeadGroupRight = null;
    target.llDoc = null;
    target.tvDcTitle = null;
    target.tvTitleDelete = null;

    // The listener is removed before the stored reference is dropped; reversing the two steps
    // would call setOnClickListener on null.
    tvRightClickView.setOnClickListener(null);
    tvRightClickView = null;
    llVisitorClickView.setOnClickListener(null);
    llVisitorClickView = null;
    llDateAddressClickView.setOnClickListener(null);
    llDateAddressClickView = null;
    tvImageTypeClickView.setOnClickListener(null);
    tvImageTypeClickView = null;
    tvHealthimageDelClickView.setOnClickListener(null);
    tvHealthimageDelClickView = null;
    tvModifyOkClickView.setOnClickListener(null);
    tvModifyOkClickView = null;
    tvSeeMedicalRecordClickView.setOnClickListener(null);
    tvSeeMedicalRecordClickView = null;
    tvFindPassClickView.setOnClickListener(null);
    tvFindPassClickView = null;
    tvAskDoctorClickView.setOnClickListener(null);
    tvAskDoctorClickView = null;
    tvShareClickView.setOnClickListener(null);
    tvShareClickView = null;
    llEncryptionClickView.setOnClickListener(null);
    llEncryptionClickView = null;
    tvTitleDeleteClickView.setOnClickListener(null);
    tvTitleDeleteClickView = null;

    // The base binding is cleared only after this class has released its own fields and listeners.
    super.unbind();
  }
}

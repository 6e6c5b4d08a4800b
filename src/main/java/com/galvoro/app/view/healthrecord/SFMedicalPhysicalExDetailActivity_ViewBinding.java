/*
 * Wires the detail activity's fields to views found under a source view, by default the window's
 * decor view. It uses Butter Knife's required lookups, which throw when an id is absent from the
 * layout. Each clickable view gets its own debouncing listener that forwards to the same onClick,
 * and the view is also kept in a private field of this binding. Those fields exist only for
 * unbind, which clears every target field and detaches each listener. The binding is single-use: a
 * second unbind throws.
 */
package com.galvoro.app.view.healthrecord;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvoro.app.R;

/**
 * Binds SFMedicalPhysicalExDetailActivity's views (those of MedicalPhysicalExDetailActivity plus the
 * hospital's report list, the advice and the summary doctors) and routes seven views' clicks to target.onClick.
 * That one method must therefore tell them apart by view id. unbind reverses all of it.
 */
public class SFMedicalPhysicalExDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses it to detect a repeat call.
   */
  private SFMedicalPhysicalExDetailActivity target;

  /**
   * Each clickable view is held here so unbind can detach its listener. Four of them (share, ask
   * doctor, date and address, see medical record) have no field on the target, so this binding
   * holds their only reference.
   */
  private View synchronizationClickView;
  private View encryptionClickView;
  private View visitorClickView;
  private View shareClickView;
  private View askDoctorClickView;
  private View dateAddressClickView;
  private View seeMedicalRecordClickView;

  public SFMedicalPhysicalExDetailActivity_ViewBinding(SFMedicalPhysicalExDetailActivity target) {
    // The default source is the decor view, which contains the activity's whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners below can call it; they keep that reference until
   * unbind removes them.
   */
  public SFMedicalPhysicalExDetailActivity_ViewBinding(final SFMedicalPhysicalExDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field and the method, and appears only in the error thrown
    // when the id is missing.
    view = Utils.findRequiredView(source, R.id.ll_synchronization, "field 'llSynchronization' and method 'onClick'");
    // castView checks that the found view is a LinearLayout and throws otherwise, naming the
    // field.
    target.llSynchronization = Utils.castView(view, R.id.ll_synchronization, "field 'llSynchronization'", LinearLayout.class);
    synchronizationClickView = view;
    // Butter Knife's debouncing listener ignores a click that arrives before clicks are re-enabled
    // on the main thread after the previous one. The flag is shared by all views bound this way,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_encryption, "field 'llEncryption' and method 'onClick'");
    target.llEncryption = Utils.castView(view, R.id.ll_encryption, "field 'llEncryption'", LinearLayout.class);
    encryptionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The views from here on are plain fields with no click handling, but each must still be
    // present in the layout.
    target.tvRightImage = Utils.findRequiredViewAsType(source, R.id.tv_rightImage, "field 'tvRightImage'", TextView.class);
    target.llHeadGroupRight = Utils.findRequiredViewAsType(source, R.id.ll_head_group_right, "field 'llHeadGroupRight'", LinearLayout.class);
    target.tvVisitorName = Utils.findRequiredViewAsType(source, R.id.tv_visitor_name, "field 'tvVisitorName'", TextView.class);
    target.tvVisitorAge = Utils.findRequiredViewAsType(source, R.id.tv_visitor_age, "field 'tvVisitorAge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_visitor, "field 'llVisitor' and method 'onClick'");
    target.llVisitor = Utils.castView(view, R.id.ll_visitor, "field 'llVisitor'", LinearLayout.class);
    visitorClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvVisitDate = Utils.findRequiredViewAsType(source, R.id.tv_visit_date, "field 'tvVisitDate'", TextView.class);
    target.tvVisitHospital = Utils.findRequiredViewAsType(source, R.id.tv_visit_hospital, "field 'tvVisitHospital'", TextView.class);
    target.tvVisitDepartment = Utils.findRequiredViewAsType(source, R.id.tv_visit_department, "field 'tvVisitDepartment'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.llNotEncryption = Utils.findRequiredViewAsType(source, R.id.ll_not_encryption, "field 'llNotEncryption'", LinearLayout.class);
    target.llEncryptionPart = Utils.findRequiredViewAsType(source, R.id.ll_encryption_part, "field 'llEncryptionPart'", LinearLayout.class);
    // The field etPassword is found under the id et_password_m, so renaming either side means
    // updating this lookup.
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password_m, "field 'etPassword'", EditText.class);
    target.tv_find_pass = Utils.findRequiredViewAsType(source, R.id.tv_find_pass, "field 'tv_find_pass'", TextView.class);
    target.ll_photo_modify = Utils.findRequiredViewAsType(source, R.id.ll_photo_modify, "field 'll_photo_modify'", LinearLayout.class);
    target.ll_zxys = Utils.findRequiredViewAsType(source, R.id.ll_zxys, "field 'll_zxys'", LinearLayout.class);
    target.tv_image_type = Utils.findRequiredViewAsType(source, R.id.tv_image_type, "field 'tv_image_type'", TextView.class);
    target.tv_healthimage_del = Utils.findRequiredViewAsType(source, R.id.tv_healthimage_del, "field 'tv_healthimage_del'", TextView.class);
    target.tv_modify_ok = Utils.findRequiredViewAsType(source, R.id.tv_modify_ok, "field 'tv_modify_ok'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.ll_advice = Utils.findRequiredViewAsType(source, R.id.ll_advice, "field 'll_advice'", LinearLayout.class);
    target.tv_advice = Utils.findRequiredViewAsType(source, R.id.tv_advice, "field 'tv_advice'", TextView.class);
    target.tv_zj_doct = Utils.findRequiredViewAsType(source, R.id.tv_zj_doct, "field 'tv_zj_doct'", TextView.class);
    target.tv_zj_date = Utils.findRequiredViewAsType(source, R.id.tv_zj_date, "field 'tv_zj_date'", TextView.class);
    target.tv_sh_doct = Utils.findRequiredViewAsType(source, R.id.tv_sh_doct, "field 'tv_sh_doct'", TextView.class);
    target.tv_sh_date = Utils.findRequiredViewAsType(source, R.id.tv_sh_date, "field 'tv_sh_date'", TextView.class);
    // From here on, views are bound for clicks only: the description mentions just the method, and
    // no target field is set.
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClick'");
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ask_doctor, "method 'onClick'");
    askDoctorClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_date_address, "method 'onClick'");
    dateAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_see_medical_record, "method 'onClick'");
    seeMedicalRecordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SFMedicalPhysicalExDetailActivity target = this.target;
    // Reading and nulling target first makes a second call fail at once, rather than clearing
    // fields on an activity already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field stops the binding from leaving views on the activity; this list must
    // match the fields the constructor set.
    target.llSynchronization = null;
    target.llEncryption = null;
    target.tvRightImage = null;
    target.llHeadGroupRight = null;
    target.tvVisitorName = null;
    target.tvVisitorAge = null;
    target.llVisitor = null;
    target.tvVisitDate = null;
    target.tvVisitHospital = null;
    target.tvVisitDepartment = null;
    target.gridView = null;
    target.llNotEncryption = null;
    target.llEncryptionPart = null;
    target.etPassword = null;
    target.tv_find_pass = null;
    target.ll_photo_modify = null;
    target.ll_zxys = null;
    target.tv_image_type = null;
    target.tv_healthimage_del = null;
    target.tv_modify_ok = null;
    target.listView = null;
    target.ll_advice = null;
    target.tv_advice = null;
    target.tv_zj_doct = null;
    target.tv_zj_date = null;
    target.tv_sh_doct = null;
    target.tv_sh_date = null;

    // Removing each listener drops the anonymous classes that captured target, so the views no
    // longer reach the activity through them; the click-view fields are then nulled.
    synchronizationClickView.setOnClickListener(null);
    synchronizationClickView = null;
    encryptionClickView.setOnClickListener(null);
    encryptionClickView = null;
    visitorClickView.setOnClickListener(null);
    visitorClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    askDoctorClickView.setOnClickListener(null);
    askDoctorClickView = null;
    dateAddressClickView.setOnClickListener(null);
    dateAddressClickView = null;
    seeMedicalRecordClickView.setOnClickListener(null);
    seeMedicalRecordClickView = null;
  }
}

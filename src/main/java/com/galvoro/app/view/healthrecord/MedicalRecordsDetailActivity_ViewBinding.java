/*
 * Binds the views of a medical-records detail screen to fields on the activity and sends clicks on
 * seven of them to the activity's single onClick method. The constructor finds each required view
 * under the source root, casts it and stores it in the matching target field. For each clickable
 * view it also keeps a reference in one of the view2131… fields so that its listener can be
 * removed later. unbind undoes all of this by clearing the target, nulling every bound field and
 * detaching the seven listeners, and it may run only once per binding.
 */
package com.galvoro.app.view.healthrecord;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvoro.app.R;

public class MedicalRecordsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the bindings as already cleared.
   */
  private MedicalRecordsDetailActivity target;

  /**
   * Each of the seven view fields keeps a clickable view only so unbind can remove its listener.
   * The first three views also go into target fields, while the last four are bound for clicks
   * alone.
   */
  private View view2131298612;

  private View view2131300187;

  private View view2131299285;

  private View view2131299297;

  private View view2131299313;

  private View view2131299292;

  private View view2131299405;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set
   * or the required-view lookups throw.
   */
  public MedicalRecordsDetailActivity_ViewBinding(MedicalRecordsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MedicalRecordsDetailActivity_ViewBinding(final MedicalRecordsDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Lookup and cast are separate calls here because the same view is needed both as a field and
    // as a click target; the description string names both for the error message.
    view = Utils.findRequiredView(source, R.id.ll_synchronization, "field 'llSynchronization' and method 'onClick'");
    target.llSynchronization = Utils.castView(view, R.id.ll_synchronization, "field 'llSynchronization'", LinearLayout.class);
    view2131298612 = view;
    // Every listener forwards to the same target.onClick, so onClick must tell the views apart by
    // their ids. The debouncing listener drops a second click that arrives before it re-enables
    // itself on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_encryption, "field 'llEncryption' and method 'onClick'");
    target.llEncryption = Utils.castView(view, R.id.ll_encryption, "field 'llEncryption'", LinearLayout.class);
    view2131300187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that only need a field are looked up and cast in one call, which throws if the id is
    // missing or has the wrong type.
    target.tvRightImage = Utils.findRequiredViewAsType(source, R.id.tv_rightImage, "field 'tvRightImage'", TextView.class);
    target.llHeadGroupRight = Utils.findRequiredViewAsType(source, R.id.ll_head_group_right, "field 'llHeadGroupRight'", LinearLayout.class);
    target.tvVisitorName = Utils.findRequiredViewAsType(source, R.id.tv_visitor_name, "field 'tvVisitorName'", TextView.class);
    target.tvVisitorAge = Utils.findRequiredViewAsType(source, R.id.tv_visitor_age, "field 'tvVisitorAge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_visitor, "field 'llVisitor' and method 'onClick'");
    target.llVisitor = Utils.castView(view, R.id.ll_visitor, "field 'llVisitor'", LinearLayout.class);
    view2131299285 = view;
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
    // The field etPassword is bound to the id et_password_m, so renaming either side must keep
    // this pairing.
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password_m, "field 'etPassword'", EditText.class);
    target.tv_find_pass = Utils.findRequiredViewAsType(source, R.id.tv_find_pass, "field 'tv_find_pass'", TextView.class);
    target.ll_photo_modify = Utils.findRequiredViewAsType(source, R.id.ll_photo_modify, "field 'll_photo_modify'", LinearLayout.class);
    target.ll_zxys = Utils.findRequiredViewAsType(source, R.id.ll_zxys, "field 'll_zxys'", LinearLayout.class);
    target.tv_image_type = Utils.findRequiredViewAsType(source, R.id.tv_image_type, "field 'tv_image_type'", TextView.class);
    target.tv_healthimage_del = Utils.findRequiredViewAsType(source, R.id.tv_healthimage_del, "field 'tv_healthimage_del'", TextView.class);
    target.tv_modify_ok = Utils.findRequiredViewAsType(source, R.id.tv_modify_ok, "field 'tv_modify_ok'", TextView.class);
    target.tvVisitorGender = Utils.findRequiredViewAsType(source, R.id.tv_visitor_gender, "field 'tvVisitorGender'", TextView.class);
    // This view and the three after it get a click handler but no target field. The view2131…
    // field is the only reference kept to each of them.
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClick'");
    view2131299297 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ask_doctor, "method 'onClick'");
    view2131299313 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_date_address, "method 'onClick'");
    view2131299292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_see_medical_record, "method 'onClick'");
    view2131299405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MedicalRecordsDetailActivity target = this.target;
    // A second call to unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field resets so that any later call fails at the check
    // above.
    this.target = null;

    // Nulling the fields drops the activity's references to views it no longer owns.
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
    target.tvVisitorGender = null;

    // Removing each listener breaks the link from the view back to the target, which every
    // anonymous listener captured as a final variable.
    view2131298612.setOnClickListener(null);
    view2131298612 = null;
    view2131300187.setOnClickListener(null);
    view2131300187 = null;
    view2131299285.setOnClickListener(null);
    view2131299285 = null;
    view2131299297.setOnClickListener(null);
    view2131299297 = null;
    view2131299313.setOnClickListener(null);
    view2131299313 = null;
    view2131299292.setOnClickListener(null);
    view2131299292 = null;
    view2131299405.setOnClickListener(null);
    view2131299405 = null;
  }
}

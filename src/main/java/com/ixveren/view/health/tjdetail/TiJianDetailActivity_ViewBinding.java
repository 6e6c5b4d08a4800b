/*
 * Uses ButterKnife to connect the views of a TiJianDetailActivity layout to the activity's fields,
 * and sends clicks on thirteen of those views to the activity's single onClick method. The
 * constructor finds each view by id under a given root, checks its type and stores it in the
 * target. For each clickable view it also keeps a private reference and attaches a debouncing
 * listener. unbind reverses this: it clears every target field, detaches each stored listener,
 * then lets the parent binding release its own views. A binding can be unbound only once; a second
 * call fails.
 */
package com.ixveren.view.health.tjdetail;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity_ViewBinding;
import com.ixveren.widgets.MyGridView;
import com.ixveren.widgets.MyListView;

/**
 * Extends the toolbar base binding, so the views inherited from the base activity are bound and
 * released by the parent class.
 */
public class TiJianDetailActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  /**
   * Kept only so unbind can reach the activity; it becomes null during unbind, and that null is
   * how a repeated unbind is detected.
   */
  private TiJianDetailActivity target;

  /**
   * Each ...ClickView field holds the exact View a listener was set on, so unbind can still remove
   * that listener after the activity's own typed field has been nulled.
   */
  private View tvRightClickView;

  private View llEncryptionClickView;

  private View llVisitorClickView;

  private View llDateAddressClickView;

  private View tvPdfClickView;

  private View tvImageTypeClickView;

  private View tvHealthimageDelClickView;

  private View tvModifyOkClickView;

  private View tvSeeMedicalRecordClickView;

  private View tvFindPassClickView;

  private View tvAskDoctorClickView;

  private View tvShareClickView;

  private View tvTitleDeleteClickView;

  /**
   * Uses the window's decor view as the search root, so ids are looked up across the whole window;
   * the activity's content view must already be set, or the first required lookup throws.
   */
  public TiJianDetailActivity_ViewBinding(TiJianDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The first missing or mistyped id throws IllegalStateException and stops binding, leaving every
   * later field unset. For clickable views, one lookup supplies the field, the listener and the
   * kept reference.
   */
  public TiJianDetailActivity_ViewBinding(final TiJianDetailActivity target, View source) {
    // Binds the base views first, so they are already set on target before any of the lookups
    // below run.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException that includes this description if no view
    // with this id exists under source; the text names both the field and onClick because the view
    // fills one and feeds the other.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
    // castView checks the found view against TextView and throws with the field description on a
    // mismatch, rather than failing later with a bare ClassCastException.
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightClickView = view;
    // DebouncingOnClickListener ignores a further click that arrives before the previous one has
    // been released on the main thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every listener forwards the clicked view to the same target.onClick, so that one method
        // has to tell the thirteen sources apart from the view it receives.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_encryption, "field 'llEncryption' and method 'onClick'");
    target.llEncryption = Utils.castView(view, R.id.ll_encryption, "field 'llEncryption'", LinearLayout.class);
    llEncryptionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Views without handlers use findRequiredViewAsType, which does the lookup and the type check
    // in one call and keeps no extra reference, because there is no listener to remove later.
    target.llHeadGroupRight = Utils.findRequiredViewAsType(source, R.id.ll_head_group_right, "field 'llHeadGroupRight'", LinearLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.tvVisitorName = Utils.findRequiredViewAsType(source, R.id.tv_visitor_name, "field 'tvVisitorName'", TextView.class);
    target.tvVisitorAge = Utils.findRequiredViewAsType(source, R.id.tv_visitor_age, "field 'tvVisitorAge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_visitor, "field 'llVisitor' and method 'onClick'");
    target.llVisitor = Utils.castView(view, R.id.ll_visitor, "field 'llVisitor'", LinearLayout.class);
    llVisitorClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvVisitDate = Utils.findRequiredViewAsType(source, R.id.tv_visit_date, "field 'tvVisitDate'", TextView.class);
    target.tvVisitHospital = Utils.findRequiredViewAsType(source, R.id.tv_visit_hospital, "field 'tvVisitHospital'", TextView.class);
    target.tvVisitDepartment = Utils.findRequiredViewAsType(source, R.id.tv_visit_department, "field 'tvVisitDepartment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_date_address, "field 'llDateAddress' and method 'onClick'");
    target.llDateAddress = Utils.castView(view, R.id.ll_date_address, "field 'llDateAddress'", LinearLayout.class);
    llDateAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvAdvice = Utils.findRequiredViewAsType(source, R.id.tv_advice, "field 'tvAdvice'", TextView.class);
    target.tvZjDoct = Utils.findRequiredViewAsType(source, R.id.tv_zj_doct, "field 'tvZjDoct'", TextView.class);
    target.tvZjDate = Utils.findRequiredViewAsType(source, R.id.tv_zj_date, "field 'tvZjDate'", TextView.class);
    target.tvShDoct = Utils.findRequiredViewAsType(source, R.id.tv_sh_doct, "field 'tvShDoct'", TextView.class);
    target.tvShDate = Utils.findRequiredViewAsType(source, R.id.tv_sh_date, "field 'tvShDate'", TextView.class);
    target.llAdvice = Utils.findRequiredViewAsType(source, R.id.ll_advice, "field 'llAdvice'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_pdf, "field 'tvPdf' and method 'onClick'");
    target.tvPdf = Utils.castView(view, R.id.tv_pdf, "field 'tvPdf'", TextView.class);
    tvPdfClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Checked as the exact MyListView and MyGridView types, so if the layout uses another list or
    // grid class under these ids, binding fails here.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", MyListView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.tv_image_type, "field 'tvImageType' and method 'onClick'");
    target.tvImageType = Utils.castView(view, R.id.tv_image_type, "field 'tvImageType'", TextView.class);
    tvImageTypeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_healthimage_del, "field 'tvHealthimageDel' and method 'onClick'");
    target.tvHealthimageDel = Utils.castView(view, R.id.tv_healthimage_del, "field 'tvHealthimageDel'", TextView.class);
    tvHealthimageDelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_modify_ok, "field 'tvModifyOk' and method 'onClick'");
    target.tvModifyOk = Utils.castView(view, R.id.tv_modify_ok, "field 'tvModifyOk'", TextView.class);
    tvModifyOkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.llPhotoModify = Utils.findRequiredViewAsType(source, R.id.ll_photo_modify, "field 'llPhotoModify'", LinearLayout.class);
    target.llNotEncryption = Utils.findRequiredViewAsType(source, R.id.ll_not_encryption, "field 'llNotEncryption'", LinearLayout.class);
    // Bound with no listener; only the activity's own code reads or changes this field.
    target.etPasswordM = Utils.findRequiredViewAsType(source, R.id.et_password_m, "field 'etPasswordM'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_see_medical_record, "field 'tvSeeMedicalRecord' and method 'onClick'");
    target.tvSeeMedicalRecord = Utils.castView(view, R.id.tv_see_medical_record, "field 'tvSeeMedicalRecord'", TextView.class);
    tvSeeMedicalRecordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find_pass, "field 'tvFindPass' and method 'onClick'");
    target.tvFindPass = Utils.castView(view, R.id.tv_find_pass, "field 'tvFindPass'", TextView.class);
    tvFindPassClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.llEncryptionPart = Utils.findRequiredViewAsType(source, R.id.ll_encryption_part, "field 'llEncryptionPart'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_ask_doctor, "field 'tvAskDoctor' and method 'onClick'");
    target.tvAskDoctor = Utils.castView(view, R.id.tv_ask_doctor, "field 'tvAskDoctor'", TextView.class);
    tvAskDoctorClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onClick'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    tvShareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.llZxys = Utils.findRequiredViewAsType(source, R.id.ll_zxys, "field 'llZxys'", LinearLayout.class);
    target.activityAddMedicalRecords = Utils.findRequiredViewAsType(source, R.id.activity_add_medical_records, "field 'activityAddMedicalRecords'", LinearLayout.class);
    // Bound as a plain View with no type check, so a view of any class under this id is accepted.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvVisitorGender = Utils.findRequiredViewAsType(source, R.id.tv_visitor_gender, "field 'tvVisitorGender'", TextView.class);
    // This is the last bound view. A new view needs a field, a lookup here and a null in unbind; a
    // clickable one also needs a kept reference and a listener removal in unbind.
    view = Utils.findRequiredView(source, R.id.tv_title_delete, "field 'tvTitleDelete' and method 'onClick'");
    target.tvTitleDelete = Utils.castView(view, R.id.tv_title_delete, "field 'tvTitleDelete'", TextView.class);
    tvTitleDeleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Releases references in a fixed order: first the activity's fields, then the listeners through
   * the kept views, and last the base class views.
   */
  @Override
  public void unbind() {
    TiJianDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the binding counts as unbound even if a later step throws.
    this.target = null;

    // Drops the activity's hold on the layout's views; any code that reads these fields after
    // unbind gets null.
    target.tvRight = null;
    target.llEncryption = null;
    target.llHeadGroupRight = null;
    target.appbar = null;
    target.tvVisitorName = null;
    target.tvVisitorAge = null;
    target.llVisitor = null;
    target.tvVisitDate = null;
    target.tvVisitHospital = null;
    target.tvVisitDepartment = null;
    target.llDateAddress = null;
    target.tvAdvice = null;
    target.tvZjDoct = null;
    target.tvZjDate = null;
    target.tvShDoct = null;
    target.tvShDate = null;
    target.llAdvice = null;
    target.llContent = null;
    target.tvPdf = null;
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
    target.line = null;
    target.tvVisitorGender = null;
    target.tvTitleDelete = null;

    // Listeners are removed through the kept references because each anonymous listener captures
    // target; a view left holding one would keep the activity reachable.
    tvRightClickView.setOnClickListener(null);
    tvRightClickView = null;
    llEncryptionClickView.setOnClickListener(null);
    llEncryptionClickView = null;
    llVisitorClickView.setOnClickListener(null);
    llVisitorClickView = null;
    llDateAddressClickView.setOnClickListener(null);
    llDateAddressClickView = null;
    tvPdfClickView.setOnClickListener(null);
    tvPdfClickView = null;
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
    tvTitleDeleteClickView.setOnClickListener(null);
    tvTitleDeleteClickView = null;

    // The base views are released last, the reverse of the constructor, which bound them first.
    super.unbind();
  }
}

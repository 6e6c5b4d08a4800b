/*
 * Finds the views of an AddTiJianActivity layout and assigns them to the activity's fields, then
 * wires four of them to the activity's single onClick method through debounced listeners. Each
 * lookup fails fast, so a layout without one of these ids, or with a view of another type, throws
 * while binding instead of leaving a null field. The binding keeps the target and the four
 * clickable views so that unbind can null all sixteen activity fields and detach the listeners.
 * unbind then hands over to the base toolbar binding, and a second call throws.
 */
package com.ixveren.view.health.addtj;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.galvoro.app.view.healthfile.NoScrollGridView;
import com.ixveren.base.BaseToolbarActivity_ViewBinding;

public class AddTiJianActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  /**
   * Set by the constructor and nulled by unbind; a null value is how unbind detects that the
   * bindings were already cleared.
   */
  private AddTiJianActivity target;

  /**
   * Kept apart from the activity field so unbind can still detach the listener after the
   * activity's fields have been nulled.
   */
  private View visitNameClickView;

  private View visitDateClickView;

  private View visitHospitalClickView;

  private View visitDepartmentClickView;

  public AddTiJianActivity_ViewBinding(AddTiJianActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // window, toolbar included.
    this(target, target.getWindow().getDecorView());
  }

  public AddTiJianActivity_ViewBinding(final AddTiJianActivity target, View source) {
    // The base binding runs first and binds the toolbar views it declares before this class binds
    // its own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text only names the field in that error message.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.llEncryption = Utils.findRequiredViewAsType(source, R.id.ll_encryption, "field 'llEncryption'", LinearLayout.class);
    target.llHeadGroupRight = Utils.findRequiredViewAsType(source, R.id.ll_head_group_right, "field 'llHeadGroupRight'", LinearLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.tvVisitName = Utils.findRequiredViewAsType(source, R.id.tv_visit_name, "field 'tvVisitName'", TextView.class);
    // The view is looked up once and reused for both the typed field and the click listener, so
    // the two always refer to the same instance.
    view = Utils.findRequiredView(source, R.id.ll_visit_name, "field 'llVisitName' and method 'onClick'");
    target.llVisitName = Utils.castView(view, R.id.ll_visit_name, "field 'llVisitName'", LinearLayout.class);
    visitNameClickView = view;
    // DebouncingOnClickListener ignores further clicks that arrive before its reset is posted back
    // to the main thread, so a quick double tap reaches onClick once; p0 is the tapped view, and
    // the activity can tell the rows apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvVisitDate = Utils.findRequiredViewAsType(source, R.id.tv_visit_date, "field 'tvVisitDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_visit_date, "field 'llVisitDate' and method 'onClick'");
    target.llVisitDate = Utils.castView(view, R.id.ll_visit_date, "field 'llVisitDate'", LinearLayout.class);
    visitDateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Here the click source is the text view tv_visit_hospital itself, while its row
    // ll_visit_hospital further down is bound with no listener.
    view = Utils.findRequiredView(source, R.id.tv_visit_hospital, "field 'tvVisitHospital' and method 'onClick'");
    target.tvVisitHospital = Utils.castView(view, R.id.tv_visit_hospital, "field 'tvVisitHospital'", TextView.class);
    visitHospitalClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cbHospial = Utils.findRequiredViewAsType(source, R.id.cb_hospial, "field 'cbHospial'", ToggleButton.class);
    target.llVisitHospital = Utils.findRequiredViewAsType(source, R.id.ll_visit_hospital, "field 'llVisitHospital'", LinearLayout.class);
    // Bound as an EditText even though its field name starts like the TextView fields; in this
    // case its enclosing row ll_visit_department is what receives clicks.
    target.tvVisitDepartment = Utils.findRequiredViewAsType(source, R.id.tv_visit_department, "field 'tvVisitDepartment'", EditText.class);
    target.cbJigou = Utils.findRequiredViewAsType(source, R.id.cb_jigou, "field 'cbJigou'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.ll_visit_department, "field 'llVisitDepartment' and method 'onClick'");
    target.llVisitDepartment = Utils.castView(view, R.id.ll_visit_department, "field 'llVisitDepartment'", LinearLayout.class);
    visitDepartmentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", NoScrollGridView.class);
    target.activityAddMedicalRecords = Utils.findRequiredViewAsType(source, R.id.activity_add_medical_records, "field 'activityAddMedicalRecords'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddTiJianActivity target = this.target;
    // Guards against a second unbind, which would otherwise fail on the already-nulled click views
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.llEncryption = null;
    target.llHeadGroupRight = null;
    target.appbar = null;
    target.tvVisitName = null;
    target.llVisitName = null;
    target.tvVisitDate = null;
    target.llVisitDate = null;
    target.tvVisitHospital = null;
    target.cbHospial = null;
    target.llVisitHospital = null;
    target.tvVisitDepartment = null;
    target.cbJigou = null;
    target.llVisitDepartment = null;
    target.gridView = null;
    target.activityAddMedicalRecords = null;

    // Removing each listener breaks the reference from the view to the anonymous listener, which
    // captures the activity.
    visitNameClickView.setOnClickListener(null);
    visitNameClickView = null;
    visitDateClickView.setOnClickListener(null);
    visitDateClickView = null;
    visitHospitalClickView.setOnClickListener(null);
    visitHospitalClickView = null;
    visitDepartmentClickView.setOnClickListener(null);
    visitDepartmentClickView = null;

    // The base binding is cleared last, after this class has released everything it set.
    super.unbind();
  }
}

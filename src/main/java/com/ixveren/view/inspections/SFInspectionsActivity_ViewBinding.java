/*
 * Looks up each @BindView view of SFInspectionsActivity in a root view and assigns it to the
 * matching field, then clears those fields on unbind. The base class is bound first and released
 * last around this class's own fields.
 */
package com.ixveren.view.inspections;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity_ViewBinding;

public class SFInspectionsActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
  private SFInspectionsActivity target;

  public SFInspectionsActivity_ViewBinding(SFInspectionsActivity target) {
    // Uses the window's decor view as the root, so every id in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public SFInspectionsActivity_ViewBinding(SFInspectionsActivity target, View source) {
    // The base toolbar bindings are set up before this class's fields.
    super(target, source);

    this.target = target;

    // ButterKnife's findRequiredViewAsType throws when the id is missing or the view has another
    // type. The quoted field name appears in that error.
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.rvInspectionLasttime = Utils.findRequiredViewAsType(source, R.id.rv_inspection_lasttime, "field 'rvInspectionLasttime'", RecyclerView.class);
    target.rvInspection = Utils.findRequiredViewAsType(source, R.id.rv_inspection, "field 'rvInspection'", RecyclerView.class);
    target.activityAddMedicalRecords = Utils.findRequiredViewAsType(source, R.id.activity_add_medical_records, "field 'activityAddMedicalRecords'", LinearLayout.class);
    target.tvLastTime = Utils.findRequiredViewAsType(source, R.id.tv_last_time, "field 'tvLastTime'", TextView.class);
    target.tvLastTimeDate = Utils.findRequiredViewAsType(source, R.id.tv_last_time_date, "field 'tvLastTimeDate'", TextView.class);
    target.tvEncryptionDetail = Utils.findRequiredViewAsType(source, R.id.tv_encryption_detail, "field 'tvEncryptionDetail'", TextView.class);
    target.tvHosName = Utils.findRequiredViewAsType(source, R.id.tv_hos_name, "field 'tvHosName'", TextView.class);
    target.tvHosDep = Utils.findRequiredViewAsType(source, R.id.tv_hos_dep, "field 'tvHosDep'", TextView.class);
    // No cast is needed because the field is a plain View.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvHealthType = Utils.findRequiredViewAsType(source, R.id.tv_health_type, "field 'tvHealthType'", TextView.class);
  }

  @Override
  public void unbind() {
    SFInspectionsActivity target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the activity from keeping references to its views after unbind.
    target.appbar = null;
    target.rvInspectionLasttime = null;
    target.rvInspection = null;
    target.activityAddMedicalRecords = null;
    target.tvLastTime = null;
    target.tvLastTimeDate = null;
    target.tvEncryptionDetail = null;
    target.tvHosName = null;
    target.tvHosDep = null;
    target.line = null;
    target.tvHealthType = null;

    // The base bindings are released last, mirroring the order used in the constructor.
    super.unbind();
  }
}

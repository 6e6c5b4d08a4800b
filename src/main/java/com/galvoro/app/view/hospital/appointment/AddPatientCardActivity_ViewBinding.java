/*
 * Connects AddPatientCardActivity's annotated view fields and its click handler to the inflated
 * layout. The constructor finds each required view by id, stores it in the matching activity
 * field, and sends clicks on both action views to target.onClick through a debouncing listener.
 * unbind undoes this: it nulls the activity fields, removes both listeners, and can run only once
 * per binding.
 */
package com.galvoro.app.view.hospital.appointment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvoro.app.R;

public class AddPatientCardActivity_ViewBinding implements Unbinder {
  private AddPatientCardActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity's
   * fields are cleared.
   */
  private View tvAddCardView;
  private View tvBindView;

  public AddPatientCardActivity_ViewBinding(AddPatientCardActivity target) {
    // With only an activity, the search starts from its window decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AddPatientCardActivity_ViewBinding(final AddPatientCardActivity target, View source) {
    this.target = target;

    View view;
    // Each view is required: if an id is missing or has the wrong type, the lookup throws, using
    // the quoted description to name the field.
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.etPatientCard = Utils.findRequiredViewAsType(source, R.id.et_patient_card, "field 'etPatientCard'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_add_card, "field 'tvAddCard' and method 'onClick'");
    target.tvAddCard = Utils.castView(view, R.id.tv_add_card, "field 'tvAddCard'", TextView.class);
    tvAddCardView = view;
    // The debouncing listener forwards a click only when no other debounced click is in progress,
    // which keeps rapid taps from starting duplicate requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bind, "field 'tvBind' and method 'onClick'");
    target.tvBind = Utils.castView(view, R.id.tv_bind, "field 'tvBind'", TextView.class);
    tvBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", EditText.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etPhoneNumber'", EditText.class);
    target.etPatientName = Utils.findRequiredViewAsType(source, R.id.et_patient_name, "field 'etPatientName'", EditText.class);
  }

  @Override
  public void unbind() {
    AddPatientCardActivity target = this.target;
    // A second unbind throws, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTips = null;
    target.etPatientCard = null;
    target.tvAddCard = null;
    target.tvBind = null;
    target.etIdCard = null;
    target.etPhoneNumber = null;
    target.etPatientName = null;

    // The listeners are removed so the views no longer refer back to the activity through this
    // binding.
    tvAddCardView.setOnClickListener(null);
    tvAddCardView = null;
    tvBindView.setOnClickListener(null);
    tvBindView = null;
  }
}

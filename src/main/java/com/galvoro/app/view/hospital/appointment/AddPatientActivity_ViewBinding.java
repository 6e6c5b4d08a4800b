/*
 * Wires AddPatientActivity to its layout. The constructor looks up each bound view by id, stores
 * it in the activity's fields, and gives the two gender icons and the birth-date field a
 * debouncing click listener that forwards to the activity's onClick. unbind reverses this, nulling
 * the fields and removing those listeners, and can succeed only once.
 */
package com.galvoro.app.view.hospital.appointment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvoro.app.R;

public class AddPatientActivity_ViewBinding implements Unbinder {

    private AddPatientActivity target;
    /**
     * The clickable views are kept so that unbind can detach their listeners.
     */
    private View checkMaleView;
    private View checkFemaleView;
    private View birthDateView;

    public AddPatientActivity_ViewBinding(AddPatientActivity target) {
        // Uses the window's decor view as the lookup root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public AddPatientActivity_ViewBinding(final AddPatientActivity target, View source) {
        this.target = target;

        View view;
        // Lookup fails with an exception naming this description if the id is missing from the
        // layout.
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_check_male, "field 'ivCheckMale' and method 'onClick'");
        target.ivCheckMale = Utils.castView(view, R.id.iv_check_male, "field 'ivCheckMale'", ImageView.class);
        checkMaleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_check_female, "field 'ivCheckFemale' and method 'onClick'");
        target.ivCheckFemale = Utils.castView(view, R.id.iv_check_female, "field 'ivCheckFemale'", ImageView.class);
        checkFemaleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.etCardNumber = Utils.findRequiredViewAsType(source, R.id.et_card_number, "field 'etCardNumber'", EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        view = Utils.findRequiredView(source, R.id.et_birthDate, "field 'etBirthDate' and method 'onClick'");
        target.etBirthDate = Utils.castView(view, R.id.et_birthDate, "field 'etBirthDate'", TextView.class);
        birthDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        AddPatientActivity target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etName = null;
        target.ivCheckMale = null;
        target.ivCheckFemale = null;
        target.etCardNumber = null;
        target.etPhone = null;
        target.etBirthDate = null;

        checkMaleView.setOnClickListener(null);
        checkMaleView = null;
        checkFemaleView.setOnClickListener(null);
        checkFemaleView = null;
        birthDateView.setOnClickListener(null);
        birthDateView = null;
    }
}

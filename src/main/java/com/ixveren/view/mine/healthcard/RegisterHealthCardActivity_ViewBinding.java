/*
 * Finds the views of the health card registration screen inside a root view, stores them in the
 * activity's fields, and sends clicks on six of them to the activity's single onViewClicked
 * handler. All lookup and wiring happens in the constructor, so the activity's layout must already
 * be inflated when the binding is created. The binding keeps its own reference to each clicked
 * view so that unbind can remove the listeners after it has nulled the activity's fields. unbind
 * works only once, because it nulls target and a second call finds that null and throws.
 */
package com.ixveren.view.mine.healthcard;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvoro.app.R;

public class RegisterHealthCardActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    private RegisterHealthCardActivity target;

    /**
     * The six views given click listeners are held here as well as in the activity, so unbind can
     * still reach them after the activity's fields are set to null.
     */
    private View tvSubmitView;
    private View tvSendYzmView;
    private View llGenderView;
    private View llNationView;
    private View llBirthdayView;
    private View llZhengjianView;

    /**
     * Uses the window's decor view as the search root, so every id below is looked up across the
     * whole window rather than one sub-tree.
     */
    public RegisterHealthCardActivity_ViewBinding(RegisterHealthCardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup passes a description string that ButterKnife puts in the error it raises if the
     * id is missing or the view has another type, so a layout change that drops a view fails here
     * by name.
     */
    public RegisterHealthCardActivity_ViewBinding(final RegisterHealthCardActivity target, View source) {
        this.target = target;

        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.etTelephone = Utils.findRequiredViewAsType(source, R.id.et_telephone, "field 'etTelephone'", EditText.class);
        target.etIdNum = Utils.findRequiredViewAsType(source, R.id.et_id_num, "field 'etIdNum'", EditText.class);
        // The clickable view is fetched once as a plain View and then cast, so the same instance
        // serves as the field, the stored reference and the listener owner.
        View view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        tvSubmitView = view;
        // The debouncing listener drops a rapid repeat click, and the clicked view is passed
        // through so onViewClicked can tell the six sources apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etPhoneYzm = Utils.findRequiredViewAsType(source, R.id.et_phone_yzm, "field 'etPhoneYzm'", EditText.class);
        // Same pattern as the submit view: fetch, cast into the field, keep a reference, then
        // route clicks to onViewClicked.
        View view2 = Utils.findRequiredView(source, R.id.tv_send_yzm, "field 'tvSendYzm' and method 'onViewClicked'");
        target.tvSendYzm = Utils.castView(view2, R.id.tv_send_yzm, "field 'tvSendYzm'", TextView.class);
        tvSendYzmView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Header views are only assigned to fields and get no listener here, so unbind only needs
        // to null them.
        target.tvLeftImage = Utils.findRequiredViewAsType(source, R.id.tv_leftImage, "field 'tvLeftImage'", ImageView.class);
        target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_centerTitle, "field 'tvCenterTitle'", TextView.class);
        target.tvMap = Utils.findRequiredViewAsType(source, R.id.tv_map, "field 'tvMap'", ImageView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", ImageView.class);
        target.tvRightImage = Utils.findRequiredViewAsType(source, R.id.tv_rightImage, "field 'tvRightImage'", TextView.class);
        target.llHeadRight = Utils.findRequiredViewAsType(source, R.id.ll_head_right, "field 'llHeadRight'", LinearLayout.class);
        target.llSynchronization = Utils.findRequiredViewAsType(source, R.id.ll_synchronization, "field 'llSynchronization'", LinearLayout.class);
        target.llEncryption = Utils.findRequiredViewAsType(source, R.id.ll_encryption, "field 'llEncryption'", LinearLayout.class);
        target.llHeadGroupRight = Utils.findRequiredViewAsType(source, R.id.ll_head_group_right, "field 'llHeadGroupRight'", LinearLayout.class);
        target.headLayout = Utils.findRequiredViewAsType(source, R.id.headLayout, "field 'headLayout'", RelativeLayout.class);
        target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
        // The gender row is the clickable container, while tvGender alone is only a field.
        View view3 = Utils.findRequiredView(source, R.id.ll_gender, "field 'llGender' and method 'onViewClicked'");
        target.llGender = Utils.castView(view3, R.id.ll_gender, "field 'llGender'", LinearLayout.class);
        llGenderView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.tvNation = Utils.findRequiredViewAsType(source, R.id.tv_nation, "field 'tvNation'", TextView.class);
        // The nation row follows the same split: tvNation holds the text and llNation receives the
        // clicks.
        View view4 = Utils.findRequiredView(source, R.id.ll_nation, "field 'llNation' and method 'onViewClicked'");
        target.llNation = Utils.castView(view4, R.id.ll_nation, "field 'llNation'", LinearLayout.class);
        llNationView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
        // The birthday row likewise takes clicks on the LinearLayout container, not on tvBirthday.
        View view5 = Utils.findRequiredView(source, R.id.ll_birthday, "field 'llBirthday' and method 'onViewClicked'");
        target.llBirthday = Utils.castView(view5, R.id.ll_birthday, "field 'llBirthday'", LinearLayout.class);
        llBirthdayView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etHomeAddress = Utils.findRequiredViewAsType(source, R.id.et_home_address, "field 'etHomeAddress'", EditText.class);
        target.llHomeAddress = Utils.findRequiredViewAsType(source, R.id.ll_home_address, "field 'llHomeAddress'", LinearLayout.class);
        target.etRegistedAddress = Utils.findRequiredViewAsType(source, R.id.et_registed_address, "field 'etRegistedAddress'", EditText.class);
        target.llRegistedAddress = Utils.findRequiredViewAsType(source, R.id.ll_registed_address, "field 'llRegistedAddress'", LinearLayout.class);
        target.etNowAddress = Utils.findRequiredViewAsType(source, R.id.et_now_address, "field 'etNowAddress'", EditText.class);
        target.llNowAddress = Utils.findRequiredViewAsType(source, R.id.ll_now_address, "field 'llNowAddress'", LinearLayout.class);
        target.etContactPhone = Utils.findRequiredViewAsType(source, R.id.et_contact_phone, "field 'etContactPhone'", EditText.class);
        target.llContactPhone = Utils.findRequiredViewAsType(source, R.id.ll_contact_phone, "field 'llContactPhone'", LinearLayout.class);
        target.etContactName = Utils.findRequiredViewAsType(source, R.id.et_contact_name, "field 'etContactName'", EditText.class);
        target.llContactName = Utils.findRequiredViewAsType(source, R.id.ll_contact_name, "field 'llContactName'", LinearLayout.class);
        target.tvZhengjian = Utils.findRequiredViewAsType(source, R.id.tv_zhengjian, "field 'tvZhengjian'", TextView.class);
        // The last of the six clickable rows; its tv_zhengjian text view above it is bound without
        // a listener.
        View view6 = Utils.findRequiredView(source, R.id.ll_zhengjian, "field 'llZhengjian' and method 'onViewClicked'");
        target.llZhengjian = Utils.castView(view6, R.id.ll_zhengjian, "field 'llZhengjian'", LinearLayout.class);
        llZhengjianView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Root container of the screen, bound last and without a listener.
        target.activityAddMedicalRecords = Utils.findRequiredViewAsType(source, R.id.activity_add_medical_records, "field 'activityAddMedicalRecords'", LinearLayout.class);

    }

    /**
     * Clears the activity's view fields, detaches the six click listeners and drops this binding's
     * own view references.
     */
    @Override
    public void unbind() {
        RegisterHealthCardActivity target = this.target;
        // A second call finds target already null and throws, so callers must unbind at most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields so the binding is marked used even if a later step
        // fails.
        this.target = null;

        target.etName = null;
        target.etTelephone = null;
        target.etIdNum = null;
        target.tvSubmit = null;
        target.etPhoneYzm = null;
        target.tvSendYzm = null;

        target.tvLeftImage = null;
        target.tvCenterTitle = null;
        target.tvMap = null;
        target.tvRight = null;
        target.tvRightImage = null;
        target.llHeadRight = null;
        target.llSynchronization = null;
        target.llEncryption = null;
        target.llHeadGroupRight = null;
        target.headLayout = null;
        target.tvGender = null;
        target.llGender = null;
        target.tvNation = null;
        target.llNation = null;
        target.tvBirthday = null;
        target.llBirthday = null;
        target.etHomeAddress = null;
        target.llHomeAddress = null;
        target.etRegistedAddress = null;
        target.llRegistedAddress = null;
        target.etNowAddress = null;
        target.llNowAddress = null;
        target.etContactPhone = null;
        target.llContactPhone = null;
        target.etContactName = null;
        target.llContactName = null;
        target.tvZhengjian = null;
        target.llZhengjian = null;
        target.activityAddMedicalRecords = null;
        // Removing each listener matters because every anonymous listener captured the activity as
        // a final variable, so an attached listener keeps the activity reachable through its view.
        tvSubmitView.setOnClickListener(null);
        tvSubmitView = null;
        tvSendYzmView.setOnClickListener(null);
        tvSendYzmView = null;
        llGenderView.setOnClickListener(null);
        llGenderView = null;
        llNationView.setOnClickListener(null);
        llNationView = null;
        llBirthdayView.setOnClickListener(null);
        llBirthdayView = null;
        llZhengjianView.setOnClickListener(null);
        llZhengjianView = null;

    }
}

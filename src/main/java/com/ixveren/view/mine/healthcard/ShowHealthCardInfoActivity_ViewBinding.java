/*
 * Looks up the health card detail screen's views inside a root view and stores each one in the
 * matching field of the activity. Nothing here sets click listeners, so the constructor only
 * assigns fields and unbind only nulls them. Every et-prefixed id is fetched as a TextView, which
 * matches the field types declared in the activity. unbind can run only once, because it nulls
 * target and a second call throws.
 */
package com.ixveren.view.mine.healthcard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvoro.app.R;

/**
 * The Unbinder contract lets the activity release all bound views with one unbind call.
 */
public class ShowHealthCardInfoActivity_ViewBinding  implements Unbinder {
    private ShowHealthCardInfoActivity target;


    /**
     * Searches from the window's decor view, so it must be built after the activity has set its
     * content view.
     */
    public ShowHealthCardInfoActivity_ViewBinding(ShowHealthCardInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup names its field in the description string, which ButterKnife uses in the error
     * raised when the id is missing or the view has the wrong type.
     */
    public ShowHealthCardInfoActivity_ViewBinding(ShowHealthCardInfoActivity target, View source) {
        this.target = target;

      // Header views come first; they are bound for the activity's use, and none gets a listener
      // here.
      target. tvLeftImage = Utils.findRequiredViewAsType(source, R.id.tv_leftImage, "field 'tvLeftImage'", ImageView.class);
        target.tvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_centerTitle, "field 'tvCenterTitle'", TextView.class);
        target. tvMap = Utils.findRequiredViewAsType(source, R.id.tv_map, "field 'tvMap'", ImageView.class);
        target. tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", ImageView.class);
        target. tvRightImage = Utils.findRequiredViewAsType(source, R.id.tv_rightImage, "field 'tvRightImage'", TextView.class);
        target. llHeadRight = Utils.findRequiredViewAsType(source, R.id.ll_head_right, "field 'llHeadRight'", LinearLayout.class);
        target. llSynchronization = Utils.findRequiredViewAsType(source, R.id.ll_synchronization, "field 'llSynchronization'", LinearLayout.class);
        target. llEncryption = Utils.findRequiredViewAsType(source, R.id.ll_encryption, "field 'llEncryption'", LinearLayout.class);
        target. llHeadGroupRight = Utils.findRequiredViewAsType(source, R.id.ll_head_group_right, "field 'llHeadGroupRight'", LinearLayout.class);
        target. headLayout = Utils.findRequiredViewAsType(source, R.id.headLayout, "field 'headLayout'", RelativeLayout.class);

        // The et-prefixed fields are looked up as TextView, so a layout that puts an EditText
        // there still binds, since EditText extends TextView.
        target. etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", TextView.class);
        target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
        // The gender row container is bound as a plain field, because this screen registers no
        // click handling for it.
        target. llGender = Utils.findRequiredViewAsType(source, R.id.ll_gender, "field 'llGender'", LinearLayout.class);

        target.tvNation = Utils.findRequiredViewAsType(source, R.id.tv_nation, "field 'tvNation'", TextView.class);
        target. llNation = Utils.findRequiredViewAsType(source, R.id.ll_nation, "field 'llNation'", LinearLayout.class);
        target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
        target. llBirthday = Utils.findRequiredViewAsType(source, R.id.ll_birthday, "field 'llBirthday'", LinearLayout.class);
        target. etHomeAddress = Utils.findRequiredViewAsType(source, R.id.et_home_address, "field 'etHomeAddress'", TextView.class);
        target. llHomeAddress = Utils.findRequiredViewAsType(source, R.id.ll_home_address, "field 'llHomeAddress'", LinearLayout.class);
        target. etRegistedAddress = Utils.findRequiredViewAsType(source, R.id.et_registed_address, "field 'etRegistedAddress'", TextView.class);
        target. llRegistedAddress = Utils.findRequiredViewAsType(source, R.id.ll_registed_address, "field 'llRegistedAddress'", LinearLayout.class);
        target. etNowAddress = Utils.findRequiredViewAsType(source, R.id.et_now_address, "field 'etNowAddress'", TextView.class);
        target.llNowAddress = Utils.findRequiredViewAsType(source, R.id.ll_now_address, "field 'llNowAddress'", LinearLayout.class);
        target. etContactName = Utils.findRequiredViewAsType(source, R.id.et_contact_name, "field 'etContactName'", TextView.class);
        target. llContactName = Utils.findRequiredViewAsType(source, R.id.ll_contact_name, "field 'llContactName'", LinearLayout.class);
        target. etContactPhone = Utils.findRequiredViewAsType(source, R.id.et_contact_phone, "field 'etContactPhone'", TextView.class);
        target.llContactPhone = Utils.findRequiredViewAsType(source, R.id.ll_contact_phone, "field 'llContactPhone'", LinearLayout.class);
        // The certificate type text view, which onCreate fills with the name that getValue
        // resolves for the type code.
        target.tvZhengjian = Utils.findRequiredViewAsType(source, R.id.tv_zhengjian, "field 'tvZhengjian'", TextView.class);
        target.llZhengjian = Utils.findRequiredViewAsType(source, R.id.ll_zhengjian, "field 'llZhengjian'", LinearLayout.class);
        target.etIdNum = Utils.findRequiredViewAsType(source, R.id.et_id_num, "field 'etIdNum'", TextView.class);
        target.etTelephone = Utils.findRequiredViewAsType(source, R.id.et_telephone, "field 'etTelephone'", TextView.class);
        // Root container of the screen, bound last.
        target.activityAddMedicalRecords = Utils.findRequiredViewAsType(source, R.id.activity_add_medical_records, "field 'activityAddMedicalRecords'", LinearLayout.class);

    }

    /**
     * Nulls every field set in the constructor; with no listeners registered there is nothing else
     * to detach.
     */
    @Override
    public void unbind() {
        ShowHealthCardInfoActivity target = this.target;
        // A second call finds target already null and throws, so unbind must be called at most
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first so the binding counts as released before any field is touched.
        this.target = null;
        target.tvLeftImage =null;
        target.tvCenterTitle = null;
        target.tvMap =null;
        target.tvRight = null;
        target.tvRightImage = null;
        target.llHeadRight =null;
        target.llSynchronization = null;
        target.llEncryption = null;
        target.llHeadGroupRight = null;
        target.headLayout = null;
        target.etName = null;
        target.tvGender = null;
        target.llGender = null;
        target.tvNation = null;
        target.llNation = null;
        target.tvBirthday =null;
        target.llBirthday = null;
        target.etHomeAddress = null;
        target.llHomeAddress = null;
        target.etRegistedAddress = null;
        target.llRegistedAddress = null;
        target.etNowAddress = null;
        target.llNowAddress = null;
        target.etContactPhone = null;
        target.llContactPhone = null;
        target. etContactName = null;
        target. llContactName = null;
        target. tvZhengjian = null;
        target. llZhengjian = null;
        target.etIdNum = null;
        target.etTelephone =null;
        target.activityAddMedicalRecords = null;

    }
}

/*
 * Shows the details of a health card read-only, taking every value from string extras of the
 * starting Intent. onCreate inflates the layout, binds the views, reads the extras and writes them
 * into text views. Three coded values, for gender, nation and certificate type, go through
 * getValue, which maps a code to a display name from a list that ToolsUtils.getTargetList selects
 * by number. The birthday is reformatted with DateUtil.reverseFTime3 before display.
 */
package com.ixveren.view.mine.healthcard;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsanix.app.util.DateUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.KeyValue;
import com.galvoro.app.util.ToolsUtils;

import java.util.List;

public class ShowHealthCardInfoActivity extends LoginIcareFilterActivity {
    @BindView(R.id.tv_leftImage)
    ImageView tvLeftImage;
    @BindView(R.id.tv_centerTitle)
    TextView tvCenterTitle;
    @BindView(R.id.tv_map)
    ImageView tvMap;
    @BindView(R.id.tv_right)
    ImageView tvRight;
    @BindView(R.id.tv_rightImage)
    TextView tvRightImage;
    @BindView(R.id.ll_head_right)
    LinearLayout llHeadRight;
    @BindView(R.id.ll_synchronization)
    LinearLayout llSynchronization;
    @BindView(R.id.ll_encryption)
    LinearLayout llEncryption;
    @BindView(R.id.ll_head_group_right)
    LinearLayout llHeadGroupRight;
    @BindView(R.id.headLayout)
    RelativeLayout headLayout;

    /**
     * The et-prefixed ids are typed as TextView here because this screen only calls setText on
     * them.
     */
    @BindView(R.id.et_name)
    TextView etName;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.ll_gender)
    LinearLayout llGender;
    @BindView(R.id.tv_nation)
    TextView tvNation;
    @BindView(R.id.ll_nation)
    LinearLayout llNation;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.ll_birthday)
    LinearLayout llBirthday;
    @BindView(R.id.et_home_address)
    TextView etHomeAddress;
    @BindView(R.id.ll_home_address)
    LinearLayout llHomeAddress;
    @BindView(R.id.et_registed_address)
    TextView etRegistedAddress;
    @BindView(R.id.ll_registed_address)
    LinearLayout llRegistedAddress;
    @BindView(R.id.et_now_address)
    TextView etNowAddress;
    @BindView(R.id.ll_now_address)
    LinearLayout llNowAddress;
    @BindView(R.id.et_contact_name)
    TextView etContactName;
    @BindView(R.id.ll_contact_name)
    LinearLayout llContactName;
    @BindView(R.id.et_contact_phone)
    TextView etContactPhone;
    @BindView(R.id.ll_contact_phone)
    LinearLayout llContactPhone;
    @BindView(R.id.tv_zhengjian)
    TextView tvZhengjian;
    @BindView(R.id.ll_zhengjian)
    LinearLayout llZhengjian;
    @BindView(R.id.et_id_num)
    TextView etIdNum;
    @BindView(R.id.et_telephone)
    TextView etTelephone;
    @BindView(R.id.activity_add_medical_records)
    LinearLayout activityAddMedicalRecords;

    /**
     * Raw values copied from the Intent extras in onCreate; an extra that was not supplied leaves
     * its field null.
     */
    private String cardName,genderCode,nation_code,mobilephone,id_card_type_code,id_card_value,home_address,birthday,registed_address,now_address,contact_name,contact_phone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_health_card);
        // Binding has to follow setContentView, because the lookups need the inflated layout in
        // the window.
        ButterKnife.bind(this);
        setTitle("我的电子健康卡");
        Intent intent = getIntent();
        // The extra keys here must match those set by whichever screen starts this activity; a
        // mismatched key gives null, which is then displayed as empty text.
        cardName = intent.getStringExtra("name");
        genderCode = intent.getStringExtra("genderCode");
        nation_code = intent.getStringExtra("nation_code");
        mobilephone = intent.getStringExtra("mobilephone");
        id_card_type_code = intent.getStringExtra("id_card_type_code");
        id_card_value = intent.getStringExtra("id_card_value");
        birthday = intent.getStringExtra("birthday");
        home_address = intent.getStringExtra("home_address");
        registed_address = intent.getStringExtra("registed_address");
        now_address = intent.getStringExtra("now_address");
        contact_name = intent.getStringExtra("contact_name");
        contact_phone = intent.getStringExtra("contact_phone");

        etName.setText(cardName);
        // The first argument picks the lookup list, with 1 used for gender codes, 2 for nation
        // codes and 3 for certificate type codes on this screen.
        tvGender.setText (getValue(1,genderCode));
        tvNation.setText (getValue(2,nation_code));
        etTelephone.setText(mobilephone);
        tvZhengjian.setText(getValue(3,id_card_type_code));
        etIdNum.setText(id_card_value);
        // The birthday string is passed through DateUtil.reverseFTime3 rather than shown as
        // received.
        tvBirthday.setText (DateUtil.reverseFTime3(birthday));
        etHomeAddress.setText(home_address);
        etRegistedAddress.setText(registed_address);
        etNowAddress.setText(now_address);
        etContactName.setText(contact_name);
        etContactPhone.setText(contact_phone);

    }

    /**
     * Scans the list chosen by state and returns the name of the first entry whose id equals the
     * code; for example, a code matching the third entry's id returns that entry's name. It
     * returns an empty string when ToolsUtils.isEmpty reports the code empty or when no entry
     * matches, so a missing or unknown code shows as blank text.
     */
    private String getValue(int state,String id){
        String value = "";
        if(ToolsUtils.isEmpty(id)){
            return  value;
        }
        List<KeyValue>  keyValueList = ToolsUtils.getTargetList(state);
        for (int i = 0; i < keyValueList.size(); i++) {
            // id is the receiver of equals, so an entry whose id is null simply fails to match
            // instead of throwing.
            if (id.equals(keyValueList.get(i).id)) {
          return  keyValueList.get(i).name;
            }
        }
        return value;
    }
}

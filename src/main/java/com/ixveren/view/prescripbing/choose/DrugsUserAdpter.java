/*
 * Renders each DrugsUserBean as a list row: name, gender label and age in one text, the phone
 * number in another, and a checked or unchecked icon chosen by the item's check flag.
 */
package com.ixveren.view.prescripbing.choose;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.ixveren.bean.DrugsUserBean;

import java.util.List;

public class DrugsUserAdpter extends BaseQuickAdapter<DrugsUserBean, BaseViewHolder> {

    public DrugsUserAdpter(int layoutResId, List<DrugsUserBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DrugsUserBean item) {
        // Gender code "1" maps to 男 and "0" to 女. Any other code, including null, leaves the label
        // empty, so a row with code "2" and age 30 shows the name directly followed by 30.
        String genderStr = "";
        if ("1".equals(item.getGender_code())) {///男
            genderStr = " 男 ";
        } else if ("0".equals(item.getGender_code())) {//女
            genderStr = " 女 ";
        }
        helper.setText(R.id.tv_user_info, item.getName() + genderStr + item.getAge())
                .setText(R.id.tv_phone, item.getTelephone())
                .setImageResource(R.id.iv_check, item.isCheck() ? R.drawable.icon_health_info_check : R.drawable.icon_health_info_un_check);
    }
}

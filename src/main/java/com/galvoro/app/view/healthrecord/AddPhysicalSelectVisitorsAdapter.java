/*
 * Applies a visitor picked in the selection list to the add-examination screen: sets the host's
 * user id, saves it under "userId" with a synchronous commit, fills in the age from the birth date
 * and the shown name, then closes the host's dialog if one is open.
 */
package com.galvoro.app.view.healthrecord;

import com.galvoro.app.sqlentity.User;
import com.galvoro.app.util.CommonlyUsedTools;

import java.util.List;

/**
 * 选择就诊人（添加体检报告）
 */
public class AddPhysicalSelectVisitorsAdapter extends SelectVisitorsAdapter {
    private AddPhysicalExaminationActivity host;

    public AddPhysicalSelectVisitorsAdapter(AddPhysicalExaminationActivity host, List<User> list) {
        super(list);
        this.host = host;
    }

    @Override
    void onSelected(User user) {
        host.userId = user.id;
        host.et_user.putString("userId", user.id).commit();
        host.thisAge = CommonlyUsedTools.getAgeByBirthday(user.birth_date) + "";
        host.tvVisitName.setText(user.name);
        if (host.dialog != null) host.dialog.dismiss();
    }
}

/*
 * Adapts the shared visitor picker to the all-records screen: picking a user switches the host
 * activity to that user and rebuilds its item list.
 */
package com.galvoro.app.view.healthrecord;

import com.galvoro.app.sqlentity.User;
import com.galvoro.app.util.CommonlyUsedTools;

import java.util.List;

/**
 * 选择就诊人（全部档案）
 */
public class RecordSelectVisitors2Adapter extends SelectVisitorsAdapter {
    private AllMedicalRecords2Activity host;

    public RecordSelectVisitors2Adapter(AllMedicalRecords2Activity host, List<User> list) {
        super(list);
        this.host = host;
    }

    /**
     * The host's fields and the committed id are all updated before initItemTest runs, so it
     * starts from the new user. The dialog is dismissed only when the host holds one.
     */
    @Override
    void onSelected(User user) {
        host.userId = user.id;
        host.et_user.putString("userId", user.id).commit();
        host.thisAge = CommonlyUsedTools.getAgeByBirthday(user.birth_date) + "";
        host.thisName = user.name;
        host.tvName.setText(user.name);
        host.initItemTest();
        if (host.dialog != null) host.dialog.dismiss();
    }
}

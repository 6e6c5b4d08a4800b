/*
 * Adapts the shared visitor picker to the medical-record page: picking a user switches the host
 * fragment to that user and reloads its data.
 */
package com.galvoro.app.view.healthrecord;

import com.galvoro.app.sqlentity.User;
import com.galvoro.app.util.CommonlyUsedTools;

import java.util.List;

/**
 * 选择就诊人（病历页）
 */
public class RecordSelectVisitorsFMAdapter extends SelectVisitorsAdapter {
    private MedicalRecordPageFragment host;

    public RecordSelectVisitorsFMAdapter(MedicalRecordPageFragment host, List<User> list) {
        super(list);
        this.host = host;
    }

    /**
     * The host's fields and the committed id are all updated before reGetData runs, so the reload
     * starts from the new user. The dialog is dismissed only when the host holds one.
     */
    @Override
    void onSelected(User user) {
        host.userId = user.id;
        host.et_user.putString("userId", user.id).commit();
        host.thisAge = CommonlyUsedTools.getAgeByBirthday(user.birth_date) + "";
        host.thisName = user.name;
        host.tv_name.setText(user.name);
        host.reGetData();
        if (host.dialog != null) host.dialog.dismiss();
    }
}

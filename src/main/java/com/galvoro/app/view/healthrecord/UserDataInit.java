/*
 * Copies one downloaded health-data payload into three local SQLite tables and tags every row with
 * the id of the user who is logged in. getInstance refreshes that id from the application on each
 * call, and the id sits in a static field shared by all callers. So getInstance must run before
 * userDataInit for rows to get the right owner. userDataInit then walks the members, health
 * records and users lists in that order and inserts one row per element.
 */
package com.galvoro.app.view.healthrecord;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.galvoro.app.base.MyApplication;
import com.galvoro.app.sqlentity.HealthRecord;
import com.galvoro.app.sqlentity.User;
import com.galvoro.app.sqlentity.UserMember;

public class UserDataInit {
    private static UserDataInit sqlDataInit;
    private UserDataInit() {
    }
    public static MyApplication myApp;
    /**
     * Creates the single instance on first use, then re-reads the current user's id on every call.
     * When the application or its current user is null, userId keeps whatever it held before,
     * which is null if it was never set.
     */
    public static synchronized UserDataInit getInstance() {
        if (sqlDataInit == null)
            sqlDataInit = new UserDataInit();
        myApp = MyApplication.getInstance();
        if (myApp != null && myApp.getCurrUserICare() != null)
            userId = myApp.getCurrUserICare().getId();
        return sqlDataInit;
    }
    public static String userId;
    /**
     * Each list is read without a null check, so json.data and its three lists must be non-null;
     * an empty list inserts nothing. No transaction is opened here, so the rows commit under
     * whatever transaction the caller holds, if any.
     */
    public void userDataInit(SQLiteDatabase writableDatabase, HealthInfoInit4Json json) {

        for (UserMember userMember : json.data.members) {
            ContentValues values = new ContentValues();
            values.put("id", userMember.id);
            values.put("unified_user_id", userMember.unified_user_id);
            values.put("user_id", userMember.user_id);
            values.put("BeLong_userID", userId);
            // insert returns -1 instead of throwing when a row cannot be written, and that result
            // is not checked here.
            writableDatabase.insert("t_user_member", null, values);
        }

        for (HealthRecord healthRecord : json.data.healthRecord) {
            ContentValues values = new ContentValues();
            values.put("id", healthRecord.id);
            values.put("record_no", healthRecord.record_no);
            values.put("record_date", healthRecord.record_date);
            values.put("login_user_id", healthRecord.login_user_id);
            values.put("user_id", healthRecord.user_id);
            values.put("nation", healthRecord.nation);
            values.put("native_province", healthRecord.native_province);
            values.put("native_city", healthRecord.native_city);
            values.put("native_address", healthRecord.native_address);
            values.put("present_province", healthRecord.present_province);
            values.put("present_city", healthRecord.present_city);
            values.put("present_address", healthRecord.present_address);
            values.put("permanent_province", healthRecord.permanent_province);
            values.put("permanent_city", healthRecord.permanent_city);
            values.put("permanent_address", healthRecord.permanent_address);
            values.put("disability_no", healthRecord.disability_no);
            values.put("health_card_no", healthRecord.health_card_no);
            values.put("BeLong_userID", userId);
            writableDatabase.insert("t_health_record", null, values);
        }

        for (User user : json.data.users) {
            ContentValues values = new ContentValues();
            values.put("id", user.id);
            values.put("name", user.name);
            values.put("gender_code", user.gender_code);
            values.put("card_type", user.card_type);
            values.put("identity_card_value", user.identity_card_value);
            values.put("work_place_name", user.work_place_name);
            values.put("health_rec_no", user.health_rec_no);
            values.put("birth_date", user.birth_date);
            values.put("telephone", user.telephone);
            values.put("marital_code", user.marital_code);
            values.put("unified_user_id", user.unified_user_id);
            values.put("second_phone", user.second_phone);
            values.put("disabled", user.disabled);
            values.put("zhiye", user.zhiye);
            values.put("xueli", user.xueli);
            values.put("BeLong_userID", userId);

            // The returned row id, or -1 on failure, is written to the error log for each user
            // row.
            Log.e("11","" + writableDatabase.insert("t_user", null, values));
        }
    }
}

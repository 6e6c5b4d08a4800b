/*
 * Copies the lists in a parsed HealthInfoInit4Json payload into local SQLite tables, one inserted
 * row per list element, and stamps every row with the current user's id in the BeLong_userID
 * column. getInstance hands out one shared object and, on each call, refreshes the static myApp
 * and userId from MyApplication; sqlDataInit refreshes them again before writing. Tables are
 * filled in a fixed order: insurance, info, physical, dossier, user members, passwords, records,
 * attachments and users. The caller supplies the open database, and no transaction is begun here,
 * so grouping the inserts is up to the caller.
 */
package com.galvoro.app.view.healthrecord;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.galvoro.app.base.MyApplication;
import com.galvoro.app.sqlentity.HealthAttachment;
import com.galvoro.app.sqlentity.HealthDossier;
import com.galvoro.app.sqlentity.HealthInfo;
import com.galvoro.app.sqlentity.HealthInsurance;
import com.galvoro.app.sqlentity.HealthPassword;
import com.galvoro.app.sqlentity.HealthPhysical;
import com.galvoro.app.sqlentity.HealthRecord;
import com.galvoro.app.sqlentity.User;
import com.galvoro.app.sqlentity.UserMember;
import com.galvoro.app.util.CommonlyUsedTools;

import java.util.List;

/**
 * Holds no state apart from the static fields below; the work is done by sqlDataInit, reached
 * through getInstance.
 */
public class SQLDataInit
{
    /**
     * Private so the only instance is the one built by getInstance.
     */
    private SQLDataInit()
    {

    }

    /**
     * Created lazily on the first getInstance call and then kept in this static field.
     */
    private static SQLDataInit sqlDataInit = null;

    /**
     * Synchronized so two threads calling at once cannot build two instances. The user lookup runs
     * on every call, not only the first, so the statics follow whichever user is current now;
     * getCurrUserICare must return a non-null user or the getId call throws NullPointerException.
     */
    public static synchronized SQLDataInit getInstance()
    {
        if (sqlDataInit == null)
        {
            sqlDataInit = new SQLDataInit();
        }
        myApp = MyApplication.getInstance();
        userId = myApp.getCurrUserICare().getId();
        return sqlDataInit;
    }

    // 当前用户的id
    public static String userId;
    /**
     * Shared statics written by both getInstance and sqlDataInit; userId is the value that lands
     * in BeLong_userID on every inserted row.
     */
    public static MyApplication myApp;

    /**
     * Requires non-null healthInfo and healthInfo.data, since each section reads a list from data
     * without a check. Each list element becomes one db.insert call, with column values taken from
     * the element's fields; a list that is null or empty just skips its table. For example, a
     * payload with two insurance entries and no healthInfo list yields two rows in
     * t_health_insurance and none in t_health_info.
     */
    public void sqlDataInit(SQLiteDatabase db, HealthInfoInit4Json healthInfo)
    {

        // Read again here so every row written in this run carries the id of the user who is
        // current when the import starts, even if the statics were changed after getInstance.
        myApp = MyApplication.getInstance();
        userId = myApp.getCurrUserICare().getId();

        // healthInsurance医疗保险信息表
        List<HealthInsurance> healthInsurances = healthInfo.data.healthInsurance;

        // A null list and an empty list are both skipped without touching the table; the same
        // guard precedes every section below.
        if (healthInsurances != null && healthInsurances.size() > 0)
        {
            for (HealthInsurance insurance : healthInsurances)
            {
                // A new ContentValues per element, so no column value from the previous row
                // carries over into the next insert.
                ContentValues values = new ContentValues();
                values.put("id", insurance.id);
                values.put("user_id", insurance.user_id);
                values.put("health_record_id", insurance.health_record_id);
                values.put("insurance_type", insurance.insurance_type);
                values.put("insurance_no", insurance.insurance_no);
                values.put("insurance_company",
                        insurance.insurance_company);
                values.put("insurance_company_name",
                        insurance.insurance_company_name);
                // BeLong_userID records the device's current user as the row's owner, kept apart
                // from the user_id value that came in the payload.
                values.put("BeLong_userID", userId);
                // The null second argument is the nullColumnHack, not needed because values always
                // holds columns here; insert returns the new row id or -1 on error, and the result
                // is not read, so the loop goes on either way.
                db.insert("t_health_insurance", null, values);
            }
        }

        // health_info信息表
        List<HealthInfo> healthInfos = healthInfo.data.healthInfo;

        // Each health_info row holds paired code and name columns for blood type, allergy,
        // disease, family history and disability, all copied as given.
        if (healthInfos != null && healthInfos.size() > 0)
        {
            for (HealthInfo info : healthInfos)
            {
                ContentValues values = new ContentValues();
                values.put("id", info.id);
                values.put("health_record_id", info.health_record_id);
                values.put("user_id", info.user_id);
                values.put("blood_type_code", info.blood_type_code);
                values.put("blood_type_name", info.blood_type_name);
                values.put("allergy_history_code",
                        info.allergy_history_code);
                values.put("allergy_history_name",
                        info.allergy_history_name);
                values.put("disease_history_code",
                        info.disease_history_code);
                values.put("disease_history_name",
                        info.disease_history_name);
                values.put("family_history_code",
                        info.family_history_code);
                values.put("family_history_name",
                        info.family_history_name);
                values.put("disability_code", info.disability_code);
                values.put("disability_name", info.disability_name);
                values.put("BeLong_userID", userId);
                db.insert("t_health_info", null, values);
            }
        }

        // health_physical体检表
        List<HealthPhysical> healthPhysicals = healthInfo.data.healthPhysical;
        if (healthPhysicals != null && healthPhysicals.size() > 0)
        {
            for (HealthPhysical physical : healthPhysicals)
            {
                ContentValues values = new ContentValues();
                values.put("id", physical.id);
                values.put("org_type", physical.org_type);
                values.put("hospital_id", physical.hospital_id);
                values.put("hospital", physical.hospital);
                values.put("physical_date", physical.physical_date);
                // Timestamps pass through getYearMonthDayHourMinuteSecond before storing, while
                // physical_date is stored as received; the same split applies to create_time and
                // last_update_time in the dossier section and to upload_time for attachments.
                values.put("create_time", CommonlyUsedTools
                        .getYearMonthDayHourMinuteSecond(physical.create_time));
                values.put("create_user", physical.create_user);
                values.put("user_id", physical.user_id);
                values.put("is_encryption", physical.is_encryption);
                values.put("disable", physical.disable);
                values.put("remarks", physical.remarks);
                values.put(
                        "last_update_time",
                        CommonlyUsedTools
                                .getYearMonthDayHourMinuteSecond(physical.last_update_time));
                values.put("BeLong_userID", userId);
                values.put("csm_healing_id", physical.csm_healing_id);
                values.put("general_examination_suggestion",
                        physical.general_examination_suggestion);
                db.insert("t_health_physical", null, values);
            }
        }

        // health_dossier看病表
        List<HealthDossier> healthDossiers = healthInfo.data.healthDossier;
        if (healthDossiers != null && healthDossiers.size() > 0)
        {
            for (HealthDossier dossier : healthDossiers)
            {
                ContentValues values = new ContentValues();
                values.put("id", dossier.id);
                values.put("healing_date", dossier.healing_date);
                values.put("hospital_id", dossier.hospital_id);
                values.put("hospital", dossier.hospital);
                values.put("department", dossier.department);
                values.put("symptom", dossier.symptom);
                values.put("user_id", dossier.user_id);
                values.put("csm_healing_id", dossier.csm_healing_id);
                values.put("disable", dossier.disable);
                values.put("create_user", dossier.create_user);
                values.put("create_time", CommonlyUsedTools
                        .getYearMonthDayHourMinuteSecond(dossier.create_time));
                values.put("department_id", dossier.department_id);
                values.put("is_encryption", dossier.is_encryption);
                values.put(
                        "last_update_time",
                        CommonlyUsedTools
                                .getYearMonthDayHourMinuteSecond(dossier.last_update_time));
                values.put("diagnosis", dossier.diagnosis);
                values.put("BeLong_userID", userId);
                db.insert("t_health_dossier", null, values);
            }
        }

        // t_user_member表
        List<UserMember> members = healthInfo.data.members;
        // Each member entry pairs a user_id with a unified_user_id and becomes one t_user_member
        // row.
        if (members != null && members.size() > 0)
        {
            for (UserMember member : members)
            {
                ContentValues values = new ContentValues();
                values.put("id", member.id);
                values.put("unified_user_id", member.unified_user_id);
                values.put("user_id", member.user_id);
                values.put("BeLong_userID", userId);
                db.insert("t_user_member", null, values);
            }
        }

        // t_health_password表
        List<HealthPassword> healthPasswords = healthInfo.data.healthPassword;
        if (healthPasswords != null && healthPasswords.size() > 0)
        {
            for (HealthPassword healthPassword : healthPasswords)
            {
                ContentValues values = new ContentValues();
                values.put("id", healthPassword.id);
                values.put("user_id", healthPassword.user_id);
                // The password value is copied exactly as it arrives in the payload; nothing
                // transforms it before the insert.
                values.put("password", healthPassword.password);
                values.put("BeLong_userID", userId);
                db.insert("t_health_password", null, values);
            }

        }

        // 表名：t_health_record
        List<HealthRecord> healthRecords = healthInfo.data.healthRecord;
        if (healthRecords != null && healthRecords.size() > 0)
        {
            for (HealthRecord healthRecord : healthRecords)
            {
                ContentValues values = new ContentValues();
                values.put("id", healthRecord.id);
                values.put("record_no", healthRecord.record_no);
                values.put("record_date", healthRecord.record_date);
                values.put("login_user_id", healthRecord.login_user_id);
                values.put("user_id", healthRecord.user_id);
                values.put("nation", healthRecord.nation);
                values.put("native_province",
                        healthRecord.native_province);
                values.put("native_city", healthRecord.native_city);
                values.put("native_address", healthRecord.native_address);
                values.put("present_province",
                        healthRecord.present_province);
                values.put("present_city", healthRecord.present_city);
                values.put("present_address", healthRecord.present_address);
                values.put("permanent_province",
                        healthRecord.permanent_province);
                values.put("permanent_city", healthRecord.permanent_city);
                values.put("permanent_address",
                        healthRecord.permanent_address);
                values.put("disability_no", healthRecord.disability_no);
                values.put("health_card_no", healthRecord.health_card_no);
                values.put("BeLong_userID", userId);
                db.insert("t_health_record", null, values);
            }
        }

        // 表名：t_health_attachment
        List<HealthAttachment> healthAttachments = healthInfo.data.healthAttachment;
        if (healthAttachments != null && healthAttachments.size() > 0)
        {
            for (HealthAttachment healthAttachment : healthAttachments)
            {
                ContentValues values = new ContentValues();
                values.put("id", healthAttachment.id);
                values.put("dossier_id", healthAttachment.dossier_id);
                values.put("dossier_type", healthAttachment.dossier_type);
                values.put("file_type", healthAttachment.file_type);
                values.put("attachment_id", healthAttachment.attachment_id);
                values.put("attachment_url", healthAttachment.attachment_url);
                values.put("BeLong_userID", userId);
                // upload_time is put after BeLong_userID, but the order of keys in ContentValues
                // has no effect on the inserted row.
                values.put(
                        "upload_time",
                        CommonlyUsedTools
                                .getYearMonthDayHourMinuteSecond(healthAttachment.upload_time));
                db.insert("t_health_attachment", null, values);
            }
        }

        // t_user表
        List<User> users = healthInfo.data.users;
        // Users are written last; each row copies the user's fields, including zhiye and xueli,
        // unchanged apart from adding BeLong_userID.
        if (users != null && users.size() > 0)
        {
            for (User user : users)
            {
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
                db.insert("t_user", null, values);
            }

        }

    }
}

/*
 * Holds the table and column names of the app's local SQLite health database, which data-access
 * classes such as AttachmentDao concatenate into their SQL, and installs that database file on
 * first run. copyDBFromRaw puts the bundled raw resource into the app's databases directory under
 * DB_NAME, unless a file with that name is already there. After a full copy it records a
 * shared-preference flag. The constants are only strings, so each one must match the schema inside
 * the bundled file exactly, or any query built from it fails at run time.
 */
package com.galvoro.app.sql;

import android.content.Context;

import com.galvoro.app.R;
import com.galvoro.app.util.SPUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Only static members, so it is used without creating an instance.
 */
public class ConstantSQL {

    /**
     * The user table. The same id, name and unified_user_id spellings recur in other tables below,
     * so a column rename has to be made in every group that repeats it.
     */
    public static final String T_USER = "t_user";
    public static final String T_USER_ID = "id";
    public static final String T_USER_NAME = "name";
    public static final String T_USER_IDENTITY_CARD_VALUE = "identity_card_value";
    public static final String T_USER_BIRTH_DATE = "birth_date";
    public static final String T_USER_GENDER_CODE = "gender_code";
    public static final String T_USER_CARD_TYPE = "card_type";
    public static final String T_USER_MARITAL_CODE = "marital_code";
    public static final String T_USER_DISABLED = "disabled";
    public static final String T_USER_UNIFIED_USER_ID = "unified_user_id";
    public static final String T_USER_TELEPHONE = "telephone";
    public static final String T_USER_SECOND_PHONE = "second_phone";
    public static final String T_USER_HEALTH_REC_NO = "health_rec_no";
    public static final String T_USER_ZHI_YE = "zhiye";
    public static final String T_USER_XUELI = "xueli";
    public static final String T_USER_WORK_PLACE_NAME = "work_place_name";
    /**
     * BeLong_userID appears, with this mixed-case spelling, in the user, member, health record,
     * password, physical, insurance, info, dossier and attachment groups. It must match the
     * bundled schema as written.
     */
    public static final String T_USER_BELONG_USERID = "BeLong_userID";

    /**
     * Member rows carry both user_id and unified_user_id next to their own id. This class does not
     * link these columns to t_user; no relation is enforced here.
     */
    public static final String T_USER_MEMBER = "t_user_member";
    public static final String T_USER_MEMBER_ID = "id";
    public static final String T_USER_MEMBER_USER_ID = "user_id";
    public static final String T_USER_MEMBER_UNIFIED_USER_ID = "unified_user_id";
    public static final String T_USER_MEMBER_BELONG_USERID = "BeLong_userID";


    /**
     * The nation id column is declared before its table name, and no other nation column has a
     * constant.
     */
    public static final String T_HEALTH_NATION_ID = "id";
    public static final String T_NATION_TABLE = "t_nation";

    /**
     * Dictionary rows carry a type, a parent_id and a sort_code. Any grouping, nesting or ordering
     * comes from queries elsewhere, not from these names.
     */
    public static final String T_DICTIONARY = "t_dictionary";
    public static final String T_DICTIONARY_ID = "id";
    public static final String T_DICTIONARY_DICT_CODE = "dict_code";
    public static final String T_DICTIONARY_DICT_NAME = "dict_name";
    public static final String T_DICTIONARY_DICT_TYPE = "dict_type";
    public static final String T_DICTIONARY_PARENT_ID = "parent_id";
    public static final String T_DICTIONARY_SORT_CODE = "sort_code";
    public static final String T_DICTIONARY_DISABLED = "disabled";

    /**
     * City and province groups share first_letter, disabled, priority and remark column names. The
     * city group adds province_id.
     */
    public static final String T_HEALTH_CITY = "t_city";
    public static final String T_HEALTH_CITY_ID = "id";
    public static final String T_HEALTH_CITY_CITY_DESC = "city_desc";
    public static final String T_HEALTH_CITY_FIRST_LETTER = "first_letter";
    public static final String T_HEALTH_CITY_PROVINCE_ID = "province_id";
    public static final String T_HEALTH_CITY_DISABLED = "disabled";
    public static final String T_HEALTH_CITY_PRIORITY = "priority";
    public static final String T_HEALTH_CITY_REMARK = "remark";

    public static final String T_HEALTH_PROVINCE = "t_province";
    public static final String T_HEALTH_PROVINCE_ID = "id";
    public static final String T_HEALTH_PROVINCE_PROVINCE_DESC = "province_desc";
    public static final String T_HEALTH_PROVINCE_FIRST_LETTER = "first_letter";
    public static final String T_HEALTH_PROVINCE_DISABLED = "disabled";
    public static final String T_HEALTH_PROVINCE_PRIORITY = "priority";
    public static final String T_HEALTH_PROVINCE_REMARK = "remark";

    /**
     * Health record columns, split into native, permanent and present province, city and address
     * values, plus record and card numbers.
     */
    public static final String T_HEALTH_RECORD = "t_health_record";
    public static final String T_HEALTH_RECORD_ID = "id";
    public static final String T_HEALTH_RECORD_LOGIN_USER_ID = "login_user_id";
    public static final String T_HEALTH_RECORD_USER_ID = "user_id";
    public static final String T_HEALTH_RECORD_NATIVE_ADDRESS = "native_address";
    public static final String T_HEALTH_RECORD_PERMANENT_ADDRESS = "permanent_address";
    public static final String T_HEALTH_RECORD_PRESENT_ADDRESS = "present_address";
    public static final String T_HEALTH_RECORD_NATIVE_PROVINCE = "native_province";
    public static final String T_HEALTH_RECORD_NATIVE_CITY = "native_city";
    public static final String T_HEALTH_RECORD_PRESENT_PROVINCE = "present_province";
    public static final String T_HEALTH_RECORD_PRESENT_CITY = "present_city";
    public static final String T_HEALTH_RECORD_NATION = "nation";
    public static final String T_HEALTH_RECORD_PERMANENT_PROVINCE = "permanent_province";
    public static final String T_HEALTH_RECORD_PERMANENT_CITY = "permanent_city";
    public static final String T_HEALTH_RECORD_RECORD_DATE = "record_date";
    public static final String T_HEALTH_RECORD_RECORD_NO = "record_no";
    public static final String T_HEALTH_RECORD_HEALTH_CARD_NO = "health_card_no";
    public static final String T_HEALTH_RECORD_DISABILITY_NO = "disability_no";
    public static final String T_HEALTH_RECORD_BELONG_USERID = "BeLong_userID";

    /**
     * Password table, keyed by user_id. It shares the id and BeLong_userID spellings with the
     * other tables.
     */
    public static final String T_HEALTH_PASSWORD = "t_health_password";
    public static final String T_HEALTH_PASSWORD_ID = "id";
    public static final String T_HEALTH_PASSWORD_USER_ID = "user_id";
    public static final String T_HEALTH_PASSWORD_PASSWORD = "password";
    public static final String T_HEALTH_PASSWORD_BELONG_USERID = "BeLong_userID";


    /**
     * Physical examination records. Note the singular "disable" here and in the dossier group,
     * while the user, dictionary, city and province groups use "disabled".
     */
    public static final String T_HEALTH_PHYSICAL = "t_health_physical";
    public static final String T_HEALTH_PHYSICAL_ID = "id";
    public static final String T_HEALTH_PHYSICAL_USER_ID = "user_id";
    public static final String T_HEALTH_PHYSICAL_CREATE_USER = "create_user";
    public static final String T_HEALTH_PHYSICAL_CREATE_TIME = "create_time";
    public static final String T_HEALTH_PHYSICAL_DATE = "physical_date";
    public static final String T_HEALTH_PHYSICAL_DISABLE = "disable";
    public static final String T_HEALTH_PHYSICAL_ORG_TYPE = "org_type";
    public static final String T_HEALTH_PHYSICAL_HOSPITAL = "hospital";
    public static final String T_HEALTH_PHYSICAL_HOSPITAL_ID = "hospital_id";
    public static final String T_HEALTH_PHYSICAL_LAST_UPDATE_TIME = "last_update_time";
    public static final String T_HEALTH_PHYSICAL_REMARKS = "remarks";
    public static final String T_HEALTH_PHYSICAL_IS_ENCRYPTION = "is_encryption";
    public static final String T_HEALTH_PHYSICAL_CSM_HEALING_ID = "csm_healing_id";
    public static final String T_HEALTH_PHYSICAL_BELONG_USERID = "BeLong_userID";
    public static final String T_HEALTH_PHYSICAL_SUGGESTION = "general_examination_suggestion";


    /**
     * Insurance rows point at a health record through health_record_id, and the company is held
     * both as a company value and as a name.
     */
    public static final String T_HEALTH_INSURANCE = "t_health_insurance";
    public static final String T_HEALTH_INSURANCE_ID = "id";
    public static final String T_HEALTH_INSURANCE_USER_ID = "user_id";
    public static final String T_HEALTH_INSURANCE_HEALTH_RECORD_ID = "health_record_id";
    public static final String T_HEALTH_INSURANCE_COMPANY = "insurance_company";
    public static final String T_HEALTH_INSURANCE_COMPANY_NAME = "insurance_company_name";
    public static final String T_HEALTH_INSURANCE_TYPE = "insurance_type";
    public static final String T_HEALTH_INSURANCE_NO = "insurance_no";
    public static final String T_HEALTH_INSURANCE_BELONG_USERID = "BeLong_userID";

    /**
     * Each health-info attribute comes as a code and name pair, for example blood_type_code with
     * blood_type_name.
     */
    public static final String T_HEALTH_INFO = "t_health_info";
    public static final String T_HEALTH_INFO_ID = "id";
    public static final String T_HEALTH_INFO_USER_ID = "user_id";
    public static final String T_HEALTH_INFO_HEALTH_RECORD_ID = "health_record_id";
    public static final String T_HEALTH_INFO_BLOOD_TYPE_CODE = "blood_type_code";
    public static final String T_HEALTH_INFO_BLOOD_TYPE_NAME = "blood_type_name";
    public static final String T_HEALTH_INFO_ALLERGY_HISTORY_CODE = "allergy_history_code";
    public static final String T_HEALTH_INFO_ALLERGY_HISTORY_NAME = "allergy_history_name";
    public static final String T_HEALTH_INFO_DISABILITY_CODE = "disability_code";
    public static final String T_HEALTH_INFO_DISABILITY_NAME = "disability_name";
    public static final String T_HEALTH_INFO_DISEASE_HISTORY_CODE = "disease_history_code";
    public static final String T_HEALTH_INFO_DISEASE_HISTORY_NAME = "disease_history_name";
    public static final String T_HEALTH_INFO_FAMILY_HISTORY_CODE = "family_history_code";
    public static final String T_HEALTH_INFO_FAMILY_HISTORY_NAME = "family_history_name";
    public static final String T_HEALTH_INFO_BELONG_USERID = "BeLong_userID";

    /**
     * Dossier rows share several column names with the physical group, such as hospital_id,
     * is_encryption, csm_healing_id and last_update_time.
     */
    public static final String T_HEALTH_DOSSIER = "t_health_dossier";
    public static final String T_HEALTH_DOSSIER_ID = "id";
    public static final String T_HEALTH_DOSSIER_DEPARTMENT_ID = "department_id";
    public static final String T_HEALTH_DOSSIER_DEPARTMENT = "department";
    public static final String T_HEALTH_DOSSIER_CREATE_USER = "create_user";
    public static final String T_HEALTH_DOSSIER_CREATE_TIME = "create_time";
    public static final String T_HEALTH_DOSSIER_HOSPITAL = "hospital";
    public static final String T_HEALTH_DOSSIER_HEALING_DATE = "healing_date";
    public static final String T_HEALTH_DOSSIER_DISABLE = "disable";
    public static final String T_HEALTH_DOSSIER_USER_ID = "user_id";
    public static final String T_HEALTH_DOSSIER_DIAGNOSIS = "diagnosis";
    public static final String T_HEALTH_DOSSIER_SYMPTOM = "symptom";
    public static final String T_HEALTH_DOSSIER_LAST_UPDATE_TIME = "last_update_time";
    public static final String T_HEALTH_DOSSIER_HOSPITAL_ID = "hospital_id";
    public static final String T_HEALTH_DOSSIER_IS_ENCRYPTION = "is_encryption";
    public static final String T_HEALTH_DOSSIER_CSM_HEALING_ID = "csm_healing_id";
    public static final String T_HEALTH_DOSSIER_BELONG_USERID = "BeLong_userID";

    /**
     * AttachmentDao filters on dossier_id and rewrites attachment_url by id. local_URL keeps its
     * mixed case as written.
     */
    public static final String T_HEALTH_ATTACHMENT = "t_health_attachment";
    public static final String T_HEALTH_ATTACHMENT_ID = "id";
    public static final String T_HEALTH_ATTACHMENT_DOSSIER_ID = "dossier_id";
    public static final String T_HEALTH_ATTACHMENT_DOSSIER_TYPE = "dossier_type";
    public static final String T_HEALTH_ATTACHMENT_FILE_TYPE = "file_type";
    public static final String T_HEALTH_ATTACHMENT_ATTACHMENT_URL = "attachment_url";
    public static final String T_HEALTH_ATTACHMENT_LOCAL_URL = "local_URL";
    public static final String T_HEALTH_ATTACHMENT_ATTACHMENT_ID = "attachment_id";
    public static final String T_HEALTH_ATTACHMENT_UPLOAD_TIME = "upload_time";
    public static final String T_HEALTH_ATTACHMENT_BELONG_USERID = "BeLong_userID";

    /**
     * t_hospita is the literal table name the queries use, so it has to stay exactly as spelled to
     * match the schema.
     */
    public static final String T_DIARY_HOSPITAL_TABLE = "t_hospita";
    public static final String T_DIARY_HOSPITAL_ID = "id";
    public static final String T_DIARY_HOSPITAL_NAME = "hos_name";

    /**
     * Department rows point at a hospital through hospital_id.
     */
    public static final String T_DIARY_DEPART_TABLE = "t_hospital_entity";
    public static final String T_DIARY_DEPART_ID = "id";
    public static final String T_DIARY_DEPART_NAME = "daily_name";
    public static final String T_DIARY_DEPART_HOSPITAL_ID = "hospital_id";

    /**
     * Used both to build the target path in copyDBFromRaw and as the file name, while the bytes
     * copied come from R.raw.health.
     */
    public static final String DB_NAME = "health.sqlite";

    /**
     * Copies the bundled database from res/raw into the app's databases directory
     * if it is not there yet.
     */
    public static void copyDBFromRaw(Context context) {
        // Declared outside the try so the finally block can close whichever streams were opened,
        // and so the catch block can delete the target file.
        InputStream fis = null;
        OutputStream output = null;
        File secondFile = null;
        try {
            StringBuffer buffer = new StringBuffer();
            // The databases directory comes from Context. The same buffer is
            // extended with the file name below, so the directory must be created before that
            // append.
            buffer.append(context.getDatabasePath(DB_NAME).getParent());
            // The directory part alone, created if missing so that FileOutputStream can create the
            // file inside it.
            File tdb = new File(buffer.toString());
            if (!tdb.exists()) {
                tdb.mkdirs();
            }
            buffer.append("/").append(DB_NAME);
            secondFile = new File(buffer.toString());
            // An existing file is never overwritten, so after the first successful copy, later
            // launches skip the resource even if its contents change.
            if (!secondFile.exists()) {
                fis = context.getResources().openRawResource(R.raw.health);
                output = new FileOutputStream(secondFile.getAbsolutePath());
                // A 1024-byte chunk buffer. For example, a 2500-byte resource is written in chunks
                // of 1024, 1024 and 452. The loop stops when read returns -1 at the end of the
                // stream.
                byte[] buffer1 = new byte[1024];
                int count = 0;
                while ((count = fis.read(buffer1)) > 0) {
                    output.write(buffer1, 0, count);
                }
                output.flush();
                // Set only after the whole copy has been written and flushed. On launches where
                // the file already exists, this method does not touch the flag.
                SPUtils.put(context, "isInitializedDB", true);
            }
        } catch (Exception e) {
            // Errors are printed and swallowed. The caller gets no signal, and the flag stays
            // unset. A partly written file is removed so the next launch copies again.
            e.printStackTrace();
            // output is non-null only once FileOutputStream has created the file, and secondFile
            // is assigned before that. A failure while opening the resource therefore deletes
            // nothing.
            if (output != null) {
                secondFile.delete();
            }
        } finally {
            try {
                // The input is closed first and the output second. Both closes share one try, so
                // if closing the input throws, the output close is skipped.
                if (fis != null) {
                    fis.close();
                }

                if (output != null) {
                    output.close();
                }

            } catch (Exception e2) {
                // Close failures are only printed and never reach the caller.
                e2.printStackTrace();
            }
        }
    }
}

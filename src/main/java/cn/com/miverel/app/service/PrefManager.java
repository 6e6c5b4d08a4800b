/*
 * Static helpers that read and write app settings in SharedPreferences, used without an instance.
 * Almost every method goes through one private file named "_PARAM_"; only isFirstTime uses a
 * second file named after the package. Typed wrappers such as the URL, hospital and department
 * getters pass fixed keys to the generic saveToPref/getFromPref pair. Every write uses commit(),
 * so it is on disk before the method returns. Reads of absent keys give "", false or 0 rather than
 * null.
 */
package cn.com.miverel.app.service;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import cn.com.miverel.app.util.UrlXml;

public class PrefManager {
    /**
     * Evaluated once, when the class is first loaded, so it keeps that moment's date for the rest
     * of the process and is not refreshed on later reads.
     */
    public static final String now_date_yyyyMMdd = UrlXml.getNowDate("yyyyMMdd");

    /**
     * 获取SharedPreferences
     */
    public static SharedPreferences getSharedPreferences_PARAM(Context context) {
        // Shared by nearly every method here, so all keys below live in one namespace and clear()
        // wipes them together.
        return context.getSharedPreferences("_PARAM_", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getSharedPreferences_PACKAGE(Activity activity) {
        // Used only by isFirstTime, so the first-launch flag lives apart from "_PARAM_" and
        // survives clear().
        return activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
    }

    public static void saveRememberStatus(Activity activity, boolean isSavePwd) {
        SharedPreferences sp = getSharedPreferences_PARAM(activity);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isSavePwd_", isSavePwd);
        // commit() writes synchronously on the calling thread; its boolean result is not checked.
        editor.commit();
    }

    public static boolean isRememberUser(Activity activity) {
        SharedPreferences sp = getSharedPreferences_PARAM(activity);
        // Returns false until saveRememberStatus has stored a value.
        return sp.getBoolean("isSavePwd_", false);
    }

    public static void savePhoneNum(Activity activity, String phoneNum) {
        SharedPreferences sp = getSharedPreferences_PARAM(activity);
        SharedPreferences.Editor editor = sp.edit();
        // Key differs from the one savePhoneNumByYZM uses, so the two numbers are stored
        // independently and never overwrite each other.
        editor.putString("key_user_phoneNum", phoneNum);
        editor.commit();
    }

    /**
     * 获取电话
     */
    public static String getPhoneNUm(Activity activity) {
        SharedPreferences sp = getSharedPreferences_PARAM(activity);
        return sp.getString("key_user_phoneNum", "");
    }

    public static void savePhoneNumByYZM(Activity activity, String phoneNum) {
        SharedPreferences sp = getSharedPreferences_PARAM(activity);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("key_user_phoneNum_yzm", phoneNum);
        editor.commit();
    }

    /**
     * 电话号码
     */
    public static String getPhoneNUmByYZM(Activity activity) {
        SharedPreferences sp = getSharedPreferences_PARAM(activity);
        return sp.getString("key_user_phoneNum_yzm", "");
    }

    public static void savePwd(Activity activity, String pwd) {
        SharedPreferences sp = getSharedPreferences_PARAM(activity);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("key_user_psw", pwd);
        editor.commit();
    }

    public static String getPwd(Activity activity) {
        SharedPreferences sp = getSharedPreferences_PARAM(activity);
        return sp.getString("key_user_psw", "");
    }

    /**
     * Reads "key_user_phoneno", which only SavePhoneNo writes; it is separate from the
     * "key_user_phoneNum" value returned by getPhoneNUm.
     */
    public static String getPhoneNo(Activity activity) {
        SharedPreferences sp = getSharedPreferences_PARAM(activity);
        return sp.getString("key_user_phoneno", "");
    }

    public static String getHospitalNameOld(Activity activity) {
        // No dedicated setter exists here, so this value is present only if some caller stored
        // "HOS_NAME_OLD" through saveToPref.
        return getFromPref(activity, "HOS_NAME_OLD");
    }

    public static void SavePhoneNo(Activity activity, String phoneno) {
        SharedPreferences sp = getSharedPreferences_PARAM(activity);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("key_user_phoneno", phoneno);
        editor.commit();
    }

    public static String getIdNo(Activity activity) {
        SharedPreferences sp = getSharedPreferences_PARAM(activity);
        return sp.getString("key_user_idno", "");
    }

    public static void SaveIdNo(Activity activity, String idno) {
        SharedPreferences sp = getSharedPreferences_PARAM(activity);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("key_user_idno", idno);
        editor.commit();
    }

    public static String getPatientName(Activity activity) {
        SharedPreferences sp = getSharedPreferences_PARAM(activity);
        return sp.getString("key_user_patient_name", "");
    }

    public static void SavePatientName(Activity activity, String name) {
        SharedPreferences sp = getSharedPreferences_PARAM(activity);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("key_user_patient_name", name);
        editor.commit();
    }


    /**
     * Read-and-reset: the stored default of true is returned once, then false is written. For
     * example, the first call returns true and the next call returns false, until app data is
     * wiped.
     */
    public static boolean isFirstTime(Activity activity) {
        SharedPreferences sp = getSharedPreferences_PACKAGE(activity);
        boolean b = sp.getBoolean("_firstTime_", true);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("_firstTime_", false);
        // The false flag is committed before returning, so the next call sees it even if the
        // process stops right after.
        editor.commit();
        return b;
    }

    public static void saveToPref(Context context, String key, String val) {
        SharedPreferences sp = getSharedPreferences_PARAM(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, val);
        editor.commit();
    }

    /**
     * Ints share the file with strings; reading an int key through getFromPref, or a string key
     * through getIntFromPref, throws ClassCastException.
     */
    public static void saveIntToPref(Context context, String key, int val) {
        SharedPreferences sp = getSharedPreferences_PARAM(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, val);
        editor.commit();
    }

    public static void clear(Context context) {
        SharedPreferences sp = getSharedPreferences_PARAM(context);
        SharedPreferences.Editor editor = sp.edit();
        // Removes every key in "_PARAM_", including the saved credentials, URLs and the isIntra
        // flag, but not the first-launch flag in the package-named file.
        editor.clear();
        editor.commit();
    }

    public static String getFromPref(Context context, String key) {
        SharedPreferences sp = getSharedPreferences_PARAM(context);
        return sp.getString(key, "");
    }

    public static String getFromPref(Context context, String key, String def) {
        SharedPreferences sp = getSharedPreferences_PARAM(context);
        return sp.getString(key, def);
    }

    public static int getIntFromPref(Context context, String key) {
        SharedPreferences sp = getSharedPreferences_PARAM(context);
        // A missing key and a stored 0 both come back as 0, so callers cannot tell them apart.
        return sp.getInt(key, 0);
    }

    public static void saveUrl4Inter(Context context, String url) {
        saveToPref(context, "Ip4Internet", url);
    }

    /**
     * The value is stored as a String but returned typed as CharSequence; "" when nothing was
     * saved.
     */
    public static CharSequence getUrl4Inter(Context context) {
        return getFromPref(context, "Ip4Internet", "");
    }

    public static void saveUrl4Intra(Activity activity, String url) {
        saveToPref(activity, "url4Intranet", url);
    }

    public static CharSequence getUrl4Intra(Context context) {
        return getFromPref(context, "url4Intranet", "");
    }

    public static void setIsIntra(Activity activity, boolean isIntra) {
        SharedPreferences sp = getSharedPreferences_PARAM(activity);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isIntra", isIntra);
        editor.commit();
    }

    public static boolean isIntra(Context context) {
        SharedPreferences sp = getSharedPreferences_PARAM(context);
        // Defaults to false until setIsIntra stores a value.
        return sp.getBoolean("isIntra", false);
    }

    /**
     * These default getters only read keys written through saveToPref elsewhere, and return ""
     * when absent.
     */
    public static String getHospitalIdDefault(Activity activity) {
        return  PrefManager.getFromPref(activity, "HOSPITAL_ID");
    }

    public static String getHospitalCodeDefault(Activity activity) {
        return PrefManager.getFromPref(activity, "HOSPITAL_CODE");
    }

    public static String getHospitalNameDefault(Activity activity){
        return PrefManager.getFromPref(activity, "HOS_NAME");
    }

    public static String getDepartmentIdDefault(Activity activity){
        return PrefManager.getFromPref(activity, "DPT_ID");
    }

    public static String getDepartmentCodeDefault(Activity activity){
        return PrefManager.getFromPref(activity, "DPT_CODE");
    }


}

/*
 * Collects the string constants the app shares: a hospital service URL, five-digit business codes,
 * key names, registration status letters, a schedule type and message category tags. Every field
 * is a static final String built only from literals, so each one is a compile-time constant that
 * the compiler copies into the classes using it. After changing a value here, those classes must
 * be recompiled as well.
 */
package cn.com.miverel.app;

/**
 * Declared final so it cannot be subclassed. It declares no constructor, so Java still supplies a
 * public no-argument one, even though every member is static.
 */
public final class Const {

    public static final String VALUE_URL_SERVER = "";
    /**
     * Joining two constants keeps this a compile-time constant; the result is VALUE_URL_SERVER
     * followed by the literal address.
     */
    public static final String VALUE_URL_LOAD_HOSPITAL = VALUE_URL_SERVER + "http://js.hisportal.example/dthealth/web/MHC.PublicService.cls";

    /**
     * The key string differs from the constant name (KEY_DATA_HOSPITAL, not KEY_XML_HOSPITAL), so
     * lookups must go through the constant and not a typed copy of its name.
     */
    public static final String KEY_XML_HOSPITAL = "KEY_DATA_HOSPITAL";

    /**
     * Business codes are five-digit strings grouped by their first three digits (100, 101, 201
     * through 209). No two BIZ_CODE values are equal, which keeps a match on a code unambiguous; a
     * new code must keep that. Declaration order does not follow numeric order: 20205 to 20207
     * come before 20201 to 20204.
     */
    public static final String BIZ_CODE_CHECK_VERSION = "10101";
    public static final String BIZ_CODE_LOST_HOSPITAL = "10001";
    public static final String BIZ_CODE_PATINFO = "20101";
    public static final String BIZ_CODE_FIND_PATIENT = "20108";
    public static final String BIZ_CODE_BIND_OR_CANCEL = "20102";
    public static final String BIZ_CODE_CARD_CREATE = "20115";
    public static final String BIZ_CODE_AddRegisterPatient = "20111";
    public static final String BIZ_CODE_CancelRegisterPatient = "20112";
    public static final String BIZ_CODE_GetRegisterPatientList = "20113";
    public static final String BIZ_CODE_LOGIN = "20103";
    public static final String BIZ_CODE_UPDATE_PSW = "20104";
    public static final String BIZ_CODE_LOSE_PSW = "20105";
    public static final String BIZ_CODE_POST_OPRegisterInfo = "20205";
    public static final String BIZ_CODE_CANCEL_OPRegisterInfo = "20207";
    public static final String BIZ_CODE_LIST_OPRegisterInfo = "20206";

    public static final String BIZ_CODE_LIST_DOCTOR = "20203";
    public static final String BIZ_CODE_LIST_DOCTOR_DUTY = "20204";
    public static final String BIZ_CODE_LIST_Department_1 = "20201";
    public static final String BIZ_CODE_LIST_Department_2 = "20202";

    public static final String BIZ_CODE_LReportList = "20301";
    public static final String BIZ_CODE_LReportList_ITEM = "20302";

    public static final String BIZ_CODE_RisReportList = "20401";
    public static final String BIZ_CODE_RisReportList_detail = "20402";

    public static final String BIZ_CODE_PrescList = "20501";
    public static final String BIZ_CODE_PrescOrder_detail = "20502";

    public static final String BIZ_CODE_LIST_OPAdmInfo = "20601";
    public static final String BIZ_CODE_LIST_TarCateItem = "20602";
    public static final String BIZ_CODE_LIST_TarOrdItem = "20603";

    public static final String BIZ_CODE_CHARGE_OPAdmInfo = "20604";
    public static final String BIZ_CODE_CHARGE_LOG_HIS = "20605";

    public static final String BIZ_CODE_LIST_Diagnosis = "20701";

    public static final String BIZ_CODE_LIST_TarCateItems = "20706";
    public static final String BIZ_CODE_QUERY_LOCK_ORDER = "20709";
    public static final String BIZ_CODE_TUI_HAO = "20710";

    public static final String BIZ_CODE_BILL_INFO = "20711";

    public static final String BIZ_CODE_OPBillSetTradeNo = "20712";
    public static final String BIZ_CODE_APPLY_APPOINTMENT = "20208";
    public static final String BIZ_CODE_CANCEL_APPOINTMENT = "20210";
    public static final String BIZ_CODE_GET_APPOINTMENT_NO = "20211";
    public static final String BIZ_CODE_LIST_APPOINTMENT = "20209";
    public static final String BIZ_CODE_LIST_FAVE_DOCTOR = "20213";
    public static final String BIZ_CODE_SAVE_FAVE_DOCTOR = "20212";
    public static final String BIZ_CODE_DEL_FAVE_DOCTOR = "20214";
    public static final String BIZ_CODE_LOCK_ORDER = "20226";
    public static final String BIZ_CODE_GETPAY_MODE = "20224";

    public static final String BIZ_CODE_LIST_SURVEY = "20901";
    public static final String BIZ_CODE_POST_SURVEY = "20902";


    public static final String BIZ_CODE_GUID = "20801";

    public static final String BIZ_CODE_CANCEL_GH_ZFB = "20838";

    /**
     * These tab keys use their own constant names as values, unlike most KEY_DEFAULT_ keys below.
     */
    public static final String KEY_TAB_ID = "KEY_TAB_ID";
    public static final String KEY_TAB_0 = "KEY_TAB_0";
    public static final String KEY_TAB_1 = "KEY_TAB_1";
    public static final String KEY_TAB_2 = "KEY_TAB_2";
    public static final String KEY_TAB_MORE = "KEY_TAB_MORE";


    //挂号流水状态
    public static final String CODE_GUAHAO_NORMAL = "A";
    /**
     * Each status is one distinct letter, so a status string can be matched against these four
     * with equals.
     */
    public static final String CODE_GUAHAO_ADM_FINISH = "F";
    public static final String CODE_GUAHAO_CANCELL = "C";
    public static final String CODE_GUAHAO_GO_LEAVE = "D";

    /**
     * A one-letter code held as a String, so it must be compared with equals and not as a char.
     */
    public static final String SCHEDULE_TYPE = "N";

    /**
     * Most of these values drop the KEY_DEFAULT_ prefix, and some change further:
     * KEY_DEFAULT_HOS_SMALL_HOSLOGO maps to HOS_SMALL_LOGO and the limit-days key to
     * HOS_LIMIT_DAYS. The key string therefore cannot be inferred from the constant name.
     */
    public static final String KEY_DEFAULT_HOS_NAME = "HOS_NAME";
    public static final String KEY_DEFAULT_HOS_NAME_OLD = "HOS_NAME_OLD";
    public static final String KEY_DEFAULT_HOS_TELPHONE = "HOS_TELPHONE";
    public static final String KEY_DEFAULT_HOS_ADDRESS = "HOS_ADDRESS";
    public static final String KEY_DEFAULT_HOS_LOGO_URL = "HOS_LOGO_URL";
    public static final String KEY_DEFAULT_HOS_IMG_URL = "HOS_IMG_URL";
    public static final String KEY_DEFAULT_HOS_IF_SIGN = "HOS_IF_SIGN";
    public static final String KEY_DEFAULT_HOS_GRADENAME = "HOS_GRADENAME";
    public static final String KEY_DEFAULT_HOS_SIGN_INTERFACE = "HOS_SIGN_INTERFACE";
    public static final String KEY_DEFAULT_HOS_SMALL_HOSLOGO = "HOS_SMALL_LOGO";
    //--预约天数限制
    public static final String KEY_DEFAULT_HOS_REG_LIMIT_DAYS = "HOS_LIMIT_DAYS";

    /**
     * Here HOS becomes HOSPITAL in the value, while the DPT keys below keep the short form.
     */
    public static final String KEY_DEFAULT_HOS_ID = "HOSPITAL_ID";
    public static final String KEY_DEFAULT_HOS_CODE = "HOSPITAL_CODE";

    public static final String KEY_DEFAULT_DPT_CODE = "DPT_CODE";
    public static final String KEY_DEFAULT_DPT_ID = "DPT_ID";

    /**
     * Unlike the keys above it, this one and the next use their full constant names as values.
     */
    public static final String KEY_DEFAULT_HOS_ID_NO = "KEY_DEFAULT_HOS_ID_NO";

    public static final String KEY_DEFAULT_HOS_PHONE_NUM = "KEY_DEFAULT_HOS_PHONE_NUM";

    /**
     * Lower-case tags; a String.equals match on them is case-sensitive.
     */
    public static final String CODE_MSG_RIS = "ris";
    public static final String CODE_MSG_LIS = "lis";
    public static final String CODE_MSG_CHARGE = "charge";

    public static final String CODE_MSG_SYS = "sys";


}

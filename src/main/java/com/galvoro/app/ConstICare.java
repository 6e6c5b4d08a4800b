/*
 * Central list of server paths and page addresses. Entries with %s are templates that
 * String.format fills in the order given in the comment above them. A template given fewer
 * arguments than placeholders throws MissingFormatArgumentException, and extra arguments are
 * ignored. The two VALUE_URL fields are not final, so they can be reassigned at runtime, while
 * every other entry is a final constant.
 */
package com.galvoro.app;

/**
 * 存放所有常量
 * 接口路径相对于调用处拼接的主机地址 (不带前导 "/"); 含 %s 的用 String.format 按调用处的参数顺序填写.
 */
public final class ConstICare {

	/**
	 * 图片地址前缀 (后接附件相对路径)
	 */
	public static String VALUE_URL_JKB_PHOTO = "https://mhealth.example/mhealthApi/";
	/**
	 * 健康档案 H5 主机
	 */
	public static String VALUE_URL_JKB_MHEALTH = "https://mhealth.example/mhealthApi/";

	/*********
	 * H5 页面
	 *********/
	// 隐私政策
	public static final String privacy_policy = "https://mhealth.example/mhealthApi/app/privacyPolicy.html";
	// 帮助与反馈
	public static final String API_HELP_FEEDBACK = "https://mhealth.example/mhealthApi/app/helpFeedback.html";
	// 全科咨询  userId
	public static final String CONSULT_H5 = "https://mhealth.example/mhealthApi/app/consult.html?userId=%s";
	// 锐珂服务  userId
	public static final String API_RUIKE_SERVICE = "https://mhealth.example/mhealthApi/app/ruikeService.html?userId=%s";
	// 金牌科室  userId
	public static final String API_GOLDEN_DEPART = "https://mhealth.example/mhealthApi/app/goldenDepart.html?userId=%s";
	// 金牌科室详情  departmentId/userId
	public static final String API_GOLDEN_DEPART_INFO = "https://mhealth.example/mhealthApi/app/goldenDepartInfo.html?departmentId=%s&userId=%s";
	// 评价  userId/telephone/token
	public static final String API_COMMENT_CTRL = "https://mhealth.example/mhealthApi/app/comment.html?userId=%s&telephone=%s&token=%s";
	// 图文/电话咨询详情  userId/orderNo
	public static final String API_PIC_PHONE_DETAIL_URL = "https://mhealth.example/mhealthApi/app/consultDetail.html?userId=%s&orderNo=%s";
	// 电话咨询订单详情  orderNo/userId
	public static final String API_ORDERLIST_TEL_DETAIL = "https://mhealth.example/mhealthApi/app/telOrderDetail.html?orderNo=%s&userId=%s";
	// 血压计介绍
	public static final String API_PRESURE_INTRODUCE = "https://mhealth.example/mhealthApi/app/pressureIntroduce.html";
	// 血糖仪介绍
	public static final String API_SUGAR_INTRODUCE = "https://mhealth.example/mhealthApi/app/sugarIntroduce.html";
	// 随访表单(泰东)  doctorId/userId
	public static final String API_TAI_DONG = "https://mhealth.example/mhealthApi/app/followupForm.html?doctorId=%s&userId=%s";
	// 体重档案  doctorId/userId
	public static final String API_WEIGHT_FILE = "https://mhealth.example/mhealthApi/app/weightFile.html?doctorId=%s&userId=%s";
	// 健康档案详情 (接在 VALUE_URL_JKB_MHEALTH 后)  type 1 病历 2 体检 / id
	public static final String API_HEALTHRECORD_DETAILURL = "app/healthRecordDetail.html?type=%s&id=%s";
	// 好药师支付 (后接参数)
	public static final String API_HAOYAO_PAY = "https://pay.example/payApi/ehaoyaopay/pay.jsp?";
	// 乐币支付 (后接参数)
	public static final String API_LEBI_PAY = "https://pay.example/payApi/virtualpay/pay.jsp?";

	/*********
	 * 用户
	 *********/
	// 注册极光推送  userId/jpushId
	public static final String API_REGISTER_JPUSH = "appApi/rest/user/registerJpush/%s/%s";
	// 视频问诊状态
	public static final String API_VIDEO_CHANGE_STATUS = "rest/video/changeStatus";

	/*********
	 * 问医生
	 *********/
	public static final String API_GETADVERTISE = "rest/advertise/list/";
	/**
	 * Fixed path with no placeholders, so it is used without String.format.
	 */
	public static final String API_GETINDEXINFO = "rest/index/getIndexInfo";
	// 订单详情 (后接 orderId)
	public static final String API_CONSORDER_DETAIL = "rest/consOrder/detail/";
	// pageNo/pageSize/provinceId/cityId/grade/hosId/departId/departSubId/realDepartId/diseaseId/orderType/typeCode/cityName/provinceName/titleId/userId
	public static final String API_DOCTOR_RESULT = "rest/expert/search?pageNo=%s&pageSize=%s&provinceId=%s&cityId=%s&grade=%s&hosId=%s&departId=%s&departSubId=%s&realDepartId=%s&diseaseId=%s&orderType=%s&typeCode=%s&cityName=%s&provinceName=%s&titleId=%s&userId=%s";
	// userId/pageNo/pageSize/status
	public static final String API_CONS_ORDERLIST = "rest/consOrder/list/%s/%s/%s/%s";

	/*********
	 * 搜索
	 *********/
	public static final String API_KEY_WORD = "rest/search/hotKeyWord";
	// keyWord/pageNo/pageSize
	public static final String API_DISEASE_RESULT = "rest/search/disease?keyWord=%s&pageNo=%s&pageSize=%s";
	// pageNo/pageSize/keyWord/type
	public static final String API_ARTICLE_RESULT = "rest/search/article?pageNo=%s&pageSize=%s&keyWord=%s&type=%s";
	/**
	 * Fixed path. The next template fills pageNo, pageSize, categoryId and keyWord in that order:
	 * format(API_DISEASE_LIST, 1, 20, "c3", "flu") gives
	 * rest/disease/list?pageNo=1&pageSize=20&categoryId=c3&keyWord=flu.
	 */
	public static final String API_DISEASE_CATEGORY = "rest/disease/category";
	// pageNo/pageSize/diseaseCategoryId/keyWord
	public static final String API_DISEASE_LIST = "rest/disease/list?pageNo=%s&pageSize=%s&categoryId=%s&keyWord=%s";
	// diseaseId
	public static final String API_HEALTH_DISEASE_DETAIL = "rest/disease/detail/%s";
	// 图片 (后接 pictureId)
	public static final String API_GETPICTURE = "rest/picture/get/";

	/*********
	 * 医生文章
	 *********/
	// doctorId
	public static final String API_ARTICLETYPEDOC = "rest/article/typeList/%s";
	// doctorId/pageNo/pageSize/categoryId
	public static final String API_ARTICLELISTDOC = "rest/article/list/%s/%s/%s?categoryId=%s";
	// doctorId/articleId/userId
	public static final String API_ARTICLEDETAILDOC = "rest/article/detail/%s/%s/%s";

	/*********
	 * 购药
	 *********/
	public static final String API_GETMEDICINE_LIST = "rest/medicine/list";
	/**
	 * Fixed path; the trailing underscore belongs to the constant's name only, not to the path.
	 */
	public static final String API_GET_FIRST_MEDICINE_ = "rest/medicine/firstType";
	/**
	 * Fixed path with no placeholders.
	 */
	public static final String API_ACTIVE_INFO = "rest/medicine/activeInfo";
	/**
	 * One placeholder, goodsId, fills the last path segment: formatting with "g7" gives
	 * rest/medicine/instruction/g7.
	 */
	public static final String API_GET_MED_INS = "rest/medicine/instruction/%s"; // goodsId
	/**
	 * Has the same single goodsId slot as the instruction path, but points at the specification
	 * resource.
	 */
	public static final String API_GET_MED_SPE = "rest/medicine/specification/%s"; // goodsId
	// 提交药品信息 (后接 deviceId)
	public static final String API_SUB_MED_INFO = "rest/medicine/submit/";
	/**
	 * Four placeholders: the path segment after beforePay, then userId, models and amounts, in
	 * that order.
	 */
	public static final String API_MED_BEFORE_PAY = "rest/medicineOrder/beforePay/%s?userId=%s&models=%s&amounts=%s";
	/**
	 * Eight placeholders in order: path segment, userId, models, amounts, supplierId, couponSum,
	 * medicineInfoType, couponName. String.format inserts each argument's text as it is.
	 */
	public static final String API_MED_BEFORE_PAY_COUPON = "rest/medicineOrder/beforePayCoupon/%s?userId=%s&models=%s&amounts=%s&supplierId=%s&couponSum=%s&medicineInfoType=%s&couponName=%s";
	/**
	 * Starts with a payApi/ prefix instead of rest/, like the appApi/ and medicalRecordApi/
	 * entries.
	 */
	public static final String API_GET_PAY = "payApi/rest/pay/getPay";
	/**
	 * Two slots: medicineId fills the path and activeId the query, so format(..., "m1", "a2")
	 * gives rest/medicine/detail/m1?activeId=a2.
	 */
	public static final String API_MEDICINE_DETAIL = "rest/medicine/detail/%s?activeId=%s"; // medicineId/activeId
	/**
	 * Fixed path; unlike API_CART_LIST, it embeds no user id.
	 */
	public static final String API_GETADDRESS_LIST = "rest/address/list";
	/**
	 * Saving uses a fixed path with no id in it, while deleting appends the addressId directly to
	 * the path on the next entry.
	 */
	public static final String API_CONSIGNEE_ADDRESS = "rest/address/save";
	// 删除收货地址 (后接 addressId)
	public static final String API_CONSIGNEE_ADDRESS_DELETE = "rest/address/delete/";
	// 购物车  userId/deviceId
	public static final String API_CART_LIST = "rest/cart/list/%s?deviceId=%s";
	/**
	 * Fixed path with no userId or deviceId slots, unlike API_CART_LIST above it.
	 */
	public static final String API_CART_LIST_NEW = "rest/cart/listNew";
	// 更新购物车 (后接 userId)
	public static final String API_UPDATE_CART_LIST = "rest/cart/update/";
	// serverId/deviceId/medicineDetailId
	public static final String API_DELETE_CART_ITEM = "rest/cart/delete/%s?deviceId=%s&medicineDetailId=%s";
	/**
	 * Fixed path; API_DELETE_CART_ITEM above takes serverId, deviceId and medicineDetailId in that
	 * order.
	 */
	public static final String API_ADD_CART_ITEM = "rest/cart/add";

	/*********
	 * 健康档案
	 *********/
	// userId/token
	public static final String API_HEALTH_FILE = "rest/healthFile/get/%s?token=%s";
	/**
	 * Fixed path; the weight values are not carried in the path.
	 */
	public static final String API_SUBMIT_WEIGHT = "rest/healthFile/saveWeight";
	/**
	 * Fixed path; unlike API_GET_BMI_RECENT, it has no userId or token slots.
	 */
	public static final String API_GET_BMI_BY_TIME = "rest/healthFile/bmiByTime";
	// userId/token
	public static final String API_GET_BMI_RECENT = "rest/healthFile/bmiRecent/%s/%s";
	// userId/type
	public static final String API_GET_BP_RECENT = "rest/healthFile/bpRecent/%s/%s";
	// userId
	public static final String API_GET_RECENT_MOVEMENT = "rest/healthFile/movementRecent/%s";
	/**
	 * This save path and the three below it are all fixed, so none of them needs String.format.
	 */
	public static final String API_SAVE_MOVEMENT = "rest/healthFile/saveMovement";
	public static final String API_SAVE_RATE = "rest/healthFile/saveRate";
	/**
	 * Kept separate from API_SAVE_BP_HR on the next line, which has its own path.
	 */
	public static final String API_SAVE_BLOOD_PRE = "rest/healthFile/saveBloodPressure";
	public static final String API_SAVE_BP_HR = "rest/healthFile/saveBpHr";
	// userId/type
	public static final String API_GET_RECENT_RATE = "rest/healthFile/rateRecent/%s/%s";
	/**
	 * Fixed path; API_GET_RECENT_RATE above takes userId, then type.
	 */
	public static final String API_GET_RATE_BY_TIME = "rest/healthFile/rateByTime";
	// userId
	public static final String API_GET_PHYSICAL = "rest/physical/list/%s";
	/**
	 * Fixed save path. The update, delete and desc entries below each take a single id as the last
	 * segment, e.g. rest/physical/delete/42 for id 42.
	 */
	public static final String API_SAVE_PHYSICAL = "rest/physical/save";
	// id
	public static final String API_UPDATE_PHYSICAL = "rest/physical/update/%s";
	// id
	public static final String API_DELETE_PHYSICAL = "rest/physical/delete/%s";
	// id
	public static final String API_GET_PHYSICAL_DESC = "rest/physical/desc/%s";
	// id/imgUrl
	public static final String API_UPLOAD_PHYSICAL_FILE = "rest/physical/uploadFile/%s?imgUrl=%s";
	// userId
	public static final String API_GET_DOSSIER = "rest/dossier/list/%s";
	// userId
	public static final String API_GET_DOSSIER_OF_ONE = "rest/dossier/listOfOne/%s";
	// userId
	public static final String API_GET_PHYSICAL_OF_ONE = "rest/physical/listOfOne/%s";
	// userId/id
	public static final String API_GET_DOSSIER_DETAILS = "rest/dossier/detail/%s/%s";
	// id/chief
	public static final String API_UPDTE_CHIEF = "rest/dossier/updateChief/%s?chief=%s";
	// id/diag
	public static final String API_UPDTE_DIAG = "rest/dossier/updateDiag/%s?diag=%s";
	/**
	 * Fixed path with no placeholders.
	 */
	public static final String API_SAVE_DOSSIER = "rest/dossier/save";
	/**
	 * API_UPDATE_DOSSIER and API_UPDATE_DOSSER are distinct constants for distinct paths, update
	 * and updateDossier.
	 */
	public static final String API_UPDATE_DOSSIER = "rest/dossier/update";
	public static final String API_UPDATE_DOSSER = "rest/dossier/updateDossier";
	// id
	public static final String API_DELETE_DOSSER = "rest/dossier/delete/%s";
	/**
	 * Fixed path under rest/dossier.
	 */
	public static final String API_SAVE_MRB = "rest/dossier/saveMrb";
	// userId/type
	public static final String API_GET_GLYCEMIA = "rest/healthFile/glycemia/%s/%s";
	/**
	 * Fixed save path; API_GET_GLYCEMIA above takes userId, then type.
	 */
	public static final String API_SAVE_GLYCEMIA = "rest/healthFile/saveGlycemia";
	/**
	 * Fixed path with no slots, like the bmiByTime and rateByTime queries.
	 */
	public static final String API_GET_GLYCEMIA_BY_TIME = "rest/healthFile/glycemiaByTime";

	/*********
	 * 病历本同步
	 *********/
	// userId/version
	public static final String API_MEDICAL_RECORD_INIT = "medicalRecordApi/rest/record/init/%s/%s";
	/**
	 * Fixed path. The init, submit, submitPassword and update entries around it each take userId,
	 * then version: for example, "u1" and 3 give medicalRecordApi/rest/record/init/u1/3.
	 */
	public static final String API_MEDICAL_RECORD_MAXVERSION = "medicalRecordApi/rest/record/maxVersion";
	// userId/version
	public static final String API_MEDICAL_RECORD_SQL_SUBMIT = "medicalRecordApi/rest/record/submit/%s/%s";
	// userId/version
	public static final String API_MEDICAL_RECORD_SQL_SUBMIT_PASSWORD = "medicalRecordApi/rest/record/submitPassword/%s/%s";
	// userId/version
	public static final String API_MEDICAL_RECORD_SQL_UPDATE = "medicalRecordApi/rest/record/update/%s/%s";
}

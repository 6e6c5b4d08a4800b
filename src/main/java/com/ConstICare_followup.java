/*
 * Collects the server addresses and the relative request paths that a client joins to them. The
 * two host fields are plain public statics rather than finals, so unlike the paths they can be
 * reassigned at run time. Both hosts hold the same value and end in a slash, and no path starts
 * with one. Paths containing %s or %d are String.format templates whose argument order follows the
 * placeholders. Paths that end in a slash with no placeholder expect an id or further segments to
 * be appended. The paths fall under the csm, mhealth, mhealthApi and mupload prefixes.
 */
package com;

/**
 * 存放所有常量
 */
public final class ConstICare_followup {

	/**
	 * host address
	 */
	public static String VALUE_URL_CSM = "https://api.followup.example/";
	/**
	 * Joining works by plain concatenation. VALUE_URL_CSM plus
	 * String.format(VALUE_URL_QUERY_DOCTOR, "42") gives the host followed directly by
	 * csm/dhccApi/login/getDoctorInfo/42, with exactly one slash between them. If either host is
	 * reassigned to a value without its trailing slash, the host and the path run together.
	 */
	public static String VALUE_URL_JKB = "https://api.followup.example/";
	
	/*********
	 * CSM
	 *********/
	/**
	 * login url with csm path
	 */
	public static final String VALUE_URL_LOGIN              = "csm/dhccApi/login/login/%s/%s";

	/**
	 * OrCode of patients Url
	 */
	public static final String API_CSM_ORCODEURL            = "csm/dhccApi/login/getQrCodeUrl/%s?teamId=%s";   //doctorID/teamId

	/**
	 * QUERY_DOCTOR url with csm path
	 */
	public static final String VALUE_URL_QUERY_DOCTOR       = "csm/dhccApi/login/getDoctorInfo/%s"; //doctorID

	/**
	 * QUERY_USER url with csm path
	 */
	public static final String VALUE_URL_QUERY_USER         = "csm/dhccApi/login/getUserInfo/%s";   //userId


	/**
	 * Send Message
	 */
	public static final String API_SEND_MESSAGE             = "csm/dhccApi/reply/sendReply";

	/**
	 * dossierUser
	 */
	public static final String API_DOSSER_USER              = "csm/dhccApi/dossier/userList?doctorId=%s&teamId=%s&topicId=%s&keyWord=%s&pageNo=%d&pageSize=%d";

	/**
	 * add patients 添加病友建档
	 */
	public static final String API_ADD_PATIENTS             = "csm/dhccApi/dossier/saveDossier";

	/**
	 * TEAMSINFO
	 */
	public static final String API_GET_TEAMINFO             = "csm/dhccApi/dossier/findTeamList/%s"; //DoctorId

	/**
	 * Query TopicList
	 */
	public static final String API_QUERY_TOPICLIST          = "csm/dhccApi/csmTopic/findByDocId/%s?teamId=%s";  //DoctorId/TeamID

	/**
	 * CSMTOPIC Operation
	 */
	public static final String API_CSMTOPIC_SAVETOPIC       = "csm/dhccApi/csmTopic/saveTopic";

	/**
	 * CSMTOPIC DELETE
	 */
	public static final String API_CSMTOPIC_DELTOPIC        ="csm/dhccApi/csmTopic/delTopic/%s"; //TopicId

	/**
	 * CSMTOPIC DELETE DOSSIER FORM TOPIc
	 */
	public static final String API_CSMTOPIC_DELDOSSIER      ="csm/dhccApi/dossier/deleteDossier/%s"; //DossierId

	/************
	 * CSM ADVICE
	 ************/
//	获取医嘱列表
	public static final String API_CSM_LISTMESSAGE          = "csm/dhccApi/message/listMessage/%s/%d/%d"; //DossierId/PageNum/Pagesize


//	按ID更新医嘱消息状态 stId消息Id
	public static final String API_CSM_UPDATSTATUS          = "csm/dhccApi/message/updateMsgStatusById/%s"; //stId

	/************
	 *Message List
	 ************/
	public static final String API_CSM_REPLYLIST            = "csm/dhccApi/reply/replyList/%s/%s?from=jkl&vipType=%s";     //dossierId/page/vipType
	/**
	 * Takes four arguments, in order: dossierId, page, page size and vipType. Every placeholder is
	 * %s, so integers can be passed as they are. Templates that use %d, such as API_DOSSER_USER,
	 * throw IllegalFormatConversionException when given a String. Passing fewer arguments than
	 * placeholders throws MissingFormatArgumentException, and extra arguments are ignored.
	 */
	public static final String API_CSM_REPLYLIST_RUIKE      = "csm/dhccApi/reply/vipReplyList/%s/%s/%s?from=jkl&vipType=%s";     //dossierId/page/page_size/vipType
	/**
	 * Uses the same vipReplyList path as the line above but drops the vipType query, so it takes
	 * three arguments. The from=jkl parameter is fixed text in all three reply-list templates.
	 */
	public static final String API_CSM_REPLYLIST_VIP        = "csm/dhccApi/reply/vipReplyList/%s/%s/%s?from=jkl";     //dossierId/page/page_size
	/************
	 *Update MessageSTATUS
	 ************/
	public static final String API_CSM_UPDATEMSGSTATUS      = "csm/dhccApi/message/updateMsgStatus/%s";      //messageId

	/**
	 * Unlike the dhccApi paths, this one points to an .htm controller selected by the BLHMI query
	 * parameter. Only planId is filled in, and flag is always the literal text plan.
	 */
	public static final String API_CSM_PLAN                 = "csm/msg/msgCtrl.htm?BLHMI=photoForm&dto.params.planId=%s&dto.params.flag=plan";  //planId

	/***
	 *FILE PATH for UPLOAD
	 **/
	public static final String API_FILE_UPLOAD         	  = "mhealthApi/rest/attachment/upload?businessType=SC&businessId=%s";    //businessId

	/**
	 *FILE PATH for DEL
	 **/
	public static final String API_FILE_DEL               = "mupload/muploadCtrl.htm?BLHMI=mdel";


	/**
	 * Takes a single argument. The delete path that follows has no placeholder and ends in a
	 * slash, so the plan id is appended rather than formatted in: API_CSM_DELETEPLAN + "7" yields
	 * csm/dhccApi/plan/deletePlan/7.
	 */
	public static final String API_CSM_USERPLANS               = "csm/dhccApi/plan/userPlans/%s";               //doctorId


	/***
	 *Delete Plans by planID
	 **/
	public static final String API_CSM_DELETEPLAN               = "csm/dhccApi/plan/deletePlan/";

	/***
	 * Query heal plan of a dossier
	 */
	public static final String API_CSM_FINDDOSSIER_PLAN         = "csm/dhccApi/plan/findHealPlan/%s?userType=%s";
	/***
	 * 获取保存患者的病程列表
	 * /csm/dhccApi/dossierCourse/findCourse/{dossierId}/{date}
	 */
	public static final String API_FIND_COURSE            = "csm/dhccApi/dossierCourse/findCourse/";

	/**
	 *  保存病程
	 */
	public static final String API_SAVE_COURSE          = "csm/dhccApi/dossierCourse/saveCourse";

	/**
	 * 删除病程
	 * /csm/dhccApi/dossierCourse/deleteCourse/{id}
	 */
	public static final String API_DELETE_PROCESS        = "csm/dhccApi/dossierCourse/deleteCourse/";


	/*********************************************
	 * DOSSIER
	 *********************************************/
	/**
	 * {doctorId}/{userType}/{dossierName}/{phone}/{pageNo}/{pageSize}
	 * userType 1分组 2无分组 3已删除 5 转诊建档
	 */
	public static final String API_FIND_DOSSIER             = "csm/dhccApi/dossier/findDossier/";


	/**********************************************
	 * FollowUP
	 **********************************************/
	/**
	 * 保存随访表
	 */
	public static final String API_ADD_HEALING              = "csm/dhccApi/healing/saveHealing";

	/**
	 * 获取随访表
	 */
	public static final String API_GET_HEALING              = "csm/dhccApi/healing/getHealing/";

	/**
	 * healing info
	 */
	public static final String API_GET_HEALINGINFO          = "csm/dhccApi/healing/getHealingInfo/%s/%s";
	/**
	 * 删除随访表
	 */
	public static final String API_DELETE_HEALING           = "csm/dhccApi/healing/deleteHealing/";

	/**
	 * 获取随访表内容
	 */
	public static final String API_GET_USERHEALING          = "csm/dhccApi/healing/userGetHealing/";

	/*********************************************
	 * QUESTIONAIRE
	 *********************************************/
	/**
	 * 获取保存表单列表
	 * /csm/dhccApi/csmForm/findCourseForm/{doctorId}/{hospitalId}
	 */
	public static final String API_FINDCOURSEFORM           = "csm/dhccApi/csmForm/findCourseForm/";

	/**
	 * 删除问卷
	 * /csm/dhccApi/csmForm/deleteForm/{id}
	 */
	public static final String API_DELETE_FORM              = "csm/dhccApi/csmForm/deleteForm/";


	/*********************************************************
	 *医信
	 *********************************************************/
	/**
	 * 查询省
	 */
	public static final String API_LIST_PROVINCE            = "mhealth/dhccApi/provinceCity/province/";

	/**
	 * 查询地市
	 */
	public static final String API_LIST_CITY                = "mhealth/dhccApi/provinceCity/city/";

	/**
	 * 查询医院
	 */
	public static final String API_LIST_HOSPITAL            = "mhealth/dhccApi/dict/hospital?provinceId=%s&cityId=%s&hospitalName=%s";

	/**
	 * 用户协议
	 */
	public static final String API_PROTOCOL                 = "mhealth/footer/info.htm?BLHMI=Protocoldoctorinfo";

	/**
	 * 科室
	 */
	public static final String API_DEPARTMENT               = "mhealth/dhccApi/consultation/department";

	/**
	 * 亚科室
	 */
	public static final String API_DEPARTMENTSUB            = "mhealth/dhccApi/consultation/departmentSub/";

	/**
	 * 提交认证信息
	 */
	public static final String API_DOCINFO_SAVE             = "mhealth/dhccApi/doctor/maintainDocInfo";

	/**
	 * 查询是否被认证
	 */
	public static final String API_DOC_IS_APPROVED          = "mhealth/dhccApi/doctor/getDisabled/";

	/**
	 * 医生登陆
	 */
	public static final String API_LOGIN_DOCT               = "mhealth/dhccApi/doctor/login";

	/**
	 * 验证手机号
	 */
	public static final String API_PHONEVALIDATE            = "mhealth/dhccApi/user/validUser/2/";

	/**
	 * 查询手机号是否已注册
	 */
	public static final String API_CHECK_PHONE              = "mhealth/dhccApi/user/isRegister/";

	/**
	 * 校验手机验证码
	 */
	public static final String API_VALIDITCODE              = "mhealth/dhccApi/user/validit";

	/**
	 * 找回/修改密码
	 */
	public static final String API_FINDPASS                 = "mhealth/dhccApi/user/updatePwdByVeriCode/";

	/**
	 * 发送返回验证码短息
	 */
	public static final String API_SENDSMS                  = "mhealth/dhccApi/user/sendsms";

	/**
	 * 用户注册
	 */
	public static final String API_DOCT_REGISTER            = "mhealth/dhccApi/doctor/register/";

	/**
	 * 注册，登录，修改
	 * 0 代表用户 注册
	 * 1 代表登录注册
	 * 2 代表修改密码--已登录
	 */
	public static final String API_RIGISTER                 = "mhealth/dhccApi/user/register/%s/%s/%s?utype=0";

	/**
	 * 修改密码
	 */
	public static final String API_UPDATE_PSW_DOCT          = "mhealth/dhccApi/user/update/";

	/**
	 * 查询职位titles
	 */
	public static final String API_TITLES                   = "mhealth/dhccApi/doctor/titles";

	/**
	 * 查询详细信息
	 */
	public static final String API_DETAIL_DOCTOR            = "mhealth/dhccApi/doc/findDocInfo/%s";

	/**
	 * 提交意见反馈
	 */
	public static final String API_FEEDBACK                 = "mhealth/dhccApi/complaint/saveComp";

	/**
	 * 修改手机号
	 */
	public static final String API_CHANGE_PHONE_DOCT        = "mhealth/dhccApi/user/tel/2/%s/%s";


	/**
	 * 评价查询
	 */
	public static final String API_EVALUTEDOCT              = "mhealth/dhccApi/doctor/evaluation/%s?pageNo=%d&pageSize=%d";

	/**
	 * 保存文章
	 */
	public static final String API_SAVE_ARTICLE             = "mhealth/dhccApi/doc/saveArticle/%s";

	/**
	 * 查询文章
	 */
	public static final String API_QUERRY_ARTICLELIST       = "mhealth/dhccApi/doc/articleList/%s/1/%d/%d";

	/**
	 * 版本更新
	 */
	public static final String API_VERSION                  = "mhealth/dhccApi/version/findVersion/2";

	/**
	 * 分享文章
	 */
	public static final String API_SHARE_ARTICLE            = "csm/dhccApi/share/saveShare";

	/**
	 * 医生端维护个人信息
	 */
	public static final String API_SUB_DOCT_INFO            = "mhealth/dhccApi/doctor/maintainDocInfo";

}

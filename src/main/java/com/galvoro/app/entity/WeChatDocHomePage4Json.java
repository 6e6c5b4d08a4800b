package com.galvoro.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * data is a list, so the profile is read from its elements rather than from a single object.
 */
public class WeChatDocHomePage4Json extends BaseBeanMy implements Serializable{
	/**
	 * 微信端 医生主页基本资料JSON
	 */
	public WeChatDocHomePage4Json(boolean msuccess, String mmsg) {
		super.msg=mmsg;
		super.success=msuccess;
	}
	
	public class WeChatDocHomePageData implements Serializable {
		public String doctorId;//O:true 用户ID返回值
		public String doctorName;//O:true 医生姓名
		public String titleName;//O:true 职称
		public String dailyName;//O:true 科室
		public String hosName;//O:true 医院
		public String realDepartId;//O:true 真实科室
		/**
		 * When the JSON lacks them, the int counts stay 0 and the boolean flags stay false.
		 */
		public int scheduleNum;//O:true 排班数返回值
		public int articleNum;//O:true 健康教育返回值
		public boolean recommendStatus;//O:true 推荐返回值
		public int evaluateNum;//O:true 问诊评价返回值
		public int starNum;// O:true 星星数返回值
		public boolean appointmentStatus;//O:true 预约状态返回值
		public boolean picStatus;//O:true 图文问诊状态返回值
		public boolean phoneStatus;//O:true 电话问诊状态返回值
		public String doctorAvatar;//O:false 医生头像
		public String simpleDesc;//O:false 简介
		public String goodDisease;//O:false 擅长问题
		public String hospitalId;//O:false 医院ID
		public String weeksAndDays;//O:false 经验时间
		/**
		 * An int code with four values, not a boolean, so test it against 0 to 3.
		 */
		public int attentionFlag;//关注标识0 - 未关注，1- 已关注，2- 治疗中，3- 已治愈
		public String picPrice;//O:false 图文价格（暂时传空值）
		public String phonePrice;//O:false 电话价格（暂时传空值）
		/**
		 * Compared as the text "0". The prices above are strings too and may be empty.
		 */
		public String ifCsmMessageFree;//O:false ”0”表示图文问诊收费
		public String thermometerUrl;//O:false 测温仪图片链接
		public String tonometerUrl;//O:false 血压仪图片链接
		public List<DoctorSupplyService> doctorSupplyService;
		/**
		 * Nested inside the data class, so each profile element carries its own service list.
		 */
		public class DoctorSupplyService implements Serializable{
			public String typeCode;	//平台参考数据主键
			public String serviceCost;	//服务收费
			public String callDuration;//服务时长
		}
	}
	
	public List<WeChatDocHomePageData> data;
}

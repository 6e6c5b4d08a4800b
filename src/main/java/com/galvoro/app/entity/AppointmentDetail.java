package com.galvoro.app.entity;

import java.io.Serializable;
import java.util.List;

public class AppointmentDetail extends BaseBeanMy {
	/**
	 * Null until parsed; neither constructor sets it.
	 */
	public Data data;

	/**
	 * Leaves success false and msg null.
	 */
	public AppointmentDetail() {
	}

	public AppointmentDetail(boolean success, String msg) {
		this.success = success;
		this.msg = msg;
	}

	public class Data {
		public String visit_date;// 看诊  日期
		public String visit_time;// 看诊  时间
		public String disease;// 疾病  编码
		public String hospital_id;// 医院编号
		public String hos_name;// 医院名称
		public String file_uuid;// 文件统一编号
		public String dname;// 医生姓名
		public String name;// 患者姓名
		public String disease_desc;// 疾病 描述
		public String city_desc;// 城市 描述
		public String xingqi;// 星期描述
		public String app_aim;// 预约目的
		public String adate;// 预约 日期
		public String title;// 医生 职称 
		public String doc_head_url;// 医生 头像
		public String schedule_place;// 看诊 地点
		public String desc_sub;// 科室 描述
		public String telephone;// 手机号
		public List<FileList> fileList;// 文件 URL
		public String identity_card_value;// 身份证号
		public String gender_code;// 性别 编码
		public String age;// 年龄
		public String patient_id;// 患者 ID
		public String status_desc;// 就诊状态描述
		public String id;// 订单 ID
		/**
		 * Held as an int, unlike the string status in AppointInfo4Json; status_desc carries its
		 * text.
		 */
		public int status;// 就诊状态 编码
		public String reason;// 取消 原因
		public String flag;// 是否有接诊信息

		/**
		 * Each entry pairs an attachment URL with its file name.
		 */
		public class FileList implements Serializable {
			public String upload_attachment_url;
			public String upload_attachment_name;
		}
	}
}

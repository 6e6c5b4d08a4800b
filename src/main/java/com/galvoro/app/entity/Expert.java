package com.galvoro.app.entity;

import cn.com.miverel.app.util.Validator;

import java.io.Serializable;
import java.util.List;

/**
 * Services is a non-static inner class, so serializing the services list also writes this Expert.
 */
public class Expert implements Serializable {
	/** 医生ID */
	public String doctor_id;
	/** 医生姓名 */
	public String name;
	/**头像上传UID**/
	public String unified_user_id;
	/** 特长 */
	public String good_disease;
	/** 医生科室描述 */
	public String desc_sub;
	/** 星 */
	public String star_num;
	public String second_domain;
	/** 简单描述 */
	public String simple_desc;
	/** 公告 */
	public String welcomes;
	/** line flag **/
	public String on_flag;
	/** 医院名称 */
	public String hos_name;
	/** 职称 */
	public String title_name;
	public String appFlag;
	public String photoFlag;
	public String phoneFlag;
	public String videoFlag;
	/** 头像路径 */
	public String upload_attachment_url;
	public String phone;
	/** 最小咨询费用 */
	public String mincost;
	/** 共享最小咨询费用 */
	public String share_mincost;
	/** 体温计背景地址 */
	public String thermometer_url;
	/** 服务 */
	public List<Services> services;

	/** 1-图文咨询 2-电话咨询 3-视频咨询 4-预约 5-诊后咨询 6-就诊专家 */
	public class Services implements Serializable {

		/** 预约剩余号数 */
		public int remain_num;
		/** 医生ID */
		public String doctor_id;
		/** 服务码 */
		public String tcode;
		/** 服务类型 */
		public String typeid;
		/** 服务商品描述 */
		public String tdesc;
		/** 原价 */
		public String rcost;
		/** 售价 */
		public String scost;
		public String scount;
	}
	/** 依次取 desc_sub、dept_sub_desc、department 中第一个非空的值 */
	public CharSequence getDeptSubDesc() {
		// This Validator comes from cn.com.miverel.app.util, not the one EvalutedoctInfo imports.
		if (!Validator.isBlank(desc_sub)) {
			return desc_sub;
		}else if (!Validator.isBlank(dept_sub_desc)) {
			return dept_sub_desc;
		} else if (!Validator.isBlank(department)) {
			return department;
		} else {
			// The fallback label keeps its leading and trailing spaces.
			return " 未设置科室 ";
		}
	}

	/**
	 * These are private and declared after the method, and only getDeptSubDesc reads them.
	 */
	private String department;
	private String dept_sub_desc;
}

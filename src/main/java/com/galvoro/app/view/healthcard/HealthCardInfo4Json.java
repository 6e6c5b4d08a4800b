/*
 * Response for a health card lookup: success and msg come from BaseBeanMy and the card record is
 * in data, all Serializable so the record can be passed between screens in an Intent.
 */
package com.galvoro.app.view.healthcard;

import com.galvoro.app.entity.BaseBeanMy;

import java.io.Serializable;

public class HealthCardInfo4Json extends BaseBeanMy implements Serializable{
	public HealthCard data;
	public class HealthCard implements Serializable{
		/**
		 * 健康卡表主键
		 */
		public String id;
		/**
		 * 电子健康卡号
		 */
		public String ehc_id;
		/**
		 * 就诊人姓名
		 */
		public String name;
		/**
		 * 【iCare】app的账号
		 */
		public String user_id;
		/**
		 * 健康卡的院内卡号
		 */
		public String card_no;
		/**
		 * 健康卡银行卡
		 */
		public String bank_card;
		/**
		 * 身份证号
		 */
		public String id_no;
		/**
		 * 禁用标志
		 */
		public String disabled;
	}
	public HealthCardInfo4Json(boolean success, String msg) {
		super();
		this.msg = msg;
		this.success = success;
	}
}

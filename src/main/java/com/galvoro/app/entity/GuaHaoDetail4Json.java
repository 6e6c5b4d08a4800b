/*
 * Response wrapper whose data lists registration records with patient, hospital, department,
 * doctor, visit, cost and hospital-side fields.
 */
package com.galvoro.app.entity;

import java.util.List;

public class GuaHaoDetail4Json extends BaseBeanMy {
	public GuaHaoDetail4Json() {
		super();
	}

	/**
	 * Sets success and msg directly after calling the no-argument base constructor.
	 */
	public GuaHaoDetail4Json(boolean success, String msg) {
		super();
		this.success = success;
		this.msg = msg;
	}

	public List<GuaHaoData> data;

	public class GuaHaoData {

		public String id;
		public String user_id;
		public String patient_card_no;
		public String department_id;
		public String hos_id;
		public String visit_cost;
		public String department_name;
		public String visit_date;
		public String doctor_id;
		public String doctor_name;
		public String visit_time;
		public String hos_name;
		public String create_time;
		/**
		 * status is an int here, whereas the similar record in GuaHaoInfo4json keeps it as a
		 * string.
		 */
		public int status;
		public String payee_id;
		public String department_sub_id;
		public String callback_page_url;
		public String stop_time;
		public String his_flag;
		/**院端病历人姓名**/
		public String patient_name;
		/**院端病历人id**/
		public String his_patient_id;
		/**院端病历人手机号**/
		public String his_patient_telephone;
		/**挂号处理id**/
		public String his_operation_id;
	}
}

/*
 * Response wrapper listing registration records in a lighter shape than GuaHaoDetail4Json. It
 * keeps status as a string, adds serviceUrl, and has no payee, callback or his_ fields.
 */
package com.galvoro.app.entity;

import java.util.List;

public class GuaHaoInfo4json extends BaseBeanMy{
	public List<ghData> data;

	public GuaHaoInfo4json(boolean success, String msg) {
		super(success, msg);
	}

	public class ghData {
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
		public String status;
		public String stop_time;
		public String department_sub_id;
		public String patient_name;
		public String serviceUrl;
	}
}

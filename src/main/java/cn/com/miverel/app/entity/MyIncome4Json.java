/*
 * Response bean for income pages. The constructor forwards status and responseText to BaseBeanMy,
 * and data holds the page counters and a list of per-payment records.
 */
package cn.com.miverel.app.entity;

import com.galvoro.app.entity.BaseBeanMy;

import java.util.List;

public class MyIncome4Json extends BaseBeanMy{
	public MyIncome4Json(boolean status, String responseText) {
		super(status, responseText);
	}

	/**
	 * 固定部分，服务器会返回
	 */
	public MyIncomeData data;
	/**
	 * data部分
	 *
	 */
	public class MyIncomeData{
		public int totals;// 收益总计
		public int pageNo;// 当前页
		public int pageSize;// 每页多少条
		public List<MyIncome> pageData;// 收益详细
	}

	/**
	 * pageData部分
	 *
	 */
	public class MyIncome{
		/**
		 * MyIncome and MyIncomeData are non-static inner classes, so each instance needs an
		 * enclosing MyIncome4Json.
		 */
		public float doctor_share_amount;
		public long pay_date;
		public String id;
		public String order_no;
		public String pay_type;
		public String pay_flag;
		public String salary_pay_flag;
		public String type_code;
		public String type_desc;
		public String scoretype;
	}
}

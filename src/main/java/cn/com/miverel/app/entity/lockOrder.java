/*
 * Serializable booking record with patient id, trade number, registration date, fee and phone
 * number as strings.
 */
package cn.com.miverel.app.entity;

import java.io.Serializable;

public class lockOrder  implements Serializable{
	
	/**
	 * 锁号实体
	 */
	private static final long serialVersionUID = 1L;
	
	public String patientId;
	
	public String tradeNo;// 交易号
	
	public String regDate;//挂号日期
	
	public String regFee;//挂号费用
	
	public String phoneNo;//电话号码

}

/*
 * Serializable trade result holding status, error text, trade number, visit id, patient id and
 * total amount as strings.
 */
package cn.com.miverel.app.entity;

import java.io.Serializable;

public class SetTradeNo implements Serializable {

	private static final long serialVersionUID = 1L;

	public String ResultCode;//交易状态

	public String ErrorMsg;//错误信息

	public String HisTradeNo;//HIS交易号码

	public String AdmId;//就诊id

	public String PatientId;//病人id

	public String HisTradeAmt;//缴费总金额


	
}

/*
 * Serializable record of one outpatient visit in seven public String fields, filled either one by
 * one after the no-argument constructor or all at once by the seven-argument one.
 */
package cn.com.miverel.app.entity;

import java.io.Serializable;

/**
 * 门诊挂号,就诊信息实体
 */
public class OPAdmInfo implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	public OPAdmInfo() {
		super();
	}

	/**
	 * Arguments are assigned by position, so swapping two String arguments still compiles but
	 * stores values in the wrong fields.
	 */
	public OPAdmInfo(String admId, String admDate, String departmentName,
			String doctorName, String needAmt, String note,String payFlag) {
		super();
		this.admId = admId;//就诊ID
		this.admDate = admDate;//就诊日期
		this.departmentName = departmentName;//科室名称
		this.doctorName = doctorName;//医生名称
		this.needAmt = needAmt;//欠费金额
		this.note = note;//备注
		this.payFlag = payFlag;//支付标志
	}


	
	/**就诊ID*/
	public String admId;
	/**就诊日期*/
	public String admDate;
	/**科室名称*/
	public String departmentName;
	/**医生名称*/
	public String doctorName;
	/**欠费金额*/
	public String needAmt;
	/**备注*/
	public String note;
	/**支付标志*/
	public String payFlag;

}

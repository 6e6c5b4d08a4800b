package cn.com.miverel.app.entity;

import java.io.Serializable;

/**
 * 处方列表
 */
public class PrescList implements Serializable {
	/** 默认序列号 */
	private static final long serialVersionUID = 1L;
	/** 处方号 */
	public String prescNo;
	/** 处方类型 */
	public String prescType;
	/** 处方日期 */
	public String prescDate;
	/** 开单医生 */
	public String orderDoctor;
	/** 开单科室 */
	public String orderLoc;
	/** 取药药房 */
	public String pharmacyLoc;
	/** 发票标识 */
	public String invoiceId;
	/** 处方状态 */
	public String prescStatus;
	/** 打印标识 */
	public String printFlag;
}

package cn.com.miverel.app.entity;

import java.io.Serializable;

/**
 * RIS检查列表
 */
public class RisReportList implements Serializable {
	/** 默认序列号 */
	private static final long serialVersionUID = 1L;
	/** 登记号 */
	public String risRegId;
	/** 检查ID */
	public String studyId;
	/** 检查项目 */
	public String ordItemId;
	/** 项目名称 */
	public String ordItemDesc;
	/** 就诊号 */
	public String admId;
	/** 检查医嘱状态 */
	public String ordStatus;
	/** 检查日期 */
	public String ordStartDate;
	/** 检查时间 */
	public String ordStartTime;
	/** 检查报告状态 */
	public String reportStatus;
	/** 报告日期 */
	public String reportDate;
	/** 报告时间 */
	public String reportTime;
	/** 报告人 */
	public String reportUser;
}

/*
 * One schedule slot for a department session and doctor. Dates, counts and fees are all held as
 * strings and exposed only through getters. Nothing here parses the values or assigns defaults, so
 * a reader doing arithmetic must parse the text and allow for null.
 */
package cn.com.miverel.app.entity;

import java.io.Serializable;

/**
 * 排班信息
 */
public class Schedule implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 排班代码 */
	private String scheduleCode;
	/** 出诊日期 */
	private String scheduleDate;
	/** 星期（星期X） */
	private String weekDay;
	/** 时段（上午/下午/全天） */
	private String sessionName;
	/** 科室代码 */
	private String departmentCode;
	/** 科室名称 */
	private String departmentName;
	/** 医生姓名 */
	private String doctorName;
	/** 医生职称 */
	private String doctorTitle;
	/** 出诊类别 */
	private String doctorSessType;
	/** 可挂号数 */
	private String availableNum;
	/** 可预约数 */
	private String availableAppNum;
	/** 挂号费 */
	private String regFee;
	/** 诊查费 */
	private String checkFee;
	/** 其他费用 */
	private String otherFee;
	/** 费用合计 */
	private String feeSum;

	public String getScheduleCode() {
		return scheduleCode;
	}

	public String getScheduleDate() {
		return scheduleDate;
	}

	public String getWeekDay() {
		return weekDay;
	}

	public String getSessionName() {
		return sessionName;
	}

	public String getDepartmentCode() {
		return departmentCode;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public String getDoctorTitle() {
		return doctorTitle;
	}

	public String getDoctorSessType() {
		return doctorSessType;
	}

	public String getAvailableNum() {
		return availableNum;
	}

	public String getAvailableAppNum() {
		return availableAppNum;
	}

	public String getRegFee() {
		return regFee;
	}

	public String getCheckFee() {
		return checkFee;
	}

	public String getOtherFee() {
		return otherFee;
	}

	/**
	 * Returns the stored total as given; it is not computed here from regFee, checkFee and
	 * otherFee.
	 */
	public String getFeeSum() {
		return feeSum;
	}
}

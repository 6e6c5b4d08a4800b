/*
 * One lab result line holding item name, value, unit, reference range and abnormal flag as
 * strings, exposed only through getters; nothing here assigns the fields.
 */
package cn.com.miverel.app.entity;

/**
 * 检验报告结果项
 */
public class LisReportItem {
	/** 项目名称 */
	private String itemDesc;
	/** 结果 */
	private String resultValue;
	/** 单位 */
	private String unit;
	/** 参考范围 */
	private String naturalRange;
	/** 异常标志（↑ ↓ h l z 空格） */
	private String flagUpDown;

	public String getItemDesc() {
		return itemDesc;
	}

	public String getResultValue() {
		return resultValue;
	}

	public String getUnit() {
		return unit;
	}

	public String getNaturalRange() {
		return naturalRange;
	}

	public String getFlagUpDown() {
		return flagUpDown;
	}
}

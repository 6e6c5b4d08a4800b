package cn.com.miverel.app.entity;

/**
 * 处方医嘱
 */
public class PrescOrder {
	/** 药品名称 */
	public String drugName;
	/** 单位 */
	public String unit;
	/** 用量 */
	public String dose;
	/** 用量单位 */
	public String doseUnit;
	/** 用药说明 */
	public String instruc;
	/** 频次 */
	public String freq;
	/** 疗程 */
	public String duration;
	/** 数量 */
	public String amount;
	/** 包装数量 */
	public String packNum;
	/** 备注 */
	public String note;
	/** 皮试标识 */
	public String skinTest;
	/** 价钱 */
	public String price;

}

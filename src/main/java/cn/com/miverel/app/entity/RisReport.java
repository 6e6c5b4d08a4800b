package cn.com.miverel.app.entity;

/**
 * 检查报告
 */
public class RisReport {
	/**************************************************** 就诊病人信息 ********************************************************/
	/** 检查ID */
	public String studyId;
	/** 登记号 */
	public String regNo;
	/** 患者姓名 */
	public String patName;
	/** 性别 */
	public String sex;
	/** 年龄 */
	public String age;
	/** 科室 */
	public String admDept;
	/** 床号 */
	public String bedCode;
	/** 病区 */
	public String wardDesc;
	/** 诊断 */
	public String diagnosis;

	/***************************************************** 检查信息 *********************************************************/
	/** 检查项目 */
	public String itemDesc;
	/** 门诊检查目的 */
	public String seeDescEx;
	/** 检查部位 */
	public String examDescEx;
	/** 检查表现 */
	public String resultDescEx;
	/** 影像资料URL */
	public String imageURL;
	/** 检查备注 */
	public String memoEx;
	/**************************************************** 检查结果 *********************************************************/
	/** 报告科室 */
	public String examDept;
	/** 报告医师 */
	public String reportDoc;
	/** 报告日期 */
	public String reportDate;
	/** 审核医师 */
	public String verifyDoc;
	/** 审核日期 */
	public String verifyDate;
	/** 报告显示页主标题 */
	public String reportMainTitle;
	/** 报告显示页副标题 */
	public String reportSubTitle;
	/** 报告明细内容URL */
	public String reportURL;
	/** 检查医嘱项目代码 */
	public String itemCode;

}

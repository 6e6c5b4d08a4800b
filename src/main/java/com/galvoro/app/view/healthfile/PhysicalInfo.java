package com.galvoro.app.view.healthfile;

/**  
 * 体检报告信息实体类
 * @ClassName: PhysicalInfo 
 */
public class PhysicalInfo {
	/**
	 * Wraps exactly one report entity. Every field, the date included, is kept as a string.
	 */
	public PhysicalEntity physical;

	/**
	 *	字段说明：
	 * 	userId 用户ID
	 * 	hospital 体检医院
	 * 	physicalDate 体检日期
	 * 	remarks 备注
	 *	fileUuid 文件ID
	 *	createUser 创建者用户
	 */
	public static class PhysicalEntity {
		public String userId;
		public String hospital;
		public String physicalDate;
		public String remarks;
		public String fileUuid;
		public String createUser;
	}
}

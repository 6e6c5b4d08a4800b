/*
 * Wraps one booking record in its record field. RecordBean carries the visit, patient, department,
 * doctor, hospital and payment values that saveOrder passes on to HospitalService.
 */
package com.galvoro.app.view.hospital;

/**
 * @Description: 预约信息转换成json的实体类
 */
public class AppRecord4Json {
	
	public RecordBean record;
	
	/**
	 * This inner class is not static, so creating one needs an enclosing AppRecord4Json instance,
	 * as in outer.new RecordBean().
	 */
	public class RecordBean {
		
		/**
		 * 预约时间
		 */
		public String visitDate;
		/**
		 * 上下午
		 */
		public String visitTime;
	
		/**
		 * 患者卡编号
		 */
		public String patientCardNo;
		/**
		 * 手机用户ID
		 */
		public String userId;		
		/**
		 * 操作ID
		 */
		public String hisOperationId;
		
		/**
		 * 状态
		 */
		public String status;
		/**
		 * 停诊时间
		 */
		public String stopTime;
		/**
		 * 病人姓名
		 */
		public String patientName;
		
		/**
		 * 科室名称
		 */
		public String departmentName;
		public String departmentId;
    	/**
    	 * 院区ID
    	 */
    	public String departmentSubId;
    	/**
    	 * 医生id
    	 */
    	public String doctorId;
    	
	    public String doctorName;
	    public String hosId;
	    public String hosName;
	    public String payeeId;
	    public String callbackPageUrl;
	    
    	/**
    	 * The only numeric field, since every other value is a String.
    	 */
    	public double visitCost;
    	public String hisFlag;
    	
    	public String hisPatientId;
    	
    	public String hisPatientTelephone;
	}
	
	
}

package cn.com.miverel.app.entity;

/**
 * All values, including day counts and the 1/0 flag, are held as strings.
 */
public class SysParameter {
	 public String  userId;//用户ID

	 public String hospitalId;//默认医院ID

	 public String  appMethod;//是否显示访问方式,1 -显示,0-不显示

	 public String logonLocId;//登陆科室id

	 public String groupId;	//登录安全组

	 public String serverURL;	//默认访问IP地址

	 public String androidAppURL;//android APP的访问WEB地址
	
	 public String appDays;	//APP天数，表示从多少天以前处理

	 public String regDays;//预约天数

     public String androidVersion; //android版本自动更新的版本号

	 public String sourceType;//挂号来源 APP:(App Register)

	 public String billDays;
	
}

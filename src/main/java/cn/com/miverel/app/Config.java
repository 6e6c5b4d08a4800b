package cn.com.miverel.app;

/**
 * 配置文件
 * 
 */

public class Config {

	/**
	 * 医院Id
	 */
	public static final String HOSPATAL_ID = "1";
}

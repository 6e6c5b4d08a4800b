/*
 * Serializable holder for a result code and its description, which PropertyUtil.parseToBaseInfo
 * fills from the ResultCode and ResultDesc elements of a response.
 */
package cn.com.miverel.app.entity;

import java.io.Serializable;

/**
 * HIS接口返回的基本结果：ResultCode 为 "0" 表示成功，ResultDesc 为说明
 */
public class BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 结果代码 */
	private String ResultCode;
	/** 结果描述 */
	private String ResultDesc;

	public String getResultCode() {
		return ResultCode;
	}

	public void setResultCode(String resultCode) {
		ResultCode = resultCode;
	}

	public String getResultDesc() {
		return ResultDesc;
	}

	public void setResultDesc(String resultDesc) {
		ResultDesc = resultDesc;
	}
}

/*
 * Serializable holder for one payment method: code, description, partner, key, return URL and
 * account strings.
 */
package cn.com.miverel.app.entity;

import java.io.Serializable;

public class PayMode implements Serializable {
	/** 默认序列号 */
	private static final long serialVersionUID = 1L;
	/** 支付方式代码 */
	public String payModeCode;
	/** 支付方式描述 */
	public String payModeDesc;
	public String partnerId;
	public String alikey;
	public String publicKey;
	public String privateKey;
	public String returnUrl;
	public String account;
}

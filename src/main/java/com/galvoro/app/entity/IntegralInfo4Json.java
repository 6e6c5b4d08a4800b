/*
 * Response wrapper pairing an IntegralInfo page with a LedCount; the constructor sets msg and
 * success itself after calling the base constructor.
 */
package com.galvoro.app.entity;

public class IntegralInfo4Json extends BaseBeanMy{
	private static final long serialVersionUID = 1L;
	public IntegralPageInfo data;
	

	public IntegralInfo4Json(boolean success, String msg) {
		super();
		this.msg = msg;
		this.success = success;
	}

	public class IntegralPageInfo{
		public IntegralInfo pageModel;
		public LedCount ledCount;
	}
}

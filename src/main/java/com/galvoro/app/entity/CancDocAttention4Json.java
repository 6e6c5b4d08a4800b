/*
 * Reply to cancelling an attention, the same shape as AddDocAttention4Json; its constructor takes
 * a boxed Boolean, and passing null throws NullPointerException when it is unboxed into success.
 */
package com.galvoro.app.entity;

/**
 * 取消关注
 *
 */
public class CancDocAttention4Json extends BaseBeanMy {
	private static final long serialVersionUID = 1L;
	public Data data;

	public CancDocAttention4Json(Boolean success, String msg) {
		this.success=success;
		this.msg=msg;
	}

	public class Data {
		public String attentionCount;
		public String attentionFlag; //true 已经关注，FALSE：取消关注失败
	}
}

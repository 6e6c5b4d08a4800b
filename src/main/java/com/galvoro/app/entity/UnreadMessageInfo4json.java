/*
 * Reply carrying an unread message count as a long, read through getUnreadMsgNum.
 */
package com.galvoro.app.entity;

public class UnreadMessageInfo4json extends BaseBeanMy {
	public UnreadMessageInfo4json(boolean success, String msg) {
		this.msg = msg;
		this.success = success;
	}

	public UnreadMessageInfo data;

	public class UnreadMessageInfo {
		/**
		 * Package-private field; it stays 0 until assigned.
		 */
		long unreadMsgNum;

		public long getUnreadMsgNum() {
			return unreadMsgNum;
		}
	}
}

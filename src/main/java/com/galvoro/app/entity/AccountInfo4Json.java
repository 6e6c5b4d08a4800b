/*
 * Models a response whose data object holds two balance records and one plain string, on top of
 * the shared success and msg base. Both records use the same nested BalanceInfo shape, with every
 * value, numbers and dates included, kept as a string.
 */
package com.galvoro.app.entity;

import java.io.Serializable;

// "data":{"lb":{"id":"1","type":"1","unifield_user_id":"...",
// "balance":"0","add_date":"...","end_date":"","disabled":"0"},

// "jf":{"id":"1","type":"2","unifield_user_id":"...",
// "balance":"0","add_date":"...","end_date":"","disabled":"0"},

// "yhj":"1"}
public class AccountInfo4Json extends BaseBeanMy {
	public DataInfo data;

	public AccountInfo4Json(boolean success, String msg) {
		super(success, msg);
	}
	
	public AccountInfo4Json() {
		super();
	}

	public class DataInfo implements Serializable {
		public BalanceInfo lb;
		public BalanceInfo jf;
		/**
		 * Unlike lb and jf this is a bare string, as in the sample's "yhj":"1".
		 */
		public String yhj;
	}

	public class BalanceInfo{
		public String id;
		public String type;
		public String unifield_user_id;
		public String balance;
		public String add_date;
		public String end_date;
		public String disabled;
	}
}

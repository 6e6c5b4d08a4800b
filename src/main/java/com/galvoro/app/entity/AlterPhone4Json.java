/*
 * Response whose data holds one boolean, isCsmUser, read through isCsmUser() and written through
 * setCsmUser().
 */
package com.galvoro.app.entity;

// {"success":true,"msg":"trueorfalse","data":{"isCsmUser":"true"}}
public class AlterPhone4Json extends BaseBeanMy {

	public AlterPhoneBean data;

	public AlterPhone4Json(boolean success, String msg) {
		this.msg = msg;
		this.success = success;
	}
	
	public class AlterPhoneBean {
		private boolean isCsmUser;

		/**
		 * The getter shares the field's name isCsmUser, so by bean naming the property is csmUser.
		 */
		public boolean isCsmUser() {
			return isCsmUser;
		}

		public void setCsmUser(boolean isCsmUser) {
			this.isCsmUser = isCsmUser;
		}
	}
}

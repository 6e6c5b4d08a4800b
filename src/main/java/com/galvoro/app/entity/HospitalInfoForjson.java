/*
 * Response wrapper whose data holds one hospital profile: id, name, address, grade, short
 * description and telephone, all strings.
 */
package com.galvoro.app.entity;

public class HospitalInfoForjson  extends BaseBeanMy{
	private static final long serialVersionUID = 1L;

	public HospitalInfoForjson(boolean success, String msg) {
		super(success, msg);
	}

	public InfoData data;

	public class InfoData {
		public String id;
		public String hosName;
		public String hosAddress;
		public String gradeName;
		public String simpleDesc;
		public String hosTelephone;
	}

}

/*
 * Response holder whose data pairs one active record with one logo record. The active part has
 * description, name, price, day count, disabled flag, time window and postage. The logo part has
 * names, code, id, target and two URLs, all as text.
 */
package com.galvoro.app.entity;

public class MedicActiveInfo4Json extends BaseBeanMy {
	private static final long serialVersionUID = 1L;

	public MedicActiveInfo4Json(boolean success, String msg) {
		this.msg = msg;
		this.success = success;
	}

	public MedicActiveInfoData data;

	/**
	 * The active and activeLogo fields use the sibling classes MeActive and MeActiveLogo rather
	 * than types nested in this one.
	 */
	public class MedicActiveInfoData {
		public MeActive active;
		public MeActiveLogo activeLogo;

	}

	public class MeActive {

		public String activeDesc;
		public String activeName;
		public String activePrice;
		public String dayCount;
		public String disabled;
		public String endTime;
		public String id;
		public String postage;
		public String startTime;

	}

	/**
	 * Field names here use underscores, unlike the camelCase fields of MeActive, so any name-based
	 * mapping must match each spelling exactly.
	 */
	public class MeActiveLogo {

		public String adver_desc;
		public String adver_name;
		public String advertising_code;
		public String id;
		public String target;
		public String upload_attachment_url;
		public String url;

	}

}

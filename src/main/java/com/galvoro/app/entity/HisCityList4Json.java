/*
 * Response wrapper whose data holds hot city names as plain strings and the other cities as name
 * and first-letter pairs.
 */
package com.galvoro.app.entity;

import java.util.List;

public class HisCityList4Json extends BaseBeanMy {
	public HisCityList4Json(boolean success, String msg) {
		super(success, msg);
	}
	public HisCityList data;

	public class NoReCitys {
		public String cityName;
		public String firstLetter;
	}
	public class HisCityList {
		public List<String> hotCitys;
		public List<NoReCitys> noReCitys;
	}
}

/*
 * Response wrapper whose data is a list of advertisement entries, each with name, image URL,
 * target, link, code and description as strings.
 */
package com.galvoro.app.entity;

import java.util.List;

public class GetAdvertise4Json extends BaseBeanMy {
	public List<AdvertiseInfo> data;

	public GetAdvertise4Json(boolean success, String msg) {
		super(success, msg);
	}

	public class AdvertiseInfo {
		public String id;
		public String adver_name;
		public String upload_attachment_url;
		public String target;
		public String url;
		public String advertising_code;
		public String adver_desc;
	}

}

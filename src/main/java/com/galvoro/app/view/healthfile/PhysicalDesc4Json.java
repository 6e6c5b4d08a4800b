/*
 * Response for one report's details: the report's fields and its attached images. The constructor
 * passes success and msg to BaseBeanMy. The nested types are Serializable so they can be placed in
 * Intents or Bundles.
 */
package com.galvoro.app.view.healthfile;

import com.galvoro.app.entity.BaseBeanMy;

import java.io.Serializable;
import java.util.List;

/**
 * 获取某份体检的详细信息
 */
public class PhysicalDesc4Json extends BaseBeanMy {

	public String status;

	public DataEntity data;

	public PhysicalDesc4Json(boolean success, String msg) {
		super(success, msg);
	}

	public static class DataEntity implements Serializable{
		public String id;
		public String userId;
		public String createUser;
		public String createDate;
		public String addDate;
		public String disable;
		public String physicalDate;
		public String hospital;
		public String remarks;
		public String fileUuid;

		/**
		 * Images attached to this report, each giving an id and a URL.
		 */
		public List<ImgEntity> imgs;

	}

	public static class ImgEntity implements Serializable{
		public String imgId;
		public String imgUrl;
	}

}

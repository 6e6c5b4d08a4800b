/*
 * Response shape for a list of people, each with name, gender, age and their exam reports. The
 * constructor passes success and msg to BaseBeanMy. The nested types are Serializable so
 * PhysicalAllActivity can send them as Intent extras.
 */
package com.galvoro.app.view.healthfile;

import com.galvoro.app.entity.BaseBeanMy;

import java.io.Serializable;
import java.util.List;

/**
 * 体检列表
 */
public class PhysicalData4Json extends BaseBeanMy {

	public String status;

	public List<DataEntity> data;

	public PhysicalData4Json(boolean success, String msg) {
		super(success, msg);
	}

	public static class DataEntity implements Serializable {
		public String name;
		public String gender;
		public String age;

		/**
		 * PhysicalAllActivity fills this from its loaded list before opening the detail screen.
		 */
		public List<PhysicalInfoEntity> physicalInfo;	//体检信息

		public static class PhysicalInfoEntity implements Serializable {
			public String id;
			public String userId;
			public String createUser;
			public String createDate;
			public String disable;
			public String physicalDate;
			public String hospital;
			public String remarks;
			public String fileUuid;
		}
	}

}

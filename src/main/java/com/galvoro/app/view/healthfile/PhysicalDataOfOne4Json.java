/*
 * Response for one user's report list. Its items reuse PhysicalInfoEntity, so they can go straight
 * into PhysicalAllActivity's list.
 */
package com.galvoro.app.view.healthfile;

import com.galvoro.app.entity.BaseBeanMy;

import java.util.List;

/**
 * 获取某人的体检记录列表
 */
public class PhysicalDataOfOne4Json extends BaseBeanMy {

	public String status;

	public List<PhysicalData4Json.DataEntity.PhysicalInfoEntity> data;

	public PhysicalDataOfOne4Json(boolean success, String msg) {
		super(success, msg);
	}

}

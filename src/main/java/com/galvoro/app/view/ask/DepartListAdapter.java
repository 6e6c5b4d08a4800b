/*
 * Adds no behaviour of its own; it only passes the context and list to the ParentDepartListAdapter
 * constructor.
 */
package com.galvoro.app.view.ask;

import android.content.Context;

import com.galvoro.app.entity.ParentDepartListData;

import java.util.List;

/**
 * 科室列表：与 ParentDepartListAdapter 相同
 */
public class DepartListAdapter extends ParentDepartListAdapter {

	public DepartListAdapter(Context c, List<ParentDepartListData> list) {
		super(c, list);
	}
}

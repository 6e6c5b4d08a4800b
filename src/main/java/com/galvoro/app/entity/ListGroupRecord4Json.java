/*
 * Response holder whose data field lists groups, each with a count, a description, an int id and a
 * user id.
 */
package com.galvoro.app.entity;

import java.io.Serializable;
import java.util.List;

public class ListGroupRecord4Json extends BaseBeanMy {
	public ListGroupRecord4Json(boolean success, String msg) {
		super(success, msg);
	}
	
	public List<GroupData> data;
	
	/**
	 * GroupData is a non-static inner class, so each instance is tied to an enclosing
	 * ListGroupRecord4Json.
	 */
	public class GroupData implements Serializable {
		public String group_count;
		public String group_desc;
		public int group_id;
		public String user_id;
	}
}

/*
 * Response holder for a category tree. data lists top-level ChildrenTypeList nodes, and each node
 * holds its parent id, its own id, a name and its own childrenTypeList of further nodes.
 */
package com.galvoro.app.entity;

import java.io.Serializable;
import java.util.List;

public class MedicAllTypeForJson extends BaseBeanMy {
	public MedicAllTypeForJson() {
		super();
	}

	public MedicAllTypeForJson(boolean success, String msg) {
		super(success, msg);
	}

	public List<ChildrenTypeList> data;

	 public class ChildrenTypeList implements Serializable{
		 public String parentTypeId;
		 public String typeId;
		 public String typeName;
		 public List<ChildrenTypeList> childrenTypeList;

		 /**
		  * Only the two ids are printed, with a leading space and no name or children; for
		  * parentTypeId 1 and typeId 7 the result is " parentTypeId=1, typeId=7".
		  */
		 @Override
		 public String toString() {
			 return " parentTypeId=" + parentTypeId + ", typeId=" + typeId;
		 }
	 }
}

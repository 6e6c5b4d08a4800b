/*
 * Holds a parsed response for a paged medicine list. The constructor sets success and msg from
 * BaseBeanMy, and data carries the page number, page size, total count and item rows with name,
 * price, image and specifications.
 */
package com.galvoro.app.view.buymedicine;

import com.galvoro.app.entity.BaseBeanMy;

import java.util.List;

public class MedClassifylist4Json extends BaseBeanMy {
	public MedClassifylist4Json(boolean success,String msg){
		this.msg=msg;
		this.success=success;
	}
	private static final long serialVersionUID = 1L;
	public MedClassifylist data;
	public class MedClassifylist{
		public List<MedListpageData> pageData;
		public int pageNo;
		public int pageSize;
		public int totals;
	}
	public class MedListpageData{
		public String goodsName;
		public String price;
		public String imgUrl;
		public String medicineId;
		public String specifications;
	}
	public class ImageContext{
		public String imgUrl;
		public String medicineId;
	}
}

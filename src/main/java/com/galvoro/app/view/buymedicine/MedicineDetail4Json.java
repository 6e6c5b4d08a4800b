/*
 * Holds a parsed medicine detail response. The constructor sets success and msg, and data carries
 * the images, name, manufacturer, stock, price, activity id and activity price, and the
 * free-shipping condition.
 */
package com.galvoro.app.view.buymedicine;

import com.galvoro.app.entity.BaseBeanMy;

import java.util.List;

public class MedicineDetail4Json extends BaseBeanMy{

	private static final long serialVersionUID = 1L;
	public MedicineDetail data;
	public class MedicineDetail{
		public List<MedicineImage> images;
		public String id;
		public String goodsName;
		public String manufacturer;
		/**库存数*/
		public String stock;
		public String specifications;
		public String price;
		/**活動價*/
		public double activePrice;
		public String activeId;
		/**满足包邮条件*/
		public int free_shipping_consume;
	}
	public class MedicineImage{
		public String imgUrl;
		public String medicineId;
	}

	public MedicineDetail4Json(boolean success,String msg){
		this.msg=msg;
		this.success=success;
	}
}

package com.galvoro.app.view.pharmacy;

/**
 * @Description: 药店和距离
 * 包括药店的lat,lng,address,distance
 */
public class DrugShopInfo {

	// 药店名称
	String name;
	// 药店地址
	String address;

	// lat纬度
	String latitude;

	// lng经度
	String longitude;

	// 距离
	String distance;

	// 电话
	String telephonenum;

}

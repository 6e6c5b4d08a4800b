package com.galvoro.app.view.buymedicine;

import java.util.List;

public class SubmitMedInfo {

	public SubmedOrderAddress orderAddress;
	public List<SubMedOrderDetail> orderDetail;
	public String invoiceType; //发票类型
	public String invoiceInfo;  //开票信息
	public String invoiceTitle;	//发票抬头
	public String userId;  //用户ID
	public int supplierId;


	/**
	 * 地址信息
	 *
	 */
	public class SubmedOrderAddress {
		public String addressId;	//地址ID
		public String username;	//收货人
		public String mobilePhone;	//联系电话
		public String address;	//详细地址
		public String province;     //省份
		public String city;     //城市
		public String country;	//县区
	}

}

/*
 * Response bean for a medicine order's detail: BaseBeanMy carries the success flag and message,
 * and data groups the order header, line items, usable and unusable coupons, and point and payment
 * limits. The nested types are non-static inner classes, so creating one in code requires an
 * enclosing NewMedicineOrderDetails4Json instance. Most monetary and status values are held as
 * strings and must be parsed by callers, while price, showsum and the limits are doubles.
 */
package com.galvoro.app.view.buymedicine;

import com.galvoro.app.entity.BaseBeanMy;
import com.ixveren.bean.ShoppingCartListBean;

import java.io.Serializable;
import java.util.List;

public class NewMedicineOrderDetails4Json extends BaseBeanMy {

	private static final long serialVersionUID = 1L;

	public NewMedicineOrderDetail data;
	
	/**
	 * Used to build failure beans from a flag and a message; data stays null in that case.
	 */
	public NewMedicineOrderDetails4Json(boolean flag, String msg) {
		this.msg = msg;
		this.success = flag;
	}
	
	public class NewMedicineOrderDetail{
		
		/**
		 * Both coupon lists share one type; unusable entries carry their explanation in
		 * disableReason.
		 */
		public List<AvailableCouponList> availableCouponList;
		public List<AvailableCouponList> unavailableCouponList;
		public OrderInfo orderInfo;
		public List<MedOrderDetail> orderDetail;
		public double maxPoints;
		public double maxLedPay;//最大乐付金额
		public double coin;//可用E币
	}
	
	/**
	 * One ordered goods line. buyAmount and activePrice are strings while price and showsum are
	 * doubles, and showsum has no accessor pair.
	 */
	public class MedOrderDetail {
		
		public String id;
		public String orderId;
		public String buyAmount;
		public String factoryName;
		public String activeId;// 活动id
		public String activePrice;// 活动价
		public String goodsName; // 药品名称
		public String imgUrl;
		public double price; // 单价
		public String standard;// 规格
		public String medicineId;
		public double showsum;//显示总值
		/**
		 * Entries reuse the shopping-cart bean's CompListBean type.
		 */
		public List<ShoppingCartListBean.PlainListBean.CompListBean> compList;  //活动商品列表

		/**
		 * odMedicineType and medicineType are separate fields with their own accessors; neither is
		 * derived from the other.
		 */
		public String odMedicineType;

		public String medicineType;//药品类型

		public String getMedicineType() {
			return medicineType;
		}

		public void setMedicineType(String medicineType) {
			this.medicineType = medicineType;
		}

		public String getId() {
			return id;
		}

		public List<ShoppingCartListBean.PlainListBean.CompListBean> getCompList() {
			return compList;

		}

		public void setCompList(List<ShoppingCartListBean.PlainListBean.CompListBean> compList) {
			this.compList = compList;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getOrderId() {
			return orderId;
		}

		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}

		public String getBuyAmount() {
			return buyAmount;
		}

		public void setBuyAmount(String buyAmount) {
			this.buyAmount = buyAmount;
		}

		public String getFactoryName() {
			return factoryName;
		}

		public void setFactoryName(String factoryName) {
			this.factoryName = factoryName;
		}

		public String getActiveId() {
			return activeId;
		}

		public void setActiveId(String activeId) {
			this.activeId = activeId;
		}

		public String getActivePrice() {
			return activePrice;
		}

		public void setActivePrice(String activePrice) {
			this.activePrice = activePrice;
		}

		public String getGoodsName() {
			return goodsName;
		}

		public void setGoodsName(String goodsName) {
			this.goodsName = goodsName;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}

		public double getPrice() {
			return price;
		}

		public void setPrice(double price) {
			this.price = price;
		}

		public String getStandard() {
			return standard;
		}

		public void setStandard(String standard) {
			this.standard = standard;
		}

		public String getMedicineId() {
			return medicineId;
		}

		public void setMedicineId(String medicineId) {
			this.medicineId = medicineId;
		}

		public String getOdMedicineType() {
			return odMedicineType;
		}

		public void setOdMedicineType(String odMedicineType) {
			this.odMedicineType = odMedicineType;
		}
	}
	
	/**
	 * Every field is a String, including amounts, phone and times, so numeric use needs parsing.
	 */
	public class OrderInfo {
		
		public String id;
		public String supplier_id;
		public String orderNo;
		public String address;
		public String expressId;
		public String expressComName;// 快递公司
		public String expressComCode;
		public String expressPrice;// 快递费
		public String totalAmount;// 总金额
		public String shareAmount;// 可分享金额
		public String mobilePhone;
		public String username;// 收货人姓名
		public String discountAmount;//折扣金额
		public String payTime;// 支付时间
		public String createTime;
		public String status; // 状态（123456）
		public String statusDesc;// 状态（ 待支付 已支付 配送中 完成  交易关闭）
		public String refundStatus;//退款状态
		public String disabled;//是 对应的服务包类型是否被禁用（0:没有禁用，1:被禁用）
	}
	
	/**
	 * The only nested type marked Serializable; as an inner class each instance also references
	 * its enclosing object.
	 */
	public class AvailableCouponList implements Serializable {
		public String add_date;
		public String end_date;
		public String balance;
		public String clMedicineType;
		public String coupon_use_scope_desc;
		public String id;
		/**
		 * These flags and couponType are string codes such as "0" or "1", not booleans.
		 */
		public String canSuperPosition;//（是 是否可以叠加：0 不可，1可以）
		public String canRepeatUse;//（是 是否可以重复使用：0 不可，1可以）
		public String couponType;//（是 服务包类型：1、处方配送费。2、药品配送费）
		public String min_use_amount_desc;//满多少金额可用描述文字
		public String disableReason;//不可用原因
		/**
		 * The only boolean here; it defaults to false.
		 */
		public boolean isSelect;
	}
	
}

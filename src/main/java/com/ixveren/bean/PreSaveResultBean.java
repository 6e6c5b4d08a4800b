/*
 * Wraps a result made of a success flag, a message, a status code and a data payload that
 * describes a pre-saved order: supplier, amounts, coupon and coin details, and two medicine lists.
 * The two item types sit directly under the outer class rather than inside PreSaveResult.
 * OrderDetailBean reuses a component type from ShoppingCartListBean for its compList. Every member
 * is a field with a plain getter and setter, and no method computes, checks or links any value, so
 * money amounts stay as text and totals are whatever the setter received.
 */
package com.ixveren.bean;

import java.io.Serializable;
import java.util.List;

public class PreSaveResultBean implements Serializable{

    /**
     * success and status are independent fields, and nothing here keeps them consistent; a fresh
     * instance has success false and status 0.
     */
    private boolean success;
    private String msg;
    private int status;
    /**
     * Null until setData runs; the getter returns the stored reference, so callers must check for
     * null before reading amounts or lists.
     */
    private PreSaveResult data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public PreSaveResult getData() {
        return data;
    }

    public void setData(PreSaveResult data) {
        this.data = data;
    }

    /**
     * Static nested and Serializable, so it can be created and serialized without an outer
     * instance.
     */
    public static class PreSaveResult implements Serializable {

        private String supplierId;
        private String suppliersName;
        /**
         * All money values (totalAmount, allAmount, expressPrice, coinDiscount, couponDiscount,
         * shareAmount, discountAmount) are Strings, so nothing here adds them up or checks a total
         * against its parts; callers must parse them, handling null, before any arithmetic.
         */
        private String totalAmount;
        private String allAmount;
        private String expressPrice;
        /**
         * orderNo and orderId are two distinct String fields, and neither is derived from the
         * other.
         */
        private String orderNo;
        private String orderId;
        /**
         * couponId names one coupon, while couponCount is a separate int that defaults to 0;
         * nothing ties the count to whether couponId is set.
         */
        private String couponId;
        private String coin;
        private String coinDiscount;
        private String couponDiscount;
        private String shareAmount;
        private String discountAmount;
        private int couponCount;
        /**
         * Both lists start null. finalMedicineList holds FinalMedicineListBean rows and
         * orderDetail holds OrderDetailBean rows, and nothing here matches rows between the two
         * lists by medicineId.
         */
        private List<FinalMedicineListBean> finalMedicineList;
        private List<OrderDetailBean> orderDetail;
        /**
         * coinIsEnabled and coinIsChecked are Strings rather than booleans, so callers compare
         * their text; both are null when unset.
         */
        private String coinIsEnabled;
        private String coinIsChecked;

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getDiscountAmount() {
            return discountAmount;
        }

        public void setDiscountAmount(String discountAmount) {
            this.discountAmount = discountAmount;
        }

        public String getExpressPrice() {
            return expressPrice;
        }

        public void setExpressPrice(String expressPrice) {
            this.expressPrice = expressPrice;
        }

        public String getShareAmount() {
            return shareAmount;
        }

        public void setShareAmount(String shareAmount) {
            this.shareAmount = shareAmount;
        }

        public String getSuppliersName() {
            return suppliersName;
        }

        public void setSuppliersName(String suppliersName) {
            this.suppliersName = suppliersName;
        }

        public String getSupplierId() {
            return supplierId;
        }

        public void setSupplierId(String supplierId) {
            this.supplierId = supplierId;
        }

        public String getCouponDiscount() {
            return couponDiscount;
        }

        public void setCouponDiscount(String couponDiscount) {
            this.couponDiscount = couponDiscount;
        }

        public String getCoinDiscount() {
            return coinDiscount;
        }

        public void setCoinDiscount(String coinDiscount) {
            this.coinDiscount = coinDiscount;
        }

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public int getCouponCount() {
            return couponCount;
        }

        public void setCouponCount(int couponCount) {
            this.couponCount = couponCount;
        }

        public List<OrderDetailBean> getOrderDetail() {
            return orderDetail;
        }

        public void setOrderDetail(List<OrderDetailBean> orderDetail) {
            this.orderDetail = orderDetail;
        }

        public String getAllAmount() {
            return allAmount;
        }

        public void setAllAmount(String allAmount) {
            this.allAmount = allAmount;
        }

        public String getCouponId() {
            return couponId;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public String getCoinIsEnabled() {
            return coinIsEnabled;
        }

        public void setCoinIsEnabled(String coinIsEnabled) {
            this.coinIsEnabled = coinIsEnabled;
        }

        public String getCoinIsChecked() {
            return coinIsChecked;
        }

        public void setCoinIsChecked(String coinIsChecked) {
            this.coinIsChecked = coinIsChecked;
        }

        public List<FinalMedicineListBean> getFinalMedicineList() {
            return finalMedicineList;
        }

        public void setFinalMedicineList(List<FinalMedicineListBean> finalMedicineList) {
            this.finalMedicineList = finalMedicineList;
        }

    }



    /**
     * Declared at the outer level, so it is referenced as PreSaveResultBean.FinalMedicineListBean;
     * each row names a medicine and holds its quantity counters.
     */
    public static class FinalMedicineListBean implements Serializable{

        private String medicineId;
        private String goodsName;
        private String imgUrl;
        private String prescriptionType;
        /**
         * buyAmount, maxNum, preNum and exceedNum are ints that default to 0, and no method
         * compares them, so a row can hold a buyAmount above maxNum unchanged.
         */
        private int buyAmount;
        private int maxNum;
        private int preNum;
        private int exceedNum;

        public String getMedicineId() {
            return medicineId;
        }

        public void setMedicineId(String medicineId) {
            this.medicineId = medicineId;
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

        public String getPrescriptionType() {
            return prescriptionType;
        }

        public void setPrescriptionType(String prescriptionType) {
            this.prescriptionType = prescriptionType;
        }

        public int getBuyAmount() {
            return buyAmount;
        }

        public void setBuyAmount(int buyAmount) {
            this.buyAmount = buyAmount;
        }

        public int getMaxNum() {
            return maxNum;
        }

        public void setMaxNum(int maxNum) {
            this.maxNum = maxNum;
        }

        public int getPreNum() {
            return preNum;
        }

        public void setPreNum(int preNum) {
            this.preNum = preNum;
        }

        public int getExceedNum() {
            return exceedNum;
        }

        public void setExceedNum(int exceedNum) {
            this.exceedNum = exceedNum;
        }
    }

    /**
     * Nested the same way as FinalMedicineListBean, and likewise implements Serializable itself.
     */
    public static class OrderDetailBean implements Serializable{

        private String medicineId;
        private String activeId;
        private int buyAmount;
        private String jointId;
        private String goodsName;
        private String imgUrl;
        private String standard;
        /**
         * medicineType and odMedicineType are two independent String fields, each with its own
         * accessors.
         */
        private String medicineType;
        /**
         * price is a String like the order amounts, so a line cost needs parsing first: with
         * buyAmount 3 and price "12.50", the product 37.50 exists only after converting the text.
         */
        private String price;
        private String factoryName;
        /**
         * supplier_id here is separate from PreSaveResult.supplierId; each row carries its own
         * value, and nothing checks that the rows match the order's supplier.
         */
        private String supplier_id;
        private String odMedicineType;
        private String prescriptionType;
        /**
         * The element type comes from ShoppingCartListBean.PlainListBean.CompListBean, so changes
         * to that class change what this list holds; the list is null until setCompList runs.
         */
        private List<ShoppingCartListBean.PlainListBean.CompListBean> compList;

        public String getPrescriptionType() {
            return prescriptionType;
        }

        public void setPrescriptionType(String prescriptionType) {
            this.prescriptionType = prescriptionType;
        }

        public List<ShoppingCartListBean.PlainListBean.CompListBean> getCompList() {
            return compList;
        }

        public void setCompList(List<ShoppingCartListBean.PlainListBean.CompListBean> compList) {
            this.compList = compList;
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

        public String getSupplier_id() {
            return supplier_id;
        }

        public void setSupplier_id(String supplier_id) {
            this.supplier_id = supplier_id;
        }

        public String getFactoryName() {
            return factoryName;
        }

        public void setFactoryName(String factoryName) {
            this.factoryName = factoryName;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getActiveId() {
            return activeId;
        }

        public void setActiveId(String activeId) {
            this.activeId = activeId;
        }

        public int getBuyAmount() {
            return buyAmount;
        }

        public void setBuyAmount(int buyAmount) {
            this.buyAmount = buyAmount;
        }

        public String getMedicineType() {
            return medicineType;
        }

        public void setMedicineType(String medicineType) {
            this.medicineType = medicineType;
        }

        public String getJointId() {
            return jointId;
        }

        public void setJointId(String jointId) {
            this.jointId = jointId;
        }
    }
}

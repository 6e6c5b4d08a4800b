/*
 * Assembles one store order from several parts: OrderInfoBean with status and money fields,
 * RoamMapBean with a transaction number and times, AddressMapBean for delivery, AmountMapBean,
 * InvoiceMapBean and DrugUserInfoBean. It adds item rows reused from
 * PreSaveResultBean.OrderDetailBean and payment rows from RealSaveOrderBean.PayInfoListBean. Every
 * amount and time is a String, so the class does no arithmetic and checks no total against the
 * item rows.
 */
package com.ixveren.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商城订单详情
 */
public class MallOrderDetailBean implements Serializable {
    private OrderInfoBean orderInfo;
    private RoamMapBean roamMap;
    private AddressMapBean addressMap;
    private AmountMapBean amountMap;
    private InvoiceMapBean invoiceMap;
    private DrugUserInfoBean drugUserInfo;
    /**
     * Both lists reuse nested types from other beans, so changes to those types change this
     * class's data too.
     */
    private List<PreSaveResultBean.OrderDetailBean> detailList;
    private List<RealSaveOrderBean.PayInfoListBean> payInfoList;

    public static class OrderInfoBean implements Serializable {
        private String orderNo;
        private String status;
        private String statusDesc;
        /**
         * disabled is a String, not a boolean, so it must be compared by value with equals.
         */
        private String disabled;
        private String supplier_id;
        private String supplierName;
        private String supplierPhone;
        /**
         * totalAmount, expressPrice, discountAmount and shareAmount are separate Strings; nothing
         * here derives one from the others, so totalAmount need not equal the item sum plus
         * expressPrice minus discountAmount.
         */
        private String totalAmount;
        private String expressPrice;
        private String discountAmount;
        /**
         * shareAmount also appears in AmountMapBean; the two are independent fields and may
         * differ.
         */
        private String shareAmount;

        public String getOrderNo() {
            return orderNo;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public String getDisabled() {
            return disabled;
        }

        public String getSupplier_id() {
            return supplier_id;
        }

        public String getSupplierName() {
            return supplierName;
        }

        public String getSupplierPhone() {
            return supplierPhone;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public String getExpressPrice() {
            return expressPrice;
        }

        public String getDiscountAmount() {
            return discountAmount;
        }

        public String getShareAmount() {
            return shareAmount;
        }
    }

    /**
     * 支付流水
     */
    public static class RoamMapBean implements Serializable {
        private String transNo;
        private String createTime;
        private String payTime;
        /**
         * The names remake and medicineCancleTime are kept as spelled, and their getters follow
         * them.
         */
        private String remake;
        private String medicineCancleTime;

        public String getTransNo() {
            return transNo;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getPayTime() {
            return payTime;
        }

        public String getRemake() {
            return remake;
        }

        public String getMedicineCancleTime() {
            return medicineCancleTime;
        }
    }

    public static class AddressMapBean implements Serializable {
        private String username;
        private String mobilePhone;
        private String address;
        /**
         * overTime is a String, like every other time here, so compare or order it only after
         * parsing.
         */
        private String overTime;

        public String getUsername() {
            return username;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public String getAddress() {
            return address;
        }

        public String getOverTime() {
            return overTime;
        }
    }

    /**
     * Holds only shareAmount, duplicating OrderInfoBean.shareAmount; reading either gives no
     * guarantee about the other.
     */
    public static class AmountMapBean implements Serializable {
        private String shareAmount;

        public String getShareAmount() {
            return shareAmount;
        }
    }

    /**
     * 发票: invoiceInfo 0 不需要
     */
    public static class InvoiceMapBean implements Serializable {
        /**
         * invoiceInfo is a String, so a check for the value 0 must compare against "0" with
         * equals, not against an int.
         */
        private String invoiceInfo;
        private String invoiceUnit;
        private String invoiceTitle;
        private String invoiceCode;
        private String invoiceContent;

        public String getInvoiceInfo() {
            return invoiceInfo;
        }

        public String getInvoiceUnit() {
            return invoiceUnit;
        }

        public String getInvoiceTitle() {
            return invoiceTitle;
        }

        public String getInvoiceCode() {
            return invoiceCode;
        }

        public String getInvoiceContent() {
            return invoiceContent;
        }
    }

    /**
     * 用药人
     */
    public static class DrugUserInfoBean implements Serializable {
        private String name;
        /**
         * genderCode and age are Strings; the code is stored raw, so turning it into display text
         * happens outside this class.
         */
        private String genderCode;
        private String age;

        public String getName() {
            return name;
        }

        public String getGenderCode() {
            return genderCode;
        }

        public String getAge() {
            return age;
        }
    }

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public RoamMapBean getRoamMap() {
        return roamMap;
    }

    public AddressMapBean getAddressMap() {
        return addressMap;
    }

    public AmountMapBean getAmountMap() {
        return amountMap;
    }

    public InvoiceMapBean getInvoiceMap() {
        return invoiceMap;
    }

    public DrugUserInfoBean getDrugUserInfo() {
        return drugUserInfo;
    }

    public List<PreSaveResultBean.OrderDetailBean> getDetailList() {
        return detailList;
    }

    public List<RealSaveOrderBean.PayInfoListBean> getPayInfoList() {
        return payInfoList;
    }
}

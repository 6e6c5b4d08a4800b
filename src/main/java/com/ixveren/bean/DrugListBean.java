/*
 * Holds one page of a drug list: totals as a separate count and pageData as the rows, each a
 * PageDataBean with name, price text, stock, supplier, promotion fields and dosing values. totals
 * is never derived from pageData, so it can differ from the list size. PageDataBean's
 * getMedicineId and getMedicineName read id and goodsName, giving a second name for the same data.
 */
package com.ixveren.bean;

import java.io.Serializable;
import java.util.List;

public class DrugListBean implements Serializable {

    /**
     * totals : 3
     */

    private int totals;
    /**
     * Null until setPageData is called; iterate it only after a null check.
     */
    private List<PageDataBean> pageData;

    public int getTotals() {
        return totals;
    }

    public void setTotals(int totals) {
        this.totals = totals;
    }

    public List<PageDataBean> getPageData() {
        return pageData;
    }

    public void setPageData(List<PageDataBean> pageData) {
        this.pageData = pageData;
    }

    public static class PageDataBean implements Serializable{
        /**
         * id : 1b8f614c2f5542e1bb2b49add9b0d5d8
         * goodsName : test-协议价1234567
         * price : 50.00
         * specifications : 1sdjfh
         * order : 1
         * order_num : 1
         * supplier_id : ee69b7a8c3cc4f6a8ad40ecec9e2b5fd
         * activeId :
         * activePrice : 0.00
         */



        private String id;
        private String goodsName;
        /**
         * Decimal text, 50.00 in the sample; it is held apart from activePrice and nothing here
         * chooses between the two.
         */
        private String price;

        private String specifications;
        private String imgUrl;
        private String ordercol;
        private int order_num;
        private String supplier_id;
        private String activeId;
        private String activePrice;


        /**
         * An int that reads 0 both when never set and when the count is truly zero; nothing here
         * tells the two apart.
         */
        private int stock;

        private String manufacturer;

        public String getManufacturer() {
            return manufacturer;
        }

        public void setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
        }

        /**
         * The only constructor, so Java supplies no no-argument one and every creation must pass
         * these seven values; fields it omits, such as stock, order_num, supplier_id, manufacturer
         * and the active fields, start as null or 0.
         */
        public PageDataBean(String id, String goodsName, String price, String specifications, String imgUrl, String indication ,int dosageMedicine) {
            this.id = id;
            this.goodsName = goodsName;
            this.price = price;
            this.specifications = specifications;
            this.imgUrl = imgUrl;
            // Assigns indication, which is declared further down; Java allows this because a field
            // is visible throughout its class.
            this.indication = indication;
            this.dosageMedicine = dosageMedicine;
        }

        public String getIndication() {
            return indication;
        }

        public void setIndication(String indication) {
            this.indication = indication;
        }

        /**
         * 适应症
         */
        private String indication;

        private int dosageMedicine;

        private String medicineId;
        private String medicineName;

        /**
         * Returns getId() rather than the medicineId field, so after setId("a") it yields "a"
         * whatever setMedicineId stored.
         */
        public String getMedicineId() {
            return getId();
        }

        public void setMedicineId(String medicineId) {
            this.medicineId = medicineId;
        }

        /**
         * Likewise returns getGoodsName(); the medicineName field written by setMedicineName is
         * not what this getter reads.
         */
        public String getMedicineName() {
            return getGoodsName();
        }

        public void setMedicineName(String medicineName) {
            this.medicineName = medicineName;
        }

        public int getDosageMedicine() {
            return dosageMedicine;
        }

        public void setDosageMedicine(int dosageMedicine) {
            this.dosageMedicine = dosageMedicine;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }


        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public String getSpecifications() {
            return specifications;
        }

        public void setSpecifications(String specifications) {
            this.specifications = specifications;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getOrdercol() {
            return ordercol;
        }

        public void setOrdercol(String ordercol) {
            this.ordercol = ordercol;
        }

        public int getOrder_num() {
            return order_num;
        }

        public void setOrder_num(int order_num) {
            this.order_num = order_num;
        }

        public String getSupplier_id() {
            return supplier_id;
        }

        public void setSupplier_id(String supplier_id) {
            this.supplier_id = supplier_id;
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
    }
}

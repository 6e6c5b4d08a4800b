/*
 * Models a paged drug list reply: each drug row carries name, price, active price, stock and its
 * images.
 */
package com.galvoro.app.entity;

import java.util.List;

public class DrugListForJson extends BaseBeanMy {

    public class ImageInfo {
        public String medicineId;
        public String imgUrl;
    }
    
    public class DrugInfo {
        public String id;
        public String goodsName;
        public String price;
        public String activePrice;
        public String activeId;
        /**
         * An int, so an unset stock reads as 0 rather than null, while the prices stay Strings.
         */
        public int stock;
        public List<ImageInfo> images;
    }
    
    public class DrugData {
        public int pageNo;
        public int pageSize;
        public int totals;
        public List<DrugInfo> pageData;

    }
    
    public DrugData data;
    
    public DrugListForJson() {
        
    }
    
    public DrugListForJson(boolean success, String msg) {
        super(success, msg);
    }
}

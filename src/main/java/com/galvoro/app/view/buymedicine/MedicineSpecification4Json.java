/*
 * Result bean for a medicine-specification lookup: BaseBeanMy's success flag and message plus a
 * data object that Gson fills from the reply.
 */
package com.galvoro.app.view.buymedicine;

import com.galvoro.app.entity.BaseBeanMy;

/**
 * 描述:药品规格
 */
public class MedicineSpecification4Json extends BaseBeanMy {
    private static final long serialVersionUID = 1L;

    public MedicineSpecification data;

    /**
     * Used for failure results; sets only the inherited fields and leaves data null.
     */
    public MedicineSpecification4Json(boolean success, String msg) {
        this.msg = msg;
        this.success = success;
    }

    public class MedicineSpecification {
        public String id; //商品Id
        public String goodsName; //商品名称
        public String specifications; //规格
        public String manufacturer; //生产厂家
        public String brand;  //品牌
        public String netWeight; //净含量
        public String approvalDocument; //批准文号
    }
}

/*
 * Serializable goods record that links an activeId and a goods id to the goods name,
 * specifications and a push flag.
 */
package com.fenrivan.followup.entity;

import java.io.Serializable;

/*** 商品详情 */
public class WebMedicineDetail implements Serializable {
    private static final long serialVersionUID = 1L;
    public String activeId;
    public String goodsId;
    public String goodsName;
    public String specifications;
    public String pushFlag;
}

/*
 * Serializable bill summary: patient number, name and sex, a total amount string and a list of
 * TarOCCateItem entries.
 */
package cn.com.miverel.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 收费明细
 */
public class GetBillInfo implements Serializable {
    public String PatNO;
    public String PatName;
    public String PatSex;
    public String TarOCCateItems;
    /**
     * 总金额
     */
    public String AmtSum;

    public List<TarOCCateItem> TarOCCateItem;

}

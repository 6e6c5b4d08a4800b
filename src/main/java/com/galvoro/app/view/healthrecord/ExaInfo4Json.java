/*
 * Response model for one exam report. It adds a data object to the base success and msg fields,
 * holding the title, date, doctor and the list of result rows.
 */
package com.galvoro.app.view.healthrecord;

import com.galvoro.app.entity.BaseBeanMy;

import java.util.List;

public class ExaInfo4Json extends BaseBeanMy {
    public ExaInfo data;

    public ExaInfo4Json(boolean success, String msg) {
        this.msg = msg;
        this.success = success;
    }


    public class ExaInfo{
        public List<ItemDetailList> itemDetailList;
        public String itemDesc;//标题
        public String examDate;//日期
        public String doctorName;//医生
    }

    public class ItemDetailList{
        /**
         * ExaInfoActivity overwrites flag by row index before display, true on even indexes, so
         * that alternate rows are shaded.
         */
        public boolean flag;//奇偶行标志
        public String itemDesc;//项目名称
        public String itemResult;//结果
        public String itemUom;//单位
        public String referenceRange;//参考范围
        public String exceptionTip;//是否异常
        public String itemAbbreviation;//缩写
    }
}

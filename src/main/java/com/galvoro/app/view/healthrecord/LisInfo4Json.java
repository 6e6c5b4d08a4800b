/*
 * Response bean holding one lab result set. data carries three strings and a list of Info items,
 * each with text fields, a boolean flag and an int position. The constructor assigns the inherited
 * success and msg fields directly instead of calling a super constructor.
 */
package com.galvoro.app.view.healthrecord;

import com.galvoro.app.entity.BaseBeanMy;

import java.util.List;

public class LisInfo4Json extends BaseBeanMy {
    public LisInfo data;

    public LisInfo4Json(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }

    public class LisInfo {
        public String ordLabDate;//检验日期
        public String ordLabName;//检验名称
        public String doctorName;//检验医生
        public List<Info> items;

    }

    public class Info {
        public String itemDesc;//项目名称
        public String result;//项目结果
        public String unit;//项目单位
        public boolean flag;//感叹号
        public String flagUpDown;//向上向下
        public String naturalRange;//范围
        public String itemCode;//项目iid
        public String lisItemId;//lis iid

        public int position;
    }
}

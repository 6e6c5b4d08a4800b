/*
 * Response bean holding success and message from the base class, plus a data object with two
 * string fields.
 */
package com.galvoro.app.view.healthrecord;

import com.galvoro.app.entity.BaseBeanMy;

public class HealtingType4Json extends BaseBeanMy{
    public HealtingType4Json(boolean success, String msg) {
        super(success, msg);
    }

    public HealingTypeData data;


    public class HealingTypeData {
        public String healingType;//诊断类型
        public String healingDoctor;//医生

    }
}

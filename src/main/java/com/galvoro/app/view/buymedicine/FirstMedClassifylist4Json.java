/*
 * Reply bean for top-level medicine categories; the home page binds the first nine entries to its
 * icons, passing typeId and typeName to the drug list and loading imgUrl as the icon.
 */
package com.galvoro.app.view.buymedicine;

import com.galvoro.app.entity.BaseBeanMy;

import java.util.List;

public class FirstMedClassifylist4Json extends BaseBeanMy {
    private static final long serialVersionUID = 1L;
    public List<FirstMedicineClassfy> data;

    public FirstMedClassifylist4Json(boolean success, String msg) {
        this.msg = msg;
        this.success = success;
    }

    public class FirstMedicineClassfy {
        public String typeId;// typeId:大类id,
        public String parentTypeId;// parentTypeId:上级大类id,
        public String typeName;// typeName:大类名称,
        public String imgUrl;//	imgUrl:大类图标路径
    }
}

/*
 * Same shape as AreaData, except that data holds AreaJson items; the constructor sets only the
 * inherited flag and message.
 */
package com.galvoro.app.view.buymedicine;

import com.galvoro.app.entity.BaseBeanMy;
import com.ixveren.bean.AreaJson;

import java.util.List;

public class AreaDataNew extends BaseBeanMy {
    public List<AreaJson> data;

    public AreaDataNew(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }
}

/*
 * Response wrapper that adds a RegionJson list to the inherited success flag and message; the
 * constructor leaves data null.
 */
package com.galvoro.app.view.buymedicine;

import com.galvoro.app.entity.BaseBeanMy;
import com.ixveren.bean.RegionJson;

import java.util.List;

public class AreaData extends BaseBeanMy{
    public List<RegionJson> data;

    public AreaData(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }
}

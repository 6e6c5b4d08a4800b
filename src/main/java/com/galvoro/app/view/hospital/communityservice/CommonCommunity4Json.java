/*
 * Response shape for a list of tiles: the success flag and message kept by the base bean, plus a
 * list of tile entries.
 */
package com.galvoro.app.view.hospital.communityservice;

import com.galvoro.app.entity.BaseBeanMy;

import java.util.List;

public class CommonCommunity4Json extends BaseBeanMy {

    public List<Data> data;

    public CommonCommunity4Json() {
    }

    /**
     * Builds a failed result with no tile list, so data stays null; the community list screen uses
     * it when the request throws.
     */
    public CommonCommunity4Json(boolean success, String msg) {
        this.msg = msg;
        this.success = success;
    }
    public class Data {
        public String tagName;//磁贴的名称
        public String serviceIconUrl;//磁贴的图标
        public String nextLevelLayout;//下级布局情况
        public String webTagId;//磁贴id
        public String time;//时间


    }

}

/*
 * Holds the business-process response: success and msg come from BaseBeanMy, plus a list of
 * columns, each with a name and its articles. The two-argument constructor builds a failure result
 * locally, with data left unset.
 */
package com.galvoro.app.view.hospital.newhos;

import com.galvoro.app.entity.BaseBeanMy;

import java.util.List;

public class BusinessProcessingInfo4Json extends BaseBeanMy {
    public List<Data> data;
    public BusinessProcessingInfo4Json(boolean success, String msg) {
        super();
        this.msg = msg;
        this.success = success;
    }
    public BusinessProcessingInfo4Json(){
        super();
    }
    /**
     * One article under a column; BusinessProcessActivity reads its title, tag id and HTML
     * content.
     */
    public class NextLevelColumnList{
        public String articleTitle;
        public String webTagId;
        public String articleContent;
        public String imgUrl;
        public String editTime;
        public String iconUrl;
    }
    public class Data{
        public String columnName;
        public List<NextLevelColumnList> nextLevelColumnList;
    }
}

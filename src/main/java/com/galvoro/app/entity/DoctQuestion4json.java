/*
 * Models a paged question list reply. pageNo and pageSize arrive as Strings while totals is an
 * int, and each row carries only the question text.
 */
package com.galvoro.app.entity;

import java.util.List;

public class DoctQuestion4json extends BaseBeanMy {

    public class DoctQueInfo {
        public String question;
    }

    public class DoctQuestionInfo{
        public String pageNo;
        public String pageSize;
        public int totals;
        public List<DoctQueInfo> pageData;
    }

    public DoctQuestionInfo data;

    public DoctQuestion4json(boolean success, String msg) {
        super(success, msg);
    }
}

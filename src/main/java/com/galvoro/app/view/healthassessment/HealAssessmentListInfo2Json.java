/*
 * Response envelope for one page of assessments: success and msg come from BaseBeanMy, the page
 * sits in data, and the constructor builds results with data left null.
 */
package com.galvoro.app.view.healthassessment;

import com.galvoro.app.entity.BaseBeanMy;

import java.util.List;

public class HealAssessmentListInfo2Json extends BaseBeanMy {
    public HealAssessmentLists data;

    public HealAssessmentListInfo2Json(boolean success, String msg) {
        this.msg = msg;
        this.success = success;
    }

    public class HealAssessmentLists {
        public List<HealAssessmentList> pageData;

        public String pageNo;
        public String pageSize;
        public int totals;//总数
    }
}

/*
 * Models one page of risk assessment records. Data carries the total count, page number and page
 * size alongside pageData, a list of RiskRecord entries.
 */
package com.galvoro.app.entity;

import java.io.Serializable;
import java.util.List;

public class RiskRecord4Json extends BaseBeanMy {

    public RiskRecord4Json(boolean success, String msg) {
        super(success, msg);
    }

    public Data data;

    public class Data {
        /**
         * totals, pageNo and pageSize are ints, so an unset value reads as 0 rather than null.
         */
        public int totals;
        public int pageNo;
        public int pageSize;
        public List<RiskRecord> pageData;
    }

    public class RiskRecord implements Serializable {


        public String id;
        public String riskLevelId;
        public String riskCode;
        public String riskLevelDesc;
        public String type_desc;   //病程分类
        public String diseaseId;
        public String diseaseName;
        public String userId;
        public String age;
        public String status;
        public String doctorName;
        /**
         * The self-evaluation score and levels are strings, not numbers.
         */
        public String selfEvaluScore;
        public String evaluLevelId;
        public String evaluLevelDesc;
        public String evaluDate;
        public String addDate;

    }


}

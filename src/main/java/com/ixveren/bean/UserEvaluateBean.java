/*
 * Holds one page of evaluations: totals is the overall count and pageData the entries. Each entry
 * carries the reviewer's name, gender code, date, star count and text.
 */
package com.ixveren.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 医生的用户评价分页
 */
public class UserEvaluateBean implements Serializable {
    /**
     * totals is a public field, readable directly as well as through getTotals.
     */
    public int totals;
    private List<EvalutedoctInfo> pageData;

    public static class EvalutedoctInfo implements Serializable {
        /**
         * userAvatar is public and has no getter. starNum is a String, so any rating arithmetic
         * needs parsing.
         */
        public String userAvatar;
        private String username;
        private String genderCode;
        private String addDate;
        private String starNum;
        private String evaluateResult;

        public String getUsername() {
            return username;
        }

        public String getGenderCode() {
            return genderCode;
        }

        public String getAddDate() {
            return addDate;
        }

        public String getStarNum() {
            return starNum;
        }

        public String getEvaluateResult() {
            return evaluateResult;
        }
    }

    public int getTotals() {
        return totals;
    }

    public List<EvalutedoctInfo> getPageData() {
        return pageData;
    }
}

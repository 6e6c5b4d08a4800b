/*
 * Two views of departments: recommendList holds flat entries with an id, name and url, while
 * allDepList groups department entries under a subName. Each group carries showNum, an int
 * separate from the list length, so display code can show fewer entries than dapartList holds.
 */
package com.ixveren.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 找医生: 常见科室与全部科室分组
 */
public class DepBean implements Serializable {
    private List<RecommendListBean> recommendList;
    private List<AllDepListBean> allDepList;

    public static class RecommendListBean implements Serializable {
        private String subId;
        private String subName;
        private String url;

        public String getSubId() {
            return subId;
        }

        public String getSubName() {
            return subName;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * 科室分组, 默认只展示前 showNum 个
     */
    public static class AllDepListBean implements Serializable {
        private String subName;
        /**
         * showNum is not checked against dapartList.size(); a value above the size, e.g. 8 with 5
         * entries, must be capped by the caller to avoid index errors.
         */
        private int showNum;
        private List<DapartListBean> dapartList;

        public static class DapartListBean implements Serializable {
            private String departId;
            private String departName;

            public String getDepartId() {
                return departId;
            }

            public String getDepartName() {
                return departName;
            }
        }

        public String getSubName() {
            return subName;
        }

        public int getShowNum() {
            return showNum;
        }

        public List<DapartListBean> getDapartList() {
            return dapartList;
        }
    }

    public List<RecommendListBean> getRecommendList() {
        return recommendList;
    }

    public List<AllDepListBean> getAllDepList() {
        return allDepList;
    }
}

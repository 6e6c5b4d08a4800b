/*
 * Response for blood pressure and heart rate records in a time range. data holds a list of date
 * groups, each with its date and a list of records. A record pairs a pressure id and a rate id
 * with the two pressures, the rate and a text assessment for each.
 */
package com.galvoro.app.view.healthfile.capture;

import com.galvoro.app.entity.BaseBeanMy;

import java.io.Serializable;
import java.util.List;

/**
 * 按时间段查询的血压心率记录，按测量日期分组
 */
public class AllBPAndHeartList4Json extends BaseBeanMy {
    public AllBPAndHeartList4Json(boolean success, String msg) {
        super(success, msg);
    }

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * 失败时显示的提示
     */
    public String getStatus() {
        // Returns the inherited msg unchanged; it is the same text under another name.
        return msg;
    }

    public static class DataBean {
        private List<PageDataBean> pageData;

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        /**
         * One date group; each record inside also carries its own measurDate.
         */
        public static class PageDataBean {
            private String measurDate;//测量日期
            private List<RecordListBean> recordList;

            public String getMeasurDate() {
                return measurDate;
            }

            public List<RecordListBean> getRecordList() {
                return recordList;
            }

            /**
             * Serializable, so a single record can travel in an Intent extra or Bundle without the
             * rest of the response.
             */
            public static class RecordListBean implements Serializable {
                /**
                 * pId and rId point to two separate stored records, one for pressure and one for
                 * rate, joined in this row.
                 */
                private String pId;//血压记录id
                private String rId;//心率记录id
                private String userId;
                private String highPressure;//收缩压
                private String lowPressure;//舒张压
                private String heartRate;//心率
                private String measurDate;
                private String measurTime;
                /**
                 * pressureInfo and rateInfo are ready-made text assessments, not numbers.
                 */
                private String pressureInfo;//血压评价
                private String rateInfo;//心率评价

                public String getPId() {
                    return pId;
                }

                public String getRId() {
                    return rId;
                }

                public String getUserId() {
                    return userId;
                }

                public String getHighPressure() {
                    return highPressure;
                }

                public String getLowPressure() {
                    return lowPressure;
                }

                public String getHeartRate() {
                    return heartRate;
                }

                public String getMeasurDate() {
                    return measurDate;
                }

                public String getMeasurTime() {
                    return measurTime;
                }

                public String getPressureInfo() {
                    return pressureInfo;
                }

                public String getRateInfo() {
                    return rateInfo;
                }
            }
        }
    }
}

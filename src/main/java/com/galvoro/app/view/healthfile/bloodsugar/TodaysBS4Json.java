/*
 * Response bean for one day's blood sugar readings, adding a status and a list of entries to the
 * base success and message fields. The home screen renders only when data holds exactly nine
 * entries.
 */
package com.galvoro.app.view.healthfile.bloodsugar;

import com.galvoro.app.entity.BaseBeanMy;

import java.util.List;

/**
 * 当天的血糖( json格式 )
 *
 */
public class TodaysBS4Json extends BaseBeanMy {

    public TodaysBS4Json(boolean success, String message) {
        super(success, message);
    }

    public String status;
    public List<DataEntity> data;

    public static class DataEntity {

        public String id;
        public String userId;
        /**
         * The reading is text. "0" is shown blank and is parsed as a float for the gauge.
         */
        public String glycemia;
        public String glycemiaLevel;
        public String measurDate;
        /**
         * Time-slot code such as BN, BB, AB, BL, AL, BD, AD or BS.
         */
        public String measurNode;
        public String createTime;
        public String createUser;


    }
}

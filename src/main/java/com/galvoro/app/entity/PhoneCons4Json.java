/*
 * Models a phone-consultation reply whose data bundles the offered services, the schedule slots,
 * the doctor's profile, a follow flag and an image UUID. Schedule only wraps the list of Schedules
 * entries, so slots are reached as data.schedule.schedules. All nested types are non-static inner
 * classes.
 */
package com.galvoro.app.entity;

import java.util.List;

public class PhoneCons4Json extends BaseBeanMy {


    /**
     * Assigns msg and success straight to the inherited fields after the superclass's no-argument
     * constructor has run, instead of calling super(success, msg).
     */
    public PhoneCons4Json(boolean success, String msg) {
        this.msg = msg;
        this.success = success;
    }

    public PhoneConsData data;

    public class PhoneConsData {
        public List<PhoneService> services;
        public Schedule schedule;
        public PhoneDocData doctor;
        public String attentionFlag;
        public String uploadImguuId;   //图片的UUID

    }


    public class PhoneService {
        public String typeDesc;
        public String typeCode;
        public String id;
        public String serviceDesc;
        /**
         * Cost and call duration are strings, so callers must parse them before doing any
         * arithmetic.
         */
        public String serviceCost;
        public String callDuration;
        public String isCsm;
    }

    public class Schedule {

        public List<Schedules> schedules;
    }

    public class Schedules {

        public String scheduleId;
        public String resourceAddr;
        public String remark;
        public String resourceName;
        public String quota;
        public String schedule_date;
        public String timePeriod;
        public String dayOfWeek;
    }


    public class PhoneDocData {
        public String hospitalId;
        public String realDepartId;
        public String doctorId;
        public String titleName;
        public String thermometerUrl;
        public String doctorAvatar;
        public String starNum;
        public String hosName;
        public String goodDisease;
        public String simpleDesc;
        public String dailyName;
        public String disabled;
        public String doctorName;

    }


}

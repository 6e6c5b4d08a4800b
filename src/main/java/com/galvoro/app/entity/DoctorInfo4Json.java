/*
 * Models a doctor info reply: data is a list of doctor records, each with profile text, rating
 * stars, a list of service flags and a schedule. The schedule holds twenty-one slot fields, one
 * for each pairing of 上午, 下午 or 晚上 with a suffix from 1 to 7, and each field has its own nested
 * type. All twenty-one slot types declare the same ten fields, but they are unrelated classes with
 * no common type but Object, so code cannot hold any slot in one typed variable. The constructor
 * passes success and msg to the superclass.
 */
package com.galvoro.app.entity;

import java.util.List;

public class DoctorInfo4Json extends BaseBeanMy {

    public String status;
    public List<DataEntity> data;

    public DoctorInfo4Json(boolean success, String msg) {
        super(success, msg);
    }

    /**
     * One doctor record; static nested, so it can be created without an outer instance.
     */
    public static class DataEntity {
        public String thermometer_url;        //体温测量url
        public String simple_desc;            //擅长简述
        /**
         * Each slot field inside is null unless assigned, so readers must null-check every slot.
         */
        public ScheduleEntity schedule;
        public String desc_sub;               //描述详细信息
        public String title_name;             //职称
        public String name;
        public String doctor_id;              //医生id
        public String good_disease;           //擅长疾病
        public String on_flag;
        /**
         * May be null or empty; nothing in this class fills it.
         */
        public List<ServiceFlagEntity> serviceFlag;
        public String hos_name;
        public String upload_attachment_url;
        /**
         * An int, so an unset rating reads as 0.
         */
        public int star_num;

        /**
         * Per-service row; id and waiting_num are ints, while the start and end times are Object,
         * so any value shape is kept.
         */
        public static class ServiceFlagEntity {
            public String adv_type_id;
            /**
             * Object rather than a date type, so whatever value was bound is kept unconverted.
             */
            public Object service_start_time;
            public Object service_end_time;
            public int id;
            public int waiting_num;
        }

        // 按"时段_星期几"分组的排班，字段名与接口返回的键一致
        public static class ScheduleEntity {
            /**
             * Slots 上午_1 to 上午_7 use Morning1Entity to Morning7Entity in order.
             */
            public Morning1Entity 上午_1;
            public Morning2Entity 上午_2;
            public Morning3Entity 上午_3;
            public Morning4Entity 上午_4;
            public Morning5Entity 上午_5;
            public Morning6Entity 上午_6;
            public Morning7Entity 上午_7;
            /**
             * Slots 下午_1 to 下午_7 pair with Afternoon1Entity to Afternoon7Entity in the same way.
             */
            public Afternoon1Entity 下午_1;
            public Afternoon2Entity 下午_2;
            public Afternoon3Entity 下午_3;
            public Afternoon4Entity 下午_4;
            public Afternoon5Entity 下午_5;
            public Afternoon6Entity 下午_6;
            public Afternoon7Entity 下午_7;
            /**
             * Slots 晚上_1 to 晚上_7 pair with Evening1Entity to Evening7Entity.
             */
            public Evening1Entity 晚上_1;
            public Evening2Entity 晚上_2;
            public Evening3Entity 晚上_3;
            public Evening4Entity 晚上_4;
            public Evening5Entity 晚上_5;
            public Evening6Entity 晚上_6;
            public Evening7Entity 晚上_7;

            /**
             * Type of 上午_1; schedule_day is an int, so a missing value reads as 0.
             */
            public static class Morning1Entity {
                public String id;
                public int schedule_day;
                public String schedule_time;
                public String schedule_place;
                public String schedule_type;
                public String schedule_type_str;
                public String doctor_id;
                public Object max_num;
                public Object constraint_desc;
                public String is_csm;
            }

            /**
             * Type of 上午_2; max_num and constraint_desc are Object, so callers must check the
             * runtime type before use.
             */
            public static class Morning2Entity {
                public String id;
                public int schedule_day;
                public String schedule_time;
                public String schedule_place;
                public String schedule_type;
                public String schedule_type_str;
                public String doctor_id;
                public Object max_num;
                public Object constraint_desc;
                public String is_csm;
            }

            /**
             * Type of 上午_3; its ten fields match every other slot type, so a field added here
             * belongs in all twenty-one.
             */
            public static class Morning3Entity {
                public String id;
                public int schedule_day;
                public String schedule_time;
                public String schedule_place;
                public String schedule_type;
                public String schedule_type_str;
                public String doctor_id;
                public Object max_num;
                public Object constraint_desc;
                public String is_csm;
            }

            /**
             * Type of 上午_4; schedule_type_str is kept beside schedule_type, both as Strings.
             */
            public static class Morning4Entity {
                public String id;
                public int schedule_day;
                public String schedule_time;
                public String schedule_place;
                public String schedule_type;
                public String schedule_type_str;
                public String doctor_id;
                public Object max_num;
                public Object constraint_desc;
                public String is_csm;
            }

            /**
             * Type of 上午_5; is_csm is a String, so it is compared as text rather than as a
             * boolean.
             */
            public static class Morning5Entity {
                public String id;
                public int schedule_day;
                public String schedule_time;
                public String schedule_place;
                public String schedule_type;
                public String schedule_type_str;
                public String doctor_id;
                public Object max_num;
                public Object constraint_desc;
                public String is_csm;
            }

            /**
             * Type of 上午_6; doctor_id is stored on each slot as well as on the doctor record.
             */
            public static class Morning6Entity {
                public String id;
                public int schedule_day;
                public String schedule_time;
                public String schedule_place;
                public String schedule_type;
                public String schedule_type_str;
                public String doctor_id;
                public Object max_num;
                public Object constraint_desc;
                public String is_csm;
            }

            /**
             * Type of 上午_7, the last morning slot field.
             */
            public static class Morning7Entity {
                public String id;
                public int schedule_day;
                public String schedule_time;
                public String schedule_place;
                public String schedule_type;
                public String schedule_type_str;
                public String doctor_id;
                public Object max_num;
                public Object constraint_desc;
                public String is_csm;
            }

            /**
             * Type of 下午_1; it has the same fields as Morning1Entity and differs only in class
             * name.
             */
            public static class Afternoon1Entity {
                public String id;
                public int schedule_day;
                public String schedule_time;
                public String schedule_place;
                public String schedule_type;
                public String schedule_type_str;
                public String doctor_id;
                public Object max_num;
                public Object constraint_desc;
                public String is_csm;
            }

            /**
             * Type of 下午_2; an instance cannot be assigned to a morning field, as the types
             * differ.
             */
            public static class Afternoon2Entity {
                public String id;
                public int schedule_day;
                public String schedule_time;
                public String schedule_place;
                public String schedule_type;
                public String schedule_type_str;
                public String doctor_id;
                public Object max_num;
                public Object constraint_desc;
                public String is_csm;
            }

            /**
             * Type of 下午_3; schedule_time and schedule_place are plain Strings with no format
             * enforced here.
             */
            public static class Afternoon3Entity {
                public String id;
                public int schedule_day;
                public String schedule_time;
                public String schedule_place;
                public String schedule_type;
                public String schedule_type_str;
                public String doctor_id;
                public Object max_num;
                public Object constraint_desc;
                public String is_csm;
            }

            /**
             * Type of 下午_4; max_num, as Object, may hold a number, text or null, depending on what
             * was stored.
             */
            public static class Afternoon4Entity {
                public String id;
                public int schedule_day;
                public String schedule_time;
                public String schedule_place;
                public String schedule_type;
                public String schedule_type_str;
                public String doctor_id;
                public Object max_num;
                public Object constraint_desc;
                public String is_csm;
            }

            /**
             * Type of 下午_5; schedule_day defaults to 0 when never set.
             */
            public static class Afternoon5Entity {
                public String id;
                public int schedule_day;
                public String schedule_time;
                public String schedule_place;
                public String schedule_type;
                public String schedule_type_str;
                public String doctor_id;
                public Object max_num;
                public Object constraint_desc;
                public String is_csm;
            }

            /**
             * Type of 下午_6; id is a String even though ServiceFlagEntity uses an int id.
             */
            public static class Afternoon6Entity {
                public String id;
                public int schedule_day;
                public String schedule_time;
                public String schedule_place;
                public String schedule_type;
                public String schedule_type_str;
                public String doctor_id;
                public Object max_num;
                public Object constraint_desc;
                public String is_csm;
            }

            /**
             * Type of 下午_7, closing the afternoon group.
             */
            public static class Afternoon7Entity {
                public String id;
                public int schedule_day;
                public String schedule_time;
                public String schedule_place;
                public String schedule_type;
                public String schedule_type_str;
                public String doctor_id;
                public Object max_num;
                public Object constraint_desc;
                public String is_csm;
            }

            /**
             * Type of 晚上_1; the evening group repeats the same ten-field layout.
             */
            public static class Evening1Entity {
                public String id;
                public int schedule_day;
                public String schedule_time;
                public String schedule_place;
                public String schedule_type;
                public String schedule_type_str;
                public String doctor_id;
                public Object max_num;
                public Object constraint_desc;
                public String is_csm;
            }

            /**
             * Type of 晚上_2; copying data between slots means field-by-field assignment, since the
             * types are unrelated.
             */
            public static class Evening2Entity {
                public String id;
                public int schedule_day;
                public String schedule_time;
                public String schedule_place;
                public String schedule_type;
                public String schedule_type_str;
                public String doctor_id;
                public Object max_num;
                public Object constraint_desc;
                public String is_csm;
            }

            /**
             * Type of 晚上_3; constraint_desc is Object, so read it with a type check.
             */
            public static class Evening3Entity {
                public String id;
                public int schedule_day;
                public String schedule_time;
                public String schedule_place;
                public String schedule_type;
                public String schedule_type_str;
                public String doctor_id;
                public Object max_num;
                public Object constraint_desc;
                public String is_csm;
            }

            /**
             * Type of 晚上_4; it has no methods, so every value is read straight from the public
             * fields.
             */
            public static class Evening4Entity {
                public String id;
                public int schedule_day;
                public String schedule_time;
                public String schedule_place;
                public String schedule_type;
                public String schedule_type_str;
                public String doctor_id;
                public Object max_num;
                public Object constraint_desc;
                public String is_csm;
            }

            /**
             * Type of 晚上_5; static nested, so it needs no enclosing ScheduleEntity instance.
             */
            public static class Evening5Entity {
                public String id;
                public int schedule_day;
                public String schedule_time;
                public String schedule_place;
                public String schedule_type;
                public String schedule_type_str;
                public String doctor_id;
                public Object max_num;
                public Object constraint_desc;
                public String is_csm;
            }

            /**
             * Type of 晚上_6; is_csm stays null unless set.
             */
            public static class Evening6Entity {
                public String id;
                public int schedule_day;
                public String schedule_time;
                public String schedule_place;
                public String schedule_type;
                public String schedule_type_str;
                public String doctor_id;
                public Object max_num;
                public Object constraint_desc;
                public String is_csm;
            }

            /**
             * Type of 晚上_7, the last of the twenty-one slot types.
             */
            public static class Evening7Entity {
                public String id;
                public int schedule_day;
                public String schedule_time;
                public String schedule_place;
                public String schedule_type;
                public String schedule_type_str;
                public String doctor_id;
                public Object max_num;
                public Object constraint_desc;
                public String is_csm;
            }
        }
    }
}

/*
 * Holds one detail result: a DoctorInfoBean, a list of hyperLinkBean entries, a list of
 * ReplyListBean messages and an isAttention string. ReplyListBean is the only type with logic. It
 * implements MultiItemEntity, and its getItemType maps reply_from "D" to type 1 and anything else,
 * including null, to 0, so a multi-type list adapter can choose a layout per message. Each reply
 * may in turn carry lists of FileUrlBean attachments and MedicineListBean entries. Every class
 * here implements Serializable, so the whole graph can pass through Java serialization.
 */
package com.ixveren.bean;

import com.chad.library.adapter.base.local.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in any nested class. Each therefore gets a JVM-derived
 * value that changes whenever its fields change, which breaks reading back forms stored earlier.
 */
public class ConsultOrderDetailBean implements Serializable {
    /**
     * Null until set. The four top-level fields are independent and may be filled in any order.
     */
    private DoctorInfoBean doctorInfo;
    /**
     * The element type is the nested class declared with the lower-case name hyperLinkBean.
     * References must use exactly that spelling.
     */
    private List<hyperLinkBean> hyperLinkList;
    /**
     * Kept in the order the caller supplies. Nothing here sorts replies by replay_date or any
     * other field.
     */
    private List<ReplyListBean> replyList;
    /**
     * A String, so checks against it are text comparisons, and it is null when never set.
     */
    private String isAttention;

    /**
     * Returns the raw text with no conversion to boolean, so callers decide which values count as
     * set.
     */
    public String getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    /**
     * May return null if the detail was built without doctor data; nested getters must be guarded.
     */
    public DoctorInfoBean getDoctorInfo() {
        return doctorInfo;
    }

    public void setDoctorInfo(DoctorInfoBean doctorInfo) {
        this.doctorInfo = doctorInfo;
    }

    /**
     * Returns the stored list itself, so edits by the caller change this bean.
     */
    public List<hyperLinkBean> getHyperLinkList() {
        return hyperLinkList;
    }

    public void setHyperLinkList(List<hyperLinkBean> hyperLinkList) {
        this.hyperLinkList = hyperLinkList;
    }

    /**
     * Same reference semantics as getHyperLinkList. Replacing the list with setReplyList does not
     * affect references that callers already hold.
     */
    public List<ReplyListBean> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<ReplyListBean> replyList) {
        this.replyList = replyList;
    }
    /**
     * Four String fields only. healthDate is kept as text, so plain string order matches time
     * order only while every value uses the same fixed-width, year-first layout shown in the
     * sample.
     */
    public static class hyperLinkBean implements Serializable {
        /**
         *  healthDate : 2019-04-15 10:47:53
         *  hospital :
         *  href :
         *  contentType
         */

        private String healthDate;
        private String hospital;
        private String href;
        /**
         * contentType has no sample value above, and nothing here restricts it to a fixed set of
         * values.
         */
        private String contentType;

        /**
         * Returns the link text unchanged. Nothing here checks that it is a well-formed URL or
         * non-empty.
         */
        public String getHref() {
            return href;
        }

        public void setHref(String href) {
            this.href = href;
        }

        public String getHospital() {
            return hospital;
        }

        public void setHospital(String hospital) {
            this.hospital = hospital;
        }

        public String getContentType() {
            return contentType;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        /**
         * Text in, text out. Parsing into a time value is left to whoever reads it.
         */
        public String getHealthDate() {
            return healthDate;
        }

        public void setHealthDate(String healthDate) {
            this.healthDate = healthDate;
        }
    }

    /**
     * Every field is a String, even those that look numeric such as id, left_times, total_amount
     * and service_cost. The bean therefore keeps the text exactly as set, readers must parse
     * before adding or comparing, and an unset field is null rather than zero.
     */
    public static class DoctorInfoBean implements Serializable {
        /**
         * id : 275
         * prescribePrice :
         * isRecommend : 0
         * departId :
         * evalute_status : undetermined
         * name :
         * title_name : 主治医师
         * daily_name : 呼吸内科
         * doctor_id : 1
         * disabled : 1
         * question_type : shitu
         * left_times : 2
         * telephone :
         * patientName : null
         * upload_attachment_url :
         * status : full_within_period
         * is_anonymous : 0
         */

        private String id;
        /**
         * The first seventeen fields match the seventeen keys in the sample comment one to one.
         */
        private String prescribePrice;
        private String isRecommend;
        private String departId;
        /**
         * Spelled the same as the sample key above; keep the field, its accessors and that key in
         * step if any of them changes.
         */
        private String evalute_status;
        private String name;
        private String title_name;
        private String daily_name;
        private String doctor_id;
        private String disabled;
        private String question_type;
        /**
         * left_times is text, so comparing two values as strings puts "10" before "2". Parse to a
         * number before any numeric check.
         */
        private String left_times;
        private String telephone;
        private String patientName;
        private String upload_attachment_url;
        private String status;
        private String is_anonymous;

        /**
         * is_share through msgType have no entry in the sample list above. They follow the same
         * String convention and stay null unless set.
         */
        private String is_share;
        /**
         * total_amount, user_share_amount and service_cost are independent Strings. Nothing here
         * ensures that one is the sum of, or a share of, another.
         */
        private String total_amount;
        private String user_share_amount;
        private String service_limit_value;
        private String service_cost;
        private String replyStatus;
        private String hos_name;
        /**
         * DoctorInfoBean.orderType and ReplyListBean.orderType are separate fields, and setting
         * one never changes the other.
         */
        private String orderType;
        private String msgType;


        /**
         * Returns null until setMsgType is called. No default message type is supplied.
         */
        public String getMsgType() {
            return msgType;
        }

        public void setMsgType(String msgType) {
            this.msgType = msgType;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * prescribePrice is text, and the sample shows it empty, so a blank string has to be
         * handled before any parse.
         */
        public String getPrescribePrice() {
            return prescribePrice;
        }

        public void setPrescribePrice(String prescribePrice) {
            this.prescribePrice = prescribePrice;
        }

        public String getIsRecommend() {
            return isRecommend;
        }

        public void setIsRecommend(String isRecommend) {
            this.isRecommend = isRecommend;
        }

        public String getDepartId() {
            return departId;
        }

        public void setDepartId(String departId) {
            this.departId = departId;
        }

        public String getEvalute_status() {
            return evalute_status;
        }

        public void setEvalute_status(String evalute_status) {
            this.evalute_status = evalute_status;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTitle_name() {
            return title_name;
        }

        public void setTitle_name(String title_name) {
            this.title_name = title_name;
        }

        public String getDaily_name() {
            return daily_name;
        }

        public void setDaily_name(String daily_name) {
            this.daily_name = daily_name;
        }

        public String getDoctor_id() {
            return doctor_id;
        }

        public void setDoctor_id(String doctor_id) {
            this.doctor_id = doctor_id;
        }

        /**
         * disabled is a String in this class, unlike the int disabled in the coupon beans, so the
         * comparison form here is "1".equals(getDisabled()).
         */
        public String getDisabled() {
            return disabled;
        }

        public void setDisabled(String disabled) {
            this.disabled = disabled;
        }

        public String getQuestion_type() {
            return question_type;
        }

        public void setQuestion_type(String question_type) {
            this.question_type = question_type;
        }

        public String getLeft_times() {
            return left_times;
        }

        public void setLeft_times(String left_times) {
            this.left_times = left_times;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        /**
         * Returns null both when never set and when set to null. The sample lists null as a
         * possible value for this key.
         */
        public String getPatientName() {
            return patientName;
        }

        public void setPatientName(String patientName) {
            this.patientName = patientName;
        }

        /**
         * hos_name has no sample entry and may stay null even when the other doctor fields are
         * filled.
         */
        public String getHos_name() {
            return hos_name;
        }

        public void setHos_name(String hos_name) {
            this.hos_name = hos_name;
        }

        public String getUpload_attachment_url() {
            return upload_attachment_url;
        }

        public void setUpload_attachment_url(String upload_attachment_url) {
            this.upload_attachment_url = upload_attachment_url;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getIs_anonymous() {
            return is_anonymous;
        }

        public void setIs_anonymous(String is_anonymous) {
            this.is_anonymous = is_anonymous;
        }

        public String getIs_share() {
            return is_share;
        }

        public void setIs_share(String is_share) {
            this.is_share = is_share;
        }

        /**
         * Raw amount text. Callers adding it to other amounts must parse it, and they get a
         * NumberFormatException on blank input.
         */
        public String getTotal_amount() {
            return total_amount;
        }

        public void setTotal_amount(String total_amount) {
            this.total_amount = total_amount;
        }

        public String getUser_share_amount() {
            return user_share_amount;
        }

        public void setUser_share_amount(String user_share_amount) {
            this.user_share_amount = user_share_amount;
        }

        public String getService_limit_value() {
            return service_limit_value;
        }

        public void setService_limit_value(String service_limit_value) {
            this.service_limit_value = service_limit_value;
        }

        public String getService_cost() {
            return service_cost;
        }

        public void setService_cost(String service_cost) {
            this.service_cost = service_cost;
        }

        /**
         * replyStatus sits alongside status and evalute_status as a third, unrelated status
         * string. None of them is derived from the others.
         */
        public String getReplyStatus() {
            return replyStatus;
        }

        public void setReplyStatus(String replyStatus) {
            this.replyStatus = replyStatus;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }
    }

    /**
     * Implements MultiItemEntity so each reply reports an item type. All fields are Strings except
     * the two nested lists, which stay null unless set and are returned without copying.
     */
    public static class ReplyListBean implements MultiItemEntity, Serializable {
        /**
         * id : 5064
         * reply_content : 怎么办
         * replay_date : 2018-12-23 14:58:59
         * name :
         * headUrl :
         * reply_from : P
         * genderCode :
         * wechatAvatarUrl :
         * callTime : 13:40
         * speechTime : 0
         * isPrescribe : 0
         * isDescribing : 0
         * prescribeDate : 0
         * usingStatus:0
         * orderType:0
         */

        private String id;
        private String reply_content;
        /**
         * replay_date keeps this spelling next to reply_content. Both are Strings with no parsing
         * here.
         */
        private String replay_date;
        private String name;
        private String headUrl;
        /**
         * The only field read by getItemType, so the values stored here decide which of the two
         * item types a reply gets.
         */
        private String reply_from;
        private String genderCode;
        private String wechatAvatarUrl;
        private String callTime;
        /**
         * speechTime is a String. The sample shows 0, but Integer.parseInt throws
         * NumberFormatException on null or blank text, so guard before parsing.
         */
        private String speechTime;
        private String isPrescribe;
        private String isDescribing;
        private String prescribeDate;
        /**
         * userName, msgFlag and content, like the two lists below, have no entry in the sample
         * list above and stay null unless set.
         */
        private String userName;
        private String msgFlag;
        private String usingStatus;
        private String orderType;
        /**
         * content and reply_content are distinct fields, and nothing here copies one into the
         * other.
         */
        private String content;

        /**
         * Null until set, so readers iterating fileUrl or medicineList must null-check first.
         */
        private List<FileUrlBean> fileUrl;
        private List<MedicineListBean> medicineList;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Returns this reply's own orderType, which is independent of the doctor-level one.
         */
        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        /**
         * usingStatus is text, and the sample shows 0. It is not interpreted anywhere in this
         * class.
         */
        public String getUsingStatus() {
            return usingStatus;
        }

        public void setUsingStatus(String usingStatus) {
            this.usingStatus = usingStatus;
        }

        public String getMsgFlag() {
            return msgFlag;
        }

        public void setMsgFlag(String msgFlag) {
            this.msgFlag = msgFlag;
        }

        public String getIsDescribing() {
            return isDescribing;
        }

        public void setIsDescribing(String isDescribing) {
            this.isDescribing = isDescribing;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getPrescribeDate() {
            return prescribeDate;
        }

        public void setPrescribeDate(String prescribeDate) {
            this.prescribeDate = prescribeDate;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * isPrescribe, isDescribing and prescribeDate are all Strings. Nothing here links them,
         * for example by clearing prescribeDate when isPrescribe changes.
         */
        public String getIsPrescribe() {
            return isPrescribe;
        }

        public void setIsPrescribe(String isPrescribe) {
            this.isPrescribe = isPrescribe;
        }

        public String getReply_content() {
            return reply_content;
        }

        public void setReply_content(String reply_content) {
            this.reply_content = reply_content;
        }

        public String getReplay_date() {
            return replay_date;
        }

        public void setReplay_date(String replay_date) {
            this.replay_date = replay_date;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }


        public String getReply_from() {
            return reply_from;
        }

        public void setReply_from(String reply_from) {
            this.reply_from = reply_from;
        }

        public String getGenderCode() {
            return genderCode;
        }

        public void setGenderCode(String genderCode) {
            this.genderCode = genderCode;
        }

        public String getWechatAvatarUrl() {
            return wechatAvatarUrl;
        }

        public void setWechatAvatarUrl(String wechatAvatarUrl) {
            this.wechatAvatarUrl = wechatAvatarUrl;
        }

        public String getCallTime() {
            return callTime;
        }

        public void setCallTime(String callTime) {
            this.callTime = callTime;
        }

        /**
         * Returns the stored list reference, so it may be null and mutations by the caller show
         * through.
         */
        public List<FileUrlBean> getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(List<FileUrlBean> fileUrl) {
            this.fileUrl = fileUrl;
        }

        public String getSpeechTime() {
            return speechTime;
        }

        public void setSpeechTime(String speechTime) {
            this.speechTime = speechTime;
        }

        /**
         * Supplies the item type required by MultiItemEntity. Only the values 0 and 1 are ever
         * returned, so a consumer that registers one layout per type must cover both.
         */
        @Override
        public int getItemType() {

            // Returns 1 only when reply_from is exactly "D". "P" as in the sample, lower-case "d",
            // an empty string and null all give 0. Calling equals on the literal keeps a null
            // reply_from from throwing.
            return  "D".equals(getReply_from()) ? 1: 0;
        }

        /**
         * Same reference semantics as getFileUrl: null when never set and not a copy.
         */
        public List<MedicineListBean> getMedicineList() {
            return medicineList;
        }

        public void setMedicineList(List<MedicineListBean> medicineList) {
            this.medicineList = medicineList;
        }

        /**
         * A medicine entry attached to a reply. Every field, price included, is a String, so a
         * price such as 45 must be parsed before totals are built.
         */
        public static class MedicineListBean implements Serializable {
            /**
             * id : 0000614576
             * medicineId : 0000614361
             * specifications : 片剂 ；0.5mg*20片
             * medicineName : 酒石酸唑吡坦注射液
             * imgUrl :
             * manufacturer : 江苏恒瑞医药股份有限公司
             * reply_id : 01065ecf797c0e5d13a1
             * dosageMedicine : 2次/日 3瓶/次 口服
             * price:45
             */

            private String id;
            /**
             * id and medicineId are kept as text, so leading zeros like those in the sample values
             * survive; storing them as numbers would drop those zeros.
             */
            private String medicineId;
            private String specifications;
            private String medicineName;
            private String imgUrl;
            private String manufacturer;
            /**
             * Stored as given. Nothing here checks that it matches the id of the ReplyListBean
             * holding this entry.
             */
            private String reply_id;
            private String dosageMedicine;
            /**
             * price is text. Summing entries needs a parse per item, and a null price fails that
             * parse.
             */
            private String price;

            public String getManufacturer() {
                return manufacturer;
            }

            public void setManufacturer(String manufacturer) {
                this.manufacturer = manufacturer;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getSpecifications() {
                return specifications;
            }

            public void setSpecifications(String specifications) {
                this.specifications = specifications;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getMedicineId() {
                return medicineId;
            }

            public void setMedicineId(String medicineId) {
                this.medicineId = medicineId;
            }

            public String getMedicineName() {
                return medicineName;
            }

            public void setMedicineName(String medicineName) {
                this.medicineName = medicineName;
            }

            public String getReply_id() {
                return reply_id;
            }

            public void setReply_id(String reply_id) {
                this.reply_id = reply_id;
            }

            public String getDosageMedicine() {
                return dosageMedicine;
            }

            public void setDosageMedicine(String dosageMedicine) {
                this.dosageMedicine = dosageMedicine;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }

        /**
         * Wraps a single attachment URL string. DoctorInfoBean has a field of the same name, but
         * the two are unrelated storage.
         */
        public static class FileUrlBean implements Serializable {
            private String upload_attachment_url;

            /**
             * Null until set. The value is returned as text with no URL validation.
             */
            public String getUpload_attachment_url() {
                return upload_attachment_url;
            }

            public void setUpload_attachment_url(String upload_attachment_url) {
                this.upload_attachment_url = upload_attachment_url;
            }
        }
    }
}

/*
 * Holds a server response for a single record: patient data, the visit fields and a list of
 * attachments. Each attachment carries its type, dates, a list of image entries and a list of
 * DcInfoBean items.
 */
package com.galvoro.app.view.healthfile;

import com.galvoro.app.entity.BaseBeanMy;

import java.io.Serializable;
import java.util.List;

public class DossierDetail4Json extends BaseBeanMy {
    public String status;
    public DataEntity data;

    public DossierDetail4Json(boolean success, String msg) {
        super(success, msg);
    }

    public static class DataEntity {

        public String name;
        public String gender;
        public String age;
        public String hospital;
        public String id;
        public String userId;
        public String createUser;
        public String departmentId;
        public String department;
        public String disable;
        public String createTime;
        public String healingType;
        public String symptom;
        public String csmHealingId;
        public String diagnosis;
        public String healingDate;
        /**
         * The element type is a non-static inner class, so each attachment is tied to an enclosing
         * DossierDetail4Json instance.
         */
        public List<DossierAttachment> dcList;
    }

    /**
     * Unlike the static DataEntity and DcInfoBean, this is a non-static inner class, so creating
     * one needs an instance of DossierDetail4Json.
     */
    public class DossierAttachment implements Serializable {

        public String dossierAttachmentId;
        public String fileType;
        public String fileUuid;
        public String typeName;
        public String dcDate;
        public String attachmentCreateTime;
        public List<UrlList> imgs;
        public List<DcInfoBean> dcInfo;

    }

    /**
     * Also a non-static inner class; holds one image's URL and id.
     */
    public class UrlList implements Serializable {
        public String imgUrl;
        public String imgId;
    }

    public static class DcInfoBean {

        public String dcId;
        public String dcName;
        public String dcFlag;
        public String dcDate;
    }

}

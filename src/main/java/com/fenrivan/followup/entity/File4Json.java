/*
 * Response wrapper whose data is one FileInfo for an uploaded file. FileInfo holds ids linking the
 * file to a business record, along with its name, URL, remark, add date and content type.
 */
package com.fenrivan.followup.entity;

public class File4Json extends BaseBeanMy {
    public FileInfo data;

    public class FileInfo {
        /**
         * "id":"主键",
         "business_id":"业务id",
         "business_type":"业务类型",
         "upload_attachment_name":"文件名称",
         "upload_attachment_url":"文件地址",
         "remark":"备注信息"
         "content_type":"content_type"
         */

        public String id;
        public String businessId;
        public String businessType;
        public String uploadAttachmentName;
        public String uploadAttachmentUrl;
        public String remark;
        public String addDate;
        public String contentType;
    }
}

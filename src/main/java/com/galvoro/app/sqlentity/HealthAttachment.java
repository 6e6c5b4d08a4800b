/*
 * Serializable holder for an attachment, so it can travel in an Intent or Bundle. It carries local
 * selection and display state, camelCase copies of the server fields, and snake_case fields used
 * when uploading; the same value may therefore live in two fields.
 */
package com.galvoro.app.sqlentity;

import java.io.Serializable;

public class HealthAttachment implements Serializable{
    public String id;            //内部处理选中状态
    public String checked;       //0=未选定,1=选定
    public String dictName;              //用于显示的类型
    public String local_URL;     //仅内部使用
    //----------------------下面是和接口一致的----------------------
    public String healthAttachmentId;
    public String healthDossierId;
    public String attachmentId; //attachment_id
    public String attachmentUrl;//attachment_url
    public String uploadTime;   //upload_time
    public String fileType;     //file_type
    public String BeLong_userID;
//----------------------下面是上传要用到的----------------------
    public String attachment_id;
    public String attachment_url;
    public String upload_time;
    public String dossier_id;
    public String dossier_type;
    public String file_type;
}

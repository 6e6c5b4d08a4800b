/*
 * Serializable bean holding one photo's id, type, label, date, local path, and server attachment
 * id and URL.
 */
package com.galvoro.app.view.healthrecord;

import java.io.Serializable;

public class Photo implements Serializable {

    public String id;

    public String type; //照片数据类型
    public String attachment_id; //服务器照片的id

    public String label;

    public String local_URL; //本地地址

    public String date;

    public String attachment_url; //URL
}

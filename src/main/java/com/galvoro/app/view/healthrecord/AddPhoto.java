/*
 * Plain public-field holder pairing one picture's on-device path with its server-side attachment
 * id and URL.
 */
package com.galvoro.app.view.healthrecord;

/**
 * 新增病历的每一个图片的网络地址与本地地址
 *
 */
public class AddPhoto {
    public String local_URL;
    public String attachment_id;
    public String attachment_url;
}

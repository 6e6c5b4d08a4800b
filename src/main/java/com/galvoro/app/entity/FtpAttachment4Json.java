/*
 * Holds the attachment list response: success and msg are public fields, while data is private and
 * reachable only through getData, whose items expose just attachment_url.
 */
package com.galvoro.app.entity;

import java.util.List;

/**
 * 影像资料附件列表（listFtpAttachments 的返回）
 */
public class FtpAttachment4Json {
    public boolean success;
    public String msg;
    private List<DataBean> data;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /** 附件图片地址 */
        private String attachment_url;

        public String getAttachment_url() {
            return attachment_url;
        }
    }
}

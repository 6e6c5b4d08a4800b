/*
 * Minimal doctor card for a history list: id, name, title, attachment URL, hospital and department
 * text.
 */
package com.galvoro.app.entity;

public class HistoryDocInfo {
    public String doctor_id;
    public String name;
    public String title_name;
    public String upload_attachment_url;
    public String hos_name;
    public String dept_sub_desc;
}

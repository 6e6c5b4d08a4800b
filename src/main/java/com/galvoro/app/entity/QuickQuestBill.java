/*
 * Plain holder for a quick question submission, with the question text, attachment batch UUID,
 * department, user id and patient id.
 */
package com.galvoro.app.entity;

public class QuickQuestBill {

    public String question; //问题描述
    public String fileUuid; //批量上传附件Uuid
    public String dept;
    public String userId;
    public String patientId;
}

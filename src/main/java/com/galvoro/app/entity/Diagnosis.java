package com.galvoro.app.entity;

/**
 * 诊断实体类
 */
public class Diagnosis {
    /**
     * Date and time arrive as separate strings and are not combined here.
     */
    public String diaDate; //诊断日期
    public String diaTime; //诊断时间
    public String diaId; //诊断ID
    public String diaDoctor;//诊断医生
    public String diaNote;
    public String diaDesc;


}

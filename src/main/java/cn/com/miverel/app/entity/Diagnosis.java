package cn.com.miverel.app.entity;

/**
 * 诊断信息
 */
public class Diagnosis {

    //是否显示
    public boolean isshow = false;

    //诊断日期
    public String diaDate;
    //诊断时间
    public String diaTime;
    //诊断标识
    public String diaId;
    //诊断描述
    public String diaDesc;
    //诊断医生
    public String diaDoctor;
    //诊断备注
    public String diaNote;

}

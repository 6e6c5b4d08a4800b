/*
 * Plain doctor profile kept as string fields: identity and credential numbers, hospital and
 * department ids, contact details, file uuids and a star level. Even numeric-looking values such
 * as seq and starNum are Strings.
 */
package com.fenrivan.followup.entity;

public class Doctor {
    public String doctorId;
    public String titleId;
    public String goodDisease;
    public String simpleDesc;
    public String  departmentId;
    public  String departmentSubId;// 科室
    public String departmentTel;
    public String phone;
    public String hisHospitalId;
    public String hospitalId;
    public String hospitalName;
    public String email;
    public String cityId;
    public String fileUuid;
    public String fileUuidTitle;
    public String fileUuidReg;
    public String disabled;
    public String seq;
    public String photoUrl;
    public String doctorQualificationCerno;
    public String idCard;
    public String workNo;
    public String qualificationUnitName;
    public String name;
    public String applyLevel;
    public String starNum;//星级
}

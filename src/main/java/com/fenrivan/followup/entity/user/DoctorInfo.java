/*
 * Plain data bean for a doctor's profile and certification details with no logic, only public
 * string fields. Numeric-looking values such as star_num and seq, and flags such as disabled, are
 * carried as text. The fields fall in three blank-line groups: identity and contact data, then
 * department, qualification and attachment data, then profile, review and file fields.
 */
package com.fenrivan.followup.entity.user;

/**
 * 上传医生认证信息时的bean
 */

public class DoctorInfo {

    public String doctor_id;
    public String unified_user_id;
    public String name;
    public String gender_code;
    public String phone;
    public String hospital_id;
    public String title_id;
    public String id_card;

    public String major_id;
    public String department_sub_id;
    public String department_id;
    public String second_phone;
    public String work_no;
    public String qualification_unit_name;
    public String doctor_qualification_cerno;
    public String real_depart_id;
    public String upload_attachment_url;

    public String city_id;
    public String province_id;
    public String star_num;
    public String photo_url;
    public String simple_desc;
    public String hospital_desc;
    public String second_domain;
    public String loc_desc;
    public String good_disease;
    public String welcomes;
    public String update_time;
    public String add_person;
    public String apply_type;
    public String apply_level;
    public String department_tel;
    public String recommend;
    public String seq;
    public String recommend_id;
    public String remark;
    public String recommend_status;
    public String disabled;
    public String checker;
    public String check_time;
    public String change_code;
    public String fileUuid;
    public String fileUuid_title;
    public String fileUuid_reg;



}

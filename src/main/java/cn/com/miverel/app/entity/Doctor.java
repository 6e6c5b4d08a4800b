/*
 * Serializable doctor record made of public string fields and a schedule list. It also holds a
 * Department that is either set directly or built lazily from the name and code fields.
 */
package cn.com.miverel.app.entity;

import java.io.Serializable;
import java.util.List;

public class Doctor implements Serializable {

    private static final long serialVersionUID = 1L;

    public String doctorName;
    // 医生代码
    public String doctorCode;
    // 医生职称
    public String doctorTitle;
    // 科室名
    public String departmentName;
    // 部门代码
    public String departmentCode;
    // 医生简介
    public String doctorNote;
    // 医生照片URL
    public String doctorPicUrl;
    // 显示给病人一些信息
    public String doctorRemark;

    // 可用时间列表
    public List<Schedule> scheduleList;
    private Department dept2;

    public String isFav;

    public String PayFlag;

    /**
     * Builds dept2 only on the first call while it is null, copying the name and code only where
     * they are non-null. Later changes to those fields are not reflected unless setDept2(null)
     * forces a rebuild.
     */
    public Department getDept2() {
        if (dept2 == null) {
            dept2 = new Department();
            if (departmentName != null) {
                dept2.departmentName = departmentName;
            }
            if (departmentCode != null) {
                dept2.departmentCode = departmentCode;
            }
        }
        return dept2;
    }

    public void setDept2(Department dept2) {
        this.dept2 = dept2;
    }


}

/*
 * Response model for a department's doctor list, with data holding one Doctor per entry. The
 * two-argument constructor lets callers build a failed result holding just the success flag and
 * message inherited from BaseBeanMy.
 */
package com.galvoro.app.view.hospital.newhos;

import com.galvoro.app.entity.BaseBeanMy;

import java.util.List;

public class DepartmentDoctorInfo4Json extends BaseBeanMy{

    public DepartmentDoctorInfo4Json()
    {
    }

    /**
     * DepartmentHomeActivity uses this to turn a thrown service exception into success=false with
     * a readable msg.
     */
    public DepartmentDoctorInfo4Json(boolean success, String msg)
    {
        this.msg=msg;
        this.success=success;
    }

    public List<Doctor> data;

    class Doctor
    {
        public String docId;
        public String docName;
        public String dailyName;
        public String hosName;
        public String goodDisease;
        public String outpatientClinic;
        public String titleName;
        public String docHeadUrl;
        public String simpleDesc;
    }
}

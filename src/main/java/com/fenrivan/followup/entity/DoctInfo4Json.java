/*
 * Response wrapper whose Data pairs a Doctor with a Results block of display names and uploaded
 * file lists. The getters join an id from Data.doctor with its matching name from results into a
 * KeyValue for the title and for both department levels. Another getter picks the head image URL.
 * Data and Results are non-static inner classes tied to a DoctInfo4Json instance.
 */
package com.fenrivan.followup.entity;

import com.solsanix.app.util.Validator;

import java.util.List;

public class DoctInfo4Json extends BaseBeanMy {
    private static final long serialVersionUID = 1L;

    public Data data;

    public class Data {
        public Doctor doctor;
        public Results results;

        /**
         * 获取医生职称
         */
        public KeyValue getSelectedTitle() {
            // Both doctor and results must be non-null, because each getter dereferences both.
            return new KeyValue(doctor.titleId, results.titleName);
        }

        /**
         * 获取科室
         */
        public KeyValue getSelectedDept1() {
            return new KeyValue(doctor.departmentId, results.DepartName);
        }

        public KeyValue getSelectedDept2() {
            return new KeyValue(doctor.departmentSubId, results.subDepartmentName);
        }

        /**
         * Starts from doctor.photoUrl when it is not blank, then lets the first HeadFile entry
         * override it. For example, photoUrl "a" with HeadFile [b] gives b's URL, and null comes
         * back when both are absent.
         */
        public String getDoctorHeadUrl() {
            String doctorHeadUrl = null;

            if (!Validator.isBlank(doctor.photoUrl))
                doctorHeadUrl = doctor.photoUrl;
            if (results.HeadFile != null && results.HeadFile.size() > 0)
                doctorHeadUrl = results.HeadFile.get(0).uploadAttachmentUrl;

            return doctorHeadUrl;
        }

    }

    public class Results {
        /**
         * 职称名称
         */
        public String titleName;
        /**
         * 科室名称
         */
        public String DepartName;
        /**
         * 子科室名称
         */
        public String subDepartmentName;

        public List<File4Json.FileInfo> TitleFile;
        /**
         * 头像
         */
        public List<File4Json.FileInfo> HeadFile;
        public List<File4Json.FileInfo> RegFile;

        /**
         * Results carries its own doctor, separate from Data.doctor, and only Data.doctor is read
         * by the getters above.
         */
        public Doctor doctor;
    }
}

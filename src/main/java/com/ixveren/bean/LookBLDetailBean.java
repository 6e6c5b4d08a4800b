/*
 * Groups a patient's details with two lists of dated record groups, and each group holds item rows
 * with order, lab number and report fields. The outer object links one UserInfoBean with risList
 * and lisList. Both lists use the same RisListBean element type, so code that reads one list can
 * read the other. All members are String or List fields with plain getters and setters and no
 * checks, so callers must parse dates, ages and statuses themselves.
 */
package com.ixveren.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Each field starts null until its setter runs, so readers must expect a missing userInfo or a
 * missing list.
 */
public class LookBLDetailBean implements Serializable{

    private UserInfoBean userInfo;
    /**
     * risList and lisList share the RisListBean type, so each entry in either list is a date plus
     * its own DcListBean rows. The two lists are separate references, and nothing here keeps them
     * in step.
     */
    private List<RisListBean> risList;
    private List<RisListBean> lisList;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public List<RisListBean> getRisList() {
        return risList;
    }

    public void setRisList(List<RisListBean> risList) {
        this.risList = risList;
    }

    public List<RisListBean> getLisList() {
        return lisList;
    }

    public void setLisList(List<RisListBean> lisList) {
        this.lisList = lisList;
    }

    /**
     * Patient details are kept as plain text: age is a String rather than a number and healingDate
     * is unparsed, so any sorting or arithmetic must convert them first.
     */
    public static class UserInfoBean {

        private String patIdNo;
        private String name;
        private String departmentName;
        private String gender;
        private String healingDoctor;
        private String healingDate;
        private String age;
        private String hosName;

        public String getPatIdNo() {
            return patIdNo;
        }

        public void setPatIdNo(String patIdNo) {
            this.patIdNo = patIdNo;
        }

        public String getHosName() {
            return hosName;
        }

        public void setHosName(String hosName) {
            this.hosName = hosName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getHealingDoctor() {
            return healingDoctor;
        }

        public void setHealingDoctor(String healingDoctor) {
            this.healingDoctor = healingDoctor;
        }

        public String getHealingDate() {
            return healingDate;
        }

        public void setHealingDate(String healingDate) {
            this.healingDate = healingDate;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }
    }

    /**
     * One dated group: dcDate labels the group and dcList holds its rows. The date is a String, so
     * ordering groups by date needs parsing.
     */
    public static class RisListBean {

        private String dcDate;
        private List<DcListBean> dcList;

        public String getDcDate() {
            return dcDate;
        }

        public void setDcDate(String dcDate) {
            this.dcDate = dcDate;
        }

        public List<DcListBean> getDcList() {
            return dcList;
        }

        public void setDcList(List<DcListBean> dcList) {
            this.dcList = dcList;
        }

        /**
         * Nested inside RisListBean, so other code names it RisListBean.DcListBean. Every field is
         * a String, including ordIndex, so ordering by ordIndex needs conversion, because text
         * order puts "10" before "9".
         */
        public static class DcListBean {

            private String ordIndex;
            private String ordLabNo;
            private String ordItemDesc;
            /**
             * reportDate and reportTime are separate String fields; nothing combines them into one
             * timestamp.
             */
            private String reportDate;
            private String reportStatus;
            private String reportUser;
            private String reportTime;
            private String admId;
            /**
             * admId and arcItemId are identifiers kept as text with no format checks. ordStatus
             * and reportStatus are separate status fields that nothing here ties together.
             */
            private String arcItemId;
            private String ordStatus;

            public String getArcItemId() {
                return arcItemId;
            }

            public void setArcItemId(String arcItemId) {
                this.arcItemId = arcItemId;
            }

            public String getOrdStatus() {
                return ordStatus;
            }

            public void setOrdStatus(String ordStatus) {
                this.ordStatus = ordStatus;
            }

            public String getAdmId() {
                return admId;
            }

            public void setAdmId(String admId) {
                this.admId = admId;
            }

            public String getReportUser() {
                return reportUser;
            }

            public void setReportUser(String reportUser) {
                this.reportUser = reportUser;
            }

            public String getOrdIndex() {
                return ordIndex;
            }

            public void setOrdIndex(String ordIndex) {
                this.ordIndex = ordIndex;
            }

            public String getReportDate() {
                return reportDate;
            }

            public void setReportDate(String reportDate) {
                this.reportDate = reportDate;
            }


            public String getOrdLabNo() {
                return ordLabNo;
            }

            public void setOrdLabNo(String ordLabNo) {
                this.ordLabNo = ordLabNo;
            }

            public String getReportStatus() {
                return reportStatus;
            }

            public void setReportStatus(String reportStatus) {
                this.reportStatus = reportStatus;
            }

            public String getOrdItemDesc() {
                return ordItemDesc;
            }

            public void setOrdItemDesc(String ordItemDesc) {
                this.ordItemDesc = ordItemDesc;
            }

            public String getReportTime() {
                return reportTime;
            }

            public void setReportTime(String reportTime) {
                this.reportTime = reportTime;
            }
        }
    }
}

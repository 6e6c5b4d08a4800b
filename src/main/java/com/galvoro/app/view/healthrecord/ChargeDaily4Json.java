/*
 * Response for the inpatient daily expenses home page. data bundles the patient's avatar URL,
 * name, age and gender text, the visit's date, type, hospital and department, the attending doctor
 * and a list of expense categories. Each category carries a name with billType, admId, reportDate
 * and hosId; all values are strings with getters only.
 */
package com.galvoro.app.view.healthrecord;

import com.galvoro.app.entity.BaseBeanMy;

import java.util.List;

/**
 * 住院每日费用清单首页（expensesListHomePage）：就诊人、就诊信息、主治医生和费用类别列表
 */
public class ChargeDaily4Json extends BaseBeanMy {

    private DataBean data;

    /**
     * Only setter here; it overwrites the inherited msg.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Parts left unset stay null, so each getter may return null.
     */
    public static class DataBean {
        private UserInfoBean userInfo;
        private DossierInfoBean dossierInfo;
        private String healingDoctor;//主治医生
        private List<ExpensesListBean> expensesList;

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public DossierInfoBean getDossierInfo() {
            return dossierInfo;
        }

        public String getHealingDoctor() {
            return healingDoctor;
        }

        public List<ExpensesListBean> getExpensesList() {
            return expensesList;
        }

        public static class UserInfoBean {
            /**
             * A URL string; loading the image is left to the caller.
             */
            private String userAvatarUrl;
            private String name;
            /**
             * Age comes as text, so no numeric range applies here.
             */
            private String age;
            private String genderCodeDesc;

            public String getUserAvatarUrl() {
                return userAvatarUrl;
            }

            public String getName() {
                return name;
            }

            public String getAge() {
                return age;
            }

            public String getGenderCodeDesc() {
                return genderCodeDesc;
            }
        }

        public static class DossierInfoBean {
            private String healingDate;//就诊日期
            private String healingTypeDesc;//就诊类型
            private String hospital;
            private String department;

            public String getHealingDate() {
                return healingDate;
            }

            public String getHealingTypeDesc() {
                return healingTypeDesc;
            }

            public String getHospital() {
                return hospital;
            }

            public String getDepartment() {
                return department;
            }
        }

        /**
         * One category; its four ids are opaque strings carried alongside the display name.
         */
        public static class ExpensesListBean {
            private String name;//费用名称
            private String billType;
            private String admId;
            private String reportDate;
            private String hosId;

            public String getName() {
                return name;
            }

            public String getBillType() {
                return billType;
            }

            public String getAdmId() {
                return admId;
            }

            public String getReportDate() {
                return reportDate;
            }

            public String getHosId() {
                return hosId;
            }
        }
    }
}

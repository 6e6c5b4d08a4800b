package com.ixveren.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 专病服务页数据, 原样交给网页
 */
public class ZhuanBingServiceBean implements Serializable {
    private List<RecommendDoctorListBean> recommendDoctorList;

    public static class RecommendDoctorListBean implements Serializable {
        private String doctor_name;
        private boolean checked;

        public String getDoctor_name() {
            return doctor_name;
        }

        public boolean isChecked() {
            return checked;
        }
    }

    public List<RecommendDoctorListBean> getRecommendDoctorList() {
        return recommendDoctorList;
    }
}

/*
 * Groups recommended doctors and purchasable services for one page, both lists filled by
 * deserialization. The only state the app can change is each doctor's checked flag, through
 * setChecked.
 */
package com.ixveren.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 专病服务页数据, 原样交给网页
 */
public class ZhuanBingServiceBean implements Serializable {
    private List<RecommendDoctorListBean> recommendDoctorList;
    private List<ServiceListBean> serviceList;

    public static class ServiceListBean implements Serializable {
        private String id;
        private String service_name;
        /**
         * Kept as text, exactly as received.
         */
        private String price;

        public String getId() {
            return id;
        }

        public String getService_name() {
            return service_name;
        }

        public String getPrice() {
            return price;
        }
    }

    public static class RecommendDoctorListBean implements Serializable {
        private String doctor_id;
        private String doctor_name;
        /**
         * Defaults to false and is the only field with a setter. Selection therefore lives on the
         * bean itself and is serialized along with it.
         */
        private boolean checked;

        public String getDoctor_id() {
            return doctor_id;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getDoctor_name() {
            return doctor_name;
        }

        public boolean isChecked() {
            return checked;
        }
    }

    public List<ServiceListBean> getServiceList() {
        return serviceList;
    }

    public List<RecommendDoctorListBean> getRecommendDoctorList() {
        return recommendDoctorList;
    }
}

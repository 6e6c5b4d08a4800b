package com.ixveren.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 专病服务页数据：可购买的服务和推荐医生（服务页也原样交给网页）
 */
public class ZhuanBingServiceBean implements Serializable {
    private List<ServiceListBean> serviceList;
    private List<RecommendDoctorListBean> recommendDoctorList;

    /** 一项可购买的服务 */
    public static class ServiceListBean implements Serializable {
        private String id;
        private String service_name;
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
        private boolean checked;

        public String getDoctor_id() {
            return doctor_id;
        }

        public String getDoctor_name() {
            return doctor_name;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    public List<ServiceListBean> getServiceList() {
        return serviceList;
    }

    public List<RecommendDoctorListBean> getRecommendDoctorList() {
        return recommendDoctorList;
    }
}

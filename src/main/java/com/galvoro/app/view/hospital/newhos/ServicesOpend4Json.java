package com.galvoro.app.view.hospital.newhos;

import com.galvoro.app.entity.BaseBeanMy;

import java.util.List;

/**
 * 医院已开通的服务，按分组 list1..list5 返回
 */
public class ServicesOpend4Json extends BaseBeanMy {

    private DataBean data;

    public ServicesOpend4Json(boolean success, String msg) {
        super(success, msg);
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<List1Bean> list1;
        private List<List2Bean> list2;
        private List<List3Bean> list3;
        private List<List4Bean> list4;
        private List<List5Bean> list5;

        public List<List1Bean> getList1() {
            return list1;
        }

        public List<List2Bean> getList2() {
            return list2;
        }

        public List<List3Bean> getList3() {
            return list3;
        }

        public List<List4Bean> getList4() {
            return list4;
        }

        public List<List5Bean> getList5() {
            return list5;
        }

        /**
         * 一项服务
         */
        public static class ServiceBean {
            private String serviceName;//服务名称
            private String serviceDesc;//服务描述
            private String serviceIconUrl;//服务图标地址
            private String webTagId;
            private String nextLevelLayout;

            public String getServiceName() {
                return serviceName;
            }

            public String getServiceDesc() {
                return serviceDesc;
            }

            public String getServiceIconUrl() {
                return serviceIconUrl;
            }

            public String getWebTagId() {
                return webTagId;
            }

            public String getNextLevelLayout() {
                return nextLevelLayout;
            }
        }

        public static class List1Bean extends ServiceBean {
        }

        public static class List2Bean extends ServiceBean {
        }

        public static class List3Bean extends ServiceBean {
        }

        public static class List4Bean extends ServiceBean {
        }

        public static class List5Bean extends ServiceBean {
        }
    }
}

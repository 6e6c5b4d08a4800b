/*
 * Response type built on BaseBeanMy that adds a data payload of five service lists. Each list
 * holds its own empty subclass of ServiceBean, so every entry carries the same five strings: name,
 * description, icon URL, webTagId and nextLevelLayout. There are no setters, and nothing in the
 * class assigns data or any ServiceBean field, so these values only appear when something writes
 * the private fields directly.
 */
package com.galvoro.app.view.hospital.newhos;

import com.galvoro.app.entity.BaseBeanMy;

import java.util.List;

/**
 * 医院开放的服务: list1 为顶部的一项, list2~list5 为各组服务
 */
public class ServicesOpend4Json extends BaseBeanMy {

    /**
     * The constructor never assigns it, so it is null for instances built in code.
     */
    private DataBean data;

    public ServicesOpend4Json(boolean success, String msg) {
        super(success, msg);
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Common shape of every service entry; each getter returns the raw field, which may be null.
     */
    public static class ServiceBean {
        private String serviceName;
        private String serviceDesc;
        private String serviceIconUrl;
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

    /**
     * Each getter returns the stored list itself, which may be null since nothing here assigns
     * one.
     */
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
         * The five subclasses add nothing to ServiceBean; they differ only in type, which keeps
         * each list's element type distinct.
         */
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

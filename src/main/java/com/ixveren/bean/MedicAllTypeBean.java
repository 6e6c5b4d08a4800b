/*
 * Describes one top-level medicine category and the two levels beneath it. The root holds
 * childrenTypeList of ChildrenTypeList1Bean, and each of those holds childrenTypeList of
 * ChildrenTypeListBean. That last type has no children of its own, so the tree stops at three
 * levels. All fields are read-only through getters.
 */
package com.ixveren.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商城药品分类(三级)
 */
public class MedicAllTypeBean implements Serializable {
    private String typeId;
    private String typeName;
    private List<ChildrenTypeList1Bean> childrenTypeList;

    public static class ChildrenTypeList1Bean implements Serializable {
        private String typeId;
        /**
         * Each nested level records its parent's typeId in parentTypeId; the root has no such
         * field.
         */
        private String parentTypeId;
        private String typeName;
        private List<ChildrenTypeListBean> childrenTypeList;

        public static class ChildrenTypeListBean implements Serializable {
            private String typeId;
            private String parentTypeId;
            private String typeName;

            public String getTypeId() {
                return typeId;
            }

            public String getParentTypeId() {
                return parentTypeId;
            }

            public String getTypeName() {
                return typeName;
            }
        }

        public String getTypeId() {
            return typeId;
        }

        public String getParentTypeId() {
            return parentTypeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public List<ChildrenTypeListBean> getChildrenTypeList() {
            return childrenTypeList;
        }
    }

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public List<ChildrenTypeList1Bean> getChildrenTypeList() {
        return childrenTypeList;
    }
}

/*
 * Two-level category: a top-level typeName with a list of child types, each with its own typeId
 * and typeName; the top level has no id field.
 */
package com.ixveren.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 门诊药品分类
 */
public class DrugsClassifationBean implements Serializable {
    private String typeName;
    private List<ChildrenTypeListBean> childrenTypeList;

    public static class ChildrenTypeListBean implements Serializable {
        private String typeId;
        private String typeName;

        public String getTypeId() {
            return typeId;
        }

        public String getTypeName() {
            return typeName;
        }
    }

    public String getTypeName() {
        return typeName;
    }

    public List<ChildrenTypeListBean> getChildrenTypeList() {
        return childrenTypeList;
    }
}

package com.galvoro.app.entity;

import java.util.List;

public class ParentDepartListData {

    public String id;   //一级科室ID
    public String dep_name;
    public String parent_dep;
    /**
     * Second level of the department tree: the child departments that sit under this first-level
     * entry.
     */
    public List<ChildDepart> children;
//    id	一级科室ID
//    dep_name	名称
//    parent_dep	父id
//    children	子类

}

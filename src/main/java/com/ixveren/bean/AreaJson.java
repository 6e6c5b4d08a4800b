/*
 * Recursive area tree: each node's sub lists child nodes of the same type, and the tree ends where
 * sub is null or empty.
 */
package com.ixveren.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 省市区数据: 每级的 sub 为下一级
 */
public class AreaJson implements Serializable {
    public String id;
    public String name;
    public List<AreaJson> sub;

    public List<AreaJson> getSub() {
        return sub;
    }
}

/*
 * Models a three-level region tree whose id and name fields are public and read directly, while
 * sub also has a getter. ChildEntity2 has no sub, so the tree ends at that level.
 */
package com.ixveren.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 省 -> 市(ChildEntity) -> 区县(ChildEntity2)
 */
public class RegionJson implements Serializable {
    public String id;
    public String name;
    public List<ChildEntity> sub;

    public List<ChildEntity> getSub() {
        return sub;
    }

    public static class ChildEntity implements Serializable {
        public String id;
        public String name;
        public List<ChildEntity2> sub;

        public List<ChildEntity2> getSub() {
            return sub;
        }

        public static class ChildEntity2 implements Serializable {
            public String id;
            public String name;
        }
    }
}

/*
 * Polygon hot spot built from a flat coordinate array: consecutive pairs form the vertices of a
 * closed Path, which is rasterized once into a Region so contains() can hit-test source-image
 * points on whole pixels.
 */
package com.hotimg.entity;

import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

/**
 * 图片上的一个热点区域（多边形），坐标为原图像素
 */
public class HotArea {

    /** 区域编码 */
    private String code;
    /** 区域描述（部位 id） */
    private String desc;
    /** 区域名称 */
    private String alt;
    private final Path path = new Path();
    private final Region region = new Region();

    public HotArea(String code, String desc, String alt, float[] pts) {
        this.code = code;
        this.desc = desc;
        this.alt = alt;
        // Pairs are read as x, y and an odd trailing value is ignored, e.g. {0,0, 10,0, 10,10, 5}
        // gives a triangle.
        for (int i = 0; i + 1 < pts.length; i += 2) {
            if (i == 0) {
                path.moveTo(pts[i], pts[i + 1]);
            } else {
                path.lineTo(pts[i], pts[i + 1]);
            }
        }
        path.close();
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        // The clip is the path bounds with right and bottom rounded up so edge pixels are kept; an
        // empty array yields an empty region.
        region.setPath(path, new Region((int) bounds.left, (int) bounds.top,
                (int) Math.ceil(bounds.right), (int) Math.ceil(bounds.bottom)));
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getAlt() {
        return alt;
    }

    public Path getPath() {
        return path;
    }

    /** 原图坐标 (x, y) 是否落在区域内 */
    public boolean contains(float x, float y) {
        // Coordinates are truncated, so 9.9 tests pixel 9.
        return region.contains((int) x, (int) y);
    }
}

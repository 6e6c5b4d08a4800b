// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves and whose engine is native: it keeps the map's state so the pharmacy screen runs; nothing is drawn.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

public class PoiNearbySearchOption {
    LatLng location;
    String keyword;
    int radius;
    int pageNum;

    public PoiNearbySearchOption location(LatLng location) {
        this.location = location;
        return this;
    }

    public PoiNearbySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiNearbySearchOption radius(int radius) {
        this.radius = radius;
        return this;
    }

    public PoiNearbySearchOption pageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }
}

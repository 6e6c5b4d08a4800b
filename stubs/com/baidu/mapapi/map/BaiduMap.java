// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves and whose engine is native: it keeps the map's state so the pharmacy screen runs; nothing is drawn.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    final List<Overlay> overlays = new ArrayList<>();
    private MapStatus mapStatus;

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    public void setMapStatus(MapStatusUpdate update) {
        mapStatus = update.status;
    }

    void clear() {
        overlays.clear();
    }
}

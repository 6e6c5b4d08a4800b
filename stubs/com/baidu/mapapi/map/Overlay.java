// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves and whose engine is native: it keeps the map's state so the pharmacy screen runs; nothing is drawn.
package com.baidu.mapapi.map;

public class Overlay {
    BaiduMap map;
    private boolean visible = true;

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void remove() {
        if (map != null) {
            map.overlays.remove(this);
            map = null;
        }
    }
}

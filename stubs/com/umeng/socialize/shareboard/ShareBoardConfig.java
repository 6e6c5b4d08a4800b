// Stand-in for Umeng share (com.umeng.socialize), which no registry serves: the share board is a plain list dialog, and
// sharing hands the link to the platform's app through ACTION_SEND, reporting an error when that app is not installed.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public static final int BG_SHAPE_NONE = 0;
    public static final int BG_SHAPE_CIRCULAR = 1;

    public String titleText = "分享";
    public String cancelButtonText = "取消";
    int menuItemBackgroundShape = BG_SHAPE_NONE;
    int backgroundColor;
    boolean indicatorVisible = true;

    public void setMenuItemBackgroundShape(int shape) {
        this.menuItemBackgroundShape = shape;
    }

    public void setShareboardBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    public void setCancelButtonText(String text) {
        this.cancelButtonText = text;
    }

    public void setTitleText(String text) {
        this.titleText = text;
    }

    public void setIndicatorVisibility(boolean visible) {
        this.indicatorVisible = visible;
    }
}

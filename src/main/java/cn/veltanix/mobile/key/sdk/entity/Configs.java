/*
 * Holds the caller's settings. Only rootPath and httpsCert have setters. The return-image flag,
 * brush colour, board size and orientation have getters only, so they always keep the defaults
 * given in their field initialisers.
 */
package cn.veltanix.mobile.key.sdk.entity;

import android.content.pm.ActivityInfo;
import android.graphics.Color;

/**
 * 接入方传入的配置：服务地址、https 证书（base64）、签名板的样式
 */
public class Configs {

    private String rootPath;
    private String httpsCert;
    /** 换机内容是否以二维码图片返回（否则返回编码后的文本） */
    private boolean returnChangeImg = true;
    /**
     * An ARGB colour int, black by default.
     */
    private int signBrushColor = Color.BLACK;
    /** 签名板宽高，0 为铺满 */
    private int signBoardHeight = 0;
    private int signBoardWidth = 0;
    /**
     * An ActivityInfo screen-orientation constant; landscape unless the field initialiser is
     * changed.
     */
    private int signBoardOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

    public String getRootPath() {
        return rootPath;
    }

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    public String getHttpsCert() {
        return httpsCert;
    }

    public void setHttpsCert(String httpsCert) {
        this.httpsCert = httpsCert;
    }

    public boolean isReturnChangeImg() {
        return returnChangeImg;
    }

    public int getSignBrushColor() {
        return signBrushColor;
    }

    public int getSignBoardHeight() {
        return signBoardHeight;
    }

    public int getSignBoardWidth() {
        return signBoardWidth;
    }

    public int getSignBoardOrientation() {
        return signBoardOrientation;
    }
}

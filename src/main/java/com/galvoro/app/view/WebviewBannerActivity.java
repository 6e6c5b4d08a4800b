package com.galvoro.app.view;

/**
 * 首页广告条打开的网页 (extras url, title), 与 HomePageWebviewActivity 相同
 */
public class WebviewBannerActivity extends HomePageWebviewActivity {
}

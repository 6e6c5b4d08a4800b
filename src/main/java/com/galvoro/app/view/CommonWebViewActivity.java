package com.galvoro.app.view;

/**
 * 电子健康卡的网页页面 (extras url, title), 与 HomePageWebviewActivity 相同
 */
public class CommonWebViewActivity extends HomePageWebviewActivity {
}

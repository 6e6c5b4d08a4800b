package com.galvoro.app.view.healthcard;

import com.galvoro.app.view.my.AgreementActivity;

/**
 * 健康卡付款码页面：和 AgreementActivity 一样按 extras url、title 显示网页。
 */
public class QRCodeWebViewActivity extends AgreementActivity {
}

package com.galvoro.app.view.ask;

/**
 * 图文/义诊咨询下单：与 FormAskDoctActivity 同一页面（参数 Expert 加 TuWenData 或 YiZhenData）
 */
public class AskDoctTextActivity extends FormAskDoctActivity {
}

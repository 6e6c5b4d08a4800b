package com.galvoro.app.view.ask;

/**
 * 医生主页：与 NewExpertInfoActivity 同一页面（同样的 doctorId、doctorname、typeCode 等参数），
 * 旧入口仍以此类名打开
 */
public class ExpertInfoActivity extends NewExpertInfoActivity {
}

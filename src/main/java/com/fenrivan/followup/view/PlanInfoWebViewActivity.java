package com.fenrivan.followup.view;

import com.fenrivan.followup.view.user.BQFKWebViewActivity;

/**
 * 随访计划/文章网页：与病情反馈表单同一页面（extras planId、link、writer、type_flag、title、share、shareTitle、content_text）
 */
public class PlanInfoWebViewActivity extends BQFKWebViewActivity {
}

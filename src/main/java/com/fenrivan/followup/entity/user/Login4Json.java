package com.fenrivan.followup.entity.user;

import com.fenrivan.followup.entity.BaseBeanMy;

/**
 * 随访登录结果（csm/dhccApi/login/login）
 */
public class Login4Json extends BaseBeanMy {
}

package com.fenrivan.followup.entity.user;

import com.fenrivan.followup.entity.BaseBeanMy;

/**
 * 用户信息（注册、按id查询）
 */
public class UserInfo4Json extends BaseBeanMy {
}

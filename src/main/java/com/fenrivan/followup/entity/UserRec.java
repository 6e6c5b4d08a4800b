package com.fenrivan.followup.entity;

/**
 * 注册返回，与 com.galvoro.app.entity.UserRec 相同
 */
public class UserRec extends com.galvoro.app.entity.UserRec {
}

package com.galvoro.app.base;

/**
 * 不需要登录的可展开列表页面基类: 标题栏、进度框和提示同 BaseExpActivity
 */
public abstract class BaseExpNoLoginActivity extends BaseExpActivity {
}

/*
 * Activity base for pages with a title bar: it can wire the back arrow to finish the page and
 * exposes the title view. tvTitle is filled by BaseToolbarActivity_ViewBinding during the
 * ButterKnife bind in BaseActivity.onCreate, and stays null when the layout has no tv_title.
 */
package com.ixveren.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galvoro.app.R;

/**
 * 带标题栏的页面基类: 布局里的标题栏提供 iv_back 与 tv_title (搜索类页面没有标题);
 * isBack() 为 true 时点返回箭头关闭页面.
 */
public abstract class BaseToolbarActivity<P extends BasePresenter> extends BaseActivity<P> {

    /**
     * Package-private so the binding class in the same package can assign it.
     */
    TextView tvTitle;

    /**
     * 返回箭头是否由基类关闭本页面; 默认否 (页面自己处理 iv_back)
     */
    protected boolean isBack() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the layout is already set; a missing iv_back or isBack()
        // returning false leaves the arrow untouched.
        View ivBack = findViewById(R.id.iv_back);
        if (ivBack != null && isBack()) {
            ivBack.setOnClickListener(v -> finish());
        }
    }

    public TextView getTvTitle() {
        return tvTitle;
    }
}

/*
 * Base activity for MVP pages. A PresenterDelegate built from the concrete class creates or
 * restores the presenter in onCreate, attaches this activity as its view in onResume, detaches it
 * in onPause, and destroys it in onDestroy unless a configuration change is under way. It also
 * holds the ButterKnife binding, forwards resume and pause to MobclickAgent, reaches the current
 * user through MyApplication, and keeps an optional TipsHelper.
 */
package com.ixveren.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.UserInfo;
import com.ixveren.factory.PresenterFactory;
import com.ixveren.factory.ReflectionPresenterFactory;
import com.umeng.analytics.MobclickAgent;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * MVP 页面基类: Presenter 由 @RequiresPresenter 指定.
 * onCreate 顺序: initBeforeSetContentData -> setContentView(getLayout()) -> ButterKnife 绑定 -> initView
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView<P> {

    /**
     * Field initialisers run during construction, when getClass() already returns the concrete
     * subclass, so fromViewClass sees the real page class.
     */
    private final PresenterDelegate<P> presenterDelegate =
            new PresenterDelegate<>(ReflectionPresenterFactory.<P>fromViewClass(getClass()));
    private Unbinder unbinder;
    private TipsHelper tipsHelper;

    protected abstract int getLayout();

    protected abstract void initBeforeSetContentData();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter exists before the subclass hooks run, so initBeforeSetContentData and
        // initView can already use getPresenter().
        presenterDelegate.onCreate(savedInstanceState);
        initBeforeSetContentData();
        setContentView(getLayout());
        // Binding must follow setContentView, because the views it looks up exist only once the
        // layout is set.
        unbinder = ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The view is attached on every resume and detached on every pause, so the presenter has a
        // view only while the page is in the foreground.
        presenterDelegate.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        presenterDelegate.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenterDelegate.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isChangingConfigurations keeps the presenter alive across a rotation so the recreated
        // activity can fetch it by the id saved in onSaveInstanceState.
        presenterDelegate.onDestroy(isChangingConfigurations());
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public PresenterFactory<P> getPresenterFactory() {
        return presenterDelegate.getPresenterFactory();
    }

    @Override
    public void setPresenterFactory(PresenterFactory<P> presenterFactory) {
        presenterDelegate.setPresenterFactory(presenterFactory);
    }

    @Override
    public P getPresenter() {
        return presenterDelegate.getPresenter();
    }

    protected MyApplication getMyApplication() {
        // Casts the application, so it needs the app's Application class to be MyApplication.
        return (MyApplication) getApplication();
    }

    public UserInfo getCurrUserICare() {
        return getMyApplication().getCurrUserICare();
    }

    /**
     * 设置加载/出错提示要替换的内容视图
     */
    public void setTipView(View view) {
        // Each call makes a fresh TipsHelper for the given view; getTipsHelper returns null until
        // this is called.
        tipsHelper = new TipsHelper(view);
    }

    public TipsHelper getTipsHelper() {
        return tipsHelper;
    }

    public void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing when the service is missing or the view is null.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}

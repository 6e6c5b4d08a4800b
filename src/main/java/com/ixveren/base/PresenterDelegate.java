/*
 * Holds the presenter factory and the current presenter for one activity or fragment, and drives
 * the presenter through its lifecycle. Across recreation only the presenter's storage id goes into
 * the Bundle; the presenter object stays in PresenterStorage.INSTANCE and is found again by that
 * id. With a null factory and nothing restored, presenter stays null and every lifecycle method
 * does nothing.
 */
package com.ixveren.base;

import android.os.Bundle;

import com.ixveren.factory.PresenterFactory;
import com.ixveren.factory.PresenterStorage;

/**
 * Activity 与 Fragment 共用的 Presenter 生命周期: 创建或从 PresenterStorage 取回, 绑定/解绑 View, 销毁.
 */
class PresenterDelegate<P extends BasePresenter> {
    /**
     * Bundle key for the presenter's storage id.
     */
    private static final String PRESENTER_ID = "presenter_id";

    private PresenterFactory<P> presenterFactory;
    private P presenter;

    PresenterDelegate(PresenterFactory<P> presenterFactory) {
        this.presenterFactory = presenterFactory;
    }

    PresenterFactory<P> getPresenterFactory() {
        return presenterFactory;
    }

    void setPresenterFactory(PresenterFactory<P> presenterFactory) {
        // The factory can change only while no presenter exists; once onCreate has made or
        // restored one this throws.
        if (presenter != null) {
            throw new IllegalArgumentException("setPresenterFactory() 须在 onCreate() 之前调用");
        }
        this.presenterFactory = presenterFactory;
    }

    P getPresenter() {
        return presenter;
    }

    /**
     * 配置变化后按保存的 id 取回原 Presenter, 否则新建
     */
    void onCreate(Bundle savedState) {
        // A restored presenter skips create, since that already ran for it.
        if (savedState != null && savedState.getString(PRESENTER_ID) != null) {
            presenter = PresenterStorage.INSTANCE.getPresenter(savedState.getString(PRESENTER_ID));
        }
        // Reached when there is no saved id or storage has no presenter for it; the new presenter
        // then gets the saved Bundle.
        if (presenter == null && presenterFactory != null) {
            presenter = presenterFactory.createPresenter();
            // Added to storage before create runs, so getId can later supply the id saved in
            // onSaveInstanceState.
            PresenterStorage.INSTANCE.add(presenter);
            presenter.create(savedState);
        }
    }

    void onSaveInstanceState(Bundle outState) {
        if (presenter != null) {
            outState.putString(PRESENTER_ID, PresenterStorage.INSTANCE.getId(presenter));
        }
    }

    /**
     * The view comes in as Object and goes to a raw presenter type, which the compiler flags as
     * unchecked.
     */
    @SuppressWarnings("unchecked")
    void onResume(Object view) {
        if (presenter != null) {
            presenter.takeView(view);
        }
    }

    void onPause() {
        if (presenter != null) {
            presenter.dropView();
        }
    }

    /**
     * 只有真正结束 (不是配置变化) 时才销毁 Presenter
     */
    void onDestroy(boolean changingConfigurations) {
        // On a configuration change the presenter is left in storage for the new instance to
        // retrieve by id.
        if (presenter != null && !changingConfigurations) {
            presenter.destroy();
            presenter = null;
        }
    }
}

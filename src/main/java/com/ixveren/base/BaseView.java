/*
 * Lets a view return its presenter and get or replace the factory for that presenter.
 */
package com.ixveren.base;

import com.ixveren.factory.PresenterFactory;

interface BaseView<P extends BasePresenter> {

    PresenterFactory<P> getPresenterFactory();
    void setPresenterFactory(PresenterFactory<P> presenterFactory);

    P getPresenter();
}

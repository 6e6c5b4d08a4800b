package com.galvoro.app.base;

/**
 * MVP 契约里的 View
 */
public interface BaseView<T> {
    void setPresenter(T presenter);
}

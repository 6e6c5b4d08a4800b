/*
 * Base presenter that holds the current view and a list of destroy listeners. takeView and
 * dropView bracket the time a view is present, and the onCreate, onDestroy, onTakeView and
 * onDropView hooks are empty for subclasses to fill. destroy notifies every listener first, then
 * calls onDestroy.
 */
package com.ixveren.base;

import android.os.Bundle;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Presenter 基类: 由 View 的工厂创建, 经 PresenterStorage 跨配置变化保存.
 * View 在前台时 takeView, 离开前台时 dropView; 真正销毁时 destroy.
 */
public class BasePresenter<V> {

    /**
     * Presenter 销毁时的回调 (PresenterStorage 用它移除自己的记录)
     */
    public interface OnDestroyListener {
        void onDestroy();
    }

    private V view;
    /**
     * A CopyOnWriteArrayList lets a listener be added while destroy is iterating without a
     * ConcurrentModificationException; the running loop does not see the new one.
     */
    private final CopyOnWriteArrayList<OnDestroyListener> onDestroyListeners = new CopyOnWriteArrayList<>();

    public void addOnDestroyListener(OnDestroyListener listener) {
        onDestroyListeners.add(listener);
    }

    /**
     * 当前绑定的 View, 未绑定时为 null
     */
    public V getView() {
        return view;
    }

    public void create(Bundle savedState) {
        onCreate(savedState);
    }

    public void destroy() {
        for (OnDestroyListener listener : onDestroyListeners) {
            listener.onDestroy();
        }
        onDestroy();
    }

    public void takeView(V view) {
        // The view is stored before the hook so onTakeView can already use getView().
        this.view = view;
        onTakeView(view);
    }

    public void dropView() {
        // The hook runs before the view is cleared, so onDropView can still reach it.
        onDropView();
        this.view = null;
    }

    protected void onCreate(Bundle savedState) {
    }

    protected void onDestroy() {
    }

    protected void onTakeView(V view) {
    }

    protected void onDropView() {
    }
}

/*
 * Presenter that runs RxJava requests registered by id and delivers their first result to the view
 * on the main thread. request looks up the registered runnable, which disposes any older request
 * of the same id and subscribes on the io scheduler. Each result is posted to the main thread,
 * dropped if a newer request replaced it, then given to the current view or queued until takeView.
 * onDestroy disposes all running requests and drops the queue. The maps and the queue are not
 * synchronized.
 */
package com.ixveren.base;

import android.os.Handler;
import android.os.Looper;

import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 带 RxJava 请求的 Presenter: 子类在 onCreate 里用 restartableFirst 按 id 注册请求,
 * View 用 request(RequestContext) 按 id 发起; 结果只在 View 绑定时于主线程送达, 未绑定时先保存.
 */
public class BaseRxPresenter<V> extends BasePresenter<V> {

    /**
     * 请求的工厂, 每次发起时新建 Observable
     */
    public interface ObservableFactory<T> {
        Observable<T> create();
    }

    /**
     * 当前请求的参数, 工厂在发起时读取
     */
    protected RequestContext requestContext;

    /**
     * Registered request runners by id; registering the same id again replaces the earlier one.
     */
    private final Map<Integer, Runnable> restartables = new HashMap<>();
    /**
     * Running subscriptions by id; an entry leaves when its result is posted, when it is replaced,
     * or on destroy.
     */
    private final Map<Integer, Disposable> requests = new HashMap<>();
    /**
     * Results that arrived while no view was attached, in arrival order.
     */
    private final List<Delivery<V>> pending = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private interface Delivery<V> {
        void deliver(V view) throws Exception;
    }

    /**
     * 注册只取第一个结果的请求; 失败时把异常转成 ResponeThrowable 交给 onError
     */
    protected <T> void restartableFirst(int requestId, ObservableFactory<T> factory,
                                        BiConsumer<V, T> onNext,
                                        BiConsumer<V, HttpExceptionHandle.ResponeThrowable> onError) {
        // Only stored here; it runs each time request is called with this id.
        restartables.put(requestId, () -> {
            Disposable old = requests.remove(requestId);
            if (old != null) {
                old.dispose();
            }
            // A one-slot array lets the callbacks refer to their own Disposable, which exists only
            // once subscribe returns; post compares it with the map entry.
            Disposable[] self = new Disposable[1];
            // take(1) keeps only the first item; a source that completes with no item posts
            // nothing, and its entry stays until replaced or destroyed.
            Disposable disposable = factory.create()
                    .take(1)
                    .subscribeOn(Schedulers.io())
                    .subscribe(result -> post(requestId, self, view -> onNext.accept(view, result)),
                            throwable -> post(requestId, self, view -> onError.accept(view, HttpExceptionHandle.handleException(throwable))));
            self[0] = disposable;
            requests.put(requestId, disposable);
        });
    }

    /**
     * 按 requestContext 的 id 发起已注册的请求, 同 id 的旧请求被取消
     */
    public void request(RequestContext requestContext) {
        this.requestContext = requestContext;
        // An unregistered id starts nothing, though requestContext is still replaced.
        Runnable restartable = restartables.get(requestContext.getId());
        if (restartable != null) {
            restartable.run();
        }
    }

    private void post(int requestId, Disposable[] self, Delivery<V> delivery) {
        mainHandler.post(() -> {
            if (requests.get(requestId) != self[0]) {
                return; // 结果已在队列时同 id 又发了新请求: 丢掉旧结果
            }
            // Removing the entry marks the request finished, so onDestroy will not dispose it.
            requests.remove(requestId);
            V view = getView();
            if (view == null) {
                // Between dropView and the next takeView results wait here and are delivered then,
                // in order.
                pending.add(delivery);
            } else {
                deliver(view, delivery);
            }
        });
    }

    private void deliver(V view, Delivery<V> delivery) {
        try {
            delivery.deliver(view);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void onTakeView(V view) {
        super.onTakeView(view);
        // The queue is copied and emptied before delivery so each waiting result is handed over at
        // most once.
        List<Delivery<V>> waiting = new ArrayList<>(pending);
        pending.clear();
        for (Delivery<V> delivery : waiting) {
            deliver(view, delivery);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After clearing, results still waiting in the handler find requests.get(id) null, which
        // no longer matches self[0], so they are dropped.
        for (Disposable disposable : requests.values()) {
            disposable.dispose();
        }
        requests.clear();
        pending.clear();
    }
}

/*
 * Serves as a retryWhen handler. It pairs each upstream error with an attempt number, then either
 * emits a timer, which makes retryWhen resubscribe after the wait, or re-emits the error to end
 * the retries.
 */
package com.ixveren.network;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * 网络异常（连接失败、超时）时延时重试，最多 count 次，每次多等 increaseDelay；
 * 其他异常（服务器返回的错误等）直接交给下游处理。
 */
public class RetryWhenNetworkException implements Function<Observable<? extends Throwable>, ObservableSource<?>> {
    //重试次数
    private int count = 3;
    //延迟
    private long delay = 1000;
    //叠加延迟
    private long increaseDelay = 1000;

    /**
     * The defaults are 3 retries, a first wait of 1000 ms, and 1000 ms more for each further
     * retry.
     */
    public RetryWhenNetworkException() {
    }

    public RetryWhenNetworkException(int count, long delay, long increaseDelay) {
        this.count = count;
        this.delay = delay;
        this.increaseDelay = increaseDelay;
    }

    @Override
    public ObservableSource<?> apply(Observable<? extends Throwable> errors) {
        // range(1, count + 1) emits one more number than there are retries. That way the error
        // after the last retry still gets a partner and is passed on. With only count numbers, zip
        // would complete and the source would end silently.
        return errors.zipWith(Observable.range(1, count + 1), (Throwable throwable, Integer retry) -> new Object[]{throwable, retry})
                .flatMap(pair -> {
                    Throwable throwable = (Throwable) pair[0];
                    int retry = (Integer) pair[1];
                    if ((throwable instanceof ConnectException
                            || throwable instanceof SocketTimeoutException
                            || throwable instanceof TimeoutException)
                            && retry <= count) {
                        // Worked example with the defaults: retries 1 to 3 wait 1000, 2000 and
                        // 3000 ms. A fourth network failure gets retry 4, which exceeds 3, so it
                        // is rethrown.
                        return Observable.timer(delay + (retry - 1) * increaseDelay, TimeUnit.MILLISECONDS);
                    }
                    return Observable.error(throwable);
                });
    }
}

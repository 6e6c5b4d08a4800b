/*
 * The callback contract that BaseRequest drives. Subclasses must implement convertSuccess and
 * onSuccess; onBefore, onError and onAfter do nothing by default.
 */
package cn.veltanix.okgo.callback;

import cn.veltanix.okhttp3.Call;
import cn.veltanix.okhttp3.Response;

/**
 * 请求回调：convertSuccess 在子线程把应答转成 T，其余方法在主线程调用
 */
public abstract class AbsCallback<T> {

    /** 请求发出前 */
    public void onBefore() {
    }

    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    /** 网络错误、非 2xx 应答或转换失败 */
    public void onError(Call call, Response response, Exception e) {
    }

    /** 成功或失败之后 */
    public void onAfter() {
    }
}

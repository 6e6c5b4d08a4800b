/*
 * Base callback for SDK requests. onBefore shows a progress dialog if the activity is still alive.
 * convertSuccess parses the body into a ResponseInfo of the subclass's type argument, and onAfter
 * hides the dialog. onSuccess and onError do nothing here, so subclasses supply them.
 */
package cn.veltanix.mobile.key.sdk.httpUtils;

import android.app.Activity;
import android.app.ProgressDialog;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import cn.veltanix.mobile.key.sdk.util.JsonUtils;
import cn.veltanix.okgo.callback.AbsCallback;
import cn.veltanix.okhttp3.Call;
import cn.veltanix.okhttp3.Response;

/**
 * 把应答 JSON 转成 ResponseInfo&lt;T&gt;（T 取自子类的泛型参数），请求期间显示等待框
 */
public class ResponseDialogCallback<T> extends AbsCallback<ResponseInfo<T>> {

    private final Activity activity;
    private ProgressDialog dialog;

    public ResponseDialogCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onBefore() {
        // Runs on the thread that called execute, so it must be the main thread for the dialog to
        // be created.
        if (activity != null && !activity.isFinishing()) {
            dialog = new ProgressDialog(activity);
            dialog.setMessage("请稍候...");
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    @Override
    public ResponseInfo<T> convertSuccess(Response response) throws Exception {
        // Reads T from the direct superclass, so it works only for a subclass with a concrete
        // type, e.g. new ResponseDialogCallback<GetSignImgRes>(a){}; a plain instance fails the
        // ParameterizedType cast.
        Type dataType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        Type type = TypeToken.getParameterized(ResponseInfo.class, dataType).getType();
        ResponseInfo<T> info = JsonUtils.fromJson(response.bodyString(), type);
        // Gson returns null for an empty body; throwing here routes the request to onError instead
        // of onSuccess.
        if (info == null) {
            throw new IllegalStateException("应答为空");
        }
        return info;
    }

    @Override
    public void onSuccess(ResponseInfo<T> info, Call call, Response response) {
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
    }

    @Override
    public void onAfter() {
        // dialog stays null when the activity was finishing at onBefore, hence the guard.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

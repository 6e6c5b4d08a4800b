/*
 * Builds a POST request from an optional wrapped body that callers set through a fluent setter
 * before the request is built.
 */
package cn.veltanix.okgo.request;

import cn.veltanix.okhttp3.RequestBody;
import okhttp3.Request;

/**
 * POST 请求，正文由 requestBody 给出
 */
public class PostRequest extends BaseRequest<PostRequest> {

    /**
     * Stays null until requestBody is called; passing null later clears it again.
     */
    private RequestBody requestBody;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest requestBody(RequestBody body) {
        this.requestBody = body;
        return this;
    }

    @Override
    protected Request.Builder method(Request.Builder builder) {
        // OkHttp needs a body for POST, so with no body set an empty byte array with no content
        // type is sent.
        okhttp3.RequestBody body = requestBody != null ? requestBody.raw()
                : okhttp3.RequestBody.create(new byte[0], null);
        return builder.post(body);
    }
}

/*
 * Supplies the GET method for a request whose parameters travel on the URL, returning the builder
 * it is given.
 */
package cn.veltanix.okgo.request;

import okhttp3.Request;

/**
 * GET 请求，参数拼在地址上
 */
public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder method(Request.Builder builder) {
        return builder.get();
    }
}

/*
 * An ordered query-parameter map that merges like the headers: a repeated key replaces the value
 * in its original position, and a null HttpParams is ignored. MEDIA_TYPE_JSON is a shared constant
 * for JSON bodies.
 */
package cn.veltanix.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.veltanix.okhttp3.MediaType;

/**
 * 请求参数（拼在地址的查询串上）
 */
public class HttpParams {

    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");

    public final Map<String, String> urlParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        urlParamsMap.put(key, value);
    }

    public void put(HttpParams params) {
        if (params != null) {
            urlParamsMap.putAll(params.urlParamsMap);
        }
    }
}

/*
 * An ordered header map; a later put with the same name replaces the value but keeps the header's
 * first position.
 */
package cn.veltanix.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求头
 */
public class HttpHeaders {

    public final Map<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        headersMap.put(key, value);
    }

    public void put(HttpHeaders headers) {
        if (headers != null) {
            headersMap.putAll(headers.headersMap);
        }
    }
}

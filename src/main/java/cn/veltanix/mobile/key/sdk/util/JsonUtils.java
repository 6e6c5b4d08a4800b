/*
 * One default Gson is shared by all conversions. The Type overload serves generic targets such as
 * ResponseInfo<T>, which a Class object cannot express.
 */
package cn.veltanix.mobile.key.sdk.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON 转换（空字段不输出）
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}

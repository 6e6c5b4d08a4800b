/*
 * Computes a request signature from a parameter map. It keeps six fixed top-level keys and
 * flattens the biz_content map into the same level, turning nested maps and lists into JSON text.
 * It then sorts the entries by key, joins them as key=value pairs separated by &, appends the
 * secret key, hashes the result with the configured MessageDigest algorithm and returns it as
 * uppercase hex. The only shared state is signType and signKey, set in the constructor. The
 * private steps run in a fixed order inside sign.
 */
package cn.com.dorlatec.base.network;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述:SignGenerator
 */
public class SignGenerator {
    /**
     * Passed to MessageDigest.getInstance, so it must name an algorithm the runtime provides, such
     * as "MD5" or "SHA-256"; otherwise sign returns null.
     */
    private String signType;
    private String signKey;

    /**
     * description : 创建函数
     */
    public SignGenerator(String signType, String signKey) {
        this.signType = signType;
        this.signKey = signKey;
    }

    /**
     * 签名算法
     *
     * @param raw 请求参数
     */
    public String sign(HashMap<String, Object> raw) {
        // Normalization first!! 规范化
        HashMap<String, Object> normalized = this.signNormalize(raw);
        // Sorted query!! 排序
        List<Map.Entry<String, Object>> sorted = this.sort(normalized);
        // Concatenated HTTP query string!! 串联
        String httpQueryStr = this.httpQuery(sorted);
        // The key is appended with no separator, so "a=1&b=2" plus key K is hashed as "a=1&b=2K".
        // If httpQuery returned null, string concatenation makes the text start with "null".
        String plainText = httpQueryStr + signKey;
        String rv = null;
        try {
            MessageDigest md = MessageDigest.getInstance(signType);
            // getBytes() with no argument encodes with the platform default charset.
            byte[] array = md.digest(plainText.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte value : array) {
                // Masking with 0xff turns a negative byte such as -1 into 255, so the text is "ff"
                // rather than "ffffffff". A byte of 10 gives "a", which is padded to "0a" below.
                String s = Integer.toHexString(value & 0xff);
                if (s.length() < 2) {
                    s = "0" + s;
                }
                sb.append(s);
            }
            // Each byte yields exactly two hex digits, so the length is twice the digest size: 32
            // characters for MD5.
            rv = sb.toString().toUpperCase();//这里要求大写
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return rv;
    }

    /**
     * 规范化请求参数
     */
    private HashMap<String, Object> signNormalize(HashMap<String, Object> param) {
        String biz_content = "biz_content";
        // Read from the raw map before filtering, because biz_content is not in the list of kept
        // keys.
        Object biz_contents = param.get(biz_content);
        ArrayList<String> stringlist = new ArrayList<>(Arrays.asList(
                "token_type",
                "token",
                "method",
                "version",
                "app_id",
                "nonce_str"
        ));
        HashMap<String, Object> temp = new HashMap<>();
        HashMap<String, Object> norm = new HashMap<>();

        //删除多余key
        for (Map.Entry<String, Object> param_one : param.entrySet()) {
            // Any key outside the six listed, including biz_content, is dropped at this point.
            if (stringlist.contains(param_one.getKey()) ) {
                temp.put(param_one.getKey(),param_one.getValue());
            }
        }
        //去掉空字符串，转换布尔值和null
        for (Map.Entry<String, Object> param_one : temp.entrySet()) {
            String key = param_one.getKey();
            Object value = param_one.getValue();
            // Empty strings are dropped entirely, booleans become "true" or "false", and null
            // becomes the text "null". Other objects are kept as they are and turned into text
            // later in httpQuery.
            if (value instanceof String) {
                //空字符串忽略
                if (((String) value).equals("")) {
                    continue;
                }
                norm.put(key, (String) value);
            } else if (value instanceof Boolean) {
                norm.put(key, ((boolean) value) ? "true" : "false");
            } else if (value == null) {
                norm.put(key, "null");
            } else {
                norm.put(key, value);
            }
        }

        // biz_content entries are added after the top-level keys, so one with the same name
        // overwrites a kept top-level value. These values skip the empty-string and null handling
        // above.
        if (biz_contents instanceof Map) {
            for (Map.Entry<String, Object> biz_content_one : ((HashMap<String, Object>) biz_contents).entrySet()) {
                String key = biz_content_one.getKey();
                Object value = biz_content_one.getValue();
                if (value instanceof Map) {
                    // A nested map becomes JSON object text and a list becomes JSON array text, so
                    // a list of 1 and 2 is signed as "[1,2]".
                    value = new JSONObject((Map<String, Object>) value).toString();
                } else if (value instanceof List) {
                    value = new JSONArray((List<Object>) value).toString();
                }
                norm.put(key, value);
            }
        }
        return norm;
    }

    /**
     * 根据请求参数名的ASCII码进行升序排序
     */
    private List<Map.Entry<String, Object>> sort(HashMap<String, Object> norm) {
        List<Map.Entry<String, Object>> sorted = new ArrayList<>(norm.entrySet());
        Collections.sort(sorted, new Comparator<Map.Entry<String, Object>>() {
            @Override
            public int compare(Map.Entry<String, Object> o1, Map.Entry<String, Object> o2) {
                // String.compareTo orders by UTF-16 code units, so uppercase keys sort before
                // lowercase ones: "Z" comes before "a".
                return o1.getKey().compareTo(o2.getKey());
            }
        });
        return sorted;
    }

    /**
     * 将请求参数拼接成http请求的格式
     */
    private String httpQuery(List<Map.Entry<String, Object>> sorted) {
        try {
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, Object> one : sorted) {
                // Every value is written as its string form, so a number from biz_content is
                // written as its text. An empty map returns null, because deleteCharAt(-1) throws.
                sb.append(one.getKey()).append("=").append(String.valueOf(one.getValue())).append("&");
            }
            // Drops the trailing separator, so "a=1&b=2&" becomes "a=1&b=2".
            sb.deleteCharAt(sb.length() - 1);
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}

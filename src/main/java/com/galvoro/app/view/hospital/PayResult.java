/*
 * Reads the resultStatus value out of a payment result string made of semicolon-separated
 * key={value} parts.
 */
package com.galvoro.app.view.hospital;

import android.text.TextUtils;

/**
 * 支付宝支付结果：resultStatus={9000};memo={...};result={...}
 */
public class PayResult {

    private String resultStatus;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // Every part is checked, so if resultStatus appears twice the last one wins; null or empty
        // input leaves resultStatus null.
        for (String resultParam : rawResult.split(";")) {
            String prefix = "resultStatus={";
            int end = resultParam.lastIndexOf("}");
            // The value runs from just after the prefix to the part's last "}":
            // "resultStatus={9000}" gives "9000", while "resultStatus={}" gives an empty string.
            if (resultParam.startsWith(prefix) && end >= prefix.length()) {
                resultStatus = resultParam.substring(prefix.length(), end);
            }
        }
    }

    /** 9000 为支付成功 */
    public String getResultStatus() {
        return resultStatus;
    }
}

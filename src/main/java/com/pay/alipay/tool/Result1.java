/*
 * Parses the key={value} string from the payment result: parseResult extracts resultStatus, memo
 * and result, then checks the RSA signature inside result with the public key. isSuccess,
 * getResult and getMsg read the fields set there, so parseResult must run first; before that the
 * status is empty and getResult returns its default text.
 */
package com.pay.alipay.tool;

/**
 * 解析支付宝返回串：resultStatus={9000};memo={...};result={...}
 * 只有状态为 9000 且 result 的签名用支付宝公钥验证通过才算支付成功
 */
public class Result1 {

    private final String mRawResult;
    private final String mPublicKey;
    private String mStatus = "";
    private String mMemo = "";
    private String mResult = "";
    private boolean mSignOk = false;

    public Result1(String rawResult, String publicKey) {
        // A null raw string becomes empty so the later indexOf calls don't throw.
        mRawResult = rawResult == null ? "" : rawResult;
        mPublicKey = publicKey;
    }

    public void parseResult() {
        mStatus = getValue("resultStatus");
        mMemo = getValue("memo");
        mResult = getValue("result");
        // The signature is checked whatever the status is; isSuccess needs both status 9000 and a
        // valid signature.
        mSignOk = checkSign(mResult);
    }

    /** 支付是否成功 */
    public boolean isSuccess() {
        return "9000".equals(mStatus) && mSignOk;
    }

    /** 支付结果说明 */
    public String getResult() {
        // Only status 9000 looks at the signature flag; the other codes map to fixed text
        // regardless of it.
        switch (mStatus) {
            case "9000":
                return mSignOk ? "支付成功" : "支付结果验签失败";
            case "8000":
                return "正在处理中";
            case "4000":
                return "订单支付失败";
            case "6001":
                return "用户中途取消";
            case "6002":
                return "网络连接出错";
            default:
                return "支付失败";
        }
    }

    /** 支付宝返回的提示信息 */
    public String getMsg() {
        return mMemo;
    }

    /** 取 key={value} 中的 value */
    private String getValue(String key) {
        String prefix = key + "={";
        int start = mRawResult.indexOf(prefix);
        if (start < 0) {
            return "";
        }
        start += prefix.length();
        // 值以 "};" 结束，最后一项以最后一个 "}" 结束
        int end = mRawResult.indexOf("};", start);
        if (end < 0) {
            end = mRawResult.lastIndexOf("}");
        }
        // An end before start, as when the only closing brace comes before the key, yields an
        // empty value.
        return end < start ? "" : mRawResult.substring(start, end);
    }

    /** result 形如 ...&sign_type="RSA"&sign="..."，&sign_type 之前的内容为签名原文 */
    private boolean checkSign(String result) {
        int signTypeIndex = result.indexOf("&sign_type=");
        int signIndex = result.indexOf("&sign=\"");
        // Missing markers or no public key count as a failed check, so isSuccess is false.
        if (signTypeIndex < 0 || signIndex < 0 || mPublicKey == null) {
            return false;
        }
        // Example: for a=1&sign_type="RSA"&sign="XYZ", the signed text is a=1 and the signature is
        // XYZ once the trailing quote is removed; only the first match of each marker is used.
        String content = result.substring(0, signTypeIndex);
        String sign = result.substring(signIndex + "&sign=\"".length());
        if (sign.endsWith("\"")) {
            sign = sign.substring(0, sign.length() - 1);
        }
        return Rsa.doCheck(content, sign, mPublicKey);
    }
}

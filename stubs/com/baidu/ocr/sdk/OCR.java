// Stand-in for the Baidu OCR SDK (com.baidu.ocr), which no registry serves and which needs Baidu's recognition service: a token is handed out locally, and ID-card recognition reports an error because no recognition service is reachable.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

import java.util.UUID;

public class OCR {
    private static OCR instance;
    private AccessToken token;

    public static synchronized OCR getInstance() {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    public void initAccessTokenWithAkSk(OnResultListener<AccessToken> listener, Context context, String ak, String sk) {
        if (ak == null || ak.isEmpty() || sk == null || sk.isEmpty()) {
            main(() -> listener.onError(new OCRError("ak/sk missing")));
            return;
        }
        token = new AccessToken(UUID.randomUUID().toString());
        main(() -> listener.onResult(token));
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        final String reason;
        if (token == null) {
            reason = "no access token";
        } else if (params.getImageFile() == null || !params.getImageFile().isFile()) {
            reason = "image file not found";
        } else {
            reason = "recognition service unreachable";
        }
        main(() -> listener.onError(new OCRError(reason)));
    }

    private static void main(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public void release() {
        token = null;
    }
}

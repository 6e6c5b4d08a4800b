// Stand-in for the Baidu OCR SDK (com.baidu.ocr), which no registry serves and which needs Baidu's recognition service: a token is handed out locally, and ID-card recognition reports an error because no recognition service is reachable.
package com.baidu.ocr.sdk.model;

public class AccessToken {
    private final String accessToken;

    public AccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}

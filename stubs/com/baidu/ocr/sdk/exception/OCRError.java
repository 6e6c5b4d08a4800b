// Stand-in for the Baidu OCR SDK (com.baidu.ocr), which no registry serves and which needs Baidu's recognition service: a token is handed out locally, and ID-card recognition reports an error because no recognition service is reachable.
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {
    public OCRError(String message) {
        super(message);
    }
}

/*
 * Serializable holder of a PDF link, a reply id, a supplier marker and a prescription status, all
 * Strings with plain getters and setters.
 */
package com.ixveren.bean;

import java.io.Serializable;

public class PdfBean implements Serializable {

    private String isSupplier;
    private String pdfUrl;
    private String replyId;
    /**
     * Starts as an empty string instead of null, so reads before any set need no null check;
     * setPrescribeStatus can still store null.
     */
    private String prescribeStatus = "";

    public String getPrescribeStatus() {
        return prescribeStatus;
    }

    public void setPrescribeStatus(String prescribeStatus) {
        this.prescribeStatus = prescribeStatus;
    }

    public String getIsSupplier() {
        return isSupplier;
    }

    public void setIsSupplier(String isSupplier) {
        this.isSupplier = isSupplier;
    }

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }
}

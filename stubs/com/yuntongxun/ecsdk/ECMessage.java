// Stand-in for the Yuntongxun IM SDK (com.yuntongxun.ecsdk), which no registry serves and whose engine is native. It is an
// in-process relay: the logged-in account sends through ECChatManager, the sender's listener gets the send report, and a
// message addressed to an account logged in here is delivered to the receive listener, on the main thread as the SDK does.
package com.yuntongxun.ecsdk;

public class ECMessage {
    public enum Type { TXT }

    private final Type type;
    private String id;
    private String from;
    private String to;
    private ECMessageBody body;
    private String userData;

    private ECMessage(Type type) {
        this.type = type;
    }

    public static ECMessage createECMessage(Type type) {
        return new ECMessage(type);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFrom() {
        return from;
    }

    void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setBody(ECMessageBody body) {
        this.body = body;
    }

    public String getUserData() {
        return userData;
    }

    public void setUserData(String userData) {
        this.userData = userData;
    }

    /** The copy that the receiving side gets. */
    ECMessage copy() {
        ECMessage m = new ECMessage(type);
        m.id = id;
        m.from = from;
        m.to = to;
        m.body = body;
        m.userData = userData;
        return m;
    }
}

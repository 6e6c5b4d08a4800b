// Stand-in for the Yuntongxun IM SDK (com.yuntongxun.ecsdk), which no registry serves and whose engine is native. It is an
// in-process relay: the logged-in account sends through ECChatManager, the sender's listener gets the send report, and a
// message addressed to an account logged in here is delivered to the receive listener, on the main thread as the SDK does.
package com.yuntongxun.ecsdk;

import java.util.UUID;

public class ECChatManager {
    public interface OnSendMessageListener {
        void onSendMessageComplete(ECError error, ECMessage message);
    }

    ECChatManager() {
    }

    /** Sends as the logged-in account; the report and any delivery come later, on the main thread. */
    public ECMessage sendMessage(ECMessage message, OnSendMessageListener listener) {
        if (message.getId() == null) {
            message.setId(UUID.randomUUID().toString());
        }
        message.setFrom(ECDevice.account);
        ECDevice.post(() -> {
            ECError report;
            if (ECDevice.account == null) {
                report = new ECError(ECDevice.ERR_NOT_LOGGED_IN, "not logged in");
            } else if (message.getTo() == null || message.getTo().isEmpty()) {
                report = new ECError(ECDevice.ERR_NO_RECEIVER, "no receiver");
            } else {
                report = new ECError(ECError.SUCCESS, "");
                if (message.getTo().equals(ECDevice.account) && ECDevice.receiveListener != null) {
                    ECDevice.receiveListener.onReceivedMessage(message.copy());
                }
            }
            if (listener != null) {
                listener.onSendMessageComplete(report, message);
            }
        });
        return message;
    }
}

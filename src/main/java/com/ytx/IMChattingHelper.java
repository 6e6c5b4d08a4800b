/*
 * Holds one shared object that is both the send-result listener for outgoing IM messages and the
 * receive listener registered with the SDK. It forwards each event to whichever page callback is
 * currently set. Sending goes through the static sendECMessage, and results and incoming messages
 * come back through the two overrides, which drop the event when no callback is set.
 */
package com.ytx;

import android.util.Log;

import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.OnChatReceiveListener;

import java.util.Collections;
import java.util.List;

/**
 * IM消息收发：发送消息，并把发送结果和收到的消息回调给当前聊天页面
 */
public class IMChattingHelper implements OnChatReceiveListener, ECChatManager.OnSendMessageListener {

    private static IMChattingHelper sInstance;
    /** 当前聊天页面，页面onResume时注册 */
    private OnMessageReportCallback mOnMessageReportCallback;

    /**
     * Created lazily under the class lock, so the send path and the SDK registration share one
     * instance and one callback.
     */
    public static synchronized IMChattingHelper getInstance() {
        if (sInstance == null) {
            sInstance = new IMChattingHelper();
        }
        return sInstance;
    }

    public static void setOnMessageReportCallback(OnMessageReportCallback callback) {
        // Only the latest callback is kept; passing null stops delivery.
        getInstance().mOnMessageReportCallback = callback;
    }

    /**
     * 发送消息
     * @return 消息id，IM未连接时返回null
     */
    public static String sendECMessage(ECMessage msg) {
        ECChatManager manager = ECDevice.getECChatManager();
        if (manager == null) {
            Log.i("IMChattingHelper", "IM not connected, message not sent");
            return null;
        }
        return manager.sendMessage(msg, getInstance()).getId();
    }

    /** 发送结果 */
    @Override
    public void onSendMessageComplete(ECError error, ECMessage message) {
        if (mOnMessageReportCallback != null) {
            mOnMessageReportCallback.onMessageReport(error, message);
        }
    }

    /** 收到消息，会话id为发送方账号 */
    @Override
    public void onReceivedMessage(ECMessage message) {
        if (mOnMessageReportCallback != null) {
            // Wraps the single message in an immutable one-element list.
            mOnMessageReportCallback.onPushMessage(message.getFrom(), Collections.singletonList(message));
        }
    }

    public interface OnMessageReportCallback {
        void onMessageReport(ECError error, ECMessage message);

        void onPushMessage(String sessionId, List<ECMessage> msgs);
    }
}

// Stand-in for the Yuntongxun IM SDK (com.yuntongxun.ecsdk), which no registry serves and whose engine is native. It is an
// in-process relay: the logged-in account sends through ECChatManager, the sender's listener gets the send report, and a
// message addressed to an account logged in here is delivered to the receive listener, on the main thread as the SDK does.
package com.yuntongxun.ecsdk;

import android.os.Handler;
import android.os.Looper;

public class ECDevice {
    static final int ERR_NOT_LOGGED_IN = 171001;
    static final int ERR_NO_RECEIVER = 171002;
    static final int ERR_PERSON_NOT_FOUND = 171003;

    public interface OnGetPersonInfoListener {
        void onGetPersonInfoComplete(ECError error, PersonInfo info);
    }

    private static final ECChatManager chatManager = new ECChatManager();
    static volatile String account;
    static volatile OnChatReceiveListener receiveListener;

    /** Connects the params' account; with FORCE_LOGIN it takes the place of any account logged in before. */
    public static boolean login(ECInitParams params) {
        if (params == null || params.userid == null || params.userid.isEmpty()) {
            return false;
        }
        if (account != null && !account.equals(params.userid) && params.mode != ECInitParams.LoginMode.FORCE_LOGIN) {
            return false;
        }
        account = params.userid;
        return true;
    }

    public static void setOnChatReceiveListener(OnChatReceiveListener listener) {
        receiveListener = listener;
    }

    /** Null until an account has logged in. */
    public static ECChatManager getECChatManager() {
        return account == null ? null : chatManager;
    }

    /** Only accounts logged in to this relay are known. */
    public static void getPersonInfo(String userId, OnGetPersonInfoListener listener) {
        post(() -> {
            if (account != null && account.equals(userId)) {
                listener.onGetPersonInfoComplete(new ECError(ECError.SUCCESS, ""), new PersonInfo(userId));
            } else {
                listener.onGetPersonInfoComplete(new ECError(account == null ? ERR_NOT_LOGGED_IN : ERR_PERSON_NOT_FOUND,
                        "person not found"), null);
            }
        });
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}

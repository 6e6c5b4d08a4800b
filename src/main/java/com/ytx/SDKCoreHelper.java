/*
 * Logs the current user into the IM service. It skips when there is no user id; otherwise it
 * builds login parameters from that id and the given mode, registers the shared message helper as
 * receiver, and then logs in.
 */
package com.ytx;

import android.content.Context;
import android.util.Log;

import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.UserInfo;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECInitParams;

/**
 * 云通讯SDK初始化：用当前登录用户的id登录IM，收到的消息交给IMChattingHelper分发
 */
public class SDKCoreHelper {

    /**
     * 连接云通讯
     * @param ctx 上下文
     * @param mode 登录模式，FORCE_LOGIN会顶掉其它设备上的同一账号
     */
    public static void init(Context ctx, ECInitParams.LoginMode mode) {
        UserInfo user = MyApplication.getInstance().getCurrUserICare();
        // 未登录时没有IM账号，不连接
        if (user == null || user.getId() == null) {
            Log.i("SDKCoreHelper", "no user, IM not connected");
            return;
        }
        ECInitParams params = ECInitParams.createParams();
        params.setUserid(user.getId());
        params.setMode(mode);
        // Registered before login, so the receiver is in place before the connection starts.
        ECDevice.setOnChatReceiveListener(IMChattingHelper.getInstance());
        if (!ECDevice.login(params)) {
            Log.i("SDKCoreHelper", "IM login failed for " + user.getId());
        }
    }
}

/*
 * Handles push notifications: arrival is only logged, and opening a notification parses its extras
 * as JSON into a NotifyMessage and starts a screen chosen by its codeId. A screen opens only when
 * a user with a non-empty id is signed in. "P" opens a system message detail, "FM" opens a web
 * page built from a URL template with the doctor and user ids, and any other value, or unparsable
 * extras, opens the home screen with the user id.
 */
package com.galvoro.app.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.fenrivan.followup.view.WebViewActivity;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.galvoro.app.ConstICare;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.NotifyMessage;
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.view.sysmessgae.SysMessageDetailActivity;
import com.ixveren.view.HomeActivity;

import java.lang.reflect.Type;

public class JPushReceiver extends JPushMessageReceiver {
    private final static String TAG = "JPush";


    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        super.onNotifyMessageArrived(context, message);
        Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
        Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + message.notificationId);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        super.onNotifyMessageOpened(context, message);


        // Outer square brackets around the extras become curly braces before the text is parsed
        // as a JSON object; brackets inside values are kept.
        String notExtras = message.notificationExtras.trim();
        // For example ["codeId":"P"] becomes {"codeId":"P"}; text shorter than two characters, or
        // without both outer brackets, goes to Gson unchanged.
        if (notExtras.length() >= 2 && notExtras.startsWith("[") && notExtras.endsWith("]")) {
            notExtras = "{" + notExtras.substring(1, notExtras.length() - 1) + "}";
        }

        Gson gson = new Gson();
        Type type = new TypeToken<NotifyMessage>() {
        }.getType();
        NotifyMessage notifyMessage = null;
        // A parse failure is logged and leaves notifyMessage null, which sends the tap to the home
        // screen.
        try {
            notifyMessage = gson.fromJson(notExtras, type);
        } catch (JsonParseException e) {
            Log.e(TAG, "notification extras parse failed", e);
        }

        String userId = "";
        if (MyApplication.getInstance().getCurrUserICare() != null) {
            userId = MyApplication.getInstance().getCurrUserICare().getId();
        }
        // With no signed-in user, or an empty id, the tap starts no activity.
        if (ToolsUtils.isEmpty(userId)) {
            return;
        }
        Intent intent = null;
        if (notifyMessage != null && !TextUtils.isEmpty(notifyMessage.codeId) && "P".equals(notifyMessage.codeId)) {

             intent = new Intent(context, SysMessageDetailActivity.class);
            intent.putExtra("msgDetail", notifyMessage.content);
            intent.putExtra("msgTitle", notifyMessage.title);
            intent.putExtra("msgId", notifyMessage.id);
        }

        //点击通知 跳转到胎动记录页面
        else if (notifyMessage != null && "FM".equals(notifyMessage.codeId))
        {
            String url = "";
            //url在这里重新拼
            String UserId = com.galvoro.app.base.MyApplication.getInstance().getCurrUserICare().getId();
            // The template gets the doctor id first and the user id second; the user read again
            // here is non-null because the check above returns otherwise.
            url = String.format(ConstICare.API_TAI_DONG,notifyMessage.doctorId,UserId);

            intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("title", "胎动");
            intent.putExtra("url", url);
        } else {
            intent = new Intent(context, HomeActivity.class);
            intent.putExtra("jPushUserId", userId);
        }


        //点击完通知之后，
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

}

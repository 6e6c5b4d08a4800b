// Stand-in for the JPush SDK (cn.jpush.android), which no registry serves and which needs its native core and push
// servers: alias, tags and the stopped switch are kept in the app's preferences, and a notification broadcast to the
// receiver is handed to onNotifyMessageArrived/onNotifyMessageOpened.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class JPushInterface {
    /** Broadcast actions and extras that JPushMessageReceiver reads. */
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final String PREFS = "jpush_stand_in";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        prefs(context).edit().putString("alias", alias).apply();
        Set<String> tags = new HashSet<>(prefs(context).getStringSet("tags", Collections.emptySet()));
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(0, alias, tags));
        }
    }

    public static void cleanTags(Context context, int sequence) {
        prefs(context).edit().remove("tags").apply();
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean("stopped", true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("stopped", false).apply();
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean("stopped", false);
    }
}

// Stand-in for the JPush SDK (cn.jpush.android), which no registry serves and which needs its native core and push
// servers: alias, tags and the stopped switch are kept in the app's preferences, and a notification broadcast to the
// receiver is handed to onNotifyMessageArrived/onNotifyMessageOpened.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}

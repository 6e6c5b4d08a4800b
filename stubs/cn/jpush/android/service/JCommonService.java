// Stand-in for the JPush SDK (cn.jpush.android), which no registry serves and which needs its native core and push
// servers: alias, tags and the stopped switch are kept in the app's preferences, and a notification broadcast to the
// receiver is handed to onNotifyMessageArrived/onNotifyMessageOpened.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

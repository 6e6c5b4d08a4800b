/*
 * Runs ConstantSQL.copyDBFromRaw with the application context on the IntentService worker thread;
 * queued intents are handled one at a time and their contents are ignored.
 */
package com.galvoro.app.sql;

import android.app.IntentService;
import android.content.Intent;

public class WriteDBIntentService extends IntentService {
    public static final String TAG = WriteDBIntentService.class.getSimpleName();

    public WriteDBIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ConstantSQL.copyDBFromRaw(getApplicationContext());
    }
}

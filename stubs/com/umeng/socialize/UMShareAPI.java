// Stand-in for Umeng share (com.umeng.socialize), which no registry serves: the share board is a plain list dialog, and
// sharing hands the link to the platform's app through ACTION_SEND, reporting an error when that app is not installed.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    /** The common SDK (UMConfigure.init) takes a share SDK without this field for one older than 7.1.0 and toasts so. */
    private static boolean isZyb;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Platform apps answer nothing back here: ShareAction reports when it hands the link over. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

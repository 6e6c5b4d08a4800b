// Stand-in for Umeng share (com.umeng.socialize), which no registry serves: the share board is a plain list dialog, and
// sharing hands the link to the platform's app through ACTION_SEND, reporting an error when that app is not installed.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    final Object source;

    public UMImage(Context context, int resId) {
        this.source = resId;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.source = bitmap;
    }

    public UMImage(Context context, String url) {
        this.source = url;
    }
}

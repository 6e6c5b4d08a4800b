/*
 * Encodes a Bitmap as PNG bytes, passing null through as null.
 */
package cn.veltanix.mobile.key.sdk.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 图片转 PNG 字节
 */
public class ImageUtils {

    public static byte[] toBytes(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value 100.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}

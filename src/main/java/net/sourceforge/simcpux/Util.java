/*
 * Encodes a bitmap as PNG bytes, optionally recycling the bitmap afterwards.
 */
package net.sourceforge.simcpux;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享工具
 */
public class Util {

    /**
     * 图片转为 PNG 字节数组（用作分享缩略图）
     *
     * @param needRecycle 转换后是否回收 bmp
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect on it.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}

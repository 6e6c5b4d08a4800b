/*
 * Static helpers for the Camera2 screen: choosing preview and capture sizes by aspect ratio,
 * managing the photo folder and decoding photos at reduced resolution. Both size pickers compare
 * ratios as long side over short side, so a 1920x1080 camera size matches a portrait 1080x1920
 * view.
 */
package com.ixveren.view.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Size;

import java.io.File;

/**
 * Camera2 拍照页面的工具方法：预览/拍照尺寸选择、照片路径、缩略图
 */
public class Camera2Util {

    /**
     * 照片保存目录
     */
    public static String getCameraPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/";
    }

    /**
     * 目录不存在时创建
     */
    public static void createSavePath(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public static void delFile(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 按显示大小压缩读取图片，避免大图占用内存
     */
    public static Bitmap getSmallBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This bounds-only pass fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, 480, 800);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        // Doubles the factor while halving still keeps both sides at or above 480x800. A 3000x4000
        // photo goes to 2, then 4, and stops before 8 because 4000/8 = 500 < 800. An unreadable
        // file leaves the sizes at -1, which gives a factor of 1.
        while (height / (inSampleSize * 2) >= reqHeight && width / (inSampleSize * 2) >= reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * 预览尺寸：宽高比最接近控件、短边不超过maxHeight的尺寸里面积最小而又不小于控件的一个
     */
    public static Size getMinPreSize(Size[] sizes, int surfaceWidth, int surfaceHeight, int maxHeight) {
        float ratio = ratio(surfaceWidth, surfaceHeight);
        int minSide = Math.min(surfaceWidth, surfaceHeight);
        Size best = null;
        for (Size size : sizes) {
            int side = Math.min(size.getWidth(), size.getHeight());
            // Sizes whose short side exceeds maxHeight are never chosen.
            if (side > maxHeight) {
                continue;
            }
            if (best == null) {
                best = size;
                continue;
            }
            float diff = Math.abs(ratio(size.getWidth(), size.getHeight()) - ratio);
            float bestDiff = Math.abs(ratio(best.getWidth(), best.getHeight()) - ratio);
            // A ratio closer by more than 0.01 wins outright; within 0.01, the tie-break below
            // applies.
            if (diff < bestDiff - 0.01f) {
                best = size;
            } else if (Math.abs(diff - bestDiff) <= 0.01f) {
                int bestSide = Math.min(best.getWidth(), best.getHeight());
                // 优先不小于控件的最小尺寸，其次取最大的
                boolean fits = side >= minSide;
                boolean bestFits = bestSide >= minSide;
                // Example for a 1080x1920 view with maxHeight 1080: 1280x720 comes first, then
                // 1920x1080 ties on ratio and fits (1080 ≥ 1080), so it replaces 1280x720. A
                // 1440x1080 size is 0.44 off and is ignored.
                if ((fits && (!bestFits || side < bestSide)) || (!fits && !bestFits && side > bestSide)) {
                    best = size;
                }
            }
        }
        // Falls back to sizes[0] when every size exceeds maxHeight; an empty array throws.
        return best != null ? best : sizes[0];
    }

    /**
     * 拍照尺寸：宽高比最接近控件的尺寸里面积最大的一个
     */
    public static Size getOptimalSize(Size[] sizes, int width, int height) {
        float ratio = ratio(width, height);
        Size best = sizes[0];
        for (Size size : sizes) {
            float diff = Math.abs(ratio(size.getWidth(), size.getHeight()) - ratio);
            float bestDiff = Math.abs(ratio(best.getWidth(), best.getHeight()) - ratio);
            // Within 0.01 of the best ratio, the larger area wins; long products keep the area
            // from overflowing int.
            if (diff < bestDiff - 0.01f || (Math.abs(diff - bestDiff) <= 0.01f
                    && (long) size.getWidth() * size.getHeight() > (long) best.getWidth() * best.getHeight())) {
                best = size;
            }
        }
        return best;
    }

    // 长边比短边，与横竖方向无关
    private static float ratio(int w, int h) {
        // Math.max(1, …) avoids dividing by zero when a side is 0.
        return (float) Math.max(w, h) / Math.max(1, Math.min(w, h));
    }
}

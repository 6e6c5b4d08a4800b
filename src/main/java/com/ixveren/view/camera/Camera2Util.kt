package com.ixveren.view.camera

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import android.util.Size
import com.blankj.utilcode.util.Utils
import java.io.File
import kotlin.math.abs

/**
 * 拍照页面（Camera2/3/4Activity）共用的工具：照片保存目录、缩略图、预览和拍照尺寸的选择
 */
object Camera2Util {

    /**
     * 照片保存目录（应用私有的图片目录），以 / 结尾
     */
    fun getCameraPath(): String {
        val app = Utils.getApp()
        val dir = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: File(app.filesDir, "Pictures")
        return dir.absolutePath + File.separator
    }

    fun createSavePath(path: String) {
        val dir = File(path)
        if (!dir.exists()) {
            dir.mkdirs()
        }
    }

    fun delFile(path: String) {
        val file = File(path)
        if (file.isFile) {
            file.delete()
        }
    }

    /**
     * 压缩加载照片，宽高不超过 480x800，用作缩略图
     */
    fun getSmallBitmap(path: String): Bitmap? {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        var sample = 1
        while (options.outWidth / (sample * 2) >= 480 && options.outHeight / (sample * 2) >= 800) {
            sample *= 2
        }
        options.inSampleSize = sample
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeFile(path, options)
    }

    /**
     * 预览尺寸：宽不超过 maxWidth、宽高比最接近预览控件（竖屏时控件的高对应相机的宽）中最大的一个
     */
    fun getMinPreSize(sizes: Array<Size>, width: Int, height: Int, maxWidth: Int): Size {
        val limited = sizes.filter { it.width <= maxWidth }.ifEmpty { sizes.toList() }
        return bestRatio(limited, width, height)
    }

    /**
     * 拍照尺寸：宽高比最接近预览控件的尺寸中最大的一个
     */
    fun getOptimalSize(sizes: Array<Size>, width: Int, height: Int): Size {
        return bestRatio(sizes.toList(), width, height)
    }

    private fun bestRatio(sizes: List<Size>, width: Int, height: Int): Size {
        val target = maxOf(width, height).toDouble() / minOf(width, height).coerceAtLeast(1)
        val diff = { s: Size -> abs(s.width.toDouble() / s.height.coerceAtLeast(1) - target) }
        val best = sizes.minOf(diff)
        return sizes.filter { diff(it) - best < 0.01 }.maxByOrNull { it.width * it.height }!!
    }
}

/*
 * Returns one fixed pic.jpg in app-private storage, so every caller shares the same file.
 */
package com.galvoro.app.view.healthrecord;

import android.content.Context;

import java.io.File;

/**
 * 身份证识别拍照保存的文件
 */
public class FileUtil {
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }
}

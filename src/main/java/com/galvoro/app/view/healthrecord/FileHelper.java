/*
 * Only keeps the context passed to its constructor.
 */
package com.galvoro.app.view.healthrecord;

import android.content.Context;

/**
 * 文件帮助类，持有应用上下文
 */
public class FileHelper {
    private Context context;

    public FileHelper(Context context) {
        this.context = context;
    }
}

/*
 * Returns a content Uri from the FileProvider on Android 7.0 and later, where handing file Uris to
 * other apps throws, and a plain file Uri before that.
 */
package com.galvoro.app.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Android 7.0 以上用 FileProvider 生成文件Uri
 */
public class FileProvider7 {

	public static Uri getUriForFile(Context context, File file) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			return FileProvider.getUriForFile(context, "com.galvoro.app.fileprovider", file);
		}
		return Uri.fromFile(file);
	}
}

/*
 * Builds one path: the external storage root plus a fixed folder name.
 */
package com.galvoro.app;

import android.os.Environment;

public class AppConfig {
	/**
	 * 本地数据库与下载文件所在目录 (与 healthfile.capture.AppConfig 相同)
	 */
	public static final String DB_PATH = Environment.getExternalStorageDirectory().toString()+"/fllowup";
}

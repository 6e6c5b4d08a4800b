/*
 * Resolves the public Pictures directory, creating it if it is absent, and reads a text asset into
 * one string.
 */
package com.ixveren.utils;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public class FileUtils {

	/** 公共图片目录(拍照保存) */
	public static File getPublicPictureFolder() {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/** 读取 assets 下的文本文件, 失败返回 "" */
	public static String readAssetsFile(Context context, String fileName) {
		StringBuilder sb = new StringBuilder();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// readLine() strips line terminators and none are added back, so a multi-line
				// asset comes back as one joined line.
				sb.append(line);
			}
			reader.close();
		} catch (Exception e) {
			// Any failure, including a missing asset, returns whatever was read so far; the method
			// never throws.
			e.printStackTrace();
		}
		return sb.toString();
	}
}

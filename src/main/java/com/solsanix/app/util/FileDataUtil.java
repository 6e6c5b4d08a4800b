/*
 * Reads a whole file into memory through a 4096-byte buffer. It returns null for a null file or
 * when any exception occurs, and an empty array for an empty file.
 */
package com.solsanix.app.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

import com.hotimg.utils.FileUtils;

public class FileDataUtil {

	/** 读取文件的全部字节,失败返回null */
	public static byte[] getBytesFromFile(File file) {
		if (file == null) {
			return null;
		}
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) != -1) {
				out.write(b, 0, n);
			}
			return out.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			FileUtils.closeInputStream(in);
		}
	}
}

/*
 * Converts between files, bitmaps and Base64 text: imageToBase64 reads a whole file and encodes
 * it, base64ToFile decodes text and writes the bytes to a path, and Bitmap2StrByBase64 compresses
 * a bitmap to JPEG before encoding. The methods share no state. I/O errors are printed and
 * reported as a null or false result rather than thrown.
 */
package com.galvoro.app.view.healthcard;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * base64图片转码，文件保存等接口
 *
 */

public class Base64Util {

	/**
	 * 图片转码
	 * @param filePath filePath
	 * @return Base64 字符串，路径为空时返回 null
	 */
	public static String imageToBase64(String filePath) {
		if (TextUtils.isEmpty(filePath)) {
			return null;
		}
		String strBase64 = null;
		InputStream in = null;
		try {
			in = new FileInputStream(filePath);
			byte[] data = new byte[in.available()];
			in.read(data);
			// Base64.DEFAULT breaks the output into lines, so the returned text can contain
			// newlines.
			strBase64 = Base64.encodeToString(data, Base64.DEFAULT);
		} catch (IOException e) {
			e.printStackTrace();
		}finally {
			// in stays null when the FileInputStream constructor threw, so close is only attempted
			// on a stream that was opened.
			if (in != null)
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

		}

		return strBase64;
	}

	/**
	 * base64 转文件
	 * @param base64Code base64Code
	 * @param targetPath targetPath
	 * @return boolean
	 */
	public static boolean base64ToFile(String base64Code, String targetPath) {

		byte[] buffer = Base64.decode(base64Code, Base64.DEFAULT);
		for (int i = 0; i < buffer.length; ++i)
		{
			if (buffer[i] < 0)
			{//调整异常数据
				buffer[i] += 256;
			}
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(targetPath);
			out.write(buffer);
			out.flush();
			out.close();
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null)
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		// Reached only when opening or writing throws; the stack trace is printed and the caller
		// gets false.
		return false;
	}

	/**
	 * 将位图转换成Base64字符串
	 * @param bitmap bitmap
	 * @return Base64
	 */
	public String Bitmap2StrByBase64(Bitmap bitmap){
		String base = null;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// JPEG keeps no alpha channel; the quality value is on a 0 to 100 scale.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bos);//压缩质量 40
		byte[] bytes = bos.toByteArray();
		base =Base64.encodeToString(bytes,Base64.DEFAULT);
		return base;
	}
}

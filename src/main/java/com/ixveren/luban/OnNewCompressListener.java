package com.ixveren.luban;

import java.io.File;

/**
 * 压缩回调(主线程)
 */
public interface OnNewCompressListener {

	/** 开始压缩 */
	void onStart();

	/**
	 * @param source       原图(Uri字符串)
	 * @param compressFile 压缩后的文件(不需压缩时为原图的拷贝)
	 */
	void onSuccess(String source, File compressFile);

	void onError(String source, Throwable e);
}

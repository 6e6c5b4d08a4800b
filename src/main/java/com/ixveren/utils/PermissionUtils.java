/*
 * Groups runtime permissions by feature and requests them through the RxPermissions instance the
 * caller supplies. The callback fires only on a grant; a denial is only logged, and the caller
 * receives nothing.
 */
package com.ixveren.utils;

import android.Manifest;
import android.util.Log;

import com.ixveren.rxjava.permission.RxPermissions;

/**
 * 申请运行时权限, 全部同意后回调
 */
public class PermissionUtils {
	private static final String TAG = "PermissionUtils";

	public interface RequestPermission {
		/** 权限申请成功 */
		void onRequestPermissionSuccess();
	}

	/** 拨打电话 */
	public static void callPhone(RequestPermission requestPermission, RxPermissions rxPermissions) {
		request(requestPermission, rxPermissions, Manifest.permission.CALL_PHONE);
	}

	/** 拍照(相机+存储) */
	public static void launchCamera(RequestPermission requestPermission, RxPermissions rxPermissions) {
		// Camera capture also requests storage read and write, so a denied storage permission
		// blocks the camera flow too.
		request(requestPermission, rxPermissions, Manifest.permission.CAMERA,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
	}

	/** 相机 */
	public static void applyCamera(RequestPermission requestPermission, RxPermissions rxPermissions) {
		request(requestPermission, rxPermissions, Manifest.permission.CAMERA);
	}

	/** 录音 */
	public static void readRecord(RequestPermission requestPermission, RxPermissions rxPermissions) {
		// Recording requests write storage together with the microphone.
		request(requestPermission, rxPermissions, Manifest.permission.RECORD_AUDIO,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	/** 读写存储 */
	public static void externalStorage(RequestPermission requestPermission, RxPermissions rxPermissions) {
		request(requestPermission, rxPermissions, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE);
	}

	private static void request(final RequestPermission requestPermission, RxPermissions rxPermissions, String... permissions) {
		// Every permission group funnels through here; onRequestPermissionSuccess runs only when
		// the emitted value is true.
		rxPermissions.request(permissions).subscribe(granted -> {
			if (granted) {
				requestPermission.onRequestPermissionSuccess();
			} else {
				Log.w(TAG, "permission denied");
			}
		});
	}
}

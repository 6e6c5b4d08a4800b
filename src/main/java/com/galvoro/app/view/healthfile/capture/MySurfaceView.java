/*
 * Shows a camera preview, restarting it whenever the surface is created or resized, always with a
 * fixed 90-degree display rotation. The camera is handed in at construction and may be null, in
 * which case every callback does nothing.
 */
package com.galvoro.app.view.healthfile.capture;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * 相机预览界面：surface 建好后把相机的预览画到这里（竖屏，旋转 90 度）。
 * 相机的打开和释放由所在的 Activity 负责（onResume / onPause）。
 */
public class MySurfaceView extends SurfaceView implements SurfaceHolder.Callback {
	private Camera mCamera;

	public MySurfaceView(Context context, Camera camera) {
		super(context);
		mCamera = camera;
		getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		startPreview(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (mCamera == null || holder.getSurface() == null) {
			return;
		}
		try {
			// Preview is stopped first so it can be attached again to the resized surface; the
			// catch covers a preview that never started.
			mCamera.stopPreview();
		} catch (Exception e) {
			// 预览还没开始
		}
		startPreview(holder);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// 相机在 Activity 的 onPause 里释放
	}

	private void startPreview(SurfaceHolder holder) {
		if (mCamera == null) {
			return;
		}
		try {
			mCamera.setDisplayOrientation(90);
			mCamera.setPreviewDisplay(holder);
			mCamera.startPreview();
		} catch (IOException | RuntimeException e) {
			// Failures such as an already released camera are only logged, leaving the view blank
			// rather than crashing.
			e.printStackTrace();
		}
	}
}

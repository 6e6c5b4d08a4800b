/*
 * Runs a full-screen camera screen that takes up to six photos, saves each as a JPEG file, shows a
 * removable thumbnail for each, and returns the file paths to the caller. onResume opens the
 * camera and adds a preview view, and onPause releases both. A capture press sets rotation and
 * sizes, then calls takePicture. The JPEG bytes are written by a background task, which posts the
 * path to a main-thread handler. That handler records the path, adds the thumbnail and decides
 * whether capturing may continue. The OK button wraps the collected paths in a KeyValueList and
 * sets them as the activity result.
 */
package com.galvoro.app.view.healthfile.capture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.ShutterCallback;
import android.hardware.Camera.Size;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solsanix.app.util.BitmapUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.view.healthfile.KeyValueList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CameraWithGroup3Activity extends Activity {
	public MyApplication mApp;
	String physical = "0";

	MyOrientationDetector cameraOrientation;

	private Button btn_camera_capture = null;
	private Button btn_camera_cancel = null;
	private Button btn_camera_ok = null;
	
	private Camera camera = null;
	private MySurfaceView mySurfaceView = null;
	/**
	 * Paths of photos saved since the last OK press, in capture order; the delete icon of a
	 * thumbnail removes its path here.
	 */
	ArrayList<String> filelist = new ArrayList<String>();
	/**
	 * Groups handed back to the caller under the "kvList" extra; the OK handler appends the
	 * current filelist as one group.
	 */
	List<KeyValueList> kvList = new ArrayList<KeyValueList>();
	/**
	 * Filled from the package manager's autofocus feature check in onCreate and read only by
	 * reAutoFocus.
	 */
	private Boolean isSupportAutoFocus = true;

	private final int TYPE_FILE_IMAGE = 1;
	private final int TYPE_FILE_VEDIO = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 全屏显示
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 应用预览界面
		setContentView(R.layout.camera_has_group3);
		// The value read here replaces the "0" default; a caller that sends no such extra leaves
		// it null.
		physical = this.getIntent().getStringExtra("physical");
		isSupportAutoFocus = this.getPackageManager().hasSystemFeature(
				"android.hardware.camera.autofocus");

		mApp = (MyApplication) getApplication();
		ll_front = (LinearLayout) findViewById(R.id.ll_front);
		btn_camera_capture = (Button) findViewById(R.id.camera_capture);

		btn_camera_ok = (Button) findViewById(R.id.camera_ok);

		btn_camera_cancel = (Button) findViewById(R.id.camera_cancel);
		ll_photo = (LinearLayout) findViewById(R.id.ll_photo);
		btn_camera_capture.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				takePhoto();
			}
		});

		btn_camera_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Non-empty filelist is moved into a new group and cleared before the empty check,
				// so a press with fresh photos always returns a result.
				Intent data = new Intent();
				if (filelist.size() > 0) {
					KeyValueList tmpKV = new KeyValueList();
					tmpKV.dataList.addAll(filelist);
					kvList.add(tmpKV);
					filelist.clear();
				}
				// With no photos at all, the toast is shown and the screen stays open without
				// setting a result.
				if (kvList.size() < 1) {
					Toast.makeText(getApplicationContext(), "请先拍照哦",
							Toast.LENGTH_LONG).show();
					return;
				}
				data.putExtra("kvList", (Serializable) kvList);
				setResult(RESULT_OK, data);
				finish();
			}
		});

		// Cancel finishes without calling setResult, so the caller gets no kvList.
		btn_camera_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The camera is released on every pause so other apps can open it, and its preview is
		// taken out; onResume opens it again.
		if (camera != null) {
			camera.release();
			camera = null;
		}
		((FrameLayout) findViewById(R.id.camera_preview)).removeView(mySurfaceView);
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (camera == null) {
			// Can stay null when Camera.open fails, since getCameraInstance swallows the
			// exception.
			camera = getCameraInstance();
		}

		// 创建
		mySurfaceView = new MySurfaceView(this, camera);

		// 设置预览布局
		FrameLayout preview = (FrameLayout) findViewById(R.id.camera_preview);
		// A new surface view is built on every resume because onPause removes the previous one
		// from this frame.
		preview.addView(mySurfaceView);

		// 前景控件置顶
		ll_front.bringToFront();
	}

	/**
	 * 获取摄像机实例对象
	 */
	private Camera getCameraInstance() {
		// Camera.open opens the first back-facing camera; any failure is printed and null is
		// returned.
		Camera c = null;
		try {
			c = Camera.open();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return c;
	}

	private File getOutFile(int type) {
		// 判断是否存在sd卡
		String sdStatus = Environment.getExternalStorageState();
		// Only a removed card is rejected; other unavailable states fall through to the directory
		// check. The toast is posted with runOnUiThread because this runs on the save task's
		// worker thread.
		if (sdStatus.equals(Environment.MEDIA_REMOVED)) {
			runOnUiThread(() -> Toast.makeText(getApplicationContext(), "SD卡不存在",
					Toast.LENGTH_SHORT).show());
			return null;
		}
		File dir = new File(AppConfig.DB_PATH);
		// Returns null when the directory is missing and cannot be created, which the save task
		// treats like a missing card.
		if (!dir.exists() && !dir.mkdirs()) {// 判断文件是否存在，不存在则创建文件夹
			return null;
		}
		File file = new File(getFilePath(dir, type));
		return file;
	}

	private String getFilePath(File dir, int type) {
		String result = null;
		// 定义路径的时间格式
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
		String time = format.format(new Date());
		String path = dir.getPath() + File.separator;
		// Names follow "IMG_" + yyyyMMdd_HHmmss + ".jpg" inside dir; any type other than the two
		// constants yields null.
		if (type == TYPE_FILE_IMAGE) {
			result = path + "IMG_" + time + ".jpg";// 定义图片路径格式
		} else if (type == TYPE_FILE_VEDIO) {
			result = path + "VIDEO_" + time + ".mp4";// 定义视频路径格式
		}
		return result;
	}

	
	/**
	 * Writes the JPEG bytes off the main thread; params[0] is the data from the picture callback.
	 * Each path out of here shows the capture button again or hands over to myHandler, which
	 * decides its visibility.
	 */
	public class SavePictureTask extends AsyncTask<byte[], String, String> {

		@Override
		protected String doInBackground(byte[]... params) {

			File jpegFile = getOutFile(TYPE_FILE_IMAGE);// 获取输出文件
			if (jpegFile == null) {// 判断文件是否为空
				runOnUiThread(() -> btn_camera_capture.setVisibility(View.VISIBLE));
				return null;
			}
			// 输出文件
			Log.i("MyPicture", "图片保存路径：" + jpegFile.getPath());
			try {
				FileOutputStream fostr = new FileOutputStream(jpegFile);
				// 写入数据
				fostr.write(params[0]);
				fostr.flush();
				fostr.close();

				// what = 1 is the only code myHandler reacts to; the path travels in obj so the
				// list and views change on the main thread.
				Message message = new Message();
				message.what = 1;
				message.obj = jpegFile.getPath();
				myHandler.sendMessage(message);
			} catch (IOException e) {
				e.printStackTrace();
				runOnUiThread(() -> {
					Toast.makeText(getApplicationContext(), "照片保存失败", Toast.LENGTH_SHORT).show();
					btn_camera_capture.setVisibility(View.VISIBLE);
				});
			}
			return null;
		}
	}
 
	
	private Camera.PictureCallback mPicture = new Camera.PictureCallback() {

		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			// The thread pool lets a save run even when another AsyncTask is busy. The preview is
			// restarted here because the camera stops it after takePicture.
			new SavePictureTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data);
			// 重新预览
			CameraWithGroup3Activity.this.camera.startPreview();
		}

	};

	/**
	 * Passed as the raw-image callback to takePicture and does nothing, so only the JPEG callback
	 * stores data.
	 */
	private PictureCallback pictureCallback = new PictureCallback() {
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
		}
	};

	// 快门按钮的点击响应
	private ShutterCallback shutterCallback = new ShutterCallback() {
		@Override
		public void onShutter() {
		}
	};

	private LinearLayout ll_front;
	private LinearLayout ll_photo;

	private void takePhoto() {
		// Hidden until the save shows it again (saved or failed), so a second takePicture cannot
		// start while one is running.
		btn_camera_capture.setVisibility(View.INVISIBLE);
		// A new detector is made on each capture and its orientation is read once, just below.
		cameraOrientation = new MyOrientationDetector(this);
		if (camera != null) {
			try {
				// 调整相机的拍摄角度（默认摄像头是横拍的）
				int rotation = cameraOrientation.getOrientation();
				// 角度转换
				Camera.Parameters parameters = camera.getParameters();
				// 90 is kept for readings below 45 or from 315 up. Otherwise each 90-degree band
				// adds 90: a reading of 100 gives 180, 200 gives 270 and 250 gives 0.
				parameters.setRotation(90);
				parameters.set("rotation", 90);

				if (rotation >= 45 && rotation < 135) {
					parameters.setRotation(180);
					parameters.set("rotation", 180);
				}
				if (rotation >= 135 && rotation < 225) {
					parameters.setRotation(270);
					parameters.set("rotation", 270);
				}
				if (rotation >= 225 && rotation < 315) {
					parameters.setRotation(0);
					parameters.set("rotation", 0);
				}

				// 设置照片和预览的大小

				Size size = parameters.getSupportedPictureSizes().get(0);

				Size previewSize = parameters.getSupportedPreviewSizes().get(0);

				// Picks the widest supported size and breaks ties by greater height. For example,
				// 1280x960, 1920x1080 and 1920x1440 give 1920x1440. The preview loop below applies
				// the same rule.
				for (int j = 0; j < parameters.getSupportedPictureSizes()
						.size(); j++) {

					Size new_size = parameters.getSupportedPictureSizes().get(
							j);
					if (new_size.width > size.width) {
						size = new_size;
					}
					if (new_size.width == size.width) {
						if (new_size.height > size.height) {
							size = new_size;
						}
					}
				}

				for (int i = 0; i < parameters.getSupportedPreviewSizes()
						.size(); i++) {

					Size new_size = parameters.getSupportedPreviewSizes().get(i);
					if (new_size.width > previewSize.width) {
						previewSize = new_size;
					}
					if (new_size.width == previewSize.width) {
						if (new_size.height > previewSize.height) {
							previewSize = new_size;
						}
					}
				}

				parameters.setPictureSize(size.width, size.height);
				parameters.setPreviewSize(previewSize.width,
						previewSize.height);

				parameters.setJpegQuality(100);
				// 设置照片格式
				parameters.setPictureFormat(ImageFormat.JPEG);

				if (parameters.isZoomSupported()) {
					parameters.setZoom(1);
				}
				camera.setParameters(parameters);
				// Shutter is null, so there is no shutter callback. The JPEG result goes to
				// mPicture, which starts the save.
				camera.takePicture(null, pictureCallback, mPicture);
			} catch (Exception e) {
			    // When applying the parameters above throws, this retries with the same rotation,
			    // quality and zoom but without the size changes, then takes the picture.
			    int rotation = cameraOrientation.getOrientation();

				// 角度转换
				Camera.Parameters parameters = camera.getParameters();
				parameters.setRotation(90);
				parameters.set("rotation", 90);

				if (rotation >= 45 && rotation < 135) {
					parameters.setRotation(180);
					parameters.set("rotation", 180);
				}
				if (rotation >= 135 && rotation < 225) {
					parameters.setRotation(270);
					parameters.set("rotation", 270);
				}
				if (rotation >= 225 && rotation < 315) {
					parameters.setRotation(0);
					parameters.set("rotation", 0);
				}

				parameters.setJpegQuality(100);
				// 设置照片格式
				parameters.setPictureFormat(ImageFormat.JPEG);
				if (parameters.isZoomSupported()) {
					parameters.setZoom(1);
				}
				camera.setParameters(parameters);
				camera.takePicture(null, pictureCallback, mPicture);

				e.printStackTrace();
			}
		}
	}

	/**
	 * 重新获取 焦点
	 */
	public void reAutoFocus() {
		// 判断是否支持相机的的自动获取焦点的特征
		if (isSupportAutoFocus) {
			// Issued only when the feature was reported in onCreate; the focus result is ignored.
			camera.autoFocus(new Camera.AutoFocusCallback() {
				@Override
				public void onAutoFocus(boolean success, Camera camera) {

				}
			});
		}

	}

	// 更新图片的路径
	Handler myHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread because the handler is created while the activity is being
			// constructed.
			if (msg.what == 1) {
				final String path = (String) msg.obj;
				// 添加 image view 至 view
				filelist.add(path);
				updateImage(path);

				// After the sixth saved photo total becomes 6, so the toast is shown and the
				// capture button stays hidden. Up to the fifth it reappears.
				total++;
				if(total <= 5){
					btn_camera_capture.setVisibility(View.VISIBLE);
				}else{
					Toast.makeText(CameraWithGroup3Activity.this.getApplicationContext(), "最多拍6张照片", Toast.LENGTH_LONG)
					.show();
					btn_camera_capture.setVisibility(View.INVISIBLE);
				}
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Number of thumbnails currently shown; raised per saved photo and lowered per deletion.
	 */
	int total = 0;//目前图片数量
	
	private void updateImage(final String path) {
		// Each photo gets its own inflated container. The delete listener captures that container
		// and path, so it removes only its own entry.
		View ll_cantainer = LayoutInflater.from(this).inflate(
				R.layout.inner_photo_has_group2, null);

		ImageView iv_photo, iv_del;
		iv_photo = (ImageView) ll_cantainer.findViewById(R.id.iv_photo);
		iv_del = (ImageView) ll_cantainer.findViewById(R.id.iv_del);

		// The thumbnail is a reduced bitmap loaded through BitmapUtil rather than the full-size
		// JPEG.
		iv_photo.setImageBitmap(BitmapUtil.getSmallBitmap(path));
		iv_del.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				filelist.remove(path);
				ll_photo.removeView(ll_cantainer);
				// After a delete total is at most 5 under the handler's limit, so the button is
				// shown again.
				total--;
				if(total <= 6){
					btn_camera_capture.setVisibility(View.VISIBLE);
				}else{
					Toast.makeText(CameraWithGroup3Activity.this.getApplicationContext(), "最多拍7张照片", Toast.LENGTH_LONG)
					.show();
					btn_camera_capture.setVisibility(View.INVISIBLE);
				}
			}
		});

		iv_photo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		ll_photo.addView(ll_cantainer);

	}

}

/*
 * Runs a full-screen camera screen that saves up to imgCount photos as JPEG files and returns
 * their paths, grouped, to the calling activity. onResume opens the camera and adds a fresh
 * MySurfaceView preview beneath the ll_front controls, and onPause releases the camera and removes
 * that preview. A capture click hides the button, sets rotation and the largest picture and
 * preview sizes, then calls takePicture. The JPEG callback hands the bytes to SavePictureTask on a
 * worker thread, which writes the file and posts its path to myHandler. On the UI thread,
 * myHandler appends the path to filelist, adds a deletable thumbnail and checks total against the
 * limit, and the OK button folds filelist into kvList and returns it with RESULT_OK.
 */
package com.galvoro.app.view.healthfile.capture;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.PictureCallback;
import android.hardware.Camera.ShutterCallback;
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

/**
 * 带分组拍照
 * 
 */

public class CameraWithGroup4Activity extends Activity {

	public MyApplication mApp;
	String physical = "0";
	private Button btn_camera_capture = null;// 拍照按钮
	private Button btn_camera_cancel = null;// 取消按钮
	private Button btn_camera_ok = null;// 确定按钮
	private Camera camera = null; // 相机
	private MySurfaceView mySurfaceView = null; // 绘图类
	/**
	 * Replaced with a new MyOrientationDetector on every takePhoto call and read once per shot to
	 * choose the JPEG rotation.
	 */
	MyOrientationDetector cameraOrientation;

	private LinearLayout ll_front, ll_photo;// 相机布局最上层——用于绑定显示图片的区域
	/**
	 * Paths saved since the last OK press, in save order; myHandler appends, a thumbnail's delete
	 * button removes, and OK moves them into kvList as one group.
	 */
	ArrayList<String> filelist = new ArrayList<String>();
	/**
	 * Groups returned to the caller, one KeyValueList for each OK press that had pending photos.
	 */
	List<KeyValueList> kvList = new ArrayList<KeyValueList>();

	private Boolean isSupportAutoFocus = true;
	/**
	 * Upper bound on photos held at once, compared with total in myHandler and in the delete
	 * handler.
	 */
	private int imgCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.camera_has_group3);

		physical = getIntent().getStringExtra("physical");
		// 1 判断相机是否支持自动聚焦
		isSupportAutoFocus = this.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA_AUTOFOCUS);
		mApp = (MyApplication) this.getApplication();
		// 2 初始化各控件
		ll_front = (LinearLayout) findViewById(R.id.ll_front);
		btn_camera_capture = (Button) findViewById(R.id.camera_capture);
		btn_camera_ok = (Button) findViewById(R.id.camera_ok);
		btn_camera_cancel = (Button) findViewById(R.id.camera_cancel);
		ll_photo = (LinearLayout) findViewById(R.id.ll_photo);

		// Defaults to 0 when the caller passes no "imgCount" extra; with 0, the first saved photo
		// already reaches the limit and hides the capture button.
		imgCount = getIntent().getIntExtra("imgCount", 0);
		// 3 各控件增加监听
		// 拍照
		btn_camera_capture.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 获取照片
				takePhoto();
			}
		});
		// 拍照确定操作
		btn_camera_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Pending paths become a new group before the empty check, so a first press with
				// saved photos succeeds; e.g. two saved photos give kvList one group of two paths
				// and leave filelist empty.
				Intent intent = new Intent();

				if (filelist.size() > 0) {
					KeyValueList itemkv = new KeyValueList();
					itemkv.dataList.addAll(filelist);
					kvList.add(itemkv);
					filelist.clear();
				}

				// Only reached when nothing is pending and no earlier group exists; the screen
				// stays open after the toast.
				if (kvList.size() < 1) {
					Toast.makeText(getApplicationContext(), "请先拍照哦", Toast.LENGTH_LONG)
							.show();
					return;
				}
				// The list goes out as a Serializable extra under "kvList", delivered to the
				// caller with RESULT_OK.
				intent.putExtra("kvList", (Serializable) kvList);
				CameraWithGroup4Activity.this.setResult(RESULT_OK, intent);
				CameraWithGroup4Activity.this.finish();

			}
		});
		// 关闭摄像头
		btn_camera_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CameraWithGroup4Activity.this.finish();
			}
		});

	}

	/**
	 * 在摄像头暂停时，释放摄像头
	 */
	@Override
	protected void onPause() {
		// Removing the preview here pairs with onResume adding a new MySurfaceView, so the frame
		// holds one preview across pause and resume.
		super.onPause();
		// Nulled so the next onResume opens the camera afresh, with a new preview.
		if (camera != null) {
			camera.release();
			camera = null;
		}
		((FrameLayout) findViewById(R.id.camera_preview)).removeView(mySurfaceView);
	}

	/**
	 * 打开摄像头并把预览视图加入布局
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// After onPause the field is null, so every resume reopens the camera; a failed open
		// leaves it null.
		if (camera == null) {
			camera = getCameraInstance();
		}// 获取摄像头
		mySurfaceView = new MySurfaceView(CameraWithGroup4Activity.this, camera);// 创建这个类的对象，传入相机
		FrameLayout preview = (FrameLayout) findViewById(R.id.camera_preview); // 把预览视图加入布局
		preview.addView(mySurfaceView);
		// Raises the buttons and thumbnail strip above the preview just added, which would
		// otherwise cover them.
		ll_front.bringToFront();
	}

	/**
	 * Get the camera instance.
	 * 
	 * Camera.open()打开了第一个照相设备
	 * 
	 * @return 相机，打开失败时为null
	 */
	private Camera getCameraInstance() {
		// Any exception from Camera.open(), such as the camera being in use, is printed and turned
		// into a null result.
		Camera c = null;
		try {
			c = Camera.open();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return c;
	}

	// ==================拍照功能start================================

	// 拍照文件文件类型
	private final int TYPE_FILE_IMAGE = 1;
	private final int TYPE_FILE_VEDIO = 2;

	/**
	 * 创建图像文件或视频文件
	 * 
	 * @param type
	 *            文件类型：图像/视频
	 * @return 创建的文件
	 */
	private File getOutFile(int type) {
		// 判断SD卡是否存在
		String state = Environment.getExternalStorageState();
		// Called from SavePictureTask's worker thread, so the toast goes through runOnUiThread; a
		// null return makes the task restore the capture button.
		if (Environment.MEDIA_REMOVED.equals(state)) {
			runOnUiThread(() -> Toast.makeText(getApplicationContext(), "SD卡不存在", Toast.LENGTH_SHORT)
					.show());
			return null;
		}

		File fileDir = null;

		// Output goes into the directory named by AppConfig.DB_PATH, created with its parents on
		// first use; a failed mkdirs returns null and nothing is written.
		File rootDir = new File(AppConfig.DB_PATH);
		if (rootDir.exists()) {
			fileDir = rootDir;
		} else {
			boolean bl = rootDir.mkdirs();
			if (!bl) {
				return null;
			} else {
				fileDir = rootDir;
			}
		}
		return new File(getFilePath(fileDir, type));
	}

	/**
	 * 取得文件路径及完整名字
	 * 
	 * @param fileDir
	 *            保存文件夹
	 * @param type
	 *            文件类型
	 * @return 完整文件路径
	 */
	private String getFilePath(File fileDir, int type) {
		String fileFullName = null;

		// 文件命名的通用方法：以时间命名
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
		// Names have one-second resolution: "IMG_", an eight-digit date, an underscore, a
		// six-digit time and ".jpg"; any type other than the two constants leaves the name null.
		String timestamp = sdf.format(new Date());

		// 完整路径名
		String filePath = fileDir.getPath() + File.separator;

		switch (type) {
		case TYPE_FILE_IMAGE:
			fileFullName = filePath + "IMG_" + timestamp + ".jpg";
			break;

		case TYPE_FILE_VEDIO:
			fileFullName = filePath + "VIDEO_" + timestamp + ".mp4";
			break;

		}

		return fileFullName;
	}

	/**
	 * 拍照功能
	 */
	private void takePhoto() {
		// myHandler shows this again after a file is written; a failed save shows it again
		// directly.
		btn_camera_capture.setVisibility(View.INVISIBLE);
		cameraOrientation = new MyOrientationDetector(
				CameraWithGroup4Activity.this);
		try {
			if (camera != null) {
				// Device orientation in degrees picks the rotation: 45 to 134 gives 180, 135 to
				// 224 gives 270, 225 to 314 gives 0, anything else (e.g. 10 or 330) keeps 90.
				// setRotation writes the same "rotation" key as set, so each pair stores one
				// value.
				int orientation = cameraOrientation.getOrientation();
				Camera.Parameters parameters = camera.getParameters();
				parameters.setRotation(90);
				parameters.set("rotation", 90);
				if (orientation >= 45 && orientation < 135) {
					parameters.setRotation(180);
					parameters.set("rotation", 180);
				}
				if (orientation >= 135 && orientation < 225) {
					parameters.setRotation(270);
					parameters.set("rotation", 270);
				}
				if (orientation >= 225 && orientation < 315) {
					parameters.setRotation(0);
					parameters.set("rotation", 0);
				}

				// Keeps the widest supported size, with height breaking width ties; e.g. 1280x960,
				// 1920x1080 and 1920x1440 end at 1920x1440. The preview loop below applies the
				// same rule to preview sizes.
				Camera.Size bestSize = parameters.getSupportedPictureSizes()
						.get(0);// 得到第一个尺寸

				Camera.Size bestPreviewSize = parameters
						.getSupportedPreviewSizes().get(0);
				// ---------------------获取照片最大的尺寸start--------------
				for (int j = 0; j < parameters.getSupportedPictureSizes().size(); j++) {
					Camera.Size s1 = parameters.getSupportedPictureSizes()
							.get(j);
					if (s1.width > bestSize.width) {
						bestSize = s1;
					}
					if (s1.width == bestSize.width) {
						if (s1.height > bestSize.height) {
							bestSize = s1;
						}
					}
				}
				// ---------------------获取照片最大的尺寸end----------------
				// ---------------------获取预览最大size,防止变形start--------------
				for (int j = 0; j < parameters.getSupportedPreviewSizes().size(); j++) {
					Camera.Size s1 = parameters.getSupportedPreviewSizes().get(
							j);
					if (s1.width > bestPreviewSize.width) {
						bestPreviewSize = s1;
					}
					if (s1.width == bestPreviewSize.width) {
						if (s1.height > bestPreviewSize.height) {
							bestPreviewSize = s1;
						}
					}
				}
				// ---------------------获取预览最大size end----------------
				parameters.setPictureSize(bestSize.width, bestSize.height);// 设置照片大小，为最大值
				parameters.setPreviewSize(bestPreviewSize.width,
						bestPreviewSize.height);
				parameters.setJpegQuality(100);
				parameters.setPictureFormat(ImageFormat.JPEG);
				if (parameters.isZoomSupported()) {
					parameters.setZoom(1);// 设置缩放倍数
				}

				camera.setParameters(parameters);
				// No shutter callback is passed, the raw callback does nothing, and mPicture
				// receives the JPEG bytes.
				camera.takePicture(null, pictureCallback, mPicture);

			}
		} catch (Exception e) {
			// 设置尺寸失败时，不设尺寸再拍一次
			int orientation = cameraOrientation.getOrientation();
			// Reads fresh parameters, so the sizes set in the try block are not carried into this
			// retry; only rotation, quality, format and zoom are reapplied.
			Camera.Parameters parameters = camera.getParameters();
			parameters.setRotation(90);
			parameters.set("rotation", 90);
			if (orientation >= 45 && orientation < 135) {
				parameters.setRotation(180);
				parameters.set("rotation", 180);
			}
			if (orientation >= 135 && orientation < 225) {
				parameters.setRotation(270);
				parameters.set("rotation", 270);
			}
			if (orientation >= 225 && orientation < 315) {
				parameters.setRotation(0);
				parameters.set("rotation", 0);
			}
			parameters.setJpegQuality(100);
			parameters.setPictureFormat(ImageFormat.JPEG);
			if (parameters.isZoomSupported()) {
				parameters.setZoom(1);
			}
			camera.setParameters(parameters);
			camera.takePicture(null, pictureCallback, mPicture);
			e.printStackTrace();
		}
	}

	/**
	 * 拍照回调函数
	 */
	private PictureCallback mPicture = new PictureCallback() {
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			// Saving runs on THREAD_POOL_EXECUTOR so the UI thread is not blocked; startPreview is
			// needed because the camera stops its preview after taking a picture.
			SavePictureTask savePictureTask = new SavePictureTask();
			savePictureTask.executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, data);
			//显示下一张的效果
			CameraWithGroup4Activity.this.camera.startPreview();

		}
	};
	/**
	 * Count of saved photos held against imgCount; myHandler increments it and a thumbnail delete
	 * decrements it.
	 */
	int total = 0;
	/**
	 * 保存图片方法，AsyncTask class为异步操作
	 * 
	 */
	public class SavePictureTask extends AsyncTask<byte[], String, String> {

		@Override
		protected String doInBackground(byte[]... params) {
			// 生成图片文件
			File pictureFile = getOutFile(TYPE_FILE_IMAGE);
			// getOutFile has already shown any storage toast; only the capture button is restored,
			// on the UI thread where view calls must run.
			if (pictureFile == null) {
				runOnUiThread(() -> btn_camera_capture.setVisibility(View.VISIBLE));
				return null;
			}
			Log.i("MyPicture", "图片保存路径：" + pictureFile.getPath());
			FileOutputStream fos;
			try {
				// Writes the whole JPEG array in one call; an IOException from opening, writing or
				// closing lands in the catch below.
				fos = new FileOutputStream(pictureFile); // 通过byte[]拍照保存
				fos.write(params[0]);
				fos.flush();
				fos.close();

				// 3 通知界面显示新照片
				Message msg = new Message();
				msg.what = 1;
				msg.obj = pictureFile.getPath();
				// The path goes to myHandler rather than to views directly, since doInBackground
				// runs off the UI thread.
				myHandler.sendMessage(msg);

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

	/**
	 * Built with the no-argument Handler constructor while the activity is constructed, so it is
	 * bound to the main looper and handleMessage may update views.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// 返回文件路径
				final String path = (String) msg.obj;// 图片全路径
				filelist.add(path);
				updateImage(path);
				// The button stays usable while total is below imgCount; e.g. with imgCount 3, the
				// first two saves keep it visible and the third hides it with a toast.
				total++;
				// 最多拍imgCount张照片
				if (total <= imgCount - 1) {
					btn_camera_capture.setVisibility(View.VISIBLE);
				} else {
					Toast.makeText(getApplicationContext(),
							"最多拍" + imgCount + "张照片", Toast.LENGTH_LONG).show();
					btn_camera_capture.setVisibility(View.INVISIBLE);
				}

			}
			super.handleMessage(msg);
		}
	};

	// ==================拍照功能end==============================
	/**
	 * 对焦
	 */
	public void reAutoFocus() {
		// Starts one autofocus pass only if the device reports FEATURE_CAMERA_AUTOFOCUS; the
		// result is ignored.
		if (isSupportAutoFocus)
			camera.autoFocus(new AutoFocusCallback() {
				public void onAutoFocus(boolean success, Camera camera) {

				}
			});
	}

	/**
	 * 快门回调
	 */
	private ShutterCallback shutterCallback = new ShutterCallback() {
		@Override
		public void onShutter() {
		}
	};

	/**
	 * 功能描述：Raw图像生成回调函数
	 */
	private PictureCallback pictureCallback = new PictureCallback() {
		// Passed as takePicture's raw-image callback and discards its data; saving happens only in
		// mPicture.
		public void onPictureTaken(byte[] data, Camera camera) {
		}
	};

	/**
	 * Inflates one thumbnail cell per saved photo and appends it to ll_photo, binding its delete
	 * icon to this path and this cell.
	 */
	private void updateImage(final String path) {
		final View ll_cantainer = LayoutInflater.from(this)
				.inflate(R.layout.inner_photo_has_group2, null);
		final ImageView iv = (ImageView) ll_cantainer
				.findViewById(R.id.iv_photo);
		ImageView iv_del = (ImageView) ll_cantainer.findViewById(R.id.iv_del);
		iv.setImageBitmap(BitmapUtil.getSmallBitmap(path));

		// 删除照片
		iv_del.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Removes the first equal path from filelist and the cell from the strip; this
				// handler leaves the JPEG on disk.
				filelist.remove(path);
				ll_photo.removeView(ll_cantainer);

				// Deleting frees a slot: with imgCount 3 and total 3, total drops to 2 and the
				// capture button shows again.
				total--;
				if (total <= imgCount - 1) {
					btn_camera_capture.setVisibility(View.VISIBLE);

				} else {
					Toast.makeText(getApplicationContext(),
							"最多拍" + imgCount + "张照片", Toast.LENGTH_LONG).show();
					btn_camera_capture.setVisibility(View.INVISIBLE);

				}

			}
		});
		iv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		ll_photo.addView(ll_cantainer);
	}
}

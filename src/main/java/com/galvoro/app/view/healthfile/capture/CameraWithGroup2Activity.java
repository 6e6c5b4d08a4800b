/*
 * Runs a full-screen camera screen that collects photos and returns their file paths to the
 * caller. onResume opens the camera and adds a fresh preview view, and onPause releases both. A
 * capture tap sets the rotation from the device orientation and the largest supported sizes, then
 * takes a JPEG that SavePictureTask writes to a timestamped file off the main thread; myHandler
 * then adds the path to filelist and shows a thumbnail row. Confirming wraps filelist in a
 * KeyValueList appended to kvList and returns that as the result.
 */
package com.galvoro.app.view.healthfile.capture;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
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
import com.galvoro.app.view.hospital.ActivityCollector;
import com.ixveren.utils.DensityUtils;
import com.ixveren.view.health.addbl.AddBingLiActivity;
import com.ixveren.view.health.addtj.AddTiJianActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CameraWithGroup2Activity extends Activity {
	
	private float aspectRatio;//分辨率比例
	
	private LinearLayout ll_photo, ll_front;
	private Button btn_camera_capture = null, btn_camera_photo = null,btn_camera_ok=null;
	
	private Camera camera = null;
	
	private MySurfaceView mySurfaceView = null;
	/**
	 * Paths saved since the last confirm: myHandler adds to it, a row's delete icon removes from
	 * it, and confirm moves its contents into kvList and clears it.
	 */
	ArrayList<String> filelist = new ArrayList<String>();
	List<KeyValueList> kvList=new ArrayList<KeyValueList>();;//kvList--kv{group2:[6-2].id:[图片：图片路径]}
	MyOrientationDetector cameraOrientation;
	/**
	 * Replaced in onCreate by the "physical" extra, which is null when absent; only "1" selects
	 * AddTiJianActivity.
	 */
	String physical="0";
	
	private Boolean isSupportAutoFocus = true;//是否支持自动对焦
	
	private final int TYPE_FILE_IMAGE = 1;//图片类型
	private final int TYPE_FILE_VEDIO = 2;//视频类型
	
	public MyApplication mApp;
	
	/**
	 * Number of thumbnails shown; the capture button stays visible only while it is at most 6, so
	 * it disappears once a seventh photo is saved.
	 */
	int total = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//隐藏标题栏和状态栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.camera_has_group2);
		
		physical=getIntent().getStringExtra("physical");
		// Read once here and used only by reAutoFocus.
		isSupportAutoFocus = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS); //判断是否支持自动对焦

		mApp=(MyApplication) getApplication();
		ll_front=(LinearLayout) findViewById(R.id.ll_front);
		btn_camera_capture = (Button) findViewById(R.id.camera_capture);
		btn_camera_ok=(Button) findViewById(R.id.camera_ok);
		btn_camera_photo = (Button) findViewById(R.id.camera_photo);
		ll_photo = (LinearLayout) findViewById(R.id.ll_photo);
		// Adding 0.0F makes the division floating-point, so a 1080 by 1920 screen gives 0.5625
		// rather than an integer quotient.
		aspectRatio = DensityUtils.getScreenWidth(this) / (DensityUtils.getScreenHeight(this) + 0.0F);

		btn_camera_capture.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				takePhoto();
			}
		});

		btn_camera_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent();
				// Pending photos become a new group before the emptiness check, so a confirm with
				// at least one photo always returns a result; with none it only shows a toast and
				// stays open.
				if(filelist.size()>0) {
					KeyValueList kv=new KeyValueList();
					kv.dataList.addAll(filelist);
					kvList.add(kv);
					filelist.clear();
				}
				if(kvList.size()<1){
					Toast.makeText(getApplicationContext(), "请先拍照哦",
							Toast.LENGTH_LONG).show();
					return;
				}
				intent.putExtra("kvList",(Serializable)kvList);
				CameraWithGroup2Activity.this.setResult(RESULT_OK,intent);
				finish();
			}
		});

		btn_camera_photo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The replacement screen is started with extra flag2 set to "1"; which screen
				// depends on physical.
				finish();
				ActivityCollector.finishAll();
				Intent intent = null;
				if("1".equals(physical)){
					intent=new Intent(CameraWithGroup2Activity.this, AddTiJianActivity.class);
				}else {
					intent=new Intent(CameraWithGroup2Activity.this, AddBingLiActivity.class);
				}
				intent.putExtra("flag2","1");
				startActivity(intent);
			}
		});
	}
	
	@Override
	protected void onPause() {
		super.onPause();
        // The camera is released while paused, with its preview; onResume opens it again.
        if (camera != null) {
            camera.release();
            camera = null;
        }
        ((FrameLayout) findViewById(R.id.camera_preview)).removeView(mySurfaceView);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// After onPause the field is null, so the camera is reopened here; if opening fails, the
		// view is still built with a null camera.
		if (camera == null) {
			//打开相机
			camera = getCameraInstance();
		}
		mySurfaceView = new MySurfaceView(this,camera);
		FrameLayout preview = (FrameLayout) findViewById(R.id.camera_preview);
		preview.addView(mySurfaceView); // 预览
		// Keeps the button overlay above the preview view that was just added.
		ll_front.bringToFront();
	}
	
	/**
	 * 打开相机
	 * @return
	 */
	private Camera getCameraInstance() {
		Camera c = null;
		try {
			// Camera.open() with no argument opens the first back-facing camera; any failure is
			// caught and yields null.
			c = Camera.open(); // 打开相机对象 attempt to get a Camera instance
		} catch (Exception e) {
			e.printStackTrace(); // Camera is not available (in use or does not exist)
		}
		return c; // returns null if camera is unavailable
	}
	
	
    /** Create a File for saving an image or video */  
    private  File getOutFile(int type){  
    	// Called from SavePictureTask's background thread, so the toast is posted to the UI
    	// thread; null is also returned when the folder cannot be created.
    	if (Environment.MEDIA_REMOVED.equals(Environment.getExternalStorageState())) {
            runOnUiThread(() -> Toast.makeText(getApplicationContext(), "SD卡不存在", Toast.LENGTH_SHORT)
                    .show());
            return null;
        } else {
            File dir = new File(AppConfig.DB_PATH);
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    return null;
                }
            }
            File path=new File(getFilePath(dir,type));
            return path;  
        }  
    }  
    
    private String getFilePath(File dir,int type){
        // The name is a prefix plus the local time to the second, with .jpg for images and .mp4
        // for videos; any other type yields null.
        SimpleDateFormat simpleDateFormat =new SimpleDateFormat("yyyyMMdd_HHmmss"); 
        String timeStamp = simpleDateFormat.format(new Date());
        String path=dir.getPath()+ File.separator;
        if(type==TYPE_FILE_IMAGE){  
            path+="IMG_"+timeStamp+".jpg";
        }
        else if(type==TYPE_FILE_VEDIO){  
            path+="VIDEO_"+timeStamp+".mp4";  
        }else{  
            return null;  
        }
        return path;  
    }  

	
	/**
	 * 拍照
	 */
	private void takePhoto() {
		// Hidden until the save shows it again (saved or failed), so a second takePicture can't
		// start while one is pending.
		btn_camera_capture.setVisibility(View.INVISIBLE);
		cameraOrientation = new MyOrientationDetector(this);
		if (camera != null) {
			try {
				int orientation = cameraOrientation.getOrientation();
				Parameters parameters = camera.getParameters();
				// 90 is kept when the orientation is below 45 or at least 315; the three ranges do
				// not overlap, so at most one overrides it, e.g. 100 gives 180, 200 gives 270 and
				// 300 gives 0.
				parameters.setRotation(90);
				parameters.set("rotation", 90);//这两个属性 如果这两个属性设置的和真实手机的方向不一样，无论拍出来的照片是横向还是纵向的
				if(orientation>=45&&orientation<135){
					parameters.setRotation(180);
					parameters.set("rotation", 180);//这两个属性 如果这两个属性设置的和真实手机的方向不一样，无论拍出来的照片是横向还是纵向的
				}if(orientation>=135&&orientation<225){
					parameters.setRotation(270);
					parameters.set("rotation", 270);//这两个属性 如果这两个属性设置的和真实手机的方向不一样，无论拍出来的照片是横向还是纵向的
				}if(orientation>=225&&orientation<315){
					parameters.setRotation(0);
					parameters.set("rotation", 0);//这两个属性 如果这两个属性设置的和真实手机的方向不一样，无论拍出来的照片是横向还是纵向的
				}
				// Keeps the widest size, breaking width ties by height: for 1920x1080, 1920x1440,
				// 1280x960 it ends on 1920x1440.
				Size bestPictureSize = parameters.getSupportedPictureSizes().get(0);
				Size bestPreviewSize = parameters.getSupportedPreviewSizes().get(0);

				// 获取最大的相片
				for (int i = 0; i < parameters.getSupportedPictureSizes().size(); i++) {
					Size size = parameters.getSupportedPictureSizes().get(i);
					if (size.width>bestPictureSize.width) {
						bestPictureSize = size;
					}
					if (size.width == bestPictureSize.width&&size.height>bestPictureSize.height) {
						bestPictureSize = size;
					}
				}

				// 获取最大的预览尺寸
				for (int i = 0; i < parameters.getSupportedPreviewSizes().size() ; i++) {
					Size size = parameters.getSupportedPreviewSizes().get(i);
					if (size.width>bestPreviewSize.width){
						bestPreviewSize = size;
					}
					if (size.width == bestPreviewSize.width && size.height > bestPreviewSize.height){
						bestPreviewSize = size;
					}
				}

				parameters.setPictureSize(bestPictureSize.width, bestPictureSize.height);
				parameters.setPreviewSize(bestPreviewSize.width,bestPreviewSize.height);
				parameters.setJpegQuality(100);// 设置照片质量
				parameters.setPictureFormat(ImageFormat.JPEG);// 设置图片格式
				if (parameters.isZoomSupported()) {
					parameters.setZoom(1);// 缩放
				}
				camera.setParameters(parameters);
				// No shutter callback is given; pictureCallback takes the raw stage and mPicture
				// receives the JPEG bytes.
				camera.takePicture(null, pictureCallback ,mPicture);// 拍照
			} catch (Exception e) {
				// If applying the chosen sizes throws, the same rotation, quality, format and zoom
				// are set again without any size change before taking the picture; an exception
				// here propagates.
				int orientation = cameraOrientation.getOrientation();
				Parameters parameters = camera.getParameters();
				parameters.setRotation(90);
				parameters.set("rotation", 90);//这两个属性 如果这两个属性设置的和真实手机的方向不一样，无论拍出来的照片是横向还是纵向的
				if(orientation>=45&&orientation<135){
					parameters.setRotation(180);
					parameters.set("rotation", 180);//这两个属性 如果这两个属性设置的和真实手机的方向不一样，无论拍出来的照片是横向还是纵向的
				}if(orientation>=135&&orientation<225){
					parameters.setRotation(270);
					parameters.set("rotation", 270);//这两个属性 如果这两个属性设置的和真实手机的方向不一样，无论拍出来的照片是横向还是纵向的
				}if(orientation>=225&&orientation<315){
					parameters.setRotation(0);
					parameters.set("rotation", 0);//这两个属性 如果这两个属性设置的和真实手机的方向不一样，无论拍出来的照片是横向还是纵向的
				}

				parameters.setJpegQuality(100);// 设置照片质量
				parameters.setPictureFormat(ImageFormat.JPEG);// 设置图片格式
				if (parameters.isZoomSupported()) {
					parameters.setZoom(1);// 缩放
				}
				camera.setParameters(parameters);
				camera.takePicture(null, pictureCallback ,mPicture);// 拍照
				e.printStackTrace();
			}

		}
	}
	
	public void reAutoFocus() {
		if (isSupportAutoFocus) {
			// Needs an open camera; the focus result is ignored.
			camera.autoFocus(new Camera.AutoFocusCallback() {
				@Override
				public void onAutoFocus(boolean success, Camera camera) {
				}
			});
		}

	}
	
	
	private PictureCallback mPicture=new PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            //数据写入文件，并且在异步线程中进行
            new SavePictureTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data);
            // The preview stops after a picture is taken, so it is restarted here for the next
            // shot.
            CameraWithGroup2Activity.this.camera.startPreview();
        }
    };  

	/**
	 * Built during activity construction on the main thread, so handleMessage runs there and may
	 * touch views; what 1 carries a saved file path.
	 */
	Handler myHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				final String path=(String)msg.obj;
				filelist.add(path);
				updateImage(path);
				total++;
				// For example, the seventh save makes total 7, so the toast appears and the button
				// stays hidden.
				if (total<=6) {
					btn_camera_capture.setVisibility(View.VISIBLE);
				}
				else {
					Toast.makeText(getApplicationContext(), "最多拍7张照片",
							Toast.LENGTH_LONG).show();
					btn_camera_capture.setVisibility(View.INVISIBLE);
				}
			}
		}
	};
	
	
	private void updateImage(final String path) {
		final View ll_cantainer=LayoutInflater.from(this).inflate(R.layout.inner_photo_has_group2, null);
		final ImageView view1 = (ImageView) ll_cantainer.findViewById(R.id.iv_photo);
        final ImageView view2 = (ImageView) ll_cantainer.findViewById(R.id.iv_del);

		// The thumbnail comes from BitmapUtil; the full file on disk is left as it is.
		Bitmap bm = BitmapUtil.getSmallBitmap(path);//压缩后的图片
		 view1.setImageBitmap(bm);
		view2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				 // Removes the first matching path and this row, then lowers the count so the
				 // capture button can return.
				 filelist.remove(path);
				 ll_photo.removeView(ll_cantainer);
				 total--;
				 if (total<=6) {
					btn_camera_capture.setVisibility(View.VISIBLE);
				}else {
					Toast.makeText(getApplicationContext(), "最多拍7张照片",
							Toast.LENGTH_LONG).show();
					btn_camera_capture.setVisibility(View.INVISIBLE);
				}
			}
		});
		
		// Tapping the thumbnail itself does nothing.
		view1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
			}
		});
		ll_photo.addView(ll_cantainer);
	}

	//相机快门按下的回调，在这里我们可以设置类似播放“咔嚓”声之类的操作
	private ShutterCallback shutterCallback = new ShutterCallback() {

		@Override
		public void onShutter() {
		}
	};

	// 拍摄的未压缩原数据的回调,可以为null
	private PictureCallback pictureCallback = new PictureCallback() {

		// The raw-image stage of takePicture is ignored; the JPEG arrives in mPicture.
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
		}
	};

	/**
	 *数据写入文件的异步线程
	 */
	public class  SavePictureTask extends AsyncTask<byte[],String,String> {
		@Override
		protected String doInBackground(byte[]... params) {
			// On a null file or an IOException no message is sent; the capture button is shown
			// again so another photo can be taken.
			File file= getOutFile(TYPE_FILE_IMAGE);
			if(file==null){
				runOnUiThread(() -> btn_camera_capture.setVisibility(View.VISIBLE));
				return null;
			}
			Log.i("MyPicture", "图片保存路径："+file.getPath());
			try {
				FileOutputStream fos = new FileOutputStream(file);
				// params[0] holds the JPEG bytes from mPicture, written in one call.
				fos.write(params[0]);
				fos.flush();
				fos.close();
				// The path goes through myHandler rather than straight into filelist, so the list
				// and views change only on the main thread.
				Message msg=new Message();
				msg.what=1;
				msg.obj=file.getPath();
				myHandler.sendMessage(msg);
			} catch (IOException e) {
				e.printStackTrace();
				runOnUiThread(() -> {
					Toast.makeText(getApplicationContext(), "照片保存失败", Toast.LENGTH_SHORT).show();
					btn_camera_capture.setVisibility(View.VISIBLE);
				});
			}
			// The task has no onPostExecute, so its result is never read.
			return null;
		}
	}
}

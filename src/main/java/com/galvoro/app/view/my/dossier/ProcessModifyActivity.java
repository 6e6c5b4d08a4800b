/*
 * Edits one disease-course record: loads it from IllRecordService when a logged-in user opens it
 * with a scheduleId, fills the date, type and remark fields, and adds one row per image or audio
 * attachment into ll_photo. Gallery picks and camera shots are re-saved as JPEG files and
 * uploaded, and finished voice recordings are uploaded too. Uploads and the saved record share one
 * attachment UUID from getUUID. Audio rows play through one shared MediaPlayer, while a Timer
 * posts 100 ms ticks to a main-thread Handler that moves the tapped row's progress wheel. Saving
 * validates the fields and submits on a background thread.
 */
package com.galvoro.app.view.my.dossier;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.com.miverel.app.util.DialogUtil;
import cn.com.miverel.app.util.Validator;

import com.solsanix.app.ImagePagerActivity;
import com.solsanix.app.util.DateDialogUtil;
import com.solsanix.app.util.DateUtil;
import com.solsanix.app.util.DownloadUtil;
import com.solsanix.app.util.FileDataUtil;
import com.solsanix.app.util.LogMe;
import com.solsanix.app.util.PhoneUtil;
import com.media.RecordButton;
import com.galvoro.app.AppConfig;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.entity.File4Json;
import com.galvoro.app.entity.FormFile;
import com.galvoro.app.entity.PostFile4Json;
import com.galvoro.app.entity.ScheduleRecord4Json;
import com.galvoro.app.entity.ScheduleSubmit;
import com.galvoro.app.service.AskExpertService;
import com.galvoro.app.service.IllRecordService;
import com.galvoro.app.util.CommonlyUsedTools;
import com.galvoro.app.util.FileProvider7;
import com.hotimg.utils.FileUtils;
import com.ixveren.rxjava.permission.RxPermissions;
import com.ixveren.utils.PermissionUtils;
import com.todddavies.components.progressbar.ProgressWheel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 病程维护
 */
public class ProcessModifyActivity extends LoginIcareFilterActivity implements PermissionUtils.RequestPermission{
	/**
	 * Record id from the launching intent; when null nothing is loaded and the submitted schedule
	 * has no id.
	 */
	private String scheduleId;
	private String  phrId;
	/**
	 * Both the re-saved JPEGs and the voice recording go under this directory, and the camera temp
	 * file sits in the same base path.
	 */
	private String mPhoto_cut_path = AppConfig.DB_PATH;
	private String mPhoto_name_temp = "img_temp.png";
	private String mPhoto_camera_path = AppConfig.DB_PATH;
	private TextView et_process_date,tv_process_type;
	private EditText et_process_mark;
	private LinearLayout ll_photo;
	/**
	 * Last decoded bitmap; it is recycled before a new pick replaces it and again after an upload
	 * succeeds.
	 */
	private Bitmap photo;
	
	public RecordButton mRecordButton;
	/**
	 * One player is shared by all audio rows, so starting any row stops what another row was
	 * playing.
	 */
	public MediaPlayer mediaPlayer;
	
	/**
	 * Camera output target; the camera writes here and onActivityResult reads it back through the
	 * same provider URI.
	 */
	private File mCurrentPhotoFile;
	
	/**
	 * Shared by every upload as businessId and sent with the record, so attachments and record
	 * stay linked; loading a record replaces it with the stored value.
	 */
	private String uUID;// 附件的唯一编号
	
	/**
	 * REQUEST_CODE_IMAGE and REQUEST_CODE_CAMERA are also the switch keys in showSelectDialog and
	 * onActivityResult.
	 */
	private static final int REQUEST_CODE_IMAGE = 0,REQUEST_CODE_CAMERA = 1,REQUEST_CODE_RESULT = 2,REQUEST_CODE_PAT = 3;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_process_modify);
		setTitle("病程维护");
		
		// The header's right button acts as the save action.
		tv_rightImage.setVisibility(View.VISIBLE);
		tv_rightImage.setText("保存");
		tv_rightImage.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				SubmitData();
			}
			
		});
		
		Intent intent = getIntent();
		scheduleId = intent.getStringExtra("scheduleId");
		phrId = intent.getStringExtra("phrId");
		
		et_process_date = (TextView) findViewById(R.id.et_process_date);
		et_process_date.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DateDialogUtil.allDateAutoSetTextView(ProcessModifyActivity.this, et_process_date);
			}
		});
		
		tv_process_type = (TextView) findViewById(R.id.et_process_type);
		tv_process_type.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The chosen label is stored as plain text in tv_process_type and submitted as
				// scheduleType.
				final String[] areas = new String[]{"手术","影像","化验","体征","病历","处方医嘱"};
				new AlertDialog.Builder(ProcessModifyActivity.this)
				.setTitle("选择类型")
				.setItems(areas, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						tv_process_type.setText(areas[which]);
						dialog.dismiss();
					}
				}).show();
			}
		});
		
		et_process_mark = (EditText) findViewById(R.id.et_process_mark);
		
		findViewById(R.id.ll_take_pic).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				showSelectDialog(REQUEST_CODE_IMAGE);
			}
		});
		
		findViewById(R.id.ll_take_photo).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				showSelectDialog(REQUEST_CODE_CAMERA);
			}
		});
		
		findViewById(R.id.ll_take_mic).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The mic entry toggles recording mode: when the record button is hidden it asks
				// for record permission, and onRequestPermissionSuccess switches the UI; otherwise
				// it leaves recording mode and shows the picture entries again.
				if (mRecordButton.getVisibility() == View.GONE) {
					PermissionUtils.readRecord(ProcessModifyActivity.this, new RxPermissions(ProcessModifyActivity.this));
				} else {
					findViewById(R.id.ll_take_pic).setVisibility(View.VISIBLE);
					findViewById(R.id.ll_take_photo).setVisibility(View.VISIBLE);
					mRecordButton.setVisibility(View.GONE);
				}
			}
		});
		

		// The save path is built once here from the phone number and a seconds timestamp.
		mRecordButton = (RecordButton) findViewById(R.id.btn_record);
		//录音信息保存路径
		String recordPath = mPhoto_cut_path + "/"+ createVoiceName();
			
		mRecordButton.setSavePath(recordPath);
		//录音完成后上传音频文件
		mRecordButton.setOnFinishedRecordListener(	new RecordButton.OnFinishedRecordListener() {
						@Override
						public void onFinishedRecord(String audioPath, int secs) {
							// A finished recording goes through the same upload path as images,
							// and its row is added once the server answers.
							if (audioPath != null)
								uploadImageAsyn(audioPath);
						}
					});
					
			mRecordButton.setSavePath(recordPath);
			
		ll_photo = (LinearLayout) findViewById(R.id.ll_photo);
		
		// Without a logged-in user or a scheduleId the form starts empty, as a new record.
		if (mUser != null && scheduleId != null) {
			//加载详细信息
			DialogUtil.showProgress(ProcessModifyActivity.this);
			new LoadDataTask().execute();
			
		}

	}


	@Override
	public void onRequestPermissionSuccess() {
		findViewById(R.id.ll_take_pic).setVisibility(View.GONE);
		findViewById(R.id.ll_take_photo).setVisibility(View.GONE);
		mRecordButton.setVisibility(View.VISIBLE);

	}


	@Override
	public void onDestroy() {
		// The timer and pending progress messages are cleared before the player is released, so no
		// tick reaches a released player.
		mTimer.cancel();
		handleProgress.removeCallbacksAndMessages(null);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	/**
	 * Fetches the record off the main thread; onPostExecute then shows it or toasts the server
	 * message.
	 */
	private class LoadDataTask extends AsyncTask<Void, Void, Void> {

		ScheduleRecord4Json r4j;
		@Override
		protected Void doInBackground(Void... params) {
			if (isCancelled()) {
				return null;
			}

			try {
				r4j = IllRecordService.getInstance().findPhrSchedule(scheduleId);
			} catch (Exception e) {
				e.printStackTrace();
				// Exceptions become a failed result carrying the message, so onPostExecute still
				// gets an object to report.
				r4j = new ScheduleRecord4Json(false, "调用接口异常！" + e.getMessage());
			}


			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			DialogUtil.dismissProgress();
			if (r4j.success) {
				refreshUI(r4j);
			} else {
				showToast(r4j.msg);
			}
			
			
			
			super.onPostExecute(result);
		}


		@Override
		protected void onCancelled() {
		}

	}
	
	/**
	 * Copies the loaded record into the form and rebuilds the attachment rows in order.
	 */
	private void refreshUI(ScheduleRecord4Json r4j){
		uUID = r4j.data.attachmentUuid;
		
		et_process_date.setText(r4j.data.scheduleDate);
		tv_process_type.setText(r4j.data.scheduleType);
		et_process_mark.setText(r4j.data.scheduleRemark);
		// Type "I" adds an image row and "A" adds an audio row; an empty base is passed for audio
		// so its stored URL is used as is, and other types are skipped.
		if(r4j.data.attachs !=null && r4j.data.attachs.size() > 0){
			for(int i=0; i<r4j.data.attachs.size(); i++){
				if("I".equals(r4j.data.attachs.get(i).contentType)){
					updateImageList(r4j.data.attachs.get(i), null);
				}else if("A".equals(r4j.data.attachs.get(i).contentType)){
					updateAudioFile(r4j.data.attachs.get(i), "");
				}
			}
		}
	}
	
	/**
	 * Builds the submission from the form; the attachment UUID comes from getUUID, so a record
	 * without uploads still gets one.
	 */
	private void SubmitData(){
		final ScheduleSubmit schedule = new ScheduleSubmit();
		schedule.id = scheduleId;
		schedule.phrId = phrId;
		schedule.attachmentUuid = this.getUUID();
		schedule.scheduleDate = et_process_date.getText().toString();
		schedule.scheduleRemark = et_process_mark.getText().toString();
		schedule.scheduleType = tv_process_type.getText().toString();
		
		// Checks run in the order date, type, remark; the first blank field toasts and returns
		// before any progress dialog is shown.
		if (Validator.isBlank(schedule.scheduleDate)) {
			DialogUtil.showToasMsg(ProcessModifyActivity.this, "请输入日期");
			return;
		}
		if (Validator.isBlank(schedule.scheduleType)) {
			DialogUtil.showToasMsg(ProcessModifyActivity.this, "请输入病程类型");
			return;
		}
		if (Validator.isBlank(schedule.scheduleRemark)) {
			DialogUtil.showToasMsg(ProcessModifyActivity.this, "请输入病程描述");
			return;
		}
		
		DialogUtil.showProgress(ProcessModifyActivity.this);
		
		// The network call runs on a worker thread, and the result is handled on the UI thread,
		// where success closes the screen.
		new Thread() {
			BaseBeanMy b4j=null;
			@Override
			public void run() {
				b4j = IllRecordService.getInstance().submitProcessInfo(schedule);
				
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						DialogUtil.dismissProgress();
						if (b4j.success) {
							showToast("信息提交成功！");
							finish();
						} else {
							showToast(b4j.msg);
						}

					}
				});
			}
		}.start();
	}
	
 
    
    
    
    
    //录音播放监听
	public View.OnClickListener createVoiceListener(final String path,final ImageView iv_showimg,final ProgressWheel pw) {
		// Each audio row gets its own listener bound to its URL, icon and wheel, while player,
		// timer task and mProgress stay shared.
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Points the Handler's progress updates at the wheel of the row that was tapped.
				mProgress = pw;
				//播放录音文件
				if (mediaPlayer!=null&&mediaPlayer.isPlaying()) {
					// A tap while playing stops playback and cancels the tick task, even if
					// another row started it.
					mediaPlayer.stop();
					pw.resetCount();
					iv_showimg.setImageResource(R.drawable.img_start);
					if(mTimerTask != null){
					    mTimerTask.cancel();
					    mTimerTask= null;
					}
				} else {
						iv_showimg.setImageResource(R.drawable.img_playing);
						// Any earlier tick task is cancelled first so only one task posts progress
						// ticks.
						if(mTimerTask != null){
						    mTimerTask.cancel();
						}
						if (mediaPlayer != null) {
							mediaPlayer.release();
						}
						// A fresh player is built for each play; the old one is released first.
						mediaPlayer = new MediaPlayer();
						mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
						try {
							mediaPlayer.setDataSource(path);
							// prepare() loads the source synchronously before start(); on any
							// failure the player is released, the icon reset and playback skipped.
							mediaPlayer.prepare();
							mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

								@Override
								public void onCompletion(MediaPlayer mp) {
									iv_showimg.setImageResource(R.drawable.img_start);
									pw.resetCount();
									
								} 
								
							});
						} catch (Exception e) {
							e.printStackTrace();
							mediaPlayer.release();
							mediaPlayer = null;
							iv_showimg.setImageResource(R.drawable.img_start);
							return;
						}
						
						mediaPlayer
							.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

								@Override
								public void onBufferingUpdate(
										MediaPlayer mediaPlayer, int percent) {
									LogMe.d("onBufferingUpdate", "----onBufferingUpdate------percent:"+percent);
								}
						});
						
						mediaPlayer.start();
						
			               // A TimerTask can be scheduled only once, so each play makes a new one;
			               // it runs at once and then every 100 ms.
			               mTimerTask  = createNewTask();
                     		    mTimer.schedule(mTimerTask, 0, 100);

				}
			}
		};
	}
	
	
	/**
	 * The row's tag holds the attachment id set when the row was built; the row is removed only
	 * after the server confirms the delete.
	 */
	protected void delImageOnServer(final View ll_cantainer) {
		new Thread(){
			BaseBeanMy bm;
			public void run() {
				String fileId = ll_cantainer.getTag().toString();
				bm = AskExpertService.getInstance().delFileIdNew(fileId); //删除服务器上的图片
				runOnUiThread(new Runnable(){

					@Override
					public void run() {
						// On failure the row stays, so the list keeps matching the server.
						if(bm.success){
							ll_photo.removeView(ll_cantainer);
						}else{
							showToast("图片删除失败!");
						}
					}
				});
			};
		}.start();
		
		
	}
	
	/**
	 * Same flow as delImageOnServer, applied to an audio row.
	 */
	protected void delRecordOnServer(final LinearLayout ll_cantainer) {
		
		new Thread(){
			BaseBeanMy bm;
			public void run() {
				String fileId = ll_cantainer.getTag().toString();
				bm = AskExpertService.getInstance().delFileIdNew(fileId); //删除服务器上的录音
				
				runOnUiThread(new Runnable(){

					@Override
					public void run() {
						if(bm.success){
							ll_photo.removeView(ll_cantainer);
						}else{
							showToast("删除失败!");
						}
					}
				});
			}
		}.start();
		
	}
    
    
    /**
     * Uploads one file under the shared UUID and, on success, adds a row chosen by the contentType
     * the server returns.
     */
    private void uploadImageAsyn(final String filePath) {
    	Log.d("msg", "path:"+filePath);
    	DialogUtil.showProgress(this);
    	//设置上传参数
    	final Map<String, String> params = new HashMap<String, String>();
		// getUUID is called here and again in the worker, and both calls return the same cached
		// value.
		params.put("uploadAttachmentDto.uploadAttachment.businessId", getUUID());// 上传附件ID
		params.put("uploadAttachmentDto.uploadAttachment.businessType", "A");
    	
    	
    	final File file = new File(filePath);
    	if(file.exists()){
    		Log.d("msg", "文件存在");
    	}
    	// The whole file is read into memory on the calling thread before the worker starts.
    	final FormFile f = new FormFile(file.getName(),FileDataUtil.getBytesFromFile(file), "upload", null);
	
    	
    	// Any exception from postFileNew becomes a failed result, so the UI callback always has an
    	// object to check.
    	new Thread(){
    		PostFile4Json f4j;
    		@Override
    		public void run() {
    			FormFile[] files ={f};
    			try{
    				f4j = AskExpertService.getInstance().postFileNew(params, files,"A", getUUID(), false);
    			}catch(Exception e){
    				f4j = new PostFile4Json();
    				f4j.success = false;
    				f4j.msg = e.getMessage();
    				e.printStackTrace();
    			}
    			runOnUiThread(new Runnable() {
					@Override
					public void run() {
						DialogUtil.dismissProgress();
						
						if(f4j.success){
							//文件上传成功
							if(photo!=null && !photo.isRecycled()){
								photo.recycle();
								System.gc();
							}
							//按类型新增图片或录音
							if("I".equals(f4j.data.get(0).contentType)){
								// Only the first returned entry is used, even for a multi-file
								// response.
								updateImageList(f4j.data.get(0), file);
							}else if("A".equals(f4j.data.get(0).contentType)){
								updateAudioFile(f4j.data.get(0), urlStr);
							}
							Log.d("msg", f4j.data.get(0).uploadAttachmentUrl);
						}else{
							showToast("文件上传失败!");
						}
					}
				});
    		}
    	}.start();
	}
    
    /**
     * Base prefix for audio attachment URLs uploaded in this session.
     */
    private String  urlStr = "https://app.example/api/uploadfile/";
    
	/**
	 * Builds one audio row; the playback URL is the base plus the stored relative URL, e.g. an
	 * empty base from refreshUI leaves the stored URL unchanged.
	 */
	private void updateAudioFile(File4Json.FileInfo f, String urlStr){
        final LinearLayout ll_cantainer = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.process_record_rows, null);
		final ImageView iv_showimg = (ImageView) ll_cantainer.findViewById(R.id.iv_showimg);
		final ProgressWheel pw = (ProgressWheel) ll_cantainer.findViewById(R.id.progressBarTwo);
		pw.incrementProgress();
		View btn_cancle_record = ll_cantainer.findViewById(R.id.btn_cancle_record);

		// The tag carries the server file id used later when deleting.
		ll_cantainer.setTag(f.id);
		
		btn_cancle_record.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				delRecordOnServer(ll_cantainer);
			}
		});
		
		String path = urlStr + f.uploadAttachmentUrl;
		pw.setOnClickListener(createVoiceListener(path, iv_showimg, pw));

		ll_photo.addView(ll_cantainer);
	}
	
    /**
     * Builds one image row with a thumbnail, a delete icon and a tap that opens the full-size
     * pager.
     */
    private void updateImageList(File4Json.FileInfo f, File file){
      final View ll_cantainer = LayoutInflater.from(this).inflate(R.layout.inner_img, null);
	  final ImageView iv_show_pic = (ImageView) ll_cantainer.findViewById(R.id.iv_photo);
	  final ImageView img_cance_delete = (ImageView) ll_cantainer.findViewById(R.id.iv_del);
	  // The tag carries the server file id used later when deleting.
	  ll_cantainer.setTag(f.id);
	  String url = f.uploadAttachmentUrl;
	  // A URL without "http:" or "https:" is treated as relative and gets the upload base. A null URL is
	  // passed through unchanged.
	  if((url != null) && !(url.contains("http:") || url.contains("https:"))){
		  url = "https://app.example/api/uploadfile/" + url;
	  }
      DownloadUtil.loadImage(iv_show_pic, url, R.drawable.img_pic, R.drawable.img_pic, R.drawable.img_pic);
      img_cance_delete.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			delImageOnServer(ll_cantainer);
		}
	  });
	 // The pager gets a one-item array, so it always opens this single image at position 0.
	 final String[] arrUrl = {url};
      iv_show_pic.setOnClickListener(new View.OnClickListener() {
    		
  		@Override
  		public void onClick(View v) {
  			startImagePagerActivity(0, arrUrl);
  		}
  	});
      
      ll_photo.addView(ll_cantainer);
    }
    
    /**
	 * 启动图片详情页面Activity
	 * 
	 * @param position
	 */
	private void startImagePagerActivity(int position, String[] urls) {
		// ImagePagerActivity reads the URL array and the start index from these two extras.
		Intent intent = new Intent(this, ImagePagerActivity.class);
		intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", urls);
		intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", position);
		startActivity(intent);
	}
    
    /**
     * Starts the gallery picker or the camera; the result comes back in onActivityResult under the
     * same request code.
     */
    private void showSelectDialog(int requestCode) {
		// A stale temp file is deleted first so an old shot can't be read back as a new one.
		mCurrentPhotoFile = new File(mPhoto_camera_path, mPhoto_name_temp);
		if(mCurrentPhotoFile.exists()){
			mCurrentPhotoFile.delete();
		}
		  switch (requestCode) {  
          case REQUEST_CODE_IMAGE:
              Intent picture = new Intent(Intent.ACTION_PICK, null);
              picture.setDataAndType(
            		  MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
              startActivityForResult(picture, REQUEST_CODE_IMAGE);
              break;
          case REQUEST_CODE_CAMERA:
              // The camera writes the full image to the temp file through a FileProvider7 URI
              // instead of returning it in the intent.
              Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
              camera.putExtra(MediaStore.EXTRA_OUTPUT,
            		  FileProvider7.getUriForFile(ProcessModifyActivity.this, mCurrentPhotoFile));
              // 返回值保存在mCurrentPhotoFile中
              startActivityForResult(camera, REQUEST_CODE_CAMERA);
              break;
      }  
  }  
	
	
	@Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		Log.d("<<<onActivityResult", "onActivityResult is called ");
        if (resultCode != RESULT_OK) {  
            return;  
        }
    switch (requestCode) {  
    case REQUEST_CODE_IMAGE:
    	
    	// The picked image is read through the content resolver from the returned URI.
    	Uri uri = intent.getData();  
        ContentResolver resolver = getContentResolver();
        try {
        	if(photo!=null && !photo.isRecycled()){
    			photo.recycle();
    			System.gc();
        	}
            InputStream in = resolver.openInputStream(uri);
            photo = BitmapFactory.decodeStream(in);
            FileUtils.closeInputStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(photo ==null){
        	Log.d("msg", "处理失败");
        }
        try{
	        // The decoded bitmap is written to a new JPEG, and only that saved copy is uploaded.
	        String cutPicPath = mPhoto_cut_path + "/" + createJpgFileName();
	       photo =  CommonlyUsedTools.saveImageView(cutPicPath, photo);
	        
	        // Upload only happens when the save step returns a bitmap.
	        if(photo != null){
	        	uploadImageAsyn(cutPicPath);
	        }
        }catch(Exception e){
        	e.printStackTrace();
        }
        
        break;  
    case REQUEST_CODE_CAMERA:
        // 取出拍照保存在本地的图片并上传
    	mCurrentPhotoFile = getCurrTempFile();
    	ContentResolver cr = getContentResolver();
    	// The temp file is read back through the same provider URI used to write it.
    	Uri uri2 = FileProvider7.getUriForFile(ProcessModifyActivity.this, mCurrentPhotoFile);
		try
		{
			if(photo!=null && !photo.isRecycled()){
    			photo.recycle();
    			System.gc();
        	}
			InputStream in2 = cr.openInputStream(uri2);
			photo = BitmapFactory.decodeStream(in2);
			FileUtils.closeInputStream(in2);
 
			String cutPicPath ;
			try{
				cutPicPath = mPhoto_cut_path + "/" + createJpgFileName();
				photo = CommonlyUsedTools.saveImageView(cutPicPath,photo );
				
				if(photo != null){
					uploadImageAsyn(cutPicPath);
				}
				
			}catch(Exception ee){
				ee.printStackTrace();
			}
			
		}catch(IOException e )
		{
			e.printStackTrace();
		}
        
        break;  
    }
    
	}
	
	
	 /**
	  * Asks the system crop activity for a 1:1 crop of 320×320 pixels returned as data; the result
	  * comes back with request code 2, the value of REQUEST_CODE_RESULT.
	  */
	 public void startPhotoZoom(Uri uri) {
	        Intent intent = new Intent("com.android.camera.action.CROP");
	        intent.setDataAndType(uri, "image/*");
	        intent.putExtra("crop", "true");
	        
	        // aspectX aspectY 是宽高的比例
	        intent.putExtra("aspectX", 1);
	        intent.putExtra("aspectY", 1);
	        
	        // outputX outputY 是裁剪图片宽高
	        intent.putExtra("outputX", 320);
	        intent.putExtra("outputY", 320);
	        intent.putExtra("return-data", true);
	        startActivityForResult(intent, 2);
	 }
	
	/**
	 * Creates the temp file object lazily and returns it.
	 */
	private File getCurrTempFile() {
		if (mCurrentPhotoFile == null) {
			mCurrentPhotoFile = new File(mPhoto_camera_path, mPhoto_name_temp);
		}
		return mCurrentPhotoFile;
	}
	
	/**
	 * The name is the user's telephone, an underscore and a 14-digit yyyyMMddHHmmss stamp, plus
	 * ".jpg", so two saves in the same second get the same name.
	 */
	private String createJpgFileName(){
		String jpgFileName = "";
		
		jpgFileName = getCurrUserICare().getTelephone()+"_"+DateUtil.getNowDateTime("yyyyMMddHHmmss")+".jpg";
		LogMe.d(jpgFileName);
		return jpgFileName;
	}
	/**
	 * Same pattern as createJpgFileName without an extension.
	 */
	private String createVoiceName(){
		String jpgFileName = "";
		
		jpgFileName = getCurrUserICare().getTelephone()+"_"+DateUtil.getNowDateTime("yyyyMMddHHmmss");
		LogMe.d(jpgFileName);
		return jpgFileName;
	}
	
	/**
	 * The wheel of the row now playing, set by the tapped row's listener and read by
	 * handleProgress.
	 */
	private ProgressWheel mProgress;
	
	/**时间进度**/
	private Timer mTimer = new Timer();

	ImageView mImgShwingLast = null;
	
	/**
	 * Placeholder task; each play replaces it with a fresh one from createNewTask before
	 * scheduling.
	 */
	TimerTask mTimerTask = createNewTask();

	
		/**
		 * Created with the activity, so it handles ticks on the main thread and may touch views.
		 */
		Handler handleProgress = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				
				int position = mediaPlayer.getCurrentPosition();
				int duration = mediaPlayer.getDuration();
				
			
				if (duration > 0) {
					// Maps the play position to a wheel value of 0 to 361; e.g. position 5000 ms
					// of 10000 ms gives 180.5, set as 180.
					double percent = position * 361.0
							/ duration;
					mProgress.setProgress((int) percent);
					LogMe.d(">>>>>>>>>>>>>>>"+percent);

				}
			}
		};

	
        /**
         * Runs on the timer thread, so it only posts a tick and leaves view work to the Handler.
         */
        private TimerTask createNewTask() {
			
			return new TimerTask() {

				@Override
				public void run() {
					// The player may be released in between, so a null player ends the tick, and
					// ticks are posted only while it plays.
					if (mediaPlayer == null) {
						return;
					}
					if (mediaPlayer.isPlaying()) {
						handleProgress.sendEmptyMessage(0);
					}
				}

			};
		}
	private String getUUID() {
		// A null or empty id gets a new generated one that is cached, so later calls return the
		// same id.
		if (!"".equals(uUID) && uUID != null) {
			return uUID;

		}
		uUID = PhoneUtil.generateUUID();
		return uUID;
	}
}

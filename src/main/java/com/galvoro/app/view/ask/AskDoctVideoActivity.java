/*
 * A form screen for requesting a video consultation with one expert. It shows the expert's photo,
 * rating, hospital and title, and collects the patient (a family member), a date, a start and end
 * hour, a question, a service package and optional images. Images are uploaded as soon as they are
 * picked, under the per-screen UUID mFileId, and submitDataToServer sends that same id as the
 * bill's fileId. Sub-screens return through onActivityResult. Network calls run on plain threads
 * that post back with runOnUiThread. The question draft is kept in the "VideoLst"
 * SharedPreferences between visits.
 */
package com.galvoro.app.view.ask;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import cn.com.miverel.app.util.DialogUtil;
import cn.com.miverel.app.util.Validator;

import com.hotimg.utils.FileUtils;
import com.solsanix.app.util.BitmapUtil;
import com.solsanix.app.util.DateDialogUtil;
import com.solsanix.app.util.DateUtil;
import com.solsanix.app.util.DownloadUtil;
import com.solsanix.app.util.FileDataUtil;
import com.solsanix.app.util.LogMe;
import com.solsanix.app.util.PhoneUtil;
import com.meg7.widget.CircleImageView;
import com.galvoro.app.AppConfig;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.AskWayBill;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.entity.BillFeedBack4Json;
import com.galvoro.app.entity.Expert;
import com.galvoro.app.entity.ExpertNewDetail4Json;
import com.galvoro.app.entity.File4Json;
import com.galvoro.app.entity.FormFile;
import com.galvoro.app.entity.MyFamily;
import com.galvoro.app.entity.MyFamily4Json;
import com.galvoro.app.entity.PostFile4Json;
import com.galvoro.app.service.AskExpertService;
import com.galvoro.app.service.FindUserRelativeService;
import com.galvoro.app.util.CommonlyUsedTools;
import com.galvoro.app.util.FileProvider7;
import com.galvoro.app.util.UploadFileUtils;
import com.galvoro.app.view.healthfile.UploadPicDlg;
import com.galvoro.app.view.healthfile.UploadPicDlg2;
import com.galvoro.app.view.sliderdelete.MyFamilyActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AskDoctVideoActivity extends LoginIcareFilterActivity{


	private LinearLayout ll_photo;
	TextView tv_date;
	EditText tv_end_time;
	EditText tv_start_time;
	private TextView tv_re_dept_sub_desc;
	private TextView tv_re_hos_name;
	private TextView tv_re_title_name;
	private TextView tv_re_name;
	private RatingBar re_ratingBar;
	public CircleImageView re_civ_photo;
	private LinearLayout ll_family_user;
	private Expert mExpert;
	private LinearLayout ll_type;
	private TextView btn_submit;
	private ImageView btn_image;
	private MyFamily patUser;
	/**
	 * Sent as the order's relationship. It becomes "2" when the picked family member's selfFlag is
	 * not "1", and stays "1" for the user themself.
	 */
	private String relationship = "1";
	public TextView tv_gender;
	private TextView tv_birt;
	private TextView et_name;
	public EditText tv_phone_number;
	private EditText et_question;
	public TextView tv_ask_icon;
	public TextView et_service_cost;
	public TextView cost_type;
	List<ExpertNewDetail4Json.VideozxData> videozx;
	ExpertNewDetail4Json.VideozxData videoData;
	LinearLayout rl_press_speak;
	public String serviceId;
	private String phoneNum;
	/**
	 * Consultation type code sent with the bill. Several blocks (cost display, time validation)
	 * run only when it equals "3".
	 */
	private String type_code = "3";
	/**
	 * Last hour values parsed by the text watchers. A non-numeric entry sets them to -1, but
	 * submission re-parses the field text instead of reading these.
	 */
	int start = 0;
	int end = 0;
	int nowYear = 0;
	int nowMonth = 0;
	int nowDay = 0;
	int nowHour = 0;
	private LinearLayout ll_timepicker;
	private MyFamily4Json r4j;
	ExpertNewDetail4Json.VideozxData videoBack;
	String transFromPhyDescId;
	String transFromMRdossierId;
	boolean isTranFromPhyDesc = false;
	boolean isTransFromMR = false;
	
	// 拍照
	private static final int REQUEST_CODE_CAMERA = 1;
	private static final int REQUEST_CODE_FAMILY = 3;
	// 裁剪
	private static final int REQUEST_CODE_RESULT = 2;
    /**
     * The one decoded bitmap shared by gallery and camera results. It is recycled before the next
     * decode and again after a successful upload.
     */
    Bitmap photo = null; 
    private static final int REQUEST_CODE_PHONE= 4;
    private static final int REQUEST_CODE_VIDEO= 5;
    String picString;
	String receiveFileId;
	
	private File mCurrentPhotoFile;// 照相机拍照得到的图片
	private static final int REQUEST_CODE_IMAGE = 0;
	private static final int REQUEST_CODE_GETIMAGE_BYCAMERA = 1;
	/**
	 * Directory whose files are listed and uploaded when an UploadPicDlg or UploadPicDlg2 calls
	 * refreshPriority.
	 */
	private static final String ALBUM_PATH = Environment.getExternalStorageDirectory()+"/download_test/";
	private String mPhoto_cut_path = AppConfig.DB_PATH;
	/**
	 * Fixed name of the camera output file under mPhoto_camera_path. It is reused for every
	 * capture and deleted before each source choice.
	 */
	private String mPhoto_name_temp = "photo_temp.png";
	private String mPhoto_camera_path = AppConfig.DB_PATH;
    /**
     * Generated once per screen instance. Every upload uses it as businessId, so all attachments
     * are tied to the bill that carries it as fileId.
     */
    private String mFileId = PhoneUtil.generateUUID();
    /**
     * Paths gathered from ALBUM_PATH for the batch upload. Each dialog callback replaces the list
     * rather than appending to it.
     */
    List<String> myFiles = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_ask_videodoct);
		setTitle("填写视频咨询");
		// Reads the expert, the package list, the initially chosen package and the optional
		// transfer flags and ids from the starting intent.
		mExpert = (Expert) getIntent().getSerializableExtra("Expert");
		videozx = (List<ExpertNewDetail4Json.VideozxData>)getIntent().getSerializableExtra("Videozx");
		videoData = (ExpertNewDetail4Json.VideozxData)getIntent().getSerializableExtra("videoData");
		isTranFromPhyDesc = getIntent().getBooleanExtra("isTranFromPhyDesc", false);
		transFromPhyDescId = getIntent().getStringExtra("transFromPhyDescId");
		transFromMRdossierId = getIntent().getStringExtra("transFromMRdossierId");
		isTransFromMR = getIntent().getBooleanExtra("isTransFromMR", false);
		// When the screen is opened for a transfer, a dialog is shown for the given id. Its
		// refreshPriority callback uploads whatever files are then in ALBUM_PATH.
		if (isTranFromPhyDesc) {
			UploadPicDlg dlg = new UploadPicDlg(this, transFromPhyDescId, new UploadPicDlg.PriorityListener() { 
		        @Override
		        public void refreshPriority() {
		        	//异步
		        	try {
		        		
		        		File file = new File(ALBUM_PATH); 
		        		if(file.exists()){
		        			myFiles = new ArrayList<String>();
		        			File[] files = file.listFiles();
		   	        	 	if(files != null){
		   	        	 		for(File f : files){
			                    	myFiles.add(f.getPath());
			                    }
		   	        	 	}
	    	        	 	// All files go up in one async call. On success, result.data and the
	    	        	 	// path list are paired by index, so entry i of the response is drawn
	    	        	 	// with path i.
	    	        	 	UploadFileUtils.uploadImageAsyn(AskDoctVideoActivity.this, mFileId, "A", myFiles, new UploadFileUtils.UploadCallBack() {
	    	        	 		
	    	        	 		@Override
	    	        	 		public void onUploadSuccess(PostFile4Json result,
	    	        	 				List<String> list) {
	    	        	 			for (int i = 0; i < result.data.size(); i++) {
	    	        	 				updateUI(result.data.get(i), list.get(i));
	    	        	 			}
	    	        	 		}
	    	        	 		
	    	        	 		@Override
	    	        	 		public void onUploadFailed(PostFile4Json result) {
	    	        	 			showToast("文件上传失败!");
	    	        	 		}
	    	        	 	});
		        		}
		        		
		        	} catch (Exception e) {
		        		showToast("上传失败！");
		        	}
		            }
		        });
		        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		        dlg.show();
		}
		// Same batch upload flow as above, driven by UploadPicDlg2 and the record id.
		if (isTransFromMR) {
			UploadPicDlg2 dlg = new UploadPicDlg2(this, transFromMRdossierId, new UploadPicDlg2.PriorityListener() { 
		        @Override
		        public void refreshPriority() {
		        	//异步
		        	try {
		        		
		        		File file = new File(ALBUM_PATH); 
		        		if(file.exists()){
		        			myFiles = new ArrayList<String>();
		        			File[] files = file.listFiles();
		   	        	 	if(files != null){
		   	        	 		for(File f : files){
			                    	myFiles.add(f.getPath());
			                    }
		   	        	 	}
	    	        	 	UploadFileUtils.uploadImageAsyn(AskDoctVideoActivity.this, mFileId, "A", myFiles, new UploadFileUtils.UploadCallBack() {
	    	        	 		
	    	        	 		@Override
	    	        	 		public void onUploadSuccess(PostFile4Json result,
	    	        	 				List<String> list) {
	    	        	 			for (int i = 0; i < result.data.size(); i++) {
	    	        	 				updateUI(result.data.get(i), list.get(i));
	    	        	 			}
	    	        	 		}
	    	        	 		
	    	        	 		@Override
	    	        	 		public void onUploadFailed(PostFile4Json result) {
	    	        	 			showToast("文件上传失败!");
	    	        	 		}
	    	        	 	});
		        		}
		        		
		        	} catch (Exception e) {
		        		showToast("上传失败！");
		        	}
		            }
		        });
		        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		        dlg.show();
		}
		
		// The patient defaults to the family entry flagged as self, so the family list is fetched
		// only when a user is logged in.
		if (mUser != null) {
			getFamily();
		}
		// Starts serviceId from the package passed in. Picking another package in
		// REQUEST_CODE_VIDEO overwrites it.
		if(videoData != null){
			serviceId = videoData.id;
		}
		rl_press_speak = (LinearLayout)findViewById(R.id.rl_press_speak);
		ll_timepicker = (LinearLayout) findViewById(R.id.ll_timepicker);
		tv_start_time = (EditText)findViewById(R.id.tv_start_time);
		// The phone keypad limits entry to digits and a few symbols. Anything that still fails
		// parseInt becomes -1 and is rejected by the range check.
		tv_start_time.setInputType(InputType.TYPE_CLASS_PHONE);//设置输入类型为电话键盘 
		tv_start_time.addTextChangedListener(new TextWatcher() {                 
			private CharSequence temp;
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Keeps the latest text so afterTextChanged can validate the whole value, not just
				// the edited part.
				temp = s;
					
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
					
			}
			@Override
			public void afterTextChanged(Editable s) {
				//设置开始时间，范围0-23
	            if(!"".equals(temp.toString())){  
					try {
						start = Integer.parseInt(temp.toString());
					} catch (NumberFormatException e) {
						start = -1;
					}
					if(start<0 || start > 23){
						tv_start_time.setText("");
						Toast.makeText(getApplicationContext(), "请输入正确的开始时间", Toast.LENGTH_SHORT).show();
					}
	            }
					
			}               
		});
		tv_end_time = (EditText) findViewById(R.id.tv_end_time);
		tv_end_time.setInputType(InputType.TYPE_CLASS_PHONE);//设置输入类型为电话键盘 
		tv_end_time.addTextChangedListener(new TextWatcher() {                 
			private CharSequence temp;
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				temp = s;
					
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
					
			}
			@Override
			public void afterTextChanged(Editable s) {
				//设置结束时间，范围0-24
	            if(!"".equals(temp.toString())){  
		            try {
		            	end = Integer.parseInt(temp.toString());
		            } catch (NumberFormatException e) {
		            	end = -1;
		            }
		            if(end<0 || end > 24){
		            	tv_end_time.setText("");
		            	Toast.makeText(getApplicationContext(), "请输入正确的结束时间", Toast.LENGTH_SHORT).show();
		            }
	            }
					
			}               
		});
		tv_date = (TextView) findViewById(R.id.tv_date);
		// Pre-fills today's date as yyyy-MM-dd. Submission compares this text with DateUtil's
		// yyyy-MM-dd form to detect a same-day booking.
		setDate();
		
		tv_date.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Lets the user pick a new date and writes it back into tv_date.
				DateDialogUtil.afterTodayAutoSetTextView(AskDoctVideoActivity.this, tv_date);
			}
		});
		
		re_civ_photo = (CircleImageView) findViewById(R.id.re_civ_photo);
		re_ratingBar = (RatingBar) findViewById(R.id.re_ratingBar);
		tv_re_name = (TextView) findViewById(R.id.tv_re_name);
		tv_re_title_name = (TextView) findViewById(R.id.tv_re_title_name);
		tv_re_dept_sub_desc = (TextView) findViewById(R.id.tv_re_dept_sub_desc);
		tv_re_hos_name = (TextView) findViewById(R.id.tv_re_hos_name);
		if(mExpert != null){
			// A blank photo URL shows the default header. Otherwise the image is loaded with the
			// same drawable as placeholder and error image.
			if (Validator.isBlank(mExpert.upload_attachment_url)) {
				 re_civ_photo.setImageResource(R.drawable.header_doct);
			}else{
				try {
						DownloadUtil.loadImage(re_civ_photo, mExpert.upload_attachment_url, R.drawable.header_doct, R.drawable.header_doct, R.drawable.header_doct);
					} catch (Exception e) {
						e.printStackTrace();
					}
			}
			re_ratingBar.setRating(CommonlyUsedTools.starNumToInt(mExpert.star_num));
			tv_re_hos_name.setText(mExpert.hos_name);
			tv_re_name.setText(mExpert.name);
			tv_re_title_name.setText(mExpert.title_name);
			tv_re_dept_sub_desc.setText(mExpert.getDeptSubDesc());
		}
		

		ll_photo = (LinearLayout) findViewById(R.id.ll_photo);
		et_name = (TextView) findViewById(R.id.et_name);
		tv_birt = (TextView) findViewById(R.id.tv_birt);
		tv_gender = (TextView) findViewById(R.id.tv_gender);
		tv_ask_icon = (TextView) findViewById(R.id.tv_ask_icon);
		tv_phone_number = (EditText)findViewById(R.id.tv_phone_number);
		ll_type = (LinearLayout) findViewById(R.id.ll_type);
		
		
		ll_family_user = (LinearLayout) findViewById(R.id.ll_family_user);
		ll_family_user.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The "1" flag is passed to the family screen, whose pick comes back as patUser in
				// the REQUEST_CODE_FAMILY branch.
				Intent i = new Intent(AskDoctVideoActivity.this, MyFamilyActivity.class);
				i.putExtra("flag", "1");
				startActivityForResult(i, REQUEST_CODE_FAMILY);	
			}
		});
		
		et_question = (EditText)findViewById(R.id.et_question);
		// Restores the draft question saved by saveLastQue, so text survives leaving the screen
		// until a successful submit clears it.
		SharedPreferences sp = getSharedPreferences("VideoLst",MODE_PRIVATE);
		if(!"".equals(sp.getString("videolst", ""))){
			et_question.setText(sp.getString("videolst", ""));
			et_question.requestFocus();
		}
		et_question.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Stops scrolling parents from taking the gesture while the finger is on the
				// field, and releases them on ACTION_UP. Returning false leaves the EditText
				// handling the touch so its own content can still scroll.
				v.getParent().requestDisallowInterceptTouchEvent(true); //通知父控件不要干扰
				if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
					v.getParent().requestDisallowInterceptTouchEvent(false);
				}
				return false; //注意 要return false 反正 内容无法滑动
			}
		});
		et_service_cost = (TextView)findViewById(R.id.et_service_cost);
		cost_type = (TextView)findViewById(R.id.cost_type);
		if("3".equals(type_code)){
			// When isSale is "1", the sale price shareAmount is shown instead of service_cost.
			// videoData must be non-null here.
			if("1".equals(videoData.isSale)){
				et_service_cost.setText(videoData.shareAmount);
			}else{
				et_service_cost.setText(videoData.service_cost);
			}
			// The first display shows minutes only. A package picked later is shown as "通话时长:"
			// plus minutes, and its price gets a "元" suffix.
			cost_type.setText(videoData.service_limit_value + "分钟");
			ll_type.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the package chooser with the full list. The choice returns under
					// "appoint" with REQUEST_CODE_VIDEO.
					Intent i = new Intent(AskDoctVideoActivity.this, VideoAskChooseActivity.class);
					i.putExtra("mListData", (Serializable) videozx);
					startActivityForResult(i, REQUEST_CODE_VIDEO);
						
				}
			});
		}
		btn_image = (ImageView) findViewById(R.id.btn_image);
		btn_image.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showSelectDialog();
			}
		});
		btn_submit = (TextView) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// The button is disabled until the submit attempt ends. Every early return and
				// failure path in submitDataToServer makes it clickable again.
				btn_submit.setClickable(false);
				submitDataToServer();
			}
		});
		
		// The title bar's left button saves the draft and asks before leaving, the same as
		// onBackPressed.
		tv_leftImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				saveLastQue(et_question.getText().toString().trim());
				showExitdialog("您编辑的内容将继续保存");

			}

		});
		
		
	}

	/**
	 * Fills the patient fields from a family entry. The id goes into et_name's tag and the gender
	 * code into tv_gender's tag, and submission reads both tags.
	 */
	private void initUi(MyFamily patUser2) {
		et_name.setText(patUser2.name);
		et_name.setTag(patUser2.id);
		tv_phone_number.setText(patUser2.telephone);
		// A blank gender code leaves an empty tag. At submit, that sends the user to complete the
		// patient's details instead of submitting.
		if (patUser2.gender_code != null && !"".equals(patUser2.gender_code)) {
			tv_gender.setText("1".equals(patUser2.gender_code) ? "男" : "女");
			tv_gender.setTag(patUser2.gender_code);
		}else{
			tv_gender.setTag("");
		}
		tv_birt.setText(patUser2.birth_date);
		// phoneNum becomes the order's telephone. The editable phone field becomes the patient's
		// telephone.
		phoneNum = patUser2.telephone;
	}

	@Override
	public void onBackPressed() {
		// The draft is saved before the exit dialog. super is not called here, so the screen does
		// not close at this point.
		saveLastQue(et_question.getText().toString().trim());
		showExitdialog("您编辑的内容将继续保存");
	}

	/**
	 * 选择图片来源（相册或拍照）
	 */

	private void showSelectDialog() {
		String[] s = { "手机相册", "手机拍照" };
		new AlertDialog.Builder(AskDoctVideoActivity.this).setTitle("上传图片资料")
				.setItems(s, new DialogInterface.OnClickListener() {
					@SuppressLint("NewApi")
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The temp capture file is deleted before either choice, so a camera
						// result can only read an image written by this capture.
						mCurrentPhotoFile = new File(mPhoto_camera_path, mPhoto_name_temp);
						if (mCurrentPhotoFile.exists()) {
							mCurrentPhotoFile.delete();
						}

						switch (which) {
						case 0:
							// Gallery choice: the picked image comes back as a content URI under
							// REQUEST_CODE_IMAGE.
							Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
							// 如果限制上传到服务器的图片类型时可以直接写如："image/jpeg
							// 、 image/png等的类型
							intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
									
							startActivityForResult(intentFromGallery,REQUEST_CODE_IMAGE);
							break;

						case 1:

							Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							// The camera writes straight into mCurrentPhotoFile through a
							// FileProvider URI. The result intent is therefore not read for camera
							// captures.
							intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,FileProvider7.getUriForFile(AskDoctVideoActivity.this,mCurrentPhotoFile));
							startActivityForResult(intentFromCapture,REQUEST_CODE_GETIMAGE_BYCAMERA);
							break;
						default:
							dialog.cancel();
							break;
						}
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).show();
	}
	
	

	/**
	 * 接受从 图库或 照相机image 返回的图片 保存的Uri
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param imageReturnIntent
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent imageReturnIntent) {
		 // A cancelled sub-screen leaves every field unchanged.
		 if (resultCode == Activity.RESULT_CANCELED) {
             return ;
         }
		switch (requestCode) {
		case REQUEST_CODE_IMAGE: // 如果是直接从相册获取
			if (imageReturnIntent == null) {
				return;
			}
			Uri uri = imageReturnIntent.getData();
		
			ContentResolver cr = getContentResolver();
			
		try {
                // The previous bitmap is freed before decoding a new one, to keep only one
                // full-size image in memory.
                if(photo!=null && !photo.isRecycled()) {
                        photo.recycle();
                        System.gc();
                }

                 InputStream in = cr.openInputStream(uri);
                 try {
                         photo = BitmapFactory.decodeStream(in) ;
                 } finally {
                         FileUtils.closeInputStream(in);
                 }
         
		} catch (Exception e) {
				e.printStackTrace();
		}
			// A failed decode is only logged. saveImageView is still called with a null bitmap,
			// and the upload runs only if it returns non-null.
			if (photo == null) {
				Log.d("msg", "处理失败");
			}
			try {
				//需要压缩
					String picPath = mPhoto_cut_path + "/" + createJpgFileName();
					photo = CommonlyUsedTools.saveImageView(picPath, photo);
					if (photo != null) {
						uploadImageAsyn(picPath);
					}
			} catch (Exception e) {
					e.printStackTrace();
			}
			break;
				
		case REQUEST_CODE_GETIMAGE_BYCAMERA:
				// getCurrTempFile re-creates the temp file reference if the field was lost, for
				// example after the activity was rebuilt while the camera was open.
				mCurrentPhotoFile = getCurrTempFile();
			    ContentResolver mcr = getContentResolver();
				Uri uri2 = FileProvider7.getUriForFile(AskDoctVideoActivity.this,mCurrentPhotoFile);	
				try {
					 if(photo!=null && !photo.isRecycled()) {
						 photo.recycle();
						 //手动回收内存
						 System.gc();
					 }
					
					InputStream in2 = mcr.openInputStream(uri2);
					try {
						photo = BitmapFactory.decodeStream(in2) ;
					} finally {
						FileUtils.closeInputStream(in2);
					}
					String picPath2 = mPhoto_cut_path + "/" + createJpgFileName();
					try {
						photo = CommonlyUsedTools.saveImageView(picPath2, photo);
						if (photo != null) {
							uploadImageAsyn(picPath2);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
			 	}catch (FileNotFoundException e) {
					e.printStackTrace();
			 	}
			break;
		case REQUEST_CODE_FAMILY:
			if (imageReturnIntent == null) {
				return;
			}
			// Copies the returned family member into the form, updating both the patient display
			// and the ids and codes that submission reads from tags.
			patUser = (MyFamily) imageReturnIntent.getSerializableExtra("patUser");
			if (patUser != null) {
				et_name.setText(patUser.name);
				et_name.setTag(patUser.id);
				tv_phone_number.setText(patUser.telephone);
				tv_birt.setText(patUser.birth_date);
				// Any code other than "1", including null, is displayed as "女". The raw code is
				// kept in the tag.
				tv_gender.setText("1".equals(patUser.gender_code) ? "男" : "女");
				tv_gender.setTag(patUser.gender_code);
				if("1".equals(patUser.selfFlag)){
					relationship = "1";
				}else{
					relationship = "2";
				}
				phoneNum = patUser.telephone;
			}
			break;
			
		case REQUEST_CODE_VIDEO:
			if (imageReturnIntent == null) {
				return;
			}
			// The chosen package updates the displayed price and duration and replaces serviceId
			// for the next submission.
			videoBack = (ExpertNewDetail4Json.VideozxData) imageReturnIntent.getSerializableExtra("appoint");
			if(videoBack != null){
					if("1".equals(videoBack.isSale)){
						et_service_cost.setText(videoBack.shareAmount + "元");
					}else{
						et_service_cost.setText(videoBack.service_cost + "元");
					}
				cost_type.setText("通话时长:"+videoBack.service_limit_value+"分钟");
				serviceId = videoBack.id;
			}
			break;
		}
	}

	/**
	 * 照片的自身标识
	 * 
	 * @return
	 */
	private String createJpgFileName() {
		// The name is the user's telephone, an underscore, a yyyyMMddHHmmss timestamp and ".jpg".
		// Two saves in the same second get the same name.
		StringBuffer fileName = new StringBuffer();
		fileName.append(getCurrUserICare().getTelephone());
		fileName.append("_");
		fileName.append(DateUtil.getNowDateTime("yyyyMMddHHmmss"));
		fileName.append(".jpg");
		LogMe.d(fileName.toString());
		return fileName.toString();
	}
	/**
	 * 上传 单张 图片 至 服务器 异步方式
	 * 
	 * @param path
	 */
	private void uploadImageAsyn(final String path) {
		// The progress dialog stays until the upload thread posts its result back.
		DialogUtil.showProgress(AskDoctVideoActivity.this);
		LogMe.d("===============mFileId:" + mFileId);
		// Form fields that tie the upload to this screen's mFileId with business type "A", the
		// same type the batch uploads use.
		Map<String , String> params = new HashMap<String , String>() ;
		params.put("uploadAttachmentDto.uploadAttachment.businessId", mFileId);
		params.put("uploadAttachmentDto.uploadAttachment.businessType", "A");
		final File file = new File(path);
		// The file bytes are read on the calling thread, before the upload thread starts.
		final FormFile formFile = new FormFile(file.getName(), FileDataUtil.getBytesFromFile(file), "upload", null);
		new Thread() {
			PostFile4Json postResult;

			public void run() {
				FormFile[] files = {formFile};
				try {
					// Any exception becomes a failed PostFile4Json carrying the message, so the UI
					// callback always has a non-null result to check.
					postResult = AskExpertService.getInstance().postFileNew(params, files, "A", mFileId, false);
				} catch (Exception e) {
					postResult = new PostFile4Json();
					postResult.success = false;
					postResult.msg = e.getMessage();
					e.printStackTrace();
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						DialogUtil.dismissProgress();
						// Only success frees the bitmap and adds a thumbnail from the first
						// returned file entry.
						if (postResult.success) {
							if (photo != null && !photo.isRecycled()) {
								photo.recycle();
								System.gc();
							}
							updateUI(postResult.data.get(0), file, path);
						} else {
							showToast("文件上传失败!");
						}
					}
				});
			};
		}.start();
	}
	
	/**
	 * Adds a thumbnail loaded from a path or URL with the delete icon hidden. No server file id is
	 * set as its tag.
	 */
	public void disPic(String filePath){
		RelativeLayout ll_cantainer = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.inner_photo,null);
		ImageView iv_photo = (ImageView) ll_cantainer.findViewById(R.id.iv_photo);
		ImageView iv_del = (ImageView) ll_cantainer.findViewById(R.id.iv_del);
		iv_del.setVisibility(View.INVISIBLE);
		if(!Validator.isBlank(filePath)){
			try {
				DownloadUtil.loadImage(iv_photo, filePath, R.drawable.load_false, R.drawable.load_false, R.drawable.load_false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		ll_photo.addView(ll_cantainer);
	}

	/**
	 * 上传成功返回后 更新界面
	 * 
	 * @param fileInfo
	 * @param file
	 * @param path
	 */
	private void updateUI(File4Json.FileInfo fileInfo, final File file, final String path) {
		// Each uploaded image gets its own inflated container in ll_photo, built from the local
		// path rather than a server URL.
		final RelativeLayout ll_cantainer = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.inner_photo, null);
		ImageView iv_photo = (ImageView) ll_cantainer
				.findViewById(R.id.iv_photo);
		ImageView iv_del = (ImageView) ll_cantainer
				.findViewById(R.id.iv_del);
		iv_photo.setImageBitmap(BitmapUtil.getSmallBitmap(path));
		// The server file id is stored as the container's tag. delImageOnServer reads it back to
		// know what to delete.
		ll_cantainer.setTag(fileInfo.id);
		// 图片 删除事件绑定
		iv_del.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				delImageOnServer(ll_cantainer);
			}
		});
		iv_photo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(Intent.ACTION_VIEW);
				// Tapping the thumbnail opens the local file in an external viewer through a
				// FileProvider URI.
				it.setDataAndType(FileProvider7.getUriForFile(AskDoctVideoActivity.this, file), "image/*");
				startActivity(it);
			}
		});
		ll_photo.addView(ll_cantainer);
	}
	
	/**
	 * Deletes the image whose server id is in the container's tag on a background thread, then
	 * removes the container on the UI thread only if the server reports success.
	 */
	protected void delImageOnServer(final RelativeLayout ll_cantainer) {
		showProgress();
		new Thread() {
			BaseBeanMy baseBean;
			
			public void run() {
				String fileId = ll_cantainer.getTag().toString();
				baseBean = AskExpertService.getInstance().delFileIdNew(fileId);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissProgress();
						// On failure the thumbnail stays, so the screen keeps matching the
						// server's attachment list.
						if (baseBean.success) {
							ll_photo.removeView(ll_cantainer);
						} else {
							showToast("图片删除失败!");
						}
					}
				});
			};
		}.start();
	}
	
	/**
	 * 图片裁剪
	 * 
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {

		// 新建Intent对象
		Intent intent = new Intent("com.android.camera.action.CROP");
		// 设置Intent的类型为所有图片
		intent.setDataAndType(uri, "image/*");
		// true表示能够裁剪
		intent.putExtra("crop", "true");
		// 设置宽高比例
		intent.putExtra("aspectX", 1);
		// Asks the crop activity for a square selection scaled to 320 by 320 pixels.
		intent.putExtra("aspectY", 1);
		// 设置返回图片的宽高
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		// return-data asks for the cropped bitmap in the result intent instead of a file, with
		// REQUEST_CODE_RESULT as the request code.
		intent.putExtra("return-data", true);

		// 开启一个带有返回值的Activity进行图片裁剪
		startActivityForResult(intent, REQUEST_CODE_RESULT);
	}
	/*
	 * 	单纯的获取当前已有的 Temp文件（不进行创建）  
	 */
	private File getCurrTempFile(){
		// Only builds the File object for the fixed temp path. Nothing is created on disk.
		if(mCurrentPhotoFile == null){
			mCurrentPhotoFile = new File(mPhoto_camera_path, mPhoto_name_temp);
		}
		return mCurrentPhotoFile;
	}
	
	/**
	 * 提交数据到服务器
	 */
	private void submitDataToServer() {
		try {
			// The bill is filled before validation. If a check fails it is simply discarded, since
			// it is only sent after every check passes.
			final AskWayBill b = new AskWayBill();
			b.fileId = mFileId;
			b.typeCode = type_code;
			b.advOrder.status = "0";
			b.advOrder.doctorId = mExpert.doctor_id;
			b.advOrder.userId = mUser.getId();
			b.advOrder.question = et_question.getText().toString();
			b.advOrder.relationship = relationship;
			b.advOrder.serviceId = serviceId;
			b.advOrder.telephone = phoneNum;
			// Combines date and hours into one string. For example, start "9" and end "11" give
			// "<date> 9:00 --- 11:00".
			b.advOrder.telephoneTime = tv_date.getText().toString()+" "+tv_start_time.getText().toString()+":00" + " --- " +tv_end_time.getText().toString()+":00";
			b.patient.telephone = tv_phone_number.getText().toString();
			b.patient.name = et_name.getText().toString();
			String birthDate = tv_birt.getText().toString();
			//咨询日期不能填小于当前日期
			if("3".equals(type_code)){
				// The checks run in order: hours present, end after start, start after now for
				// today, price set, question set, then patient details. Each failure shows a
				// toast, re-enables the button and returns.
				if (Validator.isBlank(tv_start_time.getText().toString())) {
					this.showToast("开始时间不能为空");
					this.btn_submit.setClickable(true);
					this.tv_start_time.requestFocus();
					return;
				}
				if (Validator.isBlank(tv_end_time.getText().toString())) {
					this.showToast("结束时间不能为空");
					this.btn_submit.setClickable(true);
					this.tv_end_time.requestFocus();
					return;
				}
				
				String dateStr = tv_date.getText().toString();
			    String year = dateStr.substring(0, 4);
			    String month = dateStr.substring(5, 6);
			    String day = dateStr.substring(7,9);
			    
			    // parseInt can throw here, for example on a leftover symbol from the phone keypad.
			    // The outer catch then shows "提交失败！" and re-enables the button.
			    int startTimeInt = Integer.parseInt(tv_start_time.getText().toString());
			    int endTimeInt = Integer.parseInt(tv_end_time.getText().toString());
			    // The end must be strictly after the start, so 10 to 10 is rejected and 10 to 11
			    // is accepted.
			    if(endTimeInt <= startTimeInt){
			    	this.showToast("请输入正确的开始时间和结束时间");
					this.btn_submit.setClickable(true);
					this.tv_start_time.requestFocus();
					return;
			    }
			    String curDate = DateUtil.getNowDateTime("yyyy-MM-dd");
				int nowHour = getNowTime();
			    // A future date passes whatever the hours. For today, the start hour must be later
			    // than the current hour: at 14:xx, a start of 14 is rejected and a start of 15 is
			    // accepted.
			    if(!(dateStr.equals(curDate))||(nowHour < startTimeInt)){

			    }else{
			    	this.showToast("开始时间不能小于目前时间");
					this.btn_submit.setClickable(true);
					this.tv_start_time.requestFocus();
					return;
			    }
				
			}
			
			if (Validator.isBlank(et_service_cost.getText().toString())) {
				this.showToast("资费为必选");
				this.btn_submit.setClickable(true);
				return;
			}
			if (Validator.isBlank(b.advOrder.question)) {
				this.showToast("问题描述不能为空");
				this.btn_submit.setClickable(true);
				this.et_question.requestFocus();
				return;
			}
			
			b.advOrder.unifieldUserId = this.mUser.getUnifiedUserId();
			
			// Missing gender or birth date stops submission and offers to edit the current
			// patient. The edit screen's result comes back through REQUEST_CODE_FAMILY.
			if("".equals(tv_gender.getTag().toString())||Validator.isBlank(birthDate)){
				this.btn_submit.setClickable(true);
				DialogUtil.showAlertYesOrNoOnUIThread(this, "请完善患者信息", new DialogUtil.MyCallback() {
					
					@Override
					public void onCallback(boolean isYes) {
						if(isYes){
							Intent i = new Intent(AskDoctVideoActivity.this, AddMyFamilyActivity.class);
							// patUser is whatever was last selected or loaded, and may be null if
							// no family entry was found.
							i.putExtra("myFamily", patUser);
			
							startActivityForResult(i, REQUEST_CODE_FAMILY);
						}
					}
				});
				return;
			}
			
			b.patient.birthDate = birthDate;
			b.patient.genderCode = tv_gender.getTag().toString();
			// The patient id comes from et_name's tag, set by initUi or the family result. If no
			// patient was ever chosen, the tag is null and the outer catch handles it.
			b.patient.id = et_name.getTag().toString();
			DialogUtil.showProgress(this);
			new Thread() {
				BillFeedBack4Json b4j = null;
				public void run() {
					// The bill is posted off the UI thread. A null response would fail when
					// b4j.success is read on the UI thread.
					b4j = AskExpertService.getInstance().submitBill(b);
					
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							DialogUtil.dismissProgress();
							// On success the draft is cleared and the order id is passed to the
							// payment confirmation screen. This screen then finishes, so Back does
							// not return to a submitted form.
							if(b4j.success){
								showToast("问题提交成功！");
								deleteLastQue();
								
								Intent intent = new Intent(AskDoctVideoActivity.this, NewPayConfirmActivity.class);
								intent.putExtra("OrderId", b4j.data.id);
								startActivity(intent);
								finish();
							}else{
								showToast(b4j.msg);
								btn_submit.setClickable(true);
							}
						}
					});
				};
					
			}.start();
		} catch (Exception e) {
			e.printStackTrace();
			this.btn_submit.setClickable(true);
			this.showToast("提交失败！");
		}
	}
	
	/**
	 * Loads the user's family list on a background thread and shows the entry whose selfFlag is
	 * "1" as the default patient. Null responses and exceptions become a failed result whose
	 * message is shown as a toast.
	 */
	public void getFamily() {
		DialogUtil.showProgress(this);
		new Thread() {

			public void run() {
				try {
					r4j = FindUserRelativeService.getInstance().loadMyFamily(mUser.getId());
					if (r4j == null) {
						r4j = new MyFamily4Json(false, "请求服务器异常！");
					}
				} catch (Exception e) {
					e.printStackTrace();
					r4j = new MyFamily4Json();
					r4j.success = false;
					r4j.msg = "调用接口异常！" + e.getMessage();
				}
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						DialogUtil.dismissProgress();
						if (r4j.success) {
							try {
								for (int i = 0; i < r4j.data.size(); i++) {
									// The first entry with selfFlag "1" wins. Later duplicates are
									// ignored.
									if ("1".equals(r4j.data.get(i).selfFlag)) {
										patUser =r4j.data.get(i);
										break;
									}
								}
								// Filling the UI is wrapped in try, so a missing self entry is
								// logged instead of crashing the callback.
								initUi(patUser);

							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							showToast(r4j.msg);
						}
					}
				});
			};
		}.start();
	}
	
	/**
	 * The month and day are zero-padded, so March gives "-03-".
	 */
	public void setDate(){
		Calendar calendar = Calendar.getInstance(); 
		int nowYear = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so 1 is added to get a calendar month from 1 to 12.
		int nowMonth =  calendar.get(Calendar.MONTH) + 1;
		int nowDay =  calendar.get(Calendar.DAY_OF_MONTH);
		String dayStr = nowDay < 10 ? "0" + nowDay : String.valueOf(nowDay);
		if(nowMonth<10){
			tv_date.setText(nowYear + "-0" + nowMonth + "-" + dayStr);
		}else{
			tv_date.setText(nowYear + "-" + nowMonth + "-" + dayStr);
		}
	}
	
	/**
	 * Returns the current hour in 24-hour form, 0 to 23, which the same-day start-time check
	 * compares against.
	 */
	public int getNowTime(){
		Calendar calendar = Calendar.getInstance(); 
		int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
		return nowHour;
		
	}
	
	/**
	 * 删除临时保存的数据
	 */
	public void deleteLastQue(){
		// Clears the whole "VideoLst" store, not just the "videolst" key, and commit writes it
		// synchronously before the screen moves on.
		SharedPreferences saver = getSharedPreferences("VideoLst", MODE_PRIVATE) ;
		SharedPreferences.Editor editor = saver.edit() ;
		editor.clear();
		editor.commit();
    }

	/**
	 * 临时保存咨询内容，防止意外退出
	 * @param question
	 */
	public void saveLastQue(String question) {
		// commit writes synchronously, so the draft is stored before the exit dialog appears and
		// onCreate can read it back next time.
		SharedPreferences saver = getSharedPreferences("VideoLst", MODE_PRIVATE) ;
		SharedPreferences.Editor editor = saver.edit() ;
		editor.putString("videolst",question);
		editor.commit();
	}
	
	/**
	 * The path-only variant used by the batch uploads. It builds the same tagged thumbnail with
	 * delete and view handlers, creating the File from the path only when the image is tapped.
	 */
	private void updateUI(File4Json.FileInfo fileInfo, final String path) {
		final RelativeLayout ll_cantainer = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.inner_photo,null);
		ImageView iv_photo = (ImageView) ll_cantainer.findViewById(R.id.iv_photo);
		ImageView iv_del = (ImageView) ll_cantainer.findViewById(R.id.iv_del);
		iv_photo.setImageBitmap(BitmapUtil.getSmallBitmap(path));
		ll_cantainer.setTag(fileInfo.id);
		// 图片 删除事件绑定
		iv_del.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				delImageOnServer(ll_cantainer);
			}
		});
		iv_photo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(Intent.ACTION_VIEW);
				it.setDataAndType(FileProvider7.getUriForFile(AskDoctVideoActivity.this, new File(path)), "image/*");
				startActivity(it);
			}
		});
		ll_photo.addView(ll_cantainer);
	}

}

/*
 * Runs a form for asking a doctor a question, for one of four kinds of service chosen from the
 * launching intent: text, phone, video, or the "5" free-clinic kind. Background threads load the
 * user's family list and fill in the patient fields. Picked or captured images are decoded, saved
 * as JPEG copies and uploaded under one per-screen business id (mFileId), and each one then
 * appears as a deletable thumbnail. On submit the form is checked, an AskWayBill is built with
 * that same id, and it is posted on a worker thread. On success the screen opens payment
 * confirmation, or goes to the main screen when the consultation is free. Shared fields such as
 * serviceId, patUser, relationship and photo are updated by result callbacks and read again at
 * submit time.
 */
package com.galvoro.app.view.ask;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import cn.com.miverel.app.service.PrefManager;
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
import com.galvoro.app.entity.Picture;
import com.galvoro.app.service.AskExpertService;
import com.galvoro.app.service.FindUserRelativeService;
import com.galvoro.app.util.CommonlyUsedTools;
import com.galvoro.app.util.FileProvider7;
import com.galvoro.app.view.sliderdelete.MyFamilyActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提问表单界面
 */
public class FormAskDoctActivity extends LoginIcareFilterActivity {

	/**
	 * Request codes for startActivityForResult. onActivityResult dispatches on these values, so
	 * the camera result arrives under the value 1.
	 */
	private static final int REQUEST_CODE_GETIMAGE_BYCAMERA = 1;
	private static final int REQUEST_CODE_IMAGE = 0;
	/**
	 * Passed only by startPhotoZoom.
	 */
	private static final int REQUEST_CODE_RESULT = 2;
	private static final int REQUEST_CODE_CAMERA = 1;
	private static final int REQUEST_CODE_FAMILY = 3;
	private static final int REQUEST_CODE_PHONE = 4;
	private static final int REQUEST_CODE_VIDEO = 5;
	
	private TextView tv_birt;
	private ImageView btn_image;
	private TextView btn_submit;
	private Expert mExpert;
	private TextView et_name;
	private LinearLayout ll_family_user;
	public TextView tv_ask_icon;
	public TextView tv_phone_number;
	public TextView tv_gender;
	private EditText et_question;
	public TextView et_service_cost;
	public TextView cost_type;
	private LinearLayout ll_photo;
	/**
	 * Set by initUi and by the family-picker result. At submit it is sent both as the order
	 * contact phone and as the patient phone.
	 */
	private String phoneNum;
	private LinearLayout ll_service;//电话咨询服务
	public TextView tv_servicedesc;//电话咨询服务描述
	
	//以下是上传文件的参数
	Bitmap photo = null;
	private File mCurrentPhotoFile;
	/**
	 * Camera captures are written to mPhoto_name_temp inside mPhoto_camera_path. Saved JPEG copies
	 * for upload go under this path as well.
	 */
	private String mPhoto_cut_path = AppConfig.DB_PATH;//图片保存路径
	private String mPhoto_name_temp ="photo_temp.png";//处理后的图片临时名称
	private String mPhoto_camera_path = AppConfig.DB_PATH;//照取的图片路径
	/**
	 * Generated once per activity instance. Every upload uses it as businessId, and a non-transfer
	 * submit sends it as fileId, which links the uploaded images to the order.
	 */
	private String mFileId = PhoneUtil.generateUUID();
	
	List<ExpertNewDetail4Json.PhonezxData> phonezx;
	List<ExpertNewDetail4Json.VideozxData> videozx;
	private MyFamily4Json r4j;
	private MyFamily patUser;
	/**
	 * Starts as the id of the service passed in. It is replaced when the user picks another phone
	 * or video package.
	 */
	public String serviceId;
	private LinearLayout ll_type;
	/**
	 * Set in onCreate: "1" for text, "2" for phone, "3" for video, "5" for free clinic, matching
	 * the titles set there. It selects both the UI branch and the validation rules at submit.
	 */
	private String type_code;
	ExpertNewDetail4Json.TuWenData tuwen;
	ExpertNewDetail4Json.PhonezxData  phoneData;
	ExpertNewDetail4Json.VideozxData videoData;
	ExpertNewDetail4Json.PhonezxData phoneBack;
	ExpertNewDetail4Json.VideozxData videoBack;
	ExpertNewDetail4Json.YiZhenData yizhen;
	/**
	 * Becomes "1" when the chosen family member has selfFlag "1", otherwise "2". The default "1"
	 * matches getFamily, which auto-selects the self entry.
	 */
	private String relationship = "1";
	private ImageView iv_picture_right;
	String talkContent;
	//从私信提ask获得图片
	List<Picture> picList;
	/**
	 * picString is the first picture's URL. receiveFileId is element 6 of that URL split on "/":
	 * for a URL with a scheme, element 0 is the scheme, element 1 is the empty text between the
	 * two slashes and element 2 is the host, so element 6 is the fifth path segment.
	 */
	String picString;
	String receiveFileId;
	/**
	 * Overwritten in onCreate only for the free-clinic service, where an empty or null cost gives
	 * 0.0. A zero here, with type "5", marks the order status "1" and skips payment.
	 */
	double yizhenCost = 0.01;
	TextView tv_date;
	EditText tv_start_time;
	EditText tv_end_time;
	private LinearLayout ll_timepicker;
	TextView tv_modify;
	RelativeLayout rl_press_speak;
	/**
	 * Forced to false when no pictures were passed in. When true, the image button is hidden and
	 * the order reuses receiveFileId instead of mFileId.
	 */
	boolean isTransfer = false;
	/**
	 * Hold the last hour typed into the start and end fields, or -1 when the text was not a
	 * number. submitDataToServer parses the fields again on its own.
	 */
	int start = 0;
	int end = 0;
	int nowYear = 0;
	int nowMonth = 0;
	int nowDay = 0;
	int nowHour = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_ask_doct_new);
		mExpert = (Expert) getIntent().getSerializableExtra("Expert");
		tuwen = (ExpertNewDetail4Json.TuWenData) getIntent().getSerializableExtra("TuWenData");
		yizhen = (ExpertNewDetail4Json.YiZhenData) getIntent().getSerializableExtra("YiZhenData");
		phonezx = (List<ExpertNewDetail4Json.PhonezxData>) getIntent().getSerializableExtra("Phonezx");
		videozx = (List<ExpertNewDetail4Json.VideozxData>) getIntent().getSerializableExtra("Videozx");
		phoneData = (ExpertNewDetail4Json.PhonezxData) getIntent().getSerializableExtra("phoneData");
		videoData = (ExpertNewDetail4Json.VideozxData) getIntent().getSerializableExtra("videoData");
		talkContent = getIntent().getStringExtra("talkContent");
		picList = (List<Picture>) getIntent().getSerializableExtra("picList");
		isTransfer  = getIntent().getBooleanExtra("isTransfer", false);
		// A question forwarded with pictures keeps transfer mode. Without pictures, transfer is
		// turned off whatever the extra said.
		if(picList!=null &&  picList.size()!=0){
			picString = picList.get(0).attachmentURL;
			String[] picArr = picString.split("/");
			receiveFileId = picArr[6];
		}else{
			isTransfer = false;
		}
		// mUser comes from the base class. The family list, and with it the patient fields, loads
		// only for a logged-in user.
		if(mUser!=null){
			getFamily();
		}
		if(tuwen!=null){
			serviceId = tuwen.id;
		    type_code = "1";
		   setTitle("图文咨询");
		}else if(phoneData!=null){
			serviceId = phoneData.id;
			type_code = "2";
			setTitle("电话咨询");
		}else if(videoData!=null){
			serviceId = videoData.id;
			type_code = "3";
			setTitle("视频咨询");
		}else if(yizhen!=null){
			serviceId = yizhen.id;
			type_code = "5";
			// A null or empty cost means free, so yizhenCost is 0.00. Otherwise it is parsed, e.g.
			// "10" becomes 10.0.
			if(yizhen.service_cost!=null&&!"".equals(yizhen.service_cost)){
				yizhenCost = Double.parseDouble(yizhen.service_cost);
			}else{
				yizhenCost = 0.00;
			}
			setTitle("义诊咨询");
		}
		rl_press_speak = (RelativeLayout) findViewById(R.id.rl_press_speak);
		ll_service = (LinearLayout) findViewById(R.id.ll_service);
		ll_timepicker = (LinearLayout) findViewById(R.id.ll_timepicker);
		tv_start_time = (EditText)findViewById(R.id.tv_start_time);
		// A phone input type gives a numeric keypad for typing an hour.
		tv_start_time.setInputType(InputType.TYPE_CLASS_PHONE);//开始时间
		tv_start_time.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
					temp = s;
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Rejects any hour outside 0–23: typing "25" clears the field and shows a toast.
				// Text that is not a number parses to -1 and is cleared the same way. Clearing
				// fires the watcher again with empty text, which the empty check skips.
				if (!"".equals(temp.toString())) {
					try {
						start = Integer.parseInt(temp.toString());
					} catch (NumberFormatException e) {
						start = -1;
					}
						if (start < 0||start > 23) {
							tv_start_time.setText("");
							Toast.makeText(getApplicationContext(), "请输入正确的开始时间", Toast.LENGTH_SHORT).show();
						}
				}
			}
		});
		tv_end_time = (EditText)findViewById(R.id.tv_end_time);
		tv_end_time.setInputType(InputType.TYPE_CLASS_PHONE);//结束时间
		tv_end_time.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
					temp = s;
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!"".equals(temp.toString())) {
					try {
						end = Integer.parseInt(temp.toString());
					} catch (NumberFormatException e) {
						end = -1;
					}
						// The end hour allows 24, so a window such as 22 to 24 can end at
						// midnight.
						if (end < 0||end > 24) {
						tv_end_time.setText("");
						Toast.makeText(getApplicationContext(), "请输入正确的结束时间", Toast.LENGTH_SHORT).show();
						}
				}
			}
		});
		tv_date = (TextView) findViewById(R.id.tv_date);
		// Defaults the date to today in yyyy-MM-dd form. Submit compares it with DateUtil's
		// current date string in the same format.
		setDate();
		tv_modify = (TextView) findViewById(R.id.tv_modify);//修改日期
		tv_modify.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Opens the date dialog from DateDialogUtil, which writes the picked date back
				// into tv_date.
				DateDialogUtil.afterTodayAutoSetTextView(FormAskDoctActivity.this, tv_date);
			}
		});
		ll_photo = (LinearLayout) findViewById(R.id.ll_photo);
		et_name 		  = (TextView) findViewById(R.id.et_name);
		tv_birt 		  = (TextView) findViewById(R.id.tv_birt);
		iv_picture_right  = (ImageView) findViewById(R.id.iv_picture_right);
		tv_gender 		  = (TextView) findViewById(R.id.tv_gender);
		tv_ask_icon 	  = (TextView) findViewById(R.id.tv_ask_icon);
		tv_phone_number   = (TextView) findViewById(R.id.tv_phone_number);
		ll_type 		  = (LinearLayout) findViewById(R.id.ll_type);
		ll_family_user	  = (LinearLayout) findViewById(R.id.ll_family_user);
		ll_family_user.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(FormAskDoctActivity.this, MyFamilyActivity.class);
				// Flag "1" is passed to the family list. The chosen member returns as "patUser"
				// under REQUEST_CODE_FAMILY.
				intent.putExtra("flag", "1");
				startActivityForResult(intent, REQUEST_CODE_FAMILY);
			}
		});

		et_question      =   (EditText) findViewById(R.id.et_question);
		et_question.setText(talkContent);
		et_question.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Disallow the touch request for parent scroll on touch of child view
				v.getParent().requestDisallowInterceptTouchEvent(true);
				// Gives scrolling back to the parent once the finger lifts. Returning false lets
				// the EditText still handle the touch itself.
				if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
					v.getParent().requestDisallowInterceptTouchEvent(false);
				}
				return false;
			}
		});
		et_service_cost  =   (TextView) findViewById(R.id.et_service_cost);
		cost_type 		 =   (TextView) findViewById(R.id.cost_type);
		// For phone and video, isSale "1" shows shareAmount instead of service_cost. Tapping
		// ll_type opens a chooser holding the full package list, and its result replaces the cost,
		// description and serviceId.
		if("2".equals(type_code)){
			tv_ask_icon.setBackgroundResource(R.drawable.icon_phone_ask);
			ll_service.setVisibility(View.VISIBLE);
			tv_servicedesc = (TextView) findViewById(R.id.tv_servicedesc);
			if("1".equals(phoneData.isSale)){
				et_service_cost.setText(phoneData.shareAmount);
			}else{
				et_service_cost.setText(phoneData.service_cost);
			}
			cost_type.setText("通话时长"+phoneData.service_limit_value+"分钟");
			tv_servicedesc.setText(phoneData.service_desc);
			ll_type.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(FormAskDoctActivity.this, PhoneAskChooseActivity.class);
					intent.putExtra("mListData", (Serializable)phonezx);
					startActivityForResult(intent, REQUEST_CODE_PHONE);
				}
			});
		}else if("3".equals(type_code)){
			tv_ask_icon.setBackgroundResource(R.drawable.icon_type_video);
			// Video shows the time-window picker instead of the service panel. tv_servicedesc must
			// be looked up here too, because the video result handler writes to it.
			ll_timepicker.setVisibility(View.VISIBLE);
			tv_servicedesc = (TextView) findViewById(R.id.tv_servicedesc);
			if("1".equals(videoData.isSale)){
				et_service_cost.setText(videoData.shareAmount);
			}else{
				et_service_cost.setText(videoData.service_cost);
			}
			cost_type.setText("通话时长"+videoData.service_limit_value+"分钟");
			tv_servicedesc.setText(videoData.service_desc);
			ll_type.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(FormAskDoctActivity.this, VideoAskChooseActivity.class);
					intent.putExtra("mListData", (Serializable)videozx);
					startActivityForResult(intent, REQUEST_CODE_VIDEO);
				}
			});
		}else  if("5".equals(type_code)){
			tv_ask_icon.setBackgroundResource(R.drawable.icon_text_ask);
			iv_picture_right.setVisibility(View.INVISIBLE);
			et_service_cost.setText(yizhen.service_cost);
			cost_type.setText("可追问次数：4次");
		}else if("1".equals(type_code)){
			tv_ask_icon.setBackgroundResource(R.drawable.icon_text_ask);
			if("1".equals(tuwen.isSale)){
				et_service_cost.setText(tuwen.shareAmount);
			}else{
				et_service_cost.setText(tuwen.service_cost);
			}
			iv_picture_right.setVisibility(View.INVISIBLE);
			cost_type.setText("可追问次数：4次");
		}
		btn_image = (ImageView) findViewById(R.id.btn_image);
		// Pictures passed in are shown read-only through disPic. In transfer mode the add-image
		// button is hidden, so no new uploads mix with the forwarded file id.
		if(picList!=null &&  picList.size()!=0){
			if(isTransfer){
				btn_image.setVisibility(View.GONE);
			}
			for(int i= 0;i<picList.size();i++){
				disPic(picList.get(i).attachmentURL);
			}
		}
		btn_image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showSelectDialog();
			}
		});
		btn_submit = (TextView) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Disabled to stop double submits. Every early return and failure path in
				// submitDataToServer turns it back on.
				btn_submit.setClickable(false);
				submitDataToServer();  //提交咨询
			}
		});
	}
	
	private void initUi(MyFamily user){
		// The member id is kept as a tag on et_name, and submit reads it as patient.id. A missing
		// gender leaves the tag "", which later triggers the "complete patient info" prompt.
		et_name.setText(user.name);
		et_name.setTag(user.id);
		tv_phone_number.setText(user.telephone);
		if(user.gender_code!=null&&!"".equals(user.gender_code)){
			tv_gender.setText("1".equals(user.gender_code)?"男":"女");
			tv_gender.setTag(user.gender_code);
		}else{
			tv_gender.setTag("");
		}
		tv_birt.setText(user.birth_date);
		phoneNum = user.telephone;
	}
	
	
	
	@Override
	public void onBackPressed() {
		showExitdialog("离开本界面后，输入的内容会丢失!");
	}
	
	
	/**
	 * 选中图片
	 */
	private void showSelectDialog(){
		final CharSequence[] items = {"手机相册","手机拍照"};
		new AlertDialog.Builder(this)
		.setTitle("上传图片资料")
		.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				// 这里item是根据选择的方式，
				mCurrentPhotoFile = new File(mPhoto_camera_path,mPhoto_name_temp);
				if (mCurrentPhotoFile.exists()) {
					mCurrentPhotoFile.delete();
				}
				switch (item) {
				case 0:
					Intent intent = new Intent(Intent.ACTION_PICK, null);  
					intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");  
					startActivityForResult(intent, REQUEST_CODE_IMAGE);  
					break;
				case 1:
					Intent getPhotoFromCameraIntent =new Intent( MediaStore.ACTION_IMAGE_CAPTURE);
					getPhotoFromCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
							FileProvider7.getUriForFile(FormAskDoctActivity.this, mCurrentPhotoFile));
					startActivityForResult(getPhotoFromCameraIntent, REQUEST_CODE_GETIMAGE_BYCAMERA);
					break;
				default:
					dialog.cancel();
					break;
				}
			}
		}).setNegativeButton("取消",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		}).show();
	}
	

	@Override
	protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
		switch (requestCode) {
		case REQUEST_CODE_IMAGE: {// 当选择从本地获取图片时
			if (data == null) {
				return;
			}
			Uri originalUri = data.getData();// 获得图片的uri
			ContentResolver resolver = getContentResolver();
			try {
				// The previous bitmap is recycled before decoding the new one, so only one
				// full-size image stays in memory.
				if (photo != null && !photo.isRecycled()) {
					photo.recycle();
					System.gc();
				}
				InputStream in = resolver.openInputStream(originalUri);
				try {
					this.photo = BitmapFactory.decodeStream(in);
				} finally {
					FileUtils.closeInputStream(in);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A failed decode is only logged. The null bitmap then goes to saveImageView, and the
			// upload starts only when that returns a non-null bitmap.
			if (photo == null) {// 图片读取失败
				Log.d("msg", "处理失败");
			}
			try {
				// Names the copy telephone_yyyyMMddHHmmss.jpg under the save path. Two picks
				// within the same second therefore share a name.
				String filename =  mPhoto_cut_path+"/"+createJpgFileName();
				photo = CommonlyUsedTools.saveImageView(filename, photo);
				if(photo!=null){
					uploadImageAsyn(filename);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		}
		case REQUEST_CODE_FAMILY:{
			if (data == null) {
				return;
			}
			// Copies the chosen member into the form, sets relationship from selfFlag and updates
			// phoneNum used at submit.
			patUser = (MyFamily) data.getSerializableExtra("patUser");
			if(patUser!=null){
				et_name.setText(patUser.name);
				et_name.setTag(patUser.id);
				tv_phone_number.setText(patUser.telephone);
				tv_birt.setText(patUser.birth_date);
				tv_gender.setText("1".equals(patUser.gender_code)?"男":"女");
				tv_gender.setTag(patUser.gender_code);
				if("1".equals(patUser.selfFlag)){
					relationship = "1";
				}else{
					relationship = "2";
				}
				phoneNum = patUser.telephone;
			}
			break;
		}
		case REQUEST_CODE_PHONE:{
			if (data == null) {
				return;
			}
			// The chosen package replaces cost, duration, description and serviceId. The cost here
			// gets a "元" suffix.
			phoneBack = (ExpertNewDetail4Json.PhonezxData) data.getSerializableExtra("appoint");
			if(phoneBack!=null){
				if("1".equals(phoneBack.isSale)){
					et_service_cost.setText(phoneBack.shareAmount+"元");
				}else{
					et_service_cost.setText(phoneBack.service_cost+"元");
				}
				cost_type.setText("通话时长:"+phoneBack.service_limit_value+"分钟");
				tv_servicedesc.setText(phoneBack.service_desc);
				serviceId = phoneBack.id;
			}
			break;
		}
		case REQUEST_CODE_VIDEO:{
			if (data == null) {
				return;
			}
			videoBack = (ExpertNewDetail4Json.VideozxData) data.getSerializableExtra("appoint");
			if(videoBack!=null){
				if("1".equals(videoBack.isSale)){
					et_service_cost.setText(videoBack.shareAmount+"元");
				}else{
					et_service_cost.setText(videoBack.service_cost+"元");
				}
				cost_type.setText("通话时长:"+videoBack.service_limit_value+"分钟");
				tv_servicedesc.setText(videoBack.service_desc);
				serviceId = videoBack.id;
			}
			break;
		}
		// 调用相机
		case REQUEST_CODE_GETIMAGE_BYCAMERA:
			// The camera returns no data intent, because output went to the temp file. So the
			// image is read back from that file through the same FileProvider URI.
			mCurrentPhotoFile = getCurrTempFile();
			ContentResolver resolver = getContentResolver();
			Uri originalUri = FileProvider7.getUriForFile(FormAskDoctActivity.this, mCurrentPhotoFile);
			try {
				if (photo != null && !photo.isRecycled()) {
					photo.recycle();
					System.gc();
				}

				InputStream in = resolver.openInputStream(originalUri);
				try {
					this.photo = BitmapFactory.decodeStream(in);
				} finally {
					FileUtils.closeInputStream(in);
				}
				String filename = mPhoto_cut_path + "/"
						+ createJpgFileName();
				try {
					photo = CommonlyUsedTools.saveImageView(filename, photo);
					if(photo!=null){
						uploadImageAsyn(filename);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 自动生成图片名称
	 * */
	private String createJpgFileName(){
		// Uses the logged-in user's telephone plus a second-resolution timestamp.
		String filename = getCurrUserICare().getTelephone()+"_"+DateUtil.getNowDateTime("yyyyMMddHHmmss") + ".jpg";
		LogMe.d(filename);
		return filename;
	}
	
	/**
	 * 上传图片
	 */
	private void uploadImageAsyn(final String path) {
		// The file is read into bytes on the UI thread, posted on a worker thread, and the result
		// is handled back on the UI thread. An exception becomes a failed File4Json carrying its
		// message. On success the decoded bitmap is recycled and a thumbnail is built from the
		// saved file.
		DialogUtil.showProgress(this);
		LogMe.d(("===============mFileId:"+mFileId));
		
        Map<String, String> params = new HashMap<String, String>();
		
		// businessId ties each attachment to this form's mFileId. businessType "A" goes with every
		// upload.
		params.put("uploadAttachmentDto.uploadAttachment.businessId", mFileId);
		params.put("uploadAttachmentDto.uploadAttachment.businessType", "A");
	
		final File file = new File(path);
		final FormFile f = new FormFile(file.getName(), FileDataUtil.getBytesFromFile(file), "upload", null);
		new Thread(){
			File4Json f4j;

			@SuppressWarnings("unchecked")
			@Override
			public void run() {
				FormFile[] files = { f };
				try {
					f4j = AskExpertService.getInstance().postFile(params, files);  //上传文件
					
				} catch (Exception e) {
					f4j = new File4Json();
					f4j.success = false;
					f4j.msg = e.getMessage();
					e.printStackTrace();
				}
	            
	            runOnUiThread(new Runnable(){

					@Override
					public void run() {
						DialogUtil.dismissProgress();
						if (f4j.success) {
							if (photo != null && !photo.isRecycled()) {
								photo.recycle();
								System.gc();
							}
							updateUI(f4j.data, file, path);
						} else {
							showToast("文件上传失败!");
						}
					}
	            	
	            });
	            
			}
			
		}.start();
	}
	
	public void disPic(final String imageUrl){
		// Shows a remote image in the photo strip with its delete icon hidden, so forwarded
		// pictures cannot be removed here. Blank URLs add an empty frame.
		final RelativeLayout ll_cantainer = (RelativeLayout) LayoutInflater.from(FormAskDoctActivity.this).inflate(R.layout.inner_photo, null);
		 final ImageView iv = (ImageView) ll_cantainer.findViewById(R.id.iv_photo);
		 
		 ImageView iv_del = (ImageView) ll_cantainer.findViewById(R.id.iv_del);
		 iv_del.setVisibility(View.INVISIBLE);
		
		if(!Validator.isBlank(imageUrl)){
			try {
				DownloadUtil.loadImage(iv, imageUrl, R.drawable.load_false,R.drawable.load_false,R.drawable.load_false);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		ll_photo.addView(ll_cantainer);
	}
	
	/**
	 * 服务器图片上传成功后更新UI
	 */
	private void updateUI(File4Json.FileInfo file_info, final File file, final String path) {
		// The container's tag holds the server file id, which delImageOnServer reads. Tapping the
		// thumbnail opens the local file in an image viewer.
		final RelativeLayout ll_cantainer = (RelativeLayout) LayoutInflater.from(FormAskDoctActivity.this).inflate(R.layout.inner_photo, null);
		ImageView iv = (ImageView) ll_cantainer.findViewById(R.id.iv_photo);
		ImageView iv_del = (ImageView) ll_cantainer.findViewById(R.id.iv_del);
		iv.setImageBitmap(BitmapUtil.getSmallBitmap(path));
		ll_cantainer.setTag(file_info.id);
		iv_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				delImageOnServer(ll_cantainer);
			}
		});
			
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 Intent i = new Intent(Intent.ACTION_VIEW);
				 i.setDataAndType(FileProvider7.getUriForFile(FormAskDoctActivity.this, file), "image/*");
				 startActivity(i);
			}
		});
		ll_photo.addView(ll_cantainer);

	}

	/**
	 * 服务器删除图片
	 */
	protected void delImageOnServer(final RelativeLayout ll_cantainer) {
		// The thumbnail is removed only after the server confirms deletion. On failure it stays
		// and a toast is shown.
		showProgress();
		new Thread(){
			BaseBeanMy bm;

			@Override
			public void run() {
				String fileId = ll_cantainer.getTag().toString();
				bm = AskExpertService.getInstance().delFileIdNew(fileId);
				runOnUiThread(new Runnable(){
					@Override
					public void run() {
						dismissProgress();
						if(bm.success){
							ll_photo.removeView(ll_cantainer);
						}else{
							showToast("图片删除失败!");
						}
					}});
            
			}
			
		}.start();
	}

	public void startPhotoZoom(Uri uri) {
		// Asks a crop activity for a 1:1 crop scaled to 320×320, returned as data, under
		// REQUEST_CODE_RESULT.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, REQUEST_CODE_RESULT);
	}
	
	// 在Intent中Extra值，代表调用系统自己的相机程序的标识是MediaStore.EXTRA_OUTPUT
	// 可以通过MediaStore.EXTRA_OUTPUT来取得原图

	/** 获取当前临时文件 */
	private File getCurrTempFile(){
		// Rebuilds the temp file reference when the field is null, e.g. when the select dialog was
		// not shown in this instance.
		if(mCurrentPhotoFile==null){
			mCurrentPhotoFile = new File(mPhoto_camera_path, mPhoto_name_temp);
		}
		return mCurrentPhotoFile;
	}
	/**
	 * 提交咨询服务
	 */
	private void submitDataToServer() {
		// Builds the order, validates in order (video time window, cost, question text, then
		// patient gender and birth date), and posts it only when all checks pass.
		try {
		  	final AskWayBill b = new AskWayBill();
		  	// A forwarded question reuses the sender's file id. Otherwise the order points to
		  	// images uploaded under mFileId.
		  	if(isTransfer){
		  		b.fileId = receiveFileId;
		  	}else{
		  		b.fileId = mFileId;
		  	}
			b.typeCode = type_code;
			// Only a free-clinic order costing exactly 0 gets status "1"; every other order gets
			// "0".
			if(yizhenCost == 0.0&&"5".equals(type_code)){
				b.advOrder.status = "1";
			}else{
				b.advOrder.status = "0";
			}
			b.advOrder.doctorId = mExpert.doctor_id;
			b.advOrder.userId = mUser.getId();
			b.advOrder.question = et_question.getText().toString();
			b.advOrder.relationship = relationship;
			b.advOrder.serviceId = serviceId;
			b.advOrder.telephone = phoneNum; //联系方式
			// Always built, e.g. date D with hours 9 and 11 gives "D 9:00 --- 11:00".
			b.advOrder.telephoneTime = tv_date.getText().toString()+" "+tv_start_time.getText().toString()+":00"+" --- "+tv_end_time.getText().toString()+":00";//联系时间
			b.patient.telephone = phoneNum;			//联系人电话
			// For video, the contact phone comes from PrefManager instead of the patient's phone.
			if("3".equals(type_code)){
				b.advOrder.telephone = PrefManager.getPhoneNUm(this);	
			}
			b.patient.name = et_name.getText().toString();//联系人姓名
				
			String birthDate = tv_birt.getText().toString();
			if("3".equals(type_code)){
				if(Validator.isBlank(tv_start_time.getText().toString())){
					showToast("开始时间不能为空");
					btn_submit.setClickable(true);
					tv_start_time.requestFocus();
					return;
				}
				if(Validator.isBlank(tv_end_time.getText().toString())){
					showToast("结束时间不能为空");
					btn_submit.setClickable(true);
					tv_end_time.requestFocus();
					return;
				}
				String tv_Date = tv_date.getText().toString();
				String year = tv_Date.substring(0, 4);
				String month = tv_Date.substring(5, 6);
				String day = tv_Date.substring(7, 9);
				int beginTime = Integer.parseInt(tv_start_time.getText().toString());
				int lastTime = Integer.parseInt(tv_end_time.getText().toString());
				// End must be strictly after start, so 9 to 9 is rejected.
				if (lastTime <= beginTime) {
					showToast("请输入正确的开始时间和结束时间");
					btn_submit.setClickable(true);
					tv_start_time.requestFocus();
					return;
				}
				String nowDate = DateUtil.getNowDateTime("yyyy-MM-dd");
				int time = getNowTime();
				// For today's date the start hour must be after the current hour: at 14:30, start
				// 14 is rejected and 15 is accepted.
				if (tv_Date.equals(nowDate)) {
					if (beginTime <= time) {
						showToast("开始时间不能小于目前时间");
						btn_submit.setClickable(true);
						tv_start_time.requestFocus();
						return;
					}
				}
			}
			if(Validator.isBlank(et_service_cost.getText().toString())){
				showToast("资费为必选");
				btn_submit.setClickable(true);
				return;
			}
			if(Validator.isBlank(b.advOrder.question)){
				showToast("问题描述不能为空");
				btn_submit.setClickable(true);
				et_question.requestFocus();
				return;
			}
			b.advOrder.unifieldUserId = mUser.getUnifiedUserId();
			String sex = tv_gender.getTag() == null ? "" : tv_gender.getTag().toString();
			// Missing gender or birth date opens AddMyFamilyActivity with the current patient. The
			// result returns under REQUEST_CODE_FAMILY and refills the fields, after which the
			// user submits again.
			if("".equals(sex)||Validator.isBlank(birthDate)){
				btn_submit.setClickable(true);
				DialogUtil.showAlertYesOrNoOnUIThread(FormAskDoctActivity.this, "请完善患者信息", new DialogUtil.MyCallback() {
					@Override
					public void onCallback(boolean isOk) {
						if(isOk){
							Intent intent1 = new Intent(FormAskDoctActivity.this, AddMyFamilyActivity.class);
							intent1.putExtra("myFamily", patUser);
							startActivityForResult(intent1, REQUEST_CODE_FAMILY);
						}
					}
				});
			}else{
				b.patient.birthDate = birthDate;
				b.patient.genderCode = sex;
				// Reads the member id tag set by initUi or the family result.
				b.patient.id = et_name.getTag().toString();
				DialogUtil.showProgress(FormAskDoctActivity.this);
				new Thread() {
					BillFeedBack4Json b4j = null;

					@Override
					public void run() {
						b4j =AskExpertService.getInstance().submitBill(b);
						// 提交咨询
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								DialogUtil.dismissProgress();
								// A free free-clinic order goes straight to the main screen. Every
								// other order opens payment confirmation with the new order id.
								if (b4j.success) {
									showToast("问题提交成功！");
									if(yizhen!=null){
										if("5".equals(type_code)&&(""
												.equals(yizhen.service_cost)||yizhenCost==0)){
											toMainActivity();
											finish();
										}else{
											Intent intent = new Intent(FormAskDoctActivity.this,NewPayConfirmActivity.class);
											intent.putExtra("OrderId", b4j.data.id);
											startActivity(intent);
											finish();
										}
									}else{
										Intent intent = new Intent(FormAskDoctActivity.this,NewPayConfirmActivity.class);
										intent.putExtra("OrderId", b4j.data.id);
										startActivity(intent);
										finish();
									}
								} else {
									showToast(b4j.msg);
									btn_submit.setClickable(true);
								}
							}
						});
					};
				}.start();
			}
		} catch (Exception e) {
			// Any exception while building or checking the order re-enables the submit button.
			e.printStackTrace();
			btn_submit.setClickable(true);
		}
	}
	public void getFamily(){
		// Loads the family list on a worker thread. A null reply or an exception becomes a failed
		// MyFamily4Json with a message. On success the first entry with selfFlag "1" fills the
		// form; exceptions while filling it are printed and the form stays empty.
		DialogUtil.showProgress(FormAskDoctActivity.this);
		new Thread(){
			public void run() {
				try {
					r4j = FindUserRelativeService.getInstance().loadMyFamily(mUser.getId());
					if(r4j==null)r4j = new MyFamily4Json(false,"请求服务器异常！");
				} catch (Exception e) {
					e.printStackTrace();
					r4j = new MyFamily4Json();
					r4j.success = false;
					r4j.msg = "调用接口异常！"+e.getMessage();
				}
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						DialogUtil.dismissProgress();
						if(r4j.success){
							try{
								for(int i=0;i<r4j.data.size();i++){
									if("1".equals(r4j.data.get(i).selfFlag)){
										patUser = r4j.data.get(i);
										break;
									}
								}
							    initUi(patUser);	
							}catch(Exception e){
								e.printStackTrace();
							}
						}else{
							showToast(r4j.msg);
						}

					}
				});
			};
		}.start();
    }
	
	public void setDate(){
		// Zero-pads month and day so the text matches yyyy-MM-dd, e.g. March 5 gives "-03-05".
		Calendar c = Calendar.getInstance();//当前日期
		int mYear = c.get(Calendar.YEAR); // 获取当前年份
		int mMonth = c.get(Calendar.MONTH) + 1;// 获取当前月份
		int mDay = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码
		// 日期补零，与 yyyy-MM-dd 格式一致
		String day = mDay < 10 ? "0" + mDay : String.valueOf(mDay);
		if(mMonth<10){
			tv_date.setText(mYear+"-0"+mMonth+"-"+day);
		}else{
			tv_date.setText(mYear+"-"+mMonth+"-"+day);
		}
	}
	/**
	 * 获得当前时间
	 */
	public int getNowTime() {
		// Returns the hour of day from 0 to 23. Submit compares it with the start hour when the
		// chosen date is today.
		int now;
		Calendar c = Calendar.getInstance();// 当前日期
		now = c.get(Calendar.HOUR_OF_DAY);
		return now;
	}
}

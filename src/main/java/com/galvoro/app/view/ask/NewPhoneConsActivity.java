/*
 * Collects a phone-consultation order for one doctor and submits it. loadData fetches the doctor
 * and the priced service options on a worker thread, and initData shows them and preselects the
 * first service. The user may then pick another service in a popup, pick a family member as the
 * patient, and attach images. Every image is uploaded under the single mFileId, which
 * submitDataToServer sends as the order's fileId. The draft question is kept in the "PhoneLst"
 * preferences when the user leaves and cleared after a successful submit. Each network call runs
 * on a plain Thread and applies its result on the UI thread through runOnUiThread.
 */
package com.galvoro.app.view.ask;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.miverel.app.util.DialogUtil;
import cn.com.miverel.app.util.Validator;

import com.solsanix.app.util.BitmapUtil;
import com.solsanix.app.util.DateUtil;
import com.solsanix.app.util.DownloadUtil;
import com.solsanix.app.util.FileDataUtil;
import com.solsanix.app.util.LogMe;
import com.solsanix.app.util.PhoneUtil;
import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.galvoro.app.AppConfig;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.AskWayBill;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.entity.BillFeedBack4Json;
import com.galvoro.app.entity.DocAttention4Json;
import com.galvoro.app.entity.File4Json;
import com.galvoro.app.entity.FormFile;
import com.galvoro.app.entity.MyFamily;
import com.galvoro.app.entity.PhoneCons4Json;
import com.galvoro.app.entity.PostFile4Json;
import com.galvoro.app.service.AskExpertService;
import com.galvoro.app.service.AttentionService;
import com.galvoro.app.service.ExpertInfoService;
import com.galvoro.app.util.CommonlyUsedTools;
import com.galvoro.app.util.FileProvider7;
import com.galvoro.app.util.UploadFileUtils;
import com.galvoro.app.util.WindowUtil;
import com.galvoro.app.view.healthfile.UploadPicDlg;
import com.galvoro.app.view.healthfile.UploadPicDlg2;
import com.galvoro.app.view.sliderdelete.MyFamilyActivity;
import com.ixveren.view.HomeActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * mUser, getCurrUserICare, toLoginActivity, tv_leftImage, tv_rightImage, showToast, showProgress,
 * dismissProgress and showExitdialog are not declared here, so they come from the base activity.
 */
@SuppressWarnings("deprecation")
public class NewPhoneConsActivity extends LoginIcareFilterActivity  {

	/**
	 * "1" means the patient is the user; it becomes "2" when a chosen family member's selfFlag is
	 * not "1". It is sent as advOrder.relationship.
	 */
	private String relationship="1";
	/**
	 * Most recently decoded picture. It is recycled before each new decode and again after a
	 * successful upload, because thumbnails are rebuilt from the saved file path.
	 */
	Bitmap photo=null;
	private ImageView btn_image;
    private TextView tv_doctor_name;
    private TextView tv_doctor_title;
    private TextView tv_doctor_dept;
    private TextView tv_doctor_hos;
    private TextView btn_submit;
    private EditText tv_app_telephone_num;
    private LinearLayout ll_photo;
    private EditText et_question;
    private ImageView iv_doctor;
    private TextView et_name;
    private ImageView iv_talk_rec;
    private DocAttention4Json ej;
    private TextView doc_name;
    TextView price_money;
    /**
     * Set only from a chosen family member's telephone, so it stays null unless one is picked. It
     * goes into advOrder.telephone.
     */
    private String phoneNum;
    private LinearLayout ll_type;
    public TextView cost_type;
    private LinearLayout ll_family_user;
    TextView tv_is_care;
    LinearLayout ll_is_care;
    TextView phone_choose_msg;
    /**
     * Written on the loadData worker thread and read afterwards on the UI thread, including by
     * initData.
     */
    PhoneCons4Json phoneCons4Json;
    private String type_code;
    
    LinearLayout ll_image_btn;
    
    
    String doctorId;
    String userId;
    
    /**
     * Follow state for the doctor, which initHeader mirrors into tv_is_care; the follow and
     * unfollow calls flip it only on success.
     */
    boolean isCare;
    PhoneChooseAdapter mAdapter;
    /**
     * Service options behind the popup. Popup positions index straight into this list, so it must
     * match the adapter built from it.
     */
    List<PhoneCons4Json.PhoneService> phonezx = new ArrayList<PhoneCons4Json.PhoneService>();
    
    /**
     * Id of the chosen service, defaulted in initData and changed in the popup. When it is blank,
     * submit is refused.
     */
    String selectServiceId;
    
    boolean isTranFromPhyDesc = false;
    boolean isTransFromMR = false;
    String transFromPhyDescId;
    String transFromMRdossierId;
    
    
    
	/**
	 * Directory scanned after an upload dialog calls back; every file found there is uploaded.
	 */
	private static final String ALBUM_PATH = Environment
			.getExternalStorageDirectory() + "/download_test/";
    private static final int REQUEST_CODE_GETIMAGE_BYCAMERA = 1;

	
	private static final int REQUEST_CODE_CAMERA = 1;
	private static final int REQUEST_CODE_IMAGE = 0;
	private static final int REQUEST_CODE_RESULT = 2;
	
	private static final int REQUEST_CODE_FAMILY = 3;
	
	
	 /**
	  * Temp file the camera writes into. It is deleted before each picker choice so that an
	  * earlier capture is not read back.
	  */
	 private File mCurrentPhotoFile;
	 
	 private String mPhoto_cut_path = AppConfig.DB_PATH;
	 private String mPhoto_name_temp = "photo_temp.png";
	 private String mPhoto_camera_path = AppConfig.DB_PATH;
		
	 /**
	  * One UUID per activity instance, used as the businessId of every upload and as the order's
	  * fileId, which ties the attachments to the submitted order.
	  */
	 private String mFileId = PhoneUtil.generateUUID();
	 
	 
	 /**
	  * Paths gathered from ALBUM_PATH for the dialog-driven uploads.
	  */
	 List<String> myFiles = new ArrayList<String>();
	 private MyFamily patUser;
	 // Number of uploaded images; the add button is hidden once it exceeds four
	 int photoNum = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.new_phone_const);
		doctorId = getIntent().getStringExtra("doctorId");
		userId = getIntent().getStringExtra("userId");
		isTranFromPhyDesc = getIntent().getBooleanExtra("isTranFromPhyDesc", false);
		transFromPhyDescId = getIntent().getStringExtra("transFromPhyDescId");
		transFromMRdossierId = getIntent().getStringExtra("transFromMRdossierId");
		isTransFromMR = getIntent().getBooleanExtra("isTransFromMR", false);
		// When opened with isTranFromPhyDesc, an UploadPicDlg is shown for transFromPhyDescId. Its
		// refreshPriority callback uploads whatever ALBUM_PATH holds and adds one thumbnail per
		// returned file.
		if (isTranFromPhyDesc) {
			UploadPicDlg uploadDlg = new UploadPicDlg(NewPhoneConsActivity.this,
					transFromPhyDescId, new UploadPicDlg.PriorityListener() {

						public void refreshPriority() {
							try{
									// myFiles is rebuilt on each callback, so paths collected
									// earlier are not added again.
									File filesfile = new File(ALBUM_PATH);
									if (filesfile.exists()) {
										myFiles = new ArrayList<String>();
										File[] files = filesfile.listFiles();
										if(files!=null){
											for (File file : files) {
												myFiles.add(file.getPath());
											}
										}
										UploadFileUtils.uploadImageAsyn(NewPhoneConsActivity.this,
												mFileId, "A", myFiles, new UploadFileUtils.UploadCallBack() {
													
													public void onUploadSuccess(PostFile4Json pfj,
															List<String> imgPath) {
														// Pairs each returned file record with the path at
														// the same index, so imgPath must hold at least as
														// many entries as pfj.data, in the same order.
														for(int i=0;i<pfj.data.size();i++){
															updateUI(pfj.data.get(i), imgPath.get(i));
														}
													}
													
													public void onUploadFailed(PostFile4Json pfj) {
														showToast("文件上传失败!");
													}
												});
									}
							}catch(Exception ex){
								showToast("上传失败！");
							}
							
						}
					});
			uploadDlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
			uploadDlg.show();
		}
		// Same flow for a dossier, through UploadPicDlg2. The two flags are checked independently,
		// so both dialogs can open.
		if (isTransFromMR) {
			UploadPicDlg2 uploadDlg2= new UploadPicDlg2(
					NewPhoneConsActivity.this, transFromMRdossierId,
					new UploadPicDlg2.PriorityListener() {

						public void refreshPriority() {
							try{
								File filesfile = new File(ALBUM_PATH);
								if (filesfile.exists()) {
									myFiles = new ArrayList<String>();
									File[] files = filesfile.listFiles();
									if(files!=null){
										for (File file : files) {
											myFiles.add(file.getPath());
										}
									}
									UploadFileUtils.uploadImageAsyn(
											NewPhoneConsActivity.this, mFileId,
											"A", myFiles,
											new UploadFileUtils.UploadCallBack() {

												public void onUploadSuccess(
														PostFile4Json pfj,
														List<String> imgPath) {
													for (int i = 0; i < pfj.data
															.size(); i++) {
														updateUI(pfj.data.get(i),
																imgPath.get(i));
													}
												}

												public void onUploadFailed(
														PostFile4Json pfj) {
													showToast("文件上传失败!");
												}
											});
								}
							}catch(Exception ex){
								showToast("上传失败！");
								}

						}
					});
		    uploadDlg2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		    uploadDlg2.show();
		}
		
		this.setTitle("电话咨询");
		mUser = getCurrUserICare();
		
		// Without a logged-in user, the login screen is opened with this class name and the method
		// returns before initView, whose prefills read mUser.
		if (mUser == null) {
			toLoginActivity(getClass().getName());
			finish();
			return;
		}
		
		LogMe.d("===========mUser:" + mUser.toString());
		initView();
		ll_type.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				showPopupWindow();
			}
		});
		
		// The title-bar back arrow behaves like onBackPressed: it saves the trimmed draft first,
		// then shows the exit dialog.
		tv_leftImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				saveLastQue(et_question.getText().toString().trim());
				showExitdialog("您编辑的内容将继续保存");
			}
		});
		
		// Runs last because its UI callback fills views that initView has looked up.
		loadData();
	}
	
	
	/**
	 * Looks up the views and wires their listeners. It prefills the patient name from mUser, the
	 * phone from the login name and the question from a saved draft.
	 */
	public void initView(){
		this.tv_rightImage.setVisibility(View.VISIBLE);
		tv_rightImage.setText("首页");
		// Goes to HomeActivity with isTransfer=true and finishes this screen without saving the
		// draft.
		tv_rightImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NewPhoneConsActivity.this,
						HomeActivity.class);
				intent.putExtra("isTransfer", true);
				startActivity(intent);
				finish();
			}
		});
		iv_doctor = (ImageView) findViewById(R.id.iv_doctor);
		tv_doctor_name = (TextView) findViewById(R.id.tv_doctor_name);
		tv_doctor_title = (TextView) findViewById(R.id.tv_doctor_title);
		tv_doctor_dept = (TextView) findViewById(R.id.tv_doctor_dept);
		tv_doctor_hos = (TextView) findViewById(R.id.tv_doctor_hos);
		ll_type =  (LinearLayout) findViewById(R.id.ll_type);
		cost_type = (TextView)findViewById(R.id.cost_type);
		phone_choose_msg = (TextView) findViewById(R.id.phone_choose_msg);
		
		ll_family_user = (LinearLayout)findViewById(R.id.ll_family_user);
		ll_image_btn=(LinearLayout)findViewById(R.id.ll_image_btn);
		ll_family_user.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(NewPhoneConsActivity.this,
						MyFamilyActivity.class);
				i.putExtra("flag", "1");
				// The family picker answers through REQUEST_CODE_FAMILY with a "patUser" extra,
				// which onActivityResult reads.
				startActivityForResult(i, REQUEST_CODE_FAMILY);
			}
		});

		et_name = (TextView) findViewById(R.id.et_name);
		et_name.setText(mUser.getName());

		et_question = (EditText) findViewById(R.id.et_question);
		SharedPreferences sharedPreferences =   
                 this.getSharedPreferences("PhoneLst",   
                         Activity.MODE_PRIVATE);    
		// Restores the draft written by saveLastQue; a saved empty string counts as no draft.
		if(!"".equals(sharedPreferences.getString("phonelst", ""))){
			et_question.setText(sharedPreferences.getString("phonelst", ""));
			et_question.requestFocus();
		}
		// While a finger is down, the parent is told not to intercept touches, so the question box
		// keeps the gesture. The block is lifted on ACTION_UP, and returning false leaves normal
		// EditText handling in place.
		et_question.setOnTouchListener(new OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				v.getParent().requestDisallowInterceptTouchEvent(true);
				if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
					v.getParent().requestDisallowInterceptTouchEvent(false);
				}
				return false;
			}
		});

		iv_talk_rec = (ImageView) findViewById(R.id.iv_talk_rec);
		btn_image = (ImageView) findViewById(R.id.btn_image);
		btn_image.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				showSelectDialog();
			}
		});
		ll_photo = (LinearLayout) findViewById(R.id.ll_photo);
		tv_app_telephone_num = (EditText) findViewById(R.id.tv_app_telephone_num);
		tv_app_telephone_num.setText(mUser.getLoginName());
		btn_submit = (TextView) findViewById(R.id.btn_submit);

		btn_submit.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Disabled before submitting to block double taps. The validation and
				// server-failure branches in submitDataToServer make it clickable again, and
				// success finishes the activity.
				btn_submit.setClickable(false);
				submitDataToServer();
			}
		});

		doc_name = (TextView) findViewById(R.id.doc_name);
		price_money = (TextView) findViewById(R.id.price_money);
		tv_is_care = (TextView) findViewById(R.id.tv_is_care);
		ll_is_care = (LinearLayout) findViewById(R.id.ll_is_care);
		ll_is_care.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				if (isCare) {
					cancelAttention();
				} else {
					addDocAttenion();
				}

			}
		});

	}
	
	/**
	 * Fills the header, the avatar and the default service. If the avatar fails to load, the error
	 * is only printed. Example: a first service with callDuration 10 and serviceCost 50 shows
	 * "10分钟/¥50元" and "¥50", and its id becomes selectServiceId.
	 */
	public void initData(PhoneCons4Json.PhoneDocData mDoc){
		initHeader();
		try{
			DownloadUtil.loadImage(iv_doctor, mDoc.doctorAvatar, R.drawable.header_doct, R.drawable.header_doct, R.drawable.header_doct);
		}catch(Exception ex){
			ex.printStackTrace();
		}
		tv_doctor_name.setText(mDoc.doctorName);
		doc_name.setText("向" + mDoc.doctorName + "医生提问");
		tv_doctor_title.setText(mDoc.titleName);
		tv_doctor_dept.setText(mDoc.dailyName);
		tv_doctor_hos.setText(mDoc.hosName);
		if(phoneCons4Json.data.services.size()>0){
			cost_type.setText(phoneCons4Json.data.services.get(0).callDuration + "分钟/¥"
					+phoneCons4Json.data.services.get(0).serviceCost+"元");
			phone_choose_msg.setText("本次咨询，通话时长"+phoneCons4Json.data.services.get(0).callDuration + "分钟，需向医生支付"+
					phoneCons4Json.data.services.get(0).serviceCost+"元");
			price_money.setText("¥"+phoneCons4Json.data.services.get(0).serviceCost);
			selectServiceId = phoneCons4Json.data.services.get(0).id; 
		}else{
			cost_type.setText("暂无服务");
			ll_type.setEnabled(false);
		}
		// Sets the same text initHeader just set, since loadData derived isCare from this same
		// attentionFlag.
		if("1".equals(phoneCons4Json.data.attentionFlag)){
			tv_is_care.setText("  已关注  ");
		}else{
			tv_is_care.setText("  +关注   ");
		}
	}
	
	/**
	 * Fetches with type "2" on a worker thread. An exception is turned into a failed
	 * PhoneCons4Json carrying its message, so the UI step handles both outcomes through success
	 * and msg.
	 */
	public void loadData(){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					phoneCons4Json = ExpertInfoService.getInstance().getPhoneCons(doctorId, userId, "2");
				} catch (Exception e) {
					e.printStackTrace();
					phoneCons4Json = new PhoneCons4Json(false, e.getMessage());
				}
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// Views are filled only when the call succeeded and returned data;
						// otherwise the server or exception message is toasted.
						if(phoneCons4Json.success&&phoneCons4Json.data!=null){
							// Appends rather than replaces; loadData runs once per onCreate, so
							// the list holds a single copy.
							phonezx.addAll(phoneCons4Json.data.services);
							if("1".equals(phoneCons4Json.data.attentionFlag)){
								isCare = true;
							}else{
								isCare = false;
							}
							initData(phoneCons4Json.data.doctor);
						}else{
							showToast(phoneCons4Json.msg);
						}
					}
				});
			}
		}).start();
	}
	
	/**
	 * Does not call super.onBackPressed, so the activity does not close here; the draft is saved
	 * before the exit dialog appears.
	 */
	public void onBackPressed() {
		saveLastQue(et_question.getText().toString().trim());
		showExitdialog("您编辑的内容将继续保存");
	}
	
	
	/**
	 * Item 0 opens the album picker and item 1 the camera. The camera gets a FileProvider7 content
	 * Uri for the temp file, which it writes into.
	 */
	private void showSelectDialog() {
		final CharSequence[] items = { "手机相册", "手机拍照" };

		new AlertDialog.Builder(this).setTitle("上传图片资料")
				.setItems(items, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int item) {
						mCurrentPhotoFile = new File(mPhoto_camera_path,
								mPhoto_name_temp);
						if (mCurrentPhotoFile.exists()) {
							mCurrentPhotoFile.delete();
						}
						switch (item) {
						case 1:
							Intent intent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT,
									FileProvider7
											.getUriForFile(NewPhoneConsActivity.this,
													mCurrentPhotoFile));
							startActivityForResult(intent,
									REQUEST_CODE_CAMERA);

							break;
						case 0:
							Intent intent_ = new Intent(Intent.ACTION_PICK, null);
							intent_.setDataAndType(
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									"image/*");
							startActivityForResult(intent_,
									REQUEST_CODE_IMAGE);
							break;

						default:
							dialog.cancel();
							break;
						}
					}

				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

						dialog.cancel();

					}

				}).show();

	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled album, camera or family pick leaves every field as it was.
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		switch (requestCode) {
		case REQUEST_CODE_IMAGE:
			if (data == null)
				return;

			Uri originalUri = data.getData();
			ContentResolver mContentResolver = getContentResolver();
			try {
				// Frees the previous bitmap before decoding the next one, to keep memory low.
				if (photo != null && !photo.isRecycled()) {
					photo.recycle();   
					System.gc();
				    }
				try (InputStream in = mContentResolver.openInputStream(originalUri)) {
					photo = BitmapFactory.decodeStream(in);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A failed decode is only logged; the save step still runs with whatever photo holds.
			if (photo == null) {
				Log.d("msg", "处理失败");
			}
			
			try {
			    String newFileName = mPhoto_cut_path +"/"+ createJpgFileName();
			    photo = CommonlyUsedTools.saveImageView(newFileName, photo);
			    if(photo!=null){
			    	uploadImageAsyn(newFileName);
			    }
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case REQUEST_CODE_CAMERA:
			// Reads the camera output through the same FileProvider7 Uri that showSelectDialog
			// handed to the camera.
			mCurrentPhotoFile = getCurrTempFile();
			mContentResolver = getContentResolver();
			Uri photouriNew = FileProvider7.getUriForFile(NewPhoneConsActivity.this,
					mCurrentPhotoFile);
			try {
				if (photo != null && !photo.isRecycled()) {
					photo.recycle();   
					System.gc();
				    }
				try (InputStream in = mContentResolver.openInputStream(photouriNew)) {
					photo = BitmapFactory.decodeStream(in);
				}
			    String newFileName = mPhoto_cut_path +"/"+ createJpgFileName();
			    try {
			    	photo = CommonlyUsedTools.saveImageView(newFileName, photo);
			    	if(photo!=null){
			    		uploadImageAsyn(newFileName);
			    	}
			    } catch (Exception e) {
			    	e.printStackTrace();
			    }
			    } catch (IOException e) {
			    e.printStackTrace();
			}
			break;
			
		// Shows the chosen person's name and takes their relationship and telephone. The phone
		// field is left unchanged, and birth date, gender and id are read from patUser at submit
		// time.
		case REQUEST_CODE_FAMILY:
			if (data == null)
				return;
			patUser = (MyFamily) data
					.getSerializableExtra("patUser");
			if (patUser != null) {
				et_name.setText(patUser.name);
				if("1".equals(patUser.selfFlag)){
					relationship="1";
				}else{
					relationship="2";
				}
				phoneNum = patUser.telephone;
			}
			break;
		}
		
	}
    
	/**
	 * Builds "<telephone>_yyyyMMddHHmmss.jpg". Two pictures saved within the same second get the
	 * same name, so the second file replaces the first.
	 */
	private String createJpgFileName() {
		String fileName = getCurrUserICare().getTelephone() + "_"
				+ DateUtil.getNowDateTime("yyyyMMddHHmmss") + ".jpg";
		LogMe.d(fileName);
		return fileName;
	}
	
	/**
	 * Reads the file's bytes on the calling UI thread, then posts them on a worker thread with
	 * businessId mFileId and type "A". The progress dialog opened here is dismissed in the UI
	 * callback.
	 */
	private void uploadImageAsyn(final String path) {
		DialogUtil.showProgress(NewPhoneConsActivity.this);
		LogMe.d("===============mFileId:"+mFileId);
		Map<String, Object> params = new HashMap<String,Object>();
		params.put("uploadAttachmentDto.uploadAttachment.businessId", mFileId);
		params.put("uploadAttachmentDto.uploadAttachment.businessType", "A");
	    File file = new File(path);
		final FormFile formFile =new FormFile(file.getName(),FileDataUtil.getBytesFromFile(file),"upload",null);
		new Thread() {
			File4Json f4j;

			@Override
			public void run() {
				FormFile[] formfiles = new FormFile[]{formFile};
				try {
					f4j = AskExpertService.getInstance().postFile(params, formfiles);
				} catch (Exception e) {
					f4j = new File4Json();
					f4j.success = false;
					f4j.msg = e.getMessage();
					e.printStackTrace();
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						DialogUtil.dismissProgress();
						// On success the count goes up, and the add button stays visible until the
						// count exceeds 4. Example: the fifth upload makes photoNum 5 and hides
						// it.
						if (f4j.success) {
						    photoNum++;
							if (photoNum > 4) {
								ll_image_btn.setVisibility(View.GONE);
							}else{
								ll_image_btn.setVisibility(View.VISIBLE);
							}
							if (photo != null && !photo.isRecycled()) {
								photo.recycle();   
								System.gc();
							    }
							updateUI(f4j.data,file,path);
						} else {
							showToast("文件上传失败!");
						}
					}
				});
			}
		}.start();
	}
	
	/**
	 * Adds a thumbnail loaded through DownloadUtil, only for a non-blank path. Its delete icon is
	 * made invisible.
	 */
	public void disPic(final String imagePath) {

		final RelativeLayout ll_cantainer = (RelativeLayout) LayoutInflater
				.from(this).inflate(R.layout.inner_photo, null);
		final ImageView iv_photo = (ImageView) ll_cantainer
				.findViewById(R.id.iv_photo);
		final ImageView iv_del = (ImageView) ll_cantainer
				.findViewById(R.id.iv_del);
		iv_del.setVisibility(View.INVISIBLE);

		if (!Validator.isBlank(imagePath)) {
			try {
				DownloadUtil.loadImage(iv_photo, imagePath, R.drawable.load_false, R.drawable.load_false, R.drawable.load_false);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		iv_del.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				delImageOnServer(ll_cantainer);
			}
		});

		ll_photo.addView(ll_cantainer);
	}
	
	/**
	 * Tags the container with the server file id, which delImageOnServer reads to know what to
	 * delete. Tapping the thumbnail opens the saved file in a viewer through a FileProvider7 Uri.
	 */
	private void updateUI(File4Json.FileInfo fileInfo,final File file,final String path){
		final RelativeLayout ll_cantainer = (RelativeLayout) LayoutInflater
				.from(this).inflate(R.layout.inner_photo, null);
		final ImageView iv_photo = (ImageView) ll_cantainer
				.findViewById(R.id.iv_photo);
		final ImageView iv_del = (ImageView) ll_cantainer
				.findViewById(R.id.iv_del);
		iv_photo.setImageBitmap(BitmapUtil.getSmallBitmap(path));
		ll_cantainer.setTag(fileInfo.id);
		iv_del.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				delImageOnServer(ll_cantainer);
			}
		});
		iv_photo.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setDataAndType(FileProvider7.getUriForFile(NewPhoneConsActivity.this,
						file), "image/*");
				startActivity(i); 
			}
		});
		ll_photo.addView(ll_cantainer);
	}
	
	/**
	 * Reads the file id from the container's tag on a worker thread and asks the server to delete
	 * it. Only on success is the thumbnail removed and the count lowered.
	 */
	protected void delImageOnServer(final RelativeLayout ll_cantainer) {
		showProgress();
		new Thread() {
			BaseBeanMy bm;
			@Override
			public void run() {
				String fileId = ll_cantainer.getTag().toString();
					bm = AskExpertService.getInstance()
								.delFileIdNew(fileId);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissProgress();
						if (bm.success) {
							// Counting back down re-shows the add button. Example: going from 5 to
							// 4 makes it visible again.
							photoNum--;
							if (photoNum > 4) {
								ll_image_btn.setVisibility(View.GONE);
							}else{
								ll_image_btn.setVisibility(View.VISIBLE);
							}
							ll_photo.removeView(ll_cantainer);
							
						} else {
							showToast("图片删除失败!");
						}
					}
				});
			}
		}.start();
	}

	

	/**
	 * Asks a crop activity for a 1:1 crop at 320x320, returned as data. The result comes back
	 * under REQUEST_CODE_RESULT.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		intent.putExtra("return-data", true);

		startActivityForResult(intent, REQUEST_CODE_RESULT);
	}

	
	/**
	 * Creates the temp file lazily at the same path showSelectDialog uses, so the camera result is
	 * found even when the field is null when the result arrives.
	 */
	private File getCurrTempFile() {
		if (mCurrentPhotoFile == null) {
			mCurrentPhotoFile = new File(mPhoto_camera_path, mPhoto_name_temp);
		}
		return mCurrentPhotoFile;
	}
	
    /**
     * Builds the order: type "2", question type "3", status "0", with the chosen service and
     * mFileId. The patient's birth date, gender and id come from mUser unless a family member was
     * picked. Checks run in order: service, question, then phone. The first failure toasts,
     * re-enables the button and returns.
     */
    private void submitDataToServer() {
        try{
    	    AskWayBill b = new AskWayBill();
    	    b.fileId = mFileId;
    	    b.typeCode = "2";
    	    b.advOrder.questionType = "3";
    		b.advOrder.status = "0";
    		b.advOrder.doctorId = doctorId;
    		b.advOrder.userId = mUser.getId();
    		b.advOrder.question = et_question.getText().toString();
    		b.advOrder.relationship = relationship;
    		b.advOrder.serviceId = selectServiceId;
    		b.advOrder.telephone = phoneNum;
    		b.patient.telephone = tv_app_telephone_num.getText().toString();
    		b.patient.name = et_name.getText().toString();
    		if(patUser==null){
    			b.patient.birthDate = mUser.getBirthDate();
            	b.patient.genderCode = mUser.getGenderCode();
            	b.patient.id = mUser.getId();
    		}else{
    			b.patient.birthDate = patUser.birth_date;
            	b.patient.genderCode = patUser.gender_code;
            	b.patient.id = patUser.id;
    		}
    		if(Validator.isBlank(selectServiceId)){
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
    		
    		// The phone field must pass isMobileNO; focus is cleared so the toast is not hidden
    		// behind the keyboard.
    		if(!CommonlyUsedTools.isMobileNO(tv_app_telephone_num.getText().toString())){
    			Toast.makeText(getApplicationContext(), "请输入正确的手机号码", Toast.LENGTH_LONG).show();
    			tv_app_telephone_num.clearFocus();
    			btn_submit.setClickable(true);
    			return;
    		}
    		
    		
    		// Set only after validation passes, just before the network call.
    		b.advOrder.unifieldUserId = mUser.getUnifiedUserId();
    		DialogUtil.showProgress(NewPhoneConsActivity.this);
    		
    		new Thread(){
    			BillFeedBack4Json b4j = null;
    			@Override
    			public void run() {
    				// The UI step reads b4j.data.id as the order id.
    				b4j = AskExpertService.getInstance().submitBill(b);
    				runOnUiThread(new Runnable() {
    					@Override
    					public void run() {
    						DialogUtil.dismissProgress();
    						if(b4j.success){
    							showToast(b4j.msg);
    							// The draft is cleared only after the server accepts the order.
    							// The payment confirmation screen then receives the id as
    							// "OrderId", and this screen finishes.
    							deleteLastQue();
    							Intent intent = new Intent(NewPhoneConsActivity.this, NewPayConfirmActivity.class);
    							intent.putExtra("OrderId", b4j.data.id);
    							startActivity(intent);
    							NewPhoneConsActivity.this.finish();
    						}else{
    							showToast(b4j.msg);
    							btn_submit.setClickable(true);
    						}
    					}
    				});
    			};
    		}.start();
    	
        }catch(Exception ex){
        	ex.printStackTrace();
        }
    }
    
    /**
     * Clears the whole "PhoneLst" file, not only the draft key. commit writes synchronously.
     */
    public void deleteLastQue(){
    	SharedPreferences sharedPreferences =   
                this.getSharedPreferences("PhoneLst",   
                        Activity.MODE_PRIVATE);    
    	Editor editor = sharedPreferences.edit();    
        editor.clear();    
        editor.commit(); 
    }
    
    
    /**
     * Stores the trimmed question under "phonelst". commit writes it before the exit dialog shows,
     * and initView restores it on the next visit.
     */
    public void saveLastQue(String question){
    	SharedPreferences sharedPreferences =   
                this.getSharedPreferences("PhoneLst",   
                        Activity.MODE_PRIVATE);    
    	Editor editor = sharedPreferences.edit();    
        editor.putString("phonelst", question);    
        editor.commit(); 
    }
	
	/**
	 * Thumbnail variant used by the upload-dialog callbacks. The viewer Uri is built from the
	 * path, because no File object is passed in.
	 */
	private void updateUI(File4Json.FileInfo fileInfo,final String path){
		final RelativeLayout ll_cantainer = (RelativeLayout) LayoutInflater
				.from(this).inflate(R.layout.inner_photo, null);
		final ImageView iv_photo = (ImageView) ll_cantainer
				.findViewById(R.id.iv_photo);
		final ImageView iv_del = (ImageView) ll_cantainer
				.findViewById(R.id.iv_del);

		iv_photo.setImageBitmap(BitmapUtil.getSmallBitmap(path));
		ll_cantainer.setTag(fileInfo.id);

		iv_del.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				delImageOnServer(ll_cantainer);
			}
		});
		iv_photo.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setDataAndType(FileProvider7.getUriForFile(NewPhoneConsActivity.this,
						new File(path)), "image/*");
				startActivity(i);
			}
		});

		ll_photo.addView(ll_cantainer);
	}
    
    
    
    
    
    /**
     * Builds a new adapter over phonezx each time it opens. The window is dimmed to 0.3 while the
     * popup shows and restored to 1 on dismiss. Touching outside the popup closes it.
     */
    public void showPopupWindow(){
    	View view = LayoutInflater.from(NewPhoneConsActivity.this).inflate(R.layout.phone_consult_service_popup, null);
    	TextView popup_title = (TextView)view.findViewById(R.id.popup_title);
    	popup_title.setText("选择咨询费用");
        RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.poup_easyRecyclerView);
    	recyclerView.setLayoutManager(new LinearLayoutManager(NewPhoneConsActivity.this));
    	mAdapter = new PhoneChooseAdapter(R.layout.inner_phone_ask_item, phonezx);
    	recyclerView.setAdapter(mAdapter);
        final PopupWindow popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(() -> WindowUtil.setBackgroundAlpha(NewPhoneConsActivity.this, 0.3f, 1f));
        View parentView = getWindow().getDecorView();
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                0);
        WindowUtil.setBackgroundAlpha(NewPhoneConsActivity.this, 1f, 0.3f);
    	mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Applies the tapped service exactly as initData applies the first one, then
				// closes the popup.
				PhoneCons4Json.PhoneService item = phonezx.get(position);
				cost_type.setText(item.callDuration+"分钟/¥"+item.serviceCost+"元");
				phone_choose_msg.setText("本次咨询，通话时长"+item.callDuration+"分钟，需向医生支付"+item.serviceCost+"元");
				price_money.setText("¥"+item.serviceCost);
				selectServiceId = item.id;
	            popupWindow.dismiss();
			}
		});
    }
    
    /**
     * Sets the follow label from isCare.
     */
    public void initHeader(){
		if(isCare){
			tv_is_care.setText("  已关注  ");
		}else{
			tv_is_care.setText("  +关注   ");
		}
	}
	
	
	/**
	 * Unfollows on a worker thread. On success, isCare becomes false and the label is refreshed;
	 * the server message is toasted either way.
	 */
	public void cancelAttention(){
		showProgress();
		new Thread(){
    		
    		DocAttention4Json dj;
    		public void run() {
    			dj = AttentionService.getIntance().CancAttention(userId,
    					doctorId);
    			runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissProgress();
						if(dj.success){
							isCare = false;
							initHeader();
							showToast(dj.msg);
						}else{
							showToast(dj.msg);
						}
					}
				});
    		};
    	}.start();
	}
	
	/**
	 * Follows on a worker thread, passing "U" between userId and doctorId. On success, isCare
	 * becomes true and the label is refreshed; the server message is toasted either way.
	 */
	public void addDocAttenion() {
		showProgress();
		new Thread() {

			DocAttention4Json adj;

			public void run() {

				adj = AttentionService.getIntance().AddAttention(
						userId, "U", doctorId);

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissProgress();
						if (adj.success) {
							showToast(adj.msg);
							isCare = true;
							initHeader();
						} else {
							showToast(adj.msg);
						}
					}
				});
			};
		}.start();

	}
	

}

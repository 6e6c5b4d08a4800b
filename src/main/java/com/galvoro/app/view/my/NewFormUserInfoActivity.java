/*
 * Shows and edits the logged-in user's profile: name, gender, birth date, marital status,
 * telephone and avatar. On create it binds the views and pickers, then loads the profile on a
 * worker thread and fills the views through refreshU. An avatar change runs from the gallery or
 * camera through a square UCrop crop and onActivityResult, then to uploadImageAsyn and finally
 * updateAvatar, which links the uploaded file to the user and stores the URL in SharedPreferences.
 * Save reads the shown labels back into a FormUser, converts them to codes, posts it and then
 * reloads. mUser, mFileId and headurl carry state between these steps, and each network call
 * returns to the UI through runOnUiThread.
 */
package com.galvoro.app.view.my;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import cn.com.miverel.app.entity.GetUserInfo;
import cn.com.miverel.app.util.Validator;

import com.solsanix.app.CustomDatePicker;
import com.solsanix.app.util.DateUtil;
import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.FileDataUtil;
import com.solsanix.app.util.LogMe;
import com.solsanix.app.util.PhoneUtil;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.meg7.widget.CircleImageView;
import com.galvoro.app.AppConfig;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.entity.FormFile;
import com.galvoro.app.entity.FormUser;
import com.galvoro.app.entity.KeyValue;
import com.galvoro.app.entity.PostFile4Json;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.entity.updateAvatarBaseBeanMy;
import com.galvoro.app.service.AskExpertService;
import com.galvoro.app.service.UserService;
import com.galvoro.app.util.FileProvider7;
import com.galvoro.app.util.SPUtils;
import com.galvoro.app.util.ViewUtil;
import com.galvoro.app.view.healthrecord.EditNameDialog;
import com.ixveren.album.GlideEngine;
import com.ixveren.permission.PermissionHelper;
import com.ixveren.permission.PermissionInterceptor;
import com.ixveren.utils.FileUtils;
import com.ixveren.widgets.glide.GlideImageLoader;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 个人基本信息界面
 */
public class NewFormUserInfoActivity extends LoginIcareFilterActivity {

	/**
	 * 请求码
	 */
	private final static int REQUEST_CODE_IMAGE = 0;
	/**
	 * Request code for the camera capture intent; onActivityResult matches it to move on to
	 * cropping.
	 */
	private final static int REQUEST_CODE_CAMERA = 1;
	private final static int REQUEST_CODE_HEAD = 2;
	private CircleImageView head_img;
	CustomDatePicker customDatePicker;
	private TextView tv_name, tv_gender, tv_bir_day, tv_marry, tv_telephone;
	private LinearLayout ll_name, ll_gender, ll_bir_day, ll_marry, ll_telephone, ll_upload_img;
	private String headurl;
	/**
	 * Every capture writes to this one file name in the public picture folder, so each new photo
	 * overwrites the last one.
	 */
	private final String mPhoto_name_temp = "photo_temp.png";
	private final String mPhoto_cut_path = AppConfig.DB_PATH;
	private final String mPhoto_camera_path = AppConfig.DB_PATH;
	/**
	 * Set just before the camera intent starts; onActivityResult rebuilds the same path if the
	 * field is null when the result arrives.
	 */
	private File mCurrentPhotoFile;
	private Bitmap mPhotoBitmap;
	/**
	 * Business id of the avatar upload. getUUID sets it, postFileNew receives it and updateAvatar
	 * later sends it, so it must not change between the upload and the avatar update.
	 */
	private String mFileId;

	/**
	 * 获取唯一的UUID
	 */
	private String getUUID() {
		// Each call makes a new id and overwrites mFileId, so one upload must call it only once.
		mFileId = PhoneUtil.generateUUID();
		return mFileId;
	}

	/**
	 * Name as last loaded from the server, used only to prefill the edit dialog; saving the dialog
	 * changes tv_name but not this field.
	 */
	private String name;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_form_user_info);
		setTitle("个人信息");
		// mUser can be null, so the profile is loaded only when a user is present.
		mUser = getCurrUserICare();

		// inits binds the TextViews that refreshU and save read, so it has to run before
		// getUserinfo.
		inits();
		tv_rightImage.setVisibility(View.VISIBLE);
		tv_rightImage.setText("保存");
		tv_rightImage.setOnClickListener(v->{
			save();
		});

		if (mUser != null) {
			// false keeps the screen open once the data has loaded; save passes true to close it
			// instead.
			getUserinfo(false);
		}

	}

	/**
	 * 显示选择对话框
	 */
	private void showSelectDialog() {

		String[] type_photo = { "手机相册", "手机拍照" };
		new AlertDialog.Builder(this).setTitle("上传图片资料").setItems(type_photo, (dialog, which) -> {

			// which is the index into type_photo: 0 opens the gallery, 1 opens the camera, and
			// anything else cancels.
			switch (which) {

				case 0:

					choosePicture();

					break;

				case 1:

					openCamera();
					break;

				default:

					dialog.cancel();

			}

		}).setNegativeButton("取消", (dialog, which) -> dialog.cancel()).show();
	}

	private void choosePicture() {
		XXPermissions.with(this).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)

				.interceptor(new PermissionInterceptor("授权通过后，方便用户上传相册中头像相关的照片，方便用户更换头像。"))

				.request(new OnPermissionCallback() {
					@Override
					public void onGranted(List<String> permissions, boolean all) {

						// The gallery opens only when every requested permission is granted; a
						// partial grant does nothing.
						if (all) {
							PictureSelector.create(NewFormUserInfoActivity.this)
									.openGallery(SelectMimeType.ofImage())
									.setMaxSelectNum(1)
									.setImageEngine(GlideEngine.createGlideEngine())
									.forResult(new OnResultCallbackListener<LocalMedia>() {
										@Override
										public void onResult(ArrayList<LocalMedia> result) {
											// At most one image can be picked, so index 0 is the
											// only result; its real path becomes a file URI for
											// the cropper.
											startPhotoZoom(Uri.fromFile(new File(result.get(0).getRealPath())));

										}

										@Override
										public void onCancel() {
										}
									});
						}

					}

					@Override
					public void onDenied(List<String> permissions, boolean never) {
						PermissionHelper.onDeny(NewFormUserInfoActivity.this, permissions, never);
					}
				});

	}

	/**
	 * 拍照
	 */
	public void openCamera() {
		XXPermissions.with(this).permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)

				.interceptor(new PermissionInterceptor("授权通过后，方便用户拍摄头像相关的照片，方便用户更换头像。"))

				.request(new OnPermissionCallback() {
					@Override
					public void onGranted(List<String> permissions, boolean all) {

						if (all) {
							mCurrentPhotoFile = new File(FileUtils.getPublicPictureFolder(), mPhoto_name_temp);

							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							// The FileProvider URI passed as EXTRA_OUTPUT makes the camera write
							// the full image to mCurrentPhotoFile, which is why the camera branch
							// of onActivityResult reads that file and not the result intent.
							intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT,
									FileProvider7.getUriForFile(NewFormUserInfoActivity.this, mCurrentPhotoFile));
							startActivityForResult(intent, REQUEST_CODE_CAMERA);
						}

					}

					@Override
					public void onDenied(List<String> permissions, boolean never) {
						PermissionHelper.onDeny(NewFormUserInfoActivity.this, permissions, never);
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {

			case REQUEST_CODE_CAMERA:
				// A cancelled capture skips cropping and goes straight to super.onActivityResult.
				if (resultCode != RESULT_OK) {
					break;
				}
				if (mCurrentPhotoFile == null) {
					mCurrentPhotoFile = new File(FileUtils.getPublicPictureFolder(), mPhoto_name_temp);
				}
				// 保存文件的路径（不用在回调中取值）
				// 接受返回值
				Uri contentUri = FileProvider7.getUriForFile(this, mCurrentPhotoFile);

				//然后通知图库更新
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri));

				// The content URI of the saved photo goes to the cropper after the media scanner
				// broadcast.
				startPhotoZoom(contentUri);

				break;


			// Result from the UCrop screen started in startPhotoZoom.
			case UCrop.REQUEST_CROP:
				try {
					if (data==null){
						break;
					}

					final Uri resultUri = UCrop.getOutput(data);

					if (resultUri==null){
						// This path returns without calling super.onActivityResult, while the
						// other exits break and reach it.
						return;
					}else{
						// getPath works as a file path here because startPhotoZoom built the
						// output URI with Uri.fromFile.
						uploadImageAsyn(resultUri.getPath());
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	Bitmap photo = null;

	/**
	 * 剪裁图片方法实现
	 */
	@SuppressLint("NewApi")
	private void startPhotoZoom(Uri uri) {


		// The crop goes to crop.png in the app cache, overwritten on each crop, at a 1:1 ratio so
		// the avatar comes out square.
		UCrop uCrop = UCrop.of(uri, Uri.fromFile(new File(getCacheDir(), "crop.png")));
		uCrop.withAspectRatio(1 , 1);
		UCrop.Options options = new UCrop.Options();
		options.setHideBottomControls(true);

		// With the bottom controls hidden, the first tab allows scaling only and the other two
		// tabs allow no gestures.
		options.setAllowedGestures(UCropActivity.SCALE, UCropActivity.NONE, UCropActivity.NONE);

		options.setShowCropFrame(true);

		//裁剪进入和剪切的底部导航栏背景颜色
		options.setToolbarColor(Color.parseColor("#20272B"));
		uCrop.withOptions(options);

		uCrop.withAspectRatio(1, 1);
		// Opens the crop screen with UCrop.REQUEST_CROP, so its result comes back to
		// onActivityResult.
		uCrop.start(this);

	}


	/**
	 * 调用接口上传图片
	 *
	 */
	private void uploadImageAsyn(final String paths) {
		// The progress dialog shown here is dismissed on the UI thread whether the upload succeeds
		// or fails.
		DialogUtil.showProgress(this);

		// 取得参数
		final Map<String, Object> params = new HashMap<>();
		// getUUID stores the id in mFileId, and that field is passed to postFileNew below and
		// later to updateAvatar.
		params.put("uploadAttachmentDto.uploadAttachment.businessId", getUUID()); // 上传附件编号
		params.put("uploadAttachmentDto.uploadAttachment.businessType", "A");

		// 取得照片
		final FormFile formfile;
		final File file = new File(paths);
		// The whole file is read into memory on the calling thread before the worker starts.
		formfile = new FormFile(file.getName(), FileDataUtil.getBytesFromFile(file), "upload", null);

		new Thread() {
			PostFile4Json postFile;

			public void run() {


				try {
					FormFile[] files = { formfile };

					postFile = AskExpertService.getInstance(). postFileNew(params, files, "A", mFileId, true); // 上传照片

				} catch (Exception e) {
					// An exception becomes a failed PostFile4Json carrying its message, so the UI
					// callback handles both outcomes in one branch.
					postFile = new PostFile4Json();
					postFile.success = false;
					postFile.msg = e.getMessage();
					e.printStackTrace();
				}

				runOnUiThread(() -> {
					DialogUtil.dismissProgress();
					if (postFile.success) {

						if (photo != null && !photo.isRecycled()) {
							photo.recycle();
							System.gc();
						}
						// The URL of the first returned file becomes the new avatar; updateAvatar
						// runs only after a successful upload.
						headurl = postFile.data.get(0).fileUrl;
						updateAvatar();

					} else {
						showToast("文件上传失败!");
					}
				});

			}
		}.start();

	}

	/**
	 * 获取上传jpg文件名
	 */
	private String createJpgFileName() {
		String strFileName = getCurrUserICare().getTelephone() + "_" + DateUtil.getNowDateTime("yyyyMMddHHmmss")
				+ ".jpg";
		LogMe.d(strFileName);
		return strFileName;
	}

	public void refreshU(GetUserInfo.DataBean data) {

		if (data==null){
			return;
		}

		String gender = "";
		// Gender code "1" or "2" picks both the placeholder avatar and the label; any other code,
		// null included, uses the neutral icon and the "待完善" label, which save rejects.
		if ("1".equals(data.getGenderCode())) {
			GlideImageLoader.loadHeader(this, data.getUserAvatarUrl(),
					R.drawable.icon_header_man, R.drawable.icon_header_man,
					head_img);
			gender = "男";
		} else if ("2".equals(data.getGenderCode())) {
			GlideImageLoader.loadHeader(this, data.getUserAvatarUrl(),
					R.drawable.icon_header_woman,

					R.drawable.icon_header_woman, head_img);
			gender = "女";
		} else {
			GlideImageLoader.loadHeader(this, data.getUserAvatarUrl(),
					R.drawable.icon_header_no,

					R.drawable.icon_header_no, head_img);
			gender = "待完善";
		}
		tv_gender.setText(gender);
		// An unknown or null marital code shows an empty label, which save later maps to "01".
		tv_marry.setText(marryStasus(data.getMaritalCode()));
		tv_telephone.setText(data.getTelephone());
		name = data.getName();
		tv_name.setText(data.getName());
		mUser.setName(data.getName());

		// An empty birth date shows "待完善", and save treats that exact text as a missing date.
		if (TextUtils.isEmpty(data.getBirthDate())) {
			tv_bir_day.setText("待完善");
		} else {
			tv_bir_day.setText(data.getBirthDate());
		}

		// Keeps the in-memory user's avatar URL in step with the server.
		mUser.fileUuidUrl = data.getUserAvatarUrl();

	}

	/**
	 * 婚姻状况编码转为显示文字
	 */
	public String marryStasus(String maritalCode) {
		// Maps "01" to "04" to labels and returns "" for null or any other code; save does the
		// reverse mapping from the label.
		String marryStatus = "";
		if (maritalCode == null) {
			return marryStatus;
		}
		switch (maritalCode) {
			case "01":
				marryStatus = "未婚";
				break;

			case "02":
				marryStatus = "已婚";
				break;

			case "03":
				marryStatus = "离婚";
				break;

			case "04":
				marryStatus = "丧偶";
				break;

			default:
				break;
		}
		return marryStatus;
	}

	/**
	 * 保存图片
	 *
	 * @param photoPath
	 * @param data
	 * @return Bitmap
	 * @throws Exception
	 */
	// 保存设置图片方法
	private Bitmap saveImageView(String photoPath, Intent data) throws Exception {
		// Takes the "data" bitmap from the intent extras, writes it to photoPath as JPEG at
		// quality 60 and returns it, or returns null when there are no extras.
		Bitmap photo = null;
		// 取回裁减后的图片
		Bundle extra = data.getExtras();
		if (extra != null) {
			photo = extra.getParcelable("data");
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(photoPath));

			photo.compress(Bitmap.CompressFormat.JPEG, 60, bos);
			bos.flush();
			bos.close();
		}

		return photo;
	}

	/**
	 * 初始化
	 *
	 */
	public void inits() {

		ll_name = findViewById(R.id.ll_name);
		ll_gender = findViewById(R.id.ll_gender);
		ll_bir_day = findViewById(R.id.ll_bir_day);
		ll_marry = findViewById(R.id.ll_marry);
		tv_name = findViewById(R.id.tv_name);
		tv_gender = findViewById(R.id.tv_gender);
		tv_bir_day = findViewById(R.id.tv_bir_day);
		tv_marry = findViewById(R.id.tv_marry);
		tv_telephone = findViewById(R.id.tv_telephone);
		head_img = findViewById(R.id.head_img);
		ll_upload_img = findViewById(R.id.upload_img);
		ll_telephone = findViewById(R.id.ll_telephone);

		ll_bir_day.setOnClickListener(v -> {
			// Opens at today's date; nowTime and customDatePicker are set by initDatePicker, which
			// runs later in this method but before any click can arrive.
			customDatePicker.show(nowTime);
		});

		ll_name.setOnClickListener(v -> {

			EditNameDialog dialog = new EditNameDialog();

			// The dialog is prefilled from the name field, and its save callback only updates
			// tv_name, which save reads.
			dialog.showEditnName(NewFormUserInfoActivity.this, name);
			dialog.setOnSaveClickListener(
					name -> tv_name.setText(name));

		});

		// 上传照片点击事件
		ll_upload_img.setOnClickListener(v->{

			showSelectDialog();

		});

		List<KeyValue> genderList = new ArrayList<>();
		genderList.add(new KeyValue("1", "男"));
		genderList.add(new KeyValue("2", "女"));
		AlertDialog.Builder genderdialog = new AlertDialog.Builder(this);
		// save compares the shown gender text to "男" and "女", so these labels must match the ones
		// it checks.
		ViewUtil.initDialog(genderdialog, genderList, tv_gender, "性别");
		ll_gender.setOnClickListener(v -> {
			genderdialog.show();
		});

		List<KeyValue> marryList = new ArrayList<>();
		marryList.add(new KeyValue("01", "未婚"));
		marryList.add(new KeyValue("02", "已婚"));
		marryList.add(new KeyValue("03", "离婚"));
		marryList.add(new KeyValue("04", "丧偶"));
		AlertDialog.Builder marrydialog = new AlertDialog.Builder(this);
		// save converts these four labels back to codes, so they must stay in step with its
		// comparisons.
		ViewUtil.initDialog(marrydialog, marryList, tv_marry, "婚姻状况");
		ll_marry.setOnClickListener(v -> {
			marrydialog.show();
		});

		initDatePicker();

		ll_telephone.setOnClickListener(v -> {
			Intent intent = new Intent(NewFormUserInfoActivity.this, AccountSecurity.class);
			startActivity(intent);
		});

	}

	/**
	 * When result is true, the activity finishes after a successful reload; save uses this.
	 */
	public void getUserinfo(final boolean result) {

		DialogUtil.showProgress(this);

		new Thread(new Runnable() {
			GetUserInfo getUserInfo = null;

			@Override
			public void run() {
				getUserInfo = UserService.getInstance().getUserInfo(mUser.getId());

				NewFormUserInfoActivity.this.runOnUiThread(() -> {
					DialogUtil.dismissProgress();
					// success arrives as the string "true". A null response only dismisses the
					// progress dialog, and a failed one shows the server message.
					if (getUserInfo != null && "true".equals(getUserInfo.getSuccess())) {
						mUser.fileUuidUrl = getUserInfo.getData().getUserAvatarUrl();
						refreshU(getUserInfo.getData());
						if (result) {
							finish();
						}
					} else if (getUserInfo != null) {
						showToast(getUserInfo.getMsg());
					}
				});
			}
		}).start();
	}

	public void updateAvatar() {
		new Thread(new Runnable() {
			updateAvatarBaseBeanMy bb = null;
			@Override
			public void run() {

				// Links the file uploaded under mFileId to the user's account.
				bb = AskExpertService.getInstance().updataAvtar(mUser.getId(),mFileId);
				runOnUiThread(() -> {
					// On success the avatar URL updates the in-memory user, the image view and the
					// "headUrl" preference, and is then written into both avatar fields of the
					// stored "user" JSON.
					if("true".equals(bb.success)){
						mUser.fileUuidUrl = headurl;
						GlideImageLoader.loadHeader(NewFormUserInfoActivity.this, headurl,
								R.drawable.icon_header_no, R.drawable.icon_header_no, head_img);
						SPUtils.put(NewFormUserInfoActivity.this, "headUrl", headurl);
						// 将头像URL覆盖写入本地USER信息
						String userinfo = SPUtils.getString(NewFormUserInfoActivity.this, "user",
								"");
						UserInfo u = new Gson().fromJson(userinfo, UserInfo.class);
						u.setUserAvatarUrl(headurl);
						u.setFileUuidUrl(headurl);
						SPUtils.put(NewFormUserInfoActivity.this, "user",
								new Gson().toJson(u));
					}else{
						showToast(bb.msg);
					}
				});
			}
		}).start();
	}

	String nowTime;

	/**
	 * 日期选择控件初始化
	 *
	 */
	private void initDatePicker() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
		String date = dateFormat.format(new Date());
		// The formatted "yyyy-MM-dd HH:mm" text is split on its space, so nowTime keeps only the
		// date part.
		nowTime = date.split(" ")[0];

		// The picker range runs from 1900-01-01 00:00 up to the current minute, so a birth date
		// cannot be in the future.
		customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
			@Override
			public void handle(String time) {
				// Only the date part before the space is shown, the same text format that save
				// sends as birthDate.
				tv_bir_day.setText(time.split(" ")[0]);
			}
		},
				// 显示初始时间
				"1900-01-01 00:00",
				date);

		customDatePicker.showSpecificTime(false); // 不显示时和分
		customDatePicker.setIsLoop(true); // 允许循环滚动
	}

	/**
	 * Checks name, then birth date, then gender, stopping at the first missing one with a toast;
	 * nothing is sent until all three are present.
	 */
	private void save(){

		FormUser f=new FormUser();

		f.name=tv_name.getText().toString();

		if(Validator.isBlank(f.name)){
			Toast.makeText(getApplicationContext(), "请完善姓名！", Toast.LENGTH_LONG).show();
			return;
		}

		f.telephone=tv_telephone.getText().toString();

		f.birthDate=tv_bir_day.getText().toString();

		if("待完善".equals(f.birthDate)){
			Toast.makeText(getApplicationContext(), "请完善出生日期！", Toast.LENGTH_LONG).show();
			return;
		}

		// Gender is taken from the shown label: "男" gives "1", "女" gives "2", and the "待完善"
		// placeholder stops the save.
		if(tv_gender.getText().toString().equals("男")){

			f.genderCode="1";

		}else if("女".equals(tv_gender.getText().toString())){

			f.genderCode="2";

		}else{
			showToast("请完善性别信息");
			return;
		}

		f.unifiedUserId=mUser.getUnifiedUserId();

		// Any label other than the three below, including the empty label from an unknown code, is
		// sent as "01".
		if("已婚".equals(tv_marry.getText().toString())){
			f.maritalCode="02";

		}else if("离婚".equals(tv_marry.getText().toString())){
			f.maritalCode="03";

		}else if("丧偶".equals(tv_marry.getText().toString())){
			f.maritalCode="04";

		}else{
			f.maritalCode="01";

		}

		DialogUtil.showProgress(this);

		new Thread() {

			BaseBeanMy bb = null;

			public void run() {

				// The update is posted on the worker thread, and its result is read on the UI
				// thread below.
				bb=UserService.getInstance().updateUserInfo(f);

				runOnUiThread(() -> {
					DialogUtil.dismissProgress();
					if(bb.success){
						if(mUser != null) {
							mUser.setGenderCode(f.genderCode);
							mUser.setBirthDate(f.birthDate);
							mUser.setTelephone(f.telephone);
							mUser.setName(f.name);
							if (f.aboCode != null) {
								mUser.setAboCode(f.aboCode);
							}
							if (f.identityCardValue != null) {
								mUser.setIdentityCardValue(f.identityCardValue);
							}
							// The updated user is written back as the "user" JSON, the same entry
							// that updateAvatar rewrites.
							SPUtils.put(NewFormUserInfoActivity.this, "user", new Gson().toJson(mUser));
						}
						showToast("个人信息保存"+bb.msg);
						// Reloads from the server with result true, so the screen closes once
						// fresh data has been shown.
						getUserinfo(true);
					}else{
						showToast(bb.msg);
					}
				});
			}
		}.start();
	}
}

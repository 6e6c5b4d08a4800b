/*
 * Shows and edits the logged-in user's profile: name, birth date, gender and a round head photo.
 * onCreate fills the fields from mUser and wires a gender dialog and a photo-source dialog.
 * Picking from the gallery or camera returns through onActivityResult, which opens the crop
 * activity; the cropped result is saved as a JPEG and uploaded, after first deleting the old
 * attachment headId when a photo URL already exists. save checks the input, posts a FormUser on a
 * background thread and, on success, copies the values into mUser and finishes. Each network call
 * runs on a plain Thread and returns to the UI with runOnUiThread.
 */
package com.galvoro.app.view.my;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.miverel.app.util.Validator;

import com.solsanix.app.MyCallback;
import com.solsanix.app.util.DateTimePickDialogUtil;
import com.solsanix.app.util.DateUtil;
import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.DownloadUtil;
import com.solsanix.app.util.FileDataUtil;
import com.solsanix.app.util.LogMe;
import com.fenrivan.slide.mainview.MainActivity;
import com.meg7.widget.CircleImageView;
import com.galvoro.app.AppConfig;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.entity.File4Json;
import com.galvoro.app.entity.FormFile;
import com.galvoro.app.entity.FormUser;
import com.galvoro.app.entity.KeyValue;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.entity.UserInfo4j;
import com.galvoro.app.service.AskExpertService;
import com.galvoro.app.service.UserService;
import com.galvoro.app.util.ViewUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FormUserInfoActivity extends LoginIcareFilterActivity implements
		View.OnClickListener {

	/**
	 * REQUEST_CODE_IMAGE (0) and REQUEST_CODE_CAMERA (1) also equal the item indexes in
	 * showSelectDialog, so its switch on "which" uses them directly; reordering the items or the
	 * codes would break that mapping.
	 */
	private static final int REQUEST_CODE_CAMERA = 1;
	private static final int REQUEST_CODE_IMAGE = 0;
	private static final int REQUEST_CODE_HEAD = 2;
	

	private Button btn_save;

	private EditText et_name, et_birt, sp_sex;
	private TextView et_idCard, et_telephone;
	private LinearLayout tv_word, ll_upload_img;
	private CircleImageView head_img;
	private File mCurrentPhotoFile;// 照相机拍照得到的图片
	/**
	 * Set from the "jump" intent extra; when true the options menu offers a jump to MainActivity.
	 */
	private boolean mJump;
	/**
	 * mFileId is copied from mUser.fileUuid and sent as the upload businessId; headId is the id of
	 * the current head attachment, or empty when there is none.
	 */
	private String mFileId, headId; // 上传图片的附件编号
	private String mPhone;
	/**
	 * Both directories come from AppConfig.DB_PATH: the camera writes photo_temp.png there, and
	 * cropped JPEGs are saved there too.
	 */
	private String mPhoto_cut_path = AppConfig.DB_PATH;
	private String mPhoto_name_temp = "photo_temp.png";
	private String mPhoto_camera_path = AppConfig.DB_PATH;
	private Bitmap mPhotoBitmap;
	private String identityCardValue;
	MyApplication myApplication; 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_user_info);
		setTitle("个人信息维护");
		
		myApplication = (MyApplication) getApplication();

		mJump = getIntent().getBooleanExtra("jump", false);
		mPhone = getIntent().getStringExtra("phone");
		initTextView();
		// mUser is provided by the base class; when it is null the screen stays unfilled, and only
		// the listeners set in initTextView are wired.
		if (mUser == null) {
			return;
		}
		// Both ids read mUser, so they must be taken after the null check.
		mFileId = getUUID();
		headId = getUserIdUUID();
		sp_sex = (EditText) findViewById(R.id.sp_sex);
		List<KeyValue> listSex = new ArrayList<KeyValue>();		
		listSex.add(new KeyValue("1", "男"));
		listSex.add(new KeyValue("2", "女"));
		// Any gender code other than "1", including null, shows the female label.
		String sex = "男";
		if (mUser.getGenderCode() != null
				&& mUser.getGenderCode().equals("1")){
			
		}else{
			sex = "女";
		}
		sp_sex.setText(sex);
		// The builder is prepared once and shown again on each tap of the gender field.
		final AlertDialog.Builder builderSex = new AlertDialog.Builder(this);
		ViewUtil.initDialog(builderSex, listSex, new KeyValue(mUser.getGenderCode(), "test"), sp_sex,"性别");
		
		sp_sex.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				builderSex.show();
			}
		});

		ll_upload_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSelectDialog();
			}

		});
		refreshU();
		// An existing photo URL is loaded into the head image; without one the layout's default
		// image stays.
		if (mUser.fileUuidUrl != null && !mUser.fileUuidUrl.equals("")) {
			DownloadUtil.loadImage(head_img, mUser.fileUuidUrl);
		}

	}

	/**
	 * Writes headId as well as returning it, giving the attachment id or an empty string when
	 * mUser has no attachment id; it is called again after an upload to pick up the new id.
	 */
	private String getUserIdUUID() {
		if (mUser.attachment != null && mUser.attachment.id != null && !mUser.attachment.id.equals("")) {
			headId = mUser.attachment.id;
		}else{
			headId = "";
		}
		System.out.println("headid=="+headId);
		return headId;
	}

	private String getUUID() {
		mFileId = mUser.fileUuid;
		return mFileId;
	}

	private void showSelectDialog() {
		CharSequence[] items = { "手机相册", "手机拍照" };
		new AlertDialog.Builder(this).setTitle("上传图片资料")
				.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Any old temp file is deleted before either choice, so the camera writes
						// a fresh file under the same name.
						mCurrentPhotoFile = new File(mPhoto_camera_path,
								mPhoto_name_temp);// 用来保存照相机拍摄后的图片
						if (mCurrentPhotoFile.exists())
							mCurrentPhotoFile.delete();

						switch (which) {
						case REQUEST_CODE_IMAGE:// 打开手机图库
							Intent intentPick = new Intent(Intent.ACTION_PICK,
									null);
							intentPick.setDataAndType(
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
									"image/*");
							startActivityForResult(intentPick,
									REQUEST_CODE_IMAGE);
							break;

						case REQUEST_CODE_CAMERA:// 打开手机拍照
							Intent intent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							// EXTRA_OUTPUT makes the camera write its full image into the temp
							// file, which onActivityResult then looks up.
							intent.putExtra(MediaStore.EXTRA_OUTPUT,
									Uri.fromFile(mCurrentPhotoFile));
							startActivityForResult(intent, REQUEST_CODE_CAMERA);
							break;

						default:
							dialog.cancel();
						}
					}

				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).show();
	}

	// 处理相册、拍照和裁剪返回的图片
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Gallery and camera results both lead to startPhotoZoom, and only the crop result
		// (REQUEST_CODE_HEAD) saves and uploads the image.
		switch (requestCode) {
		case REQUEST_CODE_CAMERA:// 拍摄
			System.out.println("拍照调用onActivityResult方法");
			mCurrentPhotoFile = getCurrTempFile();
			Uri imgUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;// 获得图片的uri路径
			ContentResolver cr = getContentResolver();
			Uri fileUri = Uri.fromFile(getCurrTempFile());
			// The scan broadcast asks MediaStore to index the temp file so the name query below
			// can find it.
			sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
					fileUri));
			Cursor cursor = cr.query(imgUri, null, MediaStore.Images.Media.DISPLAY_NAME
					+ "='" + getCurrTempFile().getName() + "'", null, null);
			// If no row matches the file name, the crop is not started and the photo is dropped;
			// with several matches, moveToLast takes the last row, and its column 0 is used as the
			// id appended to the content URI.
			if (cursor != null && cursor.getCount() > 0) {
				System.out.println("进行裁剪前");
				cursor.moveToLast();
				long id = cursor.getLong(0);
				Uri uri = ContentUris.withAppendedId(imgUri, id);
				startPhotoZoom(uri);
			}
			if (cursor != null) {
				cursor.close();
			}
			break;
		case REQUEST_CODE_IMAGE:
			// Without returned data there is no picked URI, so nothing happens.
			if (data != null) {
				Uri uri = data.getData();
				startPhotoZoom(uri);
			}
			break;

		case REQUEST_CODE_HEAD:// 返回图片
			System.out.println("data=="+data);
			if (data != null) {
				try {
					// The path is mPhoto_cut_path plus "/" plus the name from createJpgFileName,
					// phone number, underscore, timestamp, ".jpg".
					String path = new StringBuilder(String.valueOf(mPhoto_cut_path)).append("/")
							.append(createJpgFileName()).toString();// 保存图片路径
					mPhotoBitmap = saveImageView(path, data);// 保存图片

					head_img.setImageBitmap(mPhotoBitmap);// 重新设置图片到界面

					if (mPhotoBitmap != null) {
						// With no photo URL yet, the image uploads at once; otherwise the old
						// attachment is removed first through deleteHead1.
						if (mUser.fileUuidUrl == null || "".equals(mUser.fileUuidUrl)) {
							uploadImageAsyn(path);
						}else{
							deleteHead1(path);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Upload runs only after the server reports the old attachment deleted; a failed delete shows
	 * a toast and skips the upload, and an empty headId skips the delete.
	 */
	private void deleteHead1(final String path) {
		if (headId != null && !"".equals(headId)) {
			new Thread(){
				BaseBeanMy bm;
				@Override
				public void run() {
					bm = AskExpertService.getInstance().delFileId(headId);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (bm.success) {
								uploadImageAsyn(path);
							}else{
								showToast("图片删除失败!");
							}
						}
					});
				}
			}.start();
		} else {
			uploadImageAsyn(path);
		}
	}

	// 获取图片画面
	private void startPhotoZoom(Uri uri) {
		// Crops to a 1:1 area scaled to 320 by 320 pixels; "return-data" true puts the bitmap into
		// the result extras under "data", where saveImageView reads it.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, REQUEST_CODE_HEAD);
	}

	Bitmap photo = null;
	/**
	 * Sends the saved file as a one-element FormFile array with businessId mFileId and
	 * businessType "B"; the file bytes are read on the calling thread and only the request runs on
	 * the worker thread.
	 */
	private void uploadImageAsyn(final String path) {
		DialogUtil.showProgress(this);
		LogMe.d("===============mFileId:" + mFileId);
		final Map<String, String> params = new HashMap<String, String>();
		params.put("uploadAttachmentDto.uploadAttachment.businessId", mFileId);
		params.put("uploadAttachmentDto.uploadAttachment.businessType", "B");

		File file = new File(path);
		final FormFile f = new FormFile(file.getName(),
				FileDataUtil.getBytesFromFile(file), "upload", null);

		new Thread() {
			File4Json f4j;

			@Override
			public void run() {
				FormFile[] arr = { f };
				try {
					f4j = UserService.getInstance().updateUserInfo(params,
							arr);
				} catch (Exception e) {
					// An exception becomes a failed File4Json carrying its message, so the UI
					// branch below still runs and shows the failure toast.
					f4j = new File4Json();
					f4j.success = false;
					f4j.msg = e.getMessage();
					e.printStackTrace();
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						DialogUtil.dismissProgress();
						if (f4j.success) {
							showToast("图片上传成功!");
							if (photo != null && !photo.isRecycled()) {
								photo.recycle();
								System.gc();
							}
							// A user who had no attachment is logged in again with URL-encoded
							// login name and password so the refreshed UserInfo includes the new
							// attachment; a user who had one just takes the returned id.
							if(mUser.attachment == null){
								String user = URLEncoder.encode(mUser.getLoginName());
								String pwd = URLEncoder.encode(mUser.getPassword());
								final String valueUrl = "/" + user + "/" + pwd;
								DialogUtil.showProgress(FormUserInfoActivity.this);
								new Thread(){
									UserInfo4j userIcare;

									@Override
									public void run() {
										userIcare = UserService.getInstance().loginIcare(valueUrl);
										runOnUiThread(new Runnable(){
											@Override
											public void run() {
												DialogUtil.dismissProgress();
												UserInfo u = userIcare.data;
												myApplication.setUserICare(u);
												mUser = getCurrUserICare();
												headId = getUserIdUUID();//由于自动获取服务端 所以需要在获取一次
												// The display URL is a fixed upload prefix plus the
												// server's uploadAttachmentUrl, so the next
												// replacement sees a non-empty fileUuidUrl and
												// deletes first.
												mUser.fileUuidUrl = "http://www.healthapp.example/uploadfile/"+f4j.data.uploadAttachmentUrl;
											}
										});
									}
								}.start();
							}else{
								mUser.attachment.id = f4j.data.id;
								headId = getUserIdUUID();//由于自动获取服务端 所以需要在获取一次
								mUser.fileUuidUrl = "http://www.healthapp.example/uploadfile/"+f4j.data.uploadAttachmentUrl;
							}
						} else {
							showToast("图片上传失败!");
						}
					}
				});
			}
		}.start();
	}

	// 获取上传图片名称
	private String createJpgFileName() {
		// The timestamp has one-second resolution, so two crops in the same second get the same
		// name and the second overwrites the first file.
		String fileName = new StringBuilder(String.valueOf(getCurrUserICare().getTelephone()))
				.append("_").append(DateUtil.getNowDateTime("yyyyMMddHHmmss"))
				.append(".jpg").toString();
		LogMe.d(fileName);
		return fileName;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		// Returns true either way, so the menu is shown, holding the jump item only when mJump is
		// set.
		if (mJump) {
			getMenuInflater().inflate(R.menu.jump, menu);
		}
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		if (item.getItemId() == R.id.menu_jump) {
			Intent i = new Intent(this, MainActivity.class);
			// CLEAR_TOP reuses an existing MainActivity and closes the activities above it, and
			// finish also ends this screen.
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
		}
		return super.onMenuItemSelected(featureId, item);
	}

	private void initTextView() {
		tv_word = (LinearLayout) findViewById(R.id.tv_word);
		head_img = (CircleImageView) findViewById(R.id.head_img);
		ll_upload_img = (LinearLayout) findViewById(R.id.upload_img);
		et_name = (EditText) findViewById(R.id.et_name);
		et_birt = (EditText) findViewById(R.id.et_birtDate);
		// The date picker writes its chosen string straight into the birth field, and save later
		// parses that same string.
		et_birt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				new DateTimePickDialogUtil(FormUserInfoActivity.this)
						.datePicKDialog(null, new MyCallback<String>() {

							@Override
							public void onCallback(String value) {
								et_birt.setText(value);
							}

						}).show();
			}
		});
		btn_save = (Button) findViewById(R.id.btn_save);
		btn_save.setOnClickListener(this);

	}

	/**
	 * Fills only name and birth date; gender is set in onCreate and the photo is loaded there from
	 * fileUuidUrl.
	 */
	public void refreshU() {
		if (mUser != null) {
			et_name.setText(mUser.getName());
			et_birt.setText(mUser.getBirthDate());
			System.out.println("-=-=-=-getAboCode=" + mUser.getAboCode());
			System.out.println("-=-=-=-et_idCard=" + mUser.getIdentityCardValue());
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_save:
			save();
			break;
		default:
			break;
		}
	}

	/**
	 * Checks run in order: a blank name, then an empty birth date, then a birth date later than
	 * today; each stops the save with a toast.
	 */
	private void save() {
		final FormUser f = new FormUser();
		f.name = et_name.getText().toString();
		if (Validator.isBlank(f.name)) {
			Toast.makeText(FormUserInfoActivity.this, "称呼不能为空！",
					Toast.LENGTH_LONG).show();
		} else {
			f.telephone = mPhone;
			f.birthDate = et_birt.getText().toString();
			String nowTime = DateUtil.getDateToday(null);
			// With dashes removed, both dates are compared as integers, so a later birth date
			// gives a larger number and is rejected; if either fails to parse, the check is
			// skipped and saving goes on.
			nowTime = nowTime.replaceAll("-", "");
			String Time = f.birthDate.replaceAll("-", "");
			if (Time == null || "".equals(Time)) {
				showToast("请输填写生日");
			} else {
				try {
					if (Integer.parseInt(nowTime) < Integer.parseInt(Time)) {
						Toast.makeText(FormUserInfoActivity.this, "请选择正确的生日时间！",
								Toast.LENGTH_LONG).show();
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Any text other than the male label is sent as code "2".
				if (sp_sex.getText().toString().equals("男")) {
					f.genderCode = "1";
				} else {
					f.genderCode = "2";
				}
				f.unifiedUserId = mUser.getUnifiedUserId();

				DialogUtil.showProgress(FormUserInfoActivity.this);

				new Thread() {
					BaseBeanMy bb = null;

					@Override
					public void run() {
						bb = UserService.getInstance().updateUserInfo(f);

						FormUserInfoActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								DialogUtil.dismissProgress();
								if (bb.success) {
									// On success the edited values are copied into the shared
									// mUser object before finishing; aboCode and identityCardValue
									// are copied only when non-null.
									if(mUser!=null){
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
									}
									showToast(bb.msg);
									finish();
								} else {
									showToast(bb.msg);
								}
							}
						});
					}

				}.start();
			}

		}
	}

	/**
	 * Reads the cropped bitmap from the "data" extra, writes it as a JPEG at quality 60 to path
	 * and returns it; it returns null when the result has no extras.
	 */
	private Bitmap saveImageView(String path, Intent data) throws Exception {
		Bitmap result=null;
		Bitmap photo = null;
		Bundle extras = data.getExtras();
		if (extras != null) {
			photo = (Bitmap) extras.getParcelable("data");
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(path));
			photo.compress(Bitmap.CompressFormat.JPEG, 60, bos);
			bos.flush();
			bos.close();
			result = photo;
		}
		return result;
	}
	/**
	 * Writes a non-null bitmap as a JPEG at quality 10 and returns the same bitmap, or null when
	 * given null.
	 */
	private Bitmap saveImageView(String path, Bitmap photo) throws Exception {
		if (photo != null) {
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(path));
			photo.compress(Bitmap.CompressFormat.JPEG, 10, bos);
			bos.flush();
			bos.close();
		}
		return photo;
	}

	/**
	 * Recreates the temp file reference when the field is null, for example when the activity was
	 * rebuilt while the camera was open, so the camera result still finds the same path.
	 */
	private File getCurrTempFile() {
		if (mCurrentPhotoFile == null) {
			// 用来保存照相机拍摄后的图片
			mCurrentPhotoFile = new File(mPhoto_camera_path, mPhoto_name_temp);
		}
		return mCurrentPhotoFile;
	}

}

/*
 * Runs a chat-style reply thread between the current user and one doctor, where the user can send
 * text, album or camera photos, or recorded voice. Photos and voice clips are saved as files under
 * AppConfig.DB_PATH and then uploaded by uploadImageAsyn with a freshly generated id kept in uUID.
 * When the upload succeeds, sendReply posts a MessageInfo carrying that id. A successful send runs
 * LoadDataTask, which refetches the thread and refills mData, the list the adapter shows. The
 * camera flow depends on order: tapping ib_more assigns mCurrentPhotoFile and reveals the panel,
 * and ib_photo then hands that file to the camera.
 */
package com.fenrivan.followup.view.user;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.hotimg.utils.FileUtils;
import com.solsanix.app.util.DateUtil;
import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.FileDataUtil;
import com.solsanix.app.util.LogMe;
import com.solsanix.app.util.PhoneUtil;
import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.File4Json;
import com.fenrivan.followup.entity.MessageInfo;
import com.fenrivan.followup.entity.ReplyInfo;
import com.fenrivan.followup.entity.ReplyList4Json;
import com.fenrivan.followup.entity.VoicePlayItem;
import com.fenrivan.followup.service.MessageService;
import com.fenrivan.followup.service.dossier.ArticleService;
import com.galvoro.app.util.CommonlyUsedTools;
import com.media.RecordButton;
import com.galvoro.app.AppConfig;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.FormFile;
import com.galvoro.app.util.FileProvider7;
import com.ixveren.rxjava.permission.RxPermissions;
import com.ixveren.utils.PermissionUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Because it implements PermissionUtils.RequestPermission, onRequestPermissionSuccess is called
 * once the record permission asked for in onClick is granted.
 */
public class UserReplyListActivity extends LoginIcareFilterActivity
	implements View.OnClickListener, PermissionUtils.RequestPermission {

	// 摄像 - 拍照 & 相册 & 剪切
	private static final int REQUEST_CODE_IMAGE = 0;

	/**
	 * onActivityResult dispatches on these request codes, so each one must stay distinct.
	 */
	private static final int REQUEST_CODE_CAMERA = 1;

	private static final int REQUEST_CODE_HEAD = 2;

	/**
	 * Holds saved album and camera JPEGs as well as recorded voice files.
	 */
	private String mPhoto_cut_path = AppConfig.DB_PATH;

	/**
	 * The name is fixed, so every camera capture overwrites the same file; ib_more deletes any old
	 * copy before a new capture.
	 */
	private String mPhoto_name_temp = "photo_temp.png";

	private String mPhoto_camera_path = AppConfig.DB_PATH;

	/**
	 * This bitmap is reused across picks and recycled before each new decode to free its pixel
	 * memory.
	 */
	private Bitmap photo;

	// 摄像
	private File mCurrentPhotoFile;

	/**
	 * Set to true by the album and camera buttons and to false when a recording finishes; the
	 * upload callback reads it to choose between the image and voice failure messages.
	 */
	private Boolean isPic;

	/**
	 * Both flags start true. isBlank is cleared after the first successful upload.
	 */
	private Boolean isBlank = isPic = true;

	private LayoutInflater mInflater;

	private ListView lv_data;

	/**
	 * The adapter holds this same list instance, so LoadDataTask refills it in place and never
	 * replaces it.
	 */
	private List<ReplyInfo> mData = new ArrayList<>();

	private UserReplyListAdapter mAdapter;

	private Button btn_send;

	private Button btn_keybord;

	private EditText et_content;

	private String doctor_id;

	private MessageInfo mInfo;

	/**
	 * getUUID sets this when an upload starts, and the upload callback reads it to tie the message
	 * to the uploaded attachment's businessId.
	 */
	private String uUID;

	private ImageButton ib_voice;

	private ImageButton ib_more;

	private ImageButton ib_album;

	private ImageButton ib_photo;

	public AnimationDrawable animationDrawable;

	private LinearLayout ll_more;

	private LinearLayout ll_uplode;

	/**
	 * Tracks whether the extra-actions panel is open; showMore flips it on every tap.
	 */
	Boolean isMore = false;

	public MediaPlayer mediaPlayer = new MediaPlayer();

	public Boolean currentPlay = false;

	public VoicePlayItem vp = new VoicePlayItem();

	private String headUrl;

	private RecordButton mRecordButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reply_list);
		// The same doctor id is used both to send messages and to load the thread.
		doctor_id = getIntent().getStringExtra("doctor_id");
		initView();
		String name = getIntent().getStringExtra("name");
		setTitle(name + "");
		tv_rightImage.setText("病历");
		tv_rightImage.setVisibility(View.GONE);
		mAdapter = new UserReplyListAdapter(this, mData, headUrl);
		lv_data.setAdapter(mAdapter);
		// Loads the existing thread as soon as the screen is built.
		new LoadDataTask().execute();
	}

	private void initView() {
		mInflater = LayoutInflater.from(this);
		lv_data = findViewById(R.id.lv_data);
		et_content = findViewById(R.id.et_content);
		ib_voice = findViewById(R.id.ib_voice);
		ib_more = findViewById(R.id.ib_more);
		ib_album = findViewById(R.id.ib_album);
		ib_photo = findViewById(R.id.ib_photo);
		ll_more = findViewById(R.id.ll_photo);
		btn_send = findViewById(R.id.btn_send);
		mRecordButton = findViewById(R.id.record_button);
		btn_keybord = findViewById(R.id.btn_keybord);
		ll_uplode = findViewById(R.id.ll_uplode_photo);
		// ALWAYS_SCROLL keeps the list at the newest reply each time notifyDataSetChanged runs.
		lv_data.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		ib_album.setOnClickListener(this);
		ib_more.setOnClickListener(this);
		ib_photo.setOnClickListener(this);
		ib_voice.setOnClickListener(this);
		btn_send.setOnClickListener(this);
		btn_keybord.setOnClickListener(this);

		// The path is built once, so every recording in this activity instance goes to the same
		// file name: telephone, underscore, 14-digit timestamp, no extension.
		String savrPath = mPhoto_cut_path + "/" + createVoiceName();

		mRecordButton.setSavePath(savrPath);

		// A finished recording marks the pending upload as voice and uploads the file; a null path
		// is ignored.
		mRecordButton.setOnFinishedRecordListener(new RecordButton.OnFinishedRecordListener() {
			@Override
			public void onFinishedRecord(String audioPath, int time) {
				Log.i("RECORD!!!", "finished!!!!!!!!!! save to " + audioPath);
				if (audioPath != null) {
					isPic = false;
					uploadImageAsyn(audioPath);
				}
			}
		});
		mRecordButton.setSavePath(savrPath);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_send:
			// Text-only send with an empty uuid, because there is no attachment.
			sendReply(true, "");
			break;
		case R.id.ib_album:
			isPic = true;
			Intent textIntent = new Intent(Intent.ACTION_PICK, null);
			textIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"image/*");
			startActivityForResult(textIntent, REQUEST_CODE_IMAGE);
			break;
		case R.id.ib_more:
			// Deletes the leftover capture so a later camera result cannot read a stale photo,
			// then toggles the panel.
			mCurrentPhotoFile = new File(mPhoto_camera_path, mPhoto_name_temp);
			if (mCurrentPhotoFile.exists()) {
				mCurrentPhotoFile.delete();
			}
			showMore();
			break;
		case R.id.ib_photo:
			isPic = true;
			// The camera writes its full-size image to the FileProvider7 content URI for
			// mCurrentPhotoFile, and the result handler reads it back from the same URI.
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			Uri uri = FileProvider7.getUriForFile(UserReplyListActivity.this, mCurrentPhotoFile);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(intent, REQUEST_CODE_CAMERA);
			break;
		case R.id.ib_voice:
			// Asks for the record permission; once granted, onRequestPermissionSuccess switches
			// the input bar into voice mode.
			PermissionUtils.readRecord(UserReplyListActivity.this, new RxPermissions(UserReplyListActivity.this));
			break;
		case R.id.btn_keybord:
			// Switches back to keyboard mode, the exact reverse of onRequestPermissionSuccess.
			ib_voice.setVisibility(View.VISIBLE);
			btn_keybord.setVisibility(View.GONE);
			et_content.setVisibility(View.VISIBLE);
			mRecordButton.setVisibility(View.GONE);
			btn_send.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * 发送留言
	 */
	private void sendReply(Boolean isText, String uuid) {
		String content = et_content.getText().toString();
		if (isText) {
			// Content is read before this check, so image and voice sends also carry whatever text
			// is in the box, and that box is cleared after every send.
			if (content == null || content.equals("")) {
				showToast("内容不能为空！");
				return;
			}
		}
		et_content.setText("");
		// replyType "U" and disabled "0" are fixed for user messages; uuid is empty for text and
		// uUID for attachments.
		mInfo = new MessageInfo();
		mInfo.doctorId = doctor_id;
		mInfo.userId = mUser.getId();
		mInfo.replyContent = content;
		mInfo.replyType = "U";
		mInfo.disabled = "0";
		mInfo.createId = mUser.getId();
		mInfo.uuid = uuid;
		// The network call runs off the UI thread; the result is posted back so toasts and the
		// list refresh happen on the main thread.
		new Thread() {
			BaseBeanMy bbm;
			@Override
			public void run() {
				bbm=MessageService.getInstance().sendMessage(mInfo);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Closes the progress dialog opened by uploadImageAsyn for attachment
						// sends.
						DialogUtil.dismissProgress();
						if (bbm.success) {
							showToast("发送成功");
							//发送成功刷新列表 
							new LoadDataTask().execute();
						}else{
							showToast(bbm.msg);
						}

					}
				});
			}
		}.start();
	}

	private void showMore() {
		if (!isMore) {
			ib_more.setImageResource(R.drawable.delete);
			ll_more.setVisibility(View.VISIBLE);
		} else {
			ib_more.setImageResource(R.drawable.more);
			ll_more.setVisibility(View.GONE);
		}
		isMore = !isMore;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		Log.d("onActivityResult", "onActivityResult is called ");
		// Cancelled or failed picks and captures are ignored.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case REQUEST_CODE_IMAGE:
			Uri data = intent.getData();
			ContentResolver resolver = getContentResolver();
			try {
				// Frees the previous bitmap before decoding its replacement.
				if (photo != null && !photo.isRecycled()) {
					photo.recycle();
					System.gc();
				}
				InputStream in = resolver.openInputStream(data);
				try {
					photo = BitmapFactory.decodeStream(in);
				} finally {
					FileUtils.closeInputStream(in);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (photo == null) {
				Log.d("msg", "处理失败");
			}
			String filePath;
			try {
				String fileName=createJpgFileName();
				filePath = mPhoto_cut_path + "/" + fileName;
				// The decoded bitmap is written to a new timestamped JPEG, and the upload starts
				// only when this returns a non-null bitmap.
				photo =CommonlyUsedTools.saveImageView(filePath, photo);
				if (photo!=null) {
					uploadImageAsyn(filePath);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case REQUEST_CODE_CAMERA:
			// Falls back to the fixed temp path when no file was assigned, so it reads from where
			// the camera was told to write.
			mCurrentPhotoFile = getCurrTempFile();
			ContentResolver cr = this.getContentResolver();
			Uri uri = FileProvider7.getUriForFile(UserReplyListActivity.this, mCurrentPhotoFile);
			try {
				if (photo != null && !photo.isRecycled()) {
					photo.recycle();
					System.gc();
				}
				InputStream camIn = cr.openInputStream(uri);
				try {
					photo = BitmapFactory.decodeStream(camIn);
				} finally {
					FileUtils.closeInputStream(camIn);
				}
				String filePathd;
				String fileNamee=createJpgFileName();
				filePathd = mPhoto_cut_path + "/" + fileNamee;
				try {
					photo = CommonlyUsedTools.saveImageView(filePathd,photo);
					if (photo!=null) {
						uploadImageAsyn(filePathd);
					}
				} catch (Exception e) {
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
	 * 上传图片
	 */
	private void uploadImageAsyn(final String filePath) {
		// This dialog stays open until the upload callback dismisses it.
		DialogUtil.showProgress(this);
		Map<String, String> params = new HashMap<String, String>();
		// A fresh id is generated for each upload and stored in uUID, so the message sent
		// afterwards references this attachment; the business type is always "SJ".
		params.put("uploadAttachmentDto.uploadAttachment.businessId", getUUID());
		params.put("uploadAttachmentDto.uploadAttachment.businessType", "SJ");
		File file = new File(filePath);
		// The whole file is read into memory here, on the calling thread, before the background
		// upload starts.
		final FormFile formFile = new FormFile(file.getName(), FileDataUtil.getBytesFromFile(file), "upload", null);
		new Thread() {

			File4Json uploadResult;

			@Override
			public void run() {
				FormFile[] mFiels = { formFile };
				try {
					uploadResult = ArticleService.getInstance().updateUserInfo(params, mFiels);
				} catch (Exception e) {
					uploadResult = new File4Json();
					uploadResult.success = false;
					uploadResult.msg = e.getMessage();
					e.printStackTrace();
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						DialogUtil.dismissProgress();
						// Both branches behave the same on success and differ only in the failure
						// message.
						if (isPic) {
							if (uploadResult.success) {
								isBlank = false;
								sendReply(false, uUID);
							} else {
								showToast("图片上传失败!");
							}
						} else {
							if (uploadResult.success) {
								isBlank = false;
								sendReply(false, uUID);
							} else {
								showToast("语音上传失败!");
							}
						}

					}
				});
			}

		}.start();
	}

	/**
	 * Name format is telephone, underscore, then yyyyMMddHHmmss.
	 */
	private String createVoiceName(){
		String fileName = mUser.getTelephone() + "_"
				+ DateUtil.getNowDateTime("yyyyMMddHHmmss");
		LogMe.d(fileName);
		return fileName;
	}

	/**
	 * Takes the "data" extra bitmap from the result intent and writes it as JPEG at quality 60;
	 * returns null when the intent has no extras.
	 */
	private Bitmap saveImageView(String filePath, Intent data)
			throws Exception {
		Bitmap photo =null;

		Bundle extras = data.getExtras();
		if (extras != null) {

			photo = (Bitmap) extras.getParcelable("data");

			// 得到文件的输出流
			BufferedOutputStream outputStream = new BufferedOutputStream(
					new FileOutputStream(filePath));

			photo.compress(Bitmap.CompressFormat.JPEG, 60, outputStream);
			outputStream.flush();
			outputStream.close();
		}
		return photo;
	}

	/**
	 * Same format as voice names plus ".jpg"; two images created within the same second get the
	 * same name.
	 */
	private String createJpgFileName() {
		String fileName = mUser.getTelephone() + "_"
				+ DateUtil.getNowDateTime("yyyyMMddHHmmss") + ".jpg";
		LogMe.d(fileName);
		return fileName;
	}

	private File getCurrTempFile() {
		if (mCurrentPhotoFile == null) {
			mCurrentPhotoFile = new File(mPhoto_camera_path, mPhoto_name_temp);
		}
		return mCurrentPhotoFile;
	}

	/**
	 * 获取uuid
	 */
	private String getUUID() {
		// Each call replaces uUID with a new value.
		uUID = PhoneUtil.generateUUID();
		return uUID;
	}

   /**
    * 刷新列表页面
    */
	private class LoadDataTask extends AsyncTask<Void, Void, Void> {

		ReplyList4Json replyListResult;

		@Override
		protected Void doInBackground(Void... arg0) {
			if (isCancelled()) {
				return null;
			}
			String userId=mUser.getId();
			// A null page number sends the query without paging.
			String pageNum=null;
			replyListResult = MessageService.getInstance().queryReplyList(doctor_id,userId,pageNum);
			// A null response becomes a failure result, so onPostExecute can still read msg and
			// success.
			if (replyListResult == null) {
				replyListResult = new ReplyList4Json(false, "接口调用异常");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			//关闭进度
			DialogUtil.dismissProgress();
			Log.d("msg", replyListResult.msg);
			if (replyListResult.success) {
				// A refresh is skipped only when both the server list and the current list are
				// empty; for example, an empty server list with three local rows clears the
				// display.
				if (replyListResult.data.replyList.size() != 0 || mData.size() != 0) {
					mData.clear();
					mData.addAll(replyListResult.data.replyList);
					headUrl=replyListResult.data.doctorUrl;
					mAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		// Frees the player's native resources before the activity goes away.
		mediaPlayer.release();
		super.onDestroy();
	}

	@Override
	public void onRequestPermissionSuccess() {
		// Voice mode hides the text box and send button and shows the record button and the
		// keyboard toggle.
		ib_voice.setVisibility(View.GONE);
		btn_keybord.setVisibility(View.VISIBLE);
		et_content.setVisibility(View.GONE);
		mRecordButton.setVisibility(View.VISIBLE);
		btn_send.setVisibility(View.GONE);
	}
}

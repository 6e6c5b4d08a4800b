/*
 * Runs the chat screen between the current user and one doctor, in one of three modes set by the
 * "fromType" extra. A text, image, voice or health-record message is first posted to
 * MessageService over HTTP, then relayed as a socket.io "chat" event. Each success, and each
 * incoming chat event from this doctor, reloads the whole history through the load task that
 * matches the mode. Files are uploaded before their message is sent, and the returned URL and type
 * pass to the send through the fileUrl and fileType fields. Selected images go up one at a time:
 * currentImg indexes the list, and each successful send advances it and starts the next upload.
 */
package com.galvoro.app.view.followup;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solsanix.app.util.DateUtil;
import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.DownloadUtil;
import com.solsanix.app.util.FileDataUtil;
import com.solsanix.app.util.LogMe;
import com.solsanix.app.util.PhoneUtil;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.MessageInfo;
import com.fenrivan.followup.entity.ReplyInfo;
import com.fenrivan.followup.entity.ReplyList4Json;
import com.fenrivan.followup.entity.VoicePlayItem;
import com.fenrivan.followup.entity.user.ReplyDoctorInfo4Json;
import com.fenrivan.followup.service.MessageService;
import com.raltevel.HelpAndFeedbackSubmitActivity;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.media.RecordButton;
import com.meg7.widget.CircleImageView;
import com.galvoro.app.AppConfig;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.FormFile;
import com.galvoro.app.entity.PostFile4Json;
import com.galvoro.app.service.AskExpertService;
import com.galvoro.app.util.SPUtils;
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.view.healthfile.KeyValueList;
import com.ixveren.album.GlideEngine;
import com.ixveren.bean.DoctorHomeBean;
import com.ixveren.luban.Luban;
import com.ixveren.luban.OnNewCompressListener;
import com.ixveren.permission.PermissionHelper;
import com.ixveren.permission.PermissionInterceptor;
import com.ixveren.utils.EmojiFilter;
import com.ixveren.view.camera.Camera3Activity;
import com.umeng.analytics.MobclickAgent;
import com.ytx.ToastUtil;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 留言页面
 *
 */
public class LeaveMessageActivity extends LoginIcareFilterActivity implements View.OnClickListener {

	/**
	 * Comes from the DoctorHomeBean extra when one is passed, otherwise from the "doctor_id"
	 * extra. It is the toUser of outgoing socket messages and the filter for incoming ones.
	 */
	private String doctor_id;
	private EditText et_content;
	private LeaveMessageAdapter mAdapter;
	private String headUrl;
	private String doctorUnified;
	private ListView lv_data;
	private String csmMsgId;
	private MessageInfo mInfo;
	private CircleImageView iv_doctor;
	/**
	 * Shared with mAdapter by reference. The load tasks clear and refill this list in place, then
	 * notify the adapter.
	 */
	private List<ReplyInfo> mData = new ArrayList<ReplyInfo>();
	public AlertDialog dialog;
	private ReplyDoctorInfo4Json replyDoctorInfo4Json;
	private TextView tv_doctor_dept;
	private TextView tv_doctor_name;
	private TextView tv_doctor_title;
	private TextView tv_doctor_hos;
	DoctorHomeBean mDoctor;
	public AnimationDrawable animationDrawable;
	private LinearLayout llBottomPanel;
	/**
	 * Overwritten by every getUUID call. The upload callbacks read it back as the uuid of the
	 * message they send, so a message carries the same id as its upload's businessId.
	 */
	private String uUID;//消息编号
	private String userId;	//用户id
	/**
	 * Chooses the image or audio branch in the upload callbacks. The photo buttons set it to true
	 * and a finished recording sets it to false, each before its upload starts.
	 */
	private Boolean isPic = true;
	/**
	 * Only checked when isOne is true, where true means an empty editor is refused. A successful
	 * upload sets it to false, and every send sets it back to true.
	 */
	private Boolean isBlank = true;
	/**
	 * 0 shows the doctor header and uses LoadDataTask, 1 uses LoadVipDataTask and shows the
	 * health-record button, and 2 uses LoadRuikeDataTask.
	 */
	private int fromType;//区分页面 0：留言 1：在线咨询 2：专属医生
	// 选图后的图片压缩
	private CompressFileEngine compressFileEngine = (context, source, call) -> Luban.with(context).load(source).ignoreBy(100)
			.setCompressListener(new OnNewCompressListener() {
				@Override
				public void onSuccess(String key, File compressFile) {
					// On success the compressed file's absolute path goes back under the same key.
					// On error the callback gets null, and choosePic then falls back to the real
					// path when the compress path is null.
					LogUtils.i(compressFile);
					if (call != null) {
						call.onCallback(key, compressFile.getAbsolutePath());
					}
				}

				@Override
				public void onError(String key, Throwable e) {
					if (call != null) {
						call.onCallback(key, null);
					}
					LogUtils.e(e);
				}

				@Override
				public void onStart() {
				}
			}).launch();
	private LinearLayout ll_top_doctor;
	private File mCurrentPhotoFile;
	private static final int REQUEST_CODE_CAMERA = 1;
	private static final int REQUEST_CODE_IMAGE = 0;
	private static final int REQUEST_CODE_HEAD = 2;
	private String mPhoto_cut_path = AppConfig.DB_PATH;
	private String mPhoto_name_temp = "photo_temp.png";
	private String mPhoto_camera_path = AppConfig.DB_PATH;
	/**
	 * Index into the current image list of the next file to upload. It is reset to 0 before each
	 * batch, and the batch ends when it reaches the list size.
	 */
	private int currentImg;
	/**
	 * Holds the paths picked in the gallery or returned under request code 1003. It is cleared and
	 * refilled for each batch and read again by each step of the chain.
	 */
	private ArrayList<String> imgPaths = new ArrayList<>();
	/**
	 * Filled from the camera screen's "kvList" result. Only the dataList of its first entry is
	 * uploaded.
	 */
	private List<KeyValueList> resultList = new ArrayList<>();

	private Bitmap photo;
	private int status;
	private String recordUrl;

	private ImageView iv_speak;
	private ImageView iv_keyboard;
	private ImageView iv_more;
	private RecordButton mRecordButton;
	public Boolean currentPlay = false;
	public MediaPlayer mediaPlayer = new MediaPlayer();
	public VoicePlayItem vp = new VoicePlayItem();


	/**
	 * Created once in initIM and reused. Incoming and outgoing chat both go through it, and
	 * onDestroy disconnects it and removes its listeners.
	 */
	private Socket mSocket;
	/**
	 * Taken from the count in the last successful LoadDataTask result. It is passed to the VIP and
	 * Ruike queries, so it stays null until a LoadDataTask has succeeded.
	 */
	private String vipCount;
	private final String TAG = "xmpp";
	/**
	 * Set by the socket's connect and disconnect events. The send and photo buttons in onClick
	 * refuse to act while it is false.
	 */
	private boolean isConnect;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leave_message);

		// The same extra is read again in setVipOrCommonView. Without the extra the mode is 0.
		fromType = getIntent().getIntExtra("fromType",0);
		mDoctor = (DoctorHomeBean) getIntent().getSerializableExtra("Expert");
		if (mDoctor==null){
			doctor_id = getIntent().getStringExtra("doctor_id");
		}else {
			doctor_id = mDoctor.getDoctorId();
		}

		doctorUnified = getIntent().getStringExtra("doctorUnified");
		csmMsgId = getIntent().getStringExtra("csmMsgId");
		userId = getIntent().getStringExtra("userId");
		setVipOrCommonView();
		// When no userId extra is given, the logged-in user's id is used.
		if (ToolsUtils.isEmpty(userId)){
			userId = getMyApplication().getCurrUserICare().getId();
		}

		Log.i(TAG,"医生id--->"+doctorUnified);

		// Marks the message named by csmMsgId with "Y" on its own thread pool. The result is not
		// shown to the user.
		new updateMsgStatusTask().executeOnExecutor(Executors.newCachedThreadPool());
		// The socket is connected before the views are bound, so an early chat event may call
		// loadDataAfter before initData has run.
		initIM();
		tv_rightImage.setText("举报");
		tv_rightImage.setVisibility(View.VISIBLE);


		// initView must run before initData, because initData writes into the header views and
		// binds the adapter to lv_data.
		initView();
		initData();
	}

	private void initIM() {
		IO.Options options = new IO.Options();
		options.transports = new String[]{"websocket"};//只使用websocket
		options.reconnectionDelay = 1000;//失败重连的时间间隔
		options.forceNew = false;//true为强制建立连接，不会从管理器中取已存在的连接，false为允许返回已存在的连接
		options.reconnection = true;//设置false后不会自动重连，这样就只能在onDisconnected中手动重连
		options.path = "/jkl-im-server/socket.io";
		// If IO.socket throws URISyntaxException, mSocket stays null at this point.
		if (mSocket == null) {
			try {
				mSocket = IO.socket(com.ixveren.network.ServerUrl.rewrite("https://im.example"), options);
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
		}
		mSocket.connect();
		mSocket.on("connecting", args -> Log.d("msg", "EVENT_CONNECTING"));
		// Each (re)connect sets isConnect and then sends the authentication payload from a
		// separate thread, so the socket's event thread is not blocked by the wait.
		mSocket.on("connect", new Emitter.Listener() {
			@Override
			public void call(Object... args) {
				isConnect = true;
				Log.d("msg", "EVENT_CONNECT-连接成功");
				// 连接成功后稍等再发送认证
				new Thread() {
					@Override
					public void run() {
						super.run();
						try {
							Thread.sleep(500);
						} catch (Exception e) {
							e.printStackTrace();
						}
						try {
							JSONObject params = new JSONObject();
							params.put("username",getCurrUserICare().getId());
							// Uses the token saved in SPUtils, or the default given here when none
							// is saved.
							params.put("token", SPUtils.getString(MyApplication.getContext(), "token","1"));
							params.put("tokenType","api_credentials");
							params.put("authType","android");
							params.put("appId", "YOUR_IM_APP_ID");
							params.put("gatewayAppId","");
							params.put("isAuthToken",true);
							params.put("authServer","jkl");
							params.put("isAuth",true);
							Log.d("msg","认证params: username="+params.optString("username"));
							// Authentication is sent on every connect event. The server replies
							// through the "authenticated" or "unauthorized" events below, and both
							// are only logged.
							mSocket.emit("authentication", params);
						} catch (Exception e) {
							Log.d("msg", "认证异常");
							e.printStackTrace();
						}
					}
				}.start();
			}
		});
		mSocket.on("authenticated", args -> Log.d("msg", "authenticated-认证通过"));
		mSocket.on("unauthorized", args -> Log.d("msg", "认证失败"));
		mSocket.on("disconnect", args -> {
			// After a disconnect the send and photo buttons refuse until a later connect event
			// sets this flag again.
			isConnect = false;
			Log.d("msg", "EVENT_DISCONNECT-断开连接" + args[0].toString());
		});
		mSocket.on("reconnect_attempt", args -> Log.d("msg", "reconnect_attempt-尝试重连" + args[0].toString()));//尝试重连
		mSocket.on("reconnecting", args -> Log.d("msg", "reconnecting-正在重连尝试" + args[0].toString()));//正在重连
		mSocket.on("reconnect", args -> Log.d("msg", "reconnect-重连成功" + args[0].toString()));
		mSocket.on("connect_error", args -> Log.d("msg", "connect_error-连接失败" + args[0].toString()));
		mSocket.on("error", args -> Log.d("msg", "error-发\u2f63异常" + args[0].toString()));
		// Runs on the socket's thread. A matching message is acknowledged by calling the Ack in
		// the last argument with the message itself, and the list reload is moved onto the UI
		// thread. A JSONException from a missing "fromUser" key drops the event.
		mSocket.on("chat", args -> {
			try {
				// A message is taken when it comes from this doctor and has no isoffLine key or
				// isoffLine "false". Messages from anyone else are left alone.
				if ((((JSONObject) args[0]).get("fromUser")).equals(doctor_id) && (!((JSONObject) args[0]).has("isoffLine") ||
						(((JSONObject) args[0]).get("isoffLine")).equals("false"))) {
					Log.d("msg", "chat服务器返回的消息" + args[0]);
					((Ack) args[args.length - 1]).call(args[0]);
					// The reload fetches the whole history again instead of appending the single
					// received message.
					runOnUiThread(() -> {
						//收到信息，刷新聊天列表
						loadDataAfter();
					});
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The player is released after super.onDestroy, and it cannot be reused after this point.
		mediaPlayer.release();
		if (mSocket != null) {
			// Disconnecting before removing the handlers means the disconnect handler can still
			// clear isConnect.
			mSocket.disconnect();
			mSocket.off("connect");
			mSocket.off("authenticated");
			mSocket.off("unauthorized");
			mSocket.off("disconnect");
			mSocket.off("reconnecting");
			mSocket.off("reconnect");
			mSocket.off("connect_error");
			mSocket.off("error");
			mSocket.off("chat");
		}
	}


	private void initData() {
		// With no DoctorHomeBean extra the header is filled later by a background query. Otherwise
		// it is filled at once from the bean, and the avatar is only loaded when its URL is
		// non-empty.
		if (mDoctor==null){
			queryDoctorInfo(doctor_id);
		}else {
			tv_doctor_name.setText(mDoctor.getDoctorName());
			tv_doctor_hos.setText(mDoctor.getHosName());
			tv_doctor_dept.setText(mDoctor.getDailyName());
			tv_doctor_title.setText(mDoctor.getTitleName());
			if (!TextUtils.isEmpty(mDoctor.getDoctorAvatar())) {
				DownloadUtil.loadImage(iv_doctor, mDoctor.getDoctorAvatar(), R.drawable.doctor_default_new,R.drawable.doctor_default_new,R.drawable.doctor_default_new);
			}
		}
		// Both the IME send action and a hardware Enter send the editor text as a text message.
		et_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					// The listener also runs for the Enter key-up; only the key-down acts.
					if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
						return true;
					}
					sendReply(true, "", false);
					return true;
				}
				return false;
			}
		});
		// The report button opens the feedback screen with type "J".
		tv_rightImage.setOnClickListener(view -> {
			Intent intent = new Intent(LeaveMessageActivity.this, HelpAndFeedbackSubmitActivity.class);
			intent.putExtra("type", "J");
			startActivity(intent);
		});
		mAdapter = new LeaveMessageAdapter(this, mData);
		lv_data.setAdapter(mAdapter);
		// The first load always uses LoadDataTask, whatever the mode. It supplies vipCount, which
		// the VIP and Ruike tasks used by later reloads need.
		new LoadDataTask().execute();
	}

	/**
	 * 查询医生信息
	 *
	 * @param doctorId
	 */
	public void queryDoctorInfo(final String doctorId) {
		// The network call runs on a plain thread, and the views are only touched inside
		// runOnUiThread. On failure the server's msg is shown as a toast.
		new Thread(() -> {
			replyDoctorInfo4Json = MessageService.getInstance().queryReplyDoctorInfo(doctorId);
			runOnUiThread(() -> {
				// A successful reply with null data leaves the header as it is.
				if (replyDoctorInfo4Json.success) {
					if (replyDoctorInfo4Json.data != null) {
						tv_doctor_name.setText(replyDoctorInfo4Json.data.name);
						tv_doctor_hos.setText(replyDoctorInfo4Json.data.hosName);
						tv_doctor_dept.setText(replyDoctorInfo4Json.data.dailyName);
						tv_doctor_title.setText(replyDoctorInfo4Json.data.titleName);


						// 头像
						if (!TextUtils.isEmpty(replyDoctorInfo4Json.data.doctorAvatar)) {
							DownloadUtil.loadImage(iv_doctor, replyDoctorInfo4Json.data.doctorAvatar, R.drawable.doctor_default_new,R.drawable.doctor_default_new,R.drawable.doctor_default_new);
						}
					}
				} else {
					showToast(replyDoctorInfo4Json.msg);
				}

			});
		}).start();
	}

	private void initView() {

		ll_top_doctor = findViewById(R.id.ll_top_doctor);
		// The doctor header is shown only in mode 0.
		ll_top_doctor.setVisibility(fromType ==0?View.VISIBLE:View.GONE);
		tv_doctor_name = (TextView) findViewById(R.id.tv_doctor_name);
		tv_doctor_hos = (TextView) findViewById(R.id.tv_doctor_hos);
		tv_doctor_dept = (TextView) findViewById(R.id.tv_doctor_dept);
		tv_doctor_title = (TextView) findViewById(R.id.tv_doctor_title);
		lv_data = (ListView) findViewById(R.id.lv_data);
		llBottomPanel = findViewById(R.id.ll_bottom_panel);
		et_content = (EditText) findViewById(R.id.et_content);

		// 键盘
		et_content.setOnFocusChangeListener((v, hasFocus) -> llBottomPanel.setVisibility(hasFocus ? View.GONE : View.VISIBLE));
		// Focusability is turned back on here because showBottomSendButton turns it off. Returning
		// false lets the editor handle the touch as usual.
		et_content.setOnTouchListener((v, event) -> {
			//使点击后自动出现光标
			et_content.setFocusable(true);
			et_content.setFocusableInTouchMode(true);
			return false;
		});
		// EmojiFilter is applied to every character typed or pasted into the editor.
		et_content.setFilters(new InputFilter[]{new EmojiFilter()});

		iv_keyboard = findViewById(R.id.iv_keyboard);
		iv_speak = findViewById(R.id.iv_speak);
		iv_more = findViewById(R.id.iv_more);
		iv_doctor = (CircleImageView) findViewById(R.id.iv_doctor);
		mRecordButton = findViewById(R.id.record_button);

		// With this mode the list scrolls to the newest item whenever the data changes.
		lv_data.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

		iv_more.setOnClickListener(this);
		iv_speak.setOnClickListener(this);
		iv_keyboard.setOnClickListener(this);

		// The file name is built once when the view is created, so its timestamp is fixed then and
		// every recording in this screen uses the same path.
		String recordSavePath = mPhoto_cut_path + "/" + createVoiceName();
		mRecordButton.setSavePath(recordSavePath);
		// A null path means nothing was saved, and it is ignored.
		mRecordButton.setOnFinishedRecordListener((audioPath, time) -> {
			Log.i("RECORD!!!", "finished!!!!!!!!!! save to " + audioPath);
			if (audioPath != null) {
				// Must be set before the upload so that its callback takes the audio branch.
				isPic = false;
				uploadImageAsync(audioPath);
			}
		});

		mRecordButton.setSavePath(recordSavePath);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_send:
				// The text and photo actions are refused while the socket is down. The
				// health-record action below has no such check.
				if (!isConnect){
					ToastUtils.showShort("服务器断开连接，请稍后重试");
					return;
				}
				MobclickAgent.onEvent(this, "liuyan_fasong");
				sendReply(true, "", false);
				break;
			case R.id.tv_send_take_photo://拍摄
				if (!isConnect){
					ToastUtils.showShort("服务器断开连接，请稍后重试");
					return;
				}
				isPic = true;
				openCamera();
				break;
			case R.id.tv_send_photos://上传照片
				if (!isConnect){
					ToastUtils.showShort("服务器断开连接，请稍后重试");
					return;
				}

				isPic = true;
				choosePic();
				break;
			// Asks for confirmation first, then sends recordUrl as a link.
			case R.id.tv_send_dossier://发送健康档案
				sendRecord();
				break;
			case R.id.iv_speak:
				status = 1;
				showRecordButton();
				break;
			case R.id.iv_keyboard:
				// Switches back from voice to text input.
				iv_keyboard.setVisibility(View.GONE);
				mRecordButton.setVisibility(View.GONE);
				iv_speak.setVisibility(View.VISIBLE);
				et_content.setVisibility(View.VISIBLE);
				break;
			case R.id.iv_more:
				status = 2;
				showBottomSendButton();
				break;


		}
	}

	private void showRecordButton() {
		// The voice controls replace the editor only when every requested permission is granted. A
		// denial goes to PermissionHelper, which gets the "never" flag.
		XXPermissions.with(this)
				.permission(Manifest.permission.RECORD_AUDIO)
				.interceptor(new PermissionInterceptor("授权通过后，方便收集录音内容用于处理医患争议等问题。"))
				.request(new OnPermissionCallback() {
					@Override
					public void onGranted(List<String> permissions, boolean all) {
						// Hides the bottom panel and keyboard so that only the record button
						// remains.
						if (all) {//切换为语音输入，显示录音按钮
							iv_speak.setVisibility(View.GONE);
							et_content.setVisibility(View.GONE);
							iv_keyboard.setVisibility(View.VISIBLE);
							mRecordButton.setVisibility(View.VISIBLE);
							llBottomPanel.setVisibility(View.GONE);
							HideKeyboard(iv_speak);
						}
					}

					@Override
					public void onDenied(List<String> permissions, boolean never) {
						PermissionHelper.onDeny(LeaveMessageActivity.this, permissions, never);
					}
				});
	}


	/**
	 * Camera and storage access must both be granted before the camera screen opens.
	 */
	private void openCamera() {
		XXPermissions xxPermissions = XXPermissions.with(this);
		xxPermissions
				.permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				.interceptor(new PermissionInterceptor("授权通过后，方便用户拍摄病历照片等，用于医患沟通。"))
				.request(new OnPermissionCallback() {
					@Override
					public void onGranted(List<String> permissions, boolean all) {
						if (all) {
							Intent intent = new Intent(LeaveMessageActivity.this, Camera3Activity.class);
							// Code 1004 is handled in onActivityResult, which uploads the first
							// returned image group.
							startActivityForResult(intent, 1004);
						}
					}

					@Override
					public void onDenied(List<String> permissions, boolean never) {
						PermissionHelper.onDeny(LeaveMessageActivity.this, permissions, never);
					}
				});
	}

	private void choosePic() {

		// The gallery allows up to 6 images, and each is compressed by compressFileEngine before
		// the result arrives.
		XXPermissions.with(this)
				.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
				.interceptor(new PermissionInterceptor("授权通过后，方便用户上传病历照片等，用于医患沟通。"))
				.request(new OnPermissionCallback() {
					@Override
					public void onGranted(List<String> permissions, boolean all) {
						if (all) {
							PictureSelector.create(LeaveMessageActivity.this)
									.openGallery(SelectMimeType.ofImage())
									.setMaxSelectNum(6)
									.setImageEngine(GlideEngine.createGlideEngine())
									.setCompressEngine(compressFileEngine)
									.forResult(new OnResultCallbackListener<LocalMedia>() {
										@Override
										public void onResult(ArrayList<LocalMedia> result) {
											List<String> strings = new ArrayList<>();
											for (LocalMedia localMedia : result) {
												String compressPath = localMedia.getCompressPath();
												// Example: if compression failed for one of three
												// picks, that entry uses its real path and the other
												// two use their compressed paths.
												strings.add(compressPath != null ? compressPath : localMedia.getRealPath());
											}
											// Resetting the index and list before the upload
											// starts the chain from the first image.
											currentImg = 0;
											imgPaths.clear();
											imgPaths.addAll(strings);
											// The progress dialog stays up for the whole batch and
											// is closed by the last send or by the first failure.
											DialogUtil.showProgress(LeaveMessageActivity.this);
											uploadMultiImageAsync(imgPaths);

										}

										@Override
										public void onCancel() {

										}
									});
						}
					}

					@Override
					public void onDenied(List<String> permissions, boolean never) {
						PermissionHelper.onDeny(LeaveMessageActivity.this, permissions, never);
					}
				});
	}


	public static void HideKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
		// The hide request is skipped when the input method manager is not active.
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
		}
	}

	private void showKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
		// SHOW_FORCED opens the keyboard even though the focus was set in code and not by the
		// user.
		imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
	}


	/**
	 * 只关于拍照上传多张才调用
	 *
	 * @param isOne
	 * @param imgCount
	 */
	private void sendReplyImg(Boolean isOne, String imgCount, List<String> imgPaths) {

		// 获得编辑框内容
		String replyContent = et_content.getText().toString();
		// The upload chain calls this method with isOne false, so the blank check and the editor
		// clearing below are skipped, and whatever the editor holds is sent as the reply content.
		if (isOne) {
			if (isBlank) {
				if (replyContent == null || replyContent.equals("")) {
					showToast("内容不能为空！");
					return;
				}
			}
			et_content.setText("");
		}
		// The message always uses reply type "U" and disabled "0", with the user as both sender
		// and creator.
		mInfo = new MessageInfo();
		mInfo.doctorId = doctor_id;
		mInfo.userId = userId;
		mInfo.replyContent = replyContent;
		mInfo.replyType = "U";
		mInfo.disabled = "0";
		mInfo.createId = userId;
		mInfo.uuid = imgCount;
		isBlank = true;
		final MessageInfo info = mInfo;
		// fileUrl and fileType are copied now, while they still hold this upload's values, because
		// the socket emit later clears the fields.
		final String sendFileUrl = isOne ? "" : fileUrl;
		final String sendFileType = isOne ? "txt" : fileType;
		new Thread() {
			BaseBeanMy baseBean;

			@Override
			public void run() {
				// The HTTP send runs off the UI thread, and its result is handled on the UI
				// thread.
				baseBean = MessageService.getInstance().sendMessage(info);
				runOnUiThread(() -> {

					if (baseBean.success) {
						//已是最后一张图片
						if (currentImg == imgPaths.size() - 1) {
							// Example with 3 images: sends at index 0 and 1 leave the dialog up,
							// and the send at index 2 equals size - 1, so it closes the dialog and
							// shows the toast.
							DialogUtil.dismissProgress();
							ToastUtil.showMessage("发送成功");
						}
						loadDataAfter();
						// Advancing and calling upload again is what continues the chain. After
						// the last image the index equals the list size, so the call returns at
						// once.
						currentImg++;
						uploadMultiImageAsync(imgPaths);

						try {
							if (mSocket != null) {
								JSONObject extend = new JSONObject();
								extend.put("body", info.replyContent);
								extend.put("fileUrl", sendFileUrl);
								extend.put("uuid", imgCount);
								extend.put("type", sendFileType);//区分文字还是图片
								JSONObject params = new JSONObject();
								params.put("content", info.replyContent);
								params.put("messageType", "txt");
								params.put("fromUser", userId);
								params.put("toUser", doctor_id);
								params.put("appId", "YOUR_IM_APP_ID");
								params.put("extend", extend);
								mSocket.emit("chat", new Object[]{params, (Ack) args -> {
									Log.d("msg", "服务器回调消息" + args.length);
								}});
								// Clearing both fields after the emit keeps a later text send from
								// reusing this file's URL.
								fileUrl = "";
								fileType = "";
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						// A failed send closes the dialog, and the remaining images are not
						// uploaded.
						DialogUtil.dismissProgress();
						showToast(baseBean.msg);
					}

				});

			}
		}.start();


	}

	/**
	 * 发送留言
	 */
	private void sendReply(Boolean isOne, String imgCount, boolean isRecord) {
		// 获得编辑框内容
		String replyContent;
		// A health-record send ignores the editor and sends recordUrl wrapped in an HTML link. An
		// empty recordUrl is refused with a toast.
		if (isRecord) {
			if (TextUtils.isEmpty(recordUrl)) {
				showToast("健康档案不能为空！");
				return;
			}
			// The record link is always sent with isOne true, so its socket type is "txt" and its
			// fileUrl is empty.
			replyContent = "<a href=\"" + recordUrl + "\">健康档案</a>";
		} else {
			replyContent = et_content.getText().toString();
			// Only a direct text send (isOne true) checks for empty text and clears the editor.
			// Sends that follow an upload pass false.
			if (isOne) {
				if (isBlank) {
					if (replyContent == null || replyContent.equals("")) {
						showToast("内容不能为空！");
						return;
					}
				}
				et_content.setText("");
			}
		}
		mInfo = new MessageInfo();
		mInfo.doctorId = doctor_id;
		mInfo.userId = userId;
		mInfo.replyContent = replyContent;
		mInfo.replyType = "U";
		mInfo.disabled = "0";
		mInfo.createId = userId;
		mInfo.uuid = imgCount;
		isBlank = true;
		final MessageInfo info = mInfo;
		final String sendFileUrl = isOne ? "" : fileUrl;
		// Example: after a voice upload, fileType is "audio" and isOne is false, so the socket
		// extend carries type "audio" with the uploaded URL. A plain text send carries "txt" and
		// an empty URL.
		final String sendFileType = isOne ? "txt" : fileType;
		new Thread() {
			BaseBeanMy baseBean;

			@Override
			public void run() {
				baseBean = MessageService.getInstance().sendMessage(info);
				runOnUiThread(() -> {
					// The progress dialog opened by uploadImageAsync or the batch upload is closed
					// here, whether the send succeeded or not.
					DialogUtil.dismissProgress();

					if (baseBean.success) {
						showToast("发送成功");
						loadDataAfter();

						try {
							if (mSocket != null) {
								JSONObject extend = new JSONObject();
								extend.put("body", info.replyContent);
								extend.put("fileUrl", sendFileUrl);
								extend.put("uuid", imgCount);
								extend.put("type", sendFileType);//区分文字还是图片
								JSONObject params = new JSONObject();
								params.put("content", info.replyContent);
								params.put("messageType", "txt");
								params.put("fromUser", userId);
								params.put("toUser", doctor_id);
								params.put("appId", "YOUR_IM_APP_ID");
								params.put("extend", extend);
								Log.d("msg", "发送消息参数:" + params.toString());
								mSocket.emit("chat", new Object[]{params, (Ack) args -> {
									Log.d("msg", "服务器回调消息" + Arrays.toString(args));
								}});
								fileUrl = "";
								fileType = "";
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						showToast(baseBean.msg);
					}

				});

			}
		}.start();


	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {


		Log.d("<<<<<<<<", "onActivityResult is called ");
		// A cancelled or failed result is ignored, and no upload starts.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case 1004:
				//拍照返回的图片
				currentImg = 0;
				resultList.clear();
				// Only the first KeyValueList's dataList is uploaded, and it becomes the list that
				// the chain indexes.
				resultList.addAll((ArrayList<KeyValueList>) data.getSerializableExtra("kvList"));
				//图片上传
				DialogUtil.showProgress(this);
				uploadMultiImageAsync(resultList.get(0).dataList);
				break;
			case 1003:
				//选择的图片
				currentImg = 0;
				imgPaths.clear();
				// The "select_result" list replaces imgPaths, and the chain starts again from
				// index 0.
				imgPaths.addAll(data.getStringArrayListExtra("select_result"));
				//图片上传
				DialogUtil.showProgress(this);
				uploadMultiImageAsync(imgPaths);
				break;


		}

	}


	/**
	 * 多张图片根据列表格式多次地上传
	 *
	 * @param
	 */
	private void uploadMultiImageAsync(List<String> strings) {
		//当索引大于等于集合大小时候退出。
		if (currentImg >= strings.size()) {
			return;
		}
		// Each upload gets a fresh id from getUUID, which also sets uUID. That same id is later
		// used as the message uuid.
		Map<String, String> params = new HashMap<String, String>();
		String formFileId = getUUID();

		params.put("uploadAttachmentDto.uploadAttachment.businessId", formFileId);
		params.put("uploadAttachmentDto.uploadAttachment.businessType", "SJ");
		// The file is read fully into memory on the calling thread, and only the network post runs
		// in the background thread.
		File file = new File(strings.get(currentImg));
		FormFile formFile = new FormFile(file.getName(), FileDataUtil.getBytesFromFile(file), "upload", null);

		new Thread() {
			PostFile4Json postFile;
			@Override
			public void run() {
				FormFile[] files = new FormFile[1];
				files[0] = formFile;
				try {
					// Any exception becomes a failed PostFile4Json carrying the exception's
					// message, so the UI callback below always runs.
					postFile = AskExpertService.getInstance().postFileNew(params, files, "SJ", formFileId, false);
				} catch (Exception e) {
					postFile = new PostFile4Json();
					postFile.success = false;
					postFile.msg = e.getMessage();
					e.printStackTrace();
				}
				runOnUiThread(() -> {
					// The isPic branch continues the chain through sendReplyImg. The audio branch
					// sends once through sendReply.
					if (isPic) {

						if (postFile.success) {
							// The send that follows sets isBlank back to true, so later text
							// sends still reject an empty editor.
							isBlank = false;
							// fileUrl and fileType reach the send through fields. The send takes
							// them when it starts, for the socket payload, and clears both after
							// emitting.
							fileType = "IMG";
							fileUrl = postFile.data.get(0).fileUrl;
							sendReplyImg(false, uUID, strings);
						} else {
							// On failure the chain stops here, and the images after the current
							// one are not uploaded.
							DialogUtil.dismissProgress();
							showToast("图片上传失败!");
						}

					} else {
						// The uploaded URL is the fileUrl of the first entry in the response data.
						if (postFile.success) {
							isBlank = false;
							// This path uses uppercase type values. uploadImageAsync uses
							// lowercase "img" and "audio".
							fileType = "AUDIO";
							fileUrl = postFile.data.get(0).fileUrl;
							sendReply(false, uUID, false);
						} else {
							showToast("语音上传失败!");
						}
					}

				});

			}
		}.start();

	}

	private void uploadImageAsync(final String FileImg) {

		// Handles one file, the voice recording in the shown code. It opens its own progress
		// dialog and closes it as soon as the upload returns, and sendReply closes it again after
		// the send.
		DialogUtil.showProgress(this);
		Map<String, String> params = new HashMap<String, String>();
		String formFileId = getUUID();
		params.put("uploadAttachmentDto.uploadAttachment.businessId", formFileId);
		params.put("uploadAttachmentDto.uploadAttachment.businessType", "SJ");
		File file = new File(FileImg);
		// As in the batch upload, the bytes are read before the thread starts, and getUUID has
		// just updated uUID.
		FormFile formFile = new FormFile(file.getName(), FileDataUtil.getBytesFromFile(file), "upload", null);

		new Thread() {
			PostFile4Json postFile;

			@Override
			public void run() {
				FormFile[] files = new FormFile[1];
				files[0] = formFile;
				try {
					postFile = AskExpertService.getInstance().postFileNew(params, files, "SJ", formFileId, false);
				} catch (Exception e) {
					postFile = new PostFile4Json();
					postFile.success = false;
					postFile.msg = e.getMessage();
					e.printStackTrace();
				}
				runOnUiThread(() -> {
					DialogUtil.dismissProgress();
					if (isPic) {
						if (postFile.success) {
							isBlank = false;
							// The image branch sends with isOne false, so the editor's text, if
							// any, goes out as the reply content without being cleared.
							fileType = "img";
							fileUrl = postFile.data.get(0).fileUrl;
							sendReply(false, uUID, false);
						} else {
							showToast("图片上传失败!");
						}
					} else {
						if (postFile.success) {
							isBlank = false;
							// Voice messages are sent with the lowercase type "audio".
							fileType = "audio";
							fileUrl = postFile.data.get(0).fileUrl;
							sendReply(false, uUID, false);
						} else {
							showToast("语音上传失败!");
						}
					}
				});

			}
		}.start();


	}

	/**
	 * 以当前用户电话号码和时间组成语音文件名
	 *
	 * @return 语音文件名
	 */
	private String createVoiceName() {
		String name;
		//以电话号码和日期生成文件名
		if (mUser != null) {
			// With a user the name is the phone number, an underscore and a yyyyMMddHHmmss
			// timestamp. Without one it is the timestamp alone.
			name = mUser.getTelephone() + "_" + DateUtil
					.getNowDateTime("yyyyMMddHHmmss");
		} else {
			name = DateUtil.getNowDateTime("yyyyMMddHHmmss");
		}

		LogMe.d(name);
		return name;
	}

	/**
	 * 获取图片ID
	 *
	 * @return uuid
	 */
	private String getUUID() {
		// Has a side effect: the value is stored in uUID, which the upload callbacks later use as
		// the message uuid.
		uUID = PhoneUtil.generateUUID();
		return uUID;
	}

	/**
	 * 显示发送按钮
	 */
	private void showBottomSendButton() {
		// Deletes any leftover temporary photo in the camera path before the panel is toggled.
		mCurrentPhotoFile = new File(mPhoto_camera_path, mPhoto_name_temp);
		if (mCurrentPhotoFile.exists()) {
			mCurrentPhotoFile.delete();
		}
		HideKeyboard(iv_speak);
		// Toggles the bottom panel. Opening it drops the editor's focusability, because while the
		// editor keeps focus its focus listener hides the panel.
		if (llBottomPanel.getVisibility() == View.GONE) {//底部布局可见之前
			//消除虚线框
			if (et_content.isFocused()) {
				et_content.setFocusable(false);
			}
			//显示底部布局
			llBottomPanel.setVisibility(View.VISIBLE);
		} else {//底部布局可见后
			//给edittext获取焦点
			llBottomPanel.setVisibility(View.GONE);
			// Closing the panel makes the editor focusable again, focuses it and opens the
			// keyboard. Its focus listener then keeps the panel hidden.
			et_content.setFocusable(true);
			et_content.setFocusableInTouchMode(true);
			//获得焦点
			et_content.requestFocus();
			//弹出软件盘
			showKeyboard(et_content);
		}
		//判断为语音的时候
		if (mRecordButton.getVisibility() == View.VISIBLE) {
			//切换为文字显示
			mRecordButton.setVisibility(View.GONE);
			et_content.setVisibility(View.VISIBLE);
			//切换为文字小图标
			iv_keyboard.setVisibility(View.GONE);
			iv_speak.setVisibility(View.VISIBLE);
		}
	}

	private String fileUrl;
	private String fileType;

	private void setVipOrCommonView() {
		// Reads the mode and the health-record URL. A mode other than 0, 1 or 2 leaves the title
		// unchanged.
		fromType = getIntent().getIntExtra("fromType", 0);
		recordUrl = getIntent().getStringExtra("recordUrl");
		switch (fromType) {
			case 0:
				setTitle("留言详情");
				break;
			case 1:
				setTitle("在线咨询");
				break;
			case 2:
				setTitle("专属医生");
				break;
		}
		TextView tv_send_dossier = findViewById(R.id.tv_send_dossier);
		// The health-record button is shown only in mode 1.
		tv_send_dossier.setVisibility(fromType == 1 ? View.VISIBLE : View.GONE);

	}

	/**
	 * 发送档案
	 */
	private void sendRecord() {
		// Positive confirmation calls sendReply with isRecord true. Negative just closes the
		// dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(LeaveMessageActivity.this);
		builder.setMessage("是否发送健康档案？")
				.setPositiveButton("发送", (dialog, which) -> sendReply(true, "", true))
				.setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).show();
	}

	private void loadDataAfter() {
		// Mode 1 uses the VIP list, mode 2 the Ruike list, and any other mode the plain list. The
		// choice is made at each reload.
		if (fromType == 1) {
			new LoadVipDataTask().execute();
		} else if (fromType == 2) {
			new LoadRuikeDataTask().execute();
		} else {
			new LoadDataTask().execute();

		}

	}

	private class LoadDataTask extends AsyncTask<Void, Void, Void> {
		ReplyList4Json replyJson;

		@Override
		protected Void doInBackground(Void... voids) {
			if (isCancelled()) {
				return null;
			}
			// Mode 2 passes "1" as the extra query argument, and the other modes pass null.
			if (fromType == 2) {
				replyJson = MessageService.getInstance().queryReplyList(doctor_id, userId, "1");
			} else {
				replyJson = MessageService.getInstance().queryReplyList(doctor_id, userId, null);
			}
			// A null response is replaced by a failed result, so onPostExecute can still read msg
			// and success.
			if (replyJson == null) {
				replyJson = new ReplyList4Json(false, "接口调用异常");
			}

			return null;
		}

		protected void onPostExecute(Void result) {


			super.onPostExecute(result);

			DialogUtil.dismissProgress();
			Log.d("msg", replyJson.msg);
			if (replyJson.success) {
				// The count from this result is kept for the VIP and Ruike queries.
				vipCount = replyJson.data.count;
				// Modes 1 and 2 read replyList1, and mode 0 reads replyList.
				int count = fromType == 1 || fromType == 2 ? replyJson.data.replyList1.size() : replyJson.data.replyList.size();
				// The list is left alone only when both the server list and the shown list are
				// empty. Example: the server returns 0 items while 3 are shown, so the list is
				// cleared to 0.
				if (count != 0 || mData.size() != 0) {
					mData.clear();
					if (fromType == 1 || fromType == 2) {
						mData.addAll(replyJson.data.replyList1);

					} else {
						mData.addAll(replyJson.data.replyList);
					}
					headUrl = replyJson.data.doctorUrl;
					mAdapter.setUserHeadUrl(replyJson.data.userProfilePhotoUrl, replyJson.data.gender);
					mAdapter.notifyDataSetChanged();
					// Selects the last item, so the newest message is in view.
					lv_data.setSelection(mData.size() - 1);
				}
			}
		}

	}

	private class LoadVipDataTask extends AsyncTask<Void, Void, Void> {
		ReplyList4Json replyJson;

		@Override
		protected Void doInBackground(Void... voids) {
			if (isCancelled()) {
				return null;
			}
			// Passes the vipCount saved by the last successful LoadDataTask.
			replyJson = MessageService.getInstance().queryReplyListVip(doctor_id, userId, vipCount);
			if (replyJson == null) {
				replyJson = new ReplyList4Json(false, "接口调用异常");
			}

			return null;
		}

		protected void onPostExecute(Void result) {


			super.onPostExecute(result);

			DialogUtil.dismissProgress();
			Log.d("msg", replyJson.msg);
			if (replyJson.success) {
				// The same refresh rule as LoadDataTask applies, but only replyList1 is read.
				if (replyJson.data.replyList1.size() != 0 || mData.size() != 0) {
					mData.clear();
					mData.addAll(replyJson.data.replyList1);
					headUrl = replyJson.data.doctorUrl;
					mAdapter.setUserHeadUrl(replyJson.data.userProfilePhotoUrl, replyJson.data.gender);
					mAdapter.notifyDataSetChanged();
					lv_data.setSelection(mData.size() - 1);
				}
			}
		}

	}

	private class LoadRuikeDataTask extends AsyncTask<Void, Void, Void> {
		ReplyList4Json replyJson;

		@Override
		protected Void doInBackground(Void... voids) {
			if (isCancelled()) {
				return null;
			}
			// Like the VIP query, but with the extra "1" argument that mode 2 also passes to the
			// plain query.
			replyJson = MessageService.getInstance().queryReplyListRUIKE(doctor_id, userId, vipCount, "1");
			if (replyJson == null) {
				replyJson = new ReplyList4Json(false, "接口调用异常");
			}

			return null;
		}

		protected void onPostExecute(Void result) {


			super.onPostExecute(result);

			DialogUtil.dismissProgress();
			Log.d("msg", replyJson.msg);
			if (replyJson.success) {
				if (replyJson.data.replyList1.size() != 0 || mData.size() != 0) {
					mData.clear();
					mData.addAll(replyJson.data.replyList1);
					headUrl = replyJson.data.doctorUrl;
					mAdapter.setUserHeadUrl(replyJson.data.userProfilePhotoUrl, replyJson.data.gender);
					mAdapter.notifyDataSetChanged();
					lv_data.setSelection(mData.size() - 1);
				}
			}
		}

	}

	private class updateMsgStatusTask extends AsyncTask<Void, Void, Void> {
		BaseBeanMy baseBeanMy;

		@Override
		protected Void doInBackground(Void... voids) {
			if (isCancelled()) {
				return null;
			}
			// Runs only once, from onCreate, with the csmMsgId extra. A null response is turned
			// into a failed result.
			baseBeanMy = MessageService.getInstance().updateCsmMsgStatus(csmMsgId, "Y");
			if (baseBeanMy == null) {
				baseBeanMy = new BaseBeanMy(false, "接口调用异常");
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			// The result is not used after the call.
			super.onPostExecute(result);


		}

	}
}

/*
 * Shows the message thread for one order, refreshes it every ten seconds, and lets the user send
 * text, voice recordings and photos into it. onCreate binds the views and starts three things: the
 * polling loop in refresh, a call to updateMessageByOrder with the order number and current user
 * id, and LoadPictureDataTask. Each poll runs loadOrderAttachment, which fetches the order's
 * attachment list into aoi once and then calls loadMessages; loadMessages rebuilds mListMsg,
 * updates the doctor header and order buttons, and redraws the list. Photos and recordings pass
 * through uploadImageAsyn, whose returned URL goes to postMessages, which saves a reply and
 * appends it to mListMsg. Voice rows share MediaPlayer instances through mapPlay and the single
 * playback record vp.
 */
package com.galvoro.app.view.ask;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import cn.com.miverel.app.service.SettingManager;
import cn.com.miverel.app.util.DialogUtil;
import cn.com.miverel.app.util.Validator;

import com.solsanix.app.ImagePagerActivity;
import com.solsanix.app.util.BitmapUtil;
import com.solsanix.app.util.DateUtil;
import com.solsanix.app.util.DownloadUtil;
import com.solsanix.app.util.FileDataUtil;
import com.solsanix.app.util.LogMe;
import com.media.RecordButton;
import com.galvoro.app.AppConfig;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.AskOrderImg4J;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.entity.FormFile;
import com.galvoro.app.entity.Message;
import com.galvoro.app.entity.Messages4Json;
import com.galvoro.app.entity.Picture;
import com.galvoro.app.entity.PictureUrl4json;
import com.galvoro.app.entity.PostFile4Json;
import com.galvoro.app.entity.Reply;
import com.galvoro.app.entity.Reply4Json;
import com.galvoro.app.entity.VoicePlayItem;
import com.galvoro.app.service.AskExpertService;
import com.galvoro.app.service.OrderProcessService;
import com.galvoro.app.service.PictureUrlService;
import com.galvoro.app.util.FileProvider7;
import com.ixveren.rxjava.permission.RxPermissions;
import com.ixveren.utils.PermissionUtils;
import com.ytx.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 用户消息列表界面
 * 
 */
public class NewTalkListActivity extends LoginIcareFilterActivity implements PermissionUtils.RequestPermission {
	public ImageView tv_leftImage;
	private ListView lv_data;
	private List<Message> mListMsg = new ArrayList<Message>();
	private EditText et_msg;
	private Button btn_send;
	private MyAdapter mAdapter;
	/**
	 * Order number from the "OrderNo" extra. It is the key for every server call here, the upload
	 * business id and the evaluation screen.
	 */
	private String mOrderNo;
	/**
	 * Taken from the "doctId" extra and copied into every outgoing Reply.
	 */
	private String replyToUser;
	/**
	 * Polling flag checked by the loop in refresh. onPause clears it, and onResume sets it again
	 * and starts a new loop.
	 */
	public boolean reload = true;
	/**
	 * Generation counter for refresh. Each call increments it and keeps its own copy, so an older
	 * loop that wakes after a newer refresh sees a mismatch and exits; only the newest loop keeps
	 * posting.
	 */
	private volatile int pollGen;
	private Button btn_img_send;
	/**
	 * Attachment list for the order. Null means not loaded yet, so loadOrderAttachment fetches it
	 * again on each poll until a non-null result arrives.
	 */
	public  AskOrderImg4J aoi = null;
	private LinearLayout ll_voice;
	private LinearLayout ll_input;
	private LinearLayout ll_choose_inputtype;
	private Button btn_voice_bottom;
	private Button btn_input_bottom;
	private Button btn_photo_bottom;
	/**
	 * Message count at the last redraw. loadMessages redraws and scrolls only when the rebuilt
	 * list has a different count.
	 */
	public int size = 0;
	/** 是否显示正在加载  避免手机设置横竖屏 刷新 重复弹出正在加载 **/
	public boolean showp = true;
	/**
	 * Record of the clip now playing or last played: its player, animation, icon view and row
	 * type. A tap on another voice row uses it to stop the previous clip.
	 */
	VoicePlayItem vp = new VoicePlayItem();
	/**
	 * Prepared players keyed by attachment URL. getView's prepare callback fills it,
	 * CreateVoiceListener reads it, and onDestroy and the back key release its players.
	 */
	public Map<String, MediaPlayer> mapPlay = new HashMap<String, MediaPlayer>();
	public RecordButton mRecordButton;
	public TextView tv_centerTitle;
	TextView btn_refund;
	public View btn_continue_pay;// 继续支付
	public View btn_add_pay;
	public View btn_order_evalu;// 订单评价
	public View ll_view_payreturning;
	public View ll_view_payreturn;
	public ImageView iv_doctor;
	public TextView tv_doctor_name;
	public TextView tv_doctor_hos;
	public TextView tv_doctor_title;
	public TextView tv_doctor_dept;
	public View view_suggest;

	/**
	 * Last scaled bitmap from the gallery or camera. It is recycled before a new one replaces it
	 * and after a successful upload.
	 */
	Bitmap photo = null;
	/**
	 * Pictures from LoadPictureDataTask are appended here when its result reports success.
	 */
	List<Picture> picList = new ArrayList<Picture>();
	boolean isTransfer = false;
	private Button keybord_button;
	private View ll_talk;

	/**
	 * Views are bound and listeners installed before refresh, because refresh posts
	 * loadOrderAttachment to the UI thread, and that work touches the adapter and header views.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_talk_list_new);
		Log.d("msg", "onCreate");
		final Intent intent = getIntent();
		mOrderNo = intent.getStringExtra("OrderNo");
		intent.getStringExtra("doctName");
		replyToUser = intent.getStringExtra("doctId");
		setTitle("咨询详情");
		tv_leftImage = (ImageView) findViewById(R.id.tv_leftImage);
		if (tv_leftImage != null) {
			tv_leftImage.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
		tv_centerTitle = (TextView) findViewById(R.id.tv_centerTitle);
		btn_continue_pay = findViewById(R.id.btn_continue_pay);
		btn_add_pay = findViewById(R.id.btn_add_pay);
		btn_order_evalu = findViewById(R.id.btn_order_evalu);
		ll_view_payreturning = findViewById(R.id.ll_view_payreturning);
		ll_view_payreturn = findViewById(R.id.ll_view_payreturn);
		iv_doctor = (ImageView) findViewById(R.id.iv_doctor);
		tv_doctor_name = (TextView) findViewById(R.id.tv_doctor_name);
		tv_doctor_dept = (TextView) findViewById(R.id.tv_doctor_dept);
		tv_doctor_title = (TextView) findViewById(R.id.tv_doctor_title);
		tv_doctor_hos = (TextView) findViewById(R.id.tv_doctor_hos);
		view_suggest = findViewById(R.id.view_suggest);
		// Alpha 230 out of 255 makes the suggestion background nearly opaque.
		view_suggest.getBackground().setAlpha(230);
		mRecordButton = (RecordButton) findViewById(R.id.record_button);
		keybord_button = (Button) findViewById(R.id.keybord_button);
        btn_refund = (TextView) findViewById(R.id.btn_refund);
		// The recording path is the directory plus phone number, "_" and a timestamp to the
		// second, with no extension. It is computed once, when the activity is created.
		String path = mPhoto_cut_path + "/" + createVoiceName();
		// The directory is created before the recorder is given a path inside it. A failed mkdirs
		// is only logged.
		File rootDir = new File(mPhoto_cut_path);
		if (!rootDir.exists()) {
			Log.d("msg", "文件夹不存在，生成文件夹");
			boolean success = rootDir.mkdirs();  
			if (success) {  
			  Log.d("msg", "文件创建成功");
			} else {  
			  Log.d("msg", "文件创建失败");
			} 
		}
		mRecordButton.setSavePath(path);
		// A finished recording with a non-null path is uploaded like a photo. uploadImageAsyn then
		// posts it as a message carrying the returned URL.
		mRecordButton.setOnFinishedRecordListener((audioPath, aduioTime) -> {
			Log.i("RECORD!!!", "finished!!!!!!!!!! save to " + audioPath);
			if(audioPath!=null){
				uploadImageAsyn(audioPath);// 上传录音
			}
		});
		mRecordButton.setSavePath(path);
		btn_send = (Button) findViewById(R.id.btn_send);
		et_msg = (EditText) findViewById(R.id.et_msg);
		et_msg.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			// The send button is shown only while the box holds non-whitespace text. For example,
			// "  " hides it and " hi" shows it.
			@Override
			public void afterTextChanged(Editable s) {
				if (et_msg.getText().toString().trim().equals("") || et_msg.getText() == null) {
					btn_send.setVisibility(View.GONE);
				} else {
					btn_send.setVisibility(View.VISIBLE);
				}
			}
		});
		ll_talk = findViewById(R.id.ll_talk);
		btn_send.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Null marks a plain text message taken from the input box.
				postMessages(null);
			}
		});

		ll_voice = (LinearLayout) findViewById(R.id.ll_voice);
		ll_input = (LinearLayout) findViewById(R.id.ll_input);
		ll_choose_inputtype = (LinearLayout) findViewById(R.id.ll_choose_inputtype);

		btn_voice_bottom = (Button) findViewById(R.id.btn_voice_bottom);
		btn_voice_bottom.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The activity passes itself as the permission callback.
				// onRequestPermissionSuccess then switches the bottom bar to the record button.
				PermissionUtils.readRecord(NewTalkListActivity.this, new RxPermissions(NewTalkListActivity.this));
			}
		});
		btn_input_bottom = (Button) findViewById(R.id.btn_input_bottom);
		btn_input_bottom.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Switches back from voice mode to the text input panel.
				ll_voice.setVisibility(View.GONE);
				ll_input.setVisibility(View.VISIBLE);
			}
		});
		btn_photo_bottom = (Button) findViewById(R.id.btn_photo_bottom);
		btn_photo_bottom.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both input panels are hidden before the picture source chooser opens.
				ll_voice.setVisibility(View.GONE);
				ll_input.setVisibility(View.GONE);
				showSelectDialog();
			}
		});
		lv_data = (ListView) findViewById(R.id.lv_data);
		// The list scrolls to the last row whenever its data changes.
		lv_data.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		mAdapter = new MyAdapter();
		// The disclaimer header is added before setAdapter, which older ListView versions require.
		lv_data.addHeaderView(getHeaderView());
		lv_data.setAdapter(mAdapter);
		// The first loop iteration posts a load right away, so messages appear without waiting ten
		// seconds.
		refresh();
		updateMessageByOrder(mOrderNo, this.getCurrUserICare().getId());
		new LoadPictureDataTask().execute();
	}

	/**
	 * 继续支付 追加支付 订单评价事件监听
	 * 
	 * @param data
	 */
	private void setOnClick(final Messages4Json.MessageData data) {
		// Called from intiMenu on every poll, so the listeners always close over the latest order
		// data. Continue-pay and add-pay both open payment confirmation with the order id.
		btn_continue_pay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent1 = new Intent(NewTalkListActivity.this, NewPayConfirmActivity.class);
				intent1.putExtra("OrderId", data.orderId);
				startActivity(intent1);
			}
		});

		btn_add_pay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent1 = new Intent(NewTalkListActivity.this, NewPayConfirmActivity.class);
				intent1.putExtra("OrderId", data.orderId);
				startActivity(intent1);
			}
		});

		btn_order_evalu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NewTalkListActivity.this, ExpertEvaluteActivity.class);
				intent.putExtra("orderNo", mOrderNo);
				intent.putExtra("doctor_title", tv_doctor_title.getText().toString());
				intent.putExtra("doctor_hos", tv_doctor_hos.getText().toString());
				intent.putExtra("doctor_name", tv_doctor_name.getText().toString());
				intent.putExtra("doctor_dept", tv_doctor_dept.getText().toString());
				// The status label extra is added only when isEvaluate is exactly "1"; otherwise
				// it is absent.
				if("1".equals(data.isEvaluate)){
					intent.putExtra("evaluteStatus", "已评论");
				}
				startActivity(intent);
			}
		});
	}

	/**
	 * 根据订单状态处理按钮布局，在刷新消息时调用
	 * 
	 * @param data
	 * @param orderType
	 */
	private void intiMenu(final Messages4Json.MessageData data, String orderType) {
		// Each visibility below depends only on the first reply's status and leftTimes, and on
		// whether orderType is "F". An exception, such as an empty replyList or a non-numeric
		// leftTimes, skips the remaining visibility changes, but setOnClick still runs.
		try{
			final  int sta = data.replyList.get(0).status;
			if (sta == 0) {
				btn_continue_pay.setVisibility(View.VISIBLE);
			} else {
				btn_continue_pay.setVisibility(View.GONE);
			}
			// The input bar is shown only for status 1, 4 or 14 when at least one reply remains.
			// For example, status 4 with leftTimes "2" shows it and "0" hides it. INVISIBLE keeps
			// its layout space.
			if(sta==1 || sta==4 ||sta==14){
				if(Integer.parseInt(data.replyList.get(0).leftTimes)>0){
					ll_talk.setVisibility(View.VISIBLE);
				}else{
					ll_talk.setVisibility(View.INVISIBLE);
				}
			}else{
				ll_talk.setVisibility(View.INVISIBLE);
			}
			
			
			// Refund is offered for status 1 or 14 unless orderType is "F". The listener is
			// rebound on every poll with the current status captured in sta.
			if (sta==1 || sta==14) {
				if("F".equals(orderType)){
					btn_refund.setVisibility(View.GONE);
					btn_order_evalu.setVisibility(View.GONE);
				}else{
					btn_refund.setVisibility(View.VISIBLE);
					btn_order_evalu.setVisibility(View.GONE);
					btn_refund.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							new AlertDialog.Builder(NewTalkListActivity.this).setTitle("申请退费").setMessage("确定申请退费？").setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									DialogUtil.showProgress(NewTalkListActivity.this);
									// The refund request runs off the UI thread. The flag sent is
									// 0 for status 1 and 1 for status 14.
									new Thread() {
										
										BaseBeanMy oc = null;
										
										public void run() {
											new Message();
											// Toasts are shown on the UI thread, because this code
											// runs on a plain Thread.
											try {
												int flag=0;
												if(sta==1){
													flag=0;
												}else{
													flag=1;
												}
												oc = OrderProcessService.getInstance().returnAdvOrder(mUser.getId(), mUser.getUnifiedUserId(), mOrderNo,flag);
												if (oc.success) {
													ToastUtil.showMessage("申请成功", Toast.LENGTH_LONG);
												} else {
													ToastUtil.showMessage(oc.msg, Toast.LENGTH_LONG);
												}
											} catch (Exception e) {
												ToastUtil.showMessage("服务器返回的数据异常！", Toast.LENGTH_LONG);
												e.printStackTrace();
											}
											// The progress dialog is closed after the request
											// whether it succeeded, failed or threw.
											DialogUtil.dismissProgress();
										};
									}.start();
								}
							}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}).show();
						}
					});
				}
			} else {
				btn_refund.setVisibility(View.GONE);
			}
			Log.d("msg", "状态："+sta);
			// Status 4 or 7 shows evaluation. Add-pay also needs leftTimes to equal exactly "0"
			// and orderType not to be "F".
			if (sta==4 || sta==7) {
				btn_order_evalu.setVisibility(View.VISIBLE);
				if (data.replyList.get(0).leftTimes.equals("0") && !"F".equals(orderType)) {
					btn_add_pay.setVisibility(View.VISIBLE);
				}else{
					btn_add_pay.setVisibility(View.GONE);
				}
			} else {
				btn_order_evalu.setVisibility(View.GONE);
				btn_add_pay.setVisibility(View.GONE);
			}
			// Status 6 and status 13 each show their own refund banner; every other status hides
			// both.
			if (6==sta) {
				ll_view_payreturn.setVisibility(View.VISIBLE);
			} else {
				ll_view_payreturn.setVisibility(View.GONE);
			}
			if (13==sta) {
				ll_view_payreturning.setVisibility(View.VISIBLE);
			} else {
				ll_view_payreturning.setVisibility(View.GONE);
			}

		}catch(Exception e){
			e.printStackTrace();
		}
		// This sits outside the try, so the buttons get listeners even when a visibility step
		// threw.
		setOnClick(data);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true without adding items leaves the options menu empty.
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		return super.onMenuItemSelected(featureId, item);
	}

	/**
	 * Rows come straight from mListMsg. getView inflates a new row on every call and does not
	 * reuse convertView, so each draw creates its own holder and, for voice rows, a new
	 * MediaPlayer.
	 */
	class MyAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public MyAdapter() {
		}

		@Override
		public int getCount() {
			return mListMsg.size();
		}

		@Override
		public Object getItem(int position) {
			return mListMsg.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		/**
		 * Rows are not selectable as list items; taps are handled by the listener set on ll_img
		 * inside each row.
		 */
		@Override
		public boolean isEnabled(int position) {
			return false;
		}

		@Override
		public View getView(final int position, View convertView, final ViewGroup parent) {
			inflater = (LayoutInflater) NewTalkListActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final String type = mListMsg.get(position).replyFrom;
			ViewHolder1 holder1 = new ViewHolder1();
			View holdView = null;
			// Rows from "D" use the incoming layout; all others use the outgoing layout.
			if ("D".equals(type)) {
				holdView = inflater.inflate(R.layout.chat_in, null);
			} else {
				holdView = inflater.inflate(R.layout.chat_out, null);
			}
			holder1.iv_doctor_chat = (ImageView) holdView.findViewById(R.id.iv_doctor_chat);
			holder1.date = (TextView) holdView.findViewById(R.id.tv_date);
			holder1.msg = (TextView) holdView.findViewById(R.id.tv_msg);
			holder1.ll_img = holdView.findViewById(R.id.ll_img);
			holder1.iv_showimg = (ImageView) holdView.findViewById(R.id.iv_showimg);
			holder1.iv_sound_showimg = (ImageView) holdView.findViewById(R.id.iv_sound_showimg);
			holdView.setTag(holder1);
			Message msg = mListMsg.get(position);
				
			if ("D".equals(type)) {
				// The avatar loads only for "D" rows with a non-blank doctorUrl. loadMessages sets
				// doctorUrl from the first reply.
				if(!Validator.isBlank(doctorUrl)){
					try {
						DownloadUtil.loadImage(holder1.iv_doctor_chat,doctorUrl,R.drawable.header_doct,
								R.drawable.icon_empty, R.drawable.header_doct);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			holder1.date.setText(msg.getDate());
			// Each date is cut at its last ":". For example, "10:15:30" and "10:15:59" both become
			// "10:15", so the second row hides its time. A date without ":" makes substring throw.
			if (position > 0) {
				Log.d("msg",msg.getDate().toString());
				// 与上一条消息同一分钟内则不重复显示时间
				String date = msg.getDate().toString().substring(0, msg.getDate().toString().lastIndexOf(":"));
				if (date
						.equals(mListMsg.get(position - 1).getDate().toString()
								.substring(0, mListMsg.get(position - 1).getDate().toString().lastIndexOf(":")))) {
					holder1.date.setVisibility(View.GONE);
				} else {
					holder1.date.setVisibility(View.VISIBLE);
				}
			} else {
				holder1.date.setVisibility(View.VISIBLE);
			}
			// A non-blank attachment replaces the text with the attachment area. A URL containing
			// ".mp3" in any case is treated as voice; any other URL is treated as an image.
			if (!Validator.isBlank(msg.attachmentUrl)) {
				holder1.msg.setVisibility(View.GONE);
				holder1.ll_img.setVisibility(View.VISIBLE);
				if (msg.attachmentUrl.toLowerCase().contains(".mp3")) {
					holder1.iv_showimg.setVisibility(View.GONE);
					holder1.iv_sound_showimg.setVisibility(View.VISIBLE);
					if ("D".equals(type)) {
						Log.d("msg", "设置声音图标");
						holder1.iv_sound_showimg.setImageResource(R.drawable.voice_left_p3);
					} else {
						holder1.iv_sound_showimg.setImageResource(R.drawable.voice_right_p3);
					}
					// The player is prepared asynchronously from the URL. The row gets its click
					// listener only once preparation completes, so a tap before that does nothing.
					MediaPlayer mediaPlayer = new MediaPlayer();
					mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					try {
						mediaPlayer.setDataSource(msg.attachmentUrl);
						mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
							
							@Override
							public void onPrepared(MediaPlayer mp) {
								// Players are keyed by URL. Once prepared, a redrawn row's new player
								// replaces the map entry for that URL. The replaced player is released,
								// unless it is the clip now playing; that one is released on the next tap.
								MediaPlayer oldPlayer = mapPlay.put(msg.attachmentUrl, mp);
								if (oldPlayer != null && oldPlayer != vp.mediaPlayer) {
									oldPlayer.release();
								}
								// The listener is bound to this prepared player's URL, which now
								// maps to mp in mapPlay.
								holder1.ll_img.setOnClickListener(CreateVoiceListener(type, msg.attachmentUrl, holder1.iv_sound_showimg));
							}
						});
						mediaPlayer.prepareAsync();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					holder1.iv_showimg.setVisibility(View.VISIBLE);
					holder1.iv_sound_showimg.setVisibility(View.GONE);
					try {
						DownloadUtil.loadImage(holder1.iv_showimg,msg.attachmentUrl,R.drawable.defaultloadimg, 
								R.drawable.defaultloadimg, R.drawable.defaultloadimg);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// A tap on an image opens the gallery at that image.
					holder1.ll_img.setOnClickListener(CreateListener(msg.attachmentUrl));
				}
			} else {
				holder1.msg.setVisibility(View.VISIBLE);
				holder1.ll_img.setVisibility(View.GONE);
				// Text rows show the trimmed reply content.
				holder1.msg.setText(msg.replyContent.trim());
			}
			return holdView;
		}
	}

	/**
	 * Stored as each row's tag. getView fills all its fields on every call.
	 */
	class ViewHolder1 {
		ImageView iv_doctor_chat;// 左边的医生图标
		TextView date;
		TextView msg;// 文字消息
		ImageView iv_showimg;// 图片
		View ll_img;// 点击图片的按钮
		ImageView iv_sound_showimg;//语音图片
	}

	/**
	 * Returns without sending only when the box is blank and no attachment URL is given. The box
	 * text is still sent as content alongside an attachment, and the box is cleared only for text
	 * messages.
	 */
	private void postMessages(String str) {
		if (Validator.isBlank(et_msg.getText().toString()) && str == null) {
			return;
		}
		final Reply r = new Reply();// 创建消息实体
		r.name = mUser.getLoginName();
		r.orderNo = mOrderNo;
		r.replyToUser = replyToUser;
		r.replyContent = et_msg.getText().toString();
		r.replyDate = DateUtil.getNowDateTime(null);
		r.replyFrom = "U";
		r.userId = mUser.getId();
		if(str!=null){
			r.attachmentUrl=str;
		}else{
			et_msg.setText("");
		}
		new Thread() {
			Reply4Json m4j = null;

			@Override
			public void run() {
				// Saving runs on a background thread. The result is applied on the UI thread
				// because it changes mListMsg and the adapter.
				m4j = AskExpertService.getInstance().saveReply(r);
				NewTalkListActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (m4j.success) {
							// An attachment URL without "uploadfile" is prefixed with the fixed
							// file-server base, so getView can load it directly.
							if(m4j.data.attachmentUrl !=null && !m4j.data.attachmentUrl.contains("uploadfile")){
								m4j.data.attachmentUrl = "http://files.example/uploadfile/"+m4j.data.attachmentUrl;
							}
							mListMsg.add(m4j.data);
							// size is not updated here. For example, with size 10 the list grows
							// to 11, and the next poll's 11 differs from 10, so that poll redraws.
							mAdapter.notifyDataSetChanged();
							// A successful send clears the draft that onDestroy may have saved.
							SettingManager.saveTempTalkMsg(NewTalkListActivity.this, "");
						} else {
							NewTalkListActivity.this.showToast(m4j.msg);
						}
					}
				});
			}
		}.start();
	}

	/** 加载病情附件后再加载消息 */
	private void loadOrderAttachment() {
		// Once aoi is cached, each poll goes straight to loadMessages. Otherwise the progress
		// dialog shows while the attachment list is fetched, and loadMessages follows on the UI
		// thread.
		if(aoi!=null){
			loadMessages();
		}else{
			showProgress();
			new Thread() {
				@Override
				public void run() {
					aoi = AskExpertService.getInstance().listOrderImg(mOrderNo);
					NewTalkListActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							loadMessages();
						}
					});
				}
			}.start();
		}
	}


	/** 发起新的请求 获取回复消息************/
	private void loadMessages() {
		// The list is fetched off the UI thread and rebuilt on it. The order is the first reply,
		// then the order's attachments, then the remaining replies. For example, replies [q, a1,
		// a2] with two attachments give [q, img1, img2, a1, a2].
		new Thread() {
			Messages4Json m4j = null;

			@Override
			public void run() {
				m4j = AskExpertService.getInstance().listMessages(mOrderNo, mUser.getId());
				NewTalkListActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (m4j.success) {
							mListMsg.clear();
							// A leftTimes of "0" hides the input bar. intiMenu below then sets
							// ll_talk again from the same values.
							if(m4j.data.replyList.get(0).leftTimes!=null){
								if(m4j.data.replyList.get(0).leftTimes.equals("0")){
									ll_talk.setVisibility(View.GONE);
								}
							}
							intiMenu(m4j.data, m4j.data.orderType);//按钮布局处理
							refreshDoctAndServicesUI(m4j.data);
							doctorUrl=m4j.data.replyList.get(0).doctorHeadUrl;
							mListMsg.add(m4j.data.replyList.get(0));
							if(aoi!=null && aoi.data.size()>0){
								for(int i=0;i<aoi.data.size();i++){
									Message msg = new Message();
									msg.attachmentUrl = aoi.data.get(i).attachmentURL;
									msg.replyFrom = "U";
									// Attachment rows borrow the first reply's date and name, so
									// they sort and display with the opening question.
									msg.replyDate = mListMsg.get(0).replyDate;
									msg.name = mListMsg.get(0).name;
									mListMsg.add(msg);
								}
							}
							// The first reply is removed before addAll because it was already
							// added above; without this it would appear twice.
							m4j.data.replyList.remove(0);
							mListMsg.addAll(m4j.data.replyList);
							// For example, 8 messages followed by 8 skips the redraw, while 8
							// followed by 9 redraws and jumps to the last row.
							if (mListMsg.size() != size) {
								mAdapter.notifyDataSetChanged();
								lv_data.setSelection(mListMsg.size());
								size = mListMsg.size();
							}
						} else {
							NewTalkListActivity.this.showToast(m4j.msg);
						}
						// showp lets only the first completed load close the loading dialog.
						if (showp) {
							dismissProgress();
							showp = false;
						}
					}
				});
			}
		}.start();
	}

	/**
	 * 异步加载图片列表
	 * 
	 */
	private class LoadPictureDataTask extends AsyncTask<Void, Void, Void> {
		PictureUrl4json pu4j;

		@Override
		protected Void doInBackground(Void... params) {
			// 检查任务是否被取消
			if (isCancelled()) {
				return null;
			}
			try {
				// 调用获取图片列表方法
				Log.d("msg", "加载列表");
				pu4j = PictureUrlService.getInstance().loadPicture(mOrderNo);
				// A null result is replaced by a failure object, so onPostExecute only needs to
				// check success.
				if (pu4j == null) {
					pu4j = new PictureUrl4json(false, "接口调用异常！");
				}
			} catch (Exception e) {
				e.printStackTrace();
				pu4j = new PictureUrl4json(false, "接口调用异常！");
			}
			return null;
		}

		@Override
		protected void onCancelled() {

		}

		@Override
		protected void onPostExecute(Void result) {
			// Closes the shared progress dialog from DialogUtil before the list is merged.
			DialogUtil.dismissProgress();
			try {
				// 加载完了图片列表
				if (pu4j.success) {
					picList.addAll(pu4j.data);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}

	}

	/**
	 * 重写 请求成功回调方法
	 */
	@Override
	public void onRequestPermissionSuccess() {
		// 允许 操作
		this.keybord_button.setVisibility(View.VISIBLE);
		// Voice mode shows the keyboard toggle and the record button and hides the text box.
		this.et_msg.setVisibility(View.GONE);
		mRecordButton.setVisibility(View.VISIBLE);
	}

	/**
	 * 刷新订单消息列表
	 */
	public void refresh() {
		// The generation is taken before the thread starts, so the loop compares against the value
		// of this call.
		final int gen = ++pollGen;
		new Thread() {
			@Override
			public void run() {
				// Each pass posts loadOrderAttachment to the UI thread, because it shows dialogs
				// and changes views, and then sleeps ten seconds. An interrupt is logged, and the
				// loop checks its condition again.
				while (reload && gen == pollGen) {
					NewTalkListActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							loadOrderAttachment();
						}
					});
					try {
						// 10秒
						sleep(10000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The loop stops at its next check, after its current sleep.
		reload = false;
		Log.d("msg", "onPause");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new loop starts only if an earlier onPause stopped one. On the first resume after
		// onCreate, reload is still true, so no second loop starts.
		if (!reload) {
			Log.d("msg", "重新启动消息请求");
			reload = true;
			refresh();
		}
		Log.d("msg", "onResume");
		// A saved draft is restored only into an empty box, so text already typed is kept.
		String msg = SettingManager.getTempTalkMsg(this);
		if (!Validator.isBlank(msg) && Validator.isBlank(et_msg.getText().toString())) {
			et_msg.setText(msg);
		}
	}

	@Override
	protected void onDestroy() {
		// A non-blank draft is saved here and restored into an empty input box in onResume.
		String msg = et_msg.getText().toString();
		if (!Validator.isBlank(msg)) {
			SettingManager.saveTempTalkMsg(this, msg);
		}
		// Every cached player is released first. The current clip is released afterwards only if
		// it is not in the map, so no player is released twice here.
		for (MediaPlayer mp : mapPlay.values()) {
			mp.release();
		}
		if (vp.mediaPlayer != null && !mapPlay.containsValue(vp.mediaPlayer)) {
			vp.mediaPlayer.release();
		}
		super.onDestroy();
	}

	/**
	 * The returned handler pauses and rewinds the previous clip in vp, stops its animation and
	 * resets its icon, and releases it if it is no longer in mapPlay. This row's player,
	 * animation, icon and type then become vp, and playback starts.
	 */
	public OnClickListener CreateVoiceListener(final String type,final String attachmentUrl, final ImageView iv_showimg) {
		return new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != vp.mediaPlayer) {
					vp.mediaPlayer.pause();
					vp.mediaPlayer.seekTo(0);
					vp.animationDrawable.stop();
					if ("D".equals(vp.type)) {
						vp.iv_showimg.setImageResource(R.drawable.voice_left_p3);
					} else {
						vp.iv_showimg.setImageResource(R.drawable.voice_right_p3);
					}
					// This releases a player that onPrepared replaced in mapPlay while it was
					// playing.
					if (!mapPlay.containsValue(vp.mediaPlayer)) {
						vp.mediaPlayer.release();
					}
				}
				if ("D".equals(type)) {
					iv_showimg.setImageResource(R.drawable.voice_play_left);
				} else {
					iv_showimg.setImageResource(R.drawable.voice_play_right);
				}
				// The play icon is assumed to be an AnimationDrawable; it drives the playing
				// animation.
				final AnimationDrawable animationDrawable = (AnimationDrawable) iv_showimg.getDrawable();
				vp.animationDrawable = animationDrawable;
				// For a URL missing from mapPlay this is null, and the exception that follows is
				// caught and logged.
				vp.mediaPlayer = mapPlay.get(attachmentUrl);
				vp.iv_showimg = iv_showimg;
				vp.type = type;
				try {
					// On completion the animation stops and the icon resets. The player stays in
					// vp, so the next tap pauses and rewinds it.
					vp.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							animationDrawable.stop();
							if ("D".equals(type)) {
								iv_showimg.setImageResource(R.drawable.voice_left_p3);
							} else {
								iv_showimg.setImageResource(R.drawable.voice_right_p3);
							}
						}
					});
					vp.mediaPlayer.start();
					animationDrawable.start();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	}
	
	/**
	 * 查看大图
	 * 
	 * @param url
	 * @return
	 */
	public OnClickListener CreateListener(final String url) {
		return new OnClickListener() {

			@Override
			public void onClick(View v) {
				int j = 0;
				// The array is sized to the full message count, the most attachments possible, and
				// then trimmed to j. For example, 5 messages with 2 images give 2 URLs.
				String[] sa = new String[mListMsg.size()];
				for (int i = 0; i < mListMsg.size(); i++) {
					// This builds the gallery from attachment rows, skipping URLs containing ".mp3"
					// in any case.
					// current is the tapped URL's index among them, or 0 if it is not found.
					if (!Validator.isBlank(mListMsg.get(i).attachmentUrl) && !mListMsg.get(i).attachmentUrl.toLowerCase().contains(".mp3")) {
						sa[j] = mListMsg.get(i).attachmentUrl;
						j++;
					}
				}
				String[] imageUrls = new String[j];
				int current = 0;
				for (int i = 0; i < j; i++) {
					imageUrls[i] = sa[i];
					// If the URL appears more than once, the last match sets current.
					if (imageUrls[i].equals(url)) {
						current = i;
					}
				}
				Intent intent = new Intent(NewTalkListActivity.this, ImagePagerActivity.class);
				// These extra keys are the ones ImagePagerActivity reads for its URL array and
				// start position.
				intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", imageUrls);
				intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", current);
				startActivity(intent);
			}
		};
	}

	/**
	 * A full-screen preview of the scaled photo. Confirm uploads the file at path; cancel only
	 * closes the dialog, and the bitmap stays in photo.
	 */
	public void sureIsSend(Bitmap bitmap, final String path) {
		LayoutInflater factory = LayoutInflater.from(this);
		final View textEntryView = factory.inflate(R.layout.dialog_photo_sure, null);
		final Dialog dialog = new Dialog(this, R.style.Dialog_Fullscreen);
		dialog.setTitle("确认图片选择");
		LinearLayout ll_showbuttom = (LinearLayout) textEntryView.findViewById(R.id.ll_showbutton);
		// Alpha 100 out of 255 leaves the button bar mostly see-through.
		ll_showbuttom.getBackground().setAlpha(100);// 0~255透明度值
		ImageView tv_showIma = (ImageView) textEntryView.findViewById(R.id.large_image);
		TextView tv_cancle = (TextView) textEntryView.findViewById(R.id.tv_cancle);
		TextView tv_sure = (TextView) textEntryView.findViewById(R.id.tv_sure);
		tv_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		tv_sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				uploadImageAsyn(path);// 上传图片
				dialog.cancel();
			}
		});
		tv_showIma.setImageBitmap(bitmap);
		dialog.setContentView(textEntryView);
		dialog.show();
	}

	/** 上传附件后发送消息 */
	private void uploadImageAsyn(String path) {
		// Business id and type "A" tie the upload to this order. On success, the first returned
		// URL is posted as a message.
		Log.d("msg", "path:"+path);
		DialogUtil.showProgress(this);
		Map<String, String> params = new HashMap<String, String>();
		// 设置该文件档案编号
		params.put("uploadAttachmentDto.uploadAttachment.businessId", mOrderNo);
		// 设置档案来源
		params.put("uploadAttachmentDto.uploadAttachment.businessType", "A");
		File file = new File(path);
		if (file.exists()) {
			Log.d("msg", "文件存在");
		}
		// The whole file is read into memory on the calling thread, before the upload thread
		// starts.
		FormFile f = new FormFile(file.getName(), FileDataUtil.getBytesFromFile(file), "upload", null);
		new Thread() {
			PostFile4Json f4j;

			public void run() {
				FormFile[] ffs = { f };
				try {
					f4j = AskExpertService.getInstance().postFileNew(params, ffs, "A", mOrderNo, false);
				} catch (Exception e) {
					// A thrown error becomes a failure result, so the UI step always has an f4j to
					// check.
					f4j = new PostFile4Json();
					f4j.success = false;
					f4j.msg = e.getMessage();
					e.printStackTrace();
				}
				NewTalkListActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						DialogUtil.dismissProgress();
						if (f4j.success) {
							// The preview bitmap is no longer needed once the file is uploaded.
							if (photo != null && !photo.isRecycled()) {
								photo.recycle();
								System.gc();
							}
							postMessages(f4j.data.get(0).uploadAttachmentUrl);
							Log.d("msg", f4j.data.get(0).uploadAttachmentUrl);
						} else {
							showToast("文件上传失败!");
						}
					}
				});
			}
		}.start();

	}

	/* 用来标识请求照相功能的activity */
	private static final int REQUEST_CODE_CAMERA = 1;
	/* 用来标识请求gallery的activity */
	private static final int REQUEST_CODE_IMAGE = 0;
	/* 用来标识请求裁剪图片后的activity */
	private static final int REQUEST_CODE_RESULT = 2;
	private static final int REQUEST_CODE_PAT = 3;
	/* 拍照的照片存储位置 */
	private File mCurrentPhotoFile;
	

	/**
	 * Item 0 opens the gallery and item 1 opens the camera. The temporary camera file is deleted
	 * before either choice, so the camera writes a new file.
	 */
	private void showSelectDialog() {
		CharSequence[] mItems = { "手机相册", "手机拍照" };
		new AlertDialog.Builder(this).setTitle("发送图片消息").setItems(mItems, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				// 手动设置拍照存放位置
				mCurrentPhotoFile = new File(mPhoto_camera_path, mPhoto_name_temp);
				if (mCurrentPhotoFile.exists()) {
					mCurrentPhotoFile.delete();
				}
				switch (item) {
				/* 选择本地图片 */
				case 0:
					Intent openAlbumIntent = new Intent(Intent.ACTION_PICK, null);
					openAlbumIntent.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
					startActivityForResult(openAlbumIntent, REQUEST_CODE_IMAGE);
					break;
				/* 从相机拍照 */
				case 1:
					Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// FileProvider7 supplies the URI that the camera app writes the photo to.
					openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider7.getUriForFile(NewTalkListActivity.this, mCurrentPhotoFile));
					startActivityForResult(openCameraIntent, REQUEST_CODE_CAMERA);
					break;
				default:
					dialog.cancel();
					break;
				}
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// 取消操作
				dialog.cancel();
			}
		}).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancel or failure returns without touching the current photo.
		if (resultCode != RESULT_OK) { // RESULT_OK 匹配成功
			return;
		}
		// Both branches scale the source image to 480 by 720 bounds into a new jpg, replace photo,
		// and open the preview only when scaling returned a bitmap.
		switch (requestCode) {
		case REQUEST_CODE_IMAGE:
			// The gallery URI is resolved to a file path through the DATA column of the first
			// cursor row.
			Uri mUri = data.getData();
			Cursor cursor = managedQuery(mUri,  
                    new String[] {MediaStore.Images.Media.DATA}, null, null, null);  
            int nImagePathIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);  
            cursor.moveToFirst();  
            String strPath= cursor.getString(nImagePathIndex);  
			if (photo != null) {
				photo.recycle();
			}
			// File names are unique only to the second, so two picks in the same second get the
			// same name.
			String uploadFilePath = mPhoto_camera_path + createJpgFileName();
			photo = BitmapUtil.getSmallBitmap(strPath, uploadFilePath, 480, 720);
			if (photo != null) {
				sureIsSend(photo, uploadFilePath);
			}
			break;
		case REQUEST_CODE_CAMERA:
			try {
				if (photo != null && !photo.isRecycled()) {
					photo.recycle();
					System.gc();
				}
				String uploadFilePath1 = mPhoto_camera_path + createJpgFileName();
				// The camera result is read from the temporary file, not from the returned intent.
				photo = BitmapUtil.getSmallBitmap(mCurrentPhotoFile.getPath(), uploadFilePath1, 480, 720);
				if (photo != null) {
					sureIsSend(photo, uploadFilePath1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	/**
	 * Asks a crop activity for a square 320 by 320 image returned as data, under request code 2,
	 * the same value as REQUEST_CODE_RESULT.
	 */
	public void startPhotoZoom(Uri uri) {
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
		startActivityForResult(intent, 2);
	}
	
	private String createJpgFileName() {
		// The name is the phone number, "_" and a 14-digit timestamp to the second, followed by
		// ".jpg".
		String toRet = this.getCurrUserICare().getTelephone() + "_" + DateUtil.getNowDateTime("yyyyMMddHHmmss") + ".jpg";
		LogMe.d(toRet);
		return toRet;
	}
	
	private String createVoiceName() {
		// Same pattern as createJpgFileName, without an extension.
		String toRet = this.getCurrUserICare().getTelephone() + "_" + DateUtil.getNowDateTime("yyyyMMddHHmmss");
		LogMe.d(toRet);
		return toRet;
	}
	
	/**
	 * Recordings, scaled photos and the temporary camera file all go under AppConfig.DB_PATH.
	 */
	private String mPhoto_cut_path = AppConfig.DB_PATH;
	private String mPhoto_name_temp = "photo_temp.jpg";
	private String mPhoto_camera_path = AppConfig.DB_PATH;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press, not key repeats, releases the cached players before the
		// default handling runs.
		if (event.getRepeatCount() == 0 && keyCode == KeyEvent.KEYCODE_BACK) {
			Iterator<String> it = mapPlay.keySet().iterator();  
	        while (it.hasNext()) {  
	        	mapPlay.get(it.next()).release();
	        }
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Avatar URL for "D" rows. loadMessages sets it from the first reply on each successful load.
	 */
	String doctorUrl;
	/**
	 * 刷新医生头像 和服务
	 */
	private void refreshDoctAndServicesUI(Messages4Json.MessageData md) {
		// The avatar loads only for a non-blank URL. The text fields are set on every call, even
		// when they are null.
		if (!Validator.isBlank(md.replyList.get(0).doctorHeadUrl)  ) {
			try {
				DownloadUtil.loadImage(iv_doctor,md.replyList.get(0).doctorHeadUrl,R.drawable.header_doct, 
						R.drawable.icon_empty, R.drawable.header_doct);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		tv_doctor_title.setText(md.titleName);
		tv_doctor_hos.setText(md.hosName);// 医院名称
		tv_doctor_name.setText(md.doctorName);
		tv_doctor_dept.setText(md.simple_desc);// 主要擅长
	}
	
	/**
	 * 免责声明View
	 */
	private View getHeaderView() {
		View view = getLayoutInflater().inflate(R.layout.bottom_disclaimer, null);
		// The empty listener makes the header clickable, so taps on it are consumed.
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		return view;
	}
}

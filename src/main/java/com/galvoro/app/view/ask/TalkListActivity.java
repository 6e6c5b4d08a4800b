/*
 * Runs the chat screen for one consultation order: it lists the order's question, its attachments
 * and the replies, and lets the user send text, photos and voice clips. On every resume it
 * registers for pushed IM messages and reloads. The order's attachments are fetched once, then the
 * message list, and the first reply's status and remaining-turn count decide which of the input
 * bar and the pay, refund and evaluation buttons are shown. A reply is first saved through
 * AskExpertService; only after that succeeds is it added to the list and relayed over IM as JSON
 * user data to doctorId. Photos and recordings share one upload path, whose returned URL is posted
 * as an attachment message, and network calls run on plain threads that hand results back through
 * runOnUiThread.
 */
package com.galvoro.app.view.ask;

import android.app.Dialog;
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
import android.view.MenuItem;
import android.view.View;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
import com.galvoro.app.view.ChangeDoctorDlg;
import com.ixveren.rxjava.permission.RxPermissions;
import com.ixveren.utils.PermissionUtils;
import com.ytx.IMChattingHelper;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.PersonInfo;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 聊天
 */
public class TalkListActivity extends LoginIcareFilterActivity implements IMChattingHelper.OnMessageReportCallback, PermissionUtils.RequestPermission {
	/**
	 * Request codes are chained so they stay distinct: gallery pick is 0, camera capture is 1 and
	 * result is 2. onActivityResult handles only the first two.
	 */
	private final static int REQUEST_CODE_IMAGE = 0;
	private final static int REQUEST_CODE_CAMERA = REQUEST_CODE_IMAGE + 1;
	private final static int REQUEST_CODE_RESULT = REQUEST_CODE_CAMERA + 1;

	private Button btn_send;
	private Button btn_img_send;
	private EditText et_msg;

	private ListView lv_data;

	private MyAdapter mAdapter;
	public TextView tv_centerTitle;
	public ImageView iv_doctor;
	public TextView tv_doctor_title;
	public TextView tv_doctor_hos;
	public ImageView tv_leftImage;
	public ImageView iv_change_doc;
	public View btn_continue_pay;
	public View btn_add_pay;
	TextView btn_order_evalu;
	public View ll_view_payreturn;
	public View ll_view_payreturning;
	// 消息
	private List<Message> mListMsg = new ArrayList<Message>();

	// 订单编号
	private String mOrderNo;

	/**
	 * Status from the launching intent. Together with leftTimes it sets the input bar's visibility
	 * before server data arrives, and it is forwarded to the order detail screen.
	 */
	private int mStatus;// 状态
	/**
	 * Only forwarded to OrderDetailActivity from the menu.
	 */
	private int mLimitValue;
	private String replyToUser;// 回复人Id,也就是相当于专家编号.
	/**
	 * Trimmed content of the Message passed in the intent, if there is one; it is handed to
	 * ChangeDoctorDlg as the question text.
	 */
	String talkText;

	// 此订单下的附件集合
	public AskOrderImg4J aoi = null;
	/**
	 * Message count at the last adapter refresh. loadMessages compares against it so that a reload
	 * with an unchanged count does not redraw or rescroll the list.
	 */
	public int size = 0;
	/**
	 * True until the first loadMessages completion, which dismisses the progress dialog once and
	 * then clears this.
	 */
	public boolean showp = true;
	/**
	 * The one voice clip currently playing: its player, animation, icon view and sender type. Any
	 * voice row's next tap can then stop it and restore its icon.
	 */
	VoicePlayItem vp = new VoicePlayItem();

	/**
	 * One prepared MediaPlayer per voice URL. A URL seen again replaces and releases the earlier
	 * entry. These players are released on the back key and at destroy; playback itself uses vp.
	 */
	public Map<String, MediaPlayer> mapPlay = new HashMap<String, MediaPlayer>();
	/**
	 * Last compressed bitmap shown for confirmation. It is recycled before a new one replaces it
	 * and after a successful upload.
	 */
	Bitmap photo = null;
	/**
	 * Sub-department id from the intent, passed unchanged to ChangeDoctorDlg.
	 */
	String departSubId = "";

	/**
	 * Pictures filled by LoadPictureDataTask and handed to ChangeDoctorDlg.
	 */
	List<Picture> picList = new ArrayList<Picture>();
	boolean isTransfer = false;
	/**
	 * IM recipient for relayed replies. It comes from the "doctId" extra, and if that is absent
	 * loadMessages fills it from the first reply's replyToUser.
	 */
	String doctorId = null;
	/**
	 * Set true on pause and stop, and set by getPersonInfo from the lookup result; the polling
	 * loop in refreshImFalse keeps reloading only while this is false.
	 */
	boolean imFlag=true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_ask_feedback);
		Intent it = this.getIntent();

		departSubId = it.getStringExtra("departSubId");
		doctorId=it.getStringExtra("doctId");
		mOrderNo = it.getStringExtra("OrderNo");
		mStatus = it.getIntExtra("status", 0);
		mLimitValue = it.getIntExtra("limitValue", 0);
		String doctor_name = it.getStringExtra("doctName");
		replyToUser = it.getStringExtra("doctId");
		leftTimes = it.getStringExtra("leftTimes");
		// The passed Message only supplies talkText. The list is cleared right after, so its rows
		// come solely from loadMessages and IM pushes.
		Message im = (Message) it.getSerializableExtra("Message");
		if (im != null) {
			mListMsg.add(im);
		}
		if (!mListMsg.isEmpty()) {
			talkText = mListMsg.get(0).replyContent.trim();
		}
		mListMsg.clear();

		tv_leftImage = (ImageView) findViewById(R.id.tv_leftImage);
		if (tv_leftImage != null) {
			tv_leftImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}

		tv_centerTitle = (TextView) findViewById(R.id.tv_centerTitle);
		tv_centerTitle.setText(doctor_name);

		iv_change_doc = (ImageView) findViewById(R.id.iv_change_doc);
		iv_change_doc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isTransfer = true;
				ChangeDoctorDlg cdd = new ChangeDoctorDlg(TalkListActivity.this, picList, talkText, departSubId, isTransfer);
				cdd.getWindow().setWindowAnimations(R.style.mystyle); // 添加动画
				cdd.show();
			}
		});

		// 图文咨询结束服务_继续付费
		btn_continue_pay = findViewById(R.id.btn_continue_pay);
		btn_add_pay = findViewById(R.id.btn_add_pay);
		btn_order_evalu = (TextView) findViewById(R.id.btn_order_evalu);
		ll_view_payreturning = findViewById(R.id.ll_view_payreturning);
		ll_view_payreturn = findViewById(R.id.ll_view_payreturn);
		iv_doctor = (ImageView) findViewById(R.id.iv_doctor);
		tv_doctor_title = (TextView) findViewById(R.id.tv_doctor_title);
		tv_doctor_hos = (TextView) findViewById(R.id.tv_doctor_hos);

		// 录音控件
		mRecordButton = (RecordButton) findViewById(R.id.record_button);
		btn_refund = (TextView) findViewById(R.id.btn_refund);

		// The recording path is fixed once here from the phone number and a timestamp to the
		// second. The target directory is created first if it is missing.
		String savePath = mPhoto_cut_path + "/" + createVoiceName();
		File mQuanlitFile = new File(mPhoto_cut_path);
		if (!mQuanlitFile.exists()) {// 如果不存在此文件夹，则生成此文件夹
			Log.d("msg", "文件夹不存在，生成文件夹");
			boolean mkdirs = mQuanlitFile.mkdirs();
			if (mkdirs) {
				Log.d("msg", "文件创建成功");
			} else {
				Log.d("msg", "文件创建失败");
			}
		}
		mRecordButton.setSavePath(savePath);
		// A null path means the user cancelled the recording. Otherwise the clip goes through the
		// same upload as a photo and is posted as an attachment message.
		mRecordButton.setOnFinishedRecordListener(new RecordButton.OnFinishedRecordListener() {
			@Override
			public void onFinishedRecord(String audioPath, int audioTimelen) {
				if (audioPath != null) {// 如果取消了录音，就不上传
					uploadImageAsyn(audioPath);
				}
			}
		});
		mRecordButton.setSavePath(savePath);

		btn_send = (Button) findViewById(R.id.btn_send);
		et_msg = (EditText) findViewById(R.id.et_msg);
		et_msg.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// A blank (trimmed) input shows the voice button in place of send, so text can
				// only be sent while there is non-blank text.
				if (et_msg.getText().toString().trim().equals("") || et_msg.getText() == null) {
					voice_button.setVisibility(View.VISIBLE);
					btn_send.setVisibility(View.GONE);
				} else {
					voice_button.setVisibility(View.GONE);
					btn_send.setVisibility(View.VISIBLE); 
				}

			}
		});

		ll_talk = findViewById(R.id.ll_talk);
		btn_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends typed text only; attachments reach postMessages through the upload
				// callback instead.
				postMessages(null);
			}
		});
		keybord_button = (Button) findViewById(R.id.keybord_button);
		voice_button = (Button) findViewById(R.id.voice_button);
		voice_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Asks for the recording permission. onRequestPermissionSuccess then swaps the
				// text box for the record button.
				PermissionUtils.readRecord(TalkListActivity.this, new RxPermissions(TalkListActivity.this));
			}
		});
		// Reverses onRequestPermissionSuccess: the text box comes back and the record button is
		// hidden.
		keybord_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				voice_button.setVisibility(View.VISIBLE);
				keybord_button.setVisibility(View.GONE);
				et_msg.setVisibility(View.VISIBLE);
				mRecordButton.setVisibility(View.GONE);
			}
		});

		btn_img_send = (Button) findViewById(R.id.btn_img_send);
		btn_img_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSelectDialog();
			}
		});

		lv_data = (ListView) findViewById(R.id.lv_data);
		// Keeps the list scrolled to the bottom as messages are appended.
		lv_data.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		mAdapter = new MyAdapter();
		// The disclaimer header is added before setAdapter, which older platform versions require.
		// Because of it, message i sits at list position i + 1.
		lv_data.addHeaderView(getHeaderView());
		lv_data.setAdapter(mAdapter);

		// The bar shows only for status 1, 4 or 14 with turns left. For example, status 4 with
		// leftTimes "2" shows it, while status 4 with "0", or status 7, hides it.
		if ((mStatus == 1 || mStatus == 4 || mStatus == 14) && Integer.parseInt(leftTimes) > 0) {
			ll_talk.setVisibility(View.VISIBLE);// 聊天能显示
		} else {
			ll_talk.setVisibility(View.INVISIBLE);
		}

		updateMessageByOrder(mOrderNo, this.getCurrUserICare().getId());

		// Fetches the order's pictures in the background for the change-doctor dialog.
		LoadPictureDataTask task = new LoadPictureDataTask();
		task.execute();
	}

	/**
	 * Binds the three order buttons for the loaded data. Both pay buttons open
	 * NewPayConfirmActivity with the order id. The evaluate button passes the order number and the
	 * doctor's title, hospital and name, as read at click time, and adds the "evaluteStatus" extra
	 * only when isEvaluate is "1".
	 */
	private void setOnClick(final Messages4Json.MessageData data) {
		btn_continue_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(TalkListActivity.this, NewPayConfirmActivity.class);
				in.putExtra("OrderId", data.orderId);
				startActivity(in);
			}
		});
		btn_add_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(TalkListActivity.this, NewPayConfirmActivity.class);
				in.putExtra("OrderId", data.orderId);
				startActivity(in);
			}
		});
		btn_order_evalu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TalkListActivity.this, ExpertEvaluteActivity.class);
				intent.putExtra("orderNo", mOrderNo);
				intent.putExtra("doctor_title", tv_doctor_title.getText().toString());
				intent.putExtra("doctor_hos", tv_doctor_hos.getText().toString());
				intent.putExtra("doctor_name", doctor_name);
				if ("1".equals(data.isEvaluate)) {
					intent.putExtra("evaluteStatus", "已评论");
				}
				startActivity(intent);
			}
		});
	}

	TextView btn_refund;
	/**
	 * Remaining-turn count as a string from the intent; onCreate parses it to decide the input
	 * bar's visibility.
	 */
	String leftTimes;
	/**
	 * Set by loadMessages from the server data and read when the evaluate button is tapped.
	 */
	String doctor_name;
	/**
	 * Avatar URLs from the first reply. The adapter uses them for doctor rows ("D") and for all
	 * other rows.
	 */
	String doctorUrl;
	String userUrl;

	/**
	 * 初始化菜单
	 * 
	 * @param data
	 * @param orderType
	 */
	private void intiMenu(final Messages4Json.MessageData data, String orderType) {
		try {
			final int sta = data.replyList.get(0).status;
			if (sta == 0) {
				btn_continue_pay.setVisibility(View.VISIBLE);
			} else {
				btn_continue_pay.setVisibility(View.GONE);
			}
			// 判断当前订单是否能继续聊天（剩余0次询问的时候不能,也就是leftTimes）并且status为1、4或14
			if ((sta == 1 || sta == 4 || sta == 14) && Integer.parseInt(data.replyList.get(0).leftTimes) > 0) {
				ll_talk.setVisibility(View.VISIBLE);// 聊天能显示
			} else {
				ll_talk.setVisibility(View.INVISIBLE);
			}
			// 针对订单
			if (sta == 1 || sta == 14) {
				if ("F".equals(orderType)) {// 当是免费的时候不能退款
					btn_refund.setVisibility(View.GONE);
					btn_order_evalu.setVisibility(View.GONE);
				} else {
					btn_refund.setVisibility(View.VISIBLE);
					btn_order_evalu.setVisibility(View.GONE);
					btn_refund.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							new AlertDialog.Builder(TalkListActivity.this).setTitle("申请退费").setMessage("确定申请退费？")
									.setPositiveButton("确定", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											DialogUtil.showProgress(TalkListActivity.this);
											new Thread() {// 申请退费
												BaseBeanMy oc = null;

												@Override
												public void run() {
													// Toast.makeText needs a Looper, so the result is
													// shown on the UI thread.
													String tip;
													try {
														// Only statuses 1 and 14 reach here, so 1 maps to 0
														// and 14 maps to 1.
														int cancelYiji = (sta == 1 ? 0 : 1);// 读取退款信息是从一级或者二级
														oc = OrderProcessService.getInstance()
																.returnAdvOrder(TalkListActivity.this.mUser.getId(),
																		TalkListActivity.this.mUser.getUnifiedUserId(), mOrderNo, cancelYiji);
														// A null response throws here and lands in the
														// catch, giving the same generic tip as any other
														// failure.
														if (oc.success) {
															tip = "申请成功";
														} else {
															tip = oc.msg;
														}
													} catch (Exception e) {
														tip = "服务器返回的数据异常！";
														e.printStackTrace();
													}
													// The final copy is needed because the Runnable can
													// only capture an effectively final local.
													final String tipMsg = tip;
													runOnUiThread(new Runnable() {
														@Override
														public void run() {
															Toast.makeText(getApplicationContext(), tipMsg, Toast.LENGTH_LONG).show();
															DialogUtil.dismissProgress();
														}
													});
												}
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

			Log.d("msg", "状态：" + sta);
			// 针对帖子
			if (sta == 4 || sta == 7) {
				btn_order_evalu.setVisibility(View.VISIBLE);
				if ("1".equals(data.isEvaluate)) {
					btn_order_evalu.setText("查看评价");
				} else {
					btn_order_evalu.setText("去评价");
				}

				if (data.replyList.get(0).leftTimes.equals("0") && !"F".equals(orderType)) {// 当是免费的时候不能追加付费
					btn_add_pay.setVisibility(View.VISIBLE);
				} else {
					btn_add_pay.setVisibility(View.GONE);
				}
			} else {
				btn_order_evalu.setVisibility(View.GONE);
				btn_add_pay.setVisibility(View.GONE);
			}

			if (6 == sta)
				ll_view_payreturn.setVisibility(View.VISIBLE);
			else
				ll_view_payreturn.setVisibility(View.GONE);
			if (13 == sta)
				ll_view_payreturning.setVisibility(View.VISIBLE);
			else
				ll_view_payreturning.setVisibility(View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		setOnClick(data);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		// Opens order details with the same order number, status and limit this screen was started
		// with.
		if (item.getItemId() == R.id.menu_order) {// 查看订单详情
			Intent itn = new Intent(TalkListActivity.this, OrderDetailActivity.class);
			itn.putExtra("OrderNo", mOrderNo);
			itn.putExtra("status", mStatus);
			itn.putExtra("limitValue", mLimitValue);
			startActivity(itn);
		}
		return super.onMenuItemSelected(featureId, item);
	}

	/**
	 * 回复消息
	 * 
	 * @param attachmentUrl
	 *            附件URL；null为不传
	 */
	private void postMessages(String attachmentUrl) {
		if (Validator.isBlank(this.et_msg.getText().toString()) && attachmentUrl == null)
			return;
		final Reply r = new Reply();
		r.name = mUser.getLoginName();
		r.orderNo = mOrderNo;
		r.replyToUser = replyToUser;
		r.replyContent = et_msg.getText().toString();
		r.replyDate = DateUtil.getNowDateTime(null);
		r.replyFrom = "U";
		r.userId = mUser.getId();
		// 有图片,再有文字都会被替换成图片
		if (attachmentUrl != null) {
			r.attachmentUrl = attachmentUrl;
		} else {// 如果没有附件,回调后,置空消息,说明发了消息
			et_msg.setText("");
		}
		new Thread() {
			Reply4Json m4j = null;

			public void run() {
				m4j = AskExpertService.getInstance().saveReply(r);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (m4j.success) {
							mListMsg.add(m4j.data);
							mAdapter.notifyDataSetChanged();
							// The saved Message is serialized to JSON; onPushMessage parses this
							// same shape back into a Message.
							String sdata = new Gson().toJson(m4j.data);
							// 发送消息
							handleSendTextMessage(sdata);
							// 清空暂存的消息
							SettingManager.saveTempTalkMsg(TalkListActivity.this, "");
						} else {
							showToast(m4j.msg);
						}
					}
				});
			};
		}.start();
	}

	/**
	 * 加载订单信息
	 */
	private void loadOrderAttachment() {
		if (aoi != null) {
			loadMessages();
		} else {
			new Thread() {
				public void run() {
					// 获取此订单下的消息附件,
					aoi = AskExpertService.getInstance()
							.listOrderImg(mOrderNo);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							loadMessages();
						}
					});
				};
			}.start();
		}
	}

	/**
	 * 加载聊天记录
	 */
	private void loadMessages() {
		new Thread() {
			Messages4Json m4j = null;

			@Override
			public void run() {
				m4j = AskExpertService.getInstance().listMessages(mOrderNo, mUser.getId());
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (m4j.success) {
							mListMsg.clear();
							// intiMenu, called right after, sets the bar's visibility again from
							// status and leftTimes.
							if (m4j.data.replyList.get(0).leftTimes != null && m4j.data.replyList.get(0).leftTimes.equals("0")) {
								ll_talk.setVisibility(View.GONE);
							}
							intiMenu(m4j.data, m4j.data.orderType);
							refreshDoctAndServicesUI(m4j.data);
							doctor_name = m4j.data.doctorName;
							/*
							 * 先将文字放入ListView中
							 */

							if (doctorId==null) {
								// Only fills doctorId when the intent did not supply one, so an id
								// from the intent is kept across reloads.
								doctorId = m4j.data.replyList.get(0).replyToUser;	
							}							
							doctorUrl = m4j.data.replyList.get(0).doctorHeadUrl;
							userUrl = m4j.data.replyList.get(0).userProfilePhotoUrl;
							mListMsg.add(m4j.data.replyList.get(0));

							// 再将列表的图片放入ListView 新建一条隐形的消息
							if (aoi != null && aoi.data.size() > 0) {
								for (int i = 0; i < aoi.data.size(); i++) {
									Message message = new Message();
									message.attachmentUrl = aoi.data.get(i).attachmentURL;
									message.replyFrom = "U";
									message.replyDate = mListMsg.get(0).replyDate;
									message.name = mListMsg.get(0).name;
									mListMsg.add(message);
								}
							}

							// The first reply is removed from the response list because it was
							// already added above; this stops it from appearing twice.
							m4j.data.replyList.remove(0);
							mListMsg.addAll(m4j.data.replyList);
							if (mListMsg.size() != size) {// 判断消息条数是否有变化,如果没有就不需要刷新
								mAdapter.notifyDataSetChanged();
								// Since the header takes position 0, the last message is at
								// position size, so this selects the final row.
								lv_data.setSelection(mListMsg.size());
								size = mListMsg.size();
							}
						} else {
							showToast(m4j.msg);
						}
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
	 * 在线发消息过来的回调
	 * pDstAcc 接收账号, messages 收到的消息对象
	 */
	@Override
	public void onPushMessage(String pDstAcc, List<ECMessage> messages) {
		Message im = new Message();
		ECMessage ecmes = messages.get(0);
		String rechangeCon = ecmes.getUserData(); // 获取消息体
		if (com.solsanix.app.util.Validator.isBlank(rechangeCon))
			return;
		im = new Gson().fromJson(rechangeCon, new TypeToken<Message>() {
		}.getType());
		try {
			if (im.leftTimes == null) {
				im.leftTimes = "1";
			}
			if (Integer.parseInt(im.leftTimes) <= 0 && mOrderNo.equals(im.orderNo)) {
				ll_talk.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
		}
		if (mOrderNo.equals(im.orderNo)) {
			mListMsg.add(im);
			mAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * A null result or an exception is replaced by a failed PictureUrl4json, so onPostExecute can
	 * always read success. Only successful data is appended to picList, and the progress dialog is
	 * dismissed either way.
	 */
	private class LoadPictureDataTask extends AsyncTask<Void, Void, Void> {
		PictureUrl4json pu4j;

		protected Void doInBackground(Void... args) {
			if (isCancelled()) {
				return null;
			}

			try {
				Log.d("msg", "加载列表");
				pu4j = PictureUrlService.getInstance().loadPicture(mOrderNo);
				if (pu4j == null) {
					pu4j = new PictureUrl4json(false, "接口调用异常！");
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				pu4j = new PictureUrl4json(false, "接口调用异常！");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			DialogUtil.dismissProgress();
			try {
				if (pu4j.success) {
					picList.addAll(pu4j.data);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {
		}
	}

	/**
	 * 发送消息
	 * 
	 * @param msg
	 *            发送内容
	 */
	private void handleSendTextMessage(String msg) {
		if (msg == null)
			return;
		if (msg.toString().trim().length() <= 0)
			return;

		// 创建Message
		ECMessage message = ECMessage.createECMessage(ECMessage.Type.TXT);
		// 设置消息接收者
		if (doctorId == null) {
			showToast("回复的医生信息为空");
			return;
		}
		message.setTo(doctorId);

		ECTextMessageBody msgBody = new ECTextMessageBody("1");
		// 设置消息体
		message.setBody(msgBody);
		message.setUserData(msg);
		try {
			message.setId(IMChattingHelper.sendECMessage(message));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRequestPermissionSuccess() {
		voice_button.setVisibility(View.GONE);
		keybord_button.setVisibility(View.VISIBLE);
		et_msg.setVisibility(View.GONE);
		mRecordButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Reads mListMsg directly, so every change to that list must be followed by
	 * notifyDataSetChanged on the UI thread.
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
		 * Rows are disabled so they don't act as list items; taps are handled only by each row's
		 * image area.
		 */
		@Override
		public boolean isEnabled(int position) {
			return false;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// Each call inflates a fresh row and ignores convertView, since the layout depends on
			// the sender: "D" uses chat_in and every other value uses chat_out.
			inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View v = null;
			String replyFrom = mListMsg.get(position).replyFrom;
			ViewHolder1 vh1 = new ViewHolder1();
			if ("D".equals(replyFrom)) {
				v = inflater.inflate(R.layout.chat_in, null);
			} else {
				v = inflater.inflate(R.layout.chat_out, null);
			}
			vh1.iv_doctor_chat = (ImageView) v.findViewById(R.id.iv_doctor_chat);
			vh1.date = (TextView) v.findViewById(R.id.tv_date);
			vh1.msg = (TextView) v.findViewById(R.id.tv_msg);
			vh1.ll_img = v.findViewById(R.id.ll_img);
			vh1.iv_showimg = (ImageView) v.findViewById(R.id.iv_showimg);
			vh1.iv_sound_showimg = (ImageView) v.findViewById(R.id.iv_sound_showimg);
			v.setTag(vh1);
			Message m = mListMsg.get(position);
			if ("D".equals(replyFrom)) {
				if (!Validator.isBlank(doctorUrl)) {// 如果地址不为空
					try {
						DownloadUtil.loadImage(vh1.iv_doctor_chat, doctorUrl, R.drawable.header_doct, R.drawable.icon_empty,
								R.drawable.header_doct);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				if (!Validator.isBlank(userUrl)) {// 如果地址不为空
					try {
						DownloadUtil.loadImage(vh1.iv_doctor_chat, userUrl, R.drawable.user_picture, R.drawable.user_picture,
								R.drawable.user_picture);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			vh1.date.setText(m.getDate());
			// A date is hidden when it matches the previous row's up to the last colon, which
			// drops the seconds. For example "x 12:05:40" after "x 12:05:10" both cut to "x
			// 12:05", so the date is hidden. The placeholder string compared here also hides it,
			// and the first row always shows its date.
			if (position > 0) { // 当Position>0时候,要比较上一个item否则就要默认显示
				Log.d("msg", m.getDate().toString());
				String curDate = m.getDate().toString(); // 当前时间
				String frontDate = mListMsg.get(position - 1).getDate().toString(); // 前一个时间
				// 得到没有到秒时候的数据,即去半分钟的功能
				if ("未知时间".equals(curDate) || "未知时间".equals(frontDate)) {
					vh1.date.setVisibility(View.GONE);
				} else if (curDate.substring(0, curDate.lastIndexOf(":")).equals(frontDate.substring(0, frontDate.lastIndexOf(":")))) {
					vh1.date.setVisibility(View.GONE);
				} else {
					vh1.date.setVisibility(View.VISIBLE);
				}
			} else {
				vh1.date.setVisibility(View.VISIBLE);
			}
			// 图片或者语音文件
			if (!Validator.isBlank(m.attachmentUrl)) {
				vh1.msg.setVisibility(View.GONE);
				vh1.ll_img.setVisibility(View.VISIBLE);
				// Any URL containing ".mp3", in any letter case, is treated as voice. Every redraw
				// of the row builds a new player for that URL, and the map releases the one it
				// replaces.
				if (m.attachmentUrl.toLowerCase().contains(".mp3")) {
					vh1.iv_showimg.setVisibility(View.GONE);
					vh1.iv_sound_showimg.setVisibility(View.VISIBLE);
					if ("D".equals(replyFrom)) {
						Log.d("msg", "设置声音图标");
						vh1.iv_sound_showimg.setImageResource(R.drawable.voice_left_p3);
					} else {
						vh1.iv_sound_showimg.setImageResource(R.drawable.voice_right_p3);
					}
					MediaPlayer mp = new MediaPlayer();
					mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
					try {
						mp.setDataSource(m.attachmentUrl);
						vh1.ll_img.setOnClickListener(CreateVoiceListener(replyFrom, m.attachmentUrl, vh1.iv_sound_showimg));
						MediaPlayer old = mapPlay.put(m.attachmentUrl, mp);
						if (old != null) {
							old.release();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					vh1.iv_showimg.setVisibility(View.VISIBLE);
					vh1.iv_sound_showimg.setVisibility(View.GONE);
					try {
						DownloadUtil.loadImage(vh1.iv_showimg, m.attachmentUrl, R.drawable.defaultloadimg, R.drawable.defaultloadimg,
								R.drawable.defaultloadimg);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Any other attachment is treated as an image; a tap opens the pager at this
					// URL.
					vh1.ll_img.setOnClickListener(CreateListener(m.attachmentUrl));
				}
			} else {
				vh1.msg.setVisibility(View.VISIBLE);
				vh1.ll_img.setVisibility(View.GONE);
				vh1.msg.setText(m.replyContent.trim());
			}
			return v;
		}
	}

	/**
	 * Moves the attachment check off the caller's thread; loadMessages then starts its own thread
	 * and posts its results back to the UI thread.
	 */
	public void refresh() {
		new Thread() {
			public void run() {
				loadOrderAttachment();
			};
		}.start();
	}

	@Override
	protected void onPause() {
		// Setting imFlag here and in onStop ends the refreshImFalse polling loop at its next
		// check.
		super.onPause();
		imFlag=true;
		Log.d("msg", "onPause");
	}

	@Override
	protected void onStop() {
		super.onStop();
		imFlag=true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		IMChattingHelper.setOnMessageReportCallback(this);
		// Registers as the IM callback and reloads on every resume, then restores any stored
		// draft into an empty input box.
		refresh();

		// 有值的时候填入
		String tempMsg = SettingManager.getTempTalkMsg(this);
		if (!Validator.isBlank(tempMsg) && Validator.isBlank(et_msg.getText().toString())) {
			et_msg.setText(tempMsg);
		}

	}

	/**
	 * A non-blank draft is saved so onResume can restore it later; postMessages wipes it after a
	 * successful send. All cached players are released and the map is emptied.
	 */
	@Override
	protected void onDestroy() {
		// 将data数据进缓
		String msg = et_msg.getText().toString();
		if (!Validator.isBlank(msg)) {
			SettingManager.saveTempTalkMsg(this, msg);
		}
		for (MediaPlayer mediaPlayer : mapPlay.values()) {
			mediaPlayer.release();
		}
		mapPlay.clear();
		super.onDestroy();
	}

	// 播放语音的监听
	public View.OnClickListener CreateVoiceListener(String replyFrom, String url, ImageView iv_showimg) {
		class ImageListioner implements View.OnClickListener {
			String url = "";
			ImageView iv_showimg;
			String type = "";

			public ImageListioner(String url, ImageView iv_showimg, String type) {
				this.url = url;
				this.iv_showimg = iv_showimg;
				this.type = type;
			}

			@Override
			public void onClick(final View v) {
				if (currentPlay) { // 说明正在播放
					vp.mediaPlayer.release();
					vp.animationDrawable.stop(); // 去除动画
					if ("D".equals(vp.type)) {
						vp.iv_showimg.setImageResource(R.drawable.voice_left_p3);
					} else {
						vp.iv_showimg.setImageResource(R.drawable.voice_right_p3);
					}
					currentPlay = false; // 将其他的声音停了
				} else {
					// 切换为动画切换
					if ("D".equals(type)) {
						iv_showimg.setImageResource(R.drawable.voice_play_left);
					} else {
						iv_showimg.setImageResource(R.drawable.voice_play_right);
					}
					try {
						// The voice_play drawables are assumed to be AnimationDrawables; if the
						// cast fails, the catch leaves currentPlay false.
						AnimationDrawable an = (AnimationDrawable) this.iv_showimg.getDrawable();
						vp.animationDrawable = an;
						vp.mediaPlayer = new MediaPlayer();
						vp.mediaPlayer.setDataSource(url);
						vp.iv_showimg = iv_showimg;
						vp.type = type;
						vp.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
							@Override
							public void onPrepared(MediaPlayer mp) {
								mp.start();
								an.start();
							}
						});
						vp.mediaPlayer.prepareAsync();
						vp.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
								mp.release();
								an.stop(); // 去除动画
								if ("D".equals(type)) {
									iv_showimg.setImageResource(R.drawable.voice_left_p3);
								} else {
									iv_showimg.setImageResource(R.drawable.voice_right_p3);
								}
								currentPlay = false; // 将其他的声音停了
							}
						});
						// Set before playback starts. The completion listener clears it, and if
						// prepareAsync throws it stays false.
						currentPlay = true;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		};
		return new ImageListioner(url, iv_showimg, replyFrom);
	}

	/**
	 * Boxed flag shared by every voice listener; true from the moment playback is requested until
	 * it completes or is stopped.
	 */
	public Boolean currentPlay = false;

	// 点击图片查看大图的监听
	public View.OnClickListener CreateListener(String url) {
		class ImageListioner implements View.OnClickListener {
			String url = "";

			public ImageListioner(String url) {
				this.url = url;
			}

			@Override
			public void onClick(final View v) {
				String[] attachmentUrls = new String[mListMsg.size()];
				int k = 0;
				for (int j = 0; j < mListMsg.size(); j++) {
					if (!Validator.isBlank(mListMsg.get(j).attachmentUrl) && !mListMsg.get(j).attachmentUrl.endsWith("mp3")) {
						attachmentUrls[k] = mListMsg.get(j).attachmentUrl;
						k++;
					}
				}
				String[] attachmentUrlsNew = new String[k];
				// 判断点击图片的位置
				int postion = 0;
				for (int i = 0; i < attachmentUrlsNew.length; i++) {
					attachmentUrlsNew[i] = attachmentUrls[i];
					if (attachmentUrlsNew[i].equals(url)) {
						postion = i;
					}
				}
				Intent intent = new Intent(TalkListActivity.this, ImagePagerActivity.class);
				intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", attachmentUrlsNew);
				intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", postion);
				startActivity(intent);
			}
		}
		return new ImageListioner(url);
	}

	/**
	 * Shows the compressed bitmap full screen under a bar drawn at alpha 100 of 255. Confirming
	 * uploads the compressed file at cutImagePath and closes the dialog; cancelling just closes
	 * it.
	 */
	public void sureIsSend(Bitmap bitmap, String cutImagePath) {
		// 获取LayoutInflater对象
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_photo_sure, null);// 获取自定义布局
		final Dialog dialog = new Dialog(this, R.style.Dialog_Fullscreen);// 创建Dialog并设置样式主题
		dialog.setTitle("确认图片选择");
		LinearLayout ll_showbutton = (LinearLayout) view.findViewById(R.id.ll_showbutton);
		ll_showbutton.getBackground().setAlpha(100);
		ImageView large_image = (ImageView) view.findViewById(R.id.large_image);
		TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
		TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		tv_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				uploadImageAsyn(cutImagePath);
				dialog.cancel();
			}
		});
		large_image.setImageBitmap(bitmap);
		dialog.setContentView(view);
		dialog.show(); // 显示
	}

	/**
	 * Shared by photos and voice recordings. The whole file is read into memory on the calling
	 * thread, then posted with the order number and business type "A". On success the pending
	 * photo is recycled and the first returned URL is posted as an attachment message. An
	 * exception becomes a failed result carrying the exception message, but the user only sees the
	 * generic failure toast.
	 */
	private void uploadImageAsyn(String imagePath) {// 图片上传
		Log.d("msg", "path:" + imagePath);
		DialogUtil.showProgress(this);
		final Map<String, String> params = new HashMap<String, String>();
		params.put("uploadAttachmentDto.uploadAttachment.businessId", mOrderNo);
		params.put("uploadAttachmentDto.uploadAttachment.businessType", "A");
		File imgFile = new File(imagePath);
		if (imgFile.exists()) {
			Log.d("msg", "文件存在");
		}
		final FormFile f = new FormFile(imgFile.getName(), FileDataUtil.getBytesFromFile(imgFile), "upload", null);
		new Thread() {
			private PostFile4Json f4j;

			@Override
			public void run() {
				FormFile files[] = { f };
				try {
					f4j = AskExpertService.getInstance().postFileNew(params, files, "A", mOrderNo, false);
				} catch (Exception e) {
					f4j = new PostFile4Json();
					f4j.success = false;
					f4j.msg = e.getMessage();
					e.printStackTrace();
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						DialogUtil.dismissProgress();
						if (f4j.success) {
							if (photo != null && !photo.isRecycled()) {
								// 回收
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

	/**
	 * Any earlier temporary camera file is deleted before either choice. Gallery results come back
	 * as a content URI; the camera writes into the temporary file through the URI from
	 * FileProvider7.
	 */
	private void showSelectDialog() {
		CharSequence items[] = { "手机相册", "手机拍照" };
		new AlertDialog.Builder(this).setTitle("发送图片消息").setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mCurrentPhotoFile = new File(mPhoto_camera_path, mPhoto_name_temp);
				if (mCurrentPhotoFile.exists()) {
					mCurrentPhotoFile.delete();// 删除以前的缓存
				}
				switch (which) {
				case 0:
					Intent imageIntent = new Intent(Intent.ACTION_PICK, null);
					imageIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
					startActivityForResult(imageIntent, REQUEST_CODE_IMAGE);
					break;
				case 1:// 拍照
					Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider7.getUriForFile(TalkListActivity.this, mCurrentPhotoFile));
					startActivityForResult(cameraIntent, REQUEST_CODE_CAMERA);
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case REQUEST_CODE_IMAGE:
			Cursor cursor = this.managedQuery(data.getData(), new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			String path = cursor.getString(column_index);
			if (photo != null) {
				photo.recycle();
			}
			String cut = mPhoto_camera_path + createJpgFileName();
			photo = BitmapUtil.getSmallBitmap(path, cut, 480, 720);
			if (photo != null) {
				sureIsSend(photo, cut);
			}
			break;
		case REQUEST_CODE_CAMERA:
			try {
				if (photo != null && !photo.isRecycled()) {
					// 回收
					photo.recycle();
					System.gc();
				}
				// 压缩图片
				String cutPath = mPhoto_camera_path + createJpgFileName();
				photo = BitmapUtil.getSmallBitmap(mCurrentPhotoFile.getPath(), cutPath, 480, 720);
				if (photo != null) {
					sureIsSend(photo, cutPath);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	/**
	 * Target of the camera capture; onActivityResult reads it back after the camera returns.
	 */
	private File mCurrentPhotoFile;
	private String mPhoto_cut_path = AppConfig.DB_PATH;// 图片剪切暂存
	private String mPhoto_name_temp = "photo_temp.jpg";
	private String mPhoto_camera_path = AppConfig.DB_PATH;// 相机拍摄照片暂存路径

	/**
	 * Asks a crop activity for a 1:1 crop, scaled to 320 by 320 and returned as bitmap data, under
	 * request code 2, which onActivityResult does not handle.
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
		startActivityForResult(intent, 2);
	}

	/**
	 * 创建图片文件名
	 * 
	 * @return
	 */
	private String createJpgFileName() {
		String fileName = getCurrUserICare().getTelephone() + "_" + DateUtil.getNowDateTime("yyyyMMddHHmmss") + ".jpg";
		LogMe.d(fileName);
		return fileName;
	}

	/**
	 * Same pattern with no extension. onCreate calls it once, so every recording made in one
	 * instance of this screen shares that path.
	 */
	private String createVoiceName() {
		String fileName = getCurrUserICare().getTelephone() + "_" + DateUtil.getNowDateTime("yyyyMMddHHmmss");
		LogMe.d(fileName);
		return fileName;
	}

	/** 记录是手机按下录音键还是键盘的开关 */
	public RecordButton mRecordButton;
	private Button voice_button;
	private Button keybord_button;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Set<String> mapKey = mapPlay.keySet();
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) { // 判断是否重复输入了同一个遥控操作,经常用于判断长按事件
			Iterator<String> itV = mapKey.iterator();
			while (itV.hasNext()) {
				String next = itV.next();
				MediaPlayer mediaPlayer = mapPlay.get(next);
				mediaPlayer.release();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/** 刷新医生头像、职称和医院 */
	private void refreshDoctAndServicesUI(Messages4Json.MessageData data) {
		if (!Validator.isBlank(data.replyList.get(0).doctorHeadUrl)) {// 如果地址不为空
			try {
				DownloadUtil.loadImage(iv_doctor, data.replyList.get(0).doctorHeadUrl, R.drawable.header_doct, R.drawable.icon_empty,
						R.drawable.header_doct);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		tv_doctor_title.setText(data.titleName);
		tv_doctor_hos.setText(data.hosName);
	}

	/**
	 * The empty listener makes the disclaimer header clickable, so taps on it are consumed with no
	 * effect.
	 */
	private View getHeaderView() {
		View v = getLayoutInflater().inflate(R.layout.bottom_disclaimer, null);
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		return v;
	}

	/**
	 * Input bar holding the text box, send, voice and image buttons; hidden when no turns remain.
	 */
	private View ll_talk;

	/**
	 * 重新刷新聊天记录确保ui的正确性
	 */
	public void refreshImFalse() {
		new Thread() {
			@Override
			public void run() {
				try {
					sleep(10000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				while (!imFlag) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							loadOrderAttachment();
						}
					});
					try {
						sleep(10000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}

	/**
	 * 获取账号信息,据此设置imFlag
	 * 
	 * @param account
	 */
	public void getPersonInfo(String account) {
		ECDevice.getPersonInfo(account, new ECDevice.OnGetPersonInfoListener() {
			@Override
			public void onGetPersonInfoComplete(ECError error, PersonInfo info) {
				if (error.errorCode == 200 && info != null) {
					imFlag = true;
				} else {
					imFlag = false;
				}
			}
		});
	}

	/**
	 * Views looked up once per inflated row and attached as the row's tag.
	 */
	class ViewHolder1 {
		TextView date;
		ImageView iv_doctor_chat;
		TextView msg;
		View ll_img;
		ImageView iv_showimg;
		ImageView iv_sound_showimg;
	}

	@Override
	public void onMessageReport(ECError error, ECMessage message) {

	}
}

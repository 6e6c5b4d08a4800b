/*
 * Shows the chat thread of one consultation order between the current user and a doctor, and lets
 * the user answer with typed text, voice recordings or photos. onResume calls refresh, which loads
 * the order's images once into aoi and then loadMessages, which rebuilds mListMsg and sets
 * doctorId, replyToUser, the header image URLs and the order buttons through intiMenu. Outgoing
 * content goes through postMessages: a recording or chosen photo is first uploaded by
 * uploadImageAsyn, and the returned URL is sent as an attachment. Each saved reply is also sent as
 * Gson JSON over the IM SDK, and onPushMessage parses incoming JSON back into a Message. MyAdapter
 * draws mListMsg directly, so any change to that list must be followed by notifyDataSetChanged on
 * the UI thread.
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
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.view.ChangeDoctorDlg;
import com.ixveren.rxjava.permission.RxPermissions;
import com.ixveren.utils.PermissionUtils;
import com.ytx.IMChattingHelper;
import com.ytx.ToastUtil;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.PersonInfo;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the IM report callback so onPushMessage receives live messages after onResume
 * registers it, and the permission callback so granting the record permission switches the input
 * bar to voice mode.
 */
public class TalkListActivityForMs extends LoginIcareFilterActivity implements IMChattingHelper.OnMessageReportCallback, PermissionUtils.RequestPermission {
    public View btn_add_pay;
    public View btn_continue_pay;
    public View btn_order_evalu;
    public ImageView iv_doctor, iv_change_doc;
    public TextView tv_doctor_title, tv_doctor_hos;
    public View view_suggest;
    public View ll_view_payreturning;
    public View ll_view_payreturn;
    private Button voice_button;
    private Button keybord_button;
    private ListView lv_data;
    private EditText et_msg;
    private Button btn_send;

    private Button btn_img_send;
    private MyAdapter mAdapter;
    /**
     * Order number from the "OrderNo" extra. It keys every service call, names the upload
     * business, and is the filter for pushed messages.
     */
    private String mOrderNo;
    private int mStatus;
    /**
     * Backing list of MyAdapter. After a load it holds the first reply, then one entry per order
     * image, then the remaining replies in server order.
     */
    private List<Message> mListMsg = new ArrayList<>();
    private int mLimitValue;
    /**
     * Order images fetched by loadOrderAttachment. Once set they are reused, so later refreshes
     * only reload messages.
     */
    public AskOrderImg4J aoi = null;
    /**
     * List size at the last redraw by loadMessages. A reload that yields the same count does not
     * notify or scroll.
     */
    public int size = 0;
    /**
     * True only until the first load finishes, so the progress dialog is dismissed once.
     */
    public boolean showp = true;
    //拍照
    private static final int REQUEST_CODE_IMAGE = 0;
    private static final int REQUEST_CODE_CAMERA = 1;
    private static final int REQUEST_CODE_RESULT = 2;
    /**
     * Camera output file, always the same temp name in mPhoto_camera_path; any old copy is deleted
     * before a new pick.
     */
    private File mCurrentPhotoFile;
    public RecordButton mRecordButton;
    /**
     * User id of the doctor taken from the first reply. Outgoing replies are addressed to it and
     * the evaluation screen receives it.
     */
    private String replyToUser;
    /**
     * Last scaled photo. It is recycled before the next one is decoded so only one such bitmap
     * stays in memory.
     */
    Bitmap photo = null;
    /**
     * State of the single voice clip being played: its player, animation, icon and which side of
     * the chat it sits on.
     */
    VoicePlayItem vp = new VoicePlayItem();
    /**
     * One MediaPlayer per audio URL, created while rows are bound. Putting a new one for the same
     * URL releases the old one.
     */
    public Map<String, MediaPlayer> mapPlay = new HashMap<String, MediaPlayer>();
    String departSubId = "";
    /**
     * Filled by LoadPictureDataTask and handed to the change-doctor dialog.
     */
    List<Picture> picList = new ArrayList<Picture>();
    boolean isTransfer = false;
    /**
     * Id the IM message is sent to. loadMessages only fills it while it is null, so a value set
     * earlier is kept.
     */
    String doctorId = null;//转诊时回复的医生id
    /**
     * While false, the loop in refreshImFalse keeps reloading the chat. Pausing, stopping or a
     * good person lookup sets it true.
     */
    boolean imFlag = true;    //是否接受im数据
    TextView btn_refund;
    /**
     * True from the tap that starts a clip until that clip completes or is stopped; it decides
     * whether the next tap plays or stops.
     */
    public Boolean currentPlay = false;
    String talkText;
    private String mPhoto_cut_path = AppConfig.DB_PATH;
    private String mPhoto_name_temp = "photo_temp.png";
    private String mPhoto_camera_path = AppConfig.DB_PATH;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_ask_feedback);
        // A missing extra leaves mOrderNo null, and the later equals calls on it would then throw.
        mOrderNo = getIntent().getStringExtra("OrderNo");
        tv_leftImage = (ImageView) findViewById(R.id.tv_leftImage);
        tv_leftImage.setOnClickListener(v -> finish());
        tv_centerTitle = (TextView) findViewById(R.id.tv_centerTitle);
        tv_centerTitle.setText("咨询详情");
        iv_change_doc = (ImageView) findViewById(R.id.iv_change_doc);
        // The change-doctor dialog needs the question text, taken from the first message, so
        // nothing happens until the chat has loaded.
        iv_change_doc.setOnClickListener(v -> {
            isTransfer = true;
            if (mListMsg.isEmpty()) {
                return;
            }
            talkText = mListMsg.get(0).replyContent.trim();
            ChangeDoctorDlg dlg = new ChangeDoctorDlg(TalkListActivityForMs.this, picList, talkText, departSubId, isTransfer);
            dlg.getWindow().setWindowAnimations(R.style.mystyle);
            dlg.show();
        });

        btn_continue_pay = findViewById(R.id.btn_continue_pay);
        btn_add_pay = findViewById(R.id.btn_add_pay);
        btn_order_evalu = findViewById(R.id.btn_order_evalu);
        ll_view_payreturning = findViewById(R.id.ll_view_payreturning);
        ll_view_payreturn = findViewById(R.id.ll_view_payreturn);

        iv_doctor = (ImageView) findViewById(R.id.iv_doctor);
        tv_doctor_title = (TextView) findViewById(R.id.tv_doctor_title);
        tv_doctor_hos = (TextView) findViewById(R.id.tv_doctor_hos);
        view_suggest = findViewById(R.id.view_suggest);
        // An alpha of 230 out of 255 leaves the suggestion bar about 90 percent opaque.
        view_suggest.getBackground().setAlpha(230);

        //输入模块
        mRecordButton = findViewById(R.id.record_button);
        btn_refund = findViewById(R.id.btn_refund);

        // The recording file is named from the user's phone number and a timestamp, with no
        // extension, inside mPhoto_cut_path, which is created below if missing.
        String path = mPhoto_cut_path + "/" + createVoiceName();
        //判断文件目录是否存在
        File fileExists = new File(mPhoto_cut_path);
        if (!fileExists.exists()) {
            Log.d("msg", "文件夹不存在，生成文件夹");
            boolean run = fileExists.mkdirs();
            if (run) {
                Log.d("msg", "文件创建成功");
            } else {
                Log.d("msg", "文件创建失败");
            }
        }
        mRecordButton.setSavePath(path);
        // A finished recording is uploaded like a photo and then sent as an attachment message; a
        // null path sends nothing.
        mRecordButton.setOnFinishedRecordListener((audioPath, time) -> {
            Log.i("RECORD!!!", "finished!!!!!!!!!! save to " + audioPath);
            if (audioPath != null) {
                uploadImageAsyn(audioPath);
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

            @Override
            public void afterTextChanged(Editable s) {
                // A non-blank input shows the send button in place of the voice button; clearing
                // the text brings the voice button back.
                if (!et_msg.getText().toString().trim().equals("") && et_msg.getText() != null) {
                    voice_button.setVisibility(View.GONE);
                    btn_send.setVisibility(View.VISIBLE);
                } else {
                    voice_button.setVisibility(View.VISIBLE);
                    btn_send.setVisibility(View.GONE);
                }
            }
        });
        ll_talk = findViewById(R.id.ll_talk);
        // Passing null makes postMessages send the typed text rather than an attachment.
        btn_send.setOnClickListener(v -> postMessages(null));
        keybord_button = (Button) findViewById(R.id.keybord_button);
        voice_button = (Button) findViewById(R.id.voice_button);
        // The voice button only asks for the record permission; the input bar changes in
        // onRequestPermissionSuccess once it is granted.
        voice_button.setOnClickListener(v -> PermissionUtils.readRecord(this, new RxPermissions(this)));
        // Returns from voice mode to typing by reversing the changes made in
        // onRequestPermissionSuccess.
        keybord_button.setOnClickListener(v -> {
            voice_button.setVisibility(View.VISIBLE);
            keybord_button.setVisibility(View.GONE);
            et_msg.setVisibility(View.VISIBLE);
            mRecordButton.setVisibility(View.GONE);
        });
        btn_img_send = (Button) findViewById(R.id.btn_img_send);
        btn_img_send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showSelectDialog();
            }
        });

        lv_data = (ListView) findViewById(R.id.lv_data);
        // Always-scroll transcript mode keeps the newest message in view when rows are added.
        lv_data.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        mAdapter = new MyAdapter();
        // The disclaimer header sits at list position 0, so message i is at position i + 1. With 5
        // messages, setSelection(5) lands on the last one.
        lv_data.addHeaderView(getHeaderView());
        lv_data.setAdapter(mAdapter);

        // updateMessageByOrder runs only when a user is signed in; the message list itself is
        // loaded by onResume.
        if (this.getCurrUserICare() != null) {
            updateMessageByOrder(mOrderNo, this.getCurrUserICare().getId());


        }
        // Loads the order's pictures in the background for the change-doctor dialog.
        new LoadPictureDataTask().execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        // Opens the order detail screen with the order number, status and limit value as extras.
        if (item.getItemId() == R.id.menu_order) {
            Intent i = new Intent(TalkListActivityForMs.this, OrderDetailActivity.class);
            i.putExtra("OrderNo", mOrderNo);
            i.putExtra("status", mStatus);
            i.putExtra("limitValue", mLimitValue);
            startActivity(i);
        }
        return super.onMenuItemSelected(featureId, item);
    }

    /**
     * With url null only non-blank typed text is sent and the box is cleared. With a url the reply
     * carries it as attachmentUrl, any typed text rides along as replyContent, and the box is
     * kept. The save runs on a worker thread and the result is applied on the UI thread.
     */
    private void postMessages(final String url) {
        if (Validator.isBlank(et_msg.getText().toString()) && url == null) {
            return;
        }

        final Reply r = new Reply();
        r.name = mUser.getName();
        r.orderNo = mOrderNo;
        r.replyToUser = replyToUser;
        r.replyContent = et_msg.getText().toString();
        r.replyDate = DateUtil.getNowDateTime(null);
        // "U" marks a user reply; MyAdapter draws every entry not marked "D" on the outgoing side.
        r.replyFrom = "U";
        r.userId = mUser.getId();
        if (url != null) {
            r.attachmentUrl = url;
        } else {
            et_msg.setText("");
        }

        new Thread() {
            Reply4Json m4j = null;

            @Override
            public void run() {
                m4j = AskExpertService.getInstance().saveReply(r);

                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (m4j.success) {

                            // The saved reply from the server, not the local draft, is appended,
                            // so it carries the server's fields.
                            mListMsg.add(m4j.data);
                            mAdapter.notifyDataSetChanged();

                            // The whole saved reply travels as IM user data; the receiving side
                            // parses it back into a Message as onPushMessage does.
                            String msgJson = new Gson().toJson(m4j.data);
                            handleSendTextMessage(msgJson);
                            //发送成功后清空暂存的聊天记录
                            SettingManager.saveTempTalkMsg(TalkListActivityForMs.this, "");
                        } else {
                            showToast(m4j.msg);
                        }
                    }
                });

            }
        }.start();
    }

    /**
     * With images already cached this goes straight to loadMessages; otherwise it fetches them on
     * a worker thread and then loads messages on the UI thread. It is called from a worker thread
     * by refresh and from the UI thread by refreshImFalse.
     */
    private void loadOrderAttachment() {
        if (aoi != null) {
            loadMessages();
        } else {
            new Thread() {

                @Override
                public void run() {
                    super.run();
                    aoi = AskExpertService.getInstance().listOrderImg(mOrderNo);
                    runOnUiThread(() -> loadMessages());

                }
            }.start();
        }
    }

    private View ll_talk;

    /**
     * Fetches all replies on a worker thread and rebuilds mListMsg on the UI thread. For replies
     * [q, r1, r2] and two order images the list becomes [q, img1, img2, r1, r2]. The first reply
     * must exist, since its status, left times, doctor and photos drive the whole screen.
     */
    private void loadMessages() {

        new Thread() {
            Messages4Json m4j = null;

            @Override
            public void run() {
                super.run();

                m4j = AskExpertService.getInstance().listMessages(mOrderNo, mUser.getId());

                runOnUiThread(() -> {
                    if (m4j.success) {
                        mListMsg.clear();
                        // A left-times value of "0" hides the input bar, so no further messages
                        // can be typed.
                        if (m4j.data.replyList.get(0).leftTimes != null && m4j.data.replyList.get(0).leftTimes.equals("0")) {
                            ll_talk.setVisibility(View.GONE);
                        }
                        // The order buttons and the doctor header are refreshed before the list so
                        // they follow the latest status.
                        intiMenu(m4j.data, m4j.data.orderType);
                        refreshDoctAndServicesUI(m4j.data);

                        departSubId = m4j.data.departmentSubId;
                        if (doctorId == null) {
                            doctorId = m4j.data.replyList.get(0).replyToUser;
                        }

                        doctorUrl = m4j.data.replyList.get(0).doctorHeadUrl;
                        userUrl = m4j.data.replyList.get(0).userProfilePhotoUrl;


                        replyToUser = m4j.data.replyList.get(0).replyToUser;

                        mListMsg.add(m4j.data.replyList.get(0));
                        if (aoi != null && !ToolsUtils.isEmptyList(aoi.data)) {
                            for (int i = 0; i < aoi.data.size(); i++) {
                                // Each order image becomes a user-side message that copies the
                                // first reply's date and name, so it sorts and displays right
                                // after the question.
                                Message m = new Message();
                                m.attachmentUrl = aoi.data.get(i).attachmentURL;
                                m.replyFrom = "U";
                                m.replyDate = mListMsg.get(0).replyDate;
                                m.name = mListMsg.get(0).name;
                                mListMsg.add(m);
                            }
                        }
                        // The first reply was added already, so it is dropped before the rest are
                        // appended.
                        m4j.data.replyList.remove(0);
                        mListMsg.addAll(m4j.data.replyList);
                        if (mListMsg.size() != size) {
                            mAdapter.notifyDataSetChanged();
                            lv_data.setSelection(mListMsg.size());
                            size = mListMsg.size();
                        }

                    } else {
                        showToast(m4j.msg);
                    }
                    // Only the first completed load, successful or not, dismisses the progress
                    // dialog.
                    if (showp) {
                        dismissProgress();
                        showp = false;
                    }
                });

            }
        }.start();
    }

    @Override
    public void onMessageReport(ECError arg0, ECMessage arg1) {
    }

    @Override
    public void onPushMessage(String sessionId, List<ECMessage> msgs) {
        Message m = new Message();
        String userData = msgs.get(0).getUserData();
        if (com.solsanix.app.util.Validator.isBlank(userData)) return;
        m = new Gson().fromJson(userData, new TypeToken<Message>() {
        }.getType());
        try {
            // A missing left-times value is treated as "1" so the input bar stays shown.
            if (m.leftTimes == null) {
                m.leftTimes = "1";
            }
            // A count of zero or less for this order hides the input bar; a value that is not a
            // number throws inside the try and leaves the bar as it is.
            if (mOrderNo.equals(m.orderNo) && Integer.parseInt(m.leftTimes) <= 0) {
                ll_talk.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
        }

        // Messages for other orders are dropped; matching ones are appended to the end of the
        // list.
        if (mOrderNo.equals(m.orderNo)) {
            mListMsg.add(m);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends the reply JSON to the doctor over IM. Blank bodies are ignored, and without a doctor
     * id a toast is shown and nothing is sent.
     */
    private void handleSendTextMessage(String msgBody) {

        if (msgBody == null) return;
        if (msgBody.trim().length() <= 0) {
            return;
        }
        ECMessage msg = ECMessage.createECMessage(ECMessage.Type.TXT);
        if (doctorId == null) {
            showToast("回复的医生信息为空");
            return;
        }
        msg.setTo(doctorId);
        // The text body is a fixed marker; the receiving side reads the real content from the user
        // data set next.
        msg.setBody(new ECTextMessageBody("1"));
        msg.setUserData(msgBody);
        try {
            // The id returned by the send call is stored on the message; a failed send is only
            // printed.
            msg.setId(IMChattingHelper.sendECMessage(msg));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionSuccess() {
        // Voice mode: the record button replaces the text box, and the keyboard button replaces
        // the voice button.
        voice_button.setVisibility(View.GONE);
        keybord_button.setVisibility(View.VISIBLE);
        et_msg.setVisibility(View.GONE);
        mRecordButton.setVisibility(View.VISIBLE);
    }

    /**
     * Inflates a new row for every position instead of reusing convertView, because incoming and
     * outgoing rows use different layouts.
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
        public Object getItem(int pos) {
            return mListMsg.get(pos);
        }

        @Override
        public boolean isEnabled(int pos) {
            // Rows are not selectable; taps are handled by listeners on the attachment views only.
            return false;
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            int type = 1;
            View v = null;
            inflater = (LayoutInflater) TalkListActivityForMs.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // "D" marks a doctor message, drawn with the incoming layout and the doctor's photo;
            // any other value gets the outgoing layout and the user's photo.
            String replyFrom = mListMsg.get(position).replyFrom;
            ViewHolder1 holder = new ViewHolder1();
            if ("D".equals(replyFrom)) {
                type = 1;
                v = inflater.inflate(R.layout.chat_in, null);
            } else {
                type = 2;
                v = inflater.inflate(R.layout.chat_out, null);
            }

            holder.iv_doctor_chat = (ImageView) v.findViewById(R.id.iv_doctor_chat);
            holder.date = (TextView) v.findViewById(R.id.tv_date);
            holder.msg = (TextView) v.findViewById(R.id.tv_msg);
            holder.ll_img = v.findViewById(R.id.ll_img);
            holder.iv_showimg = (ImageView) v.findViewById(R.id.iv_showimg);
            holder.iv_sound_showimg = (ImageView) v.findViewById(R.id.iv_sound_showimg);

            v.setTag(holder);
            final Message m = mListMsg.get(position);
            if (type == 1) {
                if (!Validator.isBlank(doctorUrl)) {
                    try {
                        DownloadUtil.loadImage(holder.iv_doctor_chat, doctorUrl, R.drawable.doctor_default_new, R.drawable.doctor_default_new, R.drawable.doctor_default_new);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else {
                if (!Validator.isBlank(userUrl)) {
                    try {
                        DownloadUtil.loadImage(holder.iv_doctor_chat, userUrl, R.drawable.user_default, R.drawable.user_default, R.drawable.user_default);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            holder.date.setText(m.getDate());
            // The first row always shows its time. Later rows hide it when either time is the
            // placeholder text or when both match up to the last colon, so "10:15:30" after
            // "10:15:05" is hidden because both cut to "10:15". Each time text must contain a
            // colon for the substring calls.
            if (position > 0) {
                Log.d("msg", m.getDate().toString());
                String msgDate = m.getDate().toString();
                String preMsgDate = mListMsg.get(position - 1).getDate().toString();
                if ("未知时间".equals(msgDate) || "未知时间".equals(preMsgDate)) {
                    holder.date.setVisibility(View.GONE);
                } else if (msgDate.substring(0, msgDate.lastIndexOf(":")).equals(preMsgDate.substring(0, preMsgDate.lastIndexOf(":")))) {
                    holder.date.setVisibility(View.GONE);
                } else {
                    holder.date.setVisibility(View.VISIBLE);
                }
            } else {
                holder.date.setVisibility(View.VISIBLE);
            }

            if (!Validator.isBlank(m.attachmentUrl)) {
                holder.msg.setVisibility(View.GONE);
                holder.ll_img.setVisibility(View.VISIBLE);
                // An attachment URL containing ".mp3" in any case is a voice clip; any other
                // attachment is drawn as an image.
                if (m.attachmentUrl.toLowerCase().contains(".mp3")) {
                    holder.iv_showimg.setVisibility(View.GONE);
                    holder.iv_sound_showimg.setVisibility(View.VISIBLE);
                    if ("D".equals(replyFrom)) {
                        holder.iv_sound_showimg.setImageResource(R.drawable.voice_left_p3);
                    } else {
                        holder.iv_sound_showimg.setImageResource(R.drawable.voice_right_p3);
                    }

                    // The player built here is stored in mapPlay for release on back; tapping the
                    // row plays the clip through a separate player made in CreateVoiceListener.
                    MediaPlayer media = new MediaPlayer();
                    media.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    try {
                        media.setDataSource(m.attachmentUrl);

                        holder.ll_img.setOnClickListener(CreateVoiceListener(replyFrom, m.attachmentUrl, holder.iv_sound_showimg));
                        MediaPlayer old = mapPlay.put(m.attachmentUrl, media);
                        if (old != null) {
                            old.release();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    holder.iv_showimg.setVisibility(View.VISIBLE);
                    holder.iv_sound_showimg.setVisibility(View.GONE);
                    try {
                        DownloadUtil.loadImage(holder.iv_showimg, m.attachmentUrl, R.drawable.defaultloadimg, R.drawable.defaultloadimg, R.drawable.defaultloadimg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Tapping an image opens the pager at that image among all images in the chat.
                    holder.ll_img.setOnClickListener(CreateListener(m.attachmentUrl));
                }
            } else {
                holder.msg.setVisibility(View.VISIBLE);
                holder.ll_img.setVisibility(View.GONE);
                // Rows without an attachment show the trimmed reply text, so replyContent must not
                // be null for them.
                holder.msg.setText(m.replyContent.trim());
            }

            return v;
        }

    }

    public void refresh() {
        // Runs the load from a worker thread so the image fetch in loadOrderAttachment never
        // blocks the UI.
        new Thread() {
            @Override
            public void run() {
                super.run();
                loadOrderAttachment();
            }
        }.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Setting the flag ends any polling loop started by refreshImFalse.
        imFlag = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        imFlag = true;
    }

    /**
     * The IM callback is registered again on every resume, and the chat is reloaded. A saved draft
     * is put back into an empty input box.
     */
    @Override
    protected void onResume() {
        super.onResume();
        IMChattingHelper.setOnMessageReportCallback(this);
        refresh();
        //获取之前保存的聊天记录，显示在编辑框
        String tempTalkMsg = SettingManager.getTempTalkMsg(TalkListActivityForMs.this);
        if (!(Validator.isBlank(tempTalkMsg)) && Validator.isBlank(et_msg.getText().toString())) {
            et_msg.setText(tempTalkMsg);
        }
    }

    /**
     * Waits 15 seconds, then reloads the chat every 10 seconds on the UI thread while imFlag is
     * false, giving reloads at about 15, 25, 35 seconds and so on. The loop is checked after each
     * wait, so it stops at most one wait after the flag turns true.
     */
    public void refreshImFalse() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    sleep(15000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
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
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }.start();
    }

    public void getPersonInfo(String userId) {
        // Looks up the user on the IM service; only error code 200 with a non-null result sets
        // imFlag true, and any other answer sets it false, which keeps a running polling loop
        // going.
        ECDevice.getPersonInfo(userId, new ECDevice.OnGetPersonInfoListener() {
            @Override
            public void onGetPersonInfoComplete(ECError error, PersonInfo personInfo) {
                imFlag = error.errorCode == 200 && personInfo != null;
            }
        });
    }

    @Override
    protected void onDestroy() {
        //在onDestroy中把编辑框中的数据保存到sp中
        String talkMsgStr = et_msg.getText().toString();
        if (!(Validator.isBlank(talkMsgStr))) {
            SettingManager.saveTempTalkMsg(TalkListActivityForMs.this, talkMsgStr);
        }
        // Releases the player of the last clip started; the per-row players in mapPlay are
        // released only by the back key.
        if (vp.mediaPlayer != null) {
            vp.mediaPlayer.release();
        }
        super.onDestroy();
    }

    /**
     * Photo URLs of the doctor and of the user, taken from the first reply by loadMessages and
     * read by MyAdapter for each row.
     */
    String doctorUrl;
    String userUrl;

    /**
     * Builds a play/stop toggle for one voice row. If any clip is playing, a tap on any voice row
     * stops that clip and restores its icon without starting a new one. Otherwise the row gets the
     * animated icon and a new player streams the URL.
     */
    public View.OnClickListener CreateVoiceListener(final String type, final String url, final ImageView iv_showimg) {
        final View.OnClickListener listener = new View.OnClickListener() {
            public void onClick(View v) {
                if (currentPlay) {
                    vp.mediaPlayer.release();
                    vp.animationDrawable.stop();
                    if ("D".equals(vp.type)) {
                        vp.iv_showimg.setImageResource(R.drawable.voice_left_p3);
                    } else {
                        vp.iv_showimg.setImageResource(R.drawable.voice_right_p3);
                    }
                    currentPlay = false;
                } else {
                    if ("D".equals(type)) {
                        iv_showimg.setImageResource(R.drawable.voice_play_left);
                    } else {
                        iv_showimg.setImageResource(R.drawable.voice_play_right);
                    }

                    try {

                        // The play drawables must be frame animations; any other drawable makes
                        // this cast throw, which is caught and nothing plays.
                        final AnimationDrawable animationDrawable = (AnimationDrawable) iv_showimg.getDrawable();
                        vp.animationDrawable = animationDrawable;

                        vp.mediaPlayer = new MediaPlayer();
                        vp.mediaPlayer.setDataSource(url);
                        // The icon and side are remembered so that a later stop can restore the
                        // right still image on the row that is playing.
                        vp.iv_showimg = iv_showimg;
                        vp.type = type;
                        // Playback starts once the remote source has been prepared in the
                        // background.
                        vp.mediaPlayer.setOnPreparedListener(MediaPlayer::start);
                        vp.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                animationDrawable.stop();
                                // Releasing here ends the player when the clip finishes, and
                                // resetting currentPlay lets the next tap start a new clip.
                                mp.release();
                                if ("D".equals(type)) {
                                    iv_showimg.setImageResource(R.drawable.voice_left_p3);
                                } else {
                                    iv_showimg.setImageResource(R.drawable.voice_right_p3);
                                }
                                currentPlay = false;
                            }
                        });
                        // The flag is set before preparing, so a second tap while the clip is
                        // still loading releases the player and stops it.
                        currentPlay = true;
                        vp.mediaPlayer.prepareAsync();
                        animationDrawable.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        return listener;
    }

    /**
     * Opens the image pager over every image in the chat. Only entries with an attachment URL that
     * does not contain ".mp3" in any case are counted, in list order.
     */
    public View.OnClickListener CreateListener(final String url) {
        View.OnClickListener listener = new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(TalkListActivityForMs.this, ImagePagerActivity.class);
                // The first pass copies every image URL into an array as long as the whole chat;
                // the second copies the first index entries into an exact-size array and finds
                // where the tapped URL sits. For [text, a.jpg, v.mp3, b.jpg], tapping b.jpg gives
                // ["a.jpg", "b.jpg"] and position 1.
                String[] m_str = new String[mListMsg.size()];
                int index = 0;
                for (int j = 0; j < mListMsg.size(); j++) {
                    if (!Validator.isBlank(mListMsg.get(j).attachmentUrl) && !mListMsg.get(j).attachmentUrl.toLowerCase().contains(".mp3")) {
                        m_str[index] = mListMsg.get(j).attachmentUrl;
                        index = index + 1;
                    }
                }
                String[] h_str = new String[index];
                int num = 0;
                for (int h = 0; h < index; h++) {
                    h_str[h] = m_str[h];
                    // If the same URL appears more than once the last match wins; a URL not found
                    // leaves the position at 0.
                    if (h_str[h].equals(url)) {
                        num = h;
                    }
                }
                intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", h_str);
                intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", num);
                startActivity(intent);
            }
        };
        return listener;

    }

    /**
     * Uploads one file, a recording or a scaled photo, as an attachment of this order, then sends
     * its URL as a message. The file is read into memory on the calling thread before the worker
     * starts.
     */
    private void uploadImageAsyn(String path) {
        Log.d("msg", "path:" + path);
        DialogUtil.showProgress(TalkListActivityForMs.this);
        final Map<String, String> params = new HashMap<String, String>();
        // The order number is the business id and "A" the business type of the upload.
        params.put("uploadAttachmentDto.uploadAttachment.businessId", mOrderNo);
        params.put("uploadAttachmentDto.uploadAttachment.businessType", "A");

        File file = new File(path);
        if (file.exists()) {
            Log.d("msg", "文件存在");
        }
        final FormFile f = new FormFile(file.getName(), FileDataUtil.getBytesFromFile(file), "upload", null);

        new Thread() {
            PostFile4Json f4j;

            @Override
            public void run() {
                FormFile[] files = {f};
                try {
                    f4j = AskExpertService.getInstance().postFileNew(params, files, "A", mOrderNo, false);
                } catch (Exception e) {
                    // An exception becomes a failed result with its message, so the UI step below
                    // always has a result to check.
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
                            // Only the first returned file is used, and its URL becomes the
                            // attachment of the new message.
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
     * Offers gallery or camera. Either choice first deletes the old temp photo so the camera
     * result cannot be mistaken for a stale file.
     */
    private void showSelectDialog() {
        final String[] items = {"手机相册", "手机拍照"};
        new AlertDialog.Builder(this)
                .setTitle("发送图片消息")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mCurrentPhotoFile = new File(mPhoto_camera_path, mPhoto_name_temp);
                        if (mCurrentPhotoFile.exists()) {
                            mCurrentPhotoFile.delete();
                        }
                        switch (which) {
                            case 0:
                                Intent intentFromGallery = new Intent(Intent.ACTION_PICK,
                                        null);
                                intentFromGallery.setDataAndType(
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        "image/*");
                                startActivityForResult(intentFromGallery, REQUEST_CODE_IMAGE);
                                break;
                            case 1:
                                Intent intentFromCapture = new Intent(
                                        MediaStore.ACTION_IMAGE_CAPTURE);
                                // The camera writes into mCurrentPhotoFile through a content URI
                                // from FileProvider7, which onActivityResult later reads.
                                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider7.getUriForFile(TalkListActivityForMs.this, mCurrentPhotoFile));
                                startActivityForResult(intentFromCapture, REQUEST_CODE_CAMERA);
                                break;
                            default:
                                dialog.cancel();
                                break;
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or capture does nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_IMAGE:
                //相册
                Cursor cursor = managedQuery(data.getData(),
                        new String[]{MediaStore.Images.Media.DATA},
                        null, null, null);
                int column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                String picPath = cursor.getString(column_index);
                // Recycling the previous photo first keeps only one scaled bitmap in memory.
                if (photo != null && !photo.isRecycled()) {
                    photo.recycle();
                }
                // The file name is appended to mPhoto_camera_path with no separator in between.
                String path = mPhoto_camera_path + createJpgFileName();
                // Decodes the picked image scaled to 480 by 720 and saves the result at path; the
                // confirm dialog then offers that saved copy for upload.
                photo = BitmapUtil.getSmallBitmap(picPath, path, 480, 720);
                if (photo != null) {
                    sureIsSend(photo, path);
                }
                break;
            case REQUEST_CODE_CAMERA:
                try {
                    if (photo != null && !photo.isRecycled()) {
                        photo.recycle();//回收图片所占的内存
                        System.gc();//提醒系统及时回收
                    }
                    // path is declared in the gallery case but is in scope for the whole switch,
                    // so it is assigned anew here.
                    path = mPhoto_camera_path + createJpgFileName();
                    photo = BitmapUtil.getSmallBitmap(mCurrentPhotoFile.getPath(), path, 480, 720);
                    if (photo != null) {
                        sureIsSend(photo, path);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            // Crop results from startPhotoZoom are ignored here.
            case REQUEST_CODE_RESULT:
                break;
        }
    }

    /**
     * 裁剪图片
     */
    public void startPhotoZoom(Uri uri) {
        // Asks a crop activity for a square 320 by 320 image returned inline in the result,
        // answered with REQUEST_CODE_RESULT.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 320);// 输出图片大小
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CODE_RESULT);
    }

    /**
     * Shows the scaled photo full screen; confirming uploads the file at path, cancelling drops it
     * and sends nothing.
     */
    public void sureIsSend(Bitmap bt, final String path) {
        LayoutInflater lif = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = lif.inflate(R.layout.dialog_photo_sure, null);
        final Dialog dialog = new Dialog(this, R.style.Dialog_Fullscreen);
        dialog.setTitle("确认图片选择");
        LinearLayout ll_showbutton = (LinearLayout) view.findViewById(R.id.ll_showbutton);
        // An alpha of 100 out of 255 leaves the button bar about 40 percent opaque.
        ll_showbutton.getBackground().setAlpha(100);
        ImageView iv_show = (ImageView) view.findViewById(R.id.large_image);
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
                uploadImageAsyn(path);
                dialog.cancel();
            }
        });
        iv_show.setImageBitmap(bt);
        dialog.setContentView(view);
        dialog.show();
    }

    private String createJpgFileName() {
        // Name is phone number, underscore, a 14-digit timestamp to the second, then ".jpg"; two
        // photos within the same second get the same name.
        String jpg_name = this.getCurrUserICare().getTelephone() + "_" + DateUtil.getNowDateTime("yyyyMMddHHmmss") + ".jpg";
        LogMe.d(jpg_name);
        return jpg_name;
    }

    private String createVoiceName() {
        // Same pattern as createJpgFileName without an extension; the name is fixed once in
        // onCreate, so every recording on this screen uses this one path.
        String jpg_name = this.getCurrUserICare().getTelephone() + "_" + DateUtil.getNowDateTime("yyyyMMddHHmmss");
        LogMe.d(jpg_name);
        return jpg_name;
    }

    /**
     * Views of one chat row, found once per inflate in getView and set as the row's tag.
     */
    class ViewHolder1 {
        ImageView iv_showimg;// 图片
        ImageView iv_doctor_chat;
        ImageView iv_sound_showimg;
        TextView date;
        TextView msg;
        View ll_img;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // On the first back press event every per-row player is released; the entries stay in the
        // map.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            for (String key : mapPlay.keySet()) {
                mapPlay.get(key).release();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Binds the pay and evaluation buttons to the data of the latest load; it runs on every load,
     * so the listeners always see the current order.
     */
    private void setOnClick(Messages4Json.MessageData data) {
        btn_continue_pay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Continue-pay and add-pay both open the payment confirm screen for the same order
                // id.
                Intent i = new Intent(TalkListActivityForMs.this, NewPayConfirmActivity.class);
                i.putExtra("OrderId", data.orderId);
                startActivity(i);
            }
        });
        btn_add_pay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent i = new Intent(TalkListActivityForMs.this, NewPayConfirmActivity.class);
                i.putExtra("OrderId", data.orderId);
                startActivity(i);
            }
        });
        btn_order_evalu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Intent i = new Intent(TalkListActivityForMs.this, ExpertEvaluteActivity.class);
                i.putExtra("orderNo", mOrderNo);
                i.putExtra("doctor_id", replyToUser);
                // An isEvaluate of "1" tells the evaluation screen the order has already been
                // rated.
                if ("1".equals(data.isEvaluate)) {
                    i.putExtra("evaluteStatus", "已评论");
                }
                startActivity(i);
            }
        });

    }

    /**
     * Sets the order buttons from the first reply's status: 0 shows continue-pay; 1 or 14 shows
     * refund unless the order type is "F"; 4 or 7 shows evaluation, and add-pay when no times are
     * left and the type is not "F"; 6 and 13 each show a refund panel. An exception is printed and
     * the click handlers are still bound.
     */
    private void intiMenu(Messages4Json.MessageData data, String typeKey) {
        final int status;
        try {
            status = data.replyList.get(0).status;
            if (status == 0) {
                btn_continue_pay.setVisibility(View.VISIBLE);
            } else {
                btn_continue_pay.setVisibility(View.GONE);
            }

            if (status == 1 || status == 14) {
                if ("F".equals(typeKey)) {
                    btn_refund.setVisibility(View.GONE);
                    btn_order_evalu.setVisibility(View.GONE);
                } else {
                    btn_refund.setVisibility(View.VISIBLE);
                    btn_order_evalu.setVisibility(View.GONE);
                    btn_refund.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {

                            new AlertDialog.Builder(TalkListActivityForMs.this)
                                    .setTitle("申请退费")
                                    .setMessage("确定申请退费？")
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            DialogUtil.showProgress(TalkListActivityForMs.this);
                                            new Thread() {
                                                BaseBeanMy oc = null;

                                                @Override
                                                public void run() {
                                                    new Message();
                                                    // The toasts are shown on the UI thread, so the
                                                    // worker needs no Looper and ends when run() returns.
                                                    try {

                                                        // Status 1 sends refund type 0 and status 14 sends
                                                        // type 1.
                                                        int typeId = status == 1 ? 0 : 1;
                                                        oc = OrderProcessService.getInstance().returnAdvOrder(mUser.getId(), mUser.getUnifiedUserId(), mOrderNo, typeId);

                                                        if (oc.success) {
                                                            ToastUtil.showMessage("申请成功", Toast.LENGTH_LONG);
                                                        } else {
                                                            ToastUtil.showMessage(oc.msg, Toast.LENGTH_LONG);
                                                        }

                                                    } catch (Exception e) {

                                                        // A null or failing response ends here with a
                                                        // generic message, and the progress dialog is still
                                                        // dismissed below.
                                                        ToastUtil.showMessage("服务器返回的数据异常！", Toast.LENGTH_LONG);
                                                        e.printStackTrace();
                                                    }
                                                    DialogUtil.dismissProgress();
                                                }

                                            }.start();


                                        }

                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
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
            if (status == 4 || status == 7) {
                btn_order_evalu.setVisibility(View.VISIBLE);
                if ("0".equals(data.replyList.get(0).leftTimes) && !"F".equals(typeKey)) {
                    btn_add_pay.setVisibility(View.VISIBLE);
                } else {
                    btn_add_pay.setVisibility(View.GONE);
                }
            } else {
                btn_order_evalu.setVisibility(View.GONE);
                btn_add_pay.setVisibility(View.GONE);
            }
            if (6 == status) {
                ll_view_payreturn.setVisibility(View.VISIBLE);
            } else {
                ll_view_payreturn.setVisibility(View.GONE);
            }
            if (13 == status) {
                ll_view_payreturning.setVisibility(View.VISIBLE);
            } else {
                ll_view_payreturning.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        setOnClick(data);
    }

    /**
     * Fills the doctor header with the head photo from the first reply, when present, and the
     * title and hospital names.
     */
    private void refreshDoctAndServicesUI(Messages4Json.MessageData data) {
        if (!Validator.isBlank(data.replyList.get(0).doctorHeadUrl)) {
            try {
                DownloadUtil.loadImage(iv_doctor, data.replyList.get(0).doctorHeadUrl, R.drawable.header_doct, R.drawable.icon_empty, R.drawable.header_doct);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        tv_doctor_title.setText(data.titleName);
        tv_doctor_hos.setText(data.hosName);

    }

    /**
     * Inflates the disclaimer shown as the list header. The listener does nothing, so taps on the
     * header have no effect.
     */
    private View getHeaderView() {
        View view = this.getLayoutInflater().inflate(R.layout.bottom_disclaimer, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return view;
    }

    /**
     * Fetches the order's pictures once, started from onCreate. Each successful run appends to
     * picList, and a null answer or an exception becomes a failed result so onPostExecute never
     * reads null.
     */
    private class LoadPictureDataTask extends AsyncTask<Void, Void, Void> {
        PictureUrl4json pu4j;

        @Override
        protected Void doInBackground(Void... arg0) {
            if (isCancelled()) {
                return null;
            }
            try {
                Log.d("msg", "加载列表");
                pu4j = PictureUrlService.getInstance().loadPicture(mOrderNo);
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
        protected void onPostExecute(Void result) {
            // The progress dialog is dismissed whatever the outcome, and a failed result leaves
            // picList as it was.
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
}

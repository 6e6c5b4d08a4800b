/*
 * Runs the chat screen for one quick-question consultation order between the signed-in user and a
 * doctor. Background threads fetch the order's replies from AskExpertService, and MyAdapter draws
 * them in the list as text, image or voice rows. The user can reply with text, a recorded clip, or
 * a gallery or camera photo. Files are uploaded first, and the returned URL is then posted as the
 * reply's attachment. Each saved reply is also forwarded as JSON user data in an IM text message
 * to the doctor id, and pushed messages for the same order are appended to the list. When the IM
 * person lookup fails, a timed loop pulls the list while the screen stays in front; mListMsg,
 * size, imFlag, vp and mapPlay carry state between these paths.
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
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
import com.solsanix.app.util.PhoneUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.media.RecordButton;
import com.galvoro.app.AppConfig;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.FormFile;
import com.galvoro.app.entity.Picture;
import com.galvoro.app.entity.PostFile4Json;
import com.galvoro.app.entity.QuickMessage;
import com.galvoro.app.entity.QuickMessages4Json;
import com.galvoro.app.entity.QuickReply;
import com.galvoro.app.entity.ReplyQuick4Json;
import com.galvoro.app.entity.VoicePlayItem;
import com.galvoro.app.service.AskExpertService;
import com.galvoro.app.util.FileProvider7;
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
import java.util.List;
import java.util.Map;

/**
 * 医生会话聊天页
 *
 */
public class QuickQuestionTalkListActivity extends LoginIcareFilterActivity implements IMChattingHelper.OnMessageReportCallback, PermissionUtils.RequestPermission{

    /**
     * Request codes that onActivityResult switches on: gallery pick, camera capture, and the crop
     * request that startPhotoZoom sends, which onActivityResult accepts without doing anything.
     */
    private static final int REQUEST_CODE_IMAGE = 0;
    private static final int REQUEST_CODE_CAMERA = 1;
    private static final int REQUEST_CODE_RESULT = 2;
    private static final int REQUEST_CODE_PAT = 3;

    public ImageView tv_leftImage,iv_change_doc;
    public TextView tv_centerTitle, tv_doctor_hos;
    TextView tv_doctor_dept, tv_doctor_name;
    public TextView tv_doctor_title;
    public ImageView iv_doctor;
    private ListView lv_data;
    private String mOrderNo;
    private Button btn_send;
    private MyAdapter mAdapter;
    private EditText et_msg;
    private List<QuickMessage> mListMsg = new ArrayList<QuickMessage>();
    /**
     * Message count at the last list redraw; loadMessages notifies the adapter only when a fresh
     * count differs from this value.
     */
    public int size = 0;
    private View btn_finish;
    private View ll_talk;
    private String uUID;
    private File mCurrentPhotoFile;// 照相机拍照得到的图片
    /**
     * True until the first loadMessages result arrives, so the progress indicator is dismissed
     * exactly once.
     */
    public boolean showp = true;
    /**
     * The one clip currently playing: its player, animation, icon view and sender type. Every
     * voice listener shares it, so a tap can stop whichever clip is running.
     */
    VoicePlayItem vp = new VoicePlayItem();

    /**
     * Players created by getView for voice rows, keyed by attachment URL, so each URL holds at
     * most one player.
     */
    public Map<String, MediaPlayer> mapPlay =new HashMap<String, MediaPlayer>();

    /**
     * Scaled bitmap waiting for confirmation; it is recycled before it is replaced and after a
     * successful upload.
     */
    Bitmap photo = null;
    List<Picture> picList = new ArrayList<Picture>();
    boolean isTransfer = false;
    public View view_suggest;
    public RecordButton mRecordButton;
    String doctId = null;
    /**
     * While false, the polling loop in refreshImFalse keeps pulling messages; getPersonInfo sets
     * it, and pausing, stopping or destroying the screen sets it back to true.
     */
    boolean imFlag = true;
    /**
     * True from the moment a clip starts preparing until it completes or a tap stops it;
     * CreateVoiceListener uses it to pick between start and stop.
     */
    public Boolean currentPlay =false;
    /**
     * Directory that receives recorded voice files and scaled photos.
     */
    private String mPhoto_cut_path = AppConfig.DB_PATH ;
    private String mPhoto_name_temp = "photo_temp.jpg" ;
    private String mPhoto_camera_path = AppConfig.DB_PATH;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // OrderNo picks the conversation; doctId may be missing, and loadMessages then takes it
        // from the order data.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_talk_list_new);
        Intent intent = getIntent();
        mOrderNo = intent.getStringExtra("OrderNo");
        doctId = intent.getStringExtra("doctId");

        tv_leftImage = (ImageView) this.findViewById(R.id.tv_leftImage);
        if (tv_leftImage != null ) {
            tv_leftImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        tv_centerTitle = (TextView) findViewById(R.id.tv_centerTitle);
        tv_centerTitle.setText("咨询详情");

        // The lookup is asynchronous and its callback only sets imFlag; it does not block view
        // setup.
        if (doctId != null) {
            getPersonInfo(doctId);
        }

        iv_doctor = (ImageView) this.findViewById(R.id.iv_doctor);
        tv_doctor_title = (TextView) this.findViewById(R.id.tv_doctor_title);
        tv_doctor_name = (TextView) this.findViewById(R.id.tv_doctor_name);
        tv_doctor_dept = (TextView) this.findViewById(R.id.tv_doctor_dept);
        tv_doctor_hos = (TextView) this.findViewById(R.id.tv_doctor_hos);
        view_suggest = findViewById(R.id.view_suggest);
        mRecordButton = (RecordButton)this.findViewById(R.id.record_button);
        // The recording path is built once per activity instance from the user's telephone and a
        // seconds timestamp, with no extension, so every recording in this instance uses the same
        // path.
        String fileName = mPhoto_cut_path + "/" + createVoiceName();
        // The directory is created if absent so the recorder can write into it; a failure is only
        // logged.
        File path = new File(mPhoto_cut_path);
        if (!path.exists()) { // 如果文件夹不存在，则生成文件夹
            Log.d("msg", "文件夹不存在，生成文件夹");
               if (path.mkdirs()) {
                 Log.d("msg", "文件创建成功");
               } else {
                 Log.d("msg", "文件创建失败");
           }
        }
        mRecordButton.setSavePath(fileName);
        mRecordButton.setOnFinishedRecordListener(new RecordButton.OnFinishedRecordListener() {
            @Override
            public void onFinishedRecord(String audioPath,int time) {
                // A null path means nothing was recorded; otherwise the clip is uploaded and its
                // URL is then posted as a reply.
                if (audioPath != null){
                    uploadImageAsyn(audioPath);
                }
            }
        });

        mRecordButton.setSavePath(fileName);
        btn_send = (Button) this.findViewById(R.id.btn_send);
        et_msg = (EditText) this.findViewById(R.id.et_msg);
        ll_talk = this.findViewById(R.id.ll_talk);
        btn_finish = this.findViewById(R.id.btn_finish);

        btn_send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A null URL means a text-only reply, which is sent only when the input box is not
                // blank.
                postMessages(null);
            }
        });
        ll_voice= (LinearLayout) this.findViewById(R.id.ll_voice);
        ll_input = (LinearLayout) this.findViewById(R.id.ll_input);
        ll_choose_inputtype = (LinearLayout) this.findViewById(R.id.ll_choose_inputtype);
        btn_voice_bottom= (Button) this.findViewById(R.id.btn_voice_bottom);
        btn_voice_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
          // Asks for the record permission; if it is granted, onRequestPermissionSuccess shows the
          // voice panel.
          RxPermissions rxPermissions = new RxPermissions(QuickQuestionTalkListActivity.this);
          PermissionUtils.readRecord(com.galvoro.app.view.ask.QuickQuestionTalkListActivity.this,rxPermissions);

            }
        });
        btn_input_bottom= (Button) this.findViewById(R.id.btn_input_bottom);
        btn_input_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_voice.setVisibility(View.GONE);
                ll_input.setVisibility(View.VISIBLE);
            }
        });
        btn_photo_bottom= (Button) this.findViewById(R.id.btn_photo_bottom);
        btn_photo_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_voice.setVisibility(View.GONE);
                ll_input.setVisibility(View.GONE);
                showSelectDialog();
            }
        });
        lv_data = (ListView) this.findViewById(R.id.lv_data);
        // Keeps the list scrolled to the newest row whenever the data changes.
        lv_data.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        mAdapter = new MyAdapter();
        // The header occupies list position 0, so message i sits at position i+1; with 5 messages,
        // setSelection(5) lands on the last message.
        lv_data.addHeaderView(getHeaderView());
        lv_data.setAdapter(mAdapter);
        updateMessageByOrder(mOrderNo, getCurrUserICare().getId());
    }

    /**
     * Sends when the box has text or when an attachment URL is given. With a URL, any typed text
     * goes along as replyContent and the box is left as is. Without one, the box is cleared before
     * the request starts.
     */
    private void postMessages(final String url) {

        if(!Validator.isBlank(et_msg.getText().toString()) || url != null){
            final QuickReply r= new QuickReply();
            r.orderNo=mOrderNo;
            r.replyContent=et_msg.getText().toString();
            // "U" marks the user side; the adapter treats "D" as the doctor and any other value as
            // the user.
            r.replyFrom ="U";
            r.userId = mUser.getId();
            if (url != null){
                r.attachmentUrl = url;
            } else {
                et_msg.setText("");
            }
            new Thread() {
                ReplyQuick4Json m4j = null;

                @Override
                public void run() {
                    // The network call runs off the UI thread; the result is applied inside
                    // runOnUiThread.
                    m4j = AskExpertService.getInstance().saveQuickQuestionReply(r);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On success the list is reloaded, the saved draft is cleared, and the
                            // server's copy of the reply goes to the doctor as IM user data.
                            if (m4j.success) {
                                loadMessages();
                                SettingManager.saveTempTalkMsg(QuickQuestionTalkListActivity.this, "");

                                String json = new Gson().toJson(m4j.data);
                                handleSendTextMessage(json);
                            } else {
                                showToast(m4j.msg);
                            }
                        }
                    });


                }
            }.start();
        }
    }

    private void loadMessages() {
        new Thread() {
            QuickMessages4Json m4j = null;

            @Override
            public void run() {
                // Fetches the whole message list for the order; the list is cleared and refilled
                // on each success rather than merged.
                m4j = AskExpertService.getInstance().listQuickQuestionMessages(mOrderNo, "0");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (m4j.success) {
                            mListMsg.clear();
                            // Statuses "3" and "4" hide the input area and show the finish view;
                            // any other status shows the input area.
                            if ("3".equals(m4j.data.status) || "4".equals(m4j.data.status)) {
                                ll_talk.setVisibility(View.GONE);
                                btn_finish.setVisibility(View.VISIBLE);

                            } else {
                                ll_talk.setVisibility(View.VISIBLE);
                                btn_finish.setVisibility(View.GONE);
                            }

                            // Fills doctId from the order only when the intent did not supply it,
                            // then starts the IM lookup for that doctor.
                            if(doctId == null){
                                doctId = m4j.data.doctorId;
                                getPersonInfo(doctId);
                            }
                            tv_doctor_title.setText(m4j.data.title_name);
                            tv_doctor_name.setText(m4j.data.doctor_name);
                            tv_doctor_dept.setText(m4j.data.desc_sub);
                            tv_doctor_hos.setText(m4j.data.hos_name);
                            doctorUrl = m4j.data.doctor_head_url;
                            // The user avatar is read only when the first reply comes from the
                            // user; otherwise userUrl keeps its earlier value, which starts out
                            // null.
                            if (m4j.data.replyList.size() > 0) {
                                if ("U".equals(m4j.data.replyList.get(0).reply_from)) {
                                    userUrl = m4j.data.replyList.get(0).userProfilePhotoUrl;
                                }
                            }
                            if (!Validator.isBlank(doctorUrl)) {
                                try {
                                    DownloadUtil.loadImage(iv_doctor, doctorUrl, R.drawable.header_doct, R.drawable.icon_empty, R.drawable.header_doct);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            mListMsg.addAll(m4j.data.replyList);
                            // Redraws only when the count changes. A refresh that returns the same
                            // number of replies leaves the rows as they were last drawn.
                            if (mListMsg.size() != size) {
                                mAdapter.notifyDataSetChanged();
                                // Because of the header, selecting position size points at the
                                // last message row.
                                lv_data.setSelection(mListMsg.size());
                                size = mListMsg.size();
                            }
                        } else {
                            showToast(m4j.msg);
                        }
                        // The first completed load, whether it succeeded or failed, dismisses the
                        // progress indicator.
                        if (showp) {
                            dismissProgress();
                            showp = false;
                        }
                    }
                });
            }
        }.start();
    }

    @Override
    public void onMessageReport(ECError arg0, ECMessage arg1) {


    }
    @Override
    public void onPushMessage(String arg0, List<ECMessage> msgs) {
        // Reads only the first message of the pushed batch; its user data is the reply JSON that
        // handleSendTextMessage sends.
        QuickMessage quickMessage = new QuickMessage();
        String msgBodyString = msgs.get(0).getUserData();
        // A message with no user data is not one of these replies and is ignored.
        if (com.solsanix.app.util.Validator.isBlank(msgBodyString)) {
            return;
        }
        Gson gson = new Gson();
        quickMessage = gson.fromJson(msgBodyString,new TypeToken<QuickMessage>() {}.getType());
        // Replies for other orders are dropped. size is not updated here, so the next loadMessages
        // sees a changed count only if the server's count differs from the last rendered one.
        if(mOrderNo.equals(quickMessage.quick_order_no)){
                mListMsg.add(quickMessage);
                mAdapter.notifyDataSetChanged();
        }
    }
    /**
     * 发送文本消息
     */
    private void handleSendTextMessage(String quickMessage) {
        if (quickMessage == null) {
            return;
        }
        if (quickMessage.trim().length() <= 0) {
            return;
        }
        // 创建一个文本消息体
        ECMessage msg = ECMessage.createECMessage(ECMessage.Type.TXT);
        // Without a doctor id no IM message is sent; the reply has already been saved on the
        // server by then.
        if(doctId == null){
            showToast("回复的医生信息为空");
            return;
        }
        msg.setTo(doctId);
        ECTextMessageBody msgBody = new ECTextMessageBody("1");
        msg.setBody(msgBody);
        msg.setUserData(quickMessage);
        try {
            // A send failure is only printed; on success the returned id is stored on the message.
            String msgId = IMChattingHelper.sendECMessage(msg);
            msg.setId(msgId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onRequestPermissionSuccess() {
        ll_voice.setVisibility(View.VISIBLE);
        ll_input.setVisibility(View.GONE);
    }
    /**
     * 列表适配器
     */
    class MyAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        public MyAdapter() {
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Rows are never enabled, so list item clicks do nothing; taps act only through the
            // listeners set on each row's ll_img.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return false;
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
        public View getView(final int position, View view, ViewGroup parent) {
            // A new row is inflated on every call and the recycled view is ignored, so each redraw
            // rebuilds the holder and reloads images.
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            String reply_from = mListMsg.get(position).reply_from;
           final ViewHolder1 holder = new ViewHolder1();
            if ("D".equals(reply_from)) {// 医生
                view = inflater.inflate(R.layout.chat_in, null);
            } else {// 当前用户
                view = inflater.inflate(R.layout.chat_out, null);
            }
            holder.iv_doctor_chat = (ImageView) view.findViewById(R.id.iv_doctor_chat);
            holder.date = (TextView) view.findViewById(R.id.tv_date);
            holder.msg = (TextView) view.findViewById(R.id.tv_msg);
            holder.msg.setTextIsSelectable(true);
            holder.ll_img = view.findViewById(R.id.ll_img);
            holder.iv_showimg = (ImageView) view.findViewById(R.id.iv_showimg);
            holder.iv_sound_showimg = (ImageView) view.findViewById(R.id.iv_sound_showimg);
view.setTag(holder);
            final QuickMessage qMessage = mListMsg.get(position);

            // ------------------加载图片--------------------
            String url = null;
            // Doctor rows use the doctor avatar URL and user rows use userUrl; a blank URL leaves
            // the avatar from the layout.
            if ("D".equals(reply_from)) {
                url = doctorUrl;
                if (!Validator.isBlank(url)) {
                    try {
                        DownloadUtil.loadImage(holder.iv_doctor_chat, url, R.drawable.header_doct, R.drawable.icon_empty, R.drawable.header_doct);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                url = userUrl;
                if (!Validator.isBlank(url)) {
                    try {
                        DownloadUtil.loadImage(holder.iv_doctor_chat,url, R.drawable.user_picture, R.drawable.user_picture, R.drawable.user_picture);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // 时间
            holder.date.setText(qMessage.getDate());
            // A row's time is hidden when it matches the previous row's time after cutting at the
            // last colon. For example, 10:15:30 and 10:15:59 both become 10:15, so the second row
            // hides its time. The first row always shows its time.
            if (position > 0){
                Log.d("msg",qMessage.getDate().toString());
                String postDate = qMessage.getDate().toString();
                String preDate =  mListMsg.get(position-1).getDate().toString();
                // If either time is the 未知时间 literal, this row's time is hidden.
                if ("未知时间".equals(postDate) || "未知时间".equals(preDate)){
                    holder.date.setVisibility(View.GONE);
                } else {
                    postDate = postDate.substring(0,postDate.lastIndexOf(":"));
                    preDate = preDate.substring(0,preDate.lastIndexOf(":"));
                    if(postDate.equals(preDate)){
                        holder.date.setVisibility(View.GONE);
                    } else {
                        holder.date.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                holder.date.setVisibility(View.VISIBLE);
            }
            // 附件消息
            if(!Validator.isBlank(qMessage.attachment_url)){
                holder.msg.setVisibility(View.GONE);
                holder.ll_img.setVisibility(View.VISIBLE);
                // The test is case-insensitive: a URL containing ".mp3" in any letter case becomes
                // a voice row, and every other attachment becomes an image row.
                if(qMessage.attachment_url.toLowerCase().contains(".mp3")){
                    holder.iv_showimg.setVisibility(View.GONE);
                    holder.iv_sound_showimg.setVisibility(View.VISIBLE);
                    if("D".equals(reply_from)){
                        //  判断收发是医生还是患者
                   holder.iv_sound_showimg.setImageResource(R.drawable.voice_left_p3);
            }else {
                 holder.iv_sound_showimg.setImageResource(R.drawable.voice_right_p3);
        }
                    // One player is created per voice row on every redraw and stored by URL,
                    // releasing earlier entries for the same URL. The ones still in the map
                    // are released in onKeyDown and onDestroy. Playback itself uses a separate player made in
                    // CreateVoiceListener.
                    MediaPlayer mediaPlayer = new MediaPlayer();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                    try {
                        mediaPlayer.setDataSource(qMessage.attachment_url);
                        holder.ll_img.setOnClickListener(CreateVoiceListener(reply_from,qMessage.attachment_url,holder.iv_sound_showimg));
                        // put returns the player stored earlier for the same URL; that player is
                        // released so only the newest one stays in the map.
                        MediaPlayer oldPlayer = mapPlay.put(qMessage.attachment_url, mediaPlayer);
                        if (oldPlayer != null && oldPlayer != mediaPlayer) {
                            oldPlayer.release();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    // The thumbnail is loaded from the attachment URL, and tapping it opens every
                    // image in the conversation in the pager.
                    holder.iv_showimg.setVisibility(View.VISIBLE);
                    holder.iv_sound_showimg.setVisibility(View.GONE);
                    try {
                        DownloadUtil.loadImage(holder.iv_showimg, qMessage.attachment_url, R.drawable.defaultloadimg, R.drawable.defaultloadimg,
                                R.drawable.defaultloadimg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    holder.ll_img.setOnClickListener(CreateListener(qMessage.attachment_url));
                }

            } else{
                holder.msg.setVisibility(View.VISIBLE);
                holder.ll_img.setVisibility(View.GONE);
                // Text rows show the trimmed content; a null reply_content would throw here.
                holder.msg.setText(qMessage.reply_content.trim());
            }
            return view;
        }
    }

   /**
    * Holds one row's views; getView creates a new holder and sets it as the row tag on every call.
    */
   class  ViewHolder1{
        View ll_img;

        TextView date, msg;
        ImageView iv_showimg,iv_sound_showimg;
        ImageView iv_doctor_chat;
    }
    /**
     * 语音点击事件
     */
    public View.OnClickListener CreateVoiceListener(final String type,final String url, final ImageView iv_showimg) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentPlay){
                    // The stopped player is released, not paused, so playing again always builds a
                    // new player.
                    vp.mediaPlayer.release();
                    vp.animationDrawable.stop();
                    if("D".equals(vp.type)){
                        vp.iv_showimg.setImageResource(R.drawable.voice_left_p3);
                    }else {
                        vp.iv_showimg.setImageResource(R.drawable.voice_right_p3);
                    }
                    currentPlay = false;
                } else {

                    if("D".equals(type)){
                         iv_showimg.setImageResource(R.drawable.voice_play_left);
                    }else {
                         iv_showimg.setImageResource(R.drawable.voice_play_right);
                    }
                    try {
                        // Depends on the voice_play drawables being animation drawables; a failed
                        // cast or data source is caught and only printed, and playback does not
                        // start.
                        final AnimationDrawable animationDrawable = (AnimationDrawable)iv_showimg.getDrawable();
                        vp.animationDrawable = animationDrawable;
                        vp.mediaPlayer = new MediaPlayer();
                        vp.mediaPlayer.setDataSource(url);
                        vp.iv_showimg = iv_showimg;
                        vp.type=type;
                           // The player is prepared asynchronously and starts once it is ready.
                           vp.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                               @Override
                               public void onPrepared(MediaPlayer mediaPlayer) {
                                   mediaPlayer.start();
                                   animationDrawable.start();
                               }
                           });
                           vp.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                               @Override
                               public void onCompletion(MediaPlayer mediaPlayer) {
                                    // On natural completion the animation stops, the static icon
                                    // for the sender side returns, and the next tap starts
                                    // playback again.
                                    animationDrawable.stop();
                                    if("D".equals(type)){
                                        iv_showimg.setImageResource(R.drawable.voice_left_p3);
                                    }else{
                                        iv_showimg.setImageResource(R.drawable.voice_right_p3);
                                    }
                                   currentPlay=false;

                               }
                           });
                        // Set before preparing so a second tap while the clip loads or plays goes to the stop
                        // branch.
                        currentPlay=true;
                        vp.mediaPlayer.prepareAsync();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }
        };

        return listener;
    }
    /**
     * 图片点击事件
     */
    public View.OnClickListener CreateListener(final String url) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sized for the worst case where every reply is an image; only the first imageSize
                // slots are filled.
                String[] array = new String[mListMsg.size()];
                int imageSize = 0;
                for (int i = 0; i < mListMsg.size(); i++) {
                    if (!Validator.isBlank(mListMsg.get(i).attachment_url)) {
                        // This excludes URLs containing ".mp3" in any letter case; any other attachment
                        // URL is collected as an image.
                        if(!mListMsg.get(i).attachment_url.toLowerCase().contains(".mp3")){//如果是录音不执行
                            array[imageSize] = mListMsg.get(i).attachment_url;
                            imageSize++;
                        }
                    }
                }
                String[] images = new String[imageSize];
                int current = 0;
                for (int i = 0; i < imageSize; i++) {

                    images[i] = array[i];
                    if (images[i].equals(url)) {
                        current = i;
                    }
                }

                Intent img = new Intent(QuickQuestionTalkListActivity.this, ImagePagerActivity.class);
                // The pager reads the image array and the start index from these extra keys.
                img.putExtra("com.nostra13.example.universalimageloader.IMAGES", images);
                img.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", current);
                startActivity(img);

            }
        };

        return listener;
    }

    /**
     * 确认是否发送所选图片
     */
    public void sureIsSend(final Bitmap b, final String fileName) {
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View contentView = mInflater.inflate(R.layout.dialog_photo_sure, null);
        final Dialog dialog = new Dialog(this, R.style.Dialog_Fullscreen);
        dialog.setTitle("确认图片选择");
        LinearLayout ll = (LinearLayout) contentView.findViewById(R.id.ll_showbutton);
        // An alpha of 100 out of 255 makes the button bar background translucent over the photo.
        ll.getBackground().setAlpha(100);
        ImageView large_image = (ImageView) contentView.findViewById(R.id.large_image);
        TextView tv_cancle = (TextView) contentView.findViewById(R.id.tv_cancle);
        TextView tv_sure = (TextView) contentView.findViewById(R.id.tv_sure);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadImageAsyn(fileName);
                dialog.cancel();
            }
        });
        large_image.setImageBitmap(b);

        dialog.setContentView(contentView);
        dialog.show();

    }

    /**
     * 上传图片或语音
     *
     * @param fileName
     */
    private void uploadImageAsyn(final String fileName) {
        Log.d("msg","path:" + fileName);
        DialogUtil.showProgress(this);
        final Map params = new HashMap<String, Object>();
        // getUUID makes a new id on every call, so this businessId and the id later passed to
        // postFileNew are separate values.
        params.put("uploadAttachmentDto.uploadAttachment.businessId", getUUID());
        params.put("uploadAttachmentDto.uploadAttachment.businessType", "A");
        File file = new java.io.File(fileName);

        if (file.exists()) {
            Log.d("msg","文件存在");
        }
        // File data is read whether or not the file exists; the existence check above only logs.
        final FormFile f = new FormFile(file.getName(), FileDataUtil.getBytesFromFile(file), "upload", null);

        new Thread() {
            PostFile4Json f4j;

            @Override
            public void run() {
                FormFile[] files = {f};

                try {
                    // Any exception becomes a failed result, so the UI branch below always runs
                    // and always dismisses the progress indicator.
                    f4j = AskExpertService.getInstance().postFileNew(params, files, "A", getUUID(), false);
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
                            // The preview bitmap is freed only after a successful upload, since a
                            // failed upload may leave it on screen.
                            if (photo != null && !photo.isRecycled()) {
                                photo.recycle();
                                System.gc();
                            }
                            // Only the first returned attachment URL is used; postMessages also
                            // sends whatever text is in the input box with it.
                            postMessages(f4j.data.get(0).uploadAttachmentUrl);
                            Log.d("msg",f4j.data.get(0).uploadAttachmentUrl);

                        } else {
                            showToast("文件上传失败!");

                        }

                    }
                });

            }
        }.start();
    }


    /**
     * Offers gallery or camera. The temp camera file is deleted first on either choice, so a later
     * capture cannot leave an old photo behind.
     */
    private void showSelectDialog() {

        String[] items = {"手机相册", "手机拍照"};
        new AlertDialog.Builder(this).setTitle("发送图片消息").setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                mCurrentPhotoFile = new File(mPhoto_camera_path, mPhoto_name_temp);
                if (mCurrentPhotoFile.exists()) {
                    mCurrentPhotoFile.delete();
                }

                switch (which) {
                    case 0:
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent, REQUEST_CODE_IMAGE);
                        break;
                    case 1:
                        Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera app writes to the temp file through the URI that
                        // FileProvider7 returns.
                        Uri imageUri = FileProvider7.getUriForFile(QuickQuestionTalkListActivity.this, mCurrentPhotoFile);
                        intent2.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        startActivityForResult(intent2, REQUEST_CODE_CAMERA);
                        break;
                    default:
                        dialog.cancel();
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
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_IMAGE://图库
                    // 从相册返回的数据
                    Cursor cursor = managedQuery(data.getData(), new String[]{MediaStore.Audio.Media.DATA}, null, null, null);
                    int index = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
                    cursor.moveToFirst();
                    String path = cursor.getString(index);
                    if (null != photo) {
                        photo.recycle();
                    }
                    // The scaled copy is meant to go to this path, and it is what sureIsSend later
                    // uploads; the original gallery file is not sent.
                    String fileName = mPhoto_camera_path + createJpgFileName();
                    photo = BitmapUtil.getSmallBitmap(path, fileName, 480, 720);

                    if (photo != null) {
                        sureIsSend(photo, fileName);
                    }
                    break;
                case REQUEST_CODE_CAMERA:// 相机
                    // 从相机返回的数据
                    try {
                        if (photo != null && !photo.isRecycled()) {
                            photo.recycle();
                            System.gc();
                        }
                        String cameraFileName =  mPhoto_camera_path + createJpgFileName();
                        // Scales the photo the camera wrote into the temp file; the preview only
                        // appears when a bitmap comes back.
                        photo = BitmapUtil.getSmallBitmap(mCurrentPhotoFile.getPath(), cameraFileName, 480, 720);
                        if (photo != null) {
                            sureIsSend(photo, cameraFileName);
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }

                    break;
                case REQUEST_CODE_RESULT:
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sends a system crop request for a square 320×320 result returned inline; onActivityResult
     * takes no action for its request code.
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

    private String createJpgFileName() {
        // Builds telephone_yyyyMMddHHmmss.jpg, so two photos taken in the same second get the same
        // name.
        String fileName = getCurrUserICare().getTelephone() + "_" + DateUtil.getNowDateTime("yyyyMMddHHmmss") + ".jpg";
        LogMe.d(fileName);
        return fileName;
    }
    private String createVoiceName() {
        // Same pattern as the photo name but without an extension; onCreate calls it once to name
        // the recording file.
        String fileName = getCurrUserICare().getTelephone() + "_" + DateUtil.getNowDateTime("yyyyMMddHHmmss") ;
        LogMe.d(fileName);
        return fileName;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back press releases the row players; repeated key events are skipped, and
        // the default handling then runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            for (String key : mapPlay.keySet()) {
                mapPlay.get(key).release();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private View getHeaderView() {
        // Disclaimer header shown above the messages; its empty click listener makes taps on it do
        // nothing.
        View root = getLayoutInflater().inflate(R.layout.bottom_disclaimer, null);
        root.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        return root;
    }

    private String getUUID() {

        // Makes a new id on each call and also stores it in uUID.
        return uUID = PhoneUtil.generateUUID();

    }
    //图集底部输入框部分，包含语音和输入框
    LinearLayout ll_voice; //语音输入区域
    LinearLayout ll_input;
    LinearLayout ll_choose_inputtype;
    Button btn_voice_bottom;//语输入方式
    Button btn_input_bottom;
    Button btn_photo_bottom;
    @Override
    protected void onPause() {
        super.onPause();
        // Setting imFlag ends any running polling loop at its next check.
        imFlag = true;
    }
    @Override
    protected void onStop() {
        super.onStop();
        imFlag = true;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Registers this screen for IM pushes and reports, reloads the list and starts a new
        // polling thread on every resume.
        IMChattingHelper.setOnMessageReportCallback(this);
        refresh();
        refreshImFalse();
        Log.d("msg","onResume");
        // Restores a draft kept by onDestroy into an empty input box; it is cleared again after a
        // successful send.
        String str = SettingManager.getTempTalkMsg(this);
        // A draft saved by onDestroy is restored only into an empty box; a successful send clears
        // it.
        if(!Validator.isBlank(str) && Validator.isBlank(et_msg.getText().toString())){
            et_msg.setText(str);
        }

    }
    @Override
    protected void onDestroy() {
        // Unsent text is kept as a draft, and a blank box leaves any older draft in place.
        String tmpStr = et_msg.getText().toString();
        if(!Validator.isBlank(tmpStr)){
            SettingManager.saveTempTalkMsg(this, tmpStr);
        }
        // Releases every row player, then the playback player in vp, if one was ever created.
        for (MediaPlayer p : mapPlay.values()) {
            p.release();
        }
        mapPlay.clear();
        if (vp.mediaPlayer != null) {
            vp.mediaPlayer.release();
        }

        imFlag = true;
        super.onDestroy();
    }
    /**
     * Runs loadMessages from a new thread; loadMessages starts its own worker and posts to the UI
     * thread, so the result is the same as a direct call.
     */
    public void refresh() {
        new Thread() {

            @Override
            public void run() {
                loadMessages();

            }
        }.start();

    }

    String doctorUrl;
    String userUrl;
    // 即时通讯不可用时轮询拉取本页面消息
    public void refreshImFalse() {
        Thread td = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(1000 * 15);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                while(!imFlag){//如果获取时间超时或失败则执行轮询
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadMessages();//执行本页面消息拉取
                        }
                    });
                    try {
                        sleep(1000 * 10);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }

            }
        };

        td.start();

    }
    /**
     * Asks the IM SDK for the user's profile. Success means error code 200 with a non-null result
     * and sets imFlag to true; any other answer sets it to false, which keeps polling active.
     */
    public void getPersonInfo(String userId){

        ECDevice.getPersonInfo(userId, new ECDevice.OnGetPersonInfoListener() {
            @Override
            public void onGetPersonInfoComplete(ECError arg0, PersonInfo arg1) {
                // 获取成功说明即时通讯连接正常
                imFlag = arg0.errorCode == 200 && arg1 != null;
            }
        });
    }
}

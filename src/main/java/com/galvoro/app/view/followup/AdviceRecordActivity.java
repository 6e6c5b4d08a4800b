/*
 * Shows the message thread of one consultation order: a header naming the doctor and a list of
 * replies from doctor and patient, where voice attachments can be played. onCreate reads the order
 * number, the doctor's head image URL and the optional expert and package objects from the Intent,
 * binds the views, then initData wires the title-bar button and calls loadMessages. That fetches
 * on a background thread and fills the shared list on the UI thread before notifying the adapter.
 * All rows share one MediaPlayer, one AnimationDrawable and the currentPlay flag, so tapping any
 * voice row while a clip is active stops it instead of starting a second one; onDestroy releases
 * the player.
 */
package com.galvoro.app.view.followup;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solsanix.app.util.DownloadUtil;
import com.fenrivan.followup.entity.VoicePlayItem;
import com.meg7.widget.CircleImageView;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.Expert;
import com.galvoro.app.entity.ExpertNewDetail4Json;
import com.galvoro.app.entity.Message;
import com.galvoro.app.entity.Messages4Json;
import com.galvoro.app.service.AskExpertService;
import com.galvoro.app.view.ask.AskDoctTextActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for one order's replies; relies on the base activity for the logged-in user, the
 * title-bar view and showToast.
 */
public class AdviceRecordActivity extends LoginIcareFilterActivity {
    private CircleImageView iv_doctor;
    private TextView tv_doctor_name;
    private TextView tv_doctor_dept;
    private TextView tv_doctor_hos;
    private ListView lv_data;
    private MyAdapter mAdapter;
    private String mOrderNo;
    private List<Message> mListData;
    private String mDoctorHeadUrl;
    private Expert mExpert;
    private ExpertNewDetail4Json.TuWenData tuwen;
    private ExpertNewDetail4Json.YiZhenData yizhen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advice_record);
        setTitle("问题详情");
        // Each extra is null when absent, so tuwen, yizhen and mExpert may all be null; the
        // title-bar button checks them before use.
        mOrderNo = getIntent().getStringExtra("OrderNo");
        mDoctorHeadUrl = getIntent().getStringExtra("doctorHeadUrl");
        tuwen = (ExpertNewDetail4Json.TuWenData) getIntent().getSerializableExtra("TuWenData");
        yizhen = (ExpertNewDetail4Json.YiZhenData) getIntent().getSerializableExtra("YiZhenData");
        mExpert = (Expert) getIntent().getSerializableExtra("Expert");
        // initView must run before initData, because initData sets the adapter on lv_data and the
        // load callback writes to the header views.
        initView();
        initData();
    }

    private void initData() {
        Drawable drawable_ask = getResources().getDrawable(R.drawable.icon_ask_doc);
        // setCompoundDrawables draws nothing unless the drawable already has bounds, so they are
        // set to its natural size here.
        drawable_ask.setBounds(0, 0, drawable_ask.getMinimumWidth(), drawable_ask.getMinimumHeight());
        tv_rightImage.setCompoundDrawables(drawable_ask, null, null, null);
        tv_rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The yizhen package is preferred: if both packages have non-empty ids, only
                // YiZhenData is sent on; with no expert, or neither id present, a toast is shown
                // instead.
                if (mExpert != null && yizhen != null && !TextUtils.isEmpty(yizhen.id)) {
                    Intent intent = new Intent(AdviceRecordActivity.this, AskDoctTextActivity.class);
                    intent.putExtra("Expert", mExpert);
                    intent.putExtra("YiZhenData", yizhen);
                    startActivity(intent);
                } else if (mExpert != null && tuwen != null && !TextUtils.isEmpty(tuwen.id)) {
                    Intent intent = new Intent(AdviceRecordActivity.this, AskDoctTextActivity.class);
                    intent.putExtra("Expert", mExpert);
                    intent.putExtra("TuWenData", tuwen);
                    startActivity(intent);
                } else {
                    showToast("该医生暂未开通图文咨询");
                }
            }
        });
        // The list and adapter are created before loadMessages so the UI-thread callback has
        // something to fill.
        mListData = new ArrayList<>();
        mAdapter = new MyAdapter();
        lv_data.setAdapter(mAdapter);
        loadMessages();
    }

    private void initView() {
        iv_doctor = (CircleImageView) findViewById(R.id.iv_doctor);
        tv_doctor_name = (TextView) findViewById(R.id.tv_doctor_name);
        tv_doctor_dept = (TextView) findViewById(R.id.tv_doctor_dept);
        tv_doctor_hos = (TextView) findViewById(R.id.tv_doctor_hos);
        lv_data = (ListView) findViewById(R.id.lv_data);
    }

    /**
     * Shared cleanup when a clip fails: frees the given player, stops the shared animation,
     * restores the row's idle icon and clears currentPlay so the next tap starts fresh.
     */
    private void onVoiceFailed(MediaPlayer player, ImageView im, int idleIcon) {
        player.release();
        animationDrawable.stop();
        im.setImageResource(idleIcon);
        currentPlay = false;
        showToast("语音播放失败");
    }

    /**
     * True from the prepareAsync call until the clip completes, fails or is stopped by a tap.
     */
    public Boolean currentPlay = false;
    /**
     * Replaced by a new instance on every play, since a released player cannot be reused.
     */
    public MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Records the row that is playing, so a tap on any row can stop that row's animation and reset
     * its icon.
     */
    public VoicePlayItem vp = new VoicePlayItem();
    /**
     * Idle icon of the row held in vp: the left icon for doctor rows, the right icon for patient
     * rows.
     */
    private int vpIdleIcon;

    /**
     * The service call runs on a plain thread; the result is applied through runOnUiThread because
     * views may only be touched on the main thread.
     */
    private void loadMessages() {
        new Thread() {
            Messages4Json m4j = null;

            @Override
            public void run() {
                // Messages are fetched by order number and the logged-in user's id.
                m4j = AskExpertService.getInstance().listMessages(mOrderNo, mUser.getId());
                runOnUiThread(() -> {
                    if (m4j.success) {
                        tv_doctor_name.setText(m4j.data.doctorName);
                        tv_doctor_hos.setText(m4j.data.hosName);
                        tv_doctor_dept.setText(m4j.data.departmentSubName);

                        // The header image comes from the URL passed in the Intent, not from the
                        // response.
                        DownloadUtil.loadImage(iv_doctor, mDoctorHeadUrl,
                                R.drawable.doctor_default_new, R.drawable.doctor_default_new,
                                R.drawable.doctor_default_new);
                        // The contents are replaced in place because the adapter reads mListData
                        // directly; notifyDataSetChanged then redraws the rows.
                        mListData.clear();
                        mListData.addAll(m4j.data.replyList);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        showToast(m4j.msg);
                    }
                });
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Frees the native player resources when the screen is destroyed.
        mediaPlayer.release();
        super.onDestroy();
    }

    /**
     * One row per Message in mListData, with the position used as the item id.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mListData.size();
        }

        @Override
        public Object getItem(int position) {
            return mListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled; the ViewHolder stored in the tag saves the view lookups on reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(AdviceRecordActivity.this)
                        .inflate(R.layout.item_leave_messge, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if ("D".equals(mListData.get(position).replyFrom)) { // "D" marks a doctor's reply
                holder.ll_doctor.setVisibility(View.VISIBLE);
                holder.ll_people.setVisibility(View.GONE);
                // A recycled row may still hold a voice button and a hidden text view from its
                // last bind, so both are reset first.
                holder.ll_img.removeAllViews();
                holder.tv_content.setVisibility(View.VISIBLE);
                try {
                    DownloadUtil.loadImage(holder.iv_head, mListData.get(position).doctorHeadUrl,
                            R.drawable.doctor_default_new, R.drawable.doctor_default_new,
                            R.drawable.doctor_default_new);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Attachments are sorted by name: a case-insensitive .png or .jpg suffix shows
                // placeholder text; otherwise a name containing ".mp3" anywhere gets a voice
                // button (so "clip.MP3" and "a.mp3?t=1" both match); else replyContent is rendered
                // as HTML with clickable links.
                if (!TextUtils.isEmpty(mListData.get(position).attachmentUrl) && mListData.get(position).attachmentUrl.toUpperCase().endsWith(".PNG")
                        || !TextUtils.isEmpty(mListData.get(position).attachmentUrl) && mListData.get(position).attachmentUrl.toUpperCase().endsWith(".JPG")) {
                    holder.tv_content.setText("图片因隐私问题无法展示");
                } else if (!TextUtils.isEmpty(mListData.get(position).attachmentUrl) && mListData.get(position).attachmentUrl.toLowerCase().contains(".mp3")) {
                    final String url = mListData.get(position).attachmentUrl;
                    holder.tv_content.setVisibility(View.GONE);
                    ImageView im = new ImageView(AdviceRecordActivity.this);
                    // Layout sizes here are raw pixels, 160 wide by 110 high.
                    im.setLayoutParams(new ViewGroup.LayoutParams(160, 110));
                    im.setImageResource(R.drawable.foll_voice_left_or_p3);
                    im.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View v) {
                            try {
                                // A tap toggles playback: if any clip is active, the one recorded
                                // in vp is stopped, even if it belongs to another row; otherwise
                                // this row's clip starts.
                                if (currentPlay) {
                                    mediaPlayer.release();
                                    vp.animationDrawable.stop();
                                    vp.iv_showimg.setImageResource(vpIdleIcon);
                                    currentPlay = false;
                                } else {
                                    try {
                                        // The previous player is released and a new one created
                                        // before the source is set.
                                        mediaPlayer.release();
                                        mediaPlayer = new MediaPlayer();
                                        im.setImageResource(R.drawable.foll_voice_play_left);
                                        // The play drawable is cast to AnimationDrawable; a failed
                                        // cast is caught below and handled like any other start
                                        // failure.
                                        animationDrawable = (AnimationDrawable) im.getDrawable();
                                        animationDrawable.start();
                                        mediaPlayer.setDataSource(url);
                                        // Playback starts once the source has been prepared in
                                        // the background.
                                        mediaPlayer.setOnPreparedListener(MediaPlayer::start);
                                        // Returning true marks the error as handled, so
                                        // MediaPlayer does not also call the completion listener.
                                        mediaPlayer.setOnErrorListener((player, what, extra) -> {
                                            onVoiceFailed(player, im, R.drawable.foll_voice_left_or_p3);
                                            return true;
                                        });
                                        // Stored so a later tap on any row can stop this clip and
                                        // restore this row's icon.
                                        vp.animationDrawable = animationDrawable;
                                        vp.mediaPlayer = mediaPlayer;
                                        vp.iv_showimg = im;
                                        vpIdleIcon = R.drawable.foll_voice_left_or_p3;
                                        mediaPlayer.setOnCompletionListener(player -> {
                                            animationDrawable.stop();
                                            im.setImageResource(R.drawable.foll_voice_left_or_p3);
                                            currentPlay = false;
                                        });
                                        // prepareAsync returns at once; currentPlay is set right
                                        // after, so a second tap while the clip is still buffering
                                        // stops it.
                                        mediaPlayer.prepareAsync();
                                        currentPlay = true;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // Failures raised while starting, such as from
                                        // setDataSource, get the same cleanup as a playback error.
                                        onVoiceFailed(mediaPlayer, im, R.drawable.foll_voice_left_or_p3);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    holder.ll_img.addView(im);
                } else {
                    String mUri = mListData.get(position).replyContent;
                    holder.tv_content.setText(Html.fromHtml(mUri));
                    holder.tv_content.setMovementMethod(LinkMovementMethod.getInstance());
                }
                holder.tv_date.setText(mListData.get(position).getDate());
            } else {
                // The patient side mirrors the doctor branch, using the right-side bubble,
                // right-side voice icons and the user's photo with its own default.
                holder.ll_doctor.setVisibility(View.GONE);
                holder.ll_people.setVisibility(View.VISIBLE);
                holder.ll_people_img.removeAllViews();
                holder.tv_people_content.setVisibility(View.VISIBLE);
                try {
                    DownloadUtil.loadImage(holder.iv_people_head, mListData.get(position).userProfilePhotoUrl,
                            R.drawable.user_picture, R.drawable.user_picture,
                            R.drawable.user_picture);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Same attachment rules as the doctor branch: image placeholder, then voice
                // button, then HTML text.
                if (!TextUtils.isEmpty(mListData.get(position).attachmentUrl) && mListData.get(position).attachmentUrl.toUpperCase().endsWith(".PNG")
                        || !TextUtils.isEmpty(mListData.get(position).attachmentUrl) && mListData.get(position).attachmentUrl.toUpperCase().endsWith(".JPG")) {
                    holder.tv_people_content.setText("图片因隐私问题无法展示");
                } else if (!TextUtils.isEmpty(mListData.get(position).attachmentUrl) && mListData.get(position).attachmentUrl.toLowerCase().contains(".mp3")) {
                    final String url = mListData.get(position).attachmentUrl;
                    holder.tv_people_content.setVisibility(View.GONE);
                    ImageView im = new ImageView(AdviceRecordActivity.this);
                    im.setLayoutParams(new ViewGroup.LayoutParams(160, 110));
                    im.setImageResource(R.drawable.foll_voice_right_or_p3);
                    // Same toggle as the doctor side; only the play and idle icons differ.
                    im.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View v) {
                            try {
                                if (currentPlay) {
                                    mediaPlayer.release();
                                    vp.animationDrawable.stop();
                                    vp.iv_showimg.setImageResource(vpIdleIcon);
                                    currentPlay = false;
                                } else {
                                    try {
                                        mediaPlayer.release();
                                        mediaPlayer = new MediaPlayer();
                                        im.setImageResource(R.drawable.foll_voice_play_right);
                                        animationDrawable = (AnimationDrawable) im.getDrawable();
                                        animationDrawable.start();
                                        mediaPlayer.setDataSource(url);
                                        mediaPlayer.setOnPreparedListener(MediaPlayer::start);
                                        mediaPlayer.setOnErrorListener((player, what, extra) -> {
                                            onVoiceFailed(player, im, R.drawable.foll_voice_right_or_p3);
                                            return true;
                                        });
                                        vp.animationDrawable = animationDrawable;
                                        vp.mediaPlayer = mediaPlayer;
                                        vp.iv_showimg = im;
                                        vpIdleIcon = R.drawable.foll_voice_right_or_p3;
                                        mediaPlayer.setOnCompletionListener(player -> {
                                            animationDrawable.stop();
                                            im.setImageResource(R.drawable.foll_voice_right_or_p3);
                                            currentPlay = false;
                                        });
                                        mediaPlayer.prepareAsync();
                                        currentPlay = true;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        onVoiceFailed(mediaPlayer, im, R.drawable.foll_voice_right_or_p3);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    holder.ll_people_img.addView(im);
                } else {
                    String mUri = mListData.get(position).replyContent;
                    holder.tv_people_content.setText(Html.fromHtml(mUri));
                    holder.tv_people_content.setMovementMethod(LinkMovementMethod.getInstance());
                }
                holder.tv_people_date.setText(mListData.get(position).getDate());
            }

            return convertView;
        }

    }

    /**
     * Animation of the row started most recently; the completion listener and onVoiceFailed stop
     * it.
     */
    public AnimationDrawable animationDrawable;

    /**
     * Caches the views of both halves of a row; getView shows only one half per message.
     */
    public static class ViewHolder {
        public View rootView;
        public TextView tv_date;
        public ImageView iv_head;
        public TextView tv_content;
        public LinearLayout ll_img;
        public LinearLayout ll_doctor;
        public TextView tv_people_date;
        public TextView tv_people_content;
        public LinearLayout ll_people_img;
        public ImageView iv_people_head;
        public LinearLayout ll_people;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.tv_date = (TextView) rootView.findViewById(R.id.tv_date);
            this.iv_head = (ImageView) rootView.findViewById(R.id.iv_head);
            this.tv_content = (TextView) rootView.findViewById(R.id.tv_content);
            this.ll_img = (LinearLayout) rootView.findViewById(R.id.ll_img);
            this.ll_doctor = (LinearLayout) rootView.findViewById(R.id.ll_doctor);
            this.tv_people_date = (TextView) rootView.findViewById(R.id.tv_people_date);
            this.tv_people_content = (TextView) rootView.findViewById(R.id.tv_people_content);
            this.ll_people_img = (LinearLayout) rootView.findViewById(R.id.ll_people_img);
            this.iv_people_head = (ImageView) rootView.findViewById(R.id.iv_people_head);
            this.ll_people = (LinearLayout) rootView.findViewById(R.id.ll_people);
        }
    }
}

/*
 * Binds the chat-style records of a prescribing-clinic order to two row layouts: type 0 is the
 * user side and type 1 is the doctor side. Each row shows an avatar plus text, a link card, a
 * prescription card, a voice bubble or an image, chosen by which fields of the record are
 * non-empty. convert first fills the row by role, then runs the voice and image blocks, which
 * override the visibility set earlier. Voice playback across all rows shares one MediaPlayer and
 * the playing* fields. playAudio decides whether to stop, switch or start, play starts
 * asynchronous playback, and stopPlay lets the host stop it.
 */
package com.ixveren.view.menzhen.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsanix.app.ImagePagerActivity;
import com.solsanix.app.util.DownloadUtil;
import com.chad.library.adapter.base.local.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.galvoro.app.util.StringUtils;
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.view.HomePageWebviewActivity;
import com.galvoro.app.view.step.PxUtils;
import com.ixveren.bean.PicDetailBean;
import com.ixveren.utils.ScreenUtils;
import com.ixveren.view.mine.pdf.DrugPDFActivity;
import com.ixveren.view.mine.pdf.PDFActivity;
import com.ixveren.widgets.glide.GlideImageLoader;

import java.util.List;

/**
 *开方诊所订单详情聊天对话列表适配器
 */
public class PrescribingClinicDetailAdapter extends BaseMultiItemQuickAdapter<PicDetailBean, BaseViewHolder> {
    private Context context;
    //声音播放相关
    private boolean isPlaying = false;
    //voice anim
    private AnimationDrawable playingAnim;
    //正在播放的消息类型及控件
    private int playingRole;
    /**
     * playingImageView is the icon of the row now playing, which is reset when another clip is
     * chosen; mivVoice is the icon tapped most recently, which stopPlay resets.
     */
    private ImageView playingImageView,mivVoice;
    /**
     * Compared with the tapped record's avUrl to decide between stopping the current clip and
     * switching to a new one.
     */
    private String playingUrl;
    //音频
    private MediaPlayer player;
    //消息图片数据
    private List<String> urlList;
    //报告类型：1为病历，其他为体检
    private String reportType;
    /**
     * Pixel bounds for the voice bubble width, computed once here and used for every voice row.
     */
    private int maxSpeechTimeWidth, minSpeechTimeWidth;

    /**
     * urlList is held by reference, so image taps always see its current contents; reportType can
     * be replaced later through setReportType.
     */
    public PrescribingClinicDetailAdapter(Context context, List<PicDetailBean> data, List<String> urlList,String reportType) {
        super(data);
        this.context = context;
        this.urlList = urlList;
        this.reportType = reportType;
        // Each record's view type must be 1 or 0, matching these layouts; the same view ids exist
        // in both layouts, so convert can look them up without knowing the role first.
        addItemType(1, R.layout.chat_doctor_new1);
        addItemType(0, R.layout.chat_user_new);
        // For example, on a 1080 px wide screen at density 3, max = 1080 - 420 = 660 px and min =
        // 210 px.
        maxSpeechTimeWidth = ScreenUtils.getScreenWidth(context) - PxUtils.dpToPx(140, context);
        minSpeechTimeWidth = PxUtils.dpToPx(70, context);
    }

    @Override
    protected void convert(BaseViewHolder helper, PicDetailBean item) {
        // The date row shows only for a non-empty time; the msgFlg handling below may hide it
        // again.
        if(!StringUtils.isEmpty(item.getTime())) {
            helper.setGone(R.id.tv_date, true);
            helper.setText(R.id.tv_date, item.getTime());
        }else {
            helper.setGone(R.id.tv_date, false);
        }

        ImageView iv_sound_showimg = helper.getView(R.id.iv_sound_showimg);
        TextView tvMsg = helper.getView(R.id.tv_msg);
        LinearLayout llImg = helper.getView(R.id.ll_img);
        ImageView iv_showimg = helper.getView(R.id.iv_showimg);
        //处理文本消息内的超连接
        tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
        //获取回复状态
        String msgFlg = item.getMsgFlg();
        switch (helper.getItemViewType()){
            case 0:
                // Gender "1" and "2" pick the male and female placeholders and any other value
                // picks the neutral one; the placeholder serves for both loading and error.
                if ("1".equals(item.getGender())) {
                    GlideImageLoader.loadHeader(context, item.getPhotoUrl(), R.drawable.icon_header_man, R.drawable.icon_header_man, helper.getView(R.id.iv_doctor_chat));
                } else if ("2".equals(item.getGender())) {
                    GlideImageLoader.loadHeader(context, item.getPhotoUrl(), R.drawable.icon_header_woman, R.drawable.icon_header_woman, helper.getView(R.id.iv_doctor_chat));
                }else{
                    GlideImageLoader.loadHeader(context, item.getPhotoUrl(), R.drawable.icon_header_no, R.drawable.icon_header_no, helper.getView(R.id.iv_doctor_chat));
                }
                // Reset to the static frame on every bind, so a row reused from an animating one
                // starts idle.
                iv_sound_showimg.setImageResource(R.drawable.voice_right_three);
                //文本消息
                if(!StringUtils.isEmpty(item.getContent())) {
                    tvMsg.setVisibility(View.VISIBLE);
                    llImg.setVisibility(View.GONE);
                    iv_showimg.setVisibility(View.GONE);
                    ToolsUtils.setSpannableText(mContext, item.getContent(), tvMsg,true);
                    // The link card appears only when a link URL exists. Its click reads
                    // reportType at click time, so "1" gives a medical-record title and anything
                    // else gives an exam title.
                    if (!StringUtils.isEmpty(item.getLinkUrl())){
                        helper.setVisible(R.id.ll_msg,true);
                        helper.setVisible(R.id.ll_dossier, true);
                        helper.setVisible(R.id.view_line, true);
                        helper.setText(R.id.tv_dossier_label, item.getLinkTextLabel());
                        helper.setText(R.id.tv_dossier, item.getLinkText());
                        helper.getView(R.id.tv_dossier).setOnClickListener(view -> {
                            Intent intent = new Intent(context, HomePageWebviewActivity.class);
                            intent.putExtra("url", item.getLinkUrl());
                            intent.putExtra("title", reportType.equals("1") ? "病历详情" : "体检详情");
                            context.startActivity(intent);
                        });
                    }else{
                        helper.setVisible(R.id.ll_msg,true);
                        helper.setGone(R.id.ll_dossier, false);
                        helper.setGone(R.id.view_line, false);
                    }
                }
                // msgFlg "0" or empty shows the bubble and hides the tip. "3" hides the bubble and
                // shows the tip, keeping the date. "1" and "2" also hide the date. Any other value
                // leaves visibility as set above. The user layout uses rl_container here.
                if (!StringUtils.isEmpty(msgFlg)) {
                    switch (msgFlg) {
                        case "0"://显示消息布局
                            helper.setGone(R.id.rl_container, true)
                                    .setGone(R.id.tv_tip, false);
                            break;
                        case "3":   //隐藏消息布局，显示日期和提示语
                            helper.setGone(R.id.rl_container, false)
                                    .setGone(R.id.tv_tip, true)
                                    .setText(R.id.tv_date, item.getTime())
                                    .setText(R.id.tv_tip, item.getReply_content());
                            break;
                        case "1"://隐藏消息布局和日期，显示提示语
                        case "2":
                            helper.setGone(R.id.rl_container, false)
                                    .setGone(R.id.tv_date, false)
                                    .setGone(R.id.tv_tip, true)
                                    .setText(R.id.tv_tip, item.getReply_content());
                            break;
                    }

                } else {
                    helper.setGone(R.id.rl_container, true)
                            .setGone(R.id.tv_tip, false);
                }
                break;
            case 1:
                // Doctor rows always use the default doctor placeholder, whatever the gender.
                GlideImageLoader.loadHeader(context, item.getPhotoUrl(), R.drawable.doctor_default_new, R.drawable.doctor_default_new, helper.getView(R.id.iv_doctor_chat));
                iv_sound_showimg.setImageResource(R.drawable.voice_left_three);
                //文本型聊天消息
                if(!StringUtils.isEmpty(item.getContent())) {
                    tvMsg.setVisibility(View.VISIBLE);
                    llImg.setVisibility(View.GONE);
                    iv_showimg.setVisibility(View.GONE);
                    ToolsUtils.setSpannableText(mContext, item.getContent(), tvMsg,true);
                    // Text rows hide the prescription card unless isPrescribe brings it back
                    // below.
                    helper.setGone(R.id.cl, false);
                }
                if (!ToolsUtils.isEmpty(item.getIsPrescribe())) {
                    // Only "1" swaps the bubble for the prescription card; any other non-empty
                    // value leaves the card as set by the text branch.
                    if ("1".equals(item.getIsPrescribe())) {
                        helper.setGone(R.id.tv_msg, false)
                                .setGone(R.id.ll_img, false)
                                .setGone(R.id.iv_showimg, false)
                                .setGone(R.id.cl, true)
                                .setText(R.id.tv_name, item.getUserName())
                                .setText(R.id.tv_prescription_date, item.getPrescribeDate())
                                .getView(R.id.cl).setOnClickListener(view -> {
                            Intent intent;
                            // Order type "0" opens the drug PDF screen with the usage status; "1"
                            // and every other value open the generic PDF screen; both receive the
                            // record id as replyId.
                            if ("0".equals(item.getOrderType())) {
                                intent = new Intent(context, DrugPDFActivity.class);
                                intent.putExtra("usingStatus", item.getUsingStatus());
                            } else if ("1".equals(item.getOrderType())) {
                                intent = new Intent(context, PDFActivity.class);
                            } else {
                                intent = new Intent(context, PDFActivity.class);
                            }
                            intent.putExtra("replyId", item.getId());
                            context.startActivity(intent);
                        });
                    }
                }else {
                    helper.setGone(R.id.cl, false);
                }
                //根据回复状态切换消息布局和提示语
                if (!StringUtils.isEmpty(msgFlg)) {
                    // Same flag rules as the user side, but the doctor layout hides and shows
                    // ll_container.
                    switch (msgFlg) {
                        case "0"://显示消息布局
                            helper.setGone(R.id.ll_container, true).setGone(R.id.tv_tip, false);
                            break;
                        case "1"://隐藏消息布局和日期，显示提示语
                        case "2":
                            helper.setGone(R.id.tv_date, false)
                                    .setGone(R.id.ll_container, false)
                                    .setGone(R.id.tv_tip, true)
                                    .setText(R.id.tv_tip, item.getReply_content());
                            break;
                        case "3": //隐藏消息布局，显示日期和提示语
                            helper.setGone(R.id.ll_container, false)
                                    .setGone(R.id.tv_tip, true)
                                    .setText(R.id.tv_date, item.getTime())
                                    .setText(R.id.tv_tip, item.getReply_content());
                            break;
                    }

                } else {
                    helper.setGone(R.id.ll_container, true).setGone(R.id.tv_tip, false);
                }
                break;
        }


        //语音消息
        if(!StringUtils.isEmpty(item.getAvUrl())) {
            // A voice record replaces the text bubble with the sized voice bubble, even when
            // content was set above.
            tvMsg.setVisibility(View.GONE);
            llImg.setVisibility(View.VISIBLE);
            //根据音频时长来调整布局宽度
            ViewGroup.LayoutParams layoutParams = llImg.getLayoutParams();
            // Duration is capped at 60 seconds and mapped linearly between min and max. With min
            // 210 and max 660, 30 s gives 30/60 × 450 + 210 = 435 px, and 90 s caps to 60, giving
            // 660 px. Only the upper bound is clamped.
            int width = item.getSpeechTime() > 60 ? 60 : item.getSpeechTime();
            width = (int) (width / 60f
                    * (maxSpeechTimeWidth - minSpeechTimeWidth)) + minSpeechTimeWidth;
            layoutParams.width = width > maxSpeechTimeWidth ? maxSpeechTimeWidth : width;
            llImg.setLayoutParams(layoutParams);
            iv_showimg.setVisibility(View.GONE);
            iv_sound_showimg.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_sound_time, item.getSpeechTime() + "″");
            // User voice rows hide the link card so only the voice bubble remains.
            if (helper.getItemViewType() == 0) {
                helper.setGone(R.id.ll_dossier, false);
                helper.setGone(R.id.view_line, false);
            }
            // The view type is passed on so the animation and idle frames match the row's side.
            llImg.setOnClickListener(v -> playAudio(item,iv_sound_showimg, helper.getItemViewType()));
        }
        //图片消息
        if(!StringUtils.isEmpty(item.getImageUrl())) {
            // Image rows hide the link card on the user side and the prescription card on the
            // doctor side; the image then replaces both text and voice.
            if (helper.getItemViewType() == 0) {
                helper.setGone(R.id.ll_dossier, false);
                helper.setGone(R.id.ll_msg, false);
                helper.setGone(R.id.view_line, false);
            }else{
                helper.setGone(R.id.cl, false);
            }
            tvMsg.setVisibility(View.GONE);
            llImg.setVisibility(View.GONE);
            iv_showimg.setVisibility(View.VISIBLE);
            iv_sound_showimg.setVisibility(View.GONE);
            DownloadUtil.loadImage(iv_showimg, item.getImageUrl(), R.drawable.image_default,R.drawable.image_default,R.drawable.image_default);
            // The pager receives the whole urlList and this record's imgPostion as the start
            // index, so imgPostion must index into urlList.
            iv_showimg.setOnClickListener(v -> {
                // 跳转预览图片页面
                String[] ss = new String[urlList.size()];
                String[] mUrls = urlList.toArray(ss);
                Intent intent = new Intent(context, ImagePagerActivity.class);
                intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", mUrls);
                intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", item.getImgPostion());
                context.startActivity(intent);
            });
            }
    }

    /**
     * With nothing playing it starts the clip. Tapping the clip already playing stops it and
     * releases the player, so a later tap restarts from the beginning. Tapping another clip
     * restores the old row's icon, releases the player and starts the new clip.
     */
    private void playAudio(PicDetailBean item, ImageView iv_sound_showimg, int itemViewType) {
        // Updated before branching so that stopPlay resets the most recently tapped icon.
        mivVoice=iv_sound_showimg;
        if (isPlaying) {
            if (playingUrl.equals(item.getAvUrl())) {// 暂停
                player.reset();
                player.release();
                player=null;
                if (playingAnim != null) {
                    playingAnim.stop();
                    if (itemViewType ==  0) {
                        iv_sound_showimg.setImageResource(R.drawable.voice_right_three);
                    } else {
                        iv_sound_showimg.setImageResource(R.drawable.voice_left_three);
                    }
                }
                isPlaying = false;
            } else {// 播放新的
                // Uses playingRole and playingImageView from the previous play so the old row gets
                // the correct idle frame for its side.
                playingAnim.stop();
                if (playingRole == 0) {
                    playingImageView.setImageResource(R.drawable.voice_right_three);
                } else {
                    playingImageView.setImageResource(R.drawable.voice_left_three);
                }
                player.reset();
                player.release();
                player=null;
                play(item, iv_sound_showimg, itemViewType);
            }
        } else {// 播放
            play(item, iv_sound_showimg, itemViewType);
        }
    }

    /**
     * Starts the voice animation, records which row and clip are playing, then prepares the player
     * asynchronously and sets isPlaying.
     */
    private void play(PicDetailBean item, ImageView iv_sound_showimg, int itemViewType) {
        this.mivVoice = iv_sound_showimg;
        if (itemViewType == 0) {
            iv_sound_showimg.setImageResource(R.drawable.anim_user_voice);
        } else {
            iv_sound_showimg.setImageResource(R.drawable.anim_doctor_voice);
        }

        // The cast relies on both voice animation drawables being animation lists.
        AnimationDrawable finalAnim = (AnimationDrawable) iv_sound_showimg.getDrawable();
        finalAnim.start();
        playingRole = itemViewType;
        playingAnim = finalAnim;
        playingImageView = iv_sound_showimg;

        // A player is created when the last one was released; after a natural completion the old
        // instance is reused.
        if (player == null) {
            player = new MediaPlayer();
        }
        try {
            playingUrl = item.getAvUrl();
            // reset returns a reused player to the idle state so setDataSource can be called
            // again.
            player.reset();
            player.setDataSource(context, Uri.parse(playingUrl));
            // prepareAsync() loads in the background; start runs once the source is ready.
            player.setOnPreparedListener(MediaPlayer::start);
            player.prepareAsync();
            // On natural completion the icon is restored and isPlaying cleared, but the player is
            // kept, so the next play reuses it.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    finalAnim.stop();
                    if (itemViewType == 0) {
                        iv_sound_showimg.setImageResource(R.drawable.voice_right_three);
                    } else {
                        iv_sound_showimg.setImageResource(R.drawable.voice_left_three);
                    }
                    isPlaying = false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            finalAnim.stop();
            iv_sound_showimg.setImageResource(itemViewType == 0 ? R.drawable.voice_right_three : R.drawable.voice_left_three);
            isPlaying = false;
            return;
        }
        // Set once preparation is requested, before audio actually starts.
        isPlaying = true;
    }
    //获取声音播放实例
    public MediaPlayer getMediaPlayer(){
        // Null before the first play and after any stop, until play creates a new instance.
        return player;
    }
    // 停止声音的播放
    public void stopPlay() {
        // Does nothing when no clip is playing; otherwise it releases the player and resets
        // mivVoice using the side recorded in playingRole.
        if (isPlaying) {
            player.reset();
            player.release();
            player=null;
            if (playingAnim != null) {
                playingAnim.stop();
                if (playingRole==0) {
                    mivVoice.setImageResource(R.drawable.voice_right_three);
                } else {
                    mivVoice.setImageResource(R.drawable.voice_left_three);
                }
            }
            isPlaying = false;
        }
    }

    /**
     * Link clicks read this field when tapped, so rows already bound use the new value without
     * rebinding.
     */
    public void setReportType(String reportType) {
        this.reportType = reportType;
    }
}

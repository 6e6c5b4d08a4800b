/*
 * Shows one consultation record as chat bubbles, with one layout for the doctor's messages (type
 * 1) and one for the user's own messages (type 0). convert fills the date first, then the
 * role-specific parts: avatar, text, linked record row, prescription card and the tip line chosen
 * by the message flag. After that, a voice clip or an image, when present, overrides what the
 * bubble shows. Voice clips play through one MediaPlayer held by the adapter: playAudio toggles or
 * switches clips, play starts one and records which view and animation are active, and stopPlay
 * lets the owner release the player.
 */
package com.ixveren.view.mine.record;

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
import com.ixveren.view.mine.pdf.PDFActivity;
import com.ixveren.widgets.glide.GlideImageLoader;

import java.util.List;

/**
 * 图文记录
 */
public class PicDetailAdapter extends BaseMultiItemQuickAdapter<PicDetailBean, BaseViewHolder> {

    /**
     * True from a successful start until the clip completes, the same clip is tapped again, or
     * stopPlay runs; playAudio and stopPlay branch on it.
     */
    private boolean isPlaying = false;
    private Context context;
    /**
     * Every image URL of the record, handed whole to the image pager; each image item gives its
     * own start position via getImgPostion.
     */
    private List<String> urlList;
    /**
     * Read when a linked record is tapped, not when the row is bound, so setReportType affects
     * later taps on rows already shown.
     */
    private String reportType;

    public PicDetailAdapter(Context context, List<PicDetailBean> data, List<String> urlList, String reportType) {
        super(data);
        this.context = context;
        this.urlList = urlList;
        this.reportType = reportType;
        // 1: 医生消息, 0: 自己的消息
        addItemType(1, R.layout.chat_doctor_new1);
        addItemType(0, R.layout.chat_user_new);

        // The widest bubble leaves 140 dp of the row for the avatar and margins; if dpToPx(140)
        // returns 420 px on a 1080 px wide screen, the maximum is 660 px.
        maxSpeechTimeWidth = ScreenUtils.getScreenWidth(context) - PxUtils.dpToPx(70 + 70, context);
        minSpeechTimeWidth = PxUtils.dpToPx(70, context); // 最小宽度
    }

    /**
     * Declared after the constructor but assigned in it; convert scales voice bubbles between
     * these two widths.
     */
    private int maxSpeechTimeWidth; // 聊天语音时长 60s 时对应的宽度
    private int minSpeechTimeWidth; // 聊天语音最短时对应的宽度

    /**
     * Rows are recycled, so visibility is set for each part that is used; the steps run as date,
     * role, voice, then image, and each later step overrides the visibility an earlier one chose.
     */
    @Override
    protected void convert(BaseViewHolder helper, final PicDetailBean info) {
        if (!StringUtils.isEmpty(info.getTime())) {
            helper.setVisible(R.id.tv_date, true);
            helper.setText(R.id.tv_date, info.getTime());
        } else {
            helper.setGone(R.id.tv_date, false);
        }

        ImageView mivVoice = helper.getView(R.id.iv_sound_showimg);
        TextView mTvMsg = helper.getView(R.id.tv_msg);
        LinearLayout mLlImg = helper.getView(R.id.ll_img);
        ImageView mivShowimg = helper.getView(R.id.iv_showimg);

        // Lets the link spans produced by setSpannableText respond to taps instead of being plain
        // text.
        mTvMsg.setMovementMethod(LinkMovementMethod.getInstance());

        String msgFlg = info.getMsgFlg();
        switch (helper.getItemViewType()) {
            case 0:
                // Gender only picks the placeholder and error avatar: "1" male, "2" female, any
                // other value a neutral one.
                if ("1".equals(info.getGender())) { //1为男性，2为女性
                    GlideImageLoader.loadHeader(context, info.getPhotoUrl(), R.drawable.icon_header_man, R.drawable.icon_header_man, helper.getView(R.id.iv_doctor_chat));
                } else if ("2".equals(info.getGender())) {
                    GlideImageLoader.loadHeader(context, info.getPhotoUrl(), R.drawable.icon_header_woman, R.drawable.icon_header_woman, helper.getView(R.id.iv_doctor_chat));
                } else {
                    GlideImageLoader.loadHeader(context, info.getPhotoUrl(), R.drawable.icon_header_no, R.drawable.icon_header_no, helper.getView(R.id.iv_doctor_chat));
                }
                // Restores the idle right-facing frame so a recycled row does not keep an animated
                // drawable from an earlier clip.
                mivVoice.setImageResource(R.drawable.voice_right_three);

                if (!StringUtils.isEmpty(info.getContent())) {
                    mTvMsg.setVisibility(View.VISIBLE);
                    mLlImg.setVisibility(View.GONE);
                    mivShowimg.setVisibility(View.GONE);
                    ToolsUtils.setSpannableText(mContext, info.getContent(), mTvMsg, true);
                    // A link URL adds a labelled row and divider under the text; the page title is
                    // the medical record title when reportType is "1", otherwise the physical exam
                    // title.
                    if (!StringUtils.isEmpty(info.getLinkUrl())) {
                        helper.setVisible(R.id.ll_msg, true);
                        helper.setVisible(R.id.ll_dossier, true);
                        helper.setVisible(R.id.view_line, true);
                        helper.setText(R.id.tv_dossier_label, info.getLinkTextLabel());
                        helper.setText(R.id.tv_dossier, info.getLinkText());
                        helper.getView(R.id.tv_dossier).setOnClickListener(v -> {
                            Intent intent = new Intent(context, HomePageWebviewActivity.class);
                            intent.putExtra("url", info.getLinkUrl());
                            intent.putExtra("title", reportType.equals("1") ? "病历详情" : "体检详情");
                            context.startActivity(intent);
                        });
                    } else {
                        helper.setVisible(R.id.ll_msg, true);
                        helper.setGone(R.id.ll_dossier, false);
                        helper.setGone(R.id.view_line, false);
                    }

                }

                // "0" or an empty flag shows the normal bubble and no tip; "1" and "2" hide the
                // bubble and date and show reply_content as a tip; "3" does the same but still
                // writes the time into the date view. Other values leave these views as they were.
                if (!StringUtils.isEmpty(msgFlg)) {
                    switch (msgFlg) {
                        case "0":
                            helper.setGone(R.id.rl_container, true).setGone(R.id.tv_tip, false);
                            break;
                        case "1":
                        case "2":
                            helper.setGone(R.id.tv_date, false).setGone(R.id.rl_container, false).setGone(R.id.tv_tip, true)
                                    .setText(R.id.tv_tip, info.getReply_content());
                            break;
                        case "3":
                            helper.setGone(R.id.rl_container, false).setGone(R.id.tv_tip, true).setText(R.id.tv_date, info.getTime())
                                    .setText(R.id.tv_tip, info.getReply_content());
                            break;
                    }
                } else {
                    helper.setGone(R.id.rl_container, true).setGone(R.id.tv_tip, false);
                }

                break;
            case 1:
                // The doctor side uses the left-facing idle frame and its own default avatar.
                mivVoice.setImageResource(R.drawable.voice_left_three);

                GlideImageLoader.loadHeader(context, info.getPhotoUrl(), R.drawable.doctor_default_new, R.drawable.doctor_default_new, helper.getView(R.id.iv_doctor_chat));

                if (!StringUtils.isEmpty(info.getContent())) {
                    mTvMsg.setVisibility(View.VISIBLE);
                    mLlImg.setVisibility(View.GONE);
                    mivShowimg.setVisibility(View.GONE);

                    ToolsUtils.setSpannableText(mContext, info.getContent(), mTvMsg, true);
                    // The prescription card is hidden behind plain text; the isPrescribe check
                    // below can show it again.
                    helper.setGone(R.id.cl, false);
                }
                // "1" swaps the text bubble for a prescription card that opens the PDF by reply
                // id. Any other value, empty or not, hides it.
                if (!ToolsUtils.isEmpty(info.getIsPrescribe())) {
                    if ("1".equals(info.getIsPrescribe())) {
                        helper.setGone(R.id.tv_msg, false).setGone(R.id.ll_img, false).setGone(R.id.iv_showimg, false).setGone(R.id.cl, true).
                                setText(R.id.tv_name, info.getUserName()).setText(R.id.tv_prescription_date, info.getPrescribeDate())
                                .getView(R.id.cl)
                                .setOnClickListener(v -> {
                                    Intent intent = new Intent(context, PDFActivity.class);
                                    intent.putExtra("replyId", info.getId());
                                    context.startActivity(intent);
                                });
                    } else {
                        helper.setGone(R.id.cl, false);
                    }
                } else {
                    helper.setGone(R.id.cl, false);
                }
                // Same flag scheme as the user branch, applied to the doctor layout's
                // ll_container.
                if (!StringUtils.isEmpty(msgFlg)) {
                    switch (msgFlg) {
                        case "0":
                            helper.setGone(R.id.ll_container, true).setGone(R.id.tv_tip, false);
                            break;
                        case "1":
                        case "2":
                            helper.setGone(R.id.tv_date, false).setGone(R.id.ll_container, false).setGone(R.id.tv_tip, true)
                                    .setText(R.id.tv_tip, info.getReply_content());
                            break;
                        case "3":
                            helper.setGone(R.id.ll_container, false).setGone(R.id.tv_tip, true).setText(R.id.tv_date, info.getTime())
                                    .setText(R.id.tv_tip, info.getReply_content());
                            break;
                    }
                } else {
                    helper.setGone(R.id.ll_container, true).setGone(R.id.tv_tip, false);
                }

                break;
        }

        //1.声音
        if (!StringUtils.isEmpty(info.getAvUrl())) {
            // A voice clip takes the place of the text bubble; its width grows with the clip
            // length.
            mTvMsg.setVisibility(View.GONE);
            mLlImg.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = mLlImg.getLayoutParams();
            int speechTime = info.getSpeechTime();
            // Clips longer than 60 s are clamped, so they all get the widest bubble.
            speechTime = speechTime > 60 ? 60 : speechTime;
            // Linear between the two widths: with min 210 px and max 660 px, a 30 s clip gives 0.5
            // × 450 + 210 = 435 px.
            int mayWidth = (int) (speechTime / 60.0f * (maxSpeechTimeWidth - minSpeechTimeWidth)) + minSpeechTimeWidth;
            mayWidth = mayWidth > maxSpeechTimeWidth ? maxSpeechTimeWidth : mayWidth;
            params.width = mayWidth;
            mLlImg.setLayoutParams(params);

            mivShowimg.setVisibility(View.GONE);
            mivVoice.setVisibility(View.VISIBLE);
            // Shows the unclamped length, so a 75 s clip reads 75″ while its bubble stays at the
            // maximum width.
            helper.setText(R.id.tv_sound_time, info.getSpeechTime() + "″");

            // In the user layout the linked-record row is hidden so the voice bubble stands alone.
            if (helper.getItemViewType() == 0) {
                helper.setGone(R.id.ll_dossier, false);
                helper.setGone(R.id.view_line, false);
            }
            // The role is passed on so play picks the matching animation and idle frame.
            mLlImg.setOnClickListener((v) ->
                    playAudio(info, mivVoice, helper.getItemViewType()));
        }

        //2.图片
        if (!StringUtils.isEmpty(info.getImageUrl())) {
            // An image hides the user's text and link rows, or the doctor's prescription card.
            if (helper.getItemViewType() == 0) {
                helper.setGone(R.id.ll_dossier, false);
                helper.setGone(R.id.ll_msg, false);
                helper.setGone(R.id.view_line, false);
            } else {
                helper.setGone(R.id.cl, false);
            }
            mTvMsg.setVisibility(View.GONE);
            mLlImg.setVisibility(View.GONE);
            mivShowimg.setVisibility(View.VISIBLE);
            mivVoice.setVisibility(View.GONE);

            DownloadUtil.loadImage(mivShowimg, info.getImageUrl(), R.drawable.image_default,
                    R.drawable.image_default, R.drawable.image_default);

            // The whole URL list is sent whichever image was tapped; the item's position picks the
            // starting page. The two extra keys are the names the pager reads.
            mivShowimg.setOnClickListener(v -> {
                String[] urlArr = new String[urlList.size()];
                urlArr = urlList.toArray(urlArr);
                Intent intent = new Intent(context, ImagePagerActivity.class);
                intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", urlArr);
                intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", info.getImgPostion());
                context.startActivity(intent);
            });
        }
    }


    /**
     * Null until the first play and after every release; play creates it again when needed.
     */
    private MediaPlayer player;
    /**
     * URL of the clip last started; playAudio compares the tapped URL with it to choose between
     * stop and switch.
     */
    private String playingUrl;
    /**
     * The animation, role and view of the clip last started, kept so that a tap on another row can
     * reset that row's icon.
     */
    private AnimationDrawable playingAnim;
    private int playingRole;
    private ImageView playingImageView;
    /**
     * The voice view passed most recently to playAudio or play; stopPlay restores its idle frame.
     */
    private ImageView mivVoice;

    /**
     * Not playing: start the tapped clip. Playing the same URL: stop, release and restore the
     * icon. Playing another URL: reset the old row's icon, release the player, then start the new
     * clip.
     */
    private void playAudio(PicDetailBean info, ImageView voiceView, int role) {
        mivVoice = voiceView;
        if (isPlaying) {
            if (playingUrl.equals(info.getAvUrl())) {
                player.stop();
                player.release();
                player = null;

                if (playingAnim != null) {
                    playingAnim.stop();
                    // The view restored here is the tapped one, which is showing this same clip.
                    if (role == 0)
                        voiceView.setImageResource(R.drawable.voice_right_three);
                    else voiceView.setImageResource(R.drawable.voice_left_three);
                }

                isPlaying = false;
            } else {
                // Switching clips resets the previous row's view using its stored role, not the
                // tapped view.
                playingAnim.stop();
                if (playingRole == 0) {
                    playingImageView.setImageResource(R.drawable.voice_right_three);
                } else
                    playingImageView.setImageResource(R.drawable.voice_left_three);

                player.stop();
                player.release();
                player = null;

                // The player is null at this point, so play builds a fresh one.
                play(info, voiceView, role);
            }
        } else {
            play(info, voiceView, role);
        }
    }

    /**
     * Swaps the icon for an animation and starts it, records the playing state, then prepares the
     * source synchronously and starts playback.
     */
    private void play(PicDetailBean info, ImageView voiceView, int role) {
        mivVoice = voiceView;
        if (role == 0)
            voiceView.setImageResource(R.drawable.anim_user_voice);
        else voiceView.setImageResource(R.drawable.anim_doctor_voice);
        // The cast requires anim_user_voice and anim_doctor_voice to be animation-list drawables.
        final AnimationDrawable anim = (AnimationDrawable) voiceView.getDrawable();
        anim.start();

        playingRole = role;
        playingAnim = anim;
        playingImageView = voiceView;

        // A player left over from a finished clip is reused; reset clears its old source first.
        if (player == null)
            player = new MediaPlayer();

        try {
            playingUrl = info.getAvUrl();
            player.reset();
            player.setDataSource(context, Uri.parse(playingUrl));
            // prepare() is synchronous, so the tap handler waits until the source is ready.
            player.prepare();
            // On completion the player is kept, not released; the next play resets and reuses it.
            // The view and role captured here are the ones restored.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    anim.stop();
                    if (role == 0)
                        voiceView.setImageResource(R.drawable.voice_right_three);
                    else voiceView.setImageResource(R.drawable.voice_left_three);
                    isPlaying = false;
                }
            });
            player.start();
            // Set only once start returns; a failure in setDataSource, prepare or start is printed
            // and leaves isPlaying unchanged.
            isPlaying = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the current player, or null when none exists.
     */
    public MediaPlayer getMediaPlayer() {
        return player;
    }

    /**
     * Stops and releases a playing clip and restores its icon; otherwise it only releases a player
     * kept after a completed clip. In both cases player ends up null.
     */
    public void stopPlay() {
        if (isPlaying) {
            player.stop();
            player.release();
            player = null;

            if (playingAnim != null) {
                playingAnim.stop();
                if (playingRole == 0)
                    mivVoice.setImageResource(R.drawable.voice_right_three);
                else mivVoice.setImageResource(R.drawable.voice_left_three);
            }
            isPlaying = false;
        } else if (player != null) {
            player.release();
            player = null;
        }

    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }
}

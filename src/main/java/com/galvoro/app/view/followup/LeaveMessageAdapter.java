/*
 * Fills a list with follow-up replies and draws each row as either a doctor message on the left or
 * a patient message on the right, chosen by the reply's reply_type. Each row shows an image
 * thumbnail, a tappable voice bubble or link-enabled text, depending on how the attachment URL
 * ends. Voice playback keeps its state on the hosting LeaveMessageActivity (currentPlay,
 * mediaPlayer, animationDrawable and the vp holder). Because that state is shared, tapping any
 * bubble while a clip plays stops that clip instead of starting a second one. Links in the text
 * open WebViewActivity through MyURLSpan, and image taps open ImagePagerActivity.
 */
package com.galvoro.app.view.followup;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsanix.app.ImagePagerActivity;
import com.solsanix.app.util.DownloadUtil;
import com.fenrivan.followup.entity.ReplyInfo;
import com.fenrivan.followup.view.WebViewActivity;
import com.meg7.widget.CircleImageView;
import com.galvoro.app.R;
import com.ixveren.widgets.glide.GlideImageLoader;

import java.util.List;
import java.util.regex.Pattern;

public class LeaveMessageAdapter extends BaseAdapter {

    /**
     * Typed as the concrete activity, not a plain Context, because the voice click handlers read
     * and write its playback fields directly.
     */
    private final LeaveMessageActivity context;
    private final List<ReplyInfo> mData;
    private final LayoutInflater mInflater;
    private String userHeadUrl;
    private String gender;
    /**
     * Idle icon to put back on the bubble that is currently playing. It is set each time playback
     * starts: the left-facing icon for doctor bubbles and the right-facing one for patient
     * bubbles. This lets the stop branch reset whichever side was playing, even when the tap comes
     * from a row on the other side.
     */
    private int playingIdleRes = R.drawable.foll_voice_left_or_p3;

    public LeaveMessageAdapter(LeaveMessageActivity context, List<ReplyInfo> data) {
        this.context = context;
        this.mData = data;
        mInflater = LayoutInflater.from(context);

    }


    /**
     * Supplies the avatar URL and gender code used for every patient-side row. Gender "1" picks
     * the male placeholder, "2" the female one, and any other value, null included, the neutral
     * one. The values apply as rows are next drawn.
     */
    public void setUserHeadUrl(String url, String gender) {
        this.userHeadUrl = url;
        this.gender = gender;
    }


    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself as an Integer, not the ReplyInfo at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is never reused, so ll_img and
        // ll_people_img start empty and the attachment views added below never pile up from a
        // recycled row.
        convertView = mInflater.inflate(R.layout.item_leave_messge, null);
        LinearLayout ll_doctor = (LinearLayout) convertView.findViewById(R.id.ll_doctor);
        CircleImageView iv_head = (CircleImageView) convertView.findViewById(R.id.iv_head);
        LinearLayout ll_img = (LinearLayout) convertView.findViewById(R.id.ll_img);
        TextView tv_conten = (TextView) convertView.findViewById(R.id.tv_content);
        TextView tv_date = (TextView) convertView.findViewById(R.id.tv_date);


        LinearLayout ll_people = (LinearLayout) convertView.findViewById(R.id.ll_people);
        CircleImageView iv_people_head = (CircleImageView) convertView.findViewById(R.id.iv_people_head);
        LinearLayout ll_people_img = (LinearLayout) convertView.findViewById(R.id.ll_people_img);
        TextView tv_people_content = (TextView) convertView.findViewById(R.id.tv_people_content);
        TextView tv_people_date = (TextView) convertView.findViewById(R.id.tv_people_date);

        //D、F 按医生消息显示
        if ("D".equals(mData.get(position).reply_type) || "F".equals(mData.get(position).reply_type)) {
            ll_doctor.setVisibility(View.VISIBLE);
            ll_people.setVisibility(View.GONE);
            // The same default doctor drawable serves as both placeholder and error image when
            // doctorAvatarUrl is missing or fails to load.
            GlideImageLoader.loadHeader(context, mData.get(position).doctorAvatarUrl, R.drawable.doctor_default_new, R.drawable.doctor_default_new, iv_head);

            // upload_attachment_url must be non-null, since toLowerCase is called on it. On the
            // doctor side only a .png or .jpg suffix counts as an image, case-insensitively. For
            // example, "scan.JPG" becomes a thumbnail, while "scan.jpeg" falls through to the mp3
            // check and then to plain text.
            if (mData.get(position).upload_attachment_url.toLowerCase().endsWith(".png") ||
                    mData.get(position).upload_attachment_url.toLowerCase().endsWith(".jpg")) {
                final String arrUrl = mData.get(position).upload_attachment_url;
                final String[] arr_image = {arrUrl};
                tv_conten.setVisibility(View.GONE);
                ImageView mImageView = new ImageView(context);
                // Sizes are raw pixels, not dp, so the thumbnail is 200 by 200 pixels on any
                // screen density.
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(200, 200);
                mImageView.setLayoutParams(lp);

                DownloadUtil.loadImage(mImageView, arrUrl, null);
                // The row holds one image, so the pager receives a one-element array and starts at
                // index 0.
                mImageView.setOnClickListener(v -> {
                    startImagePagerActivity(0, arr_image);
                });

                ll_img.addView(mImageView);
            } else if (mData.get(position).upload_attachment_url.toLowerCase().contains(".mp3")) {
                // ".mp3" is matched anywhere in the URL, not only at the end, so a URL such as
                // "note.mp3?t=1" still becomes a voice bubble.
                final String arrUrl =mData.get(position).upload_attachment_url;
                tv_conten.setVisibility(View.GONE);
                ImageView mImageView = new ImageView(context);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(160, 110);
                mImageView.setLayoutParams(lp);
                mImageView.setImageResource(R.drawable.foll_voice_left_or_p3);
                mImageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            // Stop branch: releases the shared player, stops the animation
                            // recorded in vp and restores the idle icon on the playing bubble,
                            // which may sit in another row. It does not start the tapped clip, so
                            // a second tap is needed for that.
                            if (context.currentPlay) {
                                context.mediaPlayer.release();
                                context.vp.animationDrawable.stop();
                                context.vp.iv_showimg.setImageResource(playingIdleRes);
                                context.currentPlay = false;

                            } else {
                                try {
                                    // Start branch: a new MediaPlayer is created on every start,
                                    // and the previous one was already released by the stop branch
                                    // or by the completion listener.
                                    context.mediaPlayer = new MediaPlayer();
                                    mImageView.setImageResource(R.drawable.foll_voice_play_left);
                                    // foll_voice_play_left must be an animation drawable for this
                                    // cast to succeed.
                                    context.animationDrawable = (AnimationDrawable) mImageView.getDrawable();
                                    // The animation starts before the clip is prepared in the
                                    // background, so the bubble animates while it loads.
                                    context.animationDrawable.start();

                                    context.mediaPlayer.setDataSource(arrUrl);
                                    // The player starts itself only once asynchronous preparation
                                    // finishes.
                                    context.mediaPlayer.setOnPreparedListener(MediaPlayer::start);
                                    // Recording the player, animation and bubble in vp is what
                                    // lets a later tap on any bubble stop this clip.
                                    context.vp.animationDrawable = context.animationDrawable;
                                    context.vp.mediaPlayer = context.mediaPlayer;
                                    context.vp.iv_showimg = mImageView;
                                    playingIdleRes = R.drawable.foll_voice_left_or_p3;
                                    // At natural end the bubble goes back to its idle icon, the
                                    // shared flag clears and the player is released, so the next
                                    // tap on any bubble takes the start branch.
                                    context.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                                        @Override
                                        public void onCompletion(MediaPlayer mp) {
                                            context.animationDrawable.stop();
                                            mImageView.setImageResource(R.drawable.foll_voice_left_or_p3);
                                            context.currentPlay = false;
                                            mp.release();
                                        }

                                    });
                                    // prepareAsync returns at once, so loading the URL does not
                                    // block the UI thread. currentPlay is set only after it
                                    // returns, so if setDataSource or prepareAsync throws, the
                                    // flag stays false and the next tap tries to start again.
                                    context.mediaPlayer.prepareAsync();
                                    context.currentPlay = true;

                                } catch (Exception e) {
                                    // On a start failure the animation and icon are reset and the
                                    // player is released, leaving the bubble looking idle.
                                    context.animationDrawable.stop();
                                    mImageView.setImageResource(R.drawable.foll_voice_left_or_p3);
                                    context.mediaPlayer.release();

                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {

                            // Catches failures from the stop branch, for example when vp holds
                            // nothing yet, so a tap never crashes the list.
                            e.printStackTrace();
                        }
                    }
                });
                ll_img.addView(mImageView);

            }
            setSpannableText(mData.get(position).reply_content, tv_conten);
            tv_date.setText(mData.get(position).reply_date);
        } else {
            ll_doctor.setVisibility(View.GONE);
            ll_people.setVisibility(View.VISIBLE);

            // Patient avatars fall back to a placeholder chosen by the gender code from
            // setUserHeadUrl.
            if ("1".equals(gender)) {//男
                GlideImageLoader.loadHeader(context, userHeadUrl, R.drawable.icon_header_man, R.drawable.icon_header_man, iv_people_head);

            } else if ("2".equals(gender)) {//女
                GlideImageLoader.loadHeader(context, userHeadUrl, R.drawable.icon_header_woman, R.drawable.icon_header_woman, iv_people_head);

            } else {//未知
                GlideImageLoader.loadHeader(context, userHeadUrl, R.drawable.icon_header_no, R.drawable.icon_header_no, iv_people_head);
            }

            // Unlike the doctor side, the patient side also accepts a .jpeg suffix.
            if (mData.get(position).upload_attachment_url.toLowerCase().endsWith(".png") ||
                    mData.get(position).upload_attachment_url.toLowerCase().endsWith(".jpg") ||
                    mData.get(position).upload_attachment_url.toLowerCase().endsWith(".jpeg")
                    ) {
                final String arrUrl =  mData.get(position).upload_attachment_url;
                final String[] arr_image = {arrUrl};
                tv_people_content.setVisibility(View.GONE);
                ImageView mImageView = new ImageView(context);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(200, 200);
                mImageView.setLayoutParams(lp);

                DownloadUtil.loadImage(mImageView, arrUrl, null);
                mImageView.setOnClickListener(v -> {
                    startImagePagerActivity(0, arr_image);
                });

                ll_people_img.addView(mImageView);
            } else if (mData.get(position).upload_attachment_url.toLowerCase().contains(".mp3")) {
                final String arrUrl =  mData.get(position).upload_attachment_url;
                tv_people_content.setVisibility(View.GONE);
                ImageView mImageView = new ImageView(context);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(160, 110);
                mImageView.setLayoutParams(lp);
                // Patient voice bubbles use the right-facing icon set, mirroring the doctor
                // handler above.
                mImageView.setImageResource(R.drawable.foll_voice_right_or_p3);
                mImageView.setOnClickListener(v -> {
                    try {
                        if (context.currentPlay) {
                            context.mediaPlayer.release();
                            context.vp.animationDrawable.stop();
                            context.vp.iv_showimg.setImageResource(playingIdleRes);
                            context.currentPlay = false;

                        } else {
                            try {
                                context.mediaPlayer = new MediaPlayer();
                                mImageView.setImageResource(R.drawable.foll_voice_play_right);
                                context.animationDrawable = (AnimationDrawable) mImageView.getDrawable();
                                context.animationDrawable.start();

                                context.mediaPlayer.setDataSource(arrUrl);
                                context.mediaPlayer.setOnPreparedListener(MediaPlayer::start);
                                context.vp.animationDrawable = context.animationDrawable;
                                context.vp.mediaPlayer = context.mediaPlayer;
                                context.vp.iv_showimg = mImageView;
                                // Records the right-facing idle icon so that a stop triggered from
                                // any bubble restores this bubble's look.
                                playingIdleRes = R.drawable.foll_voice_right_or_p3;
                                context.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        context.animationDrawable.stop();
                                        mImageView.setImageResource(R.drawable.foll_voice_right_or_p3);
                                        context.currentPlay = false;
                                        mp.release();
                                    }

                                });
                                context.mediaPlayer.prepareAsync();
                                context.currentPlay = true;

                            } catch (Exception e) {
                                context.animationDrawable.stop();
                                mImageView.setImageResource(R.drawable.foll_voice_right_or_p3);
                                context.mediaPlayer.release();

                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                });
                ll_people_img.addView(mImageView);

            }

            // Text is still parsed and set when an attachment has hidden the text view, so the
            // hidden view holds the reply content.
            setSpannableText(mData.get(position).reply_content, tv_people_content);
            tv_people_date.setText(mData.get(position).reply_date);
        }
        return convertView;
    }

    /**
     * Converts reply HTML to plain text in which only detected web addresses remain as styled,
     * clickable spans that open the in-app web view.
     */
    private void setSpannableText(String reply_content, TextView tv_conten) {
        Spannable sp = (Spannable) Html.fromHtml(reply_content);
        Pattern pattern = Pattern.compile("((http[s]{0,1}|ftp)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)|(www.[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)", Pattern.CASE_INSENSITIVE);
        Linkify.addLinks(sp, pattern, "");
        // A second parse of the same HTML gives identical text; clearing its spans drops all HTML
        // formatting, so only the spans added in the loop remain.
        SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(Html.fromHtml(reply_content));
        URLSpan[] spans = sp.getSpans(0, reply_content.length(), URLSpan.class);
        mSpannableStringBuilder.clearSpans();

        for (URLSpan span : spans) {
            // The visible text under each link becomes the web page title. Offsets from sp line up
            // with this string because both come from the same HTML.
            String new_tv = Html.fromHtml(reply_content).toString().substring(sp.getSpanStart(span), sp.getSpanEnd(span));
            mSpannableStringBuilder.setSpan(new MyURLSpan(span.getURL(), new_tv), sp.getSpanStart(span), sp.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Links are shown in the common_blue colour because the plain ClickableSpan alone
            // gives no link colour.
            mSpannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_blue)), sp.getSpanStart(span), sp.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tv_conten.setText(mSpannableStringBuilder);
        // Without LinkMovementMethod, taps on the ClickableSpans would not be delivered.
        tv_conten.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * Opens a matched address in WebViewActivity, carrying the link's visible text as the page
     * title.
     */
    private class MyURLSpan extends ClickableSpan {

        private final String url, title;
        private String type;

        MyURLSpan(String url, String new_tv) {
            this.url = url;
            this.title = new_tv;
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            // Marks the web view launch as coming from a message.
            intent.putExtra("is_from_message", true);
            context.startActivity(intent);

            // Clears focus from the text view after the tap starts the web view.
            widget.clearFocus();
        }
    }

    /**
     * Passes the URL array and the start index under the string keys the pager reads. Every caller
     * here passes index 0 with a single image.
     */
    private void startImagePagerActivity(int position, String[] arr_image) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", arr_image);
        intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", position);
        context.startActivity(intent);
    }

}

/*
 * Shows one consultation order as a chat-style list. onCreate starts LoadPictureDataTask, whose
 * result rebuilds mListMsg as the question row, then one row per uploaded file, then the replies,
 * and sets up the bottom button through intiMenu. MyAdapter draws each row as text, as an image
 * that opens ImagePagerActivity over the image attachments, or as a voice clip. Voice rows share
 * two pieces of state with their click listeners: mapPlay holds one prepared MediaPlayer per
 * attachment URL, and vp holds the clip playing now so that the next tap can stop it. onKeyDown
 * and onDestroy release the players.
 */
package com.galvoro.app.view.ask;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.miverel.app.util.Validator;

import com.solsanix.app.ImagePagerActivity;
import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.DownloadUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.ConsOrderDetail4Json;
import com.galvoro.app.entity.VoicePlayItem;
import com.galvoro.app.service.AskExpertService;
import com.galvoro.app.view.ConsPayConfirmActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

    public class ConsTalkListActivity extends LoginIcareFilterActivity {
         private String mOrderNo;
         /**
          * Rows in display order. They are rebuilt in onPostExecute and read both by MyAdapter and
          * by CreateListener when it builds the image pager list.
          */
         private List<ConsOrderDetail4Json.ConsOrderReply> mListMsg = new ArrayList<ConsOrderDetail4Json.ConsOrderReply>();
        private MyAdapter mAdapter;
        private ListView lv_data;
        // 继续付款按钮
        public View btn_continue_pay;
        // 回答描述
        private TextView btn_desc;
        private RelativeLayout rl_bottom;
        public int size = 0;


        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.cons_order_feedback);
            setTitle("会诊详情");
            // Order key passed to AskExpertService.consOrderDetail by the background task; it is
            // null if the starting Intent has no "OrderNo" extra.
            mOrderNo = getIntent().getStringExtra("OrderNo");
            btn_continue_pay = findViewById(R.id.btn_continue_pay);
            btn_desc = (TextView) findViewById(R.id.btn_desc);
            rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
            lv_data = (ListView) findViewById(R.id.lv_data);
            mAdapter = new MyAdapter();
            lv_data.setAdapter(mAdapter);
            // The progress dialog stays up until onPostExecute dismisses it, whether the load
            // succeeded or not.
            DialogUtil.showProgress(this);
            new LoadPictureDataTask().execute();

        }

        /**
         * Shows exactly one of the two bottom views. Status "0" shows the continue-pay button, and
         * any other status, null included, shows the description button. Both open
         * ConsPayConfirmActivity with the same order extras and differ only in isGone. A null data
         * makes the status read throw; the catch logs it and leaves both views as the layout set
         * them.
         */
        private void intiMenu(final ConsOrderDetail4Json.ConsOrderDtl data) {
            try {
                if ("0".equals(data.status)) {
                    btn_continue_pay.setVisibility(View.VISIBLE);
                    btn_desc.setVisibility(View.GONE);
                    btn_continue_pay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ConsTalkListActivity.this, ConsPayConfirmActivity.class);
                            intent.putExtra("isGone",false);
                            intent.putExtra("OrderId", data.id);
                            intent.putExtra("docname2",data.docname2);
                            intent.putExtra("title_name2",data.title_name2);
                            // hos_name2 and daily_name2 are joined by a dash, so "A" and "B" give
                            // "A-B"; a null part appears as "null".
                            intent.putExtra("hos_name2",data.hos_name2 + "-" + data.daily_name2);
                            startActivity(intent);
                        }
                    });
                } else {
                    btn_desc.setVisibility(View.VISIBLE);
                    btn_continue_pay.setVisibility(View.GONE);
                    btn_desc.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ConsTalkListActivity.this, ConsPayConfirmActivity.class);
                            intent.putExtra("isGone",true);
                            intent.putExtra("OrderId", data.id);
                            intent.putExtra("docname2",data.docname2);
                            intent.putExtra("title_name2",data.title_name2);
                            intent.putExtra("hos_name2",data.hos_name2 + "-" + data.daily_name2);
                            startActivity(intent);
                        }
                    });
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }


        /**
         * Binds the rows of mListMsg. A new row view is inflated on every call and convertView is
         * not reused, so each bind of an mp3 row also starts preparing a fresh player.
         */
        class MyAdapter extends BaseAdapter {
            private LayoutInflater inflater;


            // we need inflater to get content view from xml
            public MyAdapter() {
                inflater = ConsTalkListActivity.this.getLayoutInflater();
            }

            @Override
            public boolean areAllItemsEnabled() {
                return false;
            }

            /**
             * Rows are never selectable as list items; clicks come only from the listeners set on
             * ll_img inside a row.
             */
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
            public View getView(int position, View convertView, ViewGroup parent) {
                // reply_from "0" rows use chat_in and doctorUrl1. Every other value, including
                // null, uses chat_out and doctorUrl2.
                final String type = mListMsg.get(position).reply_from;
                ViewHolder1 holder = new ViewHolder1();
                if ("0".equals(type)) {
                    convertView = inflater.inflate(R.layout.chat_in, null);
                } else {
                    convertView = inflater.inflate(R.layout.chat_out, null);
                }
                holder.iv_doctor_chat = (ImageView) convertView.findViewById(R.id.iv_doctor_chat);
                holder.date = (TextView) convertView.findViewById(R.id.tv_date);
                holder.msg = (TextView) convertView.findViewById(R.id.tv_msg);
                holder.ll_img = convertView.findViewById(R.id.ll_img);
                holder.iv_showimg = (ImageView) convertView.findViewById(R.id.iv_showimg);
                holder.iv_sound_showimg = (ImageView) convertView.findViewById(R.id.iv_sound_showimg);
                final ConsOrderDetail4Json.ConsOrderReply reply = mListMsg.get(position);
                if ("0".equals(type)) {
                    // A blank URL leaves the layout's own head image. A loading failure is logged
                    // and the row still binds.
                    if (!Validator.isBlank(doctorUrl1)) {
                        try{

                        DownloadUtil.loadImage(holder.iv_doctor_chat, doctorUrl1, R.drawable.header_doct,R.drawable.icon_empty ,R.drawable.header_doct);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (!Validator.isBlank(doctorUrl2)){
                        try{
                            DownloadUtil.loadImage(holder.iv_doctor_chat, doctorUrl2, R.drawable.header_doct,R.drawable.icon_empty ,R.drawable.header_doct);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }

                holder.date.setText(reply.reply_date);

                // A non-blank attachment replaces the text bubble. The ".mp3" test ignores case,
                // so "a.MP3" plays as voice and "a.jpg" shows as an image.
                if (!Validator.isBlank(reply.attachment_url)){
                    holder.msg.setVisibility(View.GONE);
                    holder.ll_img.setVisibility(View.VISIBLE);
                    if(reply.attachment_url.toLowerCase().contains(".mp3")){
                        holder.iv_showimg.setVisibility(View.GONE);
                        holder.iv_sound_showimg.setVisibility(View.VISIBLE);
                        // The idle icon faces left only for type "D". The same "D" test picks the
                        // icons in CreateVoiceListener and in its completion handler, so all three
                        // places must agree.
                        if("D".equals(type)){
                            Log.d("msg","设置声音图标");
                            holder.iv_sound_showimg.setImageResource(R.drawable.voice_left_p3);
                        }else{
                            holder.iv_sound_showimg.setImageResource(R.drawable.voice_right_p3);
                        }
                        // A new player is prepared each time the row is bound. Once preparation
                        // finishes it replaces any earlier map entry for the same URL. The tap
                        // listener is attached only then, so taps before that do nothing.
                        MediaPlayer mPlayer = new MediaPlayer();
                        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        try {
                            //设置要播放的文件
                            mPlayer.setDataSource(reply.attachment_url);
                            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    // The player vp currently holds stays alive even when it is
                                    // replaced here. CreateVoiceListener or onDestroy releases it
                                    // once it is no longer in mapPlay.
                                    MediaPlayer old = mapPlay.put(reply.attachment_url, mp);
                                    if (old != null && old != vp.mediaPlayer) {
                                        old.release();
                                    }
                                    holder.ll_img.setOnClickListener(CreateVoiceListener(type,reply.attachment_url,holder.iv_sound_showimg));
                                }
                            });
                            // Preparation runs asynchronously. If setDataSource or prepareAsync
                            // throws, the error is logged and the row never gets a voice click
                            // listener.
                            mPlayer.prepareAsync();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }else{
                        holder.iv_showimg.setVisibility(View.VISIBLE);
                        holder.iv_sound_showimg.setVisibility(View.GONE);

                        try{
                            // The same default image is passed for all three fallback drawables.
                            DownloadUtil.loadImage(holder.iv_showimg, reply.attachment_url,R.drawable.defaultloadimg,R.drawable.defaultloadimg,R.drawable.defaultloadimg);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // Tapping an image opens the pager over every image attachment in the
                        // list, starting at this one.
                        holder.ll_img.setOnClickListener(CreateListener(reply.attachment_url));
                    }

                }else{
                    holder.msg.setVisibility(View.VISIBLE);
                    holder.ll_img.setVisibility(View.GONE);
                    holder.msg.setText(reply.reply_content);
                }
                return convertView;
            }
        }



        /**
         * Holds per-row view references. A new instance is made on every bind instead of being
         * kept as the row's tag.
         */
        class ViewHolder1{
            ImageView iv_doctor_chat;
            TextView date,msg;
            ImageView iv_showimg,iv_sound_showimg;
            View ll_img;
        }

        /**
         * State of the clip playing now: its player, animation, icon view and type. A tap on any
         * voice row reads it to stop the previous clip before starting the new one.
         */
        VoicePlayItem vp = new VoicePlayItem();
        /**
         * One prepared player per attachment URL, filled by onPrepared in getView. A later
         * preparation for the same URL replaces the entry.
         */
        public Map<String,MediaPlayer> mapPlay = new HashMap<String, MediaPlayer>();
        /**
         * Each tap stops whatever vp holds: it pauses it, rewinds it to 0, restores its idle icon
         * and releases it if mapPlay no longer holds it. It then swaps in the animated icon,
         * records the new clip in vp and starts the player mapPlay holds for this URL. Tapping the
         * clip that is already playing therefore restarts it from the beginning.
         */
        public View.OnClickListener CreateVoiceListener(final String type,final String url, final ImageView iv_showimg) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(vp.mediaPlayer != null){
                        vp.mediaPlayer.pause();
                        vp.mediaPlayer.seekTo(0);
                        vp.animationDrawable.stop();
                        if("D".equals(vp.type)){
                            vp.iv_showimg.setImageResource(R.drawable.voice_left_p3);
                        }else{
                            vp.iv_showimg.setImageResource(R.drawable.voice_right_p3);
                        }
                        if (!mapPlay.containsValue(vp.mediaPlayer)) {
                            vp.mediaPlayer.release();
                        }
                    }
                    if("D".equals(type)){
                        iv_showimg.setImageResource(R.drawable.voice_play_left);
                    }else{
                        iv_showimg.setImageResource(R.drawable.voice_play_right);
                    }
                    // The cast relies on voice_play_left and voice_play_right being animation
                    // drawables. The animation is kept in vp so the next tap can stop it.
                    final AnimationDrawable animationDrawable = (AnimationDrawable) iv_showimg.getDrawable();
                    vp.animationDrawable = animationDrawable;
                    // This listener is attached only after onPrepared has stored a player for this
                    // URL, so the lookup finds one.
                    vp.mediaPlayer = mapPlay.get(url);
                    vp.iv_showimg = iv_showimg;
                    vp.type = type;
                    try {
                        // On completion only the icon and animation are reset. vp still points at
                        // this player, so the next tap pauses and rewinds it before starting
                        // another.
                        vp.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                animationDrawable.stop();
                                if("D".equals(type)){
                                    iv_showimg.setImageResource(R.drawable.voice_left_p3);
                                }else{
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
         * The pager's URL list is built on each click from the current mListMsg, so it reflects
         * the latest load.
         */
        public View.OnClickListener CreateListener(final String url) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] urls = new String[mListMsg.size()];
                    int index = 0;
                    for (int i = 0; i < mListMsg.size(); i++) {
                        // URLs containing ".mp3" in any case are left out here.
                        if (!Validator.isBlank(mListMsg.get(i).attachment_url) && !mListMsg.get(i).attachment_url.toLowerCase().contains(".mp3")) {
                            urls[index] = mListMsg.get(i).attachment_url;
                            index++;
                        }
                    }
                    // Copies the kept URLs into an array of exact size and finds the clicked one.
                    // For example, attachments a.jpg, b.MP3 and c.png give ["a.jpg", "c.png"], and
                    // a click on c.png gives index 1. The last equal URL wins, and 0 is used if
                    // none matches.
                    String[] imageUrls = new String[index];
                    int imageIndex = 0;
                    for (int i = 0; i < index; i++) {
                        imageUrls[i] = urls[i];
                        if(imageUrls[i].equals(url)){
                            imageIndex = i;
                        }
                    }
                    Intent imageIntent = new Intent(ConsTalkListActivity.this, ImagePagerActivity.class);
                    imageIntent.putExtra("com.nostra13.example.universalimageloader.IMAGES", imageUrls);
                    imageIntent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", imageIndex);
                    startActivity(imageIntent);
                }
            };
        }

        Bitmap photo = null;
        ConsOrderDetail4Json m4j = null;

        /**
         * 异步加载列表数据
         */
        private class LoadPictureDataTask extends AsyncTask<Void, Void, Void> {
            @Override
            protected Void doInBackground(Void... params) {
                if (this.isCancelled()) {
                    return null;
                }
                try {
                    Log.d("msg", "加载列表");
                    // Runs off the UI thread and stores its result in the m4j field that
                    // onPostExecute reads. A null reply or any exception becomes a failure object,
                    // so m4j is set whenever onPostExecute runs.
                    m4j = AskExpertService.getInstance().consOrderDetail(mOrderNo);
                    if (m4j == null) {
                        m4j = new ConsOrderDetail4Json(false, "接口调用异常！");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    m4j = new ConsOrderDetail4Json(false, "接口调用异常！");
                }
                return null;
            }

            @Override
            protected void onCancelled() {
                // 处理取消异步查询对象
            }

            @Override
            protected void onPostExecute(Void result) {
                DialogUtil.dismissProgress();
                try {
                    // On failure only the dialog is dismissed; the list keeps its previous rows
                    // and the message in m4j is not shown.
                    if (m4j.success) {
                        mListMsg.clear();
                        // intiMenu runs before the null check below and handles a null order
                        // through its own catch.
                        intiMenu(m4j.data.order);
                        if (m4j.data.order != null) {
                            doctorUrl1 =m4j.data.order.headImg1;
                            doctorUrl2 =m4j.data.order.headImg2;
                        }
                        // Row order is fixed: the question first, then one row per uploaded file,
                        // then the server's replies. Every row built here is from side "0", and
                        // the file rows carry no date or text.
                        if (m4j.data.order != null) {
                            ConsOrderDetail4Json.ConsOrderReply mQuestReply = new ConsOrderDetail4Json.ConsOrderReply();
                            mQuestReply.reply_content = m4j.data.order.question;
                            mQuestReply.reply_from = "0";
                            mQuestReply.reply_date = m4j.data.order.add_date;
                            mListMsg.add(mQuestReply);
                        }
                        if (m4j.data.files != null && m4j.data.files.size() > 0) {
                            for (int i = 0; i < m4j.data.files.size(); i++) {
                                ConsOrderDetail4Json.ConsOrderReply mQuestReply = new ConsOrderDetail4Json.ConsOrderReply();
                                mQuestReply.attachment_url = m4j.data.files.get(i).uploadAttachmentUrl;
                                mQuestReply.reply_from = "0";
                                mListMsg.add(mQuestReply);
                            }
                        }
                        if (m4j.data != null && m4j.data.replys != null && m4j.data.replys.size() > 0) {
                            mListMsg.addAll(m4j.data.replys);
                        }
                        // Only a successful load refreshes the adapter.
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                super.onPostExecute(result);
            }
        }
        /**
         * Head image URLs for side "0" rows and for all other rows. They are set from the order on
         * each successful load and read in getView.
         */
        String doctorUrl1;
        String doctorUrl2;
        public ImageView tv_leftImage;
        public TextView tv_centerTitle;
        public TextView tv_doctor_hos;
        public TextView tv_doctor_title;
        public ImageView iv_doctor;

        /**
         * The first Back press releases every mapped player before the normal Back handling;
         * repeats from a held key skip the release.
         */
        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                Iterator<String> keys = mapPlay.keySet().iterator();
                while (keys.hasNext()) {
                    mapPlay.get(keys.next()).release();
                }
            }
            return super.onKeyDown(keyCode, event);
        }

        /**
         * Releases every mapped player. It then releases the player vp holds if that player was
         * replaced in the map, since the loop would not reach it, and finally empties the map.
         */
        @Override
        public void onDestroy() {
            for (MediaPlayer player : mapPlay.values()) {
                player.release();
            }
            if (vp.mediaPlayer != null && !mapPlay.containsValue(vp.mediaPlayer)) {
                vp.mediaPlayer.release();
            }
            mapPlay.clear();
            super.onDestroy();
        }
    }

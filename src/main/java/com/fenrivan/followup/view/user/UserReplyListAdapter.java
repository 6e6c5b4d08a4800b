/*
 * Builds each row of a reply list, showing a reply on the left-hand layout (reply_type "D") or the
 * right-hand layout, each with a head image, HTML content with clickable links, a date and an
 * optional attachment chosen from the attachment URL's text. A tapped image thumbnail opens an
 * image pager, and an mp3 link becomes a voice icon that plays the audio. Playback state lives on
 * the hosting UserReplyListActivity: its mediaPlayer, animationDrawable, currentPlay flag and vp
 * holder are shared by all rows. While anything plays, a tap on any voice icon only stops that
 * clip. playWhenPrepared attaches the prepare and error listeners and then starts the asynchronous
 * prepare.
 */
package com.fenrivan.followup.view.user;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.Html;
import android.text.method.LinkMovementMethod;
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
import com.galvoro.app.R;

import java.util.List;

public class UserReplyListAdapter extends BaseAdapter {
	private List<ReplyInfo> mData;
	private LayoutInflater mInflater;
	private UserReplyListActivity context;
	/**
	 * The same head image URL is loaded for every row, in both branches.
	 */
	private String headUrl;

	public UserReplyListAdapter(UserReplyListActivity context, List<ReplyInfo> data,
			String headUrl) {
		this.context = context;
		mData = data;
		this.headUrl = headUrl;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the ReplyInfo at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is ignored, so llImg and
		// llPeopleImg start empty and an attachment view is never added twice.
		View view = mInflater.inflate(R.layout.item_reply_list, null);
		LinearLayout llDoctor = (LinearLayout) view.findViewById(R.id.ll_doctor);
		ImageView ivHead = (ImageView) view.findViewById(R.id.iv_head);
		final LinearLayout llImg = (LinearLayout) view.findViewById(R.id.ll_img);
		final TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
		TextView tvDate = (TextView) view.findViewById(R.id.tv_date);
		LinearLayout llPeople = (LinearLayout) view.findViewById(R.id.ll_people);
		ImageView ivPeopleHead = (ImageView) view.findViewById(R.id.iv_people_head);
		final LinearLayout llPeopleImg = (LinearLayout) view.findViewById(R.id.ll_people_img);
		final TextView tvPeopleContent = (TextView) view.findViewById(R.id.tv_people_content);
		TextView tvPeopleDate = (TextView) view.findViewById(R.id.tv_people_date);


		// Only the exact string "D" selects the left-hand layout; any other value, null included,
		// falls to the else branch.
		if ("D".equals(mData.get(position).reply_type)){
			llDoctor.setVisibility(View.VISIBLE);
			llPeople.setVisibility(View.GONE);
			// A failed head-image load is only printed, and the rest of the row still renders.
			try {
				DownloadUtil.loadImage(ivHead, headUrl,
						R.drawable.placeholder, R.drawable.placeholder,
						R.drawable.placeholder);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The suffix test ignores case, so "a.jpg" and "B.PNG" both match but ".jpeg" does
			// not; upload_attachment_url must be non-null here, because toUpperCase on null
			// throws.
			if (mData.get(position).upload_attachment_url.toUpperCase().endsWith(".PNG") || mData.get(position).upload_attachment_url.toUpperCase().endsWith(".JPG")){
				String upload_attachment_url=mData.get(position).upload_attachment_url;
				// A one-element array, so the pager opens at index 0 on this single image.
				final String[] arrUrl={upload_attachment_url};
				tvContent.setVisibility(View.GONE);
				ImageView ivAttachment = new ImageView(context);
				ivAttachment.setLayoutParams(new ViewGroup.LayoutParams(80, 80));
				DownloadUtil.loadImage(ivAttachment,
						upload_attachment_url,
						null);
				ivAttachment.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startImagePagerActivity(0,arrUrl);
					}
				});
				llImg.addView(ivAttachment);
			}else if(mData.get(position).upload_attachment_url.toLowerCase().contains(".mp3")){
				final String mp3Url=mData.get(position).upload_attachment_url;
				tvContent.setVisibility(View.GONE);
				final ImageView iv=new ImageView(context);
				iv.setLayoutParams(new ViewGroup.LayoutParams(100, 80));
				iv.setImageResource(R.drawable.foll_voice_left_or_p3);
				// The tag keeps this row's idle icon resource id, so shared code can restore the
				// icon of whichever row played last.
				iv.setTag(R.drawable.foll_voice_left_or_p3);
				//语音点击事件添加
				iv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							// If a clip is playing, even in another row, this tap releases the
							// player, stops vp's animation and resets vp's icon from its tag. The
							// tapped clip is not started; a second tap starts it.
							if(context.currentPlay){
								context.mediaPlayer.release();;
								context.vp.animationDrawable.stop();
								context.vp.iv_showimg.setImageResource((Integer) context.vp.iv_showimg.getTag());
								context.currentPlay=false;
							}else{
								try {
									// The previous player is released before it is replaced, so
									// only one player is held at a time.
									if (context.mediaPlayer != null) context.mediaPlayer.release();
									context.mediaPlayer = new MediaPlayer();
									iv.setImageResource(R.drawable.foll_voice_play_left);
									// The cast succeeds only if the playing drawable is an
									// AnimationDrawable; a ClassCastException lands in the inner
									// catch.
									context.animationDrawable=(AnimationDrawable) iv.getDrawable();
									context.animationDrawable.start();
									// prepareAsync() returns at once and playback starts when the
									// player is prepared. If setDataSource throws, vp keeps its
									// previous player and currentPlay stays false.
									context.mediaPlayer.setDataSource(mp3Url);
									// vp is repointed only after setDataSource succeeds, so the
									// stop branch above always targets the row that actually
									// started.
									context.vp.animationDrawable=context.animationDrawable;
									context.vp.mediaPlayer=context.mediaPlayer;
									context.vp.iv_showimg=iv;
									context.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
										@Override
										public void onCompletion(MediaPlayer arg0) {
											context.animationDrawable.stop();
											iv.setImageResource(R.drawable.foll_voice_left_or_p3);
											context.currentPlay=false;
										}
									});
									playWhenPrepared(iv);
									// The flag is set as soon as the async prepare begins, so a
									// tap during preparation already counts as a stop.
									context.currentPlay=true;

								} catch (Exception e){
									context.mediaPlayer.release();
									context.animationDrawable.stop();
									iv.setImageResource(R.drawable.foll_voice_left_or_p3);
									e.printStackTrace();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				llImg.addView(iv);
			}
			// reply_content is rendered as HTML, and LinkMovementMethod on the next line makes its
			// links tappable. The text is set even when an attachment has hidden the view.
			tvContent.setText(Html.fromHtml(mData.get(position).reply_content.toString()));
			tvContent.setMovementMethod(LinkMovementMethod.getInstance());
			tvDate.setText(mData.get(position).reply_date);
		}else{
			// This branch mirrors the "D" branch and differs only in the patient_face placeholder,
			// the ll_people views and the right-hand voice drawables; change both branches
			// together.
			llDoctor.setVisibility(View.GONE);
			llPeople.setVisibility(View.VISIBLE);
			try {
				DownloadUtil.loadImage(ivPeopleHead, headUrl,
						R.drawable.patient_face, R.drawable.patient_face,
						R.drawable.patient_face);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (mData.get(position).upload_attachment_url.toUpperCase().endsWith(".PNG") || mData.get(position).upload_attachment_url.toUpperCase().endsWith(".JPG")){
				String upload_attachment_url=mData.get(position).upload_attachment_url;
				final String[] arrUrl={upload_attachment_url};
				tvPeopleContent.setVisibility(View.GONE);
				ImageView ivAttachment = new ImageView(context);
				ivAttachment.setLayoutParams(new ViewGroup.LayoutParams(80, 80));
				DownloadUtil.loadImage(ivAttachment,
						upload_attachment_url,
						null);
				ivAttachment.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startImagePagerActivity(0,arrUrl);
					}
				});
				llPeopleImg.addView(ivAttachment);
			}else if(mData.get(position).upload_attachment_url.toLowerCase().contains(".mp3")){
				final String mp3Url=mData.get(position).upload_attachment_url;
				tvPeopleContent.setVisibility(View.GONE);
				final ImageView iv=new ImageView(context);
				iv.setLayoutParams(new ViewGroup.LayoutParams(100, 80));
				iv.setImageResource(R.drawable.foll_voice_right_or_p3);
				iv.setTag(R.drawable.foll_voice_right_or_p3);
				//语音点击事件添加
				iv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							if(context.currentPlay){
								context.mediaPlayer.release();;
								context.vp.animationDrawable.stop();
								context.vp.iv_showimg.setImageResource((Integer) context.vp.iv_showimg.getTag());
								context.currentPlay=false;
							}else{
								try {
									if (context.mediaPlayer != null) context.mediaPlayer.release();
									context.mediaPlayer = new MediaPlayer();
									iv.setImageResource(R.drawable.foll_voice_play_right);
									context.animationDrawable=(AnimationDrawable) iv.getDrawable();
									context.animationDrawable.start();
									context.mediaPlayer.setDataSource(mp3Url);
									context.vp.animationDrawable=context.animationDrawable;
									context.vp.mediaPlayer=context.mediaPlayer;
									context.vp.iv_showimg=iv;
									context.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
										@Override
										public void onCompletion(MediaPlayer arg0) {
											context.animationDrawable.stop();
											iv.setImageResource(R.drawable.foll_voice_right_or_p3);
											context.currentPlay=false;
										}
									});
									playWhenPrepared(iv);
									context.currentPlay=true;

								} catch (Exception e){
									context.mediaPlayer.release();
									context.animationDrawable.stop();
									iv.setImageResource(R.drawable.foll_voice_right_or_p3);
									e.printStackTrace();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				llPeopleImg.addView(iv);
			}

			tvPeopleContent.setText(Html.fromHtml(mData.get(position).reply_content.toString()));
			tvPeopleContent.setMovementMethod(LinkMovementMethod.getInstance());
			tvPeopleDate.setText(mData.get(position).reply_date);
		}
		return view;
	}

	/** 准备好后开始播放；出错时停下动画，图标复原为该行自己的图标（iv 的 tag） */
	private void playWhenPrepared(final ImageView iv) {
		// Starts the player handed to the callback once it is prepared.
		context.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.start();
			}
		});
		// Returning true marks the error as handled, so MediaPlayer does not go on to call the
		// completion listener. The icon is reset from this iv's own tag.
		context.mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				context.animationDrawable.stop();
				iv.setImageResource((Integer) iv.getTag());
				context.currentPlay=false;
				return true;
			}
		});
		// setDataSource must already have been called, and both listeners are set first so no
		// callback is missed.
		context.mediaPlayer.prepareAsync();
	}

	/**
	 * The extra keys must match the ones ImagePagerActivity reads; position picks the image shown
	 * first in arrurl.
	 */
	private void startImagePagerActivity(int position,String[] arrurl) {
		Intent intent = new Intent(context, ImagePagerActivity.class);
		intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", arrurl);
		intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", position);
		context.startActivity(intent);
	}
}

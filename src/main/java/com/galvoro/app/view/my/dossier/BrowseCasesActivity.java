/*
 * Shows one medical record, fetched by the phrID extra, as header text plus a vertical timeline of
 * visit schedules, each row holding its image thumbnails and playable audio clips. Every onResume
 * clears the timeline and reruns LoadDataTask, whose onPostExecute hands the result to refreshUI
 * on the main thread. Audio rows share one MediaPlayer plus the mProgress and mImgShwingLast
 * fields, which follow the row last started. A Timer ticking every 100 ms posts to handleProgress
 * while playback runs, and the handler turns the player position into wheel progress. onDestroy
 * stops the timer, drops queued messages and releases the player.
 */
package com.galvoro.app.view.my.dossier;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.miverel.app.util.DialogUtil;

import com.solsanix.app.ImagePagerActivity;
import com.solsanix.app.util.DownloadUtil;
import com.solsanix.app.util.LogMe;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.CaseInfoRecord4Json;
import com.galvoro.app.entity.File4Json;
import com.galvoro.app.service.IllRecordService;
import com.galvoro.app.util.CommonlyUsedTools;
import com.todddavies.components.progressbar.ProgressWheel;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * 浏览病历页面
 */
public class BrowseCasesActivity extends LoginIcareFilterActivity {
	/**
	 * Replaced wholesale by refreshUI with the loaded record's schedules; starts as an empty list
	 * so it is not null before the first load.
	 */
	private List<CaseInfoRecord4Json.Schedules> mListData = new ArrayList<CaseInfoRecord4Json.Schedules>();
	//创建控件
	private TextView tv_patient_name,tv_depart_name,tv_diag_time,et_patient_zd,et_patient_basic;
	/**
	 * ll_photo is reassigned for each timeline row inside refreshUI, so the attachment helpers
	 * append to whichever row is being built at that moment.
	 */
	private LinearLayout ll_new_schedule,ll_basic_info,ll_proess,ll_photo;
	/**
	 * Written by LoadDataTask on its worker thread and read on the main thread after
	 * onPostExecute; null until the first load finishes.
	 */
	private CaseInfoRecord4Json caseInfo;
	/**
	 * Wheel of the audio row that handleProgress drives; unset until an audio row is tapped, then
	 * switched to that row's wheel.
	 */
	private ProgressWheel mProgress;
	public MediaPlayer mediaPlayer;
	private Timer mTimer = new Timer();
	private String phrID;
	/**
	 * The icon of the audio row whose clip was last started.
	 */
	ImageView mImgShwingLast = null;
	/**
	 * Initial tick task scheduled in onCreate; the stop branch of the voice listener cancels it,
	 * and onPrepared schedules a fresh one for each started clip.
	 */
	TimerTask mTimerTask = createNewTask();
	/**
	 * Created on the main thread, so the tick messages posted here update the wheel on the UI
	 * thread.
	 */
	Handler handleProgress = new Handler() {
		public void handleMessage(Message msg) {
			int position = mediaPlayer.getCurrentPosition();
			int duration = mediaPlayer.getDuration();
			if (duration > 0) {
				// Scales position against duration, e.g. 5000 ms into a 10000 ms clip gives 180.5,
				// truncated to 180; the duration check avoids dividing by zero before the length
				// is known.
				double procentage = (361.0 * position) / duration;
				mProgress.setProgress((int) procentage);

				LogMe.d(">>>>>>>>>>>>>>>" + procentage);
			}
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_brose_cases);
		setTitle("浏览病历");
		//接收别的页面传过来的数据值
		phrID=this.getIntent().getStringExtra("phrID");
		
		tv_patient_name=(TextView)findViewById(R.id.tv_patient_name);
		tv_depart_name=(TextView)findViewById(R.id.tv_depart_name);
		tv_diag_time=(TextView)findViewById(R.id.tv_diag_time);
		et_patient_zd=(TextView)findViewById(R.id.et_patient_zd);
		et_patient_basic=(TextView)findViewById(R.id.et_patient_basic);
		ll_proess=(LinearLayout) findViewById(R.id.ll_proess);
		
		ll_new_schedule=(LinearLayout) findViewById(R.id.ll_new_schedule);
		ll_new_schedule.getBackground().setAlpha(95);
		ll_new_schedule.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intent = new Intent(BrowseCasesActivity.this,ProcessModifyActivity.class);
				intent.putExtra("phrId",phrID);
				BrowseCasesActivity.this.startActivity(intent);
			}
		});
		ll_basic_info=(LinearLayout) findViewById(R.id.ll_basic_info);
		ll_basic_info.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Record data exists only after LoadDataTask succeeds, so taps before that do
				// nothing.
				if (caseInfo == null || caseInfo.data == null)
					return;
				Intent intent = new Intent(BrowseCasesActivity.this,AddNewCaseActivity.class);
				Bundle bundle = new Bundle();
		    	List<CaseInfoRecord4Json.Numbers> listNumber=new ArrayList<CaseInfoRecord4Json.Numbers>();
		    	listNumber=caseInfo.data.numbers;
		    	// Numbers travel in their own extra and both lists are detached from the record
		    	// before it is serialized; the record is loaded again in onResume when this page
		    	// returns to the front, which restores them.
		    	caseInfo.data.numbers=null;
		    	caseInfo.data.schedules=null;
				bundle.putSerializable("numbers", (Serializable) listNumber);
				bundle.putSerializable("caseInfoRecor", caseInfo.data);
				intent.putExtras(bundle);
				BrowseCasesActivity.this.startActivity(intent);
			}
		});
		// Ticks every 100 ms for the activity's lifetime; each tick does nothing until a player
		// exists and is playing.
		mTimer.schedule(mTimerTask, 0, 100);
	}
	
	/**
	 * Called only with a successful record; fills the header fields, then inflates one timeline
	 * row per schedule into ll_proess in list order.
	 */
	private void refreshUI(CaseInfoRecord4Json caseInfo){
		LayoutInflater mInflater = getLayoutInflater();
		tv_patient_name.setText(caseInfo.data.pat_name);
		tv_depart_name.setText(caseInfo.data.depart_name);
		tv_diag_time.setText(caseInfo.data.diag_time);
		et_patient_zd.setText("诊断："+CommonlyUsedTools.revertString(caseInfo.data.diag_desc));
		et_patient_basic.setText("基本病情："+CommonlyUsedTools.revertString(caseInfo.data.chief_complaint));
		
		mListData = caseInfo.data.schedules;//保存就诊历程数据
		for (int i=0;i<mListData.size();i++) {
			final String scheduleId=mListData.get(i).id;//就诊历程ID  
			View case_process_item=mInflater.inflate(R.layout.case_process_item, null);
			TextView tv_schedule_date=(TextView)case_process_item.findViewById(R.id.tv_schedule_date);
			tv_schedule_date.setText(mListData.get(i).scheduleDate);
			TextView tv_schedule_remark=(TextView)case_process_item.findViewById(R.id.tv_schedule_remark);
			tv_schedule_remark.setText(mListData.get(i).scheduleRemark);
			TextView tv_schedule_type=(TextView)case_process_item.findViewById(R.id.tv_schedule_type);
			tv_schedule_type.setText(mListData.get(i).scheduleType);
			// Must be set before the attachment loop below, because updateImageList and
			// updateAudioFile add their views into ll_photo.
			ll_photo=(LinearLayout) case_process_item.findViewById(R.id.ll_photo);
			
			final ImageView iv_group_tiao=(ImageView) case_process_item.findViewById(R.id.group_tiao);
			final ImageView iv_group_dian=(ImageView) case_process_item.findViewById(R.id.group_dian);
			// Only the last schedule gets no connector line and a red dot, e.g. with three
			// schedules only index 2 takes this branch.
			if((mListData.size()-1)==i){
				iv_group_tiao.setVisibility(View.INVISIBLE);
				iv_group_dian.setImageResource(R.drawable.icon_ball_red);
			}else{
				iv_group_tiao.setVisibility(View.VISIBLE);
			}
			//动态设置图片集合
			if(mListData.get(i).attachs!=null&&mListData.get(i).attachs.size()>0){
				for(int j=0;j<mListData.get(i).attachs.size();j++){
					// Attachments of type "I" become thumbnails and type "A" become audio rows;
					// any other type is skipped.
					if("I".equals(mListData.get(i).attachs.get(j).contentType))
						updateImageList(mListData.get(i).attachs.get(j),null);
					else if("A".equals(mListData.get(i).attachs.get(j).contentType))
						updateAudioFile(mListData.get(i).attachs.get(j),"");
				}
			}
			LinearLayout smalldot=(LinearLayout) case_process_item.findViewById(R.id.smalldot);
			// Each row's dot opens ProcessModifyActivity for that schedule; scheduleId is captured
			// separately for each iteration.
			smalldot.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View arg0) {
					Intent intent=new Intent(BrowseCasesActivity.this,ProcessModifyActivity.class);
					intent.putExtra("scheduleId", scheduleId);
					intent.putExtra("phrId", phrID);
					BrowseCasesActivity.this.startActivity(intent);
				}
			});
			ll_proess.addView(case_process_item);
		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Clearing first keeps rows from doubling, because refreshUI only appends; resuming after
		// a schedule edit therefore shows freshly loaded data.
		ll_proess.removeAllViews();
		DialogUtil.showProgress(this);
		new LoadDataTask().execute();
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling the timer before clearing the handler queue stops new tick messages from
		// being queued for the player that is released next.
		mTimer.cancel();
		handleProgress.removeCallbacksAndMessages(null);
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		super.onDestroy();
	}
	
	
	/**
	 * 加载数据task
	 *
	 */
	private class LoadDataTask extends AsyncTask<Void, Void, Void>{
    	@Override
		protected Void doInBackground(Void... params) {
    		if (isCancelled())return null;
    		
    		try{
    			// Any exception from the service call becomes a failed record carrying its
    			// message, so onPostExecute shows a toast instead of rendering.
    			caseInfo=IllRecordService.getInstance().findPhrById(phrID);
	    	}catch(Exception e){
    			e.printStackTrace();
    			caseInfo=new CaseInfoRecord4Json(false,"调用接口异常！"+e.getMessage());
    		}
    		
    		return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			DialogUtil.dismissProgress();
			// Runs on the main thread, so refreshUI can touch views directly.
			if (caseInfo.success) {
				refreshUI(caseInfo);
			}else {
				showToast(caseInfo.msg);
			}
			super.onPostExecute(result);
		}
		
		@Override
		protected void onCancelled() {
		}
	}
	
	/**
	 * 动态的更新图片列表
	 * @param picinfo
	 * @param img_file
	 */
	private void updateImageList(File4Json.FileInfo picinfo, File img_file) {

		final View tview = LayoutInflater.from(this).inflate(
				R.layout.inner_img, null);
		ImageView iv_photo = (ImageView) tview.findViewById(R.id.iv_photo);
		ImageView iv_del = (ImageView) tview.findViewById(R.id.iv_del);
		// The row is tagged with the attachment id.
		tview.setTag(picinfo.id);
		String url = picinfo.uploadAttachmentUrl;
		// URLs without "http:" or "https:" are treated as relative and get the upload base prefix.
		if(null != url && !url.contains("http:") && !url.contains("https:")){
			url = "https://app.example/api/uploadfile/"+url;
		}
		DownloadUtil.loadImage(iv_photo,url, R.drawable.img_pic, R.drawable.img_pic, R.drawable.img_pic);
    	iv_del.setVisibility(View.GONE);
		// The viewer gets only this single URL, so it opens at index 0.
		final String[] arrUrl = {url};
    	iv_photo.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				startImagePagerActivity(0, arrUrl);
			}
    		
    	});

		ll_photo.addView(tview);
	}
	
	private void startImagePagerActivity(int index, String[] urls) {
		Intent intent = new Intent(this, ImagePagerActivity.class);
		intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", urls);
		intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", index);
		startActivity(intent);
	}
	
	/**
	 * 添加音频文件
	 * @param audioinfo
	 * @param voicePathFile
	 */
	private void updateAudioFile(File4Json.FileInfo audioinfo,String voicePathFile) {
		// Adds an audio row whose click target is its progress wheel; the local mProgress shadows
		// the activity field, so only this row's wheel is touched here.
		LinearLayout tview = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.process_record_rows, null);
		ImageView iv_showimg = (ImageView) tview.findViewById(R.id.iv_showimg);
		ProgressWheel mProgress = (ProgressWheel) tview.findViewById(R.id.progressBarTwo);
		mProgress.incrementProgress();
		View btn_cancle_record = tview.findViewById(R.id.btn_cancle_record);
		tview.setTag(audioinfo.id);
		btn_cancle_record.setVisibility(View.GONE);
		// With the empty prefix passed by refreshUI, the player URL is the attachment URL
		// unchanged.
		mProgress.setOnClickListener(createVoiceListener(voicePathFile + audioinfo.uploadAttachmentUrl,iv_showimg,mProgress));
		ll_photo.addView(tview);
	}
	
	/**
	 * Returns a toggle for one audio row: a tap while any clip plays only stops playback,
	 * otherwise this row's clip is loaded and started.
	 */
	public View.OnClickListener createVoiceListener(final String url, final ImageView iv_showimg, final ProgressWheel pw) {
		return new View.OnClickListener() {
			
			public void onClick(View v) {
				// Stops whichever row is playing, not necessarily this one, and resets that row's
				// wheel and icon through the shared fields.
				if (mediaPlayer != null && mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
					mProgress.resetCount();
					mImgShwingLast.setImageResource(R.drawable.img_start);
					if (mTimerTask != null) {
						mTimerTask.cancel();
						mTimerTask = null;
					}
					return;
				}
				// A clip still preparing is dropped below, so its row goes back to the start icon.
				if (mImgShwingLast != null)
					mImgShwingLast.setImageResource(R.drawable.img_start);
				// The shared fields now follow this row, so the progress handler and the next stop
				// act on it.
				mProgress=pw;
				mImgShwingLast = iv_showimg;

				iv_showimg.setImageResource(R.drawable.img_playing);
				// The previous player is released before a new one is created, so only one clip
				// holds player resources.
				if (mediaPlayer != null) {
					mediaPlayer.release();
				}
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				try {
					mediaPlayer.setDataSource(url);
					// Playback starts later in onPrepared; if setDataSource or prepareAsync
					// throws, the icon is reset and an error toast is shown.
					mediaPlayer.prepareAsync();
					mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						public void onCompletion(MediaPlayer mp) {
								iv_showimg.setImageResource(R.drawable.img_start);
								pw.resetCount();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					iv_showimg.setImageResource(R.drawable.img_start);
					showToast("音频播放失败");
					return;
				}
				mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

					public void onBufferingUpdate(MediaPlayer mp, int percent) {
						LogMe.d("onBufferingUpdate", "----onBufferingUpdate------percent:" + percent);
					}
				});
				mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

					public boolean onError(MediaPlayer mp, int what, int extra) {
						iv_showimg.setImageResource(R.drawable.img_start);
						pw.resetCount();
						showToast("音频播放失败");
						// Returning true marks the error as handled, so the completion listener is
						// not also called.
						return true;
					}
				});
				mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

					public void onPrepared(MediaPlayer mp) {
						mp.start();
						// A fresh tick task is scheduled on the shared timer for each clip that
						// starts.
						mTimerTask = createNewTask();
						mTimer.schedule(mTimerTask, 0, 100);
					}
				});
			}
		};
	}
	
	private TimerTask createNewTask() {
		return new TimerTask() {
			public void run() {
				// Runs on the timer thread and only posts a message, leaving all view work to
				// handleProgress.
				if (mediaPlayer == null)
					return;
				if (mediaPlayer.isPlaying()) {
					handleProgress.sendEmptyMessage(0);// 发个消息，让handler来处理progressBar的进度
				}
			}
		};
	}
	
}

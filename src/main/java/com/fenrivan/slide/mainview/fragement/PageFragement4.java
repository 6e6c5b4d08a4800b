/*
 * Shows the signed-in user's personal center. On every resume it reads the current user from
 * MyApplication and starts a background load of that user's account figures, which fills three
 * account texts when it returns. The task also stores two balance strings in fields. The tap
 * handlers on the ll_yue and ll_jifen rows later pass those strings to MyBalanceActivity, so the
 * rows carry whatever the last successful load returned. Most other rows open their activities
 * through the shared onClick switch.
 */
package com.fenrivan.slide.mainview.fragement;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.miverel.app.util.Validator;

import com.solsanix.app.util.DownloadUtil;
import com.fenrivan.followup.view.user.UserPlanListActivity;
import com.galvoro.app.R;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.AccountInfo4Json;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.service.MyWalletService;
import com.galvoro.app.view.IntegralActivity;
import com.galvoro.app.view.MyAttentionActivity;
import com.galvoro.app.view.my.FormUserInfoActivity;
import com.galvoro.app.view.my.HistoryDocterActivity;
import com.galvoro.app.view.my.MyBalanceActivity;
import com.galvoro.app.view.my.MyCollectionActivity;
import com.galvoro.app.view.my.MyCouponActivity;
import com.galvoro.app.view.my.dossier.IllRecordActivity;

public class PageFragement4 extends Fragment implements View.OnClickListener {

	private Activity ctx;
	private View mView;
	private LinearLayout ll_personMessage, ll_myBalance,   ll_myFocus,
			ll_myCollection, ll_myAsked, ll_followup,ll_jifen,ll_yue,ll_yhq;
	private MyApplication mApp;
	private TextView tv_personName, tv_personId;
	private TextView tv_yue,tv_jifen,tv_youhuiquan;
	private ImageView iv_head;
	private LinearLayout ll_ill_record;


	/**
	 * Assigned only in upDateUI, so it is null until the first resume; LoadDataTask reads its
	 * unifiedUserId.
	 */
	protected UserInfo mUser;
	/**
	 * Filled by LoadDataTask and cleared when no user is found; the ll_jifen row passes it as the
	 * "Banlace" extra with type J.
	 */
	String jf_balance;
	/**
	 * Filled by LoadDataTask and cleared when no user is found; the ll_yue row passes it as the
	 * "Banlace" extra with type L.
	 */
	String ye_balance;
    AccountInfo4Json r4j;
	@Override
	public void onAttach(Activity activity) {
		this.ctx = activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.person_center_activity, null);
		init();
		return mView;
	}

	private void init() {
		ll_personMessage = (LinearLayout) mView.findViewById(R.id.ll_personMessage);
		ll_myBalance = (LinearLayout) mView.findViewById(R.id.ll_myBalance);
		ll_myFocus = (LinearLayout) mView.findViewById(R.id.ll_myFocus);
		ll_myCollection = (LinearLayout) mView.findViewById(R.id.ll_myCollection);
		ll_myAsked = (LinearLayout) mView.findViewById(R.id.ll_myAsked);
		ll_ill_record=(LinearLayout) mView.findViewById(R.id.ll_ill_record);
		ll_followup=(LinearLayout)mView.findViewById(R.id.ll_followup);
		tv_personName = (TextView) mView.findViewById(R.id.tv_personName);
		tv_personId = (TextView) mView.findViewById(R.id.tv_personId);
		ll_personMessage.setOnClickListener(this);
		ll_myBalance.setOnClickListener(this);
		ll_myFocus.setOnClickListener(this);
		ll_myCollection.setOnClickListener(this);
		ll_myAsked.setOnClickListener(this);
		ll_ill_record.setOnClickListener(this);
		ll_followup.setOnClickListener(this);
		
		iv_head = (ImageView) mView.findViewById(R.id.iv_head_person);
		mApp = (MyApplication) ctx.getApplication();
		
		tv_yue=(TextView)mView.findViewById(R.id.tv_yue);
		tv_jifen=(TextView)mView.findViewById(R.id.tv_jifen);
		tv_youhuiquan=(TextView)mView.findViewById(R.id.tv_youhuiquan);
		
		ll_yue=(LinearLayout)mView.findViewById(R.id.ll_yue);
		// These three rows each get their own listener instead of going through onClick, which is
		// why their ids are absent from that switch.
		ll_yue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it=new Intent(PageFragement4.this.ctx, MyBalanceActivity.class);
				// The value is null until a load succeeds, and again after a resume that finds no
				// user.
				it.putExtra("Banlace", ye_balance);
				it.putExtra("type", "L");
				startActivity(it);
			}
		});
		
		
		ll_jifen=(LinearLayout)mView.findViewById(R.id.ll_jifen);
		ll_jifen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it=new Intent(PageFragement4.this.ctx, MyBalanceActivity.class);
				// Same target as the ll_yue row; the two are told apart only by type J and the
				// jf_balance value.
				it.putExtra("Banlace", jf_balance);
				it.putExtra("type", "J");
				startActivity(it);
			}
		});
		
		ll_yhq=(LinearLayout)mView.findViewById(R.id.ll_yhq);
		ll_yhq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it=new Intent(PageFragement4.this.ctx, MyCouponActivity.class);
				startActivity(it);
			}
		});
		
		// mUser is set only in upDateUI, which runs from onResume after this view is created. So
		// this block fills the header only when the view is rebuilt after an earlier resume.
		if (mUser != null) {
			tv_personName.setText(mUser.getName());
			tv_personId.setText("账号：" + mUser.getLoginName());
			if (mUser.fileUuidUrl != null && !mUser.fileUuidUrl.equals("")) {
				DownloadUtil.loadImage(iv_head, mUser.fileUuidUrl);
			}
		}
		
	}
	
	public void onResume() {
		// Refreshing here rather than in onCreateView repeats the user check and the account load
		// each time the page comes back into view.
		upDateUI();
		super.onResume();
	}


	private void upDateUI() {
		// The user is read again on every resume, so a login or logout between visits shows up.
		// Without a user no load runs, and the figures and stored balances are cleared.
		mUser = getCurrUserICare();
		if(mUser!=null){
			// A fresh task starts on every resume and no earlier task is cancelled, so overlapping
			// loads each write the same fields when they finish.
			new LoadDataTask().execute();
		}else{
			jf_balance = null;
			ye_balance = null;
			tv_yue.setText("");
			tv_jifen.setText("");
			tv_youhuiquan.setText("");
		}
		
		if (mUser != null) {
			if (mUser.fileUuidUrl != null && !mUser.fileUuidUrl.equals("")) {
				DownloadUtil.loadImage(iv_head, mUser.fileUuidUrl);
			}
			// Name and id are read again from the application. With a blank name, both texts show
			// the telephone; otherwise they show the name and the login name. Unlike init, this id
			// text has no 账号： prefix.
			UserInfo u = mApp.getCurrUserICare();
			if (u != null) {
				tv_personName.setText(Validator.isBlank(u.getName()
						) ? u.getTelephone():u.getName() );
				tv_personId.setText(Validator.isBlank(u.getName()
						) ? u.getTelephone():u.getLoginName() );
			}
		}
	}

	
	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; an id not listed does nothing.
		switch (v.getId()) {
		case R.id.ll_personMessage:// 跳转到编辑个人信息页面
			Intent i = new Intent(ctx, FormUserInfoActivity.class);
			startActivity(i);
			break;

		case R.id.ll_myBalance:// 跳转到积分兑换页面
			Intent integralIntent = new Intent(ctx, IntegralActivity.class);
			startActivity(integralIntent);
			break;

		case R.id.ll_myAsked:// 跳转到历史医生页面
			Intent intentHistory = new Intent(ctx,HistoryDocterActivity.class);
			startActivity(intentHistory);
			break;

		case R.id.ll_myFocus:// 跳转到我的关注页面
			Intent attentionIntent = new Intent(ctx, MyAttentionActivity.class);
			startActivity(attentionIntent);
			break;

		case R.id.ll_myCollection:// 跳转到我的收藏页面
			Intent intentCollection = new Intent(ctx,MyCollectionActivity.class);
			startActivity(intentCollection);
			break;

		case R.id.ll_followup:// 跳转到随访计划页面
			Intent aIntent = new Intent(ctx,UserPlanListActivity.class);
			startActivity(aIntent);
			break;
			
		case R.id.ll_ill_record: // 跳转到病历档案界面
			Intent atte = new Intent(ctx,
					IllRecordActivity.class);
			startActivity(atte);
			break;
		}

	}
	private void refrushUI(AccountInfo4Json.DataInfo data) {
		// Null data is only logged, so the three texts keep whatever they showed before.
		if (data == null) {
			Log.d("msg", "数值为空请注意");
		}else{
			tv_youhuiquan.setText(data.yhj);
			tv_yue.setText(data.lb.balance);
			tv_jifen.setText(data.jf.balance);
		}
	}
	/**
	 * 弹出消息提醒
	 */
	protected void showToast(String mess) {
		Toast.makeText(ctx, mess, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * 获取MyApplication类
	 * 
	 * @return MyApplication类
	 */
	protected MyApplication getMyApplication() {
		// Casts the host activity's application; ctx comes from onAttach, so this needs the
		// fragment to be attached.
		MyApplication myapp = (MyApplication) ctx.getApplication();
		return myapp;
	}
	// 获取当前登录的用户
	public UserInfo getCurrUserICare() {
		MyApplication myapp = getMyApplication();
		UserInfo userinfo = myapp.getCurrUserICare();
		return userinfo;
	}
	 
	 /**
	  * 异步线程取值
	  *
	  */
	 private class LoadDataTask extends AsyncTask<Void, Void, Void> {
			/**
			 * The task keeps its result in its own r4j, which only its own onPostExecute reads.
			 */
			AccountInfo4Json r4j;
			
			@Override
			protected Void doInBackground(Void... params) {
				// If the task was cancelled before this point, r4j stays null.
				if(!isCancelled()){
					try {
						 // mUser was non-null when upDateUI started the task. Any exception
						 // becomes a failed AccountInfo4Json whose message onPostExecute shows as
						 // a toast.
						 r4j=MyWalletService.getInstance().getAccountInfo(mUser.unifiedUserId);
					} catch (Exception e) {
						e.printStackTrace();
						r4j = new AccountInfo4Json(false, "系统异常！");
					}
					
				}
				return null;
			}
			@Override
			protected void onPostExecute(Void result) {
				// On success, the two balances are stored for the row taps before the texts
				// refresh. A success without data keeps the previously stored balances and only
				// logs.
				if(r4j.success){
					if (r4j.data != null) {
						jf_balance = r4j.data.jf.balance;
						ye_balance=r4j.data.lb.balance;
					}
					refrushUI(r4j.data);
				}else{
					// On failure only the message is shown; the texts and stored balances keep
					// their earlier values.
					showToast(r4j.msg);
				}
				
				super.onPostExecute(result);
			}
			/**
			 * Empty: after cancellation AsyncTask calls this instead of onPostExecute, so nothing
			 * is stored or shown.
			 */
			@Override
			protected void onCancelled() {
			
			}
	 }
}

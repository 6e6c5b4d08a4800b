/*
 * User-center page that sends each row tap to its own screen. The view is built in onCreateView,
 * where every row gets a click listener that starts an activity through ctx. The login row checks
 * the application's current user at tap time: with no user it opens login, otherwise the profile
 * form. onResume calls updateUI each time the fragment returns, so the login label reflects a
 * login or logout made on another screen. ctx comes from onAttach, which runs before onCreateView,
 * and onCreateView runs before onResume, so mApp is set before it is used.
 */
package com.galvoro.app.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.miverel.app.util.Validator;
import cn.com.miverel.app.view.baseInfo.FavoriteDoctorListActivity;

import com.solsanix.app.util.DownloadUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.view.LoginActivity;
import com.galvoro.app.view.my.AboutActivity;
import com.galvoro.app.view.my.FormUserInfoActivity;
import com.galvoro.app.view.my.ListOrderActivity;
import com.galvoro.app.view.my.ListRiskRecordActivity;
import com.galvoro.app.view.my.SettingActivity;
import com.galvoro.app.view.my.dossier.IllRecordActivity;
import com.galvoro.app.view.sliderdelete.MyFamilyActivity;
import com.galvoro.app.view.sysmessgae.SysMessageActivity;

public class UserCenterFragment extends CommonFragment{

	private View mView;
	private Activity ctx;
	
	/*===========控件初始==========*/
	private TextView tv_login;
	private ImageView civ_photo;
	private MyApplication mApp;
	@Override
	public void onAttach(Activity activity) {
		// Kept so later callbacks can build intents and reach the application object.
		ctx = activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, so nothing is attached to the container here.
		mView = inflater.inflate(R.layout.page_user_center, null);
		tv_login = (TextView) mView.findViewById(R.id.tv_login);
		civ_photo = (ImageView) mView.findViewById(R.id.civ_photo);
		mApp = (MyApplication) ctx.getApplication();
		
		//登录
		tv_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The user is looked up on each tap rather than cached, so logging in changes
				// where this row leads without rebuilding the view.
				UserInfo u = mApp.getCurrUserICare();
				if(u == null){
					Intent i = new Intent(ctx,LoginActivity.class);
					startActivity(i);
				}else{
					Intent i = new Intent(ctx,FormUserInfoActivity.class);
					startActivity(i);
				}
			}
		});
		//关注列表
		mView.findViewById(R.id.ll_favor).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toActivity(FavoriteDoctorListActivity.class);
			}
		});
		//系统消息
		mView.findViewById(R.id.ll_sysimg).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toActivity(SysMessageActivity.class);
			}
		});
		//病历记录
		mView.findViewById(R.id.ll_ill_record).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(ctx,IllRecordActivity.class);
				startActivity(i);
			}
		});
		//咨询订单
		mView.findViewById(R.id.ll_askorder).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(ctx,ListOrderActivity.class);
				startActivity(i);
			}
		});
		//筛查记录
		mView.findViewById(R.id.ll_risk).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(ctx,ListRiskRecordActivity.class);
				startActivity(i);
			}
		});
		//设置
		mView.findViewById(R.id.ll_setting).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			Intent i =new Intent(ctx,SettingActivity.class);
			startActivity(i);	
			}
		});
		//我的家庭成员
		mView.findViewById(R.id.ll_family).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent i =new Intent(ctx,MyFamilyActivity.class);
				startActivity(i);
			}
		});
		//关于
		mView.findViewById(R.id.ll_about).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i =new Intent(ctx,AboutActivity.class);
				startActivity(i);
			}
		});
		return mView;
	}
	
	/**
	 * Shared launcher for the rows that go through it; the other rows build the same kind of
	 * intent inline.
	 */
	private void toActivity(Class c){
		Intent i = new Intent(ctx,c);
		startActivity(i);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}
	/**
	 * 刷新用户信息
	 */
	private void updateUI(){
		UserInfo u = mApp.getCurrUserICare();
		if(u!=null){
			// When the name is blank, only the telephone is shown, without the logged-in suffix.
			// Otherwise the name is shown followed by the suffix.
			tv_login.setText((Validator.isBlank(u.getName())?u.getTelephone():u.getName()+"  (已登录)"));
			String url = "";
			if(!Validator.isBlank(url)){
				try {
					DownloadUtil.loadImage(civ_photo, url, R.drawable.head_default, R.drawable.icon_empty, R.drawable.head_default);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}else{
			// With no current user the label asks the user to log in or register.
			tv_login.setText("登录/注册");
		}
		
	}
	
	@Override
	public void onResume() {
		// The label is refreshed on every resume, including the return from login or the profile
		// form.
		updateUI();
		super.onResume();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}

/*
 * Shows the patients registered under the stored phone and ID numbers, reloading them from
 * UserManager on every resume, and returns to the caller once one is tapped. Loading runs on a
 * background thread and hands the result back through runOnUiThread, which replaces listP, refills
 * the application-wide patient card list and installs a new adapter. A tap saves the row index
 * through SettingManager and finishes with result code 1. CancelRegisterPatient cancels one entry
 * by position and reloads the list on success.
 */
package com.galvoro.app.view.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.miverel.app.entity.BaseBean;
import cn.com.miverel.app.entity.RegisterPatient;
import cn.com.miverel.app.service.PrefManager;
import cn.com.miverel.app.service.UserManager;
import cn.com.miverel.app.view.opadmInfo.ScheduleDetailActivity;

import com.solsanix.app.util.Validator;
import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.service.SettingManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 就诊人列表，选择后返回所选就诊卡
 */
public class MyListCardCheckActivity extends BaseActivity {
	public ListView mListView;
	public List<RegisterPatient> listP = new ArrayList<RegisterPatient>();
	public String mInfo;
	public MyAdapter ba;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_rows_mycard);
        setTitle("就诊人列表");
        mListView = (ListView)findViewById(R.id.lv_data);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int post,
					long id) {
				// Only the position is saved, and it is meant to index the application card list
				// filled below, so that list must match the rows on screen.
				SettingManager.savePatientCardSelIndex(MyListCardCheckActivity.this, post);
				Intent intent = new Intent(MyListCardCheckActivity.this, ScheduleDetailActivity.class);  
				// The intent carries no extras, so the caller gets only result code 1.
				MyListCardCheckActivity.this.setResult(1,intent); 
				MyListCardCheckActivity.this.finish();
			}	
        });
	}
	public void GetRegisterPatientList(){
		final String phoneNo = PrefManager.getPhoneNo(this);
		final String idNo = PrefManager.getIdNo(this);
		// Without both stored values no request is made, and the list keeps its previous contents.
		if(Validator.isBlank(phoneNo) || Validator.isBlank(idNo)){
			return;
		}
		showProgress();
		new Thread() {
			List<RegisterPatient> result;
			@Override
			public void run() {
				try {
					result = UserManager.GetRegisterPatientList(phoneNo,idNo);
				} catch (Exception e) {
					// A failed call becomes a null result, so the UI step shows this message with
					// an empty list.
					mInfo = "网络开小差了，请刷新重试";
					result = null;
				}
				runOnUiThread(new Runnable(){
					@Override
					public void run() {
						dismissProgress();
						listP = result;
						// A null result becomes an empty list so that getCount never reads null.
						if(listP==null){
							listP = new ArrayList<RegisterPatient>();
							showToast(mInfo);
						}
						// 选卡时按下标在 MyApplication 的就诊卡列表里取卡
						getMyApplication().getListPatientCard().clear();
						getMyApplication().getListPatientCard().addAll(listP);
						// A fresh adapter is built because listP is replaced, not changed in
						// place.
						ba = new MyAdapter();
						mListView.setAdapter(ba);
					}
				});
			}
		}.start();
	}
	public void CancelRegisterPatient(final int position){
		final String phoneNo = PrefManager.getPhoneNo(this);
		final String idNo = PrefManager.getIdNo(this);
		showProgress();
		new Thread() {
			BaseBean baseBean;
			@Override
			public void run() {
				try {
					// Both the card and the patient id come from the listP entry at this position.
					baseBean = UserManager.CancelRegisterPatient(phoneNo,idNo, listP.get(position).patientCard, listP.get(position).patientId,"123","android");
				} catch (Exception e) {
					// On failure baseBean stays null, so the UI step shows this message.
					mInfo = e.getMessage();
				}
				runOnUiThread(new Runnable(){
					@Override
					public void run() {
						dismissProgress();
						if(baseBean==null){
							showToast(mInfo);
						}else{
							// Only result code "0" counts as success, and success triggers a full
							// reload.
							if(baseBean.getResultCode().equals("0")){
								showToast("取消成功");
								GetRegisterPatientList();
							}else{
								showToast("取消失败");
							}
						}
					}
				});
			}
		}.start();
	}
	// 身份证号中间六位打码显示
	private CharSequence getDeltNo(String code) {
		// An 18-character number keeps characters 0-5 and 12-17, with six asterisks in place of
		// 6-11; a string shorter than 12 characters makes substring throw.
		if(!Validator.isBlank(code)){
			code = code.substring(0, 6) + "******" + code.substring(12);
		}else{
			code = "身份证号未知";
		}
		return code;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here refreshes the list each time the screen comes back into view.
		GetRegisterPatientList();
	}
	class MyAdapter extends BaseAdapter {

		@Override
		public Object getItem(int position) {
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public int getCount() {
			// Rows follow listP directly; getItem and getItemId return fixed values, and the click
			// handler uses only the position.
			return listP.size();
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is not reused.
			View view = getLayoutInflater().inflate(R.layout.item_my_card, null);

			((TextView) view.findViewById(R.id.tv_patientName)).setText(listP.get(position).patientName);		
			((TextView) view.findViewById(R.id.tv_idNo)).setText(getDeltNo(listP.get(position).idNo));	
			((TextView) view.findViewById(R.id.tv_patientCard)).setText(listP.get(position).patientCard);
			((TextView) view.findViewById(R.id.tv_phone)).setText(listP.get(position).phoneNo);	
			return view;
		}

	}
}

/*
 * Shows one team's home page: a header with the team name, a description that folds to two lines
 * with an expand toggle, the member count and the team photo, followed by the member doctors drawn
 * by TeamAdapter. onCreate must read the "teamInfo" extra and bind the ListView before initData,
 * which uses both. Members arrive from LoadJLDataTask and are added to the list the adapter holds.
 * Tapping a member row opens that doctor's home page.
 */
package com.galvoro.app.view.followup;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.miverel.app.util.DialogUtil;

import com.solsanix.app.util.DownloadUtil;
import com.galvoro.app.ConstICare;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.DepartmentInfo4Json;
import com.galvoro.app.entity.DoctorOfTeam4Json;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.service.EvalutedoctService;
import com.ixveren.view.doctor.home.DoctorHomeActivity;

import java.util.ArrayList;
import java.util.List;

public class TeamHomePageActivity extends LoginIcareFilterActivity {

	private ListView lv_list;
	private TeamAdapter mAdapter;
	private List<DoctorOfTeam4Json.DataEntity> mListData;
	private DepartmentInfo4Json.DoctorInfo mTeamInfo;
	private String mTeamId;
	private UserInfo mUser;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team_home_page);
		setTitle("随访");
		tv_leftImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// mUser's id is handed to TeamAdapter for its expert fetches.
		mUser = getCurrUserICare();
		getFromIntent();
		initView();
		initData();

	}

	private void initData() {
		final View headerView = LayoutInflater.from(this).inflate(R.layout.layout_team_home_header, null, false);
		TextView tv_team_name = (TextView) headerView.findViewById(R.id.tv_team_name);
		final TextView tv_team_desc = (TextView) headerView.findViewById(R.id.tv_team_desc);
		final TextView tv_expand_all = (TextView) headerView.findViewById(R.id.tv_expand_all);
		TextView tv_doctor_total_num = (TextView) headerView.findViewById(R.id.tv_doctor_total_num);
		final ImageView iv_team_photo = (ImageView) headerView.findViewById(R.id.iv_team_photo);
		tv_team_name.setText(mTeamInfo.dep_name);
		try {
			tv_team_desc.setText(mTeamInfo.dep_desc);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		// The line count is known only after layout, so it is read in the first global layout pass
		// and stored in lineCount for the toggle. The listener removes itself first so this runs
		// once.
		tv_team_desc.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {  
			  
			@SuppressWarnings("deprecation") 
	        @Override  
	        public void onGlobalLayout() {  
	            // 超过两行时先折叠为两行
	            tv_team_desc.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	            lineCount = tv_team_desc.getLineCount();
	            if (lineCount > 2) {  
	            	tv_team_desc.setLines(2);
	            	tv_team_desc.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	            } 
	            
	        }  
	    });  
		
		// The toggle's own label holds the state: "收起" means expanded, so a click folds back to
		// two lines. Any other label expands to lineCount lines; for example, a 5-line description
		// goes from 2 lines to 5.
		tv_expand_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if("收起".equals(tv_expand_all.getText().toString())){
					tv_team_desc.setLines(2);
					tv_expand_all.setText("全部展开");
					tv_team_desc.invalidate();
				}else{
					tv_team_desc.setLines(lineCount);
					tv_expand_all.setText("收起");
					tv_team_desc.invalidate();
					
				}
				
			}
		});
		
		tv_doctor_total_num.setText("团队共" + mTeamInfo.nums + "人");
		if (mTeamInfo.upload_attachment_url != null) {
			DownloadUtil.loadImage(iv_team_photo, ConstICare.VALUE_URL_JKB_PHOTO + mTeamInfo.upload_attachment_url,
					R.drawable.icon_mr_team, R.drawable.icon_mr_team, R.drawable.icon_mr_team);
		}
		
		// The header is added before setAdapter, which older ListView versions require.
		lv_list.addHeaderView(headerView);
		mListData = new ArrayList<DoctorOfTeam4Json.DataEntity>();
		mAdapter = new TeamAdapter(this, mListData, mUser.getId());
		lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the header, so the list index is position - 1: tapping position 3
				// opens mListData.get(2).
				if(position == 0){
					return;
				}
				Intent intent = new Intent(TeamHomePageActivity.this, DoctorHomeActivity.class);
				intent.putExtra("doctorId", mListData.get(position-1).doctor_id);
				startActivity(intent);
			}
		});
		lv_list.setAdapter(mAdapter);
		new LoadJLDataTask().execute();
	}

	/**
	 * Set by the layout listener and 0 until the first layout pass.
	 */
	private int lineCount;

	private void initView() {
		lv_list = (ListView) findViewById(R.id.lv_list);

	}

	/**
	 * Requires a serializable "teamInfo" extra; its id becomes mTeamId, which the member fetch
	 * uses.
	 */
	private void getFromIntent() {
		Intent intent = getIntent();
		mTeamInfo = (DepartmentInfo4Json.DoctorInfo) intent.getSerializableExtra("teamInfo");
		mTeamId = mTeamInfo.id;
	}

	/**
	 * Fetches the team's member list off the UI thread and applies it in onPostExecute on the UI
	 * thread.
	 */
	private class LoadJLDataTask extends AsyncTask<Void, Void, Void> {

		DoctorOfTeam4Json r4j;

		@Override
		protected Void doInBackground(Void... params) {
			if (this.isCancelled()) {
				return null;
			}

			// Any exception becomes a failed DoctorOfTeam4Json carrying the exception message, so
			// onPostExecute takes its failure branch.
			try {
				r4j = EvalutedoctService.getInstance().getDepartmentMemberList(mTeamId);
				// 此处不要处理对象，由主线程处理
			} catch (Exception e) {
				// 发生异常后 重新返回一个出现了异常的实体对象
				e.printStackTrace();
				r4j = new DoctorOfTeam4Json(false, "调用接口异常！" + e.getMessage());
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			DialogUtil.dismissProgress();

			// Results are appended, not replaced. On failure the list stays as it was and a
			// message is shown.
			if (r4j.success) {
				mListData.addAll(r4j.data);
				mAdapter.notifyDataSetChanged();

			} else {
				showToast(r4j.msg);
			}

			super.onPostExecute(result);
		}
	}

}

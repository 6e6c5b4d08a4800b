/*
 * Builds the home page's expert section: after the view is inflated, a background task fetches the
 * index data. When it returns, each doctor category becomes a block of doctor cards, followed by a
 * row of colored bottom tiles. The fetched GetIndexInfo4Json is kept in the i4j field, which the
 * task writes and both builders read, so initBottomDoc and initBottomInfo can only run once the
 * task has filled it. Taps on cards and links open other activities, passing the ids or URLs from
 * that data.
 */
package com.fenrivan.slide.mainview.fragement;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.miverel.app.util.DialogUtil;
import cn.com.miverel.app.util.Validator;

import com.solsanix.app.util.DownloadUtil;
import com.meg7.widget.CircleImageView;
import com.galvoro.app.R;
import com.galvoro.app.entity.GetIndexInfo4Json;
import com.galvoro.app.service.AskExpertService;
import com.galvoro.app.view.ask.ExpertInfoActivity;
import com.galvoro.app.view.ask.ExpertListActivity;
import com.galvoro.app.view.fragment.HospitalFragment;
import com.galvoro.app.view.my.ListOrderActivity;

import java.util.List;

public class PageFragement1 extends Fragment {

	private View mView;
	/**
	 * Written by LoadDataTask on its background thread; it is never null once the task finishes,
	 * because a null reply or an exception is replaced by a failed result.
	 */
	private GetIndexInfo4Json i4j;
	/**
	 * Host activity kept from onAttach; it is the Context for every Intent, the progress dialog
	 * and the layout inflater used below.
	 */
	private Activity ctx;
	/**
	 * Taken from the host activity in initBlockView, before the task starts, so it is set by the
	 * time the builders inflate items.
	 */
	private LayoutInflater inflater;
	private LinearLayout ll_newpage_deparement;
	private LinearLayout ll_newpage_doctorinfo;
	/**
	 * Reassigned for each category in initBottomDoc to that category's own card container, so each
	 * category's doctors land in their own block.
	 */
	private LinearLayout ll_newpage_doclist;
	private ImageView newpage_consult_history;
	private ImageView newpage_hospital;
	public void onAttach(Activity activity) {
		this.ctx = activity;
		super.onAttach(activity);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so layout parameters on the layout's root are not resolved
		// against the container.
		mView = inflater.inflate(R.layout.new_page_search_by_self, null);

		initBlockView();

		return mView;
	}


	/**
	 * 初始化控件信息
	 */
	private void initBlockView() {
		
		this.inflater = ctx.getLayoutInflater();
		
		newpage_consult_history=(ImageView)mView.findViewById(R.id.newpage_consult_history);
		newpage_consult_history.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i=new Intent(PageFragement1.this.ctx,ListOrderActivity.class);
				startActivity(i);
			}
		});
		
		newpage_hospital=(ImageView)mView.findViewById(R.id.newpage_hospital);
		newpage_hospital.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i=new Intent(PageFragement1.this.ctx,HospitalFragment.class);
				startActivity(i);
			}
		});
		
		ll_newpage_doctorinfo = (LinearLayout) mView.findViewById(R.id.ll_newpage_doctorinfo);
		ll_newpage_deparement =(LinearLayout) mView.findViewById(R.id.ll_newpage_deparement);
		// The progress dialog shown here is dismissed in LoadDataTask.onPostExecute, whether the
		// load succeeded or failed.
		DialogUtil.showProgress(ctx);
		new LoadDataTask().execute();
		
	}

	/**
	 * 动态加载底部专家数据
	 * @param mListDocInfo
	 */
    public void initBottomDoc(final List<GetIndexInfo4Json.DoctorInfo> mListDocInfo){
    	// A null category list skips the cards, but control still falls through to the bottom
    	// tiles after the loop.
    	if(mListDocInfo !=null){
	    	for (int i = 0; i < mListDocInfo.size(); i++) {
	    		final GetIndexInfo4Json.DoctorInfo docInfo =mListDocInfo.get(i);
	    		View itemView = inflater.inflate(R.layout.newpage_doctorlist_item, null);
	    		/**
	    		 * 遍历加载首页的按类型列出的专家信息。
	    		 */
	    		TextView tv_doct_list_type_name = (TextView)itemView.findViewById(R.id.doct_list_type_name);
	    		tv_doct_list_type_name.setText(docInfo.type_name);
	    		
	    		TextView tv = (TextView)itemView.findViewById(R.id.newpage_all_doct);
	    		tv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent i=new Intent(PageFragement1.this.ctx,ExpertListActivity.class);
							// The category's URL travels as the "url" extra so ExpertListActivity
							// can open the full list for that type.
							i.putExtra("url", docInfo.url);
							startActivity(i);
						}
				});
	    		ll_newpage_doclist = (LinearLayout)itemView.findViewById(R.id.ll_newpage_doclist);
	    		
	    		/**
	    		 * （下列代码是加载该类型下面医生的信息）
	    		 */
	    		for (int j = 0; j < docInfo.docList.size(); j++) {
	    			final GetIndexInfo4Json.DocList docDetail = docInfo.docList.get(j);
	    			View docView = inflater.inflate(R.layout.newpage_docdetail_item, null);
	    			LinearLayout ll_page_docdetail = (LinearLayout)docView.findViewById(R.id.ll_page_docdetail);
	    			ll_page_docdetail.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent in=new Intent(PageFragement1.this.ctx,ExpertInfoActivity.class);
								// The tapped doctor is identified to ExpertInfoActivity by the
								// "doctorId" and "doctorname" extras.
								in.putExtra("doctorId", docDetail.doctor_id);
								in.putExtra("doctorname", docDetail.name);
								startActivity(in);
							}
					});
	    			TextView tv_doc_name = (TextView)docView.findViewById(R.id.newpage_doc_name);
	    			tv_doc_name.setText(docDetail.name);
					TextView tv_duty_nurse = (TextView) docView
							.findViewById(R.id.newpage_doc_depart);
					tv_duty_nurse.setText(docDetail.desc_sub);
	    			CircleImageView civ_photo = (CircleImageView)docView.findViewById(R.id.newpage_photo);
	    			// A blank attachment URL leaves the layout's default photo in place; a load
	    			// error is only printed, so one bad image does not stop the remaining cards.
	    			if (!Validator.isBlank(docDetail.upload_attachment_url)) {
						try {
							DownloadUtil.loadImage(civ_photo,
									docDetail.upload_attachment_url,
									R.drawable.header_doct,
									R.drawable.icon_empty,
									R.drawable.header_doct);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
	    			ll_newpage_doclist.addView(docView);
				}
	    		// Each block gets all of its doctor cards before it is attached, giving one block
	    		// per category in list order.
	    		ll_newpage_doctorinfo.addView(itemView);
			}
    	}
    	//初始化控件数据
    	initBottomInfo(i4j.data.bottomInfo);
    }
    
    /**
     * 加载医生信息层的底部信息
     * @param mBottomInfo
     */
	public void initBottomInfo(final List<GetIndexInfo4Json.BottomInfo> mBottomInfo){
		if(mBottomInfo !=null){
			for (int i = 0; i < mBottomInfo.size(); i++) {
				GetIndexInfo4Json.BottomInfo bottomItem=mBottomInfo.get(i);
				View bottomView= inflater.inflate(R.layout.newpage_bottom_info, null);
				TextView tv_bottom_name = (TextView)bottomView.findViewById(R.id.tv_bottom_name);
				tv_bottom_name.setText(bottomItem.adver_name);
				// Backgrounds repeat every four tiles: remainder 0 is blue, 1 red, 2 green and 3
				// yellow. For example, the sixth tile has index 5, and 5 % 4 = 1, so it is red.
				if(i%4==3){
					((TextView)bottomView.findViewById(R.id.tv_bottom_name)).setBackgroundResource(R.drawable.iv_bottom_yellow);	
				}else if(i%4==2) {
					((TextView)bottomView.findViewById(R.id.tv_bottom_name)).setBackgroundResource(R.drawable.iv_bottom_green);	
				}else if(i%4==1) {
					((TextView)bottomView.findViewById(R.id.tv_bottom_name)).setBackgroundResource(R.drawable.iv_bottom_red);	
				}else{
					((TextView)bottomView.findViewById(R.id.tv_bottom_name)).setBackgroundResource(R.drawable.iv_bottom_blue);	
				}
				ll_newpage_deparement.addView(bottomView);	
			}	
		}
		
	}
    
	/**
	 * 异步加载首页数据
	 * 
	 * 
	 */
	private class LoadDataTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			try {
				// A null reply and any exception both become a failed GetIndexInfo4Json with an
				// error message, so onPostExecute can read i4j without a null check.
				i4j = AskExpertService.getInstance().GetIndexInfo();
				if (i4j == null) {
					i4j = new GetIndexInfo4Json(false, "接口调用异常！");
				}
			} catch (Exception e) {
				e.printStackTrace();
				i4j = new GetIndexInfo4Json(false, "接口调用异常！");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Dismissed before building, so the dialog closes even when building the views throws.
			DialogUtil.dismissProgress();
			try {
				// A failed result builds nothing and shows no message; only an exception while
				// building the views is reported, as a toast with its message.
				if (i4j.success) {
					initBottomDoc(i4j.data.doctorInfo);
				}
			} catch (Exception e) {
				e.printStackTrace();
				DialogUtil.showToasMsg(ctx, "系统异常！" + e.getMessage());
			}
			super.onPostExecute(result);
		}

		/**
		 * Left empty: AsyncTask calls this instead of onPostExecute after cancellation, so then
		 * neither the dialog dismissal nor any view building happens.
		 */
		@Override
		protected void onCancelled() {
			
		}
	}
}

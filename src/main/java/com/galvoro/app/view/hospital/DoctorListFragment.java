/*
 * Lists doctors page by page, optionally filtered by a department picked in TDeptListActivity.
 * Each LoadDoctListTask builds a SearchDocPost from the chosen department and current page, calls
 * AskExpertService in the background and appends the rows to mListData, which backs the adapter.
 * onResume and a new department choice reset the list and start again from page 1, while loading
 * more fetches the next page.
 */
package com.galvoro.app.view.hospital;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solsanix.app.component.LoadMoreListView;
import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.entity.DepartmentT;
import com.galvoro.app.entity.SearchDocItemData;
import com.galvoro.app.entity.SearchDocList4Json;
import com.galvoro.app.entity.SearchDocPost;
import com.galvoro.app.service.AskExpertService;
import com.galvoro.app.view.ask.ExpertInfoActivity;
import com.galvoro.app.view.ask.SearchDoctorAdapter;
import com.galvoro.app.view.baseinfo.TDeptListActivity;

import java.util.ArrayList;
import java.util.List;

public class DoctorListFragment extends Fragment {

    private View mView;
    
    private LoadMoreListView lv_data;
    
    private TextView tv_hos_dept;
    private LinearLayout ll_choose_dept;
    
    private SearchDoctorAdapter mAdapter;
    private LoadDoctListTask mTask;
    
    private List<SearchDocItemData> mListData = new ArrayList<SearchDocItemData>();

    /**
     * Starts at 1 and advances only after a successful load, so the first request sends pageNo 1
     * and the next sends pageNo 2.
     */
    private int mPage = 1; //默认页数为1

    private int mPageSize = 15; //每页显示条数

    private SearchDocPost searchDocPost;
    
    private String hospitalId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.page_doctor_list, container, false);
        // getArguments() must not be null here, or this line throws.
        hospitalId = getArguments().getString("hospitalId");//获取参数
        tv_hos_dept=(TextView) mView.findViewById(R.id.tv_hos_dept);
        ll_choose_dept=(LinearLayout) mView.findViewById(R.id.ll_choose_dept);
        ll_choose_dept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Intent intent = new Intent(getActivity(), TDeptListActivity.class);
                // Request code 2 is the one onActivityResult checks for the department choice.
                startActivityForResult(intent, 2);
            }
        });
        lv_data=(LoadMoreListView) mView.findViewById(R.id.lv_data);
        mAdapter = new SearchDoctorAdapter(getActivity(), mListData);
        lv_data.setAdapter(mAdapter);//绑定适配器
        lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	// position indexes mListData directly, the same list the adapter was built from.
            	SearchDocItemData searchDoctor = mListData.get(position);
            	//点击专家信息
                Intent intent = new Intent(getActivity(), ExpertInfoActivity.class);
                intent.putExtra("doctorId", searchDoctor.doctorId);
                intent.putExtra("doctorname", searchDoctor.doctorName);
                startActivity(intent);
                
            }
        });

        lv_data.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Fetches page mPage, and a new task is created each time because an AsyncTask can
                // run only once.
                new LoadDoctListTask().execute();
            }
        });
        
        return mView;
    }
    
    @Override
    public void onResume() {
		super.onResume();
		// Each return to this fragment drops the old rows and reloads from page 1.
		reset();
		new LoadDoctListTask().execute();
	}

    /**
     * @Description: 异步加载数据任务
     */
    private class LoadDoctListTask extends AsyncTask<Void, Void, Void> {
        SearchDocList4Json searchResult;

        @Override
        protected void onPreExecute() {
            // Recorded so reset can cancel this load if the list is reset while it runs.
            mTask = this;
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (isCancelled()) {
                return null;
            }
            //科室只传科室id
            if(mDepartment!=null) {
            	departSubId=mDepartment.getId();
            }
            searchDocPost = new SearchDocPost();
            searchDocPost.departmentSubId = departSubId;
            searchDocPost.pageNo = mPage;
            searchDocPost.pageSize = mPageSize;
            
            try {
                Log.d("msg", "加载列表");
                searchResult = AskExpertService.getInstance().searchDocList(searchDocPost);
                // A null reply or an exception becomes a failed result, so onPostExecute can
                // always read success.
                if (searchResult == null) {
                    searchResult = new SearchDocList4Json(false, "接口调用异常！");
                }
            } catch (Exception e) {
                e.printStackTrace();
                searchResult = new SearchDocList4Json(false, "接口调用异常！");
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void result) {
        	DialogUtil.dismissProgress();
            // Stays 0 on failure, so onLoadMoreComplete then receives 0 as the total.
            int totals = 0;
            try {
                if (searchResult.success) {
                    totals = searchResult.data.totals;
                    // Skips the update only when both the new page and the list are empty.
                    // Otherwise mPage advances, even when a later page returns no rows.
                    if (searchResult.data.pageData.size() != 0 || mListData.size() != 0) {
                        mListData.addAll(searchResult.data.pageData);//list中要显示的数据
                        
                        mAdapter.notifyDataSetChanged();
                        mPage++;//页数+1
                    }
                }
                
                // Not reached if reading the result throws, because the exception jumps to the
                // catch.
                lv_data.onLoadMoreComplete(totals, mListData.size());
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onCancelled() {
            // cancel(true) leads here instead of onPostExecute, so the list's loading state is
            // ended here.
            lv_data.onLoadMoreComplete();
        }
    }
    
    /**
     * @Description: 无网络的情形
     */
    public void showNoNetException() {
        mView.findViewById(R.id.ll_nonet).setVisibility(View.GONE);
    }
    
    String departId="";
    
    String departSubId="";

    private DepartmentT mDepartment;
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null && requestCode == 2) {
            mDepartment = (DepartmentT) data.getSerializableExtra("department");
            departId = data.getStringExtra("departId");
            if(mDepartment != null){
                tv_hos_dept.setText(mDepartment.desc);
                tv_hos_dept.setTag(mDepartment.id);

                reset();
    	 		
    	 		// The progress dialog shown here is dismissed in onPostExecute.
    	 		DialogUtil.showProgress(getActivity());
    	 		
    	 		new LoadDoctListTask().execute();
            }
        }
    }
    
    private void reset() {
		// Cancelling first keeps a late result from an older load from being appended after the
		// list is cleared.
		if (mTask != null) mTask.cancel(true);
		mPage = 1;
		mListData.clear();
		mAdapter.notifyDataSetChanged();

	}
}

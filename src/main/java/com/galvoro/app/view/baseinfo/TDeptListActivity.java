/*
 * Lets the user pick a department from a two-level expandable list fetched from
 * DepartmentTService. loadData fills the top level on a worker thread, and clicking a group lazily
 * fetches its children through loadSecondLevelData. Both workers post to myHandler, which changes
 * dataListParent and dataListChild on the main thread. Tapping a child returns it as result code
 * 2, with the departmentId of the last clicked group, and closes.
 */
package com.galvoro.app.view.baseinfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;

import cn.com.miverel.app.util.DialogUtil;

import com.solsanix.app.component.TQQListAdapter;
import com.galvoro.app.R;
import com.galvoro.app.base.BaseExpNoLoginActivity;
import com.galvoro.app.entity.DepartmentT;
import com.galvoro.app.service.DepartmentTService;
import com.galvoro.app.util.NetUtil;
import com.galvoro.app.view.ask.ExpertListActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择科室
 */
public class TDeptListActivity extends BaseExpNoLoginActivity {

	private ExpandableListView lv;
	/**
	 * Each top-level row is a one-entry map under key "g", the key the adapter binds to
	 * R.id.groupto.
	 */
	List<Map<String, DepartmentT>> dataListParent = new ArrayList<Map<String, DepartmentT>>();
	/**
	 * One inner list per parent, added in the same loop, so index i here belongs to parent i;
	 * child rows use key "c".
	 */
	List<List<Map<String, DepartmentT>>> dataListChild = new ArrayList<List<Map<String, DepartmentT>>>();

	TQQListAdapter mAdapter;

	private String mInfo = "";
    /**
     * departmentId of the group clicked most recently; onChildClick sends it back with whichever
     * child is chosen.
     */
    private String departId;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_dept_old);
		

		setTitle("选择科室");

		lv = super.getExpandableListView();

		mAdapter = new TQQListAdapter(
				this, 
				dataListParent,
			      R.layout.qq_group_right,
				  new String[] { "g" },
				  new int[] { R.id.groupto },
			      dataListChild, 
			      R.layout.qq_child,
				  new String[] { "c" }, 
				  new int[] { R.id.childto });

		super.setListAdapter(mAdapter);

		lv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				DepartmentT dept = dataListParent.get(groupPosition).get("g");
				departId = dept.departmentId;
				// Passes dept.id, not departmentId, as the code for the child query; returning
				// false lets the list expand or collapse as usual.
				loadSecondLevelData(groupPosition, dept.id);
				return false;
			}
		});

		loadData();
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		finish();
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	public void onGroupCollapse(int groupPosition) {
		super.onGroupCollapse(groupPosition);
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		super.onGroupExpand(groupPosition);
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		DepartmentT dept = dataListChild.get(groupPosition)
				.get(childPosition).get("c");
		Log.d("result", dept.id);
		// ExpertListActivity is only the intent's target; the intent serves as result data through
		// setResult and is not started.
		Intent i=new Intent(this,ExpertListActivity.class);
		i.putExtra("department", dept);
		i.putExtra("departId", departId);
		setResult(2, i);
		finish();
		return false;
	}
	
	private void loadData(){
		// Clears before the network check, so with no network the list is left empty.
		dataListParent.clear();
		dataListChild.clear();
		mAdapter.notifyDataSetChanged();
        
		if (!NetUtil.isNetWork(this)) {
			DialogUtil.showMyToast(this, "网络不可用！");
		} else {
			showProgress();
			new Thread() {
				public void run() {
					// obtainMessage binds the message to myHandler, so sendToTarget in finally
					// delivers it to the main thread on success or failure.
					Message msg = myHandler.obtainMessage();
					try {
						List<DepartmentT> departs = DepartmentTService.getDepartmentResult().getData();
						msg.obj = departs;
						msg.what = 0;
					} catch (Exception e) {
						mInfo = e.getMessage();
						msg.what = -1;
						e.printStackTrace();
					}finally{
						msg.sendToTarget();
					}
				}
			}.start();
		}
	}
	
	private void loadSecondLevelData(final int groupIndex, final String deptCode) {
		showProgress();

		new Thread() {

			public void run() {
				Message msg =  myHandler.obtainMessage();
				try {
					// Reads the shared child list off the main thread; a group already filled
					// leaves msg.obj null, so reopening it fetches nothing.
					List<Map<String, DepartmentT>> parent = dataListChild.get(groupIndex);
					if(parent.size() == 0){
						List<DepartmentT> departs = DepartmentTService.getDepartmentResult(deptCode).getData();
						msg.obj = departs;
					}
					// arg1 carries the group index so the handler knows which child list to fill.
					msg.arg1 = groupIndex;
					msg.what = 2;
	
				}  catch (Exception e) {
					mInfo = e.getMessage();
					msg.what = -1;
					e.printStackTrace();
				}finally{
					msg.sendToTarget();
				}
			}
		}.start();
	}
	
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissProgress();
			// This runs for every message, so the list on screen always reflects the current data.
			mAdapter.notifyDataSetChanged();

			switch (msg.what) {
			case 0: {
				@SuppressWarnings("unchecked")
				List<DepartmentT> departs = (List<DepartmentT>) msg.obj;
				if (departs != null) {
					for(DepartmentT d : departs){
						Map<String, DepartmentT> map = new HashMap<String, DepartmentT>();
						map.put("g", d);
						dataListParent.add(map);
						dataListChild.add(new ArrayList<Map<String, DepartmentT>>());
					}
					mAdapter.notifyDataSetChanged();
				}
				if (dataListParent.size() == 0) {
					showToastMsg("部门数据为空!");								
				}
				break;
			}
			case 2: {
				@SuppressWarnings("unchecked")
				List<DepartmentT> children = (List<DepartmentT>) msg.obj;
				// The size check is repeated here because two quick clicks on one group can both
				// start fetches; only the first result to arrive is added.
				List<Map<String, DepartmentT>> parent = dataListChild.get(msg.arg1);
				if (children != null && parent.size() == 0) {
					for(DepartmentT d : children){
						Map<String, DepartmentT> map2 = new HashMap<String, DepartmentT>();
						map2.put("c", d);
						parent.add(map2);
					}
					mAdapter.notifyDataSetChanged();
				}
				// A group whose fetch returned nothing stays empty, shows this toast and is
				// fetched again on its next click.
				if (parent.size() == 0) {
					showToastMsg("无二级科室!");
				}
				break;
			}
			default:
				// what -1 shows the exception message saved by the worker.
				showToast(mInfo);
			}
			super.handleMessage(msg);
		}
	};

}

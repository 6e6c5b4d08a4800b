/*
 * Lets the user move one record, identified by the phrID extra, into another group. On create a
 * background thread fetches the user's groups and, back on the UI thread, fills the spinner
 * adapter and a map from description to id. Submitting looks up the id for the chosen description,
 * sends the change on another thread, then closes the page on success or shows the server message
 * otherwise.
 */
package com.galvoro.app.view.my.dossier;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import cn.com.miverel.app.util.DialogUtil;

import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.entity.ListGroupRecord4Json;
import com.galvoro.app.service.IllRecordService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 变更分组页面
 */
public class ChangeGroupPageActivity extends LoginIcareFilterActivity {
	
	private Spinner sp_list_group;
	private Button btn_submit;
	private ArrayAdapter<String> groupAdapter;
	// key存储groupDesc,value存储groupId
	private Map<String, String> valueMap = new HashMap<String, String>();
	private ArrayList<String> groupList = new ArrayList<String>();
	String phrID,groupId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_change_group);
		setTitle("变更分组");
		//接收别的页面传过来的数据值
		phrID=this.getIntent().getStringExtra("phrID");
		
		// groupList backs this adapter, so refreshUI adds entries through the adapter, which also
		// refreshes the spinner.
		groupAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, groupList);
		groupAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		sp_list_group=(Spinner)findViewById(R.id.sp_list_group);
		sp_list_group.setAdapter(groupAdapter);
		//加载下拉列表
		loadSpinner();
		btn_submit = (Button)findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(new View.OnClickListener() {
			

			public void onClick(View v) {
				//修改病历所在的分组请求
				ChangeGroup();
			}
		});
	}
    
	//加载下拉列表
	private void loadSpinner(){
    	DialogUtil.showProgress(this);
    	new Thread(){
    		ListGroupRecord4Json oc;
    		public void run() {
    			try {
    					// mUser comes from the base activity; the result is handled through
    					// runOnUiThread because the adapter and dialogs must be touched on the UI
    					// thread.
    					oc=IllRecordService.getInstance().listGroup(mUser.getId());
	    			
	    			ChangeGroupPageActivity.this.runOnUiThread(new Runnable() {
						
						public void run() {
							DialogUtil.dismissProgress();
		    			   	if(oc.success){
		    				   refreshUI(oc);
		    			   	}else{
		    			   		showToast("分组加载失败，请重新进入该页面");
		    			   	}	
						
						}
					});
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    		}
    	}.start();
    }
    
	
    /**
     * 创建下拉列表
     * @param oc
     */
	private void refreshUI(ListGroupRecord4Json oc){
		List<ListGroupRecord4Json.GroupData> dataList = new ArrayList<ListGroupRecord4Json.GroupData>();
		dataList = oc.data;
		for(int i=0;i<dataList.size();i++){
			groupAdapter.add(dataList.get(i).group_desc);
			// Descriptions key the map, so when two groups share a name the later id wins and
			// either spinner entry submits it; ids are stored as strings.
			valueMap.put(dataList.get(i).group_desc, dataList.get(i).group_id+"");
		}
		
	}
    
	//修改病历所在的分组
	private void ChangeGroup(){
		Object selected=sp_list_group.getSelectedItem();
		// 分组列表为空时没有可提交的分组
		if(selected==null)
			return;
		String changgrop=selected.toString();
	    // The spinner shows descriptions only; the id sent to the server comes from valueMap.
	    groupId = valueMap.get(changgrop);
	    DialogUtil.showProgress(this);
		new Thread(){
			BaseBeanMy b4j = null;
			public void run() {
				b4j = IllRecordService.getInstance().changeGroup(phrID, groupId);	   			
				ChangeGroupPageActivity.this.runOnUiThread(new Runnable() {
		   			public void run() {
		   				DialogUtil.dismissProgress();
		   			   	if(b4j.success){
		   			   		showToast("信息提交成功！");
		   			   		finish();//关闭页面
		   			   	}else
		   			   		showToast(b4j.msg);
		   			}
		   		});
			}
		}.start();
		
	}
    
}

/*
 * Shows the diseases from a HealthDiseaseResult passed in the launching Intent, filters them by a
 * name substring, and opens DiseaseQuestionActivity for the tapped one. onCreate reads the result
 * and the starting search text. initGridView then builds the list adapter from searchText() and an
 * auto-complete adapter over every disease name. Pressing the search icon copies the field's text
 * into searchText and rebuilds the adapters, so filtering runs on the passed data with no network
 * call. lstImageItem is rebuilt alongside the list rows, and the click listener reads it to fill
 * the next screen's extras.
 */
package com.galvoro.app.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.entity.HealthDisease;
import com.galvoro.app.entity.HealthDiseaseResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *  疾病搜索列表界面
 */
public class DiseaseSearchListActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private ListView lv_diseaseshow;
	private AutoCompleteTextView et_diseasesearch;
	private ImageView iv_diseasesearch;
	private ArrayList<HashMap<String,Object>>lstImageItem;	
	/**
	 * Substring that searchText() filters names by; null or empty keeps every disease.
	 */
	private String searchText="";
	private HealthDiseaseResult mHealthDiseaseResult;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.diseaselist);
		setTitle("搜索疾病");
		// The result extra has to be present, because both adapters read its data directly with no
		// null check.
		mHealthDiseaseResult=(HealthDiseaseResult)getIntent().getSerializableExtra("hdr");
		searchText = getIntent().getStringExtra("searchText");
		initView();
	}

	private void initView() {
		lv_diseaseshow = (ListView)findViewById(R.id.lv_diseaseshow);
		et_diseasesearch=(AutoCompleteTextView)findViewById(R.id.et_diseasesearch);
		et_diseasesearch.setText(searchText);
		iv_diseasesearch=(ImageView)findViewById(R.id.iv_diseasesearch);
		initGridView();
	}

	private void initGridView() {
		ArrayAdapter<String> adapter=getAdapter();
		lv_diseaseshow.setAdapter(adapter);
		lv_diseaseshow.setOnItemClickListener(new ItemClickListener());
		
		et_diseasesearch.setAdapter(getAutoAdapter());
		iv_diseasesearch.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Only the search icon registers this listener, so clicks from other views fall through.
		if(v==iv_diseasesearch){
			Editable et_s = et_diseasesearch.getText();
			String s = "";
			if(et_s!=null){
				// Appending the Editable to an empty string turns it into its plain text.
				s = s + et_diseasesearch.getText();
			}
			searchText = s;
			// Rebuilding also resets the auto-complete adapter and attaches a fresh row click
			// listener.
			initGridView();
			Log.d("disease", s);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
	}
	
	public ArrayAdapter<String> getAdapter(){
		List<HealthDisease> data=searchText();							
		// lstImageItem is refilled in step with arr, so list row i and map i describe the same
		// disease. A placeholder map with text "...." and id "0" is appended after them and has no
		// matching row.
		lstImageItem = new ArrayList<HashMap<String,Object>>();
		String[] arr=new String[data.size()];
		for (int i=0;i< data.size();i++){
    	HashMap<String,Object> map= new HashMap<String,Object>();
    	arr[i]=data.get(i).getName();  
    	map.put( "ItemText", data.get(i).getName());
    	map.put( "ItemId",data.get(i).getId());
    	map.put("judgescore", data.get(i).getScore());
    	lstImageItem.add(map);
		}
		HashMap<String,Object> hMap= new HashMap<String,Object>();
		hMap.put( "ItemText", "....");
    	hMap.put( "ItemId","0");
    	hMap.put("judgescore", "0");
    	lstImageItem.add(hMap);

		ArrayAdapter<String>
		  adapter=new ArrayAdapter<String>(this,R.layout.disease_item,arr);
		return adapter;
	}
	
	/**
	 * 获取帮助搜索适配器
	 */
	public ArrayAdapter<String> getAutoAdapter(){
		// Suggestions come from the unfiltered data, so every name is offered whatever the current
		// filter.
		List<HealthDisease> data=mHealthDiseaseResult.getData();
		String[] adapterText = new String[data.size()];
		for (int i=0;i< data.size();i++){
			adapterText[i]=data.get(i).getName();
		}
		ArrayAdapter<String>
		  adapter=new ArrayAdapter<String>(this,android.R.layout.simple_dropdown_item_1line,adapterText);
		return adapter;
	}
	
	class ItemClickListener implements AdapterView.OnItemClickListener{

		@SuppressWarnings("unchecked")
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// arg2 is the clicked row's position. It indexes lstImageItem because both follow the
			// order returned by searchText(). The values are turned into strings with + "", so the
			// next screen gets id and score as text.
			HashMap<String,Object> selMap=lstImageItem.get(arg2);
			
			Intent i=new Intent(DiseaseSearchListActivity.this,DiseaseQuestionActivity.class);
			i.putExtra("diseasetext",selMap.get("ItemText")+"");
			i.putExtra("diseaseId",selMap.get("ItemId")+"");
			i.putExtra("judgescore",selMap.get("judgescore")+"");
			startActivity(i);
		}		
	}
	
	public List<HealthDisease> searchText(){
		List<HealthDisease> data=mHealthDiseaseResult.getData();
		List<HealthDisease>sl= new ArrayList<HealthDisease>();
		for(int i=0;i<data.size();i++){			
			// A case-sensitive String.contains test. For example, searchText "flu" keeps
			// "Influenza" but not "FLU", while an empty text copies the whole list in its original
			// order.
			if(searchText!=null&&!searchText.equals("")){
				String stk = data.get(i).getName();
				if(stk.contains(searchText)){
					sl.add(data.get(i));							
				}
			}else{
				sl.add(data.get(i));							
			}
		}
		return sl;		
	}
}

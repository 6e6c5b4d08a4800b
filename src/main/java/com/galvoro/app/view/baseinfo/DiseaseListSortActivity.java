/*
 * Shows a searchable, letter-indexed list of common diseases read from a local database and opens
 * the detail screen for the tapped one. onCreate binds the views, then initDb copies the bundled
 * raw database into AppConfig.DB_PATH when the file is missing. Only if the file then exists does
 * loadData query DatabaseManager on a worker thread and fill mListData on the UI thread; otherwise
 * the empty layout is shown. Typing in the filter box narrows the adapter's rows through
 * filterData, which reads mListData but never changes it.
 */
package com.galvoro.app.view.baseinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.solsanix.app.component.sortList.CharacterParser;
import com.solsanix.app.component.sortList.ClearEditText;
import com.solsanix.app.component.sortList.SideBar;
import com.galvoro.app.AppConfig;
import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.entity.Disease;
import com.galvoro.app.service.DatabaseManager;
import com.galvoro.app.view.DiseaseContentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**常见病
 */
public class DiseaseListSortActivity extends BaseActivity {
	private SideBar sideBar_letters;
	private ListView lv_data;
	private TextView tv_dialog;
	private DiseaseListSortAdapter mAdapter;
	private ClearEditText et_clearEditText;
	/**
	 * Holds the full set loaded from the database; filterData always filters from it, so each new
	 * filter text starts from every disease rather than from the previous result.
	 */
	private List<Disease> mListData = new ArrayList<Disease>();

	private CharacterParser mCharacterParser;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_rows_sort);
		setTitle("常见病");
		initViews();
		// Must run before the existence check below, which decides whether there is a copied file
		// to query.
		initDb("disease.db");//初始化本地数据库
		if (new File(AppConfig.DB_PATH + "/disease.db").exists()) {
			// Uses the current filter text as the query condition.
			loadData(et_clearEditText.getText().toString());
		} else {
			showDataChangedOrNot(mListData);
		}
	}
	/**初始化数据
	 */
	public void initDb(String dbName){
		try {
			String dbPath=AppConfig.DB_PATH +"/"+dbName;
			File fileDir = new File(AppConfig.DB_PATH);
			// Starts as true, so an existing directory counts as success and only a failed mkdir
			// reaches the throw; mkdir creates a single level, so the parent of DB_PATH must
			// already exist.
			boolean blnCreat=true;
			if (!fileDir.exists()) {
				blnCreat=fileDir.mkdir();
			}
			if(!blnCreat)
			{
				throw new Exception("请插入SD卡后再重新打开此应用");
			}
			File file = new File(dbPath);
			if (!file.exists()) {
				InputStream is = getResources().openRawResource(R.raw.disease);
				FileOutputStream fos = null;
				// Set only after every byte is written and the stream is closed; if anything
				// throws first, the finally block deletes the partial file, so the next start
				// copies again instead of treating a truncated file as the database.
				boolean copied = false;
				try {
					fos = new FileOutputStream(dbPath);

					byte[] buffer = new byte[8192];
					int count = 0;

					// read returns -1 at end of stream, which ends the loop.
					while ((count = is.read(buffer)) > 0)
					{
						fos.write(buffer, 0, count);
					}
					fos.close();
					// Clearing fos after a successful close stops the finally block from closing
					// it a second time.
					fos = null;
					copied = true;
				} finally {
					if (fos != null) {
						try { fos.close(); } catch (Exception ignored) {}
					}
					try { is.close(); } catch (Exception ignored) {}
					if (!copied) {
						file.delete();
					}
				}
				Log.d("###copy db to ####",dbPath);
			}
		} catch (Exception e) {
			e.printStackTrace();
			String msg = e.getMessage() != null ? e.getMessage() : "数据库初始化失败";
			Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
		}
	}
	
	private void loadData(final String condition) {
		new Thread() {
			List<Disease> list = null;
	
            public void run() {
            	// The query runs off the UI thread; the rows are swapped into mListData only
            	// inside runOnUiThread so the adapter never sees a list changing off the UI
            	// thread.
            	list = DatabaseManager.loadDisease(condition);
            	runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						mListData.clear();
						mListData.addAll(list);
		            	mAdapter.notifyDataSetChanged();
		            	showDataChangedOrNot(mListData);
					}
				});
            	
            }
		}.start();
	}
	
	private void initViews() {
		mCharacterParser = CharacterParser.getInstance();
		sideBar_letters = (SideBar) findViewById(R.id.sidrbar);
		tv_dialog = (TextView) findViewById(R.id.dialog);
		sideBar_letters.setTextView(tv_dialog);
		sideBar_letters.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// A result of -1 is treated as having no row for that letter, and the list stays
				// where it is.
				int position = mAdapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					lv_data.setSelection(position);
				}
			}
		});
		lv_data = (ListView) findViewById(R.id.lv_data);
		lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row is read from the adapter so that the position matches whatever list
				// updateListView last supplied, filtered or not.
				Disease l = (Disease) mAdapter.getItem(position);
				Intent i = new Intent(DiseaseListSortActivity.this, DiseaseContentActivity.class);
				i.putExtra("diseaseId", l.id);
				startActivity(i);
			}
		});
		mAdapter=new DiseaseListSortAdapter(this,mListData);
		lv_data.setAdapter(mAdapter);
		et_clearEditText = (ClearEditText) findViewById(R.id.filter_edit);
		et_clearEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				filterData(s.toString());
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	
	/**根据输入框中的值来过滤数据并更新ListView
	 * @param filterStr
	 */
	private void filterData(String filterStr){
		// A name matches if it contains the filter text anywhere, or if the value getSelling
		// returns for it starts with the filter; for the filter "ab", the name "xaby" matches by
		// containment.
		List<Disease> filterDateList = new ArrayList<Disease>();
		if(TextUtils.isEmpty(filterStr)){
			// An empty filter hands the adapter the full list again.
			filterDateList = mListData;
		}else{
			filterDateList.clear();
			for(Disease sortModel : mListData){
				String name = sortModel.name;
				if(name.indexOf(filterStr.toString()) != -1 || mCharacterParser.getSelling(name).startsWith(filterStr.toString())){
					filterDateList.add(sortModel);
				}
			}
		}
		
		mAdapter.updateListView(filterDateList);
		

		// The empty layout reflects the filtered result, so a filter with no matches shows it even
		// when data is loaded.
		showDataChangedOrNot(filterDateList);
	}

	@Override
	protected void showDataChangedOrNot(List list) {
		View emptyLayout = findViewById(R.id.ll_nodata);
		if(list==null||list.size()==0){
			findViewById(R.id.fl_content_area).setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);			
		}else{
			findViewById(R.id.fl_content_area).setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		}
	}



}

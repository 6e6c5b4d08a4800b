/*
 * Drug search screen offering a hot-keyword grid, a text box searched by button or the keyboard's
 * search action, and a list of past searches. Past searches are kept in SharedPreferences as one
 * comma-joined string: saveSearchHistory moves a keyword to the front and initSearchHistory splits
 * the string back into mOriginalValues, which NewSearchAutoAdapter displays. Every search opens
 * DrugListActivity with the keyword as "title" and "isFormSearch" set to "yes". onResume reloads
 * the history, so searches made before leaving appear on return.
 */
package com.galvoro.app.view.buymedicine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.entity.RecommendDoclist4Json;
import com.galvoro.app.view.SearchAutoData;
import com.galvoro.app.view.drug.DrugListActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewSearchActivity extends BaseActivity implements View.OnClickListener{

	SimpleAdapter sim_adapter;
	private LayoutInflater inflater;
	/**
	 * Serves as both the preferences file name and the key of the stored string.
	 */
	public static final String BUY_MED_SEARCH_HISTORY = "buy_med_search_history";
	public SharedPreferences sp;
	
	/**
	 *自动搜索
	 */
	private List<SearchAutoData> mOriginalValues = new ArrayList<SearchAutoData>();
	private NewSearchAutoAdapter mSearchAutoAdapter;
	ListView mAutoListView;
	private RecommendDoclist4Json r4j; // 推荐的专家列表
	/*
	 * 热搜关键字
	 */
	String illName[] = new String[] { "热搜", "咳嗽", "感冒", "发烧", "肾虚", "痛经",
			"甲亢", "心脏病", "阿司匹林", "小儿腹泻"};
	List data_list;
	ImageView iv_back,iv_search;
	EditText et_search;
	GridView gv_key_words;
	TextView tv_clear;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_med_search_layout);
		
		inflater = getLayoutInflater();
		init();
        // data_list must exist before getData fills it; the SimpleAdapter maps each map's "text"
        // value onto R.id.text.
        data_list = new ArrayList();
        getData();
        
        String[] from={"text"};
        int[] to={R.id.text};
        sim_adapter=new SimpleAdapter(this,data_list,R.layout.gv_key_words_item,from,to);
        //配置适配器  
        gv_key_words.setAdapter(sim_adapter);
	}

	public void init(){
		
		 iv_back = (ImageView) findViewById(R.id.iv_back);
		 iv_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		//键盘搜索
		iv_search = (ImageView) findViewById(R.id.iv_search);
		et_search = (EditText) findViewById(R.id.et_search);
		iv_search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				searchMeth();
				
			}
		});
		
		//输入法的搜索
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH){ 
                    
                	searchMeth();
				
                    return true;
                }
                return false;
            }
        });
		
		//热搜关键字
		gv_key_words = (GridView) findViewById(R.id.gv_key_words);
		gv_key_words.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String st = data_list.get(position).toString();
				// Depends on each map holding only the "text" key: for "{text=感冒}", length 9,
				// substring(6, 8) gives "感冒".
				String searchKeyWords = st.substring(6, st.length()-1);//取出{text=咳嗽}中的咳嗽
				if(position > 0){
					saveSearchHistory(searchKeyWords);
					Intent i = new Intent(NewSearchActivity.this,DrugListActivity.class);
					i.putExtra("title",searchKeyWords);
					i.putExtra("isFormSearch","yes");
					startActivity(i);
				}
			}
		});
		
		//关键字下的列表
		mAutoListView = (ListView) findViewById(R.id.auto_listview);
		// maxMatch is passed as -1, and this activity is the click listener for each row's add
		// button; the list is shared, so reloading it and notifying refreshes the rows.
		mSearchAutoAdapter = new NewSearchAutoAdapter(this,-1, this, mOriginalValues);
		mAutoListView.setAdapter(mSearchAutoAdapter);
		mAutoListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Opening a history entry does not reorder the stored history.
				SearchAutoData searchAutoData = (SearchAutoData) mSearchAutoAdapter.getItem(position);
				Intent i = new Intent(NewSearchActivity.this,DrugListActivity.class);
				i.putExtra("title",searchAutoData.getContent());
				i.putExtra("isFormSearch","yes");
				startActivity(i);
			}
		});
		
		//清空
		tv_clear = (TextView) findViewById(R.id.tv_clear);
		tv_clear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing removes the whole history, and the reload then hides the clear label.
				sp = getSharedPreferences(BUY_MED_SEARCH_HISTORY, MODE_PRIVATE);
				sp.edit().clear().commit();
				
				initSearchHistory();
				mSearchAutoAdapter.notifyDataSetChanged();
			}
		});
	}
	/*
	 * 开始搜索服务
	 */
	public void searchMeth(){
		((InputMethodManager) et_search
				.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(
						getCurrentFocus()
								.getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
		
		String searchKeyWords = et_search.getText().toString();
		// Only the exact empty string is rejected; a whitespace-only entry still launches a
		// search, but saveSearchHistory trims it and stores nothing.
		if ("".equals(searchKeyWords)) {
			Toast.makeText(getApplicationContext(), "请输入要搜索的内容！", Toast.LENGTH_SHORT).show();
		} else {
			// An empty argument makes saveSearchHistory read and trim the text box itself.
			saveSearchHistory("");
			Intent i = new Intent(NewSearchActivity.this,DrugListActivity.class);
			i.putExtra("title",searchKeyWords);
			i.putExtra("isFormSearch","yes");
			startActivity(i);
		}
	}

	/**
	 * Rebuilds data_list from illName on each call, one single-key map per keyword, and returns
	 * that same list.
	 */
	public List<Map<String, Object>> getData() {
		data_list.clear();
		for(int i=0; i<illName.length; i++){
			Map map=new HashMap();
			map.put("text",illName[i]);
			data_list.add(map);
		}
	    return data_list;
	}
	
	
	
	/**
	 * Receives the clicks from the history rows' add buttons; the body does nothing with them.
	 */
	@Override
	public void onClick(View v) {
		
	}
	
	public void initSearchHistory(){
		
		 sp =  getSharedPreferences(BUY_MED_SEARCH_HISTORY, MODE_PRIVATE);
		 String history = sp.getString(BUY_MED_SEARCH_HISTORY, "");
		 // String.split drops trailing empty strings, so "感冒,咳嗽," yields two entries and "" yields
		 // one empty entry, which the loop skips.
		 String[] historyArray = history.split(",");
		 
		 mOriginalValues.clear();
		 //跳过空字符串，避免出现空白条目
		 for (int i = 0; i < historyArray.length; i++) {
			 if(!historyArray[i].equals("")){
				 mOriginalValues.add(new SearchAutoData().setContent(historyArray[i]));
			 }
		}
		 //有搜索历史再显示清空字样
		 if(mOriginalValues != null){
			 if(mOriginalValues.size() > 0){
				 tv_clear.setVisibility(View.VISIBLE);
			 }else{
				 tv_clear.setVisibility(View.INVISIBLE);
			 }
		 }
	}
	
	@Override
	public void onResume() {
		super.onResume();
		initSearchHistory();
		mSearchAutoAdapter.notifyDataSetChanged();
	   }
	
	/**
	 * 保存搜索历史
	 * 
	 * @param keyWords 搜索关键字，为空字符串时取输入框内容
	 */
	private void saveSearchHistory(String keyWords) {
		String keyword = keyWords;
		if ("".equals(keyword)) {
			keyword = et_search.getText().toString().trim();
		}

		// A keyword that is empty after trimming leaves the history unchanged.
		if (keyword.length() < 1) {
			return;
		}
		SharedPreferences sp = getSharedPreferences(BUY_MED_SEARCH_HISTORY, MODE_PRIVATE);
		String history = sp.getString(BUY_MED_SEARCH_HISTORY, "");

		String[] arrKeyWord = history.split(",");
		List<String> tmpKeyList = new ArrayList<String>(Arrays.asList(arrKeyWord));

		// split always returns at least one element, so this branch runs even for empty history:
		// "" becomes ["kw", ""], saved as "kw,,", which reads back as just "kw".
		if (tmpKeyList.size() > 0) {
			for (int i = 0; i < tmpKeyList.size(); i++) {
				// Removes the first equal entry, then puts the keyword in front: with history
				// "感冒,咳嗽," and keyword "咳嗽", the result is "咳嗽,感冒,".
				if (keyword.equals(tmpKeyList.get(i))) {
					tmpKeyList.remove(i);
					break;
				}
			}
			tmpKeyList.add(0, keyword);
		}

		if (tmpKeyList.size() > 0) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < tmpKeyList.size(); i++) {
				sb.append(tmpKeyList.get(i) + ",");
			}

			// commit writes synchronously, so the next initSearchHistory sees the new value.
			sp.edit().putString(BUY_MED_SEARCH_HISTORY, sb.toString()).commit();
		} else {
			sp.edit()
					.putString(BUY_MED_SEARCH_HISTORY, keyword + ",")
					.commit();
		}
	}

}

/*
 * Search screen that offers a free-text box, a grid of hot keywords and a list of recommended
 * doctors. onCreate binds the views and fills the grid with placeholder cells from illName. It
 * then starts LoadKeyWordDataTask for the keywords and loadDocList for the first page of doctors,
 * and both run at the same time. Text searches and keyword taps open NewSearchResultActivity with
 * the chosen term, while doctor rows open DoctorHomeActivity. The grid's adapter holds the
 * data_list instance itself, so getData refills that same list in place and notifyDataSetChanged
 * shows the new keywords.
 */
package com.galvoro.app.view;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.miverel.app.util.Validator;

import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.DownloadUtil;
import com.meg7.widget.CircleImageView;
import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.entity.KeyWordInfo4Json;
import com.galvoro.app.entity.SearchDocItemData;
import com.galvoro.app.entity.SearchDocList4Json;
import com.galvoro.app.entity.SearchDocPost;
import com.galvoro.app.service.AskExpertService;
import com.galvoro.app.service.HotSearchService;
import com.ixveren.view.doctor.home.DoctorHomeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class NewSearchActivity extends BaseActivity{
	/**
	 * Grid labels; they start as ten nulls, so the grid shows ten empty cells until the keywords
	 * arrive.
	 */
	String[] illName = new String[10] ;
	String dossierId;
	ImageView iv_back;
	ImageView iv_search;
	LinearLayout ll_recommended_doctor;
	private LayoutInflater inflater;
	
	EditText et_search;
	GridView gv_key_words;
	SimpleAdapter sim_adapter;
	List data_list = null;
	SearchDocPost searchDocPost = new SearchDocPost();
	private SearchDocList4Json r4j;
	String type;
	private String detailTitle;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_layout);
		type = getIntent().getStringExtra("type");
		dossierId = getIntent().getStringExtra("dossierId");
		detailTitle= getIntent().getStringExtra("detailTitle");
		 inflater = getLayoutInflater();
		init();
		data_list = new ArrayList();  //界面数据
		// getData clears and refills data_list and returns that same list, so the adapter built
		// next is bound to the list the keyword task later refreshes.
		data_list = getData();
		String[] from = { "text" }; 
		int[] to = { R.id.text };
		sim_adapter = new SimpleAdapter(this, data_list,  
		        R.layout.gv_key_words_item, from, to);  
		gv_key_words.setAdapter(sim_adapter);  
		DialogUtil.showProgress(NewSearchActivity.this);
		// The keyword task runs on its own thread pool while loadDocList runs on a plain thread,
		// so both requests are in flight together. dismissProgress is called when the keyword task
		// completes and again when the doctor load succeeds.
		new LoadKeyWordDataTask().executeOnExecutor(Executors.newCachedThreadPool());
		// Asks for the first page of 20 doctors; these values must be set before loadDocList
		// starts its thread, which reads searchDocPost.
		searchDocPost.pageNo =1;
		searchDocPost.pageSize = 20;
		loadDocList();
	}
    
	public void init() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
        });
        iv_search = (ImageView) findViewById(R.id.iv_search);
        et_search = (EditText) findViewById(R.id.et_search);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String editString = et_search.getText().toString().trim();
                // Both the keyboard's search action and a hardware Enter key trigger a search.
                // Returning true consumes the event, and false lets other editor actions through.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    // The listener also runs for the Enter key-up; only the key-down acts.
                    if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    // A blank or whitespace-only query shows a toast instead of opening results,
                    // since the text was trimmed above.
                    if (TextUtils.isEmpty(editString)) {
                        Toast.makeText(getApplicationContext(), "请输入要搜索的内容",
                                Toast.LENGTH_SHORT).show();
                    } else {
                            // Passes the query as title, together with the type, dossierId and
                            // detailTitle this screen received.
                            Intent intent = new Intent();
                            intent.setClass(NewSearchActivity.this, NewSearchResultActivity.class);
                            intent.putExtra("title", editString);
                            intent.putExtra("type", type);
                            intent.putExtra("dossierId", dossierId);
                            intent.putExtra("detailTitle", detailTitle);
                            startActivity(intent);
                    }
                    return true;
                }
                return false;
            }
        });
        
        iv_search.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The search icon repeats the keyboard path with the same empty check, passing
				// title, type and dossierId.
				String editString = et_search.getText().toString().trim();
	                if (TextUtils.isEmpty(editString)) {
	                    Toast.makeText(getApplicationContext(), "请输入要搜索的内容！",
	                            Toast.LENGTH_SHORT).show();
	                } else {
	                	 	Intent intent = new Intent();
	                        intent.setClass(NewSearchActivity.this, NewSearchResultActivity.class);
	                        intent.putExtra("title", editString);
	                        intent.putExtra("type", type);
	                        intent.putExtra("dossierId", dossierId);
	                        startActivity(intent);
	                }
			}
        });
        
        gv_key_words = (GridView) findViewById(R.id.gv_key_words);
        gv_key_words.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
						// strip the "{text=" prefix and the closing "}" of the map's string form
						String tv_title = data_list.get(position).toString(); 
						String tv = tv_title.substring(6, tv_title.length()-1);  
						// Position 0 holds the hot-search header, and cells past the loaded
						// keywords hold null text, so only real keyword cells open the results
						// screen. For a map shown as {text=flu}, the substring above yields flu.
						if (position>0 && ((Map) data_list.get(position)).get("text") != null) {
							Intent intent = new Intent(NewSearchActivity.this,
									NewSearchResultActivity.class);
							intent.putExtra("title", tv);
							startActivity(intent);
						}
			}
        	
        });
        
        ll_recommended_doctor = (LinearLayout) findViewById(R.id.ll_recommended_doctor);
	}
	/**
	 * Rebuilds data_list in place with one map per illName entry under the key text, which the
	 * adapter binds to R.id.text.
	 */
	public List<Map<String, Object>> getData(){
		data_list.clear();
		for (int i = 0; i < illName.length; i++) {  
            Map map = new HashMap();  
            map.put("text", illName[i]);
  
            data_list.add(map);  
        } 
		return data_list;
	}
	
	public void loadDocList() {

		new Thread() {
			public void run() {
				// Runs the doctor search off the UI thread. The rows are built and the dialog
				// dismissed back on the UI thread, and only when the response reports success.
				r4j = AskExpertService.getInstance().searchDocList(
						searchDocPost);
				if (r4j.success) {
					runOnUiThread(new Runnable() {
						public void run() {
							//初始化医生列表
							initDocList(r4j.data.pageData);
							DialogUtil.dismissProgress();
						}
					});
				}
			}
		}.start();
	}
	
	public void initDocList(List<SearchDocItemData> listDocList) {
		if (listDocList != null) {
			// Removes earlier rows, so a repeat call replaces the list rather than adding to it.
			ll_recommended_doctor.removeAllViews();
			for (int i = 0; i < listDocList.size(); i++) {
				final SearchDocItemData docData = listDocList.get(i);
				View v = inflater.inflate(R.layout.item_search_doctor, null);
				((TextView) v.findViewById(R.id.tv_re_name))
						.setText(docData.doctorName);
				((TextView) v.findViewById(R.id.tv_re_title_name))
						.setText(docData.titleName);
				((TextView) v.findViewById(R.id.tv_re_dept_sub_desc))
						.setText(docData.dailyName);
				((TextView) v.findViewById(R.id.tv_re_good_disease))
						.setText(docData.goodDisease);
				((TextView) v.findViewById(R.id.tv_re_hos_name))
						.setText(docData.hospitalName);
				((RatingBar) v.findViewById(R.id.re_ratingBar)).setRating(docData.starNum);
				CircleImageView doctorImg = (CircleImageView) v
						.findViewById(R.id.re_civ_photo);
				// The head photo is loaded only for a non-blank URL; otherwise the layout's
				// default image remains, and load errors are only printed.
				if (!Validator.isBlank(docData.doctorHeadUrl)) {
					try {

						DownloadUtil.loadImage(doctorImg,
								docData.doctorHeadUrl,
								R.drawable.header_doct,
								R.drawable.icon_empty, R.drawable.header_doct);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				((TextView) v.findViewById(R.id.tv_text)).setVisibility(View.GONE);
				((TextView) v.findViewById(R.id.tv_phone)).setVisibility(View.GONE);
				((TextView) v.findViewById(R.id.tv_pointment)).setVisibility(View.GONE);
				((TextView) v.findViewById(R.id.tv_share_mincost))
				.setText((docData.minCost + ""));
				ll_recommended_doctor.addView(v);
				// The listener captures this row's docData and forwards type and dossierId, so the
				// doctor page gets the same context this screen received.
				v.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(
								NewSearchActivity.this,
								DoctorHomeActivity.class);
						intent.putExtra("doctorId", docData.doctorId);
						intent.putExtra("doctorname", docData.doctorName);
						intent.putExtra("type", type);
						intent.putExtra("dossierId", dossierId);
						startActivity(intent);
					}
				});
			}
		}
	}
	
	

	private class LoadKeyWordDataTask extends AsyncTask<Void, Void, Void> {
		KeyWordInfo4Json ej;

		@Override
		protected void onCancelled() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			if (isCancelled()) {
				return null;
			}
			try {
				// A null result or an exception is replaced by a failed KeyWordInfo4Json, which
				// keeps ej non-null for onPostExecute.
				ej = HotSearchService.getIntance().getHotKeyWord();
				if (ej == null) {
					ej = new KeyWordInfo4Json(false, "接口调用异常！");
				}
			} catch (Exception e) {
				e.printStackTrace();
				ej = new KeyWordInfo4Json(false, "接口调用异常！");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
				super.onPostExecute(result);
			DialogUtil.dismissProgress();
			try {
				if (ej.success) {
					//赋值illName 
					List<String> str = new ArrayList<String>();
					// The header label takes position 0, so keywords start at position 1.
					str.add("热搜");//第一行显示热搜
					str.addAll(ej.data);
					// toArray fills the ten-slot array when the list fits and leaves the unused
					// slots null. For the header plus 5 keywords, slots 6 to 9 are null and show
					// as empty cells. A longer list gets an array of its own size.
					illName = str.toArray(new String[10]);
					data_list = getData();
					System.out.println("+++++++++++++++++++++"+data_list.toString());
					sim_adapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}

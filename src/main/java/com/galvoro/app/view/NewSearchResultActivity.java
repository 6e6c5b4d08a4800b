/*
 * Shows how many search results a query has in four categories (doctors, medicines, diseases,
 * articles) and lists the matching doctors below them. onCreate reads the query and context values
 * from the intent, init binds views and listeners, and then a LoadSearchResultDataTask fetches
 * results off the UI thread. onPostExecute fills the four rows from fixed positions of the result
 * list, hides rows with a zero count, and rebuilds the doctor rows. The shared field title holds
 * the current query: the keyboard search action and the search icon rewrite it and start a new
 * task. A row click opens the category's detail screen only when its shown count is above zero.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.entity.SearchDocItemData;
import com.galvoro.app.entity.SearchResultInfo4Json;
import com.galvoro.app.service.HotSearchService;
import com.galvoro.app.view.drug.DrugListActivity;
import com.ixveren.view.doctor.home.DoctorHomeActivity;

import java.util.List;

/**
 * Views are bound in init, and the intent extras are read in onCreate; the background task reads
 * title and the UI-thread callbacks read the views.
 */
public class NewSearchResultActivity extends BaseActivity {

    ImageView iv_back,iv_search;
    EditText et_search;
    LinearLayout ll_doctor;
    private LayoutInflater inflater;
    /**
     * title is the query sent to the service; type and dossierId are only forwarded to doctor
     * screens, and detailTitle only to the doctor list screen.
     */
    String title,type,dossierId;
    TextView search_result_doctor,search_result_doctor_num,search_result_medicine,search_result_medicine_num,
    		 search_result_disease,search_result_disease_num,search_result_article,search_result_article_num;
    LinearLayout ll_search_result_doctor,ll_search_result_medicine,ll_search_result_disease,ll_search_result_article;
    private String detailTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_result_layout);
        inflater = getLayoutInflater();
        // init calls title.length(), so the launching intent must supply a title extra.
        title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
    	dossierId = getIntent().getStringExtra("dossierId");
        detailTitle=getIntent().getStringExtra("detailTitle");
        // init must run before the task starts, since onPostExecute writes to views bound there.
        init();
        // The dialog shown here is dismissed at the start of onPostExecute.
        DialogUtil.showProgress(this);
        new LoadSearchResultDataTask().execute();
    }

    public void  init(){
    	iv_back = (ImageView)findViewById(R.id.iv_back);
    	iv_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
    	iv_search = (ImageView)findViewById(R.id.iv_search);
    	et_search = (EditText)findViewById(R.id.et_search);
    	et_search.setText(title);
    	// Puts the cursor after the prefilled query so typing appends to it.
    	et_search.setSelection(title.length()); 
    	
    	et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {  
            @Override
            public boolean onEditorAction(TextView v, int actionId,KeyEvent event) {  
            	// title is updated on every editor action, including the ones that return false
            	// below.
            	title = et_search.getText().toString().trim();
	            if ((actionId == EditorInfo.IME_ACTION_SEARCH)  
	                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
	            	// The listener also runs for the Enter key-up; only the key-down acts.
	            	if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
	            		return true;
	            	}
	            	// A query that trims to empty stops here with a toast and still consumes the
	            	// event.
	            	if (TextUtils.isEmpty(title)) {
	               	 	Toast.makeText(getApplicationContext(), "请输入要搜索的内容", Toast.LENGTH_SHORT).show();
	               	 	return true;
	               	}
	            	 
	            	DialogUtil.showProgress(NewSearchResultActivity.this);
	            	new LoadSearchResultDataTask().execute();
	                return true;  
	            }  
            // Returning false leaves any other editor action to the EditText's default handling.
            return false;  
            }  
        });
    	
    	iv_search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Each click takes the trimmed field text as the new query and starts another task
				// with its own progress dialog.
				title = et_search.getText().toString().trim();
				DialogUtil.showProgress(NewSearchResultActivity.this);
            	new LoadSearchResultDataTask().execute();
			}
		});
    	
    	search_result_doctor = (TextView)findViewById(R.id.search_result_doctor);
    	search_result_doctor_num= (TextView)findViewById(R.id.search_result_doctor_num);
    	search_result_medicine= (TextView)findViewById(R.id.search_result_medicine);
    	search_result_medicine_num= (TextView)findViewById(R.id.search_result_medicine_num);
    	search_result_disease= (TextView)findViewById(R.id.search_result_disease);
    	search_result_disease_num= (TextView)findViewById(R.id.search_result_disease_num);
    	search_result_article= (TextView)findViewById(R.id.search_result_article);
    	search_result_article_num= (TextView)findViewById(R.id.search_result_article_num);
    	
    	// Rows are labelled with the starting query before results arrive; onPostExecute relabels
    	// the visible ones.
    	search_result_doctor.setText(title);
    	search_result_medicine.setText(title);
    	search_result_disease.setText(title);
    	search_result_article.setText(title);
    	
    	ll_doctor = (LinearLayout)findViewById(R.id.ll_doctor);
    	ll_search_result_doctor = (LinearLayout)findViewById(R.id.ll_search_result_doctor);
    	ll_search_result_medicine = (LinearLayout)findViewById(R.id.ll_search_result_medicine);
    	ll_search_result_disease = (LinearLayout)findViewById(R.id.ll_search_result_disease);
    	ll_search_result_article = (LinearLayout)findViewById(R.id.ll_search_result_article);
    	
    	ll_search_result_doctor.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The count text parsed here is the resultNum written by onPostExecute; a count of
				// zero shows a toast instead of opening the list.
				if (Integer.parseInt(search_result_doctor_num.getText().toString()) > 0) {
					Intent intent = new Intent(NewSearchResultActivity.this,NewSearchDoctorActivity.class);
					intent.putExtra("title", title);
					intent.putExtra("type", type);
					intent.putExtra("dossierId", dossierId);
					intent.putExtra("detailTitle", detailTitle);
					startActivity(intent);
				} else {
					Toast.makeText(getApplicationContext(), "暂无医生", Toast.LENGTH_SHORT).show();
				}
			}
		});
    	
    	ll_search_result_medicine.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (Integer.parseInt(search_result_medicine_num.getText().toString()) > 0) {
					Intent intent = new Intent(NewSearchResultActivity.this,DrugListActivity.class);
					intent.putExtra("title", title);
					// The flag is passed as the string "yes", not as a boolean.
					intent.putExtra("isFormSearch", "yes");
					startActivity(intent);
				}else {
					Toast.makeText(getApplicationContext(), "暂无药品", Toast.LENGTH_SHORT).show();
				}
				}
		});
    	
    	ll_search_result_disease.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (Integer.parseInt(search_result_disease_num.getText().toString()) > 0) {
					// Only the query is forwarded to the disease and article screens, not type or
					// dossierId.
					Intent intent = new Intent(NewSearchResultActivity.this,NewSearchDiseaseResultActivity.class);
					intent.putExtra("title", title);
					startActivity(intent);
				} else {
					Toast.makeText(getApplicationContext(), "暂无疾病", Toast.LENGTH_SHORT).show();
				}
					
			}
		});
    	
    	ll_search_result_article.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (Integer.parseInt(search_result_article_num.getText().toString()) > 0) {
					Intent intent = new Intent(NewSearchResultActivity.this,NewSearchArticleResultActivity.class);
					intent.putExtra("title", title);
					startActivity(intent);
				} else {
					Toast.makeText(getApplicationContext(), "暂无文章", Toast.LENGTH_SHORT).show();
				}
			}
		});
    	
    	
    }
    
    /**
     * Used both when the service reports failure and when parsing the result throws, so either
     * case ends with no rows, no doctors and one toast.
     */
    private void showSearchFailed(String msg) {
        ll_search_result_doctor.setVisibility(View.GONE);
        ll_search_result_medicine.setVisibility(View.GONE);
        ll_search_result_disease.setVisibility(View.GONE);
        ll_search_result_article.setVisibility(View.GONE);
        ll_doctor.removeAllViews();
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 搜索医生条目显示
     * 
     * @param docItems
     */
    public void initDocList(List<SearchDocItemData> docItems) {
        // Clearing first makes a new search replace the old doctor rows rather than append to
        // them; a null list leaves the area empty.
        ll_doctor.removeAllViews();
        if (docItems == null)
            return;
        for (int i = 0; i < docItems.size(); i++) {
            // d is final for each iteration, so each row's listener opens its own doctor.
            final SearchDocItemData d = docItems.get(i);
            // Inflating with a null parent means the item's root layout_ attributes are not
            // applied; addView below gives it the container's default params.
            View locationItem = inflater.inflate(R.layout.list_item_doctor, null);
            TextView tv_re_name = (TextView) locationItem.findViewById(R.id.tv_re_name);
            tv_re_name.setText(d.doctorName);
            TextView tv_re_title_name = (TextView) locationItem.findViewById(R.id.tv_re_title_name);
            tv_re_title_name.setText(d.titleName);
            TextView tv_re_dept_sub_desc = (TextView) locationItem.findViewById(R.id.tv_re_dept_sub_desc);
            tv_re_dept_sub_desc.setText(d.dailyName);

            TextView tv_re_hos_name = (TextView) locationItem.findViewById(R.id.tv_re_hos_name);
            tv_re_hos_name.setText(d.hospitalName);

            ll_doctor.addView(locationItem);

            locationItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent it = new Intent(NewSearchResultActivity.this, DoctorHomeActivity.class);
                    // The doctor's id, name and the screen's type and dossierId go to the doctor
                    // home screen; detailTitle is not passed on this path.
                    it.putExtra("doctorId", d.doctorId);
                    it.putExtra("doctorname", d.doctorName);
                    it.putExtra("type", type);
                    it.putExtra("dossierId", dossierId);
                    startActivity(it);
                }
            });
        }
    }

    
    /**
     * doInBackground stores the response in searchResult, and onPostExecute reads it on the UI
     * thread; AsyncTask runs onCancelled instead of onPostExecute if the task is cancelled.
     */
    private class LoadSearchResultDataTask extends AsyncTask<Void, Void, Void> {

        SearchResultInfo4Json searchResult;

        @Override
        protected Void doInBackground(Void... params) {
            if (isCancelled())
                return null;
            try {
            	// A null response or any exception is replaced by a failure object, so
            	// onPostExecute always has success and msg to read.
            	searchResult = HotSearchService.getIntance().getSearchResult(title);
                if (searchResult == null) {
                	searchResult = new SearchResultInfo4Json(false, "接口调用异常！");
                }
            } catch (Exception e) {
                e.printStackTrace();
                searchResult = new SearchResultInfo4Json(false, "接口调用异常！");
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The dialog is dismissed before the branches, so it closes on both the success and
            // the failure paths.
            DialogUtil.dismissProgress();
            // Positions 0 to 3 of resultList map to the doctor, medicine, disease and article
            // rows; a missing entry or a non-numeric resultNum throws and lands in the catch
            // below.
            try {

            	// When success is false the result rows are hidden and a message is shown.
            	if (searchResult.success) {
            		
            		/***************** 向页面传递数据并展现 *****************/
            		if (Integer.parseInt(searchResult.data.resultList.get(0).resultNum) > 0) {
            			ll_search_result_doctor.setVisibility(View.VISIBLE);
            			// The label takes the field's current text, which can differ from title if
            			// the user edited it while the request ran.
            			search_result_doctor.setText(et_search.getText().toString());
            			// A resultNum of "12" parses to 12, which is above 0, so the row is shown
            			// with "12" as its count.
            			search_result_doctor_num.setText(searchResult.data.resultList.get(0).resultNum);
    				}else {
    					// A resultNum of "0" hides the row; its count text keeps whatever it held
    					// before.
    					ll_search_result_doctor.setVisibility(View.GONE);
    				}
            		if (Integer.parseInt(searchResult.data.resultList.get(1).resultNum) > 0) {
            			ll_search_result_medicine.setVisibility(View.VISIBLE);
            			search_result_medicine.setText(et_search.getText().toString());
            			search_result_medicine_num.setText(searchResult.data.resultList.get(1).resultNum);
    				}else {
    					ll_search_result_medicine.setVisibility(View.GONE);
    				}
            		if (Integer.parseInt(searchResult.data.resultList.get(2).resultNum) > 0) {
            			ll_search_result_disease.setVisibility(View.VISIBLE);
            			search_result_disease.setText(et_search.getText().toString());
            			search_result_disease_num.setText(searchResult.data.resultList.get(2).resultNum);
    				}else {
    					ll_search_result_disease.setVisibility(View.GONE);
    				}
            		if (Integer.parseInt(searchResult.data.resultList.get(3).resultNum) > 0) {
            			ll_search_result_article.setVisibility(View.VISIBLE);
            			search_result_article.setText(et_search.getText().toString());
            			search_result_article_num.setText(searchResult.data.resultList.get(3).resultNum);
    				}else {
    					ll_search_result_article.setVisibility(View.GONE);
    				}
            		 // Runs last; any earlier exception clears the result rows and doctor list.
            		 initDocList(searchResult.data.doctorList);
                } else {
                	showSearchFailed(searchResult.msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Exceptions here, such as null data, show the same generic message that
                // doInBackground uses for a failed call.
                showSearchFailed("接口调用异常！");
            }
        }

        @Override
        protected void onCancelled() {
        }
    }
    
}

/*
 * Lists a doctor's articles ten at a time in a load-more list and opens the detail screen for a
 * tapped row. Each page load runs on a background thread and appends to mListData, the same list
 * the adapter was built on, so notifyDataSetChanged is enough to refresh it. pageNo is advanced
 * before each load-more request and stepped back when that request fails, so it stays equal to the
 * last page that loaded. A right-hand title button opens the home screen and closes this one.
 */
package com.galvoro.app.view.doctarticle;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.solsanix.app.component.LoadMoreListView;
import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.ixveren.view.HomeActivity;

import java.util.ArrayList;
import java.util.List;

public class NewArticleListActivity extends BaseActivity {

	public LoadMoreListView lv_data;
	public LayoutInflater mInflater;
	public ArticleList4Json articleList4Json;
	public NewArticleListAdapter adapter;
	public int pageNo = 1;
	public String doctorId;
	public List<ArticleList4Json.Article> mListData = new ArrayList<ArticleList4Json.Article>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_doc_articlelist);
		setTitle("医生文章");
		tv_rightImage.setVisibility(View.VISIBLE);
		tv_rightImage.setText("首页");
		tv_rightImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						NewArticleListActivity.this,
						HomeActivity.class);
				intent.putExtra("isTransfer", true);
				startActivity(intent);
				finish();
			}
		});
		doctorId = getIntent().getStringExtra("doctorId");
		intiView();
		loadArticleList();
	}
	
	public void intiView(){
		mInflater = LayoutInflater.from(this);
		lv_data = (LoadMoreListView) findViewById(R.id.lv_data);
		adapter = new NewArticleListAdapter(this, mListData);
		lv_data.setAdapter(adapter);
		
		lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				Intent intent = new Intent(NewArticleListActivity.this, ArticleDetailActivity.class);
				intent.putExtra("doctorId", doctorId);
				// position indexes mListData directly, and the plain listing fills articleId
				// rather than the by-type id field.
				intent.putExtra("articalId", mListData.get(position).articleId);
				startActivity(intent);
			}
		});
		
		lv_data.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Moving from page 1 to 2 makes the next request end in /2/10; a failed load steps
				// the number back.
				pageNo++;
				loadArticleList();
			}
		});
	}
	
	public void loadArticleList(){
		showProgress();
		new Thread(){
			public void run() {
				// The empty category selects the plain listing endpoint, and the page size is
				// fixed at 10.
				articleList4Json = ArticleService.getInstance().loadArticalList(doctorId, pageNo, 10, "");
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						dismissProgress();
						// data is checked before pageData is read, since a successful response can
						// lack the data block.
						if(articleList4Json != null && articleList4Json.success && articleList4Json.data != null){
							mListData.addAll(articleList4Json.data.pageData);
							// After two pages with a server total of 23, this reports (23, 20) to
							// the list view.
							lv_data.onLoadMoreComplete(articleList4Json.data.totals, mListData.size());
							adapter.notifyDataSetChanged();
						}else{
							// Only a load-more page is rolled back; page 1 stays 1, so a retry
							// asks for it again.
							if(pageNo > 1){
								pageNo--;
							}
							// Tell the list view loading ended, leaving load-more open for a retry.
							lv_data.onLoadMoreComplete(mListData.size() + 1, mListData.size());
							showToast("网络开小差了");
						}
					}
				});
				
			};
		}.start();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

}

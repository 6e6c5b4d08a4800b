/*
 * Shows one doctor's articles as a paged list filtered by a row of category tabs. onCreate puts an
 * "all" category with an empty id at index 0 of Typedata. loadTypeData then fetches the categories
 * on a background thread, appends them, and on the UI thread loads the first page and builds the
 * tabs. currentType indexes both Typedata and typeViewList. pageNo counts 1-based pages. mListData
 * is the same list the adapter shows, so appending to it and calling notifyDataSetChanged updates
 * the screen. Each network call runs on its own thread and hands its result back through
 * runOnUiThread.
 */
package com.galvoro.app.view.doctarticle;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsanix.app.component.LoadMoreListView;
import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ArticleListActivity extends BaseActivity {

	public boolean isResume=false;
	public LayoutInflater mInflater;
	public LoadMoreListView lv_data;
	public ArticleListAdapter adapter;
	/**
	 * Index into Typedata of the selected category; 0 is the "all" entry.
	 */
	public int currentType = 0;
	/**
	 * 1-based page number for the next request; raised by load-more and lowered again if that
	 * request fails.
	 */
	public int pageNo = 1;
	public String doctorId;
	public ArticleList4Json articleList4Json;
	public List<ArticleList4Json.Article> mListData = new ArrayList<ArticleList4Json.Article>();
	public List<ArticleType4Json.ArticleType> Typedata = new ArrayList<ArticleType4Json.ArticleType>();
	public ArticleType4Json  articleType4Json;
	public LinearLayout ll_type;
	public List<TypeView> typeViewList = new ArrayList<TypeView>();
	
	@Override
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.docarticlelist);
		setTitle("文章列表");
		doctorId = this.getIntent().getStringExtra("doctorId");
		// The outer instance exists only because the inner ArticleType class needs one to be
		// created.
		ArticleType4Json atj = new ArticleType4Json(true, "");
		ArticleType4Json.ArticleType allType = atj.new ArticleType();
		allType.category_name = "全部";
		allType.id = "";
		Typedata.add(allType);
		intiView();
		loadTypeData();
	}
	

	public void intiView(){
		mInflater = LayoutInflater.from(this);
		ll_type = (LinearLayout) findViewById(R.id.ll_type);
		lv_data = (LoadMoreListView) findViewById(R.id.lv_data);
		adapter = new ArticleListAdapter(this,mListData);
		lv_data.setAdapter(adapter);
		lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(ArticleListActivity.this, ArticleDetailActivity.class);
				intent.putExtra("doctorId", doctorId);
				// The click position is used directly as an index into mListData, the list the
				// adapter displays.
				intent.putExtra("articalId", mListData.get(arg2).id);
				startActivity(intent);
			}
		});
		
		
		lv_data.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// The page is raised before the request is made; loadArticleList lowers it again
				// on failure.
				pageNo = pageNo + 1;
				loadArticleList();
			}
		});
	}
	

	public void loadTypeData(){
		Thread t = new Thread() {
			public void run() {
				articleType4Json = ArticleService.getInstance().loadArticalType(doctorId);
				runOnUiThread(new Runnable() {
					public void run() {
						if (articleType4Json!=null&&articleType4Json.success) {
							if(articleType4Json.data!=null&&articleType4Json.data.size()>0){
								// The fetched categories are appended after the "all" entry, so
								// index 0 keeps meaning all articles.
								Typedata.addAll(articleType4Json.data);
								loadArticleList();
								intiTypeView();
							}
						} else {
							showToast("网络开小差了");
						}
					}
				});
			}
		};
		t.start();
	}

	
		public void loadArticleList() {
			showProgress();
			Thread t = new Thread() {
				public void run() {
					// The category is read here on the worker thread and kept final so the UI
					// callback can choose the response shape that matches this request.
					final String categoryId = Typedata.get(currentType).id;
					articleList4Json = ArticleService.getInstance().loadArticalList(doctorId,pageNo, 10,categoryId);
					runOnUiThread(new Runnable() {
						public void run() {
							dismissProgress();
							// The all-articles path (empty category id) pages in data itself, a
							// category's path in data.articleList.
							ArticleList4Json.ArticleData page = articleList4Json == null || articleList4Json.data == null ? null
									: categoryId.equals("") ? articleList4Json.data : articleList4Json.data.articleList;
							if (articleList4Json!=null&&articleList4Json.success&&page!=null) {
								mListData.addAll(page.pageData);
								// Passes the server's total and the number of rows now loaded to
								// the list view.
								lv_data.onLoadMoreComplete(page.totals, mListData.size());
								adapter.notifyDataSetChanged();
							} else {
								// Lowering the page makes the next load-more ask for the same page
								// again: if page 3 fails, pageNo goes back to 2 and the next
								// scroll requests 3 again. Page 1 is never lowered.
								if(pageNo > 1){
									pageNo--;
								}
								// Tell the list view loading ended, leaving load-more open for a retry.
								lv_data.onLoadMoreComplete(mListData.size() + 1, mListData.size());
								showToast("网络开小差了");
							}
						}
					});
				}
			};
			t.start();
		}
		
		
	
	/**
	 * Adds one tab per Typedata entry in the same order, so tab i in typeViewList is category i;
	 * changeType relies on this. Each tab's click stores its own index as currentType.
	 */
	public void intiTypeView() {
		for (int i = 0; i < Typedata.size(); i++) {
			View view = mInflater.inflate(R.layout.articletype, null);
			final TextView tv_type = (TextView) view
					.findViewById(R.id.tv_type);
			tv_type
			.setText(Typedata.get(i).category_name);
			
			final TextView tv_checked = (TextView) view
					.findViewById(R.id.tv_checked);
			tv_checked
					.setText(Typedata.get(i).category_name);
			
			
			//设置颜色等状态
			if (i == currentType) {
				tv_checked.setVisibility(View.VISIBLE);
				tv_type.setTextColor(getResources().getColor(R.color.articlegreen));
			}else {
				tv_checked.setVisibility(View.GONE);
				tv_type.setTextColor(getResources().getColor(R.color.articlegray));
			}

			final int num = i;
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					currentType = num;
					changeType();
				}
			});
			
			typeViewList.add(new TypeView(tv_type, tv_checked));
			ll_type.addView(view);//填充整项到LinearLayout中
		}
	}
	
	/**
	 * Clearing the list and resetting to page 1 before reloading stops the new category's pages
	 * being appended after the old category's rows. Only the tab styling is updated straight away.
	 */
	public void changeType() {
		mListData.clear();
		pageNo = 1;
		loadArticleList();
		for (int i = 0; i < typeViewList.size(); i++) {
			if (i == currentType) {
				typeViewList.get(i).tv_checked.setVisibility(View.VISIBLE);
				typeViewList.get(i).tv_type.setTextColor(getResources().getColor(R.color.articlegreen));
			}else {
				typeViewList.get(i).tv_checked.setVisibility(View.GONE);
				typeViewList.get(i).tv_type.setTextColor(getResources().getColor(R.color.articlegray));
			}
		}
	}
	
	

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Keeps each tab's two text views so changeType can restyle them without inflating again.
	 */
	public class TypeView{
		public TextView tv_type;
		public TextView tv_checked;
		public TypeView(TextView tv_type,TextView tv_checked){
			this.tv_type = tv_type;
			this.tv_checked = tv_checked;
		}
	}
}

/*
 * Shows paged article search results for a query that starts as the "title" extra and can be
 * replaced from the search box. The first load (onResume runs after onCreate) and each search
 * click reset to page 1, empty the shared list, show a progress dialog and start a LoadDataTask.
 * Later pages come from the LoadMoreListView callback. Each task fetches page pageNo of 30 in the
 * background, then on the UI thread appends the rows, advances pageNo and reports the total and
 * loaded counts back to the list. Tapping a row opens ArticleDetailActivity with that row's id.
 */
package com.galvoro.app.view;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solsanix.app.component.LoadMoreListView;
import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.entity.ArticleResultList;
import com.galvoro.app.entity.SearchArticleResultInfo4Json;
import com.galvoro.app.service.HotSearchService;
import com.galvoro.app.view.article.ArticleDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class NewSearchArticleResultActivity extends BaseActivity {
	private LayoutInflater inflater;
	TextView tv_article_num;
	ImageView iv_back;
	ImageView iv_search;
	EditText et_search;
	LoadMoreListView lv_article;
	/**
	 * The adapter is given this same list object, so clearing or appending here, followed by
	 * notifyDataSetChanged, is what changes the rows on screen.
	 */
	List<ArticleResultList> articleListData = new ArrayList<ArticleResultList>();
	String articleId;
	/**
	 * The current query, read by each task when its background step runs, so a search click must
	 * update it before the task starts.
	 */
	String title;
	SearchArticleResultInfo4Json searchArticleResultInfo4Json;
	NewSearchArticleResultAdapter adapter;
	/**
	 * Holds the most recent task; a search click cancels it, and load-more uses it to refuse to
	 * start a second request while it is still running.
	 */
	LoadDataTask loadTask;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_article_result_layout);
		inflater = getLayoutInflater();
		title = getIntent().getStringExtra("title");
		// init must run before the adapter is attached because it is what looks up lv_article; its
		// listeners only use adapter later, once it is set.
		init();
		adapter = new NewSearchArticleResultAdapter(
				NewSearchArticleResultActivity.this, articleListData);
		lv_article.setAdapter(adapter);
	}

	public void init() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		iv_search = (ImageView) findViewById(R.id.iv_search);
		et_search = (EditText) findViewById(R.id.et_search);
		et_search.setText(title);
		iv_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				title = et_search.getText().toString();
				// Resetting the page and the list before starting the task makes the new query's
				// results begin at page 1 instead of being appended to the old ones.
				pageNo = 1;
				articleListData.clear();
				adapter.notifyDataSetChanged();
				if (loadTask != null) {
					// cancel(false) does not interrupt a request already under way, but AsyncTask
					// then calls onCancelled instead of onPostExecute, so the old task's rows
					// never reach the cleared list.
					loadTask.cancel(false);
				}
				DialogUtil.showProgress(NewSearchArticleResultActivity.this);
				loadTask = new LoadDataTask();
				loadTask.execute();
			}
		});
		tv_article_num = (TextView) findViewById(R.id.tv_article_num);
		lv_article = (LoadMoreListView) findViewById(R.id.lv_article);
		lv_article.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The click position is used directly as an index into articleListData.
				articleId = articleListData.get(arg2).id;
				Intent intent = new Intent(
						NewSearchArticleResultActivity.this,
						ArticleDetailActivity.class);
				// The extra key is spelled "articalId" as it stands here.
				intent.putExtra("articalId", articleId);
				startActivity(intent);
			}
		});
		lv_article.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				Log.d("msg", "自动加载一次");
				// Without this guard, two tasks could read the same pageNo and append the same
				// page twice.
				if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
					return;
				}
				loadTask = new LoadDataTask();
				loadTask.execute();
			}
		});

	}

	/**
	 * The 1-based page the next task requests; it advances only after a non-empty page has been
	 * appended.
	 */
	public int pageNo = 1;

	@Override
	protected void onResume() {
		super.onResume();
		// This also reloads from page 1 whenever the user returns from the detail screen.
		pageNo = 1;
		articleListData.clear();
		adapter.notifyDataSetChanged();
		if (loadTask != null) {
			loadTask.cancel(false);
		}
		DialogUtil.showProgress(NewSearchArticleResultActivity.this);
		loadTask = new LoadDataTask();
		loadTask.execute();
	}

	private class LoadDataTask extends AsyncTask<Void, Void, Void> {
		SearchArticleResultInfo4Json response;
		@Override
		protected Void doInBackground(Void... params) {
			if (isCancelled()) {
				return null;
			}
			try {
				// The page size is 30. On an exception this task's response stays null.
				response = HotSearchService.getIntance()
						.loadArticle(pageNo, 30, title, "");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			DialogUtil.dismissProgress();
			searchArticleResultInfo4Json = response;
			try {
				DialogUtil.dismissProgress();
				if (searchArticleResultInfo4Json!= null) {
					// Rows are appended only when the response reports success and carries a
					// non-empty pageData; an empty or failed page leaves pageNo unchanged, so the
					// next load asks for the same page.
					if (searchArticleResultInfo4Json.success) {
						if (searchArticleResultInfo4Json != null
								&& searchArticleResultInfo4Json.data != null
								&& searchArticleResultInfo4Json.data.pageData != null
								&& searchArticleResultInfo4Json.data.pageData
										.size() > 0) {
							tv_article_num.setText(searchArticleResultInfo4Json.data.totals + "");
							articleListData
									.addAll(searchArticleResultInfo4Json.data.pageData);
							adapter.notifyDataSetChanged();
							pageNo++;
						}
					}
				} else {
					// Only a null response shows the toast; a response that is not successful, or
					// that is empty, is silent.
					Toast.makeText(NewSearchArticleResultActivity.this
							.getApplicationContext(), "网络开小差了", Toast.LENGTH_SHORT).show();
				}
				// Example: with a total of 75 and two pages of 30 loaded, this gets (75, 60). A
				// null response or null data ends the load-more state without counts.
				if (searchArticleResultInfo4Json != null && searchArticleResultInfo4Json.data != null) {
					lv_article.onLoadMoreComplete(searchArticleResultInfo4Json.data.totals,articleListData.size());
				} else {
					lv_article.onLoadMoreComplete();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {
			// Ends the list's loading state so that load-more can fire again after a task is
			// cancelled.
			lv_article.onLoadMoreComplete();
		}
	}
}

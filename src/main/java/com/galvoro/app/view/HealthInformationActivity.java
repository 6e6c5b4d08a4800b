/*
 * Shows a paged, category-filtered list of articles for a user with mUser set, and opens the
 * detail screen for a tapped item. onCreate builds the views and then starts two background loads.
 * One fetches the category list, which becomes a row of tabs in ll_type; the other fetches the
 * first page of articles, which is appended to mListData behind the adapter. Load-more and tab
 * taps both go back through loadArticleList, which reads the shared pageNo and typeId fields, so a
 * tab tap empties mListData and resets pageNo to 1 before loading. Results are applied on the UI
 * thread, and loadSeq lets only the newest article request write its result.
 */
package com.galvoro.app.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solsanix.app.component.LoadMoreListView;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.ArticleList4Json;
import com.galvoro.app.entity.ArticleType4Json;
import com.galvoro.app.service.ArticleService;
import com.galvoro.app.view.article.ArticleDetailActivity;
import com.galvoro.app.view.article.ArticleListAdapter;
import com.galvoro.app.view.ask.QuickQuestionActivity;

import java.util.ArrayList;
import java.util.List;

public class HealthInformationActivity extends LoginIcareFilterActivity {
	public LinearLayout ll_type;
	public LoadMoreListView lv_data;
	public ArticleListAdapter adapter;
	public LayoutInflater mInflater;
	public ArticleList4Json articleList4Json;
	public ArticleType4Json articleType4Json;
	public int currentType = 0;
	public int pageNo = 1;
	/**
	 * Incremented by each loadArticleList call. A response is applied only if the number it
	 * captured still equals this value, so a slower, older request cannot append to the list after
	 * a newer one has started.
	 */
	private int loadSeq = 0;
	public List<ArticleList4Json.Article> mListData =new ArrayList<ArticleList4Json.Article>();;
	public List<TypeView> typeViewList = new ArrayList<TypeView>();
	public List<ArticleType4Json.ArticleType> typedata=new ArrayList<ArticleType4Json.ArticleType>();
	/**
	 * Category filter sent with every article request; it starts empty and is replaced by the
	 * tapped tab's type_id.
	 */
	String typeId = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_articlelist);
		// Without mUser the screen hands off to login, passing this class name, and returns before
		// any view setup or network load.
		if (mUser == null) {
			toLoginActivity(this.getClass().getName());
			finish();
			return;
		}
		intiView();
		loadTypeData();
		loadArticleList();
	}

	public void intiView() {
		setTitle("健康资讯");
		tv_rightImage.setVisibility(View.VISIBLE);
		tv_rightImage.setText("快问");
		tv_rightImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HealthInformationActivity.this,
						QuickQuestionActivity.class);
				startActivity(intent);
				finish();
			}
		});
		mInflater = LayoutInflater.from(this);
		ll_type = (LinearLayout) findViewById(R.id.ll_type);
		lv_data = (LoadMoreListView) findViewById(R.id.lv_data);
		adapter = new ArticleListAdapter(this, mListData);
		lv_data.setAdapter(adapter);
		// Starts from an empty list at page 1, so the first loadArticleList appends page 1 onto
		// nothing.
		mListData.clear();
		pageNo = 1;
		adapter.notifyDataSetChanged();
		lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				Intent in = new Intent(HealthInformationActivity.this, ArticleDetailActivity.class);
				in.putExtra("articalId", mListData.get(position).id);
				startActivity(in);
			}
		});
		// add load more
		lv_data.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// Advances the page before loading; if that page fails, loadArticleList steps
				// pageNo back so the next scroll asks for the same page again.
				pageNo += 1;
				loadArticleList();
			}
		});
	}
	public void loadTypeData() {
		new Thread() {
			@Override
			public void run() {
				articleType4Json = ArticleService.getInstance()
						.loadArticalType();
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (articleType4Json != null) {
							// Tabs are rebuilt only for a successful, non-empty reply. A null
							// reply shows the error toast, while a failed or empty reply leaves
							// the existing tabs as they are.
							if (articleType4Json.success&&articleType4Json.data!=null&&articleType4Json.data.size()>0) {
								typedata.clear();
								// A synthetic first tab labelled HOT, with an empty type_id, is
								// placed before the server categories, so tab index 0 lines up
								// with the initial currentType of 0 and the initial typeId.
								ArticleType4Json json=new ArticleType4Json(false, "");
								ArticleType4Json.ArticleType ArticleType=json.new ArticleType();
								ArticleType.type_name="HOT";
								ArticleType.type_id="";
								typedata.add(ArticleType);
								typedata.addAll(articleType4Json.data);
								intiTypeView();
							}
						} else {
							showToast("网络开小差了");
						}
					}
				});
			}
		}.start();
	}

	public void loadArticleList() {
		// Captures this request's number on the UI thread before the worker starts. For example, a
		// tab tap raises loadSeq to 2 while request 1 is still running, so request 1's result is
		// dropped at the seq check.
		final int seq = ++loadSeq;
		new Thread() {
			@Override
			public void run() {
				final ArticleList4Json result = ArticleService.getInstance()
						.loadArticalList(pageNo, 10, typeId);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (seq != loadSeq) {
							return;
						}
						articleList4Json = result;
						// A result is appended only when it is present, successful and carries
						// pageData. onLoadMoreComplete receives the server total and the local
						// count, for example 30 and 20 after two pages of 10.
						if (articleList4Json != null
								&& articleList4Json.success
								&& articleList4Json.data.pageData != null) {

							mListData.addAll(articleList4Json.data.pageData);
							lv_data.onLoadMoreComplete(
									articleList4Json.data.totals,
									mListData.size());
							adapter.notifyDataSetChanged();
						} else {
							// Page 1 is never decremented, so pageNo stays at least 1.
							if (pageNo > 1) {
								pageNo -= 1;
							}
							showToast("网络开小差了");
						}
					}
				});
			}
		}.start();
	}

	public void intiTypeView() {
		// Clears the old tab views and their TypeView entries so that typeViewList indices stay
		// aligned with typedata after each rebuild.
		ll_type.removeAllViews();
		typeViewList.clear();

		for (int i = 0; i < typedata.size(); i++) {
			final int num = i;
			View view = mInflater.inflate(R.layout.articletype, null);
			TextView tv_type = (TextView) view.findViewById(R.id.tv_type);
			tv_type.setText(typedata.get(i).type_name);
			TextView tv_checked = (TextView) view.findViewById(R.id.tv_checked);
			tv_checked.setText(typedata.get(i).type_name);
			// The tab at currentType is drawn as selected, with its checked label shown and its
			// text blue; every other tab hides the label and uses gray.
			if (i == currentType) {
				tv_checked.setVisibility(View.VISIBLE);
				tv_type.setTextColor(getResources().getColor(
						R.color.base_text_blue));
			} else {
				tv_checked.setVisibility(View.GONE);
				tv_type.setTextColor(getResources().getColor(
						R.color.articlegray));
			}
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Resets the list and paging for the new category, then rebuilds all tabs so
					// the highlight moves to the tapped index.
					currentType = num;
					typeId = typedata.get(num).type_id;
					mListData.clear();
					pageNo =1;
					adapter.notifyDataSetChanged();
					loadArticleList();
					intiTypeView();

				}
			});
			typeViewList.add(new TypeView(tv_type, tv_checked));
			ll_type.addView(view);
		}
	}

	/**
	 * 改变颜色显示当前选中的类型
	 */
	public void changeType() {
		// Performs the same reset and reload as a tab tap, but restyles the existing tabs through
		// typeViewList instead of rebuilding them.
		mListData.clear();
		pageNo=1;
		adapter.notifyDataSetChanged();
		loadArticleList();
		for (int i = 0; i < typeViewList.size(); i++) {

			if (currentType == i) {
				typeViewList.get(i).tv_checked.setVisibility(View.VISIBLE);
				typeViewList.get(i).tv_type.setTextColor(getResources()
						.getColor(R.color.base_text_blue));
			} else {
				typeViewList.get(i).tv_checked.setVisibility(View.GONE);
				typeViewList.get(i).tv_type.setTextColor(getResources()
						.getColor(R.color.articlegray));
			}
		}

	}

	public class TypeView {
		public TextView tv_type;
		public TextView tv_checked;

		public TypeView(TextView tv_type, TextView tv_checked) {
			this.tv_type = tv_type;
			this.tv_checked = tv_checked;
		}
	}

	@Override
	protected void showToast(String string) {
		Toast.makeText(getApplicationContext(), string, Toast.LENGTH_LONG)
				.show();
	}

}

/*
 * Shows a paged article list under a row of category tabs. Both come from ArticleService on plain
 * background threads, and the replies are applied on the UI thread through ctx.runOnUiThread.
 * onCreateView builds the list, then starts the category fetch and the first page fetch for
 * typeId, which starts empty to match the "HOT" tab at index 0. Tapping a tab stores its index and
 * id, empties mListData, resets pageNo to 1 and fetches again, while load-more raises pageNo and
 * appends the next page. mListData backs the adapter, so each change to it is followed by
 * notifyDataSetChanged.
 */
package com.fenrivan.slide.mainview.fragement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.solsanix.app.component.LoadMoreListView;
import com.fenrivan.slide.mainview.MainActivity;
import com.galvoro.app.R;
import com.galvoro.app.entity.ArticleList4Json;
import com.galvoro.app.entity.ArticleType4Json;
import com.galvoro.app.service.ArticleService;
import com.galvoro.app.view.article.ArticleDetailActivity;
import com.galvoro.app.view.article.ArticleListAdapter;
import com.ytx.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PageFragement3 extends Fragment {
    /**
     * Cast in onAttach, so any host other than MainActivity throws ClassCastException.
     */
    private MainActivity ctx;
    private View mView;
    public ArticleListAdapter adapter;
    //类型区域
    public LinearLayout ll_type;
    public LoadMoreListView lv_data;
    //文章列表
    public ArticleList4Json articleList4Json;
    //文章类别
    public ArticleType4Json articleType4Json;
    //静态布局对象
    public LayoutInflater mInflater;
    //选中文章类型
    public int currentType = 0;
    /**
     * One-based page for the next fetch: raised by load-more, lowered again when that fetch fails,
     * and reset to 1 on a tab change.
     */
    public int pageNo = 1;
    //类型
    public List<TypeView> typeViewList = new ArrayList<>();
    //文章类别
    public List<ArticleType4Json.ArticleType> typedata = new ArrayList<>();
    //文章列表
    public List<ArticleList4Json.Article> mListData = new ArrayList<ArticleList4Json.Article>();
    /**
     * Empty for the "HOT" tab, otherwise the chosen tab's type_id; it is sent with every page
     * request.
     */
    String typeId = "";

    public PageFragement3() {
    }

    @Override
    public void onAttach(Activity activity) {
        ctx = (MainActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.articlelist, null);
        intiView();
        loadTypeData();
        loadArticleList();
        return mView;
    }

    public void intiView() {
        mInflater = LayoutInflater.from(ctx);
        //类型区域
        ll_type = (LinearLayout) mView.findViewById(R.id.ll_type);
        lv_data = (LoadMoreListView) mView.findViewById(R.id.lv_data);

        adapter = new ArticleListAdapter(ctx, mListData);
        lv_data.setAdapter(adapter);
        //清空数据
        mListData.clear();
        pageNo = 1;
        adapter.notifyDataSetChanged();

        lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ctx, ArticleDetailActivity.class);
                intent.putExtra("article", mListData.get(position));
                startActivity(intent);
            }
        });

        lv_data.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //加载下一页
                pageNo++;
                // Example: with pages 1 and 2 shown, pageNo becomes 3 and the next ten rows are
                // appended.
                loadArticleList();
            }
        });
    }

    //加载文章类型
    public void loadTypeData() {
        //开线程去获取文章类型
        new Thread() {
            @Override
            public void run() {
                articleType4Json = ArticleService.getInstance().loadArticalType();
                ctx.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The user may have left the screen before the reply; the tabs need the
                        // fragment's resources.
                        if (!isAdded()) {
                            return;
                        }
                        //处理返回结果
                        if (articleType4Json != null) {
                            // A failed or empty reply leaves the tabs unchanged and shows no
                            // message; only a null reply shows the network toast.
                            if (articleType4Json.success && articleType4Json.data != null && articleType4Json.data.size() > 0) {
                                typedata.clear();
                                // The outer object exists only to instantiate the inner
                                // ArticleType. The synthetic "HOT" entry with an empty type_id
                                // goes first, so index 0 matches the initial currentType and
                                // typeId.
                                ArticleType4Json a = new ArticleType4Json(false, "");
                                ArticleType4Json.ArticleType at = a.new ArticleType();
                                at.type_name = "HOT";
                                at.type_id = "";
                                typedata.add(at);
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

    //获取文章列表
    public void loadArticleList() {
        //开线程去获取文章列表
        new Thread() {
            @Override
            public void run() {
                // pageNo and typeId are read when the thread runs, not when it is started. Each
                // thread keeps its own reply, and a reply for a type that is no longer chosen is dropped.
                final String type = typeId;
                // Asks for pages of 10 rows.
                articleList4Json = ArticleService.getInstance().loadArticalList(pageNo, 10, type);
                final ArticleList4Json result = articleList4Json;
                ctx.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!type.equals(typeId)) {
                            return;
                        }
                        //处理返回结果
                        if (result != null && result.success
                                && result.data.pageData != null) {
                            // Appended rather than replaced because each call fetches one more
                            // page; tab changes empty the list before fetching.
                            mListData.addAll(result.data.pageData);
                            // Passes the server total and the number of rows now held; for
                            // example, totals 25 after two pages gives (25, 20).
                            lv_data.onLoadMoreComplete(result.data.totals, mListData.size());
                            adapter.notifyDataSetChanged();
                        } else {
                            // Example: if page 3 fails, pageNo drops back to 2, so the next
                            // load-more asks for page 3 again; a failed page 1 keeps pageNo at 1.
                            if (pageNo > 1) {
                                pageNo--;
                            }
                            // Tell the list view loading ended, leaving load-more open for a retry.
                            lv_data.onLoadMoreComplete(mListData.size() + 1, mListData.size());
                            showToast("网络开小差了");
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Pairs a tab's normal label with its highlighted label, so changeType can recolor the tabs
     * without inflating them again.
     */
    public class TypeView {
        public TextView tv_type;
        public TextView tv_checked;

        public TypeView(TextView textView, TextView textView1) {
            tv_type = textView;
            tv_checked = textView1;
        }
    }

    //显示文章分类，添加到类型区域
    public void intiTypeView() {
        // Rebuilt from scratch on each call, including after every tab tap, so typeViewList
        // indexes match typedata indexes and currentType.
        ll_type.removeAllViews();
        typeViewList.clear();
        for (int i = 0; i < typedata.size(); i++) {
            View view = mInflater.inflate(R.layout.articletype, null);
            TextView tv_type = (TextView) view.findViewById(R.id.tv_type);
            tv_type.setText(typedata.get(i).type_name);
            TextView tv_checked = (TextView) view.findViewById(R.id.tv_checked);
            tv_checked.setText(typedata.get(i).type_name);
            // The chosen tab shows its checked label and green text; the others hide that label
            // and use gray.
            if (i == currentType) {
                tv_checked.setVisibility(View.VISIBLE);
                tv_type.setTextColor(getResources().getColor(R.color.articlegreen));
            } else {
                tv_checked.setVisibility(View.GONE);
                tv_type.setTextColor(getResources().getColor(R.color.articlegray));
            }
            // Copied to a final local so that each click listener keeps its own tab index.
            final int num = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //颜色改变
                    currentType = num;
                    //获取类型id
                    typeId = typedata.get(num).type_id;
                    // Rows of the old type are dropped before the fetch, and the typeId check in
                    // loadArticleList discards replies still arriving for the previous type.
                    mListData.clear();
                    pageNo = 1;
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
     * Reloads page 1 with currentType and typeId as they stand, then recolors the tab views
     * already held in typeViewList instead of rebuilding them the way a tab tap does.
     */
    public void changeType() {
        mListData.clear();
        pageNo = 1;
        adapter.notifyDataSetChanged();
        loadArticleList();
        for (int i = 0; i < typeViewList.size(); i++) {
            if (currentType == i) {
                typeViewList.get(i).tv_checked.setVisibility(View.VISIBLE);
                typeViewList.get(i).tv_type.setTextColor(getResources().getColor(R.color.articlegreen));
            } else {
                typeViewList.get(i).tv_checked.setVisibility(View.GONE);
                typeViewList.get(i).tv_type.setTextColor(getResources().getColor(R.color.articlegray));
            }
        }
    }

    /**
     * Long toast through ToastUtil, used by both loaders when a reply fails.
     */
    protected void showToast(String arg0) {
        ToastUtil.showMessage(arg0, Toast.LENGTH_LONG);
    }
}

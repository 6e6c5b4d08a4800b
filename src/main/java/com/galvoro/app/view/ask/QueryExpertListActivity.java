/*
 * Searches experts by keyword and shows the results page by page in a load-more list; tapping a
 * row opens that expert's detail screen. The keyword comes first from the launching intent's
 * "History" extra and later from the search box. Each search from the icon saves the keyword to
 * history, resets paging and starts a LoadDataTask. Each task reads mTextQuery and mPageNo,
 * appends a page of up to 15 experts to mListData on success, and advances mPageNo. Load-more and
 * retry therefore continue from the next page. The most recently started task is kept in mTask so
 * reset can cancel it.
 */
package com.galvoro.app.view.ask;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsanix.app.component.LoadMoreListView;
import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.entity.Expert;
import com.galvoro.app.entity.ExpertQuery4Json;
import com.galvoro.app.service.AskExpertService;
import com.galvoro.app.util.NetUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QueryExpertListActivity extends BaseActivity {
    private LoadMoreListView lv_data;
    private List<Expert> mListData;
    private ExpertListAdapter mAdapter;
    private LoadDataTask mTask;

    /**
     * This is the keyword every LoadDataTask sends. It can be null when the intent has no
     * "History" extra.
     */
    private String mTextQuery = "";
    /**
     * This is the 1-based page number the next task requests. It only grows after a successful
     * response, so a failed page is requested again.
     */
    private int mPageNo = 1;

    public ImageView iv_diseasesearcht;
    public EditText et_diseasesearcht;
    public static final String SEARCH_HISTORY = "search_history";
    String searDept = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_rows_experts_query);
        this.setTitle("搜索");
        mTextQuery = this.getIntent().getStringExtra("History");
        mListData = new ArrayList<Expert>();
        lv_data = (LoadMoreListView) this.findViewById(R.id.lv_data);
        mAdapter = new ExpertListAdapter(this, mListData);
        lv_data.setAdapter(mAdapter);
        lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Expert expert = mListData.get(position);
                Intent intent = new Intent(QueryExpertListActivity.this, ExpertInfoActivity.class);
                intent.putExtra("doctorId", expert.doctor_id);
                QueryExpertListActivity.this.startActivity(intent);
            }
        });
        lv_data.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                new LoadDataTask().execute();
            }

        });
        et_diseasesearcht = (EditText) findViewById(R.id.et_diseasesearcht);
        et_diseasesearcht.setText(mTextQuery);
        // A search runs automatically only when the intent supplied a non-empty keyword. Otherwise
        // the list stays empty until the icon is tapped.
        if (mTextQuery != null && !"".equals(mTextQuery))
            new LoadDataTask().execute();
        et_diseasesearcht.setSelection(et_diseasesearcht.length());
        iv_diseasesearcht = (ImageView) this.findViewById(R.id.iv_diseasesearcht);
        iv_diseasesearcht.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSearchHistory();
                // Paging is reset before reading the new text, so a new query starts at page 1
                // with an empty list, also when it is only sent by a retry after going online.
                reset();
                mTextQuery = et_diseasesearcht.getText() == null ? "" : et_diseasesearcht.getText().toString();
                // When offline, the list and empty view are hidden and the error panel is shown.
                // No task starts, and the reload button later retries with the current query and
                // page.
                if (!NetUtil.isNetWork(QueryExpertListActivity.this)) {
                    showNodataInListView(false);
                    lv_data.setVisibility(View.GONE);
                    showNetException();
                    return;
                }
                DialogUtil.showProgress(QueryExpertListActivity.this);
                new LoadDataTask().execute();
            }
        });
    }

    private void reset() {
        // cancel(true) makes AsyncTask call onCancelled instead of onPostExecute. Without it, an
        // older query's page could be appended to the cleared list.
        if (mTask != null) mTask.cancel(true);
        mPageNo = 1;
        mListData.clear();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 加载异常
     */
    public void showNetException() {
        findViewById(R.id.ll_nonet).setVisibility(View.VISIBLE);
        AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) findViewById(R.id.iv_reloadanimal)).getDrawable();
        animationDrawable.start();

        TextView reloadbutton = (TextView) findViewById(R.id.tv_reloadbutton);
        // The listener is replaced on each call. A retry starts a task with whatever mTextQuery
        // and mPageNo hold at that moment.
        reloadbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showProgress(QueryExpertListActivity.this);
                new LoadDataTask().execute();
            }
        });
    }

    /**
     * 加载成功，隐藏异常页面
     */
    public void showNoNetException() {
        findViewById(R.id.ll_nonet).setVisibility(View.GONE);
    }

    private class LoadDataTask extends AsyncTask<Void, Void, Void> {
        ExpertQuery4Json queryResult;

        @Override
        protected void onPreExecute() {
            // This runs on the UI thread when execute is called, before the background work. So
            // mTask always points at the newest task.
            mTask = this;
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (isCancelled()) return null;
            try {
                queryResult = AskExpertService.getInstance().queryExperts(mTextQuery, mPageNo, 15);
                // Both a null response and a thrown exception become a failed result with a
                // message. onPostExecute can therefore always read queryResult.
                if (queryResult == null) {
                    queryResult = new ExpertQuery4Json(false, "接口调用异常！");
                }
            } catch (Exception e) {
                e.printStackTrace();
                queryResult = new ExpertQuery4Json(false, "接口调用异常！");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The error panel and progress dialog are cleared for every outcome, before success is
            // checked.
            showNoNetException();
            DialogUtil.dismissProgress();
            try {
                int totalCount = 0;

                if (queryResult.success) {
                    mPageNo++;
                    // The first element of data carries this page's rows and the total count.
                    mListData.addAll(queryResult.data.get(0).pageData);
                    mAdapter.notifyDataSetChanged();
                    totalCount = queryResult.data.get(0).totals;
                    if (mListData.size() == 0)
                        showNodataInListView(true);
                    else
                        showNodataInListView(false);
                } else {
                    // On failure, totalCount stays 0 and the server or fallback message is shown
                    // as a toast.
                    lv_data.onLoadMoreComplete();
                    QueryExpertListActivity.this.showToast(queryResult.msg);
                }


                // This passes the server total and the rows loaded so far. For example, totals 40
                // after two pages gives (40, 30).
                lv_data.onLoadMoreComplete(totalCount, mListData.size());
            } catch (Exception e) {
                e.printStackTrace();
                showNetException();
            }

            super.onPostExecute(result);
        }

        @Override
        protected void onCancelled() {
            // Called instead of onPostExecute for a cancelled task, so the list's load-more state
            // is still closed.
            lv_data.onLoadMoreComplete();
        }

    }

    //保存关键词到本地
    private void saveSearchHistory() {
        // History is one comma-joined string under SEARCH_HISTORY, in a preferences file of the
        // same name. Each entry is followed by a comma.
        final String text = et_diseasesearcht.getText().toString().trim();
        if (text.length() < 1)
            return;
        SharedPreferences prefs = getSharedPreferences(SEARCH_HISTORY, MODE_PRIVATE);
        String historyTag = prefs.getString(SEARCH_HISTORY, "");
        String[] sarray = historyTag.split(",");
        ArrayList<String> stringList = new ArrayList<String>(Arrays.asList(sarray));
        if (stringList.size() > 0) {
            for (int i = 0; i < stringList.size(); i++) {
                final String searTag = stringList.get(i);
                // Only the first matching entry is removed, then the keyword is put at the front.
                // For example, stored "a,b," and text "b": split gives [a, b], which becomes [b,
                // a] and is saved as "b,a,".
                if (text.equals(searTag)) {
                    stringList.remove(i);
                    break;
                }
            }
            stringList.add(0, text);
        }

        if (stringList.size() > 0) {
            //替换切割历史记录
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < stringList.size(); i++) {
                String tag = stringList.get(i);
                builder.append(tag + ",");
            }
            // commit writes synchronously on the UI thread before the search starts.
            prefs.edit().putString(SEARCH_HISTORY, builder.toString()).commit();
        } else {
            //新增搜索记录
            prefs.edit().putString(SEARCH_HISTORY, text + ",").commit();
        }

    }
}

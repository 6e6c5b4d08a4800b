/*
 * Disease tab of the search results. It pages disease matches for the host activity's keyword into
 * a load-more list, or shows an empty view when there are none. LoadDataTask does the loading and
 * is started from initView, refresh and the list's load-more callback. Every task reads and
 * advances the fragment's pageNo and appends to diseaseListData. The host must be a
 * HomeSearchResultActivity, because both the adapter and the task cast to it.
 */
package com.ixveren.view.home.search;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.solsanix.app.component.LoadMoreListView;
import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.entity.DiseaseResultList;
import com.galvoro.app.entity.SearchDiseaseResultInfo4Json;
import com.galvoro.app.service.HotSearchService;
import com.galvoro.app.view.DiseaseDetailActivity;
import com.galvoro.app.view.NewSearchDiseaseResultAdapter;
import com.ixveren.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeSearchDiseaseFragment extends BaseFragment {

    LoadMoreListView lv_disease;
    SearchDiseaseResultInfo4Json searchDiseaseResultInfo4Json;
    TextView tv_disease_num;
    /**
     * Rows behind the adapter; item clicks index into this list by the clicked position.
     */
    List<DiseaseResultList> diseaseListData = new ArrayList<>();

    /**
     * Page to fetch next. It advances only after a non-empty page arrives, so a failed load
     * requests the same page again.
     */
    public int pageNo = 1;
    NewSearchDiseaseResultAdapter adapter;
    @BindView(R.id.ll_content)
    LinearLayout llContent;//有内容就显示他
    private Context context;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;

    private LayoutInflater inflater;

    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_disease_result_layout_fragment;
    }

    @Override
    protected void initView(View view) {
        tv_disease_num = (TextView) view.findViewById(R.id.tv_disease_num);
        lv_disease = (LoadMoreListView) view.findViewById(R.id.lv_disease);
        lv_disease.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, DiseaseDetailActivity.class);
                intent.putExtra("diseaseId", diseaseListData.get(position).diseaseId);
                startActivity(intent);
            }
        });

        lv_disease.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                new LoadDataTask().execute();
            }
        });
        adapter = new NewSearchDiseaseResultAdapter((HomeSearchResultActivity) context, diseaseListData);
        lv_disease.setAdapter(adapter);
        // Resetting here as well as in refresh clears rows kept from an earlier view of this same
        // fragment instance.
        pageNo = 1;
        diseaseListData.clear();
        adapter.notifyDataSetChanged();
        // Only this first load shows the progress dialog; refresh does not.
        DialogUtil.showProgress(context);
        LoadDataTask task = new LoadDataTask();
        task.execute();
    }

    /**
     * Restarts from page 1 without a progress dialog; the list empties at once, before the new
     * data arrives.
     */
    public void refresh() {
        pageNo = 1;
        diseaseListData.clear();
        adapter.notifyDataSetChanged();
        LoadDataTask task = new LoadDataTask();
        task.execute();
    }


    private class LoadDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // A task cancelled before it starts skips the request entirely.
            if (isCancelled()) {
                return null;
            }
            try {
                // The result goes into a fragment field shared by all tasks. A thrown exception
                // clears the previous response.
                searchDiseaseResultInfo4Json = HotSearchService.getIntance().loadDisease(((HomeSearchResultActivity) getActivity()).getKeyWord(), pageNo, 20);

            } catch (Exception e) {
                searchDiseaseResultInfo4Json = null;
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            DialogUtil.dismissProgress();
            try {
                DialogUtil.dismissProgress();
                if (searchDiseaseResultInfo4Json != null) {
                    // A positive total shows the content and appends this page; for example, after
                    // a first page arrives, pageNo becomes 2. A zero total hides the content and
                    // shows the empty view.
                    if (searchDiseaseResultInfo4Json.totals > 0) {
                        llContent.setVisibility(View.VISIBLE);
                        rlEmpty.setVisibility(View.GONE);
                        tv_disease_num.setText(searchDiseaseResultInfo4Json.totals + "");
                        diseaseListData.addAll(searchDiseaseResultInfo4Json.pageData);
                        adapter.notifyDataSetChanged();
                        pageNo++;
                    } else {
                        llContent.setVisibility(View.GONE);
                        rlEmpty.setVisibility(View.VISIBLE);
                    }

                } else {
                    Toast.makeText(context, "网络开小差了", Toast.LENGTH_SHORT).show();
                    // A failed load ends the footer so that a later scroll can try the page again.
                    lv_disease.onLoadMoreComplete();
                    return;
                }

                // Passes the server total and the number of rows loaded so far, for example 45 and
                // 40, to the list when finishing its footer.
                lv_disease.onLoadMoreComplete(searchDiseaseResultInfo4Json.totals, diseaseListData.size());
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }

        /**
         * Runs instead of onPostExecute when the task is cancelled, so the footer still stops
         * loading.
         */
        @Override
        protected void onCancelled() {
            lv_disease.onLoadMoreComplete();
        }
    }
}

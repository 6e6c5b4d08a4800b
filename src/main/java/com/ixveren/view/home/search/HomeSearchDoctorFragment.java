/*
 * Doctor tab of the search results. It pages doctors matching the host activity's keyword into a
 * RecyclerView with a load-more footer, or shows an empty view. Each LoadDataTask reads pageNumber
 * when it runs and keeps its own result. onPostExecute then replaces the list on page 1, appends
 * on later pages, or steps the page back on failure. A tapped row opens the doctor home page with
 * the type, dossier id and detail title read from the host activity.
 */
package com.ixveren.view.home.search;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.service.AskExpertService;
import com.ixveren.base.BaseFragment;
import com.ixveren.bean.SearchDocItemDataNew;
import com.ixveren.bean.SearchDocList4JsonNew;
import com.ixveren.view.doctor.home.DoctorHomeActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeSearchDoctorFragment extends BaseFragment {
    private SearchDoctorResultAdpter searchDoctorResultAdpter;
    /**
     * pageNumber is 1-based, and each page holds ten doctors.
     */
    private int pageNumber = 1, pageSize = 10;

    @BindView(R.id.rcy_doctor)
    RecyclerView rcyDoctor;
    /**
     * Host activity, cast on attach; attaching to any other activity throws ClassCastException.
     */
    private HomeSearchResultActivity context;
    private List<SearchDocItemDataNew> mListData = new ArrayList<SearchDocItemDataNew>();
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;

    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = (HomeSearchResultActivity) context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_layout_new_result_doctor;
    }

    @Override
    protected void initView(View view) {
        searchDoctorResultAdpter = new SearchDoctorResultAdpter(getActivity(), R.layout.item_search_doctor_new, mListData);
        searchDoctorResultAdpter.setOnItemClickListener((adapter, view1, position) -> {
            Intent intent = new Intent(getActivity(), DoctorHomeActivity.class);
            intent.putExtra("doctorId", mListData.get(position).getDoctorId());
            intent.putExtra("doctorname", mListData.get(position).getDoctorName());
            intent.putExtra("type", context.type);
            intent.putExtra("dossierId", context.dossierId);
            intent.putExtra("detailTitle", context.detailTitle);
            startActivity(intent);
        });
        rcyDoctor.setLayoutManager(new LinearLayoutManager(context));
        rcyDoctor.setAdapter(searchDoctorResultAdpter);
        // Advances the page before loading; onPostExecute steps it back if that page fails.
        searchDoctorResultAdpter.setOnLoadMoreListener(() -> {
            pageNumber++;
            new LoadDataTask().execute();

        }, rcyDoctor);
        new LoadDataTask().execute();
    }


    /**
     * Keeps the current rows on screen until page 1 returns; onPostExecute clears them then.
     */
    public void refresh() {
        pageNumber = 1;
        new LoadDataTask().execute();
    }

    private class LoadDataTask extends AsyncTask<Void, Void, Void> {
        /**
         * Never null once doInBackground has run: a null or throwing call becomes a failure
         * result, so onPostExecute can read success directly.
         */
        SearchDocList4JsonNew docSearchResult;

        @Override
        protected Void doInBackground(Void... voids) {

            if (isCancelled()) {
                return null;
            }
            try {
                docSearchResult = AskExpertService.getInstance().searchDoctorsByNameNew(
                        pageNumber, pageSize, ((HomeSearchResultActivity) getActivity()).getKeyWord());
                if (docSearchResult == null) {
                    docSearchResult = new SearchDocList4JsonNew(false, "接口调用异常！");
                }

            } catch (Exception e) {
                e.printStackTrace();
                docSearchResult = new SearchDocList4JsonNew(false, "接口调用异常！");

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            DialogUtil.dismissProgress();
            try {
                if (docSearchResult.success) {
                    int totals = docSearchResult.data.totals;
                    if (totals > 0) {
                        rcyDoctor.setVisibility(View.VISIBLE);
                        rlEmpty.setVisibility(View.GONE);
                        // Page 1 replaces the list, so a refresh does not duplicate rows.
                        if (pageNumber == 1) {
                            mListData.clear();
                        }
                        mListData.addAll(docSearchResult.data.pageData);
                        searchDoctorResultAdpter.notifyDataSetChanged();
                        // For example, pageSize 10, pageNumber 3 and totals 25 give 30 ≥ 25, which
                        // ends paging; totals 35 would allow another page.
                        if (pageSize * pageNumber >= totals) {
                            searchDoctorResultAdpter.loadMoreEnd();

                        } else {
                            searchDoctorResultAdpter.loadMoreComplete();
                        }

                    } else {
                        rcyDoctor.setVisibility(View.GONE);
                        // A zero total also drops any rows left from an earlier search.
                        mListData.clear();
                        rlEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    // On failure the footer just stops loading and the page counter steps back so
                    // the same page is requested again; the error message is not shown.
                    if (pageNumber > 1) {
                        pageNumber--;
                    }
                    searchDoctorResultAdpter.loadMoreComplete();

                }


            } catch (Exception e) {
                // An exception while applying results still releases the footer, so a later scroll
                // can trigger another load.
                searchDoctorResultAdpter.loadMoreComplete();

                e.printStackTrace();
            }
            super.onPostExecute(aVoid);
        }

        @Override
        protected void onCancelled() {
            searchDoctorResultAdpter.loadMoreComplete();

        }
    }

}

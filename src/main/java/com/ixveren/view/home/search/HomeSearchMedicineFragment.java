/*
 * Shows the medicine results of a search as a paged grid, filtered by a two-level category tree, a
 * medicine type and a price or sales order chosen from a tab bar. A filter change that reloads
 * follows one path: update the shared filter fields, call reset to cancel the tracked load and
 * empty the list, show the progress dialog, then start a LoadDataTask. That task reads those
 * fields, fetches page mPage of 20 items and appends or replaces the grid data. The
 * pull-to-refresh view drives reloads and further pages, and the headCode and footCode flags tell
 * the load task which gesture to finish. Two popup windows hold the filters, and a separate task
 * updates the cart badge on each resume.
 */
package com.ixveren.view.home.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.view.pullview.AbPullToRefreshView;
import com.galvoro.app.R;
import com.galvoro.app.entity.DrugListForJson;
import com.galvoro.app.entity.MedicAllTypeForJson;
import com.galvoro.app.service.DrugService;
import com.galvoro.app.util.NetUtil;
import com.galvoro.app.view.buymedicine.ShoppingCartService;
import com.galvoro.app.view.drug.DrugLeftAdapter;
import com.galvoro.app.view.drug.DrugListAdapter;
import com.ixveren.base.BaseFragment;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.view.mall.HealthyMallMainActivity;
import com.ixveren.view.mall.detail.GoodsDetailActivity;
import com.ytx.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The host activity must be castable to both BaseToolbarActivity and HomeSearchResultActivity,
 * because onAttach and the load tasks cast the context to these types to read the keyword and the
 * current user.
 */
public class HomeSearchMedicineFragment extends BaseFragment implements View.OnClickListener, AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {

    private GridView drgGrid;
    /**
     * The adapter wraps mListData itself, so the grid is updated by changing that list and then
     * calling notifyDataSetChanged.
     */
    private DrugListAdapter mAdapter;
    /**
     * The most recently started LoadDataTask, recorded in its onPreExecute; reset cancels only
     * this one.
     */
    private LoadDataTask mTask;
    private List<DrugListForJson.DrugInfo> mListData = new ArrayList<>();

    /**
     * Top-level categories shared with mLeftAdapter; the category task refills this same list in
     * place so the adapter sees the new items.
     */
    private List<MedicAllTypeForJson.ChildrenTypeList> mTypeList = new ArrayList<>();
    private DrugLeftAdapter mLeftAdapter;
    private ListView lv_left;

    /**
     * 1-based page for the next request; reset and refresh set it to 1, and it advances only after
     * a successful non-empty page has been added.
     */
    private int mPage = 1;
    private AbPullToRefreshView mAbPullToRefreshView;
    /**
     * 0 while a pull-down refresh waits for its load to finish, 1 otherwise; footCode does the
     * same for pull-up loading, and LoadDataTask.onPostExecute finishes the gesture and sets the
     * flag back to 1.
     */
    private int headCode = 1;
    private int footCode = 1;

    /**
     * Holds the tag rows of the category popup; showTags appends to it, and it is emptied before
     * each refill.
     */
    private ViewGroup container;
    /**
     * Index of the top-level category selected when the category list loads with tag set.
     */
    private int defaultSeletedPosition = 0;
    private ImageView arrows1, arrows2, arrows3, arrows4;
    private View darkView;
    TextView iv_point;
    /**
     * Category filter ids sent with every drug request, empty meaning no filter at that level;
     * firstTypeId comes from the selected left-list entry, the other two from the tapped tag.
     */
    private String firstTypeId = "", secondTypeId = "", thirdTypeId = "";
    private String minPrice = "", maxPrice = "";
    /**
     * Sort code sent to the server, toggled by initPriceType and initSalesType; empty means no
     * sort has been chosen yet.
     */
    private String orderType = "";

    /**
     * Medicine type label sent with every request and set by the type popup; empty asks for all
     * types.
     */
    private String medicineType = "";
    String hosId = "";// 医院ID
    String provinceId = "";
    String cityId = "";

    String mUrl = "";
    String departId = "";
    /**
     * Total item count reported by the last successful load; onFooterLoad compares it with the
     * size of mListData to decide whether another page exists.
     */
    int totle = 0;

    private LinearLayout ll_top, ll_position, ll_department, ll_xiaoliang, ll_choosetype;
    private RelativeLayout rl_empty, rl_content, rl_shopping_cart;

    TextView tv_position, tv_department, tv_xiaoliang, tv_choosetype;

    private Context context;

    String title;// 头部文字
    String titleName;// 诊所名称

    public String mDoctName_Id;
    /**
     * Pixel gaps used by showTags: itemMargins to the right of each tag and in the row-width
     * arithmetic, lineMargins above every tag row after the first.
     */
    final int itemMargins = 20;// 每个item之间的间隔
    final int lineMargins = 30;// 每行之间的间隔

    /**
     * popupWindow holds the medicine-type options and popupClsfct the category tree; initView
     * builds both only when the network is available.
     */
    public PopupWindow popupWindow, popupClsfct;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This cast requires the host to be a BaseToolbarActivity; the stored context is then used
        // for adapters, dialogs, views and intents.
        this.context = ((BaseToolbarActivity) context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_drug_list_fragment;
    }

    /**
     * While tag is true, the next category load fills the tag area for defaultSeletedPosition and
     * selects it, then clears the flag. With isFormSearch at its initial value, initView hides the
     * top tab bar.
     */
    boolean tag = false;
    String isFormSearch = "yes";

    @Override
    protected void initView(View view) {
        // Arms the one-time default category selection for the first category load.
        tag = true;

        mAbPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.mPullRefreshView);
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));

        rl_shopping_cart = view.findViewById(R.id.rl_shopping_cart);
        rl_shopping_cart.setOnClickListener(this);

        ll_top = view.findViewById(R.id.ll_top);
        ll_position = view.findViewById(R.id.ll_position);
        rl_empty = view.findViewById(R.id.rl_empty);
        rl_content = view.findViewById(R.id.rl_content);

        ll_position.setOnClickListener(this);
        ll_department = view.findViewById(R.id.ll_department);
        ll_department.setOnClickListener(this);
        ll_xiaoliang = view.findViewById(R.id.ll_xiaoliang);
        ll_xiaoliang.setOnClickListener(this);
        ll_choosetype = view.findViewById(R.id.ll_choosetype);
        ll_choosetype.setOnClickListener(this);

        tv_position = view.findViewById(R.id.tv_position);
        tv_department = view.findViewById(R.id.tv_department);
        tv_xiaoliang = view.findViewById(R.id.tv_xiaoliang);
        tv_choosetype = view.findViewById(R.id.tv_choosetype);
        arrows1 = view.findViewById(R.id.arrows1);
        arrows2 = view.findViewById(R.id.arrows2);
        arrows3 = view.findViewById(R.id.arrows3);
        arrows4 = view.findViewById(R.id.arrows4);
        iv_point = view.findViewById(R.id.iv_point);
        darkView = view.findViewById(R.id.darkview);

        drgGrid = view.findViewById(R.id.gv_data);
        mAdapter = new DrugListAdapter(context, mListData);
        drgGrid.setAdapter(mAdapter);

        // Opens the detail screen for the tapped item, passing its id; position indexes mListData
        // directly because the adapter shows that list in order.
        drgGrid.setOnItemClickListener((parent, view1, position, id) -> {
            Intent intent = new Intent(context, GoodsDetailActivity.class);
            intent.putExtra("medicineId", mListData.get(position).id);
            startActivity(intent);
        });

        // The first page and both popups are created only when the network is reported available;
        // otherwise none of them is set up here.
        if (NetUtil.isNetWork(context)) {
            DialogUtil.showProgress(context);
            new LoadDataTask().execute();
            initPopuptWindow();

            initPopupWindow();
            if ("yes".equals(isFormSearch)) {
                ll_top.setVisibility(View.GONE);
            } else {
                ll_top.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Restarts from page 1 without emptying the list or showing the progress dialog; the old items
     * are replaced when the response arrives, since onPostExecute clears mListData for page 1.
     */
    public void refresh() {
        mPage = 1;
        new LoadDataTask().execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the cart badge each time the fragment resumes, for example after returning
        // from the mall or a detail screen.
        new LoadCartListTask().execute();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_shopping_cart: {
                toHealthMallMain();
                break;
            }
            // Highlights this tab, re-arms the default selection and empties the tag area, then
            // reloads categories while the popup opens; the tags appear when the task finishes.
            case R.id.ll_position: {
                topReset();
                tv_position.setTextColor(getResources().getColor(R.color.text_blue));
                arrows1.setImageResource(R.drawable.arrows_up_b);

                tag = true;
                container.removeAllViews();
                new LoadMedicineAllTypeTask().execute();
                showChoosePopWindow();

                break;
            }
            case R.id.ll_department: {
                initPriceType();
                break;
            }
            case R.id.ll_xiaoliang: {
                initSalesType();
                break;
            }
            // Shows the medicine-type popup below this tab while the dark overlay fades in over
            // 200 ms.
            case R.id.ll_choosetype: {

                topReset();
                tv_choosetype.setTextColor(getResources().getColor(R.color.text_blue));
                arrows4.setImageResource(R.drawable.arrows_up_b);

                popupWindow.showAsDropDown(ll_choosetype);
                AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
                animation.setDuration(200);
                animation.setFillAfter(true);
                darkView.startAnimation(animation);
                darkView.setVisibility(View.VISIBLE);
                // The dismiss listener is set on every show; it runs whether the popup closes by
                // an option tap or by a touch outside, restoring all tabs and fading the overlay
                // out.
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        topReset();
                        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                        animation.setDuration(200);
                        animation.setFillAfter(true);
                        darkView.startAnimation(animation);
                        darkView.setVisibility(View.GONE);
                    }
                });

                break;
            }
        }
    }

    /**
     * Opens the mall screen with the isShoppingCart extra set to true.
     */
    private void toHealthMallMain() {
        Intent intent = new Intent(context, HealthyMallMainActivity.class);
        intent.putExtra("isShoppingCart", true);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request and result codes are not checked, so any returning activity causes a full reload
        // from page 1.
        reset();
        DialogUtil.showProgress(context);
        new LoadDataTask().execute();
    }

    /**
     * Cancelling the tracked load keeps its result from reaching onPostExecute and adding to the
     * fresh list; paging restarts at 1 and the grid empties at once.
     */
    private void reset() {
        if (mTask != null) mTask.cancel(true);
        mPage = 1;
        mListData.clear();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 加载药品分类的任务
     */
    private class LoadMedicineAllTypeTask extends AsyncTask<Void, Void, Void> {

        /**
         * Response of the category request; on any exception a failure object is built instead, so
         * onPostExecute always has an object to read.
         */
        MedicAllTypeForJson ej;

        @Override
        protected Void doInBackground(Void... params) {
            // Checked once before the request; a cancel after the request has started does not
            // stop the call.
            if (isCancelled()) {
                return null;
            }
            try {
                ej = DrugService.getInstance().medicineAllType();
            } catch (Exception e) {
                e.printStackTrace();
                ej = new MedicAllTypeForJson(false, "接口调用异常！");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                DialogUtil.dismissProgress();
                // A failed or empty response shows a toast and leaves the current categories
                // untouched.
                if (ej.data == null) {
                    ToastUtil.showMessage("接口调用异常！");
                    return;
                }
                mTypeList.clear();
                mTypeList.addAll(ej.data);

                // One-time default selection: the children of the default entry become tag blocks,
                // the first entry's id becomes firstTypeId and that entry is marked selected. With
                // no child list it shows a toast and skips the selection; an empty category list
                // makes get throw, which the catch below swallows.
                if (tag) {
                    tag = false;
                    List<MedicAllTypeForJson.ChildrenTypeList> childList =
                            mTypeList.get(defaultSeletedPosition).childrenTypeList;
                    if (childList == null) {
                        ToastUtil.showMessage("无下级分类");
                        return;
                    }
                    for (MedicAllTypeForJson.ChildrenTypeList children : childList) {
                        showTags(children);
                    }
                    firstTypeId = mTypeList.get(0).typeId;
                    mLeftAdapter.setSelectedPosition(defaultSeletedPosition);
                    mLeftAdapter.notifyDataSetChanged();
                }
                // Notified in every successful case so the left list shows the refreshed
                // categories.
                mLeftAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 页面加载任务
     */
    private class LoadDataTask extends AsyncTask<Void, Void, Void> {
        DrugListForJson ej;

        @Override
        protected void onPreExecute() {
            // Recorded on the UI thread before the background work starts, so reset can cancel the
            // newest load.
            mTask = this;
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (isCancelled()) {
                return null;
            }
            try {
                // Requests page mPage of 20 items with the keyword from the host activity, the
                // three category ids, the price bounds, the sort code, the medicine type and the
                // current user's id; any exception becomes a failure response.
                ej = DrugService.getInstance().listDrugInfo(mPage, 20,
                        ((HomeSearchResultActivity) getActivity()).getKeyWord(), firstTypeId,
                        secondTypeId, thirdTypeId, minPrice, maxPrice, orderType, medicineType,
                        ((HomeSearchResultActivity) context).getCurrUserICare().getId());
            } catch (Exception e) {
                e.printStackTrace();
                ej = new DrugListForJson(false, "接口调用异常！");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            DialogUtil.dismissProgress();
            try {
                // Example: totals 45 — page 1 replaces the list with 20 items and mPage becomes 2;
                // the next two pages add 20 and then 5 items, leaving mPage at 4. A response
                // reporting failure changes nothing except finishing the pending gestures.
                if (ej.success) {
                    totle = ej.data.totals;
                    ej.data.pageData.size();
                    // Zero totals swaps the content for the empty view without touching mListData;
                    // reset before most loads has already emptied it.
                    if (totle == 0) {// 暂无数据
                        rl_content.setVisibility(View.GONE);
                        rl_empty.setVisibility(View.VISIBLE);
                    } else {
                        // Page 1 replaces rather than appends, which is what lets refresh reload
                        // without emptying the list first.
                        if (mPage == 1) {
                            mListData.clear();
                        }
                        rl_content.setVisibility(View.VISIBLE);
                        rl_empty.setVisibility(View.INVISIBLE);
                        mListData.addAll(ej.data.pageData);
                        mAdapter.notifyDataSetChanged();
                        mPage++;
                    }

                }
                // Finishes only the gesture that started this load, so its spinner stops even when
                // the response reports failure.
                if (headCode == 0) {
                    headCode = 1;
                    mAbPullToRefreshView.onHeaderRefreshFinish();
                }
                if (footCode == 0) {
                    footCode = 1;
                    mAbPullToRefreshView.onFooterLoadFinish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);

        }

        /**
         * Left empty: a cancelled load leaves the list, paging and gesture flags as they are.
         */
        @Override
        protected void onCancelled() {
        }
    }

    /*******************************
     * 处理一级分类弹层*******************************************
     *********************/

    protected void initPopupWindow() {
        // Builds the category popup: a left list of top-level categories, a container of tag rows
        // for the selected one, and an entry that clears the lower-level filters.
        View view = getLayoutInflater().inflate(R.layout.pop_choose_classification, null, false);
        TextView tv_all_type = view.findViewById(R.id.tv_all_type);
        // Keeps firstTypeId but clears the second and third levels, so results cover the whole
        // selected top-level category.
        tv_all_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secondTypeId = "";
                thirdTypeId = "";
                popupClsfct.dismiss();
                reset();
                DialogUtil.showProgress(context);
                new LoadDataTask().execute();
            }
        });
        lv_left = (ListView) view.findViewById(R.id.lv_left);
        container = (ViewGroup) view.findViewById(R.id.container);

        mLeftAdapter = new DrugLeftAdapter(context, mTypeList);
        lv_left.setAdapter(mLeftAdapter);

        lv_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Tapping the entry that is already selected does nothing, so its tags stay as
                // they are.
                if (mLeftAdapter.getSelectedPosition() == position) {
                    return;
                }
                tv_all_type.setVisibility(View.VISIBLE);
                // Only the tags and firstTypeId change here; no reload happens until a tag or the
                // all-types entry is tapped. A null child list leaves the tag area empty.
                container.removeAllViews();
                List<MedicAllTypeForJson.ChildrenTypeList> childList =
                        mTypeList.get(position).childrenTypeList;
                if (childList != null) {
                    for (MedicAllTypeForJson.ChildrenTypeList children : childList) {

                        showTags(children);
                    }
                }
                if (mTypeList.get(position) != null) {
                    firstTypeId = mTypeList.get(position).typeId;
                }
                mLeftAdapter.setSelectedPosition(position);
                mLeftAdapter.notifyDataSetChanged();
            }
        });

        // The popup is focusable, and setting a background together with outside touchability lets
        // a touch outside it dismiss it.
        popupClsfct = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupClsfct.setBackgroundDrawable(new ColorDrawable());
        popupClsfct.setOutsideTouchable(true);
    }

    /**
     * Builds the medicine-type popup with four options; each shows only its own check mark,
     * dismisses the popup, sets medicineType and reloads from page 1.
     */
    protected void initPopuptWindow() {
        // 处理popWindow 显示内容
        View contentView = getLayoutInflater().inflate(R.layout.pop_drug_type, null, false);
        TextView tv_all = contentView.findViewById(R.id.tv_all);
        TextView tv_feiyaopin = contentView.findViewById(R.id.tv_feiyaopin);
        TextView tv_feichufang = contentView.findViewById(R.id.tv_feichufang);
        TextView tv_zyyp = contentView.findViewById(R.id.tv_zyyp);

        final TextView tv_is_check_all = contentView.findViewById(R.id.tv_is_check_all);
        final TextView tv_is_check1 = contentView.findViewById(R.id.tv_is_check1);
        final TextView tv_is_check2 = contentView.findViewById(R.id.tv_is_check2);
        final TextView tv_is_check3 = contentView.findViewById(R.id.tv_is_check3);
        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_is_check_all.setVisibility(View.VISIBLE);
                tv_is_check1.setVisibility(View.INVISIBLE);
                tv_is_check2.setVisibility(View.INVISIBLE);
                tv_is_check3.setVisibility(View.INVISIBLE);
                popupWindow.dismiss();
                // Empty removes the type filter; the other three options send their fixed labels
                // as medicineType.
                medicineType = "";
                reset();
                DialogUtil.showProgress(context);
                new LoadDataTask().execute();
            }
        });
        tv_feiyaopin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_is_check_all.setVisibility(View.INVISIBLE);
                tv_is_check1.setVisibility(View.VISIBLE);
                tv_is_check2.setVisibility(View.INVISIBLE);
                tv_is_check3.setVisibility(View.INVISIBLE);
                popupWindow.dismiss();
                medicineType = "非药品";
                reset();
                DialogUtil.showProgress(context);
                new LoadDataTask().execute();
            }
        });

        tv_feichufang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_is_check_all.setVisibility(View.INVISIBLE);
                tv_is_check1.setVisibility(View.INVISIBLE);
                tv_is_check2.setVisibility(View.VISIBLE);
                tv_is_check3.setVisibility(View.INVISIBLE);
                popupWindow.dismiss();
                medicineType = "非处方药";
                reset();
                DialogUtil.showProgress(context);
                new LoadDataTask().execute();
            }
        });
        tv_zyyp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_is_check_all.setVisibility(View.INVISIBLE);
                tv_is_check1.setVisibility(View.INVISIBLE);
                tv_is_check2.setVisibility(View.INVISIBLE);
                tv_is_check3.setVisibility(View.VISIBLE);
                popupWindow.dismiss();
                medicineType = "中药饮片";
                reset();
                DialogUtil.showProgress(context);
                new LoadDataTask().execute();
            }
        });
        // 创建一个PopuWidow对象
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置背景颜色透明
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * footCode is set first so the next-page load can finish the footer. A page is requested only
     * while fewer items are held than the server total: with totle 45 and 40 items page 3 loads,
     * with 45 items the footer finishes at once.
     */
    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        footCode = 0;
        if (totle > mListData.size()) {
            loadMoreTask();
        } else {
            mAbPullToRefreshView.onFooterLoadFinish();
        }
    }

    /**
     * Marks the header gesture as pending, then empties the list and reloads page 1 without the
     * progress dialog.
     */
    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        headCode = 0;
        refreshTask();
    }

    private void loadMoreTask() {
        new LoadDataTask().execute();
    }

    private void refreshTask() {
        reset();
        new LoadDataTask().execute();
    }

    /**
     * Shows the category popup anchored below the medicine-type tab, with the same overlay fade
     * and dismiss handling as that tab's popup.
     */
    private void showChoosePopWindow() {
        popupClsfct.showAsDropDown(ll_choosetype);
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        darkView.startAnimation(animation);
        darkView.setVisibility(View.VISIBLE);
        popupClsfct.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                topReset();
                AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                animation.setDuration(200);
                animation.setFillAfter(true);
                darkView.startAnimation(animation);
                darkView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 添加标签
     */
    public void showTags(MedicAllTypeForJson.ChildrenTypeList children) {
        // Adds one block to container: a header row with this category's name, which sets
        // secondTypeId to the category's typeId and reloads when tapped, then rows of its child
        // categories wrapped to the container width.
        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(params);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        TextView textView = new TextView(context);
        textView.setTextSize(16);
        textView.setTextColor(Color.parseColor("#4dbbfe"));
        if (children != null) {
            textView.setText(children.typeName);
            textView.setTag(children.typeId);
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secondTypeId = ((TextView) v).getTag().toString();
                popupClsfct.dismiss();
                reset();
                DialogUtil.showProgress(context);
                new LoadDataTask().execute();
            }
        });
        linearLayout.addView(textView);
        // 添加一级分类
        container.addView(linearLayout);

        // Usable row width is the measured width minus horizontal padding, so the wrapping depends
        // on container having been measured.
        int childPadding = container.getMeasuredWidth() - container.getPaddingRight()
                - container.getPaddingLeft();
        LayoutInflater layoutInflater = getLayoutInflater();
        Paint paint = new Paint();
        float paintLength = 0;
        TextView testTxt = new TextView(context);
        // A throwaway default TextView supplies the text size and compound padding, so each tag's
        // width is estimated as its measured text plus that padding, matching the plain TextViews
        // addItemView creates.
        int testTxtPadding = testTxt.getCompoundPaddingLeft() + testTxt.getCompoundPaddingRight();
        LinearLayout.LayoutParams itemparams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

        itemparams.setMargins(0, 0, itemMargins, 0);
        paint.setTextSize(testTxt.getTextSize());
        // 子类的父布局
        LinearLayout childParent = new LinearLayout(context);
        childParent.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        childParent.setOrientation(LinearLayout.HORIZONTAL);
        container.addView(childParent);
        LinearLayout.LayoutParams parentparams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        // Rows opened by wrapping get lineMargins above them; the first row uses params without
        // margins.
        parentparams.setMargins(0, lineMargins, 0, 0);

        List<MedicAllTypeForJson.ChildrenTypeList> childList = children.childrenTypeList;
        if (childList == null) {
            return;
        }
        for (int i = 0; i < childList.size(); i++) {
            String childName = childList.get(i).typeName;
            // The tag packs the parent and own ids as "parent@child"; addItemView splits it back
            // into the second and third type ids.
            String strTag = childList.get(i).parentTypeId + "@" + childList.get(i).typeId;
            paintLength = paint.measureText(childName) + testTxtPadding;

            // 当前行剩余宽度放得下则加在当前行，否则换行
            if (childPadding > paintLength) {
                // The tag fits in the remaining width of the current row.
                addItemView(layoutInflater, childParent, itemparams, childName, strTag);
            } else {
                // The row is full: the old row's last tag loses its trailing margin, a new row
                // starts with this tag, and the remaining width is reset to the full row width.
                resetTextViewMarginsRight(childParent);
                childParent = new LinearLayout(context);
                childParent.setLayoutParams(parentparams);
                childParent.setOrientation(LinearLayout.HORIZONTAL);
                addItemView(layoutInflater, childParent, itemparams, childName, strTag);
                container.addView(childParent);
                // 清空横向宽度
                childPadding = container.getMeasuredWidth() - container.getPaddingRight()
                        - container.getPaddingLeft();
            }
            // Subtracts the tag width, rounded to the nearest pixel, and the gap. Example: with a
            // 600-pixel row and tags 180 wide, the remaining width goes 400, 200, 0; the fourth
            // tag fails 0 > 180, opens a new row and leaves 400 again.
            childPadding = (int) (childPadding - paintLength + 0.5f) - itemMargins;
        }

        // The last row also loses the trailing margin of its final tag.
        resetTextViewMarginsRight(childParent);
    }

    /**
     * 重新指定二级分类最后一个Item的右间距
     */
    private void resetTextViewMarginsRight(ViewGroup viewGroup) {
        // Expects the row's last child, if any, to be a TextView.
        if (viewGroup.getChildCount() == 0) {
            return;
        }
        // Fresh wrap-content params replace the last tag's params, dropping its itemMargins right
        // margin so the row ends flush.
        TextView textView = (TextView) viewGroup.getChildAt(viewGroup.getChildCount() - 1);
        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(lp);
    }

    private void addItemView(LayoutInflater inflater, ViewGroup parent,
                             ViewGroup.LayoutParams params, String strLable, String tagitem) {
        // Each tag is a plain TextView sharing the row params with a right margin of itemMargins,
        // and carries its "parent@child" string as its view tag.
        TextView itemView = new TextView(context);
        itemView.setText(strLable);
        itemView.setTag(tagitem);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Splitting gives the parent id and the own id, which become the second and third
                // filters; firstTypeId is kept and the grid reloads from page 1.
                String[] tag = ((TextView) v).getTag().toString().split("@");
                secondTypeId = tag[0];
                thirdTypeId = tag[1];
                popupClsfct.dismiss();
                reset();
                DialogUtil.showProgress(context);
                new LoadDataTask().execute();
            }
        });
        parent.addView(itemView, params);
    }

    /**
     * Grays all four tab labels and points all arrows down; called before one tab is highlighted
     * and whenever a popup closes.
     */
    public void topReset() {// 复位最顶部选项卡
        tv_position.setTextColor(getResources().getColor(R.color.text_gray));// 默认
        tv_department.setTextColor(getResources().getColor(R.color.text_gray));// 默认
        tv_xiaoliang.setTextColor(getResources().getColor(R.color.text_gray));// 默认
        tv_choosetype.setTextColor(getResources().getColor(R.color.text_gray));// 默认

        arrows1.setImageResource(R.drawable.arrows_down);
        arrows2.setImageResource(R.drawable.arrows_down);
        arrows3.setImageResource(R.drawable.arrows_down);
        arrows4.setImageResource(R.drawable.arrows_down);

    }

    /**
     * Toggles the price sort: from no sort or "3" it goes to "1" with a down arrow, from any other
     * code to "3" with an up arrow. Repeated taps alternate "1", "3", "1"; a first tap after a
     * sales sort ("2" or "4") gives "3". Every tap reloads from page 1.
     */
    public void initPriceType() {// 处理价格排序
        if (!"".equals(orderType) && !"3".equals(orderType)) {
            topReset();
            tv_department.setTextColor(getResources().getColor(R.color.text_blue));
            arrows2.setImageResource(R.drawable.arrows_up_b);
            orderType = "3";

        } else {
            topReset();
            tv_department.setTextColor(getResources().getColor(R.color.text_blue));
            arrows2.setImageResource(R.drawable.arrows_down_b);
            orderType = "1";
        }
        reset();
        DialogUtil.showProgress(context);
        new LoadDataTask().execute();
    }

    /**
     * Same toggle for sales: from no sort or "4" it goes to "2" with a down arrow, otherwise to
     * "4" with an up arrow, so a first tap after a price sort gives "4".
     */
    public void initSalesType() {// 处理销量排序
        if (!"".equals(orderType) && !"4".equals(orderType)) {
            topReset();
            tv_xiaoliang.setTextColor(getResources().getColor(R.color.text_blue));
            arrows3.setImageResource(R.drawable.arrows_up_b);
            orderType = "4";
        } else {
            topReset();
            tv_xiaoliang.setTextColor(getResources().getColor(R.color.text_blue));
            arrows3.setImageResource(R.drawable.arrows_down_b);
            orderType = "2";
        }
        reset();
        DialogUtil.showProgress(context);
        new LoadDataTask().execute();
    }

    /**
     * Loads the cart item count for the current user and shows it on the badge.
     */
    class LoadCartListTask extends AsyncTask<Void, Void, Void> {
        CarShotSizeBean cl;

        @Override
        protected Void doInBackground(Void... params) {
            // A null response is replaced by a failure object; an exception leaves cl null, so
            // onPostExecute leaves the badge as it is.
            try {
                cl = ShoppingCartService.getInstance().getCartList(((HomeSearchResultActivity) context)
                        .getCurrUserICare().getId());
                if (cl == null) {
                    cl = new CarShotSizeBean(false, "接口调用异常！");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (cl != null) {
                if (cl.data != null) {
                    int i = 0;
                    try {
                        // A count that does not parse stays 0 and hides the badge. Examples: "150"
                        // shows "99+", "7" shows "7", "0" hides the badge.
                        i = Integer.parseInt(cl.data);
                    } catch (Exception e) {
                    }
                    if (i > 99) {
                        iv_point.setVisibility(View.VISIBLE);
                        iv_point.setText("99+");
                    } else if (i == 0) {
                        iv_point.setVisibility(View.INVISIBLE);
                    } else {
                        iv_point.setVisibility(View.VISIBLE);
                        iv_point.setText("" + i);
                    }
                }
            }
        }
    }
}

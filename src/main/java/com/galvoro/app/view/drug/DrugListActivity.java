/*
 * Shows a paged grid of drug items loaded from DrugService, narrowed by a keyword, three category
 * ids, a medicine-type string and a sort code, all kept in fields of the activity. Filter and sort
 * handlers update those fields, call reset() to drop the loaded items and cancel the running load,
 * then start a new LoadDataTask, which reads the fields on a background thread, appends the
 * returned page to mListData and advances mPage. Pull-down restarts from page 1, and pull-up asks
 * for the next page only while the reported total exceeds what is loaded. The category popup gets
 * its left list from LoadMedicineAllTypeTask, and showTags builds its right panel as rows that
 * wrap. Each onResume refreshes the cart badge through LoadCartListTask.
 */
package com.galvoro.app.view.drug;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.entity.DrugListForJson;
import com.galvoro.app.entity.MedicAllTypeForJson;
import com.galvoro.app.service.DrugService;
import com.galvoro.app.util.NetUtil;
import com.galvoro.app.view.buymedicine.ShoppingCartService;
import com.ixveren.view.HomeActivity;
import com.ixveren.view.home.search.CarShotSizeBean;
import com.ixveren.view.mall.HealthyMallMainActivity;
import com.ixveren.view.mall.detail.GoodsDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the cart button and the four header buttons, and as the
 * pull-to-refresh listener for both the header and the footer.
 */
public class DrugListActivity extends BaseActivity implements View.OnClickListener, AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
    /**
     * Backing list shared with DrugListAdapter, so a grid position indexes it directly; it is
     * cleared only in reset() and appended to only by LoadDataTask.
     */
    private List<DrugListForJson.DrugInfo> mListData = new ArrayList<DrugListForJson.DrugInfo>();
    /**
     * Top-level category list shared with DrugLeftAdapter; LoadMedicineAllTypeTask replaces its
     * contents each time the category popup is opened.
     */
    private List<MedicAllTypeForJson.ChildrenTypeList> mTypeList = new ArrayList<MedicAllTypeForJson.ChildrenTypeList>();
    private LinearLayout ll_position, ll_xiaoliang, ll_department, ll_choosetype;
    private TextView tv_position, tv_department, tv_xiaoliang, tv_choosetype;
    private ImageView arrows1, arrows2, arrows3, arrows4;
    /**
     * Right-hand panel of the category popup that showTags fills; it is assigned only in
     * initPopupWindow, which onCreate skips when there is no network.
     */
    private ViewGroup container;
    /**
     * 药品类型的popWindow
     */
    public PopupWindow popupWindow;
    /**
     * 分类的popWindow
     */
    public PopupWindow popupClsfct;
    private AbPullToRefreshView mAbPullToRefreshView;
    private GridView drgGrid;
    private DrugListAdapter mAdapter;
    /**
     * The most recently started LoadDataTask, set in onPreExecute so that reset() can cancel it.
     */
    private LoadDataTask mTask;
    private DrugLeftAdapter mLeftAdapter;
    private ListView lv_left;
    private LinearLayout ll_top;
    private View darkView;
    /**
     * One-based page number sent with the next request. It rises after every successful response
     * except when both the page and the loaded list are empty.
     */
    private int mPage = 1;
    /**
     * Each flag is 0 while its pull gesture is pending. LoadDataTask then finishes only that
     * spinner and sets the flag back to 1.
     */
    private int headCode = 1, footCode = 1;
    /**
     * All of these are passed as they are to listDrugInfo; the popup and header handlers use the
     * empty string as the cleared state.
     */
    private String keyWord = "", firstTypeId = "", secondTypeId = "", thirdTypeId = "", minPrice = "", maxPrice = "", orderType = "", medicineType = "";
    TextView iv_point;
    String hosId = "", provinceId = "", cityId = "", mUrl = "";
    String departId = "";
    private RelativeLayout rl_empty, rl_shopping_cart;
    /**
     * Total item count from the last successful response, compared with mListData.size() to decide
     * whether a pull-up should load another page.
     */
    int totle = 0;
    String title, titleName, isFormSearch;
    /**
     * Index into mTypeList of the category preselected when the popup opens, taken from the
     * "position" extra and 0 if that extra is absent.
     */
    private int defaultSeletedPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_drug_list);
        // Missing extras leave these fields null rather than empty, and null is what reaches the
        // service call.
        firstTypeId = getIntent().getStringExtra("typeId");
        secondTypeId = getIntent().getStringExtra("secondTypeId");
        thirdTypeId = getIntent().getStringExtra("thirdTypeId");
        titleName = getIntent().getStringExtra("typeName");
        title = getIntent().getStringExtra("title");
        isFormSearch = getIntent().getStringExtra("isFormSearch");
        defaultSeletedPosition = getIntent().getIntExtra("position",0);
        // A typeName extra wins. Otherwise a title extra is treated as a search keyword and clears
        // all three category ids, so the search spans every category.
        if (titleName != null) {
            setTitle(titleName);
        } else if (title != null) {
            setTitle("相关药品");
            keyWord = title;
            firstTypeId = "";
            secondTypeId = "";
            thirdTypeId = "";
        } else {
            setTitle("其它药品");
        }
        tv_rightImage.setVisibility(View.VISIBLE);
        tv_rightImage.setText("首页");
        tv_rightImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DrugListActivity.this,
                        HomeActivity.class);
                intent.putExtra("isTransfer", true);
                startActivity(intent);
                finish();
            }
        });

        // Makes the first category result apply the default selection.
        tag = true;
        mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);

        mAbPullToRefreshView
                .getHeaderView()
                .setHeaderProgressBarDrawable(
                        getResources().getDrawable(
                                R.drawable.progress_circular));
        mAbPullToRefreshView
                .getFooterView()
                .setFooterProgressBarDrawable(
                        getResources().getDrawable(
                                R.drawable.progress_circular));

        // 购物车
        rl_shopping_cart = (RelativeLayout) findViewById(R.id.rl_shopping_cart);
        rl_shopping_cart.setOnClickListener(this);

        // 筛选按钮
        ll_top = (LinearLayout) findViewById(R.id.ll_top);
        ll_position = (LinearLayout) findViewById(R.id.ll_position);
        rl_empty = (RelativeLayout) findViewById(R.id.rl_empty);
        ll_position.setOnClickListener(this);
        ll_department = (LinearLayout) findViewById(R.id.ll_department);
        ll_department.setOnClickListener(this);
        ll_xiaoliang = (LinearLayout) findViewById(R.id.ll_xiaoliang);
        ll_xiaoliang.setOnClickListener(this);
        ll_choosetype = (LinearLayout) findViewById(R.id.ll_choosetype);
        ll_choosetype.setOnClickListener(this);
        tv_position = (TextView) findViewById(R.id.tv_position);
        tv_department = (TextView) findViewById(R.id.tv_department);
        tv_xiaoliang = (TextView) findViewById(R.id.tv_xiaoliang);
        tv_choosetype = (TextView) findViewById(R.id.tv_choosetype);

        arrows1 = (ImageView) findViewById(R.id.arrows1);
        arrows2 = (ImageView) findViewById(R.id.arrows2);
        arrows3 = (ImageView) findViewById(R.id.arrows3);
        arrows4 = (ImageView) findViewById(R.id.arrows4);

        iv_point = (TextView) findViewById(R.id.iv_point);

        darkView = findViewById(R.id.darkview);

        drgGrid = (GridView) findViewById(R.id.gv_data);
        mAdapter = new DrugListAdapter(this, mListData);
        drgGrid.setAdapter(mAdapter);
        // 列表的点击事件
        drgGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(DrugListActivity.this,
                        GoodsDetailActivity.class);
                // The adapter shares mListData, so the clicked position maps straight to the list
                // entry whose id is sent.
                intent.putExtra("medicineId", mListData.get(position).id);
                startActivity(intent);
            }
        });
        // Without a network the method returns before the first load and before both popups are
        // built, so popupWindow, popupClsfct and container stay null.
        if (!NetUtil.isNetWork(this)) {
            return;
        }
        // LoadDataTask.onPostExecute dismisses this progress dialog.
        DialogUtil.showProgress(this);
        // 获取列表
        new LoadDataTask().execute();
        // initPopupWindow creates mLeftAdapter and container; mTypeList is still empty here, and
        // LoadMedicineAllTypeTask fills it later.
        initPopuptWindow();
        initPopupWindow();
        ll_top.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onResume() {
        super.onResume();
        //获取购物车的数量，并显示在红点上
        new LoadCartListTask().execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_shopping_cart:
                toHealthMallMain();
                break;
            // Each open clears the right panel, sets tag so the default category is applied again,
            // and refetches categories. The popup shows at once and fills when the task finishes.
            case R.id.ll_position:
                topReset();
                tv_position.setTextColor(getResources().getColor(
                        R.color.text_blue));
                arrows1.setImageResource(R.drawable.arrows_up_b);
                tag = true;
                container.removeAllViews();
                // 获取全部药品类型
                new LoadMedicineAllTypeTask().execute();
                showChoosePopWindow();

                break;
            case R.id.ll_department:
                initPriceType();
                break;
            case R.id.ll_xiaoliang:
                initSalesType();
                break;
            // The dismiss listener is set again on each open. It returns the headers to gray and
            // fades out the dim overlay.
            case R.id.ll_choosetype:
                topReset();
                tv_choosetype.setTextColor(getResources().getColor(
                        R.color.text_blue));
                arrows4.setImageResource(R.drawable.arrows_up_b);
                popupWindow.showAsDropDown(ll_choosetype);
                AlphaAnimation alpha = new AlphaAnimation(0f, 1f);
                alpha.setDuration(200);
                alpha.setFillAfter(true);
                darkView.startAnimation(alpha);
                darkView.setVisibility(View.VISIBLE);
                popupWindow
                        .setOnDismissListener(new PopupWindow.OnDismissListener() {

                            @Override
                            public void onDismiss() {
                                // 弹窗关闭时恢复顶部状态并隐藏遮罩
                                topReset();
                                AlphaAnimation alpha = new AlphaAnimation(1f,
                                        0f);
                                alpha.setDuration(200);
                                alpha.setFillAfter(true);
                                darkView.startAnimation(alpha);
                                darkView.setVisibility(View.GONE);

                            }
                        });
                break;
        }
    }

    /**
     * 跳转到购物车
     */
    private void toHealthMallMain() {
        Intent intent = new Intent(this, HealthyMallMainActivity.class);
        intent.putExtra("isShoppingCart", true);
        startActivity(intent);
        // This list screen is closed, so the cart screen replaces it.
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads from page 1 whatever the request or result code is.
        reset();
        DialogUtil.showProgress(this);
        new LoadDataTask().execute();
    }

    /**
     * 下拉或下拉刷新前先设置初始数据
     */
    private void reset() {
        // A cancelled AsyncTask runs onCancelled instead of onPostExecute, so a stale page cannot
        // be appended to the newly cleared list.
        if (mTask != null) mTask.cancel(true);
        mPage = 1;
        mListData.clear();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 点击分类的popWindow
     */
    protected void initPopupWindow() {
        View view = getLayoutInflater().inflate(
                R.layout.pop_choose_classification, null, false);
        final TextView tv_all_type = (TextView) view
                .findViewById(R.id.tv_all_type);
        // "All" clears only the second- and third-level ids; firstTypeId keeps the chosen
        // top-level category.
        tv_all_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                secondTypeId = "";
                thirdTypeId = "";
                popupClsfct.dismiss();
                reset();
                DialogUtil.showProgress(DrugListActivity.this);
                new LoadDataTask().execute();
            }
        });
        lv_left = (ListView) view.findViewById(R.id.lv_left);
        container = (ViewGroup) view.findViewById(R.id.container);
        mLeftAdapter = new DrugLeftAdapter(getApplicationContext(), mTypeList);
        lv_left.setAdapter(mLeftAdapter);

        // 添加单击事件监听
        lv_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // 如果点击选项没有改变，则直接返回
                if (mLeftAdapter.getSelectedPosition() == position) {
                    return;
                }

                tv_all_type.setVisibility(View.VISIBLE);
                container.removeAllViews();
                List<MedicAllTypeForJson.ChildrenTypeList> childrenTypeList = mTypeList.get(
                        position).childrenTypeList;

                if (childrenTypeList != null) {
                    for (MedicAllTypeForJson.ChildrenTypeList cTypeList : childrenTypeList) {
                        showTags(cTypeList);
                    }
                }

                // Choosing a top-level entry sets firstTypeId and the title but does not reload.
                // The reload happens only when "All" or a tag in the right panel is clicked.
                if (mTypeList.get(position) != null) {
                    firstTypeId = mTypeList.get(position).typeId;
                    setTitle(mTypeList.get(position).typeName);
                }
                mLeftAdapter.setSelectedPosition(position);
                mLeftAdapter.notifyDataSetChanged();
            }

        });

        // 选中默认项
        if (mTypeList != null && mTypeList.size()>0) {
            mLeftAdapter.setSelectedPosition(defaultSeletedPosition);
            mLeftAdapter.notifyDataSetChanged();

        }

        popupClsfct = new PopupWindow(view,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // 响应返回键必须的语句。
        popupClsfct.setBackgroundDrawable(new ColorDrawable());
        // A touch outside the popup dismisses it.
        popupClsfct.setOutsideTouchable(true);
    }

    /**
     * 点击药品类型的popWindow
     */
    protected void initPopuptWindow() {

        View view = getLayoutInflater().inflate(R.layout.pop_drug_type, null,
                false);
        final TextView tvAll = (TextView) view.findViewById(R.id.tv_all);
        TextView tvFeiyaopin = (TextView) view
                .findViewById(R.id.tv_feiyaopin);
        TextView tvFeichufang = (TextView) view
                .findViewById(R.id.tv_feichufang);
        TextView tvZyyp = (TextView) view.findViewById(R.id.tv_zyyp);

        final TextView tv_is_check_all = (TextView) view
                .findViewById(R.id.tv_is_check_all);
        final TextView tv_is_check1 = (TextView) view
                .findViewById(R.id.tv_is_check1);
        final TextView tv_is_check2 = (TextView) view
                .findViewById(R.id.tv_is_check2);
        final TextView tv_is_check3 = (TextView) view
                .findViewById(R.id.tv_is_check3);

        // Each of the four options shows only its own check mark, sets medicineType (empty for
        // "All", otherwise the option's fixed label), dismisses the popup and reloads from page 1.
        tvAll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tv_is_check_all.setVisibility(View.VISIBLE);
                tv_is_check1.setVisibility(View.INVISIBLE);
                tv_is_check2.setVisibility(View.INVISIBLE);
                tv_is_check3.setVisibility(View.INVISIBLE);
                popupWindow.dismiss();
                medicineType = "";
                reset();
                DialogUtil.showProgress(DrugListActivity.this);
                new LoadDataTask().execute();
            }
        });

        tvFeiyaopin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tv_is_check_all.setVisibility(View.INVISIBLE);
                tv_is_check1.setVisibility(View.VISIBLE);
                tv_is_check2.setVisibility(View.INVISIBLE);
                tv_is_check3.setVisibility(View.INVISIBLE);
                popupWindow.dismiss();
                medicineType = "非药品";
                reset();
                DialogUtil.showProgress(DrugListActivity.this);
                new LoadDataTask().execute();
            }
        });
        tvFeichufang.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tv_is_check_all.setVisibility(View.INVISIBLE);
                tv_is_check1.setVisibility(View.INVISIBLE);
                tv_is_check2.setVisibility(View.VISIBLE);
                tv_is_check3.setVisibility(View.INVISIBLE);
                popupWindow.dismiss();
                medicineType = "非处方药";
                reset();
                DialogUtil.showProgress(DrugListActivity.this);
                new LoadDataTask().execute();
            }
        });

        tvZyyp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tv_is_check_all.setVisibility(View.INVISIBLE);
                tv_is_check1.setVisibility(View.INVISIBLE);
                tv_is_check2.setVisibility(View.INVISIBLE);
                tv_is_check3.setVisibility(View.VISIBLE);
                popupWindow.dismiss();
                medicineType = "中药饮片";
                reset();
                DialogUtil.showProgress(DrugListActivity.this);
                new LoadDataTask().execute();

            }
        });

        // Focusable, so the popup takes key events while it is shown.
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // 响应返回键必须的语句。
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x000000));
    }

    // 上拉加载更多
    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        footCode = 0;
        // Example with 20 items per page: totle 45 and 40 loaded means page 3 is requested; totle
        // 40 and 40 loaded just stops the footer spinner.
        if (totle > mListData.size()) {
            loadMoreTask();
        } else {
            mAbPullToRefreshView.onFooterLoadFinish();
        }
    }

    // 下拉刷新
    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Marks the header spinner for LoadDataTask to finish.
        headCode = 0;
        refreshTask();
    }

    /**
     * 上拉刷新任务
     */
    private void loadMoreTask() {
        // mPage has already been advanced by the previous load, so this requests the next page and
        // appends it.
        new LoadDataTask().execute();
    }


    /**
     * 下拉刷新任务
     */
    private void refreshTask() {
        // No progress dialog is shown here because the pull-to-refresh header shows its own
        // spinner.
        reset();
        new LoadDataTask().execute();
    }

    private void showChoosePopWindow() {

        // The category popup is anchored under the medicine-type button ll_choosetype, not under
        // ll_position, and a dim overlay fades in behind it.
        popupClsfct.showAsDropDown(ll_choosetype);
        AlphaAnimation alpha = new AlphaAnimation(0f, 1f);
        alpha.setDuration(200);
        alpha.setFillAfter(true);
        darkView.startAnimation(alpha);
        darkView.setVisibility(View.VISIBLE);
        popupClsfct.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // 弹窗关闭时恢复顶部状态并隐藏遮罩
                topReset();
                AlphaAnimation alpha = new AlphaAnimation(1f, 0f);
                alpha.setDuration(200);
                alpha.setFillAfter(true);
                darkView.startAnimation(alpha);
                darkView.setVisibility(View.GONE);

            }
        });
    }

    /**
     * 获取全部的药品类型
     *
     */
    private class LoadMedicineAllTypeTask extends
            AsyncTask<Void, Void, Void> {
        /**
         * Written on the background thread and read in onPostExecute. After an exception it holds
         * a response built with false and an error message.
         */
        MedicAllTypeForJson response;


        @Override
        protected Void doInBackground(Void... params) {
            if (isCancelled()) {
                return null;
            }
            try {
                response = DrugService.getInstance().medicineAllType();
            } catch (Exception e) {
                e.printStackTrace();
                response = new MedicAllTypeForJson(false, "接口调用异常！");
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Any exception while applying the result, including one from an index out of range
            // for defaultSeletedPosition, is caught here and only printed.
            try {
                dismissProgress();
                mTypeList.clear();
                mTypeList.addAll(response.data);

                // tag is true after onCreate and after each ll_position click. Each of those
                // applies the default category once: it builds that category's tags and resets
                // firstTypeId to it.
                if (tag) {
                    tag = false;
                    List<MedicAllTypeForJson.ChildrenTypeList> childrenTypeList = mTypeList.get(defaultSeletedPosition).childrenTypeList;
                    if (childrenTypeList == null) {
                        showToast("无下级分类");
                        // Returns before firstTypeId and the left selection are updated, so both
                        // keep their earlier values.
                        return;
                    }
                    for (MedicAllTypeForJson.ChildrenTypeList cTypeList : childrenTypeList) {
                        showTags(cTypeList);
                    }

                    firstTypeId = mTypeList.get(defaultSeletedPosition).typeId;
                    mLeftAdapter.setSelectedPosition(defaultSeletedPosition);
                    mLeftAdapter.notifyDataSetChanged();
                }

                mLeftAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    class LoadCartListTask extends AsyncTask<Void, Void, Void> {

        CarShotSizeBean cartList;

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // A null result becomes an error response. After an exception cartList stays null,
                // and onPostExecute then leaves the badge as it was.
                cartList = ShoppingCartService.getInstance().getCartList(getCurrUserICare().getId());
                if (cartList == null) {
                    cartList = new CarShotSizeBean(false, "接口调用异常！");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (cartList != null && cartList.data != null) {
                int size = 0;
                try {
                    // data is a count in text form; if it cannot be parsed, size stays 0 and the
                    // badge is hidden.
                    size = Integer.parseInt(cartList.data);
                } catch (Exception e) {
                    // 数量解析失败时按0处理
                }
                // Examples: 150 shows "99+", 0 hides the badge, and 7 shows "7".
                if (size > 99) {
                    iv_point.setVisibility(View.VISIBLE);
                    iv_point.setText("99+");
                } else if (size == 0) {
                    iv_point.setVisibility(View.INVISIBLE);
                } else {
                    iv_point.setVisibility(View.VISIBLE);
                    iv_point.setText(size + "");
                }
            }
        }
    }

    /**
     * 获取药品列表
     *
     */
    private class LoadDataTask extends AsyncTask<Void, Void, Void> {
        DrugListForJson response;

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the background work, so mTask always holds the latest
            // started load.
            mTask = this;
        }

        @Override
        protected Void doInBackground(Void... params) {
            if (isCancelled()) {
                return null;
            }
            try {
                // Requests 20 items per page using the current filter fields, so a change to a
                // field before execute() affects this request.
                response = DrugService.getInstance().listDrugInfo(mPage, 20,
                        keyWord, firstTypeId, secondTypeId, thirdTypeId,
                        minPrice, maxPrice, orderType, medicineType, getCurrUserICare().getId());
            } catch (Exception e) {
                e.printStackTrace();
                response = new DrugListForJson(false, "接口调用异常！");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            DialogUtil.dismissProgress();
            try {
                if (response.success) {
                    totle = response.data.totals;
                    // The empty view appears only when this page and the loaded list are both
                    // empty. An empty later page still takes the else branch and advances mPage.
                    if (response.data.pageData.size() == 0 && mListData.size() == 0) {
                        rl_empty.setVisibility(View.VISIBLE);
                    } else {
                        rl_empty.setVisibility(View.INVISIBLE);
                        mListData.addAll(response.data.pageData);
                        mAdapter.notifyDataSetChanged();
                        mPage++;
                    }
                }
                // Stops only the spinner whose gesture started this load; a load started by a tap
                // leaves both flags at 1.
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
         * Left empty, so a cancelled load changes neither the list nor the spinners.
         */
        @Override
        protected void onCancelled() {
        }

    }

    /**
     * The parameter shadows the field of the same name; here it is one second-level entry. The
     * method adds a clickable heading for that entry, then lays out its third-level children in
     * rows that wrap to the container's inner width.
     */
    public void showTags(MedicAllTypeForJson.ChildrenTypeList mTypeList) {

        LinearLayout ll = new LinearLayout(this);
        ll.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        ll.setOrientation(LinearLayout.HORIZONTAL);

        // 二级分类标题
        TextView tv = new TextView(this);
        tv.setTextSize(16);
        tv.setTextColor(Color.parseColor("#4dbbfe"));
        if (mTypeList != null) {
            tv.setText(mTypeList.typeName);
            // The heading's tag is the second-level typeId, which its click handler reads back as
            // secondTypeId.
            tv.setTag((mTypeList.typeId));
        }
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing a whole second-level category clears thirdTypeId so the list is not
                // narrowed further.
                secondTypeId = ((TextView) v).getTag().toString();
                thirdTypeId = "";
                popupClsfct.dismiss();
                reset();
                DialogUtil.showProgress(DrugListActivity.this);
                new LoadDataTask().execute();
            }
        });

        ll.addView(tv);
        container.addView(ll);
        final int itemMargins = 20;
        final int lineMargins = 30;

        // Inner width of the panel, the width each row starts with.
        int screenWidth = container.getMeasuredWidth()
                - container.getPaddingRight() - container.getPaddingLeft();
        /*
         * 循环添加TextView到容器
		 */
        int lineWidth = screenWidth;
        LayoutInflater inflater = getLayoutInflater();
        Paint paint = new Paint();
        TextView textView = new TextView(this);
        // A plain TextView is made only to read the default padding and text size that the
        // TextViews created in addItemView also use, so the measured widths match theirs.
        int lrPadding = textView.getCompoundPaddingLeft()
                + textView.getCompoundPaddingRight();
        // 自定义LayoutParams对象
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // One LayoutParams object with a right margin is shared by every item;
        // resetTextViewMarginsRight gives a row's last item its own object without margins.
        params.setMargins(0, 0, itemMargins, 0);
        paint.setTextSize(textView.getTextSize());

        // 创建第一行
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The first row is added before the loop. Later rows use params2 so they start 30 pixels
        // below the row above.
        container.addView(linearLayout);

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params2.setMargins(0, lineMargins, 0, 0);


        List<MedicAllTypeForJson.ChildrenTypeList> childrenTypeList = mTypeList.childrenTypeList;

        if (childrenTypeList == null) {
            return;
        }

        for (int i = 0; i < childrenTypeList.size(); i++) {
            String text = childrenTypeList.get(i).typeName;
            // Tag format is "parentTypeId@typeId", which addItemView's click handler splits at "@"
            // to get both ids.
            String type = childrenTypeList.get(i).parentTypeId + "@" +childrenTypeList.get(i).typeId;
            float textLength = paint.measureText(text) + lrPadding;
            // Example with inner width 600, items 200 wide and a margin of 20: the first item
            // leaves 380, the second leaves 160, and the third does not fit, so it starts a new
            // row with 380 left after it.
            if (lineWidth > textLength) {
                // 当前行剩余宽度足够，添加到当前行
                addItemView(inflater, linearLayout, params, text, type);

            } else {
                // 重新设置属性
                resetTextViewMarginsRight(linearLayout);

                // 如果需要折行，重新创建行布局重新对lineWidth进行赋值
                linearLayout = new LinearLayout(this);
                linearLayout.setLayoutParams(params2);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                lineWidth = screenWidth;
                addItemView(inflater, linearLayout, params, text, type);
                container.addView(linearLayout);
            }
            // Rounds the remaining width to the nearest int and subtracts the item margin.
            lineWidth = (int) (lineWidth - textLength + 0.5f) - itemMargins;
        }
        // 重新设置属性
        resetTextViewMarginsRight(linearLayout);
    }

    /**
     * Replaces the last item's layout params with ones that have no margins, which drops the row's
     * trailing right margin. A row without children is left as it is.
     */
    private void resetTextViewMarginsRight(LinearLayout linearLayout) {
        if (linearLayout.getChildCount() == 0) {
            return;
        }
        // Only TextViews are added to these rows, so the cast holds.
        TextView textView = (TextView) linearLayout.getChildAt(linearLayout
                .getChildCount() - 1);
        // 自定义LayoutParams对象
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(params);
    }

    /**
     * 添加TextView内容
     *
     * @param inflater
     * @param linearLayout
     * @param params
     * @param text
     * @param tag
     */
    private void addItemView(LayoutInflater inflater,
                             LinearLayout linearLayout, LinearLayout.LayoutParams params,
                             String text, String tag) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTag(tag);
        textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Example: tag "12@34" sets secondTypeId to "12" and thirdTypeId to "34", then
                // reloads from page 1.
                String[] ss = ((TextView) v).getTag().toString().split("@");
                secondTypeId = ss[0];
                thirdTypeId = ss[1];
                popupClsfct.dismiss();
                reset();
                DialogUtil.showProgress(DrugListActivity.this);
                new LoadDataTask().execute();
            }
        });

        linearLayout.addView(textView, params);
    }

    /**
     * Sets all four header buttons to gray with down arrows. Callers then highlight the one that
     * is active.
     */
    public void topReset() {
        tv_position.setTextColor(getResources()
                .getColor(R.color.text_gray));
        tv_department.setTextColor(getResources()
                .getColor(R.color.text_gray));
        tv_xiaoliang.setTextColor(getResources().getColor(
                R.color.text_gray));
        tv_choosetype.setTextColor(getResources().getColor(
                R.color.text_gray));
        arrows1.setImageResource(R.drawable.arrows_down);
        arrows2.setImageResource(R.drawable.arrows_down);
        arrows3.setImageResource(R.drawable.arrows_down);
        arrows4.setImageResource(R.drawable.arrows_down);
    }

    public void initPriceType() {
        // Toggles the price sort. From "" or "3" it goes to "1" with a down arrow; from any other
        // code it goes to "3" with an up arrow. So "" gives "1", then "3", then "1", and after a
        // sales sort the first price click gives "3".
        if(!"".equals(orderType) && !"3".equals(orderType)){
            topReset();
            tv_department.setTextColor(getResources().getColor(
                    R.color.text_blue));
            arrows2.setImageResource(R.drawable.arrows_up_b);
            orderType = "3";
        }else {
            topReset();
            tv_department.setTextColor(getResources().getColor(
                    R.color.text_blue));
            arrows2.setImageResource(R.drawable.arrows_down_b);
            orderType = "1";
        }
        reset();
        DialogUtil.showProgress(this);
        new LoadDataTask().execute();
    }
    public void initSalesType(){
        // Same toggle for sales: from "" or "4" to "2" with a down arrow, otherwise to "4" with an
        // up arrow. So "" gives "2", then "4", and after a price sort the first click gives "4".
        if(!"".equals(orderType) && !"4".equals(orderType)){
            topReset();
            tv_xiaoliang.setTextColor(getResources().getColor(
                    R.color.text_blue));
            arrows3.setImageResource(R.drawable.arrows_up_b);
            orderType = "4";
        }else {
            topReset();
            tv_xiaoliang.setTextColor(getResources().getColor(
                    R.color.text_blue));
            arrows3.setImageResource(R.drawable.arrows_down_b);
            orderType = "2";
        }
        reset();
        DialogUtil.showProgress(this);
        new LoadDataTask().execute();

    }
    /**
     * When true, the next category result applies the default selection. onCreate and the
     * ll_position click set it, and LoadMedicineAllTypeTask clears it.
     */
    boolean tag = false;
}

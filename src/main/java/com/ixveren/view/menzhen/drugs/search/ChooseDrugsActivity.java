/*
 * Shows a paged, searchable list of drugs for one type and keeps the user's picks, with a unit
 * count on each, in the static chooseDrugsList. initView reads the type and any earlier picks from
 * the intent, then asks the presenter for page 1; the presenter calls back getGoodsList on success
 * or onNetworkError on failure. The list rows and the cart popup both change PageDataBean counts,
 * and every change ends in setBottomData, which redraws the totals bar. The pick button stops at
 * five drugs and the add buttons stop at seven units. Back returns the picks as a result; the
 * confirm button instead sets isChooseDrugsClick and closes this screen and the classification
 * screen.
 */
package com.ixveren.view.menzhen.drugs.search;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.galvoro.app.util.ToolsUtils;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.bean.DrugListBean;
import com.ixveren.dialog.ShopingCartPop;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.view.menzhen.drugs.classication.ChooseDrugsClassicationActivity;
import com.ixveren.view.menzhen.drugs.detail.ClinicDrugsDetailActivity;
import com.ytx.ToastUtil;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RequiresPresenter(ChooseDrugsPresenter.class)
public class ChooseDrugsActivity extends BaseToolbarActivity<ChooseDrugsPresenter> {

    /**
     * Request id shared with ChooseDrugsPresenter, which registers the goods-list call under it.
     */
    public static final int REQUEST_GOODS_LIST = 1;
    /**
     * Rows asked for per page; paging ends by comparing loaded rows with the server total, not
     * with this size.
     */
    private static final int PAGE_SIZE = 20;

    private String typeId;
    private String keyWord;
    /**
     * Page to fetch next, starting at 1; load-more bumps it before the request and onNetworkError
     * rolls it back on failure.
     */
    private int mPageNo = 1;
    /**
     * Server's total row count from the last response, used to decide when load-more ends.
     */
    private int TOTAL_COUNTER = 0;


    /**
     * Rows shown by the adapter, which holds this same list, so it is always changed in place and
     * never replaced.
     */
    private List<DrugListBean.PageDataBean> dataBeanList = new ArrayList<>();
    /**
     * Replaced from the intent in initView and emptied in onDestroy; rows picked on this screen
     * are added as the very objects held in dataBeanList, so a count change on either side shows
     * on both.
     */
    public static List<DrugListBean.PageDataBean> chooseDrugsList = new ArrayList<>();
    private ChooseDrugsListAdapter chooseDrugsListAdapter;
    /**
     * Reset to false in initView and set true only when the confirm button closes the screen.
     */
    public static boolean isChooseDrugsClick = false;

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_to_cart)
    ImageView ivToCart;
    @BindView(R.id.ll_encryption)
    LinearLayout llEncryption;
    @BindView(R.id.ll_head_group_right)
    LinearLayout llHeadGroupRight;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_search_find)
    ImageView ivSearchFind;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.ll_find_doctor_title)
    LinearLayout llFindDoctorTitle;
    @BindView(R.id.line_top)
    View lineTop;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.et_search_real)
    EditText etSearchReal;
    @BindView(R.id.iv_search_real)
    ImageView ivSearchReal;
    @BindView(R.id.cl_search)
    ConstraintLayout clSearch;
    @BindView(R.id.rv_drugs)
    RecyclerView rvDrugs;
    @BindView(R.id.iv_cart)
    ImageView ivCart;
    @BindView(R.id.tv_cart_count)
    TextView tvCartCount;
    @BindView(R.id.tv_classification)
    TextView tvClassification;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_choose_ok)
    TextView tvChooseOk;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.cl_bottom)
    ConstraintLayout clBottom;

    @Override
    protected int getLayout() {
        return R.layout.activity_choose_drug;
    }

    @Override
    protected void initBeforeSetContentData() {

    }

    @Override
    protected void initView() {
        getTvTitle().setText("选择药品");

        isChooseDrugsClick = false;
        typeId = getIntent().getStringExtra("typeId");

        // Earlier picks arrive as a serialized list, so they are separate objects from the loaded
        // rows; getGoodsList copies their counts onto matching rows by id.
        chooseDrugsList = (List<DrugListBean.PageDataBean>) getIntent().getSerializableExtra("chooseDrugsList");

        setRecyclerView();
        // Fetches page 1 with a null keyWord, since no search has run yet.
        requestGoodsList();

        setSearchListener();
        setBottomData();
    }

    @Override
    protected boolean isBack() {
        return true;
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("chooseDrugsList", (Serializable) chooseDrugsList);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Redraws the totals bar from chooseDrugsList: with no picks the confirm button is greyed and
     * unclickable; otherwise it shows the number of drugs, the sum of units and the sum of units
     * times price.
     */
    private void setBottomData() {
        if (ToolsUtils.isEmptyList(chooseDrugsList)) {
            tvCartCount.setVisibility(View.GONE);
            tvPrice.setVisibility(View.GONE);
            tvClassification.setText("未选购药品");
            tvCount.setText("共0件");
            tvChooseOk.setClickable(false);
            tvChooseOk.setBackgroundResource(R.drawable.bg_choose_no);
        } else {
            tvCartCount.setVisibility(View.VISIBLE);
            tvPrice.setVisibility(View.VISIBLE);
            tvClassification.setText(MessageFormat.format("已选择{0}种药品", chooseDrugsList.size()));

            // Example: picks with 2 units at price "3.5" and 1 unit at "10" give count 3 and price
            // 2*3.5 + 1*10 = 17.0, which MessageFormat shows as ¥17 in the locale's number format;
            // each getPrice must be a plain decimal string or parseDouble throws.
            double price = 0;
            int count = 0;
            for (DrugListBean.PageDataBean pageDataBean : chooseDrugsList) {
                count = count + pageDataBean.getDosageMedicine();
                price = price + pageDataBean.getDosageMedicine() * Double.parseDouble(pageDataBean.getPrice());
            }
            tvCount.setText(MessageFormat.format("共{0}件", count));

            tvCartCount.setText(MessageFormat.format("{0}", chooseDrugsList.size()));
            tvPrice.setText(MessageFormat.format("¥{0}", price));
            tvChooseOk.setClickable(true);
            tvChooseOk.setBackgroundResource(R.drawable.bg_choose_ok);
        }
    }

    /**
     * The cart icon opens the popup over the bottom bar only when there are picks; the popup
     * callbacks address chooseDrugsList by position in that list.
     */
    @OnClick({R.id.iv_cart, R.id.tv_choose_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cart:
                if (ToolsUtils.isEmptyList(chooseDrugsList)) {
                    return;
                }
                new ShopingCartPop().show(ChooseDrugsActivity.this, clBottom, chooseDrugsList, new ShopingCartPop.onConfirmItemClickListener() {
                    @Override
                    public void onReduce(int pos, ChooseDrugsListAdapter chooseDrugsListAdapter) {
                        // At 1 unit the drug leaves the cart; removeDrugChangeList must run before
                        // remove because it finds the drug through pos in chooseDrugsList.
                        if (chooseDrugsList.get(pos).getDosageMedicine() == 1) {
                            removeDrugChangeList(pos);
                            chooseDrugsList.remove(pos);
                        } else {
                            chooseDrugsList.get(pos).setDosageMedicine(chooseDrugsList.get(pos).getDosageMedicine() - 1);
                        }

                        // This is the popup's adapter passed in by the callback, not the
                        // activity's list adapter.
                        chooseDrugsListAdapter.notifyDataSetChanged();

                        setBottomData();
                    }

                    @Override
                    public void onAdd(int pos, ChooseDrugsListAdapter chooseDrugsListAdapter) {
                        // Same seven-unit cap as the row's add button.
                        if (chooseDrugsList.get(pos).getDosageMedicine() >= 7) {
                            ToastUtil.showMessage("处方药品不超过7盒");
                            return;
                        }
                        chooseDrugsList.get(pos).setDosageMedicine(chooseDrugsList.get(pos).getDosageMedicine() + 1);
                        chooseDrugsListAdapter.notifyDataSetChanged();
                        setBottomData();
                    }

                    @Override
                    public void onDelete(int pos, ChooseDrugsListAdapter chooseDrugsListAdapter) {
                        // Zeroes the matching row before the pick is removed, for the same lookup
                        // reason as in onReduce.
                        removeDrugChangeList(pos);
                        chooseDrugsList.remove(pos);

                        chooseDrugsListAdapter.notifyDataSetChanged();
                        setBottomData();
                    }
                });
                break;
            case R.id.tv_choose_ok:
                // Closes this screen and the classification screen by class without setting a
                // result; the flag marks that the picks were confirmed.
                isChooseDrugsClick = true;
                ActivityUtils.finishActivity(ChooseDrugsActivity.class);
                ActivityUtils.finishActivity(ChooseDrugsClassicationActivity.class);
                break;
        }
    }

    /**
     * Sets the count of the first row with the same id as the pick at pos to 0, which turns that
     * row back to its pick button; must be called while pos still points at that pick.
     */
    private void removeDrugChangeList(int pos) {
        for (DrugListBean.PageDataBean pageDataBean : dataBeanList) {
            if (pageDataBean.getId().equals(chooseDrugsList.get(pos).getId())) {
                pageDataBean.setDosageMedicine(0);
                break;
            }
        }
        chooseDrugsListAdapter.notifyDataSetChanged();
    }

    private void setSearchListener() {
        etSearchReal.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action runs a search; returning false leaves other
            // actions to their default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchDrugs();
                return true;
            } else {
                return false;
            }
        });
    }

    private void searchDrugs() {
        hideSoftKeyboard(etSearchReal);
        keyWord = etSearchReal.getText().toString();
        // Going back to page 1 makes getGoodsList clear the old rows instead of appending.
        mPageNo = 1;
        requestGoodsList();
    }

    private void setRecyclerView() {
        chooseDrugsListAdapter = new ChooseDrugsListAdapter(R.layout.item_choose_drugs_list_, dataBeanList);
        rvDrugs.setLayoutManager(new LinearLayoutManager(this));
        rvDrugs.setAdapter(chooseDrugsListAdapter);
        // The empty view fills the list when no rows are loaded, such as a search with no hits.
        View emptyView = getLayoutInflater().inflate(R.layout.include_empty_view_search_goods, null);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        chooseDrugsListAdapter.setEmptyView(emptyView);

        // Tapping a row opens the detail screen with request code 999, handled in
        // onActivityResult.
        chooseDrugsListAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(ChooseDrugsActivity.this, ClinicDrugsDetailActivity.class);
            intent.putExtra("chooseDrugsList", (Serializable) chooseDrugsList);
            intent.putExtra("medicineId", dataBeanList.get(position).getId());
            startActivityForResult(intent, 999);
        });

        // The page is bumped before the request; onNetworkError undoes it if the request fails.
        chooseDrugsListAdapter.setOnLoadMoreListener(() -> {
            mPageNo++;
            requestGoodsList();
        }, rvDrugs);

        chooseDrugsListAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            DrugListBean.PageDataBean pageData = dataBeanList.get(position);
            switch (view.getId()) {
                case R.id.tv_choose_this:   //选择
                    // Picks are capped at five drugs; a new pick starts at one unit and is the row
                    // object itself.
                    if (chooseDrugsList.size() >= 5) {
                        ToastUtil.showMessage("最多只可选择五种药品");
                        return;
                    }
                    pageData.setDosageMedicine(1);
                    chooseDrugsList.add(pageData);
                    setBottomData();
                    chooseDrugsListAdapter.notifyDataSetChanged();
                    break;
                case R.id.tv_med_reduce:    //减
                    // Holds the count before the decrement, so handleReduceChooseList can see that
                    // 1 became 0 and drop the pick; a row already at 0 is left alone.
                    int dosageMedicine = pageData.getDosageMedicine();
                    if (dosageMedicine < 1) return;
                    pageData.setDosageMedicine(dosageMedicine - 1);
                    chooseDrugsListAdapter.notifyDataSetChanged();
                    handleReduceChooseList(position, dosageMedicine);
                    setBottomData();
                    break;
                case R.id.tv_med_add:   //加
                    // Seven units per drug at most; after the increment the new count is copied
                    // onto the matching pick.
                    if (pageData.getDosageMedicine() >= 7) {
                        ToastUtil.showMessage("处方药品不超过7盒");
                        return;
                    }
                    pageData.setDosageMedicine(pageData.getDosageMedicine() + 1);
                    chooseDrugsListAdapter.notifyDataSetChanged();
                    handleAddChooseList(position);
                    setBottomData();
                    break;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data change nothing.
        if (resultCode == RESULT_CANCELED || data == null) {
            return;
        }

        switch (requestCode) {
            // The detail screen returns the id of a drug to pick; the first loaded row with that
            // id gets 1 unit and is added to the picks, and an id not among the loaded rows adds
            // nothing.
            case 999:
                String medicineId = data.getStringExtra("medicineId");
                for (DrugListBean.PageDataBean pageDataBean : dataBeanList) {
                    if (pageDataBean.getId().equals(medicineId)) {
                        pageDataBean.setDosageMedicine(1);
                        chooseDrugsList.add(pageDataBean);
                        break;
                    }
                }
                chooseDrugsListAdapter.notifyDataSetChanged();
                setBottomData();
                break;
        }
    }

    /**
     * Copies the row's count at pos onto every pick with the same id, which keeps picks restored
     * from the intent, being separate objects, in step with the row.
     */
    private void handleAddChooseList(int pos) {
        for (DrugListBean.PageDataBean chooseDrug : chooseDrugsList) {
            if (chooseDrug.getId().equals(dataBeanList.get(pos).getId())) {
                chooseDrug.setDosageMedicine(dataBeanList.get(pos).getDosageMedicine());
            }
        }
    }

    /**
     * dosageMedicine is the count before the decrement: 1 means the drug is now at 0, so the first
     * pick with that id is removed, and the loop breaks at once because continuing a for-each
     * after remove would throw ConcurrentModificationException.
     */
    private void handleReduceChooseList(int pos, int dosageMedicine) {
        if (dosageMedicine == 1) {
            for (DrugListBean.PageDataBean chooseDrug : chooseDrugsList) {
                if (chooseDrug.getId().equals(dataBeanList.get(pos).getId())) {
                    chooseDrugsList.remove(chooseDrug);
                    break;
                }
            }
        } else {
            handleAddChooseList(pos);
        }
    }

    /**
     * Success callback from the presenter. Example with totals 45 and page size 20: after page 2
     * the adapter holds 40 rows, below 45, so load-more stays on; page 3 brings it to 45 and
     * loadMoreEnd stops it.
     */
    public void getGoodsList(DrugListBean drugListBean) {
        TOTAL_COUNTER = drugListBean.getTotals();
        if (mPageNo == 1) {
            dataBeanList.clear();
        }
        dataBeanList.addAll(drugListBean.getPageData());

        // Copies counts from the picks onto loaded rows by id so drugs already in the cart show
        // their count; if several picks share an id, the last one wins.
        if (!ToolsUtils.isEmptyList(chooseDrugsList)) {
            for (DrugListBean.PageDataBean pageDataBean : dataBeanList) {
                for (DrugListBean.PageDataBean goodsListBean : chooseDrugsList) {
                    if (goodsListBean.getId().equals(pageDataBean.getId())) {
                        pageDataBean.setDosageMedicine(goodsListBean.getDosageMedicine());
                    }
                }
            }
        }

        chooseDrugsListAdapter.notifyDataSetChanged();

        if (chooseDrugsListAdapter.getData().size() >= TOTAL_COUNTER) {
            chooseDrugsListAdapter.loadMoreEnd();
        } else {
            chooseDrugsListAdapter.loadMoreComplete();
        }
    }

    /**
     * Sends the current page, type and keyword, null values included, to the presenter under
     * REQUEST_GOODS_LIST.
     */
    protected void requestGoodsList() {
        RequestContext requestContext = new RequestContext(REQUEST_GOODS_LIST);
        Map<String, Object> valueMap = new HashMap<>();
        valueMap.put("pageNo", mPageNo);
        valueMap.put("pageSize", PAGE_SIZE);
        valueMap.put("typeId", typeId);
        valueMap.put("keyWord", keyWord);

        requestContext.setValueMap(valueMap);
        getPresenter().request(requestContext);
    }

    /**
     * A failed first page only shows the message; a failed later page steps mPageNo back so the
     * next load-more retries that same page.
     */
    public void onNetworkError(HttpExceptionHandle.ResponeThrowable e) {
        ToastUtil.showMessage(e.message);
        if (mPageNo > 1) {
            mPageNo--;
            chooseDrugsListAdapter.loadMoreFail();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static list outlives this instance, so it is emptied when the screen is destroyed.
        chooseDrugsList.clear();
    }
}

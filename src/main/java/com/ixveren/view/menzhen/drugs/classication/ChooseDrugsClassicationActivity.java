/*
 * Shows drug categories fetched from the server and a bottom cart bar for the drugs already
 * picked, then hands the picked list back to the screen that started it. initView reads the
 * incoming list from the chooseDrugsList extra, copies it into ChooseDrugsActivity's static
 * chooseDrugsList, and asks the presenter for request 1. The presenter answers through getData or
 * onNetworkError. Tapping a subcategory or the search bar starts ChooseDrugsActivity with request
 * code 999 and the current list, and the list it returns replaces this one. The cart popup edits
 * quantities in place, and each change re-runs setBottomData so the bar matches the list.
 */
package com.ixveren.view.menzhen.drugs.classication;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.galvoro.app.util.ToolsUtils;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.bean.DrugListBean;
import com.ixveren.bean.DrugsClassifationBean;
import com.ixveren.dialog.ShopingCartPop;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.view.menzhen.PrescribingClinicActivity;
import com.ixveren.view.menzhen.drugs.search.ChooseDrugsActivity;
import com.ixveren.view.menzhen.drugs.search.ChooseDrugsListAdapter;
import com.ytx.ToastUtil;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(ChooseDrugsClassifationPresenter.class)
public class ChooseDrugsClassicationActivity extends BaseToolbarActivity<ChooseDrugsClassifationPresenter> {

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
    @BindView(R.id.iv_search_real)
    ImageView ivSearchReal;
    @BindView(R.id.et_search_real)
    TextView etSearchReal;
    @BindView(R.id.rl_search_real)
    RelativeLayout rlSearchReal;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.cl_bottom)
    ConstraintLayout clBottom;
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



    /**
     * Scratch list that setData reuses for each top-level category. The adapter copies its items
     * with addAll, so clearing it on the next pass leaves the earlier grids intact.
     */
    private        List<DrugsClassifationBean.ChildrenTypeListBean> childrenTypeListBeanList = new ArrayList<>();

    /**
     * Request id passed to the presenter; it must equal the id 1 that
     * ChooseDrugsClassifationPresenter registers for the category fetch.
     */
    public static final int                                         REQUEST_DATA            = 1;
    /**
     * Current selection, with each entry carrying its own quantity in dosageMedicine. The caller's
     * extra and each search result replace it as a whole, and the cart popup edits it in place.
     */
    private List<DrugListBean.PageDataBean> chooseDrugsList = new ArrayList<>();



    @Override
    protected boolean isBack() {
        return true;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_choose_drug_classification;
    }

    @Override
    protected void initBeforeSetContentData() {

    }

    @Override
    protected void initView() {
        getTvTitle().setText("选择药品");
        // Resets a static flag shared with PrescribingClinicActivity each time this screen is set
        // up.
        PrescribingClinicActivity.isToDetail = false;

        // The search bar opens the same drug-list screen as a category tap, passing an empty type
        // id.
        rlSearchReal.setOnClickListener(v -> {
            toChooseDrugs("");
        });
        // The caller must put a serializable list under chooseDrugsList, because the addAll below
        // throws NullPointerException if the extra is absent.
        chooseDrugsList = (List<DrugListBean.PageDataBean>) getIntent().getSerializableExtra("chooseDrugsList");

        // Syncs the static list that ChooseDrugsActivity reads, clearing it first so entries from
        // an earlier visit do not remain.
        ChooseDrugsActivity.chooseDrugsList.clear();
        ChooseDrugsActivity.chooseDrugsList.addAll(chooseDrugsList);
        // The category fetch runs asynchronously, while setBottomData draws the bar from the
        // incoming list right away.
        requestData();
        setBottomData();
    }


    @OnClick({R.id.iv_cart, R.id.tv_choose_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_choose_ok:

                // Confirming returns the current list under the same chooseDrugsList key it
                // arrived with.
                Intent intent = new Intent();
                intent.putExtra("chooseDrugsList", (Serializable) chooseDrugsList);
                setResult(RESULT_OK, intent);
                finish();

                break;
            case R.id.iv_cart:
                // With nothing selected, the cart icon does nothing.
                if (ToolsUtils.isEmptyList(chooseDrugsList)) return;
                new ShopingCartPop().show(this, clBottom, chooseDrugsList, new ShopingCartPop.onConfirmItemClickListener() {
                    @Override
                    public void onReduce(int position, ChooseDrugsListAdapter chooseDrugsListAdapter) {
                        // A quantity of 1 is removed rather than left as a zero entry. For
                        // example, 3 becomes 2, and 1 drops the drug from the list.
                        if (chooseDrugsList.get(position).getDosageMedicine() == 1) {

                            chooseDrugsList.remove(position);
                        } else {
                            chooseDrugsList.get(position).setDosageMedicine(chooseDrugsList.get(position).getDosageMedicine() -
                                    1);

                        }

                        // Both the popup's adapter and the bottom bar are refreshed after each
                        // change so they agree with the list.
                        chooseDrugsListAdapter.notifyDataSetChanged();
                        setBottomData();
                    }

                    @Override
                    public void onAdd(int position, ChooseDrugsListAdapter chooseDrugsListAdapter) {
                        // The step is refused when the new quantity would be more than 7. For
                        // example, 7 stays at 7 and a toast is shown.
                        if (chooseDrugsList.get(position).getDosageMedicine() + 1 > 7) {
                            ToastUtil.showMessage("处方药品不超过7盒");
                            return;
                        }
                        chooseDrugsList.get(position).setDosageMedicine(chooseDrugsList.get(position).getDosageMedicine() +
                                1);


                        chooseDrugsListAdapter.notifyDataSetChanged();
                        setBottomData();
                    }

                    @Override
                    public void onDelete(int position, ChooseDrugsListAdapter chooseDrugsListAdapter) {
                        // Delete drops the entry whatever its quantity.
                        chooseDrugsList.remove(position);
                        chooseDrugsListAdapter.notifyDataSetChanged();
                        setBottomData();
                    }
                });
                break;
        }
    }

    /**
     * Redraws the bottom bar from chooseDrugsList. The empty branch hides the badge and the price,
     * turns clicking off on the confirm button and greys it. Otherwise the badge shows the number
     * of distinct drugs, while tvCount sums all quantities.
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
            int count = 0;
            double price = 0;
            // Worked example: quantities 2 and 3 with prices "10.5" and "4" give a count of 5 and
            // a price of 2*10.5+3*4 = 33.0. Price strings are parsed here, so a non-numeric one
            // throws NumberFormatException.
            for (DrugListBean.PageDataBean pageDataBean : chooseDrugsList) {
                count = count + pageDataBean.getDosageMedicine();
                price = price + (pageDataBean.getDosageMedicine() * Double.parseDouble(pageDataBean.getPrice()));
            }
            tvCount.setText(MessageFormat.format("共{0}件", count));
            tvCartCount.setText(MessageFormat.format("{0}", chooseDrugsList.size()));
            // MessageFormat formats the double with the default locale's number format. So 33.0
            // shows as ¥33, and fractions are rounded to at most three digits.
            tvPrice.setText(MessageFormat.format("¥{0}", price));

            tvChooseOk.setClickable(true);
            tvChooseOk.setBackgroundResource(R.drawable.bg_choose_ok);

        }
    }

    /**
     * Asks the presenter to start request 1. The response reaches getData on success or
     * onNetworkError on failure.
     */
    protected void requestData() {
        RequestContext request = new RequestContext(REQUEST_DATA);
        getPresenter().request(request);
    }

    /**
     * Success callback that the presenter calls with the category list.
     */
    public void getData(List<DrugsClassifationBean> bean) {
        setData(bean);
    }

    /**
     * Builds one titled grid per top-level category and appends it to llContainer. Nothing removes
     * earlier layouts, so each call adds more.
     */
    private void setData(List<DrugsClassifationBean> bean) {
        for (int i = 0; i < bean.size(); i++) {
            childrenTypeListBeanList.clear();
            childrenTypeListBeanList.addAll(bean.get(i).getChildrenTypeList());
            DrugsClassifationLayout drugsClassifationLayout = new DrugsClassifationLayout(this);
            drugsClassifationLayout.setTvTitle(bean.get(i).getTypeName());
            drugsClassifationLayout.addData(childrenTypeListBeanList);
            // The loop index is copied into a final local so the click listener can capture it. A
            // tap at position pos opens the drug list for that subcategory's typeId.
            int finalI = i;
            drugsClassifationLayout.setOnItemClickListener(new DrugsClassifationAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int pos) {
                    toChooseDrugs(bean.get(finalI).getChildrenTypeList().get(pos).getTypeId());

                }
            });
            llContainer.addView(drugsClassifationLayout);
        }
    }


    /**
     * Starts the drug list for a category with the current selection. The request code 999 must
     * match the check in onActivityResult.
     */
    private void toChooseDrugs(String typeId) {

        Intent intent = new Intent(ChooseDrugsClassicationActivity.this, ChooseDrugsActivity.class);
        intent.putExtra("typeId", typeId);
        intent.putExtra("chooseDrugsList", (Serializable) chooseDrugsList);
        startActivityForResult(intent, 999);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled search keeps the current selection.
        if (resultCode == RESULT_CANCELED) {
            return;
        }

        // Only results from the drug-list screen that carry data are used. The returned list
        // replaces the selection, and the bar is redrawn.
        if (data == null || requestCode != 999) {
            return;
        }
        chooseDrugsList = (List<DrugListBean.PageDataBean>) data.getSerializableExtra("chooseDrugsList");
        setBottomData();
    }


    /**
     * Failure callback that the presenter calls; it shows the error text as a toast.
     */
    public void onNetworkError(HttpExceptionHandle.ResponeThrowable errorThrowable) {
        ToastUtil.showMessage(errorThrowable.message);
    }
}

/*
 * Shows one clinic medicine's detail page and lets the user pick that medicine for a caller that
 * waits for a result. initView reads the medicine id, the isShow flag and the already chosen list
 * from the launching intent, asks the presenter for the detail and decides whether the bottom
 * select bar shows. The presenter answers on getGoodsDetail, which fills the text fields and
 * builds the image pager, or on onNetworkError, which shows a toast. Tapping the bottom bar
 * returns the medicine id with RESULT_OK unless five medicines are already chosen.
 */
package com.ixveren.view.menzhen.drugs.detail;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.galvoro.app.util.ToolsUtils;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.bean.ClinicDrugsDetailBean;
import com.ixveren.bean.DrugListBean;
import com.ixveren.bean.GoodsDetailBean;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.view.mall.detail.GoodsBannerPagerAdapter;
import com.ixveren.widgets.glide.GlideImageLoader;
import com.ytx.ToastUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(ClinicDrugsDetailPresenter.class)
public class ClinicDrugsDetailActivity extends BaseToolbarActivity<ClinicDrugsDetailPresenter> {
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
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.tv_img_count)
    TextView tvImgCount;
    @BindView(R.id.tv_fuhao)
    TextView tvFuhao;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tv_approval_document_title)
    TextView tvApprovalDocumentTitle;
    @BindView(R.id.tv_approval_document)
    TextView tvApprovalDocument;
    @BindView(R.id.tv_brand_title)
    TextView tvBrandTitle;
    @BindView(R.id.tv_brand)
    TextView tvBrand;
    @BindView(R.id.tv_manufacturer_title)
    TextView tvManufacturerTitle;
    @BindView(R.id.tv_manufacturer)
    TextView tvManufacturer;
    @BindView(R.id.tv_ingredients_title)
    TextView tvIngredientsTitle;
    @BindView(R.id.tv_ingredients)
    TextView tvIngredients;
    @BindView(R.id.tv_tcac_title)
    TextView tvTcacTitle;
    @BindView(R.id.tv_tcac)
    TextView tvTcac;
    @BindView(R.id.tv_indication_title)
    TextView tvIndicationTitle;
    @BindView(R.id.tv_indication)
    TextView tvIndication;
    @BindView(R.id.tv_check)
    TextView tvCheck;
    @BindView(R.id.cl_bottom)
    ConstraintLayout clBottom;

    /**
     * Wraps viewList, so image views added to that list later are the pages it serves.
     */
    private GoodsBannerPagerAdapter pagerAdapter;
    private String medicineId;
    /**
     * Request id shared with the presenter, which registers its detail call under this same value.
     */
    public static final int REQUEST_DETAIL = 1;
    /**
     * Read from the intent with a default of true, so the bar shows when the caller passes
     * nothing.
     */
    private boolean isShow;

    private ClinicDrugsDetailBean mClinicDrugsDetailBean;
    /**
     * Image entries of the latest detail; their count is the denominator of the page counter.
     */
    private List<GoodsDetailBean.ImgListBean> imgListBeans = new ArrayList<>();
    private List<View> viewList = new ArrayList<>();
    private DrugListBean.PageDataBean drugBean;
    /**
     * Medicines the caller has already picked; its size is checked against the limit of five.
     */
    private List<DrugListBean.PageDataBean> chooseDrugsList = new ArrayList<>();

    @Override
    protected boolean isBack() {
        return true;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_clinic_drugs_detail;
    }

    @Override
    protected void initBeforeSetContentData() {
    }

    @Override
    protected void initView() {
        getTvTitle().setText("药品详情");
        // The id sent to the server as the tag id and handed back to the caller on selection.
        medicineId = getIntent().getStringExtra("medicineId");
        isShow = getIntent().getBooleanExtra("isShow", true);
        chooseDrugsList = (List<DrugListBean.PageDataBean>) getIntent().getSerializableExtra("chooseDrugsList");
        pagerAdapter = new GoodsBannerPagerAdapter(viewList);
        // The detail arrives later through getGoodsDetail, so the fields stay empty until then.
        requestDetail();
        setBottomVisibility();
        clBottom.setOnClickListener((view) -> {//选择药品
            Intent intent = new Intent();
            // With five already chosen, for example, the tap only shows a toast and the page stays
            // open with no result set.
            if (chooseDrugsList.size() >= 5) {
                ToastUtil.showMessage("最多只可选择五种药品");
                return;
            }
            // The caller receives just the id under the same extra name it used to launch this
            // page.
            intent.putExtra("medicineId", medicineId);
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    private void setBottomVisibility() {
        // Only when nothing is chosen yet does isShow decide visibility.
        if (ToolsUtils.isEmptyList(chooseDrugsList)) {//isShow=true,展示底部
            clBottom.setVisibility(isShow ? View.VISIBLE : View.GONE);
        } else {
            // 当前药品已被选中时隐藏底部按钮
            for (DrugListBean.PageDataBean drugBean : chooseDrugsList) {
                if (drugBean.getId().equals(medicineId)) {
                    clBottom.setVisibility(View.GONE);
                    break;
                }
            }
        }
    }

    protected void requestDetail() {
        // The REQUEST_DETAIL id routes this context to the presenter's detail request, which reads
        // the tag id set here.
        RequestContext requestContext = new RequestContext(REQUEST_DETAIL);
        requestContext.setTagId(medicineId);
        requestContext.setUserId(getCurrUserICare().getId());
        getPresenter().request(requestContext);
    }

    /**
     * Result callback of the presenter's detail request; it stores the bean first because both
     * helpers read that field.
     */
    public void getGoodsDetail(ClinicDrugsDetailBean clinicDrugsDetailBean) {
        this.mClinicDrugsDetailBean = clinicDrugsDetailBean;
        setDrugsInfo();
        setBannerData();
    }

    private void setDrugsInfo() {
        tvPrice.setText(mClinicDrugsDetailBean.getPrice());
        tvName.setText(mClinicDrugsDetailBean.getGoodsName());
        tvApprovalDocument.setText(mClinicDrugsDetailBean.getApprovalDocument());
        tvBrand.setText(mClinicDrugsDetailBean.getBrand());
        tvManufacturer.setText(mClinicDrugsDetailBean.getManufacturer());
        tvIngredients.setText(mClinicDrugsDetailBean.getIngredients());
        tvTcac.setText(mClinicDrugsDetailBean.getTcac());
        tvIndication.setText(mClinicDrugsDetailBean.getIndication());
    }

    private void setBannerData() {
        imgListBeans.clear();
        imgListBeans.addAll(mClinicDrugsDetailBean.getImgList());
        // The counter starts at page one of the total, so three images show "1/3"; an empty list
        // shows "1/0".
        tvImgCount.setText(MessageFormat.format("1/{0}", imgListBeans.size()));
        // One ImageView per image goes into viewList, in the same order as imgListBeans, so page
        // index matches image index.
        for (int i = 0; i < imgListBeans.size(); i++) {
            ImageView imageView = new ImageView(this);
            GlideImageLoader.load(this, imgListBeans.get(i).getImgUrl(), imageView);
            viewList.add(imageView);
        }
        // The adapter is attached only after viewList is filled, so the pager sees every image
        // page at once.
        vp.setAdapter(pagerAdapter);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Position is zero-based, so selecting the third of three pages shows "3/3".
                tvImgCount.setText(MessageFormat.format("{0}/{1}", position + 1, imgListBeans.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Error callback of the presenter's detail request; only the message is shown and nothing is
     * retried here.
     */
    public void onNetworkError(HttpExceptionHandle.ResponeThrowable throwable) {
        ToastUtil.showMessage(throwable.message);
    }

}

/*
 * Builds a shopping mall home screen. A two-column staggered product grid carries a header with a
 * banner, a four-column function grid, a paged brand grid with dot indicators, a horizontal coupon
 * strip and a horizontal row of category tabs. initView must call initRecommendDataList first,
 * because it inflates that header and assigns the nested lists that the other init methods use; it
 * then sends a home request and a first recommend request. The presenter answers through getHome,
 * getHomeRecommendData, receiveResult or onNetworkError, and each answer clears and refills the
 * lists the adapters already hold. pageNo, isLastPage, isLoad, tagId and mPosition hold the paging
 * and tab state that tab clicks, pull-to-refresh and load-more share.
 */
package com.ixveren.view.mall.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.solsanix.app.util.DialogUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.fenrivan.followup.view.WebViewActivity;
import com.galvoro.app.R;
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.view.HomePageWebviewActivity;
import com.ixveren.base.BaseActivity;
import com.ixveren.base.BaseFragment;
import com.ixveren.bean.DialogReceiveCouponListBean;
import com.ixveren.bean.HealthyMallHomeBean;
import com.ixveren.bean.HomeBean;
import com.ixveren.bean.MallHomeRecommendBean;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.utils.ScreenUtils;
import com.ixveren.utils.Utils;
import com.ixveren.view.mall.detail.GoodsDetailActivity;
import com.ixveren.view.mall.preference.YHGoodsListActivity;
import com.ixveren.view.mall.rank.RankListActivity;
import com.ixveren.view.mall.search.MallSearchActivity;
import com.ixveren.view.mall.shop.ShopGoodsClassificationActivity;
import com.ixveren.widgets.banner.MallBannerView;
import com.ixveren.widgets.glide.GlideImageLoader;
import com.ixveren.widgets.recyclerview.PagerGridLayoutManager;
import com.ixveren.widgets.recyclerview.PagerGridSnapHelper;
import com.ixveren.widgets.recyclerview.SpacesItemDecoration;
import com.ixveren.widgets.recyclerview.refresh.SuperRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.ytx.DensityUtil;
import com.ytx.ToastUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * getPresenter() yields the HealthyMallHomePresenter that every request in this class goes
 * through, and swipeRefreshWidget calls back into onRefreshing and onLoadMore through the listener
 * interface.
 */
@RequiresPresenter(HealthyMallHomePresenter.class)
public class HealthyMallHomeFragment extends BaseFragment<HealthyMallHomePresenter> implements SuperRefreshLayout.OnSuperRefreshLayoutListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;

    @BindView(R.id.et_search)
    TextView etSearch;


    /**
     * The outer list; banner, functions, coupons, brands and tabs all sit in its adapter's header
     * view instead of in this layout.
     */
    @BindView(R.id.rv_recommend_data)
    RecyclerView rvRecommendData;

    @BindView(R.id.swipe_refresh_widget)
    SuperRefreshLayout swipeRefreshWidget;
    @BindView(R.id.iv_search)
    ImageView ivSearch;

    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.ll_title)
    RelativeLayout llTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_title_line)
    View viewTitleLine;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    /**
     * Banner beans from the home response; arrayList below holds their image URLs in the same
     * order and is rebuilt alongside it in setBannerData.
     */
    private ArrayList<HomeBean.BannersBean> bannerBeanArrayList = new ArrayList<>();
    private ArrayList<String> arrayList = new ArrayList<>();
    /**
     * The adapters receive these list instances when they are built, so updates must clear and
     * refill them in place, never assign a new list.
     */
    private ArrayList<HealthyMallHomeBean.FunctionListBean> functionListBeans = new ArrayList<>();
    private MallBannerView bannerView;
    private BaseQuickAdapter<HealthyMallHomeBean.FunctionListBean, BaseViewHolder> adapter;
    private ArrayList<DialogReceiveCouponListBean> couponBeans = new ArrayList<>();
    private BaseQuickAdapter<DialogReceiveCouponListBean, BaseViewHolder> couponAdapter;
    private ArrayList<HealthyMallHomeBean.BrandListBean> brandListBeans = new ArrayList<>();
    private BrandGridPagerAdapter brandAdapter;
    private ArrayList<MallHomeRecommendBean.DrugTypesBean> recommendTypeList = new ArrayList<>();
    private ArrayList<MallHomeRecommendBean.DrugsBean> drugsBeans = new ArrayList<>();
    /**
     * Found in the inflated header and null until initRecommendDataList runs, as are llDot and
     * bannerView.
     */
    private RecyclerView rvRecommendType, rvDep, rvCoupon, rvBrand;
    private BaseQuickAdapter<MallHomeRecommendBean.DrugTypesBean, BaseViewHolder> recommendTypeAdapter;
    private HomeRecommendGoodsListAdpter homeRecommendGoodsListAdpter;
    private int colum = 3;//要显示的列数
    private int row = 2;//要显示的行数
    /**
     * Set in setBrandData; both the dot-building loop and the page listener iterate up to it, so
     * it must match the number of children in llDot.
     */
    private int pageSize;//总页数
    private int brandIndex = 0;//当前第几页
    private LinearLayout llDot;
    /**
     * Index of the selected recommend tab, reapplied by setCheckPosition after each recommend
     * response because the tab list is rebuilt every time.
     */
    private int mPosition = 0;

    /**
     * Codes that tell the presenter which of the three requests a RequestContext carries.
     */
    public static final int REQUEST_HOME = 1;
    public static final int REQUEST_HOME_RECOMMEND = 2;
    public static final int REQUEST_RECEIVE_COUPON = 3;
    /**
     * Sent as the page size and also used to detect the last page: any response with fewer drugs
     * than this ends paging.
     */
    private static final int PAGECOUNT = 20;
    /**
     * One-based; 1 means the next recommend response replaces the list instead of appending to it.
     */
    private int pageNo = 1;
    private boolean isLastPage = false;
    private boolean isLoad;
    /**
     * Starts empty and takes the clicked tab's type id; refresh and load-more resend whatever it
     * holds.
     */
    private String tagId = "";


    /**
     * Serves as the Context for inflating, dialogs and intents, and supplies the current user id
     * for every request.
     */
    private BaseActivity healthyMallMainActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host activity is not a BaseActivity.
        healthyMallMainActivity = (BaseActivity) context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_healthy_mall_home;
    }

    @Override
    protected void initView(View v) {
        llSearch.setVisibility(View.VISIBLE);
        rlTitle.setBackgroundResource(R.drawable.mall_title_bg);
        // Top padding equal to the status bar height keeps the title content below the status bar
        // while the background drawable extends behind it.
        rlTitle.setPadding(0, Utils.getStatusBarHeight(healthyMallMainActivity), 0, 0);
        ivBack.setImageResource(R.drawable.rank_back);
        swipeRefreshWidget.setOnSuperRefreshLayoutListener(this);
        swipeRefreshWidget.setRecyclerView(healthyMallMainActivity, rvRecommendData);
        setTipView(swipeRefreshWidget);

        // Order matters: the four calls after this one dereference views that only this call
        // assigns.
        initRecommendDataList();
        initFunctionList();
        initBrandList();
        initCouponList();
        initRecommendTypeList();
        // Both requests go out together; only requestHomePage shows the progress dialog, and
        // getHome dismisses it.
        requestHomePage();
        requestHomeRecommend(tagId);
    }


    private void initRecommendDataList() {
        // Inflated with no parent because it becomes the adapter's header below, not a child of
        // this layout.
        View headerView = LayoutInflater.from(healthyMallMainActivity).inflate(R.layout.include_header_mall_home, null);
        rvRecommendType = headerView.findViewById(R.id.rv_recommend_type);
        rvDep = headerView.findViewById(R.id.rv_dep);
        rvCoupon = headerView.findViewById(R.id.rv_coupon);
        rvBrand = headerView.findViewById(R.id.rv_brand);
        llDot = headerView.findViewById(R.id.ll_dot);
        bannerView = headerView.findViewById(R.id.bannerView);
        // Banner clicks either route inside the app or open a web page, depending on the URL
        // prefix.
        bannerView.setOnImageClickListener(url -> {
            if (!ToolsUtils.isEmpty(url)) {
                try {
                    if (url.startsWith("app_")) {
                        // The tag is the text between the first underscore and the first colon;
                        // for "app_shop:supplierId=12&x=1" it is "shop".
                        String tag = url.split(":")[0].split("_")[1];

                        if ("shop".equals(tag)) {
                            // Takes what follows the colon, cuts at the first "&" and keeps the
                            // part after "="; the example above gives "12". A URL with no colon or
                            // no "=" throws here, the catch below swallows it, and the click does
                            // nothing.
                            String supplierId = url.split(":")[1].split("&")[0].split("=")[1];
                            Intent intent = new Intent(healthyMallMainActivity, ShopGoodsClassificationActivity.class);
                            intent.putExtra("supplierId", supplierId);
                            startActivity(intent);
                        } else {
                            // An "app_" URL whose tag is anything but "shop" only shows a toast.
                            ToastUtils.showShort("字段未定义，请更新版本后查看详情！");
                        }
                    } else {
                        // Any non-"app_" URL opens in WebViewActivity with isHtmlTitle set.
                        Intent intent = new Intent(healthyMallMainActivity, WebViewActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("isHtmlTitle", true);
                        startActivity(intent);
                    }
                } catch (Exception e) {

                }

            }

        });
        // The ll_fuwu block in the header opens the bundled promise page.
        headerView.findViewById(R.id.ll_fuwu).setOnClickListener(v1 -> {
            toWebPromise();
        });
        /**
         * 首页商品推荐数据列表
         */
        homeRecommendGoodsListAdpter = new HomeRecommendGoodsListAdpter(R.layout.item_sy_goods_list, drugsBeans);
        // Two vertical columns whose items may differ in height.
        rvRecommendData.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        rvRecommendData.setAdapter(homeRecommendGoodsListAdpter);
        // The header scrolls with the products as one list.
        homeRecommendGoodsListAdpter.addHeaderView(headerView);
        // The position indexes drugsBeans, and the drug id is passed as medicineId.
        homeRecommendGoodsListAdpter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(healthyMallMainActivity, GoodsDetailActivity.class);
            intent.putExtra("medicineId", drugsBeans.get(position).getId());
            startActivity(intent);
        });
    }

    /**
     * Horizontal tab row of drug types; the list is refilled by every recommend response.
     */
    private void initRecommendTypeList() {
        rvRecommendType.setHasFixedSize(true);
        rvRecommendType.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recommendTypeAdapter = new BaseQuickAdapter<MallHomeRecommendBean.DrugTypesBean, BaseViewHolder>(R.layout.item_recommend_type, recommendTypeList) {
            @Override
            protected void convert(BaseViewHolder helper, MallHomeRecommendBean.DrugTypesBean item) {
                // With one to four tabs, each cell gets an equal share of the screen width, e.g.
                // 1080 px over 3 tabs gives 360 px each; with five or more the layout width stays
                // and the row scrolls. The size check also rules out a divide by zero.
                if (recommendTypeList.size() <= 4 && recommendTypeList.size() > 0) {
                    ViewGroup.LayoutParams layoutParams = helper.getView(R.id.rl_container).getLayoutParams();
                    layoutParams.width = ScreenUtils.getScreenWidth(healthyMallMainActivity) / recommendTypeList.size();
                    helper.getView(R.id.rl_container).setLayoutParams(layoutParams);
                }
                helper.setText(R.id.tv_type_name, item.getType_name());
                helper.setTextColor(R.id.tv_type_name, item.isChecked() ? getResources().getColor(R.color.mall_tab_selected_color) : getResources().getColor(R.color.list_dropdown_foreground_normal));
                // The separator line is hidden on the last tab only.
                helper.setVisible(R.id.view_line, helper.getAdapterPosition() != recommendTypeList.size() - 1);
            }
        };
        rvRecommendType.setAdapter(recommendTypeAdapter);

        // The click only records state and sends a request; the highlight moves when the response
        // arrives and setCheckPosition applies mPosition.
        recommendTypeAdapter.setOnItemClickListener((adapter, view, position) -> {
            mPosition = position;
            DialogUtil.showProgress(healthyMallMainActivity);
            pageNo = 1;
            // pageNo was reset just above so the response replaces the product list for the new
            // type.
            tagId = recommendTypeList.get(position).getType_id();
            requestHomeRecommend(tagId);
        });

    }

    private void initFunctionList() {
        rvDep.setHasFixedSize(true);
        rvDep.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvDep.addItemDecoration(new SpacesItemDecoration(DensityUtil.dip2px(4), DensityUtil.dip2px(4), 0, DensityUtil.dip2px(4)));
        adapter = new BaseQuickAdapter<HealthyMallHomeBean.FunctionListBean, BaseViewHolder>(R.layout.item_healthy_mall_fun, functionListBeans) {
            @Override
            protected void convert(BaseViewHolder helper, HealthyMallHomeBean.FunctionListBean item) {
                helper.setText(R.id.tv_name, item.getTagName());
                // Items with no attachment URL show a local placeholder drawable.
                if (ToolsUtils.isEmpty(item.getAttaUrl())) {
                    GlideImageLoader.load(getActivity(), R.drawable.shopping_mall_fault, (ImageView) helper.getView(R.id.iv_url));
                } else {
                    GlideImageLoader.load(getActivity(), item.getAttaUrl(), (ImageView) helper.getView(R.id.iv_url));
                }
            }
        };
        rvDep.setAdapter(adapter);

        // Logs a Umeng event, then opens RankListActivity with type "1", reading the tapped
        // function entry.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            MobclickAgent.onEvent(getActivity(), "shangcheng_gongnengtuijian");
            toGoodsListActivity(position, "1");
        });
    }


    private void initCouponList() {
        rvCoupon.setHasFixedSize(true);
        rvCoupon.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        couponAdapter = new BaseQuickAdapter<DialogReceiveCouponListBean, BaseViewHolder>(R.layout.item_coupon, couponBeans) {
            @Override
            protected void convert(BaseViewHolder helper, DialogReceiveCouponListBean item) {

                // A single coupon spans the screen width minus 32 dp; with several, each is 312 dp
                // wide and the strip scrolls.
                if (couponBeans.size() == 1) {
                    ViewGroup.LayoutParams layoutParams = helper.getView(R.id.rl_container).getLayoutParams();
                    layoutParams.width = ScreenUtils.getScreenWidth(healthyMallMainActivity) - DensityUtil.dip2px(32);
                    helper.getView(R.id.rl_container).setLayoutParams(layoutParams);
                } else {
                    ViewGroup.LayoutParams layoutParams = helper.getView(R.id.rl_container).getLayoutParams();
                    layoutParams.width = DensityUtil.dip2px(312);
                    helper.getView(R.id.rl_container).setLayoutParams(layoutParams);
                }

                // The title is the limit text, a newline, then a fixed label when medicine_type is
                // not "-1", otherwise the use-scope text.
                helper.setText(R.id.tv_title, item.getLimitDesc() + "\n" +(!item.getMedicine_type().equals("-1")?"(部分商品)":item.getUseScope()));

                // Type "1" shows the discount with its symbol and type views; type "2" shows fixed
                // text and hides both.
                if (item.getType().equals("1")) {
                    helper.setText(R.id.tv_jine, MessageFormat.format("{0}", item.getDiscount()));
                    helper.setVisible(R.id.tv_fuhao, true);
                    helper.setVisible(R.id.tv_coupon_type, true);
                } else if (item.getType().equals("2")) {
                    helper.setText(R.id.tv_jine, "包邮券");
                    helper.setVisible(R.id.tv_fuhao, false);
                    helper.setVisible(R.id.tv_coupon_type, false);
                }

//                0去使用   大于0立即领取   -1去看看
                if (item.getReceive_num() == 0) {
                    // The zero and positive receive_num branches share the container background
                    // and #ffff7c25 text colours and differ in button text, button background and
                    // button text colour; the -1 branch switches backgrounds and uses #ff999999
                    // for the text.
                    helper.setText(R.id.tv_to_use, "去使用");
                    helper.setBackgroundRes(R.id.rl_container, R.drawable.bg_youhuiquan);
                    helper.setBackgroundRes(R.id.tv_xianliang, R.drawable.iv_xianliang);
                    helper.setBackgroundRes(R.id.tv_to_use, R.drawable.bg_touse);
                    helper.setTextColor(R.id.tv_to_use, Color.parseColor("#ffff7c25"));
                    helper.setTextColor(R.id.tv_fuhao, Color.parseColor("#ffff7c25"));
                    helper.setTextColor(R.id.tv_jine, Color.parseColor("#ffff7c25"));
                    helper.setTextColor(R.id.tv_coupon_type, Color.parseColor("#ffff7c25"));
                    helper.setTextColor(R.id.tv_title, Color.parseColor("#ffff7c25"));
                    helper.setGone(R.id.iv_qiangguang, false);
                    // With quickExpire 1 the setGone flag is true for iv_out and false for
                    // iv_received; otherwise the two flags swap.
                    if (item.getQuickExpire() == 1) {
                        helper.setGone(R.id.iv_received, false);
                        helper.setGone(R.id.iv_out, true);
                    } else {
                        helper.setGone(R.id.iv_received, true);
                        helper.setGone(R.id.iv_out, false);
                    }
                } else if (item.getReceive_num() > 0) {
                    helper.setBackgroundRes(R.id.tv_xianliang, R.drawable.iv_xianliang);
                    helper.setBackgroundRes(R.id.rl_container, R.drawable.bg_youhuiquan);
                    helper.setText(R.id.tv_to_use, "立即领取");
                    helper.setBackgroundRes(R.id.tv_to_use, R.drawable.btn_receive);
                    helper.setTextColor(R.id.tv_to_use, Color.parseColor("#ffffffff"));
                    helper.setTextColor(R.id.tv_fuhao, Color.parseColor("#ffff7c25"));
                    helper.setTextColor(R.id.tv_jine, Color.parseColor("#ffff7c25"));
                    helper.setTextColor(R.id.tv_coupon_type, Color.parseColor("#ffff7c25"));
                    helper.setTextColor(R.id.tv_title, Color.parseColor("#ffff7c25"));
                    helper.setGone(R.id.iv_qiangguang, false);
                    // In the positive branch iv_received always gets false, and only quickExpire 1
                    // gives iv_out true.
                    if (item.getQuickExpire() == 1) {
                        helper.setGone(R.id.iv_out, true);
                        helper.setGone(R.id.iv_received, false);
                    } else {
                        helper.setGone(R.id.iv_out, false);
                        helper.setGone(R.id.iv_received, false);
                    }
                } else if (item.getReceive_num() == -1) {
                    helper.setText(R.id.tv_to_use, "去看看");
                    helper.setText(R.id.tv_xianliang, "");
                    helper.setBackgroundRes(R.id.rl_container, R.drawable.bg_qiangguang);
                    helper.setBackgroundRes(R.id.tv_to_use, R.drawable.bg_touse);
                    helper.setBackgroundRes(R.id.tv_xianliang, R.drawable.grey_xianliang);
                    helper.setTextColor(R.id.tv_to_use, Color.parseColor("#ffff7c25"));
                    helper.setTextColor(R.id.tv_fuhao, Color.parseColor("#ff999999"));
                    helper.setTextColor(R.id.tv_jine, Color.parseColor("#ff999999"));
                    helper.setTextColor(R.id.tv_coupon_type, Color.parseColor("#ff999999"));
                    helper.setTextColor(R.id.tv_title, Color.parseColor("#ff999999"));
                    helper.setGone(R.id.iv_out, false);
                    helper.setGone(R.id.iv_received, false);
                    helper.setGone(R.id.iv_qiangguang, true);
                }
            }
        };
        rvCoupon.setAdapter(couponAdapter);
        couponAdapter.setOnItemClickListener((adapter, view, position) -> {
            // receive_num 0 or -1 opens the goods list for the coupon; every other value,
            // including positives, sends a receive request.
            if (couponBeans.get(position).getReceive_num() == 0 || couponBeans.get(position).getReceive_num() == -1) {
                MobclickAgent.onEvent(healthyMallMainActivity, "mall_sy_coupon_qushiyong");
                Intent intent = new Intent(healthyMallMainActivity, YHGoodsListActivity.class);
                intent.putExtra("couponId", couponBeans.get(position).getId());
                startActivity(intent);
            } else {
                MobclickAgent.onEvent(healthyMallMainActivity, "mall_sy_coupon_lingqu");
                requestReceiveCoupon(couponBeans.get(position).getId());

            }
        });

    }

    /**
     * Posts couponId and the current user id; on success receiveResult refreshes the whole page,
     * which reloads the coupon with its new receive_num.
     */
    protected void requestReceiveCoupon(String couponId) {
        DialogUtil.showProgress(healthyMallMainActivity);
        RequestContext context = new RequestContext(REQUEST_RECEIVE_COUPON);
        Map<String, Object> valueMap = new HashMap<>();
        valueMap.put("couponId", couponId);
        valueMap.put("userId", healthyMallMainActivity.getCurrUserICare().getId());
        context.setValueMap(valueMap);
        getPresenter().request(context);
    }

    /**
     * Type "1" reads from functionListBeans and any other type from brandListBeans, so the
     * position must be valid for the list that type selects.
     */
    private void toGoodsListActivity(int position, String type) {
        Intent intent = new Intent(getActivity(), RankListActivity.class);
        intent.putExtra("type", type);
        if (type.equals("1")) {
            intent.putExtra("name", functionListBeans.get(position).getTagName());
            intent.putExtra("tagId", functionListBeans.get(position).getTagId());
        } else {
            intent.putExtra("name", brandListBeans.get(position).getTagName());
            intent.putExtra("tagId", brandListBeans.get(position).getTagId());
        }

        startActivity(intent);
    }


    /**
     * Brands are laid out as pages of row × colum = 6 cells, and the snap helper stops scrolling
     * on page boundaries.
     */
    private void initBrandList() {

        PagerGridLayoutManager pagerGridLayoutManager = new PagerGridLayoutManager(row, colum, 1);
        pagerGridLayoutManager.setPageListener(new PagerGridLayoutManager.PageListener() {
            @Override
            public void onPageSizeChanged(int pageSize) {

            }

            @Override
            public void onPageSelect(int pageIndex) {

                brandIndex = pageIndex;

                // Before setOvalLayout has added dots there is nothing to update, so the page is
                // only recorded.
                if (llDot.getChildCount() <= 0) {
                    return;
                }
                // Resets every dot, then highlights the selected one; this relies on llDot holding
                // exactly pageSize children, as setOvalLayout leaves it.
                for (int i = 0; i < pageSize; i++) {
                    llDot.getChildAt(i).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.dot_normal);
                }
                llDot.getChildAt(pageIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.mall_dot_selected);
            }
        });
        rvBrand.setLayoutManager(pagerGridLayoutManager);
        PagerGridSnapHelper pageSnapHelper = new PagerGridSnapHelper();
        pageSnapHelper.attachToRecyclerView(rvBrand);

        brandAdapter = new BrandGridPagerAdapter(getActivity(), brandListBeans);//有数据源的适配器
        rvBrand.setAdapter(brandAdapter);

        // This listener receives only a position, which indexes brandListBeans.
        brandAdapter.setOnItemClickListener(position -> {
            MobclickAgent.onEvent(getActivity(), "shangcheng_pinpaituijian");
            toGoodsListActivity(position, "2");
        });

    }

    /**
     * Rebuilds one dot per brand page and highlights the current one; setBrandData only calls it
     * when pageSize is at least 1, so the getChildAt below finds a child.
     */
    public void setOvalLayout() {


        llDot.removeAllViews();
        // E.g. 14 brands give pageSize 3 and three inflated brand_mall dots.
        for (int i = 0; i < pageSize; i++) {
            llDot.addView(LayoutInflater.from(getActivity()).inflate(R.layout.brand_mall, null));
        }

        // brandIndex holds the last page reported by onPageSelect, so a refresh keeps the same dot
        // highlighted when that page still exists.
        if (brandIndex >= pageSize) {
            brandIndex = 0;
        }
        llDot.getChildAt(brandIndex).findViewById(R.id.v_dot).setBackgroundResource(R.drawable.mall_dot_selected);
    }

    /**
     * Back closes the host activity; the search bar opens MallSearchActivity.
     */
    @OnClick({R.id.iv_back, R.id.ll_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.ll_search:
                toSearch();
                break;

        }
    }

    /**
     * Loads promise.html from the app's assets in HomePageWebviewActivity with a fixed title.
     */
    private void toWebPromise() {
        MobclickAgent.onEvent(getActivity(), "shangchengshouye_fuwuchengnuo");
        Intent intent = new Intent(getActivity(), HomePageWebviewActivity.class);
        intent.putExtra("url", "file:///android_asset/promise.html");
        intent.putExtra("title", "服务承诺");
        startActivity(intent);
    }

    private void toSearch() {
        MobclickAgent.onEvent(getActivity(), "shangchengshouye_sousuo");
        Intent intent = new Intent(getActivity(), MallSearchActivity.class);
        startActivity(intent);
    }

    /**
     * 请求首页数据
     */
    protected void requestHomePage() {
        // Carries only the user id, with no paging, and returns banners, functions, brands and
        // coupons in one response.
        DialogUtil.showProgress(healthyMallMainActivity);
        RequestContext context = new RequestContext(REQUEST_HOME);
        context.setUserId(healthyMallMainActivity.getCurrUserICare().getId());
        getPresenter().request(context);
    }

    /**
     * 请求首页推荐数据
     */
    protected void requestHomeRecommend(String typeId) {
        // Set before sending so onLoadMore ignores scrolls until getHomeRecommendData or
        // onNetworkError clears it.
        isLoad = true;
        RequestContext context = new RequestContext(REQUEST_HOME_RECOMMEND);
        Map<String, Object> valueMap = new HashMap<>();
        valueMap.put("userId", healthyMallMainActivity.getCurrUserICare().getId());
        valueMap.put("typeId", typeId);
        // The request sends versionFlag "2", the current pageNo and PAGECOUNT as pageSize along
        // with the type id.
        valueMap.put("versionFlag", "2");
        valueMap.put("pageNo", pageNo);
        valueMap.put("pageSize", PAGECOUNT);
        context.setValueMap(valueMap);
        getPresenter().request(context);
    }

    /**
     * 获取首页推荐数据result
     *
     * @param mallHomeRecommendBean
     */
    public void getHomeRecommendData(MallHomeRecommendBean mallHomeRecommendBean) {
        // Also closes the dialog that a tab click opened.
        DialogUtil.dismissProgress();
        isLoad = false;
        // The tab list arrives with every page, so it is replaced each time and the saved
        // selection is reapplied.
        recommendTypeList.clear();
        recommendTypeList.addAll(mallHomeRecommendBean.getDrugTypes());
        setCheckPosition(mPosition);
        if (pageNo == 1) {
            drugsBeans.clear();
        }
        // Taken before appending so the insert notification starts at the first new row.
        int startPosition = drugsBeans.size();
        // E.g. with 20 items shown and page 2 returning 7, startPosition is 20, 7 rows are
        // inserted and isLastPage becomes true; a full page of 20 keeps paging, so a last page of
        // exactly 20 is detected only when the next one comes back empty.
        isLastPage = mallHomeRecommendBean.getDrugs().size() < PAGECOUNT;
        drugsBeans.addAll(mallHomeRecommendBean.getDrugs());
        if (pageNo == 1) {
            homeRecommendGoodsListAdpter.notifyDataSetChanged();
        } else {
            homeRecommendGoodsListAdpter.notifyItemRangeInserted(startPosition, mallHomeRecommendBean.getDrugs().size());
        }

    }

    /**
     * Shows a success toast, then reloads both the home data and the first recommend page.
     */
    public void receiveResult(String result) {
        DialogUtil.dismissProgress();
        ToastUtil.showMessage("领取成功");
        onRefreshing();
    }

    /**
     * 设置是否选中
     */
    private void setCheckPosition(int position) {
        // Exactly one tab ends up checked when the position is in range; an out-of-range position
        // leaves every tab unchecked.
        if (!ToolsUtils.isEmptyList(recommendTypeList)) {
            for (int i = 0; i < recommendTypeList.size(); i++) {
                if (i == position) {
                    recommendTypeList.get(i).setChecked(true);
                } else {
                    recommendTypeList.get(i).setChecked(false);

                }
            }
        }
        recommendTypeAdapter.notifyDataSetChanged();
    }

    /**
     * 获取首页数据
     *
     * @param healthyMallHomeBean
     */
    public void getHome(HealthyMallHomeBean healthyMallHomeBean) {
        // Closes the dialog from requestHomePage and stops the pull-to-refresh spinner when this
        // answers a refresh.
        DialogUtil.dismissProgress();

        if (swipeRefreshWidget.isRefreshing()) {
            swipeRefreshWidget.setRefreshing(false);
        }
        setBannerData(healthyMallHomeBean);
        setFunData(healthyMallHomeBean);
        setBrandData(healthyMallHomeBean);
        setCouponData(healthyMallHomeBean);
    }

    /**
     * 优惠券领取列表
     *
     * @param healthyMallHomeBean
     */
    private void setCouponData(HealthyMallHomeBean healthyMallHomeBean) {
        // Replaces the coupon strip contents entirely with the response list.
        couponBeans.clear();
        couponBeans.addAll(healthyMallHomeBean.getCoupon());
        couponAdapter.notifyDataSetChanged();
    }


    /**
     * 品牌列表
     *
     * @param healthyMallHomeBean
     */
    private void setBrandData(HealthyMallHomeBean healthyMallHomeBean) {
        // The adapter is cleared and refilled first; an empty brand list returns before pageSize
        // and the dots are touched.
        brandListBeans.clear();
        brandListBeans.addAll(healthyMallHomeBean.getBrandList());
        brandAdapter.notifyDataSetChanged();
        if (ToolsUtils.isEmptyList(healthyMallHomeBean.getBrandList())) {
            return;
        }
        // Multiplying by 1.0 forces floating division before rounding up: 7 brands give ceil(7 /
        // 6.0) = 2 pages, where integer division would give 1.
        pageSize = (int) Math.ceil(healthyMallHomeBean.getBrandList().size() * 1.0 / (colum * row));
        setOvalLayout();
    }

    /**
     * 功能区列表
     *
     * @param healthyMallHomeBean
     */
    private void setFunData(HealthyMallHomeBean healthyMallHomeBean) {
        // Replaces the function grid contents entirely with the response list.
        functionListBeans.clear();
        functionListBeans.addAll(healthyMallHomeBean.getFunctionList());
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置轮播图
     *
     * @param healthyMallHomeBean
     */
    private void setBannerData(HealthyMallHomeBean healthyMallHomeBean) {
        // Both banner lists are cleared first; an empty banner list returns without calling
        // setData on the banner view.
        bannerBeanArrayList.clear();
        arrayList.clear();
        if (ToolsUtils.isEmptyList(healthyMallHomeBean.getBanList())) {
            return;
        }

        if (healthyMallHomeBean.getBanList().size() > 0) {
            bannerBeanArrayList.addAll(healthyMallHomeBean.getBanList());
            bannerView.setOnClick(bannerBeanArrayList, getActivity());
            // Observable.from emits the banners in order, so arrayList gets each active image URL
            // in the same order as bannerBeanArrayList.
            Observable.from(bannerBeanArrayList).subscribe(item -> arrayList.add(item.getActiveImg()));
            if (arrayList.size() != 0) {
                bannerView.setDelayTime(4).setData(arrayList);
            }
        }
    }


    public void onNetworkError(HttpExceptionHandle.ResponeThrowable responeThrowable) {
        // Undoes the refresh spinner, the progress dialog and the isLoad guard so that a later
        // refresh or load-more can send again.
        if (swipeRefreshWidget.isRefreshing()) {
            swipeRefreshWidget.setRefreshing(false);
        }
        DialogUtil.dismissProgress();
        isLoad = false;

        ToastUtil.showMessage(responeThrowable.message);

    }

    @Override
    public void onRefreshing() {
        // Keeps the current tagId and mPosition, so the refresh reloads the selected tab.
        requestHomePage();
        // Reset before the request so the response replaces the product list instead of appending.
        pageNo = 1;
        requestHomeRecommend(tagId);
    }

    @Override
    public void onLoadMore() {
        // isLoad is set by every recommend request and cleared when a recommend result or a
        // network error arrives. This stops overlapping load-more calls.
        if (isLoad) {
            return;
        }
        // pageNo advances before isLastPage is checked; on the last page a toast is shown and no
        // request is sent.
        pageNo++;
        if (isLastPage) {
            ToastUtil.showMessage("没有更多数据");
            return;
        }
        requestHomeRecommend(tagId);
    }
}

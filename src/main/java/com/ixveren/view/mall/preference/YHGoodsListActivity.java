/*
 * Lists the goods that a coupon applies to, in a two-column grid under a header that shows the
 * coupon details. couponId and supplierId come from the Intent. requestYHGoods sends a
 * REQUEST_YH_LIST request through the presenter, using the current pageNo. The public methods
 * getYHGoods, addResult and onNetworkError handle the responses. The pull-to-refresh and load-more
 * callbacks share pageNo, isLastPage and isLoad to drive paging. The add-to-cart button on an item
 * sends a REQUEST_ADD_CART request; on success a local "refresh_cart_size" broadcast is sent.
 */
package com.ixveren.view.mall.preference;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.solsanix.app.util.DateUtil;
import com.solsanix.app.util.DialogUtil;
import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.bean.TaskSuccessBean;
import com.ixveren.bean.YHGoodsListBean;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.view.mall.HealthyMallMainActivity;
import com.ixveren.view.mall.detail.GoodsDetailActivity;
import com.ixveren.widgets.recyclerview.refresh.SuperRefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.ytx.ToastUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description: 优惠商品列表
 */
@RequiresPresenter(YHGoodsListPresenter.class)
public class YHGoodsListActivity extends BaseToolbarActivity<YHGoodsListPresenter> implements SuperRefreshLayout.OnSuperRefreshLayoutListener {

    /**
     * Used both as the page size in each request and as the last-page test: a page with fewer than
     * 20 goods means no further page is requested.
     */
    private static final int PAGESIZE = 20;
    /**
     * Each request code is put into the RequestContext so that the request type can be told apart
     * from the other.
     */
    public static final int REQUEST_YH_LIST = 1;
    public static final int REQUEST_ADD_CART = 2;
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
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.swipe_refresh_widget)
    SuperRefreshLayout swipeRefreshWidget;

    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    private RecyclerView rvCoupon;
    private YHGoodsListAdpter goodsListAdpter;
    private String couponId;
    private String supplierId;
    /**
     * True from the moment a list request is sent until a response or an error arrives; onLoadMore
     * checks it so that load-more requests do not overlap.
     */
    private boolean isLoad;
    private BaseQuickAdapter<YHGoodsListBean.CouponInfoBean, BaseViewHolder> couponAdapter;
    /**
     * These list objects are the adapters' backing lists, so responses clear and refill them in
     * place; assigning new lists would leave the adapters showing the old data.
     */
    private List<YHGoodsListBean.CouponInfoBean> couponBeans = new ArrayList<>();
    private List<YHGoodsListBean.GoodsListBean> goodsListBeans = new ArrayList<>();
    /**
     * One-based page index, read by requestYHGoods when it builds the request.
     */
    private int pageNo = 1;
    private boolean isLastPage = false;
    @BindView(R.id.tv_right)
    TextView tvRight;
    private LinearLayout llCouponContainer;
    private TextView tvTitle;
    private TextView tvDate;
    private TextView tvFuHao;
    private TextView tvJiaGe;
    private TextView tvCouponType;
    private ImageView ivOutDate;
    private ImageView ivReceived;
    private ImageView ivQiangGuang;

    @Override
    protected int getLayout() {
        return R.layout.activity_yh_goods_list;
    }

    @Override
    protected void initBeforeSetContentData() {

    }

    @Override
    protected boolean isBack() {
        return true;
    }

    @Override
    protected void initView() {
        ivToCart.setVisibility(View.VISIBLE);
        swipeRefreshWidget.setOnSuperRefreshLayoutListener(this);
        swipeRefreshWidget.setRecyclerView(this, recycleView);
        setTipView(swipeRefreshWidget);
        getTvTitle().setText("优惠商品");
        couponId = getIntent().getStringExtra("couponId");
        supplierId = getIntent().getStringExtra("supplierId");
        setRecyclerView();
        requestYHGoods();
        // The cart icon opens the mall main screen on its cart section and closes this list.
        ivToCart.setOnClickListener(v -> toHealthMallMain());
        MobclickAgent.onEvent(this, "mall_yh");
    }

    private void toHealthMallMain() {
        MobclickAgent.onEvent(this, "shangcheng_xiangqing_gouwuche");
        Intent intent2 = new Intent(this, HealthyMallMainActivity.class);
        intent2.putExtra("isShoppingCart", true);
        startActivity(intent2);
        finish();
    }

    private void setRecyclerView() {
        // The header is inflated with no parent because addHeaderView attaches it to the goods
        // adapter later.
        View headerView = LayoutInflater.from(this).inflate(R.layout.include_yh_header, null);
        rvCoupon = headerView.findViewById(R.id.rv_coupon);
        llCouponContainer = headerView.findViewById(R.id.ll_conpon_container);
        tvTitle = headerView.findViewById(R.id.tv_title);
        tvDate = headerView.findViewById(R.id.tv_date);
        tvFuHao = headerView.findViewById(R.id.tv_fuhao);
        tvJiaGe = headerView.findViewById(R.id.tv_jiage);
        tvCouponType = headerView.findViewById(R.id.tv_coupon_type);
        ivOutDate = headerView.findViewById(R.id.iv_out_date);
        ivReceived = headerView.findViewById(R.id.iv_received);
        ivQiangGuang = headerView.findViewById(R.id.iv_qiangguang);
        rvCoupon.setHasFixedSize(true);
        // Nested scrolling is turned off so that the horizontal coupon strip inside the header
        // does not take scroll gestures from the outer grid.
        rvCoupon.setNestedScrollingEnabled(false);
        rvCoupon.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.HORIZONTAL, false));
        // Each coupon row applies the same rules that getYHGoods applies to the single-coupon
        // header. Type "1" shows ¥ and the discount, and type "2" shows 包邮券 with the symbol and
        // the type label hidden. receive_num chooses the colour and which marks are shown.
        couponAdapter = new BaseQuickAdapter<YHGoodsListBean.CouponInfoBean, BaseViewHolder>(R.layout.item_yh_coupon, couponBeans) {
            @Override
            protected void convert(BaseViewHolder holder, YHGoodsListBean.CouponInfoBean item) {
                holder.setText(R.id.tv_title, item.getLimitDesc())
                        .setText(R.id.tv_date, DateUtil.long2YMD1(item.getStart_date()) + "-" + DateUtil.long2YMD1(item.getEnd_date()));
                if (item.getType().equals("1")) {
                    holder.setText(R.id.tv_jiage, MessageFormat.format("{0}", item.getDiscount()))
                            .setText(R.id.tv_fuhao, "¥");
                    holder.setVisible(R.id.tv_fuhao, true);
                    holder.setVisible(R.id.tv_coupon_type, true);
                } else if (item.getType().equals("2")) {
                    holder.setText(R.id.tv_jiage, "包邮券")
                            .setText(R.id.tv_fuhao, "");
                    holder.setVisible(R.id.tv_fuhao, false);
                    holder.setVisible(R.id.tv_coupon_type, false);
                }
                // The qiangguang mark is reset on every bind and is shown again only in the
                // receive_num == -1 branch, because rows are recycled.
                holder.setGone(R.id.iv_qiangguang, false);
                if (item.getReceive_num() == 0) {
                    holder.setTextColor(R.id.tv_fuhao, Color.parseColor("#ffff7c25"));
                    holder.setTextColor(R.id.tv_jiage, Color.parseColor("#ffff7c25"));
                    holder.setTextColor(R.id.tv_coupon_type, Color.parseColor("#ffff7c25"));
                    holder.setTextColor(R.id.tv_title, Color.parseColor("#ffff7c25"));
                    if (item.getQuickExpire() == 1) {
                        holder.setGone(R.id.iv_received, false);
                        holder.setGone(R.id.iv_out_date, true);
                    } else {
                        holder.setGone(R.id.iv_received, true);
                        holder.setGone(R.id.iv_out_date, false);
                    }

                } else if (item.getReceive_num() > 0) {
                    holder.setTextColor(R.id.tv_fuhao, Color.parseColor("#ffff7c25"));
                    holder.setTextColor(R.id.tv_jiage, Color.parseColor("#ffff7c25"));
                    holder.setTextColor(R.id.tv_coupon_type, Color.parseColor("#ffff7c25"));
                    holder.setTextColor(R.id.tv_title, Color.parseColor("#ffff7c25"));
                    if (item.getQuickExpire() == 1) {
                        holder.setGone(R.id.iv_out_date, true);
                        holder.setGone(R.id.iv_received, false);
                    } else {
                        holder.setGone(R.id.iv_out_date, false);
                        holder.setGone(R.id.iv_received, false);
                    }
                } else if (item.getReceive_num() == -1) {
                    holder.setTextColor(R.id.tv_fuhao, Color.parseColor("#ff999999"));
                    holder.setTextColor(R.id.tv_jiage, Color.parseColor("#ff999999"));
                    holder.setTextColor(R.id.tv_coupon_type, Color.parseColor("#ff999999"));
                    holder.setTextColor(R.id.tv_title, Color.parseColor("#ff999999"));
                    holder.setGone(R.id.iv_out_date, false);
                    holder.setGone(R.id.iv_received, false);
                    holder.setGone(R.id.iv_qiangguang, true);
                }
            }
        };
        couponAdapter.setOnItemClickListener((adapter, view, position) -> {
            // 这里不能点击
        });
        rvCoupon.setAdapter(couponAdapter);

        goodsListAdpter = new YHGoodsListAdpter(R.layout.item_yh_goods_list1, goodsListBeans);
        // Two goods per row; the coupon header is added to this same adapter and scrolls with the
        // grid.
        recycleView.setLayoutManager(new GridLayoutManager(this, 2));
        recycleView.setNestedScrollingEnabled(false);
        recycleView.setAdapter(goodsListAdpter);
        goodsListAdpter.addHeaderView(headerView);
        goodsListAdpter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this, GoodsDetailActivity.class);
            // Opens the goods detail screen, passing the goods id under the key "medicineId".
            intent.putExtra("medicineId", goodsListBeans.get(position).getId());
            startActivity(intent);
        });
        // Of the child views, only iv_add_cart is acted on. It adds the item with empty
        // specification and activity codes.
        goodsListAdpter.setOnItemChildClickListener((adapter, view, position) -> {
            YHGoodsListBean.GoodsListBean goodsListBean = goodsListBeans.get(position);
            if (view.getId() == R.id.iv_add_cart) {
                MobclickAgent.onEvent(this, "mall_yh_add_cart");
                addShoppingCart("", goodsListBean.getId(), "", goodsListBean.getGoods_name());
            }

        });
    }

    /**
     * The broadcast stays inside this process; receivers registered for "refresh_cart_size" can
     * use it to update their cart count.
     */
    private void broadCast() {
        Intent intentBroadcast = new Intent();
        intentBroadcast.setAction("refresh_cart_size");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intentBroadcast);
    }

    /**
     * Shows progress before sending; addResult or onNetworkError dismisses it. The quantity is
     * fixed at 1 and medicineType at 1, and the user id comes from the current user.
     */
    protected void addShoppingCart(String specificationCode, String medicineId, String activeId, String goodsName) {
        DialogUtil.showProgress(this);
        RequestContext context = new RequestContext(REQUEST_ADD_CART);
        Map<String, Object> map = new HashMap<>();
        map.put("specifications", specificationCode);
        map.put("medicineId", medicineId);
        map.put("activeId", activeId);
        map.put("userId", getCurrUserICare().getId());
        map.put("buyAmount", 1);//默认加到1个
        map.put("goodsName", goodsName);
        map.put("medicineType", 1);
        context.setValueMap(map);
        getPresenter().request(context);
    }

    /**
     * On success it shows a toast and sends the cart refresh broadcast; on failure it shows the
     * message returned in the bean.
     */
    public void addResult(TaskSuccessBean taskSuccessBean) {
        DialogUtil.dismissProgress();
        if (taskSuccessBean.isSuccess()) {
            ToastUtil.showMessage("添加购物车成功");
            broadCast();
        } else {
            ToastUtil.showMessage(taskSuccessBean.getMsg());
        }
    }

    /**
     * The request reads pageNo when it is called, so onRefreshing and onLoadMore set pageNo before
     * calling it. isLoad is set before the request is sent.
     */
    protected void requestYHGoods() {
        isLoad = true;
        DialogUtil.showProgress(this);
        RequestContext context = new RequestContext(REQUEST_YH_LIST);
        Map<String, Object> map = new HashMap<>();
        map.put("couponId", couponId);
        map.put("supplierId", supplierId);
        map.put("pageNo", pageNo);
        map.put("pageSize", PAGESIZE);
        map.put("userId", getCurrUserICare().getId());
        map.put("versionFlag", "2");
        context.setValueMap(map);
        getPresenter().request(context);
    }

    /**
     * Handles a list response. The coupon data is replaced on every page, including later pages.
     * The goods are replaced on page 1 and appended on later pages.
     */
    public void getYHGoods(YHGoodsListBean yhGoodsListBean) {
        DialogUtil.dismissProgress();
        isLoad = false;
        // The refresh indicator is stopped only if a pull-to-refresh is in progress.
        if (swipeRefreshWidget.isRefreshing()) {
            swipeRefreshWidget.onLoadComplete();
        }
        couponBeans.clear();
        couponBeans.addAll(yhGoodsListBean.getCouponInfo());
        // With exactly one coupon the large single-coupon block is shown instead of the strip.
        // With zero coupons or two or more, the strip is shown; with zero it is empty.
        if (couponBeans.size() == 1) {
            rvCoupon.setVisibility(View.GONE);
            llCouponContainer.setVisibility(View.VISIBLE);
            tvTitle.setText(couponBeans.get(0).getLimitDesc());
            tvDate.setText(DateUtil.long2YMD1(couponBeans.get(0).getStart_date()) + "-" + DateUtil.long2YMD1(couponBeans.get(0).getEnd_date()));
            if (couponBeans.get(0).getType().equals("1")) {
                tvJiaGe.setText(MessageFormat.format("{0}", couponBeans.get(0).getDiscount()));
                tvFuHao.setText("¥");
                tvFuHao.setVisibility(View.VISIBLE);
                tvCouponType.setVisibility(View.VISIBLE);
            } else if (couponBeans.get(0).getType().equals("2")) {
                tvJiaGe.setText("包邮券");
                tvFuHao.setText("");
                tvFuHao.setVisibility(View.INVISIBLE);
                tvCouponType.setVisibility(View.INVISIBLE);
            }
            // receive_num 0 uses orange text; if quickExpire is 1 the out-date mark is shown,
            // otherwise the received mark. A value above 0 also uses orange; quickExpire 1 shows
            // the out-date mark, otherwise neither mark. -1 uses grey text with the qiangguang
            // mark and neither of the other two.
            if (couponBeans.get(0).getReceive_num() == 0) {
                tvFuHao.setTextColor(Color.parseColor("#ffff7c25"));
                tvJiaGe.setTextColor(Color.parseColor("#ffff7c25"));
                tvCouponType.setTextColor(Color.parseColor("#ffff7c25"));
                tvTitle.setTextColor(Color.parseColor("#ffff7c25"));
                if (couponBeans.get(0).getQuickExpire() == 1) {
                    ivReceived.setVisibility(View.GONE);
                    ivOutDate.setVisibility(View.VISIBLE);
                } else {
                    ivReceived.setVisibility(View.VISIBLE);
                    ivOutDate.setVisibility(View.GONE);
                }

            } else if (couponBeans.get(0).getReceive_num() > 0) {
                tvFuHao.setTextColor(Color.parseColor("#ffff7c25"));
                tvJiaGe.setTextColor(Color.parseColor("#ffff7c25"));
                tvCouponType.setTextColor(Color.parseColor("#ffff7c25"));
                tvTitle.setTextColor(Color.parseColor("#ffff7c25"));
                if (couponBeans.get(0).getQuickExpire() == 1) {
                    ivOutDate.setVisibility(View.VISIBLE);
                    ivReceived.setVisibility(View.GONE);
                } else {
                    ivOutDate.setVisibility(View.GONE);
                    ivReceived.setVisibility(View.GONE);
                }
            } else if (couponBeans.get(0).getReceive_num() == -1) {
                ivOutDate.setVisibility(View.GONE);
                ivReceived.setVisibility(View.GONE);
                ivQiangGuang.setVisibility(View.VISIBLE);
                tvFuHao.setTextColor(Color.parseColor("#ff999999"));
                tvJiaGe.setTextColor(Color.parseColor("#ff999999"));
                tvCouponType.setTextColor(Color.parseColor("#ff999999"));
                tvTitle.setTextColor(Color.parseColor("#ff999999"));
            }
        } else {
            rvCoupon.setVisibility(View.VISIBLE);
            llCouponContainer.setVisibility(View.GONE);
            couponAdapter.notifyDataSetChanged();
        }

        // Example: page 1 returns 20 goods, so the list is replaced and isLastPage stays false.
        // Page 2 then returns 7 goods, which are appended and set isLastPage to true.
        if (pageNo == 1) {
            goodsListBeans.clear();
        }
        isLastPage = yhGoodsListBean.getGoodsList().size() < PAGESIZE;
        goodsListBeans.addAll(yhGoodsListBean.getGoodsList());
        goodsListAdpter.notifyDataSetChanged();
    }

    /**
     * isLoad is reset so that a later load-more can send a request. pageNo keeps the value it had
     * when the failed request was sent.
     */
    public void onNetworkError(HttpExceptionHandle.ResponeThrowable responeThrowable) {
        DialogUtil.dismissProgress();
        isLoad = false;
        ToastUtil.showMessage(responeThrowable.message);
    }

    @Override
    public void onRefreshing() {
        // A refresh always restarts from page 1, and the response then replaces the goods list. It
        // does not check isLoad.
        pageNo = 1;
        requestYHGoods();
    }

    @Override
    public void onLoadMore() {
        // A load-more that arrives while a request is in flight is dropped, and pageNo is left
        // unchanged.
        if (isLoad) {
            return;
        }
        // pageNo is raised before the last-page check. Example: if page 2 was the last, the next
        // call sets pageNo to 3, shows "没有更多数据" and sends nothing. A later refresh resets pageNo
        // to 1.
        pageNo++;
        if (isLastPage) {
            ToastUtil.showMessage("没有更多数据");
            return;
        }
        requestYHGoods();
    }
}

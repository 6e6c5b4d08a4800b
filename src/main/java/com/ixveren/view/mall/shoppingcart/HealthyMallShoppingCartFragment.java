/*
 * Shows the signed-in user's shopping cart as a list of suppliers with their goods, plus a grid of
 * recommended goods, and lets the user select goods, change quantities, delete items and go to
 * checkout. Every server action is built as a RequestContext tagged with one of the REQUEST_
 * constants and handed to the presenter, which calls back into the public result methods such as
 * getCartList, delete, addResult and preSaveResult. Selection is held on the bean objects
 * themselves and kept to one supplier at a time. A cart reload either clears all selections or
 * carries them over by position, depending on the isUpdateCount and isClickChoosed flags set by
 * the method that started the request. Totals, discount and the prescription hint are recomputed
 * from the selected items by setPriceData after each change.
 */
package com.ixveren.view.mall.shoppingcart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.PhoneUtil;
import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.listener.OnItemChildClickListener;
import com.galvoro.app.R;
import com.galvoro.app.util.TextUtil;
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.view.buymedicine.CartItemIdAmount;
import com.ixveren.base.BaseActivity;
import com.ixveren.base.BaseFragment;
import com.ixveren.bean.GoodsListBean;
import com.ixveren.bean.PreSaveResultBean;
import com.ixveren.bean.SettleOrderDetail;
import com.ixveren.bean.ShoppingCartListBean;
import com.ixveren.bean.TaskSuccessBean;
import com.ixveren.dialog.DeletePop;
import com.ixveren.dialog.DeletePop1;
import com.ixveren.dialog.PopOverCount;
import com.ixveren.dialog.PopOverKind;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.utils.Utils;
import com.ixveren.view.mall.HealthyMallMainActivity;
import com.ixveren.view.mall.detail.GoodsDetailActivity;
import com.ixveren.view.mall.preference.YHGoodsListActivity;
import com.ixveren.view.mall.rank.RankListActivity;
import com.ixveren.view.mall.shop.ShopGoodsClassificationActivity;
import com.ixveren.view.mall.shoppingcart.settlement.OrderCommitActivity;
import com.ixveren.widgets.recyclerview.SpacesItemDecoration;
import com.ixveren.widgets.recyclerview.custom.CustomNestedScrollView;
import com.umeng.analytics.MobclickAgent;
import com.ytx.DensityUtil;
import com.ytx.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment whose layout views are bound by ButterKnife and whose presenter is the annotated
 * ShoppingCartPresenter. It holds the cart list that the supplier adapter renders, and updates
 * that list in place from presenter callbacks.
 */
@RequiresPresenter(ShoppingCartPresenter.class)
public class HealthyMallShoppingCartFragment extends BaseFragment<ShoppingCartPresenter> implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.view_title_line)
    View viewTitleLine;
    @BindView(R.id.tv_go_home)
    TextView tvGoHome;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.et_search)
    TextView etSearch;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.ll_title)
    RelativeLayout llTitle;
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout swipeRefreshWidget;
    @BindView(R.id.iv_med_select)
    ImageView ivMedSelect;
    @BindView(R.id.ll_choose)
    LinearLayout llChoose;
    @BindView(R.id.rv_shopping_cart)
    RecyclerView rvShoppingCart;
    @BindView(R.id.rl_recommend_title)
    RelativeLayout rlRecommendTitle;
    @BindView(R.id.rv_shopping_cart_recommend)
    RecyclerView rvShoppingRecommend;
    @BindView(R.id.tv_load_more)
    TextView tvLoadMore;
    @BindView(R.id.customNestedScrollView)
    CustomNestedScrollView customNestedScrollView;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_youhui)
    TextView tvYouHui;
    @BindView(R.id.tv_settlement)
    TextView tvSettlement;
    @BindView(R.id.ll_bottom)
    RelativeLayout llBottom;
    @BindView(R.id.ll_empty_container)
    LinearLayout llEmptyContainer;
    @BindView(R.id.ll_container)
    RelativeLayout llContainer;
    @BindView(R.id.tv_show_postage)
    TextView tvShowPostage;
    @BindView(R.id.tv_youfei)
    TextView tvYoufei;
    @BindView(R.id.tv_prescription_tip)
    TextView tvPrescriptionTip;
    @BindView(R.id.line)
    View line;

    /**
     * Host activity captured in onAttach. It is used as the Context for dialogs, intents and the
     * broadcast, and as the source of the current user id for every request.
     */
    private BaseActivity healthyMallMainActivity;
    private MallShoppingCartSupplierAdapter mallShoppingCartGoodsAdapter;
    private ShoppingCartRecommendAdpter shoppingCartRecommendAdpter;
    /**
     * Codes that mark which request a RequestContext carries, so the presenter can route each
     * reply to the matching callback in this fragment.
     */
    public static final int REQUEST_CART_LIST = 1;
    public static final int REQUEST_DETLETE = 2;
    public static final int REQUEST_ADD_CART = 3;
    public static final int REQUEST_UPDATE_COUNT = 4;
    public static final int REQUEST_RECOMMEND = 5;
    public static final int REQUEST_PRE_SAVE = 6;
    /**
     * Supplier and goods positions of the item last long-pressed. delete() reads them to remove
     * that item locally once the server confirms, so they must stay unchanged between
     * requestDelete and the reply.
     */
    private int pIndex;
    private int cIndex;
    private String coudanId;
    /**
     * Set by updateCount and requestDelete so that the next setShopping copies the current
     * selection onto the reloaded list instead of taking the server's list as is. It is cleared
     * again at the end of setShopping.
     */
    private boolean isUpdateCount;
    /**
     * Page number sent by requestRecommends; it starts at 2 and the page size is fixed at
     * PAGESIZE.
     */
    private int pageNo = 2;
    private static final int PAGESIZE = 10;
    /**
     * 是否为某个item被点击
     */
    private boolean isClickChoosed;
    /**
     * Cart data shared with the supplier adapter by reference; it is always cleared and refilled
     * in place so the adapter keeps seeing the same list object.
     */
    private List<ShoppingCartListBean.SuppierListBean> suppierListBeans = new ArrayList<>();
    /**
     * Holds the freshly loaded supplier list while selections are copied over from
     * suppierListBeans in setShopping.
     */
    private List<ShoppingCartListBean.SuppierListBean> suppierListBeans1 = new ArrayList<>();
    private List<GoodsListBean.PageDataBean> recommendListBeans = new ArrayList<>();
    /**
     * Sum of the selected goods' prices and discounts, rebuilt from zero by setPriceData each time
     * it runs.
     */
    private double totalPrice = 0;
    private double allDisCountPrice = 0;
    /**
     * Scratch flag shared by checkAllChecked and setShopping; whichever ran last leaves its result
     * here.
     */
    private boolean isAllSelect = false;
    private CartItemIdAmount cartItemIdAmount = new CartItemIdAmount();
    private List<SettleOrderDetail> orderDetail = new ArrayList<>();
    /**
     * True when at least one selected item has prescription type "1". It switches the settle
     * button text, shows the tip, and is passed on to the order page.
     */
    private boolean isPrescription = false;

    /**
     * Factory that stores isOldPage in the arguments; initView hides the custom title bar when it
     * is true.
     */
    public static HealthyMallShoppingCartFragment newInstance(boolean isOldPage) {
        HealthyMallShoppingCartFragment fragment = new HealthyMallShoppingCartFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isOldPage", isOldPage);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity, or this cast throws ClassCastException when the
        // fragment is attached.
        healthyMallMainActivity = (BaseActivity) context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_healthy_mall_shopping_cart;
    }

    @Override
    protected void initView(View view) {
        tvTitle.setText("购物车");
        viewTitleLine.setVisibility(View.VISIBLE);
        // Pads the title bar by the status bar height so its content sits below the status bar.
        rlTitle.setPadding(0,Utils.getStatusBarHeight(healthyMallMainActivity),0,0);
        swipeRefreshWidget.setOnRefreshListener(this);
        if (getArguments() != null) {
            boolean isOldPage = getArguments().getBoolean("isOldPage");

            rlTitle.setVisibility(isOldPage ? View.GONE : View.VISIBLE);
        }
        initRecyclerview();
        // Shows the progress dialog before the first load. getCartList and onNetworkError dismiss
        // it when the presenter replies.
        DialogUtil.showProgress(healthyMallMainActivity);
        requestCartList();
    }

    /**
     * Wires both lists. Recommendations go in a two-column grid that opens details or adds to the
     * cart. Cart rows forward each adapter event to the matching select, count, navigation or
     * delete method below.
     */
    private void initRecyclerview() {
        shoppingCartRecommendAdpter = new ShoppingCartRecommendAdpter(R.layout.item_healthy_mall_goods_list1, recommendListBeans);
        rvShoppingRecommend.setHasFixedSize(true);
        // Nested scrolling is turned off on both lists because they sit inside the
        // CustomNestedScrollView, which does the scrolling.
        rvShoppingRecommend.setNestedScrollingEnabled(false);
        rvShoppingRecommend.setLayoutManager(new GridLayoutManager(healthyMallMainActivity, 2));
        rvShoppingRecommend.addItemDecoration(new SpacesItemDecoration(DensityUtil.dip2px(8), DensityUtil.dip2px(8), 0, DensityUtil.dip2px(8)));
        rvShoppingRecommend.setAdapter(shoppingCartRecommendAdpter);
        // The position indexes recommendListBeans, the same list the adapter was built on, so it
        // matches the clicked cell.
        shoppingCartRecommendAdpter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(healthyMallMainActivity, GoodsDetailActivity.class);
            intent.putExtra("medicineId", recommendListBeans.get(position).getMedicineId());
            startActivity(intent);
        });
        rvShoppingRecommend.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                GoodsListBean.PageDataBean pageDataBean = recommendListBeans.get(position);
                switch (view.getId()) {
                    case R.id.iv_add_cart:
                        MobclickAgent.onEvent(healthyMallMainActivity, "mall_gouwuche_cainixuyao_jiarugouwuche");
                        // Adds one unit of the recommended item with an empty activity id. The
                        // reply arrives in addResult, which reloads the cart.
                        addShoppingCart(pageDataBean.getSpecifications(), pageDataBean.getMedicineId(), "", pageDataBean.getGoodsName());
                        break;
                }
            }

            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        rvShoppingCart.setHasFixedSize(true);
        rvShoppingCart.setNestedScrollingEnabled(false);
        rvShoppingCart.setLayoutManager(new LinearLayoutManager(healthyMallMainActivity, RecyclerView.VERTICAL, false));
        // The adapter gets suppierListBeans itself, so every in-place change followed by
        // notifyDataSetChanged redraws the cart.
        mallShoppingCartGoodsAdapter = new MallShoppingCartSupplierAdapter(healthyMallMainActivity, suppierListBeans);
        rvShoppingCart.setAdapter(mallShoppingCartGoodsAdapter);
        mallShoppingCartGoodsAdapter.setOnCustomItemClickListener(new MallShoppingCartSupplierAdapter.OnItemClickListener() {

            @Override
            public void onCouDanClick(int type, int supplierPosition) {
                if (type == R.id.tv_supplier_name) {
                    toShopHome(supplierPosition);
                } else if (type == R.id.tv_coudan) {
                    MobclickAgent.onEvent(healthyMallMainActivity, "mall_gouwuche_qucoudan");
                    toYHGoodsList(supplierPosition);
                }
            }

            @Override
            public void onSupplierCheck(int supplierPosition, TextView textView) {
                checkSupplier(supplierPosition);
            }

            @Override
            public void onCheck(int supplierPosition, int goodsPosition, TextView textView) {
                checkSupplierGoods(supplierPosition, goodsPosition);
            }

            @Override
            public void onAdd(int supplierPosition, int goodsPosition, TextView tvReduce, TextView tvCount) {
                addGoodsCount(supplierPosition, goodsPosition, tvCount);
            }

            @Override
            public void onReduce(int supplierPosition, int goodsPosition, TextView tvReduce, TextView tvCount) {
                reduceGoodsCount(supplierPosition, goodsPosition, tvReduce, tvCount);
            }

            @Override
            public void onItemClick(int supplierPosition, int goodsPosition) {
                toGoodsDetail(supplierPosition, goodsPosition);
            }

            @Override
            public void onLongClick(int supplierPosition, int goodsPosition, View view) {
                // Stores the position before the popup opens, because delete() later finds the
                // item through pIndex and cIndex, not through these parameters.
                pIndex = supplierPosition;
                cIndex = goodsPosition;
                // Medicine type "1" and type "2" get different delete popups. Both confirm through
                // requestDelete; any other type shows no popup.
                if (suppierListBeans.get(supplierPosition).getPlainList().get(goodsPosition).getMedicineType().equals("1")) {
                    new DeletePop().showDelete(healthyMallMainActivity, view, () -> {
                        requestDelete(supplierPosition, goodsPosition);
                    });
                } else if (suppierListBeans.get(supplierPosition).getPlainList().get(goodsPosition).getMedicineType().equals("2")) {
                    new DeletePop1().showDelete(healthyMallMainActivity, view, () -> {
                        requestDelete(supplierPosition, goodsPosition);
                    });
                }

            }
        });
    }

    /**
     * 去店铺
     *
     * @param position
     */
    private void toShopHome(int position) {
        // Stops with a toast when the supplier has no id, so the shop page is never opened without
        // one.
        if (ToolsUtils.isEmpty(suppierListBeans.get(position).getId())) {
            ToastUtil.showMessage("商铺不存在");
            return;
        }
        Intent intent = new Intent(healthyMallMainActivity, ShopGoodsClassificationActivity.class);
        intent.putExtra("supplierId", suppierListBeans.get(position).getId());
        startActivity(intent);
    }

    /**
     * 选中某个商品
     *
     * @param supplierPosition
     * @param goodsPosition
     */
    private void checkSupplierGoods(int supplierPosition, int goodsPosition) {
        for (int i = 0; i < suppierListBeans.size(); i++) {
            suppierListBeans.get(i).setSelectAllShop(false);
            if (i != supplierPosition) {//其他商店的商品
                List<ShoppingCartListBean.PlainListBean> ps = suppierListBeans.get(i).getPlainList();
                for (int j = 0; j < ps.size(); j++) {
                    if (ps.get(j).isSelect()) {
                        ps.get(j).setSelect(false);
                    }
                }
            } else {//商品所在商店
                for (int j = 0; j < suppierListBeans.get(supplierPosition).getPlainList().size(); j++) {
                    if (j == goodsPosition) {//点击的该商品
                        if (suppierListBeans.get(supplierPosition).getPlainList().get(goodsPosition).isSelect()) {
                            suppierListBeans.get(supplierPosition).getPlainList().get(goodsPosition).setSelect(false);
                        } else {
                            suppierListBeans.get(supplierPosition).getPlainList().get(goodsPosition).setSelect(true);
                        }
                    }
                }
            }
        }
        setPriceData();
        checkAllChecked(supplierPosition, suppierListBeans.get(supplierPosition).getPlainList());
        mallShoppingCartGoodsAdapter.notifyDataSetChanged();
    }

    /**
     * 选中店铺
     *
     * @param position
     */
    private void checkSupplier(int position) {
        // A supplier containing any out-of-stock goods can't be toggled as a whole; the tap is
        // ignored after the toast.
        if (checkStock(position)) {
            return;
        }
        // Toggles the tapped supplier and all its goods to the same state and clears every other
        // supplier, keeping the selection within one supplier.
        for (int i = 0; i < suppierListBeans.size(); i++) {
            if (i == position) {//如果是商铺被点击
                if (!suppierListBeans.get(position).isSelectAllShop()) {//未被选中
                    suppierListBeans.get(position).setSelectAllShop(true);
                    for (int j = 0; j < suppierListBeans.get(position).getPlainList().size(); j++) {
                        suppierListBeans.get(position).getPlainList().get(j).setSelect(true);
                    }
                } else {//已经选中
                    suppierListBeans.get(position).setSelectAllShop(false);
                    for (int j = 0; j < suppierListBeans.get(position).getPlainList().size(); j++) {
                        suppierListBeans.get(position).getPlainList().get(j).setSelect(false);
                    }
                }
            } else {//其他商铺取消选中
                suppierListBeans.get(i).setSelectAllShop(false);
                for (ShoppingCartListBean.PlainListBean plainListBean : suppierListBeans.get(i).getPlainList()) {
                    plainListBean.setSelect(false);
                }
            }
        }

        mallShoppingCartGoodsAdapter.notifyDataSetChanged();
        setPriceData();
    }

    /**
     * Returns true when any goods item of the supplier at position has stock of zero or less. Only
     * that position is examined, and it also shows the toast itself.
     */
    private boolean checkStock(int position) {
        boolean flag = false;
        for (int i = 0; i < suppierListBeans.size(); i++) {
            if (i == position) {
                for (ShoppingCartListBean.PlainListBean plainListBean : suppierListBeans.get(i).getPlainList()) {
                    if (plainListBean.getStock() <= 0) {
                        flag = true;
                        break;
                    }
                }
            }
        }
        if (flag) {
            ToastUtil.showMessage("店铺中存在无货商品，无法选中");
        }
        return flag;
    }

    /**
     * 选中商品
     *
     * @param supplierPosition 商铺 下标
     * @param goodsPosition    商品 下标
     */
    private void checkTrueGoods(int supplierPosition, int goodsPosition) {
        // Called before a quantity change so the changed item ends up selected. Unlike
        // checkSupplierGoods it never deselects the item; it only clears other suppliers. Setting
        // isClickChoosed makes the cart reload after the update keep the selection. Prices aren't
        // recomputed here, because setShopping does that when the reply arrives.
        isClickChoosed = true;
        for (int i = 0; i < suppierListBeans.size(); i++) {
            if (i != supplierPosition) {//其他商店的商品
                suppierListBeans.get(i).setSelectAllShop(false);
                for (ShoppingCartListBean.PlainListBean plainListBean : suppierListBeans.get(i).getPlainList()) {
                    plainListBean.setSelect(false);
                }
            }
        }
        if (!suppierListBeans.get(supplierPosition).getPlainList().get(goodsPosition).isSelect()) {//未被选中
            suppierListBeans.get(supplierPosition).getPlainList().get(goodsPosition).setSelect(true);
        }
        mallShoppingCartGoodsAdapter.notifyDataSetChanged();
        checkAllChecked(supplierPosition, suppierListBeans.get(supplierPosition).getPlainList());
    }

    /**
     * 增加商品数量
     *
     * @param supplierPosition
     * @param goodsPosition
     */
    private void addGoodsCount(int supplierPosition, int goodsPosition, TextView tvCount) {
        // Repeated taps within TextUtil's fast-click window are dropped, so one burst of taps
        // sends a single update.
        if (TextUtil.isFastClick()){
            return;
        }
        // An item with no stock shows a dialog and sends nothing, and it isn't selected.
        if (suppierListBeans.get(supplierPosition).getPlainList().get(goodsPosition).getStock() <= 0) {
            new AlertDialog.Builder(healthyMallMainActivity).setMessage("没有库存").setNegativeButton("确定", null).show();
            return;
        } else {
            checkTrueGoods(supplierPosition, goodsPosition);
            // The new amount is the current one plus one, e.g. 3 becomes 4. The local bean isn't
            // changed; the count shown comes from the reloaded cart after updateCount's reply.
            int buyAmount = suppierListBeans.get(supplierPosition).getPlainList().get(goodsPosition).getBuyAmount() + 1;
            cartItemIdAmount.buyAmount = buyAmount;
            cartItemIdAmount.id = suppierListBeans.get(supplierPosition).getPlainList().get(goodsPosition).getId();
            updateCount(suppierListBeans.get(supplierPosition).getPlainList().get(goodsPosition).getId(), buyAmount);
        }

    }

    /**
     * 推荐
     */
    protected void requestRecommends() {
        // Asks for a page of recommended goods; the reply is appended by getGoods.
        RequestContext requestContext = new RequestContext(REQUEST_RECOMMEND);
        requestContext.setUserId(healthyMallMainActivity.getCurrUserICare().getId());
        requestContext.setPageNo(pageNo);
        requestContext.setPageSize(PAGESIZE);
        getPresenter().request(requestContext);
    }

    /**
     * 获取推荐商品
     *
     * @param goodsListBean
     */
    public void getGoods(GoodsListBean goodsListBean) {
        // Appends instead of replacing, unlike setRecommend, so pages build up in the grid.
        recommendListBeans.addAll(goodsListBean.getPageData());
        shoppingCartRecommendAdpter.notifyDataSetChanged();
    }

    /**
     * 增加或减少商品数量
     *
     * @param id
     * @param count
     */
    protected void updateCount(String id, int count) {
        // Marks the coming cart reload as a result of a count change, so setShopping keeps the
        // current selection.
        isUpdateCount = true;
        DialogUtil.showProgress(healthyMallMainActivity);
        // The device UUID goes as the tag id next to the user id.
        String uuid = PhoneUtil.getMyStaticUUID(healthyMallMainActivity);
        RequestContext requestContext = new RequestContext(REQUEST_UPDATE_COUNT);
        requestContext.setUserId(healthyMallMainActivity.getCurrUserICare().getId());
        requestContext.setTagId(uuid);
        // The body is a list of id/buyAmount maps, and this call always sends exactly one entry.
        List<Map<String, Object>> valueMap = new ArrayList<>();
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("buyAmount", count);
        valueMap.add(map);
        requestContext.setValueMap1(valueMap);
        getPresenter().request(requestContext);
    }

    /**
     * 加入购物车
     *
     * @param specifications
     * @param medicineId
     * @param activeId
     */
    protected void addShoppingCart(String specifications, String medicineId, String activeId, String goodsName) {
        // Always adds one unit with medicine type 1. The reply is delivered to addResult.
        DialogUtil.showProgress(healthyMallMainActivity);
        RequestContext requestContext = new RequestContext(REQUEST_ADD_CART);
        Map<String, Object> map = new HashMap<>();
        map.put("specifications", specifications);
        map.put("medicineId", medicineId);
        map.put("activeId", activeId);
        map.put("userId", healthyMallMainActivity.getCurrUserICare().getId());
        map.put("buyAmount", 1);
        map.put("goodsName", goodsName);
        map.put("medicineType",1);
        requestContext.setValueMap(map);
        getPresenter().request(requestContext);
    }

    /**
     * 添加购物车结果
     *
     * @param taskSuccessBean
     */
    public void addResult(TaskSuccessBean taskSuccessBean) {
        DialogUtil.dismissProgress();
        // Only a successful add reloads the cart. The cart-size broadcast below is sent on both
        // success and failure.
        if (taskSuccessBean.isSuccess()) {
            ToastUtil.showMessage("添加购物车成功");
            //更新缓存数据
            requestCartList();
        }
        else {
            ToastUtil.showMessage(taskSuccessBean.getMsg());
        }

        broadCast();
    }

    /**
     * 去商品详情
     *
     * @param supplierPosition
     * @param goodsPosition
     */
    private void toGoodsDetail(int supplierPosition, int goodsPosition) {
        Intent intent = new Intent(healthyMallMainActivity, GoodsDetailActivity.class);
        intent.putExtra("medicineId", suppierListBeans.get(supplierPosition).getPlainList().get(goodsPosition).getMedicineId());
        startActivity(intent);
    }

    /**
     * 减少商品数量
     *
     * @param supplierPosition
     * @param goodsPosition
     * @param tvReduce
     * @param tvCount
     */
    private void reduceGoodsCount(int supplierPosition, int goodsPosition, TextView tvReduce, TextView tvCount) {
        if (TextUtil.isFastClick()){
            return;
        }
        // Only amounts above 1 are reduced, so the amount sent is at least 1, e.g. 2 becomes 1. At
        // 1 the tap does nothing, and the item can't reach zero this way.
        if (suppierListBeans.get(supplierPosition).getPlainList().get(goodsPosition).getBuyAmount() > 1) {
            checkTrueGoods(supplierPosition, goodsPosition);
            int buyAmount = suppierListBeans.get(supplierPosition).getPlainList().get(goodsPosition).getBuyAmount() - 1;
            int buyAmount1;
            if (buyAmount < 1) {
                tvReduce.setClickable(false);
                buyAmount1 = 1;
            } else {
                buyAmount1 = buyAmount;

            }
            cartItemIdAmount.buyAmount = buyAmount1;
            cartItemIdAmount.id = suppierListBeans.get(supplierPosition).getPlainList().get(goodsPosition).getId();
            updateCount(suppierListBeans.get(supplierPosition).getPlainList().get(goodsPosition).getId(), buyAmount1);
        }
    }

    /**
     * 删除
     *
     * @param supplierPosition
     * @param goodsPosition
     */
    protected void requestDelete(int supplierPosition, int goodsPosition) {
        // Both flags are set so the reload in delete() keeps the user's selection rather than
        // clearing it.
        isUpdateCount = true;
        isClickChoosed = true;
        DialogUtil.showProgress(healthyMallMainActivity);
        String uuid = PhoneUtil.getMyStaticUUID(healthyMallMainActivity);
        RequestContext requestContext = new RequestContext(REQUEST_DETLETE);
        requestContext.setUserId(healthyMallMainActivity.getCurrUserICare().getId());
        // The cart item id goes in the tag id, and the device UUID in the description field.
        requestContext.setTagId(suppierListBeans.get(supplierPosition).getPlainList().get(goodsPosition).getId());
        requestContext.setDesc(uuid);
        getPresenter().request(requestContext);
    }

    /**
     * 去结算的预保存
     */
    protected void preSave(List orderDetails, String supplierId) {
        // Sends the chosen order lines to the server before checkout. supplierId must be a numeric
        // string, since Integer.parseInt throws NumberFormatException on anything else, including
        // the empty string. The reply goes to preSaveResult.
        String uuid = PhoneUtil.getMyStaticUUID(healthyMallMainActivity);
        RequestContext requestContext = new RequestContext(REQUEST_PRE_SAVE);
        Map<String, Object> map = new HashMap<>();
        map.put("orderDetail", orderDetails);
        map.put("userId", healthyMallMainActivity.getCurrUserICare().getId());
        map.put("supplierId", Integer.parseInt(supplierId));
        map.put("source", "jkscAndroid");
        requestContext.setValueMap(map);
        requestContext.setTagId(uuid);
        getPresenter().request(requestContext);
    }

    /**
     * 获取预保存信息返回值
     *
     * @param presaveResultBean
     */
    public void preSaveResult(PreSaveResultBean presaveResultBean) {
        // Only a successful reply with a status other than 304 or 305 opens the order page,
        // passing the pre-save data and the prescription flag. A failed reply only shows its
        // message.
        if (presaveResultBean.isSuccess()) {
            if (304 == presaveResultBean.getStatus()) {//品种数超过限制
                new PopOverKind().show(healthyMallMainActivity,"为了保障您的用药安全，药品单次预约种类不得超过5种", "我知道了");
            } else if (305 == presaveResultBean.getStatus()) {//单品数超限
                new PopOverCount().show(healthyMallMainActivity, presaveResultBean.getData().getFinalMedicineList());
            } else {
                Intent intent = new Intent(healthyMallMainActivity, OrderCommitActivity.class);
                intent.putExtra("preSaveBean", presaveResultBean.getData());
                intent.putExtra("isPrescription",isPrescription);
                startActivity(intent);
            }
        } else {
            ToastUtil.showMessage(presaveResultBean.getMsg());
        }
    }

    /**
     * 删除商品后的返回数据
     *
     * @param shoppingCartListBean
     */
    public void delete(ShoppingCartListBean shoppingCartListBean) {
        // Removes the pressed item, and its supplier if it becomes empty, before merging the
        // server's list. setShopping copies selections by position, so removing locally first
        // keeps the old and new positions aligned.
        DialogUtil.dismissProgress();
        suppierListBeans.get(pIndex).getPlainList().remove(cIndex);
        if (ToolsUtils.isEmptyList(suppierListBeans.get(pIndex).getPlainList())) {
            suppierListBeans.remove(pIndex);
        }
        setShopping(shoppingCartListBean);
        setRecommend(shoppingCartListBean);
        broadCast();
    }


    /**
     * Sends a local in-process broadcast with action "refresh_cart_size" so listeners can update
     * the cart count.
     */
    private void broadCast() {
        //通知刷新购物车数量
        Intent intent = new Intent();
        intent.setAction("refresh_cart_size");
        LocalBroadcastManager.getInstance(healthyMallMainActivity).sendBroadcast(intent);
    }

    /**
     * 判断是否全选
     *
     * @param position
     * @param list
     */
    private void checkAllChecked(int position, List<ShoppingCartListBean.PlainListBean> list) {
        // Sets the supplier's select-all flag true only when every item in list is selected.
        // Example: [selected, unselected] stops at index 1 and gives false. An empty list runs no
        // iteration and reuses the previous isAllSelect value.
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).isSelect()) {//存在一个未被选中
                isAllSelect = false;//全选标记改为false
                break;
            }
            isAllSelect = true;
        }
        suppierListBeans.get(position).setSelectAllShop(isAllSelect);
    }

    /**
     * The back button finishes the host activity. The home button switches to tab 0 when the host
     * is the mall main activity, and otherwise starts that activity.
     */
    @OnClick({R.id.iv_back, R.id.tv_go_home, R.id.tv_load_more, R.id.tv_coudan, R.id.tv_settlement, R.id.tv_youhui})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                healthyMallMainActivity.finish();
                break;
            case R.id.tv_go_home:
                if (healthyMallMainActivity instanceof HealthyMallMainActivity){
                    ((HealthyMallMainActivity)healthyMallMainActivity).showDefaultTab(0);
                }else {
                    startActivity(new Intent(healthyMallMainActivity,HealthyMallMainActivity.class));
                }
                break;
            case R.id.tv_load_more:
                toMoreRecommend();
                break;
            case R.id.tv_settlement:
                toSettlement();
                break;
            case R.id.tv_youhui:
                break;
        }
    }

    /**
     * 去凑单
     *
     * @param supplierPosition
     */
    private void toYHGoodsList(int supplierPosition) {
        // A supplier without a coupon id gets a toast and no navigation.
        coudanId = suppierListBeans.get(supplierPosition).getCouponInfo().getId();
        if (ToolsUtils.isEmpty(coudanId)) {
            ToastUtil.showMessage("优惠券id不能为空");
            return;
        }
        Intent intent = new Intent(healthyMallMainActivity, YHGoodsListActivity.class);
        intent.putExtra("couponId", coudanId);
        intent.putExtra("supplierId", suppierListBeans.get(supplierPosition).getId());
        startActivity(intent);
    }

    private void toMoreRecommend() {
        Intent intent = new Intent(healthyMallMainActivity, RankListActivity.class);
        intent.putExtra("isRecommend", true);
        intent.putExtra("name", "更多推荐");
        startActivity(intent);
    }

    /**
     * 去结算
     */
    private void toSettlement() {
        // Builds one order line per selected item across all suppliers. Any selected item out of
        // stock aborts the whole checkout. supplierId ends up as the supplier of the last selected
        // item, which is enough because the select methods keep the selection within one supplier.
        // With nothing selected, no request is sent.
        orderDetail.clear();
        String supplierId = "";
        for (ShoppingCartListBean.SuppierListBean suppierListBean : suppierListBeans) {
            for (ShoppingCartListBean.PlainListBean plainListBean : suppierListBean.getPlainList()) {
                if (plainListBean.isSelect()) {
                    if (plainListBean.getStock() <= 0) {
                        ToastUtil.showMessage("库存不足");
                        return;
                    } else {
                        supplierId = plainListBean.getSupplier_id();
                        SettleOrderDetail settleOrderDetail = new SettleOrderDetail();
                        settleOrderDetail.activeId = plainListBean.getActive_id();
                        settleOrderDetail.medicineId = plainListBean.getMedicineId();
                        settleOrderDetail.id = plainListBean.getId();
                        settleOrderDetail.medicineType = plainListBean.getMedicineType();
                        settleOrderDetail.buyAmount = plainListBean.getBuyAmount();
                        // jointId is filled with the medicine id, the same value as medicineId.
                        settleOrderDetail.jointId = plainListBean.getMedicineId();
                        orderDetail.add(settleOrderDetail);
                    }
                }
            }
        }
        if (orderDetail.size() == 0) {
            ToastUtil.showMessage("请选择需要结算的商品");
        } else {
            //去预保存
            preSave(orderDetail, supplierId);
        }

    }

    /**
     * 请求购物车列表
     */
    protected void requestCartList() {
        // A plain reload resets isClickChoosed, so setShopping clears all selections. This is how
        // refresh and onResume start from an empty selection.
        isClickChoosed = false;
        RequestContext requestContext = new RequestContext(REQUEST_CART_LIST);
        requestContext.setUserId(healthyMallMainActivity.getCurrUserICare().getId());
        getPresenter().request(requestContext);
    }

    /**
     * 获取数据
     *
     * @param shoppingCartListBean
     */
    public void getCartList(ShoppingCartListBean shoppingCartListBean) {
        // Dismisses the progress dialog and the pull-to-refresh spinner, then fills
        // recommendations and cart from the same reply.
        DialogUtil.dismissProgress();
        if (swipeRefreshWidget.isRefreshing())
            swipeRefreshWidget.setRefreshing(false);
        setRecommend(shoppingCartListBean);
        setShopping(shoppingCartListBean);
    }

    /**
     * Replaces the recommendation grid with the cart reply's list, and hides the section and its
     * title when the list is empty.
     */
    private void setRecommend(ShoppingCartListBean shoppingCartListBean) {
        if (ToolsUtils.isEmptyList(shoppingCartListBean.getRecommendList())) {
            rlRecommendTitle.setVisibility(View.GONE);
            rvShoppingRecommend.setVisibility(View.GONE);
        } else {
            rlRecommendTitle.setVisibility(View.VISIBLE);
            rvShoppingRecommend.setVisibility(View.VISIBLE);
            recommendListBeans.clear();
            recommendListBeans.addAll(shoppingCartListBean.getRecommendList());
            shoppingCartRecommendAdpter.notifyDataSetChanged();
        }
    }

    private void setShopping(ShoppingCartListBean shoppingCartListBean) {
        // After a count change or delete, the new list takes its selections from the current list
        // by matching supplier and goods positions. An item stays selected only if it was selected
        // at the same position before and has stock above zero. Example: old supplier 0 =
        // [selected, unselected], new supplier 0 = [stock 0, stock 5] gives [unselected,
        // unselected] and select-all false.
        if (isUpdateCount){
            suppierListBeans1.clear();
            suppierListBeans1 = shoppingCartListBean.getSuppierList();
            if (!ToolsUtils.isEmptyList(suppierListBeans1)&&!ToolsUtils.isEmptyList(suppierListBeans)){
                //产生的新数据不包含选中状态 需要重新获取当前页面的选中状态
                for (int i = 0; i < suppierListBeans1.size(); i++) {
                    if (!ToolsUtils.isEmptyList(suppierListBeans1.get(i).getPlainList())){
                        isAllSelect = true;
                        for (int i1 = 0; i1 < suppierListBeans1.get(i).getPlainList().size(); i1++) {
                            //查询库存，有库存显示现在的选中状态，没库存显示未选中状态
                            boolean oldSelect = i < suppierListBeans.size() && i1 < suppierListBeans.get(i).getPlainList().size() && suppierListBeans.get(i).getPlainList().get(i1).isSelect();
                            suppierListBeans1.get(i).getPlainList().get(i1).setSelect(suppierListBeans1.get(i).getPlainList().get(i1).getStock() > 0 && oldSelect);
                            // isAllSelect stays true only while every goods item of the supplier
                            // is selected, so the supplier flag set below reflects all of them.
                            isAllSelect = isAllSelect && suppierListBeans1.get(i).getPlainList().get(i1).isSelect();
                        }
                        suppierListBeans1.get(i).setSelectAllShop(isAllSelect);
                    }
                }
            }
            // Refilled in place so the adapter, which holds this same list, sees the new data.
            suppierListBeans.clear();
            suppierListBeans.addAll(suppierListBeans1);
        }else  {
            suppierListBeans.clear();
            suppierListBeans.addAll(shoppingCartListBean.getSuppierList());
        }
        isUpdateCount = false;
        // A reload not started by a quantity change or delete drops every selection, leaving
        // totals at zero.
        if (!isClickChoosed) {//非点击单个数据刷新的数据 默认状态保持空状态
            for (int i = 0; i < suppierListBeans.size(); i++) {
                suppierListBeans.get(i).setSelectAllShop(false);
                for (int i1 = 0; i1 < suppierListBeans.get(i).getPlainList().size(); i1++) {
                    suppierListBeans.get(i).getPlainList().get(i1).setSelect(false);
                }
            }
        }
        // Recomputes totals from the final selection before the list redraws.
        setPriceData();
        if (ToolsUtils.isEmptyList(suppierListBeans)) {
            llEmptyContainer.setVisibility(View.VISIBLE);
        } else {
            llEmptyContainer.setVisibility(View.GONE);
        }
        mallShoppingCartGoodsAdapter.notifyDataSetChanged();
    }

    /**
     * Sums price and discount over selected goods with BigDecimal and rounds half-up to two
     * decimals after each addition. Example: 12.50 plus 3.335 gives 15.835, stored as 15.84. The
     * running total is turned back into BigDecimal with Double.toString, so it re-enters at its
     * printed decimal value.
     */
    private void setPriceData() {
        totalPrice = 0;
        allDisCountPrice = 0;
        isPrescription = false;
        for (int i = 0; i < suppierListBeans.size(); i++) {
            for (int i1 = 0; i1 < suppierListBeans.get(i).getPlainList().size(); i1++) {
                if (suppierListBeans.get(i).getPlainList().get(i1).isSelect()) {
                    // Once a selected prescription item is found, the flag stays true for the rest
                    // of the loop.
                    if (!isPrescription){
                        isPrescription = "1".equals(suppierListBeans.get(i).getPlainList().get(i1).getPrescriptionType());
                    }
                    totalPrice = (new BigDecimal(Double.toString(totalPrice))
                            .add(new BigDecimal(suppierListBeans.get(i).getPlainList().get(i1).getTotalPrice()))).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    // The discount is summed the same way and rounded half-up to 2 decimals.
                    allDisCountPrice = (new BigDecimal(Double.toString(allDisCountPrice))
                            .add(new BigDecimal(Double.toString(suppierListBeans.get(i).getPlainList().get(i1).getAllDiscountPrice())))).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                }
            }
        }

        tvTotal.setText(Html.fromHtml("<font color='#333333'>合计:</font><font color='#ff3636'>¥" + this.totalPrice + "</font>"));
        tvYouHui.setText("共优惠" + allDisCountPrice + "元");
        // The discount line appears only for a positive total discount.
        if (allDisCountPrice > 0) {
            tvYouHui.setVisibility(View.VISIBLE);
        } else {
            tvYouHui.setVisibility(View.GONE);
        }
        tvPrescriptionTip.setVisibility(isPrescription?View.VISIBLE:View.GONE);
        line.setVisibility(isPrescription?View.VISIBLE:View.GONE);
        // The settle button says it will make an appointment when prescription goods are selected,
        // and says it will settle otherwise; the tip and divider follow the same flag.
        tvSettlement.setText(isPrescription?"立即预约":"去结算");
    }

    /**
     * On any request failure, stops the progress dialog and refresh spinner and shows the error
     * message. No selection or list state is changed.
     */
    public void onNetworkError(HttpExceptionHandle.ResponeThrowable throwable) {
        DialogUtil.dismissProgress();
        if (swipeRefreshWidget.isRefreshing())
            swipeRefreshWidget.setRefreshing(false);
        ToastUtil.showMessage(throwable.message);
    }

    /**
     * Reloads the cart each time the fragment resumes, so changes made on other pages show up,
     * with all selections cleared.
     */
    @Override
    public void onResume() {
        super.onResume();
        requestCartList();
    }

    /**
     * Pull-to-refresh reloads the cart, and getCartList stops the spinner when the reply arrives.
     */
    @Override
    public void onRefresh() {
        requestCartList();
    }
}

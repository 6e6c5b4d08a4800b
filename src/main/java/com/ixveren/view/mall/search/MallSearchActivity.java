/*
 * Drives the mall search screen: a three-column grid of hot searches, a flow of search-history
 * tags, and a text field. Each of these opens ShopSearchResultActivity with the chosen keyword.
 * onResume asks the presenter for the history data, and getHisData refills the lists. A global
 * layout listener on the tag flow then trims the history to the visible rows and puts an expand
 * tag at the end when the flow reports overflow. Expand and collapse swap the adapter's list
 * between the full copy and a trimmed copy, and the clear icon asks for deletion and then reloads
 * the history.
 */
package com.ixveren.view.mall.search;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.galvoro.app.util.ToolsUtils;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.bean.MallSearchBean;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.view.mall.shop.shopsearch.ShopSearchResultActivity;
import com.ixveren.widgets.tagflowlayout.FlowLayout;
import com.ixveren.widgets.tagflowlayout.TagAdapter;
import com.ixveren.widgets.tagflowlayout.TagFlowLayout;
import com.umeng.analytics.MobclickAgent;
import com.ytx.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RequiresPresenter(MallSearchPresenter.class)
public class MallSearchActivity extends BaseToolbarActivity<MallSearchPresenter> implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.rl_header)
    RelativeLayout rlHeader;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.rv_hot)
    RecyclerView rvHot;
    @BindView(R.id.rl_hot)
    RelativeLayout rlHot;
    @BindView(R.id.tv_his)
    TextView tvHis;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.tf_his)
    TagFlowLayout tfHis;
    /**
     * Items of the hot-search grid, refilled in place by getHisData.
     */
    private List<MallSearchBean.SearchHistoryBean> hotSearch = new ArrayList<>();
    /**
     * List the tag adapter renders. It may be the full history, a trimmed prefix ending in an
     * expand tag, or the full history plus a collapse tag.
     */
    private List<MallSearchBean.SearchHistoryBean> hisSearch = new ArrayList<>();
    private BaseQuickAdapter<MallSearchBean.SearchHistoryBean, BaseViewHolder> hotSearchAdapter;
    private TagAdapter<MallSearchBean.SearchHistoryBean> hisTagAdapter;
    public static final int REQUEST_HIS_LIST = 1;
    public static final int REQUEST_DELETE_HIS = 2;
    /**
     * Set once mesureView has put the expand tag in place; getHisData resets it.
     */
    boolean isExpandMarked;
    private boolean isExpand;
    private boolean isReload;
    private int hisListSize;
    /**
     * Index reported by the flow layout as overflowing, captured by the layout listener when it
     * collapses the history.
     */
    private int orverFlowIndex;

    protected int getLayout() {
        return R.layout.activity_mall_search;
    }

    protected void initBeforeSetContentData() {
    }

    protected void initView() {
        setRecyclerView();
        MobclickAgent.onEvent(this,"mall_search");
    }

    /**
     * hisSearch1 keeps the full history as received and is the source when expanding; simpleSearch
     * is the copy that collapsing and mesureView cut down.
     */
    private List<MallSearchBean.SearchHistoryBean> hisSearch1 = new ArrayList<>();
    private List<MallSearchBean.SearchHistoryBean> simpleSearch = new ArrayList<>();//裁剪的list
    /**
     * Guards the layout listener so collapsing happens once per data load; getHisData resets it to
     * false.
     */
    private boolean isNeedExpand=false;
    private boolean isFirst=true;
    private void setRecyclerView() {
        hisTagAdapter = new TagAdapter<MallSearchBean.SearchHistoryBean>(hisSearch) {
            @Override
            public View getView(FlowLayout parent, int position, MallSearchBean.SearchHistoryBean s) {
                TextView tv = (TextView) View.inflate(MallSearchActivity.this, R.layout.item_his_search, null);
                if (!ToolsUtils.isEmpty(s.getId())) {
                    if (s.getId().equals("999")) {
                        tv.setText("");
                        tv.setBackgroundResource(R.drawable.his_point_down);
                    } else if (s.getId().equals("998")) {
                        tv.setText("");
                        tv.setBackgroundResource(R.drawable.his_point_up);
                    } else {
                        tv.setText(s.getKey_word());
                        tv.setBackgroundResource(R.drawable.bg_his_search);
                    }
                }
                return tv;
            }
        };
        tfHis.setAdapter(hisTagAdapter);
        tfHis.setOnTagClickListener((view, position, parent) -> {
            MobclickAgent.onEvent(this,"mall_search_click_his");
            MallSearchBean.SearchHistoryBean searchHistoryBean = hisSearch.get(position);
            if (searchHistoryBean.getId().equals("999")) {//展开
                hisSearch.clear();
                hisSearch.addAll(hisSearch1);
                // The collapse marker is appended after the full history, and the flow layout's
                // row limit is turned off so every tag is laid out.
                hisSearch.add(new MallSearchBean.SearchHistoryBean("998", ""));
                isExpand = true;
                tfHis.setLimit(false);
                hisTagAdapter.notifyDataChanged();
            } else if (searchHistoryBean.getId().equals("998")) {//收起
                // Keeps the first overFlowIndex + 1 entries and turns the last one into the expand
                // marker. Example: index 5 keeps entries 0 to 5 and replaces entry 5, showing five
                // keywords plus the marker.
                int overFlowIndex = tfHis.getOverFlowIndex();
                hisSearch.clear();
                hisSearch.addAll(simpleSearch.subList(0, overFlowIndex + 1));
                hisSearch.set(hisSearch.size() - 1, new MallSearchBean.SearchHistoryBean("999", ""));
                isExpand = false;
                tfHis.setLimit(true);
                hisTagAdapter.notifyDataChanged();
            } else {
                Intent intent = new Intent(MallSearchActivity.this, ShopSearchResultActivity.class);
                intent.putExtra("key", hisSearch.get(position).getKey_word());
                startActivity(intent);
            }
            return false;
        });
        // Hot searches are laid out three per row.
        rvHot.setLayoutManager(new GridLayoutManager(this, 3));
        hotSearchAdapter = new BaseQuickAdapter<MallSearchBean.SearchHistoryBean, BaseViewHolder>(R.layout.item_hot_search, hotSearch) {
            @Override
            protected void convert(BaseViewHolder helper, MallSearchBean.SearchHistoryBean item) {
                helper.setText(R.id.tv_content, item.getKey_word());

            }
        };
        rvHot.setAdapter(hotSearchAdapter);
        hotSearchAdapter.setOnItemClickListener((adapter, view, position) -> {
            MobclickAgent.onEvent(this,"mall_search_click_hot");
            Intent intent = new Intent(MallSearchActivity.this, ShopSearchResultActivity.class);
            intent.putExtra("key", hotSearch.get(position).getKey_word());
            startActivity(intent);
        });
        // Only the keyboard's search action starts a search and consumes the event; other actions
        // fall through to default handling.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchMeth();
                return true;
            }
            return false;
        });

        ViewTreeObserver viewTreeObserver = tfHis.getViewTreeObserver();
        // Runs after every layout pass. The first pass after new data that finds the limited flow
        // overflowing cuts hisSearch to the visible tags. The last visible tag becomes the expand
        // marker. isNeedExpand then blocks repeats until getHisData clears it.
        viewTreeObserver.addOnGlobalLayoutListener(() -> {
            boolean overFlow = tfHis.isOverFlow();
            if(tfHis.isLimit() && overFlow && !isNeedExpand){
                isNeedExpand = true;
                orverFlowIndex = tfHis.getOverFlowIndex();
                hisSearch.clear();
                hisSearch.addAll(hisSearch1.subList(0, orverFlowIndex + 1));
                hisSearch.set(hisSearch.size() - 1, new MallSearchBean.SearchHistoryBean("999", ""));
                hisTagAdapter.notifyDataChanged();
            }
        });
    }

    @Override
    @OnClick({R.id.iv_back, R.id.tv_search, R.id.iv_clear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                searchMeth();
                break;
            case R.id.iv_clear:
                // Deletion reply is handled by deleteResult, which fetches the history again
                // instead of editing the local lists.
                requestDeleteHisData();
                break;
        }
    }

    protected void requestHisData() {
        RequestContext ctx = new RequestContext(REQUEST_HIS_LIST);
        Map<String, Object> map = new HashMap<>();
        map.put("userId", getCurrUserICare().getId());
        ctx.setValueMap(map);
        getPresenter().request(ctx);
    }

    protected void requestDeleteHisData() {
        RequestContext ctx = new RequestContext(REQUEST_DELETE_HIS);
        Map<String, Object> map = new HashMap<>();
        map.put("userId", getCurrUserICare().getId());
        ctx.setValueMap(map);
        getPresenter().request(ctx);
    }

    public void deleteResult(MallSearchBean bean) {
        requestHisData();
    }

    public void getHisData(MallSearchBean bean) {
        // isReload is false only for the first response handled by this activity, and true for
        // every later one.
        isReload = !isFirst;
        isFirst = false;
        hotSearch.clear();
        hotSearch.addAll(bean.getMarketHotSearch());
        hotSearchAdapter.notifyDataSetChanged();
        // The same history is copied into three lists so expanding and collapsing can rebuild
        // hisSearch without another request.
        hisSearch.clear();
        hisSearch1.clear();
        hisSearch.addAll(bean.getUserSearchHistory());
        hisSearch1.addAll(bean.getUserSearchHistory());
        hisTagAdapter.notifyDataChanged();
        //隐藏还是显示搜索历史
        simpleSearch.clear();
        simpleSearch.addAll(hisSearch1);
        // The clear icon is shown only when there is history to delete.
        if (ToolsUtils.isEmptyList(hisSearch)) {
            ivClear.setVisibility(View.GONE);
        }else
            ivClear.setVisibility(View.VISIBLE);
        // Resetting both flags lets the layout listeners collapse the newly loaded history again.
        isExpandMarked = false;
        isNeedExpand = false;
    }

    /**
     * Registers a layout listener that, while collapsed, drops the last item of simpleSearch each
     * time the flow is taller than 250 pixels. Each drop re-renders and triggers another layout,
     * so it repeats until the flow fits. It then replaces the last visible tag with the expand
     * marker once. After a reload it unregisters itself.
     */
    private void mesureView() {
        ViewTreeObserver vto = tfHis.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isExpand)
                    return;
                if (tfHis.getHeight() > 250) {
                    isNeedExpand = true;
                    if (ToolsUtils.isEmptyList(simpleSearch)) {
                        return;
                    } else {
                        simpleSearch.remove(simpleSearch.size() - 1);
                        hisSearch.clear();
                        hisSearch.addAll(simpleSearch);
                        hisTagAdapter.notifyDataChanged();
                    }
                } else if (!isExpandMarked) {
                    if (!isNeedExpand) {
                        return;
                    } else {
                        if (ToolsUtils.isEmptyList(hisSearch))
                            return;
                        else {
                            hisSearch.set(hisSearch.size() - 1, new MallSearchBean.SearchHistoryBean("999", ""));
                            hisTagAdapter.notifyDataChanged();
                            isExpandMarked = true;
                        }
                        if (isReload) {
                            tfHis.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            isReload = false;
                        }
                    }
                }
            }
        });
    }

    public void onNetworkError(HttpExceptionHandle.ResponeThrowable e) {
        ToastUtil.showMessage(e.message);
    }

    /**
     * Hides the keyboard first, then rejects only an exactly empty field; text made of spaces is
     * passed on as the keyword. The field is cleared before the results screen opens.
     */
    public void searchMeth() {
        MobclickAgent.onEvent(this,"mall_search_click");
        InputMethodManager imm = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        String string = etSearch.getText().toString();
        if ("".equals(string)) {
            ToastUtil.showMessage("请输入要搜索的内容！");
        } else {
            etSearch.setText("");
            Intent intent = new Intent(MallSearchActivity.this, ShopSearchResultActivity.class);
            intent.putExtra("key", string);
            startActivity(intent);
        }
    }

    /**
     * History and hot searches are requested on every resume, so the lists are rebuilt each time
     * the screen returns to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        requestHisData();
    }
}

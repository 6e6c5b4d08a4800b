/*
 * Collects a search keyword for one shop's goods and opens the result screen with it. initView
 * reads the shop id from the "supplierId" intent extra and passes it on unchanged. The keyboard's
 * search action and the search text both call searchGoods. searchGoods refuses an empty keyword
 * with a toast; otherwise it starts ShopSearchResultActivity with "key" and "supplierId" extras,
 * which that screen reads under the same names.
 */
package com.ixveren.view.mall.shop.shopsearch;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galvoro.app.R;
import com.galvoro.app.util.ToolsUtils;
import com.ixveren.base.BaseToolbarActivity;
import com.umeng.analytics.MobclickAgent;
import com.ytx.ToastUtil;

/**
 * @Title: ShopSearchActivity.java
 * @Description：店铺内商品搜索页
 */
public class ShopSearchActivity extends BaseToolbarActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    /**
     * Filled once in initView from the launching intent and forwarded as is with every search.
     */
    private String supplierId;//店铺id
    @Override
    protected int getLayout() {
        return R.layout.activity_mall_shop_search;
    }

    @Override
    protected void initBeforeSetContentData() {

    }

    @Override
    protected void initView() {
        supplierId = getIntent().getStringExtra("supplierId");

        // Returning true only for IME_ACTION_SEARCH consumes that action; any other editor action
        // falls through to the default handling.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchGoods();
                return true;
            }
            return false;
        });

        tvSearch.setOnClickListener(v -> {
            MobclickAgent.onEvent(this, "shangcheng_dianpu_soubendian");
            searchGoods();
        });

        ivBack.setOnClickListener(v -> finish());
        MobclickAgent.onEvent(this, "shangcheng_dianpu_sousuo");
    }

    /**
     * 搜索商品
     */
    public void searchGoods() {
        // The keyboard is hidden before the input is checked, so it also closes when the
        // empty-input toast is shown.
        hideSoftKeyboard(etSearch);
        final String key = etSearch.getText().toString();
        if (ToolsUtils.isEmpty(key)) {
            ToastUtil.showMessage("请输入要搜索的内容！");
        } else {
            Intent intent = new Intent(ShopSearchActivity.this, ShopSearchResultActivity.class);
            // These extra names must match what ShopSearchResultActivity.initData reads.
            intent.putExtra("key",key);
            intent.putExtra("supplierId",supplierId);
            startActivity(intent);
        }
    }
}

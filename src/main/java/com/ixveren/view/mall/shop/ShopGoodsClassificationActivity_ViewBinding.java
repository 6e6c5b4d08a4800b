/*
 * Links ShopGoodsClassificationActivity's six annotated fields to views found under a source root,
 * and routes clicks on iv_search and rl_cart to target.onClick. The two click views are kept so
 * that unbind can detach their listeners. unbind then clears the fields and may run only once per
 * instance.
 */
package com.ixveren.view.mall.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvoro.app.R;
import com.google.android.material.tabs.TabLayout;
import com.ixveren.base.BaseToolbarActivity_ViewBinding;

public class ShopGoodsClassificationActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {
    private ShopGoodsClassificationActivity target;

    private View ivSearchView;
    private View rlCartView;

    public ShopGoodsClassificationActivity_ViewBinding(ShopGoodsClassificationActivity target) {
        // Uses the window's decor view as the root for every id lookup.
        this(target, target.getWindow().getDecorView());
    }

    public ShopGoodsClassificationActivity_ViewBinding(final ShopGoodsClassificationActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the layout, so every bound id must
        // exist there.
        view = Utils.findRequiredView(source, R.id.iv_search, "method 'onClick'");
        ivSearchView = view;
        // DebouncingOnClickListener drops a click that arrives while the previous one is still
        // pending, so a double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivShop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'ivShop'", ImageView.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
        target.tvShopAddress = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'tvShopAddress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_cart, "method 'onClick'");
        rlCartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvCartCount = Utils.findRequiredViewAsType(source, R.id.tv_cart_count, "field 'tvCartCount'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        ShopGoodsClassificationActivity target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivShop = null;
        target.tvShopName = null;
        target.tvShopAddress = null;
        target.tvCartCount = null;
        target.tabLayout = null;
        target.viewPager = null;

        // Removing the listeners drops the anonymous classes' reference to the activity.
        ivSearchView.setOnClickListener(null);
        ivSearchView = null;
        rlCartView.setOnClickListener(null);
        rlCartView = null;

        super.unbind();
    }
}

/*
 * Registers the two network requests of the preference goods page with the presenter base. Request
 * 1 loads coupon goods and delivers them to getYHGoods. Request 2 adds an item to the cart and
 * delivers the result to addResult. Both send failures to onNetworkError. Each lambda reads
 * requestContext.getValueMap() when it is invoked, so the view must fill that context before
 * starting the request.
 */
package com.ixveren.view.mall.preference;

import android.os.Bundle;

import com.ixveren.base.BaseRxPresenter;
import com.ixveren.network.HttpRetrofit;
import com.ixveren.network.RetryWhenNetworkException;

public class YHGoodsListPresenter extends BaseRxPresenter<YHGoodsListActivity> {
    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        restartableFirst(1, () ->HttpRetrofit.getInstance().apiService.findCouponGoods(requestContext.getValueMap())
                        .compose(HttpRetrofit.toTransformer())
                        .retryWhen(new RetryWhenNetworkException()),
               YHGoodsListActivity::getYHGoods,
                YHGoodsListActivity::onNetworkError);
        // Uses toTransformer1 rather than toTransformer, so the cart response goes through a
        // different conversion than the goods list. Both requests retry on network exceptions.
        restartableFirst(2, () ->HttpRetrofit.getInstance().apiService.addShoppingCart(requestContext.getValueMap())
                        .compose(HttpRetrofit.toTransformer1())
                        .retryWhen(new RetryWhenNetworkException()),
                YHGoodsListActivity::addResult,
                YHGoodsListActivity::onNetworkError);

    }

}

/*
 * Wraps the cart HTTP endpoints behind a lazily created singleton. Each method builds a URL from a
 * base address and a ConstICare path, sends a GET or a JSON POST through RequestUtil, and parses
 * the reply with Gson into a result bean. Every method returns a bean, never null: an empty parse
 * result or any exception becomes a failure bean with an error message. Callers therefore check
 * the success flag rather than catching exceptions.
 */
package com.galvoro.app.view.buymedicine;

import com.solsanix.app.util.RequestUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvoro.app.ConstICare;
import com.galvoro.app.entity.BaseBeanMy;
import com.ixveren.view.home.search.CarShotSizeBean;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class ShoppingCartService {
    private ShoppingCartService() {
    }

    private static ShoppingCartService medicineService;

    /**
     * Synchronized so that two threads calling at once cannot both see null and create separate
     * instances.
     */
    public static synchronized ShoppingCartService getInstance() {
        if (medicineService == null) {
            medicineService = new ShoppingCartService();
        }
        return medicineService;
    }

    /**
     * 获取移动端购物车列表
     *
     * @param userId   用户id
     * @param deviceId 设备id
     * @return
     */
    public CartList4Json getCartList(String userId, String deviceId) {
        // The ConstICare path serves as a format template; its placeholders receive userId and
        // then deviceId.
        String uri = String.format("https://shop.example/mhealthApi/" + ConstICare.API_CART_LIST, userId, deviceId);
        CartList4Json resultBean = null;
        try {
            // Exceptions from the request or from Gson go to the catch below, which gives a
            // different message from the null-parse case.
            String jsonString = RequestUtil.getRequest(uri, true);
            Gson gson = new Gson();
            Type type = new TypeToken<CartList4Json>() {
            }.getType();
            resultBean = gson.fromJson(jsonString, type);
            if (resultBean == null) {
                resultBean = new CartList4Json(false, "服务器返回数据异常!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            resultBean = new CartList4Json(false, "请求数据失败");
        }
        return resultBean;
    }
    /**
     * 获取移动端购物车列表
     *
     * @param userId   用户id
     * @return
     */
    public CarShotSizeBean getCartList(String userId) {
        // Uses a different API base than the other calls and sends userId in a JSON body instead
        // of in the URL.
        String uri = "https://shop.example/jklApi/" + ConstICare.API_CART_LIST_NEW;
        Gson gson = new Gson();
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("userId", userId);
        // Serializes to a single object such as {"userId":"42"}.
        String params = gson.toJson(queryMap);
        CarShotSizeBean resultBean = null;
        try {
            String jsonString = RequestUtil.postJson(uri, params);
            gson = new Gson();
            Type type = new TypeToken<CarShotSizeBean>() {
            }.getType();
            resultBean = gson.fromJson(jsonString, type);
            if (resultBean == null) {
                resultBean = new CarShotSizeBean(false, "服务器返回数据异常!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            resultBean = new CarShotSizeBean(false, "服务器返回数据异常!");
        }
        return resultBean;
    }


    /**
     * 更新购物车中商品购买数量
     *
     * @param userId   用户id
     * @param amount   商品Id与商品数量
     * @param deviceId 设备id
     * @return 返回修改后的商品数量数据
     */
    public CartList4Json updateBuyAmount(String userId, CartItemIdAmount amount, String deviceId) {
        Gson gson = new Gson();
        String jsonbuyAmount = gson.toJson(amount);
        // Wraps the one item in brackets so the body is a JSON array with a single element, e.g.
        // [{...}].
        String params = "[" + jsonbuyAmount + "]";
        // userId is appended directly to the path, and deviceId goes in the query string.
        String uri = "https://shop.example/mhealthApi/" + ConstICare.API_UPDATE_CART_LIST + userId + "?deviceId=" + deviceId;
        CartList4Json resultBean = null;
        try {
            String jsonString = RequestUtil.postJson(uri, params);
            gson = new Gson();
            Type type = new TypeToken<CartList4Json>() {
            }.getType();
            resultBean = gson.fromJson(jsonString, type);
            if (resultBean == null) {
                resultBean = new CartList4Json(false, "服务器返回数据异常!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            resultBean = new CartList4Json(false, "服务器返回数据异常!");
        }
        return resultBean;
    }

    /**
     * 删除购物车中商品
     *
     * @param serverId         用户id
     * @param deviceId         设备id
     * @param MedicineDetailId 购物车Id
     * @return 返回剩余数据
     */
    public CartList4Json deleteCartItem(String serverId, String deviceId, String MedicineDetailId) {
        // Fills the template's three placeholders with serverId, deviceId and MedicineDetailId, in
        // that order.
        String uri = String.format("https://shop.example/mhealthApi/" + ConstICare.API_DELETE_CART_ITEM, serverId, deviceId, MedicineDetailId);
        CartList4Json resultBean = null;
        try {
            String jsonString = RequestUtil.getRequest(uri, true);
            Gson gson = new Gson();
            Type type = new TypeToken<CartList4Json>() {
            }.getType();
            resultBean = gson.fromJson(jsonString, type);
            if (resultBean == null) {
                resultBean = new CartList4Json(false, "服务器返回数据异常!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            resultBean = new CartList4Json(false, "请求数据失败");
        }
        return resultBean;
    }

    /**
     * 添加购物车
     *
     * @return BaseBeanMy
     */
    public BaseBeanMy addCartTask(AddCartItemIdAmount amount) {
        Gson gson = new Gson();
        // The item object itself is the request body, unlike updateBuyAmount, which wraps it in an
        // array.
        String addCart = gson.toJson(amount);
        String uri = "https://shop.example/mhealthApi/" + ConstICare.API_ADD_CART_ITEM;
        BaseBeanMy resultBean = null;
        try {
            String jsonString = RequestUtil.postJson(uri, addCart);
            gson = new Gson();
            Type type = new TypeToken<BaseBeanMy>() {
            }.getType();
            resultBean = gson.fromJson(jsonString, type);
            if (resultBean == null) {
                resultBean = new BaseBeanMy(false, "服务器返回数据异常!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            resultBean = new BaseBeanMy(false, "服务器返回数据异常!");
        }
        return resultBean;
    }
}

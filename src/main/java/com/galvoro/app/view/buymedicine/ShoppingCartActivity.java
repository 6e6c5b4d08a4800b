/*
 * Shows the signed-in user's shopping cart. onCreate sends a user without a session to login;
 * otherwise init wires a list adapter that shares cartListData and the sum, freight and subtotal
 * views. Each onResume clears the list and starts two loads. LoadCartListTask fetches the cart off
 * the main thread, marks every row selected, adds up in-stock prices into totalPrice and picks the
 * postage text. LoadActiveInfo fetches promotion info on a plain thread and posts the tip text
 * back to the UI thread.
 */
package com.galvoro.app.view.buymedicine;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solsanix.app.MyCallback;
import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.LogMe;
import com.solsanix.app.util.PhoneUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.MedicActiveInfo4Json;
import com.ixveren.view.HomeActivity;
import com.umeng.analytics.MobclickAgent;
import com.ytx.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车列表界面
 */

public class ShoppingCartActivity extends LoginIcareFilterActivity implements View.OnClickListener {

    TextView tv_submit;
    ImageView iv_all_select;
    TextView tv_choose_all;
    /**
     * Starts true because every row is marked selected when the cart loads; chooseAll flips it on
     * each tap.
     */
    boolean isAllSelect = true;
    TextView tv_sum;
    ListView lv_inf;
    TextView tv_med_freight;
    TextView tv_show_postage;
    ShopingCartAdapter mShopingCartAdapter;
    /**
     * The adapter in init gets this same list instance, so clear and addAll here change what the
     * list shows once notifyDataSetChanged runs.
     */
    public List<CartList4Json.CartItemData> cartListData = new ArrayList<>();
    String userId;
    View lv_footview;
    TextView tv_subtotal;
    TextView tv_active_info;

    private View rl_empty;
    private View ll_main;
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.shoping_cart);
        mUser = getCurrUserICare();
        // Without a current user no cart can be loaded. Calling finish inside onCreate means
        // onResume is not reached, so the adapter that init would create is never used.
        if (mUser == null) {
            toLoginActivity(this.getClass().getName());
            this.finish();
            return;
        }
        LogMe.d("===========mUser:" + mUser.toString());
        userId = mUser.getId();
        init();
        setTitle("购物车");
        tv_rightImage.setVisibility(View.VISIBLE);
        tv_rightImage.setText("首页");
        tv_rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(ShoppingCartActivity.this,HomeActivity.class);
                intent.putExtra("isTransfer",true);
                startActivity(intent);
                finish();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ShoppingCartActivity");
        MobclickAgent.onResume(this);          //统计时长
        // Clearing the shared list and the total before reloading stops rows and sums from an
        // earlier visit from being counted twice when the task appends the new data.
        cartListData.clear();
        totalPrice = 0.0;
        mShopingCartAdapter.notifyDataSetChanged();
        // This progress dialog is dismissed in LoadCartListTask.onPostExecute, not by the
        // activity-info thread.
        DialogUtil.showProgress(this);
        LoadActiveInfo();
        new LoadCartListTask().execute();

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ShoppingCartActivity");
        MobclickAgent.onPause(this);
    }

    public void init() {
        // The footer's freight and subtotal views are handed to the adapter together with the
        // bottom-bar views.
        lv_footview = LayoutInflater.from(this).inflate(R.layout.lv_footview, null, false);
        tv_med_freight = lv_footview.findViewById(R.id.tv_med_freight);
        tv_subtotal =  lv_footview.findViewById(R.id.tv_subtotal);
        iv_all_select = findViewById(R.id.iv_med_select);
        tv_choose_all = findViewById(R.id.tv_choose_all);
        tv_active_info = findViewById(R.id.tv_active_info);
        iv_all_select.setOnClickListener(this);
        rl_empty = findViewById(R.id.rl_empty);
        ll_main = findViewById(R.id.ll_main);
        tv_choose_all.setOnClickListener(this);
        lv_inf = findViewById(R.id.lv_inf);
        tv_sum = findViewById(R.id.tv_sum);
        tv_submit = findViewById(R.id.tv_submit);
        tv_show_postage = findViewById(R.id.tv_show_postage);
        // The adapter receives the select-all icon, sum, submit, freight and subtotal views so it
        // can update them itself when rows change.
        mShopingCartAdapter = new ShopingCartAdapter(this, cartListData, iv_all_select, tv_sum, tv_submit, tv_med_freight, tv_subtotal);
        // The adapter calls this when the cart becomes empty, which switches to the same empty
        // layout the load task uses.
        mShopingCartAdapter.setOnZeroCartListener(new MyCallback() {
            @Override
            public void onCallback(Object anyobj) {
                rl_empty.setVisibility(View.VISIBLE);
                ll_main.setVisibility(View.INVISIBLE);
            }
        });
        lv_inf.setAdapter(mShopingCartAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_med_select:
                chooseAll();
                break;
            case R.id.tv_choose_all:
                chooseAll();
                break;
        }
    }

    /**
     * The adapter gets the flag's value before it is flipped. With isAllSelect true, the adapter
     * is called with true, the icon changes to the unselected image and the flag becomes false;
     * the next tap does the reverse.
     */
    private void chooseAll() {
        if (isAllSelect) {
            mShopingCartAdapter.updateCheckedAndTotal(isAllSelect);
            iv_all_select.setImageResource(R.drawable.icon_no_select);
            isAllSelect = false;
        } else {
            mShopingCartAdapter.updateCheckedAndTotal(isAllSelect);
            iv_all_select.setImageResource(R.drawable.icon_select);
            isAllSelect = true;
        }
    }

    /**
     * Sum of totalPrice over in-stock rows, reset to 0.0 on each onResume and rounded to two
     * decimals after loading.
     */
    double totalPrice = 0.0;

    public class LoadCartListTask extends AsyncTask<Void, Void, Void> {

        /**
         * Stays null only if the request throws; a null service result is replaced with a failed
         * CartList4Json that carries an error message.
         */
        CartList4Json cl;

        @Override
        protected Void doInBackground(Void... params) {
            try {
                String uuId = PhoneUtil.getMyStaticUUID(ShoppingCartActivity.this);
                cl = ShoppingCartService.getInstance().getCartList(userId, uuId);
                if (cl == null) {
                    cl = new CartList4Json(false, "接口调用异常！");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            DialogUtil.dismissProgress();
            // A missing result or missing data both show the empty layout. A toast appears only
            // when there is no result or the result reports failure, so a successful response
            // without data shows no message.
            if (cl == null || cl.data == null) {
                if (cl == null || !cl.success) {
                    ToastUtil.showMessage(cl == null ? "接口调用异常！" : cl.msg);
                }
                rl_empty.setVisibility(View.VISIBLE);
                ll_main.setVisibility(View.INVISIBLE);
                return;
            }
            cartListData.addAll(cl.data);
            //判断是否有数据
            if (cartListData.size() == 0) {
                rl_empty.setVisibility(View.VISIBLE);
                ll_main.setVisibility(View.INVISIBLE);
                return;
            }
            // Switches back to the main layout only if an earlier empty state hid it; both empty
            // paths set ll_main to INVISIBLE.
            if (ll_main.getVisibility() == View.INVISIBLE) {
                rl_empty.setVisibility(View.GONE);
                ll_main.setVisibility(View.VISIBLE);
            }
            //页面数据解析
            for (int i = 0; i < cartListData.size(); i++) {
                //初次默认让所有checkbox都变成选中状态
                cartListData.get(i).isSelect = true;
                // Every row is selected, but rows with stock 0 are left out of the total.
                if (cartListData.get(i).stock != 0) {
                    totalPrice = totalPrice + cartListData.get(i).totalPrice;
                }
            }
            // Always gets a non-empty list here, because the empty case returned earlier.
            showPostFee(cartListData);
            //格式化金额
            totalPrice = Math.round(totalPrice * 100) / 100.00;
            tv_sum.setText("¥" + totalPrice);
            mShopingCartAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The first row with a non-empty active_id sets the activity free-shipping text and ends the
     * loop. If no row has one, each pass writes the threshold free-shipping text, so that text is
     * what remains.
     */
    public void showPostFee(List<CartList4Json.CartItemData> cartListData) {
        for (int i = 0; i < cartListData.size(); i++) {
            if (!TextUtils.isEmpty(cartListData.get(i).active_id)) {
                tv_show_postage.setText("1元购药活动包邮");
                break;
            }else {
                tv_show_postage.setText("满69元包邮");
            }
        }
    }
    /**
     * Hold the formatted dates. If parsing throws, the field keeps its earlier value (null on the
     * first load) and the tip is still built.
     */
    private String startTime;
    private String endTime;
    public void LoadActiveInfo() {
        new Thread() {
            @Override
            public void run() {
                // The network call runs on this worker thread. A failed result, missing data or a
                // missing active block ends the thread without touching the views.
                final MedicActiveInfo4Json medicActiveInfo4Json = MedicineService.getInstance().getActiveInfo();
                if (!medicActiveInfo4Json.success || medicActiveInfo4Json.data == null || medicActiveInfo4Json.data.active == null) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A disabled value of "0" shows the tip; any other value hides it.
                        if ("0".equals(medicActiveInfo4Json.data.active.disabled)) {
                            tv_active_info.setVisibility(View.VISIBLE);
                            // Converts dates given as yyyy-MM-dd into the year-month-day form with
                            // Chinese unit characters used in the tip.
                            SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
                            try {
                                startTime=dateFormat.format(format.parse(medicActiveInfo4Json.data.active.startTime.toString()));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            try {
                                endTime=dateFormat.format(format.parse(medicActiveInfo4Json.data.active.endTime.toString()));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // The tip reads start date, two dashes, end date, then the activity
                            // name and description appended with no separator.
                            StringBuffer str4 = new StringBuffer().append(startTime).append("--").append(endTime).append(medicActiveInfo4Json.data.active.activeName).append(medicActiveInfo4Json.data.active.activeDesc);
                            tv_active_info.setText("小提示:\n" + str4.toString());
                        } else {
                            tv_active_info.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }.start();
    }
}

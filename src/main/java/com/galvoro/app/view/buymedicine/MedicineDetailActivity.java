/*
 * Shows one medicine's details to a logged-in user and lets them add it to the cart, buy it at
 * once, open its instructions, or call a hotline. onCreate stores the medicine id, sends users who
 * are not logged in to login, and wires the views in init. Each onResume reloads the detail
 * through MediniceTask, which calls initDetail, and reloads the cart count through
 * LoadCartListTask. An activeId from the intent switches the screen between regular and activity
 * pricing. initDetail fills free_shipping, active_price and stockString, which the click handlers
 * read later, so those handlers depend on the detail load having finished.
 */
package com.galvoro.app.view.buymedicine;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.solsanix.app.util.LogMe;
import com.solsanix.app.util.PhoneUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.BaseBeanMy;
import com.ixveren.view.HomeActivity;
import com.ixveren.view.home.search.CarShotSizeBean;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MedicineDetailActivity extends LoginIcareFilterActivity {
    /**
     * One cart item is reused for every add: initDetail sets its specifications, and addTocart
     * sets the rest just before each request.
     */
    AddCartItemIdAmount cartItem = new AddCartItemIdAmount();
    private Toast mToast;
    String userId, medicineId;
    private String deviceId, stockString, activeId;
    List<SubMedOrderDetail> orderDetail;
    SubMedOrderDetail oDetail;
    ImageView iv_active;
    TextView tv_onebuy_price, tv_logo_price, medicine_pre_price, medicine_now_price, tv_add_to_cart, tv_current_buy, tv_free_shipping,
            medicine_name, iv_point, tv_sell_out;
    double active_price;
    int free_shipping;
    LinearLayout ll_evalute, ll_one_buy, ll_medicine_phone, ll_instr_spec, ll_bottom;
    RelativeLayout rl_gotocart;
    /**
     * A message with what 0 cancels the shared toast; LoadAddCartTask posts one 1200 ms after a
     * successful add.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                cancelToast();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        medicineId = getIntent().getStringExtra("medicineId");
        activeId = getIntent().getStringExtra("activeId");
        // The id is saved before the login check, so it is stored even when the user is then
        // redirected to login.
        saveMedicineId(medicineId);
        setContentView(R.layout.medicine_detail);
        mUser = getCurrUserICare();
        // With no current user, this opens login with this class's name and then finishes; the
        // return keeps init and the network setup from running.
        if (mUser == null) {
            toLoginActivity(getClass().getName());
            finish();
            return;
        }
        LogMe.d("===========mUser:" + mUser.toString());

        userId = mUser.getId();
        // The device id is passed with the user id and phone number to the buy-eligibility check.
        deviceId = PhoneUtil.getMyStaticUUID(this);
        orderDetail = new ArrayList<>();
        oDetail = new SubMedOrderDetail();
        init();
        setTitle("药品详情");
        tv_rightImage.setVisibility(View.VISIBLE);
        tv_rightImage.setText("首页");
        // The right header button opens HomeActivity with isTransfer set to true and closes this
        // screen.
        tv_rightImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MedicineDetailActivity.this, HomeActivity.class);
                intent.putExtra("isTransfer", true);
                startActivity(intent);
                finish();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MedicineDetailActivity");
        MobclickAgent.onResume(this);
        // Both loads run on every resume, so coming back from the cart or the order screen
        // refreshes the price, stock and cart badge.
        new MediniceTask().execute();
        new LoadCartListTask().execute();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MedicineDetailActivity");
        MobclickAgent.onPause(this);
    }

    public void init() {
        rl_gotocart = (RelativeLayout) findViewById(R.id.rl_gotocart);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        rl_gotocart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MedicineDetailActivity.this,
                        ShoppingCartActivity.class);
                startActivity(intent);
            }
        });
        tv_onebuy_price = (TextView) findViewById(R.id.tv_onebuy_price);
        tv_logo_price = (TextView) findViewById(R.id.tv_logo_price);
        tv_add_to_cart = (TextView) findViewById(R.id.tv_add_to_cart);
        tv_current_buy = (TextView) findViewById(R.id.tv_current_buy);
        iv_point = (TextView) findViewById(R.id.iv_point);
        iv_active = (ImageView) findViewById(R.id.iv_acitve);
        tv_free_shipping = (TextView) findViewById(R.id.tv_free_shipping);
        tv_add_to_cart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(MedicineDetailActivity.this,
                        "jiarugouwuche");
                // canBuyOrNot runs on its own thread and only shows a message, so addTocart below
                // starts at the same time whatever that check returns.
                if (activeId != null) {
                    canBuyOrNot();
                }

                addTocart();
            }
        });
        tv_current_buy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(MedicineDetailActivity.this, "lijigoumai");
                if (activeId != null) {
                    canBuyOrNot();
                }

                // The list is cleared so that only this one item is sent, and oDetail is the same
                // object each time, overwritten field by field.
                orderDetail.clear();
                final Intent intent = new Intent(MedicineDetailActivity.this,
                        MedicineOrderSubmissionActivity.class);
                // The price is read back from the displayed text, so it must be a plain number;
                // for example, "12.50" gives 12.5.
                Double d = Double.parseDouble(medicine_now_price.getText()
                        .toString());
                oDetail.medicineId = medicineId;
                oDetail.buyAmount = 1;
                oDetail.medicineName = medicine_name.getText().toString();
                oDetail.activeId = activeId;
                // Without an activity, the regular price and the shipping threshold from the
                // detail are used. With an activity, price still holds the regular price,
                // active_price carries the activity price, and the shipping threshold is 0.
                if (TextUtils.isEmpty(activeId)) {
                    oDetail.price = d;
                    oDetail.free_shipping_consume = free_shipping;
                } else {
                    oDetail.price = d;
                    oDetail.active_price = active_price;
                    oDetail.free_shipping_consume = 0;
                }

                orderDetail.add(oDetail);
                intent.putExtra("orderDetail",
                        (Serializable) orderDetail);
                intent.putExtra("medicineId", medicineId);
                intent.putExtra("activeId", activeId);
                startActivity(intent);
            }
        });
        medicine_name = (TextView) findViewById(R.id.medicine_name);
        tv_sell_out = (TextView) findViewById(R.id.tv_sell_out);
        medicine_now_price = (TextView) findViewById(R.id.medicine_now_price);
        ll_instr_spec = (LinearLayout) findViewById(R.id.ll_instr_spec);
        ll_instr_spec.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The instructions screen gets the displayed name and price plus stock, activity
                // and shipping values, so the detail must have loaded first for these to be
                // filled.
                final Intent intent = new Intent(MedicineDetailActivity.this,
                        MedicineInstructionSpeclficationActivity.class);
                intent.putExtra("str_price", medicine_now_price.getText()
                        .toString());
                intent.putExtra("medicine_name", medicine_name.getText()
                        .toString());
                intent.putExtra("medicineId", medicineId);
                intent.putExtra("stock", stockString);
                intent.putExtra("activeId", activeId);
                intent.putExtra("free_shipping", free_shipping);
                intent.putExtra("active_price", active_price);
                startActivity(intent);
            }
        });

        ll_one_buy = (LinearLayout) findViewById(R.id.ll_one_buy);
        ll_medicine_phone = (LinearLayout) findViewById(R.id.ll_medicine_phone);
        ll_medicine_phone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A custom dialog shows the hotline; the call button opens the dialer with the
                // number filled in, and both buttons dismiss the dialog.
                final AlertDialog dialog = new AlertDialog.Builder(
                        MedicineDetailActivity.this).create();
                View view = View.inflate(MedicineDetailActivity.this,
                        R.layout.dialog_phone, null);
                TextView tv_phone = (TextView) view
                        .findViewById(R.id.tv_phone);
                TextView tv_call = (TextView) view
                        .findViewById(R.id.tv_call);

                tv_call.getPaint().setFakeBoldText(true);
                tv_call.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(
                                "android.intent.action.DIAL",
                                Uri.parse("tel:" + "4000000000"));
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
                TextView tv_cancel = (TextView) view
                        .findViewById(R.id.tv_cancel);
                tv_cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                    }
                });
                tv_phone.setText("400-000-0000");
                dialog.setView(view);
                dialog.show();

            }
        });

    }

    /**
     * Copies the server detail into fields and views. An empty or null activeId takes the regular
     * branch; any other value takes the activity branch.
     */
    public void initDetail(MedicineDetail4Json.MedicineDetail medicineD) {
        free_shipping = medicineD.free_shipping_consume;
        active_price = medicineD.activePrice;
        medicine_name.setText(medicineD.goodsName);
        if (!TextUtils.isEmpty(activeId)) {
            iv_active.setVisibility(View.VISIBLE);
            // In activity mode the regular price is greyed and struck through, and the activity
            // price is shown next to it with a ¥ prefix.
            medicine_now_price.setText(medicineD.price);
            tv_free_shipping.setText("1元购药活动包邮");
            tv_logo_price.setTextColor(Color.parseColor("#747474"));
            medicine_now_price.setTextColor(Color.parseColor("#747474"));
            // setFlags replaces every paint flag with strike-through plus anti-alias, rather than
            // adding to the flags already set.
            medicine_now_price.getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tv_logo_price.getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tv_onebuy_price.setVisibility(View.VISIBLE);
            tv_onebuy_price.setText("¥" + medicineD.activePrice);

        } else {
            iv_active.setVisibility(View.INVISIBLE);
            medicine_now_price.setText(medicineD.price);
            // The shipping threshold is put into the label; for example, 99 gives "满99元包邮".
            tv_free_shipping.setText("满" + free_shipping + "元包邮");
        }
        cartItem.specifications = medicineD.specifications;
        stockString = medicineD.stock;
        // Only the exact string "0" counts as sold out: it shows the sold-out label and hides the
        // buy buttons. Any other value, null included, shows the buttons.
        if ("0".equals(stockString)) {
            tv_sell_out.setVisibility(View.VISIBLE);
            ll_bottom.setVisibility(View.GONE);
        } else {
            tv_sell_out.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Writes under "medicineId" in the private "first_open" preferences, overwriting the previous
     * value. commit writes synchronously on the calling thread.
     */
    public void saveMedicineId(String medicineId) {
        SharedPreferences sharedPreferences = getSharedPreferences(
                "first_open", Context.MODE_PRIVATE); // 私有数据
        SharedPreferences.Editor editor = sharedPreferences.edit();// 获取编辑器
        editor.putString("medicineId", medicineId);
        editor.commit();
    }

    /**
     * Reuses one Toast, so a new message replaces the one on screen instead of queueing behind it.
     */
    @Override
    public void showToast(String str) {
        if (mToast == null) {
            mToast = Toast.makeText(getApplicationContext(), str,
                    Toast.LENGTH_SHORT);
        } else {
            mToast.setText(str);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    public void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }

    /**
     * The network call runs on a plain thread. A message is posted back to the UI thread only when
     * the reply succeeded, has data and has buyFlag "0"; in every other case nothing is shown.
     */
    public void canBuyOrNot() {
        new Thread() {
            public void run() {

                final CanBuy4Json canbuy = MedicineService.getInstance()
                        .canBuyOrNot(userId, deviceId, mUser.getTelephone());
                if (canbuy != null && canbuy.success &&
                        canbuy.data != null && "0".equals(canbuy.data.buyFlag)) {

                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            showToast(canbuy.data.activeMsg);
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * 添加购物车
     */
    public void addTocart() {
        cartItem.userId = userId;
        // parseInt throws if medicineId is null or not numeric; the id from the intent is a
        // string, and the cart request needs an integer.
        cartItem.medicineId = Integer.parseInt(medicineId);
        cartItem.buyAmount = 1;
        cartItem.goodsName = medicine_name.getText().toString();
        cartItem.activeId = activeId;
        new LoadAddCartTask().execute();
    }

    /**
     * A null reply or an exception becomes a failure bean, so onPostExecute never sees null; on
     * failure it shows nothing.
     */
    class LoadAddCartTask extends AsyncTask<Void, Void, Void> {

        BaseBeanMy baseBean;

        @Override
        protected Void doInBackground(Void... params) {
            try {

                baseBean = ShoppingCartService.getInstance().addCartTask(
                        cartItem);
                if (baseBean == null) {
                    baseBean = new BaseBeanMy(false, "接口调用异常！");
                }
            } catch (Exception e) {
                e.printStackTrace();
                baseBean = new BaseBeanMy(false, "接口调用异常！");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (baseBean.success) {
                new AlertDialog.Builder(MedicineDetailActivity.this)
                        .setTitle("提示信息")
                        .setMessage("加入购物车成功").setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        }).show();
                Message msg = mHandler.obtainMessage(0);
                // The toast is cancelled 1.2 s later, and the cart count is reloaded so the badge
                // counts the new item.
                mHandler.sendMessageDelayed(msg, 1200);
                new LoadCartListTask().execute();
            }
        }
    }

    /**
     * An exception leaves cartList null, and onPostExecute skips null results and null data, so
     * the badge keeps its last value.
     */
    class LoadCartListTask extends AsyncTask<Void, Void, Void> {

        CarShotSizeBean cartList;

        @Override
        protected Void doInBackground(Void... params) {
            try {

                cartList = ShoppingCartService.getInstance().getCartList(userId);
                if (cartList == null) {
                    cartList = new CarShotSizeBean(false, "接口调用异常！");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (null != cartList && null != cartList.data) {

                int phoneCartAmount = 0;
                try {
                    // Data that is not an integer leaves the count at 0; above 99 it shows "99+",
                    // so 150 shows "99+" and 42 shows "42".
                    phoneCartAmount = Integer.parseInt(cartList.data);
                } catch (Exception e) {
                }
                if (phoneCartAmount > 99) {
                    iv_point.setText("99+");
                } else {
                    iv_point.setText("" + phoneCartAmount);
                }

            }

        }
    }

    /**
     * Shows progress before loading and dismisses it afterwards. An exception leaves detailJson
     * null, so initDetail is skipped and the views keep their earlier values.
     */
    class MediniceTask extends AsyncTask<Void, Void, Void> {
        MedicineDetail4Json detailJson;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {

                detailJson = MedicineService.getInstance()
                        .getMedicineDetail(medicineId, activeId);
                if (detailJson == null) {
                    detailJson = new MedicineDetail4Json(false, "接口调用异常！");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            dismissProgress();
            if (detailJson != null && detailJson.data != null) {
                initDetail(detailJson.data);
            }
        }
    }

}

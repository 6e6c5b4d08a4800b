/*
 * Shows a medicine order's coupons in two tabs, available and unavailable, and lets the user mark
 * available coupons and confirm them. Each onResume fetches the order details on a background
 * thread, then on the UI thread fills both lists, reapplies the selection saved earlier in the
 * "medicineCoupon" preferences, reads the order amount and opens the available tab. Tab clicks
 * rebuild a BuyMedicCouponAdapter over the chosen list, passing orderPrice and the confirm button.
 * Confirming returns the available list with result code 4 and stores the selected coupon ids,
 * which the next load reads back. The list fields, orderPrice and mAdapter are shared by the load
 * callback and the click handlers.
 */
package com.galvoro.app.view.sysmessgae;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsanix.app.component.LoadMoreListView;
import com.solsanix.app.util.ListMapConvert;
import com.solsanix.app.util.PhoneUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.view.buymedicine.MedicineService;
import com.galvoro.app.view.buymedicine.NewMedicineOrderDetails4Json;
import com.galvoro.app.view.my.BuyMedicCouponAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewBuyMedicCouponActivity extends LoginIcareFilterActivity {
    @BindView(R.id.tv_leftImage)
    ImageView tv_leftImage;
    @BindView(R.id.tv_centerTitle)
    TextView tv_centerTitle;
    @BindView(R.id.tv_map)
    ImageView tv_map;
    @BindView(R.id.tv_right)
    ImageView tv_right;
    @BindView(R.id.tv_rightImage)
    TextView tv_rightImage;
    @BindView(R.id.ll_head_right)
    LinearLayout ll_head_right;
    @BindView(R.id.headLayout)
    RelativeLayout headLayout;
    @BindView(R.id.tv_yhq_yes)
    TextView tv_yhq_yes;
    @BindView(R.id.tv_yhq_line_yes)
    TextView tv_yhq_line_yes;
    @BindView(R.id.ll_yhq_yes)
    LinearLayout ll_yhq_yes;
    @BindView(R.id.tv_yhq_no)
    TextView tv_yhq_no;
    @BindView(R.id.tv_yhq_line_no)
    TextView tv_yhq_line_no;
    @BindView(R.id.ll_yhq_no)
    LinearLayout ll_yhq_no;
    @BindView(R.id.lv_data)
    LoadMoreListView lv_data;
    @BindView(R.id.btn_coupon_sure)
    Button btn_coupon_sure;

    /**
     * Read from the launching Intent's extras in onCreate and passed unchanged to the order detail
     * request.
     */
    private String userId;
    private String orderId,orderNo;
    /**
     * Parsed from the order's shareAmount on each successful load; it stays 0.0 until then, so a
     * tab clicked before the first load builds its adapter with 0.
     */
    private double orderPrice;
    private LinearLayout ll_no_coupon_data;
    private TextView coupon_note;

    /**
     * Replaced by the server's list whenever the response carries one; the isSelect flags on its
     * items hold the user's choice, which saveCoupon reads and the confirm button returns.
     */
    private List<NewMedicineOrderDetails4Json.AvailableCouponList> avCouponlist = new ArrayList<>();
    /**
     * Shown through an adapter built with the flag false; it keeps the previous load's contents
     * when a response has no unavailable list.
     */
    private List<NewMedicineOrderDetails4Json.AvailableCouponList> unCouponlist = new ArrayList<>();

    /**
     * Rebuilt on every tab switch and every successful load rather than updated in place.
     */
    private BuyMedicCouponAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_medic_coupon);
        ButterKnife.bind(this);
        setTitle("使用优惠券");
        userId = getIntent().getStringExtra("userId");
        orderId = getIntent().getStringExtra("orderId");
        orderNo = getIntent().getStringExtra("orderNo");
        coupon_note = (TextView) findViewById(R.id.coupon_note);
        ll_no_coupon_data = (LinearLayout) findViewById(R.id.ll_no_coupon_data);
        // Available tab: highlights its label and underline, hides coupon_note and binds a new
        // adapter over avCouponlist with the flag true.
        ll_yhq_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_yhq_yes.setTextColor(getResources().getColor(R.color.order_top_text_blue));
                tv_yhq_no.setTextColor(getResources().getColor(R.color.order_top_text_gray));
                tv_yhq_line_yes.setVisibility(View.VISIBLE);
                tv_yhq_line_no.setVisibility(View.INVISIBLE);
                coupon_note.setVisibility(View.GONE);
                mAdapter = new BuyMedicCouponAdapter(NewBuyMedicCouponActivity.this,avCouponlist,true,orderPrice,btn_coupon_sure);
                lv_data.setAdapter(mAdapter);
                // An empty list swaps the list view for the no-data view with the available-coupon
                // message and hides the confirm button.
                if (avCouponlist.size() == 0 ) {
                    showNodata(true, true);
                    btn_coupon_sure.setVisibility(View.GONE);
                }else {
                    showNodata(false, true);
                    btn_coupon_sure.setVisibility(View.VISIBLE);
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        // Unavailable tab mirrors the available one but leaves coupon_note's visibility as it was.
        ll_yhq_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_yhq_yes.setTextColor(getResources().getColor(R.color.order_top_text_gray));
                tv_yhq_no.setTextColor(getResources().getColor(R.color.order_top_text_blue));
                tv_yhq_line_yes.setVisibility(View.INVISIBLE);
                tv_yhq_line_no.setVisibility(View.VISIBLE);

                mAdapter = new BuyMedicCouponAdapter(NewBuyMedicCouponActivity.this,unCouponlist,false,orderPrice,btn_coupon_sure);
                lv_data.setAdapter(mAdapter);
                if (unCouponlist.size() == 0 ) {
                    showNodata(true, false);
                    btn_coupon_sure.setVisibility(View.GONE);
                }else {
                    showNodata(false, false);
                    btn_coupon_sure.setVisibility(View.VISIBLE);
                }
                mAdapter.notifyDataSetChanged();
            }
        });

        // The adapter set here is replaced once a tab click or loadMedOrderDetailData assigns
        // mAdapter.
        lv_data.setAdapter(mAdapter);
        lv_data.setDivider(null);
        btn_coupon_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("CouponList", (Serializable) avCouponlist);
                // setResult must run before finish so the caller receives code 4 and the coupon
                // list; the selected ids are saved before the screen closes.
                setResult(4, intent);
                saveCoupon();
                finish();
            }
        });
    }

    /**
     * Reloads on every return to the foreground, so server data replace both lists and the saved
     * selection is reapplied each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showProgress();
        loadMedOrderDetailData();
    }

    public void loadMedOrderDetailData() {
        // The network request runs off the main thread; views are touched only inside the
        // runOnUiThread callback.
        new Thread() {
            public void run() {
                String deviceUUID = PhoneUtil.getMyStaticUUID(NewBuyMedicCouponActivity.this);
                final NewMedicineOrderDetails4Json mij = MedicineService.getInstance().newgetMedicineDetail(userId, orderId, orderNo, deviceUUID);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgress();
                        if (mij.success) {
                            // An item is marked selected when its id is in the stored list; if
                            // nothing is stored, the loop breaks on its first pass and every flag
                            // stays as the server sent it.
                            if (mij.data.availableCouponList != null ) {
                                avCouponlist = mij.data.availableCouponList;
                                // Restore the selection saved by a previous confirm
                                for (int i = 0; i < avCouponlist.size(); i++) {
                                    String couponlist = getSharedPreferences("medicineCoupon", Activity.MODE_PRIVATE)
                                            .getString("medicineCouponList", null);
                                    if (couponlist == null) {
                                        break;
                                    }
                                    List<String> listCoupon = ListMapConvert.stringToList(couponlist);
                                    if (listCoupon.contains(avCouponlist.get(i).id)) {
                                        avCouponlist.get(i).isSelect = true;
                                    }
                                }

                                if (avCouponlist.size() == 0 ) {
                                    showNodata(true, true);
                                    btn_coupon_sure.setVisibility(View.GONE);
                                }else {
                                    showNodata(false, true);
                                    btn_coupon_sure.setVisibility(View.VISIBLE);
                                }
                                tv_yhq_yes.setTextColor(NewBuyMedicCouponActivity.this.getResources().getColor(R.color.order_top_text_blue));
                                tv_yhq_no.setTextColor(NewBuyMedicCouponActivity.this.getResources().getColor(R.color.order_top_text_gray));
                                tv_yhq_line_yes.setVisibility(View.VISIBLE);
                                tv_yhq_line_no.setVisibility(View.INVISIBLE);
                                coupon_note.setVisibility(View.GONE);
                                // Set before the adapter is built so the adapter receives the
                                // current order amount rather than the previous one.
                                orderPrice = Double.parseDouble(mij.data.orderInfo.shareAmount);
                                mAdapter = new BuyMedicCouponAdapter(NewBuyMedicCouponActivity.this,avCouponlist,true,orderPrice,btn_coupon_sure);
                                lv_data.setAdapter(mAdapter);
                                mAdapter.notifyDataSetChanged();
                            }
                            if (mij.data.unavailableCouponList != null) {
                                unCouponlist = mij.data.unavailableCouponList;
                            }
                        } else {
                            // On failure only the server message is shown; lists, adapter and tab
                            // state stay as they were.
                            showToast(mij.msg);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * isNodata chooses between the list and the no-data view, and isAvCoupon picks which of two
     * messages is shown; for example showNodata(true, false) hides the list and shows the
     * unavailable-coupon message.
     */
    protected void showNodata(boolean isNodata, boolean isAvCoupon) {
        View noInvestView = findViewById(R.id.ll_no_coupon_data);
        TextView msg = (TextView) findViewById(R.id.tv_msg);
        msg.setText(isAvCoupon ? "您的账户中没有可用优惠券" : "您的账户中没有不可用优惠券");
        if (isNodata) {
            lv_data.setVisibility(View.GONE);
            noInvestView.setVisibility(View.VISIBLE);
        } else {
            lv_data.setVisibility(View.VISIBLE);
            noInvestView.setVisibility(View.GONE);
        }
    }

    /**
     * Collects the ids of selected available coupons in list order and stores them as one string
     * with listToString, which loadMedOrderDetailData decodes with stringToList; commit writes
     * synchronously, so the value is stored before finish runs.
     */
    public void saveCoupon() {
        SharedPreferences mySharePerferences = getSharedPreferences("medicineCoupon",
                NewBuyMedicCouponActivity.MODE_PRIVATE);
        List<String> couponlist = new ArrayList<String>();
        for (int i = 0; i < avCouponlist.size(); i++) {
            if (avCouponlist.get(i).isSelect) {
                couponlist.add(avCouponlist.get(i).id);
            }
        }
        SharedPreferences.Editor edit = mySharePerferences.edit();
        edit.putString("medicineCouponList", ListMapConvert.listToString(couponlist));
        edit.commit();
    }
}

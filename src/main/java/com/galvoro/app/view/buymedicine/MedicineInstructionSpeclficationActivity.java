/*
 * Shows one medicine's instruction sheet and specification in two switchable tabs, with a cart
 * badge, an add-to-cart button and a buy-now button. onCreate reads the medicine, price, stock and
 * activity details from the launching Intent into fields that every later step shares. It then
 * starts two worker threads that fetch the instruction and specification from MedicineService and
 * post the results to the UI thread, plus a LoadCartListTask that fills the cart badge.
 * Add-to-cart fills the shared addCartItem from the displayed text and runs LoadAddCartTask, which
 * on success shows a dialog, schedules a toast cancel and refreshes the badge. Buy-now builds a
 * single-item order list and opens MedicineOrderSubmissionActivity.
 */
package com.galvoro.app.view.buymedicine;

import android.content.DialogInterface;
import android.content.Intent;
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

import com.solsanix.app.util.PhoneUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.entity.UserInfo;
import com.ixveren.view.HomeActivity;
import com.ixveren.view.home.search.CarShotSizeBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 药品说明书与规格参数
 */
public class MedicineInstructionSpeclficationActivity extends BaseActivity {
    LinearLayout ll_drug_instruction;
    TextView tv_goodsname, tv_commonname, tv_englishorpinyin, tv_name, tv_ingredients;
    TextView tv_tcac, tv_treatment, tv_specifications, tv_adverse_drug_reactions, tv_taboo, tv_notes;
    LinearLayout ll_drug_specification;
    TextView tv_spe_goodsname, tv_spe_brand, tv_spe_specifications, tv_spe_netweight, tv_spe_manufacturer, tv_spe_approval_document;
    TextView tv_point, tv_add_to_cart, tv_curr_buy;
    LinearLayout ll_title_drug_instruction, ll_title_drug_specification;
    TextView tv_drug_instruction, rb_first_line, tv_drug_specification, rb_second_line;

    LinearLayout ll_bottom ;
    ImageView iv_cart ;
    RelativeLayout rl_gotocart;

    UserInfo mUser;
    String userId;
    private Toast mToast;
    /**
     * Message 0 cancels the shared toast; LoadAddCartTask posts it 1200 ms after a successful add.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    cancelToast();
                    break;
            }
        }
    };
    /**
     * One request object is reused for every add; addToCart overwrites all of its fields before
     * each send.
     */
    AddCartItemIdAmount addCartItem = new AddCartItemIdAmount();
    String medicineId;
    /**
     * stock is compared only against the exact string "0" in init to hide the bottom action bar.
     */
    String medicine_name, str_price , activeId , stock ;
    int free_shipping ;
    /**
     * orderDetail is cleared on each buy-now and then holds the single reused oDetail, so it never
     * carries more than one entry.
     */
    List<SubMedOrderDetail> orderDetail;
    SubMedOrderDetail oDetail;
    double active_price ;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drug_instructions_specifications);
        // The user id is read once here and reused by the cart, add and eligibility requests.
        mUser = getCurrUserICare();
        userId = mUser.getId();
        orderDetail = new ArrayList<>();
        oDetail = new SubMedOrderDetail();
        medicineId = getIntent().getStringExtra("medicineId");
        str_price = getIntent().getStringExtra("str_price");
        medicine_name = getIntent().getStringExtra("medicine_name");
        stock = getIntent().getStringExtra("stock");
        activeId = getIntent().getStringExtra("activeId");
        // When the extras are absent, free_shipping falls back to 0 and active_price falls back to
        // 1.
        free_shipping = getIntent().getIntExtra("free_shipping", 0);
        active_price = getIntent().getDoubleExtra("active_price", 1) ;

        // init must run before the loads below, because their callbacks write into views that init
        // looks up.
        init();
        setTitle("规格参数");
        // The title bar's right slot becomes a home button that opens HomeActivity with isTransfer
        // set and closes this screen.
        tv_rightImage.setVisibility(View.VISIBLE);
        tv_rightImage.setText("首页");
        tv_rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MedicineInstructionSpeclficationActivity.this, HomeActivity.class);
                intent.putExtra("isTransfer", true);
                startActivity(intent);
                finish();
            }
        });
        // These three requests run concurrently, and nothing orders their completion relative to
        // each other.
        loadInstructionData();
        loadSpecificationData();
        new LoadCartListTask().execute();
    }



    public void init() {
        rl_gotocart = (RelativeLayout) findViewById(R.id.rl_gotocart) ;
        rl_gotocart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MedicineInstructionSpeclficationActivity.this, ShoppingCartActivity.class);
                startActivity(intent);
            }
        });
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        iv_cart = (ImageView) findViewById(R.id.iv_cart);
        tv_point = (TextView) findViewById(R.id.tv_point);
        tv_add_to_cart = (TextView) findViewById(R.id.tv_add_to_cart);
        tv_curr_buy = (TextView) findViewById(R.id.tv_curr_buy);
        ll_title_drug_instruction = (LinearLayout) findViewById(R.id.ll_title_drug_instruction);
        ll_title_drug_specification = (LinearLayout) findViewById(R.id.ll_title_drug_specification);
        tv_drug_instruction = (TextView) findViewById(R.id.tv_drug_instruction);
        rb_first_line = (TextView) findViewById(R.id.rb_first_line);
        tv_drug_specification = (TextView) findViewById(R.id.tv_drug_specification);
        rb_second_line = (TextView) findViewById(R.id.rb_second_line);

        ll_drug_instruction = (LinearLayout) findViewById(R.id.ll_drug_instruction);
        tv_goodsname = (TextView) findViewById(R.id.tv_goodsname);
        tv_commonname = (TextView) findViewById(R.id.tv_commonname);
        tv_englishorpinyin = (TextView) findViewById(R.id.tv_englishorpinyin);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_ingredients = (TextView) findViewById(R.id.tv_ingredients);
        tv_tcac = (TextView) findViewById(R.id.tv_tcac);
        tv_treatment = (TextView) findViewById(R.id.tv_treatment);
        tv_specifications = (TextView) findViewById(R.id.tv_specifications);
        tv_adverse_drug_reactions = (TextView) findViewById(R.id.tv_adverse_drug_reactions);
        tv_taboo = (TextView) findViewById(R.id.tv_taboo);
        tv_notes = (TextView) findViewById(R.id.tv_notes);

        ll_drug_specification = (LinearLayout) findViewById(R.id.ll_drug_specification);
        tv_spe_goodsname = (TextView) findViewById(R.id.tv_spe_goodsname);
        tv_spe_brand = (TextView) findViewById(R.id.tv_spe_brand);
        tv_spe_specifications = (TextView) findViewById(R.id.tv_spe_specifications);
        tv_spe_netweight = (TextView) findViewById(R.id.tv_spe_netweight);
        tv_spe_manufacturer = (TextView) findViewById(R.id.tv_spe_manufacturer);
        tv_spe_approval_document = (TextView) findViewById(R.id.tv_spe_approval_document);

        // Tab switching recolours the titles, swaps the underline indicators and swaps the panels;
        // INVISIBLE keeps the hidden underline's space so the title row does not shift, while GONE
        // removes the hidden panel entirely.
        ll_title_drug_instruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_drug_instruction.setTextColor(getResources().getColor(R.color.order_top_text_blue));
                rb_first_line.setVisibility(View.VISIBLE);
                tv_drug_specification.setTextColor(getResources().getColor(R.color.black));
                rb_second_line.setVisibility(View.INVISIBLE);
                ll_drug_instruction.setVisibility(View.VISIBLE);
                ll_drug_specification.setVisibility(View.GONE);
            }
        });

        ll_title_drug_specification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_drug_instruction.setTextColor(getResources().getColor(R.color.black));
                rb_first_line.setVisibility(View.INVISIBLE);
                tv_drug_specification.setTextColor(getResources().getColor(R.color.order_top_text_blue));
                rb_second_line.setVisibility(View.VISIBLE);
                ll_drug_instruction.setVisibility(View.GONE);
                ll_drug_specification.setVisibility(View.VISIBLE);
            }
        });

        tv_add_to_cart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 在此先进行参加活动的状态判断
                if (null != activeId){
                    // The eligibility check starts on a worker thread and returns at once, so
                    // addToCart runs straight after it; the check's result appears only as a
                    // toast.
                    canBuyOrNot();
                }
                addToCart();
            }
        });
        tv_curr_buy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != activeId){
                    canBuyOrNot();
                }
                // Clearing first makes each buy-now send exactly one order line, even after
                // earlier taps.
                orderDetail.clear();
                Intent intent = new Intent(MedicineInstructionSpeclficationActivity.this, MedicineOrderSubmissionActivity.class);
                Double price = 0.0;
                // A null or non-numeric str_price (for example "abc") throws inside parseDouble,
                // shows a toast and stops before any navigation.
                try {
                    price = Double.parseDouble(str_price);
                } catch (Exception e) {
                    showToast("获取药品价格出错");
                    return;
                }
                oDetail.medicineId = medicineId;
                oDetail.buyAmount = 1;
                oDetail.medicineName = medicine_name;
                oDetail.activeId = activeId ;
                // An empty activeId takes the regular branch here even though the earlier null
                // check may have run canBuyOrNot. Without an activity the line keeps its own
                // free-shipping threshold; with one it also carries active_price and a threshold
                // of 0.
                if (TextUtils.isEmpty(activeId)){
                    oDetail.price = price;
                    oDetail.free_shipping_consume = free_shipping ;
                }else {
                    oDetail.price = price ;
                    oDetail.active_price = active_price ;
                    oDetail.free_shipping_consume = 0 ;
                }
                orderDetail.add(oDetail);
                // The list goes over as a Serializable extra, with medicineId and activeId passed
                // separately alongside it.
                intent.putExtra("orderDetail", (Serializable) orderDetail);
                intent.putExtra("medicineId", medicineId);
                intent.putExtra("activeId", activeId);
                startActivity(intent);
            }
        });

        // Only the exact value "0" hides the bar; a null or any other stock string leaves buying
        // available.
        if ("0".equals(stock)){
            ll_bottom.setVisibility(View.GONE);
        }else{
            ll_bottom.setVisibility(View.VISIBLE);
        }

    }


    public void loadInstructionData() {
        showProgress();
        new Thread() {
            public void run() {
                final MedicineInstruction4Json mij = MedicineService.getInstance()
                        .getMedicineInstruction(medicineId);
                // The instruction views are only filled on success; the result is handed to the
                // main thread because views cannot be changed from this worker thread.
                if (mij != null && mij.success) {
                    // Both branches dismiss the progress indicator, so a failed or null response
                    // still clears it.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            dismissProgress();
                            initMedicineInstruction(mij.data);
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            dismissProgress();
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * tv_name is filled with goodsName as well, the same value as tv_goodsname.
     */
    public void initMedicineInstruction(MedicineInstruction4Json.MedicineInstruction medicineInstruction) {
        tv_goodsname.setText(medicineInstruction.goodsName);
        tv_commonname.setText(medicineInstruction.commonName);
        tv_englishorpinyin.setText(medicineInstruction.englishOrPinyin);
        tv_name.setText(medicineInstruction.goodsName);
        tv_ingredients.setText(medicineInstruction.ingredients);
        tv_tcac.setText(medicineInstruction.tcac);
        tv_treatment.setText(medicineInstruction.indication);
        tv_specifications.setText(medicineInstruction.specifications);
        tv_adverse_drug_reactions.setText(medicineInstruction.adverseDrugReactions);
        tv_taboo.setText(medicineInstruction.taboo);
        tv_notes.setText(medicineInstruction.notes);
    }

    /**
     * No progress indicator is shown for this load, and a failed response leaves the specification
     * fields empty.
     */
    public void loadSpecificationData() {
        new Thread() {
            public void run() {
                final MedicineSpecification4Json mij = MedicineService.getInstance().getMedicineSpecification(medicineId);
                if (mij.success) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            initMedicineSpecification(mij.data);
                        }
                    });
                }
            }
        }.start();
    }

    public void initMedicineSpecification(MedicineSpecification4Json.MedicineSpecification medicineSpecification) {
        tv_spe_goodsname.setText(medicineSpecification.goodsName);
        tv_spe_brand.setText(medicineSpecification.brand);
        tv_spe_specifications.setText(medicineSpecification.specifications);
        tv_spe_netweight.setText(medicineSpecification.netWeight);
        tv_spe_manufacturer.setText(medicineSpecification.manufacturer);
        tv_spe_approval_document.setText(medicineSpecification.approvalDocument);
    }

    /**
     * A single Toast is reused, so a new message replaces the visible text instead of queuing
     * behind it.
     */
    @Override
    public void showToast(String s) {
        if (mToast == null) {
            mToast = Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(s);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    public void cancelToast() {
        // Does nothing if no toast has been created yet.
        if (mToast != null) {
            mToast.cancel();
        }
    }
    /**
     * 在参加活动前判断是否有权购买
     */
    public void canBuyOrNot(){
        new Thread(){
            public void run() {
                String uuid = PhoneUtil.getMyStaticUUID(MedicineInstructionSpeclficationActivity.this) ;
                // The eligibility request sends the user id, a device UUID from PhoneUtil and the
                // user's phone number.
                final CanBuy4Json canBuy4Json = MedicineService.getInstance().canBuyOrNot(userId ,uuid ,mUser.getTelephone()) ;
                if (null!=canBuy4Json&&canBuy4Json.success){
                    // Only a successful response whose buyFlag is exactly "0" shows activeMsg; any
                    // other flag, a null data object or a failed call shows nothing.
                    if (null!=canBuy4Json.data&&"0".equals(canBuy4Json.data.buyFlag)){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast(canBuy4Json.data.activeMsg);
                            }
                        });
                    }
                }
            }
        }.start();
    }
    // 加入购物车
    public void addToCart() {
        addCartItem.userId = userId;
        // A null or non-numeric medicineId throws NumberFormatException here, and no try block
        // surrounds it.
        addCartItem.medicineId = Integer.parseInt(medicineId);
        addCartItem.buyAmount = 1;
        // Name and specification are read from the instruction views, so before that load finishes
        // they are sent as empty text.
        addCartItem.goodsName = tv_commonname.getText().toString();
        addCartItem.specifications = tv_specifications.getText().toString();
        addCartItem.activeId = activeId ;
        new LoadAddCartTask().execute();
    }

    /**
     * 获取购物车列表，更新加入购物车情况
     */
    class LoadCartListTask extends AsyncTask<Void, Void, Void> {
        CarShotSizeBean cartList;

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The cart count arrives as a string in data and is parsed in onPostExecute.
                cartList = ShoppingCartService.getInstance().getCartList(userId);

                // A null result becomes a failure bean, while an exception leaves cartList null,
                // so onPostExecute then skips the badge update.
                if (cartList == null)
                    cartList = new CarShotSizeBean(false, "接口调用异常！");
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (cartList != null && cartList.data != null) {
                int car_count = 0;
                try {
                    // If data is not numeric, the count stays 0. For example, "150" shows "99+",
                    // "7" shows "7" and "x" shows "0".
                    car_count = Integer.parseInt(cartList.data);
                } catch (Exception e) {

                }
                if (car_count > 99) {
                    tv_point.setText("99+");
                } else {
                    tv_point.setText(car_count + "");
                }
            }
        }

    }
    /**
     * 加入购物车异步操作
     */
    class LoadAddCartTask extends AsyncTask<Void, Void, Void> {
        BaseBeanMy addCartResult;

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // A null result and a thrown exception both become a failure bean, so
                // addCartResult is never null when onPostExecute reads it.
                addCartResult = ShoppingCartService.getInstance().addCartTask(addCartItem);
                if (addCartResult == null) {
                    addCartResult = new BaseBeanMy(false, "接口调用异常！");
                }
            } catch (Exception e) {
                e.printStackTrace();
                addCartResult = new BaseBeanMy(false, "接口调用异常！");
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // A failed add gives no feedback; only success shows the confirmation dialog.
            if (addCartResult.success) {
                new AlertDialog.Builder(MedicineInstructionSpeclficationActivity.this).setTitle("提示信息")
                        .setMessage("加入购物车成功").setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        }).show();
                // Queues the toast cancel through mHandler with a 1200 ms delay.
                Message msg = mHandler.obtainMessage(0);
                mHandler.sendMessageDelayed(msg, 1200);// 1.2秒消失
                // The badge is refetched from the server rather than incremented locally, so it
                // matches the server-side cart.
                new LoadCartListTask().execute();
            }
        }
    }
}

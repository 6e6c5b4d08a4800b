/*
 * Shows the user's health card from a HealthCard passed in the launching Intent: the name, card
 * number, avatar, and a placeholder QR image. Tapping the card-record row or the QR image builds a
 * HealthCardUrlInfo with the card's ehcId and a method code, shows a progress dialog and calls
 * showOnePhaseH5. That method fetches a page URL through HealthCardService on a worker thread.
 * Back on the UI thread it dismisses the dialog and opens a web view titled for the method, or
 * shows a retry toast. onCreate reads the card and onResume copies its ehcId, so clicks send
 * whatever onResume last stored.
 */
package com.galvoro.app.view.healthcard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.DownloadUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.view.CommonWebViewActivity;

public class MyHealthCardActivity extends LoginIcareFilterActivity {

    @BindView(R.id.tv_card_number)
    TextView tvCardNumber;
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name_gender)
    TextView tvNameGender;
    /**
     * A new object is built on every click, and the worker captures the method parameter, so a
     * later click that replaces this field does not change a request already in flight.
     */
    private HealthCardUrlInfo healthCardUrlInfo;
    private HealthCardInfo4Json.HealthCard healthCard;
    /**
     * Starts empty and is filled from the card in onResume; if no card was passed in, clicks send
     * an empty id.
     */
    private String ehcId = "";
    /**
     * Fixed text rendered as a placeholder QR image; tapping the image fetches the real payment
     * code as a separate page.
     */
    private String qrDefault = "8E18D84A9E20452FAFD720120D99A7E7EC60DD53E488600D:0:55E388D8C53E6165DA285FA0117D3356::35020001001";
    private static String qrCode = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_health_card_info_initial);
        ButterKnife.bind(this);
        setTitle("我的健康卡");
        //默认二维码
        ivQrCode.setImageBitmap(StringToQRCode.createQRImage(qrDefault));
        // May be null when the launching Intent carries no healthCard extra; onResume checks for
        // that before reading it.
        healthCard = (HealthCardInfo4Json.HealthCard) getIntent().getSerializableExtra("healthCard");
        mUser = getUser_2();
        // The avatar loads only when its URL is non-null and non-empty, with the default head
        // photo in all three drawable slots; otherwise the layout's image stays.
        if (mUser.fileUuidUrl!=null&&!mUser.fileUuidUrl.equals("")){
            //加载网络头像Icon
            DownloadUtil.loadImage(ivHead,mUser.fileUuidUrl,
                    R.drawable.img_default_head_photo,R.drawable.img_default_head_photo,R.drawable.img_default_head_photo);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume after onCreate has read the card, so the text views and ehcId
        // reflect the Intent's card.
        if (healthCard != null) {
            ehcId = healthCard.ehc_id;
            if (healthCard.name != null) {
                tvNameGender.setText(healthCard.name);
            }else{
                tvNameGender.setText("");
            }
            // Prefixes the card number, e.g. card_no "123" shows as 卡号：123; a null or empty number
            // clears the text.
            if (healthCard.card_no != null && !"".equals(healthCard.card_no)) {
                tvCardNumber.setText("卡号：" + healthCard.card_no);
            } else {
                tvCardNumber.setText("");
            }
        }
    }

    @OnClick({R.id.ll_card_record, R.id.iv_qr_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_card_record:
                //一期h5，通过h5接口获取网址
                healthCardUrlInfo = new HealthCardUrlInfo();
                healthCardUrlInfo.ehcId = ehcId;
                healthCardUrlInfo.method = "useCard";
                // The progress dialog is shown before the worker starts and dismissed in its UI
                // callback, which always runs because getUrl never returns null or throws.
                DialogUtil.showProgress(MyHealthCardActivity.this);
                this.showOnePhaseH5(healthCardUrlInfo);
                break;
            //一期h5
            case R.id.iv_qr_code:
                healthCardUrlInfo = new HealthCardUrlInfo();
                healthCardUrlInfo.ehcId = ehcId;
                healthCardUrlInfo.method = "code";
                DialogUtil.showProgress(MyHealthCardActivity.this);
                this.showOnePhaseH5(healthCardUrlInfo);
                break;
            default:
                break;
        }
    }

    /**
     * 通过H5-2期 获取网址
     *
     * @param healthCardUrlInfo
     */
    public void showTwoPhaseH5(HealthCardUrlInfo healthCardUrlInfo) {
        // The network call runs off the main thread, and the result comes back through
        // runOnUiThread, because views and activities may only be touched on the UI thread.
        new Thread(new Runnable() {
            // Held as a field of the Runnable so the nested UI Runnable can read the value that
            // run assigns.
            HealthCardUrlInfo4Json ui4j;

            @Override
            public void run() {
                ui4j = HealthCardService.getInstance().getUrl2(healthCardUrlInfo);
                MyHealthCardActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.dismissProgress();
                        // A success flag with no usable URL, or a method not matched below, opens
                        // nothing and shows no toast.
                        if (ui4j.success) {
                            if (ui4j.data != null && ui4j.data.url != null && !"".equals(ui4j.data.url)) {
                                //保险赠送
                                if ("getInsurance".equals(healthCardUrlInfo.method)) {
                                    Intent intent2 = new Intent(MyHealthCardActivity.this, CommonWebViewActivity.class);
                                    intent2.putExtra("url", ui4j.data.url);
                                    intent2.putExtra("title", "保险赠送");
                                    MyHealthCardActivity.this.startActivity(intent2);
                                    //会场导航
                                } else if ("inRoomGuide".equals(healthCardUrlInfo.method)) {
                                    Intent intent2 = new Intent(MyHealthCardActivity.this, CommonWebViewActivity.class);
                                    intent2.putExtra("url", ui4j.data.url);
                                    intent2.putExtra("title", "会场导航");
                                    MyHealthCardActivity.this.startActivity(intent2);
                                    //领券中心
                                } else if ("getCoupon".equals(healthCardUrlInfo.method)) {
                                    Intent intent2 = new Intent(MyHealthCardActivity.this, CommonWebViewActivity.class);
                                    intent2.putExtra("url", ui4j.data.url);
                                    intent2.putExtra("title", "领券中心");
                                    MyHealthCardActivity.this.startActivity(intent2);
                                }
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), "请稍后重试！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        }).start();
    }

    /**
     * 通过H5-1期 获取网址
     *
     * @param healthCardUrlInfo
     */
    public void showOnePhaseH5(HealthCardUrlInfo healthCardUrlInfo) {
        new Thread(new Runnable() {
            HealthCardUrlInfo4Json ui4j;

            @Override
            public void run() {
                // Same flow as showTwoPhaseH5 but calls getUrl; the method codes handled here are
                // useCard, coupon and code.
                ui4j = HealthCardService.getInstance().getUrl(healthCardUrlInfo);
                MyHealthCardActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.dismissProgress();
                        if (ui4j.success) {
                            if (ui4j.data != null && ui4j.data.url != null && !"".equals(ui4j.data.url)) {
                                //用卡记录
                                if ("useCard".equals(healthCardUrlInfo.method)) {
                                    Intent intent2 = new Intent(MyHealthCardActivity.this, CommonWebViewActivity.class);
                                    intent2.putExtra("url", ui4j.data.url);
                                    intent2.putExtra("title", "用卡记录");
                                    MyHealthCardActivity.this.startActivity(intent2);
                                    //我的卡券
                                } else if ("coupon".equals(healthCardUrlInfo.method)) {
                                    Intent intent2 = new Intent(MyHealthCardActivity.this, CommonWebViewActivity.class);
                                    intent2.putExtra("url", ui4j.data.url);
                                    intent2.putExtra("title", "我的卡券");
                                    MyHealthCardActivity.this.startActivity(intent2);
                                    //健康卡付款码
                                } else if ("code".equals(healthCardUrlInfo.method)) {
                                    // The payment-code page opens in QRCodeWebViewActivity rather
                                    // than the common web view the other two methods use.
                                    Intent intent2 = new Intent(MyHealthCardActivity.this, QRCodeWebViewActivity.class);
                                    intent2.putExtra("url", ui4j.data.url);
                                    intent2.putExtra("title", "健康卡付款码");
                                    MyHealthCardActivity.this.startActivity(intent2);
                                }
                            }
                        } else {
                            // Reached when the service reports failure, including the failure
                            // beans it builds for empty replies and exceptions.
                            Toast.makeText(getApplicationContext(), "请稍后重试！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        }).start();
    }
}

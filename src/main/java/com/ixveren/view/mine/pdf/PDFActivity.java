/*
 * Shows a prescription PDF and lets the user order it for delivery. initView requests the PDF
 * detail and loads the user's default address on a worker thread. The user can also pick an
 * address through MyAddressActivity, whose result arrives in onActivityResult. getPdf stores
 * isSupplier, starts the PDF download, and enables or disables the buy button from the prescribe
 * status. Tapping buy while an address is shown sends REQUEST_SAVE with the address fields, which
 * both address sources write and requestSave reads. saveResult shows the returned message and, on
 * success, offers a dialog that leads to the order list.
 */
package com.ixveren.view.mine.pdf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.view.buymedicine.AddressList;
import com.galvoro.app.view.buymedicine.MedicineDefaultAddress4Json;
import com.galvoro.app.view.buymedicine.MedicineService;
import com.galvoro.app.view.buymedicine.MyAddressActivity;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.bean.PdfBean;
import com.ixveren.bean.TaskSuccessBean;
import com.ixveren.dialog.PopPaySuccessTip;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.view.mall.FragmengContainerActivity;
import com.ytx.ToastUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

@RequiresPresenter(PdfPresenter.class)
public class PDFActivity extends BaseToolbarActivity<PdfPresenter> {


    /**
     * Request ids put into RequestContext; the presenter dispatches on them, REQUEST_PDF_DETAIL
     * from requestPdf and REQUEST_SAVE from requestSave.
     */
    public static final int REQUEST_PDF_DETAIL = 1;

    public static final int REQUEST_SAVE = 2;

    @BindView(R.id.pdfView)
    PDFView pdfView;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_to_cart)
    ImageView ivToCart;
    @BindView(R.id.ll_encryption)
    LinearLayout llEncryption;
    @BindView(R.id.ll_head_group_right)
    LinearLayout llHeadGroupRight;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_search_find)
    ImageView ivSearchFind;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.ll_find_doctor_title)
    LinearLayout llFindDoctorTitle;
    @BindView(R.id.line_top)
    View lineTop;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.ll_choice_adress)
    LinearLayout llChoiceAdress;
    @BindView(R.id.tv_choice_add)
    TextView tvChoiceAdd;
    @BindView(R.id.tv_sh_name)
    TextView tvShName;
    private String replyId;
    /**
     * The last address returned by the picker; null until a pick returns one.
     */
    private AddressList addre;
    /**
     * The concatenated display string copied from tvChoiceAdd, not the bare street part of the
     * address.
     */
    private String address;
    /**
     * Stays null, like the other address fields, until either the default-address load or a pick
     * fills it.
     */
    private String addressId;

    private String province;

    private String city;

    private String country;

    private String mobilePhone;

    private String username;
    /**
     * Starts empty and is set by getPdf; only "1" selects the multi-supplier title in saveResult.
     */
    private String isSupplier = "";


    @Override
    protected int getLayout() {
        return R.layout.activity_pdf;
    }

    @Override
    protected void initBeforeSetContentData() {}

    @Override
    protected boolean isBack() {
        return true;
    }

    @Override
    protected void initView() {
        getTvTitle().setText("处方详情");
        replyId = getIntent().getStringExtra("replyId");
        requestPdf();
        // The PDF request and the default-address load run at the same time; whichever of the
        // default load or a user pick finishes last sets the address fields.
        getDeafaultaddress(getCurrUserICare().getId());
    }

    @OnClick({R.id.ll_choice_adress, R.id.tv_buy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_choice_adress:
                Intent intent = new Intent(this, MyAddressActivity.class);
                // Request code 0 is the only code onActivityResult handles.
                startActivityForResult(intent, 0);
                break;
            case R.id.tv_buy:
                String tags = "选择收货地址";
                // The label text is compared with the placeholder string; while it still matches,
                // no address has been applied and the save is blocked with a toast.
                if (tags.equals(tvChoiceAdd.getText().toString())) {
                    ToastUtil.showMessage("请选择收货地址！");
                    return;
                }
                requestSave();

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; only a null data Intent or a missing "address" extra leaves
        // the current address unchanged.
        if (requestCode == 0) {
            if (data == null) {
                return;
            }
            addre = (AddressList) data.getSerializableExtra("address");
            if (addre != null) {
                // The four parts are joined with no separator; for example province "P", city "C",
                // country "X" and address "A" show as "PCXA".
                tvChoiceAdd.setText(MessageFormat.format("{0}{1}{2}{3}",
                        addre.province, addre.city, addre.country, addre.address));
                // Name and phone are separated by seven spaces.
                tvShName.setText(MessageFormat.format("{0}       {1}", addre.username, addre.mobilePhone));
                // address is read back from the label, so it holds the full concatenated text.
                address = tvChoiceAdd.getText().toString();

                province = addre.province;
                city = addre.city;
                country = addre.country;
                mobilePhone = addre.mobilePhone;
                username = addre.username;
                addressId = addre.id;
            }
        }
    }

    public void getDeafaultaddress(final String userId) {
        new Thread() {
            @Override
            public void run() {
                // The address call runs synchronously on this worker thread; its result is applied
                // inside runOnUiThread because the views must be touched on the UI thread.
                MedicineDefaultAddress4Json medicineDefaultAddress4Json = MedicineService.getInstance().getDefaultAddress(userId);
                runOnUiThread(() -> {
                    if (medicineDefaultAddress4Json.data != null) {
                        tvChoiceAdd.setText(MessageFormat.format("{0}{1}{2}{3}",
                                medicineDefaultAddress4Json.data.province,
                                medicineDefaultAddress4Json.data.city,
                                medicineDefaultAddress4Json.data.country,
                                medicineDefaultAddress4Json.data.address));
                        tvShName.setText(MessageFormat.format("{0}       {1}",
                                medicineDefaultAddress4Json.data.username,
                                medicineDefaultAddress4Json.data.mobilePhone));

                        address = tvChoiceAdd.getText().toString();
                        province = medicineDefaultAddress4Json.data.province;
                        city = medicineDefaultAddress4Json.data.city;
                        country = medicineDefaultAddress4Json.data.country;
                        mobilePhone = medicineDefaultAddress4Json.data.mobilePhone;
                        username = medicineDefaultAddress4Json.data.username;

                        addressId = medicineDefaultAddress4Json.data.id;
                    } else {
                        // With no default address the fields remain unset, and the toast asks the
                        // user to add one.
                        Toast.makeText(getApplicationContext(), "请添加地址", Toast.LENGTH_LONG).show();
                    }
                });
            }
        }.start();
    }

    /**
     * 加载pdf文件
     */
    private void shouPDF(InputStream inputStream) {
        // Same viewer setup as in DrugPDFActivity, but here the stream is the live connection
        // stream, which the viewer reads after the download thread has finished.
        pdfView.fromStream(inputStream)
                .isBasedOnWidth(true)
                .enableGesture(false)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .onDraw((canvas, pageWidth, pageHeight, displayedPage) -> {
                })
                .onLoad(nbPages -> {
                })
                .onPageChange((page, pageCount) -> {

                })
                .onPageScroll((page, positionOffset) -> {

                })
                .onError(t -> {

                })
                .enableAnnotationRendering(true)
                .password(null)
                .load();
    }

    /**
     * 获取pdf
     */
    private void requestPdf() {
        // The tag id carries replyId to the presenter's PDF-detail call.
        RequestContext requestContext = new RequestContext(REQUEST_PDF_DETAIL);
        requestContext.setTagId(replyId);
        getPresenter().request(requestContext);
    }


    /**
     * 确认提交
     */
    private void requestSave() {
        // The request body holds replyId, the current user's id, a fixed source of "kymzAndroid",
        // and a nested orderAddress map of seven address fields taken from the fields set by the
        // default load or the picker.
        RequestContext requestContext = new RequestContext(REQUEST_SAVE);
        Map<String, Object> params = new HashMap<>();
        Map address1 = new HashMap<>();
        address1.put("address", address);
        address1.put("province", province);
        address1.put("city", city);
        address1.put("country", country);
        address1.put("mobilePhone", mobilePhone);
        address1.put("username", username);
        address1.put("addressId", addressId);
        params.put("replyId", replyId);
        params.put("userId", getCurrUserICare().getId());
        params.put("orderAddress", address1);
        params.put("source", "kymzAndroid");

        requestContext.setValueMap(params);
        getPresenter().request(requestContext);
    }

    public void saveResult(TaskSuccessBean taskSuccessBean) {
        ToastUtil.showMessage(taskSuccessBean.getMsg());
        if (taskSuccessBean.isSuccess()) {
            // Any value other than "1", including null, gives the single-order title.
            boolean equals = "1".equals(this.isSupplier);
            String title = equals ? "您的商品属于不同供应商，\n已为您生成多个订单，是否现在去支付？" : "已为您提交订单，是否现在去支付？";
            // The content is HTML font markup that colours the hint text and the 我的-订单 part
            // differently.
            String content = "<font color='#878588'>您可以在</font>"
                    + "<font color='#61b865'>我的-订单</font>"
                    + "<font color='#ff878588'>中支付</font>";
            // The lambda, when invoked by the dialog, opens FragmengContainerActivity with isOrder
            // set to true.
            new PopPaySuccessTip().show(this, title, content, () -> {
                Intent intent = new Intent(this, FragmengContainerActivity.class);
                intent.putExtra("isOrder", true);
                startActivity(intent);
            });
        }
    }

    /**
     * 获取pdf文件信息
     */
    public void getPdf(PdfBean pdfBean) {
        // Stored before any save can happen, so saveResult reads the value for this prescription.
        isSupplier = pdfBean.getIsSupplier();
        getInputStream(pdfBean.getPdfUrl());
        // Status "5" marks the button 已失效 and turns off its clicks so it cannot reach requestSave;
        // any other status, or one ToolsUtils.isEmpty treats as empty, gives an active 去购买 button.
        if (!ToolsUtils.isEmpty(pdfBean.getPrescribeStatus())) {
            if ("5".equals(pdfBean.getPrescribeStatus())) {
                tvBuy.setBackgroundResource(R.drawable.bg_button_buy);
                tvBuy.setText("已失效");
                tvBuy.setClickable(false);
            } else {
                tvBuy.setBackgroundResource(R.drawable.bg_button_buy1);
                tvBuy.setText("去购买");
                tvBuy.setClickable(true);
            }
        } else {
            tvBuy.setBackgroundResource(R.drawable.bg_button_buy1);
            tvBuy.setText("去购买");
            tvBuy.setClickable(true);
        }

    }


    /**
     * 异常时候展示toast
     */
    public void onNetworkError(HttpExceptionHandle.ResponeThrowable throwable) {
        ToastUtil.showMessage(throwable.message);
    }

    /**
     * 下载pdf文件并在主线程展示
     */
    private void getInputStream(String pdfUrl) {
        // The connection is never disconnected here because its input stream is handed to shouPDF.
        // A non-200 response shows nothing, and an IOException is only printed.
        new Thread(() -> {
            URL url;
            try {
                url = new URL(com.ixveren.network.ServerUrl.rewrite(pdfUrl));
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                // Connect and read each time out after 10 000 ms.
                conn.setConnectTimeout(1000 * 10);
                conn.setReadTimeout(1000 * 10);
                conn.connect();
                System.out.println("connection.getResponseCode()=" + conn.getResponseCode());
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = conn.getInputStream();
                    runOnUiThread(() -> shouPDF(inputStream));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start(); // 开启线程
    }
}

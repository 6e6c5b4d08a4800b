/*
 * Shows one prescription PDF as a read-only screen that also displays the prescription number and
 * a used or unused label. initView reads replyId and usingStatus from the intent, fills the
 * header, and sends a REQUEST_PDF_DETAIL request through the presenter, tagged with replyId. On
 * success the presenter calls getPdf, which passes the URL to getInputStream. That method
 * downloads the whole file on a worker thread, keeps it in memory, and hands it to showPDF on the
 * UI thread. Request failures reach onNetworkError and appear as a toast.
 */
package com.ixveren.view.mine.pdf;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.bean.PdfBean;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ytx.ToastUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The annotation names DrugPdfPresenter, whose onCreate registers the REQUEST_PDF_DETAIL request
 * that requestPdf starts.
 */
@RequiresPresenter(DrugPdfPresenter.class)
public class DrugPDFActivity extends BaseToolbarActivity<DrugPdfPresenter> {


    /**
     * Must equal the id DrugPdfPresenter passes to restartableFirst, or requestPdf would start
     * nothing that routes to getPdf.
     */
    public static final int REQUEST_PDF_DETAIL = 1;

    public static final int REQUEST_SAVE = 2;

    @BindView(R.id.pdfView)
    PDFView pdfView;
    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_to_cart)
    ImageView ivToCart;
    @BindView(R.id.tv_title_delete)
    TextView tvTitleDelete;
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
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    /**
     * Taken from the "replyId" extra and null if the extra is absent; it is both the displayed
     * prescription number and the tag id of the PDF request.
     */
    private String replyId;
    /**
     * Only the exact string "0" shows 已使用; any other value, including null, shows 未使用.
     */
    private String usingStatus;

    @Override
    protected int getLayout() {
        return R.layout.activity_pdf_drug;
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
        // Both extras are read before setTitleData and requestPdf, because both of those methods
        // read replyId.
        replyId = getIntent().getStringExtra("replyId");
        usingStatus = getIntent().getStringExtra("usingStatus");
        setTitleData();
        requestPdf();
    }


    /**
     * 设置处方号和使用状态
     */
    private void setTitleData() {
        tvNo.setText("处方号: " + replyId);
        // Calling equals on the literal keeps a null usingStatus from throwing; null simply falls
        // to the unused label.
        tvStatus.setText("0".equals(usingStatus) ? "已使用" : "未使用");
    }

    /**
     * @param inputStream 加载pdf文件
     */
    private void showPDF(InputStream inputStream) {
        // Renders the in-memory stream from page 0, scaled to the view width, scrolling vertically
        // with double-tap zoom and no password; the listener lambdas are empty, so load, page and
        // error events are ignored. It must run on the UI thread.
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
     * 获取处方详情pdf
     */
    private void requestPdf() {
        // The presenter's request lambda reads this tag id back with getTagId() to build the
        // prescription call.
        RequestContext requestContext = new RequestContext(REQUEST_PDF_DETAIL);
        requestContext.setTagId(replyId);
        getPresenter().request(requestContext);
    }


    /**
     * @param pdfBean 加载pdf文件信息
     */
    public void getPdf(PdfBean pdfBean) {
        // Success callback bound in DrugPdfPresenter; only the URL of the bean is used here.
        getInputStream(pdfBean.getPdfUrl());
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
        // Network work runs off the main thread because Android throws
        // NetworkOnMainThreadException for sockets opened on it.
        new Thread(() -> {
            URL url;
            // Declared outside the try so the finally block can disconnect it; it stays null if
            // the URL is malformed or openConnection throws.
            HttpURLConnection conn = null;
            try {
                // The URL is first passed through ServerUrl.rewrite; a malformed result throws
                // MalformedURLException, an IOException handled by the catch below.
                url = new URL(com.ixveren.network.ServerUrl.rewrite(pdfUrl));
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                // Connect and read each time out after 10 000 ms (1000 × 10); a timeout throws
                // SocketTimeoutException, which lands in the IOException branch.
                conn.setConnectTimeout(1000 * 10);
                conn.setReadTimeout(1000 * 10);
                conn.connect();
                System.out.println("connection.getResponseCode()=" + conn.getResponseCode());
                // Only HTTP 200 reaches the viewer. Any other code leaves the view blank; an
                // IOException shows a toast.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // The body is copied fully into memory because finally disconnects the
                    // connection before the UI thread renders, so a live connection stream could
                    // not be handed over.
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    try (InputStream in = conn.getInputStream()) {
                        byte[] buffer = new byte[8192];
                        int n;
                        // read returns up to 8192 bytes per pass and -1 at end of stream; for
                        // example, a 20 000-byte file takes passes of 8192, 8192 and 3616 bytes.
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    }
                    InputStream inputStream = new ByteArrayInputStream(out.toByteArray());
                    // The downloaded bytes go to the UI thread because PDFView must be used there.
                    runOnUiThread(() -> showPDF(inputStream));
                }
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtil.showMessage("处方加载失败");
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }).start(); // 开启线程
    }
}

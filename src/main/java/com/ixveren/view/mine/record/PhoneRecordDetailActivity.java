/*
 * Shows one phone-consultation order and lets the user pay, delete it, ask for a refund, open a
 * linked record, or leave an evaluation. initView reads the order number, order id and isFromSelf
 * flag from the intent, builds the image strip, then sends the detail request through the
 * presenter. The public methods getOrderDetail, deleteOrderToast, returnMoneyToast, evaluateToast
 * and onNetworkError handle the replies. getOrderDetail fills the fields doctorInfoBean,
 * reportType, url, total, callTime and urlArray, and later clicks read them. The activity is
 * registered on the event bus from onCreate to onDestroy and can be closed by an event.
 */
package com.ixveren.view.mine.record;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.miverel.app.util.DialogUtil;

import com.solsanix.app.ImagePagerActivity;
import com.galvoro.app.R;
import com.galvoro.app.util.CommonlyUsedTools;
import com.galvoro.app.util.StringUtils;
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.view.HomePageWebviewActivity;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.bean.ConsultOrderDetailBean;
import com.ixveren.bean.EventMessage;
import com.ixveren.bean.TaskSuccessBean;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.utils.EventUtil;
import com.ixveren.utils.ScreenUtils;
import com.ixveren.view.doctor.consult.commit.ConsultCommitActivity;
import com.ixveren.view.menzhen.pay.ConfirmImageListAdapter;
import com.ixveren.dialog.CommonConfirmCancelDialog;
import com.ixveren.widgets.LeftRightTextView;
import com.ytx.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RequiresPresenter(ConsultDetailPresenter.class)
public class PhoneRecordDetailActivity extends BaseToolbarActivity<ConsultDetailPresenter> implements EvaluateMoneyDialog.OnDialogConfirmClickListener {
    /**
     * Request codes placed in each RequestContext to mark which of the four calls is being made;
     * the four values are distinct.
     */
    public static final int REQUEST_DETAIL = 1;
    public static final int REQUEST_DELETE = 2;
    public static final int REQUEST_RETURN = 3;
    public static final int REQUEST_EVALUATE = 4;

    @BindView(R.id.iv_back_money)
    ImageView ivBack;
    @BindView(R.id.tv_back_money)
    TextView tvBackMoney;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_img)
    RecyclerView rvImg;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_number)
    LeftRightTextView tvNumber;
    @BindView(R.id.tv_time)
    LeftRightTextView tvTime;
    @BindView(R.id.tv_type)
    LeftRightTextView tvType;
    @BindView(R.id.tv_patient)
    LeftRightTextView tvPatient;
    @BindView(R.id.tv_doctor)
    LeftRightTextView tvDoctor;
    @BindView(R.id.tv_phone)
    LeftRightTextView tvPhone;
    @BindView(R.id.tv_duration)
    LeftRightTextView tvDuration;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_evaluate_normal)
    TextView tvEvaluate;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_desc)
    LeftRightTextView tvDesc;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.iv_fill)
    ImageView ivFill;
    @BindView(R.id.rlAll)
    RelativeLayout rlAll;
    @BindView(R.id.tv_evaluate_finish)
    TextView tvEvaluateFinish;
    @BindView(R.id.ll_dossier)
    LinearLayout llDossier;
    @BindView(R.id.tv_dossier_label)
    TextView tvDossierLabel;
    @BindView(R.id.tv_dossier)
    TextView tvDossier;
    private ConfirmImageListAdapter imageListAdapter;
    /**
     * Backing list handed to imageListAdapter; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps reading the same list object.
     */
    private List<ConsultOrderDetailBean.ReplyListBean.FileUrlBean> fileUrlBeanList = new ArrayList<>();
    /**
     * Image URLs kept in the same order as fileUrlBeanList, so the position of a tapped thumbnail
     * picks the same picture in the pager.
     */
    private String[] urlArray;
    /**
     * Order number used by the detail, refund, evaluate and pay actions; orderId below is used
     * only by delete.
     */
    private String orderNo;
    private String orderId;
    private String callTime;
    private ConsultOrderDetailBean.DoctorInfoBean doctorInfoBean;
    /**
     * "1" selects the medical-record label and title, and any other value selects the exam-report
     * ones; it is set only when the detail carries a hyperlink.
     */
    private String reportType;
    private String url;
    /**
     * Paid amount as a string, set from the detail before setStatus so setBottomMoney can show it.
     */
    private String total;
    /**
     * A value of "2" makes a completed order show the finished-evaluation label instead of the
     * evaluate button.
     */
    private String evaluateStatus;
    /**
     * When true, an event with code 1 does not close this screen.
     */
    private boolean isFromSelf;

    @Override
    protected void initView() {
        getTvTitle().setText("记录详情");
        orderNo = getIntent().getStringExtra("order_no");
        orderId = getIntent().getStringExtra("order_id");
        isFromSelf = getIntent().getBooleanExtra("isFromSelf", false);
        setRecyclerView();
        // The request is sent after setRecyclerView so the adapter already exists when the reply
        // fills the image list.
        requestOrderDetail();
    }

    private void setRecyclerView(){
        imageListAdapter = new ConfirmImageListAdapter(R.layout.item_img1, fileUrlBeanList);
        rvImg.setHasFixedSize(true);
        // Nested scrolling is turned off so this horizontal strip does not take part in the
        // enclosing layout's nested scrolling.
        rvImg.setNestedScrollingEnabled(false);
        rvImg.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvImg.setAdapter(imageListAdapter);
        // Passes the whole urlArray and the tapped index; tapping the third thumbnail opens the
        // pager at position 2.
        imageListAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent=new Intent(this, ImagePagerActivity.class);
            intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", urlArray);
            intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", position);
            startActivity(intent);
        });
    }



    @Override
    protected int getLayout() {
        return R.layout.activity_phone_result_detail;
    }

    @Override
    protected void initBeforeSetContentData() {

    }

    @Override
    protected boolean isBack() {
        return true;
    }

    @OnClick({R.id.tv_back_money, R.id.tv_pay, R.id.tv_delete, R.id.tv_dossier, R.id.tv_evaluate_normal})
    public void onClick(View view) {
        // Dispatches the five bound views by id; all other ids are ignored.
        switch (view.getId()) {
            case R.id.tv_back_money:
                // The text the user enters in the refund dialog goes straight to returnMoney.
                ReturnMoneyDialog returnMoneyDialog=new ReturnMoneyDialog(this, text -> returnMoney(text));
                returnMoneyDialog.show();
                break;
            case R.id.tv_delete:
                new CommonConfirmCancelDialog.Builder(this)
                        .setTitle("删除订单")
                        .setMessage("确认删除订单?")
                        .setNegative("取消")
                        .setPositive("确定")
                        .setPositiveClickListener(() -> {
                            // Delete is sent only after the positive button is pressed; cancelling
                            // does nothing.
                            deleteOrder();
                        })
                        .show();
                break;
            case R.id.tv_dossier:
                Intent intent = new Intent(PhoneRecordDetailActivity.this, HomePageWebviewActivity.class);
                // Opens the href stored by setLink in a web page, with a title chosen by
                // reportType in the same way as the label.
                intent.putExtra("url", url);
                intent.putExtra("title", "1".equals(reportType) ? "病历详情" : "体检详情");
                startActivity(intent);
                break;
            case R.id.tv_evaluate_normal:
                EvaluateMoneyDialog dialog = new EvaluateMoneyDialog(this,doctorInfoBean,false);
                // The evaluation comes back through onConfirmClick, which this activity
                // implements.
                dialog.setOnDialogConfirmClickListener(this);
                dialog.show();
                break;
            case R.id.tv_pay:
                Intent iPay = new Intent(PhoneRecordDetailActivity.this, ConsultCommitActivity.class);
                iPay.putExtra("orderNo", orderNo);
                // Opens the commit screen for this order with type 3, the current reportType and
                // isFromSelf set to true.
                iPay.putExtra("type", 3);
                iPay.putExtra("reportType", reportType);
                iPay.putExtra("isFromSelf", true);
                startActivity(iPay);
                break;
        }
    }


    /**
     * 请求数据详情
     */
    protected void requestOrderDetail() {
        // The progress dialog is dismissed again in getOrderDetail or onNetworkError, whichever
        // reply arrives.
        DialogUtil.showProgress(this);
        RequestContext ctx = new RequestContext(REQUEST_DETAIL);
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> valueMap = new HashMap<>();
        params.put("userId", getCurrUserICare().getId());
        params.put("orderNo", orderNo);
        params.put("appType", "Android");
        // The request fields are nested one level down, under the key "params" in the value map.
        valueMap.put("params", params);
        ctx.setValueMap(valueMap);
        getPresenter().request(ctx);
    }

    public void onNetworkError(HttpExceptionHandle.ResponeThrowable e) {
        DialogUtil.dismissProgress();
        ToastUtil.showMessage(e.message);
        // Only an exact match with this server message makes the pay button unclickable; other
        // errors only show the toast.
        if (e.message.equals("服务已关闭")) {
            tvPay.setClickable(false);
        }
    }


    public void getOrderDetail(ConsultOrderDetailBean consultOrderDetailBean) {
        DialogUtil.dismissProgress();
        setDoctorData(consultOrderDetailBean);
    }

    private void setDoctorData(ConsultOrderDetailBean consultOrderDetailBean) {
        // With no replies the method returns before touching any field or view, so the screen
        // keeps its layout defaults.
        if (consultOrderDetailBean.getReplyList().size() == 0) {
            return;
        }
        List<ConsultOrderDetailBean.ReplyListBean> replyListBeans = consultOrderDetailBean.getReplyList();
        // Only the first reply is shown; any later replies are ignored.
        ConsultOrderDetailBean.ReplyListBean replyListBean = replyListBeans.get(0);
        doctorInfoBean = consultOrderDetailBean.getDoctorInfo();
        evaluateStatus = doctorInfoBean.getEvalute_status();
        total = doctorInfoBean.getTotal_amount() + "";
        // total, evaluateStatus and callTime are all set before setStatus, because the "10", "9",
        // "4", "7" and "12" branches read them.
        callTime = replyListBean.getCallTime();
        setStatus(doctorInfoBean.getStatus());
        tvNumber.setTvRight(orderNo);
        if (!ToolsUtils.isEmpty(replyListBean.getReplay_date())) {
            // The date string is skipped when empty, so Long.parseLong is never called on it;
            // otherwise it is parsed and formatted as yyyy-MM-dd HH:mm:ss.
            tvTime.setTvRight(CommonlyUsedTools.longToDate(Long.parseLong(replyListBean.getReplay_date()), "yyyy-MM-dd HH:mm:ss"));
        }
        tvType.setTvRight("电话咨询");
        tvPatient.setTvRight(replyListBean.getName());
        tvDoctor.setTvRight(doctorInfoBean.getName());
        tvPhone.setTvRight(doctorInfoBean.getTelephone());
        tvDuration.setTvRight(doctorInfoBean.getService_limit_value() + "分钟");
        tvDesc.setTvRight(replyListBean.getReply_content());
        // Only the first hyperlink is used, and reportType is set before setLink because setLink
        // reads it.
        if (consultOrderDetailBean.getHyperLinkList().size() > 0) {
            ConsultOrderDetailBean.hyperLinkBean hyperLinkBean = consultOrderDetailBean.getHyperLinkList().get(0);
            reportType = hyperLinkBean.getContentType();
            setLink(hyperLinkBean);
        }

        //设置图片
        if (!ToolsUtils.isEmptyList(replyListBean.getFileUrl())) {
            rvImg.setVisibility(View.VISIBLE);
            fileUrlBeanList.clear();
            fileUrlBeanList.addAll(replyListBean.getFileUrl());
            // The adapter is notified after the shared list is refilled, so the strip redraws with
            // the new images.
            imageListAdapter.notifyDataSetChanged();
            // Rebuilt at the same size as the list: three files give an array of three URLs at
            // indexes 0 to 2.
            urlArray = new String[fileUrlBeanList.size()];
            for (int i = 0; i < fileUrlBeanList.size(); i++) {
                urlArray[i] = fileUrlBeanList.get(i).getUpload_attachment_url();
            }
        }else {
            // With no files the image strip is hidden completely.
            rvImg.setVisibility(View.GONE);
        }
    }

    //判断是否可以滚动
    private boolean isScroll(){
        // Adds the status-bar height to the content height: with a screen of 1920, a status bar of
        // 60 and content of 1900, the total is 1960 > 1920, so this returns true.
        int screenHeight = ScreenUtils.getScreenHeight(this);
        int height = rlAll.getHeight()+ScreenUtils.getStatusHeight(this);
        return  (height > screenHeight);
    }

    //状态管理器
    private void setStatus(String status) {
        // Each known status code sets its label and shows its own set of views. A code with no
        // matching case changes nothing.
        switch (status) {
            case "0"://待缴费
                tvStatus.setText("待缴费");
                tvPay.setVisibility(View.VISIBLE);
                tvDelete.setVisibility(View.VISIBLE);
                // Posted to rlAll so the height check runs after layout; before layout getHeight
                // returns 0. ivFill is shown only when the content is taller than the screen.
                rlAll.post(() -> ivFill.setVisibility(isScroll() ? View.VISIBLE : View.GONE));
                break;
            case "1"://待审核
            // "14" is handled the same way as "1".
            case "14":
                tvStatus.setText("待审核");
                ivBack.setVisibility(View.VISIBLE);
                tvBackMoney.setVisibility(View.VISIBLE);
                tvInfo.setVisibility(View.VISIBLE);
                tvInfo.setText("您的问题已经提交到安医通，医生正在审核中，审核通过后安医通客服会与您预约通话时间，请耐心等待！");
                break;
            case "13"://退费中
                tvStatus.setText("退费中");
                break;
            case "10"://待通话
                tvStatus.setText("待通话");
                tvInfo.setVisibility(View.VISIBLE);
                tvInfo.setText("预约通话时间：" + callTime + "\n请您注意保持电话畅通");
                // The paid-amount line is shown for the waiting-to-call, in-call and
                // waiting-to-book states.
                setBottomMoney();
                break;
            case "4"://通话中
                tvStatus.setText("通话中");
                tvInfo.setVisibility(View.VISIBLE);
                tvInfo.setText("您的问题医生正在为您解决");
                setBottomMoney();
                break;
            case "6"://已退费
                tvStatus.setText("已退费");
                break;
            case "9"://待预约
                tvStatus.setText("待预约");
                setBottomMoney();
                tvInfo.setVisibility(View.VISIBLE);
                tvInfo.setText("您的问题已经审核通过，安医通客服会尽快与您预约通话时间，请耐心等待！");
                break;
            case "7"://已完成
            // "12" is handled the same way as "7".
            case "12":
                rlAll.post(() -> ivFill.setVisibility(isScroll() ? View.VISIBLE : View.GONE));
                // Only an evaluateStatus of exactly "2" shows the finished label; any other value,
                // including null, shows the evaluate button.
                if("2".equals(evaluateStatus)){
                    tvEvaluateFinish.setVisibility(View.VISIBLE);
                }else{
                    tvEvaluate.setVisibility(View.VISIBLE);
                }
                tvStatus.setText("已完成");
                tvInfo.setVisibility(View.VISIBLE);
                tvInfo.setText("您的问题医生已解答");
                break;
        }
    }

    /**
     * Shows the record row with a label chosen by reportType and text made of hospital, a space
     * and date, and stores the href for the tv_dossier click.
     */
    private void setLink(ConsultOrderDetailBean.hyperLinkBean hyperLinkBean) {
        llDossier.setVisibility(View.VISIBLE);
        if ("1".equals(reportType)) {
            tvDossierLabel.setText("病        历");
        } else {
            tvDossierLabel.setText("体检报告");
        }
        tvDossier.setText(hyperLinkBean.getHospital() + " " + hyperLinkBean.getHealthDate());
        url = hyperLinkBean.getHref();
    }

    /**
     * 删除订单
     */
    protected void deleteOrder() {
        RequestContext ctx = new RequestContext(REQUEST_DELETE);
        // Delete identifies the user by the unified user id and the order by orderId, unlike
        // refund and evaluate, which use orderNo.
        ctx.setUserId(getCurrUserICare().getUnifiedUserId());
        ctx.setOrderId(orderId);
        getPresenter().request(ctx);
    }

    public void deleteOrderToast(TaskSuccessBean taskSuccessBean) {
        // On success the screen closes; on failure the server message is shown and the screen
        // stays open.
        if (taskSuccessBean.isSuccess()) {
            ToastUtil.showMessage("删除成功");
            finish();
        } else {
            ToastUtil.showMessage(taskSuccessBean.getMsg());
        }
    }


    /**
     * 提交退款
     */
    protected void returnMoney(String result) {
        RequestContext ctx = new RequestContext(REQUEST_RETURN);
        // The user id goes in userId and the unified user id in tagId, while the order number
        // travels in the orderId slot; the refund text is sent under "text".
        ctx.setUserId(getCurrUserICare().getId());
        ctx.setTagId(getCurrUserICare().getUnifiedUserId());
        ctx.setOrderId(orderNo);
        Map<String, Object> valueMap=new HashMap<>();
        valueMap.put("text", result);
        ctx.setValueMap(valueMap);
        getPresenter().request(ctx);
    }

    public void returnMoneyToast(TaskSuccessBean taskSuccessBean) {
        // Success closes the screen after the toast; failure shows the server message.
        if (taskSuccessBean.isSuccess()) {
            ToastUtil.showMessage("提交成功");
            finish();
        } else {
            ToastUtil.showMessage(taskSuccessBean.getMsg());
        }

    }


    /**
     * 评价成功
     */
    public void evaluateToast(TaskSuccessBean taskSuccessBean){
        // As with delete and refund, only a successful reply closes the screen.
        if (taskSuccessBean.isSuccess()) {
            ToastUtil.showMessage("评价成功");
            finish();
        }else {
            ToastUtil.showMessage(taskSuccessBean.getMsg());
        }
    }


    private void setBottomMoney() {
        // With total "50" the text becomes "已付金额50元，请尽量在通话时间内解决疑问". The whole text, the amount and
        // the color are passed to StringUtils.spannableString.
        String price = String.format("已付金额%s元，请尽量在通话时间内解决疑问", total);
        SpannableString ss = StringUtils.spannableString(price, total, getResources().getColor(R.color.color_ea6864));
        tvTotal.setVisibility(View.VISIBLE);
        tvTotal.setText(ss);
    }

    @Override
    public void onConfirmClick(String evaluateText, int star, int anInt) {
        // Forwards the dialog's text, star count and third value unchanged.
        evaluate(evaluateText,star,anInt);
    }

    protected void evaluate(String evaluateText, int star, int anInt) {
        RequestContext ctx = new RequestContext(REQUEST_EVALUATE);
        Map<String, Object> map=new HashMap<>();
        map.put("content", evaluateText);
        map.put("userId", getCurrUserICare().getId());
        map.put("orderNo", orderNo);
        // The star count is sent twice, as startNum and as score, both as strings; for 5 stars
        // each becomes "5". The third value is sent as isAnonymous in the same way.
        map.put("startNum", star + "");
        map.put("score", star + "");
        map.put("isAnonymous", anInt + "");
        ctx.setValueMap(map);
        getPresenter().request(ctx);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate and unregistered in onDestroy, so the subscription lasts
        // only as long as the activity.
        EventUtil.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtil.unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage msg) {
        // Code 1 closes this screen unless it was opened with isFromSelf; the isFinishing check
        // skips calling finish a second time.
        if (msg.getCode() == 1&&!isFromSelf) {
            if (!isFinishing()) {
                finish();
            }
        }
    }
}

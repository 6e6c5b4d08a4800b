/*
 * Shows the list of VIP benefits for a department and routes taps on them to other screens.
 * initView reads the launch intent's extras, builds the list, then sends a request with id
 * REQUEST_VIP_EQUITY whose description is the department id. The presenter answers through
 * getVipEquities or onNetworkError, and each of these closes the progress dialog opened for the
 * request. The other extras are only carried forward: the ids go to the message screen, and the
 * page address and title go to the web view.
 */
package com.ixveren.view.home.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsanix.app.util.DialogUtil;
import com.fenrivan.followup.view.WebViewActivity;
import com.galvoro.app.R;
import com.galvoro.app.view.followup.LeaveMessageActivity;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.bean.VipEquityData;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.view.doctor.search.SearchDoctorsActivity;
import com.ixveren.view.mall.HealthyMallMainActivity;
import com.umeng.analytics.MobclickAgent;
import com.ytx.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Vip权益页面
 */

@RequiresPresenter(VipEquityPresenter.class)
public class VipEquityActivity extends BaseToolbarActivity<VipEquityPresenter> {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_search_find)
    ImageView ivSearchFind;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.ll_encryption)
    LinearLayout llEncryption;
    @BindView(R.id.ll_head_group_right)
    LinearLayout llHeadGroupRight;
    @BindView(R.id.ll_find_doctor_title)
    LinearLayout llFindDoctorTitle;
    @BindView(R.id.iv_top_bg)
    ImageView ivTopBg;
    @BindView(R.id.iv_vip_equity)
    ImageView ivVipEquity;
    @BindView(R.id.iv_vip_online)
    ImageView ivVipOnline;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;


    /**
     * Serves both as the presenter's restartable id and as the result code sent back when a type-2
     * item is tapped.
     */
    public static final int REQUEST_VIP_EQUITY = 1;
    /**
     * The adapter is built on this list and the click handler indexes it by position, so
     * getVipEquities refills it in place rather than replacing it.
     */
    private List<VipEquityData> equities = new ArrayList<>();
    private VipEquityAdapter vipEquityAdapter;
    private String doctorId;
    private String userId;
    private String csmMsgId;
    private String departmentId;
    private String recordUrl;

    private String vipUrl;
    private String vipTitle;
    private String doctorUnified;

    /**
     * This intent carries no extras, so every value read in initView is null and the request goes
     * out with a null department id.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, VipEquityActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_vip_equity;
    }

    @Override
    protected boolean isBack() {
        return true;
    }

    @Override
    protected void initView() {
        getTvTitle().setText("VIP权益");
        // The adapter must exist before the request is sent, since the results are pushed straight
        // into its list.
        setRecyclerView();
        Intent intent = getIntent();
        // Read under the key "doctorId" but forwarded to the message screen as "doctor_id".
        doctorId = intent.getStringExtra("doctorId");
        doctorUnified = intent.getStringExtra("doctorUnified");
        csmMsgId = intent.getStringExtra("csmMsgId");
        userId = intent.getStringExtra("userId");
        departmentId = intent.getStringExtra("departmentId");
        recordUrl = intent.getStringExtra("recordUrl");
        vipUrl = intent.getStringExtra("vipUrl");
        vipTitle = intent.getStringExtra("vipTitle");
        requestVipEquities();
    }

    private void setRecyclerView() {
        recycleView.setNestedScrollingEnabled(false);
        recycleView.scrollTo(0, 0);
        vipEquityAdapter = new VipEquityAdapter(R.layout.item_vip_equity, equities);
        recycleView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recycleView.setAdapter(vipEquityAdapter);
        // The position indexes equities, the same list the adapter displays.
        vipEquityAdapter.setOnItemClickListener((adapter, view, position) -> {
            toVipDetailActivity(equities.get(position).getType());
        });
    }

    /**
     * Only the two image views are handled; any other id does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_vip_equity://权益说明
                toVipWebviewActivity();
                break;
            case R.id.iv_vip_online://在线咨询
                toLeaveMessageActivity();
                break;
        }
    }

    protected void requestVipEquities() {
        // The dialog stays up until one of the two presenter callbacks dismisses it.
        DialogUtil.showProgress(this);
        RequestContext context = new RequestContext(REQUEST_VIP_EQUITY);
        context.setDesc(departmentId);
        getPresenter().request(context);
    }

    public void getVipEquities(List<VipEquityData> dataList) {
        DialogUtil.dismissProgress();
        // Clearing first replaces the old rows, so an empty result leaves an empty list.
        equities.clear();
        equities.addAll(dataList);
        vipEquityAdapter.notifyDataSetChanged();
    }

    public void onNetworkError(HttpExceptionHandle.ResponeThrowable responeThrowable) {
        DialogUtil.dismissProgress();
        ToastUtil.showMessage(responeThrowable.message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through VipEquityActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    protected void initBeforeSetContentData() {
    }


    //跳到留言页面
    private void toLeaveMessageActivity() {
        Intent intent = new Intent(this, LeaveMessageActivity.class);
        intent.putExtra("doctor_id", doctorId);
        intent.putExtra("doctorUnified", doctorUnified);
        intent.putExtra("csmMsgId", csmMsgId);
        intent.putExtra("userId", userId);
        intent.putExtra("isVip", true);
        intent.putExtra("recordUrl", recordUrl);
        startActivity(intent);
    }

    //跳到VIP权益介绍
    private void toVipWebviewActivity() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", vipUrl);
        intent.putExtra("title", vipTitle);
        startActivity(intent);
    }

    //跳到vip权益详情页
    private void toVipDetailActivity(String type) {
        try {
            // A null or non-numeric type throws here and is caught, so the tap does nothing;
            // numbers other than 1, 2 and 3 are ignored as well.
            int typeTmp = Integer.parseInt(type);
            switch (typeTmp) {
                case 1://在线咨询
                    toLeaveMessageActivity();
                    break;
                case 2:
                    // Hands the launching intent, extras included, back to the caller with result
                    // code 1, then closes this screen.
                    setResult(REQUEST_VIP_EQUITY, getIntent());
                    finish();
                    break;
                case 3:
                    // Records an analytics event before opening the mall screen.
                    MobclickAgent.onEvent(this, "tiexinfuwu_jiankangshangcheng");
                    startActivity(new Intent(this, HealthyMallMainActivity.class));
                    break;
            }
        } catch (Exception e) {
        }
    }
}

/*
 * Lets the user choose which health records to authorize for viewing and then sends an agree or
 * refuse decision. On start it reads the scanned url from the intent and requests the selected
 * user through the presenter. When that user arrives, a background thread fetches the record list
 * and fills the shared list on the UI thread. Tapping a row toggles its checked flag. The
 * authorize button sends the checked records, and refuse sends none.
 */
package com.ixveren.view.mine.healthfile;

import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.galvoro.app.R;
import com.galvoro.app.entity.HealthList4Json;
import com.galvoro.app.service.HealthDiaryService;
import com.galvoro.app.util.ToolsUtils;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.bean.AuthResultBean;
import com.ixveren.bean.HosListBean;
import com.ixveren.bean.SelectedUserBean;
import com.ixveren.bean.TaskSuccessBean;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ytx.LogUtil;
import com.ytx.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RequiresPresenter(ScanHealthFilePresenter.class)
public class ScanResultHealthFileActivity extends BaseToolbarActivity<ScanHealthFilePresenter> {
    /**
     * Request ids passed to RequestContext. QEQUEST_SELECTED_USER (3) matches the selected-user
     * request registered in ScanHealthFilePresenter.
     */
    public static final int QEQUEST_LIST_DATA = 1;
    public static final int QEQUEST_AUTH = 2;
    public static final int QEQUEST_SELECTED_USER = 3;

    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.iv_search)
    ImageView ivSearch;

    @BindView(R.id.ll_encryption)
    LinearLayout llEncryption;
    @BindView(R.id.ll_head_group_right)
    LinearLayout llHeadGroupRight;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    @BindView(R.id.tv_auth)
    TextView tvAuth;
    @BindView(R.id.tv_refuse)
    TextView tvRefuse;
    @BindView(R.id.activity_add_medical_records)
    RelativeLayout activityAddMedicalRecords;

    private MulipleRecyAdapter adapter;
    /**
     * Handed by reference to the adapter, so it is cleared and refilled in place, never replaced.
     */
    private List<HealthList4Json.HealthListData.ListBean> scanHealthFileListBeanList = new ArrayList<>();
    private List<HealthList4Json.HealthListData.ListBean> userHealingList = new ArrayList<>();
    /**
     * The scanned address from the intent's url extra. Both the record list request and the
     * cardNo, doctorName and hosName fields are read from it.
     */
    private String url;
    private String userId;
    private String userName;

    @Override
    protected int getLayout() {
        return R.layout.activity_health_file_scan;
    }

    @Override
    protected void initBeforeSetContentData() {
    }

    @Override
    protected void initView() {
        getTvTitle().setText("请选择您要授权调阅的病历");
        url = getIntent().getStringExtra("url");
        LogUtil.i("scan url:" + url);
        // The adapter must exist before requestSelectedUserData, because its callback leads to
        // getHealthList, which calls adapter.notifyDataSetChanged.
        initRecycleView();
        setAuthOnclick();
        requestSelectedUserData();
    }

    private void setAuthOnclick() {
        tvAuth.setOnClickListener(v -> {
            // isRefuse is set before sending, so that authHealthFile and authResult read the
            // current choice.
            isRefuse = false;
            userHealingList.clear();
            for (int i = 0; i < scanHealthFileListBeanList.size(); i++) {
                HealthList4Json.HealthListData.ListBean listBean = scanHealthFileListBeanList.get(i);
                if (listBean.isChecked())
                    userHealingList.add(listBean);
            }
            // If no record is checked, nothing is sent and a toast asks the user to pick one.
            if (ToolsUtils.isEmptyList(userHealingList)) {
                ToastUtil.showMessage("请选择病历");
                return;
            }
            authHealthFile();
        });
        // Refusing sends isAgree "0" with an empty record list, whichever rows are checked.
        tvRefuse.setOnClickListener(v -> {
            isRefuse = true;
            userHealingList.clear();
            authHealthFile();
        });
    }

    // 按扫码得到的地址加上当前用户ID拉取病历列表
    private void getHealthList() {

        // The fetch runs off the main thread, and only the list and adapter updates are posted
        // back through runOnUiThread.
        new Thread(new Runnable() {
            HealthList4Json healthList4Json = null;

            @Override
            public void run() {
                // The user id is appended with an ampersand, so url must already carry a query
                // string; for example, a url ending in ?cardNo=5 becomes ?cardNo=5&userId=
                // followed by the id.
                healthList4Json = HealthDiaryService.getInstance().getHealthList(url + "&userId=" + userId);
                runOnUiThread(() -> {
                    if (healthList4Json.success) {
                        LogUtils.i("getHealthList:" + new Gson().toJson(healthList4Json));
                        List<HealthList4Json.HealthListData.ListBean> list = healthList4Json.data.getList();
                        scanHealthFileListBeanList.clear();
                        for (HealthList4Json.HealthListData.ListBean listBean : list
                        ) {
                            // Each fetched record starts unchecked, so selections from an earlier
                            // list do not carry over.
                            listBean.setChecked(false);
                            scanHealthFileListBeanList.add(listBean);
                        }
                        adapter.notifyDataSetChanged();
                    } else
                        ToastUtil.showMessage(healthList4Json.msg);

                });

            }
        }).start();
    }

    private void initRecycleView() {

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new MulipleRecyAdapter(scanHealthFileListBeanList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((v, position) -> {
            Log.d("ScanResultActivity", "position=" + position);
            // The bean is flipped first, and then the clicked holder's checkbox is set directly,
            // so the row updates without a rebind and a later rebind shows the same state.
            MulipleRecyAdapter.MyHolder holder = (MulipleRecyAdapter.MyHolder) recyclerView.getChildViewHolder(v);
            HealthList4Json.HealthListData.ListBean listBean = scanHealthFileListBeanList.get(position);
            boolean checkFlag = !listBean.isChecked();
            scanHealthFileListBeanList.get(position).setChecked(checkFlag);
            holder.checkbox.setChecked(listBean.isChecked());
        });
    }

    private void requestSelectedUserData() {
        RequestContext requestContext = new RequestContext(QEQUEST_SELECTED_USER);
        requestContext.setUserId(getCurrUserICare().getId());
        getPresenter().request(requestContext);
    }

    // 获取到当前选中用户后再加载病历列表
    public void getSelectedUserData(SelectedUserBean selectedUserBean) {
        // Stored for later use, because getHealthList and authHealthFile both read userId and
        // userName.
        this.userId = selectedUserBean.getUserId();
        this.userName = selectedUserBean.getUserName();
        getHealthList();
    }


    protected void requestHos() {
        RequestContext requestContext = new RequestContext(QEQUEST_LIST_DATA);
        requestContext.setUserId("8a8185c6690f79310169197164e10001");
        getPresenter().request(requestContext);
    }

    public void getHosList(List<HosListBean> list) {

    }

    protected void auth(String id) {
        RequestContext requestContext = new RequestContext(QEQUEST_AUTH);
        requestContext.setUserId("8a8185c6690f79310169197164e10001");
        Map<String, Object> m = new HashMap<>();
        m.put("healingId", id);
        m.put("phone", getMyApplication().getCurrUserICare().getTelephone());
        requestContext.setValueMap(m);

        getPresenter().request(requestContext);
    }


    private boolean isRefuse;

    protected void authHealthFile() {
        // The three fields are taken by name from the scanned url through
        // ToolsUtils.getFieldValue.
        String cardNo = ToolsUtils.getFieldValue(this.url, "cardNo");
        String doctorName = ToolsUtils.getFieldValue(this.url, "doctorName");
        String hosName = ToolsUtils.getFieldValue(this.url, "hosName");
        RequestContext requestContext = new RequestContext(QEQUEST_AUTH);
        Map<String, Object> m = new HashMap<>();
        m.put("cardNo", cardNo);
        m.put("userId", this.userId);
        m.put("userName", this.userName);
        m.put("doctorName", doctorName);
        m.put("hosName", hosName);
        // 1：同意，0：拒绝授权
        m.put("isAgree", isRefuse ? "0" : "1");

        // The list object itself goes into the map, holding the selection rebuilt by the button
        // handler just before this call.
        m.put("userHealingList", userHealingList);

        requestContext.setValueMap(m);

        getPresenter().request(requestContext);
    }

    /**
     * A successful save closes the screen, whether the user agreed or refused.
     */
    public void authHealthResult(TaskSuccessBean result) {
        finish();
    }

    /**
     * The toast text follows isRefuse as set by the last button press.
     */
    public void authResult(AuthResultBean result) {
        ToastUtil.showMessage(isRefuse ? "拒绝授权" : "授权成功");
    }

    /**
     * Error callback shared by every request registered in the presenter. It only shows the error
     * message.
     */
    public void onNetworkError(HttpExceptionHandle.ResponeThrowable throwable) {
        ToastUtil.showMessage(throwable.message);
    }

    @Override
    protected boolean isBack() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}

/*
 * Lists one patient's visit records at one hospital for a chosen date range. initView reads hosId,
 * hosName and medicalCardNo from the intent and sets the default range, ending today. It then
 * configures two date pickers and the list. requestList sends these values to CaseListPresenter
 * under REQUEST_LIST, and the presenter calls back getCardList with results or onNetworkError on
 * failure. The pickers reject a start date after the end date. Tapping a row opens
 * LookBingLiDetailActivity with that visit's id, type and date.
 */
package com.ixveren.view.health.consult.list;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solsanix.app.CustomDatePicker;
import com.solsanix.app.util.DateUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.bean.CaseListBean;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.view.health.consult.detail.LookBingLiDetailActivity;
import com.ytx.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@RequiresPresenter( CaseListPresenter.class)
public class CaseListActivity extends BaseToolbarActivity<CaseListPresenter> {
    /**
     * Must match the id under which CaseListPresenter registers its request, or requestList starts
     * nothing.
     */
    public static final int REQUEST_LIST = 1;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.iv_search_find)
    ImageView ivSearchFind;
    @BindView(R.id.iv_to_cart)
    ImageView ivToCart;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.line_top)
    View lineTop;
    @BindView(R.id.ll_encryption)
    LinearLayout llEncryption;
    @BindView(R.id.ll_find_doctor_title)
    LinearLayout llFindDoctorTitle;
    @BindView(R.id.ll_head_group_right)
    LinearLayout llHeadGroupRight;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_end_date)
    TextView tvEndDate;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private CaseListAdpter caseListAdpter;
    /**
     * The same list instance is handed to the adapter, so getCardList refills it in place instead
     * of replacing it.
     */
    private List<CaseListBean> cardListBeanList =new ArrayList<>();
    private String hosId;
    private String hosName;
    private String medicalCardNo;
    private CustomDatePicker customDatePicker;
    private String startDate;
    private CustomDatePicker customDatePicker1;
    private String endDate;

    @Override
    protected boolean isBack() {return true;}
    @Override
    protected int getLayout() {
        return R.layout.activity_case_list;
    }
    @Override
    protected void initBeforeSetContentData() {}
    @Override
    protected void initView() {
        hosId = getIntent().getStringExtra("hosId");
        hosName = getIntent().getStringExtra("hosName");
        medicalCardNo = getIntent().getStringExtra("medicalCardNo");
        getTvTitle().setText(  hosName);
        // setDateData must run first: it fills startDate and endDate, which the pickers' callbacks
        // compare against, and sends the first request using the extras read above.
        setDateData();
        initDatePicker(tvStartDate);
        initDatePicker1(tvEndDate);
        initRecyclerView();
    }

    @OnClick({R.id.tv_end_date, R.id.tv_search, R.id.tv_start_date})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_end_date:
                // Opens the picker preset to the current end date.
                customDatePicker1.show(endDate);

                break;
            case R.id.tv_search:
                requestList();



                break;
            case R.id.tv_start_date:
                customDatePicker.show(startDate);
                break;
        }
    }
    private void initDatePicker(final TextView textView) {
        // Today's date and time in this format is the picker's upper bound, so future dates cannot
        // be chosen.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());
        textView.setTag(startDate);
        customDatePicker = new CustomDatePicker(this, timestamp -> {
            String subString = timestamp.split(" ")[0];
            // Zero-padded "yyyy-MM-dd" strings compare in calendar order; "-09-" sorts before
            // "-10-" because '0' < '1'. A rejected pick leaves both startDate and the label
            // unchanged.
            if (subString.compareTo(endDate)>0) {
                ToastUtil.showMessage("起始日期不能大于终止日期");
                return;
            }
            startDate = subString;
            textView.setText(subString);
        }, "1900-01-01 00:00", now);
        // Date-only selection with looping wheels.
        customDatePicker.showSpecificTime(false);
        customDatePicker.setIsLoop(true);
    }
    private void initDatePicker1(final TextView textView) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());
        // The tag holds today's date part, the text before the space.
        textView.setTag(now.split(" ")[0]);
        customDatePicker1 = new CustomDatePicker(this, timestamp -> {
            String subString = timestamp.split(" ")[0];
            // Mirrors the start check: an end date earlier than startDate is refused and nothing
            // changes.
            if  (startDate.compareTo(subString)>0) {
                ToastUtil.showMessage("终止日期不能小于起始日期");
                return;
            }
            endDate = subString;
            textView.setText(subString);

        }, "1900-01-01 00:00", now);
        customDatePicker1.showSpecificTime(false);
        customDatePicker1.setIsLoop(true);
    }
    private void setDateData() {
        endDate = DateUtil.getDateToday("yyyy-MM-dd");

        tvEndDate.setText(endDate);
        //起始日期默认为三个月前
        DateUtil.getAfterMonth1(tvStartDate, endDate, -3);
        // Must follow the helper call, because startDate is read back from the text the helper has
        // just set.
        startDate = tvStartDate.getText().toString();
        requestList();
    }
    private void initRecyclerView() {

        caseListAdpter = new CaseListAdpter(R.layout.item_case_list, cardListBeanList);
        // The adapter's data changes in place, so the RecyclerView's own size can stay fixed.
        rvList.setHasFixedSize(true);
        // With nested scrolling off, the list does not pass its scroll on to a scrolling parent
        // such as the AppBarLayout.
        rvList.setNestedScrollingEnabled(false);
        rvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvList.setAdapter(caseListAdpter);
        caseListAdpter.setOnItemClickListener((adapter, view, position) -> {


                        Intent intent = new Intent( this, LookBingLiDetailActivity.class);
                        // The position indexes cardListBeanList directly; this is valid only
                        // because the adapter shows that same list.
                        intent.putExtra("admId", cardListBeanList.get(position).getAdmId());
                        intent.putExtra("hosId", hosId);
                        intent.putExtra("medicalCard", medicalCardNo);
                        intent.putExtra("healingType", cardListBeanList.get(position).getAdmType());
                        intent.putExtra("healingDate", cardListBeanList.get(position).getHealingDate());
                        startActivity(intent);
                    });


    }

    /**
     * Each search tap resends the stored dates, so only picks that passed the range checks are
     * used.
     */
    protected void requestList() {
        RequestContext requestContext = new RequestContext(REQUEST_LIST);
        Map<String, Object> hosListParam = new HashMap<>();
        hosListParam.put("medicalCardNo", medicalCardNo);
        hosListParam.put("hosId", hosId);
        hosListParam.put("startDate", startDate);
        // Values go into the map as they are, null included, if an extra was missing from the
        // intent.
        hosListParam.put("endDate", endDate);

        requestContext.setValueMap(hosListParam);
        getPresenter().request(requestContext);
    }


    /**
     * The presenter calls this with the response. Clearing and refilling keeps the adapter's list
     * reference valid.
     */
    public void getCardList(List<CaseListBean> cardListBeanList) {
        this.cardListBeanList.clear();
        this.cardListBeanList .addAll(cardListBeanList);
        caseListAdpter.notifyDataSetChanged();

    }
    //网络出错
    public void onNetworkError(HttpExceptionHandle.ResponeThrowable responeThrowable) {
        // Shows the throwable's message as a toast; the list keeps its previous rows.
        ToastUtil.showMessage(responeThrowable.message);
    }
}

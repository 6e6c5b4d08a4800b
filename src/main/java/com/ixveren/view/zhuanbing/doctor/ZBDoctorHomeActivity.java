/*
 * Shows a doctor's profile page. initView reads the doctor id and other extras from the launching
 * intent, then requestDoctorHome sends a REQUEST_HOME context to the presenter. The reply comes
 * back through getDoctorHome, which fills the name, title, hospital and department, speciality and
 * introduction views, while failures reach onNetworkError as a toast.
 */
package com.ixveren.view.zhuanbing.doctor;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.bean.DoctorHomeBean;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ytx.ToastUtil;

import java.text.MessageFormat;
import java.util.List;

/**
 * 页面描述：专病定制 医生主页
 */

@RequiresPresenter(ZBDoctorHomePresenter.class)
public class ZBDoctorHomeActivity extends BaseToolbarActivity<ZBDoctorHomePresenter> {


    private String doctorname;

    /**
     * Launches this page with a bare intent, so initView then finds no doctor id and fromSF falls
     * back to false.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ZBDoctorHomeActivity.class);
        context.startActivity(intent);
    }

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
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.iv_doctor)
    ImageView ivDoctor;
    @BindView(R.id.tv_doctor_name)
    TextView tvDoctorName;
    @BindView(R.id.tv_doctor_title)
    TextView tvDoctorTitle;
    @BindView(R.id.tv_hos_dep)
    TextView tvHosDep;
    @BindView(R.id.tv_shanchang)
    TextView tvShanchang;
    @BindView(R.id.tv_jianjie)
    TextView tvJianjie;

    private boolean isFormSF;//是否带fromSF标记进入本页面
    private String mDoctorId;//医生编号
    private String userId = "";//用户ID
    private String type;
    private String dossierId;

    /**
     * ZBDoctorHomePresenter registers its doctor-home call under this same value, so the two must
     * match for request to start that call.
     */
    public static final int REQUEST_HOME = 1;


    @Override
    protected void initBeforeSetContentData() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_zb_doctor_home;
    }


    @Override
    protected boolean isBack() {
        return true;
    }

    /**
     * Sets the title and copies the intent extras into fields before loading, so the request
     * already carries the doctor id.
     */
    @Override
    protected void initView() {
        getTvTitle().setText("医生主页");
        Intent intent = getIntent();
        mDoctorId = intent.getStringExtra("doctorId");
        isFormSF = intent.getBooleanExtra("fromSF", false);

        type = getIntent().getStringExtra("type");
        dossierId = getIntent().getStringExtra("dossierId");

        doctorname = intent.getStringExtra("doctorname");


        // Absent type or dossierId extras become empty strings rather than staying null.
        if (type == null) {
            type = "";
        }
        if (dossierId == null) {
            dossierId = "";
        }

        requestDoctorHome();
    }


    /**
     * Packs the doctor id and userId, which keeps its initial empty string here, into a context
     * tagged REQUEST_HOME for the presenter.
     */
    protected void requestDoctorHome() {
        RequestContext requestContext = new RequestContext(REQUEST_HOME);
        requestContext.setDoctorId(mDoctorId);
        requestContext.setUserId(userId);
        getPresenter().request(requestContext);
    }

    /**
     * Success callback wired from the presenter. It reads only the first element, so the list must
     * hold at least one entry.
     */
    public void getDoctorHome(List<DoctorHomeBean> doctorHomeBean) {
        tvDoctorName.setText(doctorHomeBean.get(0).getDoctorName());
        tvDoctorTitle.setText(doctorHomeBean.get(0).getTitleName());
        // Hospital and department names are joined with one space, e.g. hospital "A" and
        // department "B" give "A B".
        tvHosDep.setText(MessageFormat.format("{0} {1}", doctorHomeBean.get(0).getHosName(), doctorHomeBean.get(0).getDailyName()));
        tvShanchang.setText(doctorHomeBean.get(0).getGoodDisease());
        tvJianjie.setText(doctorHomeBean.get(0).getSimpleDesc());
    }


    /**
     * The fields keep whatever they showed before the failure.
     */
    public void onNetworkError(HttpExceptionHandle.ResponeThrowable ex) {
        ToastUtil.showMessage(ex.message);
    }

}

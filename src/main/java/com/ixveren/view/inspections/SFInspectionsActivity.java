/*
 * Shows the current user's inspections screen. initView asks the presenter for data and wires two
 * lists plus a header link. The response arrives in getInspectionsData, which fills the header
 * from the latest record, a dossier or a physical, and refills the lists that both adapters hold.
 * Taps on the header or on a row open detail screens chosen by the record's kind or dcFlag.
 * Failures only show a toast.
 */
package com.ixveren.view.inspections;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.galvoro.app.R;
import com.galvoro.app.entity.UserInfo;
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.view.fragment.WrapContentLinearLayoutManager;
import com.galvoro.app.view.healthrecord.EmrInfoActivity;
import com.galvoro.app.view.healthrecord.ExaInfo2Activity;
import com.galvoro.app.view.healthrecord.ExaInfoActivity;
import com.galvoro.app.view.healthrecord.LisInfoActivity;
import com.galvoro.app.view.healthrecord.ListHisMedicineActivity;
import com.galvoro.app.view.healthrecord.RisInfoActivity;
import com.galvoro.app.view.healthrecord.wraprecyclerview.FtpListActivity;
import com.ixveren.base.BaseToolbarActivity;
import com.ixveren.bean.SFHomeBean;
import com.ixveren.bean.SFInspections;
import com.ixveren.factory.RequiresPresenter;
import com.ixveren.network.HttpExceptionHandle;
import com.ixveren.network.RequestContext;
import com.ixveren.view.health.bldetail.BingLiDetailActivity;
import com.ixveren.view.health.tjdetail.TiJianDetailActivity;
import com.ixveren.view.sf.SFCheckAdpter;
import com.ytx.ToastUtil;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(InspectionsPresenter.class)
public class SFInspectionsActivity extends BaseToolbarActivity<InspectionsPresenter> {
    /**
     * Request id shared with InspectionsPresenter, which uses it to select the data request.
     */
    public static final int REQUEST_INSPECTIONS_DATA = 1;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.rv_inspection_lasttime)
    RecyclerView rvInspectionLasttime;
    @BindView(R.id.rv_inspection)
    RecyclerView rvInspection;
    @BindView(R.id.activity_add_medical_records)
    LinearLayout activityAddMedicalRecords;
    @BindView(R.id.tv_last_time)
    TextView tvLastTime;
    @BindView(R.id.tv_last_time_date)
    TextView tvLastTimeDate;
    @BindView(R.id.tv_encryption_detail)
    TextView tvEncryptionDetail;
    @BindView(R.id.tv_hos_name)
    TextView tvHosName;
    @BindView(R.id.tv_hos_dep)
    TextView tvHosDep;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.tv_health_type)
    TextView tvHealthType;

    /**
     * The same instance is handed to sfCheckAdpter, so it must be refilled in place, never
     * reassigned.
     */
    private List<SFHomeBean.InspectionsBean.HealthFileDcsBean> healthFileDcsBeanList=new ArrayList<>();
    private SFCheckAdpter sfCheckAdpter;
    /**
     * The same instance backs inspectionsAdpter, so item-click positions index straight into it.
     */
    private List<SFInspections.HealingListBean> healingListBeanList = new ArrayList<>();
    private InspectionsAdpter inspectionsAdpter;
    private UserInfo mUser;
    /**
     * Latest response. It stays null until the first success, which is why the header click checks
     * it.
     */
    private SFInspections sfInspections;
    private String healthType = "";

    @Override
    protected boolean isBack() {
        return true;
    }

    @Override
    protected void initBeforeSetContentData() {

    }

    @Override
    protected int getLayout() {
        return R.layout.activity_sf_inspections;
    }

    @Override
    protected void initView() {
        getTvTitle().setText("检验检查");
        // mUser must be set before requestInspectionsData, because that method reads
        // mUser.getId().
        mUser = getCurrUserICare();
        requestInspectionsData();
        // getInspectionsData notifies this adapter and inspectionsAdpter, so both must exist by
        // the time a response is delivered.
        sfCheckAdpter = new SFCheckAdpter(R.layout.item_inspections, healthFileDcsBeanList);
        rvInspectionLasttime.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvInspectionLasttime.setNestedScrollingEnabled(false);
        rvInspectionLasttime.setAdapter(sfCheckAdpter);
        //加密详情
        tvEncryptionDetail.setOnClickListener(v -> {
            // Before any data arrives there is nothing to open, so the tap is ignored.
            if (sfInspections == null) {
                return;
            }
            // Both branches send the record id under the same "dossierId" key. Only the target
            // screen and the id getter differ by kind.
            if ("dossier".equals(sfInspections.getInspections().getDossierOrPhysical())){
                Intent intent = new Intent(this, BingLiDetailActivity.class);
                intent.putExtra("dossierId", sfInspections.getInspections().getDossier().getHealthDossierId());
                startActivity(intent);
            }else if ("physical".equals(sfInspections.getInspections().getDossierOrPhysical())){
                Intent intent = new Intent(this,TiJianDetailActivity.class);
                intent.putExtra("dossierId", sfInspections.getInspections().getPhysical().getHealthPhysicalId());
                startActivity(intent);
            }

        });
        //子项点击事件
        sfCheckAdpter.setOnItemClickListener((adapter, view, position) -> {
            // The position indexes the response's healthFileDcs, the list copied into
            // healthFileDcsBeanList, so rows and items line up. dcFlag picks the detail screen,
            // and an unrecognised flag does nothing.
            if ("ris".equals(sfInspections.getInspections().getHealthFileDcs().get(position).getDcFlag())) {
                Intent intent = new Intent(this, RisInfoActivity.class);
                intent.putExtra("dcId", sfInspections.getInspections().getHealthFileDcs().get(position).getDcId());
                startActivity(intent); // 影像检查
            } else if ("lis".equals(sfInspections.getInspections().getHealthFileDcs().get(position).getDcFlag())) {
                Intent intent = new Intent(this, LisInfoActivity.class);
                intent.putExtra("dcId", sfInspections.getInspections().getHealthFileDcs().get(position).getDcId());
                startActivity(intent); //实验室数据
            } else if ("emr".equals(sfInspections.getInspections().getHealthFileDcs().get(position).getDcFlag())) {
                Intent intent = new Intent(this, EmrInfoActivity.class);
                intent.putExtra("dcId", sfInspections.getInspections().getHealthFileDcs().get(position).getDcId());
                startActivity(intent);  //电子病历
            } else if ("med".equals(sfInspections.getInspections().getHealthFileDcs().get(position).getDcFlag())) {
                Intent intent = new Intent(this, ListHisMedicineActivity.class);
                intent.putExtra("dcId", sfInspections.getInspections().getHealthFileDcs().get(position).getDcId());
                startActivity(intent);
            } else if ("ftp".equals(sfInspections.getInspections().getHealthFileDcs().get(position).getDcFlag())) {
                // This is the only branch that also passes hospitalId.
                Intent intent = new Intent(this, FtpListActivity.class);
                intent.putExtra("dcId", sfInspections.getInspections().getHealthFileDcs().get(position).getDcId());
                intent.putExtra("hospitalId", sfInspections.getInspections().getHealthFileDcs().get(position).getHospitalId());
                startActivity(intent);
            } else if ("exa4".equals(sfInspections.getInspections().getHealthFileDcs().get(position).getDcFlag())) {
                // "exa4" and "exa2" open different screens with the same 体检报告 (physical exam
                // report) title.
                Intent intent = new Intent(this, ExaInfoActivity.class);
                intent.putExtra("dcId", sfInspections.getInspections().getHealthFileDcs().get(position).getDcId());
                intent.putExtra("titleName", "体检报告");
                startActivity(intent);   // 体检报告
            } else if ("exa2".equals(sfInspections.getInspections().getHealthFileDcs().get(position).getDcFlag())) {
                Intent intent = new Intent(this, ExaInfo2Activity.class);
                intent.putExtra("dcId", sfInspections.getInspections().getHealthFileDcs().get(position).getDcId());
                intent.putExtra("titleName", "体检报告");
                startActivity(intent);   // 体检报告
            }
        });
        inspectionsAdpter=new InspectionsAdpter(R.layout.item_inspection, healingListBeanList);
        rvInspection.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvInspection.setNestedScrollingEnabled(false);
        rvInspection.setAdapter(inspectionsAdpter);
        inspectionsAdpter.setOnItemClickListener((adapter, view, position) -> {
            // Unlike the header link, both kinds here take their id from getDossierOrPhysicalId,
            // still under the "dossierId" key.
            if ("dossier".equals(healingListBeanList.get(position).getDossierOrPhysical())){
                Intent intent = new Intent(this, BingLiDetailActivity.class);
                intent.putExtra("dossierId", healingListBeanList.get(position).getDossierOrPhysicalId());
                startActivity(intent);
            }else if ("physical".equals(healingListBeanList.get(position).getDossierOrPhysical())){
                Intent intent = new Intent(this,TiJianDetailActivity.class);
                intent.putExtra("dossierId", healingListBeanList.get(position).getDossierOrPhysicalId());
                startActivity(intent);
            }

        });
    }

    protected void requestInspectionsData() {
        // The context carries the request id and the user id the presenter needs. The presenter
        // starts the request registered under REQUEST_INSPECTIONS_DATA.
        RequestContext requestContext = new RequestContext(REQUEST_INSPECTIONS_DATA);
        requestContext.setUserId(mUser.getId());
        getPresenter().request(requestContext);
    }
    public void getInspectionsData(SFInspections data) {
        // The response is stored first so the click handlers can read it later.
        this.sfInspections=data;
        if ("dossier".equals(data.getInspections().getDossierOrPhysical())){
            // A dossier header shows healingDate. The physical branch below shows physicalDate
            // instead.
            tvLastTimeDate.setText(data.getInspections().getDossier().getHealingDate());
            tvHosName.setText(data.getInspections().getDossier().getHospital());
            // An empty department leaves tvHosDep with whatever text it already had.
            if (!ToolsUtils.isEmpty(data.getInspections().getDossier().getDepartment())) {
                tvHosDep.setText(data.getInspections().getDossier().getDepartment());
            }
            // Maps the visit type to a label. Example: "3" gives 急诊 (emergency). Any other value
            // hides the badge.
            if ("1".equals(data.getInspections().getDossier().getHealingType())){
                healthType="门诊";
                tvHealthType.setVisibility(View.VISIBLE);
                tvHealthType.setText(healthType);
            }else if ("2".equals(data.getInspections().getDossier().getHealingType())){
                healthType="住院";
                tvHealthType.setVisibility(View.VISIBLE);
                tvHealthType.setText(healthType);
            }else if ("3".equals(data.getInspections().getDossier().getHealingType())){
                healthType="急诊";
                tvHealthType.setVisibility(View.VISIBLE);
                tvHealthType.setText(healthType);
            }else {
                healthType="";
                // GONE removes the badge from the layout, so no empty space is left.
                tvHealthType.setVisibility(View.GONE);
            }

        }else if ("physical".equals(data.getInspections().getDossierOrPhysical())){
            tvLastTimeDate.setText(data.getInspections().getPhysical().getPhysicalDate());
            tvHosName.setText(data.getInspections().getPhysical().getHospital());
            // Same rule as the dossier branch: an empty department leaves the previous text.
            if (!ToolsUtils.isEmpty(data.getInspections().getPhysical().getDepartment())) {
                tvHosDep.setText(data.getInspections().getPhysical().getDepartment());
            }
            if ("1".equals(data.getInspections().getPhysical().getHealingType())){
                healthType="门诊";
                tvHealthType.setVisibility(View.VISIBLE);
                tvHealthType.setText(healthType);
            }else if ("2".equals(data.getInspections().getPhysical().getHealingType())){
                healthType="住院";
                tvHealthType.setVisibility(View.VISIBLE);
                tvHealthType.setText(healthType);
            }else if ("3".equals(data.getInspections().getPhysical().getHealingType())){
                healthType="急诊";
                tvHealthType.setVisibility(View.VISIBLE);
                tvHealthType.setText(healthType);
            }else {
                healthType="";
                tvHealthType.setVisibility(View.GONE);
            }

        }
        // The list is cleared and refilled in place because sfCheckAdpter holds this exact
        // instance. A new list object would leave the adapter showing stale rows.
        healthFileDcsBeanList.clear();
        healthFileDcsBeanList.addAll(data.getInspections().getHealthFileDcs());
        sfCheckAdpter.notifyDataSetChanged();

        // Same in-place refresh for the history list behind inspectionsAdpter.
        healingListBeanList.clear();
        healingListBeanList.addAll(data.getHealingList());
        inspectionsAdpter.notifyDataSetChanged();
    }

    public void onNetworkError(HttpExceptionHandle.ResponeThrowable responeThrowable) {
        // Only the error's message is shown, and the lists keep their current contents.
        ToastUtil.showMessage(responeThrowable.message);
    }

}

/*
 * After the parent builds the page, it reveals three extra views and loads the diagnosis type,
 * doctor and report list on a background thread. Tapping a row opens the screen for that report
 * type. The list sits inside the page, so its height is set to fit all rows once the data arrives.
 */
package com.galvoro.app.view.healthrecord;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galvoro.app.view.healthrecord.wraprecyclerview.FtpListActivity;
import com.galvoro.app.view.healthrecord.wraprecyclerview.PageCsmDossierInfo4Json;

import java.util.ArrayList;
import java.util.List;

/**
 * 医院同步过来的病历详情：在本地病历详情之上，显示诊断类型、医生和这次就诊的医院报告列表
 * （检查/检验/病历/出院带药/影像），点击进入对应报告
 */
public class SFMedicalRecordsDetailActivity extends MedicalRecordsDetailActivity {

    /**
     * These are used right after super.onCreate returns, so that call must already have assigned
     * them.
     */
    ListView listView;
    TextView tvHealingType;
    TextView tvHealingDoc;

    private String csmHealingId;
    /**
     * The adapter keeps this same list, so it is refilled in place and never replaced.
     */
    private List<PageCsmDossierInfo4Json.PageCsmDossier> dcList = new ArrayList<>();
    private SFPageDiseaseAdapter sfDiseaseAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Key for both requests in loadCsmData; a missing extra leaves it null.
        csmHealingId = getIntent().getStringExtra("csmHealingId");
        tvHealingType.setVisibility(View.VISIBLE);
        tvHealingDoc.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
        sfDiseaseAdapter = new SFPageDiseaseAdapter(this, dcList);
        listView.setAdapter(sfDiseaseAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            PageCsmDossierInfo4Json.PageCsmDossier dc = dcList.get(position);
            Intent intent = null;
            // The row's dcFlag picks the target screen, and an unknown flag opens nothing. Every
            // target gets dcId, and the ftp screen also gets hospitalId.
            if ("ris".equals(dc.dcFlag)) {
                intent = new Intent(this, RisInfoActivity.class);
            } else if ("lis".equals(dc.dcFlag)) {
                intent = new Intent(this, LisInfoActivity.class);
            } else if ("emr".equals(dc.dcFlag)) {
                intent = new Intent(this, EmrInfoActivity.class);
            } else if ("med".equals(dc.dcFlag)) {
                intent = new Intent(this, ListHisMedicineActivity.class);
            } else if ("ftp".equals(dc.dcFlag)) {
                intent = new Intent(this, FtpListActivity.class);
                intent.putExtra("hospitalId", dc.hospitalId);
            }
            if (intent != null) {
                intent.putExtra("dcId", dc.dcId);
                startActivity(intent);
            }
        });
        loadCsmData();
    }

    /**
     * 取诊断类型、医生和报告列表
     */
    private void loadCsmData() {
        // Both requests run on a plain background thread; only the view updates go back through
        // runOnUiThread. Each part is shown only if its response exists, succeeded and has data,
        // and the two parts are applied independently.
        new Thread(() -> {
            HealtingType4Json type = MedicalRecordsService.getInstance().getHealingType(csmHealingId);
            PageCsmDossierInfo4Json info = MedicalRecordsService.getInstance().getPageCsmDossierInfo(csmHealingId, "1", "100");
            runOnUiThread(() -> {
                if (type != null && type.success && type.data != null) {
                    tvHealingType.setText(type.data.healingType);
                    tvHealingDoc.setText(type.data.healingDoctor);
                }
                if (info != null && info.success && info.data != null) {
                    dcList.clear();
                    dcList.addAll(info.data);
                    sfDiseaseAdapter.notifyDataSetChanged();
                    // The height is recomputed after the adapter refresh so it covers the new
                    // rows.
                    setListViewHeight();
                }
            });
        }).start();
    }

    /**
     * 列表放在整页中显示，高度取所有行的高度之和
     */
    private void setListViewHeight() {
        // Each row is built and measured with unspecified size (measure(0, 0)), the heights are
        // summed, and one divider is added between each pair of rows. For example, three rows of
        // 60 px with 2 px dividers give 180 + 2 × 2 = 184 px.
        int total = 0;
        for (int i = 0; i < sfDiseaseAdapter.getCount(); i++) {
            View item = sfDiseaseAdapter.getView(i, null, listView);
            item.measure(0, 0);
            total += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = total + listView.getDividerHeight() * Math.max(0, sfDiseaseAdapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}

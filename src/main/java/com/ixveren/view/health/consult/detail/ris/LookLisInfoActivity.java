/*
 * Shows one lab test report as a list with a header and a footer. onCreate reads the record ids
 * and display values from the launching intent, then fills the header and footer. Each onResume
 * shows a progress dialog and asks MedicalRecordsService for the result lines on a new background
 * thread. That thread posts back to the UI thread, which dismisses the progress dialog. On success
 * it numbers the items and replaces the contents of the list the adapter shows. The list is only
 * changed inside that UI-thread block.
 */
package com.ixveren.view.health.consult.detail.ris;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsanix.app.util.DialogUtil;
import com.google.gson.Gson;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.util.StringUtils;
import com.galvoro.app.util.ToolsUtils;
import com.galvoro.app.view.healthrecord.LookLisInfo4Json;
import com.galvoro.app.view.healthrecord.LookLisInfoAdapter;
import com.galvoro.app.view.healthrecord.MedicalRecordsService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LookLisInfoActivity extends LoginIcareFilterActivity {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private LookLisInfoAdapter adapter;
    private String admId;
    private String hosId;
    private String ordLabNo;//检验单号
    private String healthDate;//检查时间
    private String healthTitle;//标题
    private String name;
    private String patIdNo;

    /**
     * The adapter gets this same list object, so it is cleared and refilled in place instead of
     * replaced.
     */
    private List<LookLisInfo4Json.Info> list = new ArrayList<>();
    private TextView tv_title;
    private TextView tv_name;
    private TextView tv_u_date;
    private TextView tv_card;
    private TextView tv_doctor;
    private TextView tv_date;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lis_info);
        ButterKnife.bind(this);

        String titleName = getIntent().getStringExtra("titleName");

        // Falls back to the default title when the intent has no title extra or an empty one.
        if (TextUtils.isEmpty(titleName)) {
            setTitle("病历");
        } else {
            setTitle(titleName);
        }
        this.admId = getIntent().getStringExtra("admId");
        this.hosId = getIntent().getStringExtra("hosId");
        this.ordLabNo=getIntent().getStringExtra("ordLabNo");
        this.healthDate = getIntent().getStringExtra("healthDate");
        this.healthTitle = getIntent().getStringExtra("title");
        this.name = getIntent().getStringExtra("name");
        this.patIdNo = getIntent().getStringExtra("patIdNo");
        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayout);

        adapter = new LookLisInfoAdapter(R.layout.item_lis_info, list);
        // The RecyclerView's parent is passed only for layout parameters; false keeps the view
        // unattached, since the adapter adds it as the header.
        View headView = getLayoutInflater().inflate(R.layout.item_lis_info_head, (ViewGroup) recyclerView.getParent(), false);

        tv_title = (TextView) headView.findViewById(R.id.tv_title);
        tv_name = (TextView) headView.findViewById(R.id.tv_name);
        // The header's date view has id tv_date, as the footer's does; each is looked up in its
        // own inflated view, so they stay separate views.
        tv_u_date = (TextView) headView.findViewById(R.id.tv_date);
        tv_card = (TextView) headView.findViewById(R.id.tv_card);
        adapter.addHeaderView(headView);

        View footerView = getLayoutInflater().inflate(R.layout.item_lis_info_footer, (ViewGroup) recyclerView.getParent(), false);
        tv_doctor = (TextView) footerView.findViewById(R.id.tv_doctor);
        tv_date = (TextView) footerView.findViewById(R.id.tv_date);
        adapter.addFooterView(footerView);

        recyclerView.setAdapter(adapter);
        setText(tv_title, healthTitle);
        setText(tv_name, name);
        setText(tv_card, patIdNo);

        // Shows only the text before the first space, so a value "d t" becomes "d". Null or empty
        // values are skipped, leaving the view unset.
        if(!StringUtils.isEmpty(healthDate)){
            setText(tv_u_date,healthDate.split(" ")[0]);
        }

        setText(tv_doctor, "检查医生:");
        // The footer gets the whole healthDate string, not the part cut at the space.
        setText(tv_date, "检查时间:" + healthDate);


    }


    /**
     * Reloads every time the activity comes back to the foreground, not just once after creation.
     */
    @Override
    protected void onResume() {
        super.onResume();
        DialogUtil.showProgress(this);
        loadLisData();
    }


    /**
     * 加载检验数据
     */
    private void loadLisData() {
        // These three keys are serialised to JSON as the request body below.
        final Map<String,String> post_array=new HashMap<>();
        post_array.put("admId",admId);
        post_array.put("hosId",hosId);
        post_array.put("ordLabNo",ordLabNo);

        new Thread(new Runnable() {
            private LookLisInfo4Json info;

            @Override
            public void run() {
                MedicalRecordsService service = MedicalRecordsService.getInstance();
                // A null result is replaced with a failure object, so the UI-thread code always
                // has an info object to check.
                info = service.getLookLisInfo(new Gson().toJson(post_array));

                if (info==null){
                    info=new LookLisInfo4Json(false,"接口调用异常！");
                }
                // Views may only be changed on the UI thread, so the results are applied there.
                runOnUiThread(() -> {

                    // The progress dialog closes before success is checked, so it is dismissed on
                    // failure as well.
                    dismissProgress();
                    if (info.success) {
                        // If the call succeeds but data is null, the old list stays as it was.
                        if (info.data == null) {
                            return;
                        }
                        list.clear();
                        if (!ToolsUtils.isEmptyList(info.data)) {
                            for (int i = 0, size = info.data.size(); i < size; i++) {
                                // Positions start at 1 and the flag alternates by index: for three
                                // items, positions are 1, 2, 3 and flags are true, false, true.
                                info.data.get(i).position=i+1;
                                info.data.get(i).flag=i%2==0;
                            }

                            list.addAll(info.data);
                            adapter.notifyDataSetChanged();
                        }

                    }
                });
            }

        }).start();
    }

    /**
     * A null or empty value clears the view's text instead of leaving the old text in place.
     */
    public void setText(TextView tv, String value) {
        if (!TextUtils.isEmpty(value)) {
            tv.setText(value);
        } else {
            tv.setText("");
        }
    }

}

/*
 * Lists the medicines for the dcId intent extra, reusing the lab screen layout for its
 * RecyclerView. It reloads on every onResume behind a progress dialog and fetches the list on a
 * new thread. The result is posted to the UI thread, where the shared list is cleared and refilled
 * in place.
 */
package com.galvoro.app.view.healthrecord;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.miverel.app.decoration.DividerItemDecoration;

import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;

import java.util.ArrayList;
import java.util.List;

public class ListHisMedicineActivity extends LoginIcareFilterActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    ListHisMedicineAdapter listHisMedicineAdapter;
    /**
     * This is the same instance the adapter holds, so a refill must change its contents rather
     * than reassign the field.
     */
    List<ListHisMedicine4Json.DataBean> list = new ArrayList<>();

    String dcId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lis_info);
        ButterKnife.bind(this);

        setTitle("出院带药");
        dcId = getIntent().getStringExtra("dcId");

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        listHisMedicineAdapter = new ListHisMedicineAdapter(R.layout.list_his_medicine_item, list);
        recyclerView.setAdapter(listHisMedicineAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DialogUtil.showProgress(this);
        getListMedicine();
    }

    public void getListMedicine() {

        new Thread(new Runnable() {
            // A field of the Runnable so that the nested UI Runnable can read the response.
            ListHisMedicine4Json listHisMedicine4Json;

            @Override
            public void run() {
                listHisMedicine4Json = MedicalRecordsService.getInstance().getListMedicine(dcId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.dismissProgress();
                        // On failure or null data the progress dialog is dismissed, but the
                        // current rows stay and no message is shown.
                        if (listHisMedicine4Json.getSuccess() && listHisMedicine4Json.getData() != null) {
                            list.clear();
                            list.addAll(listHisMedicine4Json.getData());
                            listHisMedicineAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }).start();
    }

}

/*
 * Shows a hospital's address, telephone and description, fetched by the hospital id taken from the
 * fragment arguments. onCreateView keeps references to the three text views. Every onResume starts
 * a LoadDataTask: its background step calls DrugService, and its UI step fills the views or shows
 * the service's message.
 */
package com.galvoro.app.view.hospital;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.entity.HospitalInfoForjson;
import com.galvoro.app.service.DrugService;
import com.ytx.ToastUtil;

public class HospitalInfoFragment extends Fragment {
    //医院地址
    private TextView hos_address;
    //医院电话
    private TextView hos_telephone;
    //医院简介
    private TextView hos_desc;
    //当前界面
    private View mView;
    //医院ID
    private String hospitalId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.page_hostpital_info, container, false);
        // Requires arguments that carry "hospitalId"; HospitalInfoActivity supplies them.
        hospitalId = getArguments().getString("hospitalId");

        //地址
        hos_address = (TextView) mView.findViewById(R.id.tv_hos_address);
        //电话
        hos_telephone = (TextView) mView.findViewById(R.id.tv_hos_telephone);
        //介绍
        hos_desc = (TextView) mView.findViewById(R.id.tv_hos_desc);
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        (new LoadDataTask()).execute();
    }

    //远程请求数据，并异步显示
    private class LoadDataTask extends AsyncTask<Void, Void, Void> {
        HospitalInfoForjson h4j;

        @Override
        protected Void doInBackground(Void... params) {
            try {
                h4j = DrugService.getInstance().getHospitalInfo(hospitalId);
                Log.d("msg", "加载列表");
                // A null reply or any exception becomes a failed result with a fixed message, so
                // onPostExecute always has an object to read.
                if (h4j == null) {
                    h4j = new HospitalInfoForjson(false, "接口调用异常！");
                }
            } catch (Exception e) {
                e.printStackTrace();
                h4j = new HospitalInfoForjson(false, "接口调用异常！");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The progress dialog is dismissed before either outcome is handled.
            DialogUtil.dismissProgress();
            // If h4j.data is null, the failure message is shown and the views keep their current text.
            try {
                if (h4j.data == null) {
                    ToastUtil.showMessage(h4j.msg);
                    return;
                }
                // Only an empty string gets the placeholder text; any other value, null included,
                // goes straight to setText.
                if ("".equals(h4j.data.hosAddress)) {
                    hos_address.setText("暂无医院地址");
                } else {
                    hos_address.setText(h4j.data.hosAddress);
                }
                if ("".equals(h4j.data.hosTelephone)) {
                    hos_telephone.setText("暂无医院电话");
                } else {
                    hos_telephone.setText(h4j.data.hosTelephone);
                }
                if ("".equals(h4j.data.simpleDesc)) {
                    hos_desc.setText("暂无医院简介");
                } else {
                    hos_desc.setText(h4j.data.simpleDesc);
                }

            } catch (Exception e) {
                // Exceptions raised while filling the views are printed and otherwise ignored, so
                // the views keep whatever text they already showed.
                e.printStackTrace();

            }
            super.onPostExecute(result);
        }
    }
}

/*
 * Dialog listing a doctor's phone consultation options for FormAskDoctActivity. Tapping an option
 * writes its price, call duration, description and id into that activity's public fields, then
 * closes the dialog.
 */
package com.galvoro.app.view.ask;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.galvoro.app.R;
import com.galvoro.app.base.BaseDialog;
import com.galvoro.app.entity.ExpertNewDetail4Json;
import com.galvoro.app.view.TelListAdapter;

import java.util.List;

public class TelListDlg extends BaseDialog {
	/**
	 * The same list is given to TelListAdapter and used to look up the clicked row.
	 */
	public List<ExpertNewDetail4Json.PhonezxData> mListData;
	public FormAskDoctActivity context;
	public ListView lv_data;
	public TelListAdapter mAdapter;
	public TextView et_service_cost,cost_type,tv_servicedesc;
	public TelListDlg(FormAskDoctActivity context, List<ExpertNewDetail4Json.PhonezxData> mListData) {
        super(context);
        this.context = context;
        this.mListData = mListData;
    }
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tel_list_dlg);
		lv_data = (ListView) this.findViewById(R.id.lv_data);
		mAdapter = new TelListAdapter(context,mListData);
		lv_data.setAdapter(mAdapter);
		lv_data.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ExpertNewDetail4Json.PhonezxData phoneData = mListData.get(position);
				// An isSale value of "1" shows shareAmount as the price; any other value,
				// including null, shows service_cost. Either price is followed by "元".
				if ("1".equals(phoneData.isSale)){//打折
					context.et_service_cost.setText(phoneData.shareAmount + "元");
				}
				else {
					context.et_service_cost.setText(phoneData.service_cost + "元");
				}
				// service_limit_value is shown as the call length in minutes.
				context.cost_type.setText("通话时长:" + phoneData.service_limit_value +"分钟");
				context.tv_servicedesc.setText(phoneData.service_desc);
				// The chosen option's id is stored on the activity.
				context.serviceId = phoneData.id;
				dismiss();
			}
		});
	}
	/**
	 * Left empty, so the dialog's right button does nothing here.
	 */
	@Override
	protected void onRightBtnClicked() {
		
	}

}

/*
 * Shows a settlement result, passed in as a serialized Charged under the "bean" extra, as four
 * label/value rows: settled amount, invoice info, settlement note and account balance. onCreate
 * builds the rows before attaching the OneRowListAdapter, so the list is complete when first
 * drawn. Taps forward their position to the adapter, and a click routed to onClick closes the
 * screen.
 */
package cn.com.miverel.app.view.charge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.miverel.app.entity.Charged;
import cn.com.miverel.app.entity.LabelValue;
import cn.com.miverel.app.view.OneRowListAdapter;

import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ChargedListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener {
	private ListView mListView;
	private OneRowListAdapter mAdapter;
	private List<LabelValue> mListData = new ArrayList<LabelValue>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_rows);
		Intent intent = this.getIntent();
		// A missing extra leaves bean null, and parseToList then throws NullPointerException.
		Charged bean = (Charged) intent.getSerializableExtra("bean");
		parseToList(mListData, bean);

		mListView = (ListView) findViewById(R.id.lv_data);
		mAdapter = new OneRowListAdapter(this, mListData);

		mListView.setAdapter(mAdapter);
		// 0 is fully transparent, which turns off the list's cached scroll background colour.
		mListView.setCacheColorHint(0);
		mListView.setOnItemClickListener(this);
	}
												
	/**
	 * Appends in display order, passing each value exactly as the bean holds it, with no
	 * formatting.
	 */
	private void parseToList(List<LabelValue> mListData, Charged bean) {
		// 结算金额
		mListData.add(new LabelValue("结算金额（元）：  ", bean.chargeAmt));
		// 发票信息
		mListData.add(new LabelValue("发票信息（元）：  ", bean.invoices));
		// 结算备注
		mListData.add(new LabelValue("结算备注（元）：  ", bean.chargeNote));
		// 当前余额
		mListData.add(new LabelValue("帐户余额（元）：  ", bean.currentBalance));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		mAdapter.setSelectItem(position);
	}

	@Override
	public void onClick(View v) {
		this.finish();
	}

}

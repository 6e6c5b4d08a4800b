/*
 * Same flow as the phone picker, for video-consultation packages: it reads "mListData", shows one
 * label per package, and returns the tapped package as the "appoint" extra with RESULT_OK before
 * closing. Leaving without a tap sets no result data.
 */
package com.galvoro.app.view.ask;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.entity.ExpertNewDetail4Json;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频咨询套餐选择：列出 mListData 中的套餐，点选后以 "appoint" 返回
 */
public class VideoAskChooseActivity extends BaseActivity {

	private List<ExpertNewDetail4Json.VideozxData> mListData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_ask_choose);
		setTitle("视频咨询");
		mListData = (List<ExpertNewDetail4Json.VideozxData>) getIntent().getSerializableExtra("mListData");
		// Without the extra the list is empty, so the screen opens with no rows instead of
		// failing.
		if (mListData == null) {
			mListData = new ArrayList<ExpertNewDetail4Json.VideozxData>();
		}
		List<String> labels = new ArrayList<String>();
		for (ExpertNewDetail4Json.VideozxData item : mListData) {
			// isSale "1" swaps in shareAmount as the price; for example, limit 30 with
			// service_cost 50 and isSale "0" reads "通话时长30分钟/¥50元".
			String cost = "1".equals(item.isSale) ? item.shareAmount : item.service_cost;
			labels.add("通话时长" + item.service_limit_value + "分钟/¥" + cost + "元");
		}
		ListView lv_data = (ListView) findViewById(R.id.lv_data);
		lv_data.setAdapter(new ArrayAdapter<String>(this, R.layout.inner_phone_ask_item, R.id.tv_choose_type, labels));
		lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent();
				// Position indexes mListData directly because the labels share its order; the
				// element is cast to Serializable to fit in the result intent.
				i.putExtra("appoint", (Serializable) mListData.get(position));
				setResult(RESULT_OK, i);
				finish();
			}
		});
	}
}

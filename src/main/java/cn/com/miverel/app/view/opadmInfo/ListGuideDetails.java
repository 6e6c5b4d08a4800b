/*
 * Shows the items of a guide entry passed as the "GuidInfo" extra, using the entry's recLoc as the
 * title. When the extra is missing or has no items, only a fallback title is set and no adapter is
 * attached.
 */
package cn.com.miverel.app.view.opadmInfo;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import cn.com.miverel.app.entity.GuidInfo;
import cn.com.miverel.app.entity.GuidItem;

import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 门诊导医明细
 */
public class ListGuideDetails extends BaseActivity {
	private ListView lv_data;
	private ListGuideDetailsAdapter mAdapter;
	private List<GuidItem> mListData = new ArrayList<GuidItem>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_rows_simple);
		Intent intent = getIntent();
		GuidInfo bean = (GuidInfo) intent.getSerializableExtra("GuidInfo");
		// Both conditions must hold before the list is filled; otherwise the ListView is never
		// looked up or bound.
		if (bean != null && bean.GuidItemList.size() > 0) {
			setTitle(bean.recLoc);
			showNodataInListView(false);
			mListData.addAll(bean.GuidItemList);
			lv_data = (ListView) findViewById(R.id.lv_data);
			mAdapter = new ListGuideDetailsAdapter(this, mListData);
			lv_data.setAdapter(mAdapter);
			lv_data.setDivider(null);
		} else {
			setTitle("导诊服务明细");
		}

	}
}

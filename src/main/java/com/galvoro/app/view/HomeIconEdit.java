/*
 * Lets the user choose which home-screen features are shown. Entries of a fixed feature catalogue
 * are marked selected when their names appear in the comma-separated LASTICON extra, and they are
 * listed through HomeIconEditAdapter. The right-hand button saves the adapter's current selection
 * string to the HomeData preferences under LastIconData and then closes the screen.
 */
package com.galvoro.app.view;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.entity.HomeIconData;

import java.util.ArrayList;
import java.util.List;

public class HomeIconEdit extends BaseActivity{

	public ListView lv_data;
	public HomeIconEditAdapter mAdpter;
	
	List<HomeIconData> listIcon = new ArrayList<HomeIconData>();
	List<HomeIconData> listallIconData = new ArrayList<HomeIconData>();
	public String strIcon,strallIconData;
	public LinearLayout ll_addordelete;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addordelete_dialg);
		setTitle("添加");
		tv_rightImage.setVisibility(View.VISIBLE);
		tv_rightImage.setText("完成");
		tv_rightImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences sp = getSharedPreferences("HomeData",MODE_PRIVATE);
				SharedPreferences.Editor e = sp.edit();
				e.putString("LastIconData", mAdpter.getIconData());
				// commit writes synchronously, so the value is stored before finish is called.
				e.commit();
				finish();
			}
		});
		// The LASTICON extra must be present; a null value makes the split below throw.
		strIcon = getIntent().getStringExtra("LASTICON");
		strallIconData = "快咨询,名医咨询,找医院,挂号,去买药,自诊,健康资讯,健康评估,找药店,查疾病,健康档案";
		String[] temp = strIcon.split(",");
		for (int i = 0; i < temp.length; i++) {
			HomeIconData hid = new HomeIconData();
			hid.iconName = temp[i];
			hid.isSelect = true;
			listIcon.add(hid);
		}
		int len = strallIconData.split(",").length;
		for (int i = 0; i < len; i++) {
			HomeIconData hid = new HomeIconData();
			hid.iconName = strallIconData.split(",")[i];
			hid.isSelect = false;
			listallIconData.add(hid);
		}
		// Names in the passed string that are not in the catalogue mark nothing and are dropped,
		// since only the catalogue list reaches the adapter; listIcon is used only for this
		// matching.
		for (int i = 0; i < listIcon.size(); i++) {
			for (int j = 0; j < listallIconData.size(); j++) {
				if (listIcon.get(i).iconName.equals(listallIconData.get(j).iconName)) {
					 listallIconData.get(j).isSelect=true;	
				}
			}
		}
		lv_data = (ListView) this.findViewById(R.id.lv_data);
		mAdpter = new HomeIconEditAdapter(this, listallIconData);
		lv_data.setAdapter(mAdpter);
		lv_data.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

	}
}

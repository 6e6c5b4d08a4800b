/*
 * Runs a two-pane department picker. The left list shows the hospital's top-level departments, and
 * the right list shows the sub-departments of the one selected on the left. On each resume,
 * loadData fetches the top level on a background thread, posts the result to the UI thread,
 * selects index 0 and calls loadSecondLevelData to fetch that parent's children. Tapping a parent
 * updates currentP and reloads the children. Tapping a child saves both department codes to
 * preferences and opens OutpatientActivity. The fetch threads share phoneNo, hosId, the terminal
 * fields, currentP and mInfo with the UI thread.
 */
package cn.com.miverel.app.view.baseInfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.miverel.app.entity.Department;
import cn.com.miverel.app.service.BusyManager;
import cn.com.miverel.app.service.PrefManager;

import com.solsanix.app.util.DownloadUtil;
import com.solsanix.app.util.PhoneUtil;
import com.meg7.widget.CircleImageView;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.view.hospital.ActivityCollector;
import com.galvoro.app.view.hospital.outpatient.OutpatientActivity;

import java.util.ArrayList;
import java.util.List;

public class DeptListActivity2 extends LoginIcareFilterActivity
{
	public ListView lv_parent;
	public ListView lv_child;
	private String mInfo = "网络请求异常";
	private CircleImageView iv_hos_header;//医院头像
	private TextView tv_his_hosname;//医院名称
	private String headUrl;
	private String hosName;
	private String hosId; //获取医院Id
	private String departmentId;
	private String departmentSubId;
	private String phoneNo; //移动电话
	private String terminalType; //终端类型
	private String terminalId; //终端唯一标识

	public List<Department> plist = new ArrayList<Department>(); ////父级部门
	public List<Department> clist = new ArrayList<Department>(); ////子级级部门
	public BaseAdapter PAdapter;
	public BaseAdapter CAdapter;
	/**
	 * Index into plist of the highlighted parent. The parent adapter reads it to colour the
	 * selected row, and the child fetch reads it to choose which parent's code to query.
	 */
	public int currentP = 0; //当前选中的部门Index

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_dept);
		ActivityCollector.addActivity(this);
		setTitle("选择科室");
		lv_parent = (ListView) findViewById(R.id.lv_parent);
		lv_child = (ListView) findViewById(R.id.lv_child);
		headUrl = PrefManager.getFromPref(this, "HOS_SMALL_LOGO");//头像
		hosName = PrefManager.getFromPref(this, "HOS_NAME");//名称
		iv_hos_header = (CircleImageView) findViewById(R.id.iv_hos_header);
		DownloadUtil.loadImage(iv_hos_header, headUrl, R.drawable.his_list_hosheader, R.drawable.his_list_hosheader, R.drawable.his_list_hosheader);
		tv_his_hosname = (TextView) findViewById(R.id.tv_his_hosname);
		tv_his_hosname.setText(hosName);
		PAdapter = getPAdapter();
		CAdapter = getCAdapter();
		lv_parent.setAdapter(PAdapter);
		lv_child.setAdapter(CAdapter);
		// These are set in onCreate, before onResume triggers the first fetch, so both network
		// calls have the terminal values.
		terminalType = PhoneUtil.getPhoneType();//APP移动客户端在手机上的系统类型
		terminalId = PhoneUtil.getImei(this);//手机IMEI号
		lv_parent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parentView, View itemView, int position, long id) {
				// currentP is set before the notify call so the red highlight moves to the tapped
				// row.
				currentP = position;
				PAdapter.notifyDataSetChanged();
				departmentId = plist.get(currentP).departmentCode;//根据父部门ID查询
				loadSecondLevelData();
			}
		});
		lv_child.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parentView, View itemView, int position, long id) {
				departmentSubId = clist.get(position).departmentCode;//二级各科室标识
				Intent intent = new Intent(DeptListActivity2.this, OutpatientActivity.class);
				intent.putExtra("departmentCode", clist.get(position).departmentCode);
				intent.putExtra("departmentName", clist.get(position).departmentName);
				// DPT_ID stores the parent's code taken from departmentId, and DPT_CODE stores the
				// tapped child's code.
				PrefManager.saveToPref(DeptListActivity2.this, "DPT_ID", departmentId);
				PrefManager.saveToPref(DeptListActivity2.this, "DPT_CODE", departmentSubId);
				startActivity(intent);
			}
		});
	}

	public BaseAdapter getPAdapter() {
		return new BaseAdapter() {

			@Override
			public int getCount() {
				return plist.size();
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				// A fresh row is inflated on every call, ignoring convertView. The row for index
				// currentP gets the red background and white text, and every other row gets white
				// with black text.
				convertView = getLayoutInflater().inflate(R.layout.row_item_hosp, null);
				TextView tvDept = (TextView) convertView.findViewById(R.id.tv_dpname);
				tvDept.setText(plist.get(position).departmentName);
				if (currentP == position) {
					tvDept.setBackgroundColor(getResources().getColor(R.color.his_sel_red));
					tvDept.setTextColor(getResources().getColor(R.color.white));
				} else {
					tvDept.setBackgroundColor(getResources().getColor(R.color.white));
					tvDept.setTextColor(getResources().getColor(R.color.base_text_black));
				}
				return convertView;
			}
		};
	}

	public BaseAdapter getCAdapter() {
		return new BaseAdapter() {

			@Override
			public int getCount() {
				return clist.size();
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				return 0;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				convertView = getLayoutInflater().inflate(R.layout.row_item_cosp, null);
				TextView dname = (TextView) convertView.findViewById(R.id.tv_dpname);
				dname.setText(clist.get(position).departmentName);
				return convertView;
			}
		};
	}

	// 查询一级部门
	private void loadData() {
		// loadSecondLevelData also uses phoneNo and hosId, so the child fetch depends on this
		// method having run first.
		phoneNo = mUser.getTelephone();// 手机电话
		hosId = PrefManager.getHospitalIdDefault(this);
		showProgress();
		new Thread() {
			List<Department> list = null;

			@Override
			public void run() {
				try {
					list = BusyManager.listDept_1(phoneNo, hosId, terminalType, terminalId);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissProgress();
							// A null or empty result leaves plist and the child list as they were
							// and starts no child fetch.
							if (list == null || list.size() == 0) {
								showToast("查询不到此医院科室信息");
								return;
							}
							plist.clear();
							plist.addAll(list);
							PAdapter.notifyDataSetChanged();
							// Every successful reload, including the one on each resume, resets
							// the selection to the first parent and loads its children.
							currentP = 0;
							departmentId = plist.get(currentP).departmentCode;
							loadSecondLevelData();// 子科目
						}
					});
				} catch (Exception e) {
					// The exception message replaces mInfo, and the toast shows it.
					mInfo = e.getMessage();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissProgress();
							showToast(mInfo);
						}
					});
				}
			}
		}.start();
	}

	// 查询二级部门
	private void loadSecondLevelData() {
		// The old children are cleared before the fetch, so the results are added into an empty
		// list instead of being appended.
		clist.clear();
		showProgress();
		new Thread() {
			List<Department> list2;

			@Override
			public void run() {
				try {
					// plist.get(currentP) is read on the worker thread when it runs, which uses
					// the selection at that moment.
					list2 = BusyManager.listDept_2(phoneNo, hosId, plist.get(currentP).departmentCode, terminalType, terminalId);
				} catch (Exception e) {
					mInfo = e.getMessage();
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissProgress();
						// If the call threw, list2 stays null and the toast shows mInfo: either
						// that exception's message or the field's initial text. The adapter is
						// notified in both cases, so the child pane redraws either way.
						if (list2 != null) {
							clist.addAll(list2);
						} else {
							showToast(mInfo);
						}
						CAdapter.notifyDataSetChanged();
					}
				});
			}
		}.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Calling this on every resume means returning from the outpatient screen refetches both
		// levels and moves the selection back to the first parent.
		loadData();
	}
}

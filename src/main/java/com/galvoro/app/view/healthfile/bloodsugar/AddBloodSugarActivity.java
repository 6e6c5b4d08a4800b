/*
 * Screen for recording one blood-sugar reading. The value comes from a scale ruler or from a
 * Bluetooth result extra, the date comes from a picker, and the measurement period and family
 * member come from one shared popup list. onCreate reads the intent extras. initView then builds
 * the views and the popup, and initData configures the ruler, creates the presenter and starts the
 * family-list load. The presenter calls back into setFamilyData, onSaveSuccess and onSaveFailed,
 * and submit validates the displayed value and hands a one-item list to the presenter. userId and
 * measurNode are shared state: the popup changes them and submit reads them.
 */
package com.galvoro.app.view.healthfile.bloodsugar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.solsanix.app.CustomDatePicker;
import com.solsanix.app.util.DateUtil;
import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.KeyValue;
import com.galvoro.app.entity.ModifyTelBaseBeanMy;
import com.galvoro.app.entity.MyFamily4JsonNew;
import com.galvoro.app.service.UserService;
import com.galvoro.app.util.NoDoubleClickListener;
import com.galvoro.app.util.WindowUtil;
import com.galvoro.app.view.healthfile.MySimpleFamilyAdapterNew;
import com.galvoro.app.widget.decimalscaleruler.utils.DrawUtil;
import com.galvoro.app.widget.decimalscaleruler.view.DecimalScaleRulerView2;
import com.ixveren.view.health.personinfo.EditHealthPersonInfoActivity;
import com.ixveren.view.home.HomeFragment;
import com.ytx.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/*
 * 血糖值--输入血糖值， 选择时间
 */
public class AddBloodSugarActivity extends LoginIcareFilterActivity implements
		AddBloodSugarContract.View, View.OnClickListener {
	/**
	 * Displayed reading. submit reads this text, not mBloodSugar, so the ruler listener, the
	 * Bluetooth result and setFamilyData all write here.
	 */
	private TextView tv_blood_sugar;

	private DecimalScaleRulerView2 mBSRulerView;

	/**
	 * When true, the text comes from the result extra, the ruler is disabled and setFamilyData
	 * leaves the value alone.
	 */
	private boolean isFromBlueTooth;
	/**
	 * When true, the family row is hidden so the member cannot be changed on this screen.
	 */
	private boolean isSuiFang;

	private Button btn_save;

	private Context mContext;

	private LinearLayout ll_family;
	private TextView tv_family, tv_date, tv_time;
	/**
	 * Set only by initDatePicker, just before the picker is shown with it, and holds the date part
	 * of the current time.
	 */
	private String nowTime;
	private String name;
	/**
	 * Member the reading is saved for. It starts from the extra or the current user and changes
	 * when a family row is picked.
	 */
	private String userId;
	String measurDate;

	/**
	 * Backing list of mAdapter. setFamilyData replaces its contents in place, so the adapter keeps
	 * working on the same list object.
	 */
	public List<MyFamily4JsonNew.DataEntity> mListData = new ArrayList<MyFamily4JsonNew.DataEntity>();
	/**
	 * Filled by initTimesData. Each entry's id is the code sent as measurNode and its name is the
	 * label shown in tv_time.
	 */
	private List<KeyValue> mTimesListData = new ArrayList<KeyValue>();

	private BloodSugarTimesAdapter mTimesAdapter;
	public MySimpleFamilyAdapterNew mAdapter;

	/**
	 * One popup serves both the family list and the period list. onClick swaps lv_family's adapter
	 * and tv_add_family's text before showing it.
	 */
	public PopupWindow popupWindow;
	public TextView tv_add_family;
	public ListView lv_family;
	private CustomDatePicker customDatePicker;
	
	/**
	 * Period code sent with the reading. initView defaults it to the first period's id, and a
	 * period row click replaces it.
	 */
	private String measurNode;
	
	/**
	 * Ruler start value and range. submit separately rejects values above 33, so the ruler can
	 * show values that cannot be saved.
	 */
	private float mBloodSugar = 10;
	private float mMaxBloodSugar = 40;
	private float mMinBloodSugar = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_blood_sugar);
		setTitle("添加血糖");
		tv_leftImage.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		isFromBlueTooth = getIntent().getBooleanExtra("isFromBlueTooth", false);
		isSuiFang = getIntent().getBooleanExtra("isSuiFang", false);
		name = getIntent().getStringExtra("name");
		userId = getIntent().getStringExtra("userId");
		measurDate = getIntent().getStringExtra("measurDate");

		// Resolved before initView, because initPopuptWindow writes it into tv_family.
		if (TextUtils.isEmpty(name)) {
			name = getCurrUserICare().getName();
		}
		mContext = this;
		// initView must run first, because initData uses the ruler, date and family views it looks
		// up.
		initView();
		initData();
	}

	private void initData() {
		if(isSuiFang){
			ll_family.setVisibility(View.GONE);
		}
		
		String result = getIntent().getStringExtra("result");
		if (isFromBlueTooth) {
			tv_blood_sugar.setText(result);
			mBSRulerView.setEnabled(false);
		}
		
		mBSRulerView.setParam(DrawUtil.dip2px( 20),DrawUtil.dip2px(64), DrawUtil.dip2px(48), DrawUtil.dip2px(28),DrawUtil.dip2px( 18),DrawUtil.sp2px( 22));
		mBSRulerView.initViewParam(mBloodSugar, mMinBloodSugar, mMaxBloodSugar, 1);  //10是默认值，40最大值，0最小值
		mBSRulerView.setValueChangeListener(new DecimalScaleRulerView2.OnValueChangeListener() {
			@Override
			public void onValueChange(float value) {
				// Writes the float's text, for example 6.5, which submit later validates and
				// parses.
				tv_blood_sugar.setText(value + "");
				mBloodSugar = value;
			}
		});
		
		
		// Defaulted before the family list loads, because setFamilyData compares each entry's id
		// with it.
		if (TextUtils.isEmpty(userId)) {
			userId = getCurrUserICare().getId();
		}
		// The constructor calls setPresenter, so mPresenter is already set on the next line.
		new AddBloodSugarPresenter(this);
		mPresenter.getFamilyList(getUser_2().getId());
		// Splits the date-time text on the space, and element 0 is the date part shown by default.
		String nowTime[] = DateUtil.getNowDateTime(null).split(" ");
		tv_date.setText(nowTime[0]);
		// An incoming date overrides the default. The 年 and 月 markers become hyphens and 日 is
		// dropped, so the text matches the picker's year-month-day form.
		if(TextUtils.isEmpty(measurDate)){
			tv_date.setText(nowTime[0]);
		}else{
			measurDate = measurDate.replace("年", "-");
			measurDate = measurDate.replace("月", "-");
			measurDate = measurDate.replace("日", "");
			tv_date.setText(measurDate);
		}

	
		
	}


	@Override
	public void setPresenter(AddBloodSugarContract.Presenter presenter) {
		mPresenter = presenter;

	}

	AddBloodSugarContract.Presenter mPresenter;

	/**
	 * Refreshes the family list. Unless the reading came from Bluetooth, it also seeds the ruler
	 * and text with the stored glycemia of the member whose id equals userId.
	 */
	@Override
	public void setFamilyData(List<MyFamily4JsonNew.DataEntity> data) {

		mListData.clear();

		mListData.addAll(data);
		mAdapter.notifyDataSetChanged();

		if (!isFromBlueTooth) {
			int count = mListData.size();
			for (int i = 0; i < count; i++) {
				if (userId.equals(mListData.get(i).id)) {

					String value = mListData.get(i).glycemia;
					// A stored 0.0 is shown as 6.0 instead, so the ruler does not start at its
					// minimum.
					if(value.equals("0.0")){
						value = "6.0";
					}
					mBloodSugar = Float.parseFloat(value);
					tv_blood_sugar.setText(value);
					mBSRulerView.initViewParam(mBloodSugar, mMinBloodSugar, mMaxBloodSugar, 1);
					// Stops at the first matching id.
					return;
				}
			}
		}
	}

	/**
	 * Returns the displayed date under measurDate with result code 55, then closes the screen.
	 */
	@Override
	public void onSaveSuccess() {
		DialogUtil.dismissProgress();
		Intent data = new Intent();
		data.putExtra("measurDate", tv_date.getText().toString());
		setResult(55, data);
		showToast("保存成功");
		finish();

	}

	@Override
	public void onSaveFailed() {
		DialogUtil.dismissProgress();
		showToast("保存失败");

	}

	/**
	 * Looks up the views and wires the listeners. initTimesData must run before initPopuptWindow
	 * and the two lines after it, which all read mTimesListData.
	 */
	private void initView() {
		mBSRulerView = (DecimalScaleRulerView2) findViewById(R.id.ruler_blood_sugar);
		ll_family = (LinearLayout) findViewById(R.id.ll_family);
		tv_family = (TextView) findViewById(R.id.tv_family);
		tv_family.setOnClickListener(this);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_date.setOnClickListener(this);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_time.setOnClickListener(this);
		tv_blood_sugar = (TextView) findViewById(R.id.tv_blood_sugar);
		btn_save = (Button) findViewById(R.id.btn_save);
		// Save goes through submit, which validates the value before anything reaches the
		// presenter.
		btn_save.setOnClickListener(new NoDoubleClickListener() {

			@Override
			public void onNoDoubleClick(View v) {
				submit();
			}
		});

		initTimesData();
		initPopuptWindow();
		tv_time.setText(mTimesListData.get(0).name);
		measurNode = mTimesListData.get(0).id;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Family mode shows the member list, with the action text set to add a family member.
		case R.id.tv_family:
			lv_family.setAdapter(mAdapter);
			tv_add_family.setText("添加家庭成员");
			popupWindow.showAtLocation(btn_save, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			WindowUtil.setBackgroundAlpha(this, 1f, 0.3f);
			break;
		// The picker is rebuilt on each tap, so its upper bound and nowTime follow the current
		// time.
		case R.id.tv_date:
			initDatePicker();
			customDatePicker.show(nowTime);
			break;
		// Period mode uses the same popup with the period list, and tv_add_family becomes a cancel
		// action.
		case R.id.tv_time:
			lv_family.setAdapter(mTimesAdapter);
			tv_add_family.setText("取消");
			popupWindow.showAtLocation(btn_save, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			WindowUtil.setBackgroundAlpha(this, 1f, 0.3f);
			break;

		default:
			break;
		}
	}


	/**
	 * The picker allows dates up to the current minute with hours and minutes hidden. The chosen
	 * timestamp's date part goes to tv_date.
	 */
	private void initDatePicker() {
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
				.format(new Date());
		nowTime = now.split(" ")[0];

		customDatePicker = new CustomDatePicker(this,
				timestamp -> tv_date.setText(timestamp.split(" ")[0]),
				"1900-01-01 00:00", now); // 初始日期格式必须为：yyyy-MM-dd
												// HH:mm，否则不能正常运行
		customDatePicker.showSpecificTime(false); // 不显示时和分
		customDatePicker.setIsLoop(true); // 允许循环滚动

	}
	

	/**
	 * Validates the displayed text, then sends it with the date, period and userId. userId fills
	 * both createUser and userId.
	 */
	private void submit() {
		String value = tv_blood_sugar.getText().toString().trim();
		
		if (TextUtils.isEmpty(measurNode)) {
			Toast.makeText(getApplicationContext(), "请选择时间段", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if (TextUtils.isEmpty(value)) {
			Toast.makeText(getApplicationContext(), "请输入血糖", Toast.LENGTH_SHORT)
					.show();
			return;
		}

		// With a dot, the text must split into exactly two parts: an integer part starting with a
		// nonzero digit and at most one decimal. For example, 6.5 passes and 6.55 fails the length
		// check. 6. gives a single part because split drops the trailing empty string, so it is
		// rejected too.
		if (value.contains(".")) {
			String result[] = value.split("\\.");
			if (result.length != 2) {
				Toast.makeText(getApplicationContext(), "血糖格式不正确",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (!result[0].matches("^[1-9]\\d*$")) {
				Toast.makeText(getApplicationContext(), "血糖格式不正确",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if ((result[1].length() != 0) && (result[1].length() != 1)) {
				Toast.makeText(getApplicationContext(), "血糖格式不正确",
						Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// Text without a dot skips the format checks and is parsed directly.
		double tmpResult = Double.parseDouble(value);
		if (tmpResult == 0) {
			Toast.makeText(getApplicationContext(), "请输入正常的血糖值",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Together with the zero check, only values above 0 and up to 33 are sent.
		if (tmpResult > 33) {
			Toast.makeText(getApplicationContext(), "请输入正常的血糖值",
					Toast.LENGTH_SHORT).show();
			return;
		}

		AddBloodSugar sugar = new AddBloodSugar();
		sugar.createUser = userId;
		sugar.glycemia = value;
		sugar.measurDate = tv_date.getText().toString();
		sugar.measurNode = measurNode;
		sugar.userId = userId;

		ArrayList<AddBloodSugar> data = new ArrayList<AddBloodSugar>();
		data.add(sugar);

		// The progress dialog stays up until onSaveSuccess or onSaveFailed dismisses it.
		DialogUtil.showProgress(this);
		mPresenter.saveBloodSugar(data);
	}

	/**
	 * Builds the shared popup and both adapters. The item handler and the action handler test the
	 * current adapter type to know which list is showing.
	 */
	protected void initPopuptWindow() {
		View family_popup = getLayoutInflater().inflate(
				R.layout.popwindow_family, null, false);
		tv_family.setText(name);
		lv_family = (ListView) family_popup.findViewById(R.id.lv_family);
		mTimesAdapter = new BloodSugarTimesAdapter(this, mTimesListData);
		mAdapter = new MySimpleFamilyAdapterNew(this, mListData);
		lv_family.setAdapter(mAdapter);
		lv_family.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(parent.getAdapter() instanceof BloodSugarTimesAdapter){
					tv_time.setText(mTimesListData.get(position).name);
					measurNode = mTimesListData.get(position).id;
					popupWindow.dismiss();
				}
				else 
				{
					// Picking a member changes userId for the next save, clears HomeFragment's
					// doctor and team filters, records the member in MyApplication and saves the
					// choice remotely.
					tv_family.setText(mListData.get(position).name);
					userId = mListData.get(position).id;
					//重置身份过滤参数
					HomeFragment.doctorId = "";
					HomeFragment.teamId = "";
					popupWindow.dismiss();
					MyApplication.getInstance().setFamilyHealthHome(userId, mListData.get(position).name);
		
					saveSelectedUser(getCurrUserICare().getId(), mListData.get(position).id, mListData.get(position).userAvatar,mListData.get(position).name, mListData.get(position).isCsmUser);
				}

			}
		});
		// 添加家庭成员
		tv_add_family = (TextView) family_popup
				.findViewById(R.id.tv_add_family);
		tv_add_family.setOnClickListener(v -> 
		{
			if(lv_family.getAdapter() instanceof BloodSugarTimesAdapter)
			{
				popupWindow.dismiss();
			}else
			{
				startActivity(new Intent(AddBloodSugarActivity.this,EditHealthPersonInfoActivity.class));
			}
		});

		// Focusable popup whose width matches the parent and whose height wraps its content.
		popupWindow = new PopupWindow(family_popup,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setContentView(family_popup);
		popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
		// Touching the popup's root view dismisses it. Returning false leaves the event
		// unconsumed.
		family_popup.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				return false;
			}
		});
		// Passes the alpha pair in the reverse order of the one used when showing.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowUtil.setBackgroundAlpha(AddBloodSugarActivity.this, 0.3f, 1f);
			}
		});

	}
	
	/**
	 * Runs the UserService call on a new thread, then shows the returned message on the UI thread
	 * when the status is not 200.
	 */
	private void saveSelectedUser(final String id, final String csmId,final String userAvatar ,final String csmName,final boolean csmUser) {
		new Thread(new Runnable() {
			ModifyTelBaseBeanMy bb = null;

			@Override
			public void run() {
				bb = UserService.getInstance().saveSelectedUser(id, csmId,userAvatar,csmName,csmUser);
				runOnUiThread(() ->
				{
					if (bb.status != 200) {
						ToastUtil.showMessage(bb.msg);
					}
					
				});
				
			}
		}).start();
		
	}


	/**
	 * Eight periods in display order. Index 0 is the default selection, and the ids match the
	 * per-period fields of BSAll4Json.DataEntity.
	 */
	private void initTimesData() {
		mTimesListData.add(new KeyValue("BN", "凌晨"));
		mTimesListData.add(new KeyValue("BB", "空腹"));
		mTimesListData.add(new KeyValue("AB", "早餐后"));
		mTimesListData.add(new KeyValue("BL", "午餐前"));
		mTimesListData.add(new KeyValue("AL", "午餐后"));
		mTimesListData.add(new KeyValue("BD", "晚餐前"));
		mTimesListData.add(new KeyValue("AD", "晚餐后"));
		mTimesListData.add(new KeyValue("BS", "睡前"));
	}

	/**
	 * Detaches this view, so presenter tasks that finish later skip their callbacks.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mPresenter.destroyView();
	}

}

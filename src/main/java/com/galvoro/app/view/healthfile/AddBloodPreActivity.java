/*
 * Records one blood pressure reading for the signed-in user or a chosen family member. Two ruler
 * widgets set the high and low values, the date and time pickers fill in when it was taken, and a
 * bottom popup lists family members so the reading can be filed for another person. Pressing save
 * packs the displayed values into a BloodPressure and posts it on an AsyncTask; a second task
 * loads the family list each time the screen resumes. The id and name fields hold the person the
 * reading is for, and a popup selection replaces them.
 */
package com.galvoro.app.view.healthfile;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solsanix.app.CustomDatePicker;
import com.solsanix.app.util.DateUtil;
import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.entity.ModifyTelBaseBeanMy;
import com.galvoro.app.entity.MyFamily;
import com.galvoro.app.entity.MyFamily4Json;
import com.galvoro.app.service.FindUserRelativeService;
import com.galvoro.app.service.UserService;
import com.galvoro.app.util.WindowUtil;
import com.galvoro.app.widget.decimalscaleruler.utils.DrawUtil;
import com.galvoro.app.widget.decimalscaleruler.view.DecimalScaleRulerView;
import com.ixveren.view.health.personinfo.EditHealthPersonInfoActivity;
import com.ytx.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 添加血压记录
 */
public class AddBloodPreActivity extends LoginIcareFilterActivity implements View.OnClickListener {
	private Button btn_save;
	private BloodPressure bloodPressureInfo;

	private TextView tv_date, tv_hr_high, tv_hr_low, tv_time;
	CustomDatePicker customDatePicker, customDatePicker1;
	private String nowTime, nowTime1;

	String measurDate, name;
	/**
	 * id is the person the reading is saved for and can change through the family popup; creatId
	 * is always the signed-in user, sent as the record's creator.
	 */
	String id, creatId;

	private DecimalScaleRulerView scaleScrollView_high, scaleScrollView_low;

	LinearLayout ll_family;
	private TextView tv_family;
	public TextView tv_add_family;
	public MySimpleFamilyAdapter mAdapter;
	public ListView lv_family;
	public PopupWindow popupWindow;

	public List<MyFamily> mListData = new ArrayList<MyFamily>();
	/**
	 * When true, the family row is hidden, so the reading can only go to the id passed in or to
	 * the current user.
	 */
	boolean isFromSF = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_blood_pressure);
		id = getIntent().getStringExtra("userId");
		name = getIntent().getStringExtra("name");
		measurDate = getIntent().getStringExtra("measurDate");
		// Missing name or userId extras fall back to the signed-in user, so id and name are never
		// empty when save() runs.
		if (TextUtils.isEmpty(name))
			name = getCurrUserICare().getName();
		if (TextUtils.isEmpty(id))
			id = getCurrUserICare().getId();

		isFromSF = getIntent().getBooleanExtra("isFromSF", false);

		setTitle("添加血压");
		tv_leftImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		initView();
		initPopuptWindow();

		scaleScrollView_high = (DecimalScaleRulerView) findViewById(R.id.horizontalScale_high);
		scaleScrollView_low = (DecimalScaleRulerView) findViewById(R.id.horizontalScale_low);
		// These starting texts match the first value passed to each ruler's initViewParam, so the
		// labels agree with the rulers before the first drag.
		tv_hr_high.setText("120");
		tv_hr_low.setText("80");
		scaleScrollView_high.setParam(DrawUtil.dip2px(20), DrawUtil.dip2px(64), DrawUtil.dip2px(48),
				DrawUtil.dip2px(28), DrawUtil.dip2px(18), DrawUtil.sp2px(22));
		scaleScrollView_high.initViewParam(120f, 80f, 200f, 1);
		scaleScrollView_high.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {

			@Override
			public void onValueChange(float value) {
				// The cast drops the fraction rather than rounding, so 119.7 is shown and later
				// saved as "119".
				tv_hr_high.setText("" + (int) value);
			}

		});

		scaleScrollView_low.setParam(DrawUtil.dip2px(20), DrawUtil.dip2px(64), DrawUtil.dip2px(48),
				DrawUtil.dip2px(28), DrawUtil.dip2px(18), DrawUtil.sp2px(22));
		scaleScrollView_low.initViewParam(80f, 40f, 200f, 1);
		scaleScrollView_low.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
			@Override
			public void onValueChange(float value) {
				tv_hr_low.setText("" + (int) value);
			}

		});

		creatId = getCurrUserICare().getId();

	}

	@Override
	public void onResume() {
		super.onResume();
		tv_family.setText(name);
		// Reloading on every resume means a member added in the screen opened from the popup
		// appears in the list on return.
		new LoadFamilyTask().execute();
	}

	private void initView() {
		ll_family = (LinearLayout) findViewById(R.id.ll_family);
		tv_hr_high = (TextView) findViewById(R.id.tv_hr_high);
		tv_hr_low = (TextView) findViewById(R.id.tv_hr_low);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_time = (TextView) findViewById(R.id.tv_time);
		btn_save = (Button) findViewById(R.id.btn_save);
		tv_family = (TextView) findViewById(R.id.tv_family);
		btn_save.setOnClickListener(this);
		tv_date.setOnClickListener(this);
		tv_time.setOnClickListener(this);
		tv_family.setOnClickListener(this);

		// initData must run after the findViewById calls above, because it writes into tv_date and
		// tv_time.
		initData();
		if (isFromSF)
			ll_family.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_save:
			// The progress dialog is closed in LoadDataTask.onPostExecute on both success and
			// failure.
			DialogUtil.showProgress(AddBloodPreActivity.this);
			save();
			break;
		case R.id.tv_date:
			initDatePicker();
			customDatePicker.show(nowTime);
			break;
		case R.id.tv_time:
			initDatePicker1();
			customDatePicker1.showTime(nowTime1);
			break;
		case R.id.tv_family:
			popupWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			WindowUtil.setBackgroundAlpha(AddBloodPreActivity.this, 1f, 0.3f);
			break;
		}
	}

	private void initDatePicker() {
		// now serves as both the picker's upper bound, so future dates can't be chosen, and as the
		// initial selection after its date part is split off.
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
		nowTime = now.split(" ")[0];
		customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
			@Override
			public void handle(String time) { // 回调接口，获得选中的时间
				// Only the text before the first space is kept, so tv_date holds the date part
				// alone.
				tv_date.setText(time.split(" ")[0]);

			}
		}, "1900-01-01 00:00", now);
		customDatePicker.setTitle("选择日期");
		customDatePicker.showSpecificTime(false); // 不显示时和分
		customDatePicker.setIsLoop(true); // 允许循环滚动
	}

	private void initDatePicker1() {
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
		nowTime1 = now;
		customDatePicker1 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
			@Override
			public void handle(String time) { // 回调接口，获得选中的时间
				// Only the text after the first space is kept, so tv_time holds the time, whose
				// first two characters save() sends as the hour.
				tv_time.setText(time.split(" ")[1]);

			}
		}, "1900-01-01 00:00", now);
		customDatePicker1.showMin(true);
		customDatePicker1.setTitle("选择时间");
		customDatePicker1.setIsLoop(true); // 允许循环滚动
	}

	public void save() {
		bloodPressureInfo = new BloodPressure();
		BloodPressure.BloodPressureData bloodPressureData = new BloodPressure.BloodPressureData();
		String date = tv_date.getText().toString();
		String time = tv_time.getText().toString();
		String high = tv_hr_high.getText().toString();
		String low = tv_hr_low.getText().toString();

		bloodPressureData.measurDate = date;
		// tv_time holds hour and minute text such as "08:35", so this keeps "08"; the hour is the
		// only time value sent.
		bloodPressureData.measurHour = time.substring(0, 2);
		bloodPressureData.highPressure = high;
		bloodPressureData.lowPressure = low;
		bloodPressureData.createUser = creatId;
		bloodPressureData.userId = id;

		bloodPressureInfo.bloodPressure = bloodPressureData;
		// The task reads bloodPressureInfo from the field, so it must be set before execute() is
		// called.
		new LoadDataTask().execute();
	}

	protected void initPopuptWindow() {
		LayoutInflater layoutInflater = getLayoutInflater();
		View view = layoutInflater.inflate(R.layout.popwindow_family, null, false);
		lv_family = (ListView) view.findViewById(R.id.lv_family);
		mAdapter = new MySimpleFamilyAdapter(this, mListData);
		lv_family.setAdapter(mAdapter);
		lv_family.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Picking a member changes the person the reading is saved for and also stores
				// that member as the app-wide family health selection and on the server.
				tv_family.setText(mListData.get(position).name);
				AddBloodPreActivity.this.id = mListData.get(position).id;
				AddBloodPreActivity.this.name = mListData.get(position).name;
				MyApplication.getInstance().setFamilyHealthHome(AddBloodPreActivity.this.id,
						mListData.get(position).name);
				saveSelectedUser(getCurrUserICare().getId(), mListData.get(position).id,
						mListData.get(position).user_avatar_url, mListData.get(position).name,
						mListData.get(position).isCsmUser);
				AddBloodPreActivity.this.popupWindow.dismiss();
			}
		});

		tv_add_family = (TextView) view.findViewById(R.id.tv_add_family);
		tv_add_family.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AddBloodPreActivity.this, EditHealthPersonInfoActivity.class);
				startActivity(intent);
			}
		});

		popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setContentView(view);
		popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
		// Any touch on the popup's content closes it; returning false lets the touch still reach
		// the list, so the item click also fires.
		view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				return false;
			}
		});

		// This fades the window from 0.3 back to 1, undoing the dimming applied when the popup was
		// shown from tv_family.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				if (AddBloodPreActivity.this != null)
					WindowUtil.setBackgroundAlpha(AddBloodPreActivity.this, 0.3f, 1f);
			}
		});

	}

	private void saveSelectedUser(final String userId, final String relationUserId, final String user_avatar_url,
			final String name, final boolean isCsmUser) {
		// The save call runs off the main thread, and only a failed status is reported; a toast
		// with the server message appears when status is not 200.
		new Thread(new Runnable() {
			ModifyTelBaseBeanMy bean = null;

			@Override
			public void run() {
				bean = UserService.getInstance().saveSelectedUser(userId, relationUserId, user_avatar_url, name,
						isCsmUser);
				AddBloodPreActivity.this.runOnUiThread(() -> {
					if (bean.status != 200) {
						ToastUtil.showMessage(bean.msg);
					}
				});
			}
		}).start();
	}

	/**
	 * An alpha of exactly 1 also clears the dim-behind flag; any other value sets alpha and turns
	 * dimming on.
	 */
	public static void setBackgroundAlpha(Activity activity, float bgAlpha) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		if (bgAlpha == 1f) {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		activity.getWindow().setAttributes(lp);
	}

	public void initData() {
		String[] str = DateUtil.getNowDateTime(null).split(" ");
		if (TextUtils.isEmpty(measurDate)) {
			tv_date.setText(str[0]);
		} else {
			// A date passed in with 年, 月 and 日 markers becomes dash-separated, with the trailing 日
			// removed, before it is shown.
			measurDate = measurDate.replace("年", "-").replace("月", "-").replace("日", "");
			tv_date.setText(measurDate);
		}

		// The first five characters of the current time are kept, the hour and minute form that
		// save() later reads the hour from.
		tv_time.setText(str[1].substring(0, 5));
	}

	private class LoadFamilyTask extends AsyncTask<Void, Void, Void> {
		MyFamily4Json familyResult;

		protected Void doInBackground(Void... params) {
			if (isCancelled()) {
				return null;
			}

			try {
				// A null reply or an exception is turned into a failed MyFamily4Json, so
				// onPostExecute can read success without a null check.
				familyResult = FindUserRelativeService.getInstance().loadMyFamily(mUser.getId());
				if (familyResult == null) {
					familyResult = new MyFamily4Json(false, "请求服务器异常！");
				}
			} catch (Exception e) {
				e.printStackTrace();
				familyResult = new MyFamily4Json();
				familyResult.success = false;
				familyResult.msg = "调用接口异常！" + e.getMessage();
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			// On failure the previous list stays as it is; on success the shared list is replaced
			// in place, so the adapter built in initPopuptWindow sees the new members.
			if (familyResult.success) {
				try {
					mListData.clear();
					mListData.addAll(familyResult.data);
					mAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			super.onPostExecute(result);
		}

		protected void onCancelled() {
		}
	}

	class LoadDataTask extends AsyncTask<Void, Void, Void> {
		BaseBeanMy result;

		protected Void doInBackground(Void... params) {
			try {
				// As with the family load, a null reply or an exception becomes a failed result
				// carrying a message, so onPostExecute can always show something.
				result = HealthFileService.getInstance().saveBlood(bloodPressureInfo);
				if (result == null) {
					result = new HealthFile4Json(false, "接口调用异常！");
				}

			} catch (Exception e) {
				e.printStackTrace();
				result = new HealthFile4Json(false, "接口调用异常！");
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The field result is read through this because the callback's parameter shadows it;
			// success closes the screen, failure keeps it open so the user can retry.
			if (this.result.success) {
				DialogUtil.dismissProgress();
				showToast("保存成功");
				finish();
			} else {
				DialogUtil.dismissProgress();
				showToast(this.result.msg);
			}

		}
	}
}

/*
 * Shows the health-record home for one family member: today's date, the latest blood pressure,
 * heart rate, weight and blood sugar, and counts of exam and case records. onResume takes the
 * member id from the app-wide family selection, or falls back to the logged-in user. It then
 * starts LoadFamilyTask to fill the member picker and LoadDataTask to fetch the readings, which
 * updateView writes into the views. Picking a member in the popup stores the choice in
 * MyApplication and reloads the readings, so the same member comes back on the next resume. Row
 * taps open history screens and value taps open add screens for that id.
 */
package com.galvoro.app.view.healthfile;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsanix.app.util.DateUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.MyFamily;
import com.galvoro.app.entity.MyFamily4Json;
import com.galvoro.app.service.FindUserRelativeService;
import com.galvoro.app.util.WindowUtil;
import com.galvoro.app.view.ask.AddMyFamilyActivity;
import com.galvoro.app.view.healthfile.bloodsugar.AddBloodSugarActivity;
import com.galvoro.app.view.healthfile.bloodsugar.BloodSugarHomeActivity;

import java.util.ArrayList;
import java.util.List;

/*
 * 健康档案首页
*/
public class HealthFileHomePageActivity extends LoginIcareFilterActivity implements OnClickListener{


	String pref_name;
	TextView tv_day ,tv_year_month,tv_family;
	LinearLayout ll_bloodPressure,ll_rate,ll_weight,ll_blood_sugar;
	TextView tv_bloodPressure,tv_rate,tv_weight,tv_blood_sugar;
	LinearLayout ll_record_report,ll_record_book;
	TextView tv_record__report_num,tv_record_book_num;
	RelativeLayout rl_test;

	public ListView lv_family;
	public MySimpleFamilyAdapter mAdapter;

	/**弹出框*/
	public PopupWindow popupWindow;

	/**
	 * The adapter is built over this same instance, and LoadFamilyTask refills it in place, so it
	 * must not be reassigned or the adapter would keep showing the old list.
	 */
	public List<MyFamily> mListData = new ArrayList<MyFamily>();

	String date = "";

	/**所选成员的id*/
	public String id;
	/**
	 * The logged-in user's id, refreshed on each resume and sent with every readings request.
	 */
	public String creatId;

	public TextView tv_add_family;

	double tizhong = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_file_main);
		// init must run before initPopuptWindow, because the popup's item listener writes to
		// tv_family.
		init();
		initPopuptWindow();
		setTitle("健康档案");
		date = DateUtil.getDateToday(null);
		// The date string is split on '-' and read as year, month and day at indices 0, 1 and 2; a
		// string with fewer than three parts would throw here.
		String[] split = date.split("-");
		tv_day.setText(split[2]+"日");
		tv_year_month.setText(split[0]+"年"+split[1]+"月");
	}


	/**
	 * Binds the views and routes row taps (history screens) and value-text taps (add screens) to
	 * onClick; updateView later turns the value taps off once a reading exists.
	 */
	public void init(){
		rl_test = (RelativeLayout) findViewById(R.id.rl_test);
		rl_test.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		tv_family = (TextView) findViewById(R.id.tv_family);
		tv_day = (TextView) findViewById(R.id.tv_day);
		tv_year_month = (TextView) findViewById(R.id.tv_year_month);

		ll_bloodPressure = (LinearLayout) findViewById(R.id.ll_bloodPressure);
		tv_bloodPressure = (TextView) findViewById(R.id.tv_bloodPressure);
		ll_rate = (LinearLayout) findViewById(R.id.ll_rate);
		tv_rate = (TextView) findViewById(R.id.tv_rate);
		ll_weight = (LinearLayout) findViewById(R.id.ll_weight);
		ll_blood_sugar = (LinearLayout) findViewById(R.id.ll_blood_sugar);
		tv_weight = (TextView) findViewById(R.id.tv_weight);
		tv_blood_sugar = (TextView) findViewById(R.id.tv_blood_sugar);
		ll_record_report = (LinearLayout) findViewById(R.id.ll_record_report);
		tv_record__report_num = (TextView) findViewById(R.id.tv_record__report_num);

		ll_record_book = (LinearLayout) findViewById(R.id.ll_record_book);
		tv_record_book_num = (TextView) findViewById(R.id.tv_record_book_num);
		tv_family.setOnClickListener(this);
		ll_bloodPressure.setOnClickListener(this);
		ll_rate.setOnClickListener(this);
		ll_weight.setOnClickListener(this);
		tv_bloodPressure.setOnClickListener(this);
		tv_rate.setOnClickListener(this);
		tv_weight.setOnClickListener(this);
		ll_record_report.setOnClickListener(this);
		ll_record_book.setOnClickListener(this);
		ll_blood_sugar.setOnClickListener(this);
		tv_blood_sugar.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Every target except the record-book screen gets the selected member's id as 'userId' and
		// the name shown in tv_family as 'name'; the record-book screen is opened with no extras.
		Intent intent = null;
		switch (view.getId()) {
			case R.id.ll_bloodPressure:
				intent = new Intent(HealthFileHomePageActivity.this,BPHomeActivity.class);
				intent.putExtra("userId",id);
				intent.putExtra("name",tv_family.getText().toString());
				startActivity(intent);
				break;
			case R.id.ll_rate:
				intent = new Intent(HealthFileHomePageActivity.this,HrHomeActivity.class);
				intent.putExtra("userId",id);
				intent.putExtra("name",tv_family.getText().toString());
				startActivity(intent);
				break;
			case R.id.ll_weight:
				intent = new Intent(HealthFileHomePageActivity.this,WeightHomeActivity.class);
				intent.putExtra("userId",id);
				intent.putExtra("name",tv_family.getText().toString());
				startActivity(intent);
				break;
			case R.id.tv_bloodPressure:
				intent = new Intent(HealthFileHomePageActivity.this,AddBloodPreActivity.class);
				intent.putExtra("userId",id);
				intent.putExtra("name",tv_family.getText().toString());
				startActivity(intent);
					break;
			case R.id.tv_rate:
				intent = new Intent(HealthFileHomePageActivity.this,AddHeartRateActivity.class);
				intent.putExtra("userId",id);
				intent.putExtra("name",tv_family.getText().toString());
				startActivity(intent);
				break;
			case R.id.tv_weight:
				intent = new Intent(HealthFileHomePageActivity.this,AddWeightActivity.class);
				intent.putExtra("userId",id);
				intent.putExtra("name",tv_family.getText().toString());
				startActivity(intent);
				break;
			case R.id.ll_record_report:
				intent = new Intent(HealthFileHomePageActivity.this,PhysicalHomeActivity.class);
				intent.putExtra("userId",id);
				intent.putExtra("name",tv_family.getText().toString());
				startActivity(intent);
				break;
			case R.id.ll_record_book:
				startActivity(new Intent(HealthFileHomePageActivity.this,DossierHomeActivity.class));
				break;
			case R.id.tv_family:
				// Dims the window from full to 0.3 alpha while the picker is open; the popup's
				// dismiss listener reverses this.
				popupWindow.showAtLocation((View) findViewById(R.id.main),Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				WindowUtil.setBackgroundAlpha(HealthFileHomePageActivity.this,1f,0.3f);
				break;
			case R.id.tv_blood_sugar:
				intent = new Intent(HealthFileHomePageActivity.this,AddBloodSugarActivity.class);
				intent.putExtra("userId",id);
				intent.putExtra("name",tv_family.getText().toString());
				startActivity(intent);
				break;
			case R.id.ll_blood_sugar:
				intent = new Intent(HealthFileHomePageActivity.this,BloodSugarHomeActivity.class);
				intent.putExtra("userId",id);
				intent.putExtra("name",tv_family.getText().toString());
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Read again on every resume, so a change of login is picked up when the screen returns.
		creatId = getCurrUserICare().getId();
		id = MyApplication.getInstance().familyId;
		pref_name = MyApplication.getInstance().familyName;
		// With no stored family choice, the screen shows the logged-in user's own records under
		// their own name.
		if (TextUtils.isEmpty(id)){
			pref_name = getCurrUserICare().getName();
			id = creatId;
		}
		tv_family.setText(pref_name);
		// Both tasks run on each resume, so coming back from an add screen shows the new reading
		// and coming back from AddMyFamilyActivity shows the new member.
		new LoadFamilyTask().execute();
		new LoadDataTask().execute();
	}

	/**最新数据列表展示*/
	class LoadDataTask extends AsyncTask<Void, Void, Void> {

		HealthFile4Json hf;
		@Override
		protected Void doInBackground(Void... params) {
			try {
				hf = HealthFileService.getInstance().gethealthdataList(id,creatId);

				// Null results and exceptions both become a failed instance, so onPostExecute
				// always has a non-null hf and shows its msg as a toast.
				if (hf == null) hf = new HealthFile4Json(false, "接口调用异常！");
			} catch (Exception e) {
				e.printStackTrace();
				hf = new HealthFile4Json(false, "接口调用异常！");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// A success with no data changes nothing, and the values already on screen stay.
			if (hf.success){
				if (hf != null) {
					if (hf.data != null){
						updateView(hf);
					}
				}
			}else {
				showToast(hf.msg);
			}

		}
	}
	/**
	 * Works in two passes: the first writes each reading that is present and non-zero in black and
	 * turns off its add tap, the second resets each missing or zero reading to the blue 点击添加
	 * prompt with the tap on. For example, lowPressure 80 and highPressure 120 shows '80/120', and
	 * if either is 0 the prompt is shown instead. Weight differs: any non-null weight object is
	 * shown, so 0.0 appears as '0.0kg'.
	 */
	public void updateView(HealthFile4Json hf){
		if (hf.data.bloodPressure != null){
			if (hf.data.bloodPressure.lowPressure != 0 && hf.data.bloodPressure.highPressure != 0){
				tv_bloodPressure.setText(hf.data.bloodPressure.lowPressure+"/"+hf.data.bloodPressure.highPressure);
				tv_bloodPressure.setTextColor(getResources().getColor(R.color.common_black));
				tv_bloodPressure.setClickable(false);
			}

		}
		if (hf.data.rate != null){
			if (hf.data.rate.heartRate != 0){
				tv_rate.setText(hf.data.rate.heartRate+"");
				tv_rate.setTextColor(getResources().getColor(R.color.common_black));
				tv_rate.setClickable(false);
			}
		}

		if (hf.data.weight != null){
			tizhong = hf.data.weight.weight;
			tv_weight.setText(hf.data.weight.weight+"kg");
			tv_weight.setTextColor(getResources().getColor(R.color.common_black));
			tv_weight.setClickable(false);
		}

		if (hf.data.glycemia != null){
			if (hf.data.glycemia.glycemia != 0) {
				tv_blood_sugar.setText(hf.data.glycemia.glycemia+"mmol/L");
				tv_blood_sugar.setTextColor(getResources().getColor(R.color.common_black));
				tv_blood_sugar.setClickable(false);
			}
		}
		// The views keep text from the previous member, so without this second pass, switching to
		// a member who lacks a reading would leave the old member's value visible and unclickable.
		if (hf.data.bloodPressure == null || hf.data.bloodPressure.lowPressure == 0 || hf.data.bloodPressure.highPressure == 0){
			tv_bloodPressure.setText("点击添加");
			tv_bloodPressure.setTextColor(getResources().getColor(R.color.base_text_blue));
			tv_bloodPressure.setClickable(true);
		}
		if (hf.data.rate == null || hf.data.rate.heartRate == 0){
			tv_rate.setText("点击添加");
			tv_rate.setTextColor(getResources().getColor(R.color.base_text_blue));
			tv_rate.setClickable(true);
		}
		if (hf.data.weight == null){
			tv_weight.setText("点击添加");
			tv_weight.setTextColor(getResources().getColor(R.color.base_text_blue));
			tv_weight.setClickable(true);
		}
		if (hf.data.glycemia == null || hf.data.glycemia.glycemia == 0) {
			tv_blood_sugar.setText("点击添加");
			tv_blood_sugar.setTextColor(getResources().getColor(R.color.base_text_blue));
			tv_blood_sugar.setClickable(true);
		}
		// A count of 0, including one absent from the response, clears the badge instead of
		// showing '0'.
		if (hf.data.physicalNum == 0){
			tv_record__report_num.setText("");
		}else{
			tv_record__report_num.setText(hf.data.physicalNum+"");
		}

		if (hf.data.dossierNum == 0){
			tv_record_book_num.setText("");
		}else{
			tv_record_book_num.setText(hf.data.dossierNum+"");
		}
	}

	/**获取我的家人信息**/
	private class LoadFamilyTask extends AsyncTask<Void, Void, Void> {

		MyFamily4Json result;
		@Override
		protected void onCancelled() {
		}

		@Override
		protected Void doInBackground(Void... params) {

			if (isCancelled()) {
				return null;
			}

			try {
				// Loads the family list for mUser's id; on failure onPostExecute skips the update,
				// so the list keeps its previous contents and no message is shown.
				result = FindUserRelativeService.getInstance().loadMyFamily(mUser.getId());
				if (result == null) result = new MyFamily4Json(false,"请求服务器异常！");

			} catch (Exception e) {
				e.printStackTrace();
				result = new MyFamily4Json();
				result.success = false;
				result.msg = "调用接口异常！" + e.getMessage();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void paramResult) {
			if (result.success) {

				try {

					// The adapter holds this same list instance, so it is refilled in place rather
					// than replaced. If data is null, the list is left empty after clear.
					mListData.clear();
					if (result.data != null) mListData.addAll(result.data);
				mAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			super.onPostExecute(paramResult);
		}

	}

	@Override
	public void onDestroy() {
		// Dismissing the popup before super keeps its window from outliving the activity it is
		// attached to.
		if (popupWindow != null && popupWindow.isShowing()) popupWindow.dismiss();
		super.onDestroy();
	}

	/**
	 * 初始化弹出框
	 */
	protected void initPopuptWindow() {

		// Builds the member picker once from onCreate; its list stays empty until LoadFamilyTask
		// fills mListData.
		LayoutInflater layoutInflater = getLayoutInflater();
		View popupWindow_view = layoutInflater.inflate(
				R.layout.popwindow_family, null, false);
		lv_family = (ListView) popupWindow_view
				.findViewById(R.id.lv_family);

		mAdapter = new MySimpleFamilyAdapter(HealthFileHomePageActivity.this,mListData);
		lv_family.setAdapter(mAdapter);
		lv_family.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long itemId) {
				// Selecting a member updates the shown name and id, saves both in MyApplication so
				// onResume restores them, and reloads only the readings while the member list
				// stays as it is.
				tv_family.setText(mListData.get(position).name);
				id = mListData.get(position).id;
				MyApplication.getInstance().setFamilyHealthHome(id,mListData.get(position).name);
				new LoadDataTask().execute();
				popupWindow.dismiss();
			}
		});
		tv_add_family = (TextView) popupWindow_view.findViewById(R.id.tv_add_family);
		tv_add_family.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HealthFileHomePageActivity.this,AddMyFamilyActivity.class);
				startActivity(intent);
			}
		});
		// Full-screen and focusable, so the popup takes input while shown; touches on its root
		// view are what close it.
		popupWindow = new PopupWindow(popupWindow_view,LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
		popupWindow_view.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touches not handled by the list or the add button reach this root listener and
				// close the popup; returning false leaves the event unconsumed.
				if(popupWindow != null&&popupWindow.isShowing()){
					popupWindow.dismiss();
				}
				return false;
			}
		});
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Restores full brightness however the popup closed, whether by picking a member
				// or by a touch on its root.
				WindowUtil.setBackgroundAlpha(HealthFileHomePageActivity.this,0.3f,1f);
			}
		});
	}
}

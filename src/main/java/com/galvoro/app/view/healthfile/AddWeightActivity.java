/*
 * Records a height and weight entry for one person. onCreate resolves the person from the intent
 * extras, falling back to the logged-in user, and seeds two ruler pickers from the latest local
 * "personaldata" row or from defaults of 170 and 80. onResume loads the family list into a popup,
 * and picking someone there switches the person, reseeds the rulers and stores the choice on a
 * background thread. Saving copies the label texts into the shared weightSubmit object and submits
 * it in LoadDataTask. Only on success does it insert a local row and finish. The ruler listeners
 * write into the labels, so the labels hold the submitted values.
 */
package com.galvoro.app.view.healthfile;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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

import com.solsanix.app.CustomDatePicker;
import com.solsanix.app.util.DateDialogUtil;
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
import com.galvoro.app.widget.DBManager;
import com.galvoro.app.widget.MySqliteOpenHelper;
import com.galvoro.app.widget.Person;
import com.galvoro.app.widget.decimalscaleruler.utils.DrawUtil;
import com.galvoro.app.widget.decimalscaleruler.view.DecimalScaleRulerView;
import com.galvoro.app.widget.decimalscaleruler.view.DecimalScaleRulerView2;
import com.ixveren.view.health.personinfo.EditHealthPersonInfoActivity;
import com.ytx.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AddWeightActivity extends LoginIcareFilterActivity implements
		View.OnClickListener {
	TextView tv_date;
	TextView tv_time;
	TextView tv_family;
	public TextView tv_body_height;
	public TextView tv_body_weight;
	/**
	 * Display name shown in tv_family; it comes from the intent, the logged-in user or the popup
	 * selection.
	 */
	String name;
	private MySqliteOpenHelper helper;
	private DecimalScaleRulerView scaleScrollView_height;
	private DecimalScaleRulerView2 scaleScrollView_weight;
	String date = "";
	String measurDate;
	Button btn_save;
	/**
	 * Id of the person being measured; it keys the local "personaldata" query, is sent as userId,
	 * and changes when a family member is picked.
	 */
	String id;
	LinearLayout ll_family;
	public PopupWindow popupWindow;
	public ListView lv_family;
	public MySimpleFamilyAdapter mAdapter;
	int scaleScrollView_height_widthnum;
	int scaleScrollView_weight_widthnum;
	/**
	 * Id of the logged-in user, sent as createUser; it stays the same when another family member
	 * is selected.
	 */
	String creatId = "";
	/**
	 * Seed texts for the rulers; they go through Float.parseFloat and Double.parseDouble, so they
	 * must hold numeric text.
	 */
	String weight = "";
	String height = "";
	boolean hasMeasured1 = false;
	boolean hasMeasured2 = false;

	/**
	 * Backing list shared with mAdapter; LoadFamilyTask replaces its contents in place so the
	 * adapter keeps the same reference.
	 */
	public List<MyFamily> mListData = new ArrayList<MyFamily>();
	/**
	 * One request object reused across saves; its inner Weight must be created in onCreate before
	 * save writes to it.
	 */
	public WeightSubmit4Json weightSubmit = new WeightSubmit4Json();

	public TextView tv_add_family;

	/**
	 * When true, the family selector row is hidden, so the person cannot be switched on this
	 * screen.
	 */
	boolean isFromSF = false;

	/**
	 * 创建此Activity时首先执行的方法
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_weight);
		helper = DBManager.getInstance(this);
		id = getIntent().getStringExtra("userId");
		name = getIntent().getStringExtra("name");
		measurDate = getIntent().getStringExtra("measurDate");

		// Missing extras fall back to the logged-in user, so id and name are set before the
		// database query and the labels.
		if (TextUtils.isEmpty(name)){
			name = getCurrUserICare().getName();
		}
		if (TextUtils.isEmpty(id)){
			id = getCurrUserICare().getId();
		}
		// Defaults used when the local table has no row for this id.
		height = "170";
		weight = "80";
		isFromSF = getIntent().getBooleanExtra("isFromSF",false);
		SQLiteDatabase db = helper.getReadableDatabase();
		// Rows are filtered by _id equal to the person id, and the last row returned is taken as
		// the latest measurement.
		List<Person> list = DBManager
				.cursorToList(db.query("personaldata", null, "_id=?",
						new String[] { id }, null, null, null));
		if (list.size() > 0) {
			height = list.get(list.size() - 1).height;
			weight = list.get(list.size() - 1).weight;
		}
		db.close();

		setTitle("体重");
		// init parses height and weight to seed the labels and rulers, so both must be resolved
		// before this call.
		init();
		initPopuptWindow();

		// Weight is an inner class, so it is built through the outer weightSubmit instance.
		weightSubmit.weight = weightSubmit.new Weight();
		setTitle("添加体重");
		date = DateUtil.getNowDateTime(null);
		// The timestamp is split on its space; temp[0] fills the date label and the first five
		// characters of temp[1] (hours and minutes) fill the time label.
		String[] temp = date.split(" ");
		if (TextUtils.isEmpty(measurDate))
			tv_date.setText(temp[0]);
		else {
			// A passed date with year, month and day markers is turned into dash form with the day
			// marker dropped, matching the dash format the date picker writes.
			measurDate = measurDate.replace("年", "-");
			measurDate = measurDate.replace("月", "-");
			measurDate = measurDate.replace("日", "");
			tv_date.setText(measurDate);

		}
		tv_time.setText(temp[1].substring(0, 5));

		// Always the logged-in user, even when id came from the intent.
		creatId = getCurrUserICare().getId();

	}

	/**
	 * 初始化滑动式尺子
	 */
	public void initScaleRuler() {
		// 第一步：设置尺子参数
		float smallRulingInterval = DrawUtil.dip2px(20);// 刻度线间隔
		float smallRulingAndNumberInterval = DrawUtil.dip2px(64);// 刻度线和数字间距
		float bigRulingHeight = DrawUtil.dip2px(48);// 预估计高刻度线高度
		float smallRulingHeight = DrawUtil.dip2px(28);// 预估计小刻度线高度
		float squareSideLength = DrawUtil.dip2px(18);// 指示正方形边长
		float textSize = DrawUtil.sp2px(22);// 指示数值文字大小

		// 第二步：设置参数
		scaleScrollView_height
				.setParam(smallRulingInterval,
						smallRulingAndNumberInterval,
						bigRulingHeight,
						smallRulingHeight,
						squareSideLength,
						// 图中指示正方形边长
						textSize);// 图中指示的数值文字的大小

		// 第三步：初始化参数
		scaleScrollView_height.initViewParam(Float.parseFloat(height), 50, 200,
				1);// 原始值,最小值，最大值

		// 第四步：设置监听值的变化
		scaleScrollView_height
				.setValueChangeListener(new DecimalScaleRulerView.OnValueChangeListener() {
					@Override
					public void onValueChange(float value) {
						// Height labels show whole numbers: a ruler value of 172.6 is cut to 172
						// by the int cast.
						int heightValue = (int) value;
						tv_body_height.setText(heightValue + "");
					}
				});

		// 第一步：设置尺子参数
		float smallRulingInterval2 = DrawUtil.dip2px(20);// 刻度线间隔
		float smallRulingAndNumberInterval2 = DrawUtil.dip2px(64);// 刻度线和数字间距
		float bigRulingHeight2 = DrawUtil.dip2px(48);// 预估计高刻度线高度
		float smallRulingHeight2 = DrawUtil.dip2px(28);// 预估计小刻度线高度
		float squareSideLength2 = DrawUtil.dip2px(18);// 指示正方形边长
		float textSize2 = DrawUtil.sp2px(22);// 指示数值文字大小

		// 第二步：设置参数
		scaleScrollView_weight.setParam(smallRulingInterval2,
				smallRulingAndNumberInterval2, bigRulingHeight2,
				smallRulingHeight2, squareSideLength2, textSize2);

		// 第三步：初始化参数
		scaleScrollView_weight.initViewParam(Float.parseFloat(weight), 20, 200,
				1);// 原始值,最小值，最大值

		// 第四步：设置监听值的变化
		scaleScrollView_weight
				.setValueChangeListener(new DecimalScaleRulerView2.OnValueChangeListener() {
					@Override
					public void onValueChange(float value) {
						// Weight keeps the float text, so 65.5 shows as "65.5" and 80 shows as
						// "80.0".
						tv_body_weight.setText(value + "");
					}
				});

	}

	/**
	 * 初始化方法
	 */
	public void init() {
		ll_family = (LinearLayout) findViewById(R.id.ll_family);
		tv_family = (TextView) findViewById(R.id.tv_family);
		// A caller that sets isFromSF fixes the person to the one passed in.
		if (isFromSF){
			ll_family.setVisibility(View.GONE);
		}
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_body_height = (TextView) findViewById(R.id.tv_body_height);
		tv_body_weight = (TextView) findViewById(R.id.tv_body_weight);
		scaleScrollView_height = (DecimalScaleRulerView) findViewById(R.id.horizontalScale_height);
		scaleScrollView_weight = (DecimalScaleRulerView2) findViewById(R.id.horizontalScale_weight);

		// Height is parsed as a double and cast, so a stored "170.0" shows as "170"; weight is
		// shown exactly as stored.
		tv_body_height.setText((int) Double.parseDouble(height) + "");
		tv_body_weight.setText(weight);
		// The rulers need the views found above and the seed values set in onCreate.
		initScaleRuler();
		btn_save = (Button) findViewById(R.id.btn_save);
		tv_family.setOnClickListener(this);
		btn_save.setOnClickListener(this);
		tv_date.setOnClickListener(this);
		tv_time.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_date:
			// The picker is rebuilt on each tap so its upper bound is the current time; nowTime is
			// today's date, which the picker opens on.
			initDatePicker();
			customDatePicker.show(nowTime);

			break;
		case R.id.tv_time:
			DateDialogUtil.allTimeAutoSetTextView(AddWeightActivity.this,
					tv_time);
			break;
		case R.id.btn_save:
			// The progress dialog is dismissed in LoadDataTask.onPostExecute on both the success
			// and the failure branch.
			DialogUtil.showProgress(AddWeightActivity.this);
			save();
			break;
		case R.id.tv_family:
			// The popup sits at the bottom of the root view while the window is dimmed from 1.0 to
			// 0.3; the dismiss listener reverses this.
			popupWindow.showAtLocation((View) findViewById(R.id.main),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			WindowUtil.setBackgroundAlpha(AddWeightActivity.this, 1.0f, 0.3f);
			break;

		default:
			break;
		}
	}
	private CustomDatePicker customDatePicker;
	private String nowTime;
	private void initDatePicker() {
		// 获取系统时间
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
		String now = sdf.format(new Date());
		nowTime = now.split(" ")[0];
		// The selectable range runs from 1900-01-01 00:00 to now, and the handler keeps only the
		// date part of the returned string.
		customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
			@Override
			public void handle(String timeString) {
				tv_date.setText(timeString.split(" ")[0]);
			}
		}, "1900-01-01 00:00", now);
		//设置不显示时间
		customDatePicker.showSpecificTime(false);
		customDatePicker.setIsLoop(true);
	}
	/**
	 * 保存提交数据
	 */
	public void save() {
		// Values are read from the labels, not the rulers, so what the labels show is what gets
		// submitted and cached locally.
		weightSubmit.weight.createUser = this.creatId;
		weightSubmit.weight.userId = id;
		weightSubmit.weight.measurDate = tv_date.getText().toString();
		weightSubmit.weight.height = tv_body_height.getText().toString();
		weightSubmit.weight.weight = tv_body_weight.getText().toString();
		new LoadDataTask().execute();
	}

	class LoadDataTask extends AsyncTask<Void, Void, Void> {
		BaseBeanMy response;

		@Override
		protected Void doInBackground(Void... arg0) {
			// A null result and any exception both become a failed response with a message, so
			// onPostExecute always has a response to read.
			try {
				response = HealthFileService.getInstance().submitWeight(
						weightSubmit);
				if (response == null) {
					response = new HealthFile4Json(false, "接口调用异常！");
				}
			} catch (Exception e) {
				e.printStackTrace();
				response = new HealthFile4Json(false, "接口调用异常！");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (response.success) {
				DialogUtil.dismissProgress();
				showToast("保存成功");

				// Each successful save inserts a new row rather than updating one, and the seed
				// queries read the last row for the id.
				SQLiteDatabase db = helper.getWritableDatabase();
				ContentValues values = new ContentValues();
				values.put("_id", id);
				values.put("weight", tv_body_weight.getText().toString());
				values.put("height", tv_body_height.getText().toString());
				db.insert("personaldata", null, values);
				db.close();

				AddWeightActivity.this.finish();
			} else {
				// On failure the screen stays open with its values, and the server or fallback
				// message is shown.
				DialogUtil.dismissProgress();
				AddWeightActivity.this.showToast(response.msg);
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();

		// The label is reset to the current name on each resume, after a popup selection as well.
		tv_family.setText(name);

		// The family list is reloaded on every resume, so members added through tv_add_family
		// appear on return.
		new LoadFamilyTask().execute();

	}

	/**
	 * 处理用获取家庭数据
	 * 
	 */
	private class LoadFamilyTask extends AsyncTask<Void, Void, Void> {

		MyFamily4Json family4Json;

		protected Void doInBackground(Void... params) {

			if (isCancelled()) {
				return null;
			}
			try {
				family4Json = FindUserRelativeService.getInstance()
						.loadMyFamily(AddWeightActivity.this.mUser.getId());

				// Null or failing calls become a failed result, which leaves the existing list and
				// adapter unchanged.
				if (family4Json == null) {
					this.family4Json = new MyFamily4Json(false, "请求服务器异常！");
				}
			} catch (Exception e) {
				e.printStackTrace();
				this.family4Json = new MyFamily4Json();
				this.family4Json.success = false;
				this.family4Json.msg = ("调用接口异常！" + e.getMessage());
			}

			return null;
		}

		protected void onPostExecute(Void result) {
			if (family4Json.success) {
				try {
					// The list is cleared and refilled in place, then the adapter is told to
					// redraw.
					AddWeightActivity.this.mListData.clear();
					AddWeightActivity.this.mListData.addAll(family4Json.data);
					AddWeightActivity.this.mAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			super.onPostExecute(result);
		}

		protected void onCancelled() {
		}

	}

	/**
	 * 初始化PopuptWindow
	 */
	protected void initPopuptWindow() {
		View popupWindow_view = getLayoutInflater().inflate(
				R.layout.popwindow_family, null, false);
		lv_family = (ListView) popupWindow_view.findViewById(R.id.lv_family);
		mAdapter = new MySimpleFamilyAdapter(this, mListData);
		lv_family.setAdapter(mAdapter);

		lv_family.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long rowId) {
				// Picking a member replaces id and name, then rereads that member's latest local
				// row with 170 and 80 as fallbacks.
				tv_family.setText(mListData.get(position).name);
				AddWeightActivity.this.id = mListData.get(position).id;
				AddWeightActivity.this.name = mListData.get(position).name;

				SQLiteDatabase db = helper.getReadableDatabase();
				List<Person> list = DBManager.cursorToList(db.query(
						"personaldata", null, "_id=?",
						new String[] { id }, null, null, null));
				height = "170";
				weight = "80";
				if (list.size() > 0){
					height = list.get(list.size() - 1).height;
					weight = list.get(list.size() - 1).weight;
				}
				db.close();
				
				// The rulers are reinitialised with the new seeds and invalidated so they redraw
				// at the new position.
				scaleScrollView_height.initViewParam(Float.parseFloat(height), 50, 200,
						1);// 原始值,最小值，最大值
				scaleScrollView_weight.initViewParam(Float.parseFloat(weight), 20, 200,
						1);// 原始值,最小值，最大值
				
				scaleScrollView_height.invalidate();
				scaleScrollView_weight.invalidate();
				tv_body_height.setText((int) Double.parseDouble(height) + "");
				tv_body_weight.setText(weight);

				tv_body_height.invalidate();
				tv_body_weight.invalidate();
				Log.e("test", "height:"+height+",weight"+weight);

				// The choice is recorded in the application object and sent to the server in the
				// background.
				MyApplication.getInstance().setFamilyHealthHome(id,
						mListData.get(position).name);
				saveSelectedUser(getCurrUserICare().getId(),
						mListData.get(position).id,
						mListData.get(position).user_avatar_url,
						mListData.get(position).name,
						mListData.get(position).isCsmUser);

				popupWindow.dismiss();
			}
		});

		tv_add_family = (TextView) popupWindow_view
				.findViewById(R.id.tv_add_family);
		tv_add_family.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Adding a family member opens the profile editor; the new member shows up through
				// the reload in onResume.
				Intent intent = new Intent(AddWeightActivity.this,
						EditHealthPersonInfoActivity.class);
				startActivity(intent);
			}
		});

		// set height and width of popupwindow here
		popupWindow = new PopupWindow(popupWindow_view,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// set animation style
		popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
		// hide the popup window when its content is touched
		popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching the popup content dismisses it; returning false leaves the event
				// unconsumed.
				if ((popupWindow != null) && (popupWindow.isShowing())) {
					popupWindow.dismiss();
				}
				return false;
			}
		});

		popupWindow
				.setOnDismissListener(new PopupWindow.OnDismissListener() {
					// 在dismiss中恢复透明度
					@Override
					public void onDismiss() {

						if (AddWeightActivity.this != null){
							// Restores full opacity after dimming in onClick, whichever way the
							// popup is closed.
							WindowUtil.setBackgroundAlpha(AddWeightActivity.this,
									0.3f, 1f);
						}


					}
				});

	}

	private void saveSelectedUser(final String id, final String csmId,
			final String userAvatar, final String csmName,
			final boolean csmUser) {
		// The call runs on a plain thread; an exception leaves bb null, and the result is then
		// handled on the UI thread.
		new Thread(new Runnable() {
			ModifyTelBaseBeanMy bb = null;

			@Override
			public void run() {
				try {
					bb = UserService.getInstance().saveSelectedUser(id, csmId,
							userAvatar, csmName, csmUser);
				} catch (Exception e) {
					e.printStackTrace();
				}
				AddWeightActivity.this.runOnUiThread(() -> {
                    // Any returned status other than 200 shows the server message. Success or no result shows nothing.
                    if (bb != null && bb.status != 200) {
                        ToastUtil.showMessage(bb.msg);
                    }
                });
			}
		}).start();
	}

}

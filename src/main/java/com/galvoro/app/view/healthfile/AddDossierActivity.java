/*
 * A screen that creates a new medical record, or edits an existing one, for the logged-in user or
 * a family member. The "modify" extra decides the mode: "1" fills the fields from the intent
 * extras and routes the save button to update(), and any other value routes it to save(). The
 * patient comes from the extras, the logged-in user, or a pick in the family popup, whose list is
 * reloaded on every resume. The department comes back from ChooseDepartmentActivity under request
 * code 1005. The three visit-type images act as a radio group in which the disabled image marks
 * the choice, and both save paths read that state back before posting the record on an AsyncTask
 * under a progress dialog.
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solsanix.app.util.DateDialogUtil;
import com.solsanix.app.util.DateUtil;
import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.entity.MyFamily;
import com.galvoro.app.entity.MyFamily4Json;
import com.galvoro.app.service.FindUserRelativeService;
import com.galvoro.app.util.CommonlyUsedTools;
import com.galvoro.app.util.NoDoubleClickListener;
import com.galvoro.app.view.ask.AddMyFamilyActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加病历
 *
 */
public class AddDossierActivity extends LoginIcareFilterActivity implements
		View.OnClickListener {
	private TextView tv_date, tv_family, tv_sex_age, tv_hospital, tv_department;
	private ImageView iv_jizhen, iv_menzhen, iv_zhuyuan;
	private Button btn_save;

	/**
	 * userId is the patient the record belongs to; it is set from the extras, the logged-in user,
	 * a popup pick, or userId1 in modify mode. departmentSubId holds the chosen department id and
	 * feeds only the update request.
	 */
	private String date, departmentId, departmentSubId, userId;
	/**
	 * Created in initData; onActivityResult writes the department into it directly, and save()
	 * fills the remaining fields into the same instance.
	 */
	private DossierInfo dossierInfo;
	private DossierUpdateInfo dossierUpdateInfo;
	// 从详情进入修改页用
	String dossierId, modify, healingDate, hospital, department,
			departmentId1, healingType1, userId1, name1, gender1, age1;
	private String title;
	/**
	 * Filled from the comma-separated title or from a popup pick, and reported back in
	 * LoadDataTask as "name,gender,age".
	 */
	String name, age, gender;

	/** 我的家庭成员 */
	public List<MyFamily> mListData = new ArrayList<MyFamily>();
	/** 自定义适配器 */
	public MySimpleFamilyAdapter mAdapter;

	public ListView lv_family;

	public PopupWindow popupWindow;
	public TextView tv_add_family;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_dossier);
		setTitle("添加病历");
		tv_leftImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Missing extras come back as null, and the branches below treat null and empty alike.
		title = getIntent().getStringExtra("title");
		userId = getIntent().getStringExtra("userId");
		modify = getIntent().getStringExtra("modify");
		userId1 = getIntent().getStringExtra("userId1");
		name1 = getIntent().getStringExtra("name");
		gender1 = getIntent().getStringExtra("sex");
		age1 = getIntent().getStringExtra("age");
		hospital = getIntent().getStringExtra("hospital");
		healingType1 = getIntent().getStringExtra("healingType");
		departmentId1 = getIntent().getStringExtra("departmentId");
		department = getIntent().getStringExtra("department");
		dossierId = getIntent().getStringExtra("dossierId");
		healingDate = getIntent().getStringExtra("healingDate");

		initView();

		// An empty userId1 means no patient was passed for editing; with no userId either, the
		// record defaults to the logged-in user.
		if (TextUtils.isEmpty(userId1)) {
			if (TextUtils.isEmpty(userId)) {
				userId = getUser_2().getId();

				// This local gender shadows the field, so in this branch the field keeps whatever
				// value it already had. A code other than "1" or "2" leaves the text empty.
				String gender = "";
				if ("1".equals(getUser_2().getGenderCode())) {
					gender = "男";
				} else if ("2".equals(getUser_2().getGenderCode())) {
					gender = "女";
				}
				tv_family.setText(getUser_2().getName()
						+ "  "
						+ gender
						+ " "
						+ CommonlyUsedTools.getAgeByBirthday(getUser_2()
								.getBirthDate()) + "岁");
			} else {
				// title must hold at least three comma-separated parts, e.g. "Wang,女,30" shows
				// "Wang  女 30岁"; fewer parts throw on the index.
				name = title.split(",")[0];
				gender = title.split(",")[1];
				age = title.split(",")[2];
				tv_family.setText(title.split(",")[0] + "  "
						+ title.split(",")[1] + " " + title.split(",")[2]
						+ "岁");
			}
		}
		// Runs after initView because it writes into the views and builds the popup, which onClick
		// needs.
		initData();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on each resume makes members added through AddMyFamilyActivity appear once the
		// user returns here.
		new LoadFamilyTask().execute();
	}

	private void initView() {
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_family = (TextView) findViewById(R.id.tv_family);
		tv_sex_age = (TextView) findViewById(R.id.tv_sex_age);
		tv_hospital = (TextView) findViewById(R.id.tv_hospital);
		tv_department = (TextView) findViewById(R.id.tv_department);
		btn_save = (Button) findViewById(R.id.btn_save);
		iv_jizhen = (ImageView) findViewById(R.id.iv_jizhen);
		iv_menzhen = (ImageView) findViewById(R.id.iv_menzhen);
		iv_zhuyuan = (ImageView) findViewById(R.id.iv_zhuyuan);
		btn_save.setOnClickListener(new NoDoubleClickListener() {

			@Override
			public void onNoDoubleClick(View v) {
				if ("1".equals(modify)) {
					update();
				} else {
					save();
				}
			}
		});
		iv_jizhen.setOnClickListener(this);
		iv_menzhen.setOnClickListener(this);
		iv_zhuyuan.setOnClickListener(this);
		tv_date.setOnClickListener(this);
		tv_family.setOnClickListener(this);
		tv_sex_age.setOnClickListener(this);
		tv_department.setOnClickListener(this);
	}

	/**
	 * A fresh DossierInfo on each call, so a department picked earlier is kept only until initData
	 * runs again.
	 */
	private void initData() {
		dossierInfo = new DossierInfo();
		dossierInfo.healthDossier = new DossierInfo.DossierEntity();
		date = DateUtil.getNowDateTime(null);
		// Keeps only the part before the first space, the date without its time.
		String temp_date[] = date.split(" ");
		tv_date.setText(temp_date[0]);

		initPopuptWindow();

		// Modify mode overrides the default date and patient with the values from the details
		// page.
		if ("1".equals(modify)) {
			userId = userId1;
			tv_date.setText(healingDate);
			tv_family.setText(name1);
			tv_sex_age.setText(gender1 + " " + age1 + "岁");
			tv_hospital.setText(hospital);
			tv_department.setText(department);
			departmentSubId = departmentId1;
			// performClick goes through onClick, so the radio state is exactly what save() and
			// update() read. A code other than E, O or H leaves nothing selected, and saving is
			// refused until the user picks one.
			if ("E".equals(healingType1)) {
				iv_jizhen.performClick();
			} else if ("O".equals(healingType1)) {
				iv_menzhen.performClick();
			} else if ("H".equals(healingType1)) {
				iv_zhuyuan.performClick();
			}
		}

	}

	protected void initPopuptWindow() {
		LayoutInflater inflater = getLayoutInflater();
		View popupWindwow = inflater.inflate(R.layout.popwindow_family, null,
				false);
		lv_family = (ListView) popupWindwow.findViewById(R.id.lv_family);
		mAdapter = new MySimpleFamilyAdapter(this, mListData);
		lv_family.setAdapter(mAdapter);
		lv_family.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Gender keeps its previous value when the member's code is neither "1" nor "2".
				if ("1".equals(mListData.get(position).gender_code)) {
					gender = "男";
				} else if ("2".equals(mListData.get(position).gender_code)) {
					gender = "女";
				}
				userId = mListData.get(position).id;
				name = mListData.get(position).name;
				age = CommonlyUsedTools.getAgeByBirthday(mListData
						.get(position).birth_date) + "";
				tv_family.setText(name + "  " + gender + " " + age + "岁");
				popupWindow.dismiss();
			}
		});
		tv_add_family = (TextView) popupWindwow
				.findViewById(R.id.tv_add_family);
		tv_add_family.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AddDossierActivity.this,
						AddMyFamilyActivity.class);
				startActivity(intent);
			}
		});
		// A full-screen focusable popup, so it takes touches and the back key while shown.
		popupWindow = new PopupWindow(popupWindwow,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);
		// Any touch on the popup's root closes it; returning false lets the touch still reach
		// child views such as the list rows.
		popupWindwow.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				return false; // onTouch事件向下传递
			}
		});

		// Every dismissal path, including a list pick and a touch outside the list, restores the
		// full window alpha set before showing.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				setBackgroundAlpha(AddDossierActivity.this, 1.0f);
			}
		});
	}

	/**
	 * 设置添加屏幕的背景透明度
	 * 
	 * @param bgAlpha
	 */
	public static void setBackgroundAlpha(Activity context, float bgAlpha) {
		// Alpha 1 clears the dim flag and any other value sets it; e.g. showing the popup passes
		// 0.3f, dismissing passes 1.0f.
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		if (bgAlpha == 1) {
			context.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			context.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		context.getWindow().setAttributes(lp);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each visit-type case clears all three images, then checks and disables the tapped one.
		// Disabling both marks the choice and stops a second tap on it.
		case R.id.iv_jizhen:
			resetCheckedStatus();
			iv_jizhen.setImageResource(R.drawable.ic_checked);
			iv_jizhen.setEnabled(false);
			break;
		case R.id.iv_menzhen:
			resetCheckedStatus();
			iv_menzhen.setImageResource(R.drawable.ic_checked);
			iv_menzhen.setEnabled(false);
			break;
		case R.id.iv_zhuyuan:
			resetCheckedStatus();
			iv_zhuyuan.setImageResource(R.drawable.ic_checked);
			iv_zhuyuan.setEnabled(false);
			break;
		case R.id.tv_date:
			// The date dialog writes its result straight into tv_date, which both save paths read
			// as text.
			DateDialogUtil.allDateAutoSetTextView(this, tv_date);
			break;
		case R.id.tv_department:
			Intent intent = new Intent(AddDossierActivity.this,
					ChooseDepartmentActivity.class);
			startActivityForResult(intent, 1005);
			break;
		// The name row and the sex/age row open the same popup, anchored to the save button at the
		// bottom centre.
		case R.id.tv_family:
			popupWindow.showAtLocation(btn_save,
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			setBackgroundAlpha(this, 0.3f);
			break;
		case R.id.tv_sex_age:
			popupWindow.showAtLocation(btn_save,
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			setBackgroundAlpha(this, 0.3f);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null data means the chooser closed without sending a result, and the previous
		// department is kept.
		if (requestCode == 1005 && data != null) {
			String desc = data.getStringExtra("desc");
			departmentSubId = data.getStringExtra("departSubId");
			tv_department.setText(desc);
			// Written into dossierInfo here because save() copies only the department text, not
			// its id.
			dossierInfo.healthDossier.department = desc;
			dossierInfo.healthDossier.departmentId = departmentSubId;

		}
	}

	private void resetCheckedStatus() {
		iv_jizhen.setImageResource(R.drawable.ic_unchecked);
		iv_jizhen.setEnabled(true);
		iv_menzhen.setImageResource(R.drawable.ic_unchecked);
		iv_menzhen.setEnabled(true);
		iv_zhuyuan.setImageResource(R.drawable.ic_unchecked);
		iv_zhuyuan.setEnabled(true);
	}

	/**
	 * 更新
	 */
	private void update() {
		// A new request object is built on each tap, so nothing carries over from a refused
		// attempt.
		dossierUpdateInfo = new DossierUpdateInfo();
		dossierUpdateInfo.healthDossier = new DossierUpdateInfo.DossierEntity();
		if (TextUtils.isEmpty(tv_hospital.getText().toString().trim())) {
			showToast("请输入就诊医院");
			return;
		}
		if (TextUtils.isEmpty(tv_department.getText().toString().trim())) {
			showToast("请输入就诊科室");
			return;
		}
		String healingType = "";
		// The checks run in order and the last disabled image wins, although onClick leaves at
		// most one disabled.
		if (!iv_jizhen.isEnabled()) {
			healingType = "E";
		}
		if (!iv_menzhen.isEnabled()) {
			healingType = "O";
		}
		if (!iv_zhuyuan.isEnabled()) {
			healingType = "H";
		}
		if (TextUtils.isEmpty(healingType)) {
			showToast("请选择就诊方式");
			return;
		}

		// Shown only after all checks pass, so an early return never leaves a dialog open.
		DialogUtil.showProgress(AddDossierActivity.this);

		dossierUpdateInfo.healthDossier.id = dossierId;
		dossierUpdateInfo.healthDossier.healingDate = tv_date.getText()
				.toString();
		dossierUpdateInfo.healthDossier.department = tv_department.getText()
				.toString();
		dossierUpdateInfo.healthDossier.departmentId = departmentSubId;
		dossierUpdateInfo.healthDossier.hospital = tv_hospital.getText()
				.toString();
		dossierUpdateInfo.healthDossier.healingType = healingType;
		// createUser is the logged-in account that makes the change; userId is the patient the
		// record belongs to.
		dossierUpdateInfo.healthDossier.createUser = getCurrUserICare().getId();
		dossierUpdateInfo.healthDossier.userId = userId;

		new LoadDataTaskUpdate().execute();
	}

	/**
	 * 保存
	 */
	private void save() {
		// Same checks as update(), but the entity is the one built in initData, so the department
		// id from onActivityResult is kept.
		if (TextUtils.isEmpty(tv_hospital.getText().toString().trim())) {
			showToast("请输入就诊医院");
			return;
		}
		if (TextUtils.isEmpty(tv_department.getText().toString().trim())) {
			showToast("请输入就诊科室");
			return;
		}
		String healingType = "";
		if (!iv_jizhen.isEnabled()) {
			healingType = "E";
		}
		if (!iv_menzhen.isEnabled()) {
			healingType = "O";
		}
		if (!iv_zhuyuan.isEnabled()) {
			healingType = "H";
		}
		if (TextUtils.isEmpty(healingType)) {
			showToast("请选择就诊方式");
			return;
		}

		DialogUtil.showProgress(AddDossierActivity.this);

		dossierInfo.healthDossier.healingDate = tv_date.getText().toString();
		dossierInfo.healthDossier.department = tv_department.getText()
				.toString();
		dossierInfo.healthDossier.hospital = tv_hospital.getText().toString();
		dossierInfo.healthDossier.healingType = healingType;
		dossierInfo.healthDossier.createUser = getCurrUserICare().getId();
		dossierInfo.healthDossier.userId = userId;

		new LoadDataTask().execute();
	}

	class LoadDataTaskUpdate extends AsyncTask<Void, Void, Void> {
		BaseBeanMy updateResult;

		@Override
		protected Void doInBackground(Void... params) {
			// Any exception is printed and swallowed, which leaves updateResult null for
			// onPostExecute.
			try {
				updateResult = HealthFileService.getInstance().updateDossier(
						dossierUpdateInfo);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			DialogUtil.dismissProgress();
			// When the service call threw, updateResult stays null: the dialog closes with a
			// generic message and the page stays open.
			if (updateResult != null && updateResult.success) {
				showToast("保存成功");
				finish();
			} else if (updateResult != null) {
				showToast(updateResult.msg);
			} else {
				showToast("请求服务器异常！");
			}
		}
	}

	class LoadDataTask extends AsyncTask<Void, Void, Void> {
		DossierDetail4Json saveResult;

		@Override
		protected Void doInBackground(Void... params) {
			// Like the update task, a failure here leaves saveResult null.
			try {
				saveResult = HealthFileService.getInstance().saveDossier(
						dossierInfo);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			DialogUtil.dismissProgress();
			// On failure the page stays open and shows a message. On success it opens the new
			// record's details using the ids returned by the server.
			if (saveResult != null && saveResult.success) {
				showToast("保存成功");
				// A non-empty title means the page was opened for a given member; that member is
				// reported back in the same comma format onCreate splits from title.
				if (!TextUtils.isEmpty(title)) {
					MyApplication.getInstance().setJustNowDossierInfo(userId,
							name + "," + gender + "," + age);
				}
				Intent intent = new Intent(AddDossierActivity.this,
						MedicalRecordDetailsActivity.class);
				intent.putExtra("dossierId", saveResult.data.id);
				intent.putExtra("csmHealingId", saveResult.data.csmHealingId);
				startActivity(intent);
				finish();
			} else if (saveResult != null) {
				showToast(saveResult.msg);
			} else {
				showToast("请求服务器异常！");
			}
		}
	}

	/** 通过异步获取数据 */
	private class LoadFamilyTask extends AsyncTask<Void, Void, Void> {
		MyFamily4Json familyResult;

		@Override
		protected Void doInBackground(Void... arg0) {
			// Returns at once if the task was cancelled before it started, leaving familyResult
			// null.
			if (this.isCancelled()) {
				return null;
			}

			try {
				// The family list is always loaded for mUser, not for the selected patient userId.
				familyResult = FindUserRelativeService.getInstance()
						.loadMyFamily(mUser.getId());

				// A null reply becomes a failure result so onPostExecute can read success without
				// a null check.
				if (familyResult == null) {
					familyResult = new MyFamily4Json(false, "请求服务器异常！");
				}

			} catch (Exception e) {
				e.printStackTrace();
				// On an exception the message is kept on the result, but onPostExecute shows
				// nothing on failure.
				familyResult = new MyFamily4Json();
				familyResult.success = false;
				familyResult.msg = "调用接口异常！" + e.getMessage();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// Only a successful load replaces the list; after a failure the popup keeps the
			// previous members.
			if (familyResult.success) {
				try {
					// Clear and addAll keep the same list object the adapter was built with, so
					// notifyDataSetChanged shows the new rows.
					mListData.clear();
					mListData.addAll(familyResult.data);
					mAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {
		}
	}

}

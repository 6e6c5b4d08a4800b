/*
 * Lets the user pick a family member for a hospital appointment and then one of that member's
 * cards at the default hospital. onCreate loads the family list in the background and selects the
 * first member. "Next step" takes the first checked member and calls listCard, which fetches that
 * member's cards on a worker thread. getRelatedPatientCardList then appends the member's
 * registered patients and, on the UI thread, either opens the card popup or refreshes it. Binding
 * returns result code 1 with the chosen card and the member id. Results from child screens reload
 * the members (9998) or repeat the card lookup (9999).
 */
package com.galvoro.app.view.hospital.appointment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.miverel.app.entity.Patinfo;
import cn.com.miverel.app.entity.RegisterPatient;
import cn.com.miverel.app.service.BusyManager;
import cn.com.miverel.app.service.PrefManager;
import cn.com.miverel.app.service.UserManager;

import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.PhoneUtil;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.galvoro.app.R;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.MyFamily4JsonNew;
import com.galvoro.app.util.NoDoubleClickListener;
import com.galvoro.app.util.WindowUtil;
import com.galvoro.app.view.healthfile.HealthFileService;
import com.galvoro.app.view.hospital.BaseHospitalActivity;

import java.util.ArrayList;
import java.util.List;

public class PatientListActivity extends BaseHospitalActivity {

	@BindView(R.id.easyRecyclerView)
	EasyRecyclerView easyRecyclerView;
	@BindView(R.id.tv_next_step)
	TextView tvNextStep;

	private PatientListAdapter adapter;
	/**
	 * Set by PatientListAdapter to the row whose check icon was tapped last.
	 */
	public int curPosition;
	private PatientCardListAdapter pAdapter;
	private LinearLayout llAddPatientCard;
	private TextView tvTips;
	private PopupWindow popupWindow;
	/**
	 * Cards found for the member being looked up. listCard replaces the list on a worker thread,
	 * and setCardData and AddRegisterPatient read it on the UI thread.
	 */
	private List<Patinfo> mListToBind;
	/**
	 * Picks what the lookup does when it finishes. False opens a new card popup; true refreshes
	 * the popup that is already open.
	 */
	private boolean isCreatedCard = false;// 是否创建了就诊卡

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_patient_list);
		setTitle("选择就诊人");
		// The title-bar button opens AddPatientActivity with request code 0. onActivityResult
		// routes its result by result code only.
		tv_rightImage.setVisibility(View.VISIBLE);
		tv_rightImage.setText("添加");
		tv_rightImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(PatientListActivity.this, AddPatientActivity.class);
				startActivityForResult(intent, 0);
			}
		});

		// Binding must run before the lines below use easyRecyclerView and tvNextStep; until then
		// both fields are null.
		ButterKnife.bind(this);

		easyRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		adapter = new PatientListAdapter(this);
		easyRecyclerView.setAdapter(adapter);
		new LoadFamilyTask().execute();

		tvNextStep.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View view) {
				// A lookup started from this screen must open a new popup, so the refresh flag
				// left by an earlier 9999 result is cleared.
				isCreatedCard = false;
				getPatientCardList();
			}
		});

	}

	private void getPatientCardList() {
		// Stops at the first checked member. If no member is checked, no lookup starts.
		for (int i = 0; i < adapter.getAllData().size(); i++) {
			if (adapter.getAllData().get(i).isChecked) {
				listCard(adapter.getAllData().get(i));
				break;
			}
		}
	}

	private void listCard(final MyFamily4JsonNew.DataEntity dataEntity) {
		final String terminalId = PhoneUtil.getImei(this);
		final String terminalType = PhoneUtil.getPhoneType();
		final String hosCode = PrefManager.getHospitalCodeDefault(this);
		final String mPatientName = dataEntity.name;
		final String mIdNo = dataEntity.identity_card_value;
		final String mPhoneNo = dataEntity.telephone;

		// A member without an ID number gets an explanatory dialog, and the method returns before
		// the progress dialog or any request.
		if (TextUtils.isEmpty(mIdNo)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("请编辑就诊人完善身份证信息");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.show();
			return;
		}

		DialogUtil.showProgress(this);

		new Thread() {
			@Override
			public void run() {
				try {
					if (mListToBind == null)
						mListToBind = new ArrayList<Patinfo>();
					mListToBind.clear();

					// If this call throws, the user is told the request failed and no popup is
					// shown.
					mListToBind = BusyManager.listPatientCard(mPhoneNo, terminalId, terminalType, hosCode, mIdNo, "", mPatientName);
				} catch (Exception e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dismissProgress();
							showToast("请求失败");
						}
					});
					// Returning here skips the registered-patient step, so no popup opens after a
					// failed card query.
					return;
				}

				// The progress dialog shown above stays up until the UI step of
				// getRelatedPatientCardList dismisses it.
				getRelatedPatientCardList(mListToBind, mPhoneNo, mIdNo, dataEntity);
			}
		}.start();
	}

	/**
	 * Fetches registered patients by phone and ID on a second worker thread, converts each one to
	 * a Patinfo and appends it to the given card list on the UI thread. For example, 2 cards plus
	 * 1 registered patient give 3 entries. A failed fetch is only logged, so registerPatients
	 * stays null and just the cards are shown.
	 */
	private void getRelatedPatientCardList(final List<Patinfo> mListToBind, final String mPhoneNo, final String mIdNo, final MyFamily4JsonNew.DataEntity dataEntity) {
		new Thread(new Runnable() {
			private List<RegisterPatient> registerPatients;

			@Override
			public void run() {
				try {
					registerPatients = UserManager.GetRegisterPatientList(mPhoneNo, mIdNo);
				} catch (Exception e) {
					e.printStackTrace();
				}

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissProgress();
						if (registerPatients != null && !registerPatients.isEmpty()) {
							for (RegisterPatient registerPatient : registerPatients) {
								Patinfo patInfo = new Patinfo();
								patInfo.patientCard = registerPatient.patientCard;
								patInfo.patientName = registerPatient.patientName;
								patInfo.phoneNo = registerPatient.phoneNo;
								patInfo.idNo = registerPatient.idNo;
								patInfo.patientId = registerPatient.patientId;
								patInfo.patientRegNo = registerPatient.getPatientRegNo();

								mListToBind.add(patInfo);
							}
						}

						// This branch runs after AddPatientCardActivity, which is launched from
						// the popup, returns 9999. It updates the existing popup's adapter and tip
						// text instead of stacking a second popup.
						if (isCreatedCard){
							setCardData(mListToBind,dataEntity,tvTips);
						}else {
							showCardPopup(mListToBind,dataEntity);
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Sets the pAdapter, llAddPatientCard and tvTips fields that setCardData writes to. The popup
	 * must therefore have been built once before setCardData runs on the refresh path.
	 */
	private void showCardPopup(final List<Patinfo> list,final MyFamily4JsonNew.DataEntity patient) {
		View contentView = getLayoutInflater().inflate(R.layout.popup_patient_card_list, null,
				false);
		llAddPatientCard = (LinearLayout) contentView.findViewById(R.id.ll_add_patient_card);
		tvTips = (TextView) contentView.findViewById(R.id.tv_tips);
		TextView tvBind = (TextView) contentView.findViewById(R.id.tv_bind);
		TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
		final EasyRecyclerView easyRecyclerView = (EasyRecyclerView) contentView.findViewById(R.id.easyRecyclerView);
		easyRecyclerView.setLayoutManager(new LinearLayoutManager(PatientListActivity.this));
		pAdapter = new PatientCardListAdapter(PatientListActivity.this);
		easyRecyclerView.setAdapter(pAdapter);

		setCardData(list,patient,tvTips);

		tvBind.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View view) {
				AddRegisterPatient(patient);
			}
		});

		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popupWindow.dismiss();
			}
		});

		// A full-screen popup with a transparent background. The window is dimmed from alpha 1 to
		// 0.3 while it shows, and the dismiss listener restores it.
		popupWindow = new PopupWindow(contentView,  ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setFocusable(false);
		popupWindow.setOutsideTouchable(true);
		//设置监听
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				//设置背景颜色变化为原来
				WindowUtil.setBackgroundAlpha(PatientListActivity.this, 0.3f,1f);
			}
		});

		popupWindow.showAtLocation(tvBind, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		//设置背景颜色变暗
		WindowUtil.setBackgroundAlpha(PatientListActivity.this, 1f, 0.3f);
	}

	/**
	 * Builds the tip "查询到{name}在{hospital}的{n}条就诊卡" and colours the hospital name and the count.
	 * Three characters come before the name and one after it, so the hospital starts at
	 * name.length()+4; one more character puts the count at name.length()+5+hospital length. For a
	 * 2-character name, a 6-character hospital and 3 cards, the hospital spans 6 to 12 and the
	 * count spans 13 to 14.
	 */
	private void setCardData(final List<Patinfo> mListToBind, final MyFamily4JsonNew.DataEntity patient, TextView tvTips) {

		String hospitalNameDefault = PrefManager.getHospitalNameDefault(this);
		int cardNum = mListToBind.size();
		SpannableString spTips = new SpannableString("查询到"+patient.name+"在"+hospitalNameDefault+"的"+cardNum+"条就诊卡");
		// 高亮卡数量
		spTips.setSpan(new ForegroundColorSpan(Color.parseColor("#4A90E2")),patient.name.length()+5+hospitalNameDefault.length(),patient.name.length()+5+hospitalNameDefault.length()+(cardNum+"").length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// 高亮医院名称
		spTips.setSpan(new ForegroundColorSpan(Color.parseColor("#4A90E2")),patient.name.length()+4,patient.name.length()+4+hospitalNameDefault.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvTips.setText(spTips);

		// The first card is preselected so that binding has a default. An empty list leaves
		// nothing checked, and binding then does nothing.
		if (cardNum>0){
			mListToBind.get(0).ischecked = true;
		}
		pAdapter.clear();
		pAdapter.addAll(mListToBind);

		// Set again on each call so the listener captures the current list and member. It sends
		// the member and the first checked card, if there is one, to AddPatientCardActivity.
		llAddPatientCard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PatientListActivity.this, AddPatientCardActivity.class);
				intent.putExtra("patient", patient);

				for (Patinfo patienInfo : mListToBind){
					if (patienInfo.ischecked) {
						intent.putExtra("patInfo", patienInfo);
						break;
					}
				}
				startActivityForResult(intent, 0);
			}
		});

	}


	/**
	 * Sends back the first checked card together with the member id as result code 1, closes the
	 * popup and finishes. If no card is checked, nothing happens.
	 */
	public void AddRegisterPatient(MyFamily4JsonNew.DataEntity patient) {

		for (int i = 0; i < mListToBind.size(); i++) {
			if (!mListToBind.get(i).ischecked) {
				continue;
			}

			Intent intent = new Intent();
			// 添加清单关联的就诊人信息
			intent.putExtra("patient", mListToBind.get(i));
			intent.putExtra("userId", patient.id);
			setResult(1, intent);
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			finish();

			break;
		}
	}

	/**
	 * Fetches the current user's family members off the UI thread and replaces the adapter's rows
	 * with them. When the response reports failure, a toast is shown and the old rows are kept.
	 */
	private class LoadFamilyTask extends AsyncTask<Void, Void, Void> {

		MyFamily4JsonNew family;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgress();
		}

		@Override
		protected Void doInBackground(Void... params) {
			family = HealthFileService.getInstance().getFamilyList(MyApplication.getInstance().getCurrUserICare().getId());
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			dismissProgress();
			if (family.success) {
				if (family.data != null && family.data.size() > 0) {
					// Preselects the first member, which the adapter also draws with its own
					// background.
					family.data.get(0).isChecked = true;
				}
				adapter.clear();
				adapter.addAll(family.data);
			} else {
				showToast("请求失败");
			}
		}
	}


	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// 9998 reloads the members after one was added or edited. 9999 repeats the card lookup for
		// the checked member with the refresh flag set. Other result codes are ignored;
		// requestCode is never checked, because every launch uses 0.
		if (resultCode == 9998) {
			new LoadFamilyTask().execute();

		}else if (resultCode == 9999){
			isCreatedCard = true;
			getPatientCardList();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the popup is open, Back only closes the popup and the key is consumed. Otherwise
		// the default handling runs.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}

/*
 * Shows a two-pane symptom picker: body parts from the local body.db for the front or back view,
 * and the symptoms of the selected part, where tapping a symptom opens PosibleDiseaseActivity.
 * Both loads run on background threads and post a Message to myHandler, with what 0 carrying body
 * parts, what 1 carrying symptoms and -1 a failure. A non-empty body-part result at once starts
 * the symptom load for its first entry, so on start the two queries run one after the other.
 */
package com.galvoro.app.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.Validator;
import com.galvoro.app.AppConfig;
import com.galvoro.app.R;
import com.galvoro.app.base.BaseActivity;
import com.galvoro.app.entity.BodyPart;
import com.galvoro.app.entity.Symptom;
import com.galvoro.app.service.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

public class BodyPartListActivity extends BaseActivity {
	private ListView lv_symptom, lv_bodypart;

	/**
	 * mInfo is written by a worker thread on failure and read by myHandler when the what -1
	 * message arrives; mAge is only passed on to the next screen, while mIsMan also filters the
	 * symptom query.
	 */
	private String mBodyPartId, mAge, mInfo;
	private boolean mIsFront;
	private boolean mIsMan;
	private List<BodyPart> mListData = new ArrayList<BodyPart>();
	private List<Symptom> mListSymptom = new ArrayList<Symptom>();
	private SymptomListAdapter mAdapter;
	private BodyPartListAdapter mAdapter0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_rows_body_part);

		Intent ti = this.getIntent();
		// A blank id makes loadDataThread call listBodyParts(isFront) instead of
		// listBodyPartsById; isFront and isMan default to true when the extras are absent.
		mBodyPartId = ti.getStringExtra("id");
		mIsFront = ti.getBooleanExtra("isFront", true);
		mAge=ti.getStringExtra("age");
		mIsMan=ti.getBooleanExtra("isMan", true);
		this.setTitle("查疾病");

		lv_symptom = (ListView) findViewById(R.id.lv_symptom);
		lv_bodypart = (ListView) findViewById(R.id.lv_bodypart);
		lv_bodypart.setCacheColorHint(0);
		lv_bodypart.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				BodyPart bp = mListData.get(position);
				// Symptoms load asynchronously, so the highlight below updates at once while the
				// symptom list is replaced only when the what 1 message arrives.
				loadSymptom(bp);
				mAdapter0.setSelectItem(position);
				mAdapter0.notifyDataSetChanged();
			}
		});
		lv_symptom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Carries the symptom's sid and name under the keys sids and symptoms, plus the
				// age and sex flag received from the caller.
				mAdapter.setSelectItem(position);
				mAdapter.notifyDataSetChanged();
				Symptom s = mListSymptom.get(position);
				Intent intent = new Intent(BodyPartListActivity.this, PosibleDiseaseActivity.class);
				intent.putExtra("sids", s.sid);
				intent.putExtra("symptoms", s.name);
				intent.putExtra("isMan", mIsMan);
				intent.putExtra("age", mAge);
				BodyPartListActivity.this.startActivity(intent);
			}
		});
		// The database must be initialized before loadDataThread, because the worker thread
		// queries it through DatabaseManager right away.
		super.initDb(AppConfig.DB_PATH + "/body.db", R.raw.body);
		this.loadDataThread(mIsFront, mBodyPartId);
	}

	private void loadDataThread(final boolean isFront, final String id) {
		this.showProgress();
		new Thread() {
			// Each thread builds its own Message; the finally block sends it whether the query
			// succeeded (what 0) or threw (what -1), so the progress indicator shown above is
			// dismissed in either case.
			Message msg = new Message();

			public void run() {
				try {
					if(Validator.isBlank(id)){
						msg.obj = DatabaseManager.listBodyParts(isFront);
					}else{
						msg.obj = DatabaseManager.listBodyPartsById(isFront,id);
					}	
					msg.what = 0;
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = -1;
					mInfo = e.getMessage();
				} finally {
					myHandler.sendMessage(msg);
				}
			}
		}.start();
	}

	private void loadSymptom(BodyPart bp) {
		this.showProgress();
		new Thread() {
			Message msg = new Message();

			public void run() {
				try {
					// bp is captured by the anonymous thread; the result is tagged what 1 so
					// myHandler replaces only the symptom list.
					msg.obj = DatabaseManager.listSymptom(mIsMan,bp.id);
					msg.what = 1;
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = -1;
					mInfo = e.getMessage();
				} finally {
					myHandler.sendMessage(msg);
				}
			}
		}.start();
	}

	/**
	 * A null or empty list on success ends handling with the no-data toast, before the switch on
	 * what is reached.
	 */
	Handler myHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			BodyPartListActivity.this.dismissProgress();
			List<Object> data = (List<Object>) msg.obj;
			// An empty symptom result also clears the symptom list, so symptoms of the previously
			// selected part are no longer shown; an empty body-part result leaves the old
			// body-part list as it was.
			if (msg.what != -1 && (data == null || data.size() == 0)) {
				if (msg.what == 1) {
					mListSymptom.clear();
					if (mAdapter != null) mAdapter.notifyDataSetChanged();
				}
				DialogUtil.showToasMsgAsyn(BodyPartListActivity.this, "未查询到任何数据!");
				return;
			}
			switch (msg.what) {
			case 0:
				mListData.clear();
				mListData.addAll((List<BodyPart>) msg.obj);
				// A new adapter is built on each load, so a selection set on the previous
				// mAdapter0 is dropped.
				mAdapter0 = new BodyPartListAdapter(BodyPartListActivity.this, mListData);
				lv_bodypart.setAdapter(mAdapter0);
				mAdapter0.notifyDataSetChanged();
				// Index 0 exists here because the empty case returned above; e.g. a result of
				// three parts shows the symptoms of part 0 without any tap.
				loadSymptom(mListData.get(0));
				break;
			case 1:
				mListSymptom.clear();
				mListSymptom.addAll((List<Symptom>) msg.obj);
				mAdapter = new SymptomListAdapter(BodyPartListActivity.this,mListSymptom);
				lv_symptom.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
				break;

			default:
				// Reached for what -1; mInfo holds the exception message, which may be null.
				BodyPartListActivity.this.showToastMsg(mInfo);
				break;
			}
			super.handleMessage(msg);
		}
	};
}

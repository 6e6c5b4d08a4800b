/*
 * Screen for editing a physical-exam record passed in the intent extra "physicalDesc". It fills
 * hospital, date and remarks from the record and lets the user pick a date or choose a family
 * member from a full-screen popup list. LoadFamilyTask fetches the family list and labels
 * tv_family with the member whose id matches the record's userId. Saving builds an
 * UpdatePhysicalInfo in updatePhysical, and LoadDataTask sends it, closing the screen on success.
 * userId starts as the record's owner and is replaced when a member is picked; the current value
 * is the one saved.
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
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solsanix.app.util.DateDialogUtil;
import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.entity.MyFamily;
import com.galvoro.app.entity.MyFamily4Json;
import com.galvoro.app.service.FindUserRelativeService;
import com.galvoro.app.util.CommonlyUsedTools;
import com.galvoro.app.util.NoDoubleClickListener;
import com.galvoro.app.view.ask.AddMyFamilyActivity;

import java.util.ArrayList;
import java.util.List;

public class UpdatePhysicalActivity extends LoginIcareFilterActivity implements View.OnClickListener {

	private TextView tv_family, tv_date;


	private EditText et_hospital,et_remark;
	private PhysicalDesc4Json.DataEntity mData;
private Button btn_save;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_physical);
		setTitle("修改信息");
		tv_leftImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The extra must be present, since initData reads its fields without a null check.
		mData = (PhysicalDesc4Json.DataEntity)getIntent().getSerializableExtra("physicalDesc");
		// initView must run first because initData writes into the views it looks up.
		initView();
		initData();
	}

	private void initData() {
		// Defaults the saved owner to the record's current owner until a family member is picked.
		userId = mData.userId;
		tv_date.setText(mData.physicalDate);
		et_remark.setText(mData.remarks);
		et_hospital.setText(mData.hospital);
		// The popup and its adapter are created before LoadFamilyTask starts, because the task's
		// onPostExecute calls mAdapter.notifyDataSetChanged.
		initPopuptWindow();
		LoadFamilyTask task = new LoadFamilyTask();
		task.execute();
	}

	private void initView() {
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_date.setOnClickListener(this);
		tv_family = (TextView) findViewById(R.id.tv_family);
		tv_family.setOnClickListener(this);
		et_hospital = (EditText) findViewById(R.id.et_hospital);
		et_remark = (EditText) findViewById(R.id.et_remark);
		btn_save = (Button)findViewById(R.id.btn_save);
		btn_save.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				updatePhysical();
			}
		});
	}
	/**
	 * Kept as a field so LoadDataTask can read it on its background thread.
	 */
	private UpdatePhysicalInfo upi;
	private void updatePhysical(){
		String hospital = et_hospital.getText().toString();
		// Hospital is the only required field; the date is sent as whatever tv_date currently
		// shows.
		if(TextUtils.isEmpty(hospital)){
			showToast("请输入体检医院");
			return;
		}

		String physicalDate=tv_date.getText().toString();
		upi=new UpdatePhysicalInfo();
		upi.hospital = hospital;
		upi.physicalDate = physicalDate;
		upi.userId = userId;
		// Remarks are sent trimmed, so whitespace-only input becomes an empty string.
		if(TextUtils.isEmpty(et_remark.getText().toString().trim())){
			upi.remarks = "";
		}else{
			upi.remarks = et_remark.getText().toString().trim();
		}
		// LoadDataTask.onPostExecute dismisses this progress dialog on both success and failure.
		DialogUtil.showProgress(UpdatePhysicalActivity.this);
		LoadDataTask task=new LoadDataTask();
		task.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_date:
			DateDialogUtil.allDateAutoSetTextView(UpdatePhysicalActivity.this,
					tv_date);
			break;

		case R.id.tv_family:
			// Opens the full-screen family picker and dims this window to 0.3 alpha;
			// poponDismissListener restores it on close.
			popupWindow.showAtLocation(btn_save, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			setBackgroundAlpha(UpdatePhysicalActivity.this, 0.3f);
			break;
		default:
			break;
		}
	}

	private PopupWindow popupWindow;
	public MySimpleFamilyAdapter mAdapter;
	/**
	 * Shared by the adapter and the item click handler; LoadFamilyTask refills it in place, so the
	 * adapter sees the new entries.
	 */
	public List<MyFamily> mListData = new ArrayList<MyFamily>();
	public ListView lv_family;
	public TextView tv_add_family;
	protected void initPopuptWindow() {
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.popwindow_family, null, false);

		lv_family = (ListView) view.findViewById(R.id.lv_family);
		mAdapter = new MySimpleFamilyAdapter(UpdatePhysicalActivity.this, mListData);
		lv_family.setAdapter(mAdapter);
		lv_family.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				// This label uses the member's gender field as is and the age computed from
				// birth_date.
				tv_family.setText(mListData.get(position).name+ "  " + mListData.get(position).gender+" "+ CommonlyUsedTools.getAgeByBirthday(mListData.get(position).birth_date)+"岁");
				// The picked member's id replaces userId, which updatePhysical sends as the
				// record's owner.
				userId = mListData.get(position).id;
				popupWindow.dismiss();

			}
		});
		tv_add_family = (TextView) view.findViewById(R.id.tv_add_family);
		tv_add_family.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent= new Intent(UpdatePhysicalActivity.this, AddMyFamilyActivity.class);
				startActivity(intent);
			}
		});

		// Fills the parent in both directions; the last argument makes the popup focusable.
		popupWindow = new PopupWindow(view,   
				 LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
		  // Touches that reach the popup's root view close it; returning false leaves the event
		  // unconsumed.
		  view.setOnTouchListener(new View.OnTouchListener() {  
	            public boolean onTouch(View v, MotionEvent event) {   
	              
	                if (popupWindow != null && popupWindow.isShowing()) {  
	                	popupWindow.dismiss();  
	                }  
	                
	                return false;  
	            }  
	        });  
		  //添加pop窗口关闭事件 
		  popupWindow.setOnDismissListener(new poponDismissListener());  
	}
	 /**
	  * Runs on every dismissal, whether from an item pick or a touch on the root view, and resets
	  * the background alpha to 1.
	  */
	 class poponDismissListener implements PopupWindow.OnDismissListener{  
	          
		        @Override  
		        public void onDismiss() {  
		            setBackgroundAlpha(UpdatePhysicalActivity.this,1f);  
		        }  
		          
		    } 

	 /** 
	     * 设置添加屏幕的背景透明度 
	     * 
	     * @param bgAlpha 
	     */  
	    public static void setBackgroundAlpha(Activity context, float bgAlpha) {  
	        // The window's alpha is set to the given value. FLAG_DIM_BEHIND is cleared only when
	        // the value is exactly 1 and added otherwise, so 0.3f both fades the window and sets
	        // dimming.
	        WindowManager.LayoutParams lp = context.getWindow().getAttributes();  
	        lp.alpha = bgAlpha;
	        if (bgAlpha == 1) {
	            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	        } else {
	            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	        }
	        context.getWindow().setAttributes(lp);  
	  
	    }

	private class LoadFamilyTask extends AsyncTask<Void, Void, Void> {
		MyFamily4Json r4j;

		@Override
		protected Void doInBackground(Void... params) {
			// Cancellation is checked only before the request starts.
			if (isCancelled())
				return null;

			try {
				r4j = FindUserRelativeService.getInstance().loadMyFamily( mUser.getId());

				// A null response or an exception becomes a failed MyFamily4Json with a message,
				// so onPostExecute always has an r4j to read.
				if (r4j == null) {
					r4j = new MyFamily4Json(false, "请求服务器异常！");
				}
			} catch (Exception e) {
				e.printStackTrace();
				r4j = new MyFamily4Json();
				r4j.success = false;
				r4j.msg = "调用接口异常！" + e.getMessage();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// On failure nothing is shown and the picker list stays empty.
			if (r4j.success) {
				try {
					// If r4j.data is null, addAll throws after the clear, and the catch below
					// leaves the list empty without notifying the adapter.
					mListData.clear();
					mListData.addAll(r4j.data);
					for(int i=0;i<mListData.size();i++){
						if(mListData.get(i).id.equals(mData.userId)){
							String gender = "";
							// Gender code "1" maps to 男 (male) and "2" to 女 (female); any other
							// code leaves the label without a gender.
							if("1".equals(mListData.get(i).gender_code)){
								gender = "男";
							}else if("2".equals(mListData.get(i).gender_code)){
								gender = "女";
							}
							tv_family.setText(mListData.get(i).name+ "  " + gender+" "+ CommonlyUsedTools.getAgeByBirthday(mListData.get(i).birth_date)+"岁");
						}
					}
					mAdapter.notifyDataSetChanged();

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			super.onPostExecute(result);
		}
	}
	private String userId;
	class LoadDataTask extends AsyncTask<Void, Void, Void> {

		BaseBeanMy result;

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Sends the record's own id together with the edited fields.
				result = HealthFileService.getInstance().updatePhysical(mData.id, upi);
				// A null response or an exception becomes a failed HealthFile4Json, so
				// onPostExecute can always read result.success and result.msg.
				if (result == null) {
					result = new HealthFile4Json(false, "接口调用异常！");
				}

			} catch (Exception e) {
				e.printStackTrace();
				result = new HealthFile4Json(false, "接口调用异常！");
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void d) {

			super.onPostExecute(d);
			// On success the toast is shown and the screen closes; on failure the server message
			// is shown and the user stays to retry.
			if (result.success) {
				DialogUtil.dismissProgress();
				showToast("保存成功");
				finish();
			} else {
				DialogUtil.dismissProgress();
				showToast(result.msg);
			}
		}
	}
}

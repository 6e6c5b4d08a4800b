/*
 * Create or edit a medical case record and submit it. The screen is in edit mode when the
 * launching intent carries a "caseInfoRecor" extra; otherwise it starts from the logged-in user.
 * Taps on the hospital, department, patient and group fields open picker screens with
 * startActivityForResult, and onActivityResult writes the choice back into the views. Visible text
 * shows the choice, and the view tag holds the id that is submitted. Number rows are added and
 * removed at runtime. Submit checks the required fields, calls IllRecordService on a background
 * thread, then returns result "1" to the caller and finishes.
 */
package com.galvoro.app.view.my.dossier;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.com.miverel.app.util.DialogUtil;

import com.solsanix.app.util.DateDialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.entity.CaseAddSubmit;
import com.galvoro.app.entity.CaseInfoRecord4Json;
import com.galvoro.app.entity.DepartmentT;
import com.galvoro.app.entity.Hospital;
import com.galvoro.app.entity.ListGroupRecord4Json;
import com.galvoro.app.entity.MyFamily;
import com.galvoro.app.service.IllRecordService;
import com.galvoro.app.util.CommonlyUsedTools;
import com.galvoro.app.view.baseinfo.ProvinceListActivity;
import com.galvoro.app.view.baseinfo.TDeptListActivity;
import com.galvoro.app.view.sliderdelete.MyFamilyActivity;

import java.util.ArrayList;
import java.util.List;

public class AddNewCaseActivity extends LoginIcareFilterActivity{
	private TextView et_departName;
	private TextView tv_hospitalName;
	private TextView et_diagTime;
	private EditText et_otherReson;
	private EditText et_diagDesc;
	private TextView tv_group;
	private TextView et_patName;
	private TextView et_birthDate;
	private TextView et_patGenderCode;
	
	private Hospital hospital;
	private LinearLayout ll_add_number_content;
	private LinearLayout ll_add_number_button;
	private Button btn_modify_submit;
	private LinearLayout ll_chose_pat;
	private LinearLayout ll_chose_group;
	private DepartmentT mDepartment;
	/**
	 * Starts as an empty object so initUser can fill it in create mode. A patient picker result
	 * (request code 3) replaces it, even when that result is null.
	 */
	private MyFamily patUser = new MyFamily();
	private ListGroupRecord4Json.GroupData groupData;
	private CaseInfoRecord4Json.Data caseInfoRecor;

	/**
	 * Must equal the child count of ll_add_number_content. addNumberTypeItem increments it, the
	 * delete button decrements it, and SubmitData walks children 0 to numberCount-1 with
	 * getChildAt.
	 */
	private int numberCount = 0;
	private List<CaseAddSubmit.NumbersData> numberDataList = new ArrayList<CaseAddSubmit.NumbersData>();
	
	/**
	 * initInfo iterates this list whenever a record was passed, so callers are expected to send
	 * "numbers" together with "caseInfoRecor".
	 */
	List<CaseInfoRecord4Json.Numbers> numbers = new ArrayList<CaseInfoRecord4Json.Numbers>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_case_add_modify);
		setTitle("病历维护");
		
		// A missing extra yields null, which selects create mode further down.
		caseInfoRecor = (CaseInfoRecord4Json.Data) getIntent().getSerializableExtra("caseInfoRecor");
		numbers = (List<CaseInfoRecord4Json.Numbers>)getIntent().getSerializableExtra("numbers");
		
		tv_hospitalName = (TextView) findViewById(R.id.tv_hospitalName);
		tv_hospitalName.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
		    	Intent intent = new Intent(AddNewCaseActivity.this,ProvinceListActivity.class);
		    	intent.putExtra("Flag", "0");
		    	// Request code 4 is handled by case 4 in onActivityResult, which sets the hospital
		    	// name and id.
		    	startActivityForResult(intent,4);
			}});
		ll_add_number_content = (LinearLayout) findViewById(R.id.ll_add_number_content);
		ll_add_number_button = (LinearLayout) findViewById(R.id.ll_add_number_button);
		ll_add_number_button.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Passing null adds a blank row whose number tag is "", so it is submitted without
				// an id.
				addNumberTypeItem(null);
			}});
		ll_chose_pat = (LinearLayout)findViewById(R.id.ll_chose_pat);
		ll_chose_pat.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AddNewCaseActivity.this,MyFamilyActivity.class);
				intent.putExtra("flag", "1");
				startActivityForResult(intent,3);
			}});
		
		ll_chose_group = (LinearLayout)findViewById(R.id.ll_chose_group);
		ll_chose_group.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AddNewCaseActivity.this,NewGroupActivity.class);
				intent.putExtra("flag", "1");
				startActivityForResult(intent,5);
			}});
		tv_group = (TextView) findViewById(R.id.tv_group);
		
		
		et_departName  = (TextView) findViewById(R.id.et_departName);
		et_departName.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AddNewCaseActivity.this,TDeptListActivity.class);
				startActivityForResult(intent,2);
			}});
		
		et_diagTime= (TextView) findViewById(R.id.et_diagTime);
		et_diagTime.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				DateDialogUtil.allDateAutoSetTextView(AddNewCaseActivity.this, et_diagTime);
				
			}});
		
		et_patName = (TextView) findViewById(R.id.et_patName);
		
		
		et_patGenderCode = (TextView) findViewById(R.id.et_patGenderCode);
		et_birthDate = (TextView) findViewById(R.id.et_birthDate);
		et_diagDesc = (EditText) findViewById(R.id.et_diagDesc);
		et_otherReson = (EditText) findViewById(R.id.et_otherReson);
		
		btn_modify_submit = (Button) findViewById(R.id.btn_modify_submit);
		btn_modify_submit.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				SubmitData();
			}});
		
		// Edit mode fills every field from the record. Create mode fills only the patient fields,
		// and only when a user is logged in; otherwise the fields stay empty.
		if(caseInfoRecor!=null){
			initInfo();
		}else{
			if(mUser!=null){
				initUser();
			}
			
		}
		
		
	}
	private void initInfo() {
		et_departName.setText(caseInfoRecor.depart_name);
		et_diagTime.setText(caseInfoRecor.diag_time);
		et_patName.setText(caseInfoRecor.pat_name);
		// Ids live in tags, not text. SubmitData reads userId, hospitalId, patGenderCode and
		// phrGroup from these tags.
		et_patName.setTag(CommonlyUsedTools.revertString(caseInfoRecor.user_id));
		et_birthDate.setText(caseInfoRecor.birth_date);
		// The numeric gender code 1 picks the first label and any other value picks the second.
		// The tag keeps the code as a string, for example 1 becomes "1".
		et_patGenderCode.setText(caseInfoRecor.pat_gender_code==1?"男":"女");
		et_patGenderCode.setTag(caseInfoRecor.pat_gender_code+"");
		tv_hospitalName.setText(caseInfoRecor.hospital_desc);
		tv_hospitalName.setTag(CommonlyUsedTools.revertString(caseInfoRecor.hospital_id));
		et_diagDesc.setText(caseInfoRecor.diag_desc);
		et_otherReson.setText(caseInfoRecor.chief_complaint);
		tv_group.setText(caseInfoRecor.group_desc);
		tv_group.setTag(CommonlyUsedTools.revertString(caseInfoRecor.phr_group));
		for(int i=0;i<numbers.size();i++){
			addNumberTypeItem(numbers.get(i));
		}
		
	}
	/**
	 * Copies the logged-in user into patUser and shows it. The gender label is chosen by string
	 * comparison with "1", unlike the int comparison in initInfo.
	 */
	private void initUser() {
		patUser.name = mUser.getName();
		patUser.gender_code = mUser.getGenderCode();
		patUser.id = mUser.getId();
		patUser.birth_date = mUser.getBirthDate();
		
		et_patName.setText(patUser.name);
		et_patName.setTag(CommonlyUsedTools.revertString(patUser.id));
		et_birthDate.setText(patUser.birth_date);
		et_patGenderCode.setText("1".equals(patUser.gender_code)?"男":"女");
		et_patGenderCode.setTag(CommonlyUsedTools.revertString(patUser.gender_code));
		
	}
	/**
	 * Validation runs before any network work: department first, then hospital. The first empty
	 * one shows a toast and returns.
	 */
	private void SubmitData() {
		final CaseAddSubmit newCase = new CaseAddSubmit();
		if(caseInfoRecor!=null){
			newCase.id = caseInfoRecor.id;
		}
		
		newCase.departName=et_departName.getText()==null?"":et_departName.getText().toString();
		newCase.birthDate=et_birthDate.getText()==null?"":et_birthDate.getText().toString();
		
		if("".equals(newCase.departName)){
			showToast("科室为必选");
			return;
		}
		// Only the tag counts. A hospital counts as chosen only if the picker or initInfo set its
		// id; text alone fails this check.
		newCase.hospitalId = tv_hospitalName.getTag()==null?"":tv_hospitalName.getTag().toString();
		if("".equals(newCase.hospitalId)){
			showToast("医院为必选");
			return;
		}
		newCase.hospitalDesc = tv_hospitalName.getText()==null?"":tv_hospitalName.getText().toString();
		newCase.chiefComplaint=et_otherReson.getText()==null?"":et_otherReson.getText().toString();
		newCase.diagTime=et_diagTime.getText()==null?"":et_diagTime.getText().toString();
		newCase.patName=et_patName.getText()==null?"":et_patName.getText().toString();
		newCase.userId = et_patName.getTag()==null?"":et_patName.getTag().toString();
		newCase.patGenderCode = et_patGenderCode.getTag()==null?"":et_patGenderCode.getTag().toString();
		newCase.diagDesc = et_diagDesc.getText()==null?"":et_diagDesc.getText().toString();
		// rebuild the list so a repeated submit does not send the numbers twice
		numberDataList.clear();
		// Each row's type text becomes numberDesc and its input becomes number. The EditText tag
		// becomes the id, where "" marks a row added on this screen.
		for(int i=0;i<numberCount;i++){
			View item = ll_add_number_content.getChildAt(i);
			String numberTypeStr =((TextView)item.findViewById(R.id.tv_number_type)).getText().toString();
			String numberStr =((EditText)item.findViewById(R.id.et_number)).getText().toString();
			
			CaseAddSubmit.NumbersData numbersData = newCase.new NumbersData();
			numbersData.numberDesc = numberTypeStr;
			numbersData.number = numberStr;
			// Every row gets a non-null tag from addNumberTypeItem, either a revertString id or
			// "".
			numbersData.id = ((EditText)item.findViewById(R.id.et_number)).getTag().toString();
			// phrId links rows to the existing record only in edit mode. New records leave it
			// unset.
			if(caseInfoRecor!=null){
				numbersData.phrId = caseInfoRecor.id;
			}
			numberDataList.add(numbersData);
		}
		newCase.numbers = numberDataList;
		// No group shown means phrGroup "0". Otherwise the tag set by initInfo or case 5 is sent,
		// for example a group_id of 7 sends "7".
		if("".equals(tv_group.getText())||tv_group.getText()==null){
			newCase.phrGroup ="0";
		}else{
			newCase.phrGroup = tv_group.getTag().toString();
		}

		DialogUtil.showProgress(this);
		// b4j is a field of the anonymous Thread, so the UI-thread Runnable can read the service
		// result after the network call returns.
		Thread thread = new Thread(){
			BaseBeanMy b4j = null;
			@Override
			public void run() { 
	            b4j = IllRecordService.getInstance().submitNewCaseInfo(newCase);
	            runOnUiThread(new Runnable(){
					@Override
					public void run() {
						DialogUtil.dismissProgress();
		            	// On success the caller receives resultCode 1 with extra result="1" and
		            	// this screen closes. On failure the server message is shown and the form
		            	// stays open for another submit.
		            	if(b4j.success){
		            		showToast("信息提交成功！");
		            		Intent intent = new Intent();
		            		intent.putExtra("result", "1");
	            			setResult(1,intent);
		            		finish();
		            	}else{
		            		showToast(b4j.msg);
		            	}
					}});    
	        }    
				
		};
		thread.start();
		
	}
	/**
	 * Inflates one row, wires its delete button and type picker, and appends it. A non-null
	 * argument pre-fills the row from an existing number and keeps that number's id in the
	 * EditText tag.
	 */
	private void addNumberTypeItem(CaseInfoRecord4Json.Numbers numbers) {
		
		final View numberView = getLayoutInflater().inflate(R.layout.add_number_content_item, null);
		final TextView tv_delete_button = (TextView)numberView.findViewById(R.id.tv_delete_button);
		final TextView tv_number_type = (TextView)numberView.findViewById(R.id.tv_number_type);
		final EditText et_number = (EditText)numberView.findViewById(R.id.et_number);
		tv_delete_button.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Removing the view and decrementing together keeps numberCount equal to the
				// container's child count.
				ll_add_number_content.removeView(numberView);
				numberCount--;
				
			}});
		tv_number_type.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The chosen entry's text is what SubmitData sends as numberDesc.
				final String[] areas = {"门诊号", "住院号", "床位号", "档案号","其他编号"};
				new AlertDialog.Builder(AddNewCaseActivity.this).setTitle("选择编号").setItems(areas, new DialogInterface.OnClickListener() {
				         @Override
				         public void onClick(DialogInterface dialog, int which) {
				        	 	tv_number_type.setText(areas[which]);
				                dialog.dismiss();
				         }
				}).show();
			}});
		if(numbers!=null){
			et_number.setText(numbers.number);
			tv_number_type.setText(numbers.numberDesc);
			et_number.setTag(CommonlyUsedTools.revertString(numbers.id));
		}else{
			et_number.setTag("");
		}
		
		
		ll_add_number_content.addView(numberView);
		numberCount++;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A picker that returns no data leaves every field unchanged.
		if(data!=null){
			switch(requestCode){
			case 2:
				// Only the department's desc text is shown and later submitted; no department id
				// is stored in a tag.
				DepartmentT mDepartment= (DepartmentT) data.getSerializableExtra("department");
				this.mDepartment = mDepartment;
				if(mDepartment!=null){
					et_departName.setText(mDepartment.desc);
				}
				break;
			case 3:
				// On a non-null result, the name, birth date, id tag and gender label and tag are
				// all replaced, in the same way initUser does it.
				MyFamily patUser= (MyFamily) data.getSerializableExtra("patUser");
				this.patUser = patUser;
				if(patUser!=null){
					et_patName.setText(patUser.name);
					et_birthDate.setText(patUser.birth_date);
					et_patName.setTag(CommonlyUsedTools.revertString(patUser.id));
					et_patGenderCode.setText("1".equals(patUser.gender_code)?"男":"女");
					et_patGenderCode.setTag(CommonlyUsedTools.revertString(patUser.gender_code));
				}
				break;
			case 4:
				// Reads the "hospit" extra. The hospital id goes to the tag that SubmitData
				// requires.
				Hospital hopita= (Hospital) data.getSerializableExtra("hospit");
				this.hospital = hopita;
				if(hopita!=null){
					tv_hospitalName.setText(hospital.hosName);
					tv_hospitalName.setTag(CommonlyUsedTools.revertString(hospital.id));
				}
				break;
			case 5:
				groupData= (ListGroupRecord4Json.GroupData) data.getSerializableExtra("groupData");
				if(groupData!=null){
					tv_group.setText(groupData.group_desc);
					// group_id is turned into a string so SubmitData can call toString on the tag.
					tv_group.setTag(groupData.group_id+"");
				}
				break;
			default:
				break;
			}
		}
	}

	
}

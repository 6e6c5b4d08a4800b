/*
 * Screen for adding a physical-exam report, with hospital, date, remark and photos, for the
 * logged-in user or a chosen family member. The subject comes from the intent extras "userId" and
 * "title", or from the current user when no userId is given. A popup list, reloaded from the
 * server on every resume, lets the user switch to another family member. Returned image paths are
 * compressed and uploaded under one per-screen file UUID, then shown as thumbnails that can be
 * deleted on the server. Saving posts a PhysicalInfo carrying that same UUID in a background task,
 * and on success returns the subject to the caller and finishes.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsanix.app.util.BitmapUtil;
import com.solsanix.app.util.DateDialogUtil;
import com.solsanix.app.util.DateUtil;
import com.solsanix.app.util.DialogUtil;
import com.solsanix.app.util.PhoneUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.entity.File4Json;
import com.galvoro.app.entity.MyFamily;
import com.galvoro.app.entity.MyFamily4Json;
import com.galvoro.app.entity.PostFile4Json;
import com.galvoro.app.service.AskExpertService;
import com.galvoro.app.service.FindUserRelativeService;
import com.galvoro.app.util.CommonlyUsedTools;
import com.galvoro.app.util.FileProvider7;
import com.galvoro.app.util.ImageUtils;
import com.galvoro.app.util.NoDoubleClickListener;
import com.galvoro.app.util.UploadFileUtils;
import com.galvoro.app.view.ask.AddMyFamilyActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddPhysicalActivity extends LoginIcareFilterActivity implements
		View.OnClickListener {
	/**
	 * Built by savePhysical on the UI thread and read by LoadDataTask on its worker thread.
	 */
	private PhysicalInfo physicalInfo;
	private TextView tv_date;
	private TextView tv_family;
	private EditText et_hospital;
	private EditText et_remark;
	private Button btn_save;
	private ListView lv_family;
	private PopupWindow popupWindow;
	private LinearLayout ll_photo;
	private ImageView btn_image;
	/**
	 * title, userId, name, gender and age describe the report's subject; getFormIntent and the
	 * popup selection both set them, and a successful save echoes them back.
	 */
	private String title;
	private String userId;
	private String name, gender;
	private int age;

	private TextView tv_add_family;

	/**
	 * The adapter holds this same list instance, so LoadFamilyTask refills it in place rather than
	 * replacing it.
	 */
	private List<MyFamily> mListData = new ArrayList<MyFamily>();
	private MySimpleFamilyAdapter mAdapter;

	/**
	 * Generated once per activity instance; every uploaded image and the saved report's fileUuid
	 * share it, which ties them together.
	 */
	private String mFileId = PhoneUtil.generateUUID();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_physical);
		setTitle("添加报告");
		tv_leftImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// initView must run first, because getFormIntent writes into tv_family and initData writes
		// into tv_date.
		initView();
		getFormIntent();
		initData();
	}

	private void getFormIntent() {
		title = getIntent().getStringExtra("title");
		userId = getIntent().getStringExtra("userId");
		// Without a userId the current user is the subject, and only gender codes "1" and "2" give
		// a gender; other codes leave sex empty.
		if (TextUtils.isEmpty(userId)) {
			// 取本人的数据
			userId = getUser_2().getId();
			String sex = "";
			if ("1".equals(getUser_2().getGenderCode())) {
				sex = "男";
			} else if ("2".equals(getUser_2().getGenderCode())) {
				sex = "女";
			}
			name = getUser_2().getName();
			gender = sex;
			age = CommonlyUsedTools.getAgeByBirthday(getUser_2().getBirthDate());
			tv_family.setText(name + "  " + sex + " " + age + "岁");

		} else {
			// title must hold at least three comma-separated parts with an integer third part,
			// e.g. "Li,女,35" gives name Li, gender 女 and age 35.
			name = title.split(",")[0];
			gender = title.split(",")[1];
			age = Integer.parseInt(title.split(",")[2]);
			tv_family.setText(title.split(",")[0] + "  " + title.split(",")[1]
					+ " " + title.split(",")[2] + "岁");
		}
	}

	private void initData() {
		// Only the part before the first space of the current date-time string is shown.
		String[] str = DateUtil.getNowDateTime(null).split(" ");
		tv_date.setText(str[0]);
		// The popup is built once; later family loads only refresh its list.
		initPopuptWindow();
	}

	public void onResume() {
		super.onResume();
		// Reloading on every resume lets a member added through AddMyFamilyActivity appear after
		// returning to this screen.
		new LoadFamilyTask().execute();
	}

	private void initView() {
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_date.setOnClickListener(this);
		tv_family = (TextView) findViewById(R.id.tv_family);
		tv_family.setOnClickListener(this);
		et_hospital = (EditText) findViewById(R.id.et_hospital);
		et_remark = (EditText) findViewById(R.id.et_remark);
		btn_save = (Button) findViewById(R.id.btn_save);
		btn_save.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				savePhysical();
			}
		});
		ll_photo = (LinearLayout) findViewById(R.id.ll_photo);
		btn_image = (ImageView) findViewById(R.id.btn_image);
		btn_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ImageUtils.showMultiSelectPhotoDialog(AddPhysicalActivity.this);
			}
		});

	}

	private void savePhysical() {
		String hospital = et_hospital.getText().toString();
		// The hospital is the only required field; the date is taken from tv_date exactly as
		// displayed.
		if (TextUtils.isEmpty(hospital)) {
			showToast("请输入体检医院");
			return;
		}
		String physicalDate = tv_date.getText().toString();
		physicalInfo = new PhysicalInfo();
		PhysicalInfo.PhysicalEntity physical = new PhysicalInfo.PhysicalEntity();
		physical.hospital = hospital;
		physical.physicalDate = physicalDate;
		physical.createUser = getUser_2().getId();
		physical.userId = userId;
		physical.fileUuid = mFileId;
		// The remark is stored trimmed, so a remark of only whitespace is saved as "".
		if (TextUtils.isEmpty(et_remark.getText().toString().trim())) {
			physical.remarks = "";
		} else {
			physical.remarks = et_remark.getText().toString().trim();
		}
		physicalInfo.physical = physical;
		new LoadDataTask().execute();
	}

	/**
	 * A null reply or an exception is replaced by a failed HealthFile4Json, so onPostExecute can
	 * read hf.success without a null check.
	 */
	class LoadDataTask extends AsyncTask<Void, Void, Void> {

		BaseBeanMy hf;

		protected Void doInBackground(Void... params) {
			try {
				hf = HealthFileService.getInstance().savePhysical(physicalInfo);
				if (hf == null) {
					hf = new HealthFile4Json(false, "接口调用异常！");
				}
			} catch (Exception e) {
				e.printStackTrace();
				hf = new HealthFile4Json(false, "接口调用异常！");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (hf.success) {
				DialogUtil.dismissProgress();
				showToast("保存成功");
				Intent intent = new Intent();
				intent.putExtra("userId", userId);
				// The title uses the same comma format that getFormIntent parses, so the caller
				// can pass it straight back in.
				intent.putExtra("title", name + "," + gender + "," + age);
				setResult(RESULT_OK, intent);
				finish();
			} else {
				showToast(hf.msg);
			}
		}

	}

	/**
	 * Builds a full-screen, focusable popup over the family list. Dismissing it restores the
	 * window alpha to 1.
	 */
	protected void initPopuptWindow() {
		View mPopView;
		mPopView = getLayoutInflater().inflate(R.layout.popwindow_family, null,
				false);

		lv_family = (ListView) mPopView.findViewById(R.id.lv_family);

		mAdapter = new MySimpleFamilyAdapter(this, mListData);
		lv_family.setAdapter(mAdapter);

		lv_family.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Codes "1" and "2" map to a gender; any other code leaves the gender empty.
				if ("1".equals(mListData.get(position).gender_code)) {
					gender = "男";
				} else if ("2".equals(mListData.get(position).gender_code)) {
					gender = "女";
				} else {
					gender = "";
				}
				// Choosing a member replaces the subject fields that the next save and its result
				// use.
				userId = mListData.get(position).id;
				name = mListData.get(position).name;
				age = CommonlyUsedTools.getAgeByBirthday(mListData.get(position).birth_date);
				tv_family.setText(name + "  " + gender + " " + age + "岁");
				popupWindow.dismiss();
			}
		});

		tv_add_family = (TextView) mPopView.findViewById(R.id.tv_add_family);
		tv_add_family.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AddPhysicalActivity.this,
						AddMyFamilyActivity.class);
				// Started without a request code; the new member shows up through the reload in
				// onResume.
				startActivity(intent);
			}
		});

		// 创建PopupWindow实例
		popupWindow = new PopupWindow(mPopView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);

		// A touch on the popup's root view dismisses the popup; returning false leaves the touch
		// unconsumed.
		mPopView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				return false;
			}
		});

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				setBackgroundAlpha(AddPhysicalActivity.this, 1f);
			}
		});
	}

	/**
	 * Loads by mUser's id, not by the selected userId, so the list does not change when another
	 * member is picked.
	 */
	private class LoadFamilyTask extends AsyncTask<Void, Void, Void> {
		MyFamily4Json r4j;

		@Override
		protected Void doInBackground(Void... params) {
			if (isCancelled()) {
				return null;
			}
			try {

				r4j = FindUserRelativeService.getInstance().loadMyFamily(
						mUser.getId());
				if (r4j == null) {
					r4j = new MyFamily4Json(false, "请求服务器异常！");
				}
			} catch (Exception e) {
				e.printStackTrace();
				// On failure the message is kept in r4j.msg but never shown, and the current list
				// stays as it was.
				r4j = new MyFamily4Json();
				r4j.success = false;
				r4j.msg = "调用接口异常！" + e.getMessage();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (r4j.success) {
				try {
					mListData.clear();
					mListData.addAll(r4j.data);
					mAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Only an alpha of exactly 1 clears FLAG_DIM_BEHIND; any other value, such as the 0.3f used
	 * while the popup is open, sets it.
	 */
	public static void setBackgroundAlpha(Activity context, float bgAlpha) {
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
		case R.id.tv_date:
			DateDialogUtil.allDateAutoSetTextView(this, tv_date);
			break;
		case R.id.tv_family:
			// Shows the popup at the bottom of btn_save's window, then dims the activity behind
			// it.
			popupWindow.showAtLocation(btn_save, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			setBackgroundAlpha(this, 0.3f);
			break;

		default:
			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or empty results are ignored.
		if (resultCode == RESULT_CANCELED || data == null)
			return;
		List<String> imgList;
		switch (requestCode) {
		case 1003:
			if (resultCode == Activity.RESULT_OK) {
				imgList = data.getStringArrayListExtra("select_result");
				uploadFiles(imgList);
			}

			break;

		case 1004:
			List<KeyValueList> kvl = (List<KeyValueList>) data
					.getSerializableExtra("kvList");
			imgList = kvl.get(0).dataList;
			uploadFiles(imgList);
			break;

		default:
			break;
		}
	}

	/**
	 * Compresses each path in order, so the compressed list keeps the same indexes as the input.
	 */
	private void uploadFiles(List<String> imgList) {
		List<String> compressedList = new ArrayList<String>();
		for (int i = 0; i < imgList.size(); i++) {
			String mCompressedFilePath = ImageUtils.getCompressedImagePath(
					imgList.get(i), "1280", "720", true, 300);
			compressedList.add(mCompressedFilePath);
		}
		// Uploads under mFileId with the "PR" tag. On success, the i-th returned file info is
		// paired with the i-th path by index, so both lists must have the same order and at least
		// the same length.
		UploadFileUtils.uploadImageAsyn(AddPhysicalActivity.this, mFileId,
				"PR", compressedList, new UploadFileUtils.UploadCallBack() {

					@Override
					public void onUploadSuccess(PostFile4Json pf,
							List<String> imgList) {
						for (int i = 0; i < imgList.size(); i++) {
							updateUI(pf.data.get(i), imgList.get(i));
						}
					}

					@Override
					public void onUploadFailed(PostFile4Json pf) {
						showToast("文件上传失败!");
					}
				});
	}

	/**
	 * Adds one thumbnail whose container tag holds the server file id; delImageOnServer later
	 * reads that tag. Tapping the thumbnail opens the local image file through a FileProvider7
	 * URI.
	 */
	private void updateUI(File4Json.FileInfo fileInfo, final String path) {
		final RelativeLayout ll_cantainer = (RelativeLayout) LayoutInflater
				.from(this).inflate(R.layout.inner_photo, null);
		final ImageView photo = (ImageView) ll_cantainer
				.findViewById(R.id.iv_photo);
		ImageView close = (ImageView) ll_cantainer.findViewById(R.id.iv_del);
		photo.setImageBitmap(BitmapUtil.getSmallBitmap(path));
		ll_cantainer.setTag(fileInfo.id);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				delImageOnServer(ll_cantainer);
			}
		});
		photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(
						FileProvider7.getUriForFile(AddPhysicalActivity.this,
								new File(path)), "image/*");
				startActivity(intent);
			}
		});
		ll_photo.addView(ll_cantainer);
	}

	/**
	 * Runs the delete request on a plain thread and posts the result back to the UI thread. The
	 * thumbnail is removed only when the server reports success; an exception leaves bm null,
	 * which shows the failure toast.
	 */
	protected void delImageOnServer(final RelativeLayout ll_cantainer) {
		showProgress();
		new Thread() {
			BaseBeanMy bm;

			@Override
			public void run() {
				String id = ll_cantainer.getTag().toString();
				try {
					bm = AskExpertService.getInstance().delFileIdNew(id);
				} catch (Exception e) {
					e.printStackTrace();
				}
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						dismissProgress();
						if (bm != null && bm.success) {
							ll_photo.removeView(ll_cantainer);
						} else {
							showToast("图片删除失败!");
						}
					}
				});
			}
		}.start();
	}
}

/*
 * An Android screen for adding photos to a medical-record entry. The user picks a category from a
 * popup list and selects photos. Each local photo is uploaded on its own thread under one session
 * uuid. Thumbnails are drawn from the path groups in kvList, which initPicData copies into
 * courseInfoList and analysisPicData renders. Successful uploads append to f4js and lst, which the
 * delete and back-press handlers index by position. The save button then posts the record through
 * LoadDataTask. initData must run before the category label is tapped, because it creates the
 * popup.
 */
package com.galvoro.app.view.healthfile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.solsanix.app.ImagePagerActivity;
import com.solsanix.app.util.DateUtil;
import com.solsanix.app.util.DownloadUtil;
import com.solsanix.app.util.FileDataUtil;
import com.solsanix.app.util.PhoneUtil;
import com.fenrivan.followup.entity.AttachmentList;
import com.fenrivan.followup.entity.KeyValue;
import com.galvoro.app.ConstICare;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.entity.FormFile;
import com.galvoro.app.entity.PostFile4Json;
import com.galvoro.app.service.AskExpertService;
import com.galvoro.app.util.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity handles clicks for the category label, the photo button and the save button;
 * onCreate reads the intent extras first, so initView can use them.
 */
@SuppressLint("CommitPrefEdits")
public class DossierAddNewActivity extends LoginIcareFilterActivity implements
		View.OnClickListener {
	// 返回操作码
	private static final int REQUEST_CODE_CAPTURE = 3 ;
	private ImageView btn_image; // 拍照按钮
	private Button btn_save;
	private LinearLayout ll_dossier_item; // 添加图片

	String fileName;
	String oldfileUuid;
	/**
	 * Holds the short code of the chosen category; onCreate overwrites it with the intent extra,
	 * and initView falls back to "OP" only when no category name was passed.
	 */
	private String fileType = "OP";
	private String fileUuid = "";
	private String dossierId; // 档案id
	private TextView tv_catalog; // 分类

	public TextView tv_add_family;
	/**
	 * Gets one record per savePic call, added before the upload runs whether or not it succeeds;
	 * the delete handler trims it by global thumbnail index.
	 */
	private List<Uuid> uuids = new ArrayList<Uuid>();
	private Map<String, Uuid> uuidss = new HashMap<String, Uuid>();
	private Map<String, String> uuidMap = new HashMap<String, String>();
	/**
	 * Groups of picture paths or URLs; initPicData puts each group's own dataList object into
	 * courseInfoList, so a removal through picList in a delete handler also changes this list.
	 */
	private List<KeyValueList> kvList = new ArrayList<KeyValueList>();
	/**
	 * Image URLs handed to the pager: first the passed URLs, then the server URL of each
	 * successful upload.
	 */
	public List<String> lst = new ArrayList<String>();
	/**
	 * Upload responses in the order the uploads finished; delRecordOnServer looks entries up by
	 * position.
	 */
	public List<PostFile4Json> f4js = new ArrayList<PostFile4Json>();
	public List<String> mListData = new ArrayList<String>(); // 信息分类
	DossierDetail4Json.UrlList img; // 档案文件List
	MRBSaveInfo mrbSaveInfo = new MRBSaveInfo();
	String lastfileType = "OP";
	private String uuid;
	private List<Map<String, Object>> courseInfoList; // 图列数据

	ArrayList<String> filelistUrl = new ArrayList<String>();
	ArrayList<String> filelistId = new ArrayList<String>();

	public MyStringAdapter mAdapter;
	/**
	 * Holds the entries of the latest selection; onBackPressed uses its size to choose how many of
	 * the newest uploads to delete.
	 */
	private List<KeyValue> delList=new ArrayList<KeyValue>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_add_case);
		this.setTitle("病历本详情");
		dossierId = getIntent().getStringExtra("dossierId");
		oldfileUuid = getIntent().getStringExtra("fileUuid");
		fileType = getIntent().getStringExtra("fileType");
		fileName = getIntent().getStringExtra("typeName");
		filelistUrl = (ArrayList<String>) getIntent().getSerializableExtra(
				"filelistUrl"); // 图片路径
		filelistId = (ArrayList<String>) getIntent().getSerializableExtra(
				"filelistId"); // 图片id
		
		initView();
		initData();
	}

	private void initView() {
		tv_catalog = (TextView) findViewById(R.id.tv_catalog);
		tv_catalog.setOnClickListener(this);
		btn_save = (Button) findViewById(R.id.btn_save);
		btn_save.setOnClickListener(this);

		ll_dossier_item = (LinearLayout) findViewById(R.id.ll_photo);
		btn_image = (ImageView) findViewById(R.id.btn_image);
		btn_image.setOnClickListener(this);
		if (fileName != null) {
			tv_catalog.setText(fileName);
		}else {
			fileType="OP";
		}
		
		// Reusing the passed fileUuid ties new uploads to the existing record; otherwise a fresh
		// id becomes the businessId for every upload in this session.
		if (oldfileUuid == null) {
			uuid = PhoneUtil.generateUUID();
		} else {
			uuid = oldfileUuid;
		}
		fileUuid = uuid;

		// Both lists must be passed to show existing photos. All passed URLs go into one group,
		// and lst starts with the passed URLs.
		if (filelistUrl != null && filelistId != null) {
			ArrayList<String> url = new ArrayList<String>();
			url.addAll(filelistUrl);
			lst.addAll(filelistUrl);
			List<KeyValueList> downlist = new ArrayList<KeyValueList>();
			if (url.size() > 0) {
				KeyValueList downL = new KeyValueList();
				downL.dataList.addAll(url);
				downlist.add(downL);
			}

			List<KeyValue> l = new ArrayList<KeyValue>();
			for (int i = 0; i < downlist.size(); i++) {
				for (int j = 0; j < downlist.get(i).dataList.size(); j++) {
					l.add(new KeyValue("MRB", downlist.get(i).dataList.get(j)));
				}
			}
			// The existing photos appear as thumbnails only because the group is added to kvList
			// before initPicData and analysisPicData run.
			kvList.addAll(downlist);
			initPicData();
			analysisPicData();
		}
	}

	/**
	 * The popup click handler maps these labels to category codes by exact text comparison, so a
	 * label must match one of its cases to change fileType.
	 */
	private void initData() {
		mListData.add("手术");
		mListData.add("诊断");
		mListData.add("检查化验");
		mListData.add("药物");
		mListData.add("症状体征");
		mListData.add("其它");
		// onClick shows the popupWindow created here, so this call must run before the label can
		// be tapped.
		initPopuptWindow();
	}

	// 保存病历
	
	public void save() {
		// The dossierId and fileType current at call time are sent, and fileUuid is the session
		// uuid; the network call itself runs in LoadDataTask.
		mrbSaveInfo.dossierAttachment = mrbSaveInfo.new DossierAttachmentBean();
		mrbSaveInfo.dossierAttachment.dossierId = dossierId;
		mrbSaveInfo.dossierAttachment.fileType = fileType;
		mrbSaveInfo.dossierAttachment.fileUuid = fileUuid;
		new LoadDataTask().execute();
	}

	// 实例化弹出列表框
	protected void initPopuptWindow() {
		// 加载popupWindow的布局文件
		View contentView = getLayoutInflater().inflate(
				R.layout.popwindow_mrb, null, false);
		lv_choice = (ListView) contentView.findViewById(R.id.lv_mrb);
		// listview数据源适配器
		mAdapter = new MyStringAdapter(DossierAddNewActivity.this,
				mListData);
		// 设置listview的适配器
		lv_choice.setAdapter(mAdapter);
		// 为listview的item设置监听
		lv_choice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// 将选择项设置为tv_catalog的内容
				tv_catalog.setText(mListData.get(arg2));

				// Tapping 检查化验, for example, sets fileType to "EX"; a label outside the six cases
				// leaves the previous code in place.
				if ("手术".equals(mListData.get(arg2))) {
					fileType = "OP";
				} else if ("诊断".equals(mListData.get(arg2))) {
					fileType = "DI";
				} else if ("检查化验".equals(mListData.get(arg2))) {
					fileType = "EX";
				} else if ("药物".equals(mListData.get(arg2))) {
					fileType = "DR";
				} else if ("症状体征".equals(mListData.get(arg2))) {
					fileType = "S";
				} else if ("其它".equals(mListData.get(arg2))) {
					fileType = "OT";
				}
				lastfileType = fileType;
				popupWindow.dismiss();

			}
		});

		// 设置popupWindow的宽和高
		popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT , true);

		// A touch that reaches the content view itself dismisses the popup; returning false leaves
		// the event unconsumed.
		contentView.setOnTouchListener(new View.OnTouchListener() {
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
				// This undoes the 0.3 dimming that onClick applies when the popup opens.
				setBackgroundAlpha(DossierAddNewActivity.this, 1f);
			}
		});
	}

	/**
	 * 设置窗口透明度
	 * 
	 * @param act
	 * @param bgAlpha 背景透明度
	 */
	public static void setBackgroundAlpha(Activity act, float bgAlpha) {
		// 设置阴影透明度
		WindowManager.LayoutParams lp = act.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		// The comparison is exact: only 1.0 clears the dim flag, and any other value, such as 0.3,
		// sets it.
		if (bgAlpha == 1.0F) {
			act.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);

		} else {
			act.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		act.getWindow().setAttributes(lp);

	}

	private PopupWindow popupWindow; // 列表
	public ListView lv_choice;

	private void initPicData() {
		if (kvList != null) {
			// The list is rebuilt on each call, and each map holds a reference to its group's
			// list, not a copy.
			courseInfoList = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < kvList.size(); i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("coursePicList", kvList.get(i).dataList);
				courseInfoList.add(map);
			}
		}
	}

	private void analysisPicData() {
		// ii counts thumbnails across all groups. With groups of 2 and 3 pictures, the fifth
		// thumbnail gets global index 4 and in-group index 2.
		int ii = 0;
		// Clearing first lets this run again after uploads or deletes without drawing duplicate
		// thumbnails.
		ll_dossier_item.removeAllViews();
		for (Map<String, Object> map : courseInfoList) {
			if (map.get("coursePicList") != null) {
				List<String> picList = (List<String>) map.get("coursePicList");
				for (int j = 0; j < picList.size(); j++) {
					final LinearLayout l = addImgView(picList.get(j), picList,
							ii, j);
					ll_dossier_item.addView(l);

					l.setTag(ii);
					l.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							String[] urls = lst.toArray(new String[lst.size()]);
							// The tag holds the global index, which becomes the start page in lst;
							// an unset tag starts at 0.
							int start = Integer.parseInt(l.getTag() == null ? "0"
									: l.getTag().toString());
							startImagePagerActivity(start, urls);
						}
					});
					ii++;
				}
			}
		}
	}

	private void startImagePagerActivity(int position, String[] imageUrls) {
		Intent intent = new Intent(this, ImagePagerActivity.class);
		intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", imageUrls);
		intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", position);
		startActivity(intent);
	}

	private void updatePhoto(List<KeyValue> l) {
		for (int i = 0; i < l.size(); i++) {
			if(l.get(i).name.indexOf("http://")==-1){
				if (i == 0) {
					showProgress();
				}
				if (i == l.size() - 1) {
					savePic(l.get(i).id, l.get(i).name, true);
				} else {
					savePic(l.get(i).id, l.get(i).name, false);
				}
			}
		}
	}

	private LinearLayout addImgView(String path, final List<String> picList,
			final int position, final int picIndex) {
		LinearLayout l = (LinearLayout) getLayoutInflater().inflate(
				R.layout.page_dossier_add_image, null);
		final ImageView im = (ImageView) l.findViewById(R.id.iv_dossier_img);
		ImageView delImg = (ImageView) l.findViewById(R.id.iv_del);
		delImg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The picture is removed from its group list (shared with kvList) by in-group
				// index. The uuids entry, the lst entry and the server record are removed by
				// global index, and then the view is redrawn.
				picList.remove(picIndex);
				if (position < uuids.size()) {
					uuids.remove(position);
				}
				lst.remove(position);
				delRecordOnServer(position);

				analysisPicData();
			}
		});
		buildBmp(path, im, im.getLayoutParams().height);
		return l;
	}

	private void buildBmp(String path, ImageView im, float picHeight) {
		if(path.indexOf("http://")==-1){
			DownloadUtil.loadImage(im, "file://"+path, R.drawable.img_pic,R.drawable.img_pic,R.drawable.img_pic);
		}else{
			DownloadUtil.loadImage(im, path, R.drawable.img_pic,R.drawable.img_pic,R.drawable.img_pic);
		}
	}

	private void savePic(final String typeId, String path,
			final boolean dismiss) {
		final Map<String, String> params = new HashMap<String, String>();
		fileUuid = uuid;
		// Every upload in the session uses the same uuid as businessId, with business type "MR".
		params.put("uploadAttachmentDto.uploadAttachment.businessId", uuid);
		params.put("uploadAttachmentDto.uploadAttachment.businessType", "MR");

		Uuid ud = new Uuid();
		ud.typeId = typeId;
		ud.uuid = uuid;
		ud.happeningDate = DateUtil.getNowDateTime("yyyy-MM-dd");
		uuids.add(ud);

		// The upload sends a compressed copy made by ImageUtils, not the selected file.
		final String imgPath = ImageUtils.getCompressedImagePath(path,"1280","720", true, 300);
		File file = new File(imgPath);
		final FormFile formFile = new FormFile(file.getName(),
				FileDataUtil.getBytesFromFile(file), "upload", null);

		// If the compressed file is missing, no upload or UI callback happens for this path.
		if (file.exists()) {
			new Thread() {
				PostFile4Json f4j;

				public void run() {
					FormFile[] formFiles = { formFile };
					try {
						// An exception becomes a failed response carrying its message, so the UI
						// callback below handles both outcomes the same way.
						f4j = AskExpertService.getInstance().postFileNew(
								params, formFiles, "MR", uuid, false);
					} catch (Exception e) {
						f4j = new PostFile4Json();
						f4j.success = false;
						f4j.msg = e.getMessage();
						e.printStackTrace();
					}
					// Each upload has its own thread, so f4js and lst fill in the order the
					// uploads finish, not the order they were selected.
					runOnUiThread(new Runnable() {
						public void run() {
							if (f4j.success) {
								f4js.add(f4j);
								AttachmentList attachmentL = new AttachmentList();
								// Only the first attachment in the response is read.
								attachmentL.attachmentId = f4j.data.get(0).id;
								attachmentL.attachmentUrl = f4j.data.get(0).uploadAttachmentUrl;
								attachmentL.attachmentType = f4j.data.get(0).contentType; // 图片、音频、视频
								Log.e("size", lst.size() + "");
								lst.add(ConstICare.VALUE_URL_JKB_PHOTO
										+ attachmentL.attachmentUrl);

							} else {
								showToast("照片上传失败!");
							}

							// Only the call made for the last selected item redraws, and it does
							// so when its own upload finishes.
							if (dismiss) {
								dismissProgress();
								analysisPicData();
							}
						}
					});
				}
			}.start();
		}
	}

	protected void delRecordOnServer(final int position) {
		showProgress();
		new Thread() {
			BaseBeanMy bm;

			public void run() {
				// The entry is read by position when the thread runs, not when the delete was
				// requested.
				final PostFile4Json f4j = f4js.get(position);
				String id = f4j.data.get(0).id;

				bm = AskExpertService.getInstance().delFileIdNew(id);
				runOnUiThread(new Runnable() {
					public void run() {
						dismissProgress();
						if (bm.success) {
							// Removing by object drops this response even if other removals have
							// shifted its position.
							f4js.remove(f4j);
						} else {
							showToast("删除失败!");
						}
					}
				});
			}
		}.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed result is ignored for every request code.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		// Request 1003 delivers a "select_result" list of paths, which becomes one new group if it
		// is not empty.
		case 1003:
			if (resultCode == RESULT_OK) {
				ArrayList<String> select_result = data
						.getStringArrayListExtra("select_result");
				List<KeyValueList> list2 = new ArrayList<KeyValueList>();
				if (select_result.size() > 0) {
					KeyValueList keyValueList = new KeyValueList();
					keyValueList.dataList.addAll(select_result);
					list2.add(keyValueList);
				}
				
				List<KeyValue> l = new ArrayList<KeyValue>();
				for (int i = 0; i < list2.size(); i++) {
					for (int j = 0; j < list2.get(i).dataList.size(); j++) {
						l.add(new KeyValue("MRB", list2.get(i).dataList.get(j)));
					}
				}
				// Thumbnails are not redrawn here; analysisPicData runs from the last upload's
				// callback.
				kvList.addAll(list2);
				
				initPicData();
				delList.clear();
				delList.addAll(l);
				updatePhoto(l);
			}
			break;
		// Request 1004 delivers a whole list of groups under "kvList", handled like 1003.
		case 1004:
			List<KeyValueList> list = (List<KeyValueList>) data.getSerializableExtra("kvList");
			List<KeyValue> l = new ArrayList<KeyValue>();
			for (int i = 0; i < list.size(); i++) {
				for (int j = 0; j < list.get(i).dataList.size(); j++) {
					l.add(new KeyValue("MRB", list.get(i).dataList.get(j)));
				}
			}
			kvList.addAll(list);
			initPicData();
			delList.clear();
			delList.addAll(l);
			updatePhoto(l);
			
			break;
			
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 下拉选择类型
		case R.id.tv_catalog:
			popupWindow.showAtLocation(btn_save, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
					0, 0);
			setBackgroundAlpha(DossierAddNewActivity.this, 0.3f);

			break;

		// 拍照按钮
		case R.id.btn_image:
			ImageUtils.showMultiSelectPhotoDialog(this);

			break;

		// 保存按钮
		case R.id.btn_save:
			// An existing record already owns the uploads through its fileUuid, so the button just
			// closes the screen.
			if (oldfileUuid != null) {
				finish();
			} else {
				// A new record needs at least one thumbnail on screen before it can be saved.
				if (ll_dossier_item.getChildCount() == 0) {
					Toast.makeText(getApplicationContext(), "请先上传图片哦！",
							Toast.LENGTH_SHORT).show();
				} else {
					save();
				}
			}

			break;
		}
	}

	/**
	 * Sends mrbSaveInfo off the UI thread and shows the result; it closes the screen on success.
	 */
	class LoadDataTask extends AsyncTask<Void, Void, Void> {
		BaseBeanMy hf;

		@Override
		protected Void doInBackground(Void... params) {
			try {
				hf = HealthFileService.getInstance().saveMRB(mrbSaveInfo);

				// A null result becomes a failure with a message, so onPostExecute can always read
				// hf.success and hf.msg.
				if (hf == null) {
					hf = new HealthFile4Json(false, "接口调用异常！");
				}

			} catch (Exception e) {
				hf = new HealthFile4Json(false, "接口调用异常！");
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			if (hf.success) {
				showToast("保存成功");
				finish();
			} else {
				showToast(hf.msg);
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// This deletes the newest uploads, at most as many as delList and f4js both hold. With 5
		// responses and 3 selected, positions 4, 3 and 2 are deleted. Removals are posted to the
		// UI thread, so f4js.size() stays the same while this loop runs.
		for (int i = 1; i <= delList.size() && i <= f4js.size(); i++) {
			delRecordOnServer(f4js.size()-i);
		}
	}
	
	
}

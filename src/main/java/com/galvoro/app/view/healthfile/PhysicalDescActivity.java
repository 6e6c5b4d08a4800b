/*
 * Shows one checkup report chosen from a person's report list and lets the user add photos to it,
 * view them full screen, delete them, or open the edit screen. The caller passes the person's
 * entity and a child index, and every server call uses the id of the physicalInfo entry at that
 * index. LoadDataTask runs on each onResume, fetches the report detail and hands it to parseData,
 * which fills the text fields, rebuilds the image grid and enables the edit controls. Successful
 * uploads and deletions end by starting LoadDataTask again, so the grid is redrawn from the
 * server's reply.
 */
package com.galvoro.app.view.healthfile;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solsanix.app.ImagePagerActivity;
import com.solsanix.app.util.DownloadUtil;
import com.solsanix.app.util.PhoneUtil;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.entity.PostFile4Json;
import com.galvoro.app.service.AskExpertService;
import com.galvoro.app.util.ImageUtils;
import com.galvoro.app.util.UploadFileUtils;
import com.galvoro.app.view.healthfile.PhysicalDesc4Json.DataEntity;
import com.galvoro.app.view.healthfile.PhysicalDesc4Json.ImgEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 体检报告详情Activity，只显示一次体检报告的信息
 *
 */
public class PhysicalDescActivity extends LoginIcareFilterActivity implements View.OnClickListener {
	private TextView tv_update_pic_date;
	private MyAdapter mAdapter;
	/**
	 * mImgUrls backs the grid and holds an empty ImgEntity at index 0 for the add tile; tempImgs
	 * holds the same items without that tile, so grid position p maps to tempImgs index p - 1.
	 */
	private List<ImgEntity> mImgUrls, tempImgs;
	private GridView mGridView;
	/**
	 * Screen width in pixels, read in initData and used by the adapter to size each cell.
	 */
	private int mDeviceWidth;
	/**
	 * Detail loaded by LoadDataTask; it stays null until the first load succeeds, which is why the
	 * edit controls start disabled.
	 */
	private DataEntity mData;
	private TextView tv_name;
	private TextView tv_sex;
	private TextView tv_age;
	private TextView tv_hospital;
	private TextView tv_date;
	private TextView tv_remark;

	private PhysicalData4Json.DataEntity mPhysicalInfo;//体检报告结构体
	private RelativeLayout rl_update;

	private int childPosition;//体检报告在列表中的位置

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_physical_desc);
		mPhysicalInfo = (PhysicalData4Json.DataEntity) getIntent().getSerializableExtra("physicalInfo");
		// Both extras come from PhysicalHomeActivity's child click; childPosition falls back to 0
		// when the extra is absent.
		childPosition = getIntent().getIntExtra("childPosition", 0);
		setTitle("报告详情");
		tv_rightImage.setVisibility(View.VISIBLE);
		tv_rightImage.setText("问医生");
		tv_rightImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PhysicalDescActivity.this, MRBSearchDoctorActivity.class);
				// The doctor search screen gets this report's id and the flag, and this screen
				// then finishes, so going back skips it.
				intent.putExtra("transFromPhyDescId", mPhysicalInfo.physicalInfo.get(childPosition).id);
				intent.putExtra("isTranFromPhyDesc", isTranFromPhyDesc);
				startActivity(intent);
				finish();
			}
		});
		tv_leftImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// initView must run before initData, because initData writes into the views that initView
		// looks up.
		initView();
		initData();
	}

	boolean isTranFromPhyDesc = true;//是否由 体检报告过来问医生 该标记

	private void initData() {
		tv_name.setText(mPhysicalInfo.name);
		tv_sex.setText(mPhysicalInfo.gender);
		tv_age.setText(mPhysicalInfo.age);
		tv_hospital.setText(mPhysicalInfo.physicalInfo.get(childPosition).hospital);
		tv_date.setText(mPhysicalInfo.physicalInfo.get(childPosition).physicalDate);
		tv_remark.setText(mPhysicalInfo.physicalInfo.get(childPosition).remarks);
		rl_update.setOnClickListener(this);

		mDeviceWidth = getWindowManager().getDefaultDisplay().getWidth();
		mImgUrls = new ArrayList<ImgEntity>();
		tempImgs = new ArrayList<ImgEntity>();
		mAdapter = new MyAdapter();
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the add tile. Other positions open the pager at position - 1
				// because tempImgs lacks the tile; for example, tapping position 3 shows
				// tempImgs[2].
				if (position == 0) {
					ImageUtils.showMultiSelectPhotoDialog(PhysicalDescActivity.this);
				} else {
					String[] strs = new String[tempImgs.size()];
					for (int i = 0; i < strs.length; i++) {
						strs[i] = tempImgs.get(i).imgUrl;
					}
					startImagePagerActivity(position - 1, strs);
				}
			}
		});
		mGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
				// A long press on the add tile is consumed without action. For a photo, mImgUrls
				// is indexed with the raw position because it still holds the tile at 0.
				if (position != 0) {
					new AlertDialog.Builder(PhysicalDescActivity.this).setTitle("提示").setMessage("确定删除这张图片？")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									delImageOnServer(mImgUrls.get(position).imgId);
								}
							}).setNegativeButton("取消", null).show();
				}
				return true;
			}
		});
	}

	private void startImagePagerActivity(int position, String[] imgs) {
		Intent intent = new Intent(this, ImagePagerActivity.class);
		intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", imgs);
		intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", position);
		startActivity(intent);
	}

	class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mImgUrls.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh layout is built on every call; convertView is not reused.
			LinearLayout ll = new LinearLayout(PhysicalDescActivity.this);
			ImageView iv = new ImageView(PhysicalDescActivity.this);
			// Each square cell takes a quarter of the screen width less 180 px. For example, a
			// width of 1080 gives (1080 - 180) / 4 = 225 px; with 20 px margins on each side, four
			// cells take 4 × 265 = 1060 px.
			LinearLayout.LayoutParams ivLp = new LinearLayout.LayoutParams((mDeviceWidth - 180) / 4, (mDeviceWidth - 180) / 4);
			ivLp.setMargins(20, 20, 20, 20);
			iv.setLayoutParams(ivLp);
			if (position == 0) {
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				iv.setImageResource(R.drawable.icon_add_pic);
			} else {
				iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				DownloadUtil.loadImage(iv, mImgUrls.get(position).imgUrl, R.drawable.img_normal, R.drawable.img_normal,
						R.drawable.img_normal);
			}
			ll.addView(iv);
			return ll;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or data-less results are dropped before the request code is checked.
		if (resultCode == RESULT_CANCELED || data == null) {
			return;
		}
		switch (requestCode) {
		case 1003:
			//从图片多选框选择
			if (resultCode == RESULT_OK) {
				List<String> images = data.getStringArrayListExtra("select_result");
				uploadFiles(images);
			}
			break;
		case 1004:
			//从图片样例selector中选择
			List<KeyValueList> result = (List<KeyValueList>) data.getSerializableExtra("kvList");
			uploadFiles(result.get(0).dataList);
			break;
		}
	}

	private void uploadFiles(List<String> results) {
		ArrayList<String> picPaths = new ArrayList<String>();
		for (int i = 0; i < results.size(); i++) {
			// Each selected path is replaced by the path of a compressed copy that ImageUtils
			// builds with these arguments, so only the copies are sent.
			picPaths.add(ImageUtils.getCompressedImagePath(results.get(i), "1280", "720", true, 300));
		}
		// If the report has no file id yet, this screen's generated mFileId is used, and after
		// upload uploadPhysicalTask links it to the report. Otherwise the images join the existing
		// file id and a reload is enough.
		if (TextUtils.isEmpty(mData.fileUuid)) {
			fileUuid = mFileId;
		} else {
			fileUuid = mData.fileUuid;
		}
		UploadFileUtils.uploadImageAsyn(PhysicalDescActivity.this, fileUuid, "PR", picPaths, new UploadFileUtils.UploadCallBack() {
			@Override
			public void onUploadSuccess(PostFile4Json pf4j, List<String> fileNames) {
				if (TextUtils.isEmpty(mData.fileUuid)) {
					new uploadPhysicalTask().execute();
				} else {
					new LoadDataTask().execute();
				}
			}

			@Override
			public void onUploadFailed(PostFile4Json pf4j) {
				showToast("文件上传失败!");
			}
		});
	}

	private void initView() {
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_age = (TextView) findViewById(R.id.tv_age);
		tv_hospital = (TextView) findViewById(R.id.tv_hospital);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_update_pic_date = (TextView) findViewById(R.id.tv_update_pic_date);
		tv_update_pic_date.setOnClickListener(this);
		tv_remark = (TextView) findViewById(R.id.tv_remark);
		mGridView = (GridView) findViewById(R.id.gridView);
		rl_update = (RelativeLayout) findViewById(R.id.rl_update);
		// Both stay disabled until parseData runs, so UpdatePhysicalActivity is not opened before
		// mData is loaded.
		tv_update_pic_date.setEnabled(false);
		rl_update.setEnabled(false);
	}

	@Override
	public void onClick(View arg0) {
		// Only rl_update has a case; tv_update_pic_date is registered as well but falls through
		// with no action.
		switch (arg0.getId()) {
		case R.id.rl_update:
			Intent intent = new Intent(PhysicalDescActivity.this, UpdatePhysicalActivity.class);
			intent.putExtra("physicalDesc", mData);
			startActivity(intent);
			break;
		}
	}

	/**
	 * 解析并显示信息
	 */
	private void parseData(DataEntity rd) {
		tv_update_pic_date.setText(rd.addDate);
		tv_remark.setText(rd.remarks);
		tv_date.setText(rd.physicalDate);
		tv_hospital.setText(rd.hospital);
		// With imgs [a, b], mImgUrls becomes [tile, a, b] and tempImgs [a, b]. With none, mImgUrls
		// is [tile] and tempImgs ends up empty, so remove(0) always finds an element.
		mImgUrls.clear();
		if (rd.imgs != null && rd.imgs.size() > 0) {
			mImgUrls.addAll(rd.imgs);
			mImgUrls.add(0, new ImgEntity());
			mAdapter.notifyDataSetChanged();
		} else {
			mImgUrls.add(new ImgEntity());
			mAdapter.notifyDataSetChanged();
		}
		tempImgs.clear();
		tempImgs.addAll(mImgUrls);
		tempImgs.remove(0);
		rl_update.setEnabled(true);
		tv_update_pic_date.setEnabled(true);
	}

	/**
	 * File id used by the latest upload; uploadFiles sets it and uploadPhysicalTask reads it.
	 */
	private String fileUuid;

	/****
	 * 网络图片删除操作
	 * @param imgId 图片id
	 */
	protected void delImageOnServer(final String imgId) {
		showProgress();
		// The delete request runs off the main thread, and its result is handled through
		// runOnUiThread because it touches views; a successful delete reloads the detail.
		new Thread() {
			BaseBeanMy bm;

			@Override
			public void run() {
				bm = AskExpertService.getInstance().delFileIdNew(imgId);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissProgress();
						if (bm.success) {
							new LoadDataTask().execute();
						} else {
							showToast("图片删除失败!");
						}
					}
				});
			}
		}.start();
	}

	/**
	 * Generated once per activity instance, so several uploads made before the report gets a file
	 * id share it.
	 */
	private String mFileId = PhoneUtil.generateUUID();//文件id

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on first display and on return from the picker, the pager or the edit screen, so
		// the detail shown is reloaded each time.
		new LoadDataTask().execute();
	}

	/******************************** 网络部分 **************************************/
	/**网路端加载数据*/
	class LoadDataTask extends AsyncTask<Void, Void, Void> {
		PhysicalDesc4Json rd;

		@Override
		protected Void doInBackground(Void... params) {
			try {
				rd = HealthFileService.getInstance().getPhysicalDetails(
						mPhysicalInfo.physicalInfo.get(childPosition).id);
				// A null reply or an exception becomes a failed result with a message, so
				// onPostExecute can read rd.success without a null check.
				if (rd == null) {
					rd = new PhysicalDesc4Json(false, "接口调用异常！");
				}
			} catch (Exception e) {
				e.printStackTrace();
				rd = new PhysicalDesc4Json(false, "接口调用异常！");
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (rd.success) {
				mData = rd.data;
				parseData(mData);
			} else {
				showToast(rd.msg);
			}
		}
	}

	/**网路端更新图片*/
	class uploadPhysicalTask extends AsyncTask<Void, Void, Void> {
		BaseBeanMy rd;

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				// Links fileUuid to this report. The detail is then reloaded so the new images
				// appear. 参数顺序为 (报告id, 文件id), 原来两者传反了
				rd = HealthFileService.getInstance().uploadPhysicalFile(mPhysicalInfo.physicalInfo.get(childPosition).id,
						fileUuid);
				if (rd == null) {
					rd = new BaseBeanMy(false, "接口调用异常！");
				}
			} catch (Exception e) {
				e.printStackTrace();
				rd = new BaseBeanMy(false, "接口调用异常！");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// On success the detail is reloaded, so the report now carries fileUuid and the new
			// images.
			if (rd.success) {
				new LoadDataTask().execute();
			} else {
				showToast(rd.msg);
			}
		}
	}
}

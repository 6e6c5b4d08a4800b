/*
 * Dialog that loads the pictures of one physical-exam record by transId and shows them in a grid
 * where taps toggle selection. On save it downloads the selected pictures to files under
 * ALBUM_PATH on a background thread, then dismisses and calls listener.refreshPriority. parseData
 * fills mImgUrls and uploadPics in parallel, so index i refers to the same picture in both lists.
 * Files are named by index; the third picture goes to ALBUM_PATH + "2.jpg".
 */
package com.galvoro.app.view.healthfile;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.util.NoDoubleClickListener;
import com.hotimg.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class UploadPicDlg extends Dialog {
	public Activity context;
	public Button btn_save;
	public UploadPicDlg(Activity context,String transId,PriorityListener listener) {
		super(context);
		this.context=context;
		this.transId = transId;
		this.listener = listener;
		this.setOwnerActivity(context);
	}

	private int mDeviceWidth;
	private int mDeviceheight;
	private PhysicalDesc4Json.DataEntity mData;
	private List<TransPicItem> mImgUrls;
	private MyTransPicAdapter mAdapter;
	/**
	 * The external storage root plus "/download_test/", computed once when the class loads.
	 */
	private static final String ALBUM_PATH = Environment
			.getExternalStorageDirectory() + "/download_test/";
	String transId;
	public PriorityListener listener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upload_pic_dlg);
		mDeviceWidth = context.getWindowManager().getDefaultDisplay()
				.getWidth();
		mDeviceheight = context.getWindowManager().getDefaultDisplay()
				.getHeight();

		Window window = this.getWindow();
		WindowManager.LayoutParams p = window.getAttributes();
		p.alpha = 0.95f;
		this.getWindow().setAttributes(p);
		// 90% of the display width and 70% of its height; a 1080×1920 display gives a 972×1344
		// dialog.
		p.width = mDeviceWidth * 9 / 10;
		p.height = mDeviceheight * 7 / 10;
		this.getWindow().setAttributes(p);

		// Must run first; it creates mImgUrls and gridView, which the following lines use.
		initView();
		DialogUtil.showProgress(context);
		// The task can start before mAdapter exists because onPostExecute runs on the main thread
		// only after onCreate returns.
		new LoadDataTask().execute();

		// The adapter holds the same mImgUrls list that parseData later refills in place.
		mAdapter = new MyTransPicAdapter(context, mImgUrls);
		gridView.setAdapter(mAdapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Each tap flips the flag in both parallel lists at the same index, so the grid
				// marker and the download choice stay in step.
				if (!mImgUrls.get(position).isSelect) {
					mImgUrls.get(position).isSelect = true;
					uploadPics.get(position).isTrue = true;
					mAdapter.notifyDataSetChanged();
				} else {
					mImgUrls.get(position).isSelect = false;
					uploadPics.get(position).isTrue = false;
					mAdapter.notifyDataSetChanged();
				}

			}
		});
	}

	public GridView gridView;

	public void initView() {
		mImgUrls = new ArrayList<TransPicItem>();
		gridView = (GridView) findViewById(R.id.gridView);
		btn_save = (Button)findViewById(R.id.btn_save);
		btn_save.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
			   	 ///////////////////////////下载图片//////////////////////////////////////////
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Downloads run one after another on this worker thread; a failed download
						// is only printed and does not stop the loop.
						for (int i = 0; i < uploadPics.size(); i++) {
							if (uploadPics.get(i).isTrue) {
								download(uploadPics.get(i).filePath,
										uploadPics.get(i).mFileName);
							}
						}
						// Dismissal and the listener callback run on the UI thread after every
						// selected picture has been tried, whether the downloads succeeded or not.
						context.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								UploadPicDlg.this.dismiss();
								listener.refreshPriority();
							}
						});

					}
				}).start();
			}
		});
	}

	List<UploadPic> uploadPics = new ArrayList<UploadPic>();

	private void parseData(PhysicalDesc4Json.DataEntity data) {

		// Both lists are cleared and rebuilt together, so a null or empty imgs leaves an empty
		// grid and nothing to download.
		mImgUrls.clear();
		uploadPics.clear();
		if (data.imgs != null && data.imgs.size() > 0) {

			for (int i = 0; i < data.imgs.size(); i++) {
				TransPicItem tPI = new TransPicItem();

				tPI.mImgUrl = data.imgs.get(i).imgUrl;


				tPI.isSelect = false;
				mImgUrls.add(tPI);

				UploadPic uploadPic = new UploadPic();
				uploadPic.filePath = data.imgs.get(i).imgUrl;
				// Index-based names overwrite files from earlier downloads at the same index.
				uploadPic.mFileName = ALBUM_PATH + i + ".jpg";
				uploadPic.isTrue = false;
				uploadPics.add(uploadPic);

			}

			mAdapter.notifyDataSetChanged();
		} else {

			mAdapter.notifyDataSetChanged();
		}

	}
	public interface PriorityListener {
		public void refreshPriority();

	}

	/**
	 * Copies the content at the rewritten URL to fileName, printing any exception and closing both
	 * streams in finally.
	 */
	private void download(String filePath, String fileName) {
		InputStream inStream = null;
		OutputStream os = null;
		try {

			URL url = new URL(com.ixveren.network.ServerUrl.rewrite(filePath));
			URLConnection conn = url.openConnection();
			inStream = conn.getInputStream();
			conn.getContentLength();
			File temp = new File(ALBUM_PATH);
			if (!temp.exists()) {
				// mkdir creates only the last directory level.
				temp.mkdir();
			}
			File file = new File(fileName);
			if (file.exists()) {
				file.delete();
			}
			byte[] buffer = new byte[1024];
			int len;
			os = new FileOutputStream(fileName);
			// Copies in 1024-byte chunks until read returns -1 at end of stream.
			while ((len = inStream.read(buffer)) != -1) {
				os.write(buffer, 0, len);
			}
		} catch (Exception e) {
			// A failure partway through can leave a partial file behind.
			e.printStackTrace();
		} finally {
			try {
				if (os != null) {
					os.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			FileUtils.closeInputStream(inStream);
		}
	}

	private class LoadDataTask extends AsyncTask<Void, Void, Void> {

		PhysicalDesc4Json result;

		@Override
		protected Void doInBackground(Void... params) {

			try {
				result = HealthFileService.getInstance().getPhysicalDetails(
						transId);
				// A null response or an exception becomes a failed PhysicalDesc4Json, so
				// onPostExecute can always read result.success.
				if (result == null) {
					result = new PhysicalDesc4Json(false, "接口调用异常！");
				}

			} catch (Exception e) {
				e.printStackTrace();
				result = new PhysicalDesc4Json(false, "接口调用异常！");
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void d) {
			super.onPostExecute(d);
			// The progress dialog shown in onCreate is closed before the result is checked, so it
			// closes on both outcomes.
			DialogUtil.dismissProgress();
			if (result.success) {

				mData = result.data;
				parseData(mData);

			} else {
				// On failure the message appears as a long toast and the grid stays empty.
				Toast.makeText(context.getApplicationContext(), result.msg, Toast.LENGTH_LONG).show();

			}

		}

	}

}

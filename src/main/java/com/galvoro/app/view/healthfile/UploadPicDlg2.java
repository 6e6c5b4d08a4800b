/*
 * Shows a dialog that lists a dossier's attachment images grouped by file type and, on save,
 * downloads the ticked images to a folder on external storage. onCreate sizes the window, initView
 * binds the adapter to the shared transMRPics list, and LoadDataTask fills that list from
 * HealthFileService off the UI thread. The save button starts a plain thread that walks the same
 * list, downloads each selected URL, then returns to the UI thread to dismiss the dialog and call
 * the listener. The counter num is shared by loading and saving and supplies the saved file names.
 */
package com.galvoro.app.view.healthfile;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.util.NoDoubleClickListener;
import com.hotimg.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class UploadPicDlg2 extends Dialog{

	public Activity context;

	private int mDeviceWidth;
	private int mDeviceheight;
	public ListView lv_view_photo;

	public List<TransMRPic> transMRPics = new ArrayList<TransMRPic>();

	FirstFromMRPicAdapter firstFromMRPicAdapter;
	String transFromMRdossierId;

	public PriorityListener listener;
	/**
	 * Incremented once per image while loading and once per image on every save pass, so saved
	 * names continue from that count: with 3 images loaded, the first save names them 4.jpg, 5.jpg
	 * and 6.jpg, writing only the selected ones.
	 */
	int num=0;
	public UploadPicDlg2(Activity context,String transFromMRdossierId,
			PriorityListener listener) {
		super(context);
		this.context = context;
		this.transFromMRdossierId=transFromMRdossierId;
		this.listener = listener;
		this.setOwnerActivity(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.upload_pic_dlg2);
		mDeviceWidth = context.getWindowManager().getDefaultDisplay().getWidth();
		mDeviceheight = context.getWindowManager().getDefaultDisplay().getHeight();
		
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // The first setAttributes applies the transparency; the size is set on the same params
        // object afterwards and needs the second setAttributes to take effect.
        lp.alpha = 0.95f;
        this.getWindow().setAttributes(lp);
        
        // Multiplication comes before integer division, so a 1080-pixel-wide screen gives
        // 1080*9/10 = 972 pixels.
        lp.width = mDeviceWidth *9/10;
	    lp.height = mDeviceheight*7/10;
	    this.getWindow().setAttributes(lp);
		initView();
		// The progress indicator stays up until LoadDataTask.onPostExecute dismisses it.
		DialogUtil.showProgress(context);
		new LoadDataTask().execute();
	}

	public void initView(){
		
		lv_view_photo=(ListView)findViewById(R.id.lv_view_photo);
		firstFromMRPicAdapter=new FirstFromMRPicAdapter(context,transMRPics);
		lv_view_photo.setAdapter(firstFromMRPicAdapter);
		btn_save=(Button)findViewById(R.id.btn_save);
		btn_save.setOnClickListener(new NoDoubleClickListener() {
			
			@Override
			public void onNoDoubleClick(View v) {
				// Downloads are network I/O and must run off the UI thread, so dismiss and the
				// listener call are posted back with runOnUiThread once every item has been tried.
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						for(int i=0;i<transMRPics.size();i++){
							for(int j=0;j<transMRPics.get(i).urls.size();j++){
								++num;
								if(transMRPics.get(i).urls.get(j).isItemSelected){
									download(transMRPics.get(i).urls.get(j).url, ALBUM_PATH + num+".jpg");
								}
							}
						}
						context.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								dismiss();
								listener.refreshPriority();
							}
						});
					
					}
				}).start();
			}
		});
	}
	/**
	 * Evaluated once when the class loads; it ends with a slash, so download names are built by
	 * appending the counter and ".jpg".
	 */
	private static final String ALBUM_PATH = android.os.Environment.getExternalStorageDirectory() + "/download_test/";
	private void download(String path,String fileName){
		InputStream inputStream = null;
		OutputStream outputStream = null;
		try {
			URL url = new URL(com.ixveren.network.ServerUrl.rewrite(path));
			URLConnection connection = url.openConnection();
			inputStream = connection.getInputStream();
			connection.getContentLength();
			File file = new File(ALBUM_PATH);
			// mkdir creates only the last path level, so the storage root must already exist.
			if(!file.exists()){ file.mkdir(); }
			File file_1 = new File(fileName);
			// An existing file with the same counter-based name is removed before the new copy is
			// written.
			if(file_1.exists()){
				file_1.delete();
			}
			byte [] buffer = new byte [1024];
			int offset = 0;
			outputStream = new FileOutputStream(fileName);
			// Copies in 1 KB chunks until read returns -1 at end of stream.
			while((offset = inputStream.read(buffer)) != -1)
			{
				outputStream.write(buffer,0,offset);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try { if (outputStream != null) outputStream.close(); } catch (Exception e) { }
			FileUtils.closeInputStream(inputStream);
		}
	}
	
	public Button btn_save;
	/**
	 * Fetches the dossier details in the background and rebuilds transMRPics from them on the UI
	 * thread.
	 */
	private class LoadDataTask extends AsyncTask<Void, Void, Void> {
		DossierDetail4Json hf;

		@Override
		protected Void doInBackground(Void... params) {
			try {
				hf = HealthFileService.getInstance().getDossierDetails(
						transFromMRdossierId, "");

				// A null response and an exception both become a failed result carrying a message,
				// so onPostExecute can read hf without a null check.
				if (hf == null) {
					hf = new DossierDetail4Json(false, "接口调用异常！");
				}

			} catch (Exception e) {
				e.printStackTrace();
				hf = new DossierDetail4Json(false, "接口调用异常！");
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			DialogUtil.dismissProgress();
			if (hf.success) {
				// The list is cleared first so that a repeated load replaces entries instead of
				// appending duplicates.
				transMRPics.clear();
				for (int i = 0; i < hf.data.dcList.size(); i++) {
					DossierDetail4Json.DossierAttachment itemTrans=	hf.data.dcList.get(i);
					TransMRPic itemMR = new TransMRPic();
					itemMR.name = itemTrans.fileType;
					itemMR.isSelected = false;
					itemMR.urls=new ArrayList<TransMRPic.Urls>();
					// An attachment with a null or empty image list is still added as a group,
					// with no URLs.
					if(itemTrans.imgs!=null&&itemTrans.imgs.size()>0){
						for(int j=0;j<itemTrans.imgs.size();j++){
							++num;
							TransMRPic.Urls item2=itemMR.new Urls();
							item2.url=itemTrans.imgs.get(j).imgUrl;
							item2.isItemSelected=false;
							itemMR.urls.add(item2);
						}
					}
					transMRPics.add(itemMR);
					firstFromMRPicAdapter.notifyDataSetChanged();
				}
			} else {

				Toast.makeText(context.getApplicationContext(), hf.msg,
						Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * Called on the UI thread after every selected image has been attempted and the dialog
	 * dismissed.
	 */
	public interface PriorityListener {
		public void refreshPriority();
	}

}

/*
 * Edits the image attachments of one medical-record entry. It reads the record id, upload uuid,
 * type, label and current image list from the launching Intent, then shows each image as a
 * thumbnail with a delete button. More images come from a multi-photo picker or a record-import
 * screen, and their results arrive in onActivityResult. After every change, showPohto rebuilds all
 * thumbnails and filelistUrl from allKvList, so the views and the pager URLs stay in list order.
 * On save, each entry whose id is empty is treated as not yet uploaded and is posted on its own
 * thread; only the call flagged as last dismisses progress and closes the screen.
 */
package com.galvoro.app.view.healthfile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solsanix.app.ImagePagerActivity;
import com.solsanix.app.util.DateUtil;
import com.solsanix.app.util.DownloadUtil;
import com.solsanix.app.util.FileDataUtil;
import com.fenrivan.followup.entity.KeyValue;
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

@SuppressLint("CommitPrefEdits")
public class DossierModifyActivity extends LoginIcareFilterActivity implements View.OnClickListener{
	private LinearLayout ll_dossier_item;
	private ImageView btn_image;
	
	private Button btn_save; 
	private String dossierId, uuid;
	/**
	 * Overwritten in onCreate by the "fileType" extra, and later by a popup choice.
	 */
	private String fileType="OP";
	/**
	 * savePic appends one entry per call, holding the given type, the upload uuid and today's
	 * date.
	 */
	private List<Uuid> uuids=new ArrayList<Uuid>();
	public List<String> mListData = new ArrayList<String>();
	public ListView lv_choice; 
	MRBSaveInfo mrbSaveInfo=new MRBSaveInfo();
	/**
	 * Built by showPohto in the same order as allKvList, so a thumbnail's index is also its start
	 * index in the image pager.
	 */
	ArrayList<String> filelistUrl=new ArrayList<String>();
	String fileName;
	/**
	 * Working image list: name holds a local path or an http URL, and an empty id marks an image
	 * that has not been uploaded yet.
	 */
	private List<KeyValue> allKvList=new ArrayList<KeyValue>();
	private List<KeyValue> nowKvList=new ArrayList<KeyValue>();
	private TextView tv_catalog;
	private PopupWindow popupWindow;
	public TextView tv_add_family;
	public MyStringAdapter mAdapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_case);
		setTitle("病历本详情");
		dossierId=getIntent().getStringExtra("dossierId");
		uuid=getIntent().getStringExtra("fileUuid");
		fileType=getIntent().getStringExtra("fileType");
		fileName=getIntent().getStringExtra("typeName");
		nowKvList=(ArrayList<KeyValue>) getIntent().getSerializableExtra("nowKvList");
		// The incoming entries go into a separate list, so later adds and removals change only
		// allKvList.
		allKvList.addAll(nowKvList);
		initView();
	}

	private void initView() {
		tv_catalog=(TextView) findViewById(R.id.tv_catalog);
		btn_save=(Button) findViewById(R.id.btn_save);
		btn_save.setOnClickListener(this);
		ll_dossier_item=(LinearLayout) findViewById(R.id.ll_photo);
		btn_image=(ImageView) findViewById(R.id.btn_image);		
		btn_image.setOnClickListener(this);
		tv_catalog.setText(fileName);		
		showPohto();
	}
	
	@SuppressWarnings("deprecation")
	protected void initPopuptWindow() {
		View popupWindow_view = getLayoutInflater().inflate(
				R.layout.popwindow_mrb, null, false);
		lv_choice = (ListView) popupWindow_view.findViewById(R.id.lv_mrb);
		mAdapter = new MyStringAdapter(DossierModifyActivity.this, mListData);
		lv_choice.setAdapter(mAdapter);
		lv_choice.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				tv_catalog.setText(mListData.get(position));
				// Labels are matched exactly. A label that matches none of the six leaves the
				// previous fileType in place.
				if("手术".equals(mListData.get(position))){
					fileType="OP";
				}else if("诊断".equals(mListData.get(position))){
					fileType="DI";
				}else if("检查化验".equals(mListData.get(position))){
					fileType="EX";
				}else if("药物".equals(mListData.get(position))){
					fileType="DR";
				}else if("病状体征".equals(mListData.get(position))){
					fileType="S";
				}else if("其它".equals(mListData.get(position))){
					fileType="OT";
				}
				popupWindow.dismiss();
			}
		});
		// 创建一个PopuWidow对象
		popupWindow = new PopupWindow(popupWindow_view,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, true);
		popupWindow_view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				return false;
			}
		});
		//添加pop窗口关闭事件
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				setBackgroundAlpha(DossierModifyActivity.this,1f);
			}});
	}
	/**
	 * An alpha of exactly 1 clears the dim flag, and any other value turns dimming on. Either way,
	 * setAttributes must run afterwards for the new alpha to apply.
	 */
	public static void setBackgroundAlpha(Activity context,float bgAlpha)
	{
	    WindowManager.LayoutParams lp = context.getWindow().getAttributes();
	    lp.alpha = bgAlpha; //0.0-1.0
	    if (bgAlpha == 1){    
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else{  
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);  
        }  
	    context.getWindow().setAttributes(lp);
	}
	/**
	 * 显示图片
	 */
	@SuppressWarnings("deprecation")
	private void showPohto(){
		// Old rows are cleared first, so repeated calls do not stack duplicate thumbnails.
		ll_dossier_item.removeAllViews();
		filelistUrl.clear();
		for(int j=0;j<allKvList.size();j++){
			if(allKvList.get(j).name.indexOf("http://")==-1){
				filelistUrl.add("file://"+allKvList.get(j).name);
			}else{
				filelistUrl.add(allKvList.get(j).name);
			}
		}
		for(int i=0;i<allKvList.size();i++){
			LinearLayout temp=(LinearLayout) getLayoutInflater().inflate(R.layout.page_dossier_add_image, null);
			ImageView iv_dossier_img=(ImageView) temp.findViewById(R.id.iv_dossier_img);
			ImageView iv_del=(ImageView) temp.findViewById(R.id.iv_del);
			// The index is valid only until the list changes, which is why every removal is
			// followed by a full rebuild.
			final int position=i;
			iv_del.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {					
					delRecordOnServer(allKvList.get(position).id,position);					
				}
			});
			String imgUrl=allKvList.get(i).name;
			if(imgUrl.indexOf("http://")==-1){
				DownloadUtil.loadImage(iv_dossier_img, "file://"+imgUrl, R.drawable.img_pic, R.drawable.img_pic, R.drawable.img_pic);
			}else{
				DownloadUtil.loadImage(iv_dossier_img, imgUrl, R.drawable.img_pic, R.drawable.img_pic, R.drawable.img_pic);
			}
			ll_dossier_item.addView(temp);
			final int itemIndex=i;
			iv_dossier_img.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The array is taken at click time, so it reflects the list as it is then.
					String[] arrayUrl = filelistUrl.toArray(new String[filelistUrl.size()]);
					startImagePagerActivity(itemIndex, arrayUrl);
				}
			});
		}
	}
	/** Starts an image pager activity. */
	private void startImagePagerActivity(int position, String[] imageUrls) {
		Intent intent = new Intent(this, ImagePagerActivity.class);
		intent.putExtra("com.nostra13.example.universalimageloader.IMAGES", imageUrls);
		intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", position);
		startActivity(intent);
	}
	/**
	 * 存储文件
	 * @param path
	 */
	private void savePic(String fileType,String path,final boolean isFiishFlag){
		// The upload is tied to the business id uuid with business type "MR".
		final Map<String, String> params = new HashMap<String, String>();
		params.put("uploadAttachmentDto.uploadAttachment.businessId", uuid);
		params.put("uploadAttachmentDto.uploadAttachment.businessType", "MR");
		Uuid uuidList=new Uuid();
		uuidList.typeId=fileType;
		uuidList.uuid=uuid;
		uuidList.happeningDate=DateUtil.getNowDateTime("yyyy-MM-dd");
		uuids.add(uuidList);
		// The image is compressed to a new file, and that file's name and bytes are what get
		// uploaded.
		String newPath = ImageUtils.getCompressedImagePath(path, "1280", "720", true, 300);
		final File file = new File(newPath);
		//普通图片文件上传，非头像
		final FormFile formfile=new FormFile(file.getName(), FileDataUtil.getBytesFromFile(file), "upload", null);
		// The upload thread starts only if the compressed file exists. Otherwise the last call
		// still dismisses the progress dialog and finishes.
		if (file.exists()) {
			new Thread(){
				PostFile4Json f4j;
				public void run() {
					FormFile[] formfiles = {formfile};
					// A thrown exception becomes a failed result, so the UI callback always runs
					// and the last call can still close the screen.
					try {
						f4j = AskExpertService.getInstance().postFileNew(params,formfiles, "MR", uuid, false);
					} catch (Exception e) {
						f4j = new PostFile4Json();
						f4j.success=false;
						f4j.msg=e.getMessage();
						e.printStackTrace();
					}
					runOnUiThread(new Runnable() {
						public void run() {
							// A toast appears for each failed upload. The flagged call finishes
							// the activity whether its own upload succeeded or not.
							if (!f4j.success) {
								showToast("照片上传失败!");
							}
							if(isFiishFlag){
								dismissProgress();
								finish();
							}
						}
					});
				}
			}.start();
		} else if (isFiishFlag) {
			showToast("照片上传失败!");
			dismissProgress();
			finish();
		}
	}
	
	/**
	 * 从服务器端删除文件
	 * @param photoId
	 * @param position
	 */
	protected void delRecordOnServer(final String photoId, final int position) {
		// An entry with an empty or null id exists only locally, so it is dropped without a server
		// call.
		if("".equals(photoId)||photoId==null){
			allKvList.remove(position);
			showPohto();
		}else{
			// The server delete runs off the UI thread, and the entry is removed from the list
			// only when the server reports success.
			showProgress();
			new Thread() {
				BaseBeanMy bm;
				public void run() {
					bm = AskExpertService.getInstance().delFileIdNew(photoId);
					runOnUiThread(new Runnable() {
						public void run() {
							dismissProgress();
							if (bm.success) {
								allKvList.remove(position);
								showPohto();
							} else {
								showToast("删除失败!");
							}
						}
					});
				}
			}.start();	
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored, so data is read only after RESULT_OK.
		if (resultCode != RESULT_OK) {
			return;
		} 
		switch (requestCode) {
			case 1003:// 多照片模式，选择照片上传
				ArrayList<String> select = data.getStringArrayListExtra("select_result");
				for (int i = 0; i < select.size(); i++) {
					// The empty id marks the picked path as new, so the next save uploads it.
					KeyValue kv=new KeyValue("", select.get(i));
					allKvList.add(kv);
				}
				showPohto();
				break;
			case 1004:// 读取病历档案
				// Each returned group's dataList is flattened, and every item becomes a new,
				// unuploaded entry.
				List<KeyValueList> kvList=(List<KeyValueList>) data.getSerializableExtra("kvList");
				for(int i=0;i<kvList.size();i++){
					for(int j=0; j<kvList.get(i).dataList.size(); j++){
						allKvList.add(new KeyValue("",kvList.get(i).dataList.get(j)));
					}
				}
				showPohto();
				break;		
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_image:
			ImageUtils.showMultiSelectPhotoDialog(this);
			break;
		case R.id.btn_save:
			// Only entries with empty ids are uploaded. For ids ["5", "", ""], index 1 uploads
			// with false and index 2 with true, which then closes the screen. Progress is shown
			// only when index 0 is itself new.
			for(int i=0;i<allKvList.size();i++){
				if("".equals(allKvList.get(i).id)){
					if(i==0){
						showProgress();
					}
					if(i==allKvList.size()-1){
						savePic("MRB",allKvList.get(i).name,true);
					}else{
						savePic("MRB",allKvList.get(i).name,false);
					}
				}
			}
			break;

		default:
			break;
		}
	}

}

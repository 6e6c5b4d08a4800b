/*
 * Screen where a logged-in user writes a quick question, picks the patient (self or a family
 * member) and a department, attaches photos and submits them as one bill. Typed text is saved as a
 * draft in shared preferences when leaving and restored on the next open; a successful submit
 * clears it. Photos from the gallery or camera are decoded, re-saved as JPEG under the app path,
 * then uploaded on a background thread under mFileId, and each successful upload adds a thumbnail
 * that can be deleted on the server. Submitting builds a QuickQuestBill from the views' text and
 * tags and carries the same mFileId, so the uploaded images and the bill share one business id.
 * Every network call here runs on a new Thread and posts its result back through runOnUiThread.
 */
package com.galvoro.app.view.ask;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.com.miverel.app.util.DialogUtil;
import cn.com.miverel.app.util.Validator;

import com.hotimg.utils.FileUtils;
import com.solsanix.app.util.BitmapUtil;
import com.solsanix.app.util.DateUtil;
import com.solsanix.app.util.DownloadUtil;
import com.solsanix.app.util.FileDataUtil;
import com.solsanix.app.util.LogMe;
import com.solsanix.app.util.PhoneUtil;
import com.amapv1.apis.util.ToastUtil;
import com.galvoro.app.AppConfig;
import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.entity.File4Json;
import com.galvoro.app.entity.FormFile;
import com.galvoro.app.entity.MyFamily;
import com.galvoro.app.entity.MyFamily4Json;
import com.galvoro.app.entity.ParentDepartListData;
import com.galvoro.app.entity.PostFile4Json;
import com.galvoro.app.entity.QuestOrder;
import com.galvoro.app.entity.QuickQuestBill;
import com.galvoro.app.service.AskExpertService;
import com.galvoro.app.service.FindUserRelativeService;
import com.galvoro.app.util.CommonlyUsedTools;
import com.galvoro.app.util.FileProvider7;
import com.galvoro.app.view.sliderdelete.MyFamilyActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 快咨询界面
 */
public class QuickQuestionActivity extends LoginIcareFilterActivity {

    private EditText et_question;
    private ImageView btn_image;
    private TextView tv_family, tv_department, tv_family_phone, tv_gender_age;
    private LinearLayout rl_department, rl_family;
    View view;
    private String type_code;
    String userId;
    private MyApplication mApp;
    DisplayMetrics dm;
    int screenWidth, screenHeigh;
    LayoutInflater inflater;
    public PopupWindow pop;
    ImageView iv_talk_rec;
    TextView tv_all_depart11;
    private ListView lv_dep_pop;
    private String gender = "";
    private int age = 0;
    /**
     * Set from the picked family member's selfFlag: "1" when that member is the user, "2" for
     * anyone else.
     */
    private String relationship = "1";
    private String phoneNum;
    private String str_question;
    private LinearLayout ll_photo;
    /**
     * Patient record; getFamily sets it to the member flagged as self, and a family picker result
     * replaces it.
     */
    private MyFamily patUser;
    private MyFamily4Json r4j;
    /**
     * Most recently decoded image; it is recycled before each new decode and after a successful
     * upload to release its pixel memory.
     */
    private Bitmap photo = null;
    /**
     * One bill object reused across submit attempts; its fields are overwritten each time
     * submitDataToServer runs.
     */
    QuickQuestBill qqb = new QuickQuestBill();
    private List<ParentDepartListData> parentListData = new ArrayList<ParentDepartListData>();
    ParentDepartListData quanke = new ParentDepartListData();
    /**
     * Request codes that onActivityResult switches on to tell the gallery, cropper, camera, family
     * picker and department picker apart.
     */
    private final static int REQUEST_CODE_IMAGE = 0;
    private final static int REQUEST_CODE_CAMERA = 1;
    private final static int REQUEST_CODE_RESULT = 2;
    private final static int REQUEST_CODE_FAMILY = 3;
    private final static int REQUEST_CODE_DEPARTMENT = 4;
    private DepartListAdapter parentDepartListAdapter;
    /**
     * Saved JPEG copies and the camera temp file both live under AppConfig.DB_PATH.
     */
    private String mPhoto_cut_path = AppConfig.DB_PATH;
    private String mPhoto_name_temp ="photo_temp.png";
    private String mPhoto_camera_path = AppConfig.DB_PATH;
    /**
     * Camera output target; set when the picture dialog is used and read back in the camera
     * result.
     */
    private File mCurrentPhotoFile;

    /**
     * Generated once per activity instance; every image upload uses it as the attachment
     * businessId and the bill sends it as fileUuid, tying the images to the question.
     */
    private String mFileId = PhoneUtil.generateUUID();
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quick_question);
        setTitle("快咨询");

        tv_rightImage.setVisibility(View.VISIBLE);
        tv_rightImage.setText("提交");
        tv_rightImage.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Disabled before submitting and re-enabled only when validation or the server
                // rejects the bill, so repeated taps cannot post it twice.
                tv_rightImage.setClickable(false);
                submitDataToServer();
            }
        });
        tv_leftImage.setOnClickListener(new View.OnClickListener() {

     	   @Override
     	   public void onClick(View v) {
     		   saveLastQue(et_question.getText().toString().trim());
     		   showExitdialog("您编辑的内容将继续保存");
     	   }
        });

        quanke.dep_name="全科";
		if(tv_leftImage!=null){
			// This listener replaces the one set just above, so the left button goes through
			// onBackPressed, which saves the draft and shows the same dialog.
			tv_leftImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onBackPressed();
				}
			});
		}
        // Without a logged-in user, hand off to login and return before any view code reads mUser.
        if (mUser == null) {
            toLoginActivity(getClass().getName());
            this.finish();
            return;
        } else {
            userId = mUser.getId();
            str_question = getIntent().getStringExtra("question_content");
        }

        if (null != mUser) {
            // Starts the background family load that fills patUser with the self record.
            getFamily();
        }
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeigh = dm.heightPixels;

        parentDepartListAdapter = new DepartListAdapter(this, parentListData);
        rl_department = (LinearLayout) findViewById(R.id.rl_department);
        tv_department = (TextView) findViewById(R.id.tv_department);
        rl_department.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 Intent intent = new Intent(QuickQuestionActivity.this,
                 ChooseDeptListActivity.class);
                 startActivityForResult(intent, REQUEST_CODE_DEPARTMENT);
            }
        });
        rl_family = (LinearLayout) findViewById(R.id.rl_family);
        tv_family = (TextView) findViewById(R.id.tv_family);
        // Patient defaults to the user; the tag carries the id that submitDataToServer reads as
        // patientId.
        tv_family.setText(mUser.getName());
        tv_family.setTag(mUser.getId());
        rl_family.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QuickQuestionActivity.this,
                        MyFamilyActivity.class);
                intent.putExtra("flag", "1");
                startActivityForResult(intent, REQUEST_CODE_FAMILY);
            }
        });
        iv_talk_rec = (ImageView) findViewById(R.id.iv_talk_rec);
        
        ll_photo = (LinearLayout) findViewById(R.id.ll_photo);
        et_question = (EditText) findViewById(R.id.et_question);
        tv_family_phone = (TextView) findViewById(R.id.tv_family_phone);
        tv_family_phone.setText(mUser.getTelephone());
        // Restores an unsent draft saved by saveLastQue; an empty stored value leaves the field
        // blank and unfocused.
        SharedPreferences Lastque = this.getSharedPreferences("QuickLst",MODE_PRIVATE);
        if(!"".equals(Lastque.getString("quicklst", ""))){
        	et_question.setText(Lastque.getString("quicklst", ""));
        	et_question.requestFocus();
        }

        et_question.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
            	// Stops the scrolling parent from stealing the drag so the multi-line field can
            	// scroll itself, and gives control back on ACTION_UP; returning false keeps normal
            	// EditText handling.
            	v.getParent().requestDisallowInterceptTouchEvent(true);
                if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                	v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });

        tv_gender_age = (TextView) findViewById(R.id.tv_gender_age);

        // Any gender code other than "1" is shown as female here.
        if ("1".equals(mUser.getGenderCode())) {
            gender = "男";
        } else {
            gender = "女";
        }

        age = CommonlyUsedTools.getAgeByBirthday(mUser.getBirthDate());
        // Shows text such as "男 30岁"; the same text is appended to the question on submit.
        tv_gender_age.setText(gender + " " + age + "岁");
        tv_gender_age.setTextSize(16);

        btn_image = (ImageView) findViewById(R.id.btn_image);
        btn_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectDialog();
            }
        });
    }

	@Override
    public void onBackPressed() {
    	saveLastQue(et_question.getText().toString().trim());
    	showExitdialog("您编辑的内容将继续保存");
    }
    private void showSelectDialog() {
        final CharSequence[] items = { "手机相册", "手机拍照" };
        new AlertDialog.Builder(this).setTitle("上传图片资料")
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                    	// Deleting the old temp file first means a stale capture from an earlier
                    	// attempt is never read back as the new photo.
                    	mCurrentPhotoFile = new File(mPhoto_camera_path, mPhoto_name_temp);
                    	if( mCurrentPhotoFile.exists()) mCurrentPhotoFile.delete();
                    	
                        // item是所选方式在items数组中的下标：0为相册，1为拍照
                        if (item == 0) {
                            Intent intent1 = new Intent(Intent.ACTION_PICK, null);
                            intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    "image/*");
                            startActivityForResult(intent1, REQUEST_CODE_IMAGE);

                        } else if (item == 1) {
                            // 这里是跳转到相机的照相方式
                            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                            // The camera app writes its picture through this content URI into
                            // mCurrentPhotoFile, which the REQUEST_CODE_CAMERA case reads back.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider7.getUriForFile(QuickQuestionActivity.this, mCurrentPhotoFile));
                            startActivityForResult(intent, REQUEST_CODE_CAMERA);
                        } else {
                            dialog.cancel();
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cases that take a returned Intent leave early when it is null, which is what a cancelled
        // picker delivers.
        ContentResolver resolver = this.getContentResolver();

        Uri originalUri = null;
        switch (requestCode) {
        case REQUEST_CODE_IMAGE:

            if (data == null) {
                return;
            }
            originalUri = data.getData(); // 获得图片的uri
            try {
                // Free the previous bitmap before decoding a new one so two full images are not
                // held at once.
                if (photo != null && !photo.isRecycled()) {
                    photo.recycle();
                    System.gc();
                }
                InputStream in = resolver.openInputStream(originalUri);
                try {
                    photo = BitmapFactory.decodeStream(in);
                } finally {
                    FileUtils.closeInputStream(in);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A failed decode is only logged; whether an upload happens depends on the bitmap
            // returned by the save step below.
            if( photo == null){
                Log.d("msg","处理失败");
            }

            try {
                // Re-saves the image as a new JPEG named by createJpgFileName, and only a non-null
                // result is uploaded from that path.
                String path = mPhoto_cut_path+"/"+this.createJpgFileName();
                photo = CommonlyUsedTools.saveImageView(path, photo);
                if( photo != null){
                    uploadImageAsyn(path);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            break;
        case REQUEST_CODE_RESULT:
            break;
        case REQUEST_CODE_CAMERA:
            // Returns the file chosen in the dialog, or rebuilds the same temp path if the field
            // is null.
            mCurrentPhotoFile = getCurrTempFile();
            ContentResolver cr = this.getContentResolver();
            Uri uri = FileProvider7.getUriForFile(this, mCurrentPhotoFile);
            try {
                if (photo != null && !photo.isRecycled()) {
                    photo.recycle();
                    System.gc();
                }
                InputStream in = cr.openInputStream(uri);
                try {
                    photo = BitmapFactory.decodeStream(in);
                } finally {
                    FileUtils.closeInputStream(in);
                }
                String path = mPhoto_cut_path+"/"+this.createJpgFileName();
                try {
                    photo = CommonlyUsedTools.saveImageView(path, photo);
                    if( photo != null){
                        uploadImageAsyn(path);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            break;
        case REQUEST_CODE_FAMILY:
            if (data == null) {
                return;
            }
            patUser = (MyFamily) data.getSerializableExtra("patUser");
            if (patUser != null) {
                tv_family.setText(patUser.name);
                tv_family.setTag(patUser.id);
                tv_family_phone.setText(patUser.telephone);
                // Codes other than "1" and "2" leave the previously shown gender in place.
                if ("1".equals(patUser.gender_code)) {
                    gender = "男";
                } else if ("2".equals(patUser.gender_code)) {
                    gender = "女";
                }
                age = CommonlyUsedTools.getAgeByBirthday(patUser.birth_date);
                // Wrapped in parentheses here, unlike the onCreate text, and this text becomes the
                // suffix appended to the question.
                tv_gender_age.setText("(" + gender + " " + age + "岁)");
                if ("1".equals(patUser.selfFlag)) {
                    relationship = "1";
                } else {
                    relationship = "2";
                }

                // Keeps the picked member's phone alongside the one shown in tv_family_phone.
                phoneNum = patUser.telephone;
            }
            break;

        case REQUEST_CODE_DEPARTMENT:
            if (data == null) {
                return;
            }
            // An empty department name leaves the current choice and its tag unchanged; the tag is
            // what submit sends as dept.
            String depart = (String) data.getSerializableExtra("depart");
            String departId = (String) data.getSerializableExtra("departId");
            if (!"".equals(depart)) {
                tv_department.setText(depart);
                tv_department.setTag(departId);
            }
            break;
        }
    }

    private String createJpgFileName() {
        // Names the file as telephone_yyyyMMddHHmmss.jpg, so two saves within the same second
        // share a name.
        String fileName = this.getCurrUserICare().getTelephone()+"_"+DateUtil.getNowDateTime("yyyyMMddHHmmss")+".jpg";
        LogMe.d(fileName);
        return fileName;
    }

    private void uploadImageAsyn(String path) {
        // The progress dialog stays up until the background upload posts its result.
        DialogUtil.showProgress(QuickQuestionActivity.this);
		LogMe.d("===============mFileId:" + mFileId);
		Map<String, String> params = new HashMap<String, String>();
		params.put("uploadAttachmentDto.uploadAttachment.businessId", mFileId);
		params.put("uploadAttachmentDto.uploadAttachment.businessType", "A");
		final File file = new File(path);
		// The file's bytes are read here on the UI thread before the upload thread starts.
		final FormFile formFile = new FormFile(file.getName(), FileDataUtil.getBytesFromFile(file),"upload", null);
		new Thread() {
			PostFile4Json f4j;
			public void run() {
				FormFile[] formfiles = new FormFile[]{formFile};
				try {
					// Business type "A" matches the businessType parameter put in params above.
					f4j = AskExpertService.getInstance().postFileNew(params, formfiles,
							"A", mFileId, false);
				} catch (Exception e) {
					// Any exception becomes a failed result carrying its message, so the UI
					// callback always gets a non-null f4j.
					f4j = new PostFile4Json();
					f4j.success = false;
					f4j.msg = e.getMessage();
					e.printStackTrace();
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						DialogUtil.dismissProgress();
						if(f4j.success){
							if( photo != null && !photo.isRecycled()){  //释放内存中的bitmap
			        			photo.recycle();
			        			System.gc();
			        		}
							// Only the first returned file record is used; its id becomes the
							// thumbnail's tag for later deletion.
							updateUI(f4j.data.get(0), file, path);
						}else{
							showToast("文件上传失败!");
						}
					}
				});
			}
		}.start();
    }

    /**
     * 内部图片显示
     * 
     * @param url
     */
    public void disPic(String url) {
        // Shows an image from a URL without a delete option; INVISIBLE hides the delete icon but
        // keeps its space in the layout.
        RelativeLayout ll_cantainer = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.inner_photo, null);
        ImageView view = (ImageView) ll_cantainer.findViewById(R.id.iv_photo);
        ((ImageView) ll_cantainer.findViewById(R.id.iv_del)).setVisibility(View.INVISIBLE);

        // A blank URL still adds an empty container to ll_photo.
        if (!Validator.isBlank(url)) {
            try {
                DownloadUtil.loadImage(view, url, R.drawable.load_false, R.drawable.load_false, R.drawable.load_false);
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
        ll_photo.addView(ll_cantainer);
    }
    
    /**
     * 上传完成后更新ui
     * @param fileInfo
     * @param file
     * @param path
     */
    private void updateUI(File4Json.FileInfo fileInfo, final File file, String path){
    	final RelativeLayout ll_cantainer = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.inner_photo, null);
		ImageView view = (ImageView) ll_cantainer.findViewById(R.id.iv_photo);
		ImageView del = (ImageView) ll_cantainer.findViewById(R.id.iv_del);
		// Uses a downscaled copy of the saved file for the thumbnail, since the full bitmap was
		// recycled after upload.
		view.setImageBitmap(BitmapUtil.getSmallBitmap(path));
		// The server file id stored here is what delImageOnServer sends to delete the image.
		ll_cantainer.setTag(fileInfo.id);
		del.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				delImageOnServer(ll_cantainer);
			}
		});
		view.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent =new Intent(Intent.ACTION_VIEW);
				// Opens the locally saved JPEG in an external viewer through a content URI.
				intent.setDataAndType(FileProvider7.getUriForFile(QuickQuestionActivity.this, file), "image/*");
				startActivity(intent);
			}
		});

		ll_photo.addView(ll_cantainer);
    }
    
	 /**
     * 删除服务器图片
     * @param ll_cantainer
     */
	protected void delImageOnServer(final RelativeLayout ll_cantainer) {
		showProgress();
		new Thread(){
			BaseBeanMy result;
			public void run() {
				// Reads the server file id that updateUI stored in the container's tag.
				String fileId = ll_cantainer.getTag().toString();
				result = AskExpertService.getInstance().delFileIdNew(fileId);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissProgress();
						// The thumbnail is removed only after the server confirms deletion; on
						// failure it stays and a toast is shown.
						if(result.success){
							ll_photo.removeView(ll_cantainer);
						}else{
							showToast("图片删除失败!");
						}
					}
				});
			}
		}.start();
	}

    public void startPhotoZoom(Uri uri) {
        // Starts the system crop action for a square 1:1 crop scaled to 320x320, with the result
        // sent back under REQUEST_CODE_RESULT.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        // Asks the cropper to return the cropped bitmap inside the result Intent's extras instead
        // of writing a file.
        intent.putExtra("return-data", true);

        startActivityForResult(intent, REQUEST_CODE_RESULT);
    }
    
    private File getCurrTempFile() {
        // Rebuilds the temp file from the fixed path and name when no dialog choice has set it.
        if (mCurrentPhotoFile == null) {
            mCurrentPhotoFile = new File(mPhoto_camera_path, mPhoto_name_temp);
        }
        return mCurrentPhotoFile;
    }
    
    private void submitDataToServer() {

        qqb.userId = userId; // 发单人id
        // When the patient label is "本人" or empty the user is the patient; otherwise the tag from
        // the family picker (or the user's own id from onCreate) is used.
        if (!"本人".equals(tv_family.getText().toString()) && !"".equals(tv_family.getText().toString())) {
            qqb.patientId = (String) tv_family.getTag(); // 病患id
        } else {
            qqb.patientId = qqb.userId;
        }
        String question = et_question.getText().toString().trim();
        // Questions are trimmed first; an empty one or one under 10 characters is rejected, so a
        // 9-character text fails and a 10-character text passes.
        if ("".equals(question)) {
            ToastUtil.show(QuickQuestionActivity.this, "亲，您还没描述您的问题呢！");
            tv_rightImage.setClickable(true);
            return;
        } else if (question.length() < 10) {
            ToastUtil.show(QuickQuestionActivity.this, "亲，描述太简单不利于医生判断病情哦！");
            tv_rightImage.setClickable(true);
            return;
        } else if (tv_gender_age.getText().toString() != null && !"".equals(tv_gender_age.getText().toString())) {
            // Appends the gender and age label, e.g. a question followed by "(男 30岁)" after a
            // family pick.
            qqb.question = question + tv_gender_age.getText().toString();// 问题描述

        } else {
            qqb.question = question;// 问题描述
        }
        // Department id comes from the tag set by the department picker result.
        qqb.dept = (String) tv_department.getTag();// 科室类别
        qqb.fileUuid = mFileId;

        DialogUtil.showProgress(QuickQuestionActivity.this);
        new Thread() {
            QuestOrder questOrder = null;

            public void run() {

                questOrder = AskExpertService.getInstance().submitQuestBill(qqb);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.dismissProgress();
                        // On success the draft is cleared and the screen closes; on failure the
                        // button is enabled again and the server message is shown.
                        if (questOrder.success) {
                            showToast("问题提交成功！");
                            deleteLastQue();
                            toMainActivity();
                            finish();
                        } else {
                            tv_rightImage.setClickable(true);
                            showToast(questOrder.msg);
                        }
                    }
                });
            }
        }.start();
    }
    /**
     * 加载家庭成员信息
     */
    public void getFamily() {
        new Thread() {
            public void run() {
                String userId = mUser.getId();
                // Loads the user's family list on this worker thread.
                r4j = FindUserRelativeService.getInstance().loadMyFamily(userId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtil.dismissProgress();
                        if (r4j.success) {
                            try {
                                // Takes the first member whose selfFlag is "1" as patUser;
                                // exceptions from the list are caught and only logged.
                                for (int i = 0; i < r4j.data.size(); i++) {
                                    String type_code = r4j.data.get(i).selfFlag;
                                    if ("1".equals(type_code)) {
                                        patUser = r4j.data.get(i);
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            showToast(r4j.msg);
                        }
                    }
                });
            }
        }.start();
    }
    
    /**
     * 删除本地上次未提交问题的临时存储
     */
    public void deleteLastQue(){
    	// Clears every key in the "QuickLst" preferences file, not only the draft key.
    	SharedPreferences quickLst = this.getSharedPreferences("QuickLst", MODE_PRIVATE);
    	SharedPreferences.Editor editor = quickLst.edit();
    	editor.clear();
    	editor.commit();    
    }
    /**
     * 保存本次未提交的问题进本地
     */
    public void saveLastQue(String str){
    	SharedPreferences quickLst = this.getSharedPreferences("QuickLst", MODE_PRIVATE);
    	SharedPreferences.Editor editor = quickLst.edit();
    	// Stores the draft under "quicklst"; commit writes synchronously before the exit dialog
    	// appears.
    	editor.putString("quicklst",str);
    	editor.commit();    
    }
}

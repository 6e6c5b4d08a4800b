/*
 * Shows a user's physical-exam or medical-record entries as a stacked deck of cards and opens the
 * matching detail screen when a card is tapped. onCreate reads the "isPhysical" and "userId"
 * extras, fills mEntries from the local SQLite database, then gives DeckView a callback that pulls
 * the list through getData and fills each card through loadViewDataInternal. The query reads one
 * of two tables, chosen by isPhysical, and attaches each record's photos from the attachment
 * table. The callback and the dismiss handling share mEntries, so a dismissed card leaves the deck
 * once notifyDataSetChanged runs.
 */
package com.galvoro.app.view.healthrecord.deckview;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;

import com.galvoro.app.R;
import com.galvoro.app.base.LoginIcareFilterActivity;
import com.galvoro.app.sql.DBManager;
import com.galvoro.app.sqlentity.HealthAttachment;
import com.galvoro.app.util.CommonlyUsedTools;
import com.galvoro.app.view.healthrecord.MedicalPhysicalExDetailActivity;
import com.galvoro.app.view.healthrecord.MedicalRecordsDetailActivity;
import com.galvoro.app.view.healthrecord.Photo;
import com.galvoro.app.view.healthrecord.SFMedicalPhysicalExDetailActivity;
import com.galvoro.app.view.healthrecord.SFMedicalRecordsDetailActivity;
import com.galvoro.app.view.healthrecord.TestItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/********************************************************************
 * 就诊卡片堆积效果类，加载用户的体检或病历资料以便查看
 *****************************************************************/
public class DeckViewSampleActivity extends LoginIcareFilterActivity {

    DeckView<TestItem> mDeckView;
    ArrayList<TestItem> mEntries = new ArrayList<TestItem>();
    /**
     * A value of -1 means no initial scroll; onCreate only posts a scroll when the value differs
     * from -1.
     */
    int scrollToChildIndex = -1;
    private SQLiteDatabase db;
    private List<TestItem> listTestItem = new ArrayList<TestItem>();
    private String userId;
    /**
     * "0" selects physical-exam records and "1" selects medical records. Any other value loads no
     * rows and makes card clicks do nothing.
     */
    private String isPhysical;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deck_view_sample);
        isPhysical = getIntent().getStringExtra("isPhysical");
        userId = getIntent().getStringExtra("userId");
        db = DBManager.getDB();
  		// The query reads isPhysical, userId and db, so it must run after they are set. It also
  		// runs before initialize, so the deck's first getData call already sees the loaded rows.
  		mEntries.addAll(queryDossorOrPhysicalByUserId());
        mDeckView = (DeckView<TestItem>) findViewById(R.id.deckview);
        DeckView.Callback<TestItem> callback = new DeckView.Callback<TestItem>() {
            @Override
            public ArrayList<TestItem> getData() {
                return mEntries;
            }

            @Override
            public void loadViewData(WeakReference<DeckChildView<TestItem>> viewCb, TestItem triggeringItemData) {
                loadViewDataInternal(triggeringItemData, viewCb);
            }

            @Override
            public void unloadViewData(TestItem itemData) {
                // Do nothing for this sample
            }

            @Override
            public void onViewDismissed(TestItem itemData) {
                // This removes the item from the same list that getData returns, so the notify
                // call redraws the deck without the dismissed card.
                mEntries.remove(itemData);
                mDeckView.notifyDataSetChanged();
            }

            @Override
            public void onItemClick(TestItem itemData) {
            	Intent intent = null;
        		if("0".equals(isPhysical)){//体检页面
        			if(!TextUtils.isEmpty(itemData.csm_healing_id)){//带有csm_healing_id的体检记录
        				intent = new Intent(DeckViewSampleActivity.this, SFMedicalPhysicalExDetailActivity.class);
        				intent.putExtra("csmHealingId", itemData.csm_healing_id);
        			}else{
        				intent = new Intent(DeckViewSampleActivity.this, MedicalPhysicalExDetailActivity.class);
        			}
        		}else if("1".equals(isPhysical)){//诊疗页面
        			if(!TextUtils.isEmpty(itemData.csm_healing_id)){//带有csm_healing_id的诊疗记录
        				intent = new Intent(DeckViewSampleActivity.this, SFMedicalRecordsDetailActivity.class);
        				intent.putExtra("csmHealingId", itemData.csm_healing_id);
        			}else{
        				intent = new Intent(DeckViewSampleActivity.this, MedicalRecordsDetailActivity.class);
        			}
        		}else{
        			// An unrecognised isPhysical value ignores the click, so no null intent
        			// reaches the lines below.
        			return;
        		}
        		// Both branches meet here, and the record id goes out as "dossierId" whichever
        		// table it came from. The finish call closes the deck, so going back from the
        		// detail screen skips it.
        		intent.putExtra("dossierId", itemData.id);
        		startActivity(intent);
        		finish();
            }

            @Override
            public void onNoViewsToDeck() {
            	// Dismissing the last card leaves nothing to show, so the screen closes.
            	finish();
            }
        };
        mDeckView.initialize(callback);

        // Scroll to a child if we were requested to
        if (scrollToChildIndex != -1) {
            // The scroll is posted to the view's message queue, so it runs after onCreate returns
            // rather than during initialization.
            mDeckView.post(new Runnable() {
                @Override
                public void run() {
                    DeckViewSampleActivity.this.mDeckView.scrollToChild(scrollToChildIndex);
                }
            });
        }
    }

    /* Hands the item data and the cache path to the child view */
    void loadViewDataInternal(final TestItem itemData,
            final WeakReference<DeckChildView<TestItem>> viewCb) {
    	// The card view can be reclaimed while the reference is held. When that has happened, no
    	// data is loaded.
    	if(viewCb.get() != null) {
            // Any value other than "0" uses the "dossier" cache path.
            String catchFileName = "0".equals(isPhysical) ? CommonlyUsedTools.getCatchFilePath(this, "physical"):CommonlyUsedTools.getCatchFilePath(this, "dossier");
            viewCb.get().onDataLoaded(itemData, itemData, db, catchFileName);
    	}
    }
    
    public List<TestItem> queryDossorOrPhysicalByUserId(){
    	Cursor cursor;
    	List<TestItem> list = new ArrayList<TestItem>();
    	if("0".equals(isPhysical)){//查询体检单
    		String sql = "SELECT * FROM t_health_physical WHERE user_id =? and BeLong_userID=?";
    		cursor = db.rawQuery(sql, new String[]{String.valueOf(userId), String.valueOf(mUser.getId())});
    		while (cursor.moveToNext()) {
    			TestItem tmp = new TestItem();
    			tmp.id = cursor.getString(cursor.getColumnIndex("id"));
    			tmp.hospital = cursor.getString(cursor.getColumnIndex("hospital"));
    			tmp.is_encryption = cursor.getString(cursor.getColumnIndex("is_encryption"));
				tmp.date = cursor.getString(cursor.getColumnIndex("physical_date"));
    			// isSF is true only for a non-null, non-empty csm_healing_id. For example, null or
    			// "" gives false, while any other text gives true.
    			if(cursor.getString(cursor.getColumnIndex("csm_healing_id"))!=null&&(!"".equals(cursor.getString(cursor.getColumnIndex("csm_healing_id"))))){
					tmp.isSF = true;
				}else{
					tmp.isSF = false;
				}
				tmp.type = "体检";
				// flag uses the opposite coding from isPhysical: exam rows get "1" here even
				// though isPhysical is "0" for exams.
				tmp.flag = "1";
				tmp.csm_healing_id = cursor.getString(cursor.getColumnIndex("csm_healing_id"));
				tmp.general_examination_suggestion = cursor.getString(cursor.getColumnIndex("general_examination_suggestion"));
				tmp.photos = new ArrayList<Photo>(); 
				// Photos are matched on dossier_id using this record's id, for exam rows and
				// medical-record rows alike.
				tmp.photos.addAll(selectPhotoByDossierId(tmp.id));
				list.add(tmp);
			}
    		cursor.close();
    	}else if("1".equals(isPhysical)){//查询病历
    		String sql = "SELECT * FROM t_health_dossier WHERE user_id =? and BeLong_userID=?";
    		cursor = db.rawQuery(sql, new String[]{String.valueOf(userId), String.valueOf(mUser.getId())});
    		while (cursor.moveToNext()) {
    			TestItem tmp = new TestItem();
    			tmp.id = cursor.getString(cursor.getColumnIndex("id"));
    			tmp.hospital = cursor.getString(cursor.getColumnIndex("hospital"));
    			tmp.is_encryption = cursor.getString(cursor.getColumnIndex("is_encryption"));
				tmp.date = cursor.getString(cursor.getColumnIndex("healing_date"));
				tmp.diagnosis = cursor.getString(cursor.getColumnIndex("diagnosis"));
				tmp.department = cursor.getString(cursor.getColumnIndex("department"));
				tmp.csm_healing_id = cursor.getString(cursor.getColumnIndex("csm_healing_id"));
    			if(cursor.getString(cursor.getColumnIndex("csm_healing_id"))!=null&&(!"".equals(cursor.getString(cursor.getColumnIndex("csm_healing_id"))))){
            		tmp.isSF = true;
            	}else{
            		tmp.isSF = false;
            	}
                tmp.type = "病历";
                tmp.flag = "0";
                tmp.photos = new ArrayList<Photo>(); 
                tmp.photos.addAll(selectPhotoByDossierId(tmp.id));
                list.add(tmp);
			}
    		cursor.close();
    	}
    	// The result is empty when isPhysical is neither "0" nor "1" or when no rows match both
    	// ids.
    	return list;
    }

    public List<Photo> selectPhotoByDossierId(String id){
		List<HealthAttachment> lists;
		// One attachment query runs per record, so loading N cards issues N extra queries.
		Cursor cursor = db.rawQuery("SELECT * FROM t_health_attachment WHERE dossier_id = ?", new String[]{String.valueOf(id)});
		lists = DBManager.healthAttachmentToList(cursor);
		List<Photo> photoLists = new ArrayList<Photo>();
		Photo photo=null;
		for (HealthAttachment healthAttachment : lists) {
			photo = new Photo();
			// The label is only set when file_type has text. Otherwise it keeps whatever default
			// Photo gives it.
			if(!TextUtils.isEmpty(healthAttachment.file_type)){
				// The label is resolved through a dictionary lookup keyed by both the file type
				// and the record type of the attachment.
				photo.label = CommonlyUsedTools.selectDictNameByDictCode(healthAttachment.file_type, healthAttachment.dossier_type, db);
			}
			photo.local_URL = healthAttachment.local_URL;
			photo.attachment_url = healthAttachment.attachment_url;
			photoLists.add(photo);
		}
		return photoLists;
		
    }

}

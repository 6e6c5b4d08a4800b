/*
 * Shows one user's physical exams or medical dossiers in a RecentsList, ten rows per page. The
 * "isPhysical" extra chooses the table: "0" for exams, "1" for dossiers; any other value gives an
 * empty list and ignores clicks. The first page loads in onCreate. Each load-more request queries
 * the next page, appends it to the same listTestItem the adapter returns, and refreshes after a
 * pause of about one second. Clicking an item opens the matching detail screen with the item's id
 * as "dossierId".
 */
package com.galvoro.app.view.healthrecord;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.solsanix.app.util.DialogUtil;
import com.galvoro.app.R;
import com.galvoro.app.sql.DBManager;
import com.galvoro.app.sqlentity.HealthAttachment;
import com.galvoro.app.util.CommonlyUsedTools;

import java.util.ArrayList;
import java.util.List;

public class AllRecordRecentsActivity extends FragmentActivity {
	RecentsList recents;
	private String isPhysical;
	private String userId;// 档案所属用户id
	private SQLiteDatabase db;
	private List<TestItem> listTestItem = new ArrayList<>();
	/**
	 * One-based page counter. Once a page comes back empty it is set to -100 as an end marker, so
	 * each later goOnLoad increments it to a negative number, shows the toast and resets it to
	 * -100 without querying.
	 */
	int pageNum = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.materialrecents_activity_recents);
		db = DBManager.getDB();
		isPhysical = getIntent().getStringExtra("isPhysical");// 是否体检
		userId = getIntent().getStringExtra("userId");// 此次档案或者体检用户id
		listTestItem.addAll(queryDossorOrPhysicalByUserId(pageNum));

		recents = (RecentsList) findViewById(R.id.recents);
		recents.setAdapter(new RecentsAdapter() {

			@Override
			public List<TestItem> getCount() {
				return listTestItem;
			}

		});
		recents.canLoadMore(new RecentsList.LoadMore() {
			@Override
			public void goOnLoad() {
				pageNum++;
				if (pageNum < 0) {
					Toast.makeText(getApplicationContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
					pageNum = -100;
					return;
				}
				// The query runs on the calling thread; the worker below only delays the refresh.
				final List<TestItem> dossorOrPhysicalByUserId = queryDossorOrPhysicalByUserId(pageNum);
				if (dossorOrPhysicalByUserId == null || dossorOrPhysicalByUserId.size() < 1) {
					Toast.makeText(getApplicationContext(), "没有更多数据了", Toast.LENGTH_SHORT).show();
					pageNum = -100;
					return;
				}
				// Items are appended before the pause. The refresh and dialog dismissal happen in
				// finally, so they still run if the sleep is interrupted.
				DialogUtil.showProgress(AllRecordRecentsActivity.this);
				listTestItem.addAll(dossorOrPhysicalByUserId);
				new Thread() {
					public void run() {
						try {

							Thread.sleep(1000);
						} catch (Exception e) {

						} finally {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									recents.notification();
									DialogUtil.dismissProgress();
								}
							});
						}
					};
				}.start();

			}
		});
		recents.setOnItemClickListener(new RecentsList.OnItemClickListener() {
			@Override
			public void onItemClick(final View v, int position) {
				Intent intent = null;
				if ("0".equals(isPhysical)) {
					intent = new Intent(v.getContext(), MedicalPhysicalExDetailActivity.class);
				} else if ("1".equals(isPhysical)) {
					intent = new Intent(v.getContext(), MedicalRecordsDetailActivity.class);
				} else {
					return;
				}
				// position indexes listTestItem, the same list the adapter returns.
				intent.putExtra("dossierId", listTestItem.get(position).id);
				startActivity(intent);
			}
		});
	}

	/**
	 * 根据userId查询体检或者档案
	 * 
	 * @param page
	 */
	public List<TestItem> queryDossorOrPhysicalByUserId(int page) {
		TestItem testItem = null;
		List<TestItem> testItemList = new ArrayList<>();
		Cursor cursor;
		String sql;
		if ("0".equals(isPhysical)) {
			// SQLite computes the offset from page: page 1 gives (1-1)*10 = offset 0, rows 1 to
			// 10; page 3 gives offset 20, rows 21 to 30.
			sql = "SELECT * FROM t_health_physical WHERE user_id =?" + " limit (" + page + "-1)*10,10 ";
			cursor = db.rawQuery(sql, new String[]{String.valueOf(userId)});
			while (cursor.moveToNext()) {
				testItem = new TestItem();
				testItem.id = cursor.getString(cursor.getColumnIndex("id"));
				testItem.hospital = cursor.getString(cursor.getColumnIndex("hospital"));
				testItem.is_encryption = cursor.getString(cursor.getColumnIndex("is_encryption"));
				testItem.date = cursor.getString(cursor.getColumnIndex("physical_date"));
				testItem.type = "体检";
				testItem.flag = "1";
				testItem.photos = new ArrayList<>();
				// Each row triggers one attachment query for its photos.
				testItem.photos.addAll(selectPhotoByDossierId(testItem.id));
				testItemList.add(testItem);
			}
			cursor.close();

		} else if ("1".equals(isPhysical)) {
			sql = "SELECT * FROM t_health_dossier WHERE user_id =?" + " limit (" + page + "-1)*10,10";
			cursor = db.rawQuery(sql, new String[]{String.valueOf(userId)});
			while (cursor.moveToNext()) {
				testItem = new TestItem();
				testItem.id = cursor.getString(cursor.getColumnIndex("id"));
				testItem.hospital = cursor.getString(cursor.getColumnIndex("hospital"));
				testItem.is_encryption = cursor.getString(cursor.getColumnIndex("is_encryption"));
				testItem.date = cursor.getString(cursor.getColumnIndex("healing_date"));
				testItem.diagnosis = cursor.getString(cursor.getColumnIndex("diagnosis"));
				testItem.type = "病历";
				testItem.flag = "0";
				testItem.photos = new ArrayList<>();
				testItem.photos.addAll(selectPhotoByDossierId(testItem.id));
				testItemList.add(testItem);
			}
			cursor.close();
		}
		return testItemList;
	}

	/**
	 * Attachments are matched by dossier_id alone. A label is looked up only when file_type is
	 * non-empty, and besides the label only local_URL and attachment_url are copied.
	 */
	public List<Photo> selectPhotoByDossierId(String dossierId) {
		List<Photo> photos = new ArrayList<>();
		String sql = "SELECT * FROM t_health_attachment WHERE dossier_id = ?";
		List<HealthAttachment> healthAttachmentList = DBManager.healthAttachmentToList(db.rawQuery(sql,
				new String[]{String.valueOf(dossierId)}));
		for (HealthAttachment healthAttachment : healthAttachmentList) {
			Photo photo = new Photo();
			if (!TextUtils.isEmpty(healthAttachment.file_type)) {
				photo.label = CommonlyUsedTools.selectDictNameByDictCode(healthAttachment.file_type,
						healthAttachment.dossier_type, db);
			}
			photo.local_URL = healthAttachment.local_URL;
			photo.attachment_url = healthAttachment.attachment_url;
			photos.add(photo);
		}
		return photos;
	}

}

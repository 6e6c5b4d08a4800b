/*
 * Binds one medical record into a list row: hospital and department text, a shortened date, a
 * marker shown when the record's isSF flag is set, and up to six photo thumbnails split over two
 * rows of three. Photo slots are filled by a fall-through switch that starts at the highest used
 * slot and runs down to slot 1. Slots past the photo count are hidden before the switch runs.
 * Tapping the row opens the detail activity with the row's displayed texts, record fields and the
 * full photo list.
 */
package com.galvoro.app.view.healthrecord;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsanix.app.util.DownloadUtil;
import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;

import java.io.Serializable;
import java.util.List;

public class MedicalRecordFMAdapter extends BaseQuickAdapter<TestItem, BaseViewHolder> {
	/**
	 * These view fields are reassigned on every bind, so between binds they point at the views of
	 * whichever row was bound last.
	 */
	private ImageView iv_photo1, iv_photo2, iv_photo3, iv_photo4,iv_photo5,iv_photo6;
	private TextView tv_date, tv_hospital, tv_department;
	/**
	 * Patient-level values that are only forwarded unchanged to the detail screen on click.
	 */
	private String thisAge,thisName,thisId;

	/**
	 * The argument order is name, age, id, which differs from the order of the field declarations.
	 */
	public MedicalRecordFMAdapter(int layoutResId, List<TestItem> data,String thisname,String thisage, String thisid) {
		super(layoutResId, data);
		this.thisName = thisname;
		this.thisAge = thisage;
		this.thisId = thisid;
	}

	@Override
	protected void convert(BaseViewHolder helper, TestItem item) {
		tv_hospital = helper.getView(R.id.tv_hospital);
		tv_department = helper.getView(R.id.tv_department);
		tv_date= helper.getView(R.id.tv_date);
		//			显示医院和科室名称
		helper.setText(R.id.tv_hospital,item.hospital)
				.setText(R.id.tv_department,item.department);
		String date = item.date;
		// The date is split on dashes into three parts; a missing part throws an index error.
		String[] s = date.split("-");
		// Keeps characters 2 and 3 of the first part, so a four-digit year becomes its last two
		// digits, then joins month and day with slashes.
		tv_date.setText(s[0].substring(2, 4) + "/" + s[1] + "/" + s[2]);
		if (item.isSF) {
			helper.getView(R.id.iv_is_sf).setVisibility(View.VISIBLE);
		}else {
			helper.getView(R.id.iv_is_sf).setVisibility(View.GONE);
		}
		int size = item.photos.size();
		// Up to three photos fit in the first row. An empty list hides that row too, so no blank
		// strip is shown.
		if (size <= 3) {
			//只有一行照片
			helper.getView(R.id.ll_photos_second).setVisibility(View.GONE);
			helper.getView(R.id.ll_photos_first).setVisibility(size == 0 ? View.GONE : View.VISIBLE);
		} else {
			helper.getView(R.id.ll_photos_first).setVisibility(View.VISIBLE);
			helper.getView(R.id.ll_photos_second).setVisibility(View.VISIBLE);
			// Only six slots exist, so a larger count is capped here, while the count label below
			// still shows the real total.
			if (size > 6)
				size = 6;
		}
		int[] photoSlots = {R.id.rl_photo1, R.id.rl_photo2, R.id.rl_photo3, R.id.rl_photo4, R.id.rl_photo5, R.id.rl_photo6};
		// A recycled row may have shown more photos before. With four photos, slots 5 and 6 are
		// hidden here.
		for (int i = size; i < photoSlots.length; i++) {
			helper.getView(photoSlots[i]).setVisibility(View.GONE);
		}
		// Cases deliberately fall through, so case n fills slot n and then every lower slot. A
		// size of 0 matches no case and nothing is filled.
		switch (size) {
			case 6://显示6张图片
				iv_photo6 = helper.getView(R.id.iv_photo6);
				helper.getView(R.id.rl_photo6).setVisibility(View.VISIBLE);
				helper.setText(R.id.tv_date_item6,item.photos.get(5).date);
				// A null label hides the label view, and its text is cleared so a recycled row
				// shows no stale label.
				if (item.photos.get(5).label != null) {
					helper.setText(R.id.tv_label6,item.photos.get(5).label);
					helper.setVisible(R.id.tv_label6,true);
				} else {
					helper.setText(R.id.tv_label6,"");
					helper.setVisible(R.id.tv_label6,false);
				}
				// The count label is set only in the six-photo case and uses the uncapped list
				// size, so eight photos show 8.
				helper.setText(R.id.tv_num,item.photos.size()+"\n张照片");
				DownloadUtil.loadImage(iv_photo6, item.photos.get(5).attachment_url, R.drawable.img_normal, R.drawable.img_normal, R.drawable.img_normal);
			case 5://显示5张图片
				iv_photo5 = helper.getView(R.id.iv_photo5);
				helper.getView(R.id.rl_photo5).setVisibility(View.VISIBLE);
				helper.setText(R.id.tv_date_item5,item.photos.get(4).date);
				if (item.photos.get(4).label != null) {
					helper.setText(R.id.tv_label5,item.photos.get(4).label);
					helper.setVisible(R.id.tv_label5,true);
				} else {
					helper.setText(R.id.tv_label5,"");
					helper.setVisible(R.id.tv_label5,false);
				}
				DownloadUtil.loadImage(iv_photo5, item.photos.get(4).attachment_url, R.drawable.img_normal, R.drawable.img_normal, R.drawable.img_normal);
			case 4://显示4张图片
				iv_photo4 = helper.getView(R.id.iv_photo4);
				helper.getView(R.id.rl_photo4).setVisibility(View.VISIBLE);
				helper.setText(R.id.tv_date_item4,item.photos.get(3).date);
				if (item.photos.get(3).label != null) {
					helper.setText(R.id.tv_label4,item.photos.get(3).label);
					helper.setVisible(R.id.tv_label4,true);
				} else {
					helper.setText(R.id.tv_label4,"");
					helper.setVisible(R.id.tv_label4,false);
				}
				DownloadUtil.loadImage(iv_photo4, item.photos.get(3).attachment_url, R.drawable.img_normal, R.drawable.img_normal, R.drawable.img_normal);
			case 3://显示3张图片
				iv_photo3 = helper.getView(R.id.iv_photo3);
				helper.getView(R.id.rl_photo3).setVisibility(View.VISIBLE);
				helper.setText(R.id.tv_date_item3,item.photos.get(2).date);
				if (item.photos.get(2).label != null) {
					helper.setText(R.id.tv_label3,item.photos.get(2).label);
					helper.setVisible(R.id.tv_label3,true);
				} else {
					helper.setText(R.id.tv_label3,"");
					helper.setVisible(R.id.tv_label3,false);
				}
				DownloadUtil.loadImage(iv_photo3, item.photos.get(2).attachment_url, R.drawable.img_normal, R.drawable.img_normal, R.drawable.img_normal);
			case 2://显示2张图片
				iv_photo2 = helper.getView(R.id.iv_photo2);
				helper.getView(R.id.rl_photo2).setVisibility(View.VISIBLE);
				helper.setText(R.id.tv_date_item2,item.photos.get(1).date);
				if (item.photos.get(1).label != null) {
					helper.setText(R.id.tv_label2,item.photos.get(1).label);
					helper.setVisible(R.id.tv_label2,true);
				} else {
					helper.setText(R.id.tv_label2,"");
					helper.setVisible(R.id.tv_label2,false);
				}
				DownloadUtil.loadImage(iv_photo2, item.photos.get(1).attachment_url, R.drawable.img_normal, R.drawable.img_normal, R.drawable.img_normal);
			case 1://显示1张图片
				iv_photo1 = helper.getView(R.id.iv_photo1);
				helper.getView(R.id.rl_photo1).setVisibility(View.VISIBLE);
				helper.setText(R.id.tv_date_item1,item.photos.get(0).date);
				if (item.photos.get(0).label != null) {
					helper.setText(R.id.tv_label1,item.photos.get(0).label);
					helper.setVisible(R.id.tv_label1,true);
				} else {
					helper.setText(R.id.tv_label1,"");
					helper.setVisible(R.id.tv_label1,false);
				}
				DownloadUtil.loadImage(iv_photo1, item.photos.get(0).attachment_url, R.drawable.img_normal, R.drawable.img_normal, R.drawable.img_normal);
				break;
		}
		// Final copies are needed for the anonymous listener. They also pin this row's views,
		// because the fields are overwritten by later binds.
		final TextView dateView = tv_date, hospitalView = tv_hospital, departmentView = tv_department;
		helper.getView(R.id.ll_item_medical_record).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mContext, MedicalRecordsDetailActivity.class);
				// Texts are read at click time, so the date is sent in its shortened display form,
				// not the raw item date.
				intent.putExtra("date", dateView.getText().toString());
				intent.putExtra("hospital", hospitalView.getText().toString());
				intent.putExtra("department", departmentView.getText().toString());
				intent.putExtra("dossierId", item.id);
				intent.putExtra("is_encryption", item.is_encryption);
				intent.putExtra("thisAge", thisAge);
				intent.putExtra("thisName", thisName);
				intent.putExtra("thisId", thisId);
				// The cast requires the list's runtime class to implement Serializable, otherwise
				// it throws ClassCastException.
				intent.putExtra("file", (Serializable) item.photos);
				mContext.startActivity(intent);
			}
		});
	}
}

/*
 * Binds one search-result record to a list row: it chooses labels and visible sections from the
 * record's type and csm_healing_id, formats the date, fills up to six photo slots, hides the
 * details when the record is locked, and sets a click that opens a detail screen. The constructor
 * resolves two photo directories once, and convert copies one of them into the shared path field
 * for each item by its flag. The view fields are reassigned on every convert call, so they only
 * hold the views of the row bound last. Every visibility is set on both branches because rows are
 * recycled and would otherwise keep an earlier record's state.
 */
package com.galvoro.app.view.healthrecord;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.local.BaseQuickAdapter;
import com.chad.library.adapter.base.local.BaseViewHolder;
import com.galvoro.app.R;
import com.galvoro.app.util.CommonlyUsedTools;

import java.util.List;

public class SearchMedicalDossierAdapter extends BaseQuickAdapter<TestItem, BaseViewHolder> {
	private TextView tv_date;
	private TextView tv_hospital;
	private TextView tv_diagnosis_explain;
	private TextView tv_diagnosis;
	private ImageView iv_is_sy;
	private String physicalPhoto;//体检报告照片保存路径
	private String dossierPhoto;//就医记录照片保存路径
	/**
	 * Compared only against "0" in convert; any other value leaves the item's own is_encryption in
	 * force.
	 */
	String dossierPassword;//就医记录密码开关  1 开启 0 关闭
	private ImageView iv_photo1;
	private ImageView iv_photo2;
	private ImageView iv_photo3;
	private ImageView iv_photo4;
	private ImageView iv_photo5;
	private ImageView iv_photo6;
	/**
	 * Photo directory for the row being bound; it is set only when flag is "0" or "1", so another
	 * flag value keeps the directory of the previously bound row.
	 */
	private String path;
	private TextView tv_catalog;
	private LinearLayout ll_content;
	private LinearLayout ll_advice;
	private LinearLayout ll_photos;
	private TextView tv_advice;
	private TextView tv_encryption_detail;
	private LinearLayout ll_no_encryption_detail;
	private TextView tv_date_jzrq;
	private ImageView iv_encryption;
	SQLiteDatabase db;
	public SearchMedicalDossierAdapter(int layoutResId, List<TestItem> data,SQLiteDatabase db,Context context, String dossierPassword) {
		super(layoutResId, data);
		this.db=db;
		physicalPhoto = CommonlyUsedTools.getCatchFilePath(context, "physical");
		dossierPhoto = CommonlyUsedTools.getCatchFilePath(context, "dossier");
		this.dossierPassword=dossierPassword;
	}
	@Override
	protected void convert(BaseViewHolder helper, final TestItem item) {
		tv_encryption_detail=helper.getView(R.id.tv_encryption_detail);
		ll_no_encryption_detail=helper.getView(R.id.ll_no_encryption_detail);
		iv_encryption=helper.getView(R.id.iv_encryption);
		tv_catalog=helper.getView(R.id.tv_catalog);
		ll_content=helper.getView(R.id.ll_content);
		tv_advice=helper.getView(R.id.tv_advice);
		ll_advice=helper.getView(R.id.ll_advice);
		ll_photos=helper.getView(R.id.ll_photos);
		tv_date=helper.getView(R.id.tv_date);
		tv_date_jzrq=helper.getView(R.id.tv_date_jzrq);
		tv_hospital=helper.getView(R.id.tv_hospital);
		tv_diagnosis_explain=helper.getView(R.id.tv_diagnosis_explain);
		tv_diagnosis=helper.getView(R.id.tv_diagnosis);
		iv_is_sy=helper.getView(R.id.iv_is_sy);
		// Turning the switch off writes "0" into the item itself, so the locked branch further
		// down never runs, and the change stays on the object in the data list.
		if("0".equals(dossierPassword)){
			item.is_encryption="0";
		}
		// When the lookup by record id reports no successful sync, the marker is shown; INVISIBLE
		// rather than GONE keeps the row layout the same either way.
		if (!CommonlyUsedTools.isSynchronizeSuccess(item.id)){//id 就医记录id
			iv_is_sy.setVisibility(View.VISIBLE);//同步状态 通过id 查询本地数据库 查看是否同步成功
		}else{
			iv_is_sy.setVisibility(View.INVISIBLE);
		}
		// For "体检" records without csm_healing_id the photo strip is shown; with it, the advice
		// row replaces the photos and is hidden again when there is no suggestion text.
		if ("体检".equals(item.type)){
			tv_catalog.setText("体检报告");
			tv_date_jzrq.setText("体检日期");
			if (TextUtils.isEmpty(item.csm_healing_id)){
				ll_advice.setVisibility(View.GONE);
				ll_photos.setVisibility(View.VISIBLE);
			}else {
				ll_advice.setVisibility(View.VISIBLE);
				ll_photos.setVisibility(View.GONE);
				if (!TextUtils.isEmpty(item.general_examination_suggestion)) {
					tv_advice.setText(CommonlyUsedTools.HtmlWithSpecial(item.general_examination_suggestion));
				}else {
					//显示医生的医嘱 但是医生没有给嘱医这一项的时候 整行消失
					ll_advice.setVisibility(View.GONE);
				}
			}
		}else{
			// Any other type never shows advice, and it shows photos only when csm_healing_id is
			// empty.
			tv_catalog.setText("病历");
			tv_date_jzrq.setText("就诊日期");
			ll_advice.setVisibility(View.GONE);
			if (TextUtils.isEmpty(item.csm_healing_id)){
				ll_photos.setVisibility(View.VISIBLE);
			}else {
				ll_photos.setVisibility(View.GONE);
			}
		}
		// Expects year-month-day split by "-": the first part's characters 2 to 3 give a two-digit
		// year, so the text becomes YY/MM/DD; null or the epoch sentinel gives an empty date.
		if (item.date != null && !"1970-01-01".equals(item.date)) {
			String[] date = item.date.split("-");
			tv_date.setText(date[0].substring(2, 4) + "/" + date[1] + "/" + date[2]);
		} else {
			tv_date.setText("");
		}

		// The tag keeps the raw, unformatted date string on the view.
		tv_date.setTag(item.date);
		helper.setText(R.id.tv_hospital, item.hospital);
		// Null or empty diagnosis hides both the caption and the value.
		if (item.diagnosis == null || "".equals(item.diagnosis)) {
			tv_diagnosis_explain.setVisibility(View.GONE);
			tv_diagnosis.setVisibility(View.GONE);
		} else {
			tv_diagnosis_explain.setVisibility(View.VISIBLE);
			tv_diagnosis.setVisibility(View.VISIBLE);
			tv_diagnosis.setText(item.diagnosis);
		}
		int num = item.photos.size();
		// Both photo rows are made visible first, because a recycled row may have hidden them for
		// a record with fewer photos.
		helper.getView(R.id.ll_photos_second).setVisibility(View.VISIBLE);
		helper.getView(R.id.ll_photos_first).setVisibility(View.VISIBLE);

		// Up to three photos fit in the first row, so the second is hidden, and zero photos hide
		// the first as well; more than six are clamped, so with 8 photos slots 1 to 6 are filled.
		if(num<=3){
			helper.getView(R.id.ll_photos_second).setVisibility(View.GONE);
			if(num==0){
				helper.getView(R.id.ll_photos_first).setVisibility(View.GONE);
			}
		}else if (num > 6) {
			num = 6;
		}
		if ("0".equals(item.flag)) {
			path = dossierPhoto;
		} else if ("1".equals(item.flag)) {
			path = physicalPhoto;
		}
		// All six slots are hidden first so that a recycled row shows only the slots the switch
		// re-enables.
		helper.getView(R.id.rl_photo1).setVisibility(View.GONE);
		helper.getView(R.id.rl_photo2).setVisibility(View.GONE);
		helper.getView(R.id.rl_photo3).setVisibility(View.GONE);
		helper.getView(R.id.rl_photo4).setVisibility(View.GONE);
		helper.getView(R.id.rl_photo5).setVisibility(View.GONE);
		helper.getView(R.id.rl_photo6).setVisibility(View.GONE);
		// There is no break until case 1, so entering at case num runs every lower case, and slot
		// k shows photos.get(k-1); with num 4, slots 4, 3, 2 and 1 are filled.
		switch (num) {
			case 6:
				iv_photo6 = (ImageView) helper.getView(R.id.iv_photo6);
				helper.getView(R.id.rl_photo6).setVisibility(View.VISIBLE);
				helper.setText(R.id.tv_date_item6,item.photos.get(5).date);
				if(!TextUtils.isEmpty(item.photos.get(5).label)){
					helper.setText(R.id.tv_label6,item.photos.get(5).label);
					helper. setVisible(R.id.tv_label6, true);
				}else{
					helper.setText(R.id.tv_label6,"");
					helper. setVisible(R.id.tv_label6, false);
				}

				// The count text is only written when six or more photos exist, and it uses the
				// full list size, not the clamped num, so 8 photos read "8" here.
				helper.setText(R.id.tv_num,item.photos.size()+"\n张照片");

				// Each slot passes the record database, the photo entry, the directory chosen by
				// flag and a fresh CommonUtils.getRandom() value to the loader.
				CommonUtils.loadImage(iv_photo6, db,item.photos.get(5),path, CommonUtils.getRandom());
			case 5:
				iv_photo5 = (ImageView) helper.getView(R.id.iv_photo5);
				helper.getView(R.id.rl_photo5).setVisibility(View.VISIBLE);
				helper.setText(R.id.tv_date_item5,item.photos.get(4).date);
				if(!TextUtils.isEmpty(item.photos.get(4).label)){
					helper.setText(R.id.tv_label5,item.photos.get(4).label);
					helper. setVisible(R.id.tv_label5, true);
				}else{
					helper.setText(R.id.tv_label5,"");
					helper. setVisible(R.id.tv_label5, false);
				}
				CommonUtils.loadImage(iv_photo5, db,item.photos.get(4),path, CommonUtils.getRandom());
			case 4:
				iv_photo4 = (ImageView) helper.getView(R.id.iv_photo4);
				helper.getView(R.id.rl_photo4).setVisibility(View.VISIBLE);
				helper.setText(R.id.tv_date_item4,item.photos.get(3).date);
				if(!TextUtils.isEmpty(item.photos.get(3).label)){
					helper.setText(R.id.tv_label4,item.photos.get(3).label);
					helper. setVisible(R.id.tv_label4, true);
				}else{
					helper.setText(R.id.tv_label4,"");
					helper. setVisible(R.id.tv_label4, false);
				}
				CommonUtils.loadImage(iv_photo4, db,item.photos.get(3),path, CommonUtils.getRandom());
			case 3:
				iv_photo3 = (ImageView) helper.getView(R.id.iv_photo3);
				helper.getView(R.id.rl_photo3).setVisibility(View.VISIBLE);
				helper.setText(R.id.tv_date_item3,item.photos.get(2).date);
				if(!TextUtils.isEmpty(item.photos.get(2).label)){
					helper.setText(R.id.tv_label3,item.photos.get(2).label);
					helper. setVisible(R.id.tv_label3, true);
				}else{
					helper.setText(R.id.tv_label3,"");
					helper. setVisible(R.id.tv_label3, false);
				}
				CommonUtils.loadImage(iv_photo3, db,item.photos.get(2),path, CommonUtils.getRandom());
			case 2:
				iv_photo2 = (ImageView) helper.getView(R.id.iv_photo2);
				helper.getView(R.id.rl_photo2).setVisibility(View.VISIBLE);
				helper.setText(R.id.tv_date_item2,item.photos.get(1).date);
				if(!TextUtils.isEmpty(item.photos.get(1).label)){
					helper.setText(R.id.tv_label2,item.photos.get(1).label);
					helper. setVisible(R.id.tv_label2, true);
				}else{
					helper.setText(R.id.tv_label2,"");
					helper. setVisible(R.id.tv_label2, false);
				}
				CommonUtils.loadImage(iv_photo2, db,item.photos.get(1),path, CommonUtils.getRandom());
			case 1:
				iv_photo1 = (ImageView) helper.getView(R.id.iv_photo1);
				helper.getView(R.id.rl_photo1).setVisibility(View.VISIBLE);
				helper.setText(R.id.tv_date_item1,item.photos.get(0).date);
				if(!TextUtils.isEmpty(item.photos.get(0).label)){
					helper.setText(R.id.tv_label1,item.photos.get(0).label);
					helper. setVisible(R.id.tv_label1, true);
				}else{
					helper.setText(R.id.tv_label1,"");
					helper. setVisible(R.id.tv_label1, false);
				}
				CommonUtils.loadImage(iv_photo1, db,item.photos.get(0),path, CommonUtils.getRandom());
				break;
		}

		// A locked record shows a lock icon matching its type and the encryption text, and hides
		// the content, the date caption and the hospital; the formatted date itself stays visible.
		if ("1".equals(item.is_encryption)) {
			if ("体检".equals(item.type)){
				iv_encryption.setImageResource(R.drawable.icon_physical_enecyption);
			}else{
				iv_encryption.setImageResource(R.drawable.icon_medical_enecyption);
			}
			iv_encryption.setVisibility(View.VISIBLE);
			tv_encryption_detail.setVisibility(View.VISIBLE);
			ll_no_encryption_detail.setVisibility(View.GONE);
			ll_content.setVisibility(View.GONE);
			tv_date_jzrq.setVisibility(View.GONE);
			tv_hospital.setVisibility(View.GONE);
		} else {
			iv_encryption.setVisibility(View.GONE);
			tv_encryption_detail.setVisibility(View.GONE);
			ll_no_encryption_detail.setVisibility(View.VISIBLE);
			ll_content.setVisibility(View.VISIBLE);
			tv_date_jzrq.setVisibility(View.VISIBLE);
			tv_hospital.setVisibility(View.VISIBLE);
		}
		// A new listener is set on every bind so it captures this row's item, replacing the one
		// from the row's previous record.
		helper.getView(R.id.ll_item_medical_record).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// flag "0" opens a medical-record detail and "1" a physical-exam detail; a
				// non-empty csm_healing_id picks the SF screen and also passes csmHealingId, while
				// any other flag opens nothing.
				if ("0".equals(item.flag)) {
					if (TextUtils.isEmpty(item.csm_healing_id)){
						Intent intent = new Intent(mContext, MedicalRecordsDetailActivity.class);
						intent.putExtra("dossierId", item.id );
						mContext.startActivity(intent);
					}else{
						Intent intent = new Intent(mContext, SFMedicalRecordsDetailActivity.class);
						intent.putExtra("dossierId", item.id );
						intent.putExtra("csmHealingId", item.csm_healing_id );
						mContext.startActivity(intent);
					}

				} else if ("1".equals(item.flag)) {
					if (TextUtils.isEmpty(item.csm_healing_id)){
						Intent intent = new Intent(mContext, MedicalPhysicalExDetailActivity.class);
						intent.putExtra("dossierId", item.id );
						mContext.startActivity(intent);
					}else{
						Intent intent = new Intent(mContext, SFMedicalPhysicalExDetailActivity.class);
						intent.putExtra("dossierId", item.id );
						intent.putExtra("csmHealingId", item.csm_healing_id );
						mContext.startActivity(intent);
					}

				}
			}
		});
	}
}

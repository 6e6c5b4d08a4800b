/*
 * Provides one lazily opened SQLite connection to health.sqlite and a set of static converters
 * that walk a caller-supplied Cursor row by row and copy named columns into entity objects. Two
 * instance methods run caller-built SQL for medical and physical records. For each row they fetch
 * its attachments through selectPhotoByDossierId, which reuses healthAttachmentToList and looks up
 * a label for each attachment. insertDataByEntity writes an object whose declared fields are all
 * Strings by mapping field names to columns, and getLog packs a table name, a text and two maps
 * into a compact JSON string. The converters leave the cursor they receive open, while the query
 * methods close the cursors they open themselves.
 */
package com.galvoro.app.sql;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.fenrivan.followup.entity.Hospital;
import com.google.gson.JsonObject;
import com.galvoro.app.base.MyApplication;
import com.galvoro.app.sqlentity.City;
import com.galvoro.app.sqlentity.Dictionary;
import com.galvoro.app.sqlentity.HealthAttachment;
import com.galvoro.app.sqlentity.HealthDossier;
import com.galvoro.app.sqlentity.HealthInfo;
import com.galvoro.app.sqlentity.HealthInsurance;
import com.galvoro.app.sqlentity.HealthPassword;
import com.galvoro.app.sqlentity.HealthPhysical;
import com.galvoro.app.sqlentity.HealthRecord;
import com.galvoro.app.sqlentity.Log;
import com.galvoro.app.sqlentity.Province;
import com.galvoro.app.sqlentity.User;
import com.galvoro.app.sqlentity.UserMember;
import com.galvoro.app.sqlentity.Version;
import com.galvoro.app.util.CommonlyUsedTools;
import com.galvoro.app.view.healthrecord.DiaryDepartment;
import com.galvoro.app.view.healthrecord.HealthInfoSelectDict;
import com.galvoro.app.view.healthrecord.Photo;
import com.galvoro.app.view.healthrecord.TestItem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DBManager {
	/**
	 * Shared handle created by the first getDB call and then handed to every later caller as the
	 * same instance.
	 */
	private static SQLiteDatabase db;

	/**
	 * Double-checked locking: the outer test skips the lock once the handle exists, and the inner
	 * test stops a thread that waited on the lock from opening the file a second time.
	 */
	public static SQLiteDatabase getDB() {
		if (db == null) {
			synchronized (DBManager.class) {
				if (db == null) {
					// ConstantSQL.copyDBFromRaw runs before openOrCreateDatabase so the open sees
					// whatever that step prepares; mode 0 is Context.MODE_PRIVATE and the null
					// factory selects the default cursor type.
					ConstantSQL.copyDBFromRaw(MyApplication.getInstance());
					db = MyApplication
							.getInstance()
							.openOrCreateDatabase(
									"health.sqlite", 0,
									null);
				}
			}
		}
		return db;
	}

	/**
	 * Reads every remaining row starting from the cursor's current position, so a cursor already
	 * moved past some rows yields only the rest; an empty result gives an empty list, never null.
	 * Every listed column must be in the query's projection, and the cursor stays open for the
	 * caller to close. The same pattern holds for each converter below.
	 */
	public static List<User> userToList(Cursor cursor) {
		List<User> list = new ArrayList<User>();
		while (cursor.moveToNext()) {
			User entity = new User();
			entity.id = cursor.getString(cursor.getColumnIndex("id"));
			entity.name = cursor.getString(cursor.getColumnIndex("name"));
			entity.gender_code = cursor.getString(cursor
					.getColumnIndex("gender_code"));
			entity.card_type = cursor.getString(cursor
					.getColumnIndex("card_type"));
			entity.identity_card_value = cursor.getString(cursor
					.getColumnIndex("identity_card_value"));
			entity.work_place_name = cursor.getString(cursor
					.getColumnIndex("work_place_name"));
			entity.health_rec_no = cursor.getString(cursor
					.getColumnIndex("health_rec_no"));
			entity.birth_date = cursor.getString(cursor
					.getColumnIndex("birth_date"));
			entity.telephone = cursor.getString(cursor
					.getColumnIndex("telephone"));
			entity.marital_code = cursor.getString(cursor
					.getColumnIndex("marital_code"));
			entity.unified_user_id = cursor.getString(cursor
					.getColumnIndex("unified_user_id"));
			entity.second_phone = cursor.getString(cursor
					.getColumnIndex("second_phone"));
			entity.disabled = cursor.getString(cursor
					.getColumnIndex("disabled"));
			entity.zhiye = cursor.getString(cursor
					.getColumnIndex("zhiye"));
			entity.xueli = cursor.getString(cursor
					.getColumnIndex("xueli"));
			entity.BeLong_userID=cursor.getString(cursor.getColumnIndex("BeLong_userID"));
			list.add(entity);
		}
		return list;
	}
	/**
	 * Only these four columns are read, so extra columns in the query are ignored and one
	 * UserMember is built per row.
	 */
	public static List<UserMember> userMemberToList(Cursor cursor) {
		List<UserMember> list = new ArrayList<UserMember>();
		while (cursor.moveToNext()) {
			UserMember entity = new UserMember();
			entity.id = cursor.getString(cursor.getColumnIndex("id"));
			entity.unified_user_id = cursor.getString(cursor.getColumnIndex("unified_user_id"));
			entity.user_id = cursor.getString(cursor
					.getColumnIndex("user_id"));
			entity.BeLong_userID = cursor.getString(cursor
					.getColumnIndex("BeLong_userID"));
			list.add(entity);
		}
		return list;
	}
	/**
	 * The province and city columns are read with getInt, the same type as the ids produced by
	 * provinceToList and cityToList, while addresses and card numbers stay strings.
	 */
	public static List<HealthRecord> healthRecordToList(Cursor cursor) {
		List<HealthRecord> list = new ArrayList<HealthRecord>();
		while (cursor.moveToNext()) {
			HealthRecord entity = new HealthRecord();
			entity.id = cursor.getString(cursor
					.getColumnIndex("id"));
			entity.record_no = cursor.getString(cursor
					.getColumnIndex("record_no"));
			entity.record_date = cursor.getString(cursor
					.getColumnIndex("record_date"));
			entity.login_user_id = cursor.getString(cursor
					.getColumnIndex("login_user_id"));
			entity.user_id = cursor.getString(cursor
					.getColumnIndex("user_id"));
			entity.nation = cursor.getString(cursor
					.getColumnIndex("nation"));
			entity.native_province = cursor.getInt(cursor
					.getColumnIndex("native_province"));
			entity.native_city = cursor.getInt(cursor
					.getColumnIndex("native_city"));
			entity.native_address = cursor.getString(cursor
					.getColumnIndex("native_address"));
			entity.present_province = cursor.getInt(cursor
					.getColumnIndex("present_province"));
			entity.present_city = cursor.getInt(cursor
					.getColumnIndex("present_city"));
			entity.present_address = cursor.getString(cursor
					.getColumnIndex("present_address"));
			entity.permanent_province = cursor.getInt(cursor
					.getColumnIndex("permanent_province"));
			entity.permanent_city = cursor.getInt(cursor
					.getColumnIndex("permanent_city"));
			entity.permanent_address = cursor.getString(cursor
					.getColumnIndex("permanent_address"));
			entity.disability_no = cursor.getString(cursor
					.getColumnIndex("disability_no"));
			entity.health_card_no = cursor.getString(cursor
					.getColumnIndex("health_card_no"));
			entity.BeLong_userID = cursor.getString(cursor
					.getColumnIndex("BeLong_userID"));
			list.add(entity);
		}
		return list;
	}

	/**
	 * Copies both insurance_company and its insurance_company_name companion column, so a query
	 * must select both or getColumnIndex will not find them.
	 */
	public static List<HealthInsurance> healthInsuranceToList(Cursor cursor) {
		List<HealthInsurance> list = new ArrayList<HealthInsurance>();
		while (cursor.moveToNext()) {
			HealthInsurance entity = new HealthInsurance();
			entity.id = cursor.getString(cursor
					.getColumnIndex("id"));
			entity.health_record_id = cursor.getString(cursor
					.getColumnIndex("health_record_id"));
			entity.user_id = cursor.getString(cursor
					.getColumnIndex("user_id"));
			entity.insurance_type = cursor.getString(cursor
					.getColumnIndex("insurance_type"));
			entity.insurance_no = cursor.getString(cursor
					.getColumnIndex("insurance_no"));
			entity.insurance_company = cursor.getString(cursor
					.getColumnIndex("insurance_company"));
			
			entity.insurance_company_name = cursor.getString(cursor
					.getColumnIndex("insurance_company_name"));
			
			entity.BeLong_userID=cursor.getString(cursor.getColumnIndex("BeLong_userID"));
			list.add(entity);
		}

		return list;
	}

	/**
	 * Each history area is read as a pair of _code and _name columns, copied as stored, with no
	 * lookup into the dictionary table.
	 */
	public static List<HealthInfo> healthInfoToList(Cursor cursor) {

		List<HealthInfo> list = new ArrayList<HealthInfo>();
		while (cursor.moveToNext()) {
			HealthInfo entity = new HealthInfo();
			entity.id = cursor.getString(cursor
					.getColumnIndex("id"));
			entity.health_record_id = cursor.getString(cursor
					.getColumnIndex("health_record_id"));
			entity.user_id = cursor.getString(cursor
					.getColumnIndex("user_id"));
			entity.blood_type_code = cursor.getString(cursor
					.getColumnIndex("blood_type_code"));
			entity.blood_type_name = cursor.getString(cursor
					.getColumnIndex("blood_type_name"));
			entity.allergy_history_code = cursor.getString(cursor
					.getColumnIndex("allergy_history_code"));
			entity.allergy_history_name = cursor.getString(cursor
					.getColumnIndex("allergy_history_name"));
			entity.disease_history_code = cursor.getString(cursor
					.getColumnIndex("disease_history_code"));
			entity.disease_history_name = cursor.getString(cursor
					.getColumnIndex("disease_history_name"));
			entity.family_history_code = cursor.getString(cursor
					.getColumnIndex("family_history_code"));
			entity.family_history_name = cursor.getString(cursor
					.getColumnIndex("family_history_name"));
			entity.disability_code = cursor.getString(cursor
					.getColumnIndex("disability_code"));
			entity.disability_name = cursor.getString(cursor
					.getColumnIndex("disability_name"));
			
			entity.BeLong_userID=cursor.getString(cursor.getColumnIndex("BeLong_userID"));
			list.add(entity);
		}
		return list;
	}

	/**
	 * Unlike the string ids of most entities here, id is read with getInt.
	 */
	public static List<HealthPassword> healthPasswordToList(Cursor cursor) {

		List<HealthPassword> list = new ArrayList<HealthPassword>();
		while (cursor.moveToNext()) {
			HealthPassword entity = new HealthPassword();
			entity.id = cursor.getInt(cursor.getColumnIndex("id"));
			entity.user_id = cursor.getString(cursor
					.getColumnIndex("user_id"));
			entity.password = cursor.getString(cursor
					.getColumnIndex("password"));

			entity.BeLong_userID=cursor.getString(cursor.getColumnIndex("BeLong_userID"));
			list.add(entity);
		}
		return list;
	}

	/**
	 * Full dictionary rows with numeric id and parent_id; dictToList reads the same dict_code,
	 * dict_name and dict_type columns into the lighter HealthInfoSelectDict shape instead.
	 */
	public static List<Dictionary> dictionaryToList(Cursor cursor) {
		List<Dictionary> list = new ArrayList<Dictionary>();
		while (cursor.moveToNext()) {
			Dictionary entity = new Dictionary();
			entity.id = cursor.getInt(cursor.getColumnIndex("id"));
			entity.dict_code = cursor.getString(cursor
					.getColumnIndex("dict_code"));
			entity.dict_name = cursor.getString(cursor
					.getColumnIndex("dict_name"));
			entity.dict_type = cursor.getString(cursor
					.getColumnIndex("dict_type"));
			entity.disabled = cursor.getString(cursor
					.getColumnIndex("disabled"));
			entity.parent_id = cursor.getInt(cursor
					.getColumnIndex("parent_id"));
			list.add(entity);
		}
		return list;
	}

	/**
	 * queryDossorByUserId reads a subset of these same columns, so a schema change here usually
	 * needs the same change there.
	 */
	public static List<HealthDossier> healthDossierToList(Cursor cursor) {
		List<HealthDossier> list = new ArrayList<HealthDossier>();
		while (cursor.moveToNext()) {
			HealthDossier entity = new HealthDossier();
			entity.id = cursor.getString(cursor.getColumnIndex("id"));
			entity.healing_date = cursor.getString(cursor
					.getColumnIndex("healing_date"));
			entity.hospital_id = cursor.getString(cursor
					.getColumnIndex("hospital_id"));
			entity.hospital = cursor.getString(cursor
					.getColumnIndex("hospital"));
			entity.department = cursor.getString(cursor
					.getColumnIndex("department"));
			entity.symptom = cursor.getString(cursor
					.getColumnIndex("symptom"));
			entity.user_id = cursor.getString(cursor
					.getColumnIndex("user_id"));
			entity.csm_healing_id = cursor.getString(cursor
					.getColumnIndex("csm_healing_id"));
			// The column is spelled disable here and in healthPhysicalToList, but disabled in
			// User, Dictionary, Province and City; a query must use the spelling each converter
			// expects.
			entity.disable = cursor.getString(cursor
					.getColumnIndex("disable"));

			entity.create_user = cursor.getString(cursor
					.getColumnIndex("create_user"));
			entity.create_time = cursor.getString(cursor
					.getColumnIndex("create_time"));
			entity.department_id = cursor.getString(cursor
					.getColumnIndex("department_id"));
			entity.is_encryption = cursor.getString(cursor
					.getColumnIndex("is_encryption"));
			entity.last_update_time = cursor.getString(cursor
					.getColumnIndex("last_update_time"));
			entity.diagnosis=cursor.getString(cursor.getColumnIndex("diagnosis"));
			entity.BeLong_userID=cursor.getString(cursor.getColumnIndex("BeLong_userID"));
			list.add(entity);
		}
		return list;
	}

	/**
	 * Physical rows carry the same hospital, creation, encryption and last_update_time columns as
	 * dossier rows, plus csm_healing_id and general_examination_suggestion.
	 */
	public static List<HealthPhysical> healthPhysicalToList(Cursor cursor) {

		List<HealthPhysical> list = new ArrayList<HealthPhysical>();
		while (cursor.moveToNext()) {
			HealthPhysical entity = new HealthPhysical();
			entity.id = cursor.getString(cursor
					.getColumnIndex("id"));
			entity.org_type = cursor.getString(cursor
					.getColumnIndex("org_type"));
			entity.hospital_id = cursor.getString(cursor
					.getColumnIndex("hospital_id"));
			entity.hospital = cursor.getString(cursor
					.getColumnIndex("hospital"));
			entity.physical_date = cursor.getString(cursor
					.getColumnIndex("physical_date"));
			entity.create_time = cursor.getString(cursor
					.getColumnIndex("create_time"));
			entity.create_user = cursor.getString(cursor
					.getColumnIndex("create_user"));
			entity.user_id = cursor.getString(cursor
					.getColumnIndex("user_id"));
			entity.is_encryption = cursor.getString(cursor
					.getColumnIndex("is_encryption"));
			entity.disable = cursor.getString(cursor
					.getColumnIndex("disable"));
			entity.remarks = cursor.getString(cursor
					.getColumnIndex("remarks"));
			entity.last_update_time = cursor.getString(cursor
					.getColumnIndex("last_update_time"));
			
			entity.BeLong_userID=cursor.getString(cursor.getColumnIndex("BeLong_userID"));
			
			entity.csm_healing_id = cursor.getString(cursor
					.getColumnIndex("csm_healing_id"));
			entity.general_examination_suggestion=cursor.getString(cursor.getColumnIndex("general_examination_suggestion"));
			list.add(entity);
		}
		return list;
	}

	/**
	 * Used by selectPhotoByDossierId; both URL columns are copied so a Photo can carry either one.
	 */
	public static List<HealthAttachment> healthAttachmentToList(Cursor cursor) {

		List<HealthAttachment> list = new ArrayList<HealthAttachment>();
		while (cursor.moveToNext()) {
			HealthAttachment entity = new HealthAttachment();
			entity.id = cursor.getString(cursor
					.getColumnIndex("id"));
			entity.dossier_id = cursor.getString(cursor
					.getColumnIndex("dossier_id"));
			entity.dossier_type = cursor.getString(cursor
					.getColumnIndex("dossier_type"));
			entity.file_type = cursor.getString(cursor
					.getColumnIndex("file_type"));
			entity.attachment_id = cursor.getString(cursor
					.getColumnIndex("attachment_id"));
			
			entity.attachment_url = cursor.getString(cursor
					.getColumnIndex("attachment_url"));
			
			entity.local_URL = cursor.getString(cursor
					.getColumnIndex("local_URL"));
			
			entity.BeLong_userID=cursor.getString(cursor.getColumnIndex("BeLong_userID"));
			
			entity.upload_time=cursor.getString(cursor.getColumnIndex("upload_time"));
			list.add(entity);
		}
		return list;
	}

	/**
	 * Keeps only attachment_url per row; a NULL column becomes a null entry in the list rather
	 * than being skipped.
	 */
	public  static List<String> attachmentToList(Cursor cursor) {

		List<String> list = new ArrayList<String>();
		while (cursor.moveToNext()) {
			list.add(cursor.getString(cursor
					.getColumnIndex("attachment_url")));
		}

		return list;
	}

	/**
	 * disabled is read as an int here, unlike the string flag in User and Dictionary.
	 */
	public static List<Province> provinceToList(Cursor cursor) {
		List<Province> list = new ArrayList<Province>();
		while (cursor.moveToNext()) {
			Province entity = new Province();
			entity.id = cursor.getInt(cursor.getColumnIndex("id"));
			entity.province_desc = cursor.getString(cursor
					.getColumnIndex("province_desc"));
			entity.priority = cursor.getInt(cursor
					.getColumnIndex("priority"));
			entity.remark = cursor.getString(cursor
					.getColumnIndex("remark"));
			entity.disabled = cursor.getInt(cursor
					.getColumnIndex("disabled"));
			entity.first_letter = cursor.getString(cursor
					.getColumnIndex("first_letter"));
			list.add(entity);
		}
		return list;
	}

	/**
	 * province_id is read as an int, the same type as Province.id from provinceToList.
	 */
	public static List<City> cityToList(Cursor cursor) {
		List<City> list = new ArrayList<City>();
		while (cursor.moveToNext()) {
			City entity = new City();
			entity.id = cursor.getInt(cursor.getColumnIndex("id"));
			entity.city_desc = cursor.getString(cursor
					.getColumnIndex("city_desc"));
			entity.province_id = cursor.getInt(cursor
					.getColumnIndex("province_id"));
			entity.priority = cursor.getInt(cursor
					.getColumnIndex("priority"));
			entity.remark = cursor.getString(cursor
					.getColumnIndex("remark"));
			entity.disabled = cursor.getInt(cursor
					.getColumnIndex("disabled"));
			entity.first_letter = cursor.getString(cursor
					.getColumnIndex("first_letter"));

			list.add(entity);
		}
		return list;
	}

	/**
	 * The hos_name column lands in hosName; other columns in the query are ignored.
	 */
	public static List<Hospital> hospitalToList(Cursor cursor) {
		List<Hospital> list = new ArrayList<Hospital>();
		while (cursor.moveToNext()) {
			Hospital entity = new Hospital();
			entity.id = cursor.getString(cursor
					.getColumnIndex("id"));
			entity.hosName = cursor.getString(cursor
					.getColumnIndex("hos_name"));
			
			list.add(entity);
		}
		return list;
	}

	/**
	 * The daily_name column lands in dailyName; only id and this column are read.
	 */
	public static List<DiaryDepartment> departToList(Cursor cursor) {
		List<DiaryDepartment> list = new ArrayList<DiaryDepartment>();
		while (cursor.moveToNext()) {
			DiaryDepartment entity = new DiaryDepartment();
			entity.id = cursor.getString(cursor
					.getColumnIndex("id"));
			entity.dailyName = cursor.getString(cursor
					.getColumnIndex("daily_name"));

			list.add(entity);
		}
		return list;
	}

	/**
	 * 拆分字典表
	 * 
	 * @param cursor 字典查询结果
	 * @return 字典项列表
	 */
	public static List<HealthInfoSelectDict> dictToList(Cursor cursor) {
		// sort_code is copied as text, so any ordering by it must come from the SQL, since the
		// list keeps cursor order.
		List<HealthInfoSelectDict> list = new ArrayList<HealthInfoSelectDict>();
		while (cursor.moveToNext()) {
			HealthInfoSelectDict entity = new HealthInfoSelectDict();
			entity.dictCode = cursor.getString(cursor
					.getColumnIndex("dict_code"));
			entity.dictName = cursor.getString(cursor
					.getColumnIndex("dict_name"));
			entity.dictType = cursor.getString(cursor
					.getColumnIndex("dict_type"));
			entity.sortCode = cursor.getString(cursor
					.getColumnIndex("sort_code"));
			list.add(entity);
		}
		return list;
	}

	/**
	 * 拆分民族码
	 * 
	 * @param cursor 民族查询结果
	 * @return 民族列表
	 */
	public static List<HealthInfoSelectDict> nationToList(Cursor cursor) {
		// Reuses HealthInfoSelectDict for nation rows: the id column becomes dictCode and the
		// nation column dictName, while dictType and sortCode are left unset.
		List<HealthInfoSelectDict> list = new ArrayList<HealthInfoSelectDict>();
		while (cursor.moveToNext()) {
			HealthInfoSelectDict entity = new HealthInfoSelectDict();
			entity.dictCode = cursor.getString(cursor
					.getColumnIndex("id"));
			entity.dictName = cursor.getString(cursor
					.getColumnIndex("nation"));
			list.add(entity);
		}
		return list;
	}

	/**
	 * Reads the three columns that LogDBHelper creates in t_log.
	 */
	public static List<Log> logToList(Cursor cursor) {
		List<Log> list = new ArrayList<Log>();
		while (cursor.moveToNext()) {
			Log entity = new Log();
			entity.dossier_id = cursor.getString(cursor
					.getColumnIndex("dossier_id"));
			entity.flag = cursor.getString(cursor
					.getColumnIndex("flag"));
			entity.json = cursor.getString(cursor
					.getColumnIndex("json"));
			list.add(entity);
		}
		return list;
	}
	/**
	 * One entry per row, so a dossier_id stored twice appears twice in the list.
	 */
	public static List<String> logToStringList(Cursor cursor) {
		List<String> list = new ArrayList<String>();
		while (cursor.moveToNext()) {
			list.add(cursor.getString(cursor
					.getColumnIndex("dossier_id")));
		}
		return list;
	}
	/**
	 * max_version is read with getInt, so the query must return it as a number.
	 */
	public static List<Version> versionToList(Cursor cursor) {
		List<Version> list = new ArrayList<Version>();
		while (cursor.moveToNext()) {
			Version entity = new Version();
			entity.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
			entity.max_version = cursor.getInt(cursor.getColumnIndex("max_version"));
			list.add(entity);
		}
		return list;
	}

	/**
	 * 执行查询语句获取病历档案
	 * @param id 查询语句
	 * @param db 数据库
	 * @return 病历档案列表
	 */
	public List<TestItem> queryDossorByUserId( String id,  SQLiteDatabase db) {
		// The result must include id, hospital, is_encryption, healing_date, diagnosis, department
		// and csm_healing_id, or getColumnIndex will not find them.
		List<TestItem> reportList = new ArrayList<TestItem>();

		// 获取病历档案
		Cursor cursor1 = db.rawQuery(id, null);
		// Each row triggers one more query for its attachments on the same db, so n rows cost n+1
		// queries.
		while (cursor1.moveToNext()) {
			TestItem entity = new TestItem();
			entity.id = cursor1.getString(cursor1
					.getColumnIndex("id"));
			entity.hospital = cursor1.getString(cursor1
					.getColumnIndex("hospital"));
			entity.is_encryption = cursor1.getString(cursor1
					.getColumnIndex("is_encryption"));
			entity.date = cursor1.getString(cursor1
					.getColumnIndex("healing_date"));
			entity.diagnosis = cursor1.getString(cursor1
					.getColumnIndex("diagnosis"));
			entity.department=cursor1.getString(cursor1.getColumnIndex("department"));
			
			String isSf = cursor1
					.getString(cursor1.getColumnIndex("csm_healing_id"));
			// isSF is true only for a non-null, non-empty csm_healing_id: NULL or "" gives false,
			// "A1" gives true.
			if (isSf == null || "".equals(isSf)) {
				entity.isSF = false;
			} else {
				entity.isSF = true;
			}

			entity.type = "病历";
			// Flag "0" marks rows built here, while queryPhysicalUserId sets "1", so a merged list
			// can tell the two kinds apart.
			entity.flag = "0";

			entity.photos = new ArrayList<Photo>();
			List<Photo> photos1 = selectPhotoByDossierId(entity.id,db);
			entity.photos.addAll(photos1);
			reportList.add(entity);
		}
		// This method opened the cursor, so it closes it; the attachment cursors are closed inside
		// selectPhotoByDossierId.
		cursor1.close();
		return reportList;
	}

	/**
	 * 执行查询语句获取体检档案
	 * @param id 查询语句
	 * @param db 数据库
	 * @return 体检档案列表
	 */
	public List<TestItem> queryPhysicalUserId(
			String id,  SQLiteDatabase db) {
		// Same flow as queryDossorByUserId, but the date comes from physical_date, and diagnosis
		// and department are left unset.
		List<TestItem> reportList = new ArrayList<TestItem>();

		// 获取体检档案
		Cursor cursor1 = db.rawQuery(id, null);
		while (cursor1.moveToNext()) {
			TestItem entity = new TestItem();
			entity.id = cursor1.getString(cursor1
					.getColumnIndex("id"));
			entity.hospital= cursor1.getString(cursor1
					.getColumnIndex("hospital"));
			entity.is_encryption = cursor1.getString(cursor1
					.getColumnIndex("is_encryption"));
			entity.date = cursor1.getString(cursor1
					.getColumnIndex("physical_date"));
			// Physical rows always get isSF false, even though healthPhysicalToList reads a
			// csm_healing_id column.
			entity.isSF = false;

			entity.type = "体检";
			entity.flag = "1";

			entity.photos = new ArrayList<Photo>();
			List<Photo> photos1 = selectPhotoByDossierId(entity.id,db);
			entity.photos.addAll(photos1);
			reportList.add(entity);
		}
		cursor1.close();
		return reportList;
	}

	/**
	 * 根据档案获取照片
	 * 
	 * @param id 档案id
	 * @param db 数据库
	 * @return 照片列表
	 */
	public static List<Photo> selectPhotoByDossierId(String id,  SQLiteDatabase db) {
		// Binding the id as an argument keeps it out of the SQL text; String.valueOf turns a null
		// id into the text "null", so such a call matches only rows whose dossier_id is that
		// literal.
		String sql = "SELECT * FROM t_health_attachment"
				+ " WHERE dossier_id = ?";

		List<Photo> list = new ArrayList<Photo>();
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(id) });
		List<HealthAttachment> attachments = healthAttachmentToList(cursor);
		// The cursor is closed as soon as its rows are copied, before the label lookups run
		// against the same db.
		cursor.close();
		for (int i = 0; i < attachments.size(); i++) {
			HealthAttachment entity = attachments.get(i);
			Photo photo = new Photo();

			// The label lookup uses file_type together with dossier_type; when file_type is null
			// or empty the label stays unset and no lookup happens.
			if (!TextUtils.isEmpty(entity.file_type)) {
				photo.label = CommonlyUsedTools.selectDictNameByDictCode(
						entity.file_type, entity.dossier_type,db);
			}
			photo.local_URL = entity.local_URL;
			photo.attachment_url = entity.attachment_url;
			list.add(photo);
		}
		return list;
	}

	/**
	 * Builds one column per field declared in the entity's own class, named after the field;
	 * inherited fields are not included. Each value is cast to String, so any non-String field
	 * raises ClassCastException, passed on to the caller, while null fields become NULL columns.
	 * Returns the row id from SQLiteDatabase.insert, which is -1 when the insert fails.
	 */
	public static long insertDataByEntity(String tableName, SQLiteDatabase db ,Object entity) throws Exception{

		ContentValues values = new ContentValues();
		Field[] fields = entity.getClass().getDeclaredFields();
		for (Field field : fields) {
			// Needed because entity fields may be private; without it field.get would throw
			// IllegalAccessException.
			field.setAccessible(true);
			values.put(field.getName(),(String)field.get(entity));
		}
		return db.insert(tableName, null, values);
	}

	/**
	 * Builds {"f": table, "t": jsonStr, "c": where, "j": fileds} with both maps flattened to
	 * string properties; a null map yields an empty object. For example, table "t_user", jsonStr
	 * "x", where {id=5} and fileds null give {"f":"t_user","t":"x","c":{"id":"5"},"j":{}}.
	 */
	public static String getLog(String table,String jsonStr,HashMap<String,String> where,HashMap<String,String> fileds){
		JsonObject object=new JsonObject();
		object.addProperty("f", table);
		object.addProperty("t", jsonStr);
		JsonObject o=new JsonObject();
		if(where!=null){
			for(String key:where.keySet()){
				// String.valueOf writes a null map value as the text "null" rather than a JSON
				// null, and keys follow HashMap iteration order.
				o.addProperty(key, String.valueOf(where.get(key)));
			}
		}
		object.add("c", o);
		JsonObject j=new JsonObject();
		if(fileds!=null){
			for(String key:fileds.keySet()){
				j.addProperty(key, String.valueOf(fileds.get(key)));
			}
		}
		object.add("j", j);
		return object.toString();
	}
}

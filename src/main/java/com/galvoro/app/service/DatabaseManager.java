/*
 * Reads symptom, body-part, disease and drug rows from three local SQLite files under
 * AppConfig.DB_PATH and maps each row into a new entity object. Each query method opens its own
 * connection through one of the open*Db helpers and reads the cursor into a fresh list. It then
 * closes the cursor and the database before returning, so no connection is shared between calls.
 * Body data comes from body.db, diseases from disease.db and drugs from drug.db. Filter values for
 * the body queries are concatenated into the SQL text, while the keyword searches bind them as
 * arguments.
 */
package com.galvoro.app.service;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solsanix.app.util.Validator;
import com.galvoro.app.AppConfig;
import com.galvoro.app.entity.BodyPart;
import com.galvoro.app.entity.Disease;
import com.galvoro.app.entity.Drug;
import com.galvoro.app.entity.Symptom;

import java.util.ArrayList;
import java.util.List;

public class DatabaseManager {
	
	/**
	 * 默认空列表
	 */
	public static List<Symptom> listSymptom(boolean male , String bodyPartId){
		List<Symptom> list = new ArrayList<Symptom>();
		SQLiteDatabase db = null;
		Cursor c = null;
		
		// The correlated EXISTS keeps a symptom_term row only when symptom_bodies links it to the
		// body part and its sex is the caller's code or '3'. A male value of true gives code 1 and
		// false gives 2, so rows with sex 3 appear for both.
		String subSql = "(SELECT sid FROM symptom_bodies sb where  " +
		" (st.sex="+(male==true?"1":"2")+" or st.sex='3') " +
		" and st.sid = sb.sid and sb.bid = "+bodyPartId+")";
		
		// Ordering by name_order fixes the display order; each Symptom gets only id, sid and name.
		String sql = " select * from symptom_term st where exists "+subSql+" order by name_order ";
		
		
		db = openBodyDb();
		c = db.rawQuery(sql, null);
		while(c.moveToNext()){
			String id = c.getString(c.getColumnIndex("id"));
			String name = c.getString(c.getColumnIndex("name"));
			String sid = c.getString(c.getColumnIndex("sid"));
			
			Symptom item = new Symptom();
			item.id = id;
			item.sid = sid;
			item.name = name;
			
			list.add(item);
		}
		if(c != null){
		  c.close();
		}
		db.close();
		
		return list;
	}
	
	
	/**
	 * Returns the requested body part followed by its neighbours on the same side of the body. It
	 * returns an empty list when id is blank or no matching row exists on that side.
	 */
	public static List<BodyPart> listBodyPartsById(boolean frontBody , String id){
		List<BodyPart> list = new ArrayList<BodyPart>();
		SQLiteDatabase db = null;
		Cursor c = null;
		
		// A blank id returns before any database is opened, so there is nothing to close.
		if(Validator.isBlank(id)){
			return list;
		}
		
		StringBuilder sb = new StringBuilder();
		sb.append(" select * from bodypart where id ="+id);
		
		if(frontBody){
		   sb.append(" and isfront ='1' ");	
		}else{
		   sb.append(" and isback = '1' ");	
		}
		
		db = openBodyDb();
		c = db.rawQuery(sb.toString(), null);
		while(c.moveToNext()){
			String id1 = c.getString(c.getColumnIndex("id"));
			String name = c.getString(c.getColumnIndex("name"));
			String nearby = c.getString(c.getColumnIndex("nearby"));
			
			BodyPart part = new BodyPart();
			part.id = id1;
			part.name = name;
			part.nearby = nearby;
			list.add(part);
		}
		
		if(c != null){
			c.close();
		}
		
		// Without a first row there is no nearby list to expand, so the database is closed here
		// and the empty list is returned.
		if(list.isEmpty()){
			db.close();
			return list;
		}
		
		// Only the first matching row's nearby value drives the neighbour lookup; extra rows with
		// the same id stay in the list but are not expanded.
		BodyPart nearSymptom = list.get(0);
		
		// 追加相邻部位
		sb = new StringBuilder();
		// Excluding the id itself keeps the requested part from appearing twice if its own id is
		// listed in nearby.
		sb.append(" select * from bodypart where id != "+id);
		if(frontBody){
			   sb.append(" and isfront ='1' ");	
			}else{
			   sb.append(" and isback = '1' ");	
			}
		
		if(!Validator.isBlank(nearSymptom.nearby)){
			// nearby is pasted into an IN list, so it holds comma-separated ids. For id 5 and
			// nearby "3,7" on the front side, the query becomes id != 5 and isfront ='1' and id in
			// (3,7), which appends parts 3 and 7 after part 5.
			sb.append(" and id in (").append(nearSymptom.nearby).append(")");
			
			c = db.rawQuery(sb.toString(), null);
			while(c.moveToNext()){
				String id1 = c.getString(c.getColumnIndex("id"));
				String name = c.getString(c.getColumnIndex("name"));
				String nearby = c.getString(c.getColumnIndex("nearby"));
				
				BodyPart part = new BodyPart();
				part.id = id1;
				part.name = name;
				part.nearby = nearby;
				list.add(part);
			}
			c.close();
		}
		db.close();
		return list;
	}
	
	/**
	 * Lists every body part flagged for the chosen side; the 1=1 lets the side clause always start
	 * with and. Only id and name are filled, so nearby stays unset on these objects.
	 */
	public static List<BodyPart> listBodyParts(boolean frontBody){
		List<BodyPart> list = new ArrayList<BodyPart>();
		SQLiteDatabase db = null;
		Cursor c = null;
		
		
		StringBuilder sb = new StringBuilder();
		sb.append(" select * from bodypart where 1=1 ");
		
		if(frontBody){
		   sb.append(" and isfront ='1' ");	
		}else{
		   sb.append(" and isback = '1' ");	
		}
		
		db = openBodyDb();
		c = db.rawQuery(sb.toString(), null);
		while(c.moveToNext()){
			String id1 = c.getString(c.getColumnIndex("id"));
			String name = c.getString(c.getColumnIndex("name"));
			BodyPart part = new BodyPart();
			part.id = id1;
			part.name = name;
			list.add(part);
		}
		if(c != null){
		  c.close();
		}
		db.close();
		
		return list;
	}
	
	
	/**
	 * Null or whitespace-only keywords list every disease. Otherwise the untrimmed keywords are
	 * wrapped in % and bound to both placeholders, so "flu" matches any name or pinyin containing
	 * flu. Results are sorted by name_order in both cases.
	 */
	public static List<Disease> loadDisease(String keywords){
		List<Disease> list = new ArrayList<Disease>();
		SQLiteDatabase db = null;
		Cursor c = null;
		String sql = null;
		String[] args = null;
		if(keywords!=null && keywords.trim().equals("")== false){
			sql = " select * from disease_items  " +
					" where name like ? or pinyin like ?";
			args = new String[]{"%"+keywords+"%", "%"+keywords+"%"};
		}else{
			sql = " select * from disease_items  ";
		}
		sql +="order by name_order asc";
		
		db = openDiseseaDb();
		c = db.rawQuery(sql, args);
		while(c.moveToNext()){
			String id = c.getString(c.getColumnIndex("id"));
			String name = c.getString(c.getColumnIndex("name"));
			String pinyin = c.getString(c.getColumnIndex("pinyin"));
			Disease item = new Disease();
			item.id = id;
			item.name = name;
			item.pinyin = pinyin;
			list.add(item);
		}
		
		if(c != null){
		  c.close();
		}
		db.close();
		return list;
	}
	
	
	/**
	 * Runs the same search as loadDisease, but against drug_items in drug.db, and fills Drug
	 * objects.
	 */
	public static List<Drug> loadDrug(String keywords){
		List<Drug> list = new ArrayList<Drug>();
		SQLiteDatabase db = null;
		Cursor c = null;
		String sql = null;
		String[] args = null;
		if(keywords!=null && keywords.trim().equals("")== false){
			sql = " select * from drug_items  " +
					" where name like ? or pinyin like ?";
			args = new String[]{"%"+keywords+"%", "%"+keywords+"%"};
		}else{
			sql = " select * from drug_items  ";
		}
		sql +="order by name_order asc";
		
		db = openDrugDb();
		c = db.rawQuery(sql, args);
		while(c.moveToNext()){
			String id = c.getString(c.getColumnIndex("id"));
			String name = c.getString(c.getColumnIndex("name"));
			String pinyin = c.getString(c.getColumnIndex("pinyin"));
			Drug item = new Drug();
			item.id = id;
			item.name = name;
			item.pinyin = pinyin;
			list.add(item);
		}
		if(c != null){
		  c.close();
		}
		db.close();
		return list;
	}
	
	/**
	 * Opens or creates body.db. If the first open returns null or throws, one more open is tried,
	 * and any exception from that retry reaches the caller.
	 */
	public static SQLiteDatabase openBodyDb(){
		SQLiteDatabase db = null;
		String path = AppConfig.DB_PATH+"/body.db";
		try{
		   db = SQLiteDatabase.openOrCreateDatabase(path, null);
		if(db == null){
		   Log.d("###open db####", "db is opened !");	
		   db = SQLiteDatabase.openOrCreateDatabase(path, null);
		}
		}catch(Exception e){
			e.printStackTrace();
		   db = SQLiteDatabase.openOrCreateDatabase(path, null);
		}
		
		return db;
	}
	
	/**
	 * Uses the same open-and-retry sequence as openBodyDb, for disease.db.
	 */
	public static SQLiteDatabase openDiseseaDb(){
		SQLiteDatabase db = null;
		String path = AppConfig.DB_PATH+"/disease.db";
		try{
		   db = SQLiteDatabase.openOrCreateDatabase(path, null);
		if(db == null){
		   Log.d("###open db####", "db is opened !");	
		   db = SQLiteDatabase.openOrCreateDatabase(path, null);
		}
		}catch(Exception e){
			e.printStackTrace();
		   db = SQLiteDatabase.openOrCreateDatabase(path, null);
		}
		
		return db;
	}
	
	/**
	 * Uses the same open-and-retry sequence as openBodyDb, for drug.db.
	 */
	public static SQLiteDatabase openDrugDb(){
		SQLiteDatabase db = null;
		String path = AppConfig.DB_PATH+"/drug.db";
		try{
		   db = SQLiteDatabase.openOrCreateDatabase(path, null);
		if(db == null){
		   Log.d("###open db####", "db is opened !");	
		   db = SQLiteDatabase.openOrCreateDatabase(path, null);
		}
		}catch(Exception e){
			e.printStackTrace();
		   db = SQLiteDatabase.openOrCreateDatabase(path, null);
		}
		
		return db;
	}
}

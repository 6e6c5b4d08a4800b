/*
 * Applies a server change list directly to a SQLite database. jsonAnalysis parses the response
 * and, for each entry in data.jsonRecords, builds a where clause from the c object and column
 * values from the j object. It then inserts, updates or deletes in table "t_" plus t when f is
 * "0", "1" or "2", and skips any other f.
 */
package com.galvoro.app.view.healthrecord;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json解析到数据库
 */

public class JsonAnalysis {
    public void jsonAnalysis(SQLiteDatabase database, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // success, status and maxVersion must be present, since these get methods throw when a
            // key is missing. Their values do not steer the loop.
            String success = jsonObject.getString("success");
            String status = jsonObject.getString("status");
            JSONObject jsonDatas = jsonObject.getJSONObject("data");
            if (jsonDatas != null) {
                JSONArray jsonRecords = jsonDatas.getJSONArray("jsonRecords");
                int maxVersion = jsonDatas.getInt("maxVersion");
                // Entries are applied one by one with no transaction. A JSONException on a later
                // entry therefore stops the rest but leaves earlier changes in place.
                for (int i = 0; i < jsonRecords.length(); i++) {
                    JSONObject jsonRecord = jsonRecords.getJSONObject(i);
                    String f = jsonRecord.getString("f");
                    String t = jsonRecord.getString("t");
                    String c = jsonRecord.getString("c");
                    JSONObject jsonC = new JSONObject(c);
                    Iterator<String> cc = jsonC.keys();
                    ContentValues values = new ContentValues();
                    String whereClause = "";
                    List<String> whereArgs = new ArrayList<String>();
                    // Clause and arguments are built in the same pass, so they stay aligned
                    // whatever the key order. For example, c {"user_id":"42","id":"7"} gives the
                    // clause "user_id"=? and "id"=? with each name quoted, and arguments 42 and 7.
                    while (cc.hasNext()) {
                        String key = String.valueOf(cc.next());
                        String value = jsonC.getString(key);
                        Log.e("key1", key);
                        whereClause += quoteName(key) + "=? and ";
                        whereArgs.add(value);
                    }
                    // Strips the trailing " and " (5 characters). An empty c object leaves the
                    // clause empty.
                    if (!whereClause.isEmpty()) {
                        whereClause = whereClause.substring(0, whereClause.length() - 5);
                    }
                    String[] whereArgArray = whereArgs.toArray(new String[whereArgs.size()]);
                    String j = jsonRecord.getString("j");
                    JSONObject jsonx = new JSONObject(j);
                    Iterator<String> xKeys = jsonx.keys();
                    while (xKeys.hasNext()) {
                        String key = String.valueOf(xKeys.next());
                        // getString turns numbers and booleans into text, so every column value is
                        // stored as a string.
                        String value = jsonx.getString(key);
                        values.put(quoteName(key), value);
                    }
                    if ("0".equals(f)) {
                        database.insert(quoteName("t_" + t), null, values);
                    } else if ("1".equals(f)) {

                        database.update(quoteName("t_" + t), values, whereClause, whereArgArray);
                    } else if ("2".equals(f)) {
                        database.delete(quoteName("t_" + t), whereClause, whereArgArray);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps a name in double quotes and doubles any inner quote, so a"b becomes "a""b" and is read
     * as one identifier.
     */
    private static String quoteName(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }
}

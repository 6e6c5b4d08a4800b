/*
 * Turns a parsed JsonToSqlEntity change list into SQL text, one statement per record; nothing is
 * executed here. For f "0" it builds an INSERT from j plus a BeLong_userID column set to the
 * current user's id. "1" builds an UPDATE setting j's columns and "2" builds a DELETE, both
 * limited to the current user and every key of c. Names pass through quoteName and values through
 * escapeValue, and values are written as quoted text literals. The current user must be set in
 * MyApplication before calling.
 */
package com.galvoro.app.view.healthrecord;

import com.google.gson.Gson;
import com.galvoro.app.base.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * json 解析成可执行的 sql
 */

public class JsonAnalysisEntity {
    public static List<String> toSql(JsonToSqlEntity jtse) {
        List<String> sqlList = new ArrayList<>();
        // A missing data object or record list gives an empty list rather than an error.
        if (jtse.data!=null&&jtse.data.jsonRecords != null) {
            for (int i = 0; i < jtse.data.jsonRecords.size(); i++) {
                StringBuilder sb = new StringBuilder();
                // A record whose f is not "0", "1" or "2" leaves the builder empty, so an empty
                // string is still added to the list for it.
                if ("0".equals(jtse.data.jsonRecords.get(i).f)) {
                    sb.append(" insert into ");
                    sb.append(quoteName("t_" + jtse.data.jsonRecords.get(i).t));
                    sb.append(" ( ");
                    Gson gson = new Gson();
                    // Round-tripping the untyped j through Gson yields a map. Gson reads JSON
                    // numbers in such a map as Double, so 7 becomes the text 7.0 in the statement,
                    // and a null value becomes the text null.
                    String s = gson.toJson(jtse.data.jsonRecords.get(i).j);
                    Map map = gson.fromJson(s, new HashMap().getClass());
                    Set<String> strings = map.keySet();
                    int count = 0;
                    // The first key opens the column list, the last key closes it with
                    // BeLong_userID, and middle keys are comma-separated. With one key, the first
                    // branch also closes the list. For example, keys id and name give (
                    // "id","name",BeLong_userID).
                    for (String str : strings) {
                        String result = String.valueOf(map.get(str));
                        if (count == 0) {
                            sb.append(quoteName(str));
                            if (map.size() == 1) {
                                sb.append(",BeLong_userID)");
                            }
                        } else if (count == map.size() - 1) {
                            sb.append(",");
                            sb.append(quoteName(str));
                            sb.append(",BeLong_userID)");
                        } else {
                            sb.append(",");
                            sb.append(quoteName(str));
                        }
                        count++;
                    }
                    int count1 = 0;
                    Set<String> strings1 = map.keySet();
                    // Walks the same unmodified key set again, so values line up with the columns.
                    // For id "7", name "O'Neil" and user 5 this gives values ('7','O''Neil','5').
                    for (String str : strings1) {
                        String result = String.valueOf(map.get(str));
                        if (count1 == 0) {
                            sb.append(" values (");
                            sb.append("'");
                            sb.append(escapeValue(result));
                            sb.append("'");
                            if (map.size() == 1) {
                                sb.append(",'");
                                sb.append(escapeValue(String.valueOf(MyApplication.getInstance().getCurrUserICare().getId())));
                                sb.append("'");
                                sb.append(")");
                            }

                        } else if (count1 == map.size() - 1) {
                            sb.append(",'");
                            sb.append(escapeValue(result));
                            sb.append("'");
                            sb.append(",'");
                            sb.append(escapeValue(String.valueOf(MyApplication.getInstance().getCurrUserICare().getId())));
                            sb.append("'");
                            sb.append(")");
                        } else {
                            sb.append(",'");
                            sb.append(escapeValue(result));
                            sb.append("'");

                        }

                        count1++;
                    }


                } else if ("1".equals(jtse.data.jsonRecords.get(i).f)) {
                    sb.append(" update ");
                    sb.append(quoteName("t_" + jtse.data.jsonRecords.get(i).t));
                    sb.append(" set ");
                    Gson gson = new Gson();
                    String s = gson.toJson(jtse.data.jsonRecords.get(i).j);
                    Map map = gson.fromJson(s, new HashMap().getClass());
                    int cc = 0;
                    Set<String> strings = map.keySet();

                    // Every key of j becomes a "col"='value' pair, with a comma before all but the
                    // first.
                    for (String str : strings) {
                        String result = String.valueOf(map.get(str));
                        if (cc == 0) {
                            sb.append(quoteName(str));
                            sb.append("=");
                            sb.append("'");
                            sb.append(escapeValue(result));
                            sb.append("'");

                        } else if (cc == map.size() - 1) {
                            sb.append(",");
                            sb.append(quoteName(str));
                            sb.append("=");
                            sb.append("'");
                            sb.append(escapeValue(result));
                            sb.append("'");

                        } else {
                            sb.append(",");
                            sb.append(quoteName(str));
                            sb.append("=");
                            sb.append("'");
                            sb.append(escapeValue(result));
                            sb.append("'");

                        }
                        cc++;
                    }
                    // The owner filter always comes first, then one and-condition per key of c.
                    // For example, j {insurance_no: A1}, c {user_id: 42} and user 5 give update
                    // "t_health_insurance" set "insurance_no"='A1'  where BeLong_userID='5' and
                    // "user_id"= '42'.
                    sb.append("  where BeLong_userID='");
                    sb.append(escapeValue(String.valueOf(MyApplication.getInstance().getCurrUserICare().getId())));
                    sb.append("'");
                    Gson gson1 = new Gson();
                    String s1 = gson1.toJson(jtse.data.jsonRecords.get(i).c);
                    Map map1 = gson1.fromJson(s1, new HashMap().getClass());
                    Set<String> strings1 = map1.keySet();
                    for (String s11 : strings1) {
                        String result = String.valueOf(map1.get(s11));
                        sb.append(" and ");
                        sb.append(quoteName(s11));
                        sb.append("=");
                        sb.append(" '");
                        sb.append(escapeValue(result));
                        sb.append("'");
                        sb.append(" ");
                    }

                } else if ("2".equals(jtse.data.jsonRecords.get(i).f)) {
                    // Deletes use the same owner-plus-c filter as updates. With an empty c, every
                    // row of the current user in that table matches.
                    sb.append(" delete from ");
                    sb.append(quoteName("t_" + jtse.data.jsonRecords.get(i).t));
                    sb.append("  where BeLong_userID='");
                    sb.append(escapeValue(String.valueOf(MyApplication.getInstance().getCurrUserICare().getId())));
                    sb.append("'");
                    Gson gson1 = new Gson();
                    String s1 = gson1.toJson(jtse.data.jsonRecords.get(i).c);
                    Map map1 = gson1.fromJson(s1, new HashMap().getClass());
                    Set<String> strings1 = map1.keySet();
                    for (String s11 : strings1) {
                        String result = String.valueOf(map1.get(s11));
                        sb.append(" and ");
                        sb.append(quoteName(s11));
                        sb.append(" =");
                        sb.append(" '");
                        sb.append(escapeValue(result));
                        sb.append("'");
                        sb.append(" ");
                    }

                }
                sqlList.add(sb.toString());
            }
        }
        return sqlList;
    }

    /**
     * Doubles single quotes so a value stays one SQL string literal: O'Neil becomes O''Neil.
     * Callers pass String.valueOf results, so null arrives as the text null.
     */
    private static String escapeValue(String value) {
        return value.replace("'", "''");
    }

    /**
     * Uses the same double-quote wrapping as JsonAnalysis, so table and column names stay single
     * identifiers.
     */
    private static String quoteName(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }
}

// Stand-in backend (see StandInServer): the endpoints of the HomeActivity tabs' screens (area D):
// the health tab's medical records, physical exams and diary charts (blood pressure, blood sugar,
// weight). The home tab's data, the family list and the selected member are served by StartRoutes.
// Tables (stubs/standin/data): healthDossiers, healthPhysicals (rows by userId), bloodPressures,
// glycemias, weights (diary rows by userId, measurDate "yyyy-MM-dd", createTime "yyyy-MM-dd HH:mm:ss"),
// hospitals (those with a serviceUrl give HIS visit records).
// The messages tab: read / read-all / delete of rows in messages (the list and the unread count are
// StartRoutes'), and the search history (msgSearches: userId, keyword; the list's keyword adds one).
package standin;

import static standin.StandInServer.route;
import static standin.Store.num;
import static standin.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class TabRoutes {

    private TabRoutes() {
    }

    static void register() {
        // 健康: 病历、体检、日记
        route("GET", "/jklApi/rest/healthyFilesDossier/getHomePageInfo/{userId}/{pageNo}/{pageSize}",
                c -> records("healthDossiers", "healingDate", "Dossiers", c.param("userId"), c.param("pageNo"), c.param("pageSize")));
        route("GET", "/jklApi/rest/healthyFilesPhysical/getHomePageInfo/{userId}/{pageNo}/{pageSize}",
                c -> records("healthPhysicals", "physicalDate", "Physicals", c.param("userId"), c.param("pageNo"), c.param("pageSize")));
        route("GET", "/jklApi/rest/healthInfoForHis/isShowGuide/{userId}", c -> showGuide(c.param("userId")));
        route("GET", "/jklApi/rest/healthyFilesJournal/getLatestMeasurDate/{userId}", c -> latestDates(c.param("userId")));
        route("POST", "/mhealthApi/rest/healthyFiles/getGlycemiaByTime", c -> glycemias(c.param("userId"), c.param("startTime"), c.param("endTime")));
        route("POST", "/mhealthApi/rest/healthyFiles/getBMIByTime", c -> weights(c.param("userId"), c.param("startTime"), c.param("endTime")));
        // 消息: 已读、全部已读、删除、搜索记录
        route("GET", "/mhealthApi/rest/message/updateStatus/{status}/{id}", c -> setStatus(db().where("messages", "id", c.param("id")), c.param("status")));
        route("GET", "/mhealthApi/rest/message/updateStatusByUserId/{userId}", c -> setStatus(db().where("messages", "userId", c.param("userId")), "1"));
        route("GET", "/mhealthApi/rest/message/updateEnable/{ids}", c -> deleteMessages(c.param("ids")));
        route("GET", "/jklApi/rest/msg/getSearchHistory/{userId}", c -> searches(c.param("userId")));
        route("GET", "/jklApi/rest/msg/clearSearchHistory/{userId}", c -> {
            synchronized (db()) {
                db().table("msgSearches").removeIf(r -> c.param("userId").equals(str(r, "userId")));
            }
            return "";
        });
    }

    /** 消息状态: "1" 已读 */
    private static Object setStatus(List<JsonObject> rows, String status) {
        if (rows.isEmpty()) {
            throw StandInServer.fail(404, "消息不存在");
        }
        rows.forEach(m -> m.addProperty("status", status));
        return String.valueOf(rows.size());
    }

    /** 删除消息: ids 为 '1,2' (带单引号) */
    private static Object deleteMessages(String ids) {
        List<String> list = java.util.Arrays.asList(ids.replace("'", "").split(","));
        synchronized (db()) {
            if (!db().table("messages").removeIf(m -> list.contains(str(m, "id")))) {
                throw StandInServer.fail(404, "消息不存在");
            }
        }
        return null;
    }

    /** 记下一次消息搜索 (同一关键字只留最新一条) */
    static void rememberSearch(String userId, String keyword) {
        if (keyword == null || keyword.isEmpty()) {
            return;
        }
        synchronized (db()) {
            List<JsonObject> rows = db().table("msgSearches");
            rows.removeIf(r -> userId.equals(str(r, "userId")) && keyword.equals(str(r, "keyword")));
            JsonObject row = new JsonObject();
            row.addProperty("userId", userId);
            row.addProperty("keyword", keyword);
            rows.add(row);
        }
    }

    /** 搜索记录: 新的在前 */
    private static Object searches(String userId) {
        List<JsonObject> rows = db().where("msgSearches", "userId", userId);
        java.util.Collections.reverse(rows);
        return rows;
    }

    private static Store db() {
        return StandInServer.store;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
    }

    /** 病历或体检首页: 按日期从新到旧分页, 附总数和今年的数目 */
    private static Object records(String table, String dateField, String name, String userId, String pageNo, String pageSize) {
        StartRoutes.user(userId);
        List<JsonObject> rows = db().where(table, "userId", userId);
        rows.sort(Comparator.comparing((JsonObject r) -> str(r, dateField)).reversed());
        String year = today().substring(0, 4);
        int thisYear = 0;
        for (JsonObject r : rows) {
            thisYear += str(r, dateField).startsWith(year) ? 1 : 0;
        }
        int size = Integer.parseInt(pageSize);
        int from = Math.min(rows.size(), (Integer.parseInt(pageNo) - 1) * size);
        JsonArray page = new JsonArray();
        rows.subList(from, Math.min(rows.size(), from + size)).forEach(page::add);
        JsonObject bean = new JsonObject();
        bean.addProperty("totalNumOf" + name, String.valueOf(rows.size()));
        bean.addProperty("totalNumOf" + name + "ThisYear", String.valueOf(thisYear));
        bean.add(name.toLowerCase(Locale.ROOT), page);
        return bean;
    }

    /** 有医院接入 HIS 时显示“查询就诊记录”入口 */
    private static Object showGuide(String userId) {
        StartRoutes.user(userId);
        boolean his = false;
        for (JsonObject h : db().table("hospitals")) {
            his |= !str(h, "serviceUrl").isEmpty();
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("isShowGuide", String.valueOf(his));
        return bean;
    }

    /** 某成员日记表里的记录, 限于 [start, end] (含两端), 按测量时间先后 */
    private static List<JsonObject> diary(String table, String userId, String start, String end) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : db().where(table, "userId", userId)) {
            String date = str(r, "measurDate");
            if (date.compareTo(start) >= 0 && date.compareTo(end) <= 0) {
                rows.add(r);
            }
        }
        rows.sort(Comparator.comparing((JsonObject r) -> str(r, "createTime")));
        return rows;
    }

    /** 各类日记最近一次的测量日期; 没有记录时为今天 */
    private static String latest(String table, String userId) {
        String latest = "";
        for (JsonObject r : db().where(table, "userId", userId)) {
            latest = str(r, "measurDate").compareTo(latest) > 0 ? str(r, "measurDate") : latest;
        }
        return latest.isEmpty() ? today() : latest;
    }

    private static Object latestDates(String userId) {
        JsonObject bean = new JsonObject();
        bean.addProperty("latestBloodPressureMeasureDate", latest("bloodPressures", userId));
        bean.addProperty("latestBloodSugarMeasureDate", latest("glycemias", userId));
        bean.addProperty("latestWeightMeasureDate", latest("weights", userId));
        return bean;
    }

    /** 血糖: 每天一行, 各时间点 (BN 凌晨 … BS 睡前) 取当天该点最后一次的值 */
    private static Object glycemias(String userId, String start, String end) {
        Map<String, JsonObject> days = new LinkedHashMap<>();
        for (JsonObject r : diary("glycemias", userId, start, end)) {
            JsonObject day = days.computeIfAbsent(str(r, "measurDate"), d -> {
                JsonObject o = new JsonObject();
                o.addProperty("measurDate", d);
                return o;
            });
            day.addProperty(str(r, "measurNode"), str(r, "glycemiaConcentration"));
            day.addProperty(str(r, "measurNode") + "createTime", str(r, "createTime"));
        }
        JsonArray list = new JsonArray();
        days.values().forEach(list::add);
        return list;
    }

    /** 体重: BMI = 体重(kg) / 身高(m)², 一位小数; 没有身高时提示完善个人信息 */
    private static Object weights(String userId, String start, String end) {
        JsonArray list = new JsonArray();
        for (JsonObject r : diary("weights", userId, start, end)) {
            JsonObject w = r.deepCopy();
            w.addProperty("id", str(r, "healthWeightId"));
            double height = str(r, "height").isEmpty() ? 0 : Double.parseDouble(str(r, "height")) / 100;
            boolean noHeight = height <= 0;
            double bmi = noHeight ? 0 : Math.round(Double.parseDouble(str(r, "weight")) / (height * height) * 10) / 10.0;
            w.addProperty("BMI", bmi);
            w.addProperty("BMIDescription", noHeight ? "" : bmi < 18.5 ? "偏瘦" : bmi < 24 ? "正常" : bmi < 28 ? "超重" : "肥胖");
            w.addProperty("needToImprovePersonalInfoOrNot", noHeight);
            list.add(w);
        }
        return list;
    }
}

// Stand-in backend (see StandInServer): area B, health records — the sync of the local health
// archive (change records {f,t,c,j} kept per account with a version number) and blood pressure /
// heart rate readings of the health file.
// Tables: recordLog (account userId, version, record), csmHealingTypes, hisReports (dcId, dcFlag, data), bloodPressures (userId, measurDate,
// measurTime, highPressure, lowPressure, heartRate; the home tab reads the latest one).
package standin;

import static standin.StandInServer.ok;
import static standin.StandInServer.route;
import static standin.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class HealthRecordRoutes {

    private HealthRecordRoutes() {
    }

    static void register() {
        // 本地病历库同步
        route("GET", "/medicalRecordApi/rest/record/update/{userId}/{version}", c -> changesSince(c.param("userId"), num(c.param("version")), null));
        route("POST", "/medicalRecordApi/rest/record/submit/{userId}/{version}", c -> submit(c.param("userId"), num(c.param("version")), c.json()));
        route("POST", "/medicalRecordApi/rest/record/submitPassword/{userId}/{version}", c -> submit(c.param("userId"), num(c.param("version")), c.json()));
        // 医院就诊记录的诊断 (csmHealingTypes: userId, csmHealingId, healingTypeDesc)
        route("GET", "/appApi/rest/healthyFiles/listHealingTypes/{userId}", c -> db().where("csmHealingTypes", "userId", c.param("userId")));
        // 病历密码找回: 短信验证码
        route("GET", "/jklApi/rest/user/sendsms/{phone}/{type}", c -> sendCode(c.param("phone")));
        route("GET", "/jklApi/rest/user/userCodeTest/{phone}/{code}", c -> testCode(c.param("phone"), c.param("code")));
        // 医院报告 (hisReports: dcId, dcFlag ris/lis/med, userId, data 报告内容)
        route("GET", "/mhealthApi/rest/healthyFiles/getRisInfo/{dcId}", c -> report("ris", c.param("dcId")));
        route("GET", "/mhealthApi/rest/healthyFiles/getLisInfo/{dcId}", c -> report("lis", c.param("dcId")));
        route("GET", "/jklApi/rest/diseaseCourse/listHisMedicineInfo/{dcId}", c -> report("med", c.param("dcId")));
        // 血压心率
        route("POST", "/mhealthApi/rest/healthFile/saveBpHr", c -> saveBpHr(c.json()));
        route("POST", "/mhealthApi/rest/healthyFiles/getPressureAndRateByTime", c -> bpByDay(c.param("userId"), c.param("startTime"), c.param("endTime")));
        route("GET", "/mhealthApi/rest/healthyFiles/getPressureRateLineChartData/{userId}/{start}/{end}", c -> bpChart(c.param("userId"), c.param("start"), c.param("end")));
    }

    private static Store db() {
        return StandInServer.store;
    }

    private static long num(String s) {
        return s == null || s.isEmpty() ? 0 : Long.parseLong(s);
    }

    // ---------------------------------------------------------------- local archive sync

    /** 账户的最新版本号；从 1 起（客户端把 0 当作失败） */
    private static long maxVersion(String userId) {
        long max = 1;
        for (JsonObject r : db().where("recordLog", "userId", userId)) {
            max = Math.max(max, Store.num(r, "version"));
        }
        return max;
    }

    /** 该账户 version 之后的变更记录（除去 skip 这一批） */
    private static JsonObject changesSince(String userId, long version, List<JsonObject> skip) {
        JsonArray records = new JsonArray();
        for (JsonObject r : db().where("recordLog", "userId", userId)) {
            if (Store.num(r, "version") > version && (skip == null || !skip.contains(r))) {
                records.add(r.get("record"));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("maxVersion", maxVersion(userId));
        data.add("jsonRecords", records);
        return data;
    }

    /** 收下客户端的变更，每条记一个新版本；答复其间别处提交的变更 */
    private static Object submit(String userId, long version, JsonObject body) {
        synchronized (db()) {
            List<JsonObject> mine = new ArrayList<>();
            JsonElement list = body.get("jsonRecords");
            if (list != null && list.isJsonArray()) {
                for (JsonElement record : list.getAsJsonArray()) {
                    JsonObject row = new JsonObject();
                    row.addProperty("userId", userId);
                    row.addProperty("version", maxVersion(userId) + 1);
                    row.add("record", record);
                    mine.add(db().insert("recordLog", row));
                }
            }
            return ok("提交成功", changesSince(userId, version, mine));
        }
    }

    private static Object sendCode(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw StandInServer.fail(400, "手机号码格式不正确");
        }
        String code = String.format("%06d", new java.util.Random().nextInt(1000000));
        db().sms.put(phone, code);
        System.out.println("stand-in server: SMS to " + phone + ": " + code);
        return ok("验证码已发送", new JsonObject());
    }

    private static Object testCode(String phone, String code) {
        if (code == null || !code.equals(db().sms.get(phone))) {
            throw StandInServer.fail(400, "验证码错误");
        }
        return ok("验证成功", new JsonObject());
    }

    private static JsonElement report(String flag, String dcId) {
        for (JsonObject r : db().where("hisReports", "dcId", dcId)) {
            if (flag.equals(str(r, "dcFlag"))) {
                return r.get("data");
            }
        }
        throw StandInServer.fail(404, "报告不存在");
    }

    // ---------------------------------------------------------------- blood pressure, heart rate

    private static Object saveBpHr(JsonObject body) {
        JsonObject row = new JsonObject();
        for (String f : new String[]{"userId", "measurDate", "measurTime", "highPressure", "lowPressure", "heartRate", "createUser"}) {
            row.add(f, body.get(f));
        }
        row.addProperty("measurDateTime", str(body, "measurDate") + " " + str(body, "measurTime"));
        db().insert("bloodPressures", row);
        return ok("保存成功", row.get("id"));
    }

    /** 时段内的读数，按测量时间先后 */
    private static List<JsonObject> readings(String userId, String start, String end) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : db().where("bloodPressures", "userId", userId)) {
            String day = str(r, "measurDate");
            if ((start == null || day.compareTo(start) >= 0) && (end == null || day.compareTo(end) <= 0)) {
                list.add(r);
            }
        }
        list.sort((a, b) -> str(a, "measurDateTime").compareTo(str(b, "measurDateTime")));
        return list;
    }

    /** 列表：按日分组，新的在前 */
    private static Object bpByDay(String userId, String start, String end) {
        Map<String, JsonArray> days = new TreeMap<>((a, b) -> b.compareTo(a));
        for (JsonObject r : readings(userId, start, end)) {
            JsonObject rec = new JsonObject();
            rec.addProperty("pId", str(r, "id"));
            rec.addProperty("rId", str(r, "id"));
            for (String f : new String[]{"userId", "highPressure", "lowPressure", "heartRate", "measurDate", "measurTime"}) {
                rec.addProperty(f, str(r, f));
            }
            rec.addProperty("pressureInfo", pressureInfo(Store.num(r, "highPressure"), Store.num(r, "lowPressure")));
            rec.addProperty("rateInfo", rateInfo(Store.num(r, "heartRate")));
            days.computeIfAbsent(str(r, "measurDate"), k -> new JsonArray()).add(rec);
        }
        JsonArray pageData = new JsonArray();
        days.forEach((day, recs) -> {
            JsonObject group = new JsonObject();
            group.addProperty("measurDate", day);
            group.add("recordList", recs);
            pageData.add(group);
        });
        JsonObject data = new JsonObject();
        data.add("pageData", pageData);
        return data;
    }

    private static Object bpChart(String userId, String start, String end) {
        JsonArray list = new JsonArray();
        for (JsonObject r : readings(userId, start, end)) {
            JsonObject p = new JsonObject();
            for (String f : new String[]{"highPressure", "lowPressure", "heartRate", "measurDate", "measurTime", "measurDateTime"}) {
                p.addProperty(f, str(r, f));
            }
            list.add(p);
        }
        return list;
    }

    /** 收缩压 <90/120/140/160/180、舒张压 <60/80/90/100/110 分级，取两者中较重的一级 */
    static String pressureInfo(long high, long low) {
        String[] names = {"低血压", "正常", "正常高值", "轻度高血压", "中度高血压", "重度高血压"};
        long[] hb = {90, 120, 140, 160, 180};
        long[] lb = {60, 80, 90, 100, 110};
        int h = 0;
        while (h < hb.length && high >= hb[h]) {
            h++;
        }
        int l = 0;
        while (l < lb.length && low >= lb[l]) {
            l++;
        }
        return names[(h == 0 || l == 0) ? 0 : Math.max(h, l)];
    }

    static String rateInfo(long rate) {
        return rate < 60 ? "心率过缓" : rate > 100 ? "心率过速" : "心率正常";
    }
}

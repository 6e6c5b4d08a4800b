// Stand-in backend (see StandInServer): the endpoints of area C2 — the screens the "我的" tab opens
// (find a doctor, personal info, income, family members, ...).
// Tables (stubs/standin/data): doctors (doctorId, name, title/titleId, hospital/gradeId, department
// and sub-department, provinceId/cityId, advTypes: the consultation types it offers), users and family (from StartRoutes; a member's birth date is its
// user's birthDate), incomes (user_id, doctor_share_amount, pay_date in ms, order_no, type_desc).
package standin;

import static standin.StandInServer.fail;
import static standin.StandInServer.ok;
import static standin.StandInServer.route;
import static standin.Store.num;
import static standin.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

final class AskRoutes {

    private AskRoutes() {
    }

    static void register() {
        // 找医生: 按科室、地区、职称、医院等级、开通的咨询方式筛选
        route("POST", "/jklApi/rest/doctor/listDoctors", c -> doctors(c.json()));
        // 个人信息
        route("POST", "/mhealthApi/rest/user/maintainUserInfo", c -> saveUserInfo(c.json()));
        // 我的收入
        route("GET", "/jklApi/rest/account/incomeList/{userId}/U/{pageNo}/{pageSize}",
                c -> incomes(c.param("userId"), Integer.parseInt(c.param("pageNo")), Integer.parseInt(c.param("pageSize"))));
        route("GET", "/jklApi/rest/account/sumIncome/{userId}/U", c -> sumIncome(c.param("userId")));
        // 家庭成员
        route("GET", "/jklApi/rest/user/listUserMembers/{userId}", c -> members(c.param("userId")));
        route("GET", "/jklApi/rest/userFamily/deleteFamilyUser/{id}", c -> deleteMember(c.param("id")));
    }

    private static Store db() {
        return StandInServer.store;
    }

    private static Object doctors(JsonObject post) {
        List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonObject d : db().table("doctors")) {
            boolean match = d.getAsJsonArray("advTypes").toString().contains("\"" + str(post, "advTypeId") + "\"")
                    || str(post, "advTypeId").isEmpty();
            for (String f : new String[]{"departmentId", "departmentSubId", "provinceId", "cityId", "titleId", "gradeId"}) {
                match &= str(post, f).isEmpty() || str(post, f).equals(str(d, f));
            }
            if (match) {
                found.add(d);
            }
        }
        int pageNo = (int) num(post, "pageNo");
        int pageSize = (int) num(post, "pageSize");
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(found.size(), pageNo * pageSize); i++) {
            page.add(found.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("totals", found.size());
        data.addProperty("pageNo", pageNo);
        data.addProperty("pageSize", pageSize);
        data.add("pageData", page);
        return data;
    }

    /** 改本人的姓名、电话、性别、出生日期、婚姻状况 */
    private static Object saveUserInfo(JsonObject form) {
        synchronized (db()) {
            JsonObject u = db().find("users", "unifiedUserId", str(form, "unifiedUserId"));
            if (u == null) {
                throw fail(404, "用户不存在");
            }
            for (String f : new String[]{"name", "telephone", "genderCode", "birthDate", "maritalCode"}) {
                if (form.has(f) && !form.get(f).isJsonNull()) {
                    u.addProperty(f, str(form, f));
                }
            }
        }
        return ok("成功", new JsonObject());
    }

    /** 收入明细: 新的在前, 分页 */
    private static Object incomes(String userId, int pageNo, int pageSize) {
        List<JsonObject> mine = db().where("incomes", "user_id", StartRoutes.user(userId).get("id").getAsString());
        mine.sort((a, b) -> Long.compare(num(b, "pay_date"), num(a, "pay_date")));
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(mine.size(), pageNo * pageSize); i++) {
            page.add(mine.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("totals", mine.size());
        data.addProperty("pageNo", pageNo);
        data.addProperty("pageSize", pageSize);
        data.add("pageData", page);
        return data;
    }

    /** 收入合计与今天的收入 */
    private static Object sumIncome(String userId) {
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal today = BigDecimal.ZERO;
        LocalDate now = LocalDate.now();
        for (JsonObject i : db().where("incomes", "user_id", StartRoutes.user(userId).get("id").getAsString())) {
            BigDecimal amount = new BigDecimal(str(i, "doctor_share_amount"));
            total = total.add(amount);
            if (Instant.ofEpochMilli(num(i, "pay_date")).atZone(ZoneId.systemDefault()).toLocalDate().equals(now)) {
                today = today.add(amount);
            }
        }
        JsonObject data = new JsonObject();
        data.add("totalIncome", sum(total));
        data.add("todayIncome", sum(today));
        return data;
    }

    private static JsonObject sum(BigDecimal amount) {
        JsonObject o = new JsonObject();
        o.addProperty("sumIncome", amount);
        return o;
    }

    /** 本人在前, 然后各家庭成员 */
    private static Object members(String userId) {
        JsonArray list = new JsonArray();
        for (JsonObject m : StartRoutes.family(StartRoutes.user(userId))) {
            JsonObject row = m.deepCopy();
            JsonObject u = db().find("users", "id", str(m, "id"));
            row.addProperty("birth_date", str(u, "birthDate"));
            list.add(row);
        }
        return list;
    }

    private static Object deleteMember(String id) {
        synchronized (db()) {
            if (!db().table("family").removeIf(m -> str(m, "id").equals(id))) {
                throw fail(404, "家庭成员不存在");
            }
        }
        return ok("删除成功", new JsonObject());
    }
}

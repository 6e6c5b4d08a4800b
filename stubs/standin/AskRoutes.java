// Stand-in backend (see StandInServer): the endpoints of area C2 — the screens the "我的" tab opens
// (personal info, family members, ...).
// Tables (stubs/standin/data): users and family (from StartRoutes; a member's birth date is its
// user's birthDate).
package standin;

import static standin.StandInServer.fail;
import static standin.StandInServer.ok;
import static standin.StandInServer.route;
import static standin.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class AskRoutes {

    private AskRoutes() {
    }

    static void register() {
        // 个人信息
        route("POST", "/mhealthApi/rest/user/maintainUserInfo", c -> saveUserInfo(c.json()));
        // 家庭成员
        route("GET", "/jklApi/rest/user/listUserMembers/{userId}", c -> members(c.param("userId")));
        route("GET", "/jklApi/rest/userFamily/deleteFamilyUser/{id}", c -> deleteMember(c.param("id")));
    }

    private static Store db() {
        return StandInServer.store;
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

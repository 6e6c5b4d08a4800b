// Stand-in backend (see StandInServer): the endpoints of area C2 — the screens the "我的" tab opens
// (family members, ...).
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
        // 家庭成员
        route("GET", "/jklApi/rest/user/listUserMembers/{userId}", c -> members(c.param("userId")));
        route("GET", "/jklApi/rest/userFamily/deleteFamilyUser/{id}", c -> deleteMember(c.param("id")));
    }

    private static Store db() {
        return StandInServer.store;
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

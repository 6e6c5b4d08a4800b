// Stand-in backend (see StandInServer): the endpoints of area C — the hospital tab (the user's bound
// hospital, its offered services and network departments, binding another hospital) and the "我的"
// tab (wallet figures, system messages).
// Tables (stubs/standin/data): hospitals (from StartRoutes) with hosInfo (the hospital's own page:
// hospitalId, grade, address, phone, sign settings), hisDepartments (from MiverelSoap; the
// sub-departments are the network departments), hosBindings (userId → hospitalId), hosServices
// (hospitalId, list 1..5, serviceName, serviceDesc, serviceIconUrl, webTagId, nextLevelLayout),
// accounts (unifield_user_id, type 1 balance / 2 points, balance), coupons.
package standin;

import static standin.StandInServer.fail;
import static standin.StandInServer.ok;
import static standin.StandInServer.route;
import static standin.Store.num;
import static standin.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

final class AreaCRoutes {

    private AreaCRoutes() {
    }

    static void register() {
        // 医院标签页
        route("GET", "/mhealthApi/rest/appRegister/ifBindHos/{userId}", c -> db().find("hosBindings", "userId", c.param("userId")) != null);
        route("GET", "/mhealthApi/rest/appRegister/regIndexHos/{userId}", c -> boundHospital(c.param("userId")));
        route("GET", "/mhealthApi/rest/appRegister/bindHos/{userId}/{hosId}", c -> bind(c.param("userId"), c.param("hosId")));
        route("GET", "/jklApi/rest/appHospital/listHosOfferedServiceNew/{hosId}", c -> services(c.param("hosId")));
        // 我的
        route("GET", "/mhealthApi/rest/user/accountInfo/{unifiedUserId}", c -> account(c.param("unifiedUserId")));
    }

    private static Store db() {
        return StandInServer.store;
    }

    private static JsonObject hospital(String hosId) {
        JsonObject h = db().find("hospitals", "hospitalId", hosId);
        if (h == null) {
            throw fail(404, "医院不存在");
        }
        return h;
    }

    /** 已绑定医院的信息: 医院表 + 医院介绍 + 网络科室（HIS 的二级科室） */
    private static Object boundHospital(String userId) {
        JsonObject binding = db().find("hosBindings", "userId", userId);
        if (binding == null) {
            throw fail(404, "未绑定医院");
        }
        JsonObject h = hospital(str(binding, "hospitalId"));
        JsonObject info = db().find("hosInfo", "hospitalId", str(h, "hospitalId"));
        JsonObject bean = info == null ? new JsonObject() : info.deepCopy();
        bean.remove("hospitalId");
        bean.addProperty("id", str(h, "hospitalId"));
        bean.addProperty("hosName", str(h, "hospitalName"));
        bean.addProperty("hosCode", str(h, "hospitalCode"));
        bean.addProperty("serviceUrl", str(h, "serviceUrl"));
        JsonArray deps = new JsonArray();
        for (JsonObject d : db().where("hisDepartments", "hospitalId", str(h, "hospitalId"))) {
            if (!str(d, "parentCode").isEmpty()) {
                JsonObject dep = new JsonObject();
                dep.addProperty("hisDepSubId", str(d, "departmentCode"));
                dep.addProperty("hisDepId", str(d, "parentCode"));
                dep.addProperty("hisDepName", str(d, "departmentName"));
                dep.addProperty("hisHosId", str(h, "hospitalId"));
                deps.add(dep);
            }
        }
        bean.add("netDeps", deps);
        return bean;
    }

    private static Object bind(String userId, String hosId) {
        StartRoutes.user(userId);
        hospital(hosId);
        synchronized (db()) {
            db().table("hosBindings").removeIf(b -> str(b, "userId").equals(userId));
            JsonObject row = new JsonObject();
            row.addProperty("userId", userId);
            row.addProperty("hospitalId", hosId);
            db().insert("hosBindings", row);
        }
        return ok("绑定成功", new JsonObject());
    }

    /** 医院开通的服务, 按 list1..list5 分组 */
    private static Object services(String hosId) {
        JsonObject data = new JsonObject();
        for (int i = 1; i <= 5; i++) {
            data.add("list" + i, new JsonArray());
        }
        for (JsonObject s : db().where("hosServices", "hospitalId", hosId)) {
            data.getAsJsonArray("list" + str(s, "list")).add(s);
        }
        return data;
    }

    /** 钱包: 余额 (type 1)、积分 (type 2)、可用优惠券张数 */
    private static Object account(String unifiedUserId) {
        JsonObject data = new JsonObject();
        for (JsonObject a : db().where("accounts", "unifield_user_id", unifiedUserId)) {
            data.add("1".equals(str(a, "type")) ? "lb" : "jf", a);
        }
        if (!data.has("lb") || !data.has("jf")) {
            throw fail(404, "账户不存在");
        }
        long now = System.currentTimeMillis();
        int usable = 0;
        for (JsonObject c : db().where("coupons", "unifield_user_id", unifiedUserId)) {
            if (num(c, "disabled") == 0 && num(c, "end_date") > now) {
                usable++;
            }
        }
        data.addProperty("yhj", String.valueOf(usable));
        return data;
    }
}

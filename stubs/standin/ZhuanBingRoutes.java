// Stand-in backend (see StandInServer): disease management (专病, diseaseId "1") — the service-pack page,
// the follow-up home of a member with a pack, which family members hold a pack, and the glucose-meter
// goods: list, detail, order, bill (payment stays unpaid).
// Tables (stubs/standin/data): zsmServices (id, diseaseId, service_name, price), zsmProducts (id, diseaseId,
// product_name, price, small_image, stock, imgList, product_desc), servicePacks (userId, diseaseId, endDate
// yyyy-MM-dd; read by StartRoutes' home too, none seeded), zsmOrders (made here: orderNo, userId, productId,
// num, receiver* or serviceId, recommendDoctorId, teamId; amount, status 0 unpaid); userDoctors (StartRoutes)
// for the doctors to choose.
package standin;

import static standin.StandInServer.fail;
import static standin.StandInServer.route;
import static standin.Store.num;
import static standin.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class ZhuanBingRoutes {

    private ZhuanBingRoutes() {
    }

    static void register() {
        route("GET", "/zsm/dhccApi/zsmResource/getServiceListAndOtherInfo/{userId}/{diseaseId}/{createUser}", c -> services(c.param("userId"), c.param("diseaseId")));
        route("POST", "/jklApi/rest/homepage/getZsmHomePageInfo", c -> home(c.json()));
        route("GET", "/zsm/dhccApi/zsmResource/userAndFamilyIsHavePackaget/{userId}/{id}", c -> family(c.param("userId"), c.param("id")));
        route("GET", "/zsm/dhccApi/zsmResource/getProductList/{diseaseId}", c -> products(c.param("diseaseId")));
        route("GET", "/zsm/dhccApi/zsmResource/getProductInfo/{id}", c -> product(c.param("id")));
        route("POST", "/zsm/dhccApi/zsmResource/saveOrder", c -> saveOrder(c.json()));
        route("GET", "/zsm/dhccApi/zsmResource/getBill/{userId}/{orderNo}", c -> bill(c.param("userId"), c.param("orderNo")));
    }

    private static Store db() {
        return StandInServer.store;
    }

    /** 服务包页: 该病种的服务与价格, 可选的医生 (用户的签约医生, 第一位选中) */
    private static Object services(String userId, String diseaseId) {
        StartRoutes.user(userId);
        JsonObject bean = new JsonObject();
        JsonArray list = new JsonArray();
        db().where("zsmServices", "diseaseId", diseaseId).forEach(list::add);
        bean.add("serviceList", list);
        JsonArray doctors = new JsonArray();
        java.util.Set<String> seen = new java.util.HashSet<>(); // 在两个团队里的医生只列一次
        for (JsonObject d : db().where("userDoctors", "userId", userId)) {
            if (!seen.add(str(d, "doctorId"))) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("doctor_id", str(d, "doctorId"));
            o.addProperty("doctor_name", str(d, "doctorName"));
            o.addProperty("checked", doctors.size() == 0);
            doctors.add(o);
        }
        bean.add("recommendDoctorList", doctors);
        return bean;
    }

    /** 未过期的服务包, 没有时为 null */
    private static JsonObject pack(String userId, String diseaseId) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        for (JsonObject p : db().where("servicePacks", "userId", userId)) {
            if (str(p, "diseaseId").equals(diseaseId) && str(p, "endDate").compareTo(today) >= 0) {
                return p;
            }
        }
        return null;
    }

    /** 专病随访首页: 同随访首页, 另带服务包到期日; 没有未过期服务包的成员 isZsm 为 false */
    private static Object home(JsonObject p) {
        JsonObject home = TabRoutes.sfHome(p);
        JsonObject pack = pack(str(p, "userId"), str(p, "diseaseId"));
        home.addProperty("isZsm", pack != null);
        home.addProperty("endDate", pack == null ? "" : str(pack, "endDate"));
        return home;
    }

    /** 账户的家庭成员 (这里 user_id 为成员本人的 id, 同专病页的用法), flag 为其是否有该病种未过期的服务包 */
    private static Object family(String userId, String diseaseId) {
        JsonArray list = new JsonArray();
        for (JsonObject m : StartRoutes.family(StartRoutes.user(userId))) {
            JsonObject o = m.deepCopy();
            o.addProperty("user_id", str(m, "id"));
            o.addProperty("flag", pack(str(m, "id"), diseaseId) != null);
            list.add(o);
        }
        return list;
    }

    private static Object products(String diseaseId) {
        JsonArray list = new JsonArray();
        for (JsonObject g : db().where("zsmProducts", "diseaseId", diseaseId)) {
            JsonObject o = new JsonObject();
            for (String f : new String[]{"id", "product_name", "price", "small_image"}) {
                o.addProperty(f, str(g, f));
            }
            list.add(o);
        }
        JsonObject bean = new JsonObject();
        bean.add("productList", list);
        return bean;
    }

    private static JsonObject product(String id) {
        JsonObject g = db().find("zsmProducts", "id", id);
        if (g == null) {
            throw fail(404, "商品不存在");
        }
        return g;
    }

    /** 下单: 服务包 (serviceId, 金额为其价格, 记下推荐医生与团队) 或商品 (件数至少 1 且不超过库存, 要收货人; 金额 = 单价 x 件数); 待付款 */
    private static Object saveOrder(JsonObject body) {
        StartRoutes.user(str(body, "userId"));
        if (!str(body, "serviceId").isEmpty()) {
            JsonObject service = db().find("zsmServices", "id", str(body, "serviceId"));
            if (service == null) {
                throw fail(404, "服务包不存在");
            }
            JsonObject o = new JsonObject();
            for (String f : new String[]{"userId", "serviceId", "recommendDoctorId", "doctorUnified", "teamId", "diseaseId"}) {
                o.addProperty(f, str(body, f));
            }
            return order(o, str(service, "price"));
        }
        JsonObject g = product(str(body, "productId"));
        long n = num(body, "num");
        if (n < 1 || n > num(g, "stock")) {
            throw fail(400, "库存不足");
        }
        if (str(body, "receiverName").isEmpty() || str(body, "receiverAddress").isEmpty()) {
            throw fail(400, "请选择收货地址");
        }
        JsonObject o = new JsonObject();
        for (String f : new String[]{"userId", "productId", "receiverName", "receiverPhone", "receiverAddress"}) {
            o.addProperty(f, str(body, f));
        }
        o.addProperty("num", n);
        return order(o, new BigDecimal(str(g, "price")).multiply(BigDecimal.valueOf(n)).setScale(2).toPlainString());
    }

    private static Object order(JsonObject o, String amount) {
        o.addProperty("amount", amount);
        o.addProperty("status", "0");
        o.addProperty("orderNo", "ZB" + System.currentTimeMillis() + db().newId());
        db().insert("zsmOrders", o);
        JsonObject r = new JsonObject();
        r.addProperty("orderNo", str(o, "orderNo"));
        return r;
    }

    /** 本人待付款单的微信预支付参数 (替身: 付不成, 单仍待付款) */
    private static Object bill(String userId, String orderNo) {
        JsonObject o = db().find("zsmOrders", "orderNo", orderNo);
        if (o == null || !str(o, "userId").equals(userId) || !"0".equals(str(o, "status"))) {
            throw fail(400, "订单不存在或已支付");
        }
        JsonObject data = new JsonObject();
        data.addProperty("appid", "wx-standin");
        data.addProperty("partnerid", "standin");
        data.addProperty("prepayid", "prepay" + orderNo + "-" + str(o, "amount"));
        data.addProperty("package", "Sign=WXPay");
        data.addProperty("noncestr", db().newId());
        data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        data.addProperty("paySign", "");
        return data;
    }
}

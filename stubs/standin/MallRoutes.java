// Stand-in backend (see StandInServer): the medicine mall of area E — the mall home (blocks and
// recommended goods by type), goods detail, the shop's info, the cart (add, list, count).
// Tables (stubs/standin/data): goods (id, goodsName, specifications, price, prescriptionType, stock,
// order_num, imgUrl, typeId/typeName, supplierId, free_shipping_consume, tagIds), mallTags (kind
// function/brand/banner), suppliers, mallCoupons (coupons to receive; none seeded), carts (filled
// by requests: userId, medicineId, buyAmount, activeId).
package standin;

import static standin.StandInServer.fail;
import static standin.StandInServer.ok;
import static standin.StandInServer.route;
import static standin.Store.num;
import static standin.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MallRoutes {

    private MallRoutes() {
    }

    static void register() {
        route("GET", "/jklApi/rest/ehaoyao/getShoppingHomePage", c -> home());
        route("POST", "/jklApi/rest/jklMarket/findRecommendDrugs", c -> recommend(c.param("typeId"), c.param("pageNo"), c.param("pageSize")));
        route("GET", "/jklApi/rest/ehaoyao/getMedicineDeatil/{medicineId}", c -> detail(c.param("medicineId"), c.param("userId")));
        route("GET", "/jklApi/rest/ehaoyao/getSupplierInfoById/{supplierId}", c -> supplier(c.param("supplierId")));
        route("POST", "/jklApi/rest/jklMarket/findCartSize", c -> String.valueOf(cartSize(c.param("userId"))));
        route("POST", "/jklApi/rest/ehaoyao/save", c -> addToCart(c.json()));
        route("GET", "/jklApi/rest/ehaoyao/getCartListNew/{userId}", c -> cart(c.param("userId")));
        route("GET", "/jklApi/rest/ehaoyao/getCartListNewThird/{userId}", c -> cart(c.param("userId")));
    }

    private static Store db() {
        return StandInServer.store;
    }

    private static JsonObject goods(String id) {
        JsonObject g = db().find("goods", "id", id);
        if (g == null) {
            throw fail(404, "商品不存在");
        }
        return g;
    }

    private static JsonArray tags(String kind) {
        JsonArray list = new JsonArray();
        for (JsonObject t : db().where("mallTags", "kind", kind)) {
            list.add(t);
        }
        return list;
    }

    private static Object home() {
        JsonObject home = new JsonObject();
        home.add("banList", tags("banner"));
        home.add("functionList", tags("function"));
        home.add("brandList", tags("brand"));
        JsonArray coupons = new JsonArray();
        db().table("mallCoupons").forEach(coupons::add);
        home.add("coupon", coupons);
        return home;
    }

    /** 推荐: 分类取自商品; 没给分类时取第一类 */
    private static Object recommend(String typeId, String pageNo, String pageSize) {
        Map<String, String> types = new LinkedHashMap<>();
        for (JsonObject g : db().table("goods")) {
            types.putIfAbsent(str(g, "typeId"), str(g, "typeName"));
        }
        String type = typeId == null || typeId.isEmpty() ? types.keySet().stream().findFirst().orElse("") : typeId;
        JsonArray drugTypes = new JsonArray();
        types.forEach((id, name) -> {
            JsonObject t = new JsonObject();
            t.addProperty("type_id", id);
            t.addProperty("type_name", name);
            drugTypes.add(t);
        });
        List<JsonObject> ofType = db().where("goods", "typeId", type);
        JsonArray drugs = new JsonArray();
        for (JsonObject g : page(ofType, pageNo, pageSize)) {
            JsonObject d = new JsonObject();
            d.addProperty("id", str(g, "id"));
            d.addProperty("img_url", str(g, "imgUrl"));
            d.addProperty("goods_name", str(g, "goodsName"));
            d.addProperty("price", str(g, "price"));
            d.addProperty("order_num", num(g, "order_num"));
            d.add("coupons", new JsonArray());
            drugs.add(d);
        }
        JsonObject r = new JsonObject();
        r.add("drugTypes", drugTypes);
        r.add("drugs", drugs);
        return r;
    }

    static <T> List<T> page(List<T> rows, String pageNo, String pageSize) {
        int size = pageSize == null || pageSize.isEmpty() ? 20 : Integer.parseInt(pageSize);
        int from = (pageNo == null || pageNo.isEmpty() ? 0 : Integer.parseInt(pageNo) - 1) * size;
        return from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(rows.size(), from + size));
    }

    private static Object detail(String medicineId, String userId) {
        JsonObject g = goods(medicineId);
        JsonObject medicine = new JsonObject();
        for (String f : new String[]{"prescriptionType", "order_num", "specifications", "goodsName", "price", "stock",
                "free_shipping_consume"}) {
            medicine.add(f, g.get(f));
        }
        medicine.addProperty("activeId", "");
        medicine.addProperty("activePrice", "");
        medicine.addProperty("tagId", str(g, "typeId"));
        JsonObject couponInfo = new JsonObject();
        long free = num(g, "free_shipping_consume");
        couponInfo.addProperty("parcel", free > 0 ? "满" + free + "元包邮" : "包邮");
        couponInfo.addProperty("preCoupon", "");
        JsonObject comp = new JsonObject();
        comp.add("composeList", new JsonArray());
        JsonArray imgs = new JsonArray();
        JsonObject img = new JsonObject();
        img.addProperty("imgUrl", str(g, "imgUrl"));
        imgs.add(img);
        JsonArray recommends = new JsonArray();
        for (JsonObject o : db().where("goods", "typeId", str(g, "typeId"))) {
            if (o != g) {
                JsonObject r = new JsonObject();
                r.addProperty("medicineId", str(o, "id"));
                r.addProperty("goodsName", str(o, "goodsName"));
                r.addProperty("imgUrl", str(o, "imgUrl"));
                r.addProperty("price", str(o, "price"));
                recommends.add(r);
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("cartSize", cartSize(userId));
        d.add("medicine", medicine);
        d.add("couponInfo", couponInfo);
        d.add("couponList", new JsonArray());
        d.add("compList", comp);
        d.add("imgList", imgs);
        d.add("detailImgList", new JsonArray());
        d.add("recommendList", recommends);
        d.add("medicineSupplierInfo", db().find("suppliers", "supplier_id", str(g, "supplierId")));
        d.add("medicineWord", new JsonArray());
        return d;
    }

    private static Object supplier(String supplierId) {
        JsonObject s = db().find("suppliers", "supplier_id", supplierId);
        if (s == null) {
            throw fail(404, "店铺不存在");
        }
        return s;
    }

    private static long cartSize(String userId) {
        long n = 0;
        for (JsonObject row : db().where("carts", "userId", userId)) {
            n += num(row, "buyAmount");
        }
        return n;
    }

    /** 加入购物车: 同一商品累加数量, 不超过库存 */
    private static Object addToCart(JsonObject body) {
        String userId = str(body, "userId");
        JsonObject g = goods(str(body, "medicineId"));
        long amount = Math.max(1, num(body, "buyAmount"));
        synchronized (db()) {
            JsonObject row = null;
            for (JsonObject r : db().where("carts", "userId", userId)) {
                if (str(r, "medicineId").equals(str(g, "id"))) {
                    row = r;
                }
            }
            long now = row == null ? amount : num(row, "buyAmount") + amount;
            if (now > num(g, "stock")) {
                throw fail(400, "库存不足");
            }
            if (row == null) {
                row = new JsonObject();
                row.addProperty("userId", userId);
                row.addProperty("medicineId", str(g, "id"));
                row.addProperty("activeId", str(body, "activeId"));
                db().insert("carts", row);
            }
            row.addProperty("buyAmount", now);
        }
        return ok("添加成功", null);
    }

    /** 购物车: 按店铺分组 */
    private static Object cart(String userId) {
        Map<String, JsonObject> bySupplier = new LinkedHashMap<>();
        for (JsonObject row : db().where("carts", "userId", userId)) {
            JsonObject g = goods(str(row, "medicineId"));
            JsonObject s = bySupplier.computeIfAbsent(str(g, "supplierId"), id -> {
                JsonObject sup = db().find("suppliers", "supplier_id", id);
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                o.addProperty("name", str(sup, "name"));
                o.add("plainList", new JsonArray());
                return o;
            });
            long amount = num(row, "buyAmount");
            JsonObject item = new JsonObject();
            item.addProperty("id", str(row, "id"));
            item.addProperty("medicineId", str(g, "id"));
            item.addProperty("medicineType", "1");
            for (String f : new String[]{"prescriptionType", "goodsName", "specifications", "imgUrl", "price", "stock",
                    "free_shipping_consume"}) {
                item.add(f, g.get(f));
            }
            item.addProperty("buyAmount", amount);
            item.addProperty("supplier_id", str(g, "supplierId"));
            item.addProperty("active_id", str(row, "activeId"));
            item.addProperty("totalPrice", Double.parseDouble(str(g, "price")) * amount);
            item.addProperty("allDiscountPrice", 0);
            item.add("compList", new JsonArray());
            s.getAsJsonArray("plainList").add(item);
        }
        JsonArray suppliers = new JsonArray();
        bySupplier.values().forEach(suppliers::add);
        JsonObject r = new JsonObject();
        r.add("suppierList", suppliers);
        r.add("recommendList", new JsonArray());
        return r;
    }
}

// Stand-in backend (see StandInServer): the medicine mall — the mall home (blocks and
// recommended goods by type), goods detail, the shop's info, the cart (add, list, count), placing and
// paying an order, its coupons, cancel/delete/confirm, logistics; finding a doctor.
// Tables (stubs/standin/data): goods (id, goodsName, specifications, price, prescriptionType, stock,
// order_num, imgUrl, typeId/typeName, supplierId, free_shipping_consume, tagIds; 说明书与规格: commonName,
// englishOrPinyin, ingredients, tcac, indication, adverseDrugReactions, taboo, notes, brand, netWeight, manufacturer,
// approvalDocument), mallTags (kind
// function/brand/banner), suppliers, mallCoupons (coupons to receive, shaped as coupons plus count_limit and receive_period days; none seeded), carts (filled
// by requests: userId, medicineId, buyAmount, activeId); addresses (userId, isDefault, ...), preOrders
// (drafts of pre-saved orders), and HospitalRoutes' medOrders/medOrderItems, coupons (scope 2 = mall) and
// accounts (type 1 乐币) that placing an order writes; expressTraces (comCode, expressNo, time, context);
// doctors (recommend 1 = recommended) and doctorDeps (departments in groups, common 1 = 常见科室).
// mallSearches (userId, keyWord: one row a search; 商城搜索历史与热搜); drugUsers (用药人, filled by requests),
// drugHealthDicts (kind anamnesis/allergies/lactation); prescription orders of mall reservations go to advOrders.
package standin;

import static standin.StandInServer.fail;
import static standin.StandInServer.ok;
import static standin.StandInServer.route;
import static standin.Store.num;
import static standin.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MallRoutes {

    private MallRoutes() {
    }

    static void register() {
        route("GET", "/jklApi/rest/ehaoyao/getShoppingHomePage", c -> home(c.param("userId")));
        // 待领的券 (mallCoupons): 商品详情的领券 (能用于该商品的商城券), 领取 (商城、咨询页各一个入口)
        route("POST", "/jklApi/rest/jklMarket/findShowCoupons", c -> offers("2", unifiedId(c.param("userId")), goods(c.param("medicineId"))));
        route("POST", "/jklApi/rest/jklMarket/saveCouponByUserId", c -> receive(unifiedId(c.param("userId")), c.param("couponId")));
        route("POST", "/jklApi/rest/zxwx/saveUserCoupon", c -> receive(c.param("unifiedUserId"), c.param("couponId")));
        route("POST", "/jklApi/rest/jklMarket/findRecommendDrugs", c -> recommend(c.param("typeId"), c.param("pageNo"), c.param("pageSize")));
        route("GET", "/jklApi/rest/ehaoyao/getMedicineDeatil/{medicineId}", c -> detail(c.param("medicineId"), c.param("userId")));
        route("GET", "/jklApi/rest/ehaoyao/getSupplierInfoById/{supplierId}", c -> supplier(c.param("supplierId")));
        route("POST", "/jklApi/rest/jklMarket/findCartSize", c -> String.valueOf(cartSize(c.param("userId"))));
        route("POST", "/jklApi/rest/ehaoyao/save", c -> addToCart(c.json()));
        route("GET", "/jklApi/rest/ehaoyao/getCartListNew/{userId}", c -> cart(c.param("userId")));
        route("GET", "/jklApi/rest/ehaoyao/getCartListNewThird/{userId}", c -> cart(c.param("userId")));
        // 购物车改数量 (一组 id/buyAmount, 1 到库存之间)、删除 (id: 购物车行, 逗号分隔); 都回购物车
        route("POST", "/jklApi/rest/ehaoyao/updateBuyAmountThird/{userId}", c -> updateCart(c.param("userId"), c.body));
        route("GET", "/jklApi/rest/ehaoyao/deleteThird/{userId}", c -> deleteFromCart(c.param("userId"), c.param("id")));
        // 下单: 预保存 (草稿), 选券/乐币, 正式保存, 支付预下单; 订单的取消、删除、确认收货
        route("GET", "/mhealthApi/rest/consigneeAddress/getDefaultAddress/{userId}", c -> defaultAddress(c.param("userId")));
        route("POST", "/mhealthApi/rest/medicineOrder/preSaveOrder", c -> preSave(c.json()));
        route("GET", "/mhealthApi/rest/medicineOrder/getCountList/{userId}/{orderId}", c -> couponList(draft(c.param("userId"), c.param("orderId"))));
        route("POST", "/mhealthApi/rest/medicineOrder/saveCountList", c -> saveCoupons(c.json()));
        route("POST", "/mhealthApi/rest/medicineOrder/relSaveOrder", c -> realSave(c.json()));
        route("POST", "/payApi/rest/pay/getPay", c -> prepay(c.json()));
        // 找医生: 推荐医生, 科室
        route("GET", "/jklApi/rest/doctor/recommendDoctors/{userId}", c -> recommendDoctors());
        route("GET", "/jklApi/rest/doctor/getDepartmentList", c -> departments());
        route("POST", "/jklApi/rest/doctor/listDoctorsNew", c -> searchDoctors(c.json()));
        route("GET", "/jklApi/rest/doctor/weChatDoctorHomepage/{doctorId}", c -> doctorHome(c.param("doctorId"), c.param("userId")));
        route("POST", "/jklApi/rest/advOrder/findDoctorOrder", c -> doctorQA(c.json().getAsJsonObject("params")));
        // 图文/电话咨询下单 (同一张咨询单表), 确认付款
        route("GET", "/jklApi/rest/advOrder/checkRepeatOrder/{userId}/{doctorId}", c -> repeatOrder(c.param("userId"), c.param("doctorId")));
        route("POST", "/jklApi/rest/advOrder/saveOrder", c -> AskRoutes.saveOrder(c.json()));
        route("POST", "/jklApi/rest/zxwx/getShowCouponList", c -> consultOffers(c.param("unifiedUserId")));
        route("POST", "/jklApi/rest/zxwx/zxwxPayment", c -> consultPrepay(c.json()));
        // 开药门诊: 值班医生 (duty 为 1, 带开药服务 type_code 4), 下单时记下所选药品
        route("GET", "/jklApi/rest/prescribingClinic/getDutyDoc", c -> dutyDoctor());
        route("POST", "/jklApi/rest/prescribingClinic/saveOrder", c -> clinicOrder(c.json()));
        route("POST", "/jklApi/rest/prescribingClinic/getMedicineByType", c -> clinicDrugs(c.param("typeId"), c.param("keyWord"), c.param("pageNo"), c.param("pageSize")));
        route("GET", "/jklApi/rest/prescribingClinic/getMedicineType", c -> clinicDrugTypes());
        route("GET", "/jklApi/rest/prescribingClinic/getMedicineDetail/{medicineId}", c -> clinicDrug(c.param("medicineId")));
        route("POST", "/jklApi/rest/zxwx/getAliPaySign", c -> {
            JsonObject bill = new JsonObject();
            // The order string holds only out_trade_no and total_amount and carries no signature.
            // The Alipay app SDK expects a signed order string, so this one cannot open a real
            // Alipay payment.
            bill.addProperty("orderInfo", "out_trade_no=" + str(unpaidConsult(c.json()), "order_no") + "&total_amount=" + consultCash(c.json()));
            return bill;
        });
        route("GET", "/mhealthApi/rest/medicineOrder/orderDetail/{userId}", c -> express(c.param("userId"), c.param("orderId")));
        route("GET", "/mhealthApi/rest/medicineOrder/orderExpress/{code}/{id}", c -> traces(c.param("code"), c.param("id")));
        route("GET", "/mhealthApi/rest/medicineOrder/orderCancel/{userId}", c -> changeOrder(c.param("userId"), c.param("orderId"), "cancel"));
        route("GET", "/mhealthApi/rest/medicineOrder/orderDelete/{userId}", c -> changeOrder(c.param("userId"), c.param("orderId"), "delete"));
        route("GET", "/mhealthApi/rest/medicineOrder/orderConfirm/{userId}", c -> changeOrder(c.param("userId"), c.param("orderId"), "confirm"));
        // 排行/推荐, 优惠券凑单, 店铺首页 (店铺信息与分类、分类下的商品)
        route("GET", "/jklApi/rest/ehaoyao/getListDrus/{tagId}/{type}/{pageNo}/{pageSize}", c -> ranked(c.param("tagId"), c.param("pageNo"), c.param("pageSize")));
        route("GET", "/jklApi/rest/ehaoyao/listRecommendedDrugsNew/{userId}/{pageNo}/{pageSize}", c -> recommendFor(c.param("userId"), c.param("pageNo"), c.param("pageSize")));
        route("POST", "/jklApi/rest/jklMarket/findCouponGoods", c -> couponGoods(c.json()));
        route("GET", "/jklApi/rest/ehaoyao/getMedicineSupplierInfoById/{supplierId}", c -> shop(c.param("supplierId")));
        route("POST", "/jklApi/rest/ehaoyao/getSupplierMedicineList", c -> shopGoods(c.param("supplierId"), c.param("kindId"), c.param("pageNo"), c.param("pageSize")));
        // 处方药预约的处方信息: 用药人 (列表、健康信息字典、保存), 生成处方单
        route("GET", "/jklApi/rest/ehaoyao/getDrugUserList/{userId}", c -> db().where("drugUsers", "userId", c.param("userId")));
        route("GET", "/jklApi/rest/ehaoyao/getHealthInfoList", c -> healthDict());
        route("POST", "/jklApi/rest/ehaoyao/saveDrugUsers", c -> saveDrugUser(c.json()));
        route("POST", "/jklApi/rest/prescribingClinic/generatePrescriptionOrder", c -> prescriptionOrder(c.json()));
        route("POST", "/jklApi/rest/jklMarket/findSearchHistory", c -> searchHistory(c.param("userId")));
        route("POST", "/jklApi/rest/jklMarket/deleteSearchHistory", c -> {
            db().table("mallSearches").removeIf(r -> str(r, "userId").equals(c.param("userId")));
            return searchHistory(c.param("userId"));
        });
        // 开药门诊 (areaf2): 有开药服务 (type_code 4) 的科室与其医生; 门诊记录里用户/医生的回复 (表 advReplies)
        route("GET", "/jklApi/rest/prescribingClinic/getPrescribingDept", c -> prescribingDepts());
        route("POST", "/jklApi/rest/prescribingClinic/getPrescribingDoc", c -> prescribingDoctors(c.json()));
        route("POST", "/jklApi/rest/advReply/sendreply", c -> ok("发送成功", clinicReply(c.json())));
        // 专题活动的医生 (specialActions 的 doctorIds)
        route("POST", "/jklApi/rest/specialAction/getSpecialActionDetail", c -> specialDoctors(str(c.json(), "action_id")));
    }

    /** 商品列表的一行 (排行、推荐、店铺共用) */
    private static JsonObject goodsRow(JsonObject g) {
        JsonObject d = new JsonObject();
        d.addProperty("id", str(g, "id"));
        d.addProperty("medicineId", str(g, "id"));
        d.addProperty("goodsName", str(g, "goodsName"));
        d.addProperty("goods_name", str(g, "goodsName"));
        d.addProperty("img_url", str(g, "imgUrl"));
        for (String f : new String[]{"imgUrl", "price", "specifications", "order_num"}) {
            d.add(f, g.get(f));
        }
        d.addProperty("activeId", "");
        d.add("coupons", new JsonArray());
        return d;
    }

    /** 一页商品行: 有货的, 按销量从高到低 */
    private static JsonObject bestSelling(List<JsonObject> goods, String pageNo, String pageSize) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : goods) {
            if (num(g, "stock") > 0) {
                rows.add(g);
            }
        }
        rows.sort((a, b) -> Long.compare(num(b, "order_num"), num(a, "order_num")));
        JsonArray list = new JsonArray();
        page(rows, pageNo, pageSize).forEach(g -> list.add(goodsRow(g)));
        JsonObject r = new JsonObject();
        r.addProperty("totals", rows.size());
        r.add("pageData", list);
        return r;
    }

    /** 热销排行: 带该标签 (功能/品牌) 或属该分类的商品; -1 为全部 */
    private static Object ranked(String tagId, String pageNo, String pageSize) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : db().table("goods")) {
            if ("-1".equals(tagId) || tagId.equals(str(g, "typeId"))
                    || g.has("tagIds") && g.getAsJsonArray("tagIds").toString().contains("\"" + tagId + "\"")) {
                found.add(g);
            }
        }
        return bestSelling(found, pageNo, pageSize);
    }

    /** 为用户推荐: 购物车里还没有的商品 */
    private static Object recommendFor(String userId, String pageNo, String pageSize) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : db().table("goods")) {
            if (db().where("carts", "userId", userId).stream().noneMatch(r -> str(r, "medicineId").equals(str(g, "id")))) {
                found.add(g);
            }
        }
        return bestSelling(found, pageNo, pageSize);
    }

    /** 凑单: 券 (用户的券或待领的券) 与它能用的商品 (券限定的分类, 指定店铺时只列该店的) */
    private static Object couponGoods(JsonObject body) {
        JsonObject c = db().find("coupons", "id", str(body, "couponId"));
        JsonObject template = c == null ? db().find("mallCoupons", "id", str(body, "couponId")) : c;
        if (template == null) {
            throw fail(404, "优惠券不存在");
        }
        JsonObject info = new JsonObject();
        info.addProperty("discount", str(template, "balance"));
        info.addProperty("type", str(template, "type"));
        info.addProperty("limitDesc", str(template, "couponDesc"));
        info.addProperty("start_date", num(template, "add_date"));
        info.addProperty("end_date", num(template, "end_date"));
        info.addProperty("receive_num", c == null ? receiveNum(template, unifiedId(str(body, "userId"))) : 0);
        info.addProperty("quickExpire", num(template, "end_date") - System.currentTimeMillis() < 3 * 86400000L ? 1 : 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : db().table("goods")) {
            if ((str(template, "medicine_type").isEmpty() || ("," + str(template, "medicine_type") + ",").contains("," + str(g, "typeId") + ","))
                    && (str(body, "supplierId").isEmpty() || str(body, "supplierId").equals(str(g, "supplierId")))) {
                found.add(g);
            }
        }
        JsonArray infos = new JsonArray();
        infos.add(info);
        JsonObject r = new JsonObject();
        r.add("couponInfo", infos);
        r.add("goodsList", bestSelling(found, str(body, "pageNo"), str(body, "pageSize")).get("pageData"));
        return r;
    }

    /** 店铺首页: 店铺信息, 分类取自该店商品的分类 */
    private static Object shop(String supplierId) {
        JsonObject s = ((JsonObject) supplier(supplierId)).deepCopy();
        Map<String, String> kinds = new LinkedHashMap<>();
        for (JsonObject g : db().where("goods", "supplierId", supplierId)) {
            kinds.putIfAbsent(str(g, "typeId"), str(g, "typeName"));
        }
        JsonArray list = new JsonArray();
        kinds.forEach((id, name) -> {
            JsonObject k = new JsonObject();
            k.addProperty("id", id);
            k.addProperty("name", name);
            list.add(k);
        });
        s.add("kindList", list);
        return s;
    }

    /** 店铺里一个分类 (空为全部) 的商品 */
    private static Object shopGoods(String supplierId, String kindId, String pageNo, String pageSize) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : db().where("goods", "supplierId", supplierId)) {
            if (kindId == null || kindId.isEmpty() || kindId.equals(str(g, "typeId"))) {
                found.add(g);
            }
        }
        return bestSelling(found, pageNo, pageSize);
    }

    /** 用药人健康信息的字典: 既往病史、过敏药物、妊娠哺乳 */
    private static Object healthDict() {
        JsonObject r = new JsonObject();
        for (String kind : new String[]{"anamnesis", "allergies", "lactation"}) {
            JsonArray list = new JsonArray();
            db().where("drugHealthDicts", "kind", kind).forEach(list::add);
            r.add(kind + "List", list);
        }
        return r;
    }

    private static String mask(String s, int head, int tail) {
        return s.length() <= head + tail ? s : s.substring(0, head) + "*".repeat(s.length() - head - tail) + s.substring(s.length() - tail);
    }

    /**
     * 保存用药人 (saveFlag 1 新增, 2 修改所选的): 身份证号须为 18 位, 出生日期、性别、年龄由它算出;
     * 回答脱敏的证件号与手机号
     */
    private static Object saveDrugUser(JsonObject body) {
        String idCard = str(body, "idCardNo");
        String phone = str(body, "phone");
        if (str(body, "name").isEmpty()) {
            throw fail(400, "请输入姓名");
        }
        if (!phone.matches("1\\d{10}")) {
            throw fail(400, "手机号码格式不正确");
        }
        if ("1".equals(str(body, "cardType")) && !idCard.matches("\\d{17}[\\dXx]")) {
            throw fail(400, "身份证号码格式不正确");
        }
        JsonObject u;
        synchronized (db()) {
            u = "2".equals(str(body, "saveFlag")) ? db().find("drugUsers", "id", str(body, "drugUser")) : null;
            if (u != null && !str(u, "userId").equals(str(body, "userId"))) {
                throw fail(404, "用药人不存在");
            }
            u = u == null ? db().insert("drugUsers", new JsonObject()) : u;
        }
        u.addProperty("userId", str(body, "userId"));
        u.addProperty("name", str(body, "name"));
        u.addProperty("card_type", str(body, "cardType"));
        u.addProperty("idCardNo", idCard);
        u.addProperty("identity_card_value", mask(idCard, 3, 4));
        u.addProperty("phone", phone);
        u.addProperty("telephone", mask(phone, 3, 4));
        if ("1".equals(str(body, "cardType"))) {
            java.time.LocalDate birth = java.time.LocalDate.parse(idCard.substring(6, 14), java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
            int years = java.time.Period.between(birth, java.time.LocalDate.now()).getYears();
            u.addProperty("birth_date", birth.atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli());
            u.addProperty("gender_code", (idCard.charAt(16) - '0') % 2 == 1 ? "1" : "0");
            u.addProperty("ageNumber", years);
            u.addProperty("age", years + "岁");
        }
        JsonObject health = body.has("healthInfo") ? body.getAsJsonObject("healthInfo").deepCopy() : new JsonObject();
        health.addProperty("id", str(u, "id"));
        health.addProperty("user_id", str(u, "id"));
        u.add("healthInfo", health);
        JsonObject r = new JsonObject();
        r.addProperty("userId", str(u, "id"));
        for (String f : new String[]{"name", "telephone", "phone", "age", "birth_date"}) {
            r.add(f, u.get(f));
        }
        r.add("gender", u.get("gender_code"));
        r.add("ageNumber", u.get("ageNumber"));
        return r;
    }

    /** 处方药预约的处方单: 用药人须为本人添加的, 须有药品、已确诊疾病和上传的复诊资料/处方单; 记为待开方的单 */
    private static Object prescriptionOrder(JsonObject bill) {
        JsonObject adv = bill.getAsJsonObject("advOrder");
        JsonObject patient = db().find("drugUsers", "id", str(bill.getAsJsonObject("patient"), "id"));
        if (patient == null || !str(patient, "userId").equals(str(adv, "userId"))) {
            throw fail(400, "请选择用药人");
        }
        if (!bill.has("medicineList") || bill.getAsJsonArray("medicineList").size() == 0 || str(bill, "disease").isEmpty()) {
            throw fail(400, "处方信息不完整");
        }
        if (db().where("uploads", "businessId", str(bill, "fileId")).isEmpty()) {
            throw fail(400, "请上传复诊资料或处方单");
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", db().newId());
        o.addProperty("order_no", "P" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + str(o, "id"));
        for (String f : new String[]{"userId", "questionType", "merchantId", "telephone"}) {
            o.addProperty(f, str(adv, f));
        }
        o.addProperty("status", "1"); // 处方单不收费, 直接待开方
        o.addProperty("patientId", str(patient, "id"));
        for (String f : new String[]{"fileId", "typeCode", "disease", "contraindication", "adverseReaction"}) {
            o.addProperty(f, str(bill, f));
        }
        o.add("medicineList", bill.get("medicineList"));
        o.addProperty("add_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        db().insert("advOrders", o);
        JsonObject r = new JsonObject();
        r.addProperty("orderNo", str(o, "order_no"));
        return r;
    }

    /** 商城搜索: 本人的搜索词 (新的在前, 不重复), 热搜为全体用户搜得最多的词 */
    private static Object searchHistory(String userId) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        List<String> mine = new ArrayList<>();
        for (JsonObject r : db().table("mallSearches")) {
            counts.merge(str(r, "keyWord"), 1, Integer::sum);
            if (str(r, "userId").equals(userId)) {
                mine.remove(str(r, "keyWord"));
                mine.add(0, str(r, "keyWord"));
            }
        }
        JsonArray his = new JsonArray();
        mine.forEach(k -> his.add(keyWord(k)));
        JsonArray hot = new JsonArray();
        counts.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).limit(9).forEach(e -> hot.add(keyWord(e.getKey())));
        JsonObject r = new JsonObject();
        r.add("userSearchHistory", his);
        r.add("marketHotSearch", hot);
        return r;
    }

    private static JsonObject keyWord(String word) {
        JsonObject k = new JsonObject();
        k.addProperty("id", word);
        k.addProperty("key_word", word);
        return k;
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

    private static Object home(String userId) {
        JsonObject home = new JsonObject();
        home.add("banList", tags("banner"));
        home.add("functionList", tags("function"));
        home.add("brandList", tags("brand"));
        home.add("coupon", offers("2", unifiedId(userId), null));
        return home;
    }

    /** 每人限领张数 (count_limit, 默认 1) */
    private static long countLimit(JsonObject t) {
        return t.has("count_limit") ? num(t, "count_limit") : 1;
    }

    /** 还能领几张; 领满了而手里还有没用的为 0 (去使用), 领满且都用掉了为 -1 (去看看) */
    private static long receiveNum(JsonObject t, String unifiedId) {
        long held = 0;
        long unused = 0;
        for (JsonObject c : db().where("coupons", "templateId", str(t, "id"))) {
            if (str(c, "unifield_user_id").equals(unifiedId)) {
                held++;
                unused += num(c, "disabled") == 0 ? 1 : 0;
            }
        }
        long left = countLimit(t) - held;
        return left > 0 ? left : unused > 0 ? 0 : -1;
    }

    /** 未过期的待领券 (范围 scope: 1 咨询, 2 商城), 给了商品时只列能用于它的分类的 */
    private static JsonArray offers(String scope, String unifiedId, JsonObject goods) {
        JsonArray list = new JsonArray();
        for (JsonObject t : db().where("mallCoupons", "coupon_use_scope", scope)) {
            String types = str(t, "medicine_type");
            if (num(t, "end_date") > System.currentTimeMillis()
                    && (goods == null || types.isEmpty() || ("," + types + ",").contains("," + str(goods, "typeId") + ","))) {
                JsonObject o = new JsonObject();
                o.addProperty("id", str(t, "id"));
                o.addProperty("type", str(t, "type"));
                o.addProperty("discount", str(t, "balance"));
                o.addProperty("title", str(t, "couponDesc"));
                o.addProperty("limitDesc", str(t, "couponDesc"));
                o.addProperty("useScope", types.isEmpty() ? "全场通用" : "限" + typeNames(types) + "可用");
                o.addProperty("medicine_type", types.isEmpty() ? "-1" : types);
                o.addProperty("coupon_use_condition", str(t, "min_use_amount"));
                o.addProperty("start_date", num(t, "add_date"));
                o.addProperty("end_date", num(t, "end_date"));
                o.addProperty("receive_period", str(t, "receive_period"));
                o.addProperty("count_limit", countLimit(t));
                o.addProperty("receive_num", receiveNum(t, unifiedId));
                o.addProperty("quickExpire", num(t, "end_date") - System.currentTimeMillis() < 3 * 86400000L ? 1 : 0);
                list.add(o);
            }
        }
        return list;
    }

    /** 券限用的药品分类 (逗号分隔的 typeId) 的名称, 取自 goods 的 typeName, 以"、"相连 */
    private static String typeNames(String types) {
        java.util.Set<String> names = new java.util.LinkedHashSet<>();
        for (String id : types.split(",")) {
            JsonObject g = db().find("goods", "typeId", id.trim());
            names.add(g == null ? id.trim() : str(g, "typeName"));
        }
        return String.join("、", names);
    }

    /** 咨询页的领券弹窗: 还能领的咨询券 (范围 1) */
    private static Object consultOffers(String unifiedId) {
        JsonArray list = new JsonArray();
        for (com.google.gson.JsonElement e : offers("1", unifiedId, null)) {
            JsonObject o = e.getAsJsonObject();
            if (num(o, "receive_num") > 0) {
                JsonObject r = new JsonObject();
                r.addProperty("id", str(o, "id"));
                r.addProperty("type", str(o, "type"));
                r.addProperty("discount", new BigDecimal(str(o, "discount")));
                r.addProperty("couponAmount", str(o, "discount") + "元");
                r.addProperty("use_scope_desc", "咨询可用");
                r.addProperty("min_amount_desc", new BigDecimal(str(o, "coupon_use_condition")).signum() > 0 ? "满" + str(o, "coupon_use_condition") + "元可用" : "无门槛");
                r.addProperty("validityMonth", num(o, "receive_period") > 0 ? "领取后" + str(o, "receive_period") + "天"
                        : new SimpleDateFormat("yyyy-MM-dd").format(new Date(num(o, "end_date"))));
                list.add(r);
            }
        }
        return list;
    }

    /** 领一张券: 记到用户的券 (coupons) 里, 有效期为领后 receive_period 天 (不超过券的截止日) */
    private static Object receive(String unifiedId, String templateId) {
        JsonObject t = db().find("mallCoupons", "id", templateId);
        if (t == null || unifiedId.isEmpty() || num(t, "end_date") <= System.currentTimeMillis()) {
            throw fail(404, "优惠券不存在或已过期");
        }
        synchronized (db()) {
            if (receiveNum(t, unifiedId) <= 0) {
                throw fail(400, "您已领过该券");
            }
            JsonObject c = t.deepCopy();
            c.remove("id");
            c.remove("count_limit");
            c.remove("receive_period");
            long now = System.currentTimeMillis();
            c.addProperty("templateId", templateId);
            c.addProperty("unifield_user_id", unifiedId);
            c.addProperty("add_date", now);
            if (num(t, "receive_period") > 0) {
                c.addProperty("end_date", Math.min(num(t, "end_date"), now + num(t, "receive_period") * 86400000L));
            }
            c.addProperty("disabled", 0);
            c.addProperty("coupon_balance", new BigDecimal(str(t, "balance")));
            db().insert("coupons", c);
            return ok("领取成功", str(c, "id"));
        }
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

    /** 一页 (pageData) 和总数 (totals) */
    static JsonObject totalsPage(List<JsonObject> found, String pageNo, String pageSize) {
        JsonObject data = new JsonObject();
        data.addProperty("totals", found.size());
        data.add("pageData", StandInServer.GSON.toJsonTree(page(found, pageNo, pageSize)));
        return data;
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
        d.add("couponList", offers("2", unifiedId(userId), g)); // 能用于该商品的待领券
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

    static long cartSize(String userId) {
        long n = 0;
        for (JsonObject row : db().where("carts", "userId", userId)) {
            n += num(row, "buyAmount");
        }
        return n;
    }

    /** 加入购物车: 同一商品累加数量, 不超过库存 */
    static Object addToCart(JsonObject body) {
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

    private static JsonObject cartRow(String userId, String id) {
        JsonObject row = db().find("carts", "id", id);
        if (row == null || !str(row, "userId").equals(userId)) {
            throw fail(404, "购物车里没有该商品");
        }
        return row;
    }

    private static Object updateCart(String userId, String body) {
        synchronized (db()) {
            for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(body).getAsJsonArray()) {
                JsonObject change = e.getAsJsonObject();
                JsonObject row = cartRow(userId, str(change, "id"));
                long amount = num(change, "buyAmount");
                if (amount < 1 || amount > num(goods(str(row, "medicineId")), "stock")) {
                    throw fail(400, "库存不足");
                }
                row.addProperty("buyAmount", amount);
            }
        }
        return cart(userId);
    }

    private static Object deleteFromCart(String userId, String ids) {
        synchronized (db()) {
            for (String id : String.valueOf(ids).split(",")) {
                db().table("carts").remove(cartRow(userId, id));
            }
        }
        return cart(userId);
    }

    // ---------------------------------------------------------------- 下单

    private static final BigDecimal ZERO = BigDecimal.ZERO.setScale(2);

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static Object defaultAddress(String userId) {
        for (JsonObject a : db().where("addresses", "userId", userId)) {
            if ("1".equals(str(a, "isDefault"))) {
                return a;
            }
        }
        return ok("没有默认地址", null);
    }

    private static String unifiedId(String userId) {
        return str(db().find("users", "id", userId), "unifiedUserId");
    }

    /** 用户的商城券 (范围 2): 未用、未过期 */
    private static List<JsonObject> mallCoupons(String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : db().where("coupons", "unifield_user_id", unifiedId(userId))) {
            if ("2".equals(str(c, "coupon_use_scope")) && num(c, "disabled") == 0) {
                list.add(c);
            }
        }
        return list;
    }

    /** 不能用于本单的原因, 能用时为 null */
    private static String unusable(JsonObject coupon, BigDecimal total) {
        if (num(coupon, "end_date") <= System.currentTimeMillis()) {
            return "优惠券已过期";
        }
        if (total.compareTo(new BigDecimal(str(coupon, "min_use_amount"))) < 0) {
            return "未满" + str(coupon, "min_use_amount") + "元";
        }
        return null;
    }

    private static JsonObject draft(String userId, String orderId) {
        JsonObject d = db().find("preOrders", "id", orderId);
        if (d == null || !str(d, "userId").equals(userId)) {
            throw fail(404, "订单不存在");
        }
        return d;
    }

    /** 预保存: 记下草稿 (商品、店铺), 只有一张可用券时替用户选上 */
    private static Object preSave(JsonObject body) {
        String userId = str(body, "userId");
        JsonArray items = new JsonArray();
        for (com.google.gson.JsonElement e : body.getAsJsonArray("orderDetail")) {
            JsonObject o = e.getAsJsonObject();
            JsonObject g = goods(str(o, "medicineId"));
            if (num(o, "buyAmount") > num(g, "stock")) {
                throw fail(400, str(g, "goodsName") + "库存不足");
            }
            JsonObject item = new JsonObject();
            item.addProperty("medicineId", str(g, "id"));
            item.addProperty("buyAmount", Math.max(1, num(o, "buyAmount")));
            item.addProperty("activeId", str(o, "activeId"));
            item.addProperty("id", str(o, "id"));
            items.add(item);
        }
        if (items.size() == 0) {
            throw fail(400, "请选择需要结算的商品");
        }
        JsonObject d = new JsonObject();
        d.addProperty("userId", userId);
        d.addProperty("supplierId", str(body, "supplierId"));
        d.add("items", items);
        d.add("couponIds", new JsonArray());
        d.addProperty("useCoin", false);
        db().insert("preOrders", d);
        d.addProperty("orderNo", "MO" + d.get("id").getAsString());
        List<JsonObject> usable = new ArrayList<>();
        for (JsonObject c : mallCoupons(userId)) {
            if (unusable(c, goodsTotal(d)) == null) {
                usable.add(c);
            }
        }
        if (usable.size() == 1) {
            d.getAsJsonArray("couponIds").add(str(usable.get(0), "id"));
        }
        JsonObject r = priced(d);
        r.addProperty("couponId", usable.size() == 1 ? str(usable.get(0), "id") : "");
        r.addProperty("couponCount", usable.size());
        r.add("finalMedicineList", new JsonArray());
        JsonArray detail = new JsonArray();
        for (com.google.gson.JsonElement e : items) {
            JsonObject g = goods(str(e.getAsJsonObject(), "medicineId"));
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("jointId", str(g, "id"));
            o.addProperty("goodsName", str(g, "goodsName"));
            o.addProperty("imgUrl", str(g, "imgUrl"));
            o.addProperty("standard", str(g, "specifications"));
            o.addProperty("medicineType", "1");
            o.addProperty("price", str(g, "price"));
            o.addProperty("supplier_id", str(g, "supplierId"));
            o.addProperty("prescriptionType", str(g, "prescriptionType"));
            o.add("compList", new JsonArray());
            detail.add(o);
        }
        r.add("orderDetail", detail);
        return r;
    }

    private static BigDecimal goodsTotal(JsonObject d) {
        BigDecimal total = ZERO;
        for (com.google.gson.JsonElement e : d.getAsJsonArray("items")) {
            JsonObject g = goods(str(e.getAsJsonObject(), "medicineId"));
            total = total.add(new BigDecimal(str(g, "price")).multiply(BigDecimal.valueOf(num(e.getAsJsonObject(), "buyAmount"))));
        }
        return total;
    }

    /**
     * 草稿的金额: 商品合计; 未满店铺包邮额 (0 为总包邮) 收运费; 减所选券 (不超过合计);
     * 用乐币时 1 乐币抵 1 元, 最多抵到 0
     */
    private static JsonObject priced(JsonObject d) {
        String userId = str(d, "userId");
        JsonObject supplier = db().find("suppliers", "supplier_id", str(d, "supplierId"));
        BigDecimal total = goodsTotal(d);
        long free = num(goods(str(d.getAsJsonArray("items").get(0).getAsJsonObject(), "medicineId")), "free_shipping_consume");
        BigDecimal express = free == 0 || total.compareTo(BigDecimal.valueOf(free)) >= 0 ? ZERO : new BigDecimal(str(supplier, "express_price"));
        BigDecimal coupon = ZERO;
        for (com.google.gson.JsonElement id : d.getAsJsonArray("couponIds")) {
            JsonObject c = db().find("coupons", "id", id.getAsString());
            coupon = coupon.add(new BigDecimal(str(c, "balance")));
        }
        coupon = coupon.min(total);
        BigDecimal all = total.add(express);
        BigDecimal lb = ZERO;
        for (JsonObject a : db().where("accounts", "unifield_user_id", unifiedId(userId))) {
            if ("1".equals(str(a, "type"))) {
                lb = new BigDecimal(str(a, "balance"));
            }
        }
        BigDecimal coin = d.get("useCoin").getAsBoolean() ? lb.min(all.subtract(coupon)) : ZERO;
        JsonObject r = new JsonObject();
        r.addProperty("id", str(d, "id"));
        r.addProperty("orderId", str(d, "id"));
        r.addProperty("orderNo", str(d, "orderNo"));
        r.addProperty("supplierId", str(d, "supplierId"));
        r.addProperty("supplier_id", str(d, "supplierId"));
        r.addProperty("suppliersName", str(supplier, "name"));
        r.addProperty("totalAmount", money(total));
        r.addProperty("expressPrice", money(express));
        r.addProperty("allAmount", money(all));
        r.addProperty("couponDiscount", money(coupon));
        r.addProperty("coin", money(lb));
        r.addProperty("coinDiscount", money(coin));
        r.addProperty("coinIsEnabled", String.valueOf(lb.signum() > 0));
        r.addProperty("coinIsChecked", String.valueOf(d.get("useCoin").getAsBoolean()));
        r.addProperty("discountAmount", money(coupon.add(coin)));
        r.addProperty("shareAmount", money(all.subtract(coupon).subtract(coin)));
        return r;
    }

    private static Object couponList(JsonObject d) {
        JsonArray[] lists = couponLists(str(d, "userId"), goodsTotal(d));
        JsonObject r = new JsonObject();
        r.add("validList", lists[0]);
        r.add("unValidList", lists[1]);
        return r;
    }

    /** 用户的商城券按本单商品金额分为 [可用, 不可用] (选券页与订单详情共用) */
    private static JsonArray[] couponLists(String userId, BigDecimal total) {
        JsonArray valid = new JsonArray();
        JsonArray invalid = new JsonArray();
        for (JsonObject c : mallCoupons(userId)) {
            String why = unusable(c, total);
            JsonObject o = new JsonObject();
            o.addProperty("id", str(c, "id"));
            o.addProperty("balance", str(c, "balance"));
            o.addProperty("couponType", str(c, "type"));
            o.addProperty("min_use_amount_desc", minUseDesc(c));
            o.addProperty("canSuperPosition", str(c, "can_superposition"));
            o.addProperty("canRepeatUse", str(c, "can_repeat_use"));
            o.addProperty("clMedicineType", str(c, "medicine_type").isEmpty() ? "-1" : str(c, "medicine_type"));
            o.addProperty("add_date", new SimpleDateFormat("yyyy.MM.dd").format(new Date(num(c, "add_date"))));
            o.addProperty("end_date", new SimpleDateFormat("yyyy.MM.dd").format(new Date(num(c, "end_date"))));
            o.addProperty("coupon_use_scope_desc", str(c, "couponDesc"));
            o.addProperty("isValid", why == null ? "1" : "0");
            o.addProperty("disableReason", why == null ? "" : why);
            (why == null ? valid : invalid).add(o);
        }
        return new JsonArray[]{valid, invalid};
    }

    /** 券的使用门槛: 满 N 元可用, 或无门槛 (选券页与钱包共用) */
    static String minUseDesc(JsonObject coupon) {
        return num(coupon, "min_use_amount") > 0 ? "满" + str(coupon, "min_use_amount") + "元可用" : "无门槛";
    }

    /** 选券与乐币: 券须可用于本单, 不可叠加的券只能单用 */
    private static JsonObject choose(JsonObject d, JsonObject body) {
        JsonArray ids = body.has("couponIdList") ? body.getAsJsonArray("couponIdList") : new JsonArray();
        BigDecimal total = goodsTotal(d);
        List<String> mine = new ArrayList<>();
        for (JsonObject c : mallCoupons(str(d, "userId"))) {
            if (unusable(c, total) == null) {
                mine.add(str(c, "id"));
            }
        }
        for (com.google.gson.JsonElement id : ids) {
            if (!mine.contains(id.getAsString())) {
                throw fail(400, "优惠券不可用");
            }
            if (ids.size() > 1 && "0".equals(str(db().find("coupons", "id", id.getAsString()), "can_superposition"))) {
                throw fail(400, "该优惠券不可与其他优惠券叠加使用");
            }
        }
        d.add("couponIds", ids.deepCopy());
        d.addProperty("useCoin", "1".equals(str(body, "isUseCoin")));
        return priced(d);
    }

    private static Object saveCoupons(JsonObject body) {
        synchronized (db()) {
            return choose(draft(str(body, "userId"), str(body, "orderId")), body);
        }
    }

    /** 正式下单: 草稿成为待付款订单 (全额抵扣的直接为待发货), 扣乐币、用券、移出购物车 */
    private static Object realSave(JsonObject body) {
        String userId = str(body, "userId");
        JsonObject address = body.has("orderAddress") ? body.getAsJsonObject("orderAddress") : new JsonObject();
        if (str(address, "username").isEmpty() || str(address, "address").isEmpty()) {
            throw fail(400, "请选择收货地址");
        }
        synchronized (db()) {
            JsonObject d = draft(userId, str(body, "orderId"));
            boolean prescribed = false;
            for (com.google.gson.JsonElement e : d.getAsJsonArray("items")) {
                prescribed |= "1".equals(str(goods(str(e.getAsJsonObject(), "medicineId")), "prescriptionType"));
            }
            JsonObject rx = db().find("advOrders", "order_no", str(body, "advOrderNo"));
            if (prescribed && (rx == null || !str(rx, "userId").equals(userId) || !"4".equals(str(rx, "questionType")))) {
                throw fail(400, "请先填写处方信息");   // 处方药须带本人的处方单号
            }
            JsonObject p = choose(d, body);
            BigDecimal cash = new BigDecimal(str(p, "shareAmount"));
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            JsonObject o = new JsonObject();
            o.addProperty("id", str(d, "id"));
            o.addProperty("orderNo", str(d, "orderNo"));
            o.addProperty("userId", userId);
            o.addProperty("supplier_id", str(d, "supplierId"));
            o.addProperty("supplierName", str(p, "suppliersName"));
            o.addProperty("supplierPhone", str(db().find("suppliers", "supplier_id", str(d, "supplierId")), "phone"));
            o.addProperty("status", cash.signum() > 0 ? "0" : "1");
            o.addProperty("disabled", "0");
            o.addProperty("createTime", now);
            o.addProperty("payTime", cash.signum() > 0 ? "" : now);
            o.addProperty("transNo", "");
            o.addProperty("expressPrice", str(p, "expressPrice"));
            o.addProperty("discountAmount", str(p, "discountAmount"));
            o.addProperty("overTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 30 * 60000L)));
            o.addProperty("username", str(address, "username"));
            o.addProperty("mobilePhone", str(address, "mobilePhone"));
            o.addProperty("address", str(address, "address"));
            o.addProperty("invoiceInfo", "1".equals(str(body, "invoiceInfo")) ? "1" : "0");
            o.addProperty("advOrderNo", prescribed ? str(body, "advOrderNo") : "");
            db().insert("medOrders", o);
            for (com.google.gson.JsonElement e : d.getAsJsonArray("items")) { // 购物车结算的行带购物车行的 id, 立即购买的不带, 不动购物车
                orderItem(str(d, "id"), goods(str(e.getAsJsonObject(), "medicineId")), num(e.getAsJsonObject(), "buyAmount"),
                        str(e.getAsJsonObject(), "id").isEmpty() ? null : userId);
            }
            for (com.google.gson.JsonElement id : d.getAsJsonArray("couponIds")) {
                db().find("coupons", "id", id.getAsString()).addProperty("disabled", 1);
            }
            for (JsonObject a : db().where("accounts", "unifield_user_id", unifiedId(userId))) {
                if ("1".equals(str(a, "type"))) {
                    a.addProperty("balance", money(new BigDecimal(str(a, "balance")).subtract(new BigDecimal(str(p, "coinDiscount")))));
                }
            }
            db().table("preOrders").remove(d);
            JsonObject r = new JsonObject();
            r.addProperty("cashAmount", money(cash));
            r.add("payInfoList", payWays());
            return r;
        }
    }

    /** 订单的一行药品 (medOrderItems, 按药品表的名称、规格、价格), 并移出该用户的购物车 (userId 为 null 时不动购物车); 返回这一行 */
    static JsonObject orderItem(String orderId, JsonObject g, long buyAmount, String userId) {
        JsonObject i = new JsonObject();
        i.addProperty("orderId", orderId);
        i.addProperty("medicineId", str(g, "id"));
        i.addProperty("goodsName", str(g, "goodsName"));
        i.addProperty("standard", str(g, "specifications"));
        i.addProperty("medicineType", "1");
        i.addProperty("imgUrl", str(g, "imgUrl"));
        i.addProperty("price", str(g, "price"));
        i.addProperty("buyAmount", buyAmount);
        db().insert("medOrderItems", i);
        db().table("carts").removeIf(r -> str(r, "userId").equals(userId) && str(r, "medicineId").equals(str(g, "id")));
        return i;
    }

    /** 可选的支付方式: 微信; 支付宝未开通 */
    static JsonArray payWays() {
        JsonArray pays = new JsonArray();
        pays.add(payWay(0, "微信支付", 0));
        pays.add(payWay(1, "支付宝", 1));
        return pays;
    }

    private static JsonObject payWay(int type, String name, int disable) {
        JsonObject w = new JsonObject();
        w.addProperty("type", type);
        w.addProperty("name", name);
        w.addProperty("disable", disable);
        w.addProperty("urlInfo", "");
        return w;
    }

    /** 微信预下单: 只给待付款、金额相符的订单; 付没付由微信定, 此处订单仍是待付款 */
    private static Object prepay(JsonObject body) {
        JsonObject o = db().find("medOrders", "orderNo", str(body, "orderNo"));
        if (o == null || !str(o, "userId").equals(str(body, "userId")) || !"0".equals(str(o, "status")) || "1".equals(str(o, "disabled"))) {
            throw fail(400, "订单不可支付");
        }
        // The payload carries a fixed app id and partner id, a prepay id built from the order id,
        // and an empty paySign. WeChat Pay needs a prepay id it issued itself and a valid
        // signature, so these values cannot start a real payment. The order keeps status 0 here;
        // nothing in this stub marks it paid.
        JsonObject data = new JsonObject();
        data.addProperty("appid", "wx-standin");
        data.addProperty("partnerid", "standin");
        data.addProperty("prepayid", "prepay" + str(o, "id"));
        data.addProperty("package", "Sign=WXPay");
        data.addProperty("noncestr", db().newId());
        data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        data.addProperty("paySign", "");
        return data;
    }

    /** 订单详情 (订单详情页与物流页共用): 订单与其快递公司、单号 (发货后才有), 商品 */
    private static Object express(String userId, String orderId) {
        JsonObject o = db().find("medOrders", "id", orderId);
        if (o == null || !str(o, "userId").equals(userId)) {
            throw fail(404, "订单不存在");
        }
        JsonObject info = HospitalRoutes.orderInfo(o);
        for (String f : new String[]{"id", "expressComCode", "expressComName", "expressId", "address", "username", "mobilePhone", "createTime", "payTime"}) {
            info.addProperty(f, str(o, f));
        }
        JsonObject r = new JsonObject();
        r.add("orderInfo", info);
        r.add("orderDetail", HospitalRoutes.items(orderId));
        JsonArray[] coupons = couponLists(userId, new BigDecimal(str(info, "totalAmount"))); // 按订单的商品金额
        r.add("availableCouponList", coupons[0]);
        r.add("unavailableCouponList", coupons[1]);
        payChoices(r, userId, info);
        return r;
    }

    /** 订单详情上的优惠方式 (areaf2, 优惠方式选择页): 乐币与可抵乐币, 可用积分 (10 积分抵 1 元, 不超过应付), 能用于本单的商城券 [id, 金额, 到期日] */
    private static void payChoices(JsonObject r, String userId, JsonObject info) {
        BigDecimal share = new BigDecimal(str(info, "shareAmount"));
        for (JsonObject a : db().where("accounts", "unifield_user_id", unifiedId(userId))) {
            BigDecimal balance = new BigDecimal(str(a, "balance"));
            if ("1".equals(str(a, "type"))) {
                r.addProperty("coin", balance.toPlainString());
                r.addProperty("maxLedPay", balance.min(share).toPlainString());
            } else {
                r.addProperty("maxPoints", balance.min(share.multiply(BigDecimal.TEN)).setScale(0, RoundingMode.DOWN).toPlainString());
            }
        }
        JsonArray coupons = new JsonArray();
        for (JsonObject c : mallCoupons(userId)) {
            if (unusable(c, new BigDecimal(str(info, "totalAmount"))) == null) {
                JsonArray row = new JsonArray();
                row.add(str(c, "id"));
                row.add(str(c, "couponAmount"));
                row.add(new SimpleDateFormat("yyyy-MM-dd").format(new Date(num(c, "end_date"))));
                coupons.add(row);
            }
        }
        r.add("couponList", coupons);
    }

    /** 物流轨迹, 最新的在前 */
    private static Object traces(String comCode, String expressNo) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : db().where("expressTraces", "expressNo", expressNo)) {
            if (str(t, "comCode").equals(comCode)) {
                rows.add(t);
            }
        }
        rows.sort((a, b) -> str(b, "time").compareTo(str(a, "time")));
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        JsonObject r = new JsonObject();
        r.add("express", list);
        return r;
    }

    /** 推荐医生 (recommend 为 1 的) */
    private static Object recommendDoctors() {
        JsonArray list = new JsonArray();
        for (JsonObject d : db().where("doctors", "recommend", "1")) {
            JsonObject o = d.deepCopy();
            o.remove("recommend");
            list.add(o);
        }
        return list;
    }

    /** 科室: 常见科室 (common 为 1 的), 全部科室按大科分组, 每组先显示 8 个 */
    private static Object departments() {
        JsonArray common = new JsonArray();
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonObject d : db().table("doctorDeps")) {
            if ("1".equals(str(d, "common"))) {
                JsonObject c = new JsonObject();
                c.addProperty("subId", str(d, "departId"));
                c.addProperty("subName", str(d, "departName"));
                c.addProperty("url", "");
                common.add(c);
            }
            JsonObject g = groups.computeIfAbsent(str(d, "groupId"), id -> {
                JsonObject o = new JsonObject();
                o.addProperty("subName", str(d, "groupName"));
                o.addProperty("showNum", 8);
                o.add("dapartList", new JsonArray());
                return o;
            });
            JsonObject dep = new JsonObject();
            dep.addProperty("departId", str(d, "departId"));
            dep.addProperty("departName", str(d, "departName"));
            g.getAsJsonArray("dapartList").add(dep);
        }
        JsonArray all = new JsonArray();
        groups.values().forEach(all::add);
        JsonObject r = new JsonObject();
        r.add("recommendList", common);
        r.add("allDepList", all);
        return r;
    }

    /** 取消 (待付款), 删除 (已完成或已取消), 确认收货 (待收货) */
    private static Object changeOrder(String userId, String orderId, String what) {
        JsonObject o = db().find("medOrders", "id", orderId);
        if (o == null || !str(o, "userId").equals(userId)) {
            throw fail(404, "订单不存在");
        }
        boolean cancelled = "1".equals(str(o, "disabled"));
        synchronized (db()) {
            if ("cancel".equals(what) && "0".equals(str(o, "status")) && !cancelled) {
                o.addProperty("disabled", "1");
                return ok("取消成功", null);
            }
            if ("delete".equals(what) && (cancelled || "3".equals(str(o, "status")))) {
                db().table("medOrders").remove(o);
                return ok("删除成功", null);
            }
            if ("confirm".equals(what) && "2".equals(str(o, "status")) && !cancelled) {
                o.addProperty("status", "3");
                return ok("确认收货成功", null);
            }
        }
        throw fail(400, "订单状态不允许此操作");
    }

    /** 搜医生: 按科室 (大科或科室)、地区、咨询方式 (4 图文, 2 电话)、职称筛选, 按 orderBy 排序, 分页 */
    private static Object searchDoctors(JsonObject post) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject d : db().table("doctors")) {
            boolean match = str(post, "departmentId").isEmpty() || str(post, "departmentId").equals(str(d, "departId"))
                    || str(post, "departmentId").equals(str(d, "departmentId"));
            if (match && AskRoutes.matches(post, d, "departmentSubId", "provinceId", "cityId", "titleId")) {
                found.add(doctorRow(d));
            }
        }
        String by = str(post, "orderBy");
        java.util.Comparator<JsonObject> order = by.startsWith("serviceCost")
                ? java.util.Comparator.comparing(o -> new BigDecimal(str(o, "picStatus").equals("true") ? str(o, "picPrice") : "99999"))
                : java.util.Comparator.comparingLong((JsonObject o) -> num(o, by.equals("startNum") ? "starNum" : by)).reversed();
        found.sort("serviceCostDesc".equals(by) ? order.reversed() : order);
        return totalsPage(found, str(post, "pageNo"), str(post, "pageSize"));
    }

    /** 医生一行: 开通的图文/电话服务与价格, 咨询量与评价数来自咨询单和评价 */
    static JsonObject doctorRow(JsonObject d) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"doctorId", "doctorName", "doctorHeadUrl", "titleName", "hospitalName", "dailyName", "goodDisease", "starNum"}) {
            o.add(f, d.get(f));
        }
        for (JsonObject s : db().where("doctorServices", "doctorId", str(d, "doctorId"))) {
            String kind = "1".equals(str(s, "type_code")) ? "pic" : "2".equals(str(s, "type_code")) ? "phone" : "prescribe";
            o.addProperty(kind + "Status", true);
            o.addProperty(kind + "Price", str(s, "service_cost"));
        }
        int pic = 0;
        int phone = 0;
        for (JsonObject a : db().where("advOrders", "doctorId", str(d, "doctorId"))) {
            pic += "1".equals(str(a, "type_code")) ? 1 : 0;
            phone += "2".equals(str(a, "type_code")) ? 1 : 0;
        }
        o.addProperty("picNum", pic);
        o.addProperty("phoneNum", phone);
        o.addProperty("orderNum", pic + phone);
        o.addProperty("evaluNum", String.valueOf(db().where("evaluations", "doctorId", str(d, "doctorId")).size()));
        o.addProperty("freeClinicStatus", "0");
        o.addProperty("recommendStatus", "1".equals(str(d, "recommend")));
        return o;
    }

    /** 医生主页: 医生行加简介、是否已关注、文章/出诊/评价数 */
    private static Object doctorHome(String doctorId, String userId) {
        JsonObject d = db().find("doctors", "doctorId", doctorId);
        if (d == null) {
            throw fail(404, "医生不存在");
        }
        JsonObject o = doctorRow(d);
        o.addProperty("doctorAvatar", str(d, "doctorHeadUrl"));
        o.addProperty("hosName", str(d, "hospitalName"));
        o.addProperty("simpleDesc", str(d, "simpleDesc"));
        boolean care = db().where("docAttentions", "doctorId", doctorId).stream().anyMatch(a -> str(a, "userId").equals(userId));
        o.addProperty("attentionFlag", care ? 1 : 0);
        o.addProperty("articleNum", db().where("doctorArticles", "doctorId", doctorId).size());
        o.addProperty("scheduleNum", db().where("doctorWeekSchedules", "doctorId", doctorId).size());
        o.addProperty("evaluateNum", db().where("evaluations", "doctorId", doctorId).size());
        JsonArray list = new JsonArray();
        list.add(o);
        return list;
    }

    /** 医生回答过的咨询 (新的在前, 提问人姓名只露姓), 分页 */
    private static Object doctorQA(JsonObject params) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : db().where("advOrders", "doctorId", str(params, "doctorId"))) {
            JsonObject q = new JsonObject();
            String name = str(StartRoutes.user(str(a, "userId")), "name");
            q.addProperty("name", name.isEmpty() ? "" : name.charAt(0) + "**");
            q.addProperty("question", str(a, "question"));
            q.addProperty("view_num", num(a, "view_num"));
            q.addProperty("add_date", str(a, "add_date"));
            rows.add(q);
        }
        rows.sort((x, y) -> str(y, "add_date").compareTo(str(x, "add_date")));
        JsonObject data = new JsonObject();
        data.addProperty("total", rows.size());
        data.addProperty("count", rows.size());
        data.add("orderList", new com.google.gson.Gson().toJsonTree(page(rows, str(params, "pageNo"), str(params, "pageSize"))));
        return data;
    }

    /** 与该医生还有未付款的咨询单时 status 为 "1" 并给出单号 */
    private static Object repeatOrder(String userId, String doctorId) {
        JsonObject r = new JsonObject();
        r.addProperty("status", "0");
        for (JsonObject a : db().where("advOrders", "userId", userId)) {
            if (str(a, "doctorId").equals(doctorId) && "0".equals(str(a, "status"))) {
                r.addProperty("status", "1");
                r.addProperty("orderNo", str(a, "order_no"));
            }
        }
        return r;
    }

    private static JsonObject unpaidConsult(JsonObject body) {
        JsonObject a = db().find("advOrders", "order_no", str(body, "orderNo"));
        if (a == null || !str(a, "userId").equals(str(body, "userId")) || !"0".equals(str(a, "status"))) {
            throw fail(400, "订单不可支付");
        }
        return a;
    }

    /** 要付的现金: 咨询费减所选优惠券, 用乐币时再减乐币余额, 最少为 0 */
    private static BigDecimal consultCash(JsonObject body) {
        BigDecimal rest = new BigDecimal(str(unpaidConsult(body), "service_cost"));
        JsonObject coupon = db().find("coupons", "id", str(body, "couponId"));
        if (coupon != null && str(coupon, "unifield_user_id").equals(str(body, "unifiedUserId"))) {
            rest = rest.subtract(new BigDecimal(str(coupon, "coupon_balance")).min(rest));
        }
        if ("1".equals(str(body, "isUseLeb"))) {
            for (JsonObject acc : db().where("accounts", "unifield_user_id", str(body, "unifiedUserId"))) {
                if ("1".equals(str(acc, "type"))) {
                    rest = rest.subtract(new BigDecimal(str(acc, "balance")).min(rest));
                }
            }
        }
        return rest.setScale(2, RoundingMode.HALF_UP);
    }

    /** 微信预下单: 只对待付款的单, 订单仍待付款直到微信回报 */
    private static Object consultPrepay(JsonObject body) {
        JsonObject a = unpaidConsult(body);
        // The fields match those of the mall prepay: a fixed app id and partner id and an empty
        // paySign. The prepay id is only the order id with the computed cash amount appended, so
        // WeChat would reject it. The consultation order stays unpaid, because nothing here
        // changes its status.
        JsonObject data = new JsonObject();
        data.addProperty("appid", "wx-standin");
        data.addProperty("partnerid", "standin");
        data.addProperty("prepayid", "prepay" + str(a, "id") + "-" + consultCash(body));
        data.addProperty("package", "Sign=WXPay");
        data.addProperty("noncestr", db().newId());
        data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        data.addProperty("paySign", "");
        return data;
    }

    private static Object dutyDoctor() {
        JsonObject d = db().find("doctors", "duty", "1");
        JsonObject service = d == null ? null : db().where("doctorServices", "doctorId", str(d, "doctorId")).stream()
                .filter(sv -> "4".equals(str(sv, "type_code"))).findFirst().orElse(null);
        if (service == null) {
            throw fail(404, "暂无值班医生");
        }
        JsonObject r = new JsonObject();
        r.addProperty("doctorId", str(d, "doctorId"));
        r.addProperty("serviceId", str(service, "id"));
        r.addProperty("doctorAvatarUrl", str(d, "doctorHeadUrl"));
        r.addProperty("name", str(d, "doctorName"));
        r.addProperty("titleName", str(d, "titleName"));
        r.addProperty("hosName", str(d, "hospitalName"));
        r.addProperty("dailyName", str(d, "dailyName"));
        return r;
    }

    /** 开药单: 同咨询单, 另记所选药品 (不超过 5 种, 每种不超过 7 盒) */
    private static Object clinicOrder(JsonObject bill) {
        JsonArray drugs = bill.has("medicineList") ? bill.getAsJsonArray("medicineList") : new JsonArray();
        if (drugs.size() > 5) {
            throw fail(400, "处方药品不超过5种");
        }
        for (com.google.gson.JsonElement e : drugs) {
            if (num(e.getAsJsonObject(), "dosageMedicine") > 7) {
                throw fail(400, "处方药品不超过7盒");
            }
        }
        Object saved = AskRoutes.saveOrder(bill);
        JsonObject order = db().find("advOrders", "fileId", str(bill, "fileId"));
        order.add("medicineList", drugs);
        order.addProperty("questionType", "4");
        return saved;
    }

    /** 开药门诊的药品: 商城里的处方药 (prescriptionType 1), 按分类与关键字, 分页 */
    private static Object clinicDrugs(String typeId, String keyWord, String pageNo, String pageSize) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : db().where("goods", "prescriptionType", "1")) {
            if ((typeId == null || typeId.isEmpty() || typeId.equals(str(g, "typeId")))
                    && (keyWord == null || str(g, "goodsName").contains(keyWord))) {
                found.add(g);
            }
        }
        return totalsPage(found, pageNo, pageSize);
    }

    /** 开药门诊的药品分类: 处方药的一级分类 (firstTypeId), 各带其下的二级分类 */
    private static Object clinicDrugTypes() {
        Map<String, JsonObject> firsts = new LinkedHashMap<>();
        for (JsonObject g : db().where("goods", "prescriptionType", "1")) {
            JsonObject first = firsts.computeIfAbsent(str(g, "firstTypeId"), id -> {
                JsonObject o = new JsonObject();
                o.addProperty("typeName", str(g, "firstTypeName"));
                o.add("childrenTypeList", new JsonArray());
                return o;
            });
            JsonObject child = new JsonObject();
            child.addProperty("typeId", str(g, "typeId"));
            child.addProperty("typeName", str(g, "typeName"));
            if (!first.getAsJsonArray("childrenTypeList").contains(child)) {
                first.getAsJsonArray("childrenTypeList").add(child);
            }
        }
        return new ArrayList<>(firsts.values());
    }

    /** 开药门诊的药品详情: 只限处方药 */
    private static Object clinicDrug(String medicineId) {
        JsonObject g = goods(medicineId);
        if (!"1".equals(str(g, "prescriptionType"))) {
            throw fail(404, "不是处方药");
        }
        JsonObject d = new JsonObject();
        for (String f : new String[]{"price", "goodsName", "approvalDocument", "brand", "manufacturer", "ingredients", "tcac", "indication"}) {
            d.addProperty(f, str(g, f));
        }
        JsonArray imgs = new JsonArray();
        JsonObject img = new JsonObject();
        img.addProperty("imgUrl", str(g, "imgUrl"));
        imgs.add(img);
        d.add("imgList", imgs);
        return d;
    }

    /** 开药服务 (type_code 4) */
    private static JsonObject prescribeService(JsonObject doctor) {
        return db().where("doctorServices", "doctorId", str(doctor, "doctorId")).stream()
                .filter(sv -> "4".equals(str(sv, "type_code"))).findFirst().orElse(null);
    }

    /** 开药门诊的科室: 有开药医生的科室 */
    private static Object prescribingDepts() {
        JsonArray list = new JsonArray();
        for (JsonObject dep : db().table("doctorDeps")) {
            if (db().where("doctors", "departId", str(dep, "departId")).stream().anyMatch(d -> prescribeService(d) != null)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", str(dep, "departId"));
                o.addProperty("depName", str(dep, "departName"));
                list.add(o);
            }
        }
        return list;
    }

    /** 科室里开药的医生, 按地区、咨询方式、职称筛选 (同搜医生), 分页, 带开药服务与价格 */
    private static Object prescribingDoctors(JsonObject post) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject d : db().where("doctors", "departId", str(post, "depId"))) {
            JsonObject service = prescribeService(d);
            if (service != null && AskRoutes.matches(post, d, "provinceId", "cityId", "titleId")) {
                JsonObject r = new JsonObject();
                r.addProperty("doctorId", str(d, "doctorId"));
                r.addProperty("serviceId", str(service, "id"));
                r.addProperty("doctorAvatarUrl", str(d, "doctorHeadUrl"));
                r.addProperty("name", str(d, "doctorName"));
                r.addProperty("titleName", str(d, "titleName"));
                r.addProperty("hosName", str(d, "hospitalName"));
                r.addProperty("dailyName", str(d, "dailyName"));
                r.addProperty("price", str(service, "service_cost"));
                r.addProperty("goodDisease", str(d, "goodDisease"));
                found.add(r);
            }
        }
        return totalsPage(found, str(post, "pageNo"), str(post, "pageSize"));
    }

    /** 门诊记录里的一条回复: 用户只能在本人待开方/审方中/已开方 (1/4/8) 的单里说话; 附件记作 fileUrl */
    private static JsonObject clinicReply(JsonObject reply) {
        JsonObject o = db().find("advOrders", "order_no", str(reply, "orderNo"));
        boolean fromUser = "U".equals(str(reply, "replyFrom"));
        if (o == null || fromUser && (!str(o, "userId").equals(str(reply, "userId")) || !"1 4 8".contains(str(o, "status")) || str(o, "status").isEmpty())) {
            throw fail(400, "订单不在咨询中");
        }
        JsonObject row = new JsonObject();
        row.addProperty("orderNo", str(o, "order_no"));
        row.addProperty("reply_from", fromUser ? "U" : "D");
        row.addProperty("content", str(reply, "replyContent"));
        row.addProperty("replay_date", String.valueOf(System.currentTimeMillis()));
        JsonArray files = new JsonArray();
        if (!str(reply, "attachmentUrl").isEmpty()) {
            JsonObject f = new JsonObject();
            JsonObject up = db().find("uploads", "uploadAttachmentUrl", str(reply, "attachmentUrl")); // 程序发来上传答复里的相对地址, 记它的完整地址
            f.addProperty("upload_attachment_url", up != null ? str(up, "fileUrl") : str(reply, "attachmentUrl"));
            files.add(f);
        }
        row.add("fileUrl", files);
        return db().insert("advReplies", row);
    }

    /** 医生在门诊记录里回复: 记下, 经 socket 推给用户; 返回收到的连接数 */
    public static int clinicDoctorReply(String orderNo, String content) {
        return clinicDoctorReply(orderNo, content, "");
    }

    /** 医生在门诊记录里回复一段话或一张图片 (attachmentUrl, 可空), 不是处方 (不带 isPrescribe, 同图文的回复): 记下, 经 socket 推给用户; 返回收到的连接数 */
    public static int clinicDoctorReply(String orderNo, String content, String attachmentUrl) {
        return clinicDoctorReply(orderNo, content, attachmentUrl, null);
    }

    /** 医生在门诊记录里开一张处方 (medicines: 药品编号 → 数量): 没有话的回复, isPrescribe "1", 带患者名与开方日期, 处方记进 prescriptions (同 RP1);
     *  记下, 经 socket 推给用户; 返回收到的连接数 */
    public static int clinicDoctorPrescribe(String orderNo, Map<String, Integer> medicines) {
        JsonArray items = new JsonArray();
        medicines.forEach((medicineId, buyAmount) -> {
            JsonObject item = new JsonObject();
            item.addProperty("medicineId", medicineId);
            item.addProperty("buyAmount", buyAmount);
            items.add(item);
        });
        return clinicDoctorReply(orderNo, "", "", items);
    }

    private static int clinicDoctorReply(String orderNo, String content, String attachmentUrl, JsonArray prescription) {
        JsonObject o = db().find("advOrders", "order_no", orderNo);
        JsonObject reply = new JsonObject();
        reply.addProperty("orderNo", orderNo);
        reply.addProperty("replyFrom", "D");
        reply.addProperty("replyContent", content);
        reply.addProperty("attachmentUrl", attachmentUrl);
        JsonObject row = clinicReply(reply);
        if (prescription != null) {
            JsonObject member = db().find("family", "id", str(o, "patientId"));
            JsonObject p = new JsonObject();
            p.addProperty("replyId", str(row, "id"));
            p.addProperty("userId", str(o, "userId"));
            p.addProperty("doctorName", str(db().find("doctors", "doctorId", str(o, "doctorId")), "doctorName"));
            p.addProperty("prescribeStatus", "1");
            p.addProperty("prescribeDate", AskRoutes.now().substring(0, 10));
            p.add("items", prescription);
            db().insert("prescriptions", p);
            row.addProperty("isPrescribe", "1");
            row.addProperty("userName", str(member != null ? member : StartRoutes.user(str(o, "userId")), "name"));
            row.addProperty("prescribeDate", str(p, "prescribeDate"));
        }
        JsonObject msg = new JsonObject();
        msg.addProperty("content", content);
        msg.addProperty("messageType", "txt");
        msg.addProperty("fromUser", str(o, "doctorId"));
        msg.addProperty("toUser", str(o, "userId"));
        return ImSocket.deliver(msg);
    }

    /** 专题活动里的医生 (同找医生的行) */
    private static Object specialDoctors(String actionId) {
        JsonObject action = db().find("specialActions", "id", actionId);
        if (action == null) {
            throw fail(404, "活动不存在");
        }
        JsonArray rows = new JsonArray();
        if (action.has("doctorIds")) {
            for (com.google.gson.JsonElement id : action.getAsJsonArray("doctorIds")) {
                JsonObject d = db().find("doctors", "doctorId", id.getAsString());
                if (d != null) {
                    rows.add(doctorRow(d));
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("totals", rows.size());
        data.add("pageData", rows);
        return data;
    }
}

// Stand-in backend (see StandInServer): the endpoints of the hospital tab (the user's bound
// hospital, its offered services and network departments, binding another hospital) and the "我的"
// tab (wallet figures, system messages).
// Tables (stubs/standin/data): hospitals (from StartRoutes) with hosInfo (the hospital's own page:
// hospitalId, grade, address, phone, sign settings, introduction: the text of its introduction page), hisDepartments (from MiverelSoap; the
// sub-departments are the network departments), hosBindings (userId → hospitalId), hosServices
// (hospitalId, list 1..5, serviceName, serviceDesc, serviceIconUrl, webTagId, nextLevelLayout),
// accounts (unifield_user_id, type 1 balance / 2 points, balance), coupons; medOrders (one mall order:
// id, orderNo, userId, supplier, status 0 待付款 / 1 待发货 / 2 待收货 / 3 已完成, disabled 1 已作废,
// times, express price, discount, address) with medOrderItems (orderId, goods, price, buyAmount; activeId, activePrice on a one-yuan offer line);
// payOrders (pay-centre orders for a HIS lock or a fee trade (hisTrades): orgOrderNo, total, status unpaid), appRecords (the
// registrations the app saves after paying: AppRecord4Json.record); hisBills (one fee line of a
// visit in healthDossiers: admId, admType 1 outpatient / 2 inpatient, reportDate, billType, name,
// amount, unit, price); addresses (MallRoutes': userId, username, mobilePhone, province, city,
// country, address, isDefault); chinaRegions (province → city → district: id, name, sub); doctorDeps
// (MallRoutes' departments; hospitalId, simpleDesc for the hospital's introduction) with doctors (departId);
// hosColumns (a hospital's column pages: webTagId, parentTagId, tagName, nextLevelLayout, time, article);
// docAttentions (AskRoutes' follows: userId, doctorId), doctorServices and advOrders (consultation orders,
// also the doctors a user consulted) for the doctor lists; goods (MallRoutes') for the medicine shop home,
// medActives (a running one-yuan offer: active, activeLogo, disabled; none seeded), medActiveGoods (the
// offers' goods: activeId, goodsId, activePrice), carts (MallRoutes').
package standin;

import static standin.StandInServer.fail;
import static standin.StandInServer.ok;
import static standin.StandInServer.route;
import static standin.Store.num;
import static standin.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

final class HospitalRoutes {

    private HospitalRoutes() {
    }

    static void register() {
        // 医院标签页
        route("GET", "/mhealthApi/rest/appRegister/ifBindHos/{userId}", c -> db().find("hosBindings", "userId", c.param("userId")) != null);
        route("GET", "/mhealthApi/rest/appRegister/regIndexHos/{userId}", c -> boundHospital(c.param("userId")));
        route("GET", "/mhealthApi/rest/appRegister/bindHos/{userId}/{hosId}", c -> bind(c.param("userId"), c.param("hosId")));
        route("GET", "/jklApi/rest/appHospital/listHosOfferedServiceNew/{hosId}", c -> services(c.param("hosId")));
        route("GET", "/jklApi/rest/appHospital/listAppHospital", c -> hospitals(c.param("cityName"), c.param("hosName")));
        // 可预约挂号的医院 (hosInfo 有挂号期限 registerLimitDays 的), 带挂号数 regNum (hisRegisters 里未退的挂号和预约)
        route("GET", "/mhealthApi/rest/appHospital/registrableHospital", c -> {
            JsonArray list = new JsonArray();
            for (com.google.gson.JsonElement e : (JsonArray) hospitals(c.param("cityName"), null)) {
                JsonObject h = e.getAsJsonObject();
                if (!str(h, "registerLimitDays").isEmpty()) {
                    h.addProperty("regNum", String.valueOf(db().where("hisRegisters", "hospitalId", str(h, "id")).stream()
                            .filter(r -> !"L".equals(str(r, "kind")) && !"C".equals(str(r, "status"))).count()));
                    list.add(h);
                }
            }
            return list;
        });
        // 选医院 (问医生的筛选): 按省市 (chinaRegions 的 id 或名称)、名称中的字、等级
        route("GET", "/mhealthApi/rest/dict/hospital", c -> dictHospitals(c));
        // 选城市 (挂号医院): 有医院的城市 (hosInfo 的 cityName), 医院多的为热门; 互联网医院 (internetHosCode 非空) 按名称关键字
        route("GET", "/jklApi/rest/appHospital/listAppHosCitys", c -> cities());
        route("POST", "/jklApi/rest/healthInfoForHis/getInterHosList", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject h : db().table("hospitals")) {
                JsonObject info = db().find("hosInfo", "hospitalId", str(h, "hospitalId"));
                if (!str(info, "internetHosCode").isEmpty() && (!given(c.param("keyWord")) || str(h, "hospitalName").contains(c.param("keyWord")))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("hosId", str(h, "hospitalId"));
                    row.addProperty("hosName", str(h, "hospitalName"));
                    list.add(row);
                }
            }
            JsonObject data = new JsonObject();
            data.add("appHosList", list);
            return data;
        });
        // 搜医院 (旧页): 按名称关键字、省市名筛选, 分页; 医院信息
        route("GET", "/mhealthApi/rest/hospitalSearch/hospitalList/{pageNo}/{pageSize}", c -> searchHospitals(c.param("keyWord"),
                c.param("provinceName"), c.param("cityName"), Integer.parseInt(c.param("pageNo")), Integer.parseInt(c.param("pageSize"))));
        route("GET", "/mhealthApi/rest/hospitalSearch/getHospitalInfo/{hosId}", c -> hospitalInfo(hospital(c.param("hosId"))));
        // 医院介绍 (hosInfo + doctorDeps 中本院的科室), 科室简介, 科室的医生 (doctors 的 departId)
        route("GET", "/jklApi/rest/appHospital/hosIntroduction/{hosId}", c -> introduction(c.param("hosId")));
        route("GET", "/jklApi/rest/appHospital/hosIntroductionPage/{hosId}", c -> introductionPage(c.param("hosId")));
        route("GET", "/jklApi/rest/appHospital/getEntityInfo/{entityId}", c -> {
            JsonObject d = db().find("doctorDeps", "departId", c.param("entityId"));
            if (d == null) {
                throw fail(404, "科室不存在");
            }
            JsonObject e = entity(d);
            e.addProperty("simpleDesc", str(d, "simpleDesc"));
            e.addProperty("smallLogoUrl", str(db().find("hosInfo", "hospitalId", str(d, "hospitalId")), "smallHosLogo"));
            return e;
        });
        route("GET", "/jklApi/rest/appHospital/listEntityDoc/{entityId}", c -> {
            JsonArray docs = new JsonArray();
            for (JsonObject d : db().where("doctors", "departId", c.param("entityId"))) {
                JsonObject o = new JsonObject();
                String[][] names = {{"docId", "doctorId"}, {"docName", "doctorName"}, {"dailyName", "dailyName"}, {"hosName", "hosName"},
                        {"goodDisease", "goodDisease"}, {"outpatientClinic", "outpatientClinic"}, {"titleName", "titleName"},
                        {"docHeadUrl", "doctorHeadUrl"}, {"simpleDesc", "simpleDesc"}};
                for (String[] n : names) {
                    o.addProperty(n[0], str(d, n[1]));
                }
                docs.add(o);
            }
            return docs;
        });
        // 医院栏目 (表 hosColumns: webTagId, parentTagId, tagName, nextLevelLayout, time, 文章 articleTitle/articleContent 或网页 rmWebTagHtmlUrl)
        route("GET", "/jklApi/rest/appHospital/listColumnsNextLevel/{tagId}/{level}", c -> columns(c.param("tagId")));
        route("GET", "/mhealthApi/rest/appHospital/listColumnsNextLevel/{tagId}/{level}", c -> columns(c.param("tagId")));
        // 业务办理: 名为"业务办理"的栏目下的各栏目, 各带其文章
        route("GET", "/mhealthApi/rest/appHospital/businessProcessing", c -> {
            JsonArray list = new JsonArray();
            JsonObject business = db().find("hosColumns", "tagName", "业务办理");
            for (JsonObject col : business == null ? List.<JsonObject>of() : columns(str(business, "webTagId"))) {
                JsonObject row = new JsonObject();
                row.addProperty("columnName", str(col, "tagName"));
                JsonArray articles = new JsonArray();
                columns(str(col, "webTagId")).stream().filter(a -> !a.get("isColumn").getAsBoolean()).forEach(articles::add);
                row.add("nextLevelColumnList", articles);
                list.add(row);
            }
            return list;
        });
        route("GET", "/jklApi/rest/appHospital/getColumnsRelatedActicle/{tagId}", c -> column(c.param("tagId")));
        route("GET", "/jklApi/rest/appHospital/getColumnsRelatedHtml/{tagId}", c -> column(c.param("tagId")));
        // 医生: 按科室等筛选的列表 (换医生), 关注的医生 (表 docAttentions), 咨询过的医生 (advOrders)
        route("GET", "/mhealthApi/rest/doctorSearch/doctorList/{pageNo}/{pageSize}", c -> {
            List<JsonObject> found = new java.util.ArrayList<>();
            String[][] filters = {{"departSubId", "departmentSubId"}, {"hosId", "hospitalId"}, {"grade", "gradeId"}, {"titleId", "titleId"},
                    {"provinceId", "provinceId"}, {"cityId", "cityId"}};
            for (JsonObject d : db().table("doctors")) {
                boolean match = c.param("typeCode") == null || c.param("typeCode").isEmpty() || !db().where("doctorServices", "doctorId", str(d, "doctorId")).stream()
                        .filter(s -> str(s, "type_code").equals(c.param("typeCode"))).findAny().isEmpty();
                for (String[] f : filters) {
                    match &= c.param(f[0]) == null || c.param(f[0]).isEmpty() || c.param(f[0]).equals(str(d, f[1]))
                            || "provinceId".equals(f[0]) && "0".equals(c.param(f[0])); // 省 "0" 为全部 (病历夹问医生)
                }
                // 选了疾病 (diseases 的 diseaseId): 擅长的病 (、分隔) 里有它
                match &= c.param("diseaseId") == null || c.param("diseaseId").isEmpty() || java.util.Arrays.asList(str(d, "goodDisease").split("、"))
                        .contains(str(db().find("diseases", "diseaseId", c.param("diseaseId")), "name"));
                if (match) {
                    found.add(doctorRow(d));
                }
            }
            return AskRoutes.page(found, Integer.parseInt(c.param("pageNo")), Integer.parseInt(c.param("pageSize")));
        });
        route("GET", "/mhealthApi/rest/attention/getAttDocList/{userId}/AD/{pageNo}/{pageSize}", c -> {
            List<JsonObject> found = new java.util.ArrayList<>();
            for (JsonObject a : db().where("docAttentions", "userId", StartRoutes.user(c.param("userId")).get("id").getAsString())) {
                found.add(doctorRow(db().find("doctors", "doctorId", str(a, "doctorId"))));
            }
            return AskRoutes.page(found, Integer.parseInt(c.param("pageNo")), Integer.parseInt(c.param("pageSize")));
        });
        route("GET", "/mhealthApi/rest/user/getHistoryDoctor/{userId}", c -> {
            java.util.Map<String, JsonObject> seen = new java.util.LinkedHashMap<>();
            for (JsonObject o : db().where("advOrders", "userId", StartRoutes.user(c.param("userId")).get("id").getAsString())) {
                seen.computeIfAbsent(str(o, "doctorId"), id -> doctorRow(db().find("doctors", "doctorId", id)));
            }
            return new java.util.ArrayList<>(seen.values());
        });
        // 咨询订单 (advOrders): 列表 (按类型, 新的在前), 取消未缴费的, 删除已取消的
        route("GET", "/mhealthApi/rest/order/orderList/{userId}", c -> {
            List<JsonObject> mine = new java.util.ArrayList<>();
            for (JsonObject o : db().where("advOrders", "userId", StartRoutes.user(c.param("userId")).get("id").getAsString())) {
                if (("," + c.param("typeCode") + ",").contains("," + str(o, "type_code") + ",")) {
                    mine.add(consultOrder(o));
                }
            }
            mine.sort((a, b) -> str(b, "add_date").compareTo(str(a, "add_date")));
            return AskRoutes.page(mine, Integer.parseInt(c.param("pageNo")), Integer.parseInt(c.param("pageSize")));
        });
        // 咨询消息 (旧消息页): 用户的咨询单, 新的在前, 每页 10 条, 带剩余追问次数
        route("GET", "/mhealthApi/rest/consultation/advQuestion/{userId}", c -> {
            List<JsonObject> mine = new java.util.ArrayList<>();
            for (JsonObject o : db().where("advOrders", "userId", StartRoutes.user(c.param("userId")).get("id").getAsString())) {
                JsonObject row = consultOrder(o);
                row.addProperty("left_times", String.valueOf(AskRoutes.leftTimes(o)));
                row.addProperty("limitValue", o.has("limit_times") ? str(o, "limit_times") : "5");
                row.addProperty("doctor_id_doctor", str(o, "doctorId"));
                mine.add(row);
            }
            mine.sort((a, b) -> str(b, "add_date").compareTo(str(a, "add_date")));
            return MallRoutes.totalsPage(mine, c.param("pageNo"), "10");
        });
        route("POST", "/mhealthApi/rest/order/cancelOrder/{userId}/{orderNo}", c -> {
            JsonObject o = db().find("advOrders", "order_no", c.param("orderNo"));
            if (o == null || !str(o, "userId").equals(c.param("userId")) || !"0".equals(str(o, "status"))) {
                throw fail(400, "只能取消未缴费的订单");
            }
            o.addProperty("status", "5");
            return ok("取消成功", null);
        });
        // 药品商城首页: 大类 (goods 的 firstTypeId/firstTypeName), 药品列表, 进行中的活动 (表 medActives: active, activeLogo, disabled)
        route("GET", "/mhealthApi/rest/medicine/firstType", c -> {
            java.util.Map<String, JsonObject> types = new java.util.LinkedHashMap<>();
            for (JsonObject g : db().table("goods")) {
                types.computeIfAbsent(str(g, "firstTypeId"), id -> {
                    JsonObject t = new JsonObject();
                    t.addProperty("typeId", id);
                    t.addProperty("parentTypeId", "0");
                    t.addProperty("typeName", str(g, "firstTypeName"));
                    t.addProperty("imgUrl", "");
                    return t;
                });
            }
            return new java.util.ArrayList<>(types.values());
        });
        // 药品列表页: 大类及其小类, 按关键字、大类、小类、价格筛选 (未给的参数为 "null" 或空)
        route("GET", "/mhealthApi/rest/medicineSearch/medicineAllType", c -> {
            java.util.Map<String, JsonObject> types = new java.util.LinkedHashMap<>();
            java.util.Set<String> subs = new java.util.HashSet<>();
            for (JsonObject g : db().table("goods")) {
                JsonObject first = types.computeIfAbsent(str(g, "firstTypeId"), id -> {
                    JsonObject t = new JsonObject();
                    t.addProperty("typeId", id);
                    t.addProperty("parentTypeId", "0");
                    t.addProperty("typeName", str(g, "firstTypeName"));
                    t.add("childrenTypeList", new JsonArray());
                    return t;
                });
                if (subs.add(str(g, "typeId"))) {
                    JsonObject sub = new JsonObject();
                    sub.addProperty("typeId", str(g, "typeId"));
                    sub.addProperty("parentTypeId", str(g, "firstTypeId"));
                    sub.addProperty("typeName", str(g, "typeName"));
                    first.getAsJsonArray("childrenTypeList").add(sub);
                }
            }
            return new java.util.ArrayList<>(types.values());
        });
        route("GET", "/mhealthApi/rest/medicineSearch/medicineList/{pageNo}/{pageSize}", c -> {
            List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonObject g : db().table("goods")) {
                java.math.BigDecimal price = new java.math.BigDecimal(str(g, "price"));
                if (given(c.param("keyWord")) && !str(g, "goodsName").contains(c.param("keyWord"))
                        || given(c.param("firstTypeId")) && !c.param("firstTypeId").equals(str(g, "firstTypeId"))
                        || given(c.param("secondTypeId")) && !c.param("secondTypeId").equals(str(g, "typeId"))
                        || given(c.param("minPrice")) && price.compareTo(new java.math.BigDecimal(c.param("minPrice"))) < 0
                        || given(c.param("maxPrice")) && price.compareTo(new java.math.BigDecimal(c.param("maxPrice"))) > 0
                        || given(c.param("supplierId")) && !c.param("supplierId").equals(str(g, "supplierId"))
                        || "1".equals(c.param("searchFrom")) && Store.num(g, "stock") <= 0) {
                    continue;
                }
                JsonObject m = new JsonObject();
                for (String f : new String[]{"id", "goodsName", "price", "stock", "imgUrl", "order_num"}) {
                    m.add(f, g.get(f));
                }
                m.addProperty("activeId", "");
                JsonObject image = new JsonObject();
                image.addProperty("medicineId", str(g, "id"));
                image.addProperty("imgUrl", str(g, "imgUrl"));
                JsonArray images = new JsonArray();
                images.add(image);
                m.add("images", images);
                rows.add(m);
            }
            // 商城搜索: 1 价格升序, 3 价格降序, 2 销量; 按关键字搜时记入本人的搜索历史 (mallSearches)
            if ("1".equals(c.param("orderType")) || "3".equals(c.param("orderType"))) {
                rows.sort(java.util.Comparator.comparing(m -> new java.math.BigDecimal(str(m, "price"))));
                if ("3".equals(c.param("orderType"))) {
                    java.util.Collections.reverse(rows);
                }
            } else if ("2".equals(c.param("orderType"))) {
                rows.sort((a, b) -> Long.compare(Store.num(b, "order_num"), Store.num(a, "order_num")));
            }
            if (given(c.param("keyWord")) && given(c.param("userId")) && "1".equals(c.param("pageNo"))) {
                JsonObject search = new JsonObject();
                search.addProperty("userId", c.param("userId"));
                search.addProperty("keyWord", c.param("keyWord"));
                db().insert("mallSearches", search);
            }
            return AskRoutes.page(rows, Integer.parseInt(c.param("pageNo")), Integer.parseInt(c.param("pageSize")));
        });
        route("GET", "/jklApi/rest/medicine/list", c -> {
            List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonObject g : db().table("goods")) {
                JsonObject m = new JsonObject();
                for (String f : new String[]{"goodsName", "price", "imgUrl", "specifications"}) {
                    m.addProperty(f, str(g, f));
                }
                m.addProperty("medicineId", str(g, "id"));
                rows.add(m);
            }
            return AskRoutes.page(rows, 1, Math.max(rows.size(), 1));
        });
        route("GET", "/mhealthApi/rest/medicine/detail/{medicineId}", c -> {
            JsonObject g = db().find("goods", "id", c.param("medicineId"));
            if (g == null) {
                throw fail(404, "药品不存在");
            }
            JsonObject m = new JsonObject();
            for (String f : new String[]{"id", "goodsName", "stock", "specifications", "price", "free_shipping_consume"}) {
                m.add(f, g.get(f));
            }
            JsonObject image = new JsonObject();
            image.addProperty("medicineId", str(g, "id"));
            image.addProperty("imgUrl", str(g, "imgUrl"));
            JsonArray images = new JsonArray();
            images.add(image);
            m.add("images", images);
            // 一元购药网页打开的药品带 activeId: 该活动里这药的活动价
            java.math.BigDecimal offer = offerPrice(c.param("activeId"), str(g, "id"));
            if (offer != null) {
                m.addProperty("activeId", c.param("activeId"));
                m.addProperty("activePrice", offer);
            }
            return m;
        });
        // 说明书与规格页: 药品表的名称、通用名、规格、处方类别与说明书各项; 品牌、净含量、生产厂家、批准文号
        route("GET", "/mhealthApi/rest/medicine/instruction/{medicineId}", c -> medicineSheet(c.param("medicineId"), "goodsName", "commonName", "specifications", "prescriptionType",
                "englishOrPinyin", "ingredients", "tcac", "indication", "adverseDrugReactions", "taboo", "notes"));
        route("GET", "/mhealthApi/rest/medicine/specification/{medicineId}", c -> medicineSheet(c.param("medicineId"), "goodsName", "specifications",
                "brand", "netWeight", "manufacturer", "approvalDocument"));
        // 购物车 (MallRoutes 的 carts): 每行带药品的名称、规格、价格、库存与小计; 一元购药加入的行带活动与活动价
        route("GET", "/mhealthApi/rest/cart/list/{userId}", c -> {
            List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonObject r : db().where("carts", "userId", StartRoutes.user(c.param("userId")).get("id").getAsString())) {
                JsonObject g = db().find("goods", "id", str(r, "medicineId"));
                JsonObject item = new JsonObject();
                for (String f : new String[]{"id", "userId", "medicineId", "buyAmount"}) {
                    item.add(f, r.get(f));
                }
                for (String f : new String[]{"goodsName", "specifications", "imgUrl", "price", "stock", "free_shipping_consume"}) {
                    item.add(f, g.get(f));
                }
                item.addProperty("salesStatus", num(g, "stock") > 0 ? "1" : "0");
                java.math.BigDecimal offer = offerPrice(str(r, "activeId"), str(g, "id")); // 一元购药加入的行: 活动价, 活动包邮
                if (offer != null) {
                    item.addProperty("active_id", str(r, "activeId"));
                    item.addProperty("active_flag", 1);
                    item.addProperty("active_price", offer);
                }
                item.addProperty("totalPrice", lineAmount(str(g, "price"), num(r, "buyAmount"), offer));
                rows.add(item);
            }
            return rows;
        });
        // 购物车: 改数量 (请求体为 [{id, buyAmount}], 至少 1), 删一行
        route("POST", "/mhealthApi/rest/cart/update/{userId}", c -> {
            for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(c.body).getAsJsonArray()) {
                JsonObject row = cartRow(c.param("userId"), str(e.getAsJsonObject(), "id"));
                row.addProperty("buyAmount", Math.max(1, (int) num(e.getAsJsonObject(), "buyAmount")));
            }
            return ok("修改成功", null);
        });
        route("GET", "/mhealthApi/rest/cart/delete/{userId}", c -> {
            db().table("carts").remove(cartRow(c.param("userId"), c.param("medicineDetailId")));
            return ok("删除成功", null);
        });
        // 提交药品订单 (立即购买/购物车结算): 按药品表的价格 (一元购药的行按活动价) 记一张待付款订单, 购物车结算的移出购物车; 全店包邮额
        route("POST", "/mhealthApi/rest/medicine/submit/{deviceId}", c -> submitOrder(c.json()));
        route("GET", "/mhealthApi/rest/dict/freeShippingConsume", c -> {
            JsonObject d = new JsonObject();
            d.addProperty("freeShippingConsume", freeShipping());
            return d;
        });
        route("GET", "/mhealthApi/rest/medicine/activeInfo", c -> {
            JsonObject running = db().find("medActives", "disabled", "0");
            return running == null ? new JsonObject() : running;
        });
        // 费用清单: 某成员在本院的门诊 (1) / 住院 (2) 就诊, 一次就诊按天按类别的费用, 某天某类的明细
        route("GET", "/jklApi/rest/healthyFiles/listDossiersBeInHospitalNew/{userId}/{hosId}/{type}",
                c -> feeVisits(c.param("userId"), c.param("hosId"), c.param("type")));
        route("GET", "/jklApi/rest/healthyFiles/expensesListHomePage/{userId}/{dossierId}", c -> feeDays(c.param("userId"), c.param("dossierId")));
        route("GET", "/jklApi/rest/healthyFiles/listHisBillV/{billType}/{admId}/{reportDate}/{hosId}", c -> {
            JsonArray lines = new JsonArray();
            for (JsonObject b : db().where("hisBills", "admId", c.param("admId"))) {
                if (str(b, "billType").equals(c.param("billType")) && str(b, "reportDate").equals(c.param("reportDate"))) {
                    JsonObject line = b.deepCopy();
                    line.addProperty("billTotalPrice", new java.math.BigDecimal(str(b, "billPrice"))
                            .multiply(new java.math.BigDecimal(str(b, "billMount"))).setScale(2).toPlainString());
                    lines.add(line);
                }
            }
            JsonObject data = new JsonObject();
            data.add("billList", lines);
            return data;
        });
        // 收货地址 (表 addresses, 与商城共用): 列表 (默认的在前)、保存、删除; 省市区
        route("GET", "/mhealthApi/rest/address/list", c -> {
            List<JsonObject> mine = db().where("addresses", "userId", StartRoutes.user(c.userId()).get("id").getAsString());
            mine.sort((a, b) -> str(b, "isDefault").compareTo(str(a, "isDefault")));
            return mine;
        });
        route("POST", "/mhealthApi/rest/address/save", c -> saveAddress(c.json()));
        route("POST", "/mhealthApi/rest/address/delete/{id}", c -> {
            synchronized (db()) {
                if (!db().table("addresses").removeIf(a -> str(a, "id").equals(c.param("id")) && str(a, "userId").equals(c.userId()))) {
                    throw fail(404, "地址不存在");
                }
            }
            return ok("删除成功", null);
        });
        route("GET", "/jklApi/rest/util/getChinaRegions", c -> db().table("chinaRegions"));
        // 预约详情 (AskRoutes 的 appointments; 状态码同 ICareCommonUtil 的预约表, 未设为 0 已提交), 取消 (status 6, 仅 0/1 可取消)
        route("GET", "/mhealthApi/rest/app/findRecord/{id}", c -> appointment(c.param("id")));
        route("GET", "/mhealthApi/rest/doc/findRecord/{id}", c -> appointment(c.param("id")));
        // 我的订单 → 预约: 本人提交的预约, 新的在前, 分页
        route("GET", "/mhealthApi/rest/app/myApp/{userId}/{pageNo}/{pageSize}", c -> {
            List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonObject a : db().where("appointments", "userId", StartRoutes.user(c.param("userId")).get("id").getAsString())) {
                JsonObject d = appointment(str(a, "id"));
                JsonObject doctor = db().find("doctors", "doctorId", str(a, "doctorId"));
                JsonObject row = new JsonObject();
                row.addProperty("id", str(a, "id"));
                row.addProperty("docId", str(a, "doctorId"));
                row.addProperty("name", str(doctor, "doctorName"));
                row.addProperty("title", str(doctor, "titleName"));
                row.addProperty("hospital", str(doctor, "hospitalName"));
                row.addProperty("department", str(doctor, "dailyName"));
                row.addProperty("date", str(a, "visitDate"));
                row.addProperty("time", str(a, "visitTime"));
                row.addProperty("patientId", str(a, "patientId"));
                row.addProperty("patient_name", str(d, "name"));
                row.addProperty("disease_desc", str(d, "disease_desc"));
                row.addProperty("add_date", str(a, "addDate"));
                row.addProperty("dateStr", str(a, "addDate").substring(0, 16)); // 列表行: 提交的日期和时分
                row.addProperty("reason", str(a, "reason"));
                row.add("status", d.get("status"));
                row.add("status_desc", d.get("status_desc"));
                rows.add(row);
            }
            rows.sort((x, y) -> str(y, "add_date").compareTo(str(x, "add_date")));
            return AskRoutes.page(rows, Integer.parseInt(c.param("pageNo")), Integer.parseInt(c.param("pageSize")));
        });
        route("POST", "/mhealthApi/rest/app/updateRecord", c -> {
            synchronized (db()) {
                JsonObject a = db().find("appointments", "id", str(c.json(), "id"));
                if (a == null) {
                    throw fail(404, "预约不存在");
                }
                if (!"0".equals(status(a)) && !"1".equals(status(a))) {
                    throw fail(400, "该预约不能取消");
                }
                a.addProperty("status", str(c.json(), "status"));
            }
            return ok("取消预约成功", null);
        });
        // 充值卡激活 (表 rechargeCards: 按卡密码找, status 0 未用 / 1 已用; 积分 score 记入积分账户, 乐币 led 记入余额账户, 各记一笔 accountTrans)
        route("GET", "/mhealthApi/rest/user/rechargeableCardActivate/{unifiedUserId}/{password}", c -> activateCard(c.param("unifiedUserId"), c.param("password")));
        // 我的积分 (旧页): 积分账户余额, 收入/支出合计, 积分明细 (accountTrans 的 J, 新的在前; 支出记 trans_type "A", 数额为正)
        route("GET", "/mhealthApi/rest/user/balance/{unifiedUserId}/{pageNo}/{pageSize}", c -> points(c.param("unifiedUserId"),
                Integer.parseInt(c.param("pageNo")), Integer.parseInt(c.param("pageSize"))));
        // 自填病历 (旧页): AskRoutes 的病历 phrs, 按就诊时间新的在前, 分页
        route("GET", "/mhealthApi/rest/phr/phrMediRecList/{userId}", c -> {
            List<JsonObject> rows = new java.util.ArrayList<>();
            for (JsonObject p : db().where("phrs", "user_id", c.param("userId"))) {
                JsonObject r = new JsonObject();
                String[][] names = {{"id", "id"}, {"userId", "user_id"}, {"hospitalDesc", "hospital_desc"}, {"departName", "depart_name"},
                        {"doctName", "doct_name"}, {"diagTime", "diag_time"}, {"chiefComplaint", "chief_complaint"}};
                for (String[] n : names) {
                    r.addProperty(n[0], str(p, n[1]));
                }
                rows.add(r);
            }
            rows.sort(java.util.Comparator.comparing((JsonObject r) -> str(r, "diagTime")).reversed());
            return AskRoutes.page(rows, Integer.parseInt(c.param("pageNo")), Integer.parseInt(c.param("pageSize")));
        });
        // 科室字典 (表 deptDicts: id, departmentId 所属一级, desc; 一级的 id 即 departmentId, 同 doctors 的 departmentId/departmentSubId)
        route("GET", "/mhealthApi/rest/dict/department", c -> {
            List<JsonObject> top = new java.util.ArrayList<>();
            for (JsonObject d : db().table("deptDicts")) {
                if (str(d, "id").equals(str(d, "departmentId"))) {
                    top.add(d);
                }
            }
            return top;
        });
        route("GET", "/mhealthApi/rest/dict/departmentSub/{departmentId}", c -> {
            List<JsonObject> subs = new java.util.ArrayList<>();
            for (JsonObject d : db().where("deptDicts", "departmentId", c.param("departmentId"))) {
                if (!str(d, "id").equals(str(d, "departmentId"))) {
                    subs.add(d);
                }
            }
            return subs;
        });
        // 省市选择 (chinaRegions 的前两级)
        route("GET", "/mhealthApi/rest/provinceCity/province", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject p : db().table("chinaRegions")) {
                JsonObject o = new JsonObject();
                o.addProperty("id", str(p, "id"));
                o.addProperty("provinceDesc", str(p, "name"));
                list.add(o);
            }
            return list;
        });
        route("GET", "/mhealthApi/rest/provinceCity/city/{provinceId}", c -> {
            JsonObject p = db().find("chinaRegions", "id", c.param("provinceId"));
            if (p == null) {
                throw fail(404, "省份不存在");
            }
            JsonArray list = new JsonArray();
            for (com.google.gson.JsonElement e : p.getAsJsonArray("sub")) {
                JsonObject o = new JsonObject();
                o.addProperty("id", str(e.getAsJsonObject(), "id"));
                o.addProperty("cityDesc", str(e.getAsJsonObject(), "name"));
                o.addProperty("provinceId", str(p, "id"));
                list.add(o);
            }
            return list;
        });
        // 心愿单 (表 wishes: userId, medicineId, medicineName)
        route("GET", "/mhealthApi/rest/medicineCollection/getCollectionList/{userId}", c -> db().where("wishes", "userId", StartRoutes.user(c.param("userId")).get("id").getAsString()));
        // 挂号: 支付中心下单 (orgOrderNo 为 HIS 锁号的交易号), 保存挂号记录
        route("POST", "/paycenter/api/appayapi/generateAppOrder", HospitalRoutes::payOrder);
        route("POST", "/mhealthApi/rest/appRegister/saveRecord", c -> {
            JsonObject record = c.json().getAsJsonObject("record");
            StartRoutes.user(str(record, "userId"));
            return db().insert("appRecords", record.deepCopy());
        });
        // 我的
        route("GET", "/mhealthApi/rest/user/accountInfo/{unifiedUserId}", c -> account(c.param("unifiedUserId")));
        route("GET", "/mhealthApi/rest/medicineOrder/orderList/{userId}/{pageNo}/{pageSize}",
                c -> orders(c.param("userId"), c.param("status"), Integer.parseInt(c.param("pageNo")), Integer.parseInt(c.param("pageSize"))));
        route("POST", "/mhealthApi/rest/medicineOrder/getMedOrderDetail", c -> orderDetail(order(c.param("userId"), c.param("orderId"))));
        route("POST", "/mhealthApi/rest/medicineOrder/beforePayCoupon/{orderId}", HospitalRoutes::beforePay);
        route("POST", "/mhealthApi/rest/medicineOrder/beforePay/{orderId}", HospitalRoutes::beforePay); // 旧的订单详情: 不用券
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

    /** 医院介绍: 名称、图标、简介与本院科室 */
    private static Object introduction(String hosId) {
        JsonObject h = hospital(hosId);
        JsonObject info = db().find("hosInfo", "hospitalId", hosId);
        JsonObject data = new JsonObject();
        data.addProperty("hosId", hosId);
        data.addProperty("hosName", str(h, "hospitalName"));
        data.addProperty("smallLogoUrl", str(info, "smallHosLogo"));
        data.addProperty("bigLogoUrl", str(info, "bigHosLogo"));
        data.addProperty("simpleDesc", str(info, "simpleDesc"));
        data.addProperty("hosIntroductionHtmlUrl", str(info, "introduction").isEmpty() ? ""
                : System.getProperty("app.server") + "/jklApi/rest/appHospital/hosIntroductionPage/" + hosId);
        JsonArray deps = new JsonArray();
        db().where("doctorDeps", "hospitalId", hosId).forEach(d -> deps.add(entity(d)));
        data.add("entityList", deps);
        return data;
    }

    /** 医院介绍的网页: 医院表与 hosInfo 中本院的一行 (名称、等级、地址、电话、介绍) */
    private static Object introductionPage(String hosId) {
        JsonObject h = hospital(hosId);
        JsonObject info = db().find("hosInfo", "hospitalId", hosId);
        if (str(info, "introduction").isEmpty()) {
            throw fail(404, "暂无介绍");
        }
        return new StandInServer.Reply("text/html; charset=UTF-8", "<html><head><meta charset=\"utf-8\"><title>" + str(h, "hospitalName")
                + "</title></head><body><h3>" + str(h, "hospitalName") + "</h3><p>" + str(info, "gradeName") + "</p><p>" + str(info, "introduction")
                + "</p><p>地址：" + str(info, "hosAddress") + "</p><p>电话：" + str(info, "hosTelephone") + "</p></body></html>");
    }

    /** 栏目的下一级: 子栏目 (isColumn) 和文章, 带图标 iconUrl 与时间 editTime */
    private static List<JsonObject> columns(String tagId) {
        List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonObject col : db().where("hosColumns", "parentTagId", tagId)) {
            JsonObject row = col.deepCopy();
            row.addProperty("isColumn", !col.has("articleContent") && !col.has("rmWebTagHtmlUrl"));
            row.addProperty("iconUrl", str(col, "serviceIconUrl"));
            row.addProperty("editTime", str(col, "time"));
            rows.add(row);
        }
        return rows;
    }

    /** 栏目的文章或网页 */
    private static Object column(String tagId) {
        JsonObject col = db().find("hosColumns", "webTagId", tagId);
        if (col == null || !col.has("articleContent") && !col.has("rmWebTagHtmlUrl")) {
            throw fail(404, "栏目没有内容");
        }
        JsonObject a = new JsonObject();
        for (String f : new String[]{"articleTitle", "articleContent", "rmWebTagHtmlUrl"}) {
            if (col.has(f)) {
                a.addProperty(f, str(col, f));
            }
        }
        return a;
    }

    /** 医生列表的一行: 医生表的字段换成列表的名称, 带开通的服务 */
    static JsonObject doctorRow(JsonObject d) {
        JsonObject o = new JsonObject();
        String[][] names = {{"doctor_id", "doctorId"}, {"name", "doctorName"}, {"title_name", "titleName"}, {"hos_name", "hosName"},
                {"dept_sub_desc", "dailyName"}, {"desc_sub", "dailyName"}, {"upload_attachment_url", "doctorHeadUrl"},
                {"star_num", "starNum"}, {"good_disease", "goodDisease"}, {"mincost", "minCost"}};
        for (String[] n : names) {
            o.addProperty(n[0], str(d, n[1]));
        }
        JsonArray services = new JsonArray();
        for (JsonObject s : db().where("doctorServices", "doctorId", str(d, "doctorId"))) {
            JsonObject sv = new JsonObject();
            sv.addProperty("doctor_id", str(d, "doctorId"));
            sv.addProperty("tcode", str(s, "type_code"));
            sv.addProperty("tdesc", str(s, "type_desc"));
            sv.addProperty("scost", str(s, "service_cost"));
            sv.addProperty("rcost", str(s, "service_cost"));
            sv.addProperty("remain_num", 1);
            services.add(sv);
        }
        o.add("services", services);
        return o;
    }

    /**
     * 咨询订单的一行: 状态 0 未缴费 / 1、14 已缴费 / 2、4 已回复 (电话咨询的 4 为通话中) / 3、7、12 已完成 / 5 已取消 / 6 已退费 /
     * 8 已开方 / 9 待预约 / 10 待通话 / 13 退费中 (咨询记录详情页的说法), 医生与科室
     */
    static JsonObject consultOrder(JsonObject o) {
        JsonObject row = new JsonObject();
        for (String f : new String[]{"id", "order_no", "type_code", "type_desc", "question", "service_cost", "add_date"}) {
            row.addProperty(f, str(o, f));
        }
        String[] desc = {"未缴费", "已缴费", "已回复", "已完成", "已回复", "已取消", "已退费", "已完成", "已开方", "待预约", "待通话", "", "已完成", "退费中", "已缴费"};
        row.addProperty("status", num(o, "status"));
        row.addProperty("status_desc", "2".equals(str(o, "type_code")) && num(o, "status") == 4 ? "通话中"
                : num(o, "status") < desc.length ? desc[(int) num(o, "status")] : "");
        JsonObject d = db().find("doctors", "doctorId", str(o, "doctorId"));
        row.addProperty("doctor_id", str(d, "doctorId"));
        row.addProperty("name", str(d, "doctorName"));
        row.addProperty("desc_sub", str(d, "dailyName"));
        row.addProperty("department_sub_id", str(d, "departmentSubId"));
        row.addProperty("upload_attachment_url", str(d, "doctorHeadUrl"));
        row.addProperty("evalute_status", evaluteStatus(o));
        return row;
    }

    /** 订单评价了没有: 2 已评价, 0 未评价 (订单列表把 1、2 都当已评价, 咨询记录详情只认 2) */
    static String evaluteStatus(JsonObject o) {
        return db().find("orderEvaluations", "orderNo", str(o, "order_no")) == null ? "0" : "2";
    }

    private static boolean given(String param) {
        return param != null && !param.isEmpty() && !"null".equals(param);
    }

    private static JsonObject entity(JsonObject dep) {
        JsonObject e = new JsonObject();
        e.addProperty("entityId", str(dep, "departId"));
        e.addProperty("dailyName", str(dep, "departName"));
        e.addProperty("deptIconUrl", "");
        return e;
    }

    /** 新地址 (id 为空) 或改一个自己的地址; 用户的第一个地址为默认地址 */
    private static Object saveAddress(JsonObject a) {
        StartRoutes.user(str(a, "userId"));
        synchronized (db()) {
            JsonObject row = str(a, "id").isEmpty() ? null : db().find("addresses", "id", str(a, "id"));
            if (row != null && !str(row, "userId").equals(str(a, "userId")) || !str(a, "id").isEmpty() && row == null) {
                throw fail(404, "地址不存在");
            }
            JsonObject saved = a.deepCopy();
            if (row == null) {
                saved.remove("id");
                if (db().where("addresses", "userId", str(a, "userId")).isEmpty()) {
                    saved.addProperty("isDefault", "1");
                }
                db().insert("addresses", saved);
            } else {
                saved.addProperty("isDefault", str(row, "isDefault"));
                db().table("addresses").set(db().table("addresses").indexOf(row), saved);
            }
        }
        return ok("保存成功", null);
    }

    /** 有该类费用的就诊 (新的在前) */
    private static Object feeVisits(String userId, String hosId, String type) {
        StartRoutes.user(userId);
        List<JsonObject> visits = new java.util.ArrayList<>();
        for (JsonObject d : db().where("healthDossiers", "userId", userId)) {
            JsonObject bill = db().find("hisBills", "healthDossierId", str(d, "healthDossierId"));
            if (str(d, "hospitalId").equals(hosId) && bill != null && str(bill, "admType").equals(type)) {
                visits.add(visitOf(d, type));
            }
        }
        visits.sort((a, b) -> str(b, "healingDate").compareTo(str(a, "healingDate")));
        return visits;
    }

    private static JsonObject visitOf(JsonObject dossier, String type) {
        JsonObject v = new JsonObject();
        for (String f : new String[]{"healthDossierId", "healingDate", "hospital", "department"}) {
            v.addProperty(f, str(dossier, f));
        }
        v.addProperty("healingTypeDesc", "2".equals(type) ? "住院" : "门诊");
        return v;
    }

    /** 一次就诊的费用: 就诊人、就诊、医生, 每天每类一行 */
    private static Object feeDays(String userId, String dossierId) {
        JsonObject d = db().find("healthDossiers", "healthDossierId", dossierId);
        List<JsonObject> bills = db().where("hisBills", "healthDossierId", dossierId);
        if (d == null || !str(d, "userId").equals(userId) || bills.isEmpty()) {
            throw fail(404, "没有费用记录");
        }
        JsonObject member = null;
        for (JsonObject m : StartRoutes.family(StartRoutes.user(userId))) {
            member = str(m, "id").equals(userId) ? m : member;
        }
        JsonObject user = new JsonObject();
        user.addProperty("name", str(member, "name"));
        user.addProperty("userAvatarUrl", str(member, "userAvatarUrl"));
        user.addProperty("genderCodeDesc", "2".equals(str(member, "gender_code")) ? "女" : "男");
        user.addProperty("age", str(member, "age"));
        java.util.Map<String, JsonObject> days = new java.util.LinkedHashMap<>();
        for (JsonObject b : bills) {
            days.computeIfAbsent(str(b, "reportDate") + " " + str(b, "billType"), k -> {
                JsonObject row = new JsonObject();
                row.addProperty("name", k);
                row.addProperty("billType", str(b, "billType"));
                row.addProperty("admId", str(b, "admId"));
                row.addProperty("reportDate", str(b, "reportDate"));
                row.addProperty("hosId", str(d, "hospitalId"));
                return row;
            });
        }
        JsonObject data = new JsonObject();
        data.add("userInfo", user);
        data.add("dossierInfo", visitOf(d, str(bills.get(0), "admType")));
        data.addProperty("healingDoctor", str(bills.get(0), "healingDoctor"));
        JsonArray list = new JsonArray();
        days.values().forEach(list::add);
        data.add("expensesList", list);
        return data;
    }

    /** 可选的医院: 按城市 (空或"全国"为全部) 和名称中的字 */
    private static JsonObject cartRow(String userId, String id) {
        JsonObject row = db().find("carts", "id", id);
        if (row == null || !str(row, "userId").equals(StartRoutes.user(userId).get("id").getAsString())) {
            throw fail(404, "购物车里没有这一项");
        }
        return row;
    }

    /** 名称含关键字、省市名 (给出时) 相符的医院, 带医院信息与本院医生数 */
    private static Object searchHospitals(String keyWord, String province, String city, int pageNo, int pageSize) {
        List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonObject h : db().table("hospitals")) {
            JsonObject info = hospitalInfo(h);
            if (str(h, "hospitalName").contains(keyWord == null ? "" : keyWord)
                    && (province == null || str(info, "provinceName").startsWith(province))
                    && (city == null || str(info, "cityName").startsWith(city))) {
                info.addProperty("doctorNum", String.valueOf(db().where("doctors", "hospitalId", str(h, "hospitalId")).size()));
                found.add(info);
            }
        }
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

    private static Object activateCard(String unifiedUserId, String password) {
        synchronized (db()) {
            JsonObject card = db().find("rechargeCards", "card_password", password);
            if (card == null) {
                throw fail(404, "卡密码错误");
            }
            if (!"0".equals(str(card, "status"))) {
                throw fail(400, "该卡已被使用");
            }
            String[][] credits = {{"score", "2", "J"}, {"led", "1", "L"}};
            for (String[] credit : credits) {
                if (str(card, credit[0]).isEmpty()) {
                    continue;
                }
                JsonObject account = null;
                for (JsonObject a : db().where("accounts", "unifield_user_id", unifiedUserId)) {
                    account = credit[1].equals(str(a, "type")) ? a : account;
                }
                if (account == null) {
                    throw fail(404, "账户不存在");
                }
                java.math.BigDecimal amount = new java.math.BigDecimal(str(card, credit[0]));
                account.addProperty("balance", new java.math.BigDecimal(str(account, "balance")).add(amount).toPlainString());
                JsonObject trans = new JsonObject();
                trans.addProperty("unifield_user_id", unifiedUserId);
                trans.addProperty("type", credit[2]);
                trans.addProperty("trans_type", "1");
                trans.addProperty("trans_note", "卡券充值");
                trans.addProperty("trans_amount", "+" + amount.toPlainString());
                trans.addProperty("trans_date", java.time.LocalDate.now().toString());
                db().insert("accountTrans", trans);
            }
            card.addProperty("status", "1");
            card.addProperty("inuse_time", AskRoutes.now());
            return card;
        }
    }

    private static Object points(String unifiedUserId, int pageNo, int pageSize) {
        JsonObject count = new JsonObject();
        count.addProperty("balance", 0);
        for (JsonObject a : db().where("accounts", "unifield_user_id", unifiedUserId)) {
            if ("2".equals(str(a, "type"))) {
                count.addProperty("balance", new java.math.BigDecimal(str(a, "balance")).intValue());
            }
        }
        List<JsonObject> rows = new java.util.ArrayList<>();
        int in = 0;
        int out = 0;
        for (JsonObject t : db().where("accountTrans", "unifield_user_id", unifiedUserId)) {
            if ("J".equals(str(t, "type"))) {
                int amount = new java.math.BigDecimal(str(t, "trans_amount")).intValue();
                JsonObject row = t.deepCopy();
                row.addProperty("trans_type", amount < 0 ? "A" : str(t, "trans_type"));
                row.addProperty("trans_amount", Math.abs(amount));
                rows.add(row);
                in += Math.max(amount, 0);
                out -= Math.min(amount, 0);
            }
        }
        rows.sort(java.util.Comparator.comparing((JsonObject r) -> str(r, "trans_date")).reversed());
        count.addProperty("ledin", in);
        count.addProperty("ledout", out);
        JsonObject data = new JsonObject();
        data.add("ledCount", count);
        data.add("pageModel", AskRoutes.page(rows, pageNo, pageSize));
        return data;
    }

    /** 医院结算平台 (his) 的密钥、向量与签名密钥, 同 AESHisHos 与 NewHisHospitalFragment */
    private static final String HIS_KEY = "YOUR_HISHOS_KEY_";
    private static final String HIS_IV = "0102030405060708";
    private static final String HIS_SECRET = "YOUR_SIGN_SECRET";

    /**
     * 网关 (TabRoutes) 的 jkl.health.getMsUrl: biz_content 解开后核对签名 (参数按名排序接上签名密钥的 MD5),
     * 按 hosCode 找开通互联网医院的医院、按手机号与姓名找用户, 答该医院首页的地址 (data 为加密的 {"data": url})
     */
    static JsonObject internetHospital(JsonObject post) throws Exception {
        JsonObject answer = new JsonObject();
        JsonObject body = com.google.gson.JsonParser.parseString(hisAes(javax.crypto.Cipher.DECRYPT_MODE, str(post, "biz_content")))
                .getAsJsonObject().getAsJsonObject("body");
        String signed = "app_id=" + str(post, "app_id") + "&body=" + body + "&method=" + str(post, "method") + "&nonce_str=" + str(post, "nonce_str")
                + "&token=" + str(post, "token") + "&token_type=" + str(post, "token_type") + "&version=" + str(post, "version") + HIS_SECRET;
        StringBuilder md5 = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(signed.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
            md5.append(String.format("%02X", b));
        }
        JsonObject hos = db().find("hosInfo", "internetHosCode", str(body, "hosCode"));
        JsonObject user = db().find("users", "telephone", str(body, "phone"));
        if (!md5.toString().equals(str(post, "sign"))) {
            answer.addProperty("code", "40002");
            answer.addProperty("msg", "签名错误");
        } else if (hos == null || str(body, "hosCode").isEmpty()) {
            answer.addProperty("code", "40004");
            answer.addProperty("msg", "医院未开通互联网医院");
        } else if (user == null) {
            answer.addProperty("code", "40005");
            answer.addProperty("msg", "用户信息不符");
        } else {
            JsonObject url = new JsonObject();
            url.addProperty("data", StandInServer.start() + "/ih/" + str(body, "hosCode") + "/" + str(body, "bizCode") + "?phone=" + str(body, "phone"));
            answer.addProperty("code", "10000");
            answer.addProperty("msg", "成功");
            answer.addProperty("data", hisAes(javax.crypto.Cipher.ENCRYPT_MODE, url.toString()));
        }
        return answer;
    }

    private static String hisAes(int mode, String text) throws Exception {
        javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new javax.crypto.spec.SecretKeySpec(HIS_KEY.getBytes(java.nio.charset.StandardCharsets.UTF_8), "AES"),
                new javax.crypto.spec.IvParameterSpec(HIS_IV.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        if (mode == javax.crypto.Cipher.ENCRYPT_MODE) {
            StringBuilder hex = new StringBuilder();
            for (byte b : cipher.doFinal(text.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        }
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return new String(cipher.doFinal(bytes), java.nio.charset.StandardCharsets.UTF_8);
    }

    private static String status(JsonObject appointment) {
        return str(appointment, "status").isEmpty() ? "0" : str(appointment, "status");
    }

    private static JsonObject appointment(String id) {
        JsonObject a = db().find("appointments", "id", id);
        if (a == null) {
            throw fail(404, "预约不存在");
        }
        java.time.LocalDate day = java.time.LocalDate.parse(str(a, "visitDate"));
        JsonObject doctor = db().find("doctors", "doctorId", str(a, "doctorId"));
        JsonObject patient = StartRoutes.user(str(a, "patientId"));
        String[] states = {"已提交", "已预约", "", "已就诊", "爽约", "已拒绝", "已取消"};
        JsonObject d = new JsonObject();
        d.addProperty("id", id);
        d.addProperty("visit_date", String.valueOf(day.atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()));
        d.addProperty("visit_time", str(a, "visitTime"));
        d.addProperty("xingqi", "星期" + "一二三四五六日".charAt(day.getDayOfWeek().getValue() - 1));
        d.addProperty("dname", str(doctor, "doctorName"));
        d.addProperty("name", str(patient, "name"));
        d.addProperty("telephone", str(patient, "telephone"));
        d.addProperty("disease_desc", str(a, "disease") + " " + str(a, "diseaseDesc"));
        d.addProperty("adate", str(a, "addDate"));
        d.addProperty("status", Integer.parseInt(status(a)));
        d.addProperty("status_desc", states[Integer.parseInt(status(a))]);
        d.addProperty("reason", str(a, "reason"));
        JsonArray files = new JsonArray(); // 预约时随单上传的图片 (uploads 中 businessId 为预约的 fileUuid)
        for (JsonObject f : str(a, "fileUuid").isEmpty() ? List.<JsonObject>of() : db().where("uploads", "businessId", str(a, "fileUuid"))) {
            JsonObject p = new JsonObject();
            p.addProperty("upload_attachment_url", str(f, "fileUrl"));
            p.addProperty("upload_attachment_name", str(f, "uploadAttachmentName"));
            files.add(p);
        }
        d.add("fileList", files);
        return d;
    }

    private static JsonObject hospitalInfo(JsonObject h) {
        JsonObject info = db().find("hosInfo", "hospitalId", str(h, "hospitalId"));
        JsonObject row = info == null ? new JsonObject() : info.deepCopy();
        row.remove("hospitalId");
        row.addProperty("id", str(h, "hospitalId"));
        row.addProperty("hosName", str(h, "hospitalName"));
        return row;
    }

    private static Object dictHospitals(StandInServer.Call c) {
        JsonObject province = given(c.param("provinceId")) ? db().find("chinaRegions", "id", c.param("provinceId")) : null;
        JsonObject city = null;
        if (province != null && given(c.param("cityId"))) {
            for (com.google.gson.JsonElement e : province.getAsJsonArray("sub")) {
                city = str(e.getAsJsonObject(), "id").equals(c.param("cityId")) ? e.getAsJsonObject() : city;
            }
        }
        String provinceName = province != null ? str(province, "name") : c.param("provinceName");
        String cityName = city != null ? str(city, "name") : c.param("cityName");
        JsonArray list = new JsonArray();
        for (JsonObject h : db().table("hospitals")) {
            JsonObject info = db().find("hosInfo", "hospitalId", str(h, "hospitalId"));
            if ((!given(provinceName) || str(info, "provinceName").equals(provinceName)) && (!given(cityName) || str(info, "cityName").equals(cityName))
                    && (!given(c.param("hospitalName")) || str(h, "hospitalName").contains(c.param("hospitalName")))
                    && (!given(c.param("grade")) || str(info, "gradeName").startsWith(c.param("grade")))) {
                JsonObject row = new JsonObject();
                row.addProperty("id", str(h, "hospitalId"));
                row.addProperty("hosName", str(h, "hospitalName"));
                row.addProperty("provinceId", province != null ? str(province, "id") : "");
                row.addProperty("cityId", city != null ? str(city, "id") : "");
                list.add(row);
            }
        }
        return list;
    }

    /** 有医院的城市; 热门: 医院最多的前三个 */
    private static Object cities() {
        java.util.Map<String, Integer> count = new java.util.LinkedHashMap<>();
        for (JsonObject h : db().table("hospitals")) {
            String city = str(db().find("hosInfo", "hospitalId", str(h, "hospitalId")), "cityName");
            if (!city.isEmpty()) {
                count.merge(city, 1, Integer::sum);
            }
        }
        JsonArray all = new JsonArray();
        for (String city : count.keySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("cityName", city);
            all.add(row);
        }
        JsonArray hot = new JsonArray();
        count.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).limit(3).forEach(e -> hot.add(e.getKey()));
        JsonObject data = new JsonObject();
        data.add("hotCitys", hot);
        data.add("noReCitys", all);
        return data;
    }

    private static Object hospitals(String city, String name) {
        JsonArray list = new JsonArray();
        for (JsonObject h : db().table("hospitals")) {
            JsonObject info = db().find("hosInfo", "hospitalId", str(h, "hospitalId"));
            if ((city == null || city.isEmpty() || "全国".equals(city) || str(info, "cityName").startsWith(city))
                    && (name == null || str(h, "hospitalName").contains(name))) {
                JsonObject row = info == null ? new JsonObject() : info.deepCopy();
                row.remove("hospitalId");
                row.addProperty("id", str(h, "hospitalId"));
                row.addProperty("hosName", str(h, "hospitalName"));
                row.addProperty("hosCode", str(h, "hospitalCode"));
                row.addProperty("serviceUrl", str(h, "serviceUrl"));
                row.addProperty("telephone", str(info, "hosTelephone"));
                list.add(row);
            }
        }
        return list;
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

    /** 支付中心订单: 对应一个未过期的锁号, 金额须等于挂号费; 回 {code:"0", data:支付串} */
    private static Object payOrder(StandInServer.Call c) {
        JsonObject lock = db().find("hisRegisters", "tradeNo", c.param("orgOrderNo"));
        JsonObject trade = db().find("hisTrades", "HisTradeNo", c.param("orgOrderNo")); // 门诊缴费 (20712) 的交易号
        String due = lock != null && "L".equals(str(lock, "kind")) ? str(lock, "fee") : trade != null ? str(trade, "amount") : null;
        JsonObject answer = new JsonObject();
        if (due == null) {
            answer.addProperty("code", "1");
            answer.addProperty("msg", "订单不存在");
        } else if (new java.math.BigDecimal(c.param("total")).compareTo(new java.math.BigDecimal(due)) != 0) {
            answer.addProperty("code", "1");
            answer.addProperty("msg", "金额不符");
        } else {
            JsonObject order = new JsonObject();
            for (String f : new String[]{"orgOrderNo", "orgId", "patientId", "total", "payType", "useType"}) {
                order.addProperty(f, c.param(f));
            }
            order.addProperty("status", "unpaid");
            db().insert("payOrders", order);
            answer.addProperty("code", "0");
            answer.addProperty("msg", "成功");
            answer.addProperty("data", "out_trade_no=" + str(order, "id") + "&total_amount=" + c.param("total")
                    + "&subject=" + c.param("tradeDesc"));
        }
        return new StandInServer.Reply("application/json; charset=utf-8", StandInServer.GSON.toJson(answer));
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

    /** 我的订单: status "4" 为全部, 其余按状态; 新单在前, 分页 */
    private static Object orders(String userId, String status, int pageNo, int pageSize) {
        List<JsonObject> mine = new java.util.ArrayList<>();
        for (JsonObject o : db().where("medOrders", "userId", userId)) {
            if ("4".equals(status) || status == null || status.isEmpty() || java.util.Arrays.asList(status.split(",")).contains(str(o, "status"))) { // 空为全部, "1,2" 为其中之一
                mine.add(o);
            }
        }
        mine.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(mine.size(), pageNo * pageSize); i++) {
            JsonObject o = orderInfo(mine.get(i));
            o.addProperty("id", str(mine.get(i), "id"));
            o.addProperty("name", str(mine.get(i), "supplierName"));
            o.addProperty("createTime", str(mine.get(i), "createTime"));
            o.add("orderDetail", items(str(mine.get(i), "id")));
            page.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("totals", mine.size());
        data.add("pageData", page);
        return data;
    }

    private static JsonObject order(String userId, String orderId) {
        JsonObject o = db().find("medOrders", "id", orderId);
        if (o == null || !str(o, "userId").equals(userId)) {
            throw fail(404, "订单不存在");
        }
        return o;
    }

    /** 订单详情: 订单、流水、收货地址、应付金额、发票、商品 */
    private static Object orderDetail(JsonObject o) {
        JsonObject data = new JsonObject();
        JsonObject info = orderInfo(o);
        data.add("orderInfo", info);
        JsonObject roam = new JsonObject();
        for (String f : new String[]{"transNo", "createTime", "payTime"}) {
            roam.addProperty(f, str(o, f));
        }
        data.add("roamMap", roam);
        JsonObject address = new JsonObject();
        for (String f : new String[]{"username", "mobilePhone", "address", "overTime"}) {
            address.addProperty(f, str(o, f));
        }
        data.add("addressMap", address);
        JsonObject amount = new JsonObject();
        amount.addProperty("shareAmount", str(info, "shareAmount"));
        data.add("amountMap", amount);
        JsonObject invoice = new JsonObject();
        invoice.addProperty("invoiceInfo", str(o, "invoiceInfo"));
        data.add("invoiceMap", invoice);
        data.add("detailList", items(str(o, "id")));
        data.add("payInfoList", MallRoutes.payWays());
        return data;
    }

    /** 支付前: 待付款的订单, 实付减去所用券 (至多到 0), 再减乐币 (models 中 C 对应 amounts 的同位金额) 为现金 */
    private static Object beforePay(StandInServer.Call c) {
        JsonObject o = order(c.param("userId"), c.param("orderId"));
        if (!"0".equals(str(o, "status")) || "1".equals(str(o, "disabled"))) {
            throw fail(400, "订单不可支付");
        }
        java.math.BigDecimal total = new java.math.BigDecimal(str(orderInfo(o), "shareAmount"))
                .subtract(new java.math.BigDecimal(java.util.Objects.toString(c.param("couponSum"), "0"))).max(java.math.BigDecimal.ZERO);
        java.math.BigDecimal cash = total;
        String[] models = c.param("models").split(",", -1);
        String[] amounts = c.param("amounts").split(",", -1);
        for (int i = 0; i < models.length && i < amounts.length; i++) {
            if ("C".equals(models[i])) {
                cash = cash.subtract(new java.math.BigDecimal(amounts[i])).max(java.math.BigDecimal.ZERO);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("activeId", "");
        data.addProperty("totalPayAmount", total.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
        data.addProperty("cashAmount", cash.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
        data.add("payInfoList", MallRoutes.payWays());
        return data;
    }

    private static Object medicineSheet(String medicineId, String... fields) {
        JsonObject g = db().find("goods", "id", medicineId);
        if (g == null) {
            throw fail(404, "药品不存在");
        }
        JsonObject sheet = new JsonObject();
        sheet.addProperty("id", str(g, "id"));
        for (String f : fields) {
            sheet.addProperty(f, str(g, f));
        }
        return sheet;
    }

    /** 全店包邮额: 药品表中最高的包邮额 (goods 的 free_shipping_consume), 满它每种药都包邮 */
    private static long freeShipping() {
        long most = 0;
        for (JsonObject g : db().table("goods")) {
            most = Math.max(most, num(g, "free_shipping_consume"));
        }
        return most;
    }

    /** 药品订单: 收货地址必填, 库存须够; 一元购药的行 (activeId) 按活动表的活动价, 活动包邮; 否则未满包邮额收第一种药所属药房的运费; 订单待付款 (status 0) */
    private static Object submitOrder(JsonObject body) {
        String userId = StartRoutes.user(str(body, "userId")).get("id").getAsString();
        JsonObject address = body.has("orderAddress") ? body.getAsJsonObject("orderAddress") : new JsonObject();
        if (str(address, "username").isEmpty() || str(address, "address").isEmpty()) {
            throw fail(400, "请选择收货地址");
        }
        JsonArray lines = body.has("orderDetail") ? body.getAsJsonArray("orderDetail") : new JsonArray();
        if (lines.size() == 0) {
            throw fail(400, "请选择需要结算的商品");
        }
        synchronized (db()) {
            java.math.BigDecimal total = java.math.BigDecimal.ZERO;
            boolean offers = false;
            JsonObject first = null;
            for (com.google.gson.JsonElement e : lines) {
                JsonObject g = db().find("goods", "id", str(e.getAsJsonObject(), "medicineId"));
                if (g == null) {
                    throw fail(404, "药品不存在");
                }
                if (num(e.getAsJsonObject(), "buyAmount") > num(g, "stock")) {
                    throw fail(400, str(g, "goodsName") + "库存不足");
                }
                first = first == null ? g : first;
                offers |= offerPrice(str(e.getAsJsonObject(), "activeId"), str(g, "id")) != null;
                total = total.add(new java.math.BigDecimal(str(g, "price")).multiply(java.math.BigDecimal.valueOf(Math.max(1, num(e.getAsJsonObject(), "buyAmount")))));
            }
            JsonObject supplier = db().find("suppliers", "supplier_id", str(first, "supplierId"));
            boolean free = offers || total.compareTo(java.math.BigDecimal.valueOf(freeShipping())) >= 0; // 有一元购药的行为活动包邮
            String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
            JsonObject o = new JsonObject();
            o.addProperty("id", db().newId());
            o.addProperty("orderNo", "MO" + str(o, "id"));
            o.addProperty("userId", userId);
            o.addProperty("supplier_id", str(supplier, "supplier_id"));
            o.addProperty("supplierName", str(supplier, "name"));
            o.addProperty("supplierPhone", str(supplier, "phone"));
            o.addProperty("status", "0");
            o.addProperty("disabled", "0");
            o.addProperty("createTime", now);
            o.addProperty("payTime", "");
            o.addProperty("transNo", "");
            o.addProperty("expressPrice", free ? "0.00" : str(supplier, "express_price"));
            o.addProperty("discountAmount", "0.00");
            o.addProperty("overTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() + 30 * 60000L)));
            o.addProperty("username", str(address, "username"));
            o.addProperty("mobilePhone", str(address, "mobilePhone"));
            o.addProperty("address", str(address, "province") + str(address, "city") + str(address, "country") + str(address, "address"));
            o.addProperty("invoiceInfo", "1".equals(str(body, "invoiceInfo")) ? "1" : "0");
            db().insert("medOrders", o);
            for (com.google.gson.JsonElement e : lines) { // 购物车结算的行带购物车行的 id, 立即购买的不带, 不动购物车
                JsonObject item = MallRoutes.orderItem(str(o, "id"), db().find("goods", "id", str(e.getAsJsonObject(), "medicineId")),
                        Math.max(1, num(e.getAsJsonObject(), "buyAmount")), str(e.getAsJsonObject(), "id").isEmpty() ? null : userId);
                java.math.BigDecimal offer = offerPrice(str(e.getAsJsonObject(), "activeId"), str(item, "medicineId"));
                if (offer != null) { // 一元购药的行记下活动与活动价
                    item.addProperty("activeId", str(e.getAsJsonObject(), "activeId"));
                    item.addProperty("activePrice", offer.toPlainString());
                }
            }
            JsonObject saved = new JsonObject();
            saved.addProperty("orderId", str(o, "id"));
            saved.addProperty("orderNo", str(o, "orderNo"));
            return ok("提交成功", saved);
        }
    }

    /** 一元购药: 活动 activeId 里这种药的活动价 (medActiveGoods), 不在活动里为 null */
    private static java.math.BigDecimal offerPrice(String activeId, String goodsId) {
        for (JsonObject a : db().where("medActiveGoods", "activeId", activeId)) {
            if (str(a, "goodsId").equals(goodsId)) {
                return new java.math.BigDecimal(str(a, "activePrice"));
            }
        }
        return null;
    }

    /** 一行药品的金额: 有活动价的行为 (数量-1)×原价+活动价 (同 App 的 getMedSum), 其余 原价×数量 */
    private static java.math.BigDecimal lineAmount(String price, long buyAmount, java.math.BigDecimal offer) {
        java.math.BigDecimal p = new java.math.BigDecimal(price);
        return offer == null ? p.multiply(java.math.BigDecimal.valueOf(buyAmount)) : p.multiply(java.math.BigDecimal.valueOf(buyAmount - 1)).add(offer);
    }

    /** 订单的状态说明与金额: 商品合计为总额, 加运费减优惠为实付 */
    static JsonObject orderInfo(JsonObject o) {
        java.math.BigDecimal goods = java.math.BigDecimal.ZERO;
        for (JsonObject i : db().where("medOrderItems", "orderId", str(o, "id"))) {
            goods = goods.add(lineAmount(str(i, "price"), num(i, "buyAmount"), str(i, "activePrice").isEmpty() ? null : new java.math.BigDecimal(str(i, "activePrice"))));
        }
        java.math.BigDecimal share = goods.add(new java.math.BigDecimal(str(o, "expressPrice")))
                .subtract(new java.math.BigDecimal(str(o, "discountAmount")));
        String[] desc = {"待付款", "待发货", "待收货", "已完成"};
        JsonObject info = new JsonObject();
        for (String f : new String[]{"orderNo", "status", "disabled", "supplier_id", "supplierName", "supplierPhone", "expressPrice", "discountAmount"}) {
            info.addProperty(f, str(o, f));
        }
        info.addProperty("statusDesc", "1".equals(str(o, "disabled")) ? "已作废" : desc[(int) num(o, "status")]);
        info.addProperty("totalAmount", goods.setScale(2).toPlainString());
        info.addProperty("shareAmount", share.setScale(2).toPlainString());
        return info;
    }

    static JsonArray items(String orderId) {
        JsonArray items = new JsonArray();
        for (JsonObject i : db().where("medOrderItems", "orderId", orderId)) {
            JsonObject copy = i.deepCopy();
            copy.remove("orderId");
            items.add(copy);
        }
        return items;
    }
}

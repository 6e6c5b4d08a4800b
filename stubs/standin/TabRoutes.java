// Stand-in backend (see StandInServer): the endpoints of the HomeActivity tabs' screens:
// the health tab's medical records, physical exams and diary charts (blood pressure, blood sugar,
// weight). The home tab's data, the family list and the selected member are served by StartRoutes.
// Tables (stubs/standin/data): healthDossiers, healthPhysicals (rows by userId), bloodPressures,
// glycemias, weights (diary rows by userId, measurDate "yyyy-MM-dd", createTime "yyyy-MM-dd HH:mm:ss"),
// hospitals (those with a serviceUrl give HIS visit records; searched by name when adding a record),
// hisDepartments (searched within a hospital), healthDicts (picture categories: dictType 10 records,
// 12 exams, as the app's t_dictionary), healthSearches (the records search history), recordPasswords
// (the records password of an account, as SHA-256).
// The messages tab: read / read-all / delete of rows in messages (the list and the unread count are
// StartRoutes'), and the search history (msgSearches: userId, keyword; the list's keyword adds one).
// The settings: cancelling an account removes it (users) with its family rows.
// Hospital visit cards: a card is a patients row (hospitalId, regNo) of the account or a family member; its
// visits are hisAdms rows (with hisLisReports, hisRisReports, hisDiagnoses); one saved to the records is a
// healthDossiers row carrying its admId.
// The wallet: points (J) and balance (L) entries in accountTrans (unifield_user_id, type, trans_note,
// trans_amount, trans_date); coupons as the coupons table holds them. A doctor's evaluations: evaluations.
// The home search: doctors (recommended by starNum; by name or goodDisease), diseases (name, pinyin),
// hotKeywords (keyWord, times: a doctor search counts one).
// Consultation records: advOrders of the account (type_code 1 picture-text, 2 phone) with their doctor, advReplies
// (the doctor's and the user's replies after the question), orderEvaluations (one per order), refund and delete.
// Electronic health card: the card platform's gateway (gatewayTokens handed out, a signed card.manager.system.regist or .info whose
// biz_content and answer are AES text under the health-card key, jlCards by ID number) and the card saved to the account
// (healthCards: userId, ehcId, name).
// Personal health info: personalInfos (one per userId; saving renames the user), infoDicts (the form's choices by group).
// Corporate health indicators: ruikeExams; VIP equities of a team: vipEquities; meters bound by number: deviceBindings;
// healing paths with their sub contents: healingPaths; real-name check for the mobile key: uploads (ID photo) -> mokey_keys.
package standin;

import static standin.StandInServer.route;
import static standin.Store.num;
import static standin.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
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
        // 我的 → 扫医生的二维码 (patientleid 为医院的病人号): 须是本人或家庭成员在医院的病人 (patients 的 userId)
        route("GET", "/healthChain/rest/verify/verifyRel/{userId}/{patientId}", c -> {
            JsonObject patient = db().find("patients", "patientId", c.param("patientId"));
            boolean mine = patient != null && StartRoutes.family(StartRoutes.user(c.param("userId"))).stream()
                    .anyMatch(m -> str(m, "id").equals(str(patient, "userId")));
            if (!mine) {
                throw StandInServer.fail(400, "该就诊人不是您或您的家庭成员");
            }
            return true;
        });
        // 换头像: 上传的图片 (uploads 中 businessId 为该 fileId) 成为用户的头像
        route("GET", "/jklApi/rest/user/updateUserAvatar/{userId}/{fileId}", c -> {
            JsonObject photo = db().find("uploads", "businessId", c.param("fileId"));
            if (photo == null) {
                throw StandInServer.fail(404, "头像图片不存在");
            }
            StartRoutes.user(c.param("userId")).addProperty("userAvatarUrl", str(photo, "fileUrl"));
            return StandInServer.ok("修改成功", null);
        });
        // 健康: 病历、体检、日记
        route("GET", "/jklApi/rest/healthyFilesDossier/getHomePageInfo/{userId}/{pageNo}/{pageSize}",
                c -> records("healthDossiers", "healingDate", "Dossiers", c.param("userId"), c.param("pageNo"), c.param("pageSize")));
        route("GET", "/jklApi/rest/healthyFilesPhysical/getHomePageInfo/{userId}/{pageNo}/{pageSize}",
                c -> records("healthPhysicals", "physicalDate", "Physicals", c.param("userId"), c.param("pageNo"), c.param("pageSize")));
        route("GET", "/jklApi/rest/healthInfoForHis/isShowGuide/{userId}", c -> showGuide(c.param("userId")));
        // 添加病历、体检: 医院、科室搜索; 详情; 删除
        route("GET", "/jklApi/rest/hospital/searchHosByName", c -> searchHos(c.param("keyWord")));
        route("GET", "/jklApi/rest/hospitalEntity/searchDeptByName", c -> searchDep(c.param("hosId"), c.param("keyWord")));
        route("POST", "/jklApi/rest/healthyFilesDossier/saveHealthDossier", c -> saveRecord("healthDossiers", "healthDossierId", "healingDate", c.json()));
        route("POST", "/jklApi/rest/healthyFilesPhysical/saveHealthPhysical", c -> saveRecord("healthPhysicals", "healthPhysicalId", "physicalDate", c.json()));
        route("GET", "/jklApi/rest/healthyFilesDossier/getHealthDossier/{id}/{loginUserId}", c -> detail("healthDossiers", "healthDossierId", c.param("id"), c.param("loginUserId")));
        route("GET", "/jklApi/rest/healthyFilesPhysical/getHealthPhysical/{id}/{loginUserId}", c -> detail("healthPhysicals", "healthPhysicalId", c.param("id"), c.param("loginUserId")));
        route("GET", "/jklApi/rest/healthyFilesDossier/delHealthDossier/{id}/{type}", c -> {
            boolean dossier = "dossier".equals(c.param("type"));
            String idField = dossier ? "healthDossierId" : "healthPhysicalId";
            synchronized (db()) {
                if (!db().table(dossier ? "healthDossiers" : "healthPhysicals").removeIf(r -> c.param("id").equals(str(r, idField)))) {
                    throw StandInServer.fail(404, "记录不存在");
                }
            }
            return "删除成功";
        });
        // 全部病历、体检及搜索 (搜索记录 healthSearches: userId, keyWord)
        route("POST", "/jklApi/rest/healthyFilesSearch/search", c -> search(c.json()));
        route("GET", "/jklApi/rest/healthyFilesSearch/getImageCategoryAndSearchHistory/{userId}", c -> {
            JsonObject bean = new JsonObject();
            JsonArray categories = new JsonArray();
            db().table("healthDicts").forEach(categories::add);
            bean.add("imageCategories", categories);
            List<JsonObject> history = db().where("healthSearches", "userId", c.param("userId"));
            java.util.Collections.reverse(history);
            JsonArray list = new JsonArray();
            history.forEach(list::add);
            bean.add("searchHistory", list);
            return bean;
        });
        route("GET", "/jklApi/rest/healthyFilesSearch/clearSearchHistory/{userId}", c -> {
            synchronized (db()) {
                db().table("healthSearches").removeIf(r -> c.param("userId").equals(str(r, "userId")));
            }
            return "清除成功";
        });
        // 病历/体检: 改就诊信息、换附件; 设密码并加密, 已有密码时加密, 验密码后解密 (isEncryption 1/0)
        route("POST", "/jklApi/rest/healthyFilesDossier/updateHealthDossier", c -> updateRecord("healthDossiers", "healthDossierId", "healingDate", c.json()));
        route("POST", "/jklApi/rest/healthyFilesPhysical/updateHealthPhysical", c -> updateRecord("healthPhysicals", "healthPhysicalId", "physicalDate", c.json()));
        route("POST", "/jklApi/rest/healthyFilesDossier/updateHealthDossierAttachments", c -> attach("healthDossiers", "healthDossierId", c.json()));
        route("POST", "/jklApi/rest/healthyFilesPhysical/updateHealthPhysicalAttachments", c -> attach("healthPhysicals", "healthPhysicalId", c.json()));
        route("POST", "/jklApi/rest/healthyFilesDossier/setPwdAndEncrypt", c -> encrypt("healthDossiers", "healthDossierId", c.json(), "set"));
        route("POST", "/jklApi/rest/healthyFilesPhysical/setPwdAndEncrypt", c -> encrypt("healthPhysicals", "healthPhysicalId", c.json(), "set"));
        route("POST", "/jklApi/rest/healthyFilesDossier/encryptAndDecode", c -> encrypt("healthDossiers", "healthDossierId", c.json(), "flag"));
        route("POST", "/jklApi/rest/healthyFilesPhysical/encryptAndDecode", c -> encrypt("healthPhysicals", "healthPhysicalId", c.json(), "flag"));
        route("POST", "/jklApi/rest/healthyFilesDossier/verifyPwdAndDecode", c -> encrypt("healthDossiers", "healthDossierId", c.json(), "verify"));
        route("POST", "/jklApi/rest/healthyFilesPhysical/verifyPwdAndDecode", c -> encrypt("healthPhysicals", "healthPhysicalId", c.json(), "verify"));
        // 病历密码 (recordPasswords: userId, pwd 存 SHA-256)
        route("GET", "/jklApi/rest/healthyFilesPassword/hadSetAPwdOrNot/{userId}", c -> {
            JsonObject bean = new JsonObject();
            bean.addProperty("hadSetAPwdOrNot", db().find("recordPasswords", "userId", c.param("userId")) != null);
            return bean;
        });
        route("POST", "/jklApi/rest/healthyFilesPassword/setPwd", c -> setPwd(c.param("userId"), null, c.param("pwd")));
        route("POST", "/jklApi/rest/healthyFilesPassword/resetPwdWithOldPwd", c -> setPwd(c.param("userId"), c.param("oldPwd"), c.param("newPwd")));
        route("POST", "/jklApi/rest/healthyFilesPassword/resetPwdWithoutOldPwd", c -> setPwd(c.param("userId"), "", c.param("newPwd")));
        route("POST", "/jklApi/rest/healthyFilesPassword/verifyPwd", c -> {
            JsonObject row = db().find("recordPasswords", "userId", c.param("userId"));
            if (row == null || !str(row, "pwd").equals(sha256(c.param("pwd")))) {
                throw StandInServer.fail(400, "密码错误");
            }
            JsonObject bean = new JsonObject();
            bean.addProperty("pwdCorrect", true);
            return bean;
        });
        // 注销账户: 账户和挂在它下面的家庭成员一起删掉
        route("GET", "/jklApi/rest/userInfoApi/logoutUser/{loginUserId}", c -> {
            String id = c.param("loginUserId");
            StartRoutes.user(id);
            synchronized (db()) {
                db().table("users").removeIf(u -> id.equals(str(u, "id")));
                db().table("family").removeIf(f -> id.equals(str(f, "user_id")));
            }
            return "注销成功";
        });
        // 图片类型字典 (healthDicts: dictType, dictCode, dictName), 知情同意书 (informedConsents: userId ...)
        route("GET", "/jklApi/rest/healthyFilesDictionary/listDictByType/{dictType}", c -> db().where("healthDicts", "dictType", c.param("dictType")));
        route("GET", "/jklApi/rest/healthyFiles/listInformedConsents/{userId}", c -> db().where("informedConsents", "userId", c.param("userId")));
        // 开方门诊的处方 (prescriptions: replyId, userId, prescribeStatus "5" 已失效, "6" 已下单; items: medicineId, buyAmount):
        // 处方单 PDF 由处方行生成; 购买按药品的供应商各生成一张待付款的 medOrders 订单
        route("GET", "/jklApi/rest/prescribingClinic/getPrescriptionForJkl/{replyId}", c -> {
            JsonObject p = prescription(c.param("replyId"));
            JsonObject bean = new JsonObject();
            bean.addProperty("replyId", str(p, "replyId"));
            bean.addProperty("pdfUrl", "https://mhealth.example/jklApi/rest/prescribingClinic/prescriptionPdf/" + str(p, "replyId"));
            bean.addProperty("prescribeStatus", str(p, "prescribeStatus"));
            bean.addProperty("isSupplier", suppliers(p).size() > 1 ? "1" : "0");
            return bean;
        });
        route("GET", "/jklApi/rest/prescribingClinic/prescriptionPdf/{replyId}", c -> prescriptionPdf(prescription(c.param("replyId"))));
        route("POST", "/jklApi/rest/prescribingClinic/saveMedicineOrder", c -> buyPrescription(c.json()));
        // 随访首页 (所选医生或团队在 userDoctors 里排第一) 和检验检查 (最近一次病历或体检及全部就诊)
        route("POST", "/jklApi/rest/homepage/getCsmHomePageInfo", c -> sfHome(c.json()));
        route("GET", "/jklApi/rest/homepage/getInspectionHomepageInfo/{userId}", c -> {
            JsonObject bean = new JsonObject();
            bean.add("inspections", inspections(c.param("userId")));
            List<JsonObject> visits = new ArrayList<>();
            for (String kind : new String[]{"dossier", "physical"}) {
                boolean dossier = "dossier".equals(kind);
                for (JsonObject r : db().where(dossier ? "healthDossiers" : "healthPhysicals", "userId", c.param("userId"))) {
                    JsonObject v = new JsonObject();
                    v.addProperty("dossierOrPhysical", kind);
                    v.addProperty("dossierOrPhysicalId", str(r, dossier ? "healthDossierId" : "healthPhysicalId"));
                    v.addProperty("healingDate", str(r, dossier ? "healingDate" : "physicalDate"));
                    v.addProperty("hospital", str(r, "hospital"));
                    v.addProperty("department", str(r, "department"));
                    v.addProperty("healingType", str(r, "csmHealingType"));
                    visits.add(v);
                }
            }
            visits.sort(Comparator.comparing((JsonObject v) -> str(v, "healingDate")).reversed());
            JsonArray list = new JsonArray();
            visits.forEach(list::add);
            bean.add("healingList", list);
            return bean;
        });

        // 就诊卡和医院就诊记录 (就诊卡即 patients 的登记号; 就诊 hisAdms, 检验 hisLisReports, 检查 hisRisReports, 诊断 hisDiagnoses)
        route("GET", "/jklApi/rest/healthInfoForHis/getMedicalCardList/{userId}", c -> cards(c.param("userId")));
        route("POST", "/jklApi/rest/healthInfoForHis/saveMedicalCard", c -> saveCard(c.json()));
        // 已绑定的就诊卡 (ListCardBindActivity): 账户手机号绑定的卡, 即"我的就诊卡"页的 cardBindings; 取消绑定删掉这一行
        route("GET", "/mhealthApi/rest/user/findAllHosData/{userId}", c -> boundCards(c.param("userId"), c.param("pageNo"), c.param("pageSize")));
        route("POST", "/mhealthApi/rest/user/deleteHospitalDataById/{id}", c -> {
            synchronized (db()) {
                if (!db().table("cardBindings").removeIf(b -> str(b, "id").equals(c.param("id")))) {
                    throw StandInServer.fail(404, "未绑定该就诊卡");
                }
            }
            return StandInServer.ok("取消绑定成功", null);
        });
        route("POST", "/jklApi/rest/healthInfoForHis/getPatientHealingList", c -> visits(c.param("hosId"), c.param("medicalCardNo"), c.param("startDate"), c.param("endDate")));
        route("POST", "/jklApi/rest/healthInfoForHis/getPatientHealingDetail", c -> visitDetail(c.param("admId")));
        route("POST", "/jklApi/rest/healthInfoForHis/isShowSaveButton", c -> {
            JsonObject bean = new JsonObject();
            bean.addProperty("isShowSaveButton", db().find("healthDossiers", "admId", c.param("admId")) == null ? "1" : "0");
            return bean;
        });
        // 就诊详情里的检验 (ordLabNo 为检验单号: hisLisReports → hisLisItems) 与检查 (ordLabNo 为 risRegId: hisRisReports)
        route("POST", "/jklApi/rest/healthInfoForHis/getLisInfo", c -> lisItems(c.param("admId"), c.param("ordLabNo")));
        route("POST", "/jklApi/rest/healthInfoForHis/getRisInfo", c -> risReport(c.param("admId"), c.param("ordLabNo")));
        route("POST", "/jklApi/rest/healthInfoForHis/saveHealthDossier", c -> saveVisit(c.param("userId"), c.param("admId")));
        route("GET", "/jklApi/rest/dossierForHis/getOutHealingInfo/{admId}/{hosId}", c -> {
            JsonObject d = db().find("hisDiagnoses", "admId", c.param("admId"));
            JsonObject bean = new JsonObject();
            bean.addProperty("showFlag", d == null ? "0" : "1");
            bean.addProperty("DocDesc", str(d, "diaDoctor"));
            bean.addProperty("zhusu", str(d, "diaDesc"));
            bean.addProperty("czzl", str(d, "diaNote"));
            return bean;
        });
        // 钱包: 积分 (J)、乐币 (L) 明细 (accountTrans), 优惠券 (coupons, 过期的也列出)
        route("GET", "/mhealthApi/rest/user/accountDetail/{unifiedUserId}/{pageNo}/{pageSize}/{type}", c -> {
            if ("Y".equals(c.param("type"))) {
                return page(walletCoupons(c.param("unifiedUserId")), c.param("pageNo"), c.param("pageSize"));
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : db().where("accountTrans", "unifield_user_id", c.param("unifiedUserId"))) {
                if (c.param("type").equals(str(t, "type"))) {
                    rows.add(t);
                }
            }
            rows.sort(Comparator.comparing((JsonObject r) -> str(r, "trans_date")).reversed());
            return page(rows, c.param("pageNo"), c.param("pageSize"));
        });
        route("POST", "/jklApi/rest/zxwx/findCouponList", c -> {
            JsonArray coupons = new JsonArray();
            for (JsonObject coupon : db().where("coupons", "unifield_user_id", c.param("unifiedUserId"))) {
                boolean forOrder = c.param("orderNo") == null || c.param("orderNo").isEmpty() // 付咨询单时只列咨询可用、未过期的券
                        || "1".equals(str(coupon, "coupon_use_scope")) && num(coupon, "end_date") > System.currentTimeMillis();
                if (num(coupon, "disabled") == 0 && forOrder) {
                    coupons.add(coupon);
                }
            }
            JsonObject bean = new JsonObject();
            bean.add("coupons", coupons);
            for (JsonObject a : db().where("accounts", "unifield_user_id", c.param("unifiedUserId"))) {
                if ("1".equals(str(a, "type"))) {
                    bean.addProperty("ledBlance", new java.math.BigDecimal(str(a, "balance")));
                }
            }
            return bean;
        });
        // 医生的用户评价 (evaluations: doctorId, username, genderCode, starNum, evaluateResult, addDate), 新的在前
        route("GET", "/jklApi/rest/doctor/listEvaluations/{doctorId}/{pageNo}/{pageSize}", c -> {
            List<JsonObject> rows = db().where("evaluations", "doctorId", c.param("doctorId"));
            rows.sort(Comparator.comparing((JsonObject r) -> str(r, "addDate")).reversed());
            return page(rows, c.param("pageNo"), c.param("pageSize"));
        });
        // 首页搜索: 热词 (hotKeywords: keyWord, times; 每次按名字搜医生记一次), 推荐医生 (好评高的在前), 按名字或擅长搜医生, 搜疾病 (diseases)
        route("GET", "/mhealthApi/rest/doctorSearch/getHotKeyWord", c -> {
            List<JsonObject> rows = new ArrayList<>(db().table("hotKeywords"));
            rows.sort(Comparator.comparing((JsonObject r) -> num(r, "times")).reversed());
            List<String> words = new ArrayList<>();
            rows.stream().limit(10).forEach(r -> words.add(str(r, "keyWord")));
            return words;
        });
        route("GET", "/jklApi/rest/doctor/searchDoctorsByName/{pageNo}/{pageSize}/{name}", c -> {
            String word = c.param("name");
            synchronized (db()) {
                JsonObject hot = db().find("hotKeywords", "keyWord", word);
                if (hot == null) {
                    hot = new JsonObject();
                    hot.addProperty("keyWord", word);
                    db().table("hotKeywords").add(hot);
                }
                hot.addProperty("times", num(hot, "times") + 1);
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : db().table("doctors")) {
                if (str(d, "doctorName").contains(word) || str(d, "goodDisease").contains(word)) {
                    JsonObject row = d.deepCopy(); // 加上服务价格与咨询量
                    MallRoutes.doctorRow(d).entrySet().forEach(e -> row.add(e.getKey(), e.getValue()));
                    rows.add(row);
                }
            }
            return page(rows, c.param("pageNo"), c.param("pageSize"));
        });
        route("GET", "/mhealthApi/rest/search/disease", c -> { // 不套外壳: totals、pageData 在最外层
            String word = c.param("keyWord");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject d : db().table("diseases")) {
                if (str(d, "name").contains(word) || str(d, "pinyin").startsWith(word)) {
                    rows.add(d);
                }
            }
            JsonObject bean = page(rows, c.param("pageNo"), c.param("pageSize"));
            bean.addProperty("status", 200); // 没有 status 时客户端当 token 过期重发
            String text = StandInServer.GSON.toJson(bean);
            return new StandInServer.Reply("text/plain; charset=UTF-8", "4".equals(c.header("mhealthkey")) ? StandInServer.encrypt(text) : text);
        });
        // 咨询记录: 图文 (questionType 2, type_code 1) 与电话 (3, type_code 2) 咨询单 (advOrders), 详情带医生和往来回复
        // (advReplies: orderNo, reply_from D 医生 / U 用户, content, replay_date), 评价 (orderEvaluations), 申请退费, 删除
        route("POST", "/jklApi/rest/advOrder/findUserOrder", c -> consultOrders(c.param("userId"), c.param("questionType"), c.param("pageNo"), c.param("pageSize")));
        route("POST", "/jklApi/rest/advOrder/findOrderDetail", c -> consultDetail(c.json().getAsJsonObject("params")));
        route("POST", "/jklApi/rest/evaluate/saveEvaluation", c -> {
            JsonObject o = consultOrder(c.param("orderNo"), c.param("userId"));
            synchronized (db()) {
                if (db().find("orderEvaluations", "orderNo", str(o, "order_no")) != null) {
                    throw StandInServer.fail(400, "该订单已评价");
                }
                JsonObject row = new JsonObject();
                row.addProperty("orderNo", str(o, "order_no"));
                row.addProperty("doctorId", str(o, "doctorId"));
                row.addProperty("content", c.param("content"));
                row.addProperty("score", c.param("score"));
                row.addProperty("isAnonymous", c.param("isAnonymous"));
                db().insert("orderEvaluations", row);
            }
            return StandInServer.ok("评价成功", null);
        });
        route("POST", "/mhealthApi/rest/orderPay/returnAdvOrder/{userId}/{unifiedUserId}/{orderNo}/0", c -> {
            JsonObject o = consultOrder(c.param("orderNo"), c.param("userId"));
            if (!"1".equals(str(o, "status")) && !"14".equals(str(o, "status")) && !"10".equals(str(o, "status"))) {
                throw StandInServer.fail(400, "该订单不能退费");
            }
            o.addProperty("status", "13");
            o.addProperty("returnReason", c.param("text"));
            return StandInServer.ok("申请退费成功", null);
        });
        route("GET", "/mhealthApi/rest/order/deleteAdvOrder/{orderId}/{unifiedUserId}", c -> {
            synchronized (db()) {
                JsonObject user = db().find("users", "unifiedUserId", c.param("unifiedUserId"));
                if (user == null || !db().table("advOrders").removeIf(o -> c.param("orderId").equals(str(o, "id"))
                        && str(o, "userId").equals(str(user, "id")) && ("0".equals(str(o, "status")) || "5".equals(str(o, "status"))))) {
                    throw StandInServer.fail(400, "只能删除待缴费或已取消的订单");
                }
            }
            return StandInServer.ok("删除成功", null);
        });
        // 电子健康卡: 网关令牌, 网关建卡 (card.manager.system.regist) 与查卡 (card.manager.system.info; biz_content 与回答的 data 用健康卡平台的密钥加密, 签名核对),
        // 建好的卡存到账户下 (healthCards: userId, ehcId, name; 平台登记的卡 jlCards: rhcvId 与 CARD_FIELDS 各项)
        route("GET", "/dhccam/token/generate", c -> {
            JsonObject token = new JsonObject();
            token.addProperty("access_token", "T" + db().newId());
            token.addProperty("remain_time", 7200);
            synchronized (db()) {
                db().table("gatewayTokens").add(token);
            }
            return new StandInServer.Reply("application/json; charset=UTF-8", StandInServer.GSON.toJson(token));
        });
        route("POST", "/dhccam/gateway/index", c -> new StandInServer.Reply("application/json; charset=UTF-8", StandInServer.GSON.toJson(gateway(c.json()))));
        // 电子健康卡: 账户的卡号 (healthCards); 卡的各功能页 (用卡记录、卡券、付款码、领券、保险、会场导航) 的地址, 页面为卡主与卡号的简单页
        route("POST", "/jklApi/rest/unionPayHealthCard/getJLHealthCardId", c -> {
            JsonObject card = db().find("healthCards", "userId", StartRoutes.user(c.param("userId")).get("id").getAsString());
            JsonObject result = new JsonObject();
            result.addProperty("ehc_id", str(card, "ehcId"));
            JsonObject data = new JsonObject();
            data.add("result", card == null ? null : result);
            return data;
        });
        route("POST", "/jklApi/rest/unionPayHealthCard/createGenerateAppAccessDataValue", c -> cardPage(c.param("ehcId"), c.param("method")));
        route("POST", "/jklApi/rest/unionPayHealthCard/createInsuranceGuidePageValue", c -> cardPage(c.param("ehcId"), c.param("method")));
        route("GET", "/jklApi/rest/unionPayHealthCard/page/{ehcId}/{method}", c -> {
            JsonObject card = db().find("healthCards", "ehcId", c.param("ehcId"));
            String title = CARD_PAGES.getOrDefault(c.param("method"), c.param("method"));
            return new StandInServer.Reply("text/html; charset=UTF-8", "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                    + title + "</h3><p>" + str(card, "name") + " " + str(card, "ehcId") + "</p></body></html>");
        });
        route("POST", "/jklApi/rest/unionPayHealthCard/saveJLHealthCardInfo", c -> {
            StartRoutes.user(c.param("userId"));
            synchronized (db()) {
                db().table("healthCards").removeIf(r -> c.param("userId").equals(str(r, "userId")));
                JsonObject card = new JsonObject();
                card.addProperty("userId", c.param("userId"));
                card.addProperty("ehcId", c.param("ehcId"));
                card.addProperty("name", c.param("name"));
                db().insert("healthCards", card);
            }
            return StandInServer.ok("保存成功", null);
        });
        route("GET", "/jklApi/rest/unionPayHealthCard/getUserHealthCard/{userId}", c -> {
            JsonObject card = db().find("healthCards", "userId", c.param("userId"));
            if (card == null) {
                return null;
            }
            JsonObject data = new JsonObject();
            data.addProperty("id", str(card, "id"));
            data.addProperty("ehc_id", str(card, "ehcId"));
            data.addProperty("name", str(card, "name"));
            data.addProperty("user_id", str(card, "userId"));
            return data;
        });
        // 个人健康信息: 存过的 (personalInfos, 按 userId) 或账户的基本信息, 带上各代码的名称; 字典 (infoDicts: dictType 即分组名, dictCode, dictName)
        route("GET", "/jklApi/rest/healthyFilesPersonalInfo/getPersonalInfo/{userId}", c -> {
            JsonObject info = db().find("personalInfos", "userId", c.param("userId"));
            if (info != null) {
                return withNames(info.deepCopy());
            }
            JsonObject user = StartRoutes.user(c.param("userId"));
            info = new JsonObject();
            info.addProperty("userId", c.param("userId"));
            for (String f : new String[]{"name", "telephone", "genderCode", "birthDate", "identityCardValue", "maritalCode"}) {
                info.addProperty(f, str(user, f));
            }
            return withNames(info);
        });
        route("GET", "/jklApi/rest/healthyFilesDictionary/listDictGroupByDictType", c -> {
            JsonObject groups = new JsonObject();
            for (JsonObject d : db().table("infoDicts")) {
                if (!groups.has(str(d, "dictType"))) {
                    groups.add(str(d, "dictType"), new JsonArray());
                }
                groups.getAsJsonArray(str(d, "dictType")).add(d);
            }
            return groups;
        });
        route("POST", "/jklApi/rest/healthyFilesPersonalInfo/updatePersonalInfo", c -> {
            JsonObject info = c.json();
            if (str(info, "userId").isEmpty()) { // 家庭成员页的“添加”: 新成员还没有 id, 同 saveFamilyUser 存下, 整张表再同下面存作他的个人信息
                synchronized (db()) {
                    AskRoutes.saveMember("0", str(info, "loginUserId"), info);
                    info.addProperty("userId", str(db().table("users").get(db().table("users").size() - 1), "id"));
                }
            }
            JsonObject user = StartRoutes.user(str(info, "userId"));
            synchronized (db()) {
                db().table("personalInfos").removeIf(r -> str(info, "userId").equals(str(r, "userId")));
                db().insert("personalInfos", info);
                user.addProperty("name", str(info, "name"));
            }
            return "保存成功";
        });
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
        // 扫医生二维码 (内容为本路径加 cardNo、doctorName、hosName): 列出用户的病历, 同意或拒绝医生调阅 (healingGrants)
        route("GET", "/csm/dhccApi/hisCheck/listUserHealing", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject r : db().where("healthDossiers", "userId", c.param("userId"))) {
                JsonObject item = new JsonObject();
                item.addProperty("id", str(r, "healthDossierId"));
                item.addProperty("hos_name", str(r, "hospital"));
                item.addProperty("department", str(r, "department"));
                item.addProperty("treat_date", str(r, "healingDate"));
                list.add(item);
            }
            JsonObject bean = new JsonObject();
            bean.add("list", list);
            return bean;
        });
        route("POST", "/csm/dhccApi/hisCheck/saveUserAgreeOrNoDoctorCheckHealing", c -> {
            JsonObject grant = new JsonObject();
            for (String f : new String[]{"cardNo", "userId", "userName", "doctorName", "hosName", "isAgree"}) {
                grant.addProperty(f, c.param(f));
            }
            JsonArray ids = new JsonArray();
            if (c.json().has("userHealingList")) {
                c.json().getAsJsonArray("userHealingList").forEach(h -> ids.add(str(h.getAsJsonObject(), "id")));
            }
            if ("1".equals(c.param("isAgree")) && ids.size() == 0) {
                throw StandInServer.fail(400, "请选择病历");
            }
            grant.add("healingIds", ids);
            return db().insert("healingGrants", grant);
        });
        // 瑞科健康指标 (ruikeExams: userId, check_time, 各项指标; *_normal "0" 差 "1" 理想 "2" 一般 "3" 无): 首页取最近一次,
        // 超出范围的项列为该卡片的异常标签并一起提醒; 详情图表按时间先后, 时间轴 (盐、烟、运动、体温) 新的在前
        route("GET", "/jklApi/rest/ruikeHealth/ruikeHealthInfoIndex/{userId}", c -> ruikeIndex(c.param("userId")));
        route("GET", "/jklApi/rest/ruikeHealth/ruikeHealthNumList/{userId}", c -> ruike(c.param("userId"), "report_date", "index_activeHealth"));
        route("GET", "/jklApi/rest/ruikeHealth/ruikeHealthPressure/{userId}", c -> ruike(c.param("userId"), "measur_date", "high_pressure", "low_pressure"));
        route("GET", "/jklApi/rest/ruikeHealth/ruikeHealthGlycemia/{userId}", c -> ruike(c.param("userId"), "measur_date", "glycemia"));
        route("GET", "/jklApi/rest/ruikeHealth/ruikeHealthBloodFat/{userId}", c -> ruike(c.param("userId"), "check_time", "chol", "trig"));
        route("GET", "/jklApi/rest/ruikeHealth/ruikeHealthBMI/{userId}", c -> ruike(c.param("userId"), "measur_date", "bmi"));
        route("GET", "/jklApi/rest/ruikeHealth/getHealthExamSTS/{userId}", c -> ruikeTree(ruike(c.param("userId"), "check_time",
                "is_smoke", "smoking_normal", "sporting", "sporting_normal", "salt_intake", "salt_normal")));
        route("GET", "/jklApi/rest/ruikeHealth/getExamTemperature/{userId}", c -> ruikeTree(ruike(c.param("userId"), "check_time", "temperature")));
        // VIP 权益 (vipEquities: departmentId 即团队 id, type 1 在线咨询 / 2 回首页 / 3 健康商城, type_name, sort)
        route("GET", "/jklApi/rest/goldDepartment/listEquity/{departmentId}", c -> {
            List<JsonObject> rows = db().where("vipEquities", "departmentId", c.param("departmentId"));
            rows.sort(Comparator.comparing((JsonObject r) -> num(r, "sort")));
            return rows;
        });
        // 绑定血糖仪、血压计 (deviceBindings: userId, deviceId, deviceType, deviceNo): 同类设备每人绑一台, 一台设备只归一人
        route("POST", "/jklApi/rest/healthyFiles/userBindDevice", c -> bindDevice(c.param("userId"), c.param("deviceId"), c.param("deviceNo")));
        // 健康路径 (healingPaths: itemId, name, date, status, content [{title, content, subContent [{subContentId, title, content}]}])
        route("GET", "/jklApi/rest/healthyFiles/getPathItemInfo/{itemId}", c -> {
            JsonObject p = db().find("healingPaths", "itemId", c.param("itemId"));
            if (p == null) {
                throw StandInServer.fail(404, "路径不存在");
            }
            return p;
        });
        route("GET", "/jklApi/rest/healthyFiles/getSubContent/{subContentId}", c -> subContent(c.param("subContentId")));
        // 实名认证: 上传的身份证正面照 (uploads, businessType ID) 换用户的手机盾 keyId (mokey_keys, 没有时发一个未激活的)
        route("POST", "/jklApi/rest/jklChainBlz/realNameFindKeyId", c -> realName(c.json()));
        // 企业团队咨询: 团队 (userDoctors 的 teamId) 里的医生
        route("POST", "/jklApi/rest/doctor/getCompanyTeamDoctorList", c -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject m : db().where("userDoctors", "teamId", c.param("teamId"))) {
                JsonObject d = db().find("doctors", "doctorName", str(m, "doctorName"));
                if (d != null && found.stream().noneMatch(f -> str(f, "doctorName").equals(str(d, "doctorName")))) {
                    found.add(MallRoutes.doctorRow(d));
                }
            }
            return MallRoutes.totalsPage(found, c.param("pageNo"), c.param("pageSize"));
        });
        // 随访团队主页: 团队 (userDoctors 的 teamId) 里的医生, 各带开通的咨询 (医生的 advTypes), 开了图文 (4) 的可发消息 (on_flag 1)
        route("GET", "/mhealthApi/rest/departmentMember/getDepartmentMemberList/{teamId}", c -> {
            Map<String, JsonObject> members = new LinkedHashMap<>();
            for (JsonObject m : db().where("userDoctors", "teamId", c.param("teamId"))) {
                JsonObject d = db().find("doctors", "doctorId", str(m, "doctorId"));
                if (d != null && !members.containsKey(str(d, "doctorId"))) {
                    JsonObject row = new JsonObject();
                    String[][] names = {{"doctor_id", "doctorId"}, {"name", "doctorName"}, {"title_name", "titleName"}, {"hos_name", "hosName"},
                            {"daily_name", "dailyName"}, {"good_disease", "goodDisease"}, {"doctor_head_url", "doctorHeadUrl"}};
                    for (String[] n : names) {
                        row.addProperty(n[0], str(d, n[1]));
                    }
                    JsonArray services = new JsonArray();
                    for (com.google.gson.JsonElement t : d.getAsJsonArray("advTypes")) {
                        JsonObject sv = new JsonObject();
                        sv.addProperty("doctor_id", str(d, "doctorId"));
                        sv.addProperty("adv_type_id", t.getAsString());
                        services.add(sv);
                    }
                    row.add("service", services);
                    row.addProperty("on_flag", d.getAsJsonArray("advTypes").contains(new com.google.gson.JsonPrimitive("4")) ? "1" : "0");
                    members.put(str(d, "doctorId"), row);
                }
            }
            return new ArrayList<>(members.values());
        });
    }

    private static final Map<String, String> PIC_STATUS = Map.of("0", "待缴费", "1", "待回复", "14", "待回复", "4", "已回复", "6", "已退费",
            "7", "已完成", "8", "已开方", "13", "退费中");
    private static final Map<String, String> PHONE_STATUS = Map.of("0", "待缴费", "1", "待审核", "10", "待通话", "4", "通话中", "6", "已退费",
            "9", "待预约", "7", "已完成", "13", "退费中");

    /** 用户的咨询单 (新的在前), 带医生 */
    private static Object consultOrders(String userId, String questionType, String pageNo, String pageSize) {
        String typeCode = "3".equals(questionType) ? "2" : "1";
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : db().where("advOrders", "userId", userId)) {
            if (!typeCode.equals(str(o, "type_code"))) {
                continue;
            }
            JsonObject d = db().find("doctors", "doctorId", str(o, "doctorId"));
            JsonObject row = new JsonObject();
            for (String f : new String[]{"id", "order_no", "status", "question", "add_date"}) {
                row.addProperty(f, str(o, f));
            }
            row.addProperty("doctor_id", str(o, "doctorId"));
            row.addProperty("user_id", userId);
            row.addProperty("question_type", questionType);
            row.addProperty("statusDesc", ("2".equals(typeCode) ? PHONE_STATUS : PIC_STATUS).getOrDefault(str(o, "status"), ""));
            row.addProperty("evalute_status", HospitalRoutes.evaluteStatus(o));
            row.addProperty("name", str(d, "doctorName"));
            row.addProperty("titleName", str(d, "titleName"));
            row.addProperty("daily_name", str(d, "dailyName"));
            row.addProperty("head", str(d, "doctorHeadUrl"));
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JsonObject r) -> str(r, "add_date")).reversed());
        return page(rows, pageNo, pageSize);
    }

    private static JsonObject consultOrder(String orderNo, String userId) {
        JsonObject o = db().find("advOrders", "order_no", orderNo);
        if (o == null || !str(o, "userId").equals(userId)) {
            throw StandInServer.fail(404, "订单不存在");
        }
        return o;
    }

    /** 咨询单详情: 医生、订单状态, 回复以用户的提问开头 */
    private static Object consultDetail(JsonObject params) {
        JsonObject o = consultOrder(str(params, "orderNo"), str(params, "userId"));
        JsonObject d = db().find("doctors", "doctorId", str(o, "doctorId"));
        JsonObject patient = StartRoutes.user(str(o, "userId"));
        List<JsonObject> replies = db().where("advReplies", "orderNo", str(o, "order_no"));
        boolean doctorReplied = replies.stream().anyMatch(r -> "D".equals(str(r, "reply_from")));
        JsonObject info = new JsonObject();
        info.addProperty("id", str(o, "id"));
        info.addProperty("doctor_id", str(o, "doctorId"));
        info.addProperty("name", str(d, "doctorName"));
        info.addProperty("title_name", str(d, "titleName"));
        info.addProperty("daily_name", str(d, "dailyName"));
        info.addProperty("hos_name", str(d, "hospitalName"));
        info.addProperty("departId", str(d, "departId"));
        info.addProperty("isRecommend", str(d, "recommend"));
        info.addProperty("upload_attachment_url", str(d, "doctorHeadUrl"));
        info.addProperty("status", str(o, "status"));
        info.addProperty("replyStatus", doctorReplied ? "2" : "1");
        info.addProperty("evalute_status", HospitalRoutes.evaluteStatus(o));
        info.addProperty("question_type", str(o, "type_code"));
        info.addProperty("left_times", String.valueOf(AskRoutes.leftTimes(o)));
        info.addProperty("is_share", "0");
        info.addProperty("is_anonymous", "0");
        info.addProperty("total_amount", str(o, "service_cost"));
        info.addProperty("service_cost", str(o, "service_cost"));
        info.addProperty("telephone", str(o, "telephone"));
        info.addProperty("service_limit_value", AskRoutes.callLength(o)); // 电话咨询的通话时长
        info.addProperty("msgType", doctorReplied ? "1" : "0"); // 医生还没回复 ("0") 的待开方单可申请退费
        JsonObject member = db().find("family", "id", str(o, "patientId"));
        info.addProperty("patientName", str(member != null ? member : patient, "name"));
        JsonArray list = new JsonArray();
        JsonObject ask = new JsonObject();
        ask.addProperty("id", str(o, "id"));
        ask.addProperty("reply_from", "U");
        JsonObject sick = member != null ? db().find("users", "id", str(o, "patientId")) : patient; // 提问的患者: 所选的家庭成员或本人
        ask.addProperty("name", str(sick, "name"));
        ask.addProperty("genderCode", str(sick, "genderCode"));
        ask.addProperty("content", str(o, "question"));
        ask.addProperty("reply_content", str(o, "question"));
        ask.addProperty("msgFlag", "0");
        ask.addProperty("replay_date", String.valueOf(millis(str(o, "add_date"))));
        ask.addProperty("callTime", str(o, "callTime")); // 客服与用户约定的通话时间
        ask.add("medicineList", o.has("medicineList") ? o.get("medicineList") : new JsonArray());
        JsonArray files = new JsonArray();
        for (JsonObject f : db().where("uploads", "businessId", str(o, "fileId"))) {
            JsonObject file = new JsonObject();
            file.addProperty("upload_attachment_url", str(f, "fileUrl"));
            files.add(file);
        }
        ask.add("fileUrl", files);
        list.add(ask);
        for (JsonObject r : replies) {
            JsonObject reply = r.deepCopy();
            reply.addProperty("name", "D".equals(str(r, "reply_from")) ? str(d, "doctorName") : str(patient, "name"));
            reply.addProperty("reply_content", str(r, "content"));
            reply.addProperty("msgFlag", "0");
            list.add(reply);
        }
        JsonObject bean = new JsonObject();
        bean.add("doctorInfo", info);
        bean.add("hyperLinkList", new JsonArray());
        bean.add("replyList", list);
        return bean;
    }

    private static long millis(String dateTime) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(dateTime).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    /** 健康卡平台的密钥与向量 (同 AESHisHos 吉林健康卡平台: AES/CBC/PKCS5Padding, 十六进制文本) */
    private static final String CARD_KEY = "YOUR_JILIN_KEY__";
    private static final String CARD_IV = "0102030405060708";
    /** 签名密钥, 每个方法一个: 建卡同 RegisterHealthCardActivity, 查卡同 PersonCenterPageFragement4 */
    private static final String CARD_SECRET = "YOUR_APP_SECRET";
    private static final String CARD_INFO_SECRET = "YOUR_SIGN_KEY";

    private static String cardAes(int mode, String text) {
        try {
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new javax.crypto.spec.SecretKeySpec(CARD_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new javax.crypto.spec.IvParameterSpec(CARD_IV.getBytes(StandardCharsets.UTF_8)));
            if (mode == javax.crypto.Cipher.ENCRYPT_MODE) {
                StringBuilder hex = new StringBuilder();
                for (byte b : cipher.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                    hex.append(String.format("%02X", b));
                }
                return hex.toString();
            }
            byte[] bytes = new byte[text.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
            }
            return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw StandInServer.fail(400, "biz_content 解密失败");
        }
    }

    private static String tag(String xml, String name) {
        int from = xml.indexOf("<" + name + ">");
        int to = xml.indexOf("</" + name + ">");
        return from < 0 || to < from ? "" : xml.substring(from + name.length() + 2, to)
                .replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
    }

    /** 网关: 令牌要是发过的, 签名 (参数按名排序, 接上该方法的签名密钥的 MD5) 要对; 建卡按证件号, 已建过的回 1101 和原卡号; 查卡按卡号 */
    private static JsonObject gateway(JsonObject post) throws Exception {
        JsonObject answer = new JsonObject();
        String token = str(post, "token");
        if (db().find("gatewayTokens", "access_token", token) == null) {
            answer.addProperty("code", "40001");
            answer.addProperty("msg", "令牌无效");
            return answer;
        }
        if ("jkl.health.getMsUrl".equals(str(post, "method"))) { // 互联网医院入口 (HospitalRoutes)
            return HospitalRoutes.internetHospital(post);
        }
        String body = com.google.gson.JsonParser.parseString(cardAes(javax.crypto.Cipher.DECRYPT_MODE, str(post, "biz_content")))
                .getAsJsonObject().get("body").getAsString();
        String signed = "app_id=" + str(post, "app_id") + "&body=" + body + "&method=" + str(post, "method") + "&nonce_str=" + str(post, "nonce_str")
                + "&token=" + token + "&token_type=" + str(post, "token_type") + "&version=" + str(post, "version")
                + ("card.manager.system.info".equals(str(post, "method")) ? CARD_INFO_SECRET : CARD_SECRET);
        StringBuilder md5 = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8))) {
            md5.append(String.format("%02X", b));
        }
        if (!md5.toString().equals(str(post, "sign"))) {
            answer.addProperty("code", "40002");
            answer.addProperty("msg", "签名错误");
            return answer;
        }
        if ("card.manager.system.info".equals(str(post, "method"))) {
            return cardInfo(answer, body);
        }
        if (!"card.manager.system.regist".equals(str(post, "method"))) {
            answer.addProperty("code", "40004");
            answer.addProperty("msg", "不支持的方法");
            return answer;
        }
        String idCard = tag(body, "id_card_value");
        String code;
        String desc;
        JsonObject card;
        synchronized (db()) {
            card = db().find("jlCards", "idCardValue", idCard);
            if (card != null) {
                code = "1101";
                desc = "该证件已领取健康卡";
            } else {
                card = new JsonObject();
                card.addProperty("rhcvId", "EHC" + db().newId());
                for (String[] f : CARD_FIELDS) {
                    card.addProperty(f[1], tag(body, f[0]));
                }
                db().insert("jlCards", card);
                code = "1";
                desc = "领取成功";
            }
        }
        String xml = "<response><return_code>" + code + "</return_code><return_desc>" + desc + "</return_desc><rhcv_id>"
                + str(card, "rhcvId") + "</rhcv_id></response>";
        answer.addProperty("code", "10000");
        answer.addProperty("msg", "成功");
        answer.addProperty("data", cardAes(javax.crypto.Cipher.ENCRYPT_MODE, xml));
        return answer;
    }

    /** 个人信息各代码的名称: 代码, 名称, 字典分组 (代码 99 “其他”的名称是用户填的) */
    private static final String[][] INFO_NAMES = {{"genderCode", "genderCodeDesc", "gender"}, {"nation", "nationDesc", "nation"},
            {"cardType", "cardTypeDesc", "typeOfCertificate"}, {"xueli", "xueliDesc", "educationalLevel"}, {"maritalCode", "maritalCodeDesc", "maritalStatus"},
            {"zhiye", "zhiyeDesc", "careerCategory"}, {"insuranceType", "insuranceTypeDesc", "medicalInsurance"}, {"bloodTypeCode", "bloodTypeName", "bloodGroup"},
            {"allergyHistoryCode", "allergyHistoryName", "historyOfDrugAllergy"}, {"diseaseHistoryCode", "diseaseHistoryName", "pastDiseaseHistory"},
            {"familyHistoryCode", "familyHistoryName", "familyHistory"}, {"disabilityCode", "disabilityName", "disability"}};

    /** 填上字典名称和出生地、现住址、户籍的省市区名称 (chinaRegions) */
    private static JsonObject withNames(JsonObject info) {
        for (String[] n : INFO_NAMES) {
            db().table("infoDicts").stream().filter(d -> n[2].equals(str(d, "dictType")) && str(d, "dictCode").equals(str(info, n[0])) && !"99".equals(str(info, n[0])))
                    .findFirst().ifPresent(d -> info.addProperty(n[1], str(d, "dictName")));
        }
        for (String place : new String[]{"native", "present", "permanent"}) {
            JsonObject[] found = regions(str(info, place + "ProvinceCode"), str(info, place + "CityCode"), str(info, place + "CountyCode"));
            for (int i = 0; i < REGION_PARTS.length && found[i] != null; i++) {
                info.addProperty(place + REGION_PARTS[i] + "Name", str(found[i], "name"));
            }
        }
        return info;
    }

    /** 省、市、区 */
    static final String[] REGION_PARTS = {"Province", "City", "County"};

    /** 省、市、区代码各在 chinaRegions 的哪一条 (找不到的一级与其下各级为 null) */
    static JsonObject[] regions(String... codes) {
        JsonObject[] found = new JsonObject[codes.length];
        List<JsonObject> level = db().table("chinaRegions");
        for (int i = 0; i < codes.length; i++) {
            String code = codes[i];
            found[i] = level.stream().filter(r -> str(r, "id").equals(code)).findFirst().orElse(null);
            if (found[i] == null) {
                break;
            }
            List<JsonObject> sub = new ArrayList<>();
            if (found[i].has("sub")) {
                found[i].getAsJsonArray("sub").forEach(r -> sub.add(r.getAsJsonObject()));
            }
            level = sub;
        }
        return found;
    }

    /** 健康卡平台登记的各项: 报文的标签, jlCards 的字段 */
    private static final String[][] CARD_FIELDS = {{"name", "name"}, {"gender_code", "genderCode"}, {"nation_code", "nationCode"},
            {"mobilephone", "mobilephone"}, {"id_card_type_code", "idCardTypeCode"}, {"id_card_value", "idCardValue"}, {"birthday", "birthday"},
            {"home_address", "homeAddress"}, {"registed_address", "registedAddress"}, {"now_address", "nowAddress"},
            {"contact_name", "contactName"}, {"contact_phone", "contactPhone"}};

    /** 网关查卡 (card.manager.system.info): 按卡号回登记的各项, 静态二维码的文字为卡号, qrcode_photo_flag 为 1 时带其图 (PNG 的 Base64) */
    private static JsonObject cardInfo(JsonObject answer, String body) throws Exception {
        JsonObject card = db().find("jlCards", "rhcvId", tag(body, "rhcv_id"));
        StringBuilder xml = new StringBuilder("<response><return_code>").append(card == null ? "0" : "1").append("</return_code><return_desc>")
                .append(card == null ? "未查到该健康卡" : "查询成功").append("</return_desc>");
        if (card != null) {
            xml.append("<datas><rhcv_id>").append(str(card, "rhcvId")).append("</rhcv_id>");
            for (String[] f : CARD_FIELDS) {
                xml.append("<").append(f[0]).append(">").append(str(card, f[1]).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
                        .append("</").append(f[0]).append(">");
            }
            xml.append("<static_qrcode_text>").append(str(card, "rhcvId")).append("</static_qrcode_text><static_qrcode_photo>")
                    .append("1".equals(tag(body, "qrcode_photo_flag")) ? qrPng(str(card, "rhcvId")) : "").append("</static_qrcode_photo></datas>");
        }
        answer.addProperty("code", "10000");
        answer.addProperty("msg", "成功");
        answer.addProperty("data", cardAes(javax.crypto.Cipher.ENCRYPT_MODE, xml.append("</response>").toString()));
        return answer;
    }

    /** 文字的二维码, PNG 的 Base64 */
    private static String qrPng(String text) throws Exception {
        com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 200, 200);
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(m.getWidth(), m.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < m.getWidth(); x++) {
            for (int y = 0; y < m.getHeight(); y++) {
                image.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        return java.util.Base64.getEncoder().encodeToString(png.toByteArray());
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

    /** 钱包的优惠券: 用户未用的券 (过期的也列出), 日期为 yyyy-MM-dd (CouponInfo4Json.CouponPageData) */
    private static List<JsonObject> walletCoupons(String unifiedUserId) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : db().where("coupons", "unifield_user_id", unifiedUserId)) {
            if (num(c, "disabled") != 0) {
                continue;
            }
            JsonObject o = new JsonObject();
            for (String f : new String[]{"id", "unifield_user_id", "type", "balance", "coupon_use_scope", "medicine_type", "coupon_balance", "min_use_amount"}) {
                o.addProperty(f, str(c, f));
            }
            o.addProperty("add_date", day.format(new Date(num(c, "add_date"))));
            o.addProperty("end_date", day.format(new Date(num(c, "end_date"))));
            o.addProperty("coupon_use_scope_desc", str(c, "couponDesc"));
            o.addProperty("min_use_amount_desc", MallRoutes.minUseDesc(c));
            rows.add(o);
        }
        return rows;
    }

    /** 一页 (pageNo 从 1 起) 和总数 */
    private static JsonObject page(List<JsonObject> rows, String pageNo, String pageSize) {
        int size = Integer.parseInt(pageSize);
        int from = Math.min(rows.size(), (Integer.parseInt(pageNo) - 1) * size);
        JsonArray page = new JsonArray();
        rows.subList(from, Math.min(rows.size(), from + size)).forEach(page::add);
        JsonObject bean = new JsonObject();
        bean.addProperty("totals", rows.size());
        bean.addProperty("pageNo", Integer.parseInt(pageNo));
        bean.addProperty("pageSize", size);
        bean.add("pageData", page);
        return bean;
    }

    private static JsonObject prescription(String replyId) {
        JsonObject p = db().find("prescriptions", "replyId", replyId);
        if (p == null) {
            throw StandInServer.fail(404, "处方不存在");
        }
        return p;
    }

    /** 处方的药品按供应商分组 (supplierId → items) */
    private static Map<String, List<JsonObject>> suppliers(JsonObject p) {
        Map<String, List<JsonObject>> bySupplier = new LinkedHashMap<>();
        for (com.google.gson.JsonElement e : p.getAsJsonArray("items")) {
            JsonObject g = db().find("goods", "id", str(e.getAsJsonObject(), "medicineId"));
            bySupplier.computeIfAbsent(str(g, "supplierId"), k -> new ArrayList<>()).add(e.getAsJsonObject());
        }
        return bySupplier;
    }

    /** 一页的处方单: 每味药一行 (药品编号、数量) */
    private static StandInServer.Reply prescriptionPdf(JsonObject p) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 40 800 Td (Prescription " + str(p, "replyId") + " " + str(p, "prescribeDate") + ") Tj");
        for (com.google.gson.JsonElement e : p.getAsJsonArray("items")) {
            text.append(" 0 -20 Td (").append(str(e.getAsJsonObject(), "medicineId")).append(" x ").append(num(e.getAsJsonObject(), "buyAmount")).append(") Tj");
        }
        text.append(" ET");
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        offsets.forEach(o -> pdf.append(String.format(Locale.ROOT, "%010d 00000 n \n", o)));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return new StandInServer.Reply("application/pdf", pdf.toString());
    }

    /** 买处方上的药: 失效或已下单的拒绝, 每个供应商一张待付款订单 */
    private static Object buyPrescription(JsonObject body) {
        JsonObject address = body.has("orderAddress") ? body.getAsJsonObject("orderAddress") : new JsonObject();
        if (str(address, "username").isEmpty() || str(address, "address").isEmpty()) {
            throw StandInServer.fail(400, "请选择收货地址");
        }
        synchronized (db()) {
            JsonObject p = prescription(str(body, "replyId"));
            if ("5".equals(str(p, "prescribeStatus")) || "6".equals(str(p, "prescribeStatus"))) {
                throw StandInServer.fail(400, "5".equals(str(p, "prescribeStatus")) ? "处方已失效" : "处方已下单");
            }
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
            for (Map.Entry<String, List<JsonObject>> s : suppliers(p).entrySet()) {
                JsonObject supplier = db().find("suppliers", "supplier_id", s.getKey());
                String id = "P" + System.nanoTime();
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                o.addProperty("orderNo", "MO" + id);
                o.addProperty("userId", str(body, "userId"));
                o.addProperty("supplier_id", s.getKey());
                o.addProperty("supplierName", str(supplier, "name"));
                o.addProperty("supplierPhone", str(supplier, "phone"));
                o.addProperty("status", "0");
                o.addProperty("disabled", "0");
                o.addProperty("createTime", now);
                o.addProperty("payTime", "");
                o.addProperty("transNo", "");
                o.addProperty("expressPrice", str(supplier, "express_price"));
                o.addProperty("discountAmount", "0.00");
                o.addProperty("overTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(System.currentTimeMillis() + 30 * 60000L)));
                o.addProperty("username", str(address, "username"));
                o.addProperty("mobilePhone", str(address, "mobilePhone"));
                o.addProperty("address", str(address, "address"));
                o.addProperty("invoiceInfo", "0");
                o.addProperty("replyId", str(p, "replyId"));
                db().insert("medOrders", o);
                for (JsonObject item : s.getValue()) {
                    MallRoutes.orderItem(id, db().find("goods", "id", str(item, "medicineId")), num(item, "buyAmount"), null);
                }
            }
            p.addProperty("prescribeStatus", "6");
        }
        return StandInServer.ok("下单成功", null);
    }

    static JsonObject sfHome(JsonObject p) {
        String userId = str(p, "userId");
        String docId = str(p, "docId");
        List<JsonObject> doctors = new ArrayList<>(db().where("userDoctors", "userId", userId));
        doctors.sort(Comparator.comparing((JsonObject d) -> !(docId.equals(str(d, "doctorId")) && str(p, "teamId").equals(str(d, "teamId")))) // 所选的医生团队 (同一医生可在几个团队里) 排在最前
                .thenComparing((JsonObject d) -> !(docId.equals(str(d, "doctorId")) || str(p, "teamId").equals(str(d, "teamId")) && "1".equals(str(d, "flag")))));
        JsonObject home = new JsonObject();
        JsonArray teams = new JsonArray();
        doctors.forEach(teams::add);
        home.add("doctorsAndTeams", teams);
        JsonObject first = doctors.isEmpty() ? new JsonObject() : doctors.get(0);
        home.addProperty("flag", str(first, "flag"));
        String doctorId = str(first, "doctorId");
        JsonObject setting = new JsonObject();
        setting.addProperty("canReply", "1");
        setting.addProperty("haveUnreadMessages", "N".equals(str(first, "csmMsgStatus")) ? "1" : "0");
        setting.addProperty("isGraphicConsultationOpened", db().where("doctorServices", "doctorId", doctorId).stream().anyMatch(s -> "1".equals(str(s, "type_code"))) ? "1" : "0");
        setting.addProperty("isTelephoneConsultationOpened", db().where("doctorServices", "doctorId", doctorId).stream().anyMatch(s -> "2".equals(str(s, "type_code"))) ? "1" : "0");
        setting.addProperty("isAppointmentRegistrationOpened", str(db().find("doctors", "doctorId", doctorId), "isAppointmentRegistrationOpened")); // 医生开通了预约加号
        home.add("docServicesSetting", setting);
        List<JsonObject> evaluations = db().where("evaluations", "doctorId", doctorId);
        JsonObject evaluation = new JsonObject();
        evaluation.addProperty("theNumberOfEvaluations", evaluations.size());
        evaluation.addProperty("starNum", evaluations.isEmpty() ? 0 : Math.round(evaluations.stream().mapToLong(e -> num(e, "starNum")).sum() / (float) evaluations.size()));
        home.add("userEvaluation", evaluation);
        home.add("inspections", inspections(userId));
        JsonObject hall = new JsonObject(); // 该医生发来未读的文章与未填的表单 (csmMessages 的 article / form)
        hall.add("unreadCsmArticles", csmMessages(userId, doctorId, "article"));
        hall.addProperty("unreadCsmArticleNum", hall.getAsJsonArray("unreadCsmArticles").size());
        home.add("healthLectureHall", hall);
        JsonObject form = new JsonObject();
        form.add("unfinishCsmForms", csmMessages(userId, doctorId, "form"));
        form.addProperty("unfinishCsmFormNum", String.valueOf(form.getAsJsonArray("unfinishCsmForms").size()));
        home.add("csmForm", form);
        JsonObject arrange = new JsonObject(); // 诊疗安排: 用户有诊疗路径 (healingPaths) 时显示, 执行中的各项为步骤
        JsonArray steps = new JsonArray();
        List<JsonObject> paths = db().where("healingPaths", "userId", userId);
        for (JsonObject i : paths) {
            if ("执行中".equals(str(i, "status"))) {
                JsonObject step = new JsonObject();
                step.addProperty("id", str(i, "itemId"));
                step.addProperty("item_name", str(i, "name"));
                step.addProperty("startDate", str(i, "date"));
                steps.add(step);
            }
        }
        arrange.addProperty("hasPath", !paths.isEmpty());
        arrange.add("step", steps);
        home.add("medicalArrangeMent", arrange);
        JsonObject fm = new JsonObject();
        fm.addProperty("showFMIconOrNot", "1");
        home.add("fetalMovement", fm);
        home.add("scheduleForTheNextTwoWeeks", AskRoutes.nextTwoWeeks(doctorId));
        JsonArray articles = new JsonArray(); // 医生的文章, 新的在前
        List<JsonObject> own = new ArrayList<>(db().where("doctorArticles", "doctorId", doctorId));
        own.sort(Comparator.comparing((JsonObject a) -> str(a, "addDate")).reversed());
        for (JsonObject a : own) {
            JsonObject row = new JsonObject();
            row.addProperty("articleId", str(a, "id"));
            row.addProperty("articleTitle", str(a, "title"));
            row.addProperty("addDate", str(a, "addDate"));
            row.addProperty("doctorId", doctorId);
            row.addProperty("docName", str(first, "doctorName"));
            row.addProperty("docTitle", str(first, "titleName"));
            row.addProperty("docAvatarUrl", str(first, "doctorAvatar"));
            articles.add(row);
        }
        home.add("articles", articles);
        java.util.Map<String, JsonObject> team = new java.util.LinkedHashMap<>(); // 同一团队 (teamId) 的其他医生
        for (JsonObject d : db().where("userDoctors", "teamId", str(first, "teamId"))) {
            if (!str(first, "teamId").isEmpty() && !doctorId.equals(str(d, "doctorId"))) {
                JsonObject row = new JsonObject();
                row.addProperty("flag", "doctor");
                row.addProperty("docId", str(d, "doctorId"));
                row.addProperty("docName", str(d, "doctorName"));
                row.addProperty("docTitle", str(d, "titleName"));
                row.addProperty("docAvatarUrl", str(d, "doctorAvatar"));
                team.putIfAbsent(str(d, "doctorId"), row);
            }
        }
        home.add("docsWithinTheTeam", StandInServer.GSON.toJsonTree(new ArrayList<>(team.values())));
        return home;
    }

    /** 医生发给用户、用户还没看或没填的 (read 为 false) 一类消息: 表单或文章 */
    private static JsonArray csmMessages(String userId, String doctorId, String kind) {
        JsonArray list = new JsonArray();
        for (JsonObject m : db().where("csmMessages", "userId", userId)) {
            if (kind.equals(str(m, "kind")) && doctorId.equals(str(m, "docId")) && !Store.bool(m, "read")) {
                JsonObject row = new JsonObject();
                for (String f : new String[]{"status", "planId", "planExecDate", "typeFlag", "title", "writer", "link"}) {
                    row.addProperty(f, str(m, f));
                }
                list.add(row);
            }
        }
        return list;
    }

    /** 最近一次就诊: 病历与体检中日期最新的一条 (都没有为 neither), 病历带它的检验检查 */
    private static JsonObject inspections(String userId) {
        JsonObject dossier = null;
        for (JsonObject r : db().where("healthDossiers", "userId", userId)) {
            dossier = dossier == null || str(r, "healingDate").compareTo(str(dossier, "healingDate")) > 0 ? r : dossier;
        }
        JsonObject physical = null;
        for (JsonObject r : db().where("healthPhysicals", "userId", userId)) {
            physical = physical == null || str(r, "physicalDate").compareTo(str(physical, "physicalDate")) > 0 ? r : physical;
        }
        JsonObject bean = new JsonObject();
        boolean useDossier = dossier != null && (physical == null || str(dossier, "healingDate").compareTo(str(physical, "physicalDate")) >= 0);
        JsonObject latest = useDossier ? dossier : physical;
        bean.addProperty("dossierOrPhysical", latest == null ? "neither" : useDossier ? "dossier" : "physical");
        if (latest != null) {
            JsonObject row = latest.deepCopy();
            row.addProperty("healingType", str(latest, "csmHealingType"));
            bean.add(useDossier ? "dossier" : "physical", row);
        }
        bean.add("healthFileDcs", latest != null && latest.has("healthFileDcs") ? latest.get("healthFileDcs") : new JsonArray());
        return bean;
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

    /** 按名称模糊查医院 */
    private static Object searchHos(String keyWord) {
        JsonArray list = new JsonArray();
        for (JsonObject h : db().table("hospitals")) {
            if (keyWord != null && str(h, "hospitalName").contains(keyWord)) {
                JsonObject o = new JsonObject();
                o.addProperty("hosId", str(h, "hospitalId"));
                o.addProperty("hosName", str(h, "hospitalName"));
                list.add(o);
            }
        }
        return list;
    }

    /** 某医院内按名称模糊查科室 */
    private static Object searchDep(String hosId, String keyWord) {
        JsonArray list = new JsonArray();
        for (JsonObject d : db().where("hisDepartments", "hospitalId", hosId)) {
            if (keyWord != null && str(d, "departmentName").contains(keyWord)) {
                JsonObject o = new JsonObject();
                o.addProperty("deptId", str(d, "departmentCode"));
                o.addProperty("dailyName", str(d, "departmentName"));
                list.add(o);
            }
        }
        return list;
    }

    /** 保存病历或体检: userId 为登录账户, currentUserId 为就诊人 */
    private static Object saveRecord(String table, String idField, String dateField, JsonObject body) {
        String memberId = str(body, "currentUserId");
        StartRoutes.user(memberId);
        if (str(body, dateField).isEmpty() || str(body, "hosName").isEmpty()) {
            throw StandInServer.fail(400, "请填写完整");
        }
        JsonObject row = new JsonObject();
        row.addProperty(idField, db().newId());
        row.addProperty("userId", memberId);
        row.addProperty(dateField, str(body, dateField));
        row.addProperty("hospitalId", str(body, "hosId"));
        row.addProperty("hospital", str(body, "hosName"));
        row.addProperty("department", str(body, "department"));
        row.addProperty("departmentId", str(body, "departmentId"));
        row.addProperty("orgType", str(body, "orgType"));
        row.addProperty("isEncryption", "0");
        row.addProperty("createUser", str(body, "userId"));
        row.addProperty("csmHealingType", "1");
        row.add("attachments", body.has("attachments") ? body.get("attachments") : new JsonArray());
        row.add("healthFileDcs", new JsonArray());
        db().insert(table, row);
        JsonObject bean = new JsonObject();
        bean.addProperty(idField, str(row, idField));
        return bean;
    }

    /** 健康卡 H5 的功能 (HealthCardUrlInfo.method) 与页名 */
    private static final Map<String, String> CARD_PAGES = Map.of("useCard", "用卡记录", "coupon", "我的卡券", "code", "健康卡付款码",
            "getCoupon", "领券中心", "getInsurance", "保险赠送", "inRoomGuide", "会场导航");

    private static Object cardPage(String ehcId, String method) {
        if (db().find("healthCards", "ehcId", ehcId) == null) {
            throw StandInServer.fail(404, "健康卡不存在");
        }
        if (!CARD_PAGES.containsKey(method)) {
            throw StandInServer.fail(400, "不支持的功能");
        }
        JsonObject data = new JsonObject();
        data.addProperty("url", System.getProperty("app.server") + "/jklApi/rest/unionPayHealthCard/page/" + ehcId + "/" + method);
        return data;
    }

    private static JsonObject record(String table, String idField, JsonObject body) {
        JsonObject row = db().find(table, idField, str(body, idField));
        if (row == null) {
            throw StandInServer.fail(404, "记录不存在");
        }
        return row;
    }

    private static JsonObject idOf(String idField, JsonObject row) {
        JsonObject bean = new JsonObject();
        bean.addProperty(idField, str(row, idField));
        return bean;
    }

    private static Object attach(String table, String idField, JsonObject body) {
        JsonObject row = record(table, idField, body);
        row.add("attachments", body.has("attachments") ? body.get("attachments") : new JsonArray());
        return idOf(idField, row);
    }

    /** 加密 (set: 先设密码; flag: 照 isEncryption) 或验密码后解密 (verify) */
    private static Object encrypt(String table, String idField, JsonObject body, String how) {
        JsonObject row = record(table, idField, body);
        if ("set".equals(how)) {
            setPwd(str(body, "userId"), null, str(body, "pwd"));
        } else if ("verify".equals(how)) {
            JsonObject pwd = db().find("recordPasswords", "userId", str(body, "userId"));
            if (pwd == null || !str(pwd, "pwd").equals(sha256(str(body, "pwd")))) {
                throw StandInServer.fail(400, "密码错误");
            }
        }
        row.addProperty("isEncryption", "set".equals(how) || "flag".equals(how) && "1".equals(str(body, "isEncryption")) ? "1" : "0");
        return idOf(idField, row);
    }

    /** 改病历或体检的就诊信息: 日期与医院必填, 科室、机构类型照给的改 */
    private static Object updateRecord(String table, String idField, String dateField, JsonObject body) {
        JsonObject row = record(table, idField, body);
        if (str(body, dateField).isEmpty() || str(body, "hosName").isEmpty()) {
            throw StandInServer.fail(400, "请填写完整");
        }
        row.addProperty(dateField, str(body, dateField));
        row.addProperty("hospitalId", str(body, "hosId"));
        row.addProperty("hospital", str(body, "hosName"));
        for (String f : new String[]{"department", "departmentId", "orgType"}) {
            if (body.has(f)) {
                row.addProperty(f, str(body, f));
            }
        }
        return idOf(idField, row);
    }

    /** 病历或体检详情: 附就诊人姓名、性别、年龄; 登录账户自己建的记录可删除 */
    private static Object detail(String table, String idField, String id, String loginUserId) {
        JsonObject row = db().find(table, idField, id);
        if (row == null) {
            throw StandInServer.fail(404, "记录不存在");
        }
        JsonObject member = StartRoutes.user(str(row, "userId"));
        JsonObject bean = row.deepCopy();
        bean.addProperty("hosId", str(row, "hospitalId"));
        bean.addProperty("userName", str(member, "name"));
        bean.addProperty("gender", "1".equals(str(member, "genderCode")) ? "男" : "2".equals(str(member, "genderCode")) ? "女" : "");
        String birth = str(member, "birthDate");
        bean.addProperty("age", birth.length() < 4 ? "" : String.valueOf(Integer.parseInt(today().substring(0, 4)) - Integer.parseInt(birth.substring(0, 4))
                - (today().substring(5).compareTo(birth.substring(5)) < 0 ? 1 : 0)));
        bean.addProperty("hadSetAPwdOrNot", db().find("recordPasswords", "userId", loginUserId) != null);
        bean.addProperty("isShowDelButton", String.valueOf(loginUserId.equals(str(row, "createUser"))));
        String type = str(row, "csmHealingType");
        bean.addProperty("csmHealingTypeDesc", "2".equals(type) ? "住院" : "3".equals(type) ? "急诊" : "门诊");
        for (String f : new String[]{"healingDate", "physicalDate"}) { // 详情原样显示, 修改页按 yyyy年MM月dd日 读 (DateUtil.fTime1)
            if (row.has(f)) bean.addProperty(f, str(row, f).replaceFirst("^(\\d{4})-(\\d{2})-(\\d{2})", "$1年$2月$3日"));
        }
        // 检验检查按报告日期分组: [{date, list: [报告]}] (BingLiDetailBean.HealthFileDcsBean, 体检详情也读它)
        Map<String, JsonArray> byDate = new LinkedHashMap<>();
        if (row.has("healthFileDcs")) {
            row.getAsJsonArray("healthFileDcs").forEach(e -> byDate.computeIfAbsent(str(e.getAsJsonObject(), "dcDate"), d -> new JsonArray()).add(e));
        }
        JsonArray groups = new JsonArray();
        byDate.forEach((date, list) -> {
            JsonObject g = new JsonObject();
            g.addProperty("date", date);
            g.add("list", list);
            groups.add(g);
        });
        bean.add("healthFileDcs", groups);
        return bean;
    }

    /**
     * 全部病历、体检: searchFlag "thisYear" 今年的, "keyWord" 医院、科室、诊断、症状含关键字或日期 (yyyyMMdd) 相同,
     * "imageCategory" 有该类图片的, 其他为全部; dossierOrPhysical 限定一类; 按日期从新到旧
     */
    private static Object search(JsonObject body) {
        String userId = str(body, "userId");
        StartRoutes.user(userId);
        String flag = str(body, "searchFlag");
        String kind = str(body, "dossierOrPhysical");
        String word = str(body, "keyWord");
        if ("keyWord".equals(flag) && !word.isEmpty()) {
            synchronized (db()) {
                db().table("healthSearches").removeIf(r -> userId.equals(str(r, "userId")) && word.equals(str(r, "keyWord")));
                JsonObject row = new JsonObject();
                row.addProperty("userId", userId);
                row.addProperty("keyWord", word);
                db().table("healthSearches").add(row);
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (String type : new String[]{"dossier", "physical"}) {
            if (!kind.isEmpty() && !kind.equals(type)) {
                continue;
            }
            boolean dossier = "dossier".equals(type);
            for (JsonObject r : db().where(dossier ? "healthDossiers" : "healthPhysicals", "userId", userId)) {
                String date = str(r, dossier ? "healingDate" : "physicalDate");
                boolean hit;
                if ("thisYear".equals(flag)) {
                    hit = date.startsWith(today().substring(0, 4));
                } else if ("keyWord".equals(flag)) {
                    hit = date.replace("-", "").equals(word);
                    for (String f : new String[]{"hospital", "department", "diagnosis", "symptom"}) {
                        hit |= str(r, f).contains(word);
                    }
                } else if ("imageCategory".equals(flag)) {
                    hit = false;
                    for (com.google.gson.JsonElement a : r.getAsJsonArray("attachments")) {
                        hit |= word.equals(str(a.getAsJsonObject(), "fileType"));
                    }
                } else {
                    hit = true;
                }
                if (hit) {
                    JsonObject o = r.deepCopy();
                    o.addProperty("dossierOrPhysical", type);
                    o.addProperty("dossierOrPhysicalId", str(r, dossier ? "healthDossierId" : "healthPhysicalId"));
                    o.addProperty("healingDate", date);
                    found.add(o);
                }
            }
        }
        found.sort(Comparator.comparing((JsonObject r) -> str(r, "healingDate")).reversed());
        return found;
    }

    /** 设密码 (old 为 null: 首次设置; "": 忘记密码后重设; 否则须与原密码相同), 至少 6 位 */
    private static Object setPwd(String userId, String old, String pwd) {
        StartRoutes.user(userId);
        if (pwd == null || pwd.length() < 6) {
            throw StandInServer.fail(400, "密码至少6位");
        }
        synchronized (db()) {
            JsonObject row = db().find("recordPasswords", "userId", userId);
            if (old == null && row != null) {
                throw StandInServer.fail(400, "已设置过密码");
            }
            if (old != null && !old.isEmpty() && (row == null || !str(row, "pwd").equals(sha256(old)))) {
                throw StandInServer.fail(400, "原密码错误");
            }
            if (row == null) {
                row = new JsonObject();
                row.addProperty("userId", userId);
                db().table("recordPasswords").add(row);
            }
            row.addProperty("pwd", sha256(pwd));
        }
        return "设置成功";
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(String.valueOf(text).getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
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

    /** 账户本人和家庭成员在各医院的就诊卡 */
    private static Object cards(String userId) {
        StartRoutes.user(userId);
        List<String> members = new ArrayList<>();
        members.add(userId);
        db().where("family", "user_id", userId).forEach(f -> members.add(str(f, "id")));
        JsonArray list = new JsonArray();
        for (JsonObject p : db().table("patients")) {
            if (members.contains(str(p, "userId"))) {
                JsonObject card = new JsonObject();
                card.addProperty("NAME", str(p, "name"));
                card.addProperty("hosId", str(p, "hospitalId"));
                card.addProperty("hosName", str(db().find("hospitals", "hospitalId", str(p, "hospitalId")), "hospitalName"));
                card.addProperty("medicalCardNo", str(p, "regNo"));
                card.addProperty("phone", str(p, "phone"));
                list.add(card);
            }
        }
        return list;
    }

    /** 账户手机号绑定的卡, 带医院名称 (Patinfo) */
    private static Object boundCards(String userId, String pageNo, String pageSize) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject b : db().where("cardBindings", "phoneNo", str(StartRoutes.user(userId), "telephone"))) {
            JsonObject card = b.deepCopy();
            card.addProperty("hospitalName", str(db().find("hospitals", "hospitalId", str(b, "hospitalId")), "hospitalName"));
            rows.add(card);
        }
        return page(rows, pageNo, pageSize);
    }

    /** 绑定就诊卡: 同一医院同一卡号只绑一次; 持卡人是账户本人或同名的家庭成员 */
    private static Object saveCard(JsonObject body) {
        String userId = str(body, "userId");
        StartRoutes.user(userId);
        String hosId = str(body, "hosId");
        String cardNo = str(body, "medicalCardNo");
        if (db().find("hospitals", "hospitalId", hosId) == null || cardNo.isEmpty()) {
            throw StandInServer.fail(400, "医院或就诊卡号有误");
        }
        String holder = userId;
        for (JsonObject f : db().where("family", "user_id", userId)) {
            holder = str(body, "name").equals(str(f, "name")) ? str(f, "id") : holder;
        }
        synchronized (db()) {
            for (JsonObject p : db().where("patients", "hospitalId", hosId)) {
                if (cardNo.equals(str(p, "regNo"))) {
                    throw StandInServer.fail(400, "该就诊卡已绑定");
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("hospitalId", hosId);
            row.addProperty("regNo", cardNo);
            row.addProperty("name", str(body, "name"));
            row.addProperty("userId", holder);
            row.addProperty("phone", str(body, "phone"));
            row.addProperty("cardType", str(body, "cardType"));
            row.addProperty("cardNo", str(body, "cardNo"));
            db().table("patients").add(row);
        }
        return StandInServer.ok("绑定成功", null);
    }

    /** 某卡在 [start, end] 内的就诊, 新的在前; admType I 住院 O 门诊 E 急诊 (没有记为门诊) */
    private static Object visits(String hosId, String cardNo, String start, String end) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : db().where("hisAdms", "patientCard", cardNo)) {
            String date = str(a, "admDate");
            if (hosId.equals(str(a, "hospitalId")) && date.compareTo(start) >= 0 && date.compareTo(end) <= 0) {
                rows.add(a);
            }
        }
        rows.sort(Comparator.comparing((JsonObject r) -> str(r, "admDate")).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject a : rows) {
            JsonObject o = new JsonObject();
            o.addProperty("admId", str(a, "admId"));
            o.addProperty("healingDate", str(a, "admDate"));
            o.addProperty("department", str(a, "departmentName"));
            o.addProperty("admType", str(a, "admType").isEmpty() ? "O" : str(a, "admType"));
            list.add(o);
        }
        return list;
    }

    /** 就诊详情: 就诊人、科室、医生, 检验单、检查单各按开单日期一组 */
    private static Object visitDetail(String admId) {
        JsonObject a = db().find("hisAdms", "admId", admId);
        if (a == null) {
            throw StandInServer.fail(404, "就诊记录不存在");
        }
        JsonObject info = new JsonObject();
        info.addProperty("patIdNo", str(a, "patientId"));
        info.addProperty("name", str(a, "patientName"));
        info.addProperty("gender", str(a, "sex"));
        info.addProperty("departmentName", str(a, "departmentName"));
        info.addProperty("healingDoctor", str(a, "doctorName"));
        info.addProperty("healingDate", str(a, "admDate"));
        info.addProperty("hosName", str(db().find("hospitals", "hospitalId", str(a, "hospitalId")), "hospitalName"));
        JsonObject bean = new JsonObject();
        bean.add("userInfo", info);
        bean.add("lisList", reportGroups(db().where("hisLisReports", "admId", admId), "ordLabNo"));
        bean.add("risList", reportGroups(db().where("hisRisReports", "admId", admId), "risRegId"));
        return bean;
    }

    private static Object lisItems(String admId, String labNo) {
        JsonObject report = db().where("hisLisReports", "admId", admId).stream().filter(r -> str(r, "ordLabNo").equals(labNo)).findFirst().orElse(null);
        if (report == null) {
            throw StandInServer.fail(404, "检验报告不存在");
        }
        JsonArray rows = new JsonArray();
        for (JsonObject i : db().where("hisLisItems", "ordLabId", str(report, "ordLabId"))) {
            JsonObject row = new JsonObject();
            row.addProperty("lisItemId", str(report, "ordLabId") + "-" + rows.size());
            row.addProperty("itemDesc", str(i, "itemDesc"));
            row.addProperty("result", str(i, "resultValue"));
            row.addProperty("unit", str(i, "unit"));
            row.addProperty("flagUpDown", str(i, "flagUpDown").trim());
            row.addProperty("naturalRange", str(i, "naturalRange"));
            rows.add(row);
        }
        return rows;
    }

    private static Object risReport(String admId, String regId) {
        JsonObject r = db().where("hisRisReports", "admId", admId).stream().filter(x -> str(x, "risRegId").equals(regId)).findFirst().orElse(null);
        if (r == null) {
            throw StandInServer.fail(404, "检查报告不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("ordRisName", str(r, "ordItemDesc"));
        data.addProperty("ordRisDate", str(r, "ordStartDate") + " " + str(r, "ordStartTime"));
        data.addProperty("reportDate", str(r, "reportDate") + " " + str(r, "reportTime"));
        data.addProperty("examDescEx", str(r, "examDescEx"));
        data.addProperty("resultDescEx", str(r, "resultDescEx"));
        data.addProperty("memoEx", str(r, "memoEx"));
        data.addProperty("seeDescEx", str(r, "examDescEx"));
        return data;
    }

    private static JsonArray reportGroups(List<JsonObject> reports, String noField) {
        Map<String, JsonArray> byDate = new LinkedHashMap<>();
        for (JsonObject r : reports) {
            JsonObject dc = r.deepCopy();
            dc.addProperty("ordLabNo", str(r, noField));
            byDate.computeIfAbsent(str(r, "ordStartDate"), d -> new JsonArray()).add(dc);
        }
        JsonArray groups = new JsonArray();
        byDate.forEach((date, list) -> {
            JsonObject g = new JsonObject();
            g.addProperty("dcDate", date);
            g.add("dcList", list);
            groups.add(g);
        });
        return groups;
    }

    /** 用户的体检按时间先后, 每次只留 dateField (取 check_time) 和所列各项 */
    private static List<JsonObject> ruike(String userId, String dateField, String... fields) {
        StartRoutes.user(userId);
        List<JsonObject> exams = db().where("ruikeExams", "userId", userId);
        exams.sort(Comparator.comparing((JsonObject r) -> str(r, "check_time")));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : exams) {
            JsonObject row = new JsonObject();
            for (String f : fields) {
                if (e.has(f)) {
                    row.add(f, e.get(f));
                }
            }
            if (row.size() > 0) {
                row.addProperty(dateField, str(e, "check_time"));
                rows.add(row);
            }
        }
        return rows;
    }

    private static List<JsonObject> ruikeTree(List<JsonObject> rows) {
        java.util.Collections.reverse(rows);
        return rows;
    }

    /** 最近一次体检的各项, 超出范围的列为标签 */
    private static JsonObject ruikeIndex(String userId) {
        List<JsonObject> exams = ruike(userId, "check_time", "temperature", "high_pressure", "low_pressure", "glycemia", "chol", "bmi",
                "index_activeHealth", "is_smoke", "smoking_normal", "sporting", "sporting_normal", "salt_intake", "salt_normal");
        JsonObject bean = exams.isEmpty() ? new JsonObject() : exams.get(exams.size() - 1);
        JsonArray alerts = new JsonArray();
        ruikeTag(bean, alerts, "healthNumInfo", "健康指数偏低", has(bean, "index_activeHealth") && dec(bean, "index_activeHealth") < 60);
        ruikeTag(bean, alerts, "xueyaInfo", "血压偏高", dec(bean, "high_pressure") >= 140 || dec(bean, "low_pressure") >= 90);
        ruikeTag(bean, alerts, "xuetangInfo", "血糖偏高", dec(bean, "glycemia") >= 7.0);
        ruikeTag(bean, alerts, "xuezhiInfo", "胆固醇偏高", dec(bean, "chol") >= 5.2);
        ruikeTag(bean, alerts, "bmiInfo", dec(bean, "bmi") >= 28 ? "肥胖" : "超重", dec(bean, "bmi") >= 24);
        ruikeTag(bean, alerts, "temperatureInfo", "体温偏高", dec(bean, "temperature") >= 37.4);
        ruikeTag(bean, alerts, "smokingInfo", "吸烟", "0".equals(str(bean, "smoking_normal")));
        ruikeTag(bean, alerts, "sportInfo", "运动不足", "0".equals(str(bean, "sporting_normal")));
        ruikeTag(bean, alerts, "saltInfo", "盐摄入过多", "0".equals(str(bean, "salt_normal")));
        bean.add("alertList", alerts);
        return bean;
    }

    private static void ruikeTag(JsonObject bean, JsonArray alerts, String list, String tag, boolean abnormal) {
        JsonArray tags = new JsonArray();
        if (abnormal) {
            tags.add(tag);
            alerts.add(tag);
        }
        bean.add(list, tags);
    }

    private static boolean has(JsonObject row, String field) {
        return !str(row, field).isEmpty();
    }

    private static double dec(JsonObject row, String field) {
        return has(row, field) ? Double.parseDouble(str(row, field)) : 0;
    }

    /** 用户绑定一台设备 (设备号); 换绑同类设备时取代旧的 */
    private static Object bindDevice(String userId, String deviceId, String deviceNo) {
        StartRoutes.user(userId);
        JsonObject device = db().find("devices", "id", deviceId);
        if (device == null) {
            throw StandInServer.fail(404, "设备不存在");
        }
        if (deviceNo == null || deviceNo.trim().isEmpty()) {
            throw StandInServer.fail(400, "设备号不能为空");
        }
        synchronized (db()) {
            for (JsonObject b : db().where("deviceBindings", "deviceNo", deviceNo)) {
                if (str(b, "deviceId").equals(deviceId) && !str(b, "userId").equals(userId)) {
                    throw StandInServer.fail(400, "该设备已被其他用户绑定");
                }
            }
            db().table("deviceBindings").removeIf(b -> userId.equals(str(b, "userId")) && str(device, "deviceType").equals(str(b, "deviceType")));
            JsonObject row = new JsonObject();
            row.addProperty("userId", userId);
            row.addProperty("deviceId", deviceId);
            row.addProperty("deviceType", str(device, "deviceType"));
            row.addProperty("deviceNo", deviceNo.trim());
            db().insert("deviceBindings", row);
        }
        return "绑定成功";
    }

    /** 健康路径里某一条子内容 */
    private static JsonObject subContent(String id) {
        for (JsonObject p : db().table("healingPaths")) {
            for (com.google.gson.JsonElement item : p.getAsJsonArray("content")) {
                JsonArray subs = item.getAsJsonObject().getAsJsonArray("subContent");
                for (int i = 0; subs != null && i < subs.size(); i++) {
                    if (id.equals(str(subs.get(i).getAsJsonObject(), "subContentId"))) {
                        return subs.get(i).getAsJsonObject();
                    }
                }
            }
        }
        throw StandInServer.fail(404, "内容不存在");
    }

    /** 实名认证: 认过身份证照片后给出账号的手机盾 keyId */
    private static String realName(JsonObject body) {
        JsonObject user = StartRoutes.user(str(body, "account"));
        JsonObject photo = db().find("uploads", "fileUrl", str(body, "imgUrl"));
        if (photo == null || !"ID".equals(str(photo, "businessType"))) {
            throw StandInServer.fail(400, "请上传身份证正面照");
        }
        if (!str(user, "telephone").equals(str(body, "phone"))) {
            throw StandInServer.fail(400, "手机号与账号不符");
        }
        synchronized (db()) {
            JsonObject key = db().find("mokey_keys", "account", str(body, "account"));
            if (key == null) {
                key = new JsonObject();
                key.addProperty("keyId", "K" + db().newId());
                key.addProperty("account", str(body, "account"));
                key.addProperty("activated", false);
                db().insert("mokey_keys", key);
            }
            key.addProperty("idType", str(body, "idType"));
            key.addProperty("idImgUrl", str(body, "imgUrl"));
            return str(key, "keyId");
        }
    }

    /** 把一次就诊存为就诊人的病历 (每次就诊只存一份) */
    private static Object saveVisit(String userId, String admId) {
        StartRoutes.user(userId);
        JsonObject a = db().find("hisAdms", "admId", admId);
        if (a == null) {
            throw StandInServer.fail(404, "就诊记录不存在");
        }
        JsonObject patient = null;
        for (JsonObject p : db().where("patients", "regNo", str(a, "patientCard"))) {
            patient = str(a, "hospitalId").equals(str(p, "hospitalId")) ? p : patient;
        }
        synchronized (db()) {
            if (db().find("healthDossiers", "admId", admId) != null) {
                throw StandInServer.fail(400, "已保存到健康档案");
            }
            JsonObject row = new JsonObject();
            row.addProperty("healthDossierId", db().newId());
            row.addProperty("userId", patient == null ? userId : str(patient, "userId"));
            row.addProperty("admId", admId);
            row.addProperty("healingDate", str(a, "admDate"));
            row.addProperty("hospitalId", str(a, "hospitalId"));
            row.addProperty("hospital", str(db().find("hospitals", "hospitalId", str(a, "hospitalId")), "hospitalName"));
            row.addProperty("department", str(a, "departmentName"));
            row.addProperty("diagnosis", str(db().find("hisDiagnoses", "admId", admId), "diaDesc"));
            row.addProperty("isEncryption", "0");
            row.addProperty("createUser", userId);
            row.addProperty("csmHealingType", "1");
            row.add("attachments", new JsonArray());
            row.add("healthFileDcs", new JsonArray());
            db().insert("healthDossiers", row);
        }
        return StandInServer.ok("保存成功", null);
    }
}

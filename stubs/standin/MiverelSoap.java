// Stand-in backend (see StandInServer and HisSoap): the HIS RequestCodes of the hospital screens
// (cn.com.miverel): departments (20201 first level, 20202 the children of departmentCode);
// outpatient fees (20601 visits by payFlag B unpaid / P paid, 20711 bill of an unpaid visit,
// 20706 fee categories with their items, 20712 a HIS trade number for paying a visit, 20224 the
// hospital's pay modes); a visit's diagnoses (20701), prescriptions (20501) and their lines (20502),
// lab reports (20301) and their items (20302), imaging reports (20401) and one report (20402).
// Tables (stubs/standin/data): hisDepartments (hospitalId, departmentCode, departmentName,
// parentCode, "" for the first level); hisAdms (one visit: hospitalId, patientId, patientCard,
// patientName, sex, admId, admDate, departmentName, doctorName, payFlag, note); hisFees (one fee
// line of a visit: admId, cateItemId, cateItemDesc, ordItemId, arcDesc, ordPrice, ordQty);
// hisPayModes (hospitalId + the PayMode fields); hisTrades (made by 20712: HisTradeNo, admId,
// patientId, amount, status); hisDiagnoses, hisPrescs, hisLisReports, hisRisReports (admId + the
// fields of Diagnosis, PrescList, LisReportList, RisReportList and RisReport); hisPrescOrders
// (prescNo + PrescOrder), hisLisItems (ordLabId + LisReportItem).
// Also: 20602 a visit's fee categories, 20603 the lines of one category, 20605 the fee lines of the
// patient's visits; 20801 the guide desk's notes of the visits (hisGuides: admId, guidCat, recLocSite,
// recLoc, items); 20101 a card's patient (patients; with a phoneNo, only a card bound to it in
// cardBindings); 20901 the satisfaction surveys of the visits and 20902 an answer to one
// (hisSurveys: admId, admTime, locDesc, surCat, surLoc, userType, userName, surUser, surClass,
// surNote; the answer is stored in surClass and surNote).
// hospitalId in a request may be a hospital's id or its code.
package standin;

import static standin.Store.str;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MiverelSoap {

    private MiverelSoap() {
    }

    static void register() {
        HisSoap.code("20201", req -> departments(req, ""));
        HisSoap.code("20202", req -> departments(req, req.get("departmentCode")));
        HisSoap.code("20601", MiverelSoap::visits);
        HisSoap.code("20711", MiverelSoap::bill);
        HisSoap.code("20706", MiverelSoap::feeCategories);
        HisSoap.code("20712", MiverelSoap::tradeNo);
        HisSoap.code("20224", MiverelSoap::payModes);
        HisSoap.code("20701", req -> list(ofVisits(req, "hisDiagnoses", "diaDate"), "Diagnosis"));
        HisSoap.code("20501", req -> list(ofVisits(req, "hisPrescs", "prescDate"), "PrescList"));
        HisSoap.code("20502", req -> list(linesOf(req, "hisPrescs", "prescNo", "hisPrescOrders"), "PrescOrder"));
        HisSoap.code("20301", req -> list(ofVisits(req, "hisLisReports", "ordStartDate"), "LisReportList"));
        HisSoap.code("20302", req -> list(linesOf(req, "hisLisReports", "ordLabId", "hisLisItems"), "LisReportItem"));
        HisSoap.code("20401", req -> list(ofVisits(req, "hisRisReports", "ordStartDate"), "RisReportList"));
        HisSoap.code("20402", MiverelSoap::risReport);
        HisSoap.code("20602", MiverelSoap::feeCategoryTotals);
        HisSoap.code("20603", MiverelSoap::feeLinesOfCategory);
        HisSoap.code("20605", MiverelSoap::billItems);
        HisSoap.code("20801", MiverelSoap::guides);
        HisSoap.code("20101", MiverelSoap::patientInfo);
        HisSoap.code("20901", MiverelSoap::surveys);
        HisSoap.code("20902", MiverelSoap::answerSurvey);
    }

    /** rows of a table that belong to the request's patient's visits (admId and dates when given) */
    private static List<JsonObject> ofVisits(Map<String, String> req, String table, String dateField) {
        List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonObject a : patientVisits(req)) {
            if (blank(req.get("admId")) || req.get("admId").equals(str(a, "admId"))) {
                for (JsonObject r : StandInServer.store.where(table, "admId", str(a, "admId"))) {
                    String date = str(r, dateField);
                    if ((blank(req.get("startDate")) || date.compareTo(req.get("startDate")) >= 0)
                            && (blank(req.get("endDate")) || date.compareTo(req.get("endDate")) <= 0)) {
                        found.add(r);
                    }
                }
            }
        }
        return found;
    }

    /** the lines (of linesTable) of the patient's record named by the request's key (a prescNo, an ordLabId) */
    private static List<JsonObject> linesOf(Map<String, String> req, String table, String key, String linesTable) {
        for (JsonObject r : ofVisits(req, table, key)) {
            if (str(r, key).equals(req.get(key))) {
                return StandInServer.store.where(linesTable, key, req.get(key));
            }
        }
        throw StandInServer.fail(404, "未找到该记录");
    }

    /** one imaging report (by studyId and ordItemId) with the patient's name and the visit's department */
    private static String risReport(Map<String, String> req) {
        for (JsonObject r : ofVisits(req, "hisRisReports", "ordStartDate")) {
            if (str(r, "studyId").equals(req.get("studyId")) && str(r, "ordItemId").equals(req.get("ordItemId"))) {
                JsonObject report = r.deepCopy();
                JsonObject a = StandInServer.store.find("hisAdms", "admId", str(r, "admId"));
                report.addProperty("patName", str(a, "patientName"));
                report.addProperty("admDept", str(a, "departmentName"));
                return list(java.util.Collections.singletonList(report), "RisReport");
            }
        }
        throw StandInServer.fail(404, "未找到检查报告");
    }

    /** rows as a <ResultList> of items named element, one child element a field */
    private static String list(List<JsonObject> rows, String element) {
        StringBuilder sb = new StringBuilder("<ResultList>");
        for (JsonObject r : rows) {
            sb.append("<").append(element).append(">");
            for (String f : r.keySet()) {
                sb.append(el(f, str(r, f)));
            }
            sb.append("</").append(element).append(">");
        }
        return HisSoap.ok(sb.append("</ResultList>").toString());
    }

    /** the hospital's id for an id or a code ("" when unknown) */
    static String hospitalId(Map<String, String> req) {
        String v = req.get("hospitalId");
        for (JsonObject h : StandInServer.store.table("hospitals")) {
            if (str(h, "hospitalId").equals(v) || str(h, "hospitalCode").equals(v)) {
                return str(h, "hospitalId");
            }
        }
        return "";
    }

    private static String departments(Map<String, String> req, String parent) {
        String hospital = hospitalId(req);
        StringBuilder sb = new StringBuilder("<ResultList>");
        List<JsonObject> rows = StandInServer.store.where("hisDepartments", "hospitalId", hospital);
        for (JsonObject d : rows) {
            if (str(d, "parentCode").equals(parent == null ? "" : parent)) {
                sb.append("<Department>").append(el("departmentCode", str(d, "departmentCode")))
                        .append(el("departmentName", str(d, "departmentName"))).append("</Department>");
            }
        }
        return HisSoap.ok(sb.append("</ResultList>").toString());
    }

    /** the patient's visits at the hospital with the asked payFlag (and admId / dates when given) */
    private static String visits(Map<String, String> req) {
        StringBuilder sb = new StringBuilder("<ResultList>");
        for (JsonObject a : patientVisits(req)) {
            String date = str(a, "admDate");
            if (!blank(req.get("payFlag")) && !req.get("payFlag").equals(str(a, "payFlag"))
                    || !blank(req.get("admId")) && !req.get("admId").equals(str(a, "admId"))
                    || !blank(req.get("startDate")) && date.compareTo(req.get("startDate")) < 0
                    || !blank(req.get("endDate")) && date.compareTo(req.get("endDate")) > 0) {
                continue;
            }
            sb.append("<OPAdmInfo>").append(el("admId", str(a, "admId"))).append(el("admDate", date))
                    .append(el("departmentName", str(a, "departmentName"))).append(el("doctorName", str(a, "doctorName")))
                    .append(el("needAmt", money(total(str(a, "admId"))))).append(el("note", str(a, "note")))
                    .append(el("payFlag", str(a, "payFlag"))).append("</OPAdmInfo>");
        }
        return HisSoap.ok(sb.append("</ResultList>").toString());
    }

    /** the bill of an unpaid visit: patient, total and the fee categories with their lines */
    private static String bill(Map<String, String> req) {
        JsonObject a = visit(req);
        if (!"B".equals(str(a, "payFlag"))) {
            throw StandInServer.fail(400, "该就诊没有待缴费用");
        }
        StringBuilder items = new StringBuilder("<TarOCCateItems>");
        for (Map.Entry<String, List<JsonObject>> cate : categories(str(a, "admId")).entrySet()) {
            items.append("<TarOCCateItem>").append(el("TarOCCateDesc", str(cate.getValue().get(0), "cateItemDesc")))
                    .append(el("TarOCCateAmt", money(sum(cate.getValue())))).append("<OEOrdItems>");
            for (JsonObject f : cate.getValue()) {
                items.append("<OEOrdItem>").append(el("ArcmiDesc", str(f, "arcDesc"))).append(el("Qty", str(f, "ordQty")))
                        .append(el("Price", str(f, "ordPrice"))).append(el("Amt", money(amount(f)))).append("</OEOrdItem>");
            }
            items.append("</OEOrdItems></TarOCCateItem>");
        }
        return HisSoap.ok("<ResultList><GetBillInfo>" + el("PatNO", str(a, "patientCard")) + el("PatName", str(a, "patientName"))
                + el("PatSex", str(a, "sex")) + el("AmtSum", money(total(str(a, "admId"))))
                + items.append("</TarOCCateItems>") + "</GetBillInfo></ResultList>");
    }

    /** the fee categories of a visit, each with its lines as bare <TarOrdItem> elements */
    private static String feeCategories(Map<String, String> req) {
        JsonObject a = visit(req);
        StringBuilder sb = new StringBuilder("<ResultList>");
        for (Map.Entry<String, List<JsonObject>> cate : categories(str(a, "admId")).entrySet()) {
            sb.append("<TarCateItem>").append(el("cateItemId", cate.getKey()))
                    .append(el("cateItemDesc", str(cate.getValue().get(0), "cateItemDesc")))
                    .append(el("cateAmt", money(sum(cate.getValue())))).append(el("cateNote", ""));
            for (JsonObject f : cate.getValue()) {
                sb.append("<TarOrdItem>").append(el("ordItemId", str(f, "ordItemId"))).append(el("arcDesc", str(f, "arcDesc")))
                        .append(el("ordPrice", str(f, "ordPrice"))).append(el("ordQty", str(f, "ordQty")))
                        .append(el("ordAmt", money(amount(f)))).append(el("ordNote", "")).append("</TarOrdItem>");
            }
            sb.append("</TarCateItem>");
        }
        return HisSoap.ok(sb.append("</ResultList>").toString());
    }

    /** a trade number for paying what an unpaid visit owes; payFee must be that amount */
    private static String tradeNo(Map<String, String> req) {
        JsonObject a = visit(req);
        if (!"B".equals(str(a, "payFlag"))) {
            throw StandInServer.fail(400, "该就诊已缴费");
        }
        BigDecimal owed = total(str(a, "admId"));
        if (blank(req.get("payFee")) || new BigDecimal(req.get("payFee")).compareTo(owed) != 0) {
            throw StandInServer.fail(400, "缴费金额与应缴金额不符");
        }
        JsonObject trade = new JsonObject();
        trade.addProperty("HisTradeNo", "T" + StandInServer.store.newId());
        trade.addProperty("admId", str(a, "admId"));
        trade.addProperty("patientId", str(a, "patientId"));
        trade.addProperty("amount", money(owed));
        trade.addProperty("status", "N");
        StandInServer.store.insert("hisTrades", trade);
        return HisSoap.ok("<ResultList><SetTradeNo>" + el("ResultCode", "0") + el("ErrorMsg", "")
                + el("HisTradeNo", str(trade, "HisTradeNo")) + el("AdmId", str(a, "admId"))
                + el("PatientId", str(a, "patientId")) + el("HisTradeAmt", money(owed)) + "</SetTradeNo></ResultList>");
    }

    /** a visit's fee categories with their totals */
    private static String feeCategoryTotals(Map<String, String> req) {
        StringBuilder sb = new StringBuilder("<ResultList>");
        for (Map.Entry<String, List<JsonObject>> cate : categories(str(visit(req), "admId")).entrySet()) {
            sb.append("<TarCateItem>").append(el("cateItemId", cate.getKey()))
                    .append(el("cateItemDesc", str(cate.getValue().get(0), "cateItemDesc")))
                    .append(el("cateAmt", money(sum(cate.getValue())))).append(el("cateNote", "")).append("</TarCateItem>");
        }
        return HisSoap.ok(sb.append("</ResultList>").toString());
    }

    /** the lines of one fee category (cateItemId) of a visit */
    private static String feeLinesOfCategory(Map<String, String> req) {
        List<JsonObject> lines = categories(str(visit(req), "admId")).get(req.get("cateItemId"));
        if (lines == null) {
            throw StandInServer.fail(404, "未找到该费用类别");
        }
        StringBuilder sb = new StringBuilder("<ResultList>");
        for (JsonObject f : lines) {
            sb.append("<TarOrdItem>").append(el("ordItemId", str(f, "ordItemId"))).append(el("arcDesc", str(f, "arcDesc")))
                    .append(el("ordPrice", str(f, "ordPrice"))).append(el("ordQty", str(f, "ordQty")))
                    .append(el("ordAmt", money(amount(f)))).append(el("ordNote", "")).append("</TarOrdItem>");
        }
        return HisSoap.ok(sb.append("</ResultList>").toString());
    }

    /** the fee lines of the patient's visits (admId and dates when given), with the visit's doctor and date */
    private static String billItems(Map<String, String> req) {
        StringBuilder sb = new StringBuilder("<ResultList>");
        for (JsonObject a : patientVisits(req)) {
            String date = str(a, "admDate");
            if (!blank(req.get("admId")) && !req.get("admId").equals(str(a, "admId"))
                    || !blank(req.get("startDate")) && date.compareTo(req.get("startDate")) < 0
                    || !blank(req.get("endDate")) && date.compareTo(req.get("endDate")) > 0) {
                continue;
            }
            for (JsonObject f : StandInServer.store.where("hisFees", "admId", str(a, "admId"))) {
                sb.append("<BillOrdItem>").append(el("ordItemId", str(f, "ordItemId")))
                        .append(el("arcDesc", str(f, "cateItemDesc") + "(" + str(f, "arcDesc") + ")"))
                        .append(el("ordPrice", str(f, "ordPrice"))).append(el("ordQty", str(f, "ordQty")))
                        .append(el("ordAmt", money(amount(f)))).append(el("ordDoctor", str(a, "doctorName")))
                        .append(el("ordStartDate", date)).append(el("ordStartTime", "")).append(el("ordNote", ""))
                        .append("</BillOrdItem>");
            }
        }
        return HisSoap.ok(sb.append("</ResultList>").toString());
    }

    /** the guide desk's notes of the patient's visits (admId when given) */
    private static String guides(Map<String, String> req) {
        StringBuilder sb = new StringBuilder("<ResultList>");
        for (JsonObject a : patientVisits(req)) {
            if (!blank(req.get("admId")) && !req.get("admId").equals(str(a, "admId"))) {
                continue;
            }
            for (JsonObject g : StandInServer.store.where("hisGuides", "admId", str(a, "admId"))) {
                sb.append("<GuidInfo>").append(el("guidCat", str(g, "guidCat"))).append(el("recLocSite", str(g, "recLocSite")))
                        .append(el("recLoc", str(g, "recLoc"))).append("<GuidItemList>");
                g.getAsJsonArray("items").forEach(i -> sb.append("<GuidItem>").append(el("itemDesc", i.getAsString())).append("</GuidItem>"));
                sb.append("</GuidItemList></GuidInfo>");
            }
        }
        return HisSoap.ok(sb.append("</ResultList>").toString());
    }

    /** the satisfaction surveys of the patient's visits (admId when given), with the visit's date */
    private static String surveys(Map<String, String> req) {
        List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonObject a : patientVisits(req)) {
            if (blank(req.get("admId")) || req.get("admId").equals(str(a, "admId"))) {
                for (JsonObject s : StandInServer.store.where("hisSurveys", "admId", str(a, "admId"))) {
                    JsonObject row = s.deepCopy();
                    row.addProperty("admDate", str(a, "admDate"));
                    found.add(row);
                }
            }
        }
        return list(found, "SurObj");
    }

    /** stores the rating (1-5) and note for one surveyed person (surUser) of the patient's visit */
    private static String answerSurvey(Map<String, String> req) {
        JsonObject a = visit(req);
        for (JsonObject s : StandInServer.store.where("hisSurveys", "admId", str(a, "admId"))) {
            if (str(s, "surUser").equals(req.get("surUser"))) {
                float rate = blank(req.get("surClass")) ? 0 : Float.parseFloat(req.get("surClass"));
                if (rate < 1 || rate > 5) {
                    throw StandInServer.fail(400, "评分应在一到五星之间");
                }
                s.addProperty("surClass", req.get("surClass"));
                s.addProperty("surNote", req.get("surNote") == null ? "" : req.get("surNote"));
                return HisSoap.ok("");
            }
        }
        throw StandInServer.fail(404, "未找到评价对象");
    }

    /** whether the card (a patients row) is bound to the phone number (cardBindings) */
    static boolean bound(String phoneNo, JsonObject card) {
        return StandInServer.store.where("cardBindings", "phoneNo", phoneNo).stream()
                .anyMatch(b -> str(b, "patientCard").equals(str(card, "regNo")) && str(b, "hospitalId").equals(str(card, "hospitalId")));
    }

    /** the patient of a card at the hospital; the birth date is read from the ID number */
    private static String patientInfo(Map<String, String> req) {
        for (JsonObject p : StandInServer.store.where("patients", "regNo", req.get("patientCard"))) {
            if (str(p, "hospitalId").equals(hospitalId(req))) {
                if (!blank(req.get("idNo")) && !req.get("idNo").equalsIgnoreCase(str(p, "idNo"))) {
                    throw StandInServer.fail(400, "证件号码与就诊卡不符");
                }
                if (!blank(req.get("phoneNo")) && !bound(req.get("phoneNo"), p)) {
                    throw StandInServer.fail(403, "该就诊卡未绑定此手机号");
                }
                String id = str(p, "idNo");
                return HisSoap.ok("<ResultList><Patinfo>" + el("patientName", str(p, "name")) + el("sex", str(p, "sex"))
                        + el("patType", str(p, "patType")) + el("dob", dob(id)) + el("address", str(p, "address"))
                        + el("idNo", id) + el("patientCard", str(p, "regNo")) + el("patientId", str(p, "patientId"))
                        + el("balance", str(p, "balance")) + el("insuFlag", str(p, "insuFlag")) + "</Patinfo></ResultList>");
            }
        }
        throw StandInServer.fail(404, "就诊卡不存在");
    }

    /** the birth date (yyyy-MM-dd) in an 18-digit ID number, else "" */
    static String dob(String idNo) {
        return idNo.length() == 18 ? idNo.substring(6, 10) + "-" + idNo.substring(10, 12) + "-" + idNo.substring(12, 14) : "";
    }

    /** the hospital's pay modes */
    private static String payModes(Map<String, String> req) {
        StringBuilder sb = new StringBuilder("<ResultList>");
        for (JsonObject m : StandInServer.store.where("hisPayModes", "hospitalId", hospitalId(req))) {
            sb.append("<PayMode>");
            for (String f : new String[]{"payModeCode", "payModeDesc", "partnerId", "alikey", "publicKey", "privateKey", "returnUrl", "account"}) {
                sb.append(el(f, str(m, f)));
            }
            sb.append("</PayMode>");
        }
        return HisSoap.ok(sb.append("</ResultList>").toString());
    }

    /** the request's patient's visits at the request's hospital (by patientId or patientCard) */
    private static List<JsonObject> patientVisits(Map<String, String> req) {
        List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonObject a : StandInServer.store.where("hisAdms", "hospitalId", hospitalId(req))) {
            if (!blank(req.get("patientId")) && req.get("patientId").equals(str(a, "patientId"))
                    || !blank(req.get("patientCard")) && req.get("patientCard").equals(str(a, "patientCard"))) {
                found.add(a);
            }
        }
        return found;
    }

    /** the request's visit (admId) of the request's patient, or a failure */
    private static JsonObject visit(Map<String, String> req) {
        for (JsonObject a : patientVisits(req)) {
            if (str(a, "admId").equals(req.get("admId"))) {
                return a;
            }
        }
        throw StandInServer.fail(400, "未找到就诊记录");
    }

    /** a visit's fee lines grouped by category, in table order */
    private static Map<String, List<JsonObject>> categories(String admId) {
        Map<String, List<JsonObject>> cates = new LinkedHashMap<>();
        for (JsonObject f : StandInServer.store.where("hisFees", "admId", admId)) {
            cates.computeIfAbsent(str(f, "cateItemId"), k -> new java.util.ArrayList<>()).add(f);
        }
        return cates;
    }

    private static BigDecimal amount(JsonObject fee) {
        return new BigDecimal(str(fee, "ordPrice")).multiply(new BigDecimal(str(fee, "ordQty")));
    }

    private static BigDecimal sum(List<JsonObject> fees) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject f : fees) {
            sum = sum.add(amount(f));
        }
        return sum;
    }

    private static BigDecimal total(String admId) {
        return sum(StandInServer.store.where("hisFees", "admId", admId));
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** one element with its text escaped */
    static String el(String name, String value) {
        return "<" + name + ">" + value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</" + name + ">";
    }
}

// Stand-in backend (see StandInServer and HisSoap): the HIS RequestCodes of outpatient registration
// (galvoro hospital.outpatient / appointment / AppInfoActivity / GhOrderListActivity):
// 20203 the doctors of a department who work on schDate, 20204 a doctor's sessions from startDate
// to endDate, 20226 lock a number for paying it (Alipay), 20709 the patient's locks still to pay,
// 20205 register and pay by card (refused: nothing is paid, so no registration), 20208 reserve (appointment), 20206 the patient's registrations,
// 20209 the patient's appointments; 20108 the clinic cards (with dob) of an ID number at a hospital,
// 20113 the cards bound to a phone number, 20102 bind (requestAction B) or cancel a card for a phone number,
// 20112 cancel one, 20111 bind the card of the request's regIdNo and patientName, 20115 a new card (online, bound to the phone number that made it).
// 20207 refund a registration, 20210 cancel an appointment (the row keeps status C and frees its number);
// 20212 / 20213 / 20214 a phone number's favourite doctors (favDoctors: phoneNo, hospitalId, doctorCode).
// cardBindings (made here: phoneNo, idNo, patientCard, patientId, patientName, hospitalId).
// Tables (stubs/standin/data): patients (StartRoutes': a card is regNo, with patientId, name, idNo, sex),
// hisDoctors (hospitalId, departmentCode, doctorCode, name, title,
// note); hisSchedules (one weekly session of a doctor: weekDays "1".."7" = Monday..Sunday, sessionCode,
// sessionName, fees, quota = numbers a day); hisRegisters (made here: kind L lock / R registration /
// Y appointment, scheduleCode "<doctorCode>_<yyyy-MM-dd>_<sessionCode>", patient, fee, time).
// A session's free numbers are its quota less the live rows on it; a lock left unpaid 10 minutes lapses.
package standin;

import static standin.MiverelSoap.el;
import static standin.Store.str;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class RegisterSoap {

    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    private static final long LOCK_MILLIS = 10 * 60 * 1000L;

    private RegisterSoap() {
    }

    static void register() {
        HisSoap.code("20203", RegisterSoap::doctors);
        HisSoap.code("20204", RegisterSoap::schedules);
        HisSoap.code("20226", req -> take(req, "L"));
        HisSoap.code("20709", RegisterSoap::locks);
        HisSoap.code("20205", req -> take(req, "R"));
        HisSoap.code("20208", req -> take(req, "Y"));
        HisSoap.code("20206", req -> records(req, "R"));
        HisSoap.code("20209", req -> records(req, "Y"));
        HisSoap.code("20108", RegisterSoap::cards);
        HisSoap.code("20113", RegisterSoap::boundCards);
        HisSoap.code("20102", RegisterSoap::bindOrCancel);
        HisSoap.code("20112", req -> unbind(req.get("phoneNo"), req.get("patientCard")));
        HisSoap.code("20111", RegisterSoap::addRegisterPatient);
        HisSoap.code("20115", RegisterSoap::createCard);
        HisSoap.code("20207", req -> withdraw(req, "R", req.get("registerId")));
        HisSoap.code("20210", req -> withdraw(req, "Y", req.get("appId")));
        HisSoap.code("20212", RegisterSoap::saveFavourite);
        HisSoap.code("20213", RegisterSoap::favourites);
        HisSoap.code("20214", RegisterSoap::deleteFavourite);
    }

    private static Store db() {
        return StandInServer.store;
    }

    /** the doctors of the department with a session on schDate */
    private static String doctors(Map<String, String> req) throws Exception {
        String hospital = MiverelSoap.hospitalId(req);
        StringBuilder sb = new StringBuilder("<ResultList>");
        for (JsonObject d : db().where("hisDoctors", "hospitalId", hospital)) {
            if (str(d, "departmentCode").equals(req.get("departmentCode")) && !sessions(d, req.get("schDate")).isEmpty()) {
                sb.append("<Doctor>");
                for (String f : new String[]{"doctorName", "doctorCode", "doctorTitle", "departmentCode", "doctorNote", "doctorPicUrl", "doctorRemark"}) {
                    sb.append(el(f, str(d, f)));
                }
                sb.append(el("departmentName", departmentName(hospital, str(d, "departmentCode")))).append("<scheduleList>");
                for (JsonObject s : sessions(d, req.get("schDate"))) {
                    sb.append(schedule(d, s, req.get("schDate")));
                }
                sb.append("</scheduleList></Doctor>");
            }
        }
        return HisSoap.ok(sb.append("</ResultList>").toString());
    }

    /** one doctor's sessions on each day from startDate to endDate */
    private static String schedules(Map<String, String> req) throws Exception {
        JsonObject d = doctor(MiverelSoap.hospitalId(req), req.get("doctorCode"));
        StringBuilder sb = new StringBuilder("<ResultList>");
        Calendar day = blank(req.get("startDate")) ? Calendar.getInstance() : day(req.get("startDate"));
        Calendar end = (Calendar) day.clone();
        end.add(Calendar.DATE, 6); // 不给结束日期: 一周
        for (end = blank(req.get("endDate")) ? end : day(req.get("endDate")); !day.after(end); day.add(Calendar.DATE, 1)) {
            for (JsonObject s : sessions(d, format(day))) {
                sb.append(schedule(d, s, format(day)));
            }
        }
        return HisSoap.ok(sb.append("</ResultList>").toString());
    }

    /** a lock (L), registration (R) or appointment (Y) of a number of the request's session */
    private static String take(Map<String, String> req, String kind) throws Exception {
        String[] code = req.getOrDefault("scheduleCode", "").split("_");
        JsonObject d = code.length == 3 ? doctor(MiverelSoap.hospitalId(req), code[0]) : null;
        JsonObject s = d == null ? null : session(d, code);
        if (s == null) {
            throw StandInServer.fail(400, "排班不存在");
        }
        if (blank(req.get("patientId")) && blank(req.get("patientCard"))) {
            throw StandInServer.fail(400, "请选择就诊人");
        }
        BigDecimal fee = fee(s);
        if ("R".equals(kind) && (blank(req.get("payFee")) || new BigDecimal(req.get("payFee")).compareTo(fee) != 0)) {
            throw StandInServer.fail(400, "缴费金额与挂号费不符");
        }
        if ("R".equals(kind)) { // nothing charges the card here: the payment fails, the registration stays unpaid
            throw StandInServer.fail(400, "就诊卡扣费未成功，挂号未缴费");
        }
        JsonObject row;
        synchronized (db()) {
            if (free(req.get("scheduleCode"), s) <= 0) {
                throw StandInServer.fail(400, "该时段号源已满");
            }
            row = new JsonObject();
            row.addProperty("kind", kind);
            row.addProperty("hospitalId", MiverelSoap.hospitalId(req));
            row.addProperty("scheduleCode", req.get("scheduleCode"));
            row.addProperty("patientId", req.getOrDefault("patientId", ""));
            row.addProperty("patientCard", req.getOrDefault("patientCard", ""));
            row.addProperty("phoneNo", req.getOrDefault("phoneNo", ""));
            row.addProperty("fee", money(fee));
            row.addProperty("time", System.currentTimeMillis());
            row.addProperty("seqCode", String.valueOf(taken(req.get("scheduleCode")).size() + 1));
            row.addProperty("tradeNo", kind + db().newId());
            db().insert("hisRegisters", row);
        }
        if ("L".equals(kind)) {
            return HisSoap.ok("<ResultList><lockOrder>" + el("tradeNo", str(row, "tradeNo")) + el("regDate", code[1])
                    + el("regFee", str(row, "fee")) + el("patientId", str(row, "patientId")) + el("phoneNo", str(row, "phoneNo"))
                    + "</lockOrder></ResultList>");
        }
        return HisSoap.ok("<ResultList>" + record(row) + "</ResultList>");
    }

    /** the cards at the hospital of the request's ID number (and name, when given), less those already bound to the request's phone number (20113 lists them) */
    private static String cards(Map<String, String> req) {
        if (blank(req.get("idNo"))) {
            throw StandInServer.fail(400, "请输入身份证号");
        }
        StringBuilder sb = new StringBuilder("<ResultList>");
        for (JsonObject p : db().where("patients", "hospitalId", MiverelSoap.hospitalId(req))) {
            if (str(p, "idNo").equalsIgnoreCase(req.get("idNo"))
                    && (blank(req.get("patientName")) || str(p, "name").equals(req.get("patientName")))
                    && !MiverelSoap.bound(req.get("phoneNo"), p)) {
                sb.append("<Patinfo>").append(el("patientName", str(p, "name"))).append(el("patientCard", str(p, "regNo")))
                        .append(el("patientRegNo", str(p, "regNo"))).append(el("patientId", str(p, "patientId")))
                        .append(el("idNo", str(p, "idNo"))).append(el("sex", str(p, "sex"))).append(el("dob", MiverelSoap.dob(str(p, "idNo"))))
                        .append(el("phoneNo", req.getOrDefault("phoneNo", ""))).append(el("hospitalId", str(p, "hospitalId")))
                        .append("</Patinfo>");
            }
        }
        return HisSoap.ok(sb.append("</ResultList>").toString());
    }

    /** the patient's live locks: 10 minutes to pay, RemaindTime = minutes gone */
    private static String locks(Map<String, String> req) throws Exception {
        StringBuilder sb = new StringBuilder("<ResultList>");
        for (JsonObject r : mine(req, "L")) {
            String[] code = str(r, "scheduleCode").split("_");
            JsonObject d = doctor(str(r, "hospitalId"), code[0]);
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(Store.num(r, "time"));
            sb.append("<LockOrder>").append(el("HISTradeNo", str(r, "tradeNo")))
                    .append(el("admDept", departmentName(str(r, "hospitalId"), str(d, "departmentCode"))))
                    .append(el("admDate", code[1])).append(el("doctorName", str(d, "doctorName")))
                    .append(el("doctorSessType", str(session(d, code), "doctorSessType")))
                    .append(el("Fee", str(r, "fee"))).append(el("regFee", str(r, "fee"))).append(el("LockQueueNo", str(r, "seqCode")))
                    .append(el("RemaindTime", String.valueOf((System.currentTimeMillis() - Store.num(r, "time")) / 60000)))
                    .append(el("ScheduleItemCode", str(r, "scheduleCode")))
                    .append(el("UpdateDate", time.substring(0, 10))).append(el("UpdateTime", time.substring(11)))
                    .append("</LockOrder>");
        }
        return HisSoap.ok(sb.append("</ResultList>").toString());
    }

    /** the patient's registrations (R) or appointments (Y), optionally within startDate..endDate */
    private static String records(Map<String, String> req, String kind) throws Exception {
        StringBuilder sb = new StringBuilder("<ResultList>");
        for (JsonObject r : mine(req, kind)) {
            String date = str(r, "scheduleCode").split("_")[1];
            if (!blank(req.get("startDate")) && date.compareTo(req.get("startDate")) < 0
                    || !blank(req.get("endDate")) && date.compareTo(req.get("endDate")) > 0) {
                continue;
            }
            sb.append(record(r));
        }
        return HisSoap.ok(sb.append("</ResultList>").toString());
    }

    private static String record(JsonObject r) throws Exception {
        String[] code = str(r, "scheduleCode").split("_");
        JsonObject d = doctor(str(r, "hospitalId"), code[0]);
        JsonObject s = session(d, code);
        boolean reg = "R".equals(str(r, "kind"));
        return "<OPRegisterInfo>" + el(reg ? "registerId" : "appId", str(r, "tradeNo")) + el("patientId", str(r, "patientId"))
                + el("departmentName", departmentName(str(r, "hospitalId"), str(d, "departmentCode")))
                + el("doctorName", str(d, "doctorName")) + el("doctorTitle", str(d, "doctorTitle"))
                + el("doctorSessType", str(s, "doctorSessType")) + el("sessionName", str(s, "sessionName"))
                + el("admitDate", code[1]) + el("admitTimeRange", str(s, "timeRange")) + el("feeSum", str(r, "fee"))
                + el("seqCode", str(r, "seqCode")) + (reg ? el("stateCode", withdrawn(r) ? "C" : "A")
                + el("registerState", withdrawn(r) ? "已退号" : "未就诊")
                : el("appStatusCode", withdrawn(r) ? "C" : "I") + el("appStatus", withdrawn(r) ? "已取消" : "已预约")) + "</OPRegisterInfo>";
    }

    /** the request's patient's live rows of a kind at the request's hospital */
    private static List<JsonObject> mine(Map<String, String> req, String kind) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : live()) {
            if (str(r, "kind").equals(kind) && str(r, "hospitalId").equals(MiverelSoap.hospitalId(req))
                    && (!blank(req.get("patientId")) && req.get("patientId").equals(str(r, "patientId"))
                    || !blank(req.get("patientCard")) && req.get("patientCard").equals(str(r, "patientCard")))) {
                found.add(r);
            }
        }
        return found;
    }

    /** the rows that hold a number: all but lapsed locks */
    private static List<JsonObject> live() {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : db().table("hisRegisters")) {
            if (!"L".equals(str(r, "kind")) || System.currentTimeMillis() - Store.num(r, "time") < LOCK_MILLIS) {
                rows.add(r);
            }
        }
        return rows;
    }

    private static List<JsonObject> taken(String scheduleCode) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : live()) {
            if (str(r, "scheduleCode").equals(scheduleCode) && !withdrawn(r)) {
                rows.add(r);
            }
        }
        return rows;
    }

    private static long free(String scheduleCode, JsonObject session) {
        return Store.num(session, "quota") - taken(scheduleCode).size();
    }

    private static String schedule(JsonObject d, JsonObject s, String date) throws Exception {
        String code = str(d, "doctorCode") + "_" + date + "_" + str(s, "sessionCode");
        String free = String.valueOf(Math.max(0, free(code, s)));
        StringBuilder sb = new StringBuilder("<Schedule>").append(el("scheduleCode", code)).append(el("scheduleDate", date))
                .append(el("weekDay", WEEK[day(date).get(Calendar.DAY_OF_WEEK) - 1]))
                .append(el("departmentCode", str(d, "departmentCode")))
                .append(el("departmentName", departmentName(str(d, "hospitalId"), str(d, "departmentCode"))))
                .append(el("doctorName", str(d, "doctorName"))).append(el("doctorTitle", str(d, "doctorTitle")))
                .append(el("availableNum", free)).append(el("availableAppNum", free)).append(el("feeSum", money(fee(s))));
        for (String f : new String[]{"sessionName", "doctorSessType", "regFee", "checkFee", "otherFee"}) {
            sb.append(el(f, str(s, f)));
        }
        return sb.append("</Schedule>").toString();
    }

    /** the doctor's sessions on a date (yyyy-MM-dd) */
    private static List<JsonObject> sessions(JsonObject doctor, String date) throws Exception {
        List<JsonObject> found = new ArrayList<>();
        if (blank(date)) {
            return found;
        }
        int dow = (day(date).get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1; // 1 = 星期一 … 7 = 星期日
        for (JsonObject s : db().where("hisSchedules", "doctorCode", str(doctor, "doctorCode"))) {
            if (str(s, "hospitalId").equals(str(doctor, "hospitalId")) && str(s, "weekDays").contains(String.valueOf(dow))) {
                found.add(s);
            }
        }
        return found;
    }

    /** the session of a schedule code split in doctorCode, date, sessionCode (null when there is none) */
    private static JsonObject session(JsonObject doctor, String[] code) throws Exception {
        JsonObject s = null;
        for (JsonObject one : sessions(doctor, code[1])) {
            s = str(one, "sessionCode").equals(code[2]) ? one : s;
        }
        return s;
    }

    private static JsonObject doctor(String hospitalId, String doctorCode) {
        for (JsonObject d : db().where("hisDoctors", "doctorCode", doctorCode)) {
            if (str(d, "hospitalId").equals(hospitalId)) {
                return d;
            }
        }
        throw StandInServer.fail(400, "医生不存在");
    }

    private static String departmentName(String hospitalId, String code) {
        for (JsonObject d : db().where("hisDepartments", "departmentCode", code)) {
            if (str(d, "hospitalId").equals(hospitalId)) {
                return str(d, "departmentName");
            }
        }
        return "";
    }

    private static BigDecimal fee(JsonObject s) {
        return new BigDecimal(str(s, "regFee")).add(new BigDecimal(str(s, "checkFee"))).add(new BigDecimal(str(s, "otherFee")));
    }

    private static Calendar day(String date) throws Exception {
        Calendar c = Calendar.getInstance();
        c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(date));
        return c;
    }

    private static String format(Calendar c) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(c.getTime());
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** the cards bound to the account's phone number */
    private static String boundCards(Map<String, String> req) {
        StringBuilder sb = new StringBuilder("<ResultList>");
        for (JsonObject b : db().where("cardBindings", "phoneNo", req.get("phoneNo"))) {
            sb.append("<RegisterPatient>");
            for (String f : new String[]{"patientId", "phoneNo", "patientCard", "patientName", "idNo"}) {
                sb.append(el(f, str(b, f)));
            }
            sb.append(el("patientRegNo", str(b, "patientCard"))).append("</RegisterPatient>");
        }
        return HisSoap.ok(sb.append("</ResultList>").toString());
    }

    /** B binds a card of the hospital (once per phone number); any other action cancels it */
    private static String bindOrCancel(Map<String, String> req) {
        if (!"B".equals(req.get("requestAction"))) {
            return unbind(req.get("phoneNo"), req.get("patientCard"));
        }
        JsonObject card = null;
        for (JsonObject p : db().where("patients", "regNo", req.get("patientCard"))) {
            card = str(p, "hospitalId").equals(MiverelSoap.hospitalId(req)) ? p : card;
        }
        return bind(req, card);
    }

    /** binds an existing card (any hospital: the request names none) when regIdNo and patientName are the card's */
    private static String addRegisterPatient(Map<String, String> req) {
        return bind(req, db().find("patients", "regNo", req.get("patientCard")));
    }

    /** binds the card to the request's phone number once its owner's ID number (regIdNo, else idNo) and name match */
    private static String bind(Map<String, String> req, JsonObject card) {
        if (card == null || blank(req.get("phoneNo"))) {
            return HisSoap.fail("就诊卡不存在");
        }
        String idNo = blank(req.get("regIdNo")) ? req.get("idNo") : req.get("regIdNo");
        if (!str(card, "idNo").equalsIgnoreCase(idNo) || !str(card, "name").equals(req.get("patientName"))) {
            return HisSoap.fail("身份证号或姓名与就诊卡不符");
        }
        synchronized (db()) {
            for (JsonObject b : db().where("cardBindings", "phoneNo", req.get("phoneNo"))) {
                if (str(b, "patientCard").equals(str(card, "regNo"))) {
                    return HisSoap.fail("该就诊卡已绑定");
                }
            }
            bindRow(req.get("phoneNo"), card);
        }
        return HisSoap.ok("");
    }

    /** stores the row of cardBindings that binds the card to the phone number */
    private static void bindRow(String phoneNo, JsonObject card) {
        JsonObject b = new JsonObject();
        b.addProperty("phoneNo", phoneNo);
        b.addProperty("idNo", str(card, "idNo"));
        b.addProperty("patientCard", str(card, "regNo"));
        b.addProperty("patientId", str(card, "patientId"));
        b.addProperty("patientName", str(card, "name"));
        b.addProperty("hospitalId", str(card, "hospitalId"));
        db().insert("cardBindings", b);
    }

    /** 在线建卡: a new card (next registration number of the hospital) for a person who has none there, bound to the request's phone number */
    private static String createCard(Map<String, String> req) {
        String hospital = MiverelSoap.hospitalId(req);
        if (hospital.isEmpty() || blank(req.get("idNo")) || blank(req.get("patientName"))) {
            return HisSoap.fail("请提供医院、身份证号和姓名");
        }
        synchronized (db()) {
            long last = 0;
            for (JsonObject p : db().where("patients", "hospitalId", hospital)) {
                if (str(p, "idNo").equalsIgnoreCase(req.get("idNo"))) {
                    return HisSoap.fail("该患者在本院已有就诊卡：" + str(p, "regNo"));
                }
                last = Math.max(last, Long.parseLong(str(p, "regNo")));
            }
            JsonObject p = new JsonObject();
            p.addProperty("hospitalId", hospital);
            p.addProperty("regNo", String.format(Locale.ROOT, "%010d", last + 1));
            p.addProperty("name", req.get("patientName"));
            p.addProperty("patientId", "P" + db().newId());
            p.addProperty("idNo", req.get("idNo").toUpperCase(Locale.ROOT));
            String id = req.get("idNo");
            p.addProperty("sex", id.length() == 18 ? (id.charAt(16) - '0') % 2 == 1 ? "男" : "女" : "");
            p.addProperty("address", req.getOrDefault("address", ""));
            db().insert("patients", p);
            bindRow(req.get("phoneNo"), p); // 在线建的卡属于建卡的手机号
        }
        return HisSoap.ok("");
    }

    /** 退号 (R, registerId) or 取消预约 (Y, appId) of the request's patient: only a live one, once */
    private static String withdraw(Map<String, String> req, String kind, String tradeNo) {
        synchronized (db()) {
            for (JsonObject r : mine(req, kind)) {
                if (str(r, "tradeNo").equals(tradeNo)) {
                    if (withdrawn(r)) {
                        return HisSoap.fail("R".equals(kind) ? "该号已退，不能重复退号" : "该预约已取消");
                    }
                    r.addProperty("status", "C");
                    return HisSoap.ok("");
                }
            }
        }
        return HisSoap.fail("R".equals(kind) ? "未找到挂号记录" : "未找到预约记录");
    }

    private static boolean withdrawn(JsonObject r) {
        return "C".equals(str(r, "status"));
    }

    /** 收藏医生 (once) */
    private static String saveFavourite(Map<String, String> req) {
        JsonObject d = doctor(MiverelSoap.hospitalId(req), req.get("doctorCode"));
        synchronized (db()) {
            if (favourite(req) != null) {
                return HisSoap.fail("已收藏该医生");
            }
            JsonObject f = new JsonObject();
            f.addProperty("phoneNo", req.getOrDefault("phoneNo", ""));
            f.addProperty("hospitalId", str(d, "hospitalId"));
            f.addProperty("doctorCode", str(d, "doctorCode"));
            db().insert("favDoctors", f);
        }
        return HisSoap.ok("");
    }

    private static String deleteFavourite(Map<String, String> req) {
        synchronized (db()) {
            JsonObject f = favourite(req);
            if (f == null) {
                return HisSoap.fail("未收藏该医生");
            }
            db().table("favDoctors").remove(f);
        }
        return HisSoap.ok("");
    }

    /** the phone number's favourite doctors at the hospital, with their sessions today */
    private static String favourites(Map<String, String> req) throws Exception {
        StringBuilder sb = new StringBuilder("<ResultList>");
        for (JsonObject f : db().where("favDoctors", "phoneNo", req.get("phoneNo"))) {
            if (str(f, "hospitalId").equals(MiverelSoap.hospitalId(req))) {
                JsonObject d = doctor(str(f, "hospitalId"), str(f, "doctorCode"));
                sb.append("<Doctor>");
                for (String k : new String[]{"doctorName", "doctorCode", "doctorTitle", "departmentCode", "doctorNote", "doctorPicUrl", "doctorRemark"}) {
                    sb.append(el(k, str(d, k)));
                }
                sb.append(el("departmentName", departmentName(str(d, "hospitalId"), str(d, "departmentCode")))).append(el("isFav", "1"))
                        .append("<scheduleList>");
                String today = format(Calendar.getInstance());
                for (JsonObject s : sessions(d, today)) {
                    sb.append(schedule(d, s, today));
                }
                sb.append("</scheduleList></Doctor>");
            }
        }
        return HisSoap.ok(sb.append("</ResultList>").toString());
    }

    private static JsonObject favourite(Map<String, String> req) {
        for (JsonObject f : db().where("favDoctors", "phoneNo", req.get("phoneNo"))) {
            if (str(f, "hospitalId").equals(MiverelSoap.hospitalId(req)) && str(f, "doctorCode").equals(req.get("doctorCode"))) {
                return f;
            }
        }
        return null;
    }

    private static String unbind(String phoneNo, String patientCard) {
        synchronized (db()) {
            boolean gone = db().table("cardBindings").removeIf(b -> str(b, "phoneNo").equals(phoneNo) && str(b, "patientCard").equals(patientCard));
            return gone ? HisSoap.ok("") : HisSoap.fail("未绑定该就诊卡");
        }
    }
}

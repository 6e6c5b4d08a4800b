// Stand-in backend (see StandInServer): health records — the sync of the local health
// archive (change records {f,t,c,j} kept per account with a version number) and blood pressure /
// heart rate readings of the health file.
// Tables: recordLog (account userId, version, record; the archive's first state, version 1, comes from users and family: each one's user, record, health info and insurance rows), csmHealingTypes, hisReports (dcId, dcFlag ris/lis/med/exa/ftp/physical, data), uploads,
// bloodPressures (healthPressureId, userId, measurDate, measurHour, measurMinute, highPressure, lowPressure,
// heartRate, createTime; the home tab reads the latest one; lists and charts give measurTime "HH:mm"), heartRates
// (heart rate alone: userId, measurDate, measurHour, heartRate); readings saved here get abnormalDesc from their value.
// healthDossiers (the dossier folder; departments from deptDicts; a hospital's visit has healthFileDcs, its reports, and healingDoctor), healthCards (electronic health cards; the phone
// must be in validatedPhones, which the SMS check fills), steps (a day's steps), informedConsents (a hospital's consents
// waiting to be signed; signed ones move to signedConsents); the health tab's records lock with recordPasswords (TabRoutes).
package standin;

import static standin.StandInServer.ok;
import static standin.StandInServer.route;
import static standin.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class HealthRecordRoutes {

    private HealthRecordRoutes() {
    }

    static void register() {
        // 本地病历库同步
        route("GET", "/medicalRecordApi/rest/record/init/{userId}/{version}", c -> init(c.param("userId")));
        route("GET", "/medicalRecordApi/rest/record/update/{userId}/{version}", c -> changesSince(c.param("userId"), num(c.param("version")), null));
        route("POST", "/medicalRecordApi/rest/record/submit/{userId}/{version}", c -> submit(c.param("userId"), num(c.param("version")), c.json()));
        route("POST", "/medicalRecordApi/rest/record/submitPassword/{userId}/{version}", c -> submit(c.param("userId"), num(c.param("version")), c.json()));
        // 医院就诊记录的诊断 (csmHealingTypes: userId, csmHealingId, healingTypeDesc)
        route("GET", "/appApi/rest/healthyFiles/listHealingTypes/{userId}", c -> db().where("csmHealingTypes", "userId", c.param("userId")));
        // 健康档案里选家庭成员 (本人在前)
        route("GET", "/mhealthApi/rest/healthyFiles/familyList/{userId}", c -> familyWithReadings(c.param("userId")));
        // 健康档案首页: 各项最新一条与病历、体检份数
        route("GET", "/mhealthApi/rest/healthFile/get/{userId}", c -> dashboard(c.param("userId")));
        // 附件上传 (multipart; uploads: businessId, businessType, uploadAttachmentName, uploadAttachmentUrl, fileUrl, content 文件内容 base64)
        route("POST", "/mhealthApi/rest/attachment/upload", c -> upload(c.param("businessId"), c.param("businessType"), c));
        // 旧的上传接口: BLHMI=msave 存文件 (业务在 uploadAttachmentDto.uploadAttachment.businessId/businessType 字段), mdel 删文件; 答的 JSON 包在括号里
        route("POST", "/mupload/muploadCtrl.htm", c -> mupload(c));
        route("POST", "/mhealthApi/mupload/muploadCtrl.htm", c -> mupload(c));
        // 上传的文件 (uploadAttachmentUrl 指向这里), 也在程序在它前面拼的文件主机下: 病历照片 …/web/ (healthrecord.CommonUtils.getUrl), 头像、对话、病程图片 …/uploadfile/、…/api/uploadfile/
        for (String prefix : new String[]{"", "/web", "/uploadfile", "/api/uploadfile"}) {
            route("GET", prefix + "/upload/{type}/{id}/{name}", c -> uploaded(c.param("id"), c.param("name")));
        }
        // 病历密码找回: 短信验证码
        route("GET", "/jklApi/rest/user/sendsms/{phone}/{type}", c -> sendCode(c.param("phone")));
        route("GET", "/jklApi/rest/user/userCodeTest/{phone}/{code}", c -> testCode(c.param("phone"), c.param("code")));
        // 健康日记: 按天汇总血压、体重、血糖
        route("GET", "/mhealthApi/rest/healthyFiles/listHealthyJournal/{userId}/{pageNo}/{pageSize}",
                c -> journal(c.param("userId"), (int) num(c.param("pageNo")), (int) num(c.param("pageSize"))));
        // 体重 (weights: healthWeightId, userId, height, weight, measurDate, createTime)
        route("POST", "/mhealthApi/rest/healthFile/saveWeight", c -> saveWeight(c.json().getAsJsonObject("weight")));
        route("GET", "/mhealthApi/rest/healthFile/bmiRecent/{userId}/{date}", c -> weights(c.param("userId"), null, c.param("date").matches("\\d{4}-\\d{2}-\\d{2}") ? c.param("date") : null));
        route("POST", "/mhealthApi/rest/healthFile/bmiByTime", c -> weights(c.param("userId"), c.param("startTime"), c.param("endTime")));
        // 血糖 (glycemias: healthGlycemiaId, userId, glycemiaConcentration, measurDate, measurNode, measureNodeDesc, createTime)
        route("POST", "/mhealthApi/rest/healthFile/saveGlycemia", c -> saveGlycemias(c.body));
        route("GET", "/mhealthApi/rest/healthFile/glycemia/{userId}/{date}", c -> dayGlycemias(c.param("userId"), c.param("date")));
        route("POST", "/mhealthApi/rest/healthFile/glycemiaByTime", c -> glycemiasByDay(c.param("userId"), c.param("startTime"), c.param("endTime")));
        // 医院报告 (hisReports: dcId, dcFlag ris/lis/med/exa/ftp, userId, data 报告内容)
        route("GET", "/mhealthApi/rest/healthyFiles/getRisInfo/{dcId}", c -> report("ris", c.param("dcId")));
        route("GET", "/mhealthApi/rest/healthyFiles/getLisInfo/{dcId}", c -> report("lis", c.param("dcId")));
        route("GET", "/jklApi/rest/diseaseCourse/listHisMedicineInfo/{dcId}", c -> report("med", c.param("dcId")));
        route("GET", "/mhealthApi/rest/healthyFiles/getExaInfo/{dcId}", c -> report("exa", c.param("dcId")));
        route("GET", "/mhealthApi/rest/healthyFiles/getEmrInfo/{dcId}", c -> report("emr", c.param("dcId")));
        route("GET", "/jklApi/rest/healthyFiles/getRisInfo/{dcId}", c -> report("ris", c.param("dcId"))); // 病历夹详情里的检查单
        route("GET", "/jklApi/rest/diseaseCourse/listFtpAttachments/{dcId}/{hospitalId}", c -> report("ftp", c.param("dcId")));
        // 医院的一次就诊 (healthDossiers 中 csmHealingId 或 healthDossierId 为 id 的): 就诊类型与医生, 报告 (healthFileDcs) 分页
        route("GET", "/jklApi/rest/healthyFiles/getCsmHealingDetail/{id}", c -> healingDetail(csmVisit(c.param("id"))));
        route("GET", "/mhealthApi/rest/healthyFiles/csmDossierInfo/{id}", c -> csmDcs(csmVisit(c.param("id")), (int) num(c.param("pageNo")), (int) num(c.param("pageSize"))));
        // 医院体检: 总检医生与报告列表 (dcId 为 csmHealingId)
        route("GET", "/mhealthApi/rest/healthyFiles/getPhysicalInfo/{csmHealingId}", c -> report("physical", c.param("csmHealingId")));
        // 血压心率
        route("POST", "/mhealthApi/rest/healthFile/saveBpHr", c -> saveBpHr(c.json()));
        route("POST", "/mhealthApi/rest/healthFile/saveBloodPressure", c -> saveBloodPressure(c.json().getAsJsonObject("bloodPressure")));
        route("POST", "/mhealthApi/rest/healthyFiles/deleteOrUpdateRecord", c -> deleteOrUpdateBp(c.json()));
        route("POST", "/mhealthApi/rest/healthyFiles/getPressureAndRateByTime", c -> bpByDay(c.param("userId"), c.param("startTime"), c.param("endTime")));
        route("GET", "/mhealthApi/rest/healthyFiles/getPressureRateLineChartData/{userId}/{start}/{end}", c -> bpChart(c.param("userId"), c.param("start"), c.param("end")));
        // 血压详情: 最近一次, 或某天 (measurTime "HH:mm" 时为那一次) 的最后一次, 带等级 (1-6)、表盘角度与解读
        route("GET", "/mhealthApi/rest/healthyFiles/getLatestPressureRateRecord/{userId}", c -> bpRecord(c.param("userId"), null, null));
        route("GET", "/mhealthApi/rest/healthyFiles/getPressureRateRecord/{userId}/{date}", c -> bpRecord(c.param("userId"), c.param("date"), c.param("measurTime")));
        // 病历夹、体检报告 (服务器上的): 家庭成员各一组
        route("GET", "/mhealthApi/rest/dossier/list/{userId}", c -> byMember(c.param("userId"), "healthDossiers", "dossierInfo"));
        route("GET", "/mhealthApi/rest/physical/list/{userId}", c -> byMember(c.param("userId"), "healthPhysicals", "physicalInfo"));
        route("GET", "/mhealthApi/rest/dossier/listOfOne/{userId}", c -> ofOne(c.param("userId"), "healthDossiers"));
        route("GET", "/mhealthApi/rest/physical/listOfOne/{userId}", c -> ofOne(c.param("userId"), "healthPhysicals"));
        route("GET", "/mhealthApi/rest/dossier/delete/{id}", c -> remove("healthDossiers", dossier(c.param("id"))));
        route("GET", "/mhealthApi/rest/physical/delete/{id}", c -> remove("healthPhysicals", physical(c.param("id"))));
        // 病历夹一份病历改就诊信息 (healthDossier)
        route("POST", "/mhealthApi/rest/dossier/update", c -> updateDossier(c.json().getAsJsonObject("healthDossier")));
        // 健康评估列表 (assessments), 分页
        route("GET", "/mhealthApi/rest/evalute/disease/{pageNo}/{pageSize}", c -> page(db().table("assessments"), (int) num(c.param("pageNo")), (int) num(c.param("pageSize"))));
        // 心率 (heartRates: userId, measurDate, measurHour, heartRate; 血压心率里的心率也算)
        route("POST", "/mhealthApi/rest/healthFile/saveRate", c -> saveRate(c.json().getAsJsonObject("rate")));
        route("GET", "/mhealthApi/rest/healthFile/rateRecent/{userId}/{date}", c -> rates(c.param("userId"), null, c.param("date"), 10));
        route("POST", "/mhealthApi/rest/healthFile/rateByTime", c -> rates(c.param("userId"), c.param("startTime"), c.param("endTime"), Integer.MAX_VALUE));
        // 病历夹的一份病历 (csmHealingId 不用), 病情诊断
        route("GET", "/mhealthApi/rest/dossier/detail/{dossierId}/{csmHealingId}", c -> dossierDetail(c.param("dossierId")));
        route("GET", "/mhealthApi/rest/dossier/detail/{dossierId}", c -> dossierDetail(c.param("dossierId"))); // csmHealingId 为空
        route("GET", "/mhealthApi/rest/dossier/updateDiag/{id}", c -> updateDiag(c.param("id"), c.param("diag")));
        route("POST", "/mhealthApi/rest/dossier/save", c -> saveDossier(c.json().getAsJsonObject("healthDossier")));
        // 病历的基本病情 (symptom); 病历资料: 一类 (fileType) 照片为一条附件 (attachments, 照片为 fileUuid 下的 uploads), 删一条连同照片
        route("GET", "/mhealthApi/rest/dossier/updateChief/{id}", c -> updateChief(c.param("id"), c.param("chief")));
        route("POST", "/mhealthApi/rest/dossier/saveMrb", c -> saveMrb(c.json().getAsJsonObject("dossierAttachment")));
        route("GET", "/mhealthApi/rest/healthyFiles/batchDelDossierImgsAccordingToFileType/{id}", c -> removeMrb(c.param("id")));
        // 添加病历夹时选科室: 一级科室 (deptDicts 中 id 即 departmentId 的)
        route("GET", "/mhealth/dhccApi/consultation/department", c -> topDepartments());
        // 电子健康卡注册: 手机号先经短信验证 (validatedPhones), 卡存到账户下 (healthCards: userId, ehcId, name)
        route("POST", "/jklApi/rest/unionPayHealthCard/regqueryHealthCard", c -> registerHealthCard(c.json()));
        // 服务器上的一份体检报告与其修改 (healthPhysicals; remarks 即 generalExaminationSuggestion, 照片为 fileUuid 下的 uploads)
        route("POST", "/mhealthApi/rest/physical/save", c -> savePhysical(c.json().getAsJsonObject("physical")));
        route("GET", "/mhealthApi/rest/physical/desc/{id}", c -> physicalDesc(c.param("id")));
        route("POST", "/mhealthApi/rest/physical/update/{id}", c -> updatePhysical(c.param("id"), c.json()));
        route("GET", "/mhealthApi/rest/physical/uploadFile/{id}", c -> linkPhysicalFile(c.param("id"), c.param("imgUrl")));
        // 运动: 每天一行 steps (userId, measurDate, step 当天累计, createTime), 计步界面定时上报; 最近 7 天, 先的在前
        route("POST", "/mhealthApi/rest/healthFile/saveMovement", c -> saveSteps(c.json().getAsJsonObject("movement")));
        route("GET", "/mhealthApi/rest/healthFile/movementRecent/{userId}", c -> recentSteps(c.param("userId")));
        route("POST", "/mhealthApi/rest/healthyFiles/getMovementByTime", c -> stepsByTime(c.param("userId"), c.param("startTime"), c.param("endTime")));
        // 签署知情同意书: 该医院待签的 (informedConsents) 移到 signedConsents
        route("POST", "/jklApi/rest/healthyFiles/signInformedConsent", c -> signConsent(c.param("userId"), c.param("hosId")));
        // 随访监测数据: flag 7 血压, 8 步数 (steps), 9 体重身高; userId 为空时是登录者; 先测的在前
        route("POST", "/csm/dhccApi/dossier/getHealthData", c -> monitoring(c.param("userId") == null || c.param("userId").isEmpty() ? c.userId() : c.param("userId"), c.param("flag")));
    }

    private static Store db() {
        return StandInServer.store;
    }

    private static long num(String s) {
        return s == null || s.isEmpty() ? 0 : Long.parseLong(s);
    }

    // ---------------------------------------------------------------- local archive sync

    /** 账户的最新版本号；从 1 起（客户端把 0 当作失败） */
    private static long maxVersion(String userId) {
        long max = 1;
        for (JsonObject r : db().where("recordLog", "userId", userId)) {
            max = Math.max(max, Store.num(r, "version"));
        }
        return max;
    }

    /**
     * 本机档案的初始数据 (版本 1, 其后的变更由 update 补上): 本人与家庭成员 (users、family) 各一行 t_user,
     * 家庭成员各一行 t_user_member, 各人一份 t_health_record (现住址取自 family) 及其基本健康信息 t_health_info、
     * 社保 t_health_insurance 各一行 (保险类别 1 社会保险, 本机未选时提交的也是它)
     */
    private static JsonObject init(String userId) {
        JsonArray users = new JsonArray();
        JsonArray members = new JsonArray();
        JsonArray records = new JsonArray();
        JsonArray infos = new JsonArray();
        JsonArray insurances = new JsonArray();
        for (JsonObject m : StartRoutes.family(StartRoutes.user(userId))) {
            String id = str(m, "id");
            JsonObject u = db().find("users", "id", id);
            JsonObject user = new JsonObject();
            user.addProperty("id", id);
            user.addProperty("unified_user_id", str(u, "unifiedUserId"));
            user.addProperty("name", str(m, "name"));
            user.addProperty("gender_code", str(m, "gender_code"));
            user.addProperty("birth_date", str(u, "birthDate"));
            user.addProperty("identity_card_value", str(m, "identity_card_value"));
            user.addProperty("marital_code", str(u, "maritalCode"));
            user.addProperty("telephone", str(m, "telephone"));
            users.add(user);
            if (!id.equals(userId)) {
                JsonObject member = new JsonObject();
                member.addProperty("id", "M" + id);
                member.addProperty("unified_user_id", userId);
                member.addProperty("user_id", id);
                members.add(member);
            }
            JsonObject record = new JsonObject();
            record.addProperty("id", "HR" + id);
            record.addProperty("user_id", id);
            record.addProperty("login_user_id", userId);
            record.addProperty("present_province", Store.num(m, "presentProvince"));
            record.addProperty("present_city", Store.num(m, "presentCity"));
            record.addProperty("record_no", "HR" + id);
            records.add(record);
            JsonObject info = new JsonObject();
            info.addProperty("id", "HI" + id);
            info.addProperty("health_record_id", "HR" + id);
            info.addProperty("user_id", id);
            infos.add(info);
            JsonObject insurance = info.deepCopy();
            insurance.addProperty("id", "HN" + id);
            insurance.addProperty("insurance_type", "1");
            insurances.add(insurance);
        }
        JsonObject data = new JsonObject();
        data.add("users", users);
        data.add("members", members);
        data.add("healthRecord", records);
        data.add("healthInfo", infos);
        data.add("healthInsurance", insurances);
        data.addProperty("maxVersion", 1);
        return data;
    }

    /** 该账户 version 之后的变更记录（除去 skip 这一批） */
    private static JsonObject changesSince(String userId, long version, List<JsonObject> skip) {
        JsonArray records = new JsonArray();
        for (JsonObject r : db().where("recordLog", "userId", userId)) {
            if (Store.num(r, "version") > version && (skip == null || !skip.contains(r))) {
                records.add(r.get("record"));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("maxVersion", maxVersion(userId));
        data.add("jsonRecords", records);
        return data;
    }

    /** 收下客户端的变更，每条记一个新版本；答复其间别处提交的变更 */
    private static Object submit(String userId, long version, JsonObject body) {
        synchronized (db()) {
            List<JsonObject> mine = new ArrayList<>();
            JsonElement list = body.get("jsonRecords");
            if (list != null && list.isJsonArray()) {
                for (JsonElement record : list.getAsJsonArray()) {
                    JsonObject row = new JsonObject();
                    row.addProperty("userId", userId);
                    row.addProperty("version", maxVersion(userId) + 1);
                    row.add("record", record);
                    mine.add(db().insert("recordLog", row));
                }
            }
            return ok("提交成功", changesSince(userId, version, mine));
        }
    }

    /** 家庭成员, 各带最近一次血糖、体重、身高 (没有时为 "0.0") */
    private static JsonArray familyWithReadings(String userId) {
        JsonArray members = new JsonArray();
        for (JsonElement e : StartRoutes.familyOf(StartRoutes.user(userId))) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            members.add(m);
            JsonObject g = latestOf("glycemias", str(m, "id"));
            JsonObject w = latestOf("weights", str(m, "id"));
            m.addProperty("glycemia", g == null ? "0.0" : str(g, "glycemiaConcentration"));
            m.addProperty("weight", w == null ? "0.0" : str(w, "weight"));
            m.addProperty("height", w == null ? "0.0" : str(w, "height"));
        }
        return members;
    }

    private static Object dashboard(String userId) {
        JsonObject data = new JsonObject();
        JsonObject bp = latestOf("bloodPressures", userId);
        if (bp != null) {
            data.add("bloodPressure", bp);
            JsonObject rate = bp.deepCopy();
            rate.remove("highPressure");
            rate.remove("lowPressure");
            data.add("rate", rate);
        }
        JsonObject w = latestOf("weights", userId);
        if (w != null) {
            data.add("weight", w);
        }
        JsonObject g = latestOf("glycemias", userId);
        if (g != null) {
            g.addProperty("glycemia", str(g, "glycemiaConcentration"));
            data.add("glycemia", g);
        }
        data.addProperty("physicalNum", db().where("healthPhysicals", "userId", userId).size());
        data.addProperty("dossierNum", db().where("healthDossiers", "userId", userId).size());
        return data;
    }

    /** 该成员最后测量的一条 (按测量日与记录时间) */
    private static JsonObject latestOf(String table, String userId) {
        JsonObject latest = null;
        for (JsonObject r : db().where(table, "userId", userId)) {
            if (latest == null || (str(r, "measurDate") + str(r, "createTime")).compareTo(str(latest, "measurDate") + str(latest, "createTime")) > 0) {
                latest = r;
            }
        }
        return latest == null ? null : latest.deepCopy();
    }

    private static Object upload(String businessId, String businessType, StandInServer.Call c) {
        JsonArray files = new JsonArray();
        for (String[] part : parts(c)) {
            if (part[1] != null) {
                files.add(keep(businessId, businessType, part[1], part[2]));
            }
        }
        if (files.size() == 0) {
            throw StandInServer.fail(400, "没有文件");
        }
        return files;
    }

    /** 存下一个文件 (uploads 行带 content), 答的是不带内容的行 */
    private static JsonObject keep(String businessId, String businessType, String name, String latin1) {
        JsonObject row = new JsonObject();
        row.addProperty("id", db().newId());
        row.addProperty("businessId", businessId);
        row.addProperty("businessType", businessType);
        row.addProperty("uploadAttachmentName", name);
        row.addProperty("uploadAttachmentUrl", "upload/" + businessType + "/" + str(row, "id") + "/" + name);
        row.addProperty("fileUrl", System.getProperty("app.server") + "/" + str(row, "uploadAttachmentUrl")); // 调用方取 data[0].fileUrl
        row.addProperty("contentType", contentType(name).startsWith("image") ? "I" : "A"); // 病历的历程按 I (图片) / A (录音) 分
        JsonObject kept = row.deepCopy();
        kept.addProperty("content", Base64.getEncoder().encodeToString(latin1.getBytes(StandardCharsets.ISO_8859_1)));
        db().insert("uploads", kept);
        return row;
    }

    /**
     * multipart 请求体的各部分: {name, filename (文本字段为 null), 内容 (按 ISO-8859-1 一字节一字符)}.
     * 分隔线取自 Content-Type (程序的 RequestUtil.postFile 用空分隔线); 每部分以 "--分隔线" 一行开头, 到下一个 "\r\n--分隔线" 为止.
     */
    private static List<String[]> parts(StandInServer.Call c) {
        String all = new String(c.bytes, StandardCharsets.ISO_8859_1);
        String type = String.valueOf(c.header("Content-Type"));
        String boundary = type.contains("boundary=") ? type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim() : "";
        String delimiter = "--" + boundary + "\r\n";
        List<String[]> parts = new ArrayList<>();
        int at = all.startsWith(delimiter) ? 0 : all.indexOf("\r\n" + delimiter);
        while (at >= 0) {
            at = all.indexOf(delimiter, at) + delimiter.length();
            int start = all.indexOf("\r\n\r\n", at);
            int end = start < 0 ? -1 : all.indexOf("\r\n--" + boundary, start + 4);
            if (end < 0) {
                break;
            }
            String head = utf8(all.substring(at, start));
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("(?<![a-z])name=\"([^\"]*)\"").matcher(head);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            parts.add(new String[]{name.find() ? name.group(1) : "", file.find() ? file.group(1) : null, all.substring(start + 4, end)});
            at = all.startsWith("\r\n" + delimiter, end) ? end : -1;
        }
        return parts;
    }

    private static String utf8(String latin1) {
        return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    private static String contentType(String name) {
        String type = java.net.URLConnection.guessContentTypeFromName(name);
        return type != null ? type : name.toLowerCase().endsWith(".amr") ? "audio/amr" : "application/octet-stream";
    }

    /** 上传的文件本身 */
    private static Object uploaded(String id, String name) {
        JsonObject row = db().find("uploads", "id", id);
        if (row == null || !row.has("content") || !name.equals(str(row, "uploadAttachmentName"))) {
            throw StandInServer.fail(404, "文件不存在");
        }
        return new StandInServer.Reply(contentType(name), Base64.getDecoder().decode(str(row, "content")));
    }

    /** 删掉上传的文件 (uploads 的 id, 逗号分隔), 答删了几个 */
    static int removeUploads(String ids) {
        int removed = 0;
        for (String id : String.valueOf(ids).split(",")) {
            removed += db().table("uploads").removeIf(u -> str(u, "id").equals(id.trim())) ? 1 : 0;
        }
        return removed;
    }

    /** 旧上传接口: 存 (File4Json, data 为第一个文件) 或删 (BaseBeanMy); 答 "(" + JSON + ")" */
    private static Object mupload(StandInServer.Call c) {
        String dto = "uploadAttachmentDto.uploadAttachment.";
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 200);
        if ("mdel".equals(c.param("BLHMI"))) {
            int removed = removeUploads(c.param(dto + "id"));
            answer.addProperty("success", removed > 0);
            answer.addProperty("msg", removed > 0 ? "删除成功" : "文件不存在");
        } else if ("msave".equals(c.param("BLHMI"))) {
            Map<String, String> fields = new java.util.HashMap<>();
            List<String[]> files = new ArrayList<>();
            for (String[] part : parts(c)) {
                if (part[1] == null) {
                    fields.put(part[0], utf8(part[2]));
                } else {
                    files.add(part);
                }
            }
            JsonObject first = null;
            for (String[] f : files) {
                JsonObject row = keep(fields.get(dto + "businessId"), fields.get(dto + "businessType"), f[1], f[2]);
                first = first == null ? row : first;
            }
            answer.addProperty("success", first != null);
            answer.addProperty("msg", first != null ? "上传成功" : "没有文件");
            answer.add("data", first);
        } else {
            throw StandInServer.fail(404, "no route: BLHMI=" + c.param("BLHMI"));
        }
        return new StandInServer.Reply("text/plain; charset=UTF-8", "(" + StandInServer.GSON.toJson(answer) + ")");
    }

    private static Object sendCode(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw StandInServer.fail(400, "手机号码格式不正确");
        }
        String code = String.format("%06d", new java.util.Random().nextInt(1000000));
        db().sms.put(phone, code);
        System.out.println("stand-in server: SMS to " + phone + ": " + code);
        return ok("验证码已发送", new JsonObject());
    }

    private static Object testCode(String phone, String code) {
        if (code == null || !code.equals(db().sms.get(phone))) {
            throw StandInServer.fail(400, "验证码错误");
        }
        return ok("验证成功", new JsonObject());
    }

    /** 每个测量日一行 (新的在前), 取当天最后一次的血压、体重、血糖; recordDays 为截至当天已记录的天数 */
    private static Object journal(String userId, int pageNo, int pageSize) {
        TreeMap<String, JsonObject> days = new TreeMap<>();
        String[][] kinds = {{"bloodPressures", "healthPressureId", "pressureId"}, {"weights", "healthWeightId", "weightId"}, {"glycemias", "healthGlycemiaId", "glycemiaId"}};
        for (String[] k : kinds) {
            List<JsonObject> rows = db().where(k[0], "userId", userId);
            rows.sort((a, b) -> str(a, "createTime").compareTo(str(b, "createTime")));
            for (JsonObject r : rows) {
                JsonObject day = days.computeIfAbsent(str(r, "measurDate"), d -> new JsonObject());
                day.addProperty("userId", userId);
                day.addProperty("measurDate", str(r, "measurDate"));
                day.addProperty(k[2], str(r, k[1]).isEmpty() ? str(r, "id") : str(r, k[1]));
                for (String f : new String[]{"highPressure", "lowPressure", "heartRate", "weight"}) {
                    if (r.has(f)) {
                        day.addProperty(f, str(r, f));
                    }
                }
                if (r.has("glycemiaConcentration")) {
                    day.addProperty("glycemia", str(r, "glycemiaConcentration"));
                }
            }
        }
        int n = 0;
        for (JsonObject day : days.values()) {
            day.addProperty("recordDays", String.valueOf(++n));
        }
        List<JsonObject> all = new ArrayList<>(days.descendingMap().values());
        JsonArray page = new JsonArray();
        int from = Math.max(0, (pageNo - 1) * pageSize);
        for (int i = from; i < Math.min(all.size(), from + pageSize); i++) {
            page.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("pageNo", pageNo);
        data.addProperty("pageSize", pageSize);
        data.addProperty("totals", all.size());
        data.add("pageData", page);
        return data;
    }

    private static Object saveWeight(JsonObject w) {
        if (w == null || str(w, "userId").isEmpty() || Store.num(w, "weight") <= 0) {
            throw StandInServer.fail(400, "请填写体重");
        }
        JsonObject row = new JsonObject();
        for (String f : new String[]{"userId", "height", "weight", "measurDate", "createUser"}) {
            row.addProperty(f, str(w, f));
        }
        row.addProperty("healthWeightId", db().newId());
        row.addProperty("id", str(row, "healthWeightId"));
        row.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        db().insert("weights", row);
        return ok("保存成功", row.get("id"));
    }

    /** 时段内的体重 (新的在前), 各带 BMI = 体重kg / 身高m² 与其评价 */
    private static Object weights(String userId, String start, String end) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : db().where("weights", "userId", userId)) {
            String day = str(r, "measurDate");
            if ((start == null || start.isEmpty() || day.compareTo(start) >= 0) && (end == null || end.isEmpty() || day.compareTo(end) <= 0)) {
                rows.add(r);
            }
        }
        rows.sort((a, b) -> (str(b, "measurDate") + str(b, "createTime")).compareTo(str(a, "measurDate") + str(a, "createTime")));
        JsonArray list = new JsonArray();
        for (JsonObject r : rows) {
            JsonObject w = r.deepCopy();
            double h = Double.parseDouble(str(r, "height").isEmpty() ? "0" : str(r, "height")) / 100;
            w.addProperty("needToImprovePersonalInfoOrNot", h <= 0);
            if (h > 0) {
                double bmi = Math.round(Double.parseDouble(str(r, "weight")) / (h * h) * 10) / 10.0;
                w.addProperty("BMI", bmi);
                w.addProperty("BMIDescription", bmi < 18.5 ? "消瘦" : bmi < 24 ? "正常" : bmi < 28 ? "偏胖" : "肥胖"); // 全部体重列表认的说法
            }
            list.add(w);
        }
        return list;
    }

    private static final String[] NODES = {"BN", "BB", "AB", "BL", "AL", "BD", "AD", "BS"};
    private static final String[] NODE_NAMES = {"凌晨", "空腹", "早餐后", "午餐前", "午餐后", "晚餐前", "晚餐后", "睡前"};

    private static Object saveGlycemias(String body) {
        JsonArray list = com.google.gson.JsonParser.parseString(body).getAsJsonArray();
        String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
        for (JsonElement e : list) {
            JsonObject g = e.getAsJsonObject();
            int node = java.util.Arrays.asList(NODES).indexOf(str(g, "measurNode"));
            if (node < 0 || str(g, "userId").isEmpty()) {
                throw StandInServer.fail(400, "血糖数据不完整");
            }
            JsonObject row = new JsonObject();
            row.addProperty("healthGlycemiaId", db().newId());
            row.addProperty("id", str(row, "healthGlycemiaId"));
            for (String f : new String[]{"userId", "measurDate", "measurNode", "createUser"}) {
                row.addProperty(f, str(g, f));
            }
            row.addProperty("glycemiaConcentration", str(g, "glycemia"));
            row.addProperty("measureNodeDesc", NODE_NAMES[node]);
            String level = glycemiaLevel(Double.parseDouble(str(g, "glycemia")), node);
            row.addProperty("abnormalDesc", "正常".equals(level) ? "" : level.replace("血糖", "血糖偏"));
            row.addProperty("createTime", now);
            db().insert("glycemias", row);
        }
        return ok("保存成功", null);
    }

    /** 一天的血糖: 第 0 项为当天最后一次测量, 其后 8 项依次为各时段 */
    private static Object dayGlycemias(String userId, String date) {
        JsonObject[] byNode = new JsonObject[NODES.length];
        JsonObject last = null;
        for (JsonObject r : db().where("glycemias", "userId", userId)) {
            if (!date.equals(str(r, "measurDate"))) {
                continue;
            }
            int node = java.util.Arrays.asList(NODES).indexOf(str(r, "measurNode"));
            JsonObject g = new JsonObject();
            g.addProperty("id", str(r, "healthGlycemiaId"));
            g.addProperty("userId", userId);
            g.addProperty("glycemia", str(r, "glycemiaConcentration"));
            g.addProperty("glycemiaLevel", glycemiaLevel(Double.parseDouble(str(r, "glycemiaConcentration")), node));
            for (String f : new String[]{"measurDate", "measurNode", "createTime", "createUser"}) {
                g.addProperty(f, str(r, f));
            }
            if (node >= 0 && (byNode[node] == null || str(g, "createTime").compareTo(str(byNode[node], "createTime")) >= 0)) {
                byNode[node] = g;
            }
            if (last == null || str(g, "createTime").compareTo(str(last, "createTime")) >= 0) {
                last = g;
            }
        }
        JsonArray data = new JsonArray();
        data.add(last == null ? noReading("BN", date) : last);
        for (int i = 0; i < NODES.length; i++) {
            data.add(byNode[i] == null ? noReading(NODES[i], date) : byNode[i]);
        }
        return data;
    }

    /** 时段内每个测量日一行 (新的在前): 各时段当天最后一次的血糖与其记录时间 */
    private static JsonArray glycemiasByDay(String userId, String start, String end) {
        if (start != null && end != null && start.compareTo(end) > 0) {
            throw StandInServer.fail(400, "开始日期不能晚于结束日期");
        }
        List<JsonObject> rows = new ArrayList<>(db().where("glycemias", "userId", userId));
        rows.sort((a, b) -> str(a, "createTime").compareTo(str(b, "createTime")));
        TreeMap<String, JsonObject> days = new TreeMap<>();
        for (JsonObject r : rows) {
            String day = str(r, "measurDate");
            if ((start == null || day.compareTo(start) >= 0) && (end == null || day.compareTo(end) <= 0)) {
                JsonObject d = days.computeIfAbsent(day, k -> new JsonObject());
                d.addProperty("measurDate", day);
                d.addProperty(str(r, "measurNode"), str(r, "glycemiaConcentration"));
                d.addProperty(str(r, "measurNode") + "createTime", str(r, "createTime"));
            }
        }
        JsonArray list = new JsonArray();
        days.descendingMap().values().forEach(list::add);
        return list;
    }

    /** 没测的时段: 血糖 "0" */
    private static JsonObject noReading(String node, String date) {
        JsonObject g = new JsonObject();
        g.addProperty("glycemia", "0");
        g.addProperty("glycemiaLevel", "");
        g.addProperty("measurNode", node);
        g.addProperty("measurDate", date);
        return g;
    }

    /** 空腹与餐前、凌晨、睡前 3.9-6.1, 餐后 3.9-7.8 mmol/L */
    static String glycemiaLevel(double value, int node) {
        double high = node == 2 || node == 4 || node == 6 ? 7.8 : 6.1;
        return value < 3.9 ? "血糖低" : value > high ? "血糖高" : "正常";
    }

    private static JsonElement report(String flag, String dcId) {
        for (JsonObject r : db().where("hisReports", "dcId", dcId)) {
            if (flag.equals(str(r, "dcFlag"))) {
                return r.get("data");
            }
        }
        throw StandInServer.fail(404, "报告不存在");
    }

    // ---------------------------------------------------------------- blood pressure, heart rate

    /** 一行与种子数据同一格式: 测量时刻存为 measurHour、measurMinute (首页 HomeBean 读这两项) */
    private static Object saveBpHr(JsonObject body) {
        JsonObject row = new JsonObject();
        for (String f : new String[]{"userId", "measurDate", "highPressure", "lowPressure", "heartRate", "createUser"}) {
            row.add(f, body.get(f));
        }
        String[] hm = (str(body, "measurTime") + ":00").split(":");
        row.addProperty("measurHour", hm[0]);
        row.addProperty("measurMinute", hm[1]);
        row.addProperty("createTime", dateTime(row) + ":00");
        row.addProperty("abnormalDesc", abnormalDesc(Store.num(row, "highPressure"), Store.num(row, "lowPressure")));
        row.addProperty("healthPressureId", db().newId());
        row.addProperty("id", str(row, "healthPressureId"));
        db().insert("bloodPressures", row);
        return ok("保存成功", row.get("id"));
    }

    /** 低血压与轻度以上的高血压记为异常 (首页日记标红) */
    private static String abnormalDesc(long high, long low) {
        int level = java.util.Arrays.asList(PRESSURE_NAMES).indexOf(pressureInfo(high, low));
        return level == 0 ? "血压偏低" : level >= 3 ? "血压偏高" : "";
    }

    /** 旧的血压表单 (无心率): 测量时刻只有小时 */
    private static Object saveBloodPressure(JsonObject bp) {
        if (bp == null || str(bp, "userId").isEmpty() || Store.num(bp, "highPressure") <= 0 || Store.num(bp, "lowPressure") <= 0) {
            throw StandInServer.fail(400, "请填写血压");
        }
        JsonObject body = bp.deepCopy();
        body.addProperty("measurTime", str(bp, "measurHour") + ":00");
        return saveBpHr(body);
    }

    /** 血压心率记录: flag "0" 删除, "1" 改为给出的读数与测量时刻 */
    private static Object deleteOrUpdateBp(JsonObject body) {
        synchronized (db()) {
            JsonObject r = db().find("bloodPressures", "healthPressureId", str(body, "pId"));
            if (r == null) {
                throw StandInServer.fail(404, "记录不存在");
            }
            if ("0".equals(str(body, "flag"))) {
                db().table("bloodPressures").remove(r);
                return ok("删除成功", null);
            }
            if (!"1".equals(str(body, "flag")) || Store.num(body, "highPressure") <= 0 || Store.num(body, "lowPressure") <= 0) {
                throw StandInServer.fail(400, "修改内容不正确");
            }
            for (String f : new String[]{"highPressure", "lowPressure", "heartRate", "measurDate"}) {
                r.addProperty(f, str(body, f));
            }
            String[] hm = (str(body, "measurTime") + ":00").split(":");
            r.addProperty("measurHour", hm[0]);
            r.addProperty("measurMinute", hm[1]);
            r.addProperty("abnormalDesc", abnormalDesc(Store.num(r, "highPressure"), Store.num(r, "lowPressure")));
            return ok("修改成功", null);
        }
    }

    /** 测量时刻 "HH:mm" 与 "yyyy-MM-dd HH:mm" (列表与图表的 measurTime、measurDateTime) */
    private static String time(JsonObject r) {
        return str(r, "measurHour") + ":" + str(r, "measurMinute");
    }

    private static String dateTime(JsonObject r) {
        return str(r, "measurDate") + " " + time(r);
    }

    /** 时段内的读数，按测量时间先后 */
    private static List<JsonObject> readings(String userId, String start, String end) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : db().where("bloodPressures", "userId", userId)) {
            String day = str(r, "measurDate");
            if ((start == null || day.compareTo(start) >= 0) && (end == null || day.compareTo(end) <= 0)) {
                list.add(r);
            }
        }
        list.sort((a, b) -> dateTime(a).compareTo(dateTime(b)));
        return list;
    }

    /** 列表：按日分组，新的在前 */
    private static Object bpByDay(String userId, String start, String end) {
        Map<String, JsonArray> days = new TreeMap<>((a, b) -> b.compareTo(a));
        for (JsonObject r : readings(userId, start, end)) {
            JsonObject rec = new JsonObject();
            rec.addProperty("pId", str(r, "healthPressureId"));
            rec.addProperty("rId", str(r, "healthPressureId"));
            for (String f : new String[]{"userId", "highPressure", "lowPressure", "heartRate", "measurDate"}) {
                rec.addProperty(f, str(r, f));
            }
            rec.addProperty("measurTime", time(r));
            rec.addProperty("pressureInfo", pressureInfo(Store.num(r, "highPressure"), Store.num(r, "lowPressure")));
            rec.addProperty("rateInfo", rateInfo(Store.num(r, "heartRate")));
            days.computeIfAbsent(str(r, "measurDate"), k -> new JsonArray()).add(rec);
        }
        JsonArray pageData = new JsonArray();
        days.forEach((day, recs) -> {
            JsonObject group = new JsonObject();
            group.addProperty("measurDate", day);
            group.add("recordList", recs);
            pageData.add(group);
        });
        JsonObject data = new JsonObject();
        data.add("pageData", pageData);
        return data;
    }

    private static Object bpChart(String userId, String start, String end) {
        JsonArray list = new JsonArray();
        for (JsonObject r : readings(userId, start, end)) {
            JsonObject p = new JsonObject();
            for (String f : new String[]{"highPressure", "lowPressure", "heartRate", "measurDate"}) {
                p.addProperty(f, str(r, f));
            }
            p.addProperty("measurTime", time(r));
            p.addProperty("measurDateTime", dateTime(r));
            list.add(p);
        }
        return list;
    }

    /** 收缩压 <90/120/140/160/180、舒张压 <60/80/90/100/110 分级，取两者中较重的一级 */
    private static final String[] PRESSURE_NAMES = {"低血压", "正常", "正常高值", "轻度高血压", "中度高血压", "重度高血压"};

    private static Object bpRecord(String userId, String date, String measurTime) {
        JsonObject last = null;
        for (JsonObject r : readings(userId, date, date)) {
            last = measurTime == null || measurTime.isEmpty() || measurTime.equals(time(r)) ? r : last;
        }
        if (last == null) {
            return ok("成功", null);
        }
        JsonObject d = new JsonObject();
        for (String f : new String[]{"highPressure", "lowPressure", "heartRate"}) {
            d.addProperty(f, str(last, f));
        }
        String info = pressureInfo(Store.num(last, "highPressure"), Store.num(last, "lowPressure"));
        int level = java.util.Arrays.asList(PRESSURE_NAMES).indexOf(info) + 1;
        d.addProperty("pressureLevel", String.valueOf(level));
        d.addProperty("rotateDegree", (level - 1) * 30 + 15);
        d.addProperty("reportDesc1", "本次血压 " + str(last, "highPressure") + "/" + str(last, "lowPressure") + " mmHg，" + info);
        d.addProperty("reportDesc2", str(last, "abnormalDesc"));
        d.addProperty("reportDesc3", rateInfo(Store.num(last, "heartRate")));
        d.addProperty("lastModifyTime", dateTime(last));
        return d;
    }

    static String pressureInfo(long high, long low) {
        String[] names = PRESSURE_NAMES;
        long[] hb = {90, 120, 140, 160, 180};
        long[] lb = {60, 80, 90, 100, 110};
        int h = 0;
        while (h < hb.length && high >= hb[h]) {
            h++;
        }
        int l = 0;
        while (l < lb.length && low >= lb[l]) {
            l++;
        }
        return names[(h == 0 || l == 0) ? 0 : Math.max(h, l)];
    }

    static String rateInfo(long rate) {
        return rate < 60 ? "心率过缓" : rate > 100 ? "心率过速" : "心率正常";
    }

    private static Object saveRate(JsonObject r) {
        if (r == null || str(r, "userId").isEmpty() || Store.num(r, "heartRate") <= 0) {
            throw StandInServer.fail(400, "请填写心率");
        }
        JsonObject row = new JsonObject();
        for (String f : new String[]{"userId", "measurDate", "measurHour", "heartRate", "createUser"}) {
            row.addProperty(f, str(r, f));
        }
        row.addProperty("id", db().newId());
        row.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        db().insert("heartRates", row);
        return ok("保存成功", row.get("id"));
    }

    /** 时段内 (start、end 不是日期时不限) 的心率, 新的在前, 至多 limit 条 */
    private static JsonArray rates(String userId, String start, String end, int limit) {
        List<JsonObject> rows = new ArrayList<>(db().where("heartRates", "userId", userId));
        for (JsonObject bp : db().where("bloodPressures", "userId", userId)) {
            if (Store.num(bp, "heartRate") <= 0) {
                continue; // 只有血压 (旧表单) 的没有心率
            }
            JsonObject r = new JsonObject();
            for (String f : new String[]{"userId", "measurDate", "measurHour", "heartRate", "createUser", "createTime"}) {
                r.addProperty(f, str(bp, f));
            }
            r.addProperty("id", str(bp, "healthPressureId"));
            rows.add(r);
        }
        rows.removeIf(r -> (start != null && start.matches("\\d{4}-\\d{2}-\\d{2}") && str(r, "measurDate").compareTo(start) < 0)
                || (end != null && end.matches("\\d{4}-\\d{2}-\\d{2}") && str(r, "measurDate").compareTo(end) > 0));
        rows.sort((a, b) -> (str(b, "measurDate") + str(b, "measurHour") + str(b, "createTime")).compareTo(str(a, "measurDate") + str(a, "measurHour") + str(a, "createTime")));
        JsonArray list = new JsonArray();
        rows.stream().limit(limit).forEach(list::add);
        return list;
    }

    /** 第 pageNo 页 (从 1 起) */
    private static JsonObject page(List<JsonObject> all, int pageNo, int pageSize) {
        JsonArray rows = new JsonArray();
        int from = Math.max(0, (pageNo - 1) * pageSize);
        for (int i = from; i < Math.min(all.size(), from + pageSize); i++) {
            rows.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("pageNo", pageNo);
        data.addProperty("pageSize", pageSize);
        data.addProperty("totals", all.size());
        data.add("pageData", rows);
        return data;
    }

    /** 本人与家人各一组: name、gender、age 与其病历 (healthDossiers) 或体检 (healthPhysicals), 新的在前 */
    private static JsonArray byMember(String userId, String table, String listName) {
        JsonArray groups = new JsonArray();
        for (JsonObject m : StartRoutes.family(StartRoutes.user(userId))) {
            JsonObject g = new JsonObject();
            g.addProperty("name", str(m, "name"));
            g.addProperty("gender", str(m, "gender"));
            g.addProperty("age", str(m, "age")); // 全部病历页的标题 "姓名,性别,年龄" 要三段
            g.add(listName, ofOne(str(m, "id"), table));
            groups.add(g);
        }
        return groups;
    }

    /** 一个人的病历 (healthDossiers) 或体检 (healthPhysicals), 新的在前 */
    private static JsonArray ofOne(String memberId, String table) {
        boolean dossier = "healthDossiers".equals(table);
        JsonArray rows = new JsonArray();
        List<JsonObject> own = new ArrayList<>(db().where(table, "userId", memberId));
        String date = dossier ? "healingDate" : "physicalDate";
        own.sort((a, b) -> str(b, date).compareTo(str(a, date)));
        for (JsonObject r : own) {
            JsonObject row = r.deepCopy();
            row.addProperty("id", str(r, dossier ? "healthDossierId" : "healthPhysicalId"));
            row.addProperty("disable", "0");
            if (dossier) {
                row.addProperty("healingType", str(r, "csmHealingType"));
            } else {
                row.addProperty("remarks", str(r, "generalExaminationSuggestion"));
            }
            rows.add(row);
        }
        return rows;
    }

    // ---------------------------------------------------------------- dossier folder, follow-up chart

    private static JsonObject dossier(String id) {
        JsonObject r = db().find("healthDossiers", "healthDossierId", id);
        if (r == null) {
            throw StandInServer.fail(404, "病历不存在");
        }
        return r;
    }

    private static JsonObject csmVisit(String id) {
        JsonObject r = db().find("healthDossiers", "csmHealingId", id);
        return r != null ? r : dossier(id);
    }

    /** 就诊类型 (csmHealingType 1 门诊, 2 住院, 3 急诊) 与接诊医生 */
    private static JsonObject healingDetail(JsonObject r) {
        JsonObject d = new JsonObject();
        String type = str(r, "csmHealingType");
        d.addProperty("healingType", "2".equals(type) ? "住院" : "3".equals(type) ? "急诊" : "门诊");
        d.addProperty("healingDoctor", str(r, "healingDoctor"));
        return d;
    }

    /** 删掉病历夹里的一份 */
    private static Object remove(String table, JsonObject row) {
        synchronized (db()) {
            db().table(table).remove(row);
        }
        return ok("删除成功", null);
    }

    /** 改就诊信息: 医院、科室、日期、就诊方式 */
    private static Object updateDossier(JsonObject d) {
        if (d == null || str(d, "hospital").trim().isEmpty() || str(d, "department").trim().isEmpty()) {
            throw StandInServer.fail(400, "请输入就诊医院和科室");
        }
        JsonObject r = dossier(str(d, "id"));
        synchronized (db()) {
            for (String f : new String[]{"healingDate", "hospital", "department", "healingType"}) {
                r.addProperty(f, str(d, f));
            }
            r.addProperty("csmHealingType", str(d, "healingType")); // 与新建时一样
        }
        return ok("保存成功", null);
    }

    /** 一次就诊的报告, 第 pageNo 页 */
    private static JsonArray csmDcs(JsonObject r, int pageNo, int pageSize) {
        List<JsonObject> dcs = new ArrayList<>();
        r.getAsJsonArray("healthFileDcs").forEach(e -> dcs.add(e.getAsJsonObject()));
        return page(dcs, pageNo, pageSize).getAsJsonArray("pageData");
    }

    /** 病历与其附件: 上传的照片各为一条, 医院的检查单合为一条 (dcDate) */
    private static JsonObject dossierDetail(String id) {
        JsonObject r = dossier(id);
        JsonObject u = StartRoutes.user(str(r, "userId"));
        JsonObject d = new JsonObject();
        for (String f : new String[]{"userId", "hospital", "departmentId", "department", "healingType", "symptom", "diagnosis", "csmHealingId", "healingDate", "createUser"}) {
            d.addProperty(f, str(r, f));
        }
        d.addProperty("id", id);
        d.addProperty("name", str(u, "name"));
        d.addProperty("gender", "2".equals(str(u, "genderCode")) ? "女" : "男");
        String born = str(u, "birthDate");
        String day = str(r, "healingDate");
        if (born.length() >= 10 && day.length() >= 10) {
            int age = Integer.parseInt(day.substring(0, 4)) - Integer.parseInt(born.substring(0, 4)) - (day.substring(5).compareTo(born.substring(5)) < 0 ? 1 : 0);
            d.addProperty("age", String.valueOf(age));
        }
        JsonArray dcList = new JsonArray();
        if (r.has("attachments")) {
            for (JsonElement e : r.getAsJsonArray("attachments")) {
                JsonObject a = e.getAsJsonObject().deepCopy();
                if (a.has("fileUuid")) {
                    a.add("imgs", imgs(str(a, "fileUuid")));
                }
                dcList.add(a);
            }
        }
        if (r.has("healthFileDcs") && r.getAsJsonArray("healthFileDcs").size() > 0) {
            JsonObject csm = new JsonObject();
            csm.addProperty("dcDate", day);
            csm.add("dcInfo", r.get("healthFileDcs"));
            dcList.add(csm);
        }
        d.add("dcList", dcList);
        return d;
    }

    /** 新的一份病历 (无医院的检查单), 答复它的详情 */
    private static Object saveDossier(JsonObject d) {
        if (d == null || str(d, "hospital").trim().isEmpty() || str(d, "department").trim().isEmpty()) {
            throw StandInServer.fail(400, "请输入就诊医院和科室");
        }
        StartRoutes.user(str(d, "userId"));
        JsonObject row = new JsonObject();
        row.addProperty("healthDossierId", db().newId());
        for (String f : new String[]{"userId", "healingDate", "hospital", "departmentId", "department", "healingType", "createUser"}) {
            row.addProperty(f, str(d, f));
        }
        row.addProperty("csmHealingType", str(d, "healingType"));
        row.addProperty("symptom", "");
        row.addProperty("diagnosis", "");
        row.addProperty("csmHealingId", "");
        row.addProperty("isEncryption", "0");
        row.add("attachments", new JsonArray());
        row.add("healthFileDcs", new JsonArray());
        db().insert("healthDossiers", row);
        return ok("保存成功", dossierDetail(str(row, "healthDossierId")));
    }

    private static JsonArray topDepartments() {
        JsonArray list = new JsonArray();
        for (JsonObject d : db().table("deptDicts")) {
            if (str(d, "id").equals(str(d, "departmentId"))) {
                list.add(d);
            }
        }
        return list;
    }

    /** 姓名、身份证号 (18 位) 与短信验证过的手机号齐了才建卡; 一个账户一张卡 */
    private static Object registerHealthCard(JsonObject b) {
        StartRoutes.user(str(b, "user_id"));
        if (str(b, "name").trim().isEmpty() || !str(b, "id_no").matches("\\d{17}[\\dXx]")) {
            throw StandInServer.fail(400, "姓名或身份证号不正确");
        }
        synchronized (db()) {
            if (!db().table("validatedPhones").removeIf(r -> str(r, "phone").equals(str(b, "phone")))) {
                throw StandInServer.fail(400, "手机号未经短信验证");
            }
            db().table("healthCards").removeIf(r -> str(r, "userId").equals(str(b, "user_id")));
            JsonObject card = new JsonObject();
            card.addProperty("userId", str(b, "user_id"));
            card.addProperty("ehcId", "EHC" + db().newId());
            card.addProperty("name", str(b, "name"));
            db().insert("healthCards", card);
            JsonObject data = new JsonObject();
            data.addProperty("respCode", "0");
            data.addProperty("userId", str(card, "userId"));
            data.addProperty("ehcId", str(card, "ehcId"));
            data.addProperty("name", str(card, "name"));
            data.addProperty("bankCard", str(b, "bank_card"));
            return ok("建卡成功", data);
        }
    }

    private static Object updateDiag(String id, String diag) {
        if (diag == null || diag.trim().isEmpty()) {
            throw StandInServer.fail(400, "请输入病情诊断");
        }
        synchronized (db()) {
            dossier(id).addProperty("diagnosis", diag);
        }
        return ok("保存成功", null);
    }

    private static Object updateChief(String id, String chief) {
        if (chief == null || chief.isEmpty()) {
            throw StandInServer.fail(400, "请输入基本病情");
        }
        synchronized (db()) {
            dossier(id).addProperty("symptom", chief);
        }
        return ok("保存成功", null);
    }

    /** 病历资料的类别 (DossierAddNewActivity 的选项) */
    private static final Map<String, String> MRB_TYPES = Map.of("OP", "手术", "DI", "诊断", "EX", "检查化验", "DR", "药物", "S", "症状体征", "OT", "其它");

    /** 病历下新的一条病历资料: 一类照片 (已传到 fileUuid 下) */
    private static Object saveMrb(JsonObject a) {
        if (a == null || !MRB_TYPES.containsKey(str(a, "fileType")) || db().where("uploads", "businessId", str(a, "fileUuid")).isEmpty()) {
            throw StandInServer.fail(400, "请先上传图片");
        }
        synchronized (db()) {
            JsonObject row = new JsonObject();
            row.addProperty("dossierAttachmentId", db().newId());
            row.addProperty("fileType", str(a, "fileType"));
            row.addProperty("fileUuid", str(a, "fileUuid"));
            row.addProperty("typeName", MRB_TYPES.get(str(a, "fileType")));
            row.addProperty("attachmentCreateTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            dossier(str(a, "dossierId")).getAsJsonArray("attachments").add(row);
        }
        return ok("保存成功", null);
    }

    /** 删掉病历的一条病历资料与其照片 */
    private static Object removeMrb(String id) {
        synchronized (db()) {
            for (JsonObject d : db().table("healthDossiers")) {
                JsonArray list = d.has("attachments") ? d.getAsJsonArray("attachments") : new JsonArray();
                for (int i = 0; i < list.size(); i++) {
                    JsonObject a = list.get(i).getAsJsonObject();
                    if (str(a, "dossierAttachmentId").equals(id)) {
                        list.remove(i);
                        db().table("uploads").removeIf(u -> str(u, "businessId").equals(str(a, "fileUuid")));
                        return ok("删除成功", null);
                    }
                }
            }
        }
        throw StandInServer.fail(404, "病历资料不存在");
    }

    private static JsonArray monitoring(String userId, String flag) {
        String table = "7".equals(flag) ? "bloodPressures" : "8".equals(flag) ? "steps" : "9".equals(flag) ? "weights" : null;
        if (table == null) {
            throw StandInServer.fail(400, "未知的监测项");
        }
        List<JsonObject> rows = new ArrayList<>(db().where(table, "userId", userId));
        rows.sort((a, b) -> (str(a, "measurDate") + str(a, "createTime")).compareTo(str(b, "measurDate") + str(b, "createTime")));
        JsonArray list = new JsonArray();
        for (JsonObject r : rows) {
            JsonObject e = new JsonObject();
            e.addProperty("measur_date", str(r, "measurDate"));
            e.addProperty("measur_hour", str(r, "measurHour"));
            e.addProperty("create_time", str(r, "createTime"));
            e.addProperty("high_pressure", str(r, "highPressure"));
            e.addProperty("low_pressure", str(r, "lowPressure"));
            e.addProperty("weight", str(r, "weight"));
            e.addProperty("height", str(r, "height"));
            e.addProperty("step", str(r, "step"));
            list.add(e);
        }
        return list;
    }

    private static JsonObject physical(String id) {
        JsonObject r = db().find("healthPhysicals", "healthPhysicalId", id);
        if (r == null) {
            throw StandInServer.fail(404, "体检报告不存在");
        }
        return r;
    }

    private static JsonObject physicalDesc(String id) {
        JsonObject r = physical(id);
        JsonObject d = new JsonObject();
        d.addProperty("id", id);
        for (String f : new String[]{"userId", "createUser", "physicalDate", "hospital", "fileUuid"}) {
            d.addProperty(f, str(r, f));
        }
        d.addProperty("remarks", str(r, "generalExaminationSuggestion"));
        d.addProperty("addDate", str(r, "physicalDate"));
        d.add("imgs", imgs(str(r, "fileUuid")));
        return d;
    }

    /** fileUuid 下上传的照片 (imgId, imgUrl) */
    private static JsonArray imgs(String fileUuid) {
        JsonArray imgs = new JsonArray();
        for (JsonObject u : db().where("uploads", "businessId", fileUuid)) {
            JsonObject img = new JsonObject();
            img.addProperty("imgId", str(u, "id"));
            img.addProperty("imgUrl", str(u, "fileUrl"));
            imgs.add(img);
        }
        return imgs;
    }

    /** 新的一份体检报告 (照片为 fileUuid 下的 uploads) */
    private static Object savePhysical(JsonObject p) {
        if (p == null || str(p, "hospital").trim().isEmpty()) {
            throw StandInServer.fail(400, "请输入体检医院");
        }
        StartRoutes.user(str(p, "userId"));
        JsonObject row = new JsonObject();
        row.addProperty("healthPhysicalId", db().newId());
        for (String f : new String[]{"userId", "physicalDate", "hospital", "fileUuid", "createUser"}) {
            row.addProperty(f, str(p, f));
        }
        row.addProperty("generalExaminationSuggestion", str(p, "remarks"));
        row.addProperty("csmHealingId", "");
        row.addProperty("isEncryption", "0");
        row.add("attachments", new JsonArray());
        row.add("healthFileDcs", new JsonArray());
        db().insert("healthPhysicals", row);
        return ok("保存成功", null);
    }

    private static Object saveSteps(JsonObject m) {
        if (m == null || str(m, "userId").isEmpty() || str(m, "measurDate").isEmpty() || Store.num(m, "step") <= 0) {
            throw StandInServer.fail(400, "步数不正确");
        }
        synchronized (db()) {
            JsonObject day = null;
            for (JsonObject r : db().where("steps", "userId", str(m, "userId"))) {
                day = str(r, "measurDate").equals(str(m, "measurDate")) ? r : day;
            }
            if (day == null) {
                day = new JsonObject();
                day.addProperty("id", db().newId());
                day.addProperty("userId", str(m, "userId"));
                day.addProperty("measurDate", str(m, "measurDate"));
                day.addProperty("createUser", str(m, "createUser"));
                db().insert("steps", day);
            }
            day.addProperty("step", str(m, "step"));
            day.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        }
        return ok("保存成功", null);
    }

    private static JsonArray recentSteps(String userId) {
        List<JsonObject> rows = new ArrayList<>(db().where("steps", "userId", userId));
        rows.sort((a, b) -> str(a, "measurDate").compareTo(str(b, "measurDate")));
        JsonArray list = new JsonArray();
        rows.subList(Math.max(0, rows.size() - 7), rows.size()).forEach(list::add);
        return list;
    }

    /** 时段内 (含两头) 每天的步数, 先的在前; 距离 (每步 0.625 米) 与消耗 (最近的体重 × 公里 × 1.036), 同计步界面的算法 */
    private static JsonArray stepsByTime(String userId, String start, String end) {
        List<JsonObject> rows = new ArrayList<>(db().where("steps", "userId", userId));
        rows.removeIf(r -> start != null && str(r, "measurDate").compareTo(start) < 0 || end != null && str(r, "measurDate").compareTo(end) > 0);
        rows.sort((a, b) -> str(a, "measurDate").compareTo(str(b, "measurDate")));
        JsonObject weight = latestOf("weights", userId);
        JsonArray list = new JsonArray();
        for (JsonObject r : rows) {
            JsonObject day = r.deepCopy();
            double km = Store.num(r, "step") * 0.000625;
            day.addProperty("distance", String.format(java.util.Locale.ROOT, "%.2f", km));
            day.addProperty("calorie", String.format(java.util.Locale.ROOT, "%.2f", (weight == null ? 0 : Double.parseDouble(str(weight, "weight"))) * km * 1.036));
            list.add(day);
        }
        return list;
    }

    private static Object signConsent(String userId, String hosId) {
        synchronized (db()) {
            List<JsonObject> rows = new ArrayList<>(db().where("informedConsents", "userId", userId));
            rows.removeIf(r -> !str(r, "hosId").equals(hosId));
            if (rows.isEmpty()) {
                throw StandInServer.fail(404, "没有待签的知情同意书");
            }
            for (JsonObject r : rows) {
                db().table("informedConsents").remove(r);
                r.addProperty("signTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
                db().insert("signedConsents", r);
            }
        }
        return ok("签署成功", null);
    }

    /** 报告与已上传照片的文件id (uploads 的 businessId) 关联 */
    private static Object linkPhysicalFile(String id, String fileUuid) {
        if (fileUuid == null || db().where("uploads", "businessId", fileUuid).isEmpty()) {
            throw StandInServer.fail(400, "文件不存在");
        }
        synchronized (db()) {
            physical(id).addProperty("fileUuid", fileUuid);
        }
        return ok("更新成功", null);
    }

    private static Object updatePhysical(String id, JsonObject body) {
        if (str(body, "hospital").trim().isEmpty()) {
            throw StandInServer.fail(400, "请输入体检医院");
        }
        synchronized (db()) {
            JsonObject r = physical(id);
            r.addProperty("hospital", str(body, "hospital"));
            r.addProperty("physicalDate", str(body, "physicalDate"));
            r.addProperty("generalExaminationSuggestion", str(body, "remarks"));
            if (!str(body, "userId").isEmpty()) {
                r.addProperty("userId", str(body, "userId"));
            }
        }
        return ok("保存成功", null);
    }
}

// Stand-in backend (see StandInServer): the endpoints of the find-a-doctor screens, doctor articles and
// the collected ones, 会诊 (consOrders, consReplies), and the screens the "我的" tab opens (personal info, income, family members).
// Tables (stubs/standin/data): doctors (doctorId, name, title/titleId, hospital/gradeId, department
// and sub-department, provinceId/cityId, advTypes: the consultation types it offers), doctorArticles
// (id, doctorId, categoryId, title, addDate, content, view_count), articleCategories (id, doctorId, category_name), articleCollections (userId, articleId,
// add_date), doctorWeekSchedules (doctorId, weekday 1..7, timePeriod A/B/C, resourceName, quota),
// docAttentions (userId, doctorId), doctorServices (id, doctorId, type_code, type_desc, service_cost, service_limit_value 通话时长),
// advOrders (consultation orders), appointments (made here: scheduleId, doctorId, patientId,
// disease...), evaluationLabels (id, group positive/neutral/negative as the
// screen shows them for ratings 1-2/3/4-5, labelDesc), orderEvaluations (saved here), incomes (user_id, doctor_share_amount, pay_date in ms, order_no, type_desc); users and
// family from StartRoutes (a member's birth date is its user's birthDate). phrs (medical case records: user_id,
// phr_group, pat_name, depart_name, hospital_id/_desc, diag_desc, chief_complaint, diag_time, create_time, numbers, schedules
// with their attachs: uploads by attachmentUuid) and phrGroups (group_id, group_desc, user_id).
// csmReplies (made here: the leave-message chat, user_id, doctor_id, reply_type U/D, reply_content, reply_date,
// upload_attachment_url from uploads by uuid); a doctor's reply is also pushed through ImSocket. orderReplies (the
// paid consultation's replies: orderNo, replyFrom U/D), quickOrders (quick questions: order_no, userId, patientId,
// question, dept, status 1 waiting / 2 answered / 3 closed, doctorId once taken) and quickReplies are made here.
package standin;

import static standin.StandInServer.fail;
import static standin.StandInServer.ok;
import static standin.StandInServer.route;
import static standin.Store.num;
import static standin.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

public final class AskRoutes {

    private AskRoutes() {
    }

    static void register() {
        // 找医生: 按科室、地区、职称、医院等级、开通的咨询方式筛选
        route("POST", "/jklApi/rest/doctor/listDoctors", c -> doctors(c.json()));
        // 咨询下单, 支付确认页的订单与可用优惠券
        route("POST", "/mhealthApi/rest/order/saveOrder", c -> saveOrder(c.json()));
        route("GET", "/mhealthApi/rest/orderPay/advOrderPay/{orderId}/{userId}", c -> orderToPay(c.param("orderId"), c.param("userId")));
        // 删除上传的图片 (uploads 的 id, 逗号分隔): 咨询、开药、病历页删图
        route("POST", "/mhealthApi/rest/attachment/deleteFile", c -> {
            if (HealthRecordRoutes.removeUploads(c.param("id")) == 0) {
                throw fail(404, "文件不存在");
            }
            return ok("删除成功", null);
        });
        // 确认支付: 生成支付账单 (payOrders, 未支付; 付没付由支付宝定, 订单仍待缴费); 0元购: 账单上所选的咨询券抵尽咨询费的订单不需支付, 置为已支付, 否则仍未支付
        route("POST", "/mhealthApi/rest/orderPay/addPayList/{orderId}/{orderNo}/{payType}/{remark}", c -> payBill(c));
        route("POST", "/mhealthApi/rest/orderPay/updateOrderLedPay/{orderNo}", c -> freeOrder(unpaidOrder(db().find("advOrders", "order_no", c.param("orderNo")), c.userId())));
        // 评价咨询单: 一个满意度问题 (1..5 分各一个选项) 与按分数给的标签
        route("GET", "/mhealthApi/rest/orderEvaluate/getOrderEvaluation", c -> evaluation(c.param("orderNo")));
        route("POST", "/mhealthApi/rest/orderEvaluate/saveEvaluation/{userId}/{orderNo}", c -> saveEvaluation(c.param("userId"), c.param("orderNo"), c.json()));
        // 预约加号: 医生、其服务与两周内还有号的出诊; 提交预约
        route("GET", "/jklApi/rest/doctorService/doctorSupplyService/{doctorId}/{userId}/{typeCode}",
                c -> doctorSupply(c.param("doctorId"), c.param("userId"), c.param("typeCode")));
        route("POST", "/jklApi/rest/doctorService/saveAppRecord/{scheduleId}", c -> saveAppointment(c.param("scheduleId"), c.json()));
        // 医生出诊时间 (每周排班展开成今天起两周), 关注医生
        route("GET", "/jklApi/rest/doctor/queryingScheduleNext2Weeks/{doctorId}", c -> nextTwoWeeks(c.param("doctorId")));
        route("GET", "/mhealthApi/rest/attention/addDocAttention/{userId}/{userType}/{doctorId}/AD", c -> attention(c.param("userId"), c.param("doctorId"), true));
        route("GET", "/mhealthApi/rest/attention/cancelAttention/{userId}/{doctorId}/AD", c -> attention(c.param("userId"), c.param("doctorId"), false));
        // 医生文章、我的收藏
        route("GET", "/appApi/rest/doctor/listArticles/{doctorId}/{pageNo}/{pageSize}",
                c -> articles(c.param("doctorId"), null, Integer.parseInt(c.param("pageNo")), Integer.parseInt(c.param("pageSize"))));
        route("GET", "/mhealthApi/rest/article/detail/{doctorId}/{articleId}/{userId}", c -> article(c.param("doctorId"), c.param("articleId")));
        route("GET", "/mhealthApi/rest/attention/getAttArticleList/{userId}/{pageNo}/{pageSize}",
                c -> collections(c.param("userId"), Integer.parseInt(c.param("pageNo")), Integer.parseInt(c.param("pageSize"))));
        // 个人信息
        route("POST", "/mhealthApi/rest/user/maintainUserInfo", c -> saveUserInfo(c.json()));
        // 我的收入
        route("GET", "/jklApi/rest/account/incomeList/{userId}/U/{pageNo}/{pageSize}",
                c -> incomes(c.param("userId"), Integer.parseInt(c.param("pageNo")), Integer.parseInt(c.param("pageSize"))));
        route("GET", "/jklApi/rest/account/sumIncome/{userId}/U", c -> sumIncome(c.param("userId")));
        // 家庭成员
        route("GET", "/jklApi/rest/user/listUserMembers/{userId}", c -> members(c.param("userId")));
        route("GET", "/jklApi/rest/userFamily/deleteFamilyUser/{id}", c -> deleteMember(c.param("id")));
        route("POST", "/jklApi/rest/userFamily/saveFamilyUser/{flag}/{userId}", c -> saveMember(c.param("flag"), c.param("userId"), c.json()));
        // 增加新用户 (AddRealtiveUserActivity): 账户 (unifiedUserId 带的是用户 id) 下添一位家庭成员, 回 data.user.id
        route("POST", "/mhealthApi/rest/app/saveUser", c -> saveRelative(c.param("unifiedUserId"), c.json().getAsJsonObject("user")));
        // 在线问诊、开方医生的图文咨询下单前补全就诊人的姓名、身份证号与现住址
        route("POST", "/jklApi/rest/userFamily/saveUserInfo", c -> savePatientInfo(c.json()));
        // 更换手机号 (随访管理中的用户不能自行更换, 回 isCsmUser)
        route("GET", "/appApi/rest/user/updateUserPhone/{userId}/{phone}", c -> changePhone(c.param("userId"), c.param("phone")));
        // 留言 / 在线咨询 / 专属医生: 医生信息, 与医生的问答, 发一条; 医生的回复另经 socket 推给用户 (doctorReply)
        route("GET", "/jklApi/rest/doctor/getDoctorInfo/{doctorId}", c -> doctorInfo(c.param("doctorId")));
        // 评价页的医生卡片 (由医生 id 打开时)
        route("GET", "/mhealthApi/rest/doctorSearch/doctorDetail/{doctorId}", c -> doctorDetail(c.param("doctorId")));
        route("GET", "/csm/dhccApi/reply/replyList/{doctorId}/{userId}", c -> replies(c.param("doctorId"), c.param("userId")));
        route("GET", "/csm/dhccApi/reply/vipReplyList/{doctorId}/{userId}/{count}", c -> replies(c.param("doctorId"), c.param("userId")));
        route("POST", "/csm/dhccApi/reply/sendReply", c -> sendReply(c.json()));
        route("GET", "/jklApi/rest/msg/updatingCsmMsgStatus/{csmMsgId}/{status}", c -> csmMsgRead(c.param("csmMsgId"), c.param("status")));
        // 图文咨询的问答: 订单的附件, 问答列表 (首条为提问, 带订单状态与剩余次数), 用户追问; 医生的回复见 doctorOrderReply
        route("GET", "/dhccApi/adv/attachment/{orderNo}", c -> orderAttachments(c.param("orderNo")));
        route("GET", "/mhealthApi/rest/orderReply/reply/{orderNo}", c -> orderReplies(c.param("orderNo"), c.param("businessId")));
        route("POST", "/mhealthApi/rest/orderReply/sendreply", c -> ok("发送成功", orderReply(c.json())));
        // 快咨询: 提问 (待医生接单), 问答列表 (首条为提问), 追问; 医生接单并回复见 doctorQuickReply
        route("POST", "/mhealthApi/rest/quickOrder/save", c -> saveQuickOrder(c.json()));
        route("GET", "/mhealthApi/rest/quickOrder/getJklDept", c -> jklDepts());
        route("GET", "/mhealthApi/rest/quickOrder/replyList", c -> quickReplies(c.param("orderNo")));
        route("POST", "/mhealthApi/rest/quickOrder/saveReply", c -> ok("发送成功", quickReply(c.json())));
        // 打开一单的问答时, 与该单有关的消息置为已读
        route("GET", "/mhealthApi/rest/message/updateStatusByOrder/{orderNo}/{userId}", c -> readByOrder(c.param("orderNo"), c.param("userId")));
        // 图文咨询换医生时带的订单图片 (同订单附件)
        route("GET", "/mhealthApi/rest/picture/get/{orderNo}", c -> orderAttachments(c.param("orderNo")));
        // 病历: 分组 (带病历数), 按分组 ("-1" 全部) 分页的病历 (路径里每页条数在页码前, 同调用方), 一份病历及其就诊历程
        route("GET", "/mhealthApi/rest/phrGroup/listGroup/{userId}", c -> phrGroups(c.param("userId")));
        route("GET", "/mhealthApi/rest/phr/listPhr/{userId}/{groupId}/{orderBy}/{pageSize}/{pageNo}",
                c -> phrs(c.param("userId"), c.param("groupId"), Integer.parseInt(c.param("pageNo")), Integer.parseInt(c.param("pageSize"))));
        route("GET", "/mhealthApi/rest/phr/findPhrById/{id}", c -> {
            JsonObject phr = phr(c.param("id"));
            JsonObject answer = phr.deepCopy(); // 带上分组名, 修改病历时按它带回分组
            JsonObject group = db().find("phrGroups", "group_id", str(phr, "phr_group"));
            answer.addProperty("group_desc", group == null ? "" : str(group, "group_desc"));
            return answer;
        });
        // 病历维护: 新建或修改, 删除, 换分组; 分组的新建、改名、删除; 就诊历程 (记在病历的 schedules 里) 的一条与保存
        route("POST", "/mhealthApi/rest/phr/updatePhr", c -> savePhr(c.json(), c.userId()));
        route("GET", "/mhealthApi/rest/phr/deletePhr/{id}", c -> {
            synchronized (db()) {
                db().table("phrs").remove(phr(c.param("id")));
            }
            return ok("删除成功", null);
        });
        route("GET", "/mhealthApi/rest/phr/updatePhrGroup/{id}/{groupId}", c -> {
            phr(c.param("id")).addProperty("phr_group", c.param("groupId"));
            return ok("修改成功", null);
        });
        route("POST", "/mhealthApi/rest/phrGroup/saveGroup", c -> saveGroup(c.json()));
        route("GET", "/mhealthApi/rest/phrGroup/deleteGroup/{groupId}", c -> {
            synchronized (db()) {
                if (!db().table("phrGroups").removeIf(g -> str(g, "group_id").equals(c.param("groupId")))) {
                    throw fail(404, "分组不存在");
                }
            }
            return ok("删除成功", null);
        });
        route("GET", "/mhealthApi/rest/phrSchedule/findPhrSchedule/{scheduleId}", c -> attachs(schedule(c.param("scheduleId")).deepCopy()));
        route("POST", "/mhealthApi/rest/phrSchedule/savePhrSchedule", c -> saveSchedule(c.json()));
        // 病历可选的人 (本人与家庭成员), 新增成员 (同家庭成员的新增)
        route("GET", "/mhealthApi/rest/userInfo/userList/{userId}", c -> caseUsers(c.param("userId")));
        route("POST", "/mhealthApi/rest/userInfo/saveUser", c -> saveMember("0", str(c.json(), "userId"), c.json()));
        // 选择咨询方式: 医生开通的服务; 订单流程: 下单与之后的问答
        route("GET", "/mhealthApi/rest/consultation/method/{doctorId}", c -> askWays(c.param("doctorId")));
        route("GET", "/mhealthApi/rest/adv/trans/{orderNo}", c -> orderTrans(advOrder(c.param("orderNo"))));
        // 订单评价 (旧页): 两个评分项 (服务态度、帮助程度), 一单已有的评价
        route("GET", "/mhealthApi/rest/orderEvaluate/evaluteItems", c -> evaluteItems());
        route("GET", "/mhealthApi/rest/orderEvaluate/getEvaluate/{orderNo}", c -> lastEvaluation(advOrder(c.param("orderNo"))));
        // 医生文章的分类 (articleCategories) 与按分类分页的文章
        route("GET", "/mhealthApi/rest/article/typeList/{doctorId}", c -> db().where("articleCategories", "doctorId", c.param("doctorId")));
        route("GET", "/mhealthApi/rest/article/list/{doctorId}/{pageNo}/{pageSize}", c -> articles(c.param("doctorId"), c.param("categoryId"),
                Integer.parseInt(c.param("pageNo")), Integer.parseInt(c.param("pageSize"))));
        // 会诊详情 (consOrders: 申请医生 doctorId1, 会诊专家 doctorId2; 附件为 file_uuid 下的 uploads; 回复在 consReplies)
        route("GET", "/mhealthApi/rest/consOrder/detail/{orderNo}", c -> consOrderDetail(c.param("orderNo")));
    }

    /** 医生开通的咨询服务, 按 AskWay 的字段 */
    private static Object askWays(String doctorId) {
        JsonArray ways = new JsonArray();
        for (JsonObject sv : db().where("doctorServices", "doctorId", doctorId)) {
            JsonObject w = new JsonObject();
            w.addProperty("id", str(sv, "id"));
            w.addProperty("doctor_id", doctorId);
            w.addProperty("type_code", str(sv, "type_code"));
            w.addProperty("adv_type_id", str(sv, "type_code"));
            w.addProperty("type_desc", str(sv, "type_desc"));
            w.addProperty("service_cost", str(sv, "service_cost"));
            w.addProperty("service_limit_value", str(sv, "service_limit_value"));
            ways.add(w);
        }
        return ways;
    }

    /** 订单流程: 下单, 之后的每条问答 (问答页的 orderReplies, 咨询记录页的 advReplies) */
    private static Object orderTrans(JsonObject o) {
        String doctor = str(db().find("doctors", "doctorId", str(o, "doctorId")), "doctorName");
        String user = str(StartRoutes.user(str(o, "userId")), "name");
        List<JsonObject> rows = new java.util.ArrayList<>();
        rows.add(trans(o, "提交订单", str(o, "add_date"), user));
        for (JsonObject r : db().where("orderReplies", "orderNo", str(o, "order_no"))) {
            boolean d = "D".equals(str(r, "replyFrom"));
            rows.add(trans(o, d ? "医生回复" : "用户追问", str(r, "replyDate"), d ? doctor : user));
        }
        for (JsonObject r : db().where("advReplies", "orderNo", str(o, "order_no"))) {
            boolean d = "D".equals(str(r, "reply_from"));
            String date = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").format(Instant.ofEpochMilli(num(r, "replay_date")).atZone(ZoneId.systemDefault()));
            rows.add(trans(o, d ? "医生回复" : "用户追问", date, d ? doctor : user));
        }
        return rows;
    }

    private static JsonObject trans(JsonObject o, String note, String date, String name) {
        JsonObject t = new JsonObject();
        t.addProperty("order_no", str(o, "order_no"));
        t.addProperty("trans_note", note);
        t.addProperty("trans_date", date);
        t.addProperty("user_name", name);
        return t;
    }

    private static Object evaluteItems() {
        JsonArray items = new JsonArray();
        String[][] asked = {{"E1", "医生的服务态度"}, {"E2", "回答对您的帮助"}};
        for (int i = 0; i < asked.length; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("id", asked[i][0]);
            item.addProperty("seqNo", i + 1);
            item.addProperty("description", asked[i][1]);
            JsonArray options = new JsonArray();
            for (int score = 1; score <= 5; score++) {
                JsonObject option = new JsonObject();
                option.addProperty("id", asked[i][0] + "O" + score);
                option.addProperty("score", score);
                option.addProperty("seqNo", score);
                option.addProperty("description", SCORE_DESC[score - 1]);
                options.add(option);
            }
            item.add("lstItemOption", options);
            items.add(item);
        }
        return items;
    }

    /** 一单的评价: 评价内容与两项的分数 (只有一项分数的评价, 两项同分); 未评价的内容为空 */
    private static Object lastEvaluation(JsonObject o) {
        JsonObject done = db().find("orderEvaluations", "orderNo", str(o, "order_no"));
        JsonObject score = new JsonObject();
        score.addProperty("attitudeScore", done == null ? 0 : num(done, "score"));
        score.addProperty("helpScore", done == null ? 0 : num(done, "score"));
        for (com.google.gson.JsonElement e : done != null && done.has("result") ? done.getAsJsonArray("result") : new JsonArray()) {
            score.addProperty("E2".equals(str(e.getAsJsonObject(), "quesId")) ? "helpScore" : "attitudeScore", num(e.getAsJsonObject(), "score"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", str(o, "id"));
        data.addProperty("status", str(o, "status"));
        data.addProperty("evaluate_result", done == null ? "" : str(done, "content"));
        data.add("score", score);
        return data;
    }

    private static Object consOrderDetail(String orderNo) {
        JsonObject o = db().find("consOrders", "order_no", orderNo);
        if (o == null) {
            throw fail(404, "会诊单不存在");
        }
        JsonObject order = new JsonObject();
        for (String f : new String[]{"id", "order_no", "add_date", "question", "file_uuid", "pay_money", "status"}) {
            order.addProperty(f, str(o, f));
        }
        for (String n : new String[]{"1", "2"}) {
            JsonObject d = db().find("doctors", "doctorId", str(o, "doctorId" + n));
            order.addProperty("doctor_id" + n, str(d, "doctorId"));
            order.addProperty("docname" + n, str(d, "doctorName"));
            order.addProperty("title_name" + n, str(d, "titleName"));
            order.addProperty("hos_name" + n, str(d, "hospitalName"));
            order.addProperty("daily_name" + n, str(d, "dailyName"));
            order.addProperty("headImg" + n, str(d, "doctorHeadUrl"));
        }
        JsonArray files = new JsonArray();
        for (JsonObject f : str(o, "file_uuid").isEmpty() ? List.<JsonObject>of() : db().where("uploads", "businessId", str(o, "file_uuid"))) {
            JsonObject file = new JsonObject();
            file.addProperty("uploadAttachmentUrl", str(f, "fileUrl"));
            files.add(file);
        }
        JsonObject data = new JsonObject();
        data.add("order", order);
        data.add("files", files);
        JsonArray replys = new JsonArray();
        db().where("consReplies", "order_no", orderNo).forEach(replys::add);
        data.add("replys", replys);
        return data;
    }

    private static Store db() {
        return StandInServer.store;
    }

    private static Object doctors(JsonObject post) {
        List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonObject d : db().table("doctors")) {
            if (matches(post, d, "departmentId", "departmentSubId", "provinceId", "cityId", "titleId", "gradeId")) {
                found.add(d);
            }
        }
        return page(found, (int) num(post, "pageNo"), (int) num(post, "pageSize"));
    }

    /** 医生合乎筛选: 咨询方式 advTypeId 在其 advTypes 里, 各字段相同; 空的一项不筛 */
    static boolean matches(JsonObject post, JsonObject d, String... fields) {
        boolean match = str(post, "advTypeId").isEmpty() || d.getAsJsonArray("advTypes").toString().contains("\"" + str(post, "advTypeId") + "\"");
        for (String f : fields) {
            match &= str(post, f).isEmpty() || str(post, f).equals(str(d, f));
        }
        return match;
    }

    /** 咨询单: 医生开通的服务定价, 待支付 (义诊 0 元的直接为 "1") */
    static Object saveOrder(JsonObject bill) {
        JsonObject adv = bill.getAsJsonObject("advOrder");
        JsonObject service = db().find("doctorServices", "id", str(adv, "serviceId"));
        if (service == null || !str(service, "doctorId").equals(str(adv, "doctorId"))) {
            throw fail(404, "医生未开通该服务");
        }
        StartRoutes.user(str(adv, "userId"));
        JsonObject order = new JsonObject();
        order.addProperty("id", db().newId());
        order.addProperty("order_no", "A" + java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
                + order.get("id").getAsString().substring(order.get("id").getAsString().length() - 3));
        for (String f : new String[]{"doctorId", "userId", "question", "relationship", "telephone", "telephoneTime"}) {
            order.addProperty(f, str(adv, f));
        }
        if (str(adv, "telephone").isEmpty()) { // 电话咨询没选家庭成员时, 联系电话是就诊人一栏填的号码
            order.addProperty("telephone", str(bill.getAsJsonObject("patient"), "telephone"));
        }
        order.addProperty("status", new BigDecimal(str(service, "service_cost")).signum() == 0 ? "1" : "0");
        order.addProperty("serviceId", str(service, "id"));
        order.addProperty("type_code", str(service, "type_code"));
        order.addProperty("type_desc", str(service, "type_desc"));
        order.addProperty("service_cost", str(service, "service_cost"));
        order.addProperty("patientId", str(bill.getAsJsonObject("patient"), "id"));
        order.addProperty("fileId", str(bill, "fileId"));
        order.addProperty("add_date", now());
        db().insert("advOrders", order);
        JsonObject data = new JsonObject();
        data.addProperty("id", str(order, "id"));
        data.addProperty("orderNo", str(order, "order_no"));
        return ok("提交成功", data);
    }

    /** 待支付的咨询单, 带上用户这一单能用的优惠券 (未过期、未作废、满足使用门槛) */
    private static Object orderToPay(String orderId, String userId) {
        JsonObject o = db().find("advOrders", "id", orderId);
        if (o == null || !str(o, "userId").equals(userId)) {
            throw fail(404, "订单不存在");
        }
        JsonObject data = new JsonObject();
        for (String f : new String[]{"id", "order_no", "status", "question", "service_cost", "type_desc", "add_date"}) {
            data.addProperty(f, str(o, f));
        }
        data.addProperty("type_code", num(o, "type_code"));
        data.addProperty("status_desc", str(HospitalRoutes.consultOrder(o), "status_desc"));
        data.addProperty("telephone", str(o, "telephone"));
        data.addProperty("telephone_time", str(o, "telephoneTime"));
        // 图文: 剩余追问次数; 电话、视频: 通话时长
        data.addProperty("left_times", "1".equals(str(o, "type_code")) || "5".equals(str(o, "type_code")) ? String.valueOf(leftTimes(o)) : callLength(o));
        data.addProperty("doctor_id", str(o, "doctorId"));
        data.addProperty("service_id", str(o, "serviceId"));
        data.addProperty("user_id", userId);
        data.addProperty("name", str(db().find("doctors", "doctorId", str(o, "doctorId")), "doctorName"));
        JsonObject user = StartRoutes.user(userId);
        data.addProperty("uname", str(user, "name"));
        data.add("attachmentList", orderAttachments(str(o, "order_no"))); // 下单时传的图片
        JsonArray coupons = new JsonArray();
        for (JsonObject c : usableCoupons(o)) {
            JsonObject coupon = new JsonObject();
            coupon.addProperty("id", str(c, "id"));
            coupon.addProperty("balance", new BigDecimal(str(c, "balance")));
            coupon.addProperty("canSuperposition", str(c, "can_superposition"));
            coupon.addProperty("canRepeatUse", str(c, "can_repeat_use"));
            coupon.addProperty("couponUseScope", str(c, "coupon_use_scope"));
            coupon.addProperty("conditionsOfUse", str(c, "couponDesc"));
            coupon.addProperty("addDate", LocalDate.ofInstant(Instant.ofEpochMilli(num(c, "add_date")), ZoneId.systemDefault()).toString());
            coupon.addProperty("endDate", LocalDate.ofInstant(Instant.ofEpochMilli(num(c, "end_date")), ZoneId.systemDefault()).toString());
            coupons.add(coupon);
        }
        data.add("newCouponList", coupons);
        return data;
    }

    /** 用户这一单能用的咨询券: 未过期、未作废、满足使用门槛 (2 为商城券) */
    private static List<JsonObject> usableCoupons(JsonObject o) {
        BigDecimal cost = new BigDecimal(str(o, "service_cost"));
        long now = System.currentTimeMillis();
        List<JsonObject> usable = new java.util.ArrayList<>();
        for (JsonObject c : db().where("coupons", "unifield_user_id", str(StartRoutes.user(str(o, "userId")), "unifiedUserId"))) {
            if (num(c, "disabled") == 0 && num(c, "end_date") > now && new BigDecimal(str(c, "min_use_amount")).compareTo(cost) <= 0
                    && "1".equals(str(c, "coupon_use_scope"))) {
                usable.add(c);
            }
        }
        return usable;
    }

    /** 0元购: 确认支付时账单上记下的所选咨询券 (这一单能用的) 抵得尽咨询费时订单置为已支付 ("1"), 用掉这些券; 还要付钱的仍未支付 */
    private static Object freeOrder(JsonObject o) {
        BigDecimal cost = new BigDecimal(str(o, "service_cost"));
        List<JsonObject> bills = db().where("payOrders", "orgOrderNo", str(o, "order_no"));
        List<String> ticked = List.of((bills.isEmpty() ? "" : str(bills.get(bills.size() - 1), "coupon")).split(","));
        List<JsonObject> used = new java.util.ArrayList<>();
        for (JsonObject c : usableCoupons(o)) {
            if (ticked.contains(str(c, "id"))) {
                used.add(c);
            }
        }
        if (cost.compareTo(sum(used)) > 0) {
            throw fail(400, "订单" + str(o, "order_no") + "未支付");
        }
        used.forEach(c -> c.addProperty("disabled", 1));
        o.addProperty("status", "1");
        return ok("支付成功", null);
    }

    private static BigDecimal sum(List<JsonObject> coupons) {
        return coupons.stream().map(c -> new BigDecimal(str(c, "balance"))).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    /** 本人待缴费 (status 0) 的咨询单 */
    private static JsonObject unpaidOrder(JsonObject o, String userId) {
        if (o == null || !str(o, "userId").equals(userId)) {
            throw fail(404, "订单不存在");
        }
        if (!"0".equals(str(o, "status"))) {
            throw fail(400, "订单不可支付");
        }
        return o;
    }

    /** 支付账单: 咨询费减所选的咨询券 (本人的、可用于咨询的), 不小于 0 */
    private static Object payBill(StandInServer.Call c) {
        JsonObject o = unpaidOrder(db().find("advOrders", "id", c.param("orderId")), c.userId());
        if (!str(o, "order_no").equals(c.param("orderNo"))) {
            throw fail(400, "订单号不符");
        }
        String unified = str(StartRoutes.user(c.userId()), "unifiedUserId");
        BigDecimal total = new BigDecimal(str(o, "service_cost"));
        for (String id : (c.param("coupon") == null ? "" : c.param("coupon")).split(",")) {
            JsonObject coupon = db().find("coupons", "id", id.trim());
            if (coupon != null && str(coupon, "unifield_user_id").equals(unified) && num(coupon, "disabled") == 0 && "1".equals(str(coupon, "coupon_use_scope"))) {
                total = total.subtract(new BigDecimal(str(coupon, "balance")));
            }
        }
        JsonObject bill = new JsonObject();
        bill.addProperty("orgOrderNo", str(o, "order_no"));
        bill.addProperty("total", total.max(BigDecimal.ZERO).setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
        bill.addProperty("payType", c.param("payType"));
        bill.addProperty("tradeDesc", c.param("remark"));
        bill.addProperty("coupon", c.param("coupon"));
        bill.addProperty("status", "unpaid");
        db().insert("payOrders", bill);
        JsonObject data = new JsonObject();
        data.addProperty("userBillId", str(bill, "id"));
        return data;
    }

    private static final String[] SCORE_DESC = {"非常不满意", "不满意", "一般", "满意", "非常满意"};

    private static JsonObject advOrder(String orderNo) {
        JsonObject o = db().find("advOrders", "order_no", orderNo);
        if (o == null) {
            throw fail(404, "订单不存在");
        }
        return o;
    }

    private static Object evaluation(String orderNo) {
        JsonObject o = advOrder(orderNo);
        JsonObject done = db().find("orderEvaluations", "orderNo", orderNo);
        JsonObject data = new JsonObject();
        for (String group : new String[]{"positive", "neutral", "negative"}) {
            JsonArray labels = new JsonArray();
            db().where("evaluationLabels", "group", group).forEach(labels::add);
            data.add(group + "_labels", labels);
        }
        JsonArray options = new JsonArray();
        for (int score = 1; score <= 5; score++) {
            JsonObject option = new JsonObject();
            option.addProperty("id", "O" + score);
            option.addProperty("score", score);
            option.addProperty("description", SCORE_DESC[score - 1]);
            option.addProperty("defaultValue", done != null && num(done, "score") == score);
            options.add(option);
        }
        JsonObject item = new JsonObject();
        item.addProperty("id", "Q1");
        item.addProperty("description", "本次服务满意度");
        item.add("lstItemOption", options);
        JsonArray items = new JsonArray();
        items.add(item);
        data.add("items", items);
        data.addProperty("is_evaluate", done == null ? "0" : "1");
        JsonArray chosen = new JsonArray();
        if (done != null) {
            data.addProperty("evaluate_result", str(done, "content"));
            for (String id : str(done, "labelIds").split(",")) {
                chosen.add(db().find("evaluationLabels", "id", id));
            }
        }
        data.add("evaluate_labels", chosen);
        return data;
    }

    private static Object saveEvaluation(String userId, String orderNo, JsonObject evaluation) {
        JsonObject o = advOrder(orderNo);
        if (!str(o, "userId").equals(userId)) {
            throw fail(404, "订单不存在");
        }
        synchronized (db()) {
            if (db().find("orderEvaluations", "orderNo", orderNo) != null) {
                throw fail(400, "该订单已评价");
            }
            JsonObject row = new JsonObject();
            row.addProperty("orderNo", orderNo);
            row.addProperty("doctorId", str(o, "doctorId"));
            row.addProperty("content", str(evaluation, "content"));
            row.addProperty("labelIds", str(evaluation, "labelIds"));
            row.addProperty("score", str(evaluation.getAsJsonArray("result").get(0).getAsJsonObject(), "score"));
            row.add("result", evaluation.getAsJsonArray("result")); // 每项的分数 (旧评价页有两项)
            db().insert("orderEvaluations", row);
        }
        return ok("评价成功", null);
    }

    private static Object doctorSupply(String doctorId, String userId, String typeCode) {
        JsonObject d = db().find("doctors", "doctorId", doctorId);
        if (d == null) {
            throw fail(404, "医生不存在");
        }
        JsonObject doctor = new JsonObject();
        for (String f : new String[]{"doctorId", "doctorName", "titleName", "hospitalId", "dailyName", "goodDisease"}) {
            doctor.addProperty(f, str(d, f));
        }
        doctor.addProperty("hosName", str(d, "hospitalName"));
        doctor.addProperty("starNum", str(d, "starNum"));
        List<JsonObject> offered = db().where("doctorServices", "doctorId", doctorId);
        doctor.addProperty("prescribeStatus", String.valueOf(offered.stream().anyMatch(sv -> "4".equals(str(sv, "type_code"))))); // 开了开药门诊的医生可开方
        JsonArray services = new JsonArray();
        for (JsonObject sv : offered) {
            if (str(sv, "type_code").equals(typeCode)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", str(sv, "id"));
                o.addProperty("typeCode", typeCode);
                o.addProperty("typeDesc", str(sv, "type_desc"));
                o.addProperty("serviceCost", str(sv, "service_cost"));
                o.addProperty("callDuration", num(sv, "service_limit_value")); // 电话咨询的通话时长 (分钟), 不限时的为 0
                services.add(o);
            }
        }
        JsonArray open = new JsonArray(); // 还有号的出诊
        for (com.google.gson.JsonElement e : nextTwoWeeks(doctorId)) {
            JsonObject sch = e.getAsJsonObject();
            long left = num(sch, "quota") - db().where("appointments", "scheduleId", str(sch, "scheduleId")).size();
            if (left > 0) {
                sch.addProperty("quota", String.valueOf(left));
                open.add(sch);
            }
        }
        JsonObject schedule = new JsonObject();
        schedule.add("schedules", open);
        JsonObject data = new JsonObject();
        data.add("doctor", doctor);
        data.add("services", services);
        data.add("schedule", schedule);
        boolean follows = false;
        for (JsonObject a : db().where("docAttentions", "userId", userId)) {
            follows |= str(a, "doctorId").equals(doctorId);
        }
        data.addProperty("attentionFlag", follows ? "1" : "0");
        return data;
    }

    /** 预约: 出诊须在两周内且还有号 */
    private static Object saveAppointment(String scheduleId, JsonObject form) {
        StartRoutes.user(str(form, "userId"));
        JsonObject sch = null;
        for (com.google.gson.JsonElement e : nextTwoWeeks(str(form, "doctorId"))) {
            if (str(e.getAsJsonObject(), "scheduleId").equals(scheduleId)) {
                sch = e.getAsJsonObject();
            }
        }
        synchronized (db()) {
            if (sch == null || db().where("appointments", "scheduleId", scheduleId).size() >= num(sch, "quota")) {
                throw fail(400, "该时段已约满");
            }
            JsonObject row = form.deepCopy();
            row.addProperty("scheduleId", scheduleId);
            row.addProperty("addDate", now());
            db().insert("appointments", row);
            return ok("预约成功", row);
        }
    }

    static JsonArray nextTwoWeeks(String doctorId) {
        String[] week = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
        JsonArray list = new JsonArray();
        for (int i = 0; i < 14; i++) {
            LocalDate day = LocalDate.now().plusDays(i);
            for (JsonObject rule : db().where("doctorWeekSchedules", "doctorId", doctorId)) {
                if (num(rule, "weekday") == day.getDayOfWeek().getValue()) {
                    JsonObject s = new JsonObject();
                    s.addProperty("scheduleId", doctorId + "-" + day + "-" + str(rule, "timePeriod"));
                    s.addProperty("schedule_date", day.toString());
                    s.addProperty("dayOfWeek", week[day.getDayOfWeek().getValue() - 1]);
                    s.addProperty("timePeriod", str(rule, "timePeriod"));
                    s.addProperty("resourceName", str(rule, "resourceName"));
                    s.addProperty("quota", str(rule, "quota"));
                    list.add(s);
                }
            }
        }
        return list;
    }

    /** 关注 / 取消关注医生; 回关注人数 */
    private static Object attention(String userId, String doctorId, boolean add) {
        StartRoutes.user(userId);
        if (db().find("doctors", "doctorId", doctorId) == null) {
            throw fail(404, "医生不存在");
        }
        int count = 0;
        synchronized (db()) {
            db().table("docAttentions").removeIf(a -> str(a, "userId").equals(userId) && str(a, "doctorId").equals(doctorId));
            if (add) {
                JsonObject a = new JsonObject();
                a.addProperty("userId", userId);
                a.addProperty("doctorId", doctorId);
                db().insert("docAttentions", a);
            }
            count = db().where("docAttentions", "doctorId", doctorId).size();
        }
        JsonObject data = new JsonObject();
        data.addProperty("attentionCount", String.valueOf(count));
        data.addProperty("attentionFlag", add ? 1 : 0);
        return ok(add ? "关注成功" : "已取消关注", data);
    }

    /** 医生的文章 (给了 categoryId 的只要这一分类的), 新的在前; 同一页也放在 articleList 下 (按分类的列表的形状) */
    private static Object articles(String doctorId, String categoryId, int pageNo, int pageSize) {
        List<JsonObject> list = db().where("doctorArticles", "doctorId", doctorId);
        list.removeIf(a -> categoryId != null && !str(a, "categoryId").equals(categoryId));
        list.sort((a, b) -> str(b, "addDate").compareTo(str(a, "addDate")));
        List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonObject a : list) {
            JsonObject row = new JsonObject();
            row.addProperty("articleId", str(a, "id"));
            row.addProperty("title", str(a, "title"));
            row.addProperty("addDate", str(a, "addDate"));
            row.addProperty("doctorId", doctorId);
            // 文章列表页 (ArticleListActivity) 读 id、add_date、tac: 全部文章在 data 里, 按分类的在 data.articleList 里
            row.addProperty("id", str(a, "id"));
            row.addProperty("add_date", str(a, "addDate"));
            row.addProperty("tac", String.valueOf(db().where("articleCollections", "articleId", str(a, "id")).size()));
            rows.add(row);
        }
        JsonObject data = page(rows, pageNo, pageSize);
        if (categoryId != null) {
            data.add("articleList", data.deepCopy());
        }
        return data;
    }

    /** 文章详情, 阅读数加一 */
    private static Object article(String doctorId, String articleId) {
        JsonObject a = db().find("doctorArticles", "id", articleId);
        if (a == null || !str(a, "doctorId").equals(doctorId)) {
            throw fail(404, "文章不存在");
        }
        synchronized (db()) {
            a.addProperty("view_count", num(a, "view_count") + 1);
        }
        JsonObject d = db().find("doctors", "doctorId", doctorId);
        JsonObject data = new JsonObject();
        for (String f : new String[]{"id", "title", "abbr_desc", "content", "view_count"}) {
            data.add(f, a.get(f));
        }
        data.addProperty("doctor_id", doctorId);
        data.addProperty("docName", str(d, "doctorName"));
        data.addProperty("add_date", str(a, "addDate"));
        return data;
    }

    /** 收藏的医生文章: 文章题目、医生、收藏时间 */
    private static Object collections(String userId, int pageNo, int pageSize) {
        List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonObject c : db().where("articleCollections", "userId", userId)) {
            JsonObject a = db().find("doctorArticles", "id", str(c, "articleId"));
            if (a != null) {
                JsonObject row = new JsonObject();
                row.addProperty("id", str(a, "id"));
                row.addProperty("doctor_id", str(a, "doctorId"));
                row.addProperty("title", str(a, "title"));
                row.addProperty("name", str(db().find("doctors", "doctorId", str(a, "doctorId")), "doctorName"));
                row.addProperty("add_date", str(c, "add_date"));
                rows.add(row);
            }
        }
        return page(rows, pageNo, pageSize);
    }

    private static Object phrGroups(String userId) {
        JsonArray groups = new JsonArray();
        for (JsonObject g : db().where("phrGroups", "user_id", userId)) {
            JsonObject row = g.deepCopy();
            row.addProperty("group_count", String.valueOf(db().where("phrs", "phr_group", str(g, "group_id")).size()));
            groups.add(row);
        }
        return groups;
    }

    /** 病历列表行: 新建的在前 */
    private static Object phrs(String userId, String groupId, int pageNo, int pageSize) {
        List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonObject p : db().where("phrs", "user_id", userId)) {
            if ("-1".equals(groupId) || groupId.equals(str(p, "phr_group"))) {
                JsonObject row = new JsonObject();
                row.addProperty("id", str(p, "id"));
                row.addProperty("patName", str(p, "pat_name"));
                row.addProperty("patGenderCode", num(p, "pat_gender_code"));
                row.addProperty("departName", str(p, "depart_name"));
                row.addProperty("diagDesc", str(p, "diag_desc"));
                row.addProperty("createTime", str(p, "create_time"));
                found.add(row);
            }
        }
        found.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        return page(found, pageNo, pageSize);
    }

    private static JsonObject phr(String id) {
        JsonObject phr = db().find("phrs", "id", id);
        if (phr == null) {
            throw fail(404, "病历不存在");
        }
        return phr;
    }

    /** 病历维护的表单: 带 id 的改那份病历, 否则新建在提交的账户下 (就诊历程为空); 编号各带病历 id */
    private static Object savePhr(JsonObject form, String account) {
        synchronized (db()) {
            JsonObject phr = str(form, "id").isEmpty() ? new JsonObject() : phr(str(form, "id"));
            String[][] fields = {{"hospitalId", "hospital_id"}, {"hospitalDesc", "hospital_desc"}, {"diagTime", "diag_time"}, {"diagDesc", "diag_desc"},
                    {"chiefComplaint", "chief_complaint"}, {"phrGroup", "phr_group"}, {"departName", "depart_name"}, {"patName", "pat_name"}, {"birthDate", "birth_date"}};
            for (String[] f : fields) {
                phr.addProperty(f[1], str(form, f[0]));
            }
            phr.addProperty("pat_gender_code", num(form, "patGenderCode"));
            if (!phr.has("id")) {
                phr.addProperty("user_id", account);
                phr.addProperty("create_time", now());
                phr.add("schedules", new JsonArray());
                db().insert("phrs", phr);
            }
            JsonArray numbers = form.has("numbers") ? form.getAsJsonArray("numbers") : new JsonArray();
            for (com.google.gson.JsonElement n : numbers) {
                n.getAsJsonObject().addProperty("id", str(n.getAsJsonObject(), "id").isEmpty() ? db().newId() : str(n.getAsJsonObject(), "id"));
                n.getAsJsonObject().addProperty("phrId", str(phr, "id"));
            }
            phr.add("numbers", numbers);
        }
        return ok("保存成功", null);
    }

    /** 新建分组 (group_id 为数字) 或给带 groupId 的改名 */
    private static Object saveGroup(JsonObject form) {
        synchronized (db()) {
            JsonObject g = db().find("phrGroups", "group_id", str(form, "groupId"));
            if (g == null) {
                g = new JsonObject();
                g.addProperty("group_id", Long.parseLong(db().newId()));
                g.addProperty("user_id", str(form, "userId"));
                db().insert("phrGroups", g);
            }
            g.addProperty("group_desc", str(form, "groupDesc"));
        }
        return ok("保存成功", null);
    }

    private static JsonObject schedule(String id) {
        for (JsonObject p : db().table("phrs")) {
            for (com.google.gson.JsonElement s : p.getAsJsonArray("schedules")) {
                if (id.equals(str(s.getAsJsonObject(), "id"))) {
                    return s.getAsJsonObject();
                }
            }
        }
        throw fail(404, "病程不存在");
    }

    /** 保存一条就诊历程: 带 id 的改那一条, 否则接在病历的历程后面 */
    private static Object saveSchedule(JsonObject form) {
        synchronized (db()) {
            JsonObject s = str(form, "id").isEmpty() ? new JsonObject() : schedule(str(form, "id"));
            if (!s.has("id")) {
                s.addProperty("id", db().newId());
                s.addProperty("phrId", str(form, "phrId"));
                phr(str(form, "phrId")).getAsJsonArray("schedules").add(s);
            }
            for (String f : new String[]{"scheduleType", "scheduleDate", "scheduleRemark", "attachmentUuid"}) {
                s.addProperty(f, str(form, f));
            }
            attachs(s);
        }
        return ok("保存成功", null);
    }

    /** 历程的附件: 按它的 attachmentUuid 上传的文件 (contentType: I 图片, A 录音) */
    private static JsonObject attachs(JsonObject s) {
        JsonArray list = new JsonArray();
        for (JsonObject u : str(s, "attachmentUuid").isEmpty() ? List.<JsonObject>of() : db().where("uploads", "businessId", str(s, "attachmentUuid"))) {
            JsonObject a = u.deepCopy();
            a.remove("content");
            list.add(a);
        }
        s.add("attachs", list);
        return s;
    }

    /** 病历可选的人: 本人在前, 然后各家庭成员 */
    private static Object caseUsers(String userId) {
        JsonArray list = new JsonArray();
        for (JsonObject m : StartRoutes.family(StartRoutes.user(userId))) {
            JsonObject row = new JsonObject();
            row.addProperty("userId", str(m, "id"));
            row.addProperty("patName", str(m, "name"));
            row.addProperty("patGenderCode", num(m, "gender_code"));
            row.addProperty("birthDate", str(m, "birth_date"));
            list.add(row);
        }
        return list;
    }

    static JsonObject page(List<JsonObject> rows, int pageNo, int pageSize) {
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(rows.size(), pageNo * pageSize); i++) {
            page.add(rows.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("totals", rows.size());
        data.addProperty("pageNo", pageNo);
        data.addProperty("pageSize", pageSize);
        data.add("pageData", page);
        return data;
    }

    /** 改本人的姓名、电话、性别、出生日期、婚姻状况 */
    private static Object saveUserInfo(JsonObject form) {
        synchronized (db()) {
            JsonObject u = db().find("users", "unifiedUserId", str(form, "unifiedUserId"));
            if (u == null) {
                throw fail(404, "用户不存在");
            }
            for (String f : new String[]{"name", "telephone", "genderCode", "birthDate", "maritalCode"}) {
                if (form.has(f) && !form.get(f).isJsonNull()) {
                    u.addProperty(f, str(form, f));
                }
            }
        }
        return ok("成功", new JsonObject());
    }

    /** 收入明细: 新的在前, 分页 */
    private static Object incomes(String userId, int pageNo, int pageSize) {
        List<JsonObject> mine = db().where("incomes", "user_id", StartRoutes.user(userId).get("id").getAsString());
        mine.sort((a, b) -> Long.compare(num(b, "pay_date"), num(a, "pay_date")));
        return page(mine, pageNo, pageSize);
    }

    /** 收入合计与今天的收入 */
    private static Object sumIncome(String userId) {
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal today = BigDecimal.ZERO;
        LocalDate now = LocalDate.now();
        for (JsonObject i : db().where("incomes", "user_id", StartRoutes.user(userId).get("id").getAsString())) {
            BigDecimal amount = new BigDecimal(str(i, "doctor_share_amount"));
            total = total.add(amount);
            if (Instant.ofEpochMilli(num(i, "pay_date")).atZone(ZoneId.systemDefault()).toLocalDate().equals(now)) {
                today = today.add(amount);
            }
        }
        JsonObject data = new JsonObject();
        data.add("totalIncome", sum(total));
        data.add("todayIncome", sum(today));
        return data;
    }

    private static JsonObject sum(BigDecimal amount) {
        JsonObject o = new JsonObject();
        o.addProperty("sumIncome", amount);
        return o;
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

    /** 添加 (flag 0) 或修改 (flag 1) 家庭成员; 成员也是一个 users 行, 本人修改的是自己的 users 行 */
    static Object saveMember(String flag, String userId, JsonObject form) {
        StartRoutes.user(userId);
        if (str(form, "name").isEmpty() || str(form, "genderCode").isEmpty() || str(form, "birthDate").isEmpty()) {
            throw fail(400, "成员信息不完整");
        }
        synchronized (db()) {
            JsonObject member = "1".equals(flag) ? db().find("users", "id", str(form, "id")) : new JsonObject();
            JsonObject row = "1".equals(flag) ? db().find("family", "id", str(form, "id")) : new JsonObject();
            boolean self = userId.equals(str(form, "id"));
            if (member == null || "1".equals(flag) && !self && (row == null || !str(row, "user_id").equals(userId))) {
                throw fail(404, "家庭成员不存在");
            }
            for (JsonObject m : StartRoutes.family(StartRoutes.user(userId))) {
                if (!str(form, "identityCardValue").isEmpty() && str(form, "identityCardValue").equals(str(m, "identity_card_value"))
                        && !str(m, "id").equals(str(form, "id"))) {
                    throw fail(400, "该身份证号的成员已存在");
                }
            }
            for (String f : new String[]{"name", "genderCode", "birthDate", "identityCardValue", "telephone"}) {
                member.addProperty(f, str(form, f));
            }
            if (!"1".equals(flag)) {
                member.addProperty("isCsmUser", false);
                member.addProperty("userAvatarUrl", "");
                db().insert("users", member);
                row.addProperty("id", str(member, "id"));
                row.addProperty("user_id", userId);
                row.addProperty("selfFlag", "0");
                row.addProperty("isCsmUser", false);
                row.addProperty("userAvatarUrl", "");
                db().insert("family", row);
            }
            if (!self) {
                row.addProperty("name", str(form, "name"));
                row.addProperty("telephone", str(form, "telephone"));
                row.addProperty("gender_code", str(form, "genderCode"));
                row.addProperty("gender", "2".equals(str(form, "genderCode")) ? "女" : "男");
                row.addProperty("identity_card_value", str(form, "identityCardValue"));
            }
            JsonObject data = new JsonObject();
            data.addProperty("id", str(member, "id"));
            for (String f : new String[]{"name", "telephone", "genderCode", "identityCardValue", "birthDate"}) {
                data.addProperty(f, str(member, f));
            }
            return ok("1".equals(flag) ? "修改成功" : "添加成功", data);
        }
    }

    private static Object saveRelative(String userId, JsonObject form) {
        form.addProperty("identityCardValue", str(form, "identityCardValue").trim()); // 身份证号前带着一个空格
        saveMember("0", userId, form);
        JsonObject user = new JsonObject();
        for (JsonObject m : StartRoutes.family(StartRoutes.user(userId))) { // 同一账户下身份证号不重 (saveMember)
            if (str(m, "identity_card_value").equals(str(form, "identityCardValue"))) {
                user.addProperty("id", str(m, "id"));
            }
        }
        JsonObject data = new JsonObject();
        data.add("user", user);
        data.addProperty("unifiedUserId", userId);
        return ok("添加成功", data);
    }

    static Object changePhone(String userId, String phone) {
        JsonObject user = StartRoutes.user(userId);
        synchronized (db()) {
            JsonObject holder = db().find("users", "telephone", phone);
            if (holder != null && holder != user) {
                throw fail(302, "该手机号已注册");
            }
            if (!db().table("validatedPhones").removeIf(r -> str(r, "phone").equals(phone))) {
                throw fail(400, "请先验证手机号");
            }
            if (!Store.bool(user, "isCsmUser")) {
                user.addProperty("telephone", phone);
                user.addProperty("loginName", phone);
                user.addProperty("username", phone);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("isCsmUser", Store.bool(user, "isCsmUser"));
        return ok("修改成功", data);
    }

    /** 快咨询的科室: 科室字典 deptDicts 的一级科室 (id 即 departmentId), 各带其下的二级科室 */
    private static Object jklDepts() {
        JsonArray list = new JsonArray();
        for (JsonObject d : db().table("deptDicts")) {
            if (str(d, "id").equals(str(d, "departmentId"))) {
                JsonArray children = new JsonArray();
                for (JsonObject sub : db().where("deptDicts", "departmentId", str(d, "id"))) {
                    if (!sub.equals(d)) {
                        JsonObject child = new JsonObject();
                        child.addProperty("id", str(sub, "id"));
                        child.addProperty("dep_name", str(sub, "desc"));
                        child.addProperty("parent_dep", str(d, "id"));
                        children.add(child);
                    }
                }
                JsonObject parent = new JsonObject();
                parent.addProperty("id", str(d, "id"));
                parent.addProperty("dep_name", str(d, "desc"));
                parent.addProperty("parent_dep", "");
                parent.add("children", children);
                list.add(parent);
            }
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

    private static Object doctorInfo(String doctorId) {
        JsonObject d = db().find("doctors", "doctorId", doctorId);
        if (d == null) {
            throw fail(404, "医生不存在");
        }
        JsonObject data = new JsonObject();
        for (String f : new String[]{"name", "hosName", "dailyName", "titleName"}) {
            data.addProperty(f, str(d, f));
        }
        data.addProperty("doctorAvatar", str(d, "doctorAvatarUrl"));
        return data;
    }

    /** 医生详情: 医生列表那样的一行 */
    private static Object doctorDetail(String doctorId) {
        JsonObject d = db().find("doctors", "doctorId", doctorId);
        if (d == null) {
            throw fail(404, "医生不存在");
        }
        JsonObject data = new JsonObject();
        data.add("doctor", HospitalRoutes.doctorRow(d));
        return data;
    }

    /** 就诊人 (本人或账户下的家庭成员) 的姓名、身份证号、现住址省市区 (名称取自 chinaRegions); 本人记在 users 行, 成员另记在 family 行 */
    private static Object savePatientInfo(JsonObject form) {
        String userId = str(form, "loginUserId");
        StartRoutes.user(userId);
        if (str(form, "name").isEmpty() || str(form, "idCardNo").isEmpty() || str(form, "presentProvince").isEmpty()) {
            throw fail(400, "就诊人信息不完整");
        }
        synchronized (db()) {
            boolean self = userId.equals(str(form, "id"));
            JsonObject member = db().find("users", "id", str(form, "id"));
            JsonObject row = self ? member : db().find("family", "id", str(form, "id"));
            if (member == null || row == null || !self && !str(row, "user_id").equals(userId)) {
                throw fail(404, "家庭成员不存在");
            }
            member.addProperty("name", str(form, "name"));
            member.addProperty("identityCardValue", str(form, "idCardNo"));
            if (!self) {
                row.addProperty("name", str(form, "name"));
                row.addProperty("identity_card_value", str(form, "idCardNo"));
            }
            JsonObject[] found = TabRoutes.regions(str(form, "presentProvince"), str(form, "presentCity"), str(form, "presentCounty"));
            for (int i = 0; i < TabRoutes.REGION_PARTS.length; i++) {
                row.addProperty("present" + TabRoutes.REGION_PARTS[i], str(form, "present" + TabRoutes.REGION_PARTS[i]));
                row.addProperty("present" + TabRoutes.REGION_PARTS[i] + "Name", str(found[i], "name"));
            }
        }
        return ok("保存成功", null);
    }

    /** 用户与医生的问答, 按时间先后 (同一份给 replyList 与在线咨询读的 replyList1) */
    private static Object replies(String doctorId, String userId) {
        JsonObject d = db().find("doctors", "doctorId", doctorId);
        JsonObject user = StartRoutes.user(userId);
        if (d == null) {
            throw fail(404, "医生不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonObject r : db().where("csmReplies", "doctor_id", doctorId)) {
            if (str(r, "user_id").equals(userId)) {
                JsonObject row = r.deepCopy();
                row.addProperty("doctorAvatarUrl", str(d, "doctorAvatarUrl"));
                list.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("doctorName", str(d, "doctorName"));
        data.addProperty("doctorUrl", str(d, "doctorAvatarUrl"));
        data.addProperty("userProfilePhotoUrl", str(user, "headUrl"));
        data.addProperty("gender", str(user, "genderCode"));
        data.addProperty("count", String.valueOf(list.size()));
        data.add("replyList", list);
        data.add("replyList1", list);
        return data;
    }

    /** 一条留言 (replyType U: 用户, D: 医生); 附件按 uuid 取上传的文件 */
    private static JsonObject saveReply(JsonObject info) {
        StartRoutes.user(str(info, "userId"));
        if (db().find("doctors", "doctorId", str(info, "doctorId")) == null) {
            throw fail(404, "医生不存在");
        }
        if (str(info, "replyContent").isEmpty() && str(info, "uuid").isEmpty()) {
            throw fail(400, "内容不能为空！");
        }
        JsonObject row = new JsonObject();
        row.addProperty("user_id", str(info, "userId"));
        row.addProperty("doctor_id", str(info, "doctorId"));
        row.addProperty("reply_content", str(info, "replyContent"));
        row.addProperty("reply_type", str(info, "replyType"));
        row.addProperty("create_id", str(info, "createId"));
        row.addProperty("disabled", "0");
        row.addProperty("uuid", str(info, "uuid"));
        JsonObject file = str(info, "uuid").isEmpty() ? null : db().find("uploads", "businessId", str(info, "uuid"));
        row.addProperty("upload_attachment_url", file == null ? "" : str(file, "fileUrl"));
        row.addProperty("reply_date", now());
        return db().insert("csmReplies", row);
    }

    private static Object sendReply(JsonObject info) {
        saveReply(info);
        return ok("发送成功", null);
    }

    /** 医生回复用户: 记下, 并以医生为发送方经 socket 推给用户; 返回收到的连接数 */
    public static int doctorReply(String doctorId, String userId, String content) {
        JsonObject info = new JsonObject();
        info.addProperty("doctorId", doctorId);
        info.addProperty("userId", userId);
        info.addProperty("replyContent", content);
        info.addProperty("replyType", "D");
        info.addProperty("createId", doctorId);
        saveReply(info);
        JsonObject msg = new JsonObject();
        msg.addProperty("content", content);
        msg.addProperty("messageType", "txt");
        msg.addProperty("fromUser", doctorId);
        msg.addProperty("toUser", userId);
        return ImSocket.deliver(msg);
    }

    /** 医生来信标为已读 (Y) */
    private static Object csmMsgRead(String id, String status) {
        JsonObject m = db().find("csmMessages", "id", id);
        if (m == null) {
            throw fail(404, "消息不存在");
        }
        synchronized (db()) {
            m.addProperty("read", "Y".equals(status));
        }
        return ok("成功", null);
    }

    /** 下单时随单上传的图片 (uploads 中 businessId 为订单的 fileId) */
    private static JsonArray orderAttachments(String orderNo) {
        JsonObject o = advOrder(orderNo);
        JsonArray list = new JsonArray();
        for (JsonObject f : str(o, "fileId").isEmpty() ? List.<JsonObject>of() : db().where("uploads", "businessId", str(o, "fileId"))) {
            JsonObject a = new JsonObject();
            a.addProperty("attachmentURL", str(f, "fileUrl"));
            a.addProperty("attachmentName", str(f, "uploadAttachmentName"));
            list.add(a);
        }
        return list;
    }

    /** 通话时长: 下单时选的 (图文表单在 telephoneTime 送的是联系时间, 不算), 否则服务定的 */
    static String callLength(JsonObject o) {
        return str(o, "telephoneTime").matches("[1-9]\\d*") ? str(o, "telephoneTime")
                : str(db().find("doctorServices", "id", str(o, "serviceId")), "service_limit_value");
    }

    /** 还能追问的次数: 订单的 limit_times (默认 5) 减去用户已追问的条数 (问答页记在 orderReplies, 咨询记录页记在 advReplies) */
    static int leftTimes(JsonObject o) {
        int used = 0;
        for (JsonObject r : db().where("orderReplies", "orderNo", str(o, "order_no"))) {
            used += "U".equals(str(r, "replyFrom")) ? 1 : 0;
        }
        for (JsonObject r : db().where("advReplies", "orderNo", str(o, "order_no"))) {
            used += "U".equals(str(r, "reply_from")) ? 1 : 0;
        }
        return (int) (o.has("limit_times") ? num(o, "limit_times") : 5) - used;
    }

    private static Object orderReplies(String orderNo, String userId) {
        JsonObject o = advOrder(orderNo);
        if (!str(o, "userId").equals(userId)) {
            throw fail(404, "订单不存在");
        }
        JsonObject d = db().find("doctors", "doctorId", str(o, "doctorId"));
        JsonObject first = new JsonObject(); // 首条: 用户的提问与订单状态
        first.addProperty("status", num(o, "status"));
        first.addProperty("leftTimes", String.valueOf(leftTimes(o)));
        first.addProperty("orderNo", orderNo);
        first.addProperty("userId", userId);
        first.addProperty("name", str(StartRoutes.user(userId), "name"));
        first.addProperty("replyFrom", "U");
        first.addProperty("replyToUser", str(o, "doctorId"));
        first.addProperty("replyContent", str(o, "question"));
        first.addProperty("replyDate", str(o, "add_date"));
        first.addProperty("doctorHeadUrl", str(d, "doctorHeadUrl"));
        JsonArray list = new JsonArray();
        list.add(first);
        db().where("orderReplies", "orderNo", orderNo).forEach(list::add);
        JsonObject data = new JsonObject();
        data.addProperty("doctorName", str(d, "doctorName"));
        data.addProperty("titleName", str(d, "titleName"));
        data.addProperty("hosName", str(d, "hospitalName"));
        data.addProperty("departmentSubId", str(d, "departmentSubId"));
        data.addProperty("departmentSubName", str(d, "dailyName"));
        data.addProperty("orderId", str(o, "id"));
        data.addProperty("orderType", "0.00".equals(str(o, "service_cost")) ? "F" : "P");
        data.addProperty("isEvaluate", db().find("orderEvaluations", "orderNo", orderNo) == null ? "0" : "1");
        data.add("replyList", list);
        return data;
    }

    /** 一条问答: 用户的追问只在咨询中 (状态 1、4、14) 且还有次数时收下; 回这一条 (带剩余次数) */
    private static JsonObject orderReply(JsonObject reply) {
        JsonObject o = advOrder(str(reply, "orderNo"));
        boolean fromUser = "U".equals(str(reply, "replyFrom"));
        synchronized (db()) {
            if (fromUser && (!str(o, "userId").equals(str(reply, "userId")) || !"1 4 14".contains(str(o, "status")) || str(o, "status").isEmpty())) {
                throw fail(400, "订单不在咨询中");
            }
            if (fromUser && leftTimes(o) <= 0) {
                throw fail(400, "追问次数已用完");
            }
            JsonObject row = new JsonObject();
            for (String f : new String[]{"orderNo", "userId", "name", "replyFrom", "replyToUser", "replyContent", "attachmentUrl"}) {
                row.addProperty(f, str(reply, f));
            }
            row.addProperty("replyDate", now());
            db().insert("orderReplies", row);
            JsonObject out = row.deepCopy();
            out.addProperty("leftTimes", String.valueOf(leftTimes(o)));
            out.remove("id");
            return out;
        }
    }

    /** 医生回复一单: 记下, 回医生端经 IM 发给用户的那段 JSON (消息的 userData) */
    public static String doctorOrderReply(String orderNo, String content) {
        JsonObject o = advOrder(orderNo);
        JsonObject reply = new JsonObject();
        reply.addProperty("orderNo", orderNo);
        reply.addProperty("userId", str(o, "doctorId"));
        reply.addProperty("name", str(db().find("doctors", "doctorId", str(o, "doctorId")), "doctorName"));
        reply.addProperty("replyFrom", "D");
        reply.addProperty("replyToUser", str(o, "userId"));
        reply.addProperty("replyContent", content);
        return StandInServer.GSON.toJson(orderReply(reply));
    }

    static String now() {
        return java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** 快咨询提问: 问题不少于 10 个字, 待医生接单 */
    private static Object saveQuickOrder(JsonObject bill) {
        JsonObject user = StartRoutes.user(str(bill, "userId"));
        if (str(bill, "question").length() < 10) {
            throw fail(400, "问题描述不能少于10个字");
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", db().newId());
        o.addProperty("order_no", "Q" + str(o, "id"));
        for (String f : new String[]{"userId", "patientId", "question", "dept", "fileUuid"}) {
            o.addProperty(f, str(bill, f));
        }
        o.addProperty("status", "1");
        o.addProperty("add_date", now());
        o.addProperty("name", str(user, "name"));
        db().insert("quickOrders", o);
        JsonObject data = new JsonObject();
        data.addProperty("orderId", str(o, "id"));
        return ok("提交成功", data);
    }

    private static JsonObject quickOrder(String orderNo) {
        JsonObject o = db().find("quickOrders", "order_no", orderNo);
        if (o == null) {
            throw fail(404, "问题不存在");
        }
        return o;
    }

    private static Object quickReplies(String orderNo) {
        JsonObject o = quickOrder(orderNo);
        JsonObject d = db().find("doctors", "doctorId", str(o, "doctorId"));
        JsonObject first = new JsonObject();
        first.addProperty("quick_order_no", orderNo);
        first.addProperty("reply_from", "U");
        first.addProperty("name", str(o, "name"));
        first.addProperty("reply_content", str(o, "question"));
        first.addProperty("reply_date", str(o, "add_date"));
        JsonArray list = new JsonArray();
        list.add(first);
        db().where("quickReplies", "quick_order_no", orderNo).forEach(list::add);
        JsonObject data = new JsonObject();
        data.addProperty("order_no", orderNo);
        data.addProperty("order_id", str(o, "id"));
        data.addProperty("userId", str(o, "userId"));
        data.addProperty("status", str(o, "status"));
        data.addProperty("doctorId", d == null ? null : str(d, "doctorId"));
        for (String[] f : new String[][]{{"doctor_name", "doctorName"}, {"title_name", "titleName"}, {"hos_name", "hospitalName"},
                {"desc_sub", "dailyName"}, {"doctor_head_url", "doctorHeadUrl"}}) {
            data.addProperty(f[0], str(d, f[1]));
        }
        data.add("replyList", list);
        return data;
    }

    /** 快咨询的一条问答: 医生接单后、问答结束前才收 */
    private static JsonObject quickReply(JsonObject reply) {
        JsonObject o = quickOrder(str(reply, "orderNo"));
        boolean fromUser = "U".equals(str(reply, "replyFrom"));
        if (fromUser && !str(o, "userId").equals(str(reply, "userId"))) {
            throw fail(404, "问题不存在");
        }
        if (!"2".equals(str(o, "status"))) {
            throw fail(400, "1".equals(str(o, "status")) ? "还没有医生接单" : "问答已结束");
        }
        JsonObject row = new JsonObject();
        row.addProperty("quick_order_no", str(o, "order_no"));
        row.addProperty("reply_from", str(reply, "replyFrom"));
        row.addProperty("reply_content", str(reply, "replyContent"));
        row.addProperty("attachment_url", str(reply, "attachmentUrl"));
        row.addProperty("name", fromUser ? str(o, "name") : str(db().find("doctors", "doctorId", str(o, "doctorId")), "doctorName"));
        row.addProperty("reply_date", now());
        db().insert("quickReplies", row);
        JsonObject out = row.deepCopy();
        out.remove("id");
        return out;
    }

    /** 医生接下 (或继续答) 一个快咨询并回复: 用户收到一条 A6 消息; 回医生端经 IM 发出的那段 JSON */
    public static String doctorQuickReply(String orderNo, String doctorId, String content) {
        JsonObject o = quickOrder(orderNo);
        synchronized (db()) {
            if ("1".equals(str(o, "status"))) {
                o.addProperty("doctorId", doctorId);
                o.addProperty("status", "2");
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("orderNo", orderNo);
        reply.addProperty("replyFrom", "D");
        reply.addProperty("replyContent", content);
        JsonObject saved = quickReply(reply);
        JsonObject msg = new JsonObject();
        msg.addProperty("userId", str(o, "userId"));
        msg.addProperty("code_id", "A6");
        msg.addProperty("json", "[\"orderno\":\"" + orderNo + "\"]");
        msg.addProperty("title", "快速问答");
        msg.addProperty("content", "医生回复了您的问题");
        msg.addProperty("createTime2", now().substring(0, 16));
        msg.addProperty("status", "0");
        db().insert("messages", msg);
        return StandInServer.GSON.toJson(saved);
    }

    private static Object readByOrder(String orderNo, String userId) {
        int n = 0;
        synchronized (db()) {
            for (JsonObject m : db().where("messages", "userId", userId)) {
                if (str(m, "json").contains("\"" + orderNo + "\"")) {
                    m.addProperty("status", "1");
                    n++;
                }
            }
        }
        return ok("已读" + n + "条", null);
    }
}

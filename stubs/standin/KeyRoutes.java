// Stand-in backend (see StandInServer): the endpoints of the mobile key, help & feedback, follow-up web pages and meters.
// Bluetooth meters: table devices, the meters a user can bind by number.
// Web cashier and promo page: the cart count and add go to MallRoutes' carts; the one-yuan
// promotion is for users with no medicine order yet (medOrders).
// Help & feedback: table feedbacks {id, userId (unified user id), content, imgUuid, type,
// status, time, replies [{content, reply_from "U"/"C", imgUrl (the uploads under the request's imgUuid), reply_time}]}. Status: "0" waiting
// for the service desk, "1" answered (not yet seen), "3" seen, "2" resolved (the next one is new). The old 意见反馈 page's
// complaint (saveComp, by user id) is kept as a new feedback with its contactTel.
// The chat screens' socket.io endpoint (/jkl-im-server/socket.io) is ImSocket; serviceReply() is the
// service desk answering a feedback: the reply is kept and pushed as a chat from the feedback's id.
// Mobile key: the key server's /sdk/ calls and the app server's signing calls. Table mokey_keys
// holds the server's EC key pair (name "server", signs each challenge) and the keys handed out
// {keyId, account (user id), activated, deviceInfo, phonePubKey, signImg}; an unknown keyId is refused.
// Table mokeyEvents {eventId, keyId, type (2 login, 8 PDF stamp), showContent, expDate, userSign21,
// userSign22, signValueR, status pending/signed, accToken}. The app server hands an event to the app
// as AES text under the SDK's scan secret; the key server answers {errorCode (810000 = ok), data}.
// The signed PDF's image /api/sign_pdf/<eventId>.jpg is the key's stamp image (signImg) once the event is signed;
// the consent shown before signing, /api/sign_pdf/InformedConsent.jpg, is a plain placeholder (data/InformedConsent.png).
// Old hospital picker: findJKlHospital lists hospitals. Follow-up: a user's plans, visits and a
// visit's plans over healingPaths (one row a plan item, pathId = the visit), and the doctors' messages (csmMessages:
// id, userId, docId, kind dc/form/article, read, content, time; a form or article also planId, title, link, writer,
// typeFlag, planExecDate). Their pages /csm/form/... and /csm/article/... are plain HTML: a form posts back to itself.
package standin;

import static standin.StandInServer.route;
import static standin.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class KeyRoutes {

    private KeyRoutes() {
    }

    static void register() {
        // socket.io: 转到 websocket 监听
        route("GET", "/jkl-im-server/socket.io", c -> StandInServer.Reply.redirect(ImSocket.url() + c.exchange.getRequestURI()));
        // 帮助与反馈
        route("GET", "/jklApi/rest/feedback/getFeedbackReply/{userId}", c -> feedbackReply(c.param("userId")));
        route("GET", "/jklApi/rest/feedback/checkIsNewReply/{userId}", c -> lastFeedback(c.param("userId")));
        route("POST", "/jklApi/rest/feedback/saveOrUpdateFeedBackOrReply", c -> saveFeedback(c.json()));
        route("POST", "/jklApi/rest/feedback/finishOrder", c -> {
            feedback(c.param("feedBackId")).addProperty("status", c.param("status"));
            return "";
        });
        // 意见反馈 (旧页, 用户 id): 作为该用户的一条新反馈记下, 带联系电话
        route("POST", "/mhealthApi/rest/complaint/saveComp", c -> {
            JsonObject body = new JsonObject();
            body.addProperty("userId", str(db().find("users", "id", c.param("userId")), "unifiedUserId"));
            body.addProperty("content", c.param("complsContent"));
            feedback((String) saveFeedback(body)).addProperty("contactTel", c.param("contactTel"));
            return StandInServer.ok("提交成功", null);
        });
        // 血糖仪、血压计: 可绑定的设备 (devices: id, deviceType "1" 血糖 / "2" 血压, manufacturer, model, popup*)
        route("GET", "/jklApi/rest/healthyFiles/listDevices/{deviceType}", c -> db().where("devices", "deviceType", c.param("deviceType")));
        // 网页收银台与一元购药: 购物车数量与加入购物车 (MallRoutes 的 carts), 活动资格
        route("POST", "/jklApi/rest/cart/listNew", c -> String.valueOf(MallRoutes.cartSize(c.param("userId"))));
        route("POST", "/mhealthApi/rest/cart/add", c -> MallRoutes.addToCart(c.json()));
        route("GET", "/mhealthApi/rest/active/canBuy", c -> canBuy(c.param("userId")));
        // 手机盾: 应用服务器
        route("POST", "/jklApi/rest/chainInfo/saveAuthInfo/{userId}", c -> {
            key(c.param("userId")).addProperty("activation", c.param("activation"));
            return "";
        });
        route("POST", "/jklApi/rest/jklChainBlz/loginFindEventData", c -> eventData(c.param("userId"), 2));
        route("POST", "/jklApi/rest/jklChainBlz/eventStampPdf", c -> str(eventData(c.param("account"), 8), "eventData"));
        route("POST", "/jklApi/rest/jklChainBlz/resultPdf", c -> pdfResult(c.param("accToken")));
        // 手机盾: 密钥服务器
        route("POST", "/sdk/key/common", c -> sdk(c, KeyRoutes::keyCommon));
        route("POST", "/sdk/key/activation", c -> sdk(c, KeyRoutes::keyActivation));
        route("POST", "/sdk/user/content", c -> sdk(c, KeyRoutes::userContent));
        route("POST", "/sdk/user/verify", c -> sdk(c, KeyRoutes::userVerify));
        route("GET", "/sdk/user/image/{keyId}", c -> sdk(c, KeyRoutes::userImage));
        route("POST", "/sdk/user/image", c -> sdk(c, KeyRoutes::saveUserImage));
        route("GET", "/api/sign_pdf/{file}", c -> "InformedConsent.jpg".equals(c.param("file")) // 待签的知情同意书: 纯色占位图
                ? new StandInServer.Reply("image/png", java.nio.file.Files.readAllBytes(db().file("InformedConsent.png").toPath()))
                : signedImage(c.param("file")));
        // 选择医院 (旧)
        route("GET", "/dhccApi/common/findJKlHospital", c -> oldHospitals());
        // 随访: 计划、诊治记录、一次诊治的计划、医生消息
        route("GET", "/csm/dhccApi/plan/userPlans/{userId}", c -> userPlans(c.param("userId")));
        route("GET", "/csm/dhccApi/healing/userGetHealing/{userId}", c -> healings(c.param("userId")));
        route("GET", "/csm/dhccApi/plan/findHealPlan/{healingId}", c -> healPlans(c.param("healingId")));
        route("GET", "/csm/dhccApi/message/listMessage/{userId}/{page}/{size}", c -> csmMessages(c.param("userId"), c.param("page"), c.param("size")));
        route("GET", "/csm/dhccApi/message/updateMsgStatus/{userId}", c -> msgRead(db().where("csmMessages", "userId", c.param("userId"))));
        route("GET", "/csm/dhccApi/message/updateMsgStatusById/{id}", c -> msgRead(List.of(csmMessage(c.param("id")))));
        route("GET", "/csm/dhccApi/message/delMessage/{id}", c -> {
            db().table("csmMessages").remove(csmMessage(c.param("id")));
            return StandInServer.ok("删除成功", null);
        });
        // 随访网页: 医生发来的表单 (提交即完成) 与文章 (打开即已读), 按 planId 找 csmMessages 的那一行
        route("GET", "/csm/form/{file}", c -> csmPage(c, false));
        route("POST", "/csm/form/{file}", c -> csmPage(c, true));
        route("GET", "/csm/article/{file}", c -> csmPage(c, true));
    }

    private static Store db() {
        return StandInServer.store();
    }

    private static JsonObject feedback(String id) {
        JsonObject f = db().find("feedbacks", "id", id);
        if (f == null) {
            throw StandInServer.fail(404, "反馈不存在");
        }
        return f;
    }

    /** 用户最近一条反馈 (没有时为空表) */
    private static JsonObject lastFeedback(String userId) {
        JsonArray last = new JsonArray();
        JsonObject newest = null;
        for (JsonObject f : db().where("feedbacks", "userId", userId)) {
            if (newest == null || Store.num(f, "time") >= Store.num(newest, "time")) {
                newest = f;
            }
        }
        if (newest != null) {
            JsonObject l = new JsonObject();
            l.addProperty("id", str(newest, "id"));
            l.addProperty("status", str(newest, "status"));
            last.add(l);
        }
        JsonObject data = new JsonObject();
        data.add("lastFeedback", last);
        return data;
    }

    /** 用户全部反馈的对话, 新的在前 */
    private static JsonObject feedbackReply(String userId) {
        List<JsonObject> replies = new ArrayList<>();
        synchronized (db()) {
            for (JsonObject f : db().where("feedbacks", "userId", userId)) {
                f.getAsJsonArray("replies").forEach(r -> replies.add(r.getAsJsonObject()));
            }
        }
        replies.sort((a, b) -> Long.compare(Store.num(b, "reply_time"), Store.num(a, "reply_time")));
        JsonObject data = lastFeedback(userId);
        JsonArray list = new JsonArray();
        replies.forEach(list::add);
        data.add("replyList", list);
        return data;
    }

    /** 新反馈 (无 feedBackId) 或对已有反馈的回复; data 为反馈 id */
    private static Object saveFeedback(JsonObject body) {
        String userId = str(body, "userId");
        String content = str(body, "content");
        if (userId.isEmpty() || content.trim().isEmpty()) {
            throw StandInServer.fail(400, "反馈内容不能为空");
        }
        if (db().find("users", "unifiedUserId", userId) == null) {
            throw StandInServer.fail(404, "用户不存在");
        }
        JsonObject f;
        synchronized (db()) {
            if (str(body, "feedBackId").isEmpty()) {
                f = new JsonObject();
                f.addProperty("userId", userId);
                f.addProperty("content", content);
                f.addProperty("type", str(body, "type"));
                f.add("replies", new JsonArray());
                db().insert("feedbacks", f);
            } else {
                f = feedback(str(body, "feedBackId"));
                if (!userId.equals(str(f, "userId"))) {
                    throw StandInServer.fail(403, "不是您的反馈");
                }
            }
            f.addProperty("status", "0");
            f.addProperty("time", System.currentTimeMillis());
            List<String> urls = new ArrayList<>(); // imgUuid 下上传的照片 (uploads 的 businessId)
            db().where("uploads", "businessId", str(body, "imgUuid")).forEach(u -> urls.add(str(u, "fileUrl")));
            f.getAsJsonArray("replies").add(reply(content, "U", String.join(",", urls)));
        }
        return str(f, "id");
    }

    private static JsonObject reply(String content, String from, String imgUrl) {
        JsonObject r = new JsonObject();
        r.addProperty("content", content);
        r.addProperty("reply_from", from);
        if (!imgUrl.isEmpty()) {
            r.addProperty("imgUrl", imgUrl);
        }
        r.addProperty("reply_time", System.currentTimeMillis());
        return r;
    }

    /** 一元购药只给没下过药品订单的用户: buyFlag "1" 可买, "0" 不可买 */
    private static JsonObject canBuy(String userId) {
        JsonObject d = new JsonObject();
        boolean first = db().where("medOrders", "userId", userId).isEmpty();
        d.addProperty("buyFlag", first ? "1" : "0");
        d.addProperty("activeMsg", first ? "" : "一元购药仅限首次购药的用户");
        return d;
    }

    /** 已认证的聊天连接数 */
    public static int online(String userId) {
        return ImSocket.online(userId);
    }

    /** 客服回复一条反馈: 记下回复, 状态 "1", 并以反馈 id 为发送方推给用户的 socket; 返回收到的连接数 */
    public static int serviceReply(String feedBackId, String content) {
        JsonObject f = feedback(feedBackId);
        synchronized (db()) {
            f.getAsJsonArray("replies").add(reply(content, "C", ""));
            f.addProperty("status", "1");
        }
        JsonObject msg = new JsonObject();
        msg.addProperty("content", content);
        msg.addProperty("messageType", "txt");
        msg.addProperty("fromUser", feedBackId);
        msg.addProperty("toUser", str(db().find("users", "unifiedUserId", str(f, "userId")), "id"));
        return ImSocket.deliver(msg);
    }

    /** 签章结果图: 已签的 PDF 盖章事件用其手机盾的签名图 */
    private static Object signedImage(String file) {
        JsonObject e = db().find("mokeyEvents", "eventId", file.replaceFirst("\\.jpg$", ""));
        if (e == null || Store.num(e, "type") != 8 || !"signed".equals(str(e, "status"))) {
            throw StandInServer.fail(404, "签章结果不存在");
        }
        return new StandInServer.Reply("image/jpeg", Base64.getDecoder().decode(str(db().find("mokey_keys", "keyId", str(e, "keyId")), "signImg")));
    }

    /** 旧的选择医院: id, hos_name, service_url */
    private static JsonArray oldHospitals() {
        JsonArray list = new JsonArray();
        for (JsonObject h : db().table("hospitals")) {
            JsonObject o = new JsonObject();
            o.addProperty("id", str(h, "hospitalId"));
            o.addProperty("hos_name", str(h, "hospitalName"));
            o.addProperty("service_url", str(h, "serviceUrl"));
            list.add(o);
        }
        return list;
    }

    /** 一项计划 (healingPaths 的一行) */
    private static JsonObject plan(JsonObject i) {
        JsonObject p = new JsonObject();
        p.addProperty("plan_id", str(i, "itemId"));
        p.addProperty("title", str(i, "name"));
        p.addProperty("link", str(i, "link"));
        p.addProperty("writer", str(i, "writer"));
        p.addProperty("type_flag", str(i, "type_flag"));
        p.addProperty("plan_exec_date", str(i, "date"));
        p.addProperty("exec_date", "执行中".equals(str(i, "status")) ? "" : str(i, "update_path_date"));
        return p;
    }

    /** 用户的随访计划, 计划日期新的在前 */
    private static JsonArray userPlans(String userId) {
        StartRoutes.user(userId);
        List<JsonObject> items = new ArrayList<>(db().where("healingPaths", "userId", userId));
        items.sort((a, b) -> str(b, "date").compareTo(str(a, "date")));
        JsonArray list = new JsonArray();
        items.forEach(i -> list.add(plan(i)));
        return list;
    }

    /** 用户的诊治记录: 每条路径 (pathId) 一条 */
    private static JsonArray healings(String userId) {
        StartRoutes.user(userId);
        JsonArray list = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject i : db().where("healingPaths", "userId", userId)) {
            if (!seen.contains(str(i, "pathId"))) {
                seen.add(str(i, "pathId"));
                JsonObject h = new JsonObject();
                h.addProperty("id", str(i, "pathId"));
                h.addProperty("healing_name", str(i, "path_name"));
                h.addProperty("hos_name", str(i, "hos_name"));
                h.addProperty("topic_name", str(i, "path_status"));
                h.addProperty("healing_date", str(i, "in_path_date"));
                h.addProperty("diagnose", str(i, "diagnose"));
                list.add(h);
            }
        }
        return list;
    }

    /** 一次诊治的计划, 按状态分组 */
    private static JsonArray healPlans(String healingId) {
        List<JsonObject> items = db().where("healingPaths", "pathId", healingId);
        if (items.isEmpty()) {
            throw StandInServer.fail(404, "诊治记录不存在");
        }
        java.util.Map<String, JsonArray> kinds = new java.util.LinkedHashMap<>();
        items.forEach(i -> kinds.computeIfAbsent(str(i, "status"), k -> new JsonArray()).add(plan(i)));
        JsonArray list = new JsonArray();
        kinds.forEach((kind, plans) -> {
            JsonObject f = new JsonObject();
            f.addProperty("kind_name", kind);
            f.add("plan", plans);
            list.add(f);
        });
        return list;
    }

    /** 医生发来的随访消息, 一页 size 条, 带未读数 */
    private static JsonObject csmMessages(String userId, String page, String size) {
        StartRoutes.user(userId);
        List<JsonObject> rows = db().where("csmMessages", "userId", userId);
        int n = Integer.parseInt(size);
        int from = (Integer.parseInt(page) - 1) * n;
        JsonArray pageData = new JsonArray();
        int unread = 0;
        for (int k = 0; k < rows.size(); k++) {
            JsonObject m = rows.get(k);
            unread += Store.bool(m, "read") ? 0 : 1;
            if (k >= from && k < from + n) {
                JsonObject d = db().find("userDoctors", "doctorId", str(m, "docId"));
                JsonObject o = new JsonObject();
                o.addProperty("id", str(m, "id"));
                o.addProperty("msg_content", str(m, "content"));
                o.addProperty("msg_type", "dc".equals(str(m, "kind")) ? "B" : "A"); // 医生来信是问答 (B), 其余为计划提醒 (A)
                o.addProperty("from_user_id", str(m, "docId"));
                o.addProperty("from_user_name", str(d, "doctorName"));
                o.addProperty("to_user_id", userId);
                o.addProperty("status", Store.bool(m, "read") ? "1" : "0");
                o.addProperty("msg_time", str(m, "time"));
                o.addProperty("time_desc", str(m, "time"));
                o.addProperty("business_id", str(m, "planId")); // 计划提醒 (A) 点开的表单或文章
                o.addProperty("link", str(m, "link"));
                o.addProperty("writer", str(m, "writer"));
                o.addProperty("type_flag", str(m, "typeFlag"));
                pageData.add(o);
            }
        }
        JsonObject model = new JsonObject();
        model.addProperty("pageNo", Integer.parseInt(page));
        model.addProperty("pageSize", n);
        model.addProperty("totals", rows.size());
        model.add("pageData", pageData);
        JsonObject data = new JsonObject();
        data.add("PagerModel", model);
        data.addProperty("numNoRead", String.valueOf(unread));
        return data;
    }

    private static JsonObject csmMessage(String id) {
        JsonObject m = db().find("csmMessages", "id", id);
        if (m == null) {
            throw StandInServer.fail(404, "消息不存在");
        }
        return m;
    }

    /** 消息设为已读; 表单要提交了才算完成, 不在此列 */
    private static Object msgRead(List<JsonObject> rows) {
        synchronized (db()) {
            rows.stream().filter(m -> !"form".equals(str(m, "kind"))).forEach(m -> m.addProperty("read", true));
        }
        return StandInServer.ok("已设为已读", null);
    }

    /** 表单或文章的网页: 打开文章、提交表单 (done) 即记为已读; 页面的 status 为 "1" 时表单待填 */
    private static Object csmPage(StandInServer.Call c, boolean done) {
        JsonObject m = null;
        for (JsonObject r : db().where("csmMessages", "userId", c.param("dto.params.userId"))) {
            m = str(r, "planId").equals(c.param("dto.params.planId")) ? r : m;
        }
        if (m == null) {
            throw StandInServer.fail(404, "计划不存在");
        }
        boolean form = "form".equals(str(m, "kind"));
        synchronized (db()) {
            if (done) {
                m.addProperty("read", true);
                if (form) {
                    m.addProperty("answer", str(c.json(), "answer"));
                }
            }
        }
        String html = "<html><head><meta charset=\"UTF-8\"><title>" + str(m, "title") + "</title></head><body><h3>" + str(m, "title") + "</h3><p>"
                + str(m, "content") + "</p>";
        if (form && !Store.bool(m, "read")) {
            html += "<form method=\"post\"><textarea name=\"answer\"></textarea><input type=\"hidden\" id=\"status\" value=\"1\">"
                    + "<button type=\"submit\">提交</button></form>";
        } else {
            html += (form ? "<p>已提交：" + str(m, "answer") + "</p>" : "") + "<input type=\"hidden\" id=\"status\" value=\"0\">";
        }
        return new StandInServer.Reply("text/html; charset=UTF-8", html + "</body></html>");
    }

    // ------------------------------------------------------------ 手机盾

    private static final String SCAN_SECRET = "SCAN_SECRET_PLACEHOLDER";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** a key server refusal: {errorCode, data null} */
    private static final class KeyError extends RuntimeException {
        final int code;

        KeyError(int code) {
            super(String.valueOf(code));
            this.code = code;
        }
    }

    private interface SdkCall {
        Object handle(StandInServer.Call c, JsonObject req);
    }

    /** checks the request's sign (SHA-256 of its JSON without sign) and wraps the answer as {errorCode, data} */
    private static Object sdk(StandInServer.Call c, SdkCall call) {
        JsonObject req = c.json().deepCopy();
        c.query.forEach(req::addProperty);
        JsonObject answer = new JsonObject();
        try {
            if ("POST".equals(c.method)) {
                String sign = str(req, "sign");
                JsonObject signed = JsonParser.parseString(c.body).getAsJsonObject();
                signed.remove("sign");
                if (!Base64.getEncoder().encodeToString(sha256(new Gson().toJson(signed).getBytes(StandardCharsets.UTF_8))).equals(sign)) {
                    throw new KeyError(811036);
                }
            } else if (!hex(sha256((c.param("keyId") + "2.0" + SCAN_SECRET).getBytes(StandardCharsets.UTF_8))).equals(str(req, "sign"))) {
                throw new KeyError(811036);
            }
            answer.add("data", StandInServer.GSON.toJsonTree(call.handle(c, req)));
            answer.addProperty("errorCode", 810000);
        } catch (KeyError e) {
            answer.addProperty("errorCode", e.code);
        }
        return new StandInServer.Reply("application/json; charset=UTF-8", StandInServer.GSON.toJson(answer));
    }

    /** the key of an account (app side: unknown → 404) */
    private static JsonObject key(String account) {
        JsonObject k = db().find("mokey_keys", "account", account);
        if (k == null) {
            throw StandInServer.fail(404, "未做实名认证，没有手机盾");
        }
        return k;
    }

    /** the key of a keyId (key server side: unknown → 811015) */
    private static JsonObject keyOf(JsonObject req) {
        if (str(req, "keyId").isEmpty()) {
            throw new KeyError(811014);
        }
        JsonObject k = db().find("mokey_keys", "keyId", str(req, "keyId"));
        if (k == null) {
            throw new KeyError(811015);
        }
        return k;
    }

    /** an activated key used from the device it was activated on */
    private static JsonObject activeKey(JsonObject req) {
        JsonObject k = keyOf(req);
        if (!Store.bool(k, "activated")) {
            throw new KeyError(811017);
        }
        if (!str(k, "deviceInfo").equals(str(req, "deviceInfo")) && req.has("deviceInfo")) {
            throw new KeyError(811029);
        }
        return k;
    }

    /** 新事件 (2 登录, 8 PDF 盖章), 以扫码密钥加密后交给应用 */
    private static JsonObject eventData(String account, int type) {
        JsonObject k = key(account);
        JsonObject e = new JsonObject();
        e.addProperty("eventId", UUID.randomUUID().toString().replace("-", ""));
        e.addProperty("keyId", str(k, "keyId"));
        e.addProperty("type", type);
        e.addProperty("status", "pending");
        e.addProperty("expDate", System.currentTimeMillis() + 5 * 60 * 1000);
        db().insert("mokeyEvents", e);
        JsonObject data = new JsonObject();
        data.addProperty("eventData", Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, str(e, "eventId").getBytes(StandardCharsets.UTF_8))));
        return data;
    }

    /** 协同签名第一轮: 记下服务端的部分签名 */
    private static Object keyCommon(StandInServer.Call c, JsonObject req) {
        JsonObject k = keyOf(req);
        if (Store.bool(k, "activated")) {
            throw new KeyError(811016);
        }
        if (str(req, "userPubKeyTem").isEmpty() || str(req, "userSignInit").isEmpty()) {
            throw new KeyError(811014);
        }
        JsonObject res = partials(k);
        k.addProperty("userPubKeyTem", str(req, "userPubKeyTem"));
        return res;
    }

    private static Object keyActivation(StandInServer.Call c, JsonObject req) {
        JsonObject k = keyOf(req);
        if (Store.bool(k, "activated")) {
            throw new KeyError(811016);
        }
        if (!k.has("signValueR")) {
            throw new KeyError(811025);
        }
        checkSignValue(k, str(req, "signValue"));
        k.addProperty("activated", true);
        k.addProperty("deviceInfo", str(req, "deviceInfo"));
        k.addProperty("phonePubKey", str(req, "phonePubKey"));
        return new JsonObject();
    }

    /** 事件内容: 服务端用自己的私钥签名 */
    private static Object userContent(StandInServer.Call c, JsonObject req) {
        JsonObject k = activeKey(req);
        JsonObject e = db().find("mokeyEvents", "eventId", str(req, "eventId"));
        if (e == null || !str(e, "keyId").equals(str(k, "keyId")) || !"pending".equals(str(e, "status"))
                || Store.num(e, "expDate") <= System.currentTimeMillis()) {
            throw new KeyError(811018);
        }
        if (Store.num(e, "type") == 8 && str(k, "signImg").isEmpty()) {
            throw new KeyError(811019);
        }
        JsonObject res = partials(e);
        res.addProperty("eventId", str(e, "eventId"));
        res.addProperty("expDate", str(e, "expDate"));
        res.addProperty("type", Store.num(e, "type"));
        res.addProperty("showContent", UUID.randomUUID().toString());
        String signData = str(res, "eventId") + "|" + str(res, "expDate") + "|" + Store.num(e, "type") + "|" + str(res, "showContent")
                + "|" + str(res, "userSign21") + "|" + str(res, "userSign22") + "|" + str(res, "signValueR");
        try {
            Signature signer = Signature.getInstance("SHA256withECDSA");
            signer.initSign(KeyFactory.getInstance("EC").generatePrivate(new PKCS8EncodedKeySpec(
                    Base64.getDecoder().decode(str(db().find("mokey_keys", "name", "server"), "privateKey")))));
            signer.update(signData.getBytes(StandardCharsets.UTF_8));
            res.addProperty("sign", Base64.getEncoder().encodeToString(signer.sign()));
        } catch (Exception ex) {
            throw new KeyError(811011);
        }
        return res;
    }

    /** 用户签名值: 事件记为已签, 发访问令牌 */
    private static Object userVerify(StandInServer.Call c, JsonObject req) {
        JsonObject k = activeKey(req);
        JsonObject e = db().find("mokeyEvents", "eventId", str(req, "eventId"));
        if (e == null || !str(e, "keyId").equals(str(k, "keyId")) || !"pending".equals(str(e, "status")) || !e.has("signValueR")) {
            throw new KeyError(811018);
        }
        checkSignValue(e, str(req, "signValue"));
        e.addProperty("status", "signed");
        e.addProperty("signValue", str(req, "signValue"));
        e.addProperty("accToken", UUID.randomUUID().toString().replace("-", ""));
        JsonObject res = new JsonObject();
        res.addProperty("accToken", str(e, "accToken"));
        res.addProperty("stampResult", str(e, "accToken"));
        return res;
    }

    private static Object userImage(StandInServer.Call c, JsonObject req) {
        JsonObject k = activeKey(req);
        if (str(k, "signImg").isEmpty()) {
            throw new KeyError(811019);
        }
        JsonObject res = new JsonObject();
        res.addProperty("signImg", str(k, "signImg"));
        res.addProperty("signImgHash", hex(sha256(Base64.getDecoder().decode(str(k, "signImg")))));
        return res;
    }

    private static Object saveUserImage(StandInServer.Call c, JsonObject req) {
        JsonObject k = activeKey(req);
        if (!hex(sha256(Base64.getDecoder().decode(str(req, "signImg")))).equals(str(req, "signImgHash"))) {
            throw new KeyError(811010);
        }
        k.addProperty("signImg", str(req, "signImg"));
        return new JsonObject();
    }

    /** 已签 PDF 事件的签章结果图 */
    private static Object pdfResult(String accToken) {
        JsonObject e = db().find("mokeyEvents", "accToken", accToken);
        if (e == null || Store.num(e, "type") != 8) {
            throw StandInServer.fail(404, "签章结果不存在");
        }
        JsonObject res = new JsonObject();
        res.addProperty("signImg", System.getProperty("app.server", "") + "/api/sign_pdf/" + str(e, "eventId") + ".jpg");
        return res;
    }

    /** the server's partial signatures for one round (kept on row) */
    private static JsonObject partials(JsonObject row) {
        JsonObject res = new JsonObject();
        for (String f : new String[]{"userSign21", "userSign22", "signValueR"}) {
            byte[] b = new byte[32];
            RANDOM.nextBytes(b);
            row.addProperty(f, Base64.getEncoder().encodeToString(b));
            res.addProperty(f, str(row, f));
        }
        return res;
    }

    /** the client's signature value, once the server's r is taken off, is 32 non-zero bytes */
    private static void checkSignValue(JsonObject row, String signValue) {
        byte[] v;
        try {
            v = Base64.getDecoder().decode(signValue);
        } catch (IllegalArgumentException e) {
            throw new KeyError(811028);
        }
        byte[] r = Base64.getDecoder().decode(str(row, "signValueR"));
        if (v.length != 32) {
            throw new KeyError(811028);
        }
        for (int i = 0; i < 32; i++) {
            v[i] ^= r[i];
        }
        if (Arrays.equals(v, new byte[32])) {
            throw new KeyError(811028);
        }
    }

    private static byte[] aes(int mode, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(Arrays.copyOf(sha256(SCAN_SECRET.getBytes(StandardCharsets.UTF_8)), 16), "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}

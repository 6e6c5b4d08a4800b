// Stand-in backend (see StandInServer): the endpoints of area F's jobs (issue 12).
// Help & feedback (F29/F30): table feedbacks {id, userId (unified user id), content, imgUuid, type,
// status, time, replies [{content, reply_from "U"/"C", imgUrl, reply_time}]}. Status: "0" waiting
// for the service desk, "1" answered (not yet seen), "3" seen, "2" resolved (the next one is new).
// The chat screens' socket.io endpoint (/jkl-im-server/socket.io) is ImSocket; serviceReply() is the
// service desk answering a feedback: the reply is kept and pushed as a chat from the feedback's id.
package standin;

import static standin.StandInServer.route;
import static standin.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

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
            f.getAsJsonArray("replies").add(reply(content, "U", ""));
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
}

/*
 * Wraps the follow-up backend's message, reply, doctor-info and feedback HTTP endpoints. Each
 * method builds a URL from a base constant or a fixed host plus its arguments, logs it, calls
 * RequestUtil synchronously, then parses the JSON reply with Gson into a result bean. Failures do
 * not throw: any exception from the request or the parse is caught and turned into a bean flagged
 * as unsuccessful with a message. Because the calls block on the network, callers presumably run
 * them off the UI thread.
 */
package com.fenrivan.followup.service;

import android.util.Log;

import com.ConstICare_followup;
import com.solsanix.app.util.LogMe;
import com.solsanix.app.util.RequestUtil;
import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.MessageInfo;
import com.fenrivan.followup.entity.ReplyList4Json;
import com.fenrivan.followup.entity.message.Message4Json;
import com.fenrivan.followup.entity.user.ReplyDoctorInfo4Json;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raltevel.HelpAndfeedBack4json;
import com.raltevel.UpdateStatus;

public class MessageService {

    /**
     * Holds the lazily created shared instance. It is public, so other code can also read or
     * replace it directly without going through getInstance.
     */
    public static MessageService messageService;
    /**
     * Synchronized so that two threads calling this at the same time still see only one instance
     * created. The service keeps no per-call state, so sharing one instance is enough.
     */
    public static synchronized MessageService getInstance() {

        if (messageService == null) {
            messageService = new MessageService();
        }

        return messageService;
    }

    /**
     * Deletes one message by putting its id into the URL path of a GET request. Any exception,
     * whether from the network or from malformed JSON, yields success=false with a fixed
     * user-facing retry message.
     */
    public BaseBeanMy delMessage(String messageId) { //删除消息
        String url = String.format(ConstICare_followup.VALUE_URL_CSM + "csm/dhccApi/message/delMessage/%s", messageId);
        Log.d("msg", url);
        BaseBeanMy baseBeanMy;
        try {
            String json = RequestUtil.getRequest(url, false);
            Log.d("msg", json);
            baseBeanMy = new Gson().fromJson(json, BaseBeanMy.class);
        } catch (Exception e) {
            baseBeanMy = new BaseBeanMy();
            baseBeanMy.success = false;
            baseBeanMy.msg = "网络开小差了，请稍候再试";
        }
        return baseBeanMy;
    }

    /**
     * Static, so it can be called without getInstance. It fetches one page of a user's messages,
     * with pageIndex and pageSize formatted as integers into the path. Both a null parse result,
     * such as from an empty body, and an exception become an empty Message4Json, so the caller
     * never receives null.
     */
    public static Message4Json listMessage(String phone, int pageIndex, int pageSize) {

        String url = String.format(ConstICare_followup.VALUE_URL_CSM
                + "csm/dhccApi/message/listMessage/%s/%d/%d", phone, pageIndex, pageSize);
        LogMe.d("URL", url);

        Message4Json message4Json;
        try {
            String json = RequestUtil.getRequest(url, false);
            LogMe.d("json", json);
            message4Json = new Gson().fromJson(json, new TypeToken<Message4Json>() {
            }.getType());
            if (message4Json == null) {
                message4Json = new Message4Json();
            }
        } catch (Exception e) {
            message4Json = new Message4Json();
            e.printStackTrace();
        }

        return message4Json;
    }

    /**
     * Posts a reply as a JSON body. The same Gson instance serializes messageInfo and parses the
     * response.
     */
    public BaseBeanMy sendMessage(MessageInfo messageInfo) { //发送消息
        Gson gson = new Gson();
        String url = ConstICare_followup.VALUE_URL_CSM + "csm/dhccApi/reply/sendReply";
        Log.d("URL", url);
        BaseBeanMy baseBeanMy;

        // Serialization happens outside the try block, so an exception thrown here reaches the
        // caller instead of becoming a failure bean.
        String dataJson = gson.toJson(messageInfo);
        Log.d("dataJson", dataJson);
        try {
            String json = RequestUtil.postJson(url, dataJson);
            LogMe.d("json", json);
            baseBeanMy = gson.fromJson(json, new TypeToken<BaseBeanMy>() {
            }.getType());
        } catch (Exception e) {
            // The two-argument constructor sets the success flag and the message in one step,
            // unlike the field-by-field form used by the delete and status calls.
            baseBeanMy = new BaseBeanMy(false, "请求服务器异常");
            e.printStackTrace();
        }
        return baseBeanMy;
    }

    /**
     * Fetches the question-and-answer list between a user and a doctor. vipType goes into a query
     * parameter, while phone and doctorid go into the path.
     */
    public ReplyList4Json queryReplyList(String phone, String doctorid, String vipType) { //查询问答列表ReplyList4Json
        String vipTypes;
        vipTypes = ConstICare_followup.VALUE_URL_CSM + "csm/dhccApi/reply/replyList/%s/%s?from=jkl&vipType=%s";
        String url;
        // String.format would render a null argument as the text "null". A null vipType is
        // therefore replaced with an empty string. For example, phone "p1", doctorid "d1" and a
        // null vipType end in ".../replyList/p1/d1?from=jkl&vipType=".
        if (vipType==null){
            url = String.format(vipTypes, phone, doctorid,"");
        } else {
            url = String.format(vipTypes, phone, doctorid,vipType);
        }
        LogMe.d("URL", url);

        ReplyList4Json replyList4Json;
        try {
            String json = RequestUtil.getRequest(url, false);
            LogMe.d("json", json);
            replyList4Json = new Gson().fromJson(json, new TypeToken<ReplyList4Json>() {
            }.getType());
            // A null parse result is treated the same as a thrown exception, so callers can rely
            // on a non-null bean and check only its success flag.
            if (replyList4Json == null) {
                replyList4Json = new ReplyList4Json(false, "接口调用异常");
            }
        } catch (Exception e) {
            replyList4Json = new ReplyList4Json(false, "接口调用异常");
            e.printStackTrace();
        }

        return replyList4Json;
    }

    /**
     * Same response handling as queryReplyList, but vipType is a path segment and there is no null
     * substitution. A null vipType is therefore sent as the literal segment "null".
     */
    public ReplyList4Json queryReplyListVip(String phone, String doctorid, String vipType) { //调用csm的VIP问答列表接口
        String url = String.format(ConstICare_followup.VALUE_URL_CSM
                + "csm/dhccApi/reply/vipReplyList/%s/%s/%s?from=jkl", phone, doctorid, vipType);
        LogMe.d("URL", url);

        ReplyList4Json replyList4Json;
        try {
            String json = RequestUtil.getRequest(url, false);
            LogMe.d("json", json);
            replyList4Json = new Gson().fromJson(json, new TypeToken<ReplyList4Json>() {
            }.getType());
            if (replyList4Json == null) {
                replyList4Json = new ReplyList4Json(false, "接口调用异常");
            }
        } catch (Exception e) {
            replyList4Json = new ReplyList4Json(false, "接口调用异常");
            e.printStackTrace();
        }

        return replyList4Json;
    }

    /**
     * Uses the same vipReplyList path as queryReplyListVip and also appends vipStatus. Note that
     * vipStatus is sent as the query parameter named vipType, while the vipType argument fills the
     * third path segment.
     */
    public ReplyList4Json queryReplyListRUIKE(String phone, String doctorid, String vipType,String vipStatus) { //调用csm的VIP问答列表接口，带vipType参数
        String url = String.format(ConstICare_followup.VALUE_URL_CSM
                + "csm/dhccApi/reply/vipReplyList/%s/%s/%s?from=jkl&vipType=%s", phone, doctorid, vipType,vipStatus);
        LogMe.d("URL", url);

        ReplyList4Json replyList4Json;
        try {
            String json = RequestUtil.getRequest(url, false);
            LogMe.d("json", json);
            replyList4Json = new Gson().fromJson(json, new TypeToken<ReplyList4Json>() {
            }.getType());
            if (replyList4Json == null) {
                replyList4Json = new ReplyList4Json(false, "接口调用异常");
            }
        } catch (Exception e) {
            replyList4Json = new ReplyList4Json(false, "接口调用异常");
            e.printStackTrace();
        }

        return replyList4Json;
    }

    public ReplyDoctorInfo4Json queryReplyDoctorInfo(String doctorId) { //获取医生信息
        // Uses a fixed host rather than the VALUE_URL_CSM base, so changing that constant does not
        // redirect this call.
        String url = String.format("https://service-a.example/jklApi/rest/doctor/getDoctorInfo/%s", doctorId);
        LogMe.d("URL", url);

        ReplyDoctorInfo4Json infoList4Json;
        try {
            String json = RequestUtil.getRequest(url, false);
            LogMe.d("json", json);
            infoList4Json = new Gson().fromJson(json, new TypeToken<ReplyDoctorInfo4Json>() {
            }.getType());
            if (infoList4Json == null) {
                infoList4Json = new ReplyDoctorInfo4Json(false, "接口调用异常");
            }
        } catch (Exception e) {
            infoList4Json = new ReplyDoctorInfo4Json(false, "接口调用异常");
            e.printStackTrace();
        }
        return infoList4Json;
    }

    /**
     * Fetches the replies to a user's feedback from the same fixed host. A null parse result and
     * an exception both become an unsuccessful HelpAndfeedBack4json.
     */
    public HelpAndfeedBack4json feedBackReply(String userId) { //获取反馈回复
        String url = String.format("https://service-a.example/jklApi/rest/feedback/getFeedbackReply/%s", userId);
        LogMe.d("URL", url);

        HelpAndfeedBack4json feedback4json;
        try {
            String json = RequestUtil.getRequest(url, false);
            LogMe.d("json", json);
            feedback4json = new Gson().fromJson(json, new TypeToken<HelpAndfeedBack4json>() {
            }.getType());
            if (feedback4json == null) {
                feedback4json = new HelpAndfeedBack4json(false, "接口调用异常");
            }
        } catch (Exception e) {
            feedback4json = new HelpAndfeedBack4json(false, "接口调用异常");
            e.printStackTrace();
        }
        return feedback4json;
    }

    /**
     * Marks messages as read through a GET request with the id in the path. It has the same
     * failure mapping as delMessage.
     */
    public BaseBeanMy updateMsgStatus(String msgId) { //更新消息状态
        String url = String.format(ConstICare_followup.VALUE_URL_CSM + "csm/dhccApi/message/updateMsgStatus/%s", msgId);
        Log.d("msg", url);
        BaseBeanMy baseBeanMy;
        try {
            String json = RequestUtil.getRequest(url, false);
            Log.d("msg", json);
            Gson gson = new Gson();
            baseBeanMy = gson.fromJson(json, BaseBeanMy.class);
        } catch (Exception e) {
            baseBeanMy = new BaseBeanMy();
            baseBeanMy.success = false;
            baseBeanMy.msg = "网络开小差了，请稍候再试";
        }
        return baseBeanMy;
    }

    /**
     * Both userId and userType become path segments on the fixed host, in that order.
     */
    public BaseBeanMy updateCsmMsgStatus(String userId, String userType) { //更新csm消息状态
        String url = String.format("https://service-a.example/jklApi/rest/msg/updatingCsmMsgStatus/%s/%s", userId, userType);
        Log.d("msg", url);
        BaseBeanMy baseBeanMy;
        try {
            String json = RequestUtil.getRequest(url, false);
            Log.d("msg", json);
            Gson gson = new Gson();
            baseBeanMy = gson.fromJson(json, BaseBeanMy.class);
        } catch (Exception e) {
            baseBeanMy = new BaseBeanMy();
            baseBeanMy.success = false;
            baseBeanMy.msg = "网络开小差了，请稍候再试";
        }
        return baseBeanMy;
    }

    /**
     * Calls updateMsgStatusById, which is a different endpoint from the one updateMsgStatus uses,
     * although both take a single id.
     */
    public BaseBeanMy updateOneMsgStatus(String mid) {
        String url = String.format(ConstICare_followup.VALUE_URL_CSM + "csm/dhccApi/message/updateMsgStatusById/%s", mid);
        Log.d("msg", url);
        BaseBeanMy baseBeanMy;
        try {
            String json = RequestUtil.getRequest(url, false);
            Log.d("msg", json);
            Gson gson = new Gson();
            baseBeanMy = gson.fromJson(json, BaseBeanMy.class);
        } catch (Exception e) {
            baseBeanMy = new BaseBeanMy();
            baseBeanMy.success = false;
            baseBeanMy.msg = "网络开小差了，请稍候再试";
        }
        return baseBeanMy;
    }

    /**
     * Posts the serialized UpdateStatus to the feedback finish endpoint. Unlike the other calls,
     * it logs only the response and not the URL or the request body.
     */
    public BaseBeanMy updateStatus(UpdateStatus status) { //提交反馈完成状态
        Gson gson = new Gson();
        String dataJson = gson.toJson(status);
        BaseBeanMy baseBeanMy;

        try {
            String json = RequestUtil.postJson("https://service-a.example/jklApi/rest/feedback/finishOrder", dataJson);
            LogMe.d("json", json);
            baseBeanMy = gson.fromJson(json, new TypeToken<BaseBeanMy>() {
            }.getType());
        } catch (Exception e) {
            baseBeanMy = new BaseBeanMy(false, "请求服务器异常");
            e.printStackTrace();
        }

        return baseBeanMy;
    }


}

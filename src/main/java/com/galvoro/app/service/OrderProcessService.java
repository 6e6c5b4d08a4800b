/*
 * Wraps the order, appointment, registration, evaluation and payment endpoints of a remote health
 * backend behind one shared object. Each method builds a URL from its arguments as path segments
 * or query parameters, sends it through RequestUtil as a GET or a JSON POST, waits for the reply
 * text and maps it onto a response bean with a new Gson. Failures are folded into that bean with
 * success false and a message, so callers test the bean rather than catch exceptions. The class
 * keeps no state beyond its lazily created instance, so methods may be called in any order. The
 * string-based postData builds an ExpertEvalute and hands it to the object-based postData.
 */
package com.galvoro.app.service;

import android.util.Log;

import com.solsanix.app.util.LogMe;
import com.solsanix.app.util.RequestUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.galvoro.app.entity.AddPayListR4Json;
import com.galvoro.app.entity.AppointmentDetail;
import com.galvoro.app.entity.AppointmentInfo4json;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.entity.Complainment;
import com.galvoro.app.entity.Evalute4json;
import com.galvoro.app.entity.EvaluteComment;
import com.galvoro.app.entity.GuaHaoDetail4Json;
import com.galvoro.app.entity.GuaHaoInfo4json;
import com.galvoro.app.entity.MedicInfo4json;
import com.galvoro.app.entity.OrderInfo4json;
import com.galvoro.app.entity.OrderProcess4json;
import com.galvoro.app.entity.TotalFee4Json;
import com.galvoro.app.entity.getOrderEvaluation4json;
import com.galvoro.app.view.ask.ExpertEvalute;
import com.galvoro.app.view.my.orderlistfragment.ListOrderPic4Json;
import com.galvoro.app.view.my.orderlistfragment.OrderParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class OrderProcessService {
    /**
     * The single shared instance, created on the first getInstance call. The class has no other
     * fields, so sharing it carries no state from one request to the next.
     */
    private static OrderProcessService orderProcessService;

    private OrderProcessService() {

    }

    /**
     * Synchronized so that two threads arriving together on first use cannot each construct an
     * instance; every later call just returns the stored one.
     */
    public synchronized static OrderProcessService getInstance() {
        if (orderProcessService == null) {
            orderProcessService = new OrderProcessService();
        }
        return orderProcessService;
    }

    /**
     * The format string has no placeholders, so the URL is the literal. The reply is parsed
     * straight into Evalute4json, the pattern every loader below repeats with its own URL and bean
     * type.
     */
    public Evalute4json loadEvalute4json() {
        String url =String.format("https://api.health-orders.example/mhealthApi/rest/orderEvaluate/evaluteItems");
        LogMe.d("URL",url);
        Evalute4json myInfo4json;
        try {
            String result = RequestUtil.getRequest(url, true);
            LogMe.d("json",result);
            Gson gson = new Gson();
            myInfo4json = gson.fromJson(result,
                    new TypeToken<Evalute4json>() {
                    }.getType());

            // Gson returns null for an empty reply body; substituting a failed bean means callers
            // of the loaders never receive null.
            if(myInfo4json==null){
                myInfo4json=new Evalute4json(false,"服务器返回数据异常!");
            }
        } catch (Exception e) {
            // Catching Exception also covers JsonSyntaxException from a malformed reply, so the
            // method never throws; when the exception has no message the text appended is the
            // string null.
            myInfo4json = new Evalute4json(false,"请求失败!"+e.getMessage());
            e.printStackTrace();
        }
        return  myInfo4json;
    }
    public getOrderEvaluation4json loadorderEvalute4json(String code) {
        getOrderEvaluation4json myInfo4json;

        // code is inserted into the orderNo query parameter as given, so it must already be
        // URL-safe; a space or & in it would change the query.
        String url =String.format("https://api.health-orders.example/mhealthApi/rest/orderEvaluate/getOrderEvaluation?orderNo=%s",code);
        LogMe.d("URL",url);

        try {
            String result = RequestUtil.getRequest(url, true);
            LogMe.d("json",result);
            Gson gson = new Gson();
            myInfo4json = gson.fromJson(result,
                    new TypeToken<getOrderEvaluation4json>() {
                    }.getType());

            if(myInfo4json==null){
                myInfo4json=new getOrderEvaluation4json(false,"服务器返回数据异常!");
            }
        } catch (Exception e) {
            myInfo4json = new getOrderEvaluation4json(false,"请求失败!"+e.getMessage());
            e.printStackTrace();
        }
        return  myInfo4json;
    }

    public EvaluteComment loadEvaluteComment(String id) {

        EvaluteComment myInfo4json;

        // id becomes the last path segment of getEvaluate; null and exception handling match
        // loadEvalute4json.
        String url =String.format("https://api.health-orders.example/mhealthApi/rest/orderEvaluate/getEvaluate/%s",id);
        LogMe.d("URL",url);

        try {
            String result = RequestUtil.getRequest(url, true);
            LogMe.d("json",result);
            Gson gson = new Gson();
            myInfo4json = gson.fromJson(result,
                    new TypeToken<EvaluteComment>() {
                    }.getType());

            if(myInfo4json==null){
                myInfo4json=new EvaluteComment(false,"服务器返回数据异常!");
            }
        } catch (Exception e) {
            myInfo4json = new EvaluteComment(false,"请求失败!"+e.getMessage());
            e.printStackTrace();
        }
        return  myInfo4json;
    }
    public OrderProcess4json orderProcess4json(String transId) {

        OrderProcess4json myInfo4json;

        // Built by concatenation, so a null transId yields a path ending in the text null rather
        // than an exception.
        String url = "https://api.health-orders.example/mhealthApi/rest/adv/trans/"+transId;
        LogMe.d("URL",url);

        try {
            String result = RequestUtil.getRequest(url, true);
            LogMe.d("json",result);
            Gson gson = new Gson();
            myInfo4json = gson.fromJson(result,
                    new TypeToken<OrderProcess4json>() {
                    }.getType());

            if(myInfo4json==null){
                myInfo4json=new OrderProcess4json(false,"服务器返回数据异常!");
            }
        } catch (Exception e) {
            myInfo4json = new OrderProcess4json(false,"请求失败!"+e.getMessage());
            e.printStackTrace();
        }
        return  myInfo4json;
    }
    /**
     * 获取医药订单列表
     * @param pageNo
     * @param pageSize
     * @return
     */
    public MedicInfo4json listMedicalOrders(String userId, int pageNo,
                                            int pageSize,
                                            String status,String deviceId) {
        MedicInfo4json myInfo4json;

        // userId, pageNo and pageSize fill the path in that order, and status and deviceId go in
        // the query. For example, user u1, page 2 and size 10 give
        // orderList/u1/2/10?status=…&deviceId=….
        String url = String.format("https://api.health-orders.example/mhealthApi/rest/medicineOrder/orderList/%s/%d/%d?status=%s&deviceId=%s",userId,pageNo,pageSize,status,deviceId);
        Log.d("URL",url);

        try {
            String result = RequestUtil.getRequest(url, true);
            Log.d("json",result);
            Gson gson = new Gson();
            myInfo4json = gson.fromJson(result,
                    new TypeToken<MedicInfo4json>() {
                    }.getType());

            if(myInfo4json==null){
                myInfo4json=new MedicInfo4json(false,"服务器返回数据异常!");
            }
        } catch (Exception e) {
            myInfo4json = new MedicInfo4json(false,"请求失败!"+e.getMessage());
            e.printStackTrace();
        }
        return  myInfo4json;
    }

    /**
     * 获取订单列表
     * @param userId
     * @param pageSize
     * @param pageNo
     * @return
     */
    public OrderInfo4json listOrders(String userId,  int pageSize,
                                     int pageNo,String typeCode) {
        OrderInfo4json myInfo4json;
        // The parameters take pageSize before pageNo, but the query lists pageNo first. For
        // example, listOrders(u, 20, 1, t) requests pageNo=1&pageSize=20&typeCode=t.
        String url = String.format("https://api.health-orders.example/mhealthApi/rest/order/orderList/%s?pageNo=%d&pageSize=%d&typeCode=%s", userId,  pageNo, pageSize,typeCode);
        Log.d("URL",url);

        try {
            String result = RequestUtil.getRequest(url, true);
            Log.d("json",result);
            Gson gson = new Gson();
            myInfo4json = gson.fromJson(result,
                    new TypeToken<OrderInfo4json>() {
                    }.getType());

            if(myInfo4json==null){
                myInfo4json=new OrderInfo4json(false,"服务器返回数据异常!");
            }
        } catch (Exception e) {
            myInfo4json = new OrderInfo4json(false,"请求失败!"+e.getMessage());
            e.printStackTrace();
        }
        return  myInfo4json;
    }

    public AppointmentInfo4json listAppoints(String userId,
                                          int pageSize,
                                          int pageNo) {


        AppointmentInfo4json myInfo4json;
        // This method takes pageSize before pageNo as well, while the path puts pageNo first, so
        // listAppoints(u, 10, 3) requests myApp/u/3/10.
        String url = String.format("https://api.health-orders.example/mhealthApi/rest/app/myApp/%s/%d/%d", userId,  pageNo, pageSize);
        LogMe.d("URL",url);

        try {
            String result = RequestUtil.getRequest(url, true);
            LogMe.d("json",result);
            Gson gson = new Gson();
            myInfo4json = gson.fromJson(result,
                    new TypeToken<AppointmentInfo4json>() {
                    }.getType());

            if(myInfo4json==null){
                myInfo4json=new AppointmentInfo4json(false,"服务器返回数据异常!");
            }
        } catch (Exception e) {
            myInfo4json = new AppointmentInfo4json(false,"请求失败!"+e.getMessage());
            e.printStackTrace();
        }
        return  myInfo4json;
    }


    /**
     * 获取挂号码列表
     * @param userId
     * @return
     */
    public GuaHaoInfo4json listGHInfo(String userId) {


        GuaHaoInfo4json myInfo4json;

        // Takes no paging arguments, so all of the user's registration-number records come back in
        // one reply; neither the URL nor the reply is logged here.
        String url = String.format("https://api.health-orders.example/mhealthApi/rest/appRegister/findRecordByUserId/%s", userId );

        try {
            String result = RequestUtil.getRequest(url, true);
            Gson gson = new Gson();
            myInfo4json = gson.fromJson(result,
                    new TypeToken<GuaHaoInfo4json>() {
                    }.getType());

            if(myInfo4json==null){
                myInfo4json=new GuaHaoInfo4json(false,"服务器返回数据异常!");
            }
        } catch (Exception e) {
            myInfo4json = new GuaHaoInfo4json(false,"请求失败!"+e.getMessage());
            e.printStackTrace();
        }
        return  myInfo4json;
    }

    //取消咨询订单
    public BaseBeanMy cancleOrderByOrderno(String orderno,String userId) {
        String result = null;
        // The order number comes before the user id in this path; the cancel is sent as a POST
        // with an empty body.
        String url = String.format("https://api.health-orders.example/mhealthApi/rest/order/cancelOrder/%s/%s",orderno,userId);
        LogMe.d("URL", url);
        BaseBeanMy myInfo;
        try {
            result= RequestUtil.postJson(url,"");
            LogMe.d("result", result);
            Gson gson = new Gson();
            myInfo = gson.fromJson(result,   new TypeToken<BaseBeanMy>() {
            }.getType());

        } catch (Exception e) {


            // The failure bean is filled field by field, and its message prefix differs from the
            // loaders' request-failed text.
            myInfo = new BaseBeanMy();
            myInfo.success = false;
            myInfo.msg = "请求服务器异常，" + e.getMessage();
            e.printStackTrace();
        }
        return myInfo;
    }
    //取消预约挂号订单
    public BaseBeanMy cancleAppByOrderno(String appId) {
        String result = null;
        String url = "https://api.health-orders.example/mhealthApi/rest/app/updateRecord";
        // The JSON body is written by hand with appId placed inside quotes as is, so appId must
        // contain no quote or backslash; status is always sent as the string 6.
        String json=" {\"id\":\""+appId+"\",\"status\":\"6\"}";
        BaseBeanMy myInfo;
        try {
            result= RequestUtil.postJson(url,json);
            LogMe.d("result", result);
            Gson gson = new Gson();
            myInfo = gson.fromJson(result,   new TypeToken<BaseBeanMy>() {
            }.getType());

        } catch (Exception e) {


            myInfo = new BaseBeanMy();
            myInfo.success = false;
            myInfo.msg = "请求服务器异常，" + e.getMessage();
            e.printStackTrace();
        }
        return myInfo;
    }
    //取消挂号号码
    public BaseBeanMy updateRecordById(String userId,int type) {
        String result = null;
        // The update is sent as a GET. type is formatted with %d as the last segment, so user u1
        // and type 2 give updateRecordById/u1/2.
        String url = String.format("https://api.health-orders.example/mhealthApi/rest/appRegister/updateRecordById/%s/%d",userId,type);
        BaseBeanMy myInfo;
        try {
            result = RequestUtil.getRequest(url, true);
            Gson gson = new Gson();
            myInfo = gson.fromJson(result,   new TypeToken<BaseBeanMy>() {
            }.getType());

        } catch (Exception e) {


            myInfo = new BaseBeanMy();
            myInfo.success = false;
            myInfo.msg = "请求服务器异常，" + e.getMessage();
            e.printStackTrace();
        }
        return myInfo;
    }
    //取消订单
    public BaseBeanMy cancleMedicOrder(String userId,String recordId,String orderNo) {
        String result = null;


        // userId is a path segment and recordId travels as orderId in the query beside orderNo.
        // DeleteMedicOrder and configMedicArrive use the same URL shape and change only the action
        // segment.
        String url = String.format("https://api.health-orders.example/mhealthApi/rest/medicineOrder/orderCancel/%s?orderId=%s&orderNo=%s",userId,recordId,orderNo);



        BaseBeanMy myInfo;
        try {
             result = RequestUtil.getRequest(url, true);  //取消的接口
             LogMe.d("result", result);
            Gson gson = new Gson();
            myInfo = gson.fromJson(result,   new TypeToken<BaseBeanMy>() {
            }.getType());

        } catch (Exception e) {


            myInfo = new BaseBeanMy();
            myInfo.success = false;
            myInfo.msg = "请求服务器异常，" + e.getMessage();
            e.printStackTrace();
        }
        return myInfo;
    }

    //删除咨询订单
    public BaseBeanMy DeleteOrderByOrderId(String userId,String recordId) {
        String result = null;
        // The user id comes first in this path, the reverse of cancleOrderByOrderno, which puts
        // the order number first.
        String url = String.format("https://api.health-orders.example/mhealthApi/rest/order/deleteAdvOrder/%s/%s",userId,recordId);
        Log.d("URL", url);
        BaseBeanMy myInfo;
        try {
            result= RequestUtil.getRequest(url,true);
            Gson gson = new Gson();
            myInfo = gson.fromJson(result,   new TypeToken<BaseBeanMy>() {
            }.getType());

        } catch (Exception e) {


            myInfo = new BaseBeanMy();
            myInfo.success = false;
            myInfo.msg = "请求服务器异常，" + e.getMessage();
            e.printStackTrace();
        }
        return myInfo;
    }

    //删除药品订单
    public BaseBeanMy DeleteMedicOrder(String userId,String recordId,String orderNo) {
        String result = null;


        // Same shape as the cancel call, with the orderDelete action; the reply is parsed as
        // BaseBeanMy.
        String url = String.format("https://api.health-orders.example/mhealthApi/rest/medicineOrder/orderDelete/%s?orderId=%s&orderNo=%s",userId,recordId,orderNo);



        Log.d("URL", url);
        BaseBeanMy myInfo;
        try {
            result= RequestUtil.getRequest(url,true);
            Gson gson = new Gson();
            myInfo = gson.fromJson(result,   new TypeToken<BaseBeanMy>() {
            }.getType());

        } catch (Exception e) {


            myInfo = new BaseBeanMy();
            myInfo.success = false;
            myInfo.msg = "请求服务器异常，" + e.getMessage();
            e.printStackTrace();
        }
        return myInfo;
    }

    //确认药品配送到达
    public BaseBeanMy configMedicArrive(String userId,String recordId,String orderNo) {
        String result = null;


        // Same shape again, with the orderConfirm action, sent as a GET.
        String url = String.format("https://api.health-orders.example/mhealthApi/rest/medicineOrder/orderConfirm/%s?orderId=%s&orderNo=%s",userId,recordId,orderNo);


        Log.d("URL", url);
        BaseBeanMy myInfo;
        try {
            result= RequestUtil.getRequest(url,true);
            Gson gson = new Gson();
            myInfo = gson.fromJson(result,   new TypeToken<BaseBeanMy>() {
            }.getType());

        } catch (Exception e) {
            myInfo = new BaseBeanMy();
            myInfo.success = false;
            myInfo.msg = "请求服务器异常，" + e.getMessage();
            e.printStackTrace();
        }
        return myInfo;
    }

    public BaseBeanMy postData(String orderNo,String userId,ExpertEvalute sendMessage){
        Gson gson = new Gson();
        // Gson's default naming is used, so the JSON keys are ExpertEvalute's Java field names
        // exactly.
        String json = gson.toJson(sendMessage);

        // orderNo is the first path segment and userId the second.
        String url = String.format("https://api.health-orders.example/mhealthApi/rest/orderEvaluate/saveEvaluation/%s/%s",orderNo,userId);
        LogMe.d("URL",url);
        BaseBeanMy myInfo4json;
        try {
            String result = RequestUtil.postJson(url, json);

            Gson myJson = new Gson();
            myInfo4json = myJson.fromJson(result,
                    new TypeToken<BaseBeanMy>() {
                    }.getType());

            // An empty reply gives null from Gson and is turned into a failed bean, as in the
            // loaders.
            if(myInfo4json==null){
                myInfo4json=new BaseBeanMy(false,"服务器返回数据异常!");
            }
        } catch (Exception e) {
            myInfo4json = new BaseBeanMy(false,"请求失败!"+e.getMessage());
            e.printStackTrace();
        }
        return  myInfo4json;
    }
    /**
     * 按评价项打分的评价：items 为 "评价项ID,选项ID,分数" 以 "$$" 相连，与备注一起转成
     * ExpertEvalute（quesId 为评价项，itemId 为选项），经 saveEvaluation 提交。
     */
    public BaseBeanMy postData(String userId, String orderNo, String remark, String items) {
        JsonArray result = new JsonArray();
        // Splits on the literal $$, each $ escaped because split takes a regular expression. For
        // example, "q1,i1,5$$q2,i3,4" gives {quesId:q1,itemId:i1,score:5} and
        // {quesId:q2,itemId:i3,score:4}.
        for (String item : items.split("\\$\\$")) {
            String[] v = item.split(",");
            // One short entry aborts the whole submission before any request is sent, so nothing
            // is posted for a partly bad list. An empty items string splits into one empty entry
            // and fails here. Parts beyond the third are ignored.
            if (v.length < 3) {
                return new BaseBeanMy(false, "请求失败!评价项数据格式错误");
            }
            JsonObject r = new JsonObject();
            r.addProperty("quesId", v[0]);
            r.addProperty("itemId", v[1]);
            // The score is added as a JSON string, taken exactly as it appeared in items.
            r.addProperty("score", v[2]);
            result.add(r);
        }
        // The tree is converted into ExpertEvalute with Gson, so the keys content, result, quesId,
        // itemId and score must match that class's field names; Gson silently drops keys that have
        // no matching field.
        JsonObject body = new JsonObject();
        body.addProperty("content", remark);
        body.add("result", result);
        return postData(userId, orderNo, new Gson().fromJson(body, ExpertEvalute.class));
    }

    //获取订单总价格
    public TotalFee4Json getTotalFee(String orderId,String orderNo,String userId) {

        TotalFee4Json myInfo4json;
        // orderId and orderNo are path segments and userId is a query parameter; the reply is
        // parsed as TotalFee4Json.
        String url = String.format("https://api.health-orders.example/mhealthApi/rest/adv/advOrderPay/%s/%s?userId=%s",orderId,orderNo,userId);
        LogMe.d("URL",url);

        try {
            String result = RequestUtil.getRequest(url, true);
            Gson gson = new Gson();
            myInfo4json = gson.fromJson(result,
                    new TypeToken<TotalFee4Json>() {
                    }.getType());

            if(myInfo4json==null){
                myInfo4json=new TotalFee4Json(false,"服务器返回数据异常!");
            }
        } catch (Exception e) {
            myInfo4json = new TotalFee4Json(false,"请求失败!"+e.getMessage());
            e.printStackTrace();
        }
        return  myInfo4json;
    }

    //返回订单金额
    public BaseBeanMy returnAdvOrder(String orderId,String orderNo,String userId,int num) {
        BaseBeanMy myInfo4json;

        // Four path segments, with num formatted with %d last, so (o1, n1, u1, 2) posts an empty
        // body to returnAdvOrder/o1/n1/u1/2.
        String url = String.format("https://api.health-orders.example/mhealthApi/rest/orderPay/returnAdvOrder/%s/%s/%s/%d",orderId,orderNo,userId,num);

        Log.d("URL",url);

        try {
            String result = RequestUtil.postJson(url, "");

            Gson gson = new Gson();
            myInfo4json = gson.fromJson(result,
                    new TypeToken<BaseBeanMy>() {
                    }.getType());

            if(myInfo4json==null){
                myInfo4json=new BaseBeanMy(false,"服务器返回数据异常!");
            }
        } catch (Exception e) {
            myInfo4json = new BaseBeanMy(false,"请求失败!"+e.getMessage());
            e.printStackTrace();
        }
        return  myInfo4json;
    }

    /**
     * 获取预约订单详情信息
     *
     * @param id
     * @return
     */
    public AppointmentDetail loadAppointInfo(String id) {

        AppointmentDetail mLists;
        // id is the only path segment. The reply maps onto AppointmentDetail, with the same null
        // and exception fallbacks as the other loaders.
        String url = String.format("https://api.health-orders.example/mhealthApi/rest/app/findRecord/%s", id);
        LogMe.d("URL",url);
        try {
            String result = RequestUtil.getRequest(url, true);
            LogMe.d("json",result);
            Gson gson = new Gson();
            mLists = gson.fromJson(result,
                    new TypeToken<AppointmentDetail>() {
                    }.getType());
            if(mLists==null){
                mLists=new AppointmentDetail(false,"服务器返回数据异常!");
            }
        } catch (Exception e) {
            mLists = new AppointmentDetail(false,"请求失败!"+e.getMessage());
            e.printStackTrace();
        }

        return mLists;
    }
    /**
     * 获取挂号订单详情信息
     *
     * @param id
     * @return
     */
    public GuaHaoDetail4Json findRecordById(String id) {
        GuaHaoDetail4Json myInfo4json;
        // Registration counterpart of loadAppointInfo; neither the URL nor the reply is logged.
        String url = String.format("https://api.health-orders.example/mhealthApi/rest/appRegister/findRecordById/%s", id);
        try {
            String result = RequestUtil.getRequest(url, true);
            Gson gson = new Gson();
            myInfo4json = gson.fromJson(result,
                    new TypeToken<GuaHaoDetail4Json>() {
                    }.getType());

            if(myInfo4json==null){
                myInfo4json=new GuaHaoDetail4Json(false,"服务器返回数据异常!");
            }
        } catch (Exception e) {
            myInfo4json = new GuaHaoDetail4Json(false,"请求失败!"+e.getMessage());
            e.printStackTrace();
        }
        return  myInfo4json;
    }
    /**
     * 发起投诉信息
     *
     * @param complainment
     * @return
     */
    public BaseBeanMy submitComplaint(Complainment complainment) {
        BaseBeanMy baseBean;
        Gson json = new Gson();
        // The complaint object serialized by Gson is the whole POST body, with its field names as
        // keys.
        String jsonStr = json.toJson(complainment);
        String url = "https://api.health-orders.example/mhealthApi/rest/complaint/saveComp";
        try {
            String result = RequestUtil.postJson(url, jsonStr);

            Gson gson = new Gson();
            baseBean = gson.fromJson(result,
                    new TypeToken<BaseBeanMy>() {
                    }.getType());
            // Both this branch and the catch below return a new bean with only msg set, to the
            // same text. The exception text is printed but not added to the message.
            if (baseBean == null) {
                baseBean = new BaseBeanMy();
                baseBean.msg = "操作失败!";
            }
        } catch (Exception e) {
            e.printStackTrace();
            baseBean = new BaseBeanMy();
            baseBean.msg = "操作失败!";
        }
        return baseBean;
    }


    /**
     * 生成咨询支付订单
     * @param orderId
     * @param orderNum
     * @param payType
     * @param remark
     * @param coupon
     * @return
     */
    public AddPayListR4Json addPayList(String orderId, String orderNum, String payType, String remark,String coupon) {
        LogMe.d("URL", "https://api.health-orders.example/mhealthApi/rest/orderPay/addPayList/%s/%s/%s/%s?coupon=%s");
        try {
            // Form encoding is used so remark can sit in a path segment; a space becomes + rather
            // than %20. A null remark throws NullPointerException here, which this catch does not
            // handle.
            remark = URLEncoder.encode(remark, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // coupon goes into the query as given, so it must already be URL-safe.
        String url = String.format("https://api.health-orders.example/mhealthApi/rest/orderPay/addPayList/%s/%s/%s/%s?coupon=%s", orderId, orderNum, payType, remark, coupon);

        LogMe.d("URL", url);
        AddPayListR4Json result4json;
        try {
            String result = RequestUtil.postJson(url, "");
            Gson gson = new Gson();
            result4json = gson.fromJson(result, new TypeToken<AddPayListR4Json>() {
            }.getType());
            if (result4json == null) {
                result4json = new AddPayListR4Json(false,
                        "服务器返回数据异常!");
            }
        } catch (Exception e) {
            result4json = new AddPayListR4Json(false, "请求失败!" + e.getMessage());
            e.printStackTrace();
        }

        return result4json;
    }


    /**
     * 生成咨询支付订单
     * @param orderId
     * @param orderNum
     * @param payType
     * @param remark
     * @return
     */
    public AddPayListR4Json addPayList(String orderId,String orderNum,String payType,String  remark) {


        try {
            // Same form encoding as the five-argument overload, with the same NullPointerException
            // on a null remark.
            remark = URLEncoder.encode(remark, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Identical to the five-argument overload except that no coupon query parameter is sent.
        String url = String.format("https://api.health-orders.example/mhealthApi/rest/orderPay/addPayList/%s/%s/%s/%s", orderId,orderNum,payType,remark);

        LogMe.d("URL", url);
        AddPayListR4Json result4json;
        try {
            String result = RequestUtil.postJson(url,"");
            Gson gson = new Gson();
            result4json = gson.fromJson(result, new TypeToken<AddPayListR4Json>() {
            }.getType());
            if(result4json==null){
                result4json = new AddPayListR4Json(false,
                        "服务器返回数据异常!");
            }
        } catch (Exception e) {
            result4json = new AddPayListR4Json(false,  "请求失败!"+e.getMessage());
            e.printStackTrace();
        }

        return result4json;
    }

    //生成支付订单
    public AddPayListR4Json addConsOrderPayList(String orderId, String orderNum, String payType, String remark) {

        // Targets consOrderPay rather than orderPay, and remark is placed into the path without
        // encoding, so callers must pass a value that is already path-safe.
        String url = String.format("https://api.health-orders.example/mhealthApi/rest/consOrderPay/addPayList/%s/%s/%s/%s", orderId,orderNum,payType,remark);

        LogMe.d("URL", url);
        AddPayListR4Json result4json;
        try {
            String result = RequestUtil.postJson(url,"");
            Gson gson = new Gson();
            result4json = gson.fromJson(result, new TypeToken<AddPayListR4Json>() {
            }.getType());
            if(result4json==null){
                result4json = new AddPayListR4Json(false,
                        "服务器返回数据异常!");
            }


        } catch (Exception e) {
            result4json = new AddPayListR4Json(false,  "请求失败!"+e.getMessage());
            e.printStackTrace();
        }

        return result4json;
    }
    /**
     * 0元购 更新订单支付状态
     *
     * @param orderNo
     * @return
     */
    public BaseBeanMy updateOrderLedPay(String orderNo) {
        // An empty-body POST with orderNo as the only path segment; the reply is parsed as
        // BaseBeanMy.
        String url = String.format("https://api.health-orders.example/mhealthApi/rest/orderPay/updateOrderLedPay/%s",orderNo);
        LogMe.d("URL", url);
        BaseBeanMy result4json;
        try {
            String result = RequestUtil.postJson(url,"");
            Gson gson = new Gson();
            result4json = gson.fromJson(result, new TypeToken<BaseBeanMy>() {
            }.getType());
            if(result4json==null){
                result4json = new BaseBeanMy(false,
                        "服务器返回数据异常!");
            }
        } catch (Exception e) {
            result4json = new BaseBeanMy(false,  "请求失败!"+e.getMessage());
            e.printStackTrace();
        }

        return result4json;
    }



    /**
     * 0元购 更新订单支付状态
     *
     * @param orderNo
     * @return
     */
    public BaseBeanMy updateConsOrderPay(String orderNo) {
        // The consOrderPay counterpart of updateOrderLedPay; its action segment is updateOrderPay.
        String url = String.format("https://api.health-orders.example/mhealthApi/rest/consOrderPay/updateOrderPay/%s",orderNo);
        LogMe.d("URL", url);
        BaseBeanMy result4json;
        try {
            String result = RequestUtil.postJson(url,"");
            Gson gson = new Gson();
            result4json = gson.fromJson(result, new TypeToken<BaseBeanMy>() {
            }.getType());
            if(result4json==null){
                result4json = new BaseBeanMy(false,
                        "服务器返回数据异常!");
            }
        } catch (Exception e) {
            result4json = new BaseBeanMy(false,  "请求失败!"+e.getMessage());
            e.printStackTrace();
        }

        return result4json;
    }

    /**
     * 获取订单图片列表
     * @return
     */
    public ListOrderPic4Json getListOrderPic(OrderParams orderParams) {
        // One Gson both serializes OrderParams into the POST body and parses the reply. This
        // endpoint sits under the jklApi root rather than mhealthApi.
        Gson gson = new Gson();
        String json = gson.toJson(orderParams);
        String url="https://api.health-orders.example/jklApi/rest/advOrder/findUserOrder";
        LogMe.d("URL",url);

        ListOrderPic4Json myInfo4json;
        try {
            String result = RequestUtil.postJson(
                    url, json);
            LogMe.d("json",result);
            myInfo4json = gson.fromJson(result,
                    new TypeToken<ListOrderPic4Json>() {
                    }.getType());

            // This null-parse message reads as a server request error, unlike the
            // server-data-error text used in the other methods.
            if(myInfo4json==null){
                myInfo4json=new ListOrderPic4Json(false,"请求服务器异常!");
            }
        } catch (Exception e) {
            // The URL passed to the constructor is overwritten as the message on the next line, so
            // the caller sees the error prefix plus the exception text.
            myInfo4json = new ListOrderPic4Json(false,url);
            myInfo4json.msg="请求服务器异常，"+e.getMessage();
            e.printStackTrace();
        }
        return myInfo4json;
    }
}

/*
 * Wraps the app's REST calls behind one lazily created singleton: doctor search, consultation
 * orders and replies, attachments, home-page content, schedules, avatar and feedback. Each method
 * builds a URL by concatenation or String.format and sends it through RequestUtil as a GET, a JSON
 * POST, a form POST or a multipart upload. Gson then maps the response text to an entity. The
 * methods share no state, so once getInstance has returned they can be called in any order. Most
 * methods turn a thrown exception, and a null parse result, into a fresh entity whose msg holds a
 * fixed failure text; the doctor-list queries throw RegException instead.
 */
package com.galvoro.app.service;

import android.net.Uri;
import android.util.Log;

import cn.com.miverel.app.util.Validator;

import com.solsanix.app.util.LogMe;
import com.solsanix.app.util.RequestUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raltevel.SaveFeedBack;
import com.raltevel.SaveFeedBackBaseBean;
import com.hotimg.utils.LogUtils;
import com.galvoro.app.ConstICare;
import com.galvoro.app.entity.Appointment;
import com.galvoro.app.entity.AskOrderImg4J;
import com.galvoro.app.entity.AskWay4Json;
import com.galvoro.app.entity.AskWayBill;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.entity.BillFeedBack4Json;
import com.galvoro.app.entity.City4Json;
import com.galvoro.app.entity.ConsOrderDetail4Json;
import com.galvoro.app.entity.Expert4Json;
import com.galvoro.app.entity.ExpertQuery4Json;
import com.galvoro.app.entity.File4Json;
import com.galvoro.app.entity.FormFile;
import com.galvoro.app.entity.GetAdvertise4Json;
import com.galvoro.app.entity.GetIndexInfo4Json;
import com.galvoro.app.entity.Messages4Json;
import com.galvoro.app.entity.NewAppointmentDetail4Json;
import com.galvoro.app.entity.NextTwoWeekSchedule4Json;
import com.galvoro.app.entity.PostFile4Json;
import com.galvoro.app.entity.Province4Json;
import com.galvoro.app.entity.QuestOrder;
import com.galvoro.app.entity.QuickMessages4Json;
import com.galvoro.app.entity.QuickQuestBill;
import com.galvoro.app.entity.QuickReply;
import com.galvoro.app.entity.RecommendDoclist4Json;
import com.galvoro.app.entity.Reply;
import com.galvoro.app.entity.Reply4Json;
import com.galvoro.app.entity.ReplyQuick4Json;
import com.galvoro.app.entity.SearchDocList4Json;
import com.galvoro.app.entity.SearchDocPost;
import com.galvoro.app.entity.updateAvatarBaseBeanMy;
import com.galvoro.app.exception.RegException;
import com.ixveren.bean.SearchDocList4JsonNew;

import java.util.Map;

import org.apache.http.entity.StringEntity;

public class AskExpertService {
    /**
     * Set by the first getInstance call and never reset by this class, so every caller shares the
     * same object.
     */
    private static AskExpertService      instance;
    private AskExpertService(){
    	
    }
    /**
     * The method is synchronized so that two threads arriving together cannot both see null and
     * build separate instances.
     */
    public static synchronized AskExpertService getInstance(){
    	if(instance == null){
    		instance = new AskExpertService();
    	}
    	return instance;
    }
    /**
     * 获取咨询方式
     * @param userId
     * @return AskWay4Json
     */
    public AskWay4Json loadAskWay(String userId){
    	// userId becomes the last path segment: "42" gives ".../consultation/method/42", and a
    	// null userId is concatenated as the text "null".
    	String AskWayUrl = "https://api.clinicapp.example/mhealthApi/rest/consultation/method/" + userId;
    	AskWay4Json askWay4Json = null;
    	try {

			String sRet = RequestUtil.getRequest(AskWayUrl, true);
			
			Gson gson = new Gson();
			 askWay4Json = gson.fromJson(sRet, new TypeToken<AskWay4Json>(){}.getType());
			// Gson returns null for an empty body, so this branch gives the caller the same
			// failure object as the catch does; either way msg can be read without a null check.
			if (askWay4Json == null) {
				askWay4Json = new AskWay4Json();
				askWay4Json.msg = "请求服务器异常";
			}
		} catch (Exception e) {
			e.printStackTrace();
			askWay4Json = new AskWay4Json();
			askWay4Json.msg = "请求服务器异常";
		}
    	return askWay4Json;
    }
    
    public City4Json listCity(String provinceId){
    	// Same GET, parse and fallback sequence as loadAskWay, with provinceId as the final path
    	// segment.
    	String CitysUrl = "https://api.clinicapp.example/mhealthApi/rest/provinceCity/city/" + provinceId;
    	City4Json listCity = null;
    	try {

			String sRet = RequestUtil.getRequest(CitysUrl, true);
			
			Gson gson = new Gson();
			 listCity = gson.fromJson(sRet, new TypeToken<City4Json>(){}.getType());
			if (listCity == null) {
				listCity = new City4Json();
				listCity.msg = "请求服务器异常";
			}
		} catch (Exception e) {
			e.printStackTrace();
			listCity = new City4Json();
			listCity.msg = "请求服务器异常";
		}
    	return listCity;
    }
    
    public Province4Json listProvince(){
    	// No id is sent; the trailing slash is part of the fixed path.
    	String ProvinceUrl = "https://api.clinicapp.example/mhealthApi/rest/provinceCity/province/";
    	Province4Json Province4Json = null;
    	try {

			String sRet = RequestUtil.getRequest(ProvinceUrl, true);
			Gson gson = new Gson();
			Province4Json = gson.fromJson(sRet, new TypeToken<Province4Json>(){}.getType());
			if (Province4Json == null) {
				Province4Json = new Province4Json();
				Province4Json.msg = "请求服务器异常";
			}
		} catch (Exception e) {
			e.printStackTrace();
			Province4Json = new Province4Json();
			Province4Json.msg = "请求服务器异常";
		}
    	return Province4Json;
    }
    
    // 按条件查询专家列表
	public Expert4Json listExperts(int pageNo, int pageSize, String provinceId, String cityId, String grade, String hosId,
			String departId, String departSubId, String realDepartId, String diseaseId, String orderType, String typeCode,String cityName,String provinceName,String titleId ) throws Exception{
		// The base already carries "?test=1", so every filter below is added with a leading "&"
		// and none has to choose between "?" and "&".
		String querytReqUrl = "https://api.clinicapp.example/mhealthApi/rest/doctorSearch/doctorList/" +pageNo + "/" + pageSize+"/?test=1";
		StringBuilder sbPostParams = new StringBuilder();
		// A blank province and the value "全国" both add nothing, so either one means no province
		// filter.
		if (!Validator.isBlank(provinceId) && !provinceId.equals("全国")) {
			sbPostParams.append("&provinceId=" + provinceId);
		}
		// A non-blank cityId takes precedence, and "全国" adds nothing, not even the name fallback.
		// Only a blank cityId with a non-blank cityName sends the name pair plus an empty
		// provinceId. For example, provinceId "3", cityId "", cityName "X" and provinceName "Y"
		// give "&provinceId=3&cityName=X&provinceName=Y&provinceId=".
		if (!Validator.isBlank(cityId) ) {
			if(!cityId.equals("全国")){
			sbPostParams.append("&cityId=" + cityId);
			}
		}else if(!Validator.isBlank(cityName)){
			sbPostParams.append("&cityName=" + cityName);
			sbPostParams.append("&provinceName=" + provinceName);
			sbPostParams.append("&provinceId=");
		}
		if (!Validator.isBlank(grade)) {
			sbPostParams.append("&grade=" + grade);
		}
		if (!Validator.isBlank(hosId)) {
			sbPostParams.append("&hosId=" + hosId);
		}
		if (!Validator.isBlank(departId)) {
			sbPostParams.append("&departId=" + departId);
		}
		if (!Validator.isBlank(departSubId)) {
			sbPostParams.append("&departSubId=" + departSubId);
		}
		if(!Validator.isBlank(realDepartId)){
			sbPostParams.append("&realDepartId=" + realDepartId);
		}
		if (!Validator.isBlank(diseaseId)) {
			sbPostParams.append("&diseaseId=" + diseaseId);
		}
		if(!Validator.isBlank(titleId)){
			sbPostParams.append("&titleId=" + titleId);
		}
		if (!Validator.isBlank(orderType)) {
			sbPostParams.append("&orderType=" + orderType);
		}
		if (!Validator.isBlank(typeCode)) {
			sbPostParams.append("&typeCode=" + typeCode);
		}
		// Filters appear in the order of the checks above, with titleId before orderType. Example:
		// pageNo 2, pageSize 10, provinceId "全国", cityId "5", grade "1" and the rest blank give
		// ".../doctorList/2/10/?test=1&cityId=5&grade=1".
		querytReqUrl += sbPostParams;
		Expert4Json Experts = null;
		try {
            Log.d("msg",querytReqUrl);
			// The URL and the raw response both go to the debug log. Failures are not absorbed:
			// any exception becomes a RegException carrying the cause's message, and an empty body
			// returns null, so callers must catch the exception and also check for null.
			String sRet = RequestUtil.getRequest(querytReqUrl, true);
			Log.d("msg",sRet);
			Gson gson = new Gson();
			Experts = gson.fromJson(sRet,
					new TypeToken<Expert4Json>() {
					}.getType());
		} catch (Exception e) {
			e.printStackTrace();
			throw new RegException("请求服务器异常"+e.getMessage());
		}
		return Experts;
	}
	//新的查询专家列表
	public Expert4Json newListExperts(int pageNo, int pageSize, String provinceId,
			String cityId, String provinceName, String cityName, String grade, String hosId, String departId,
			String departSubId, String realDepartId, String diseaseId, String typeCode,
			String titleId, String orderType, String userId, String keyWord) throws Exception{
		// Unlike listExperts, every parameter is always present. A blank value is sent empty, and
		// String.format writes a null argument as the text "null". pageNo 1 and pageSize 20 give
		// ".../doctorList/1/20?provinceId=..."; there is no slash before "?".
		String qureyExpert = String.format("https://api.clinicapp.example/mhealthApi/rest/doctorSearch/doctorList/%d/%d?provinceId=%s&cityId=%s"
				+ "&provinceName=%s&cityName=%s&grade=%s&hosId=%s&departId=%s&departSubId=%s"
				+ "&realDepartId=%s&diseaseId=%s&typeCode=%s&titleId=%s&orderType=%s&userId=%s&keyWord=%s"
				, pageNo, pageSize, provinceId, cityId, provinceName,
				cityName, grade, hosId, departId, departSubId, realDepartId, 
				 diseaseId, typeCode, titleId, orderType,userId, keyWord);
		Expert4Json Experts = null;
		try {
            Log.d("msg",qureyExpert);
			// Same throw-on-failure contract as listExperts, with null returned for an empty body.
			String sRet = RequestUtil.getRequest(qureyExpert, true);
			Log.d("msg",sRet);
			Gson gson = new Gson();
			Experts = gson.fromJson(sRet,
					new TypeToken<Expert4Json>() {
					}.getType());
		} catch (Exception e) {
			e.printStackTrace();
			throw new RegException("请求服务器异常"+e.getMessage());
		}
		return Experts;
	}
	
	
	// 查询专家列表
	public Expert4Json listExperts(int pageNo) throws Exception{
		// Only the page number is sent as a path segment. The RegException thrown on failure
		// carries a fixed text without the cause's message.
		String querytReqUrl = "https://api.clinicapp.example/mhealthApi/rest/doctorSearch/doctorList/" +pageNo;
		Expert4Json Experts = null;
		try {
            Log.d("msg",querytReqUrl);
			String sRet = RequestUtil.getRequest(querytReqUrl, true);
			Log.d("msg",sRet);
			Gson gson = new Gson();
			Experts = gson.fromJson(sRet,
					new TypeToken<Expert4Json>() {
					}.getType());
		} catch (Exception e) {
			e.printStackTrace();
			throw new RegException("请求服务器异常");
		}
		return Experts;
	}
      // 搜索专家
    public   ExpertQuery4Json queryExperts(String querysth,int page,int pageSize){
		// querysth is percent-encoded before it is inserted into the query. The format call is
		// outside the try, but its pattern is fixed.
		String queryReqUrl = String.format("https://api.clinicapp.example/mhealthApi/rest/doctorSearch/searchDocList?q=%s&pageNo=%d&pageSize=%d", Uri.encode(querysth),page,pageSize);
		ExpertQuery4Json Experts = null;
		try {
            Log.d("msg",queryReqUrl);
			String sRet = RequestUtil.getRequest(queryReqUrl, true);
			Log.d("msg",sRet);
			Gson gson = new Gson();
			Experts = gson.fromJson(sRet,
					new TypeToken<ExpertQuery4Json>() {
					}.getType());
			// An empty body gets the server-failure text here, while any exception, network errors
			// included, gets the catch's different text. The two texts therefore tell a null parse
			// apart from a thrown error.
			if (Experts == null) {
				Experts = new ExpertQuery4Json(false, "服务器异常！");
			}
		} catch (Exception e) {
			Experts = new ExpertQuery4Json(false, "数据解析异常！");
		}

		return Experts;
	}

	/**
	 * @category 获取服务方式
	 * @param userId
	 * @return
	 */
	public AskWay4Json listAskWays(String userId) {
		// Sends the same request as loadAskWay and applies the same null and exception fallbacks.
		String AskWayReqUrl = "https://api.clinicapp.example/mhealthApi/rest/consultation/method/"+userId;
		AskWay4Json AskWay4Json = null;
		try {
			 String sRet = RequestUtil.getRequest(AskWayReqUrl, true);
			Gson gson = new Gson();
			AskWay4Json = gson.fromJson(sRet,
					new TypeToken<AskWay4Json>(){
					}.getType());
			if (AskWay4Json == null) {
				AskWay4Json = new AskWay4Json();
				AskWay4Json.msg = "请求服务器异常";
			}
		} catch (Exception e) {
			e.printStackTrace();
			AskWay4Json = new AskWay4Json();
			AskWay4Json.msg = "请求服务器异常";
		}

		return AskWay4Json;
	}

	/**
	 * @category 提交订单
	 * @param askWayBill
	 * @return
	 */
	public BillFeedBack4Json submitBill(AskWayBill askWayBill) {
		// The bill is serialized before the try, so a Gson failure while serializing reaches the
		// caller instead of becoming the fallback. A null bill is serialized as "null".
		String url = "https://api.clinicapp.example/mhealthApi/rest/order/saveOrder";
		Gson gson = new Gson();
		BillFeedBack4Json reply = null;
		String json = gson.toJson(askWayBill);
		try {

			// Only the HTTP post and the parse are inside the try; each of them ends up in the
			// "提交订单操作失败!" fallback if it fails or yields null.
			String sRet = RequestUtil.postJson(url, json);
		    Gson gson2 = new Gson();
		    reply = gson2.fromJson(sRet, new TypeToken<BillFeedBack4Json>(){}.getType());
		  
		    if (reply == null) {
		    	reply = new BillFeedBack4Json();
		    	reply.msg = "提交订单操作失败!";
		    }
		} catch (Exception e) {
			e.printStackTrace();
			reply = new BillFeedBack4Json();
			reply.msg = "提交订单操作失败!";
		}
		return reply;

	}

	/**
	 * @category 提交快速提问订单
	 * @return
	 */
	public QuestOrder submitQuestBill(QuickQuestBill billBuilder) {
		// Same serialize, post and parse sequence as submitBill, aimed at the quick-question
		// endpoint with its own fallback text.
		String url = "https://api.clinicapp.example/mhealthApi/rest/quickOrder/save";
		Gson gson = new Gson();
		QuestOrder reply = null;
		String json = gson.toJson(billBuilder);
		try {
			String sRet = RequestUtil.postJson(url, json);
			Gson gson2 = new Gson();
			reply = gson2.fromJson(sRet, new TypeToken<QuestOrder>(){}.getType());
			if (reply == null) {
				reply = new QuestOrder();
				reply.msg = "提交操作失败!";
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply = new QuestOrder();
			reply.msg = "提交操作失败!";
		}

		return reply;
	}

	/**
	 * @category 提交预约订单
	 * @return
	 */
	public  NewAppointmentDetail4Json submitAppointment(String doctorId,Appointment appointment) {
		// doctorId goes in the path and the appointment in the JSON body; this endpoint is under
		// jklApi, not mhealthApi.
		String url = "https://api.clinicapp.example/jklApi/rest/doctorService/saveAppRecord/"+doctorId;
		NewAppointmentDetail4Json reply = null;
		Gson gson = new Gson();
		String json = gson.toJson(appointment);
		try {
			 String sRet = RequestUtil.postJson(url, json);
			 Gson gson2 = new Gson();
			 reply = gson2.fromJson(sRet, new TypeToken<NewAppointmentDetail4Json>(){}.getType());
			if (reply == null) {
				reply = new NewAppointmentDetail4Json();
				reply.msg = "提交订单操作失败!";
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply = new NewAppointmentDetail4Json();
			reply.msg = "提交订单操作失败!";
		}

		return reply;
	}

	/**
	 * @category 获取回复列表
	 * @param orderNo
	 * @param businessId
	 * @return
	 */
	public Messages4Json listMessages(String orderNo, String businessId) {
		// orderNo is a path segment and businessId a query value; a null businessId is sent as
		// "businessId=null".
		String url = "https://api.clinicapp.example/mhealthApi/rest/orderReply/reply/" + orderNo
				+ "?businessId=" + businessId;
		Messages4Json reply = null;
		try {
            Log.d("msg",url);
			String sRet = RequestUtil.getRequest(url, true);
			Log.d("msg",sRet);
			Gson gson = new Gson();
			reply = gson.fromJson(sRet, new TypeToken<Messages4Json>(){}.getType());
			if (reply == null) {
				reply = new Messages4Json();
				reply.msg = "加载回复信息失败!";
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply = new Messages4Json();
			reply.msg = "加载回复信息失败!";
		}

		return reply;
	}
	/**
	 * @category 获取快速提问回复列表
	 * @param orderNo   
	 * @param buserType
	 * @return
	 */
	public QuickMessages4Json listQuickQuestionMessages(String orderNo, String buserType) {
		// buserType is sent under the query name uType.
		String url = "https://api.clinicapp.example/mhealthApi/rest/quickOrder/replyList?orderNo=" + orderNo
				+ "&uType=" + buserType;
		QuickMessages4Json reply = null;
		try {
            Log.d("msg",url);
			String sRet = RequestUtil.getRequest(url, true);
			    Gson gson = new Gson();
			    reply = gson.fromJson(sRet, new TypeToken<QuickMessages4Json>(){}.getType());
			if (reply == null) {
				reply = new QuickMessages4Json();
				reply.msg = "加载回复信息失败!";
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply = new QuickMessages4Json();
			reply.msg = "加载回复信息失败!";
		}

		return reply;
	}

	public AskOrderImg4J listOrderImg(String attachmentId) {
		// This request uses a separate files host and RequestUtil.getMessRequest instead of
		// getRequest. Its fallback text is the same one the reply-list methods use.
		String url = "https://files.clinicapp.example/dhccApi/adv/attachment/" + attachmentId;
		AskOrderImg4J reply = null;
		try {
			String sRet = RequestUtil.getMessRequest(url, true);
			Gson gson = new Gson();
			reply = gson.fromJson(sRet, new TypeToken<AskOrderImg4J>(){}.getType());
			if (reply == null) {
				reply = new AskOrderImg4J();
				reply.msg = "加载回复信息失败!";
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply = new AskOrderImg4J();
			reply.msg = "加载回复信息失败!";
		}

		return reply;

	}

	/**
	 * @category 提交回复
	 * @param replyBuilder
	 * @return
	 */
	public Reply4Json  saveReplyNew (Reply replyBuilder){
		// Posts the serialized reply to the jklApi endpoint; the request JSON and the raw response
		// are both written to the debug log.
		String url = "https://api.clinicapp.example/jklApi/rest/advReply/sendreply";
		Gson gson = new Gson();
		Reply4Json returnRsp = null;
        String json = gson.toJson(replyBuilder);
        try {
            Log.d("msg",json);
			String MsgResponse = RequestUtil.postJson(url, json);
            Log.d("msg",MsgResponse);
            MsgResponse.trim();
            MsgResponse.replace("\n","");
            MsgResponse.replaceAll("\r","");
            Gson gson1 = new Gson();
		      // The response that was logged is the one parsed, and an empty one leads to the
		      // send-failure fallback below.
		      returnRsp = gson1.fromJson(MsgResponse, new TypeToken<Reply4Json>(){}.getType());
		      
		    if (returnRsp == null) {
		      	returnRsp = new Reply4Json();
		      	returnRsp.msg = "信息发送失败!";
		    }
		} catch (Exception e) {
			e.printStackTrace();
			returnRsp = new Reply4Json();
			returnRsp.msg = "信息发送失败!";
		}
		return returnRsp;
	}
	
	
	
	
	
	public Reply4Json saveReply(Reply reply) {
		// Same sequence as saveReplyNew, but posts to the mhealthApi orderReply endpoint.
		String url = "https://api.clinicapp.example/mhealthApi/rest/orderReply/sendreply";
		Gson gson = new Gson();
		Reply4Json returnRsp = null;

        String json = gson.toJson(reply);
        try {
            Log.d("msg",json);
			String MsgResponse = RequestUtil.postJson(url, json);
            Log.d("msg",MsgResponse);
            MsgResponse.trim();
            MsgResponse.replace("\n","");
            MsgResponse.replaceAll("\r","");
            Gson gson1 = new Gson();
		      returnRsp = gson1.fromJson(MsgResponse, new TypeToken<Reply4Json>(){}.getType());
		    if (returnRsp == null) {
		      	returnRsp = new Reply4Json();
		      	returnRsp.msg = "信息发送失败!";
		    }
		} catch (Exception e) {
			e.printStackTrace();
			returnRsp = new Reply4Json();
			returnRsp.msg = "信息发送失败!";
		}
		return returnRsp;

	}


	public ReplyQuick4Json saveQuickQuestionReply(QuickReply quickReply) {
		// Same post, parse and fallback sequence as saveReply, using the quick-question reply
		// entities.
		String url = "https://api.clinicapp.example/mhealthApi/rest/quickOrder/saveReply";
		Gson gson = new Gson();
		ReplyQuick4Json returnRsp = null;

        String json = gson.toJson(quickReply);
        try {
            Log.d("msg",json);
            String MsgResponse = RequestUtil.postJson(url, json);
            Log.d("msg",MsgResponse);
            Gson gson2 = new Gson();
            returnRsp = gson2.fromJson(MsgResponse, new TypeToken<ReplyQuick4Json>(){}.getType());
            
            if (returnRsp == null) {
                returnRsp = new ReplyQuick4Json();
                returnRsp.msg = "信息发送失败!";
            }
        } catch (Exception e) {
            e.printStackTrace();
            returnRsp = new ReplyQuick4Json();
            returnRsp.msg = "信息发送失败!";
        }

		return returnRsp;

	}

	public BaseBeanMy delFileId(String ids) {
		BaseBeanMy returnRsp = null;
		try {
			// The body is form text with ids appended as given, so ids "7" sends
			// "uploadAttachmentDto.uploadAttachment.id=7".
			StringEntity httpEntity = new StringEntity(
					"uploadAttachmentDto.uploadAttachment.id=" + ids);
            Log.d("msg",ids);
            Log.d("msg","https://api.clinicapp.example/mhealthApi/mupload/muploadCtrl.htm?BLHMI=mdel");
			// The JSON is sliced out of the raw response before parsing. The slice starts at the
			// first "{" found from index 1 on and drops the last character, so 'x{"a":1}y' becomes
			// '{"a":1}'. With no "{" past index 0, indexOf returns -1, substring throws, and the
			// catch returns the delete-failure object.
			String sRet = RequestUtil.postRequest(
					"https://api.clinicapp.example/mhealthApi/mupload/muploadCtrl.htm?BLHMI=mdel", httpEntity, true);
			// 截取响应中第一个 "{" 之后到倒数第二个字符的 JSON 内容
			String string = sRet.substring(sRet.indexOf("{", 1), sRet.length()-1);
            Log.d("msg",string);
			Gson gson = new Gson();
			returnRsp = gson.fromJson(string,
					new TypeToken<BaseBeanMy>() {
					}.getType());
			if (returnRsp == null) {
				// The fallback is a File4Json, which the BaseBeanMy return type accepts; callers
				// see only BaseBeanMy members unless they cast.
				returnRsp = new File4Json();
				returnRsp.msg = "文件删除失败!";
			}
		} catch (Exception e) {
			e.printStackTrace();
            Log.d("msg",e.getMessage());
			returnRsp = new File4Json();
			returnRsp.msg = "文件删除失败!";
		}
		return returnRsp;

	}
	public BaseBeanMy delFileIdNew(String ids) {
		// The id goes in the query string and the JSON body is empty. The whole response is parsed
		// as-is, without the slicing delFileId applies.
		String url = "https://api.clinicapp.example/mhealthApi/rest/attachment/deleteFile?id="+ids;
		BaseBeanMy returnRsp = null;
		try {
			String sRet = RequestUtil.postJson(url,"");
			Gson gson = new Gson();
			returnRsp = gson.fromJson(sRet,
					new TypeToken<BaseBeanMy>() {
					}.getType());
			if (returnRsp == null) {
				returnRsp = new File4Json();
				returnRsp.msg = "文件删除失败!";
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("msg",e.getMessage());
			returnRsp = new File4Json();
			returnRsp.msg = "文件删除失败!";
		}
		return returnRsp;
		
	}
	public  BaseBeanMy delDossierImgsAccording(String fileType){
		BaseBeanMy returnRsp = null;
		// fileType is the last path segment of a plain GET; the null and exception cases both get
		// the same delete-failure text.
		String url = String.format("https://api.clinicapp.example/mhealthApi/rest/healthyFiles/batchDelDossierImgsAccordingToFileType/%s", fileType);
		try{
			String sRet = RequestUtil.getRequest(url, true);
			Gson gson = new Gson();
			returnRsp = gson.fromJson(sRet,
					new TypeToken<BaseBeanMy>() {
					}.getType());
			if (returnRsp == null) {
				returnRsp = new File4Json();
				returnRsp.msg = "删除失败!";
			}
		} catch (Exception e) {
			e.printStackTrace();
            Log.d("msg",e.getMessage());
			returnRsp = new File4Json();
			returnRsp.msg = "删除失败!";
		}
		
		return returnRsp;
	}
	public File4Json postFile(Map<String, ?> params, FormFile[] file) {
		String url = "https://files.clinicapp.example/mupload/muploadCtrl.htm?BLHMI=msave";
		File4Json returnRsp = null;
		try {
			// The upload response is sliced exactly as in delFileId. There is no null check after
			// parsing, so an empty slice makes this method return null rather than a failure
			// object.
			String sRet = RequestUtil.postFile(url, params, file);
			// 截取响应中第一个 "{" 之后到倒数第二个字符的 JSON 内容
			String string = sRet.substring(sRet.indexOf("{", 1), sRet.length()-1);
			LogMe.d("=================="+string);
			Gson gson = new Gson();
			returnRsp = gson.fromJson(string,
					new TypeToken<File4Json>() {
					}.getType());
		} catch (Exception e) {
			e.printStackTrace();
			returnRsp = new File4Json();
			returnRsp.msg = "文件上传失败!";
		}
		return returnRsp;
	}
	/**
	 * 文件上传
	 * @param params
	 * @param files
	 * @param businessType
	 * @param businessId  业务id
	 * @param uploadAvata
	 * @return
	 */
	public PostFile4Json postFileNew(Map<String, ?> params, FormFile[] files,String businessType,String businessId,boolean uploadAvata){
		// Both values go in through %s: businessType "A" and businessId "9" give
		// "...upload?businessType=A&&businessId=9". The double "&" comes from the pattern.
		String url = String.format("https://api.clinicapp.example/mhealthApi/rest/attachment/upload?"
				+ "businessType=%s&&businessId=%s",businessType,businessId);
		// A true flag appends "uploadAvata=0"; a false flag adds no parameter at all.
		if(uploadAvata){
			url += "&uploadAvata=0";	
		}
		PostFile4Json returnRsp = null;
		try {
			String sRet = RequestUtil.postFile(url, params, files);
			LogMe.d("=================="+sRet);
			Gson gson = new Gson();
			// The response is parsed whole and a null result is returned as is; only an exception
			// produces the upload-failure object.
			returnRsp = gson.fromJson(sRet,
					new TypeToken<PostFile4Json>() {
					}.getType());
		} catch (Exception e) {
			e.printStackTrace();
			returnRsp = new PostFile4Json();
			returnRsp.msg = "文件上传失败!";
		}
		return returnRsp;
	}


	public GetAdvertise4Json GetAdvertise() {
		// The constant and the "APP001" suffix are joined with no separator, so any slash between
		// them has to be at the end of the constant.
		String url = "https://api.clinicapp.example/mhealthApi/" + ConstICare.API_GETADVERTISE +"APP001";
		GetAdvertise4Json json = null;
		try {
			String sRet = RequestUtil.getRequest(url, true);
			Gson gson = new Gson();
			 json = gson.fromJson(sRet,
					new TypeToken<GetAdvertise4Json>() {
					}.getType());
			if (json == null) {
				json = new GetAdvertise4Json(false, "服务器返回数据异常!");
			}
		} catch (Exception e) {
			e.printStackTrace();
			json = new GetAdvertise4Json(false, "请求数据失败");
		}
		return json;
	}
	public GetAdvertise4Json Getdaohang(){
		// Same request handling and fallbacks as GetAdvertise, but with a fixed path ending in
		// "APP004" instead of the constant.
		String url = "https://api.clinicapp.example/mhealthApi//rest/advertise/getAdvertise/APP004";
		GetAdvertise4Json json = null;
		try {
			String sRet = RequestUtil.getRequest(url, true);
			Gson gson = new Gson();
			json = gson.fromJson(sRet,
					new TypeToken<GetAdvertise4Json>() {
					}.getType());
			if (json == null) {
				json = new GetAdvertise4Json(false, "服务器返回数据异常!");
			}
		} catch (Exception e) {
			e.printStackTrace();
			json = new GetAdvertise4Json(false, "请求数据失败");
		}
		return json;
	}
	
	public GetIndexInfo4Json GetIndexInfo() {
		// The null case and the exception case use different texts, so a caller can tell an empty
		// response from a failed request.
		String url = "https://api.clinicapp.example/mhealthApi/" + ConstICare.API_GETINDEXINFO ;
		GetIndexInfo4Json json = null;
		try {
			String sRet = RequestUtil.getRequest(url, true);
			Gson gson = new Gson();
			 json = gson.fromJson(sRet,
					new TypeToken<GetIndexInfo4Json>() {
					}.getType());
			if (json == null) {
				json = new GetIndexInfo4Json(false, "服务器返回数据异常!");
			}
		} catch (Exception e) {
			e.printStackTrace();
			json = new GetIndexInfo4Json(false, "请求数据失败");
		}
		return json;
	}
	
	public RecommendDoclist4Json getRecommendDocList() {
		// This builds the same URL as GetIndexInfo, so the same response is parsed here into a
		// RecommendDoclist4Json.
		String url = "https://api.clinicapp.example/mhealthApi/" + ConstICare.API_GETINDEXINFO ;
		RecommendDoclist4Json json = null;
		try {
			String sRet = RequestUtil.getRequest(url, true);
			Gson gson = new Gson();
			json = gson.fromJson(sRet,
					new TypeToken<RecommendDoclist4Json>() {
					}.getType());
			if (json == null) {
				json = new RecommendDoclist4Json(false, "服务器返回数据异常!");
			}
		} catch (Exception e) {
			e.printStackTrace();
			json = new RecommendDoclist4Json(false, "请求数据失败");
		}
		return json;
	}
	
	public ConsOrderDetail4Json consOrderDetail(String orderId) {
		// orderId is appended directly after the constant path, so the constant has to end where
		// the id begins.
		String url = "https://api.clinicapp.example/mhealthApi/" + ConstICare.API_CONSORDER_DETAIL
				+ orderId;
		ConsOrderDetail4Json json = null;
		try {
			String sRet = RequestUtil.getRequest(url, true);
			Gson gson = new Gson();
			json = gson.fromJson(sRet,
					new TypeToken<ConsOrderDetail4Json>() {
					}.getType());
			if (json == null) {
				// msg is overwritten right after construction, so whatever text the constructor
				// stored there, the caller reads this one.
				json = new ConsOrderDetail4Json(false, "服务器返回数据异常!");
				json.msg = "加载回复信息失败!";
			}
		} catch (Exception e) {
			e.printStackTrace();
			json = new ConsOrderDetail4Json(false, "请求数据失败");
			json.msg = "加载回复信息失败!";
		}

		return json;
	}
	public Expert4Json searchListExperts(int pageNo, int pageSize, String provinceId, String cityId, String grade, String hosId,
			String departId, String departSubId, String realDepartId, String diseaseId, String orderType, String typeCode,String cityName,String provinceName,String titleId ,String userId) throws Exception{
		// The request pattern comes from the constant, and its specifiers take these sixteen
		// arguments in order, so this argument order must match it. The format call is outside the
		// try, so a conversion mismatch throws its own exception rather than RegException.
		String querytReqUrl = String.format("https://api.clinicapp.example/mhealthApi/" + ConstICare.API_DOCTOR_RESULT, pageNo , pageSize,provinceId, cityId, grade,hosId, departId, departSubId, realDepartId, diseaseId,orderType, typeCode,cityName,provinceName,titleId ,userId);
		Expert4Json Experts = null;
		try {
            Log.d("msg",querytReqUrl);
			// As in listExperts, failures are rethrown as RegException with the cause's message,
			// and an empty body returns null.
			String sRet = RequestUtil.getRequest(querytReqUrl, true);
			Log.d("msg",sRet);
			Gson gson = new Gson();
			Experts = gson.fromJson(sRet,
					new TypeToken<Expert4Json>() {
					}.getType());
		} catch (Exception e) {
			e.printStackTrace();
			throw new RegException("请求服务器异常"+e.getMessage());
		}
		return Experts;
	}
	//查询相关医生列表
	public SearchDocList4Json searchDocList(SearchDocPost searchDocPost) {
		String url = "https://api.clinicapp.example/jklApi/rest/doctor/listDoctors";
		Gson gson = new Gson();
		SearchDocList4Json  searchDocListRsp = null;
		String str  = gson.toJson(searchDocPost);
		try {
			
			  // The request goes through RequestUtil.postJsonNoToken instead of postJson, and the
			  // raw response is logged under the tag "listDoctors".
			  String sRet = RequestUtil.postJsonNoToken(url,str);
			  LogUtils.d("listDoctors",sRet);
			  Gson gson2 = new Gson();
			  searchDocListRsp = gson2.fromJson(sRet,
					new TypeToken<SearchDocList4Json>(){
					}.getType());
		  
			if (searchDocListRsp == null) {
				searchDocListRsp = new SearchDocList4Json();
				searchDocListRsp.msg = "查询医生列表失败!";
			}
		} catch (Exception e) {
			e.printStackTrace();
			searchDocListRsp = new SearchDocList4Json();
			searchDocListRsp.msg = "查询医生列表失败!";
		}

		return searchDocListRsp;
	}
	//根据医生id获取他的未来两周的排班信息
	public NextTwoWeekSchedule4Json getNextSchedule(String doctorId) {
		// doctorId is the final path segment of a GET.
		String url = String.format("https://api.clinicapp.example/jklApi/rest/doctor/queryingScheduleNext2Weeks/%s",doctorId);
		NextTwoWeekSchedule4Json  nextTwoWeekScheduleRsp = null;
		 
		try {
			String sRet = RequestUtil.getRequest(url, true);
			Gson gson = new Gson();
			nextTwoWeekScheduleRsp = gson.fromJson(sRet,
					new TypeToken<NextTwoWeekSchedule4Json>() {
					}.getType());
			if (nextTwoWeekScheduleRsp == null) {
				nextTwoWeekScheduleRsp = new NextTwoWeekSchedule4Json(false, "服务器返回数据异常!");
				// As in consOrderDetail, msg is replaced after construction in both failure
				// branches.
				nextTwoWeekScheduleRsp.msg = "加载回复信息失败!";
			}
		} catch (Exception e) {
			e.printStackTrace();
			nextTwoWeekScheduleRsp = new NextTwoWeekSchedule4Json(false, "请求数据失败");
			nextTwoWeekScheduleRsp.msg = "加载回复信息失败!";
		}

		return nextTwoWeekScheduleRsp;
	}
	
	//根据名字查询医生列表
	public SearchDocList4Json searchDoctorsByName(int pageNo,int pageSize,String name) {
		// name is percent-encoded as a single path segment, so a "/" in it does not add a segment.
		String url  = String.format("https://api.clinicapp.example/jklApi/rest/doctor/searchDoctorsByName/%d/%d/%s",pageNo,pageSize,Uri.encode(name));
		SearchDocList4Json  searchDocListRsp = null;
		try {
			String sRet = RequestUtil.getRequest(url, true);
			Gson gson = new Gson();
			 searchDocListRsp = gson.fromJson(sRet,
					new TypeToken<SearchDocList4Json>(){
					}.getType());
		  
			// An empty body and a thrown error get different constructor texts, but the same msg
			// assigned afterwards.
			if (searchDocListRsp == null) {
				searchDocListRsp = new SearchDocList4Json(false, "服务器返回数据异常!");
				searchDocListRsp.msg = "加载回复信息失败!";
			}
		} catch (Exception e) {
			e.printStackTrace();
			searchDocListRsp = new SearchDocList4Json(false, "请求数据失败");
			searchDocListRsp.msg = "加载回复信息失败!";
		}

		return searchDocListRsp;
	}
	
	//搜索医生列表
	public SearchDocList4JsonNew searchDoctorsByNameNew(int page, int pageSize, String name) {
		// Sends the same request as searchDoctorsByName, with name encoded the same way, but
		// parses into SearchDocList4JsonNew.
		String url = String.format("https://api.clinicapp.example/jklApi/rest/doctor/searchDoctorsByName/%d/%d/%s", 
				page, pageSize, Uri.encode(name));
		SearchDocList4JsonNew modelNew = null;
		try {
			String sRet = RequestUtil.getRequest(url, true);
			Gson gson = new Gson();
			modelNew = gson.fromJson(sRet,
					new TypeToken<SearchDocList4JsonNew>(){
					}.getType());
		  
			if (modelNew == null) {
				modelNew = new SearchDocList4JsonNew(false, "服务器返回数据异常!");
				modelNew.msg = "加载回复信息失败!";
			}
		} catch (Exception e) {
			e.printStackTrace();
			modelNew = new SearchDocList4JsonNew(false, "请求数据失败");
			modelNew.msg = "加载回复信息失败!";
		}

		return modelNew;
	}
	/**
	 * 更新头像,需要图片id和用户id
	 * 
	 * @param userId
	 * @param id
	 * @return
	 */
	public updateAvatarBaseBeanMy updataAvtar(String userId, String id) {
		Gson gson = new Gson();
		// userId and then id form the last two path segments of a GET; reversing them would
		// address a different user.
		String url = String.format("https://api.clinicapp.example/jklApi/rest/user/updateUserAvatar/%s/%s", userId, id);
		updateAvatarBaseBeanMy json = null;
		try {

			String sRet = RequestUtil.getRequest(url, true);
			LogMe.d("json", sRet);
			json = gson.fromJson(sRet, new TypeToken<updateAvatarBaseBeanMy>() {
			}.getType());
			if (json == null) {
				json = new updateAvatarBaseBeanMy();
				json.msg = "请求服务器异常";
			}
		} catch (Exception e) {
			json = new updateAvatarBaseBeanMy();
			// The exception's message is appended to the fallback text, and a null message is
			// concatenated as "null".
			json.msg = "请求服务器异常" +e.getMessage();
			e.printStackTrace();
		}
		return json;
	}
	/**
	 * @category 提交帮助与反馈内容
	 * @return
	 */
	public SaveFeedBackBaseBean saveFeedBack(SaveFeedBack feedback) {
		// Same serialize, post and parse sequence as the other submit methods. The feedback is
		// serialized outside the try, so a serialization error reaches the caller.
		String url = "https://api.clinicapp.example/jklApi/rest/feedback/saveOrUpdateFeedBackOrReply";
		Gson gson = new Gson();
		SaveFeedBackBaseBean returnRsp = null;
		String json = gson.toJson(feedback);
		try {
			String sRet = RequestUtil.postJson(url, json);
			Gson gson2 = new Gson();
			returnRsp  = gson2.fromJson(sRet,
					new TypeToken<SaveFeedBackBaseBean>() {
					}.getType());
			// An empty response and a thrown error both come back as a SaveFeedBackBaseBean with
			// the same feedback-failure msg.
			if (returnRsp == null) {
				returnRsp = new SaveFeedBackBaseBean();
				returnRsp.msg = "提交反馈失败!";
			}
		} catch (Exception e) {
			e.printStackTrace();
			returnRsp = new SaveFeedBackBaseBean();
			returnRsp.msg = "提交反馈失败!";
		}

		return returnRsp;
	}
}

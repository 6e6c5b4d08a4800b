/*
 * Follow-related requests to the health API: a paged list of followed doctors, follow and unfollow
 * calls in two variants, and a paged consultation order list. Each method formats a URL, sends a
 * GET through RequestUtil, logs it, and parses the response with Gson into its result class. The
 * two list methods turn a null parse or an exception into a failure object; the follow and
 * unfollow methods convert only exceptions. The shared instance is created lazily through
 * getIntance.
 */
package com.galvoro.app.service;

import java.lang.reflect.Type;

import android.util.Log;

import com.solsanix.app.util.RequestUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvoro.app.ConstICare;
import com.galvoro.app.entity.AddDocAttention4Json;
import com.galvoro.app.entity.AttentionInfo4Json;
import com.galvoro.app.entity.CancDocAttention4Json;
import com.galvoro.app.entity.ConsOrder4Json;
import com.galvoro.app.entity.DocAttention4Json;
import com.galvoro.app.util.LogMe;

public class AttentionService {
	/**
	 * 关注业务类
	 */
	
	public static AttentionService as;
	
	/**
	 * Returns the shared instance held in the public static field, creating it on the first call.
	 */
	public static AttentionService getIntance(){
		if(as == null){
			as = new AttentionService();
		}
		
		return as;
	}
	
	public AttentionInfo4Json queryAttentionList(String unifiedUserId,int pageNo,int perPage){
		// For example unifiedUserId u1, pageNo 1 and perPage 20 give .../getAttDocList/u1/AD/1/20;
		// the AD segment is fixed.
		String URL = String.format("https://api.example/mhealthApi/rest/attention/getAttDocList/%s/AD/%d/%d", unifiedUserId,pageNo,perPage);
		LogMe.d("URL", URL);
		AttentionInfo4Json mAttentionInfo4Json;
		try {
            String json=RequestUtil.getRequest(URL, true);                  
            Log.d("json", json);
            Gson gson = new Gson();
            Type listType = new TypeToken<AttentionInfo4Json>() {}.getType(); 
            mAttentionInfo4Json=gson.fromJson(json, listType);
            // An empty body parses to null, which is replaced by a failure object so the caller
            // always gets a result to inspect.
            if (mAttentionInfo4Json==null) {
            	mAttentionInfo4Json=new AttentionInfo4Json(false, "服务器返回数据异常");
			}
        }
        catch (Exception e) { 
        	mAttentionInfo4Json=new AttentionInfo4Json(false, "请求失败"+e.getMessage());
        	e.printStackTrace(); 
        } 
		return mAttentionInfo4Json;
	}
	
	
	/**添加关注接口
	 * @param unifiedUserId
	 * @param unifiedSocialNo
	 * @param attentionType 关注类型
	 * @return
	 */
	public AddDocAttention4Json getAddResult(String unifiedUserId,String unifiedSocialNo,String attentionType){
		// Path order is user id, social number, attention type, then the fixed AD segment; the
		// exception message is appended to the failure text.
		String URL= String.format("https://api.example/mhealthApi/rest/attention/addDocAttention/%s/%s/%s/AD", unifiedUserId,unifiedSocialNo,attentionType);
		LogMe.d("URL",URL );
		AddDocAttention4Json mAddDocAttention4Json;
		try {
			String response=RequestUtil.getRequest(URL, true);
			Log.d("json", response);
			Gson gson = new Gson();
			Type listType=new TypeToken<AddDocAttention4Json>() {}.getType();
			mAddDocAttention4Json=gson.fromJson(response, listType);
		} catch (Exception e) {
			mAddDocAttention4Json=new AddDocAttention4Json(false, "请求失败"+e.getMessage());
			e.printStackTrace();
		}
		return mAddDocAttention4Json;
	}
	
	/**
	 * 取消关注
	 * @param unifiedUserId 用户关系表主键
	 * @param unifiedSocialNo 业务微信单号
	 * @return
	 */
	public CancDocAttention4Json getCancResult(String unifiedUserId,String unifiedSocialNo){
		CancDocAttention4Json mCancDocAttention4Json;
		// Uses the cancelAttention path with the user id and social number followed by AD, and
		// parses into CancDocAttention4Json.
		String URL=String.format("https://api.example/mhealthApi/rest/attention/cancelAttention/%s/%s/AD", unifiedUserId,unifiedSocialNo);
		LogMe.d("URL", URL);
		try {
			String response =RequestUtil.getRequest(URL, true);
			Log.d("json", response);
			Gson gson=new Gson();
			Type listType=new TypeToken<CancDocAttention4Json>() {}.getType();
			mCancDocAttention4Json=gson.fromJson(response, listType);
		} catch (Exception e) {
			mCancDocAttention4Json = new CancDocAttention4Json(false, "请求失败"+e.getMessage());
			e.printStackTrace();
		}
		return mCancDocAttention4Json;
	}
	
	
	/**
	 * 关注医生（APP）
	 * @param userId
	 * @param doctorId
	 * @param hospitalId
	 * @return
	 */
	public DocAttention4Json AddAttention(String userId,String doctorId,String hospitalId){
		DocAttention4Json mAddAttention4Json;
		// Builds the same addDocAttention path shape as getAddResult, with doctorId and hospitalId
		// in the second and third slots, but parses into DocAttention4Json.
		String URL=String.format("https://api.example/mhealthApi/rest/attention/addDocAttention/%s/%s/%s/AD",userId,doctorId,hospitalId);
		LogMe.d("URL", URL);
		try {
			String response =RequestUtil.getRequest(URL, true);
			Log.d("json", response);
			Gson gson=new Gson();
			Type listType=new TypeToken<DocAttention4Json>() {}.getType();
			mAddAttention4Json=gson.fromJson(response, listType);
		} catch (Exception e) {
			mAddAttention4Json = new DocAttention4Json(false, "请求失败"+e.getMessage());
			e.printStackTrace();
		}
		return mAddAttention4Json;
	}
	 
	
	/**
	 * 关注医生取消（APP）
	 * @param userId
	 * @param doctorId
	 * @return
	 */
	public DocAttention4Json CancAttention(String userId,String doctorId){
		DocAttention4Json mCancAttention4Json;
		// Same cancelAttention path shape as getCancResult, parsed into DocAttention4Json so
		// follow and unfollow share one result type.
		String URL=String.format("https://api.example/mhealthApi/rest/attention/cancelAttention/%s/%s/AD", userId,doctorId);
		LogMe.d("URL", URL);
		try {
			String response =RequestUtil.getRequest(URL, true);
			Log.d("json", response);
			Gson gson=new Gson();
			Type listType=new TypeToken<DocAttention4Json>() {}.getType();
			mCancAttention4Json=gson.fromJson(response, listType);
		} catch (Exception e) {
			mCancAttention4Json = new DocAttention4Json(false, "请求失败"+e.getMessage());
			e.printStackTrace();
		}
		return mCancAttention4Json;
	}
	
	/**
	 * 查询订单列表
	 * @param userId
	 * @param pageNo
	 * @param pageSize
	 * @param status
	 * @return
	 */
	public ConsOrder4Json consOrderList(String userId,int pageNo,int pageSize,String status){
		 // The format string comes from ConstICare.API_CONS_ORDERLIST and must take userId,
		 // pageNo, pageSize and status in that order; a mismatched specifier throws
		 // IllegalFormatException here, outside the try, so it reaches the caller.
		 String URL = String.format("https://api.example/mhealthApi/"+ConstICare.API_CONS_ORDERLIST, userId,pageNo,pageSize,status);
 		 LogMe.d("URL", URL);
 		 ConsOrder4Json mOrder4Json;
 		 try {
             String json=RequestUtil.getRequest(URL, true);                  
             Log.d("json", json);
             Gson gson = new Gson();
             Type listType = new TypeToken<ConsOrder4Json>() {}.getType(); 
             mOrder4Json=gson.fromJson(json, listType);
             if (mOrder4Json==null) {
				mOrder4Json=new ConsOrder4Json(false, "服务器返回数据异常");
			}
        }
         catch (Exception e) { 
        	 mOrder4Json = new ConsOrder4Json(false, "请求失败"+e.getMessage());
             e.printStackTrace(); 
        } 
 		return mOrder4Json;
	}
}

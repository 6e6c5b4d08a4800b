/*
 * Builds URLs for the doctor-article endpoints, performs a GET through RequestUtil and parses the
 * body with Gson into the matching response class. Each of the three loaders returns a non-null
 * result. A null parse becomes a failure object with a server-data message, and an exception
 * inside the try becomes a failure object carrying the exception message. The calls block on the
 * network, so the activities run them on background threads, and one shared instance is created
 * lazily by getInstance.
 */
package com.galvoro.app.view.doctarticle;

import android.util.Log;

import com.solsanix.app.util.RequestUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvoro.app.ConstICare;

import java.lang.reflect.Type;

public class ArticleService {
	
	public static ArticleService articleService;
	
	/**
	 * Synchronized so that two threads calling at once cannot each create an instance.
	 */
	public synchronized static ArticleService getInstance() {
		if (articleService == null) 
			articleService = new ArticleService();
		return articleService;
	}
	
	/**
	 * 获取文章的分类
	 * @param doctorId
	 */
	public ArticleType4Json loadArticalType(String doctorId){
		ArticleType4Json att4j = null;
		// The path constant is used as a format pattern with doctorId as its only argument.
		String url = String.format("https://health-api.example/mhealthApi/"+ConstICare.API_ARTICLETYPEDOC,doctorId);
		try {
			String json = RequestUtil.getRequest(url, true);
			Log.d("msg", json);
			Gson gson = new Gson();
			Type type = new TypeToken<ArticleType4Json>() {
			}.getType();
			att4j = gson.fromJson(json, type);
			if (att4j == null) {
				att4j = new ArticleType4Json(false, "服务器返回数据异常!");
			}
		} catch (Exception e) {
			att4j = new ArticleType4Json(false, "请求失败!" + e.getMessage());
			e.printStackTrace();
		}
		return att4j;
	}
	
	/**
	 * 获取文章列表
	 * @param doctorId
	 */
	public ArticleList4Json loadArticalList(String doctorId, int pageNo, 
			int pageSize, String categoryId){
		String url = "";
		ArticleList4Json att4j = null;
		// categoryId must not be null, because equals is called on it before the try block. With
		// doctor "d1", page 2, size 10 and an empty category, the plain path ends in /d1/2/10; a
		// non-empty category uses the category endpoint, with categoryId as its fourth argument.
		if(categoryId.equals("")){
			url = String.format("https://health-api.example/appApi/rest/doctor/listArticles/%s/%d/%d",doctorId,pageNo,pageSize);
		}else{
			url = String.format("https://health-api.example/mhealthApi/"+ConstICare.API_ARTICLELISTDOC,doctorId,pageNo,pageSize, categoryId);
		}
		Log.d("msg", url);
		try {
			String json = RequestUtil.getRequest(url, true);
			Log.d("msg", json);
			Gson gson = new Gson();
			Type type = new TypeToken<ArticleList4Json>() {
			}.getType();
			// Gson returns null for an empty body, and the check below turns that into a failure
			// result.
			att4j = gson.fromJson(json, type);
			if (att4j == null) {
				att4j = new ArticleList4Json(false, "服务器返回数据异常!");
			}
		} catch (Exception e) {
			att4j = new ArticleList4Json(false, "请求失败!" + e.getMessage());
			e.printStackTrace();
		}
		return att4j;
	}
	
	/**
	 * 获取文章详情
	 * @param doctorId
	 * @param articleId
	 * @param userId
	 */
	public ArticleDetail4Json getArticleDetail(String doctorId,String articleId, String userId){
		ArticleDetail4Json att4j = null;
		// doctorId, articleId and userId fill the path's placeholders in that order.
		String url = String.format("https://health-api.example/mhealthApi/"+ConstICare.API_ARTICLEDETAILDOC,doctorId,articleId, userId);
		Log.d("msg", url);
		try {
			String json = RequestUtil.getRequest(url, true);
			Log.d("msg", json);
			Gson gson = new Gson();
			Type type = new TypeToken<ArticleDetail4Json>() {
			}.getType();
			att4j = gson.fromJson(json, type);
			if (att4j == null) {
				att4j = new ArticleDetail4Json(false, "服务器返回数据异常!");
			}
		} catch (Exception e) {
			att4j = new ArticleDetail4Json(false, "请求失败!" + e.getMessage());
			e.printStackTrace();
		}
		return att4j;
	}
	
}

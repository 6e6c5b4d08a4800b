/*
 * Loads health articles from the server: the category list, a page of articles optionally filtered
 * by category, and one article's detail. Each method builds a URL, sends a GET through
 * RequestUtil, parses the body with Gson and turns a null parse or any exception into a failure
 * object carrying success false and a message, so none of them returns null. One shared instance
 * is created lazily by getInstance.
 */
package com.galvoro.app.service;

import java.lang.reflect.Type;

import android.util.Log;

import com.solsanix.app.util.RequestUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvoro.app.entity.ArticleDetail4Json;
import com.galvoro.app.entity.ArticleList4Json;
import com.galvoro.app.entity.ArticleType4Json;

public class ArticleService {
	/**
	 * 文章列表业务类
	 */
	public static ArticleService articleService;
	
	/**
	 * synchronized makes the null check and the assignment happen together, so concurrent first
	 * callers share one instance.
	 */
	public static synchronized ArticleService getInstance(){
		if(articleService == null){
			articleService = new ArticleService();
		}
		
		return articleService ;
	}
	
	/**
	 * 加载文章分类
	 * @return
	 */
	public ArticleType4Json loadArticalType(){
		String URL = "https://api.example/mhealthApi/rest/health/healthInfoType";
		try {
            String json=RequestUtil.getRequest(URL, true);                  
            Log.d("json", json);
            Gson gson = new Gson();
            Type listType = new TypeToken<ArticleType4Json>() {}.getType(); 
            ArticleType4Json mArticleType4Json=gson.fromJson(json, listType);
            if (mArticleType4Json==null) {
				mArticleType4Json=new ArticleType4Json(false, "服务器返回数据异常!");
			}
            return mArticleType4Json;
        }
        catch (Exception e) { 
        	 ArticleType4Json mArticleType4Json=new ArticleType4Json(false, "请求失败!"+e.getMessage());
             e.printStackTrace();
             return mArticleType4Json;
        } 
	}
	
	/**
	 * 加载文章列表
	 * @param pageNo   第几页
	 * @param perPage  每页多少条数据
	 * @param articleClass  所属分类
	 * @return
	 */
	public ArticleList4Json loadArticalList(int pageNo,int perPage,String articleClass){
		// pageNo and perPage become path segments; for example pageNo 2, perPage 10 and
		// articleClass "5" give .../healthInfo/2/10?typeId=5.
		String URL = String.format("https://api.example/mhealthApi/rest/health/healthInfo/%d/%d",pageNo,perPage);
		// articleClass must not be null, since equals is called on it before the try; an empty
		// string leaves out the typeId filter.
		if(!articleClass.equals("")){
			URL = URL + String.format("?typeId=%s", articleClass);
		}
		try {
            String json=RequestUtil.getRequest(URL, true);                  
            Log.d("json", json);
            Gson gson = new Gson();
            Type listType = new TypeToken<ArticleList4Json>() {}.getType(); 
            ArticleList4Json mArticleList4Json=gson.fromJson(json, listType);
            if (mArticleList4Json==null) {
            	mArticleList4Json=new ArticleList4Json(false, "服务器返回数据异常!");
			}
            return mArticleList4Json;
        }
        catch (Exception e) { 
        	 // The exception's message is appended to the failure text so the caller can show or
        	 // log the cause.
        	 ArticleList4Json mArticleList4Json=new ArticleList4Json(false, "请求失败!"+e.getMessage());
             e.printStackTrace();
             return mArticleList4Json;
        } 
	}
	
	/**
	 * 根据id获取文章详情
	 * @param articleId
	 * @return
	 */
	public ArticleDetail4Json getArticleDetail(String articleId){
		String URL = String.format("https://api.example/mhealthApi/rest/health/healthArticle/%s", articleId);
		try {
            String json=RequestUtil.getRequest(URL, true);                  
            Log.d("json", json);
            Gson gson = new Gson();
            Type listType = new TypeToken<ArticleDetail4Json>() {}.getType(); 
            ArticleDetail4Json  mArticleDetail4Json=gson.fromJson(json, listType);
            if (mArticleDetail4Json == null) {
				mArticleDetail4Json=new ArticleDetail4Json(false, "服务器返回数据异常!");
			}
            return mArticleDetail4Json;
        }
        catch (Exception e) { 
        	 ArticleDetail4Json  mArticleDetail4Json=new ArticleDetail4Json(false, "请求失败!"+e.getMessage());
             e.printStackTrace();
             return mArticleDetail4Json;
        } 
	}
}

/*
 * Fetches hot search keywords, general search results, and paged disease and article search
 * results from a remote HTTP API, turning each JSON reply into an entity object with Gson. Each
 * method builds its URL, sends a GET through RequestUtil, parses the body, and falls back to a
 * failure object when parsing yields null or any exception is caught, so callers get a result
 * object instead of an exception. The shared instance keeps no state between calls.
 */
package com.galvoro.app.service;

import android.net.Uri;
import android.util.Log;

import com.solsanix.app.util.RequestUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvoro.app.ConstICare;
import com.galvoro.app.entity.KeyWordInfo4Json;
import com.galvoro.app.entity.SearchArticleResultInfo4Json;
import com.galvoro.app.entity.SearchDiseaseResultInfo4Json;
import com.galvoro.app.entity.SearchResultInfo4Json;
import com.galvoro.app.util.LogMe;

public class HotSearchService {
	/**
	 * Created lazily on the first getIntance call without locking; the field is public, so other
	 * code can also read or replace the instance.
	 */
	public static HotSearchService hss;
	public static HotSearchService getIntance(){
		if(hss==null){
			hss=new HotSearchService();
		}
		return hss;
	}
	
	public KeyWordInfo4Json getHotKeyWord(){
		KeyWordInfo4Json ktj = null;
		String key=ConstICare.API_KEY_WORD;
		String url = String.format("https://api.example/mhealthApi/"+key);
		LogMe.d("URL", url);
		try {
			String json = RequestUtil.getRequest(url, true);
			Log.d("json", json);
			// Gson maps the JSON fields onto KeyWordInfo4Json; a null result falls into the branch
			// below rather than being returned.
			ktj = new Gson().fromJson(json, new TypeToken<KeyWordInfo4Json>() {}.getType());
			if (ktj == null) {
				ktj = new KeyWordInfo4Json(false, "服务器返回数据异常");
			}
		} catch (Exception e) {
			// The exception message is appended to the fixed text so the cause reaches the caller
			// through the result's message.
			ktj = new KeyWordInfo4Json(false, "请求失败" + e.getMessage());
			e.printStackTrace();
		} 
		return ktj;
	}
	
	public SearchResultInfo4Json getSearchResult(String KeyWord){
		SearchResultInfo4Json ktj = null;
		// Uri.encode percent-encodes the keyword before it fills %s, so spaces and non-ASCII
		// characters become %20 and %XX sequences; a null keyword becomes the text null.
		String url = String.format("https://api.example/jklApi/"+"rest/doctor/"+"commonSearch"+"?keyWord=%s", Uri.encode(KeyWord));
		LogMe.d("URL", url);
		try {
			String json = RequestUtil.getRequest(url, true);
			Log.d("json", json);
			ktj = new Gson().fromJson(json, new TypeToken<SearchResultInfo4Json>() {}.getType());
			if (ktj == null) {
				ktj = new SearchResultInfo4Json(false, "服务器返回数据异常");
			}
		} catch (Exception e) {
			ktj = new SearchResultInfo4Json(false, "请求失败" + e.getMessage());
			e.printStackTrace();
		} 
		return ktj;
	}
	
	/** 病历库
	 * @param pageNo
	 * @param pageSize
	 * @return
	 */
	public SearchDiseaseResultInfo4Json loadDisease(String keyWord,int pageNo, int pageSize) {
		SearchDiseaseResultInfo4Json ctj = null;
		// The template comes from ConstICare; its specifiers are filled in order with the encoded
		// keyword, then pageNo, then pageSize.
		String url = String.format("https://api.example/mhealthApi/"
				+ ConstICare.API_DISEASE_RESULT, Uri.encode(keyWord),pageNo, pageSize);
		try {
			String json = RequestUtil.getRequest(url, true);
			Log.d("json", json);
			ctj = new Gson().fromJson(json,
					new TypeToken<SearchDiseaseResultInfo4Json>() {
					}.getType());
			if (ctj == null) {
				// Built with the no-argument constructor rather than from a message, unlike the
				// other methods in this class.
				ctj=new SearchDiseaseResultInfo4Json();
			}
		} catch (Exception e) {
			ctj = new SearchDiseaseResultInfo4Json();
			e.printStackTrace();
		}
		return ctj;
	}
	
	/**查询文章
	 * @param pageNo
	 * @param pageSize
	 * @param keyWord
	 * @param type
	 * @return
	 */
	public SearchArticleResultInfo4Json loadArticle(int pageNo,int pageSize,String keyWord,String type){
		SearchArticleResultInfo4Json mtj=null;
		// Arguments go in as pageNo, pageSize, keyword, type, an order that must match the
		// specifiers in ConstICare.API_ARTICLE_RESULT; only the keyword is encoded.
		String url = String.format("https://api.example/mhealthApi/"+ConstICare.API_ARTICLE_RESULT, pageNo,pageSize,Uri.encode(keyWord),type);
		try {
			String json = RequestUtil.getRequest(url, true);
			Log.d("json", json);
			mtj = new Gson().fromJson(json, new TypeToken<SearchArticleResultInfo4Json>(){}.getType());
			if (mtj == null) {
				mtj = new SearchArticleResultInfo4Json(false, "服务器返回数据异常!");
			}
		} catch (Exception e) {
			mtj = new SearchArticleResultInfo4Json(false, "请求失败!"+e.getMessage());
			e.printStackTrace();
		}
		return mtj;
	}
}

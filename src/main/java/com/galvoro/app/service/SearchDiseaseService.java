/*
 * Loads disease data from the health API through three calls a caller may chain: the category
 * list, the diseases in one category, and one disease's detail. Each method fills an API path
 * constant from ConstICare, fetches it with RequestUtil.getRequest, logs the raw body under the
 * tag msg and parses it with Gson. Null or failed results become a fallback object instead of an
 * exception.
 */
package com.galvoro.app.service;

import android.util.Log;

import com.solsanix.app.util.RequestUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvoro.app.ConstICare;
import com.galvoro.app.entity.DiseaseCategory4Json;
import com.galvoro.app.entity.DiseaseDeail4Json;
import com.galvoro.app.entity.SearchDiseaseResultInfo4Json;

//查询疾病
public class SearchDiseaseService {

	/**
	 * Shared instance, created on the first getInstance call.
	 */
	private static SearchDiseaseService searchDiseaseService;

	private SearchDiseaseService() {

	}

	public synchronized static SearchDiseaseService getInstance() {
		if (searchDiseaseService == null) {

			searchDiseaseService = new SearchDiseaseService();
		}
		return searchDiseaseService;
	}

	// 加载疾病分类
	public DiseaseCategory4Json loadDiseaseCategory() {
		String url = "https://api.health.example/mhealthApi/"
				+ ConstICare.API_DISEASE_CATEGORY;
		DiseaseCategory4Json diseaseCate;
		try {
			String result = RequestUtil.getRequest(url, true);
			Log.d("msg", result);
			Gson gson = new Gson();
			diseaseCate = gson.fromJson(result,
					new TypeToken<DiseaseCategory4Json>() {
					}.getType());
			if (diseaseCate == null) {
				diseaseCate = new DiseaseCategory4Json(
						false, "请求服务器异常!");
			}
		} catch (Exception e) {
			e.printStackTrace();
			diseaseCate = new DiseaseCategory4Json(
					false, "请求服务器异常!");
		}

		return diseaseCate;

	}

	// 加载疾病列表
	public SearchDiseaseResultInfo4Json loadDiseaseList(String kw) {

		// Always asks for page 1 of size 100 of the given category, so only the first 100
		// diseases are ever returned.
		String pageno = "1";
		String pagesize = "100";
		// The parameter kw is used as the category id, not as a search word, and the keyword slot
		// is always empty.
		String diseaseCategoryId = kw;
		String keyWord = "";

		// The format constant is filled with page number, page size, category id and keyword in
		// that order. The two numbers are passed as Integer values parsed from the strings above.
		String url = String.format("https://api.health.example/mhealthApi/"
				+ ConstICare.API_DISEASE_LIST, (new Integer(pageno)), new Integer(
				pagesize), diseaseCategoryId, keyWord);

		SearchDiseaseResultInfo4Json searchResult;

		try {
			String result = RequestUtil.getRequest(url, true);
			Log.d("msg", result);
			Gson gson = new Gson();
			searchResult = gson.fromJson(result,
					new TypeToken<SearchDiseaseResultInfo4Json>() {
					}.getType());

			if (searchResult == null) {
				// Here the fallback is a default-constructed result rather than the
				// false-and-message form used by the other methods of this class.
				searchResult = new SearchDiseaseResultInfo4Json();
			}
		} catch (Exception e) {
			e.printStackTrace();
			searchResult = new SearchDiseaseResultInfo4Json();
		}

		return searchResult;

	}

	/**
	 * The disease id is the only argument formatted into API_HEALTH_DISEASE_DETAIL.
	 */
	public DiseaseDeail4Json loadDiseaseDeatil(String diseaseId) {
		String url = String
				.format("https://api.health.example/mhealthApi/"
						+ ConstICare.API_HEALTH_DISEASE_DETAIL, diseaseId);
		DiseaseDeail4Json diseaseDetail;

		try {
			String result = RequestUtil.getRequest(url, true);
			Log.d("msg", result);
			Gson gson = new Gson();

			diseaseDetail = gson.fromJson(result,
					new TypeToken<DiseaseDeail4Json>() {
					}.getType());
			if (diseaseDetail == null) {
				diseaseDetail = new DiseaseDeail4Json(
						false, "请求服务器异常!");
			}

		} catch (Exception e) {
			e.printStackTrace();
			diseaseDetail = new DiseaseDeail4Json(
					false, "请求服务器异常!");
		}
		return diseaseDetail;
	}
}

/*
 * Resolves a picture id to its URL record by fetching the API path ConstICare.API_GETPICTURE
 * followed by the id. It runs through a lazily created, synchronized singleton and parses the
 * reply with Gson.
 */
package com.galvoro.app.service;

import com.solsanix.app.util.RequestUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvoro.app.ConstICare;
import com.galvoro.app.entity.PictureUrl4json;

public class PictureUrlService {
	private static PictureUrlService pictureUrlService;

	private PictureUrlService() {

	}

	public synchronized static PictureUrlService getInstance() {
		if (pictureUrlService == null) {

			pictureUrlService = new PictureUrlService();
		}
		return pictureUrlService;
	}

	/**
	 * A null parse and a thrown exception produce the same failure object with the same message,
	 * so callers cannot tell the two apart from the result.
	 */
	public PictureUrl4json loadPicture(String pictureId) {
		String url = "https://api.health.example/mhealthApi/" + ConstICare.API_GETPICTURE
				+ pictureId;
		PictureUrl4json picture = null;
		try {
			String result = RequestUtil.getRequest(url, true);
			Gson gson = new Gson();
			picture = gson.fromJson(result,
					new TypeToken<PictureUrl4json>() {
					}.getType());
			if (picture == null) {
				picture = new PictureUrl4json(
						false, "请求服务器异常");
			}
		} catch (Exception e) {
			e.printStackTrace();
			picture = new PictureUrl4json(
					false, "请求服务器异常");
		}
		return picture;
	}
}

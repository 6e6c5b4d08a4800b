/*
 * Builds the service endpoint from stored preferences: init keeps a Context statically, and
 * getServerIpOrDomain later uses it to pick PrefManager.getUrl4Intra or getUrl4Inter depending on
 * PrefManager.isIntra.
 */
package cn.com.miverel.app.service;

import android.app.Activity;
import android.content.Context;

public class SettingManager {
	private static Context ctx;
	
	public static void init(Context context){
		ctx = context;
	}
	
	public static String getServerUrl(){
		return getServerIpOrDomain();
	}
	
	public static String getServerIpOrDomain(){
		String url;
		if(PrefManager.isIntra(ctx)){
			url = PrefManager.getUrl4Intra(ctx).toString();
		}else{
			url = PrefManager.getUrl4Inter(ctx).toString();
		}
        // The stored base must end with its path separator: a base X/ yields
        // X/MHC.PublicService.cls.
        return url + "MHC.PublicService.cls";
	}
	
	public static void saveTempTalkMsg(Activity activity,String msg){
		PrefManager.saveToPref(activity, "talkMsg", msg);
	}
	
	public static String getTempTalkMsg(Activity activity){
		return PrefManager.getFromPref(activity, "talkMsg");
	}
}

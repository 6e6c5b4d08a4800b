/*
 * Wraps synchronous RequestUtil calls for file deletion, city and province lists, and file upload,
 * parsing each reply with Gson into a result bean. Exceptions are caught and become a bean whose
 * msg holds a Chinese failure text. The delete and upload replies are trimmed to a JSON object
 * before parsing, while the list replies are parsed whole.
 */
package com.fenrivan.followup.service;

import com.ConstICare_followup;
import com.solsanix.app.util.LogMe;
import com.solsanix.app.util.RequestUtil;
import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.City4Json;
import com.fenrivan.followup.entity.File4Json;
import com.fenrivan.followup.entity.Province4Json;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvoro.app.entity.FormFile;

import java.util.Map;

import org.apache.http.entity.StringEntity;

public class AskExpertService {

    private static AskExpertService askExpertService;

    private AskExpertService() {

    }

    /**
     * Lazy singleton. It is synchronized so that two threads calling it first at the same time
     * still get one instance.
     */
    public static synchronized AskExpertService getInstance() {
        if (askExpertService == null) {
            askExpertService = new AskExpertService();
        }
        return askExpertService;
    }




    /**
     * Posts the form field uploadAttachmentDto.uploadAttachment.id with oldFileId. It keeps the
     * text from the first '{' at index 1 or later up to, but not including, the last character, so
     * a reply like ({"success":true}) becomes {"success":true}. With no '{', substring throws and
     * the catch returns a failure bean.
     */
    public BaseBeanMy delFileId(String oldFileId) {
        String url = ConstICare_followup.VALUE_URL_JKB + "mupload/muploadCtrl.htm?BLHMI=mdel";
        BaseBeanMy b = null;
        try {
            StringEntity s = new StringEntity("uploadAttachmentDto.uploadAttachment.id=" + oldFileId);
            String content = RequestUtil.postRequest(url, s, true);
            int start = content.indexOf("{", 1);
            int end = content.length() - 1;
            String json = content.substring(start, end).toString();
            b = new Gson().fromJson(json, new TypeToken<BaseBeanMy>() {
            }.getType());
            // A null parse, as from an empty slice, becomes a failure bean, so this method does
            // not return null.
            if(b == null){
                b = new File4Json();
                b.msg = "文件删除失败!";
            }
        } catch (Exception e) {
            e.printStackTrace();
            b = new File4Json();
            b.msg = "文件删除失败!";
        }
        return b;
    }

    /**
     * GETs the cities under parentId. Unlike delFileId, a null parse result is returned as is;
     * only exceptions produce a failure bean.
     */
    public City4Json listCity(String parentId) {
        String url = ConstICare_followup.VALUE_URL_JKB + "mhealth/dhccApi/provinceCity/city/" + parentId;
        City4Json b = null;
        try {
            String content = RequestUtil.getRequest(url,true);
            b = new Gson().fromJson(content, new TypeToken<City4Json>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            b = new City4Json();
            b.msg = "请求服务器异常";
        }
        return b;
    }

    /**
     * Same pattern as listCity, without a parent id.
     */
    public Province4Json listProvince() {
        String url = ConstICare_followup.VALUE_URL_JKB + "mhealth/dhccApi/provinceCity/province/";
        Province4Json b = null;
        try {
            String content = RequestUtil.getRequest(url,true);
            b = new Gson().fromJson(content, new TypeToken<Province4Json>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            b = new Province4Json();
            b.msg = "请求服务器异常";
        }
        return b;
    }

    /**
     * The businessId map entry is also put into the query through %s; if the map lacks it, the URL
     * gets the text "null". The reply is trimmed as in delFileId.
     */
    public File4Json postFile(Map<String,String> param, FormFile[] files) {
        String url = String.format(ConstICare_followup.VALUE_URL_JKB + "mhealthApi/rest/attachment/upload?businessType=SC&businessId=%s",
                param.get("uploadAttachmentDto.uploadAttachment.businessId"));
        File4Json b = null;
        try {
            String content = RequestUtil.postFile(url, param, files);
            int start = content.indexOf("{", 1);
            int end = content.length() - 1;
            String json = content.substring(start, end).toString();
            LogMe.d("==================" + json);
            b = new Gson().fromJson(json, new TypeToken<File4Json>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            b = new File4Json();
            b.msg = "文件上传失败!";
        }
        return b;
    }


}

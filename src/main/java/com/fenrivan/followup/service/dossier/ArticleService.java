/*
 * Holds the client calls for articles, topic groups, patient lists, article saving and sharing,
 * and one attachment upload. Each method builds a URL, sends it through RequestUtil, logs it with
 * LogMe, and has Gson parse the JSON reply into a result bean. Most URLs start from
 * ConstICare_followup.VALUE_URL_CSM, but queryPatientList formats a pattern the caller passes in.
 * Errors are caught rather than thrown, and a bean with a failure message takes the place of the
 * reply. The one shared instance holds no state between calls, so the methods can be called in any
 * order.
 */
package com.fenrivan.followup.service.dossier;

import com.ConstICare_followup;
import com.solsanix.app.util.LogMe;
import com.solsanix.app.util.RequestUtil;
import com.fenrivan.followup.entity.ArticleInfo;
import com.fenrivan.followup.entity.ArticleList4Json;
import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.File4Json;
import com.fenrivan.followup.entity.PatientInfo4Json;
import com.fenrivan.followup.entity.ShareParam;
import com.fenrivan.followup.entity.Topic4Json1;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvoro.app.entity.FormFile;

import java.lang.reflect.Type;
import java.util.Map;

public class ArticleService {
    /**
     * Shared instance, created on the first getInstance call; the service keeps no other fields,
     * so one instance serves every caller.
     */
    public static ArticleService as = null;

    /**
     * Synchronized so that two threads calling this for the first time at once cannot each create
     * their own instance.
     */
    public static synchronized ArticleService getInstance() {
        if (as == null) {
            as = new ArticleService();
        }
        return as;
    }
    /**
     * 文章list列表
     * @param userId
     * @param pageNo
     * @param pageSize
     * @return
     */
    public  ArticleList4Json queryArticleList(String userId, int pageNo, int pageSize) {
        // The fixed segment 1 sits between userId and the paging values, e.g. userId u7, pageNo 2,
        // pageSize 10 gives VALUE_URL_CSM + mhealth/dhccApi/doc/articleList/u7/1/2/10.
        String url = String.format(ConstICare_followup.VALUE_URL_CSM + "mhealth/dhccApi/doc/articleList/%s/1/%d/%d", userId, pageNo, pageSize);
        LogMe.d("URL", url);
        ArticleList4Json outMake4Json = null;
        try {
            String json = RequestUtil.getRequest(url, false);
            LogMe.d("json", json);
            Gson gson = new Gson();
            Type type = new TypeToken<ArticleList4Json>() {
            }.getType();
            outMake4Json = gson.fromJson(json, type);
            // Gson returns null for a null or empty reply, so a failure bean is put in its place
            // and this method does not return null.
            if (null == outMake4Json) {
                outMake4Json = new ArticleList4Json(false, "请求服务器异常");
            }
        } catch (Exception e) {
            // Network and parse errors are not rethrown; the exception text is appended to the
            // failure message for the caller to show or log.
            outMake4Json = new ArticleList4Json(false, "请求服务器异常"+e.getMessage());
            e.printStackTrace();
        }

        return outMake4Json;
    }
    /**
     * 我的组列表
     * @param docId
     * @param searchName
     * @return
     */
    public  Topic4Json1 queryTopicList(String docId, String searchName) {
        // searchName fills the teamId query parameter. CsmTopicService.findByDocId calls the same
        // endpoint but parses the reply into CsmTopic4Json.
        String path = "csm/dhccApi/csmTopic/findByDocId/%s?teamId=%s";
        String url = String.format(ConstICare_followup.VALUE_URL_CSM + path,
                docId,searchName);
        LogMe.d("URL", url);
        Topic4Json1 queryTime4Json = null;
        try {
            String json = RequestUtil.getRequest(url, false);
            LogMe.d("json", json);
            Gson gson = new Gson();
            Type type = new TypeToken<Topic4Json1>() {
            }.getType();
            queryTime4Json = gson.fromJson(json, type);
            if (null == queryTime4Json) {
                queryTime4Json = new Topic4Json1(false, "请求服务器异常");
            }
        } catch (Exception e) {
            queryTime4Json = new Topic4Json1(false, "请求服务器异常" + e.getMessage());
            e.printStackTrace();
        }
        return queryTime4Json;
    }
    /**
     * 患者list列表
     * @param urlPath
     * @param docId
     * @param searchName
     * @return
     */
    public  PatientInfo4Json queryPatientList(String urlPath, String docId,
                                                   String searchName ,int pageNo, int pageSize) {
        String path = urlPath;
        // urlPath is the whole format pattern, host included; its specifiers take, in order,
        // docId, searchName, a null, pageNo and pageSize, and any arguments beyond the pattern's
        // specifiers are ignored.
        String url = String.format(path, docId,
                searchName, null, pageNo, pageSize);
        LogMe.d("URL", url);
        PatientInfo4Json queryTime4Json = null;
        try {
            String json = RequestUtil.getRequest(url, false);
            LogMe.d("json", json);
            Gson gson = new Gson();
            Type type = new TypeToken<PatientInfo4Json>() {
            }.getType();
            queryTime4Json = gson.fromJson(json, type);
            if (null == queryTime4Json) {
                queryTime4Json = new PatientInfo4Json(false, "请求服务器异常");
            }
        } catch (Exception e) {
            queryTime4Json = new PatientInfo4Json(false, "请求服务器异常" + e.getMessage());
            e.printStackTrace();
        }
        return queryTime4Json;
    }

    /**
     * Returns the server's reply, or a failure bean when no reply was read or the request failed.
     */
    public BaseBeanMy saveArticle(String userId , ArticleInfo a) {
        Gson gson = new Gson();
        String url = String.format(ConstICare_followup.VALUE_URL_CSM + "mhealth/dhccApi/doc/saveArticle/%s",userId);
        LogMe.d("URL", url);
        // The same Gson instance serializes the article into the JSON body and later parses the
        // reply.
        String dataJson = gson.toJson(a);
        LogMe.d("dataJson", dataJson);
        BaseBeanMy baseBeanMy = null;
        try {
            String json = RequestUtil.postJson(url, dataJson);
            LogMe.d("json", json);
            baseBeanMy = gson.fromJson(json, BaseBeanMy.class);
            if (null == baseBeanMy) {
                baseBeanMy = new BaseBeanMy(false, "请求服务器异常");
            }
        } catch (Exception e) {
            // Unlike the GET methods, this failure message leaves out the exception text.
            baseBeanMy = new BaseBeanMy(false,"请求服务器异常" );
            e.printStackTrace();
        }
        return baseBeanMy;
    }

    /**
     * Posts the share parameters as JSON to a fixed URL. The parsed reply is returned without a
     * null check, so an empty reply comes back as null rather than as a failure bean.
     */
    public BaseBeanMy shareArticle(ShareParam param){
        Gson gson = new Gson();
        String url = ConstICare_followup.VALUE_URL_CSM + "csm/dhccApi/share/saveShare";
        LogMe.d("URL", url);
        String dataJson = gson.toJson(param);
        LogMe.d("dataJson", dataJson);
        BaseBeanMy baseBeanMy = null;
        try {
            String json = RequestUtil.postJson(url, dataJson);
            LogMe.d("json", json);
             baseBeanMy = gson.fromJson(json, new TypeToken<BaseBeanMy>() {
            }.getType());
        } catch (Exception e) {
            baseBeanMy = new BaseBeanMy(false,"请求服务器异常" );
            e.printStackTrace();
        }
        return baseBeanMy;
    }

    /**
     * 修改个人信息
     *
     * @param param
     * @param fileArr
     * @return
     */
    public File4Json updateUserInfo(Map<String, String> param,
                                            FormFile[] fileArr) {
        File4Json file4Json = null;
        // businessType is fixed to SC, and businessId comes from the parameter map under the key
        // shown. If that key is missing, String.format writes the text null into the query.
        String url = String.format(ConstICare_followup.VALUE_URL_CSM
                + "mhealthApi/rest/attachment/upload?businessType=SC&businessId=%s",
                param.get("uploadAttachmentDto.uploadAttachment.businessId"));
        try {
            Gson gson = new Gson();
            System.out.println("上传url=="+url);
            String json = RequestUtil.postFile(url,
                    param, fileArr);
            // Keeps the reply from the first { found at index 1 or later up to, but not including,
            // the last character, e.g. [{"id":"9"}] becomes {"id":"9"}. A reply with no such brace
            // makes substring throw, which lands in the catch below.
            String fileId = json.substring(json.indexOf("{", 1), json.length() - 1);
            LogMe.d("json", fileId);
            Type type = new TypeToken<File4Json>() {
            }.getType();
            file4Json = gson.fromJson(fileId, type);
            // No File4Json constructor arguments are used here; only msg is set, to tell a reply
            // that parsed to nothing apart from a failed upload.
            if (null == file4Json) {
                file4Json = new File4Json();
                file4Json.msg = "返回数据异常!";
            }
        } catch (Exception e) {
            e.printStackTrace();
            file4Json = new File4Json();
            file4Json.msg = "文件上传失败!";
        }
        return file4Json;

    }
}

/*
 * Sends topic-group and dossier requests to the server: create a group, delete a group, delete a
 * dossier, and list a doctor's groups. Each call logs its URL and reply and parses the reply with
 * Gson into BaseBeanMy or CsmTopic4Json. A failure never escapes as an exception; a fresh bean
 * whose msg describes the failure is returned instead. Calls share no state except the lazily
 * created single instance.
 */
package com.fenrivan.followup.service.dossier;

import android.util.Log;

import com.ConstICare_followup;
import com.solsanix.app.util.LogMe;
import com.solsanix.app.util.RequestUtil;
import com.fenrivan.followup.entity.BaseBeanMy;
import com.fenrivan.followup.entity.dossier.CsmTopic4Json;
import com.fenrivan.followup.entity.dossier.SaveTopic;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class CsmTopicService {
    /**
     * Shared instance, filled by the first getInstance call; there is no per-call state, so reuse
     * is harmless.
     */
    public static CsmTopicService csmTopicService = null;

    /**
     * Synchronized so that concurrent first calls still produce only one instance.
     */
    public static synchronized CsmTopicService getInstance() {
        if (csmTopicService == null) {
            csmTopicService = new CsmTopicService();
        }
        return csmTopicService;
    }

    /*
    * 新建档危组
    * @param saveTopic
    * @return
    */
    public BaseBeanMy saveTopic(SaveTopic saveTopic) {
        Gson gson = new Gson();
        String url = ConstICare_followup.VALUE_URL_CSM + "csm/dhccApi/csmTopic/saveTopic";
        LogMe.d("URL", url);
        // The whole SaveTopic object is serialized and sent as the JSON body of a POST.
        String dataJson = gson.toJson(saveTopic);
        LogMe.d("dataJson", dataJson);
        BaseBeanMy baseBeanMy = null;
        try {
            String json = RequestUtil.postJson(url, dataJson);
            LogMe.d("json", json);
           baseBeanMy = gson.fromJson(json, new TypeToken<BaseBeanMy>() {
            }.getType());
            // The fallback beans in this class use the no-argument constructor and set only msg,
            // so every other field stays at whatever BaseBeanMy sets by default.
            if (null == baseBeanMy) {
                baseBeanMy = new BaseBeanMy();
                baseBeanMy.msg = "请求服务器异常，";
            }
        } catch (Exception e) {
            baseBeanMy = new BaseBeanMy();
            baseBeanMy.msg = "请求服务器异常，" + e.getMessage();
            e.printStackTrace();
        }

        return baseBeanMy;
    }

    /**
     * 删除组
     *
     * @param topicId
     * @return
     */
    public BaseBeanMy delTopic(String topicId) {
        Log.d("msg", topicId);
        Gson gson = new Gson();
        // The id is a path segment, and the delete is sent as a GET, e.g. topicId 12 requests
        // VALUE_URL_CSM + csm/dhccApi/csmTopic/delTopic/12.
        String url = String.format(ConstICare_followup.VALUE_URL_CSM + "csm/dhccApi/csmTopic/delTopic/%s", topicId);
        LogMe.d("URL", url);
        BaseBeanMy baseBeanMy = null;
        try {
            String json = RequestUtil.getRequest(url, false);
            LogMe.d("json", json);
            baseBeanMy = gson.fromJson(json, new TypeToken<BaseBeanMy>() {
            }.getType());
            if (null == baseBeanMy) {
                baseBeanMy = new BaseBeanMy();
                baseBeanMy.msg = "请求服务器异常，";
            }
        } catch (Exception e) {
            baseBeanMy = new BaseBeanMy();
            baseBeanMy.msg = "请求服务器异常，" + e.getMessage();
            e.printStackTrace();
        }

        return baseBeanMy;
    }

    /**
     * 删除档案
     *
     * @param dossierId
     * @return
     */
    public BaseBeanMy delDossier(String dossierId) {
        Log.d("msg", dossierId);
        Gson gson = new Gson();
        // Same pattern as delTopic: a GET with the dossier id as the last path segment.
        String url = String.format(ConstICare_followup.VALUE_URL_CSM + "csm/dhccApi/dossier/deleteDossier/%s", dossierId);
        LogMe.d("URL", url);
        BaseBeanMy baseBeanMy = null;
        try {
            String json = RequestUtil.getRequest(url, false);
            LogMe.d("json", json);
            baseBeanMy = gson.fromJson(json, new TypeToken<BaseBeanMy>() {
            }.getType());
            if (null == baseBeanMy) {
                baseBeanMy = new BaseBeanMy();
                baseBeanMy.msg = "请求服务器异常，";
            }
        } catch (Exception e) {
            baseBeanMy = new BaseBeanMy();
            baseBeanMy.msg = "请求服务器异常，" + e.getMessage();
            e.printStackTrace();
        }

        return baseBeanMy;
    }
    /*
    * 访问我的组
    * @param docId
    * @return
    */
    public CsmTopic4Json findByDocId(String docId, String teamId){
        String path = "csm/dhccApi/csmTopic/findByDocId/%s?teamId=%s";
        // docId fills the path and teamId the query; a null teamId is written as the text null.
        String url = String.format(ConstICare_followup.VALUE_URL_CSM + path, docId, teamId);
        LogMe.d("URL", url);
        CsmTopic4Json csmTopicselect = null;
        try {
            String json = RequestUtil.getRequest(url, false);
            LogMe.d("json", json);
            Gson gson = new Gson();
            Type type = new TypeToken<CsmTopic4Json>() {
            }.getType();
            csmTopicselect = gson.fromJson(json, type);
            // An empty reply parses to null, so a bean carrying only a message is returned in its
            // place.
            if (null == csmTopicselect) {
                csmTopicselect = new CsmTopic4Json();
                csmTopicselect.msg = "请求服务器异常，";
            }
        } catch (Exception e) {
            csmTopicselect = new CsmTopic4Json();
            csmTopicselect.msg = "请求服务器异常，" + e.getMessage();
            e.printStackTrace();
        }
        return csmTopicselect;
    }
}

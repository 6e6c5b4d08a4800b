/*
 * Sends a VideoStatus as JSON by POST to the video status endpoint and parses the reply into a
 * BaseBeanMy. Callers share one lazily created instance. This method never returns null: an empty
 * or failed reply yields a BaseBeanMy that carries only an error message.
 */
package com.galvoro.app.view;

import com.solsanix.app.util.LogMe;
import com.solsanix.app.util.RequestUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvoro.app.ConstICare;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.entity.VideoStatus;

/**
 * 视频状态切换Service
 */
public class VideoChangeStatusService {
    public static VideoChangeStatusService videoChangeStatusService;

    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    synchronized public static VideoChangeStatusService getInstance() {
        if (videoChangeStatusService == null) {
            videoChangeStatusService = new VideoChangeStatusService();
        }
        return videoChangeStatusService;
    }

    public BaseBeanMy changeStatus(VideoStatus videoStatus) {
        BaseBeanMy baseBeanMy = null;
        String param = new Gson().toJson(videoStatus);
        String url = "https://app.example/mhealthApi/" + ConstICare.API_VIDEO_CHANGE_STATUS;
        try {
            String jsonStr = RequestUtil.postJson(url, param);
            LogMe.d("json", jsonStr);
            // Json的解析类对象
            baseBeanMy = new Gson().fromJson(jsonStr, new TypeToken<BaseBeanMy>() {
            }.getType());
            // Gson returns null for an empty reply, which is reported the same way as a request
            // failure.
            if (baseBeanMy == null) {
                baseBeanMy = new BaseBeanMy();
                baseBeanMy.msg = "请求服务器异常，" ;

            }
        } catch (Exception e) {
            baseBeanMy = new BaseBeanMy();
            // The exception text is appended to the message so callers can show the cause.
            baseBeanMy.msg = "请求服务器异常，" + e.getMessage();
            e.printStackTrace();
        }
        return baseBeanMy;
    }
}

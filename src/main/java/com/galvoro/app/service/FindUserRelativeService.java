/*
 * Adds, lists, deletes and saves a user's related people against remote endpoints through one
 * lazily created instance. SaveUserRelative builds its JSON body by hand with esc, while
 * saveMyFamily posts a body supplied by the caller. The list and delete calls use GET. Each reply
 * is parsed with Gson. Exceptions and null parses become failure entities, so each method returns
 * non-null. loadMyFamily also edits the parsed list before returning it.
 */
package com.galvoro.app.service;

import android.util.Log;

import com.solsanix.app.util.LogMe;
import com.solsanix.app.util.RequestUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.entity.FamilyData4Json;
import com.galvoro.app.entity.MyFamily4Json;
import com.galvoro.app.entity.UserRelativeAdd4Json;

public class FindUserRelativeService {

    private static FindUserRelativeService findUserService;

    private FindUserRelativeService() {
    }

    private static String esc(String s) {
        String q = new Gson().toJson(String.valueOf(s));
        return q.substring(1, q.length() - 1);
    }

    /**
     * synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized FindUserRelativeService getInstance() {
        if (findUserService == null) {
            findUserService = new FindUserRelativeService();
        }
        return findUserService;
    }

    //添加就诊人
    public UserRelativeAdd4Json SaveUserRelative(String unifiedUserId, String birthday, String sex, String idCard, String name, String phone) {

        String url = "https://api.example/mhealthApi/rest/app/saveUser";

        // Values are JSON-escaped before being spliced in. A null argument is sent as the quoted
        // text "null". The top-level
        // id 0 and the null user.id and cityId are sent on every call.
        String json = "{\"id\": 0, " +
                "\"unifiedUserId\": \""+esc(unifiedUserId)+"\", " +
                "\"user\": { \"id\": null, " +
                "\"birthDate\":\""+esc(birthday)+"\", " +
                " \"cityId\": null, " +
                " \"genderCode\":\""+esc(sex)+"\", " +
                "\"identityCardValue\":\""+esc(idCard)+"\", " +
                " \"name\": \""+esc(name)+"\", " +
                " \"telephone\": \""+esc(phone)+"\" }}";

        UserRelativeAdd4Json result;
        try {
            String json_result = RequestUtil.postJson(url, json);
            Log.d("msg",json_result);
            result = new Gson().fromJson(json_result, new TypeToken<UserRelativeAdd4Json>() {
            }.getType());
            if (result == null) {
                result = new UserRelativeAdd4Json(false, "请求服务器异常!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("loadUserRelative", e.getMessage());
            result = new UserRelativeAdd4Json(false, "请求服务器异常!");
        }
        return result;
    }

    //查询就诊人列表
    public MyFamily4Json loadMyFamily(String userId) {
        // userId is concatenated onto the path without encoding.
        String url = "https://api.example/jklApi/rest/user/listUserMembers/" + userId;
        MyFamily4Json result;
        try {
            String json = RequestUtil.getRequest(url, true);
            Log.d("msg",json);
            result = new Gson().fromJson(json, new TypeToken<MyFamily4Json>() {
            }.getType());
            if (result == null) {
                result = new MyFamily4Json(false, "请求服务器异常!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogMe.e("loadMyFamily", e.getMessage());
            result = new MyFamily4Json(false, "请求服务器异常!");
        }
        // result is non-null on every path by this point, so only data needs checking. When the
        // list has entries, its first element gets selfFlag "1" on the client, whatever the server
        // sent for it. An empty or missing list is returned unchanged.
        if (result.data != null && result.data.size() > 0)
            result.data.get(0).selfFlag = "1";
        return result;
    }

    public BaseBeanMy deleteMyFamily(String familyUserId) {
        // familyUserId is appended as the last path segment, and the delete is issued as a GET
        // request.
        String url = "https://api.example/jklApi/rest/userFamily/deleteFamilyUser/" + familyUserId;
        BaseBeanMy result;
        try {
            String json = RequestUtil.getRequest(url, true);
            Log.d("msg",json);
            result = new Gson().fromJson(json, new TypeToken<BaseBeanMy>() {
            }.getType());
            if (result == null) {
                result = new BaseBeanMy(false, "请求服务器异常!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogMe.e("deleteMyFamily", e.getMessage());
            result = new BaseBeanMy(false, "请求服务器异常!");
        }
        return result;
    }

    public FamilyData4Json saveMyFamily(int id, String unifiedUserId, String json) {

        // id is formatted as a decimal path segment before unifiedUserId. json is posted as given,
        // so the caller must supply the complete body.
        String url = String.format("https://api.example/jklApi/rest/userFamily/saveFamilyUser/%d/%s", id, unifiedUserId);
        FamilyData4Json result;
        try {
            String json_result = RequestUtil.postJson(url, json);
            result = new Gson().fromJson(json_result, new TypeToken<FamilyData4Json>() {
            }.getType());
            if (result == null) {
                // The no-argument constructor is used and only msg is set, unlike the other
                // methods here, which pass false and a message.
                result = new FamilyData4Json();
                result.msg = "操作失败!";
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = new FamilyData4Json();
            result.msg = "操作失败!";
        }
        return result;
    }


}

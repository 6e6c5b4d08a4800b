package com.fenrivan.followup.service;

import android.util.Log;

import com.solsanix.app.util.LogMe;
import com.solsanix.app.util.RequestUtil;
import com.fenrivan.followup.entity.TodoList4Json;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class TodoService {

    private static TodoService todoService;
    public static synchronized TodoService getInstance() {

        if (todoService == null) {
            todoService = new TodoService();
        }

        return todoService;
    }

    public  TodoList4Json getTodoURL(String phone) {
        // Only the phone is variable. The three trailing path segments are fixed for every call.
        String url = String.format("https://service-b.example/csm/dhccApi/plan/findUserPlans/%s/1/1/10", phone);
        Log.e("URL", url);
        TodoList4Json todoList4json;

        try {
            String json = RequestUtil.getRequest(url, false);
            LogMe.d("json", json);
            todoList4json = new Gson().fromJson(json, new TypeToken<TodoList4Json>() {
            }.getType());
            if (todoList4json == null){
                todoList4json = new TodoList4Json(false,"请求服务器异常");
            }
        }catch (Exception e){
            // The exception's message is appended to the fixed text, so the failure bean carries
            // the cause. If getMessage() is null, the word "null" is appended.
            todoList4json = new TodoList4Json(false, "请求服务器异常" + e.getMessage());
            e.printStackTrace();
        }
        return todoList4json;
    }

}

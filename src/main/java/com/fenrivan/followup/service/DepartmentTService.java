/*
 * Static GET helpers for department and sub-department data. Each logs the URL and the raw reply
 * and parses the reply with Gson. The first three methods use a finally block that blanks msg on a
 * parsed result or creates a bean with the failure text, so they do not return null even when the
 * request throws. The last method returns null on any failure. The department list is parsed into
 * DepartmentTResult or Department depending on the method called.
 */
package com.fenrivan.followup.service;

import android.util.Log;

import com.ConstICare_followup;
import com.solsanix.app.util.RequestUtil;
import com.fenrivan.followup.entity.DepartmentTResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvoro.app.view.healthfile.Department;
import com.galvoro.app.view.healthfile.DepartmentSub;

 /*****
 * 科室数-----------子科室数的关联
****/
 public class DepartmentTService{

     /**
      * Fetches sub-departments for cityId under the shared base URL. Because finally runs after
      * the catch, an exception and a null parse both end in a new DepartmentTResult whose msg
      * holds the failure text.
      */
     public static DepartmentTResult getDepartmentResult(String cityId) {
         String url = ConstICare_followup.VALUE_URL_JKB + "mhealth/dhccApi/consultation/departmentSub/" + cityId;
         Log.d("URL",url);
         DepartmentTResult b = null;
         try {
             String content = RequestUtil.getRequest(url,true);
             Log.d("result",content);
             b = new Gson().fromJson(content, new TypeToken<DepartmentTResult>() {
             }.getType());

         } catch (Exception e) {
             e.printStackTrace();
         } finally {
             if(b!=null){
                 b.setMsg("");
             }
             if(b == null){
                 b = new DepartmentTResult();
                 b.setMsg("请求失败");
             }
         }
         return b;
     }


     public static DepartmentTResult getDepartmentResult() {
         String url = ConstICare_followup.VALUE_URL_JKB + "mhealth/dhccApi/consultation/department";
         Log.d("URL",url);
         DepartmentTResult b = null;
         try {
             String content = RequestUtil.getRequest(url,true);
             Log.d("result",content);
             b = new Gson().fromJson(content, new TypeToken<DepartmentTResult>() {
             }.getType());

         } catch (Exception e) {
             e.printStackTrace();
         } finally {
             if(b!=null){
                 b.setMsg("");
             }
             if(b == null){
                 b = new DepartmentTResult();
                 b.setMsg("请求失败");
             }
         }
         return b;
     }


     /**
      * Same request as getDepartmentResult() with no arguments, but parsed into Department.
      */
     public static Department getDepartmentResult1() {
         String url = ConstICare_followup.VALUE_URL_JKB + "mhealth/dhccApi/consultation/department";
         Log.d("URL",url);
         Department b = null;
         try {
             String content = RequestUtil.getRequest(url,true);
             Log.d("result",content);
             b = new Gson().fromJson(content, new TypeToken<Department>() {
             }.getType());

         } catch (Exception e) {
             e.printStackTrace();
         } finally {
             if(b!=null){
                 b.setMsg("");
             }
             if(b == null){
                 b = new Department();
                 b.setMsg("请求失败");
             }
         }
         return b;
     }


     /**
      * Uses a fixed absolute host and a different path than the first overload, and has no finally
      * fallback: an exception or an empty reply yields null.
      */
     public static DepartmentSub getDepartmentResult1(String cityId) {
         String url = "https://api.followup.example/mhealthApi/rest/dict/departmentSub/" + cityId;
         Log.d("URL",url);
         DepartmentSub b = null;
         try {
             String content = RequestUtil.getRequest(url,true);
             Log.d("result",content);
             b = new Gson().fromJson(content, new TypeToken<DepartmentSub>() {
             }.getType());

         } catch (Exception e) {
             e.printStackTrace();
         }
         return b;
     }


 }

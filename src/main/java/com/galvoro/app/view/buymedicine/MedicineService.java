/*
 * Wraps the medicine-shop HTTP endpoints. Each method builds a URL, mostly by passing a ConstICare
 * path pattern and its arguments to String.format, sends it through RequestUtil as a GET or a JSON
 * POST, and maps the reply onto a result bean with Gson. A missing parse result or a caught
 * exception does not reach the caller; it becomes a bean built with success false and a Chinese
 * error message, so callers check the bean rather than catching. The one shared instance holds no
 * state, so calls are independent and may come in any order. getPrivenceData alone reads the
 * stream itself and yields null on failure.
 */
package com.galvoro.app.view.buymedicine;

import com.solsanix.app.util.LogMe;
import com.solsanix.app.util.RequestUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvoro.app.ConstICare;
import com.galvoro.app.entity.BaseBeanMy;
import com.galvoro.app.entity.MedBeforePay4Json;
import com.galvoro.app.entity.MedicActiveInfo4Json;
import com.galvoro.app.entity.Payment4Json;
import com.galvoro.app.entity.WishList;
import com.tencent.mm.opensdk.utils.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MedicineService {
    /**
     * Private, so the only instance comes from getInstance.
     */
    private MedicineService(){}
    /**
     * Built lazily on the first getInstance call and then kept in this static field.
     */
    private static MedicineService medicineService = null;

    /**
     * Synchronized so that two threads arriving together on first use cannot both see null and
     * build two instances; every later call also takes the lock.
     */
    public static synchronized MedicineService getInstance() {
        if (null == medicineService) {
            medicineService = new MedicineService();
        }
        return medicineService;
    }

    /**
     * The id fills the API_GETMEDICINE_LIST pattern under the jklApi base, not the mhealthApi base
     * used by most other methods.
     */
    public MedClassifylist4Json getMedicineList(int goodsFirstClassificationId) {
        String urlStr = "https://service.example/jklApi/" + ConstICare.API_GETMEDICINE_LIST;
        String url = String.format(urlStr,goodsFirstClassificationId);
        MedClassifylist4Json medClassifylist4Json = null;
        try {
            String json = RequestUtil.getRequest(url, true);
            // The anonymous TypeToken subclass gives Gson the target type. Gson returns null for a
            // null or empty body, and that case is handled just below.
            medClassifylist4Json = new Gson().fromJson(json, new TypeToken<MedClassifylist4Json>() {}.getType());
            if (medClassifylist4Json == null) {
                medClassifylist4Json = new MedClassifylist4Json(false, "服务器返回数据异常!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // This catch message leaves out the exception text, unlike most of the other catch
            // blocks here.
            medClassifylist4Json = new MedClassifylist4Json(false, "请求数据失败");
        }
        return medClassifylist4Json;
    }
    public FirstMedClassifylist4Json getfirstMedClassify(){
        String urlStr = "https://service.example/mhealthApi/" + ConstICare.API_GET_FIRST_MEDICINE_;
        // String.format ignores extra arguments. If the pattern has no placeholder the URL is
        // unchanged, and if it has one %s that slot becomes empty.
        String url = String.format(urlStr,"");
        FirstMedClassifylist4Json firstMedClassifylist4Json = null;
        try {
            String json = RequestUtil.getRequest(url, true);
            firstMedClassifylist4Json = new Gson().fromJson(json, new TypeToken<FirstMedClassifylist4Json>() {}.getType());
            if (firstMedClassifylist4Json == null) {
                firstMedClassifylist4Json = new FirstMedClassifylist4Json(false, "服务器返回数据异常!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            firstMedClassifylist4Json = new FirstMedClassifylist4Json(false, "请求数据失败" + e.getMessage());
        }
        return firstMedClassifylist4Json;

    }
    public MedicActiveInfo4Json getActiveInfo(){
        // The constant is used without String.format, so the URL is sent exactly as the constant
        // spells it.
        String urlStr = "https://service.example/mhealthApi/" + ConstICare.API_ACTIVE_INFO;
        MedicActiveInfo4Json medicActiveInfo4Json = null;
        try {
            String json = RequestUtil.getRequest(urlStr, true);
            medicActiveInfo4Json = new Gson().fromJson(json, new TypeToken<MedicActiveInfo4Json>() {}.getType());
            if (medicActiveInfo4Json == null) {
                medicActiveInfo4Json = new MedicActiveInfo4Json(false, "服务器返回数据异常!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            medicActiveInfo4Json = new MedicActiveInfo4Json(false, "请求数据失败" + e.getMessage());
        }
        return medicActiveInfo4Json;

    }
    public MedicineInstruction4Json getMedicineInstruction(String goodsId){
        String urlStr = "https://service.example/mhealthApi/" + ConstICare.API_GET_MED_INS;
        String url = String.format(urlStr,goodsId);
        MedicineInstruction4Json medicineInstruction4Json = null;
        try {
            String json = RequestUtil.getRequest(url, true);
            medicineInstruction4Json = new Gson().fromJson(json, new TypeToken<MedicineInstruction4Json>() {}.getType());
            if (medicineInstruction4Json == null) {
                medicineInstruction4Json = new MedicineInstruction4Json(false, "服务器返回数据异常!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            medicineInstruction4Json = new MedicineInstruction4Json(false, "请求数据失败"+e.getMessage());
        }
        return medicineInstruction4Json;
    }
   /**
    * The four values fill the %s slots in order. orderId becomes the path segment, id the orderId
    * query value, then orderNo and mydeviceId; for example ("A","B","C","D") gives
    * .../orderDetail/A?orderId=B&orderNo=C&deviceId=D, with each value inserted exactly as given.
    */
   public MedicineOrderDetails4Json getMedicineDetail(String orderId, String id, String orderNo,String mydeviceId){
       String u = "https://service.example/mhealthApi/rest/medicineOrder/orderDetail/%s?orderId=%s&orderNo=%s&deviceId=%s";
       String url = String.format(u,orderId, id, orderNo, mydeviceId);
       MedicineOrderDetails4Json medicineOrderDetails4Json = null;
       try {
           String json = RequestUtil.getRequest(url, true);
           medicineOrderDetails4Json = new Gson().fromJson(json, new TypeToken<MedicineOrderDetails4Json>() {}.getType());
           if (medicineOrderDetails4Json == null) {
               medicineOrderDetails4Json = new MedicineOrderDetails4Json(false, "服务器返回数据异常!");
           }
       } catch (Exception e) {
           e.printStackTrace();
           medicineOrderDetails4Json= new MedicineOrderDetails4Json(false, "请求数据失败"+e.getMessage());
       }
       return medicineOrderDetails4Json;

   }

    /**
     * Makes the same request to the same URL as getMedicineDetail above; only the Gson target type
     * differs, so the reply fills NewMedicineOrderDetails4Json's fields.
     */
    public NewMedicineOrderDetails4Json newgetMedicineDetail(String orderId, String id, String orderNo,String mydeviceId){
        String u = "https://service.example/mhealthApi/rest/medicineOrder/orderDetail/%s?orderId=%s&orderNo=%s&deviceId=%s";
        String url = String.format(u,orderId, id, orderNo, mydeviceId);
        NewMedicineOrderDetails4Json newmedicineOrderDetails4Json = null;
        try {
            String json = RequestUtil.getRequest(url, true);
            newmedicineOrderDetails4Json = new Gson().fromJson(json, new TypeToken<NewMedicineOrderDetails4Json>() {}.getType());
            if (newmedicineOrderDetails4Json == null) {
                newmedicineOrderDetails4Json = new NewMedicineOrderDetails4Json(false, "服务器返回数据异常!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            newmedicineOrderDetails4Json= new NewMedicineOrderDetails4Json(false, "请求数据失败"+e.getMessage());
        }
        return newmedicineOrderDetails4Json;

    }
    /**
     * The result type is the specification bean below, whose data object receives the goods fields
     * from the reply.
     */
    public MedicineSpecification4Json getMedicineSpecification(String goodsId){
        String urlStr = "https://service.example/mhealthApi/" + ConstICare.API_GET_MED_SPE;
        String url = String.format(urlStr,goodsId);
        MedicineSpecification4Json medicineSpecification4Json = null;
        try {
            String json = RequestUtil.getRequest(url, true);
            medicineSpecification4Json = new Gson().fromJson(json, new TypeToken<MedicineSpecification4Json>() {}.getType());
            if (medicineSpecification4Json == null) {
                medicineSpecification4Json = new MedicineSpecification4Json(false, "服务器返回数据异常!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            medicineSpecification4Json = new MedicineSpecification4Json(false, "请求数据失败"+e.getMessage());
        }
        return medicineSpecification4Json;
    }
    /**
     * Serializes the whole SubmitMedInfo with Gson and POSTs it as the body. The device id is
     * concatenated straight onto the API_SUB_MED_INFO path with no separator added here.
     */
    public MedicineOrderSave4Json submitMdeInfo(SubmitMedInfo submitMedInfo,String  mydeviceId){
        MedicineOrderSave4Json bean = null;
        Gson gson = new Gson();
        String url = "https://service.example/mhealthApi/" + ConstICare.API_SUB_MED_INFO +  mydeviceId;
        Log.i("URL",url);
        String dataJson = gson.toJson(submitMedInfo);
        Log.i("dataJson",dataJson);

        try {
            String json = RequestUtil.postJson(url, dataJson);
            com.solsanix.app.util.LogMe.d("json", json);

            bean = gson.fromJson(json,
                    new TypeToken<MedicineOrderSave4Json>() {
                    }.getType());
            // On a null parse the msg assignment replaces the constructor's message, so callers
            // see only the generic prefix.
            if (bean == null) {
                bean = new MedicineOrderSave4Json(false, "服务器返回数据异常!");
                bean.msg = "请求服务器异常，";
            }
        } catch (Exception e) {
            bean = new MedicineOrderSave4Json(false, "请求数据失败");
            // The exception text is appended to the prefix; for example, a message "timeout" gives
            // "请求服务器异常，timeout".
            bean.msg = "请求服务器异常，" + e.getMessage();
            e.printStackTrace();
        }

        return bean;

    }
    /**
     * The four values fill the API_MED_BEFORE_PAY pattern in order. The POST body is empty, so
     * everything the server gets travels in the URL.
     */
    public MedBeforePay4Json getMedBefore(String orderId,String orderNumber,String mydevice,String userPhone){
        MedBeforePay4Json bean = null;
        Gson gson = new Gson();
        String str = "https://service.example/mhealthApi/" + ConstICare.API_MED_BEFORE_PAY;
        String url = String.format(str,orderId, orderNumber, mydevice, userPhone);
        try {
            String json = RequestUtil.postJson(url, "");
            com.solsanix.app.util.LogMe.d("json", json);

            bean = gson.fromJson(json,
                    new TypeToken<MedBeforePay4Json>() {
                    }.getType());
            if (bean == null) {
                bean = new MedBeforePay4Json(false, "服务器返回数据异常!");
                bean.msg = "请求服务器异常，";
            }
        } catch (Exception e) {
            bean = new MedBeforePay4Json(false, "请求数据失败");
            bean.msg = "请求服务器异常，" + e.getMessage();
            e.printStackTrace();
        }

        return bean;

    }

    /**
     * This overload is chosen by its eight parameters. The values fill API_MED_BEFORE_PAY_COUPON
     * in the order written on the String.format line.
     */
    public MedBeforePay4Json getMedBefore(String ordermainid,String orderNumber,String mydevice,String userPhone,String alid ,double freepayment, String couponID, String couponName){
        MedBeforePay4Json bean = null;
        Gson gson = new Gson();
        String str = "https://service.example/mhealthApi/" + ConstICare.API_MED_BEFORE_PAY_COUPON;
        // freepayment + "" uses Double.toString: 12.5 gives "12.5", 0 gives "0.0", and values of
        // ten million or more switch to forms like "1.0E7".
        String url = String.format(str,ordermainid,orderNumber,mydevice,userPhone,alid, (freepayment + ""), couponID, couponName);
        try {
            String json = RequestUtil.postJson(url, "");
            com.solsanix.app.util.LogMe.d("json", json);

            bean = gson.fromJson(json,
                    new TypeToken<MedBeforePay4Json>() {
                    }.getType());
            if (bean == null) {
                bean = new MedBeforePay4Json(false, "服务器返回数据异常!");
                bean.msg = "请求服务器异常，";
            }
        } catch (Exception e) {
            // The message passed to the constructor is overwritten on the next line, so only the
            // msg assignment decides what callers read.
            bean = new MedBeforePay4Json(false, "请求数据失败" + e.getMessage());
            bean.msg = "请求服务器异常，" + e.getMessage();
            e.printStackTrace();
        }

        return bean;

    }
    /**
     * The argument is not part of the URL; it is POSTed as the request body to API_GET_PAY, which
     * sits directly under the service root rather than under mhealthApi.
     */
    public Payment4Json getWxPay(String url1){

        Payment4Json bean = null;
        String url = "https://service.example/" + ConstICare.API_GET_PAY;
        Gson gson = new Gson();
        try {
            String json = RequestUtil.postJson(url, url1);
            com.solsanix.app.util.LogMe.d("json", json);

            bean = gson.fromJson(json,
                    new TypeToken<Payment4Json>() {
                    }.getType());
            if (bean == null) {
                bean = new Payment4Json(false, "服务器返回数据异常!");
                bean.msg = "请求服务器异常，";
            }
        } catch (Exception e) {
            bean = new Payment4Json(false, "请求数据失败" + e.getMessage());
            bean.msg = "请求服务器异常，" + e.getMessage();
            e.printStackTrace();
        }

        return bean;

    }

    /**
     * This two-argument overload is told apart from the order-detail lookup by its arity. Both ids
     * fill API_MEDICINE_DETAIL in the order given.
     */
    public MedicineDetail4Json getMedicineDetail(String goodsFirstClassificationId,String goodsId){
        String urlStr = "https://service.example/mhealthApi/" + ConstICare.API_MEDICINE_DETAIL;
        String url = String.format(urlStr,goodsFirstClassificationId,goodsId);
        MedicineDetail4Json bean = null;
        try {
            String json = RequestUtil.getRequest(url, true);
            Gson gson = new Gson();
            bean = gson.fromJson(json,
                    new TypeToken<MedicineDetail4Json>() {
                    }.getType());
            if (bean == null) {
                bean = new MedicineDetail4Json(false, "服务器返回数据异常!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            bean = new MedicineDetail4Json(false, "请求数据失败" + e.getMessage());
        }
        return bean;
    }

    /**
     * userId is concatenated as the last path segment; a null userId yields
     * ".../getDefaultAddress/null", because Java string concatenation renders null as the text
     * "null".
     */
    public MedicineDefaultAddress4Json getDefaultAddress(String userId) {
        String url = "https://service.example/mhealthApi/rest/consigneeAddress/getDefaultAddress/" + userId;
        MedicineDefaultAddress4Json medicineDefaultAddress4Json = null;
        try {
            String json = RequestUtil.getRequest(url, true);
            medicineDefaultAddress4Json = new Gson().fromJson(json, new TypeToken<MedicineDefaultAddress4Json>() {}.getType());
            if (medicineDefaultAddress4Json == null) {
                medicineDefaultAddress4Json = new MedicineDefaultAddress4Json(false, "服务器返回数据异常!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            medicineDefaultAddress4Json = new MedicineDefaultAddress4Json(false, "请求数据失败" + e.getMessage());
        }
        return medicineDefaultAddress4Json;
    }
    /**
     * userId is the single argument formatted into API_GETADDRESS_LIST.
     */
    public GetAddressList4Json AddressList(String userId){
        String urlStr = "https://service.example/mhealthApi/" + ConstICare.API_GETADDRESS_LIST;
        String url = String.format(urlStr, userId);
        GetAddressList4Json getAddressList4Json = null;
        try {
            String json = RequestUtil.getRequest(url, true);
            getAddressList4Json = new Gson().fromJson(json, new TypeToken<GetAddressList4Json>() {}.getType());
            if (getAddressList4Json == null) {
                getAddressList4Json = new GetAddressList4Json(false, "服务器返回数据异常!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            getAddressList4Json = new GetAddressList4Json(false, "请求数据失败" + e.getMessage());
        }
        return getAddressList4Json;
    }

    /**
     * Takes no arguments. The URL is fixed, and building it inside the try changes nothing, since
     * no exception can come from that step.
     */
    public FreeShipping4Json getFreeShippingPrice() {
        FreeShipping4Json freeShipping4Json = null;
        try {
            String url = "https://service.example/mhealthApi/rest/dict/freeShippingConsume";
            String json = RequestUtil.getRequest(url, true);
            Gson gson = new Gson();
            freeShipping4Json = gson.fromJson(json, new TypeToken<FreeShipping4Json>() {
            }.getType());
            if (freeShipping4Json == null) {
                freeShipping4Json = new FreeShipping4Json(false, "服务器返回数据异常!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            freeShipping4Json = new FreeShipping4Json(false, "请求数据失败" + e.getMessage());
        }
        return freeShipping4Json;
    }

    /**
     * Saves an address by POSTing the Gson form of the AddressList. For failures the no-arg
     * BaseBeanMy is used, and only msg is set on it.
     */
    public BaseBeanMy saveAddress(AddressList addressList) {
        BaseBeanMy bean = null;
        Gson gson = new Gson();
        String url = "https://service.example/mhealthApi/" + ConstICare.API_CONSIGNEE_ADDRESS;
        String dataJson = gson.toJson(addressList);
        LogMe.d("dataJson", dataJson);
        try {
            String json = RequestUtil.postJson(url, dataJson);
            com.solsanix.app.util.LogMe.d("json", json);
            bean = gson.fromJson(json,
                    new TypeToken<BaseBeanMy>() {}.getType());
            if (bean == null) {
                bean = new BaseBeanMy();
                bean.msg = "请求服务器异常，";
            }
        } catch (Exception e) {
            bean = new BaseBeanMy();
            bean.msg = "请求服务器异常，" + e.getMessage();
            e.printStackTrace();
        }

        return bean;
    }

    /**
     * The id is used twice: it is appended to the delete path and also sent as the body. Gson
     * renders a String as a quoted JSON string, so "42" is posted as "42" with the quotes.
     */
    public BaseBeanMy deleteAddress(String  addressId ) {
        BaseBeanMy bean = null;
        Gson gson = new Gson();
        String url = "https://service.example/mhealthApi/" + ConstICare.API_CONSIGNEE_ADDRESS_DELETE + addressId;
        String dataJson = gson.toJson(addressId);
        LogMe.d("dataJson", dataJson);
        try {
            String json = RequestUtil.postJson(url, dataJson);
            com.solsanix.app.util.LogMe.d("json", json);
            bean = gson.fromJson(json,
                    new TypeToken<BaseBeanMy>() {}.getType());
            if (bean == null) {
                bean = new BaseBeanMy();
                bean.msg = "请求服务器异常，";
            }
        } catch (Exception e) {
            bean = new BaseBeanMy();
            bean.msg = "请求服务器异常，" + e.getMessage();
            e.printStackTrace();
        }

        return bean;
    }

    /**
     * The list is fetched with a GET but parsed as plain BaseBeanMy. Gson skips reply fields the
     * type does not declare, so only BaseBeanMy's own fields are filled.
     */
    public BaseBeanMy wishList(String  userId ) {
        BaseBeanMy bean = null;
        Gson gson = new Gson();
        String url = "https://service.example/mhealthApi/rest/medicineCollection/getCollectionList/" + userId;

        try {
            String json = RequestUtil.getRequest(url,true);
            com.solsanix.app.util.LogMe.d("json", json);
            bean = gson.fromJson(json,
                    new TypeToken<BaseBeanMy>() {}.getType());
            if (bean == null) {
                bean = new BaseBeanMy();
                bean.msg = "请求服务器异常，";
            }
        } catch (Exception e) {
            bean = new BaseBeanMy();
            bean.msg = "请求服务器异常，" + e.getMessage();
            e.printStackTrace();
        }

        return bean;
    }
    /**
     * Posts the Gson form of the WishList to a fixed save URL and handles the reply the same way
     * as saveAddress.
     */
    public BaseBeanMy saveWishList(WishList wishList ) {
        BaseBeanMy bean = null;
        Gson gson = new Gson();
        String url = "https://service.example/mhealthApi/rest/medicineCollection/save";
        String dataJson = gson.toJson(wishList);
        LogMe.d("dataJson", dataJson);
        try {
            String json = RequestUtil.postJson(url, dataJson);
            com.solsanix.app.util.LogMe.d("json", json);
            bean = gson.fromJson(json,
                    new TypeToken<BaseBeanMy>() {}.getType());
            if (bean == null) {
                bean = new BaseBeanMy();
                bean.msg = "请求服务器异常，";
            }
        } catch (Exception e) {
            bean = new BaseBeanMy();
            bean.msg = "请求服务器异常，" + e.getMessage();
            e.printStackTrace();
        }

        return bean;
    }

  /**
   * The three values fill the %s slots for userId, deviceId and phone in that order. On failure
   * the message is the bare exception message, which Java allows to be null.
   */
  public CanBuy4Json canBuyOrNot(String userId, String myDeviceId, String userPhone){
      String urlStr = "https://service.example/mhealthApi/rest/active/canBuy?userId=%s&deviceId=%s&phone=%s";
      String url = String.format(urlStr,userId, myDeviceId, userPhone);
      CanBuy4Json canBuy4Json = null;
      try {
          String json = RequestUtil.getRequest(url, true);
          canBuy4Json = new Gson().fromJson(json, new TypeToken<CanBuy4Json>() {}.getType());
          // The null-parse message here is "请求服务器失败", unlike the "服务器返回数据异常!" used by most other
          // methods.
          if (canBuy4Json == null)
              canBuy4Json = new CanBuy4Json(false, "请求服务器失败");
      } catch (Exception e) {
          canBuy4Json = new CanBuy4Json(false, e.getMessage());
          e.printStackTrace();
      }
      return canBuy4Json;

  }
  /**
   * Calls the same regions endpoint as getAreaDataNew and getPrivenceData. Only the target type
   * differs, so the same JSON can be read into either shape.
   */
  public AreaData getPrivenceDataNew() {
      AreaData areaData = null;
      try {
          String url = "https://service.example/jklApi/rest/util/getChinaRegions";
          String json = RequestUtil.getRequest(url, true);
          areaData = new Gson().fromJson(json, new TypeToken<AreaData>() {}.getType());
          if (areaData == null)
              areaData = new AreaData(false, "请求服务器失败");
      } catch (Exception e) {
          areaData = new AreaData(false, e.getMessage());
          e.printStackTrace();
      }
      return areaData;
  }
    public AreaDataNew getAreaDataNew() {
        AreaDataNew areaData = null;
        try {
            String url = "https://service.example/jklApi/rest/util/getChinaRegions";
            String json = RequestUtil.getRequest(url, true);
            areaData = new Gson().fromJson(json, new TypeToken<AreaDataNew>() {}.getType());
            if (areaData == null)
                areaData = new AreaDataNew(false, "请求服务器失败");
        } catch (Exception e) {
            areaData = new AreaDataNew(false, e.getMessage());
            e.printStackTrace();
        }
        return areaData;
    }
   /**
    * Fetches the regions JSON as a raw string with HttpURLConnection instead of RequestUtil, and
    * returns null if any step throws.
    */
   public  String getPrivenceData(){
       String json = null;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            String url = "https://service.example/jklApi/rest/util/getChinaRegions";
            // The address goes through ServerUrl.rewrite before the connection is opened, so the
            // host actually contacted is whatever rewrite returns.
            URL urlStr = new URL(com.ixveren.network.ServerUrl.rewrite(url));
            HttpURLConnection conn = (HttpURLConnection) urlStr.openConnection();
            try {
                InputStream is = conn.getInputStream();
                try {
                    // Reads up to 1024 bytes at a time and appends only the len bytes actually
                    // read, until read returns -1 at end of stream.
                    while ((len = is.read(buffer)) != -1) {
                        baos.write(buffer, 0, len);
                    }
                } finally {
                    // The inner finally closes the stream before the outer finally disconnects, so
                    // both happen even when reading throws.
                    is.close();
                }
            } finally {
                conn.disconnect();
            }
            // The bytes are decoded with the platform default charset, since no charset is named.
            json = new String(baos.toByteArray());
            baos.close();
            return json;
        } catch (Exception e) {
            // failures yield null
        }
        // Reached only when the try block threw before its own return, so json is still null here.
        return json;
        }
}

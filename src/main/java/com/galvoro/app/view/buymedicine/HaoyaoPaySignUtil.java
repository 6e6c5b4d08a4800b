/*
 * Builds MD5 signatures and query strings for a payment request. sign filters the parameter map
 * with paraFilter, joins the remaining entries into sorted key=value pairs with createLinkString,
 * appends the key and hashes the result. The two-argument createLinkString then turns the map,
 * with the signature included, into a query string, as main shows. Every method is static and no
 * state is kept.
 */
package com.galvoro.app.view.buymedicine;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.simcpux.MD5Util;

/**
 * md5签名的工具类
 *
 */
public class HaoyaoPaySignUtil {
	/**
	 * @方法名 ：sign 
	 * @描述 : 参数加密返回加密结果
	 * @param params
	 * @param signatureKey
	 * @return
	 */
	public static String sign(Map<String, String> params,String signatureKey) {
		// Filtering first keeps empty values and any existing sign or queryString entry out of the
		// signed text, so a map that already carries a signature signs the same as one without it.
		params=paraFilter(params);
		// The key is appended with no separator, so for {b=2, a=1} and key K the hashed text is
		// a=1&b=2K.
		String newStrulpad=createLinkString(params)+signatureKey;
		String signatureStr= MD5Util.MD5Encode(newStrulpad, "utf-8");
		return signatureStr;
	}
	/**
	 * @方法名 : createLinkString  
	 * @描述 : 把数组所有元素，按照“参数”+“参数值”的模式用“&”字符拼接成字符串
	 * @param params
	 * @return
	 */
	public static String createLinkString(Map<String, String> params) {		
		// Sorting the keys makes the output independent of the map's iteration order. Values are
		// written raw, and a null value would appear as the text null; sign removes nulls
		// beforehand.
		List<String> keys = new ArrayList<String>(params.keySet());
		Collections.sort(keys);
		StringBuffer query=new StringBuffer();
	      for (int i = 0; i < keys.size(); i++) {
	            String key = keys.get(i);
	            String value = params.get(key);
	            if (i == keys.size() - 1) {//拼接时，不包括最后一个&字符
	            	query.append(key).append("=").append(value);
	            } else {
	            	query.append(key).append("=").append(value).append("&");
	            }
	        }
	      return query.toString();
	}
	/**
	 * 
	 *@方法名 ：createLinkString
	 *@描述：按键排序拼接参数，跳过空值，可选对参数值做URL编码
	 *@param params
	 *@param isEncoder
	 *@return
	 */
	public static String createLinkString(Map<String, String> params,boolean isEncoder) {		
		// Unlike the one-argument form, this skips null values and writes the ampersand only once
		// the buffer is non-empty, so a skipped last key leaves no trailing ampersand. Empty
		// strings are kept as key=.
		List<String> keys = new ArrayList<String>(params.keySet());
		Collections.sort(keys);
		StringBuffer query=new StringBuffer();
		try{
		      for (int i = 0; i < keys.size(); i++) {
		            String key = keys.get(i);
		            String value = params.get(key);
		            if(value==null){ continue;}
		            if(query.length()>0){ query.append("&");}
		            if (i == keys.size() - 1) {//拼接时，不包括最后一个&字符
		            	query.append(key).append("=");
		            	if(isEncoder){
		            		// URLEncoder uses form encoding, so a space becomes + and Chinese text
		            		// becomes UTF-8 percent escapes.
		            		value=URLEncoder.encode(value,"UTF-8");
		            	}
		            	query.append(value);
		            } else {
		            	query.append(key).append("=");
		            	if(isEncoder){
		            		value=URLEncoder.encode(value,"UTF-8");
		            	}
		            	query.append(value);
		            	
		            }
		        }
		}catch(UnsupportedEncodingException e){}
	      return query.toString();
	}
	/**
	 * @方法名 ：paraFilter  
	 * @描述 :去除数组字符串中的空值和签名参数
	 * @param sArray
	 * @return
	 */
	public static Map<String, String> paraFilter(Map<String, String> sArray) {

        // A new map is returned even for null or empty input, and the input map is not changed.
        Map<String, String> result = new HashMap<String, String>();
        if (sArray == null || sArray.size() <= 0) {
            return result;
        }
        for (String key : sArray.keySet()) {
        	String value=sArray.get(key);
        	// The key checks ignore case, so SIGN or QueryString are dropped as well.
        	if(value!= null && !value.equals("") && !key.equalsIgnoreCase("sign")&& !key.equalsIgnoreCase("queryString")){
        		result.put(key, value);
        	}
        }
        return result;
      }
	
	
	public static void main(String[] args)
	{
		String KEY="YOUR_SIGN_KEY";
		//需要参与加密的数据Map
		Map<String, String> params=new HashMap<String, String>();
		   params.put("amount","25.1");	// 支付金额
		   params.put("channelKey","alipay");	//支付渠道编码
		   params.put("channelName","支付宝");	//支付渠道名称
		   params.put("notifyUrl","http://203.0.113.10:18080/mhealthApi/ehaoyaopay/pay_notify.jsp");	//异步通知url
		   params.put("orderDesc","好药师支付中心测试");	//订单描述
		   params.put("orderSn","P00000009289");	//订单号
		   params.put("orderSource","jkangle");	//订单来源
		   params.put("payEndTime","2016-01-29 11:10:49");	//付款截止时间
		   params.put("payModel","2");	//支付模式
		   params.put("payType","1");	//支付类型
		   params.put("productName","小林暖宝宝暖手5片");	//产品名称
		   params.put("quantity","1");	//购买数量
		   params.put("returnUrl","http://203.0.113.10:18080/mhealthApi/ehaoyaopay/pay_return.jsp");	//页面跳转url
		   params.put("token","YOUR_TOKEN");	//密钥
                   params.put("uuid","YOUR_UUID");	//用户标识
		   // The signature is computed before sign is put into the map, and it is then part of the
		   // encoded query that is printed.
		   params.put("sign",sign(params, KEY));
		String query=createLinkString(params, true);
		System.out.println(query);
	}
}

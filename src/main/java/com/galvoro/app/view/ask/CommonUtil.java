/*
 * Maps request status codes "0" through "7" to display labels. Each instance builds its own map in
 * the constructor, and setMap replaces that map wholesale.
 */
package com.galvoro.app.view.ask;

import java.util.HashMap;
import java.util.Map;

public class CommonUtil {
	
	/**
	 * Keys are strings, so a lookup with an Integer key such as 3 finds nothing.
	 */
	public Map<String,String> map;
	
	public CommonUtil(){
		map = new HashMap<String,String>();
		map.put("0","提交申请");
		map.put("1","已支付");
		map.put("2","已通知医生");
		map.put("3","医生已答复");
		map.put("4","已通知用户");
		map.put("5","申请取消");
		map.put("6","已退费");
		map.put("7","完成");
	}
	
	public Map<String, String> getMap() {
		return map;
	}

	public void setMap(Map<String, String> map) {
		this.map = map;
	}
}

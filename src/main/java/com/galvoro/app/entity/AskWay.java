/*
 * One consultation service a doctor offers, as in the samples: its type, cost, time limit, reply
 * speed and description, all strings. The doctor_id and adv_type_id link the offering to its
 * doctor and service type.
 */
package com.galvoro.app.entity;

import java.io.Serializable;

//{"limit_unit":"天","service_limit_value":"5","type_desc":"图文","service_cost":"20","limit_value":"0","id":"...","reply_speed":"","service_desc":"5天图文"
//,"adv_type_id":"2","doctor_id":"...","type_code":"A"},
//{"limit_unit":"天","service_limit_value":"5","type_desc":"电话","service_cost":"40","limit_value":"0",
//"id":"...","reply_speed":"","service_desc":"5天电话"
//,"adv_type_id":"1","doctor_id":"...","type_code":"C"}

public class AskWay implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public String limit_unit;
	/**
	 * Read together with limit_unit: "5" and "天" make the five-day limit that service_desc spells
	 * out.
	 */
	public String service_limit_value;
	public String type_desc;
	public String service_cost;
	public String limit_value;
	public String id;
	public String reply_speed;
	public String service_desc;
	public String adv_type_id;
	public String doctor_id;
	/**
	 * Service type code; the samples pair code A with one type_desc and code C with another.
	 */
	public String type_code;
	
}

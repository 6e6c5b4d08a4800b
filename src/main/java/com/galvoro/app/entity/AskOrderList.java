/*
 * Serializable record of one consultation order. Every field is a public String, including the
 * date and counts, so callers parse them.
 */
package com.galvoro.app.entity;

import java.io.Serializable;

/**
 * 咨询订单
 */
public class AskOrderList implements Serializable {
	public String name;
	public String status;
	public String question;
	public String add_date;
	public String order_no;
	public String left_times;
	public String limitValue;
	public String doctor_id_doctor;
}

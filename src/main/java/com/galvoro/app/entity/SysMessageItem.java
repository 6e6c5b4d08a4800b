package com.galvoro.app.entity;

/**
 * Every field is a String, including ids and the codes listed beside flag, type and adv_type_id,
 * so compare them as text.
 */
public class SysMessageItem {
	public String id;//  推送时消息表的id
	public String n;
	public String flag;//  其它 doctor:转诊消息 advice:建议
	public String type;//  doctor msg adv:建议 codeId:验证码 doctor_status:流转状态 orederno:订单号 article:文章推送
	public String title;
	public String link;
	public String adv_type_id;//  1:查看图文问诊 2:复诊 3:图文问诊
	public String doctor_department;//科室
	public String writer;//后台推送时作者的名字
	public String articleId;
	public String orderno;//  订单号
	public String codeId;//  验证码
	public String doctorId;
	public String to_user_id;
	public String csmHealingId;
	public String from_user_id;
	public String from_user_name;
	public String doctor_head_url;
	public String unifiedUserId;
	public String dossierId;
}

/*
 * Serializable chat reply record with sender, recipient, content, attachment, order and status
 * fields; getDate turns replyDate into display text.
 */
package com.galvoro.app.entity;

import cn.com.miverel.app.util.Validator;

import com.solsanix.app.util.DateUtil;

import java.io.Serializable;
import java.util.Date;

public class Message implements Serializable{
	public String userId;
	public int status;
	public String name;
	public String userProfilePhotoUrl;
	public String doctorHeadUrl;
	public String replyContent;
	public String replyFrom;
	public String replyToUser;
	public String replyDate;
	public String leftTimes;
	public String attachmentUrl;
	public int id;
	public String orderNo;
	public String state;

	/**
	 * Text containing a dash is returned unchanged, even "-5". Other text is read as epoch
	 * milliseconds and formatted as yyyy-MM-dd HH:mm:ss. Text such as "abc" fails parsing, prints
	 * its stack trace and returns the placeholder.
	 */
	public CharSequence getDate() {
		if(!Validator.isBlank(replyDate)){
			if(replyDate.contains("-")){
				return replyDate;
			}else{
				try {
					return DateUtil.getDateTimeStr(new Date(Long.parseLong(replyDate)),"yyyy-MM-dd HH:mm:ss");
				} catch (Exception e) {
					e.printStackTrace();
					return "未知时间";
				}
			}
		}else{
			// The same placeholder text is used for blank input and for parse failure, so callers
			// cannot tell the two apart.
			return "未知时间";
		}
	};
}

/*
 * Response for one case schedule entry: its type, date, remark and attachments. Each AttachsList
 * item carries the file URL and name plus its business id, an int businessType, content type, add
 * date and remark, as in the sample above the constructor.
 */
package com.galvoro.app.entity;

import java.io.Serializable;
import java.util.List;

public class CaseProcessRecord4Json extends BaseBeanMy {

	public Data data;
	
	/*"id":"...",
	"phrId":"...",
	"scheduleType":"1",
	"scheduleDate":"2018-03-20",
	"scheduleRemark":"已完成就诊",
	"attachs":[{
		"id":"...",
		"uploadAttachmentUrl":"...",
		"businessId":"...",
		"contentType":"jpg",
		"addDate":"2017-11-05T10:38:25+08:00",
		"uploadAttachmentName":"....jpeg",
		"remark":"",
		"businessType":0
	}]
	"attachmentUuid":""*/
	
	public CaseProcessRecord4Json(boolean success, String msg) {
		super(success, msg);
	}
	
	public class Data{
		public String id;
		public String phrId;
		public String scheduleType;//	日程类型
		public String scheduleDate;//	日程日期
		public String scheduleRemark;//	就诊信息
		/**
		 * Full attachment records, richer than the name-and-URL pairs that CaseInfoRecord4Json
		 * schedules use.
		 */
		public List<AttachsList> attachs;//	文件
		public String attachmentUuid;
		
	}
	
	public class AttachsList implements Serializable{
		public String id;
		public String businessId;
		public int businessType;
		
		public String uploadAttachmentUrl;
		public String uploadAttachmentName;
		
		public String contentType;
		/**
		 * Timestamp string with a UTC offset, in the form shown in the sample.
		 */
		public String addDate;
		public String remark;
		
		
	}
}

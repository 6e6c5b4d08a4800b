/*
 * Response wrapper for one stored file record, giving its names, URLs, content type, date and the
 * business id and type it belongs to.
 */
package com.galvoro.app.entity;

public class File4Json extends BaseBeanMy {
	public FileInfo data;

	public class FileInfo {
		public String id;
		public String uploadAttachmentName;
		public String uploadAttachmentUrl;
		public String fileUrl;
		public String remark;
		public String contentType;
		public String addDate;
		public String businessId;
		public String businessType;
	}
}

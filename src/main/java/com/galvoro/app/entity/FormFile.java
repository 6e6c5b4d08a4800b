package com.galvoro.app.entity;

/**
 * 上传的文件(表单的一项)
 */
public class FormFile {
	private String filname;
	private byte[] data;
	private String formname;
	private String contentType = "application/octet-stream";

	/**
	 * @param filname     文件名
	 * @param data        文件内容
	 * @param formname    表单字段名
	 * @param contentType 内容类型, null 时为 application/octet-stream
	 */
	public FormFile(String filname, byte[] data, String formname, String contentType) {
		this.filname = filname;
		this.data = data;
		this.formname = formname;
		if (contentType != null) {
			this.contentType = contentType;
		}
	}

	public String getFilname() {
		return filname;
	}

	public byte[] getData() {
		return data;
	}

	public String getFormname() {
		return formname;
	}

	public String getContentType() {
		return contentType;
	}
}

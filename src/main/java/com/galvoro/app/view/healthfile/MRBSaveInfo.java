/*
 * Wraps one attachment linking an uploaded image's uuid and file type to a record id.
 */
package com.galvoro.app.view.healthfile;

/**
 * 保存病历本图片的请求体（saveMRB）：病历id、图片类型、图片uuid
 */
public class MRBSaveInfo {

	public DossierAttachmentBean dossierAttachment;

	public class DossierAttachmentBean {
		public String dossierId;
		public String fileType;
		public String fileUuid;
	}
}

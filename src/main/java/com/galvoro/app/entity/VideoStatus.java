/*
 * Serializable record of one video's id, its status text and the doctor's name.
 */
package com.galvoro.app.entity;

import java.io.Serializable;

public class VideoStatus implements Serializable {
	/**
	 * 邀请号视频状态
	 */
	private static final long serialVersionUID = 1L;
	
	public String videoId;
	public String status;
	
	public String doctorName;

}

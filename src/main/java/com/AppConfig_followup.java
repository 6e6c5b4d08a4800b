/*
 * Holds build flags and storage settings: a folder under the device's external storage, an APK
 * file name and four database file names.
 */
package com;

import android.os.Environment;

public class AppConfig_followup {
	public static final boolean isTestMode        =   true;
	public static final boolean isWrittenToSD     =   false;
	/**
	 * This is evaluated once, when the class loads. DB_PATH and DB_PATH_FOLDEAR hold the same
	 * string.
	 */
	public static final String DB_PATH = Environment.getExternalStorageDirectory().toString()+"/fllowup";
	public static final String DB_PATH_FOLDEAR = Environment.getExternalStorageDirectory().toString()+"/fllowup";		
	public static final String FILE_NAME = "fllowup.apk";
	public static final String PIRVATE_FOLDER = "/fllowup";
	public static final String DB_FILE_DISEASE = "disease.db";
	public static final String DB_FILE_BODY = "body.db";
	public static final String DB_FILE_MSG = "msg.db";
	public static final String DB_FILE_DRUG = "drug.db";
}

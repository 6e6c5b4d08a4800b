/*
 * Holds the external-storage folder path where the capture activity writes its photos.
 */
package com.galvoro.app.view.healthfile.capture;

import android.os.Environment;

public class AppConfig {
	public static final String DB_PATH = Environment.getExternalStorageDirectory().toString()+"/fllowup";
}

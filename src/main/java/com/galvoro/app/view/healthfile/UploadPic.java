/*
 * One picture to download: its source URL, target file path and whether it is selected.
 */
package com.galvoro.app.view.healthfile;

public class UploadPic {
	public String filePath;
	public boolean isTrue;
	public String mFileName;
	public UploadPic() {

	}

}

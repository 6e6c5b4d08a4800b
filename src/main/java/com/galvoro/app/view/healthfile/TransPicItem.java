/*
 * One picture tile in UploadPicDlg's grid: its image URL and whether the user has selected it.
 */
package com.galvoro.app.view.healthfile;

import com.galvoro.app.entity.BaseBeanMy;

public class TransPicItem extends BaseBeanMy {
	public String mImgUrl;
	public boolean isSelect;
}

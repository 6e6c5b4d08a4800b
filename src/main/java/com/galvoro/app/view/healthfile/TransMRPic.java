/*
 * Named group of picture URLs, with selection flags for the group and for each picture.
 */
package com.galvoro.app.view.healthfile;

import java.util.List;

public class TransMRPic {
	public String name;
	public boolean isSelected;
	public List<Urls> urls;
	public class Urls {
        public  String url;
		public boolean isItemSelected;
	}
}

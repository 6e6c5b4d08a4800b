/*
 * Serializable holder for a string list that starts out empty rather than null.
 */
package com.galvoro.app.view.healthfile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class KeyValueList implements Serializable{
	
	public List<String> dataList = new ArrayList<String>();
}

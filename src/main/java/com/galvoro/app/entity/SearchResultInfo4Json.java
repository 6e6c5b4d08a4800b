/*
 * Combined search reply with two lists, resultList and doctorList; the constructor sets msg and
 * success directly after BaseBeanMy's no-argument constructor runs.
 */
package com.galvoro.app.entity;

import java.util.List;

public class SearchResultInfo4Json extends BaseBeanMy {
	private static final long serialVersionUID = 1L;
	public SearchResultInfo4Json(boolean success, String msg) {
		this.msg = msg;
		this.success = success;
	}
	public SearchResult data;
	public class SearchResult{
		public List<ResultList> resultList;
		public List<SearchDocItemData> doctorList;
	}
}

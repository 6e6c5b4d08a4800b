/*
 * Holds one page of article search hits plus paging counters.
 */
package com.galvoro.app.entity;

import java.util.List;

public class SearchArticleResultInfo4Json extends BaseBeanMy {
	private static final long serialVersionUID = 1L;
	/**
	 * Implicitly runs BaseBeanMy's no-argument constructor first, then assigns the inherited msg
	 * and success fields.
	 */
	public SearchArticleResultInfo4Json(boolean success, String msg) {
		this.msg = msg;
		this.success = success;
	}
	public SearchArticleResult data;
	public class SearchArticleResult{
		public int totals;
		public int pageSize;
		public int pageNo;
		public List<ArticleResultList> pageData;
	}
}

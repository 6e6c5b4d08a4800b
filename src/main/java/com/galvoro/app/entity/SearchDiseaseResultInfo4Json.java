/*
 * One page of disease search hits with paging counters.
 */
package com.galvoro.app.entity;

import java.util.List;

public class SearchDiseaseResultInfo4Json {
	public int totals;
	public int pageSize;
	public int pageNo;
	public List<DiseaseResultList> pageData;
}

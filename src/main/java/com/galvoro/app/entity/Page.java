/*
 * Wraps one page of DiseaseT items in pageData; Serializable, so it can be put in an Intent or
 * Bundle.
 */
package com.galvoro.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 疾病分页数据
 */
public class Page implements Serializable {
	public List<DiseaseT> pageData;

	public List<DiseaseT> getPageData() {
		return pageData;
	}
}

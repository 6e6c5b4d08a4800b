/*
 * Response whose data is the list of City rows.
 */
package com.galvoro.app.entity;

import java.util.List;

public class City4Json extends BaseBeanMy {
	public List<City> data;
}

/*
 * Response whose data lists AskWay offerings; only the default constructor exists.
 */
package com.galvoro.app.entity;

import java.util.List;

public class AskWay4Json extends BaseBeanMy {
	private static final long serialVersionUID = 1L;
	public List<AskWay> data;
}

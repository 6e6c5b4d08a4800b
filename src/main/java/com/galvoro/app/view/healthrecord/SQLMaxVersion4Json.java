/*
 * Response bean whose int data field is left at 0 by the constructor, which only sets success and
 * msg.
 */
package com.galvoro.app.view.healthrecord;

import com.galvoro.app.entity.BaseBeanMy;

public class SQLMaxVersion4Json extends BaseBeanMy
{
	public int data;

	public SQLMaxVersion4Json(boolean success, String msg)
	{
		super();
		this.msg = msg;
		this.success = success;
	}
	
}

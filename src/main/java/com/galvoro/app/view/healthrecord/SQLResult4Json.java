/*
 * Response bean whose data holds a nested Result carrying the SQL script's maxVersion; the
 * constructor sets only the inherited success and msg.
 */
package com.galvoro.app.view.healthrecord;

import com.galvoro.app.entity.BaseBeanMy;

public class SQLResult4Json extends BaseBeanMy
{
	
	public Result data;
	
	public SQLResult4Json(boolean success, String msg)
	{
		super();
		this.msg = msg;
		this.success = success;
	}
	
	class Result{
		
		/** 返回Sql脚本的版本 */
		public int maxVersion;
	}
}

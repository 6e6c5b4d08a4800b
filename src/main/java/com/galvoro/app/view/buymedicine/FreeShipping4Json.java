/*
 * Reply bean carrying the free-shipping threshold as an int in data; the constructor sets the
 * inherited success and msg and leaves data null.
 */
package com.galvoro.app.view.buymedicine;

import com.galvoro.app.entity.BaseBeanMy;

/**
 * 获取免运费标准值，实体类
 */
public class FreeShipping4Json extends BaseBeanMy {
	private static final long serialVersionUID = 1L;
	public FreeShipping data;

	public FreeShipping4Json(boolean success, String msg) {
		this.msg = msg;
		this.success = success;
	}

	public class FreeShipping {
		public int freeShippingConsume;
	}
}

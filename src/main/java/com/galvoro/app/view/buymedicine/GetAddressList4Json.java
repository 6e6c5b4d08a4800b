/*
 * Reply bean holding a list of AddressList entries in data; the two-argument constructor sets
 * success and msg and leaves data null.
 */
package com.galvoro.app.view.buymedicine;

import com.galvoro.app.entity.BaseBeanMy;

import java.util.List;

/**
 *
 * 查看地址列表的 实体类
 */
public class GetAddressList4Json extends BaseBeanMy {
	private static final long serialVersionUID = 1L;
	public List<AddressList> data;

	public GetAddressList4Json(boolean success, String msg) {
		this.msg = msg;
		this.success = success;
	}

}

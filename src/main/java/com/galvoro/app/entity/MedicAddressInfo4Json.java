/*
 * Response holder for shipment tracking: data carries com, nu and state strings plus a list of
 * express entries, each holding a context text and a time text.
 */
package com.galvoro.app.entity;

import java.util.List;

public class MedicAddressInfo4Json extends BaseBeanMy {
	public MedicAddressInfo4Json(boolean success, String msg) {
		super(success, msg);
	}

	public MedicAddressData data;

	public class MedicExpress {

		public String context;
		public String time;

	}

	public class MedicAddressData {

		public String com;
		public List<MedicExpress> express;
		public String nu;
		public String state;

	}
}

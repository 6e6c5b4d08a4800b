/*
 * Describes one hospital record returned under data: its codes, address, telephone, logos, signing
 * settings and service URL, all as strings. It also holds a list of nested NetDeps entries, each
 * carrying hisDepId, hisDepSubId, hisDepName, hisHosId and regRecordId.
 */
package com.galvoro.app.entity;

import java.util.List;

public class AlreadyBindHosInfo4json extends BaseBeanMy {
	private static final long serialVersionUID = 1L;
	public AlreadyBindHosInfo data;

	public AlreadyBindHosInfo4json(boolean success, String msg) {
		super(success, msg);
	}

	public class AlreadyBindHosInfo {
		public String id;
		public String ifSign;
		public String paymentAuthorizationDomain;
		public String registerLimitDays;
		public String simpleDesc;
		public String internetHosCode;
		public String hosAddress;
		public String hosCode;
		public List<NetDeps> netDeps;
		public String hosTelephone;
		public String bigHosLogo;
		public String gradeName;
		public String signInterface;
		public String hosName;
		public String smallHosLogo;
		public String serviceUrl;
		public String hosImg;
		
		
		public class NetDeps {
			public String hisDepSubId;
			public String hisDepId;
			public String hisDepName;
			public String hisHosId;
			public String regRecordId;
			
		}
	}
}

/*
 * Holds a reply that has success and msg from BaseBeanMy plus a list of data groups, each pairing
 * a date string with its CsmDossier records; every record field is a string.
 */
package com.galvoro.app.view.healthrecord;

import com.galvoro.app.entity.BaseBeanMy;

import java.util.List;

/**
 * JSON封装类
 */
public class CsmDossierInfo4Json extends BaseBeanMy {

	public List<csmDossierData> data;
	
	public CsmDossierInfo4Json(boolean success,String msg){
		this.msg=msg;
		this.success = success;
	}
	
	public class csmDossierData{
		public List<CsmDossier> list;
		public String date;
	}
	
	public class CsmDossier{
		public String abnormalNum;
		public String dcDate;
		public String dcFlag;
		public String dcId;
		public String dcName;
		public String hospitalId;
		public String dictCode;
		public String dictName;
	}
}

/*
 * City row that extends BaseBeanMy and so also carries success and msg; disabled and priority are
 * strings, as in the sample.
 */
package com.galvoro.app.entity;

@SuppressWarnings("serial")
public class City extends BaseBeanMy {
	public String remark;// 	"","disabled":"0","id":"110002","cityDesc":"东城区","provinceId":"110000","priority":0
	public String disabled;// 是否禁用（0否,1是）
	public String priority;// 优先级（默认，0）
	
	public String id;// 城市ID
	public String cityDesc;// 城市描述
	public String provinceId;// 省份ID
	
	/**
	 * Leaves provinceId null; the three-argument form sets it too.
	 */
	public City(String Id, String CityDesc) {
		this.id = Id;
		this.cityDesc = CityDesc;
	}
	
	/**
	 * Argument order is province id, city id, then description.
	 */
	public City(String ProvinceId, String Id, String CityDesc) {
		this.provinceId = ProvinceId;
		this.id = Id;
		this.cityDesc = CityDesc;
	}
	
}

/*
 * Response whose data carries a single userBillId string; the two-argument constructor assigns the
 * inherited success and msg fields directly.
 */
package com.galvoro.app.entity;

//{"success":true,"msg":null,"data":{"userBillId":"..."}}
public class AddPayListR4Json extends BaseBeanMy {

	public UserBillId data;
	
	public AddPayListR4Json() {
		super();
	}
	
	public AddPayListR4Json(boolean success,String msg){
		this.success = success ;
		this.msg = msg ;
	}
	
	public class UserBillId{
		public String userBillId;
	}
}

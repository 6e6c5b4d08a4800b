/*
 * Response bean passing success and message to BaseBeanMy, with today's and total income held in
 * nested objects.
 */
package cn.com.miverel.app.entity;

import com.galvoro.app.entity.BaseBeanMy;

public class SumIncome4Json extends BaseBeanMy {

public SumIncome4Json(boolean success, String msg){
  super(success, msg);
}
/**
 * Non-static inner classes, so each instance needs an enclosing SumIncome4Json.
 */
public class SumIncomeData{
	public TodayIncome todayIncome;
	public TotalIncome totalIncome;
}
	public class  TodayIncome{
	  public float sumIncome;
	}
	public class TotalIncome{
		public  float  sumIncome;
	}
	public SumIncomeData data;
}

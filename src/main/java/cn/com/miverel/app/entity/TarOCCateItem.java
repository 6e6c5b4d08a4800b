/*
 * Fee category with description, amount and order lines giving item description, quantity, price
 * and amount as strings.
 */
package cn.com.miverel.app.entity;

import java.util.List;

public class TarOCCateItem {
	
	public String TarOCCateDesc;
	
	
	public String TarOCCateAmt;
	
	private static class OEOrdItems{
		 
		public String ArcmiDesc;
		
		public String Qty;
		
		public String Price;
		
		public String Amt;
		
	}

	 public List<OEOrdItems> OEOrdItems;
	 
	
	
}

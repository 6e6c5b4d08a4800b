package com.galvoro.app.entity;

import java.util.List;

/**
 * Passes success and msg to the BaseBeanMy constructor instead of assigning the fields.
 */
public class getOrderEvaluation4json extends BaseBeanMy{
   /**
    * 订单评价
    */
	private static final long serialVersionUID = 1L;
	
	public getOrderEvaluation4json(boolean success,String msg){
		super(success, msg);
	}	
	
	public getOrderEvaluation  data;
	public class getOrderEvaluation{
		/**
		 * evaluate_result and is_evaluate are numeric codes held as strings, so compare them with
		 * "1", not 1.
		 */
		public String evaluate_result;//评价结果 (1:满意 2:一般 3:不满意)
		public List<Positive_labels> positive_labels;//积极标签
		public List<Neutral_labels> neutral_labels;//中立标签
		public List<Negative_labels> negative_labels;//消极标签
		public String is_evaluate;//是否已评价 (1:是 0:否 )
		public List<Evaluate_labels> evaluate_labels;//评价标签
		public List<Items> items;//字段内容
	}
	/**
	 * The four label classes have the same shape but are separate types, so a list of one cannot
	 * be assigned to another.
	 */
	public class Evaluate_labels{
		public String id;//订单评价标签id
		public String labelDesc;//标签内容
	}
	public class Positive_labels{
		public String id;//订单评价标签id
		public String labelDesc;//标签内容
	}
	public class Neutral_labels{
		public String id;//订单评价标签id
		public String labelDesc;//标签内容
	}
	public class Negative_labels{
		public String id;//订单评价标签id
		public String labelDesc;//标签内容
	}
	public class Items{
		public String id;//订单评价标签id
		public String code;//130,//角色//参考编码
		public String description;//患者/家属//参考数据描述
		public String disable;//0,//是否禁用//1:禁用 0:启用(默认)
		public String type;// "word",//字段类型// word:文字,radio:单选,checkbox:多选
		/**
		 * seqNo is an int here but a String in LstItemOption, so the two are sorted differently.
		 */
		public int seqNo;//9,//顺序
		public String required;//0,//是否必填//1:是 0:否
		public String questionnaireId;// "4",//指标id
		public String genderCode;// "",//性别/男/女
		public String remark;// "",//备注
		public String note;// "",//提示信息
		public String noteType;// 0,//提示类型
		public List<LstItemOption> lstItemOption;
	}
	public class LstItemOption{
		public String id;//订单评价标签id
		public String description;//患者，字段内容
		public String disable;//1,//是否禁用//1:禁用 0:启用(默认)
		public String type;// "list", //字段类型// word:文字,radio:单选,checkbox:多选,list:列表
		public int score;//3,//分数
		public String seqNo; //, //顺序
		public String remark;// "", //备注
		/**
		 * A boolean, unlike disable and required, which are "0" or "1" strings.
		 */
		public boolean defaultValue;//是否是默认值（false不是，true是）
	}
	
}

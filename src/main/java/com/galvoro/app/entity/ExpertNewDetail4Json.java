package com.galvoro.app.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Declares Serializable itself as well as extending BaseBeanMy.
 */
public class ExpertNewDetail4Json extends BaseBeanMy implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Each nested data object holds a reference to this object, and Java serialization writes that
	 * reference with it.
	 */
	public ExpertData data;


	/**
	 * Assigns msg and success directly after the no-arg parent constructor.
	 */
	public ExpertNewDetail4Json(boolean success, String msg) {
		super();
		this.msg = msg;
		this.success = success;
	}


	/**
	 * 医生详情数据
	 */
	public class ExpertData implements Serializable{
		/**
		 * Reuses Expert, so getDeptSubDesc and its fallback label apply to this doctor too.
		 */
		public Expert doctor;//基本信息，医生对象
		/**当前是否被关注，只针对个人,（ 0未关注, 1 已关注 ）**/
		public int attentionFlag;
		/** 关注数量，只针对科室 **/
		public int attentionCount;
		/** 文本对象：医生公告 **/
		public String notice;
		/** key-value数据：点击出诊信息时显示的信息，key值是显示文字 **/
		public Map<String,OutTime> schedule;
		/** 预约信息 **/
		public List<YuYueData> yuyue;
		/**
		 * tuwen and yizhen are single objects, while phonezx and videozx are lists.
		 */
		public TuWenData tuwen;//图文对象
		/**
		 * service_cost and isSale stay Strings in every service type, so price checks need
		 * parsing.
		 */
		public List<PhonezxData> phonezx;//电话对象
		public List<VideozxData> videozx;//视频对象
		/**
		 * waiting_num is an int in TuWenData and YiZhenData but a String in PhonezxData and
		 * VideozxData.
		 */
		public YiZhenData yizhen;
	}
	/**
	 * 电话咨询
	 */
	public class PhonezxData implements Serializable{
		/** 数据的id号 **/
		public String id;
		/** 原价 **/
		public String service_cost;
		/** sale**/
		public String isSale;
		/** 分享最低金额**/
		public String shareAmount;
		/** 服务说明 **/
		public String service_desc;
		/**请求编码，1：图文  2：电话 3：视频 4：预约 5：诊后 6是个人 、7科室 **/
		public String type_code;
		/**服务起始时间 **/
		public String service_start_time;
		/** 服务人数，适用于所有，预约不用**/
		public String service_persons;
		/** 剩余人数适用于所有，预约不用 **/
		public String waiting_num;
		/** 限制值 ，图文为 时间 （ 单位 hour ），电话为 轮次   视频为 轮次、其他不用 **/
		public String service_limit_value;
	}
	/**
	 * 视频咨询
	 */
	public class VideozxData implements Serializable{
		/** 数据的id号 **/
		public String id;
		/** 原价 **/
		public String service_cost;
		/** sale **/
		public String isSale;
		/** 分享最低金额**/
		public String shareAmount;
		/** 服务说明 **/
		public String service_desc;
		/**请求编码，1：图文  2：电话 3：视频 4：预约 5：诊后 6是个人 、7科室 **/
		public String type_code;
		/**服务起始时间 **/
		public String service_start_time;
		/** 结束时间**/
		public String service_end_time;
		/** 服务人数，适用于所有，预约不用**/
		public String service_persons;
		/** 剩余人数适用于所有，预约不用 **/
		public String waiting_num;
		/** 限制值 ，图文为 时间 （ 单位 hour ），电话为 轮次   视频为 轮次、其他不用 **/
		public String service_limit_value;
	}
	/**
	 * 图文咨询
	 */
	public class TuWenData implements Serializable{
		/** 数据的id号 **/
		public String id;
		/** 原价 **/
		public String service_cost;
		/** sale**/
		public String isSale;
		/** 分享最低金额**/
		public String shareAmount;
		/**请求编码，1：图文  2：电话 3：视频 4：预约 5：诊后 6是个人 、7科室 **/
		public String type_code;
		/**服务起始时间 **/
		public String service_start_time;
		/** 剩余人数**/
		public int waiting_num;
		/** 服务人数，适用于所有，预约不用**/
		public String service_persons;
		/** 限制值 ，图文为 时间 （ 单位 hour ），电话为 轮次   视频为 轮次、其他不用 **/
		public String service_limit_value;
	}
	/**
	 * 义诊
	 */
	public class YiZhenData implements Serializable{
		/** 数据的id号 **/
		public String id;
		/** 原价 **/
		public String service_cost;
		/** sale**/
		public String isSale;
		/**
		 * Appears only in YiZhenData and is kept as a raw String.
		 */
		public String isopenclinic;
		/**请求编码，1：图文  2：电话 3：视频 4：预约 5：诊后 6是个人 、7科室 **/
		public String type_code;
		/**服务起始时间 **/
		public String service_start_time;
		/** 结束时间**/
		public String service_end_time;
		/**预约人数**/
		public int waiting_num;
		/** 服务人数，适用于所有，预约不用**/
		public String service_persons;
		/** 限制值 ，图文为 时间 （ 单位 hour ），电话为 轮次   视频为 轮次、其他不用 **/
		public String service_limit_value;
	}
	/**
	 * 出诊信息实体类
	 */
	public class OutTime implements Serializable{
		/**就诊id**/
		public String id;
		/**是否有效0-有效 1-无效**/
		public String off_flag;
		/**信息展示的时间**/
		public String time_desc;
		/**就诊地点**/
		public String schedule_place;
		/**就诊时间**/
		public String schedule_time;
		/**就诊类型1-预约  2-不预约**/
		public String schedule_type;
		/**就诊类型 预约 不预约 无**/
		public String schedule_type_str;
		/**就诊日期**/
		public String schedule_day;
	}
	/**
	 * 预约数据
	 */
	public class YuYueData implements Serializable{
		/** 预约医生id号 **/
		public String doctor_id;
		/** 预约就诊的剩余号source_id**/
		public String sid;
		/** 预约就诊显示日期**/
		public String show_date;
		/** 预约就诊日期**/
		public String schedule_date;
		/** 预约就诊时间**/
		public String schedule_time;
		/**
		 * A second time field next to schedule_time. Both are plain Strings with no parsing here.
		 */
		public String schedule_time1;
		/** 预约就诊已预约人数**/
		public String rcount;
		/** 预约就诊可预约总数 **/
		public String max_num;
		/** 预约就诊地点**/
		public String schedule_place;
		/** 预约就诊提示**/
		public String constraint_desc;
	}

}

/*
 * Serializable feed item that carries a title, an action code, status fields, a doctor, a schedule
 * map and the consult offers reused from ExpertNewDetail4Json types. The existing docs describe
 * how isType 3 or 4, combined with status, decides which status_desc label is shown. QueryNumList
 * is a non-static inner class, so each of its instances keeps a reference to an enclosing
 * DiseaseFeedback.
 */
package com.fenrivan.followup.entity;

import com.galvoro.app.entity.ExpertNewDetail4Json;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class DiseaseFeedback implements Serializable {
    /**
     * isType	3可以问诊和响应;4不可以响应,直接去问诊;即无排班信息
     * status	专科诊室状态：“0”关闭，“1”开通
     */
    private static final long serialVersionUID = 1L;
    public String title;
    public int offsetHeight;

    /**
     * 3-----关注
     * 2-----动态
     * 1-----更多
     */
    public String action;

    /**
     * 3------未去问诊: status=0，status_desc 显示为“完善信息”,就诊：status=2，status_desc 显示为 “去就诊”;
     * 3------响应：status=0，status_desc 显示为“响应”,未完成响应：status=1，status_desc 显示为 “已响应”;
     * 4------未去问诊: status=0，status_desc 显示为空,就诊：status=2，status_desc 显示为 “去就诊”;
     * 4------响应：status=0，status_desc 显示为空",未完成响应：status=1，status_desc 显示为 空;
     */

    public String isType;

    /**
     * The booking, phone and video offers are lists, while tuwen and yizhen hold a single object
     * each.
     */
    public List<ExpertNewDetail4Json.YuYueData> yuyue;

    /**
     * 图文咨询
     */
    public ExpertNewDetail4Json.TuWenData tuwen;
    /**
     * 电话咨询
     */
    public List<ExpertNewDetail4Json.PhonezxData> phonezx;
    /**
     * 视频咨询
     */
    public List<ExpertNewDetail4Json.VideozxData> videozx;

    public ExpertNewDetail4Json.YiZhenData yizhen;

    public List<QueryNumList> queryNumList;// 问诊人数信息

    /**
     * 医生信息
     */
    public com.galvoro.app.entity.Expert doctor;


    /**
     * 诊室信息
     */
    public Map<String, ExpertNewDetail4Json.OutTime> schedule;

    public String upload_attachment_url;
    public String dossier_id;
    public String doctor_id;
    public String writer;
    public String notice;
    public String flag;
    public String exec_date;
    public String content_text;
    public String good_disease;
    public String type_flag;//0:图文，6:电话，7:视频
    public String status;
    public String status_desc;// status_desc 显示为“完善信息”,
    public String hos_name; //医院名称
    public String doctor_name; //医师姓名
    public String plan_id;
    public String link;
    public String type_index;//随访模版id
    public String daily_name;

    /**
     * attentionCount and attentionFlag are ints, so they read 0 until set. The String fields here
     * read null until set.
     */
    public int attentionCount;
    public int attentionFlag;//4-----未关注/1-----已关注
    public String sss;
    public String plan_exec_date;

    /**
     * Because this is an inner class, creating one in Java needs an existing DiseaseFeedback, and
     * Java serialization of it also writes that enclosing object.
     */
    public class QueryNumList implements Serializable{
        public String doctor_id;
        public String type_code;
        public String countResult;
    }

}

package com.raltevel;

/**
 * 保存反馈或回复的请求参数
 */
public class SaveFeedBack {
    /** 用户ID */
    public String userId;
    /** 内容 */
    public String content;
    /** 图片附件ID */
    public String imgUuid;
    /** 来源 */
    public String source;
    /** 网络环境 */
    public String netEnvironment;
    /** 手机型号 */
    public String phoneModel;
    /** 系统版本 */
    public String sysVersion;
    /** 类型，J 为举报 */
    public String type;
    /** 回复方：U 用户 */
    public String replyFrom;
    /** 反馈ID（回复时） */
    public String feedBackId;
}

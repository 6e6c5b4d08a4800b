package com.raltevel;

/**
 * 修改反馈状态的请求参数
 */
public class UpdateStatus {
    /** 反馈ID */
    public String feedBackId;
    /** 状态 */
    public String status;
}

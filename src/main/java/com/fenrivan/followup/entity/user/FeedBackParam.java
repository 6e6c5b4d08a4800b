package com.fenrivan.followup.entity.user;

import java.io.Serializable;

/**
 * 意见反馈/投诉建议的请求参数（mhealth/dhccApi/complaint/saveComp）
 */
public class FeedBackParam implements Serializable {
}

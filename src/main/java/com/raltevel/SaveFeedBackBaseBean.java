/*
 * Result bean for saving feedback; data holds the new feedback ID as a string.
 */
package com.raltevel;

import com.fenrivan.followup.entity.BaseBeanMy;

/**
 * 保存反馈的结果，data 为反馈ID
 */
public class SaveFeedBackBaseBean extends BaseBeanMy {
    public String data;
}

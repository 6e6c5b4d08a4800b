package com.fenrivan.followup.entity;

import java.io.Serializable;

/**
 * 分享记录的请求参数（csm/dhccApi/share/saveShare）
 */
public class ShareParam implements Serializable {
}

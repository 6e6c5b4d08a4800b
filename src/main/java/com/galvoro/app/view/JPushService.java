/*
 * Subclasses the push library's common service without adding any members.
 */
package com.galvoro.app.view;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {
}

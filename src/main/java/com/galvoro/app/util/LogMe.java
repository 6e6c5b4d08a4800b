package com.galvoro.app.util;

/**
 * 日志, 与 com.solsanix.app.util.LogMe 相同
 */
public class LogMe extends com.solsanix.app.util.LogMe {
}

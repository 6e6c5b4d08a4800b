package com.fenrivan.followup.util;

/**
 * 随访模块沿用的常用工具: 即 com.galvoro.app.util.CommonlyUsedTools
 */
public class CommonlyUsedTools extends com.galvoro.app.util.CommonlyUsedTools {
}

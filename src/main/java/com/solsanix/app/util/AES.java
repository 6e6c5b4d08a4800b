package com.solsanix.app.util;

/**
 * RequestUtil 用的加密，与 com.ixveren.utils.AES 是同一约定（mhealthkey:4）。
 */
public class AES extends com.ixveren.utils.AES {
}

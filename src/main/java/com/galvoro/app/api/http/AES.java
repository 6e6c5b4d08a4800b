package com.galvoro.app.api.http;

/**
 * 本地保存的就诊人信息等的加密，与 com.ixveren.utils.AES 同一算法和密钥。
 */
public class AES extends com.ixveren.utils.AES {
}

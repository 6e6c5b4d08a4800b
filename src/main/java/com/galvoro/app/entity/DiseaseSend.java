package com.galvoro.app.entity;

import java.io.Serializable;

/**
 * 疾病问卷提交结果的数据(调用方只看 success/msg)
 */
public class DiseaseSend implements Serializable {
}

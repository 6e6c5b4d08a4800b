package com.fenrivan.followup.entity;

/**
 * 与 com.galvoro.app.entity.SimpleBean 相同（success、msg）
 */
public class SimpleBean extends com.galvoro.app.entity.SimpleBean {
}

package com.fenrivan.followup.entity;

/**
 * 省份列表，与 com.galvoro.app.entity.Province4Json 相同
 */
public class Province4Json extends com.galvoro.app.entity.Province4Json {
}

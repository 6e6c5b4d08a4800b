package com.fenrivan.followup.entity;

/**
 * 城市列表，与 com.galvoro.app.entity.City4Json 相同
 */
public class City4Json extends com.galvoro.app.entity.City4Json {
}

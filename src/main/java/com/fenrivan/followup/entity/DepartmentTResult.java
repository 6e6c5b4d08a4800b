package com.fenrivan.followup.entity;

/**
 * 科室列表，与 com.galvoro.app.entity.DepartmentTResult 相同
 */
public class DepartmentTResult extends com.galvoro.app.entity.DepartmentTResult {
}

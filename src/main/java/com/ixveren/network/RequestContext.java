/*
 * Bundles the arguments for one request: an id fixed at construction, plus optional fields the
 * caller sets before handing the object over. Nothing is validated or copied. The maps and lists
 * are stored by reference, so changing them after the setter call also changes what the reader
 * sees.
 */
package com.ixveren.network;

import com.ixveren.bean.HealthPersonalInfoBean;

import java.util.List;
import java.util.Map;

/**
 * 一次请求的参数：id 选择 presenter 里对应的 restartable，其余字段由界面填写、presenter 读取。
 */
public class RequestContext {

    /**
     * Final and set only in the constructor; a different id needs a new RequestContext.
     */
    private final int id;
    /**
     * Map form for a single record, null until setValueMap is called.
     */
    private Map<String, Object> valueMap;
    /**
     * List form for several records. It is independent of valueMap, so setting one does not clear
     * the other.
     */
    private List<Map<String, Object>> valueMap1;
    private String userId;
    private String tagId;
    private String desc;
    private String type;
    private String doctorId;
    private String orderId;
    private String hosId;
    private String enable;
    /**
     * Dates are kept as plain strings, and their format is not checked here.
     */
    private String startDate;
    private String endDate;
    private String teamId;
    /**
     * pageNo and pageSize default to 0, so an unset page looks the same as page 0 of size 0. Set
     * both explicitly for paged calls.
     */
    private int pageNo;
    private int pageSize;
    private HealthPersonalInfoBean healthPersonalInfoBean;

    public RequestContext(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public Map<String, Object> getValueMap() {
        return valueMap;
    }

    public void setValueMap(Map<String, Object> valueMap) {
        this.valueMap = valueMap;
    }

    public List<Map<String, Object>> getValueMap1() {
        return valueMap1;
    }

    public void setValueMap1(List<Map<String, Object>> valueMap1) {
        this.valueMap1 = valueMap1;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getHosId() {
        return hosId;
    }

    public void setHosId(String hosId) {
        this.hosId = hosId;
    }

    public String getEnable() {
        return enable;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public HealthPersonalInfoBean getHealthPersonalInfoBean() {
        return healthPersonalInfoBean;
    }

    public void setHealthPersonalInfoBean(HealthPersonalInfoBean healthPersonalInfoBean) {
        this.healthPersonalInfoBean = healthPersonalInfoBean;
    }
}

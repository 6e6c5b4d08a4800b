/*
 * Fixed header entry, such as a block of cities, in the indexed list. It opts out of pinyin
 * conversion, so its index tag stays as the constructor set it, and its heading comes from its own
 * field.
 */
package cn.com.miverel.app.entity;

import java.util.List;

/**
 * 列表头部的一组城市（如热门城市）：分组标题与索引字母固定，不转拼音
 */
public class HisHosSelHeaderBean extends BaseIndexPinyinBean {

    private List<String> cityList;
    private String suspensionTag;

    public HisHosSelHeaderBean(List<String> cityList, String suspensionTag, String indexBarTag) {
        this.cityList = cityList;
        this.suspensionTag = suspensionTag;
        setBaseIndexTag(indexBarTag);
    }

    public List<String> getCityList() {
        return cityList;
    }

    public HisHosSelHeaderBean setCityList(List<String> cityList) {
        this.cityList = cityList;
        return this;
    }

    @Override
    public String getTarget() {
        // Never called by the converter, because isNeedToPinyin returns false for this class.
        return null;
    }

    @Override
    public boolean isNeedToPinyin() {
        return false;
    }

    @Override
    public String getSuspensionTag() {
        return suspensionTag;
    }
}

/*
 * Base for list entries grouped by first letter. A subclass supplies the text,
 * IndexBarDataHelperImpl fills in its pinyin and tag, and the tag doubles as the heading
 * SuspensionDecoration shows. The setters return this so calls can be chained.
 */
package cn.com.miverel.app.entity;

/**
 * 可按拼音首字母分组、排序的数据基类：子类由 getTarget 给出要转拼音的文字
 */
public abstract class BaseIndexPinyinBean implements ISuspensionInterface {

    /** 所在分组（首字母，非字母为 #） */
    private String baseIndexTag;
    /** 文字的拼音 */
    private String baseIndexPinyin;

    /**
     * May return null; the converter then stores an empty pinyin.
     */
    public abstract String getTarget();

    /** 是否需要由 getTarget 转拼音（头部等固定分组的数据不需要） */
    public boolean isNeedToPinyin() {
        return true;
    }

    public String getBaseIndexTag() {
        return baseIndexTag;
    }

    public BaseIndexPinyinBean setBaseIndexTag(String baseIndexTag) {
        this.baseIndexTag = baseIndexTag;
        return this;
    }

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public BaseIndexPinyinBean setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
        return this;
    }

    @Override
    public String getSuspensionTag() {
        return baseIndexTag;
    }

    @Override
    public boolean isShowSuspension() {
        return true;
    }
}

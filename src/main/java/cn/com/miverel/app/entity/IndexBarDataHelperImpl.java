/*
 * Prepares indexed list data in place. convert stores each entry's upper-cased pinyin, fillInexTag
 * derives a one-letter tag from it, sortSourceDatas runs both and then orders the list, and
 * getSortedIndexDatas collects the tags present. Entries that opt out of pinyin keep their own
 * pinyin and tag throughout. Every method returns this so calls can chain, and each treats a null
 * source list as nothing to do.
 */
package cn.com.miverel.app.entity;

import com.solsanix.app.component.sortList.CharacterParser;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 拼音转换、首字母分组与排序（# 排在字母之后）
 */
public class IndexBarDataHelperImpl implements IIndexBarDataHelper {

    @Override
    public IIndexBarDataHelper convert(List<? extends BaseIndexPinyinBean> sourceDatas) {
        if (sourceDatas == null) {
            return this;
        }
        CharacterParser parser = CharacterParser.getInstance();
        for (BaseIndexPinyinBean bean : sourceDatas) {
            if (bean.isNeedToPinyin()) {
                String target = bean.getTarget();
                // A null target becomes an empty pinyin, which fillInexTag later turns into #.
                bean.setBaseIndexPinyin(target == null ? "" : parser.getSelling(target).toUpperCase());
            }
        }
        return this;
    }

    @Override
    public IIndexBarDataHelper fillInexTag(List<? extends BaseIndexPinyinBean> sourceDatas) {
        if (sourceDatas == null) {
            return this;
        }
        for (BaseIndexPinyinBean bean : sourceDatas) {
            if (bean.isNeedToPinyin()) {
                String pinyin = bean.getBaseIndexPinyin();
                // Only the first character counts: ZHANG gives Z, while an empty pinyin or one
                // starting with a digit or symbol lands in #.
                String tag = pinyin == null || pinyin.isEmpty() ? "#" : pinyin.substring(0, 1);
                bean.setBaseIndexTag(tag.matches("[A-Z]") ? tag : "#");
            }
        }
        return this;
    }

    @Override
    public IIndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas) {
        if (sourceDatas == null || sourceDatas.isEmpty()) {
            return this;
        }
        convert(sourceDatas);
        fillInexTag(sourceDatas);
        // Resulting order: fixed entries first, then letter groups by pinyin, then # entries.
        Collections.sort(sourceDatas, new Comparator<BaseIndexPinyinBean>() {
            @Override
            public int compare(BaseIndexPinyinBean l, BaseIndexPinyinBean r) {
                if (!l.isNeedToPinyin() || !r.isNeedToPinyin()) {
                    // Two fixed entries compare equal, so the stable sort keeps them in their
                    // original order ahead of the rest.
                    return l.isNeedToPinyin() == r.isNeedToPinyin() ? 0 : (l.isNeedToPinyin() ? 1 : -1);
                }
                boolean lSharp = "#".equals(l.getBaseIndexTag());
                boolean rSharp = "#".equals(r.getBaseIndexTag());
                if (lSharp != rSharp) {
                    return lSharp ? 1 : -1;
                }
                // Pinyin is non-null here because convert, run just above, stores either an empty
                // string or an upper-cased result for every entry that needs it.
                return l.getBaseIndexPinyin().compareTo(r.getBaseIndexPinyin());
            }
        });
        return this;
    }

    @Override
    public IIndexBarDataHelper getSortedIndexDatas(List<? extends BaseIndexPinyinBean> sourceDatas, List<String> indexDatas) {
        if (sourceDatas == null) {
            return this;
        }
        for (BaseIndexPinyinBean bean : sourceDatas) {
            String tag = bean.getBaseIndexTag();
            // Keeps the order of first appearance and skips duplicates with a linear contains
            // check; results are appended to whatever indexDatas already holds.
            if (tag != null && !indexDatas.contains(tag)) {
                indexDatas.add(tag);
            }
        }
        return this;
    }
}

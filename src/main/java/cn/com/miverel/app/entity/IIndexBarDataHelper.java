/*
 * Declares four operations over a list of BaseIndexPinyinBean items, each returning an
 * IIndexBarDataHelper so calls can be chained. getSortedIndexDatas also takes a string list of
 * index entries.
 */
package cn.com.miverel.app.entity;

import java.util.List;

public interface IIndexBarDataHelper {

    /**
     * 填充
     *
     */
    IIndexBarDataHelper fillInexTag(List<? extends BaseIndexPinyinBean> sourceDatas);

    /**
     * 转换原始数据
     *
     */
    IIndexBarDataHelper convert(List<? extends BaseIndexPinyinBean> sourceDatas);

    /**
     * 对source数据进行排序
     *
     */
    IIndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas);

    /**
     * 获取已经排序好的indexDatas和sourceDatas
     */
    IIndexBarDataHelper getSortedIndexDatas(List<? extends BaseIndexPinyinBean> sourceDatas, List<String> indexDatas);


}

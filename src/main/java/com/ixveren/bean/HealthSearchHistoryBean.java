/*
 * Holds two lists: image categories, each a code and name pair, and search history entries, each a
 * single keyWord.
 */
package com.ixveren.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 健康档案搜索: 影像分类与搜索历史
 */
public class HealthSearchHistoryBean implements Serializable {
    private List<ImageCategoriesBean> imageCategories;
    private List<SearchHistoryBean> searchHistory;

    public static class ImageCategoriesBean implements Serializable {
        private String dictCode;
        private String dictName;

        /**
         * Only ImageCategoriesBean has a constructor, so category entries can be built in code,
         * e.g. new ImageCategoriesBean(code, name).
         */
        public ImageCategoriesBean(String dictCode, String dictName) {
            this.dictCode = dictCode;
            this.dictName = dictName;
        }

        public String getDictCode() {
            return dictCode;
        }

        public String getDictName() {
            return dictName;
        }
    }

    /**
     * A SearchHistoryBean made with the default constructor has a null keyWord and no setter to
     * change it.
     */
    public static class SearchHistoryBean implements Serializable {
        private String keyWord;

        public String getKeyWord() {
            return keyWord;
        }
    }

    public List<ImageCategoriesBean> getImageCategories() {
        return imageCategories;
    }

    public List<SearchHistoryBean> getSearchHistory() {
        return searchHistory;
    }
}

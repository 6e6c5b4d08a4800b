/*
 * Carries two lists of search entries, one holding a user's history and one holding popular
 * searches; each entry is an id and a keyword. Both lists start null and are set and read whole.
 */
package com.ixveren.bean;

import java.io.Serializable;
import java.util.List;

public class MallSearchBean implements Serializable {

    private List<SearchHistoryBean> userSearchHistory;
    private List<SearchHistoryBean> marketHotSearch;

    public List<SearchHistoryBean> getUserSearchHistory() {
        return userSearchHistory;
    }

    public void setUserSearchHistory(List<SearchHistoryBean> userSearchHistory) {
        this.userSearchHistory = userSearchHistory;
    }

    public List<SearchHistoryBean> getMarketHotSearch() {
        return marketHotSearch;
    }

    public void setMarketHotSearch(List<SearchHistoryBean> marketHotSearch) {
        this.marketHotSearch = marketHotSearch;
    }

    /**
     * Declares only a two-argument constructor, so Java supplies no no-argument one; code creating
     * entries must pass both id and key_word, and either may be null.
     */
    public static class SearchHistoryBean implements Serializable {

        private String id;
        private String key_word;

        public SearchHistoryBean(String id, String key_word) {
            this.id = id;
            this.key_word = key_word;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getKey_word() {
            return key_word;
        }

        public void setKey_word(String key_word) {
            this.key_word = key_word;
        }
    }

}

/*
 * One search-history entry; content starts empty, and setContent returns this so calls can be
 * chained.
 */
package com.galvoro.app.view;

/**
 * 搜索历史的一条记录
 */
public class SearchAutoData {
    private String content = "";

    public String getContent() {
        return content;
    }

    public SearchAutoData setContent(String content) {
        this.content = content;
        return this;
    }
}

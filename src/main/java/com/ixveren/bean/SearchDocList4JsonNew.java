/*
 * Pairs a BaseBeanMy response with one page of doctor entries in data.
 */
package com.ixveren.bean;

import com.galvoro.app.entity.BaseBeanMy;

import java.util.List;

public class SearchDocList4JsonNew extends BaseBeanMy {
    public SearchDocList4JsonNew() { }

    public SearchDocList4JsonNew(boolean success, String message) {
        super(success, message);
    }


   public Data data;

    /**
     * Data is a non-static inner class, so creating one requires an enclosing
     * SearchDocList4JsonNew instance.
     */
    public class Data{
        public int pageNo;
        public int pageSize;
        public int totals;
        public List<SearchDocItemDataNew> pageData;
    }


}

/*
 * Holds a list of MedicExpress entries, each a context text and a time string; the list keeps the
 * order it was given, with no sorting here.
 */
package com.ixveren.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 物流轨迹
 */
public class LogisticsListBean implements Serializable {
    private List<MedicExpress> express;

    public static class MedicExpress implements Serializable {
        private String context;
        private String time;

        public String getContext() {
            return context;
        }

        public String getTime() {
            return time;
        }
    }

    public List<MedicExpress> getExpress() {
        return express;
    }
}

/*
 * One coloured arc on the gauge: start and sweep in canvas degrees, clockwise from 3 o'clock, plus
 * an ARGB colour, with no setters.
 */
package com.galvoro.app.view.healthfile.capture;

/**
 * 表盘上一段高亮的色带：起始角度、扫过角度、颜色
 */
public class HighlightCR {
    private int start;
    private int sweep;
    private int color;

    public HighlightCR(int start, int sweep, int color) {
        this.start = start;
        this.sweep = sweep;
        this.color = color;
    }

    public int getStart() {
        return start;
    }

    public int getSweep() {
        return sweep;
    }

    public int getColor() {
        return color;
    }
}

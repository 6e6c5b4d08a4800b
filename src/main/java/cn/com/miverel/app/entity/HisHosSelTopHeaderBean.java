/*
 * Holds one text string set at construction; setTxt returns this, so calls can be chained.
 */
package cn.com.miverel.app.entity;

public class HisHosSelTopHeaderBean {

    private String txt;

    public HisHosSelTopHeaderBean(String text) {
        this.txt = text;
    }

    public String getTxt() {
        return txt;
    }

    public HisHosSelTopHeaderBean setTxt(String txt) {
        this.txt = txt;
        return this;
    }

}

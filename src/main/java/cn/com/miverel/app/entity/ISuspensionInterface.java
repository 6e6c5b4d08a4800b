/*
 * Lets an item report whether a suspension is shown and which tag string it uses.
 */
package cn.com.miverel.app.entity;

public interface ISuspensionInterface {

    public boolean isShowSuspension();

    public String getSuspensionTag();

}

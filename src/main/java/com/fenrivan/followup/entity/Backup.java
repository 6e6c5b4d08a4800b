/*
 * Plain holder for a user id, a current tab name and an int scroll offset.
 */
package com.fenrivan.followup.entity;

public class Backup {
    public String userId;

    public String currentTab;

    public int offsetHeight;// scrollview 滚动到的高度

}

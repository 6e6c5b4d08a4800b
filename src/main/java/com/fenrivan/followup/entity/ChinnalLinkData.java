/*
 * Serializable record that ties a channel id to a URL, an icon image and one article's title,
 * description and link.
 */
package com.fenrivan.followup.entity;

import java.io.Serializable;

public class ChinnalLinkData implements Serializable{
    private static final long serialVersionUID = 1L;
    public String channelId;
    public String url;
    public String imageIcon;
    public String articleTitle;
    public String articleDesc;
    public String articleHref;
}

/*
 * Serializable holder for a user id, a user name and a channel id.
 */
package com.fenrivan.followup.entity;

import java.io.Serializable;

public class UserData implements Serializable {
    private static final long serialVersionUID = 1L;
    public String userId;
    public String userName;
    public String channelId;
}

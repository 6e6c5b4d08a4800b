/*
 * Plain holder linking id, user_id, unified_user_id and BeLong_userID.
 */
package com.galvoro.app.sqlentity;

public class UserMember {

    public String id;
    public String unified_user_id;
    public String BeLong_userID;
    public String user_id;
    
}

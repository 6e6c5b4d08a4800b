/*
 * Plain row holder pairing a user_id with a stored password string.
 */
package com.galvoro.app.sqlentity;

public class HealthPassword {
    public int id;         //主键
    public String user_id; //外键
    public String password;//密码
    public String BeLong_userID;
}

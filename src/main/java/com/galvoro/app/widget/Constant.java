/*
 * Holds shared string keys and the SQLite names for one table of id, weight and height, which
 * MySqliteOpenHelper uses to create the table and DBManager uses to read cursor columns.
 */
package com.galvoro.app.widget;

public class Constant {
    public static final String APPOINT_DOCTOR = "appoint_doctor";
    public static final String REFRESH_CART_SIZE = "refresh_cart_size";
    public static final String GET_LOCATION = "get_location";
    public static final String KEY_IS_FIRST_OPEN = "first_open_app";// 是否是第一次打开app
    public static final String EXTRA_FIRST_OPEN = "first_open";//是否是第一次打开app
    public static final String REFRESH_MSG_STATUS = "refresh_msg_status"; // 更新消息接口

    public static final String TABLE = "personaldata";
    public static final String ID = "_id";
    public static final String WEIGHT = "weight";
    public static final String HEIGHT = "height";

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing databases instead of
     * onCreate.
     */
    public final static int DB_VERSION = 1;
    public final static String DB_NAME = "info.db";
}

/*
 * Holds permission name strings as constants, reached through the nested permission class as
 * Manifest.permission fields.
 */
package com.galvoro.app;

/**
 * 
 * @Fun: 一些行为授权的宏
 */
public final class Manifest {

    public static final class permission {

        public static final String JPUSH_MESSAGE =
                "com.galvoro.app.permission.JPUSH_MESSAGE";

        public static final String RECEIVE_MSG = "com.galvoro.app.permission.RECEIVE_MSG";
        
    }
}

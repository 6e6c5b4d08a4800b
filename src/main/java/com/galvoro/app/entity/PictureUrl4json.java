/*
 * Hands the success flag and message to the superclass and keeps a list of Picture entries in
 * data.
 */
package com.galvoro.app.entity;

import java.util.List;

public class PictureUrl4json extends BaseBeanMy {

    public PictureUrl4json(boolean success, String msg) {
        super(success, msg);

    }


    public List<Picture> data;


}

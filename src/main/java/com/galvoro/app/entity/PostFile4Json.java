/*
 * Holds a list of File4Json.FileInfo entries in data and declares no constructor of its own.
 */
package com.galvoro.app.entity;

import java.util.List;

public class PostFile4Json extends BaseBeanMy {


    public List<File4Json.FileInfo> data;


}

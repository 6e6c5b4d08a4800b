/*
 * Holds a list of Province entries in data and declares no constructor of its own.
 */
package com.galvoro.app.entity;

import java.util.List;

public class Province4Json extends BaseBeanMy {

    public List<Province> data;
}

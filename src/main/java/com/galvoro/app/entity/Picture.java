/*
 * Serializable pair of an attachment's URL and name, both public strings.
 */
package com.galvoro.app.entity;

import java.io.Serializable;

public class Picture implements Serializable {

    public String attachmentURL;

    public String attachmentName;
}

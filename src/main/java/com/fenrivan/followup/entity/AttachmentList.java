/*
 * Serializable record for one attachment, holding its id, URL and type as strings.
 */
package com.fenrivan.followup.entity;

import java.io.Serializable;

public class AttachmentList implements Serializable {
    public String attachmentId;
    public String attachmentUrl;
    public String attachmentType;
}

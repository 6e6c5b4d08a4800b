/*
 * Plain holder for a name, a price, a specification text and an image URL.
 */
package com.galvoro.app.entity;

public class Medlist {
	public String tv_med_name;
	public String tv_med_price;
	public String tv_med_specifications;
	public String upload_attachment_url;
}
